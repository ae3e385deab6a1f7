/*
 * Base for Robolectric tests that launch MainActivity and drive it through its views as a user
 * would. Before each test, startApp builds a fresh activity and stores it in controller and
 * activity, which every subclass shares. Each helper that clicks, selects a tab or presses a
 * dialog button ends with idle(), so queued main-looper work has run before the test asserts. A
 * test that recreates the activity must reassign activity itself, or the helpers keep reading the
 * old instance.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Starts MainActivity as its user does and drives its tabs' screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Kept so that a test can recreate the activity through the same controller.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void startApp() {
		// setup() takes the activity through its launch lifecycle until it is visible.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/** support-v4 commits a tab's fragment on the main looper. */
	void idle() {
		// Runs every task already posted to the main looper, so each helper returns only after the
		// UI has settled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void selectTab(int position) {
		// Positions count from 0. Selecting through the action bar acts like a tab tap.
		activity.getSupportActionBar().setSelectedNavigationItem(position);
		idle();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	String text(int id) {
		// Button and EditText extend TextView, so this reads their text too. Any other view type
		// throws ClassCastException here.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	SharedPreferences prefs() {
		// Opens the preferences file named by the resource string, the one the app writes, so
		// tests can check the stored keys.
		return activity.getSharedPreferences(activity.getString(R.string.preference_file_key),
				Context.MODE_PRIVATE);
	}

	/** Taps a row, types into its dialog and presses SET. */
	void enterInRow(int listId, int position, String typed) {
		((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
		// The row click must open an AlertDialog whose custom view is an EditText, or the cast
		// below fails.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(typed);
		pressOk(dialog);
	}

	String row(int listId, int position) {
		// Reads the adapter item's toString, not the text drawn on screen.
		return ((ListView) activity.findViewById(listId)).getAdapter().getItem(position).toString();
	}

	/** The dialog that the last click opened. */
	<T extends AlertDialog> T latestDialog() {
		// Unchecked cast: the caller's declared type picks the dialog class, and a wrong choice
		// fails with ClassCastException at the caller's assignment.
		@SuppressWarnings("unchecked")
		T dialog = (T) ShadowDialog.getLatestDialog();
		return dialog;
	}

	void pressOk(AlertDialog dialog) {
		// The click runs the dialog's positive listener, and idle lets its effects reach the
		// views.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
