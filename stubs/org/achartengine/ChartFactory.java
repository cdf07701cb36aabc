// Plain stand-in for AChartEngine's ChartFactory, keeping only the members the app calls.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Returns an Intent for GraphicalActivity with these extras:
 * "title" (String), "series" (String[] series titles), and for series i:
 * "labels"+i (String[]) and "values"+i (double[]).
 * Pie: one series titled by the CategorySeries title; labels = categories.
 * Bar/line: labels = the renderer's x text label for each x, else the x value as text;
 * values = y values.
 */
public class ChartFactory {

    public static Intent getPieChartIntent(Context context, CategorySeries series,
            DefaultRenderer renderer, String title) {
        Intent intent = newIntent(context, title);
        int n = series.getItemCount();
        String[] labels = new String[n];
        double[] values = new double[n];
        for (int i = 0; i < n; i++) {
            labels[i] = series.getCategory(i);
            values[i] = series.getValue(i);
        }
        intent.putExtra("series", new String[] { series.getTitle() });
        intent.putExtra("labels0", labels);
        intent.putExtra("values0", values);
        return intent;
    }

    public static Intent getBarChartIntent(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, BarChart.Type type, String title) {
        return xyIntent(context, dataset, renderer, title);
    }

    public static Intent getLineChartIntent(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String title) {
        return xyIntent(context, dataset, renderer, title);
    }

    private static Intent xyIntent(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String title) {
        Intent intent = newIntent(context, title);
        int count = dataset.getSeriesCount();
        String[] titles = new String[count];
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            titles[s] = series.getTitle();
            int n = series.getItemCount();
            String[] labels = new String[n];
            double[] values = new double[n];
            for (int i = 0; i < n; i++) {
                double x = series.getX(i);
                String label = renderer.getXTextLabel(x);
                labels[i] = label != null ? label : String.valueOf(x);
                values[i] = series.getY(i);
            }
            intent.putExtra("labels" + s, labels);
            intent.putExtra("values" + s, values);
        }
        intent.putExtra("series", titles);
        return intent;
    }

    private static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, GraphicalActivity.class);
        intent.putExtra("title", title);
        return intent;
    }
}
