// Small replacement for AChartEngine's XYSeriesRenderer (org.achartengine.renderer): how one
// series is drawn. Setters that drawing does not use do nothing.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

import java.text.NumberFormat;

/**
 * Stores how one series is drawn, but setPointStyle and setDisplayChartValuesDistance store
 * nothing here, whereas AChartEngine uses them for the point marker shape and for the minimum
 * distance between shown values.
 */
public class XYSeriesRenderer {

	private int color = Color.BLUE;
	private boolean displayChartValues;
	private float chartValuesSpacing;
	private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;
	private NumberFormat chartValuesFormat = NumberFormat.getInstance();
	private float chartValuesTextSize = 10;
	private boolean fillPoints;
	private float lineWidth = 1;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setDisplayChartValuesDistance(int distance) {
	}

	public float getChartValuesSpacing() {
		return chartValuesSpacing;
	}

	public void setChartValuesSpacing(float spacing) {
		chartValuesSpacing = spacing;
	}

	public Paint.Align getChartValuesTextAlign() {
		return chartValuesTextAlign;
	}

	public void setChartValuesTextAlign(Paint.Align align) {
		chartValuesTextAlign = align;
	}

	public void setDisplayBoundingPoints(boolean display) {
	}

	public NumberFormat getChartValuesFormat() {
		return chartValuesFormat;
	}

	public void setChartValuesFormat(NumberFormat format) {
		chartValuesFormat = format;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}

	public void setChartValuesTextSize(float textSize) {
		chartValuesTextSize = textSize;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setPointStyle(PointStyle style) {
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}
}
