/*
 * Builds an AChartEngine pie chart intent for seven fixed expense categories. The constructor
 * copies the caller's amounts into the seven-slot value array and counts the positive ones in leg.
 * execute then adds one slice per positive amount, labelled with the matching category.
 * buildCategoryRenderer gives the first leg slices one color each, in order.
 */
package com.yh.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * @ClassName AChartExample
 * @see 图表显示
 * 
 */

public class AChartExample {

	private double[] value = new double[] {22,22,22,22,22,22,22};//构造价格
	private String[] lable = new String[] {"油卡充值","美容","保险 ","停车","通行费","罚款","其他费用"};//构造颜色图例
	/**
	 * Count of positive amounts copied by the constructor; it sets how many slice colors are
	 * created, out of the seven that execute supplies.
	 */
	private int leg=0;
	/*传饼状图数据*/
	public AChartExample(double[] Value){
			// Value may hold at most seven entries, and a shorter array leaves the later slots at
			// their initial amount; for {10,0,5,0,0,0,3}, leg ends at 3.
			for(int i=0;i<Value.length;i++){
				this.value[i]=Value[i];
				if(this.value[i]>0){
					this.leg++;
				}
			}
	}
	 public Intent execute(Context context) {
		    int[] colorstemp = { 
        		Color.rgb(0, 153, 153),
        		Color.rgb(255, 120, 150),
        		Color.rgb(153, 153, 0),
        		Color.rgb(170, 100, 255),
        		Color.rgb(65, 150, 25),
        		Color.rgb(255, 150, 0),
        		Color.rgb(70, 0, 0),
        		};
    	DefaultRenderer renderer = buildCategoryRenderer(colorstemp);
        CategorySeries categorySeries = new CategorySeries("Vehicles Chart");
        for (int i=0;i<this.value.length;i++)
        {
        	if(value[i]>0)
        		categorySeries.add(lable[i], value[i]);
        }
    	
	    return ChartFactory.getPieChartIntent(context, categorySeries, renderer, "费用统计");
	  }
	 
	  /**
	   * Builds a category renderer to use the provided colors.
	   * 
	   * @param colors the colors
	   * @return the category renderer
	   */
	  protected DefaultRenderer buildCategoryRenderer(int[] colors) {
	    DefaultRenderer renderer = new DefaultRenderer();
	    renderer.setBackgroundColor(Color.WHITE);
	    renderer.setApplyBackgroundColor(true);
	    renderer.setLabelsTextSize(14);         //“相对高度”字的大小。
	    renderer.setLabelsColor(Color.BLACK);
	    renderer.setLegendTextSize(14);
	    renderer.setLegendHeight(55);
	    renderer.setZoomEnabled(false);        //此方法设置是否启用图缩放功能，true为启用。
	    renderer.setPanEnabled(false);		   //此方法设置是否启用图拖动功能 ,false表示禁用 
	    for (int i=0;i<this.leg;i++) {
	      SimpleSeriesRenderer r = new SimpleSeriesRenderer();
	      r.setColor(colors[i]);				//每个切片的颜色。
	      renderer.addSeriesRenderer(r);
	    }
	    return renderer;
	  }
}
