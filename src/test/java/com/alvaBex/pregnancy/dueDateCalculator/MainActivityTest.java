/*
 * Tests MainActivity's navigation. It checks the four tabs, horizontal swipes between them with
 * wrap-around at both ends, restoring the selected tab after recreate, back press closing the app,
 * and that only one fragment stays added after many tab changes.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class MainActivityTest extends AppTest {

	@Test
	public void opensOnPregnancyTab() {
		ActionBar actionBar = activity.getSupportActionBar();
		assertEquals(4, actionBar.getTabCount());
		assertEquals("Pregnancy", actionBar.getTabAt(0).getText());
		assertEquals("Reminder", actionBar.getTabAt(3).getText());
		assertEquals(0, actionBar.getSelectedNavigationIndex());
		assertNotNull(activity.findViewById(R.id.dateEnterText));
		assertNotNull(activity.findViewById(R.id.adView_pregnancy));
	}

	/**
	 * Sends down, move and up events 20 ms apart along the line y = 300. When fromX is greater
	 * than toX, as in 600 to 100, the finger moves left.
	 */
	private void fling(int id, float fromX, float toX) {
		View view = activity.findViewById(id);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
		idle();
	}

	@Test
	public void flingsMoveBetweenTabsAndWrap() {
		// A leftward swipe on tab 0 moves on to tab 1.
		fling(R.id.pregnancy_linear_layout_id, 600, 100);
		assertEquals(1, activity.getSupportActionBar().getSelectedNavigationIndex());
		assertNotNull(activity.findViewById(R.id.listView1));
		// A rightward swipe on tab 1 goes back to tab 0, and the next rightward swipe, on tab 0,
		// wraps to tab 3.
		fling(R.id.weight_fragment_id, 100, 600);
		fling(R.id.pregnancy_linear_layout_id, 100, 600);
		assertEquals(3, activity.getSupportActionBar().getSelectedNavigationIndex());
		// A leftward swipe on the last tab wraps back to tab 0.
		fling(R.id.listViewReminder, 600, 100);
		assertEquals(0, activity.getSupportActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void selectedTabIsRestoredAfterRecreate() {
		selectTab(2);
		// recreate() makes a new MainActivity instance, so the field is refreshed before any
		// helper reads views.
		controller.recreate();
		activity = controller.get();
		idle();
		assertEquals(2, activity.getSupportActionBar().getSelectedNavigationIndex());
		assertNotNull(activity.findViewById(R.id.listView2));
	}

	@Test
	public void backOnATabsMainScreenClosesTheApp() {
		selectTab(2);
		click(R.id.viewJournal);
		selectTab(3);
		// Back on tab 3 finishes the activity even though tab 2 earlier opened its read screen.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingOrReselectingATabRemovesItsFragment() throws Exception {
		selectTab(1);
		selectTab(0);
		selectTab(2);
		click(R.id.viewJournal);
		activity.onBackPressed();
		idle();
		selectTab(3);
		selectTab(1);
		// Reads the support FragmentManager's private list of added fragments by reflection.
		// getDeclaredField throws NoSuchFieldException if the library has no field of that name.
		Field added = activity.getSupportFragmentManager().getClass().getDeclaredField("mAdded");
		added.setAccessible(true);
		// After switching tabs, opening a sub-screen and going back, only one fragment is still
		// added.
		assertEquals(1, ((List<?>) added.get(activity.getSupportFragmentManager())).size());
	}
}
