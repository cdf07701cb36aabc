/*
 * Builds the all-data summary once, inside CreateControl, from every refuel and cost row in
 * DBAdapter. Each list is summed in one pass. The counts and the two-decimal totals are written
 * into the fields, and nothing refreshes them while the screen stays open. The car, fuel and card
 * counts are simply the sizes of the lists DBAdapter returns.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.yh.helper.CostInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.Refueling;

import java.util.ArrayList;

/**
 * Overview of all data: counts of cars, fuels, cards and refuels, refuel money by cash and by
 * card, other costs (recharges are not spending) and the total.
 */
public class OverViewActivity extends Activity {
	private ImageView img_Back;
	private EditText edt_cls, edt_ryzl, edt_jyks, edt_zjycs, edt_xjjy, edt_ykjy, edt_zjyfy,
			edt_zjyyl, edt_qtzfy, edt_zzc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview);
		CreateControl();
	}

	private void CreateControl() {
		img_Back = (ImageView) findViewById(R.id.img_Back);
		edt_cls = (EditText) findViewById(R.id.edt_cls);
		edt_ryzl = (EditText) findViewById(R.id.edt_ryzl);
		edt_jyks = (EditText) findViewById(R.id.edt_jyks);
		edt_zjycs = (EditText) findViewById(R.id.edt_zjycs);
		edt_xjjy = (EditText) findViewById(R.id.edt_xjjy);
		edt_ykjy = (EditText) findViewById(R.id.edt_ykjy);
		edt_zjyfy = (EditText) findViewById(R.id.edt_zjyfy);
		edt_zjyyl = (EditText) findViewById(R.id.edt_zjyyl);
		edt_qtzfy = (EditText) findViewById(R.id.edt_qtzfy);
		edt_zzc = (EditText) findViewById(R.id.edt_zzc);

		img_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		DBAdapter db = DBAdapter.getInstance(this);
		ArrayList<Refueling> refuelings = db.getAllRefueling();
		ArrayList<CostInfo> costInfos = db.getAllCostInfo();
		// Float running sums, each rounded to two decimals only when shown.
		float cash = 0, card = 0, volume = 0, others = 0;
		for (int i = 0; i < refuelings.size(); i++) {
			// Card "1" is cash; every other card counts as paid by card.
			if (refuelings.get(i).getCardType().equals("1"))
				cash += refuelings.get(i).getPrice();
			else
				card += refuelings.get(i).getPrice();
			volume += refuelings.get(i).getVolume();
		}
		for (int i = 0; i < costInfos.size(); i++) {
			// Costs with type1 "1" count neither in others nor in the total; for example, costs of
			// 100 with type1 "1" and 30 with type1 "2" give others 30.
			if (!costInfos.get(i).getType1().equals("1"))
				others += costInfos.get(i).getPrice();
		}
		edt_cls.setText(db.getAllCarInfo().size() + "");
		edt_ryzl.setText(db.getAllOilInfo().size() + "");
		edt_jyks.setText(db.getAllCardInfo(false).size() + "");
		edt_zjycs.setText(refuelings.size() + "");
		edt_xjjy.setText(CommonFunctions.GetFormatFloat(cash, 2) + "");
		edt_ykjy.setText(CommonFunctions.GetFormatFloat(card, 2) + "");
		// Cash plus card, so every refuel counts here whatever its card.
		edt_zjyfy.setText(CommonFunctions.GetFormatFloat(cash + card, 2) + "");
		edt_zjyyl.setText(CommonFunctions.GetFormatFloat(volume, 2) + "");
		edt_qtzfy.setText(CommonFunctions.GetFormatFloat(others, 2) + "");
		// Total is refuel money plus others; with cash 200, card 150 and others 30 it shows 380.
		edt_zzc.setText(CommonFunctions.GetFormatFloat(cash + card + others, 2) + "");
	}
}
