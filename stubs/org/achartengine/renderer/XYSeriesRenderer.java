// Plain stand-in for AChartEngine's XYSeriesRenderer, keeping only the members the app calls.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    public void setLineWidth(float width) {
    }

    public void setFillPoints(boolean fill) {
    }

    public void setPointStyle(PointStyle style) {
    }
}
