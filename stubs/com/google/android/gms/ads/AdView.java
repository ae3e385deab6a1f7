// Stand-in for the ad service's AdView (com.google.android.gms.ads): a plain, empty view that
// lets the app's layouts inflate and its loadAd calls run. It fetches and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
