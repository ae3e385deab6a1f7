/*
 * Tests the tab at position 2, which is opened before each test. A note typed into a week's row is
 * stored under JR plus the week and shown in that row. The read screen lists only weeks that have
 * text.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

public class JournalTabTest extends AppTest {

	@Before
	public void openJournalTab() {
		selectTab(2);
	}

	@Test
	public void notesAreSavedAndShownInTheirRow() {
		// There are 41 rows, weeks 0 to 40.
		assertEquals(41, ((ListView) activity.findViewById(R.id.listView2)).getCount());
		assertEquals("Week 40", row(R.id.listView2, 40));
		enterInRow(R.id.listView2, 12, "Felt kicks\ntoday");
		assertEquals("Felt kicks\ntoday", prefs().getString("JR12", null));
		// The row shows only the note's first line, followed by three dots.
		assertEquals("Week 12 : Felt kicks...", row(R.id.listView2, 12));
		enterInRow(R.id.listView2, 3, "Tired");
		assertEquals("Week 3 : Tired...", row(R.id.listView2, 3));
	}

	@Test
	public void readScreenShowsWeeksWithNotesAndBackReturns() {
		enterInRow(R.id.listView2, 3, "Tired");
		enterInRow(R.id.listView2, 12, "Felt kicks today");
		// An empty note leaves week 20 out of the read screen.
		enterInRow(R.id.listView2, 20, "");
		click(R.id.viewJournal);
		assertEquals("Week 3:\nTired\n\nWeek 12:\nFelt kicks today\n\n", text(R.id.textViewRead));

		activity.onBackPressed();
		idle();
		assertNotNull(activity.findViewById(R.id.listView2));
		assertEquals("Week 3 : Tired...", row(R.id.listView2, 3));
	}
}
