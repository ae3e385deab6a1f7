package com.alvaBex.pregnancy.dueDateCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensOnPregnancyTab() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ActionBar actionBar = activity.getSupportActionBar();
		assertEquals(4, actionBar.getTabCount());
		assertEquals("Reminder", actionBar.getTabAt(3).getText());
		assertEquals(0, actionBar.getSelectedNavigationIndex());
		assertNotNull(activity.findViewById(R.id.dateEnterText));
		assertNotNull(activity.findViewById(R.id.adView_pregnancy));
	}
}
