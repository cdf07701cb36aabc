/*
 * Shows the current Weibo account and posts status text through the shared Weibo instance. The
 * account is found through Test row 88888, which the help screen sets when authorization
 * completes. With no matching row, the name view keeps its layout text. A post goes from the
 * dialog's text, trimmed, into SendWeibo.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weibo.net.Weibo;
import com.yh.helper.DBAdapter;
import com.yh.helper.WeiBoInfo;

import java.util.ArrayList;

/**
 * Weibo share screen: shows the current account (Test row 88888) and posts a status through it.
 */
public class WeiboActivity extends Activity {
	private ImageView img_Back;
	private ImageView img_Freedom;
	private TextView tv_NowName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo);
		CreateControl();
	}

	private void CreateControl() {
		img_Back = (ImageView) findViewById(R.id.img_Back);
		img_Freedom = (ImageView) findViewById(R.id.img_Freedom);
		tv_NowName = (TextView) findViewById(R.id.tv_NowName);

		// getTest(88888) gives the account id; only the first entry of the returned list is shown.
		ArrayList<WeiBoInfo> weiboinfos = DBAdapter.getInstance(this).getWeiBoInfo(
				DBAdapter.getInstance(this).getTest(88888));
		if (weiboinfos.size() > 0) {
			tv_NowName.setText(weiboinfos.get(0).getUserName());
		}

		img_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		img_Freedom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Final so that the positive button's listener can read it after the dialog is
				// built.
				final EditText etEdit = new EditText(WeiboActivity.this);
				new AlertDialog.Builder(WeiboActivity.this).setTitle("写微博").setView(etEdit)
						.setPositiveButton("发送", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Trimmed, so text of only spaces is refused as empty.
								SendWeibo(etEdit.getText().toString().trim());
							}
						}).setNegativeButton("取消", null).create().show();
			}
		});
	}

	private void SendWeibo(String text) {
		if (text.equals("")) {
			CommonFunctions.ShowErrorToastShort(this, "错误:微博内容不能为空");
			return;
		}
		try {
			// Any exception from the post ends in the failure toast; the success toast shows only
			// when update returns normally.
			Weibo.getInstance().update(this, text);
			CommonFunctions.ShowToastShort(this, getString(R.string.send_sucess));
		} catch (Exception e) {
			CommonFunctions.ShowErrorToastShort(this, getString(R.string.send_failed));
		}
	}
}
