/*
 * Turns a fling over a view into a tab change on the activity's action bar, wrapping at both ends.
 * onTouch hands every event to a GestureDetector, which reports flings to the listener below; a
 * mostly horizontal fling moves one tab left or right, and a vertical one reaches hooks that do
 * nothing. The detector needs the activity both for its display-based thresholds and to reach the
 * action bar.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

public final class PregnancyOnTouchListener implements View.OnTouchListener {

	private SherlockFragmentActivity sherlockActivity = null;

	public PregnancyOnTouchListener(final SherlockFragmentActivity activity) {
		super();
		sherlockActivity = activity;
		// Made here, once the activity is set, so the detector's slop and fling speeds follow the
		// display.
		gestureDetector = new GestureDetector(activity, gestureListener);
	}

	private final GestureDetector gestureDetector;

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
				private static final int SWIPE_THRESHOLD = 200;
				private static final int SWIPE_VELOCITY_THRESHOLD = 100;

				@Override
				public boolean onDown(final MotionEvent e) {
					// Claiming the down event makes onTouch return true, so the view keeps sending
					// the move and up events from which the detector recognises a fling.
					return true;
				}

				@Override
				public boolean onFling(final MotionEvent e1,
						final MotionEvent e2, final float velocityX,
						final float velocityY) {
					boolean result = false;
					try {
						float diffY = e2.getY() - e1.getY();
						float diffX = e2.getX() - e1.getX();
						// The larger axis decides: for example diffX -250 and diffY 40 is
						// horizontal, and with more than 200 px of travel and over 100 px/s it
						// counts as a left swipe.
						if (Math.abs(diffX) > Math.abs(diffY)) {
							if (Math.abs(diffX) > SWIPE_THRESHOLD
									&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
								if (diffX > 0) {
									onSwipeRight();
								} else {
									onSwipeLeft();
								}
								// Only horizontal swipes report the fling as handled; vertical
								// ones still reach their hooks but return false.
								result = true;
							}
						} else if (Math.abs(diffY) > SWIPE_THRESHOLD
								&& Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
							if (diffY > 0) {
								onSwipeBottom();
							} else {
								onSwipeTop();
							}
						}
					} catch (final Exception exception) {
						// Any exception is printed and the fling is reported unhandled.
						exception.printStackTrace();
					}
					return result;
				}
			};

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void onSwipeTop() {
	}

	public void onSwipeRight() {
		ActionBar actionBar = sherlockActivity.getSupportActionBar();
		int position = actionBar.getSelectedTab().getPosition();
		// Wraps around: a right swipe on the first tab selects the last, index 3 with four tabs.
		if (position == 0)
			position = actionBar.getTabCount() - 1;
		else
			position--;
		actionBar.setSelectedNavigationItem(position);
	}

	public void onSwipeLeft() {
		ActionBar actionBar = sherlockActivity.getSupportActionBar();
		int position = actionBar.getSelectedTab().getPosition();
		// A left swipe on the last tab wraps to the first, index 0.
		if (position == actionBar.getTabCount() - 1)
			position = 0;
		else
			position++;
		actionBar.setSelectedNavigationItem(position);
	}

	public void onSwipeBottom() {
	}
}
