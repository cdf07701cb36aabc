// Plain stand-in for AChartEngine's DefaultRenderer, keeping only the members the app calls.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/** Setters only store their values; nothing is drawn. */
public class DefaultRenderer {
    private int backgroundColor;
    private boolean applyBackgroundColor;
    private float labelsTextSize;
    private int labelsColor;
    private float legendTextSize;
    private int legendHeight;
    private boolean zoomEnabled;
    private boolean panEnabled;
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public void setLegendHeight(int height) {
        legendHeight = height;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }
}
