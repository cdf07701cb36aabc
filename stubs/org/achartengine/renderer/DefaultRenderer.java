// Plain stand-in for AChartEngine's DefaultRenderer, keeping only the members the app calls.
package org.achartengine.renderer;

/** Nothing is drawn, so settings are not kept. */
public class DefaultRenderer {
    public void setBackgroundColor(int color) {
    }

    public void setApplyBackgroundColor(boolean apply) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setLabelsColor(int color) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setLegendHeight(int height) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
    }
}
