// Plain stand-in for AChartEngine's XYSeriesRenderer, keeping only the members the app calls.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private float lineWidth;
    private boolean fillPoints;
    private PointStyle pointStyle;

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }
}
