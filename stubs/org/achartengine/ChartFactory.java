// Small replacement for AChartEngine's ChartFactory (org.achartengine), written from this app's
// callers: it builds the view that draws a line chart of the given dataset.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	/** Plain straight segments join the points, so the smoothness is not used. */
	public static GraphicalView getCubeLineChartView(Context context,
			XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
			float smoothness) {
		return new GraphicalView(context, dataset, renderer);
	}
}
