/*
 * Lists reminders stored as one "#"-separated string under the preference key "RM", and offers an
 * add screen for a new one. Opening the add screen seeds the public date and time fields from the
 * current time; the pickers, built by MainActivity from those fields, write the user's choices
 * back into them and onto the buttons. Save appends a record built from the fields, the spinner
 * and the subject to the stored string, then reruns onCreate to rebuild the list. The fields must
 * be seeded before a picker opens, since both picker and save read them.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The instance given to the tab acts only as listener; each selection adds a new instance, whose
 * onCreate builds the screen.
 */
public class NotificationTabFragment extends SherlockFragment implements
		ActionBar.TabListener {

	// The fragment this tab listener added last, removed when the tab is left or reselected.
	private NotificationTabFragment fragment;

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		fragment = new NotificationTabFragment();
		ft.add(R.id.reminder_fragment_id, fragment);
		ft.attach(fragment);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.remove(fragment);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.remove(fragment);
		fragment = new NotificationTabFragment();
		ft.add(R.id.reminder_fragment_id, fragment);
		ft.attach(fragment);
	}

	// date and time
	public int year;
	/**
	 * Zero-based, as from Calendar.MONTH and the date picker; it is saved that way and shown plus
	 * one in the list.
	 */
	public int month;
	public int day;
	/**
	 * 0 to 23, from Calendar.HOUR_OF_DAY or the picker's hourOfDay.
	 */
	public int hour;
	public int minute;

	/**
	 * Passed to showDialog; MainActivity.onCreateDialog switches on these values to build the
	 * matching picker.
	 */
	public static final int DATE_DIALOG_ID = 888;
	public static final int TIME_DIALOG_ID = 777;

	// the callback received when the user "sets" the date in the dialog
	public final DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		@SuppressLint("SimpleDateFormat")
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Saved first so the Calendar below, and a later save, use the chosen date together
			// with the time already held.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");

			Calendar cal = Calendar.getInstance();
			cal.set(year, month, day, hour, minute);

			// Looked up through the activity, so it finds the button of the add screen that was
			// showing when the picker opened.
			Button datebutton = (Button) getSherlockActivity()
					.findViewById(R.id.datebutton);
			datebutton.setText(sdf.format(cal.getTime()));
		}
	};

	// the callback received when the user "sets" the time in the dialog
	public final TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		@SuppressLint("SimpleDateFormat")
		public void onTimeSet(TimePicker view, int hourOfDay, int min) {
			// For example hourOfDay 14 and min 5 are stored as is and shown as "2:05 PM" by the
			// pattern below.
			hour = hourOfDay;
			minute = min;

			SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa");

			Calendar cal = Calendar.getInstance();
			cal.set(year, month, day, hour, minute);

			Button timebutton = (Button) getSherlockActivity().findViewById(
					R.id.timebutton);
			timebutton.setText(sdf.format(cal.getTime()));

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Cleared so Back on the reminder list finishes the activity.
		MainActivity.isSomethingOnScreen = false;
		super.onCreate(savedInstanceState);

		final SherlockFragmentActivity sherlockActivity = getSherlockActivity();
		sherlockActivity.setContentView(R.layout.fragment_reminder);

		getSherlockActivity()
				.findViewById(R.id.reminder_fragment_id)
				.setOnTouchListener(
						new PregnancyOnTouchListener(getSherlockActivity()));
		getSherlockActivity()
				.findViewById(R.id.listViewReminder)
				.setOnTouchListener(
						new PregnancyOnTouchListener(getSherlockActivity()));

		ArrayList<String> list = new ArrayList<String>();

		Context context = sherlockActivity.getApplicationContext();
		SharedPreferences sharedPref = context.getSharedPreferences(
				sherlockActivity.getString(R.string.preference_file_key),
				Context.MODE_PRIVATE);
		// The "" default makes a missing key behave like no reminders, skipping the parse below.
		String reminders = sharedPref.getString("RM", "");

		// Reminders are stored as "day;month;year;hour;minute;type;subject#..."
		if (reminders.trim().length() != 0) {
			// Every saved reminder ends with "#", so the split leaves no trailing piece. Only a "#"
			// that ends the text or comes before the next reminder's numbers splits, so a subject
			// may hold "#". Blank pieces are skipped below.
			String[] remindersArray = reminders.split("#(?=\\d+;\\d+;\\d+;\\d+;\\d+;|$)");
			for (int i = 0; i < remindersArray.length; i++) {
				String reminder = remindersArray[i];
				if (reminder.trim().length() != 0) {
					// Relies on every piece holding all seven fields, as the save handler writes
					// them.
					String[] reminderParts = reminder.split(";", 7);
					// Part 6 is the subject, with any ";" it holds, and part 5, the type, is not
					// shown. Each row reads "subject day/month/year hour:minute", the saved
					// zero-based month plus 1.
					list.add(reminderParts[6] + " " + reminderParts[0] + "/"
							+ (Integer.parseInt(reminderParts[1]) + 1) + "/" + reminderParts[2] + " "
							+ reminderParts[3] + ":" + reminderParts[4]);
				}
			}
		}

		ListView listViewReminder = (ListView) getSherlockActivity()
				.findViewById(R.id.listViewReminder);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				sherlockActivity, android.R.layout.simple_list_item_1, list) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				if (position % 2 == 1) {
					// Set a background color for ListView regular row/item
					view.setBackgroundColor(Color.parseColor("#31b6e7"));
				} else {
					// Set the background color for alternate row/item
					view.setBackgroundColor(Color.parseColor("#5fc6ec"));
				}
				return view;
			}
		};

		listViewReminder.setAdapter(adapter);
		// Transparent, so scrolling does not paint over the alternating row colours.
		listViewReminder.setCacheColorHint(0);

		final View addButton = sherlockActivity
				.findViewById(R.id.addNotification);

		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replaces the reminder list with the add form; every lookup below, and in the
				// picker listeners, resolves against this form.
				sherlockActivity.setContentView(R.layout.add_notification);

				final Button datebutton = (Button) sherlockActivity
						.findViewById(R.id.datebutton);

				SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");

				Calendar cal = Calendar.getInstance();
				// The button text and the fields come from one Calendar, so the picker opens on
				// the date the button shows.
				datebutton.setText(sdf.format(cal.getTime()));
				day = cal.get(Calendar.DATE);
				month = cal.get(Calendar.MONTH);
				year = cal.get(Calendar.YEAR);

				datebutton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Removing first drops the activity's cached dialog for this id, so
						// onCreateDialog builds a new picker from the current fields instead of
						// reusing the first one.
						getSherlockActivity().removeDialog(DATE_DIALOG_ID);
						getSherlockActivity().showDialog(DATE_DIALOG_ID);
					}
				});

				final Button timebutton = (Button) sherlockActivity
						.findViewById(R.id.timebutton);

				SimpleDateFormat sdf1 = new SimpleDateFormat("h:mm aa");

				timebutton.setText(sdf1.format(cal.getTime()));
				// HOUR_OF_DAY gives 0 to 23, the same range the time picker reports.
				hour = cal.get(Calendar.HOUR_OF_DAY);
				minute = cal.get(Calendar.MINUTE);

				timebutton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						getSherlockActivity().removeDialog(TIME_DIALOG_ID);
						getSherlockActivity().showDialog(TIME_DIALOG_ID);
					}
				});

				Button save = (Button) sherlockActivity
						.findViewById(R.id.saveButton);
				save.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EditText editSubject = (EditText) sherlockActivity
								.findViewById(R.id.editSubject);
						// A blank or whitespace-only subject saves nothing and leaves the form
						// open.
						if (editSubject.getText() == null
								|| editSubject.getText().toString().trim()
										.length() == 0) {
							Toast.makeText(sherlockActivity,
									"Please enter the event name!",
									Toast.LENGTH_SHORT).show();
						} else {
							Spinner spinner1 = (Spinner) sherlockActivity
									.findViewById(R.id.spinner1);
							SharedPreferences sharedPref = sherlockActivity
									.getSharedPreferences(
											getString(R.string.preference_file_key),
											Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPref.edit();
							// Fields in the order the list parses them, month still zero-based,
							// the spinner item's text as type, the subject untrimmed, and a
							// closing "#" so the next record splits cleanly.
							String reminder = day + ";" + month + ";" + year
									+ ";" + hour + ";" + minute + ";"
									+ spinner1.getSelectedItem() + ";"
									+ editSubject.getText() + "#";

							// Read again just before appending, so records saved earlier are kept
							// and the new one goes last.
							String reminders = sharedPref.getString("RM", "");
							reminders += reminder;
							editor.putString("RM", reminders);
							editor.commit();

							sherlockActivity
									.setContentView(R.layout.fragment_reminder);
							// Rerunning onCreate rereads "RM" and rebuilds the list, so the new
							// reminder appears at once.
							onCreate(savedInstanceState);
						}
					}
				});

				Button cancel = (Button) sherlockActivity
						.findViewById(R.id.cancelButton);
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sherlockActivity
								.setContentView(R.layout.fragment_reminder);
						// Leaves the form without saving and rebuilds the unchanged list.
						onCreate(savedInstanceState);
					}
				});
			}
		});
	}
}
