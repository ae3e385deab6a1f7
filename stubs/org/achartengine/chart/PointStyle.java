// Small replacement for AChartEngine's PointStyle (org.achartengine.chart): the point marks this
// app uses.
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
