// Plain stand-in for AChartEngine's SimpleSeriesRenderer, keeping only the members the app calls.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    public void setColor(int color) {
    }

    public void setDisplayChartValues(boolean display) {
    }

    public void setChartValuesTextSize(float size) {
    }
}
