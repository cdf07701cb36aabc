package com.yh.MyCarInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yh.helper.AChartShow;
import com.yh.helper.CarInfo;
import com.yh.helper.CostInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.Refueling;

import java.util.ArrayList;

/**
 * Report of one car (int extra "CarID"): mileage, refuel totals, consumption per 100 km, daily
 * figures, the last refuel, and three charts.
 */
public class CarReportActivity extends Activity {
	private ImageView img_Back, img_Charta, img_Chart, img_Chartb;
	private TextView tv_round;
	private EditText edt_cph, edt_zlc, edt_xssj, edt_tjlc, edt_tjsj, edt_jycs, edt_zyyl, edt_zyf,
			edt_qthf, edt_bglyh, edt_bglhf, edt_msxc, edt_mryh, edt_mrlc, edt_mrhf, edt_scjy,
			edt_scyf, edt_scyl, edt_jyrq, edt_jylc;
	private String carId;
	private float bglyh;
	private float zyf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carreport);
		carId = getIntent().getIntExtra("CarID", 0) + "";
		CreateControl();
		GetReport();
	}

	private void CreateControl() {
		img_Back = (ImageView) findViewById(R.id.img_Back);
		img_Charta = (ImageView) findViewById(R.id.img_Charta);
		img_Chart = (ImageView) findViewById(R.id.img_Chart);
		img_Chartb = (ImageView) findViewById(R.id.img_Chartb);
		tv_round = (TextView) findViewById(R.id.tv_round);
		edt_cph = (EditText) findViewById(R.id.edt_cph);
		edt_zlc = (EditText) findViewById(R.id.edt_zlc);
		edt_xssj = (EditText) findViewById(R.id.edt_xssj);
		edt_tjlc = (EditText) findViewById(R.id.edt_tjlc);
		edt_tjsj = (EditText) findViewById(R.id.edt_tjsj);
		edt_jycs = (EditText) findViewById(R.id.edt_jycs);
		edt_zyyl = (EditText) findViewById(R.id.edt_zyyl);
		edt_zyf = (EditText) findViewById(R.id.edt_zyf);
		edt_qthf = (EditText) findViewById(R.id.edt_qthf);
		edt_bglyh = (EditText) findViewById(R.id.edt_bglyh);
		edt_bglhf = (EditText) findViewById(R.id.edt_bglhf);
		edt_msxc = (EditText) findViewById(R.id.edt_msxc);
		edt_mryh = (EditText) findViewById(R.id.edt_mryh);
		edt_mrlc = (EditText) findViewById(R.id.edt_mrlc);
		edt_mrhf = (EditText) findViewById(R.id.edt_mrhf);
		edt_scjy = (EditText) findViewById(R.id.edt_scjy);
		edt_scyf = (EditText) findViewById(R.id.edt_scyf);
		edt_scyl = (EditText) findViewById(R.id.edt_scyl);
		edt_jyrq = (EditText) findViewById(R.id.edt_jyrq);
		edt_jylc = (EditText) findViewById(R.id.edt_jylc);

		img_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Bar chart of the last 7 refuels' money, oldest first, dates as labels.
		img_Charta.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				double[] values = new double[8];
				String[] labels = new String[8];
				Last7(false, values, labels);
				startActivity(new AChartShow(values, labels, 1).ShowBarChart(CarReportActivity.this));
			}
		});

		// Pie chart of the car's spending: refuels, then the six cost kinds, total last.
		img_Chart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				double[] values = new double[8];
				String[] labels = { "加油", "美容保养", "保险", "停车", "通行费", "罚款", "其他", "合计" };
				values[0] = zyf;
				values[7] = zyf;
				for (int t = 2; t <= 7; t++) {
					ArrayList<CostInfo> costs = DBAdapter.getInstance(CarReportActivity.this).getAllCostInfoByTwoID(carId, t + "");
					for (int i = 0; i < costs.size(); i++)
						values[t - 1] += costs.get(i).getPrice();
					values[7] += values[t - 1];
				}
				startActivity(new AChartShow(values, labels, 2).ShowPieChart(CarReportActivity.this));
			}
		});

		// Line chart of the last 7 consumptions, oldest first, with the average at index 7.
		img_Chartb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				double[] values = new double[8];
				String[] labels = new String[8];
				Last7(true, values, labels);
				values[7] = bglyh;
				labels[7] = "";
				startActivity(new AChartShow(values, labels, 3).ShowLineChart(CarReportActivity.this));
			}
		});
	}

	/**
	 * Fills every figure. The refuels come in entry order, so the first is the oldest and the
	 * last the newest; a division by zero shows 0.
	 */
	private void GetReport() {
		DBAdapter db = DBAdapter.getInstance(this);
		CarInfo carInfo = db.getCarInfoById(carId).get(0);
		ArrayList<Refueling> refuelings = db.getAllRefuelingByCarId(carId, false);
		ArrayList<CostInfo> costInfos = db.getAllCostInfoByCarID(carId);
		String today = CommonFunctions.FormatDate(CommonFunctions.getNow(), "yyyy-MM-dd");
		float qthf = 0, zyyl = 0, tjlc = 0, days = 0;
		for (int i = 0; i < costInfos.size(); i++)
			qthf += costInfos.get(i).getPrice();
		for (int i = 0; i < refuelings.size(); i++) {
			zyyl += refuelings.get(i).getVolume();
			zyf += refuelings.get(i).getPrice();
		}
		edt_cph.setText(carInfo.getLicense());
		edt_zlc.setText(CommonFunctions.GetFormatFloat(carInfo.getNowMileage() - carInfo.getInitialMileage(), 2) + "");
		edt_xssj.setText(DaysBetween(carInfo.getBuyDate(), today) + "");
		edt_jycs.setText(refuelings.size() + "");
		edt_zyyl.setText(CommonFunctions.GetFormatFloat(zyyl, 2) + "");
		edt_zyf.setText(CommonFunctions.GetFormatFloat(zyf, 2) + "");
		edt_qthf.setText(CommonFunctions.GetFormatFloat(qthf, 2) + "");
		Refueling last = null;
		if (refuelings.size() > 0) {
			Refueling first = refuelings.get(0);
			last = refuelings.get(refuelings.size() - 1);
			tjlc = last.getNowMileage() - first.getNowMileage();
			days = DaysBetween(first.getDate(), last.getDate());
			tv_round.setText(first.getDate() + " ~ " + last.getDate());
			edt_scjy.setText(last.getUnitPrice() + "");
			edt_scyf.setText(last.getPrice() + "");
			edt_scyl.setText(last.getVolume() + "");
			edt_jyrq.setText(last.getDate());
			edt_jylc.setText(last.getNowMileage() + "");
		}
		// The last refuel's volume and money are not yet driven, so they are left out.
		float usedVolume = last == null ? 0 : zyyl - last.getVolume();
		float usedMoney = last == null ? 0 : zyf - last.getPrice();
		bglyh = Divide(usedVolume * 100, tjlc);
		edt_tjlc.setText(CommonFunctions.GetFormatFloat(tjlc, 2) + "");
		edt_tjsj.setText((int) days + "");
		edt_bglyh.setText(bglyh + "");
		edt_bglhf.setText(Divide(usedMoney * 100, tjlc) + "");
		edt_msxc.setText(Divide(tjlc, usedVolume) + "");
		edt_mryh.setText(Divide(zyyl, days) + "");
		edt_mrlc.setText(Divide(tjlc, days) + "");
		edt_mrhf.setText(Divide(zyf + qthf, days) + "");
	}

	/**
	 * The car's last 7 refuels, oldest first: money or consumption into values, dates into
	 * labels. The charts plot only values above 0, so only those refuels are kept.
	 */
	private void Last7(boolean consumption, double[] values, String[] labels) {
		ArrayList<Refueling> last7 = DBAdapter.getInstance(this).getLast7Refueling(carId, false);
		int n = 0;
		for (int i = last7.size() - 1; i >= 0; i--) {
			Refueling r = last7.get(i);
			double value = consumption ? r.getTmpYH() : r.getPrice();
			if (value > 0) {
				values[n] = value;
				labels[n++] = r.getDate();
			}
		}
	}

	private float Divide(float a, float b) {
		if (b == 0)
			return 0;
		return CommonFunctions.GetFormatFloat(a / b, 2);
	}

	/**
	 * Days from one "yyyy-MM-dd" date to another, both ends counted; 0 when a date can't be read.
	 */
	private int DaysBetween(String start, String end) {
		try {
			return Integer.parseInt(CommonFunctions.getDate(start, end));
		} catch (Exception e) {
			return 0;
		}
	}
}
