// Small replacement for AChartEngine's XYMultipleSeriesRenderer (org.achartengine.renderer): how
// the whole chart is drawn, with one series renderer per series. Setters that drawing does not
// use do nothing.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the chart-wide drawing settings and one renderer per series, but setShowLegend,
 * setXLabels and setYLabels store nothing here, whereas AChartEngine uses them to show the legend
 * and to set label counts.
 */
public class XYMultipleSeriesRenderer {

	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	private boolean applyBackgroundColor;
	private int backgroundColor = Color.BLACK;
	private int axesColor = Color.LTGRAY;
	private float axisTitleTextSize = 12;
	private boolean antialiasing = true;
	private String xTitle = "";
	private String yTitle = "";

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public float getAxisTitleTextSize() {
		return axisTitleTextSize;
	}

	public void setAxisTitleTextSize(float textSize) {
		axisTitleTextSize = textSize;
	}

	public boolean isAntialiasing() {
		return antialiasing;
	}

	public void setAntialiasing(boolean antialiasing) {
		this.antialiasing = antialiasing;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setShowLegend(boolean show) {
	}

	public void setXLabels(int labels) {
	}

	public void setYLabels(int labels) {
	}
}
