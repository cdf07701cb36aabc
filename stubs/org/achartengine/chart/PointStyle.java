// Plain stand-in for AChartEngine's PointStyle, keeping only the members the app calls.
package org.achartengine.chart;

public enum PointStyle { CIRCLE, SQUARE, TRIANGLE }
