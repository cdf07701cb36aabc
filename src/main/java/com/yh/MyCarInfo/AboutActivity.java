/*
 * Shows the about screen; its back image and OK button close it, and its Weibo button checks
 * stored Weibo authorization through DBAdapter. The click handler reads the current account id via
 * getTest(88888) and that account's stored token and expiry. With a usable token it registers an
 * AccessToken on the Weibo singleton and moves on to WeiboActivity. Otherwise it raises one of two
 * dialogs built in onCreateDialog, keyed by AuthDialogId and ReAuthDialogId.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.yh.helper.DBAdapter;
import com.yh.helper.WeiBoInfo;

import java.text.ParseException;
import java.util.ArrayList;

public class AboutActivity extends Activity {

	private Button btn_OK;
	private Button btn_Weibo;
	private ImageView img_Back;

	/**
	 * Passed as the second AccessToken argument when a stored token is reused.
	 */
	static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		CreateControl();
	}

	private void CreateControl() {

		img_Back = (ImageView) findViewById(R.id.img_Back);
		btn_OK = (Button) findViewById(R.id.btn_OK);
		btn_Weibo = (Button) findViewById(R.id.btn_Weibo);

		img_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		btn_OK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		btn_Weibo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String nowID = DBAdapter.getInstance(AboutActivity.this)
						.getTest(88888);

				// The string "无" is the marker for no current account; only an exact match opens
				// the not-authorized dialog.
				if (nowID.equals("无")) {
					showDialog(AuthDialogId);
					return;
				} else {

					ArrayList<WeiBoInfo> weiboinfos = DBAdapter.getInstance(AboutActivity.this)
							.getWeiBoInfo(nowID);

					if (weiboinfos.size() > 0) {

						String token = weiboinfos.get(0).getAccessToken();
						String expires_Date = weiboinfos.get(0)
								.getExpireDate();

						// Starts at 10 so that a ParseException leaves a value that is not below
						// -15, which sends the user to the re-authorization dialog.
						int dateNum = 10;
						
						try {
							dateNum = CommonFunctions.StringToIntDef(
									CommonFunctions.getDateByMin(expires_Date,
											CommonFunctions.FormatDate(
													CommonFunctions.getNow(),
													"yyyy-MM-dd HH:mm:ss")), 1);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						// Only a result below -15 reuses the token: -20 opens WeiboActivity, while
						// -15 or 10 shows ReAuthDialogId. If no WeiBoInfo rows exist, neither
						// branch runs and the click does nothing.
						if (dateNum < -15) {
							AccessToken accessToken = new AccessToken(token,
									CONSUMER_SECRET);
							// The token is registered on the Weibo singleton before WeiboActivity
							// starts, so it is already in place when that screen opens.
							accessToken.setExpiresIn("3600");

							Weibo.getInstance().setAccessToken(accessToken);

							Intent i = new Intent();
							i.setClass(AboutActivity.this, WeiboActivity.class);
							startActivity(i);
							overridePendingTransition(R.anim.fade, R.anim.hold);

							// Finishing here drops the about screen from the back stack, so Back
							// from WeiboActivity skips it.
							finish();

						} else {
							showDialog(ReAuthDialogId);
						}
					}

				}
			}

		});

	}

	/**
	 * Ids passed to showDialog and matched in onCreateDialog's switch.
	 */
	private static final int AuthDialogId = 0;
	private static final int ReAuthDialogId = 1;

	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		switch (id) {
		case AuthDialogId:
			dialog = new AlertDialog.Builder(this)
					.setTitle("未授权")
					.setMessage(
							"请先在“帮助”界面中选择“微博分享”进行授权。")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).create();
			break;
		case ReAuthDialogId:
			String nowID = DBAdapter.getInstance(AboutActivity.this).getTest(
					88888);

			ArrayList<WeiBoInfo> weiboinfos = DBAdapter.getInstance(AboutActivity.this)
					.getWeiBoInfo(nowID);

			// Reads the first WeiBoInfo row for the current id again here, because the click
			// handler's list is local to that handler.
			String name = weiboinfos.get(0).getUserName();

			dialog = new AlertDialog.Builder(this)
					.setTitle("授权过期")
					.setMessage(
							"帐户“" + name
									+ "”的授权已过期,请在“帮助”界面中选择“微博分享”再次进行授权。")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Confirming deletes the stored WeiBoInfo for the current id
									// and then closes the screen.
									DBAdapter.getInstance(AboutActivity.this)
											.deleteWeiBoInfo(
													DBAdapter.getInstance(
															AboutActivity.this)
															.getTest(88888));
									finish();

								}
							}).create();

			break;

		default:
			dialog = null;
		}
		return dialog;
	}

}
