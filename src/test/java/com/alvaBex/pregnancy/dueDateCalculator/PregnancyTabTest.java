/*
 * Tests the tab that opens first. A date picked in a date dialog is stored as the lmpDay, lmpMonth
 * and lmpYear preferences. The tests then check the due date, week count and trimester text
 * computed from it. Every date is built relative to today, so the expected texts hold on any run
 * day.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class PregnancyTabTest extends AppTest {

	private static String format(Calendar c) {
		// The pattern the app's shown dates must match exactly, using the default locale and time
		// zone.
		return new SimpleDateFormat("EEE, d MMM yyyy").format(c.getTime());
	}

	/**
	 * A negative count gives a future date: daysAgo(-1) is tomorrow.
	 */
	private static Calendar daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -days);
		return c;
	}

	private void pickLmp(Calendar c) {
		click(R.id.dateEnterText);
		DatePickerDialog dialog = latestDialog();
		// Calendar and updateDate both count months from 0, so the month passes through unchanged.
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		pressOk(dialog);
	}

	@Test
	public void datePickerOpensOnTodayRefusesFutureAndSavesPast() {
		click(R.id.dateEnterText);
		DatePicker picker = ((DatePickerDialog) latestDialog()).getDatePicker();
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), picker.getYear());
		assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());

		// A future date only shows a toast. The field stays empty and no lmp key is stored.
		pickLmp(daysAgo(-1));
		assertEquals("Please don't provide future date!", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.dateEnterText));
		assertFalse(prefs().contains("lmpDay"));

		Calendar lmp = daysAgo(10);
		pickLmp(lmp);
		assertEquals(format(lmp), text(R.id.dateEnterText));
		assertEquals(lmp.get(Calendar.DAY_OF_MONTH), prefs().getInt("lmpDay", -1));
		// The month is stored 0-based, as Calendar gives it.
		assertEquals(lmp.get(Calendar.MONTH), prefs().getInt("lmpMonth", -1));
		assertEquals(lmp.get(Calendar.YEAR), prefs().getInt("lmpYear", -1));

		// After a tab change the picker serves the new fragment.
		selectTab(1);
		selectTab(0);
		lmp = daysAgo(12);
		pickLmp(lmp);
		assertEquals(format(lmp), text(R.id.dateEnterText));
	}

	@Test
	public void calculatesDueDateWeeksAndTrimester() {
		// With no date chosen, calculating only shows a toast.
		click(R.id.calculateDueDate);
		assertEquals("Please enter the date!", ShadowToast.getTextOfLatestToast());

		Calendar lmp = daysAgo(45);
		pickLmp(lmp);
		click(R.id.calculateDueDate);
		Calendar due = (Calendar) lmp.clone();
		// The due date is 280 days after lmp.
		due.add(Calendar.DATE, 280);
		assertEquals(format(due), text(R.id.dueDateTextView));
		// 45 days is 6 weeks with 3 days left (45 = 6 × 7 + 3), and 280 − 45 = 235 days remain.
		assertEquals("You are now : 6 weeks 3 days\n\nPregnant For : 45 Days\n\nBaby Due in : 235 Days",
				text(R.id.pregnantForDaysTextView));
		Calendar trimester2 = (Calendar) lmp.clone();
		// Trimester 2 begins 12 weeks after lmp and trimester 3 begins 27 weeks after. Day 45
		// comes before week 12, so the current trimester is 1.
		trimester2.add(Calendar.WEEK_OF_YEAR, 12);
		Calendar trimester3 = (Calendar) lmp.clone();
		trimester3.add(Calendar.WEEK_OF_YEAR, 27);
		assertEquals("Current Trimester : 1\n\nTrimester 2 Begins : " + format(trimester2)
				+ "\n\nTrimester 3 Begins : " + format(trimester3), text(R.id.trimesterTextView));

		// The saved date is shown and calculated again when the tab opens.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertEquals(format(lmp), text(R.id.dateEnterText));
		assertTrue(text(R.id.pregnantForDaysTextView).startsWith("You are now : 6 weeks 3 days"));
	}

	@Test
	public void laterTrimestersAndBirthAlreadyDue() {
		// 84 days is exactly 12 weeks, so no days part follows and a newline comes next. Week 12
		// already counts as trimester 2.
		pickLmp(daysAgo(84));
		click(R.id.calculateDueDate);
		assertTrue(text(R.id.pregnantForDaysTextView).startsWith("You are now : 12 weeks\n"));
		assertTrue(text(R.id.trimesterTextView).startsWith("Current Trimester : 2"));

		// 190 days is 27 weeks and 1 day, past the week-27 start of trimester 3.
		pickLmp(daysAgo(190));
		click(R.id.calculateDueDate);
		assertTrue(text(R.id.trimesterTextView).startsWith("Current Trimester : 3"));

		// 281 days is one day past the 280-day due date. The result turns to the born message, the
		// due date still shows, the weeks text empties and line1 is hidden.
		Calendar lmp = daysAgo(281);
		pickLmp(lmp);
		click(R.id.calculateDueDate);
		assertEquals("Congratulations! Your baby was already born on or around : ",
				text(R.id.resultTextView));
		lmp.add(Calendar.DATE, 280);
		assertEquals(format(lmp), text(R.id.dueDateTextView));
		assertEquals("", text(R.id.pregnantForDaysTextView));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.line1).getVisibility());
	}

	@Test
	public void springDaylightSavingChangeCostsNoDay() {
		// The default zone is shared by the whole process, so it is restored in finally.
		TimeZone saved = TimeZone.getDefault();
		Calendar start = daysAgo(10);
		Calendar end = daysAgo(-10);
		// A zone at UTC offset 0 with daylight time from ten days ago to ten days ahead.
		// Day-of-week 0 makes both days exact dates, and 7200000 ms puts each switch at 02:00.
		TimeZone.setDefault(new SimpleTimeZone(0, "Test", start.get(Calendar.MONTH),
				start.get(Calendar.DAY_OF_MONTH), 0, 7200000, end.get(Calendar.MONTH),
				end.get(Calendar.DAY_OF_MONTH), 0, 7200000));
		try {
			// Twenty days back puts the spring-forward change, and its 23-hour day, inside the
			// span. The lost hour must not cost a day: 20 = 2 weeks 6 days, and 280 − 20 = 260.
			pickLmp(daysAgo(20));
			click(R.id.calculateDueDate);
			assertEquals("You are now : 2 weeks 6 days\n\nPregnant For : 20 Days\n\nBaby Due in : 260 Days",
					text(R.id.pregnantForDaysTextView));
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
