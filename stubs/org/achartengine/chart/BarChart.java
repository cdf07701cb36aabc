// Plain stand-in for AChartEngine's BarChart, keeping only the members the app calls.
package org.achartengine.chart;

public class BarChart {
    public enum Type { DEFAULT, STACKED }
}
