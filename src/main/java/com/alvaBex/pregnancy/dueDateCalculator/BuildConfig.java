package com.alvaBex.pregnancy.dueDateCalculator;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
