/*
 * Sets up four action bar tabs whose listeners are fragment classes that add their own fragments,
 * and restores the selected tab after recreation. It also builds date and time pickers by finding
 * the pregnancy or reminder fragment by container id and reading its fields and listeners. The
 * static isSomethingOnScreen flag, set by JournalTabFragment, decides whether back leaves the app
 * or reselects the current tab.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Hosts four tabs: Pregnancy at position 0, Weight at 1, Journal at 2 and Reminder at 3. Swipe
 * wrapping and the saved tab index rely on these positions.
 */
public class MainActivity extends SherlockFragmentActivity {

	/**
	 * Static, so it is shared process-wide; true means a sub-page has replaced the current tab's
	 * content.
	 */
	public static boolean isSomethingOnScreen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setIcon(R.drawable.ic_launcher);

		ActionBar.Tab pregnancyTab = actionBar.newTab().setText("Pregnancy")
				.setTabListener(new PregnancyTabFragment());
		actionBar.addTab(pregnancyTab);

		ActionBar.Tab weightTab = actionBar.newTab().setText("Weight")
				.setTabListener(new WeightTabFragment());
		actionBar.addTab(weightTab);

		ActionBar.Tab journalTab = actionBar.newTab().setText("Journal")
				.setTabListener(new JournalTabFragment());
		actionBar.addTab(journalTab);

		ActionBar.Tab reminderTab = actionBar.newTab().setText("Reminder")
				.setTabListener(new NotificationTabFragment());
		actionBar.addTab(reminderTab);

		// Only on recreation; on a fresh start the first added tab stays selected.
		if (savedInstanceState != null) {
			int selectedIndex = savedInstanceState.getInt("selectedTab");
			actionBar.setSelectedNavigationItem(selectedIndex);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The fragment in the pregnancy container supplies both the callback and the starting
		// year, month and day.
		case PregnancyTabFragment.DATE_DIALOG_ID: {
			PregnancyTabFragment f = (PregnancyTabFragment) getSupportFragmentManager()
					.findFragmentById(R.id.pregnancy_fragment_id);
			return new DatePickerDialog(this, f.datePickerListener, f.year,
					f.month, f.day);
		}
		case NotificationTabFragment.DATE_DIALOG_ID:
			NotificationTabFragment f = (NotificationTabFragment) getSupportFragmentManager()
					.findFragmentById(R.id.reminder_fragment_id);
			return new DatePickerDialog(this, f.datePickerListener, f.year,
					f.month, f.day);
		case NotificationTabFragment.TIME_DIALOG_ID:
			NotificationTabFragment f1 = (NotificationTabFragment) getSupportFragmentManager()
					.findFragmentById(R.id.reminder_fragment_id);
			// false asks for 12-hour display in the time picker.
			return new TimePickerDialog(this, f1.timePickerListener, f1.hour,
					f1.minute, false);
		}
		// An id matching no case gets no dialog.
		return null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved when no tab is selected; onCreate then gets the Bundle default of 0,
		// the Pregnancy tab.
		if (getSupportActionBar() != null
				&& getSupportActionBar().getSelectedTab() != null)
			outState.putInt("selectedTab", getSupportActionBar()
					.getSelectedTab().getPosition());
	}

	@Override
	public void onBackPressed() {
		if (MainActivity.isSomethingOnScreen) {
			// Selecting the index that is already selected goes through the tab listener's
			// reselect path, which rebuilds that tab's fragment and so leaves the sub-page.
			getSupportActionBar().setSelectedNavigationItem(
					getSupportActionBar().getSelectedNavigationIndex());
		} else {
			finish();
		}
	}

}
