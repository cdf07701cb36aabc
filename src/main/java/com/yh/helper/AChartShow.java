/*
 * Turns up to eight labelled amounts into AChartEngine chart intents: a pie chart of expenses, a
 * stacked bar chart of refuel costs, and a line chart of fuel use against an average. The
 * constructor fills the eight-slot value and lable arrays and counts the positive amounts in leg.
 * Each Show method then builds a dataset from the positive amounts and a renderer whose color
 * list, axis range or x labels are sized by leg. Every amount passes through dcmFmt and
 * Double.valueOf, so the charts show values rounded to two decimals.
 */
package com.yh.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * @ClassName AChartShow
 * @see 图表显示
 * 
 */

public class AChartShow {

	/**
	 * For example, 12.3456 formats to "12.35" and reads back as 12.35.
	 */
	private DecimalFormat dcmFmt = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));  //小数点固定为"."，Double.valueOf才能读回
    private double[] value = new double[] {0,0,0,0,0,0,0,0};//构造价格
	private String[] lable = new String[] {"", "", " ", "", "", "", "", ""};//构造颜色图例
	/**
	 * Count of positive amounts copied in by the constructor; it also counts slot 7 when that slot
	 * was copied and is positive.
	 */
	private int leg=0;
	/*传饼状图数据*/
	public AChartShow(double[] Value,String[] lables,int type){
		// Types 1 and 2 copy every entry of Value but the last, type 3 copies all of them, and any
		// other type copies nothing and leaves leg at 0. Value may hold at most nine entries for
		// types 1 and 2 and at most eight for type 3, and lables must be at least as long as the
		// copied part.
		if(type==1)
		{
			for(int i=0;i<Value.length-1;i++){
				this.value[i]=Value[i];
				this.lable[i]=lables[i];
				if(this.value[i]>0){
					this.leg++;
				}
			}
		}
		else if(type==2)
		{
			for(int i=0;i<Value.length-1;i++){			
				this.value[i]=Value[i];
				this.lable[i]=lables[i];
				if(this.value[i]>0){
					this.leg++;
				}
			}
		}
		else if(type==3)
		{
			for(int i=0;i<Value.length;i++){
				this.value[i]=Value[i];
				this.lable[i]=lables[i];
				if(this.value[i]>0){
					this.leg++;
				}
			}
		}
	}
	
	public Intent ShowPieChart(Context context) {    //饼状图图形
		    int[] colorstemp = { 
        		Color.rgb(0, 153, 153),
        		Color.rgb(255, 120, 150),
        		Color.rgb(153, 153, 0),
        		Color.rgb(170, 100, 255),
        		Color.rgb(65, 150, 25),
        		Color.rgb(255, 150, 0),
        		Color.rgb(70, 0, 0),
        		Color.rgb(0, 102, 204),
        		};
    	DefaultRenderer renderer = buildCategoryRenderer(colorstemp);
        CategorySeries categorySeries = new CategorySeries("Vehicles Chart");
        // Each positive amount becomes one slice whose label carries the rounded amount, so 停车
        // with 35.5 shows as "停车(35.5元)"; zero slots are skipped.
        for (int i=0;i<this.value.length;i++)
        {
        	if(value[i]>0)
        		categorySeries.add(this.lable[i]+"("+Double.valueOf(dcmFmt.format(this.value[i]))+"元)", Double.valueOf(dcmFmt.format(this.value[i])));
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
	    renderer.setLegendTextSize(14);
	    renderer.setLabelsColor(Color.BLACK);
	    renderer.setZoomEnabled(false);        //此方法设置是否启用图缩放功能，true为启用。
	    renderer.setPanEnabled(false);		   //此方法设置是否启用图拖动功能 ,false表示禁用 
	    // Adds one slice renderer per positive amount, in order, taken from the eight colors that
	    // ShowPieChart passes for the eight value slots.
	    for (int i=0;i<this.leg;i++) {
	      SimpleSeriesRenderer r = new SimpleSeriesRenderer();
	      r.setColor(colors[i]);				//每个切片的颜色。
	      renderer.addSeriesRenderer(r);
	    }
	    return renderer;
	  }
	  
	  public Intent ShowBarChart(Context context){   //柱状图图形
		XYMultipleSeriesRenderer renderer = getBarRenderer();
		// STACKED with a single series draws one plain bar per amount.
		return ChartFactory.getBarChartIntent(context, getBarDataset(),renderer, BarChart.Type.STACKED, "近7次加油");
	}
	
	private XYMultipleSeriesDataset getBarDataset() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		final int nr = 1;         //柱状图数目
			
		// nr is 1, so the loop builds exactly one series of the positive amounts in order;
		// toXYSeries places them at x = 1, 2, 3 and so on, matching the text labels that
		// setChartSettings adds at i+1.
		for (int i = 0; i < nr; i++) {
			CategorySeries series = new CategorySeries("加油费用");
			for(int k=0;k<this.value.length;k++){
				if(this.value[k]>0){
					series.add(Double.valueOf(dcmFmt.format(this.value[k])));
				}
			}
			 dataset.addSeries(series.toXYSeries());   
					
		}
		return dataset;
	}
	
	public XYMultipleSeriesRenderer getBarRenderer() {     //柱状图设置
		XYMultipleSeriesRenderer renderer =new XYMultipleSeriesRenderer();   //多渲染器
		SimpleSeriesRenderer r = new SimpleSeriesRenderer();        //单渲染器           
		r.setColor(Color.rgb(0, 153, 153));	        				//单渲染器颜色
		r.setDisplayChartValues(true);       //设置是否在柱上显示数值
		r.setChartValuesTextSize(14);
		renderer.addSeriesRenderer(r);                               //加入多渲染器     
		
		setChartSettings(renderer);                                  //多渲染器属性设置

		return renderer;
	}

	//具体设置renderer，即右边柱状图的类型、颜色、标尺等等
	private void setChartSettings(XYMultipleSeriesRenderer renderer) {
		renderer.setApplyBackgroundColor(true);         //设置是否使用背景色，默认是false。如果为true，则使用setBackgroundColor(int)方法设置的背景色，如果false则透明。
        renderer.setBackgroundColor(Color.WHITE);      //给图表设置背景色，如果setApplyBackgroundColor(boolean)值为true,则会指定图表使用这个颜色，否则颜色是透明的
        renderer.setMarginsColor(Color.WHITE);         //此方法设置页边距颜色
		renderer.setAxesColor(Color.BLACK);
		renderer.setAxisTitleTextSize(14);             //轴标题字体大小
		renderer.setGridColor(Color.rgb(153, 153, 0));
		renderer.setLabelsColor(Color.BLACK);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setXTitle("加油日期");
		renderer.setYTitle("金额(元)");
		renderer.setLabelsTextSize(14);                //标签字体大小
		renderer.setLegendTextSize(14);
		renderer.setLegendHeight(55);
		// The x range from 0 to leg+1 leaves one unit of margin on each side of the bars at
		// 1..leg; with leg 5 the axis runs from 0 to 6.
		renderer.setXAxisMin(0.0);
		renderer.setXAxisMax(this.leg+1);
		renderer.setBarSpacing(0.2);  //柱状图的间距
		// Turning off numeric x labels leaves only the text labels added below, which take the
		// first leg names; they line up with the bars when the positive amounts fill the leading
		// slots.
		renderer.setXLabels(0);
		
		for(int i=0;i<this.leg;i++){
			renderer.addXTextLabel(i+1, lable[i]);                 //设置X轴指定点显示文本标签。 
		}
		
		// The y axis is fixed at 0 to 700 with about seven labels, so amounts above 700 fall
		// outside the drawn range.
		renderer.setYAxisMin(0.0);
		renderer.setYAxisMax(700);
		renderer.setYLabels(7);
		renderer.setXLabelsAngle(-20);
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		renderer.setShowGrid(true);
	}

	   public Intent ShowLineChart(Context context){  //折线图形
		    XYMultipleSeriesRenderer renderer = getLineRenderer();
		    return ChartFactory.getLineChartIntent(context, getLineDataset(), renderer, "近7次油耗");
		  } 

	   private XYMultipleSeriesDataset getLineDataset() {
			XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			int nr = 2;
			for (int i = 0; i < nr; i++) {
				if(i==0){
					XYSeries series = new XYSeries("油耗");
					// Only slots 0 to 6 are plotted, each positive one at x = k+1, so a zero slot
					// leaves a gap in the x positions rather than shifting later points left.
					for(int k=0;k<this.value.length-1;k++){
						if(this.value[k]>0){
							series.add(k+1, Double.valueOf(dcmFmt.format(this.value[k])));
						}
					}
					dataset.addSeries(series);
				}
				else{
					XYSeries series = new XYSeries("平均油耗");
					for(int k=0;k<this.value.length-1;k++){
						if(this.value[k]>0){
							// Every point of the second series takes the amount in slot 7, at the
							// same x as a plotted reading, which draws a flat average line. For
							// example, readings {6.5, 0, 7.1} with 6.8 in slot 7 give (1, 6.5),
							// (3, 7.1) and (1, 6.8), (3, 6.8).
							series.add(k+1, Double.valueOf(dcmFmt.format(this.value[7])));
						}
					}
					dataset.addSeries(series);
				}
			}          
			return dataset;           //XY多个数据集合
		}
     public XYMultipleSeriesRenderer getLineRenderer() {   //具体设置renderer，即右边折线图的类型、颜色、标尺等等
		XYMultipleSeriesRenderer renderer= new XYMultipleSeriesRenderer();  //多渲染器实例
		
		
		renderer.setApplyBackgroundColor(true);            //设置是否使用背景色，默认是false。如果为true，则使用setBackgroundColor(int)方法设置的背景色，如果false则透明。
        renderer.setBackgroundColor(Color.WHITE);  		   //给图表设置背景色，如果setApplyBackgroundColor(boolean)值为true,则会指定图表使用这个颜色，否则颜色是透明的。
        renderer.setMarginsColor(Color.WHITE);             //此方法设置页边距颜色
		renderer.setAxesColor(Color.BLACK);
		renderer.setAxisTitleTextSize(14);
		renderer.setGridColor(Color.rgb(153, 153, 0));
		renderer.setLabelsColor(Color.BLACK);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setXTitle("日期");
		renderer.setYTitle("油耗(升/百公里)");
		
	    renderer.setPanEnabled(false,false);            //参数一表示X轴，参数二表示Y轴。
		renderer.setZoomEnabled(false,false);
		// The x range from 0.5 to 7.5 centres the seven possible points at 1..7.
		renderer.setXAxisMin(0.5);
		renderer.setXAxisMax(7.5);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(20);
		
		renderer.setXLabels(0);
		// Stopping at leg-1 leaves out one count for the average in slot 7, which has no x
		// position of its own.
		for(int i=0;i<this.leg-1;i++){
			renderer.addXTextLabel(i+1, lable[i]);                 //设置X轴指定点显示文本标签。 
		}
		
		renderer.setYLabels(10);
		renderer.setXLabelsAngle(-20);
		renderer.setShowGrid(true);
		renderer.setAxisTitleTextSize(14);
		renderer.setLabelsTextSize(14);
		renderer.setLegendTextSize(14);
		renderer.setLegendHeight(55);
		
		XYSeriesRenderer r = new XYSeriesRenderer();   
		r.setColor(Color.rgb(0, 153, 153));
		r.setLineWidth(3);
		r.setDisplayChartValues(true);
		r.setChartValuesTextSize(14);
		r.setFillPoints(true);                     //设置点是否填充
		r.setPointStyle(PointStyle.CIRCLE);        //设置点的显示形状。
		renderer.addSeriesRenderer(r);
		
		// Series renderers pair with dataset series by order, so this second, orange renderer
		// styles the 平均油耗 series that getLineDataset adds second.
		XYSeriesRenderer r1 = new XYSeriesRenderer();   
		r1.setColor(Color.rgb(255, 150, 0));
		r1.setLineWidth(3);
		r1.setDisplayChartValues(true);
		r1.setChartValuesTextSize(14);
		r1.setFillPoints(true);                     //设置点是否填充
		r1.setPointStyle(PointStyle.CIRCLE);        //设置点的显示形状。
		renderer.addSeriesRenderer(r1);
		
        return renderer;                       //返回一个多渲染器实例。renderer
	}
}
