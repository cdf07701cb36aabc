// Plain stand-in for AChartEngine's SimpleSeriesRenderer, keeping only the members the app calls.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    private int color;
    private boolean displayChartValues;
    private float chartValuesTextSize;

    public void setColor(int color) {
        this.color = color;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public void setChartValuesTextSize(float size) {
        chartValuesTextSize = size;
    }
}
