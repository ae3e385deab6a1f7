/*
 * Tests the reminder tab's add form, opened on tab 3 before each test. The date and time buttons
 * start at now, and a saved reminder is appended to the RM preference string. A blank subject is
 * refused, and the saved reminders are listed.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReminderTabTest extends AppTest {

	@Before
	public void openReminderForm() {
		selectTab(3);
		click(R.id.addNotification);
	}

	@Test
	public void savedReminderIsListedWithItsDateAndTime() {
		Date now = new Date();
		// Both buttons start at the current moment, in these patterns.
		assertEquals(new SimpleDateFormat("EEE, d MMM yyyy").format(now), text(R.id.datebutton));
		assertEquals(new SimpleDateFormat("h:mm aa").format(now), text(R.id.timebutton));
		click(R.id.datebutton);
		DatePickerDialog date = latestDialog();
		// Month 2 is March, counted from 0 as in Calendar.
		date.updateDate(2027, 2, 5);
		pressOk(date);
		assertEquals("Fri, 5 Mar 2027", text(R.id.datebutton));
		click(R.id.timebutton);
		TimePickerDialog time = latestDialog();
		time.updateTime(9, 30);
		pressOk(time);
		assertEquals("9:30 AM", text(R.id.timebutton));
		save("Scan");

		// Each reminder is stored as day;month;year;hour;minute;type;subject with a 0-based month
		// and ended by #, all in one RM string.
		assertEquals("5;2;2027;9;30;Appointment;Scan#", prefs().getString("RM", null));
		// The list shows the month 1-based: 5/3/2027 for 5 March.
		assertEquals("Scan 5/3/2027 9:30", row(R.id.listViewReminder, 0));
		assertEquals(1, ((ListView) activity.findViewById(R.id.listViewReminder)).getCount());
	}

	@Test
	public void blankSubjectIsRefusedAndCancelSavesNothing() {
		// A subject of only spaces counts as blank. A toast appears and the form stays open.
		save("  ");
		assertEquals("Please enter the event name!", ShadowToast.getTextOfLatestToast());
		assertNotNull(activity.findViewById(R.id.saveButton));
		click(R.id.cancelButton);
		// Cancel stores nothing under RM.
		assertFalse(prefs().contains("RM"));
		assertEquals(0, ((ListView) activity.findViewById(R.id.listViewReminder)).getCount());
	}

	private void save(String subject) {
		((EditText) activity.findViewById(R.id.editSubject)).setText(subject);
		click(R.id.saveButton);
	}

	@Test
	public void subjectMayHoldTheSeparators() {
		save("Scan #2; bring notes");
		click(R.id.addNotification);
		save("Pills");
		// A subject that contains # and ; still comes back whole, and the reminder after it is
		// listed as its own row.
		assertTrue(row(R.id.listViewReminder, 0).startsWith("Scan #2; bring notes "));
		assertTrue(row(R.id.listViewReminder, 1).startsWith("Pills "));
	}

	@Test
	public void dateIsPickedForTheReminderAfterATabChange() {
		click(R.id.datebutton);
		pressOk(latestDialog());
		save("Scan");
		// After the tab is left and reopened, the new form's date dialog must still set this
		// form's button.
		selectTab(0);
		selectTab(3);
		click(R.id.addNotification);
		click(R.id.datebutton);
		DatePickerDialog date = latestDialog();
		date.updateDate(2027, 2, 6);
		pressOk(date);
		save("Visit");
		// The first 14 characters hold the subject and date. The time after them depends on now.
		assertEquals("Visit 6/3/2027", row(R.id.listViewReminder, 1).substring(0, 14));
	}
}
