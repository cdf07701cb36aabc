// Plain stand-in for AChartEngine's GraphicalActivity, keeping only what the app needs.
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** Lists the chart data passed by ChartFactory as text instead of drawing it. */
public class GraphicalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addText(layout, getIntent().getStringExtra("title"));
        // Unlike AChartEngine, which draws a serialized chart object taken from its extras, this
        // reads the text extras that the stub ChartFactory writes.
        String[] series = getIntent().getStringArrayExtra("series");
        if (series != null) {
            for (int s = 0; s < series.length; s++) {
                addText(layout, series[s]);
                String[] labels = getIntent().getStringArrayExtra("labels" + s);
                double[] values = getIntent().getDoubleArrayExtra("values" + s);
                for (int i = 0; i < values.length; i++) {
                    addText(layout, labels[i] + ": " + values[i]);
                }
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }

    private void addText(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
    }
}
