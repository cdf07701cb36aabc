/*
 * Shows a text screen filled from the raw resource help decoded as GBK; the back image and the OK
 * button both just finish the activity.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class ManualActivity extends Activity{
	private TextView tv_Manual;
	private Button btn_OK;
	private ImageView img_Back;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual);
		CreateControl();
	}
	
	private void CreateControl() {
		tv_Manual = (TextView)findViewById(R.id.tv_Manual);
		btn_OK = (Button)findViewById(R.id.btn_OK);
		img_Back = (ImageView)findViewById(R.id.img_Back);
		
		// The text is read once while the controls are built; if reading fails, the view receives
		// the initial empty result.
		tv_Manual.setText(getFromRaw());
		
		img_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ManualActivity.this.finish();
			}
		});
		
		btn_OK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ManualActivity.this.finish();
			}
		});
	}

	
	//读入RAW文本
    public String getFromRaw(){
    	// Reads the resource into a buffer sized by available() with a single read call and
    	// decodes it with EncodingUtils as GBK. Any exception is printed and the initial empty
    	// result is returned.
    	String result = "";
    	try {
    	InputStream in = getResources().openRawResource(R.raw.help);
    	int lenght = in.available();
    	byte[] buffer = new byte[lenght];
    	in.read(buffer);
    	in.close();
    	result = EncodingUtils.getString(buffer, "GBK");
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	return result;
    }

}
