// Plain stand-in for AChartEngine's XYMultipleSeriesRenderer, keeping only the members the app calls.
package org.achartengine.renderer;

import java.util.HashMap;
import java.util.Map;

/** Nothing is drawn, so settings are not kept; only x text labels are, for ChartFactory. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private final Map<Double, String> xTextLabels = new HashMap<>();

    public void setMarginsColor(int color) {
    }

    public void setAxesColor(int color) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setGridColor(int color) {
    }

    public void setXLabelsColor(int color) {
    }

    public void setYLabelsColor(int scale, int color) {
    }

    public void setXTitle(String title) {
    }

    public void setYTitle(String title) {
    }

    public void setXAxisMin(double min) {
    }

    public void setXAxisMax(double max) {
    }

    public void setYAxisMin(double min) {
    }

    public void setYAxisMax(double max) {
    }

    public void setBarSpacing(double spacing) {
    }

    public void setXLabels(int count) {
    }

    public void setYLabels(int count) {
    }

    public void setXLabelsAngle(float angle) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setZoomEnabled(boolean x, boolean y) {
    }

    public void setShowGrid(boolean show) {
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** The text label added for x, or null. */
    public String getXTextLabel(double x) {
        return xTextLabels.get(x);
    }
}
