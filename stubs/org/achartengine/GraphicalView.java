// Small replacement for AChartEngine's GraphicalView (org.achartengine), written from this app's
// callers: a view that draws each series as a line through its points, scaled to the view, with
// the points marked, their values and x values shown, on the renderer's background with the axis
// titles.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.NumberFormat;

public class GraphicalView extends View {

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/**
	 * Calls invalidate at once, so it must run on the UI thread. AChartEngine instead posts the
	 * invalidate through a handler.
	 */
	public void repaint() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textSize = renderer.getAxisTitleTextSize();
		float left = textSize * 3, right = getWidth() - textSize;
		float top = textSize * 2, bottom = getHeight() - textSize * 3;
		Paint paint = new Paint();
		paint.setAntiAlias(renderer.isAntialiasing());
		paint.setTextSize(textSize);
		if (renderer.isApplyBackgroundColor())
			canvas.drawColor(renderer.getBackgroundColor());

		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(renderer.getXTitle(), (left + right) / 2, getHeight() - textSize / 2, paint);
		canvas.save();
		canvas.rotate(-90, textSize, (top + bottom) / 2);
		canvas.drawText(renderer.getYTitle(), textSize, (top + bottom) / 2, paint);
		canvas.restore();

		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		// A single x or y value has no span: it is drawn at the start of its axis.
		double spanX = maxX > minX ? maxX - minX : 1;
		double spanY = maxY > minY ? maxY - minY : 1;
		NumberFormat xFormat = NumberFormat.getInstance();

		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - minX) / spanX * (right - left));
				float y = (float) (bottom - (series.getY(i) - minY) / spanY * (bottom - top));

				paint.setColor(renderer.getAxesColor());
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(textSize);
				paint.setTextAlign(Paint.Align.CENTER);
				// This stub writes each point's own x value under the axis and reads no label
				// count. AChartEngine spaces the number of labels set by setXLabels along the
				// axis.
				canvas.drawText(xFormat.format(series.getX(i)), x, bottom + textSize * 1.2f, paint);

				paint.setColor(seriesRenderer.getColor());
				paint.setStrokeWidth(seriesRenderer.getLineWidth());
				if (i > 0)
					canvas.drawLine(lastX, lastY, x, y, paint);
				paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(x, y, seriesRenderer.getLineWidth() * 3, paint);
				if (seriesRenderer.isDisplayChartValues()) {
					paint.setStyle(Paint.Style.FILL);
					paint.setTextSize(seriesRenderer.getChartValuesTextSize());
					paint.setTextAlign(seriesRenderer.getChartValuesTextAlign());
					canvas.drawText(seriesRenderer.getChartValuesFormat().format(series.getY(i)),
							x, y - seriesRenderer.getChartValuesSpacing(), paint);
				}
				lastX = x;
				lastY = y;
			}
		}
	}
}
