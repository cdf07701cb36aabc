// Plain stand-in for AChartEngine's XYMultipleSeriesRenderer, keeping only the members the app calls.
package org.achartengine.renderer;

import java.util.HashMap;
import java.util.Map;

/** Setters only store their values; x text labels are kept for ChartFactory. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private int marginsColor;
    private int axesColor;
    private float axisTitleTextSize;
    private int gridColor;
    private int xLabelsColor;
    private int yLabelsColor;
    private String xTitle;
    private String yTitle;
    private double xAxisMin;
    private double xAxisMax;
    private double yAxisMin;
    private double yAxisMax;
    private double barSpacing;
    private int xLabels;
    private int yLabels;
    private float xLabelsAngle;
    private boolean panX;
    private boolean panY;
    private boolean zoomX;
    private boolean zoomY;
    private boolean showGrid;
    private final Map<Double, String> xTextLabels = new HashMap<>();

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColor = color;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setXLabelsAngle(float angle) {
        xLabelsAngle = angle;
    }

    public void setPanEnabled(boolean x, boolean y) {
        panX = x;
        panY = y;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** The text label added for x, or null. */
    public String getXTextLabel(double x) {
        return xTextLabels.get(x);
    }
}
