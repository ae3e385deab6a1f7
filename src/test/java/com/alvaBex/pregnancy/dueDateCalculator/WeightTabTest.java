/*
 * Tests the tab at position 1, opened before each test. A weight typed into a row is cut to one
 * decimal, checked against a range that depends on the unit, and stored under WT plus the week.
 * Stored weights are converted when the unit buttons change the unit, and the chart screen plots
 * them.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ListView;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class WeightTabTest extends AppTest {

	@Before
	public void openWeightTab() {
		selectTab(1);
	}

	private void enterWeight(int row, String typed) {
		// Clears earlier toasts, so the latest toast can only come from this entry.
		ShadowToast.reset();
		enterInRow(R.id.listView1, row, typed);
	}

	@Test
	public void weightIsTruncatedSavedOrRefused() {
		// There are 21 rows, one per even week: row n is week 2n, so row 2 is week 4 and row 20 is
		// week 40.
		assertEquals(21, ((ListView) activity.findViewById(R.id.listView1)).getCount());
		assertEquals("Week 40", row(R.id.listView1, 20));

		enterWeight(2, "65.37");
		// 65.37 is cut, not rounded, to 65.3.
		assertEquals(65.3f, prefs().getFloat("WT4", 0), 0.0001f);
		assertEquals("Week 4:  65.3 Kg", row(R.id.listView1, 2));

		// Values just outside 20 to 150, non-numbers and empty text are all refused, and week 6
		// stays unstored.
		for (String bad : new String[] { "19.9", "150.1", "abc", "" }) {
			enterWeight(3, bad);
			assertEquals(bad, "Please provide valid number!", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(prefs().contains("WT6"));
	}

	@Test
	public void unitButtonsConvertSavedWeights() {
		enterWeight(2, "60");
		click(R.id.radio_lb);
		assertEquals("Lb", prefs().getString("lb_or_kg", null));
		// 60 kg is about 132.277 lb. The row shows 132.2, cut rather than rounded.
		assertEquals(132.277f, prefs().getFloat("WT4", 0), 0.001f);
		assertEquals("Week 4:  132.2 Lb", row(R.id.listView1, 2));

		// Pounds have their own range: 40 is refused, 350 taken.
		enterWeight(3, "40");
		assertEquals("Please provide valid number!", ShadowToast.getTextOfLatestToast());
		enterWeight(3, "350");
		assertEquals(350f, prefs().getFloat("WT6", 0), 0.001f);

		click(R.id.radio_kg);
		assertEquals("Kg", prefs().getString("lb_or_kg", null));
		// Switching back converts the stored value back to 60 within 0.001.
		assertEquals(60f, prefs().getFloat("WT4", 0), 0.001f);
		assertEquals("Week 4:  60.0 Kg", row(R.id.listView1, 2));
	}

	@Test
	public void chartPlotsEnteredWeeksAndBackReturnsToList() {
		enterWeight(0, "60");
		enterWeight(2, "62.5");
		enterWeight(5, "65");
		click(R.id.viewChart);

		// The chart container holds the GraphicalView as its first child.
		GraphicalView chart = (GraphicalView) ((ViewGroup) activity.findViewById(R.id.chart)).getChildAt(0);
		// The view is laid out and drawn by hand on a 480 by 320 bitmap, so the canvas shadow
		// records each draw call.
		chart.layout(0, 0, 480, 320);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		// One circle per entry: rows 0, 2 and 5 are weeks 0, 4 and 10.
		assertEquals(3, drawn.getCirclePaintHistoryCount());
		float x0 = drawn.getDrawnCircle(0).centerX;
		float x4 = drawn.getDrawnCircle(1).centerX;
		float x10 = drawn.getDrawnCircle(2).centerX;
		// x grows linearly with the week: (4 − 0) / (10 − 0) = 0.4.
		assertEquals(0.4f, (x4 - x0) / (x10 - x0), 0.001f);
		// Screen y grows downward, so the lower weight, 60, sits below 62.5.
		assertTrue(drawn.getDrawnCircle(0).centerY > drawn.getDrawnCircle(1).centerY);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++)
			texts.add(drawn.getDrawnTextEvent(i).text);
		// The axis titles, the week labels and the weights with one decimal must all appear among
		// the drawn texts.
		assertTrue(texts.toString(), texts.containsAll(List.of("Weeks", "Weight", "0", "4", "10",
				"60.0", "62.5", "65.0")));

		// Back from the chart returns to the list with the entries kept.
		activity.onBackPressed();
		idle();
		assertNotNull(activity.findViewById(R.id.listView1));
		assertEquals("Week 4:  62.5 Kg", row(R.id.listView1, 2));
	}
}
