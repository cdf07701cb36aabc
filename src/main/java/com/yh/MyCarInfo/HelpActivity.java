/*
 * Shows the help menu and sends each icon to a screen, to Weibo authorization or to an update
 * check. The update path runs through UpdateManager callbacks. A check calls checkUpdateCompleted,
 * whose dialog can start downloadPackage. That method shows a progress bar that
 * downloadProgressChanged fills. downloadCompleted then either calls update() or offers a retry. A
 * new updateMan is made on each update click and every later download step uses it, so those steps
 * rely on a check having run first.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.yh.helper.DBAdapter;
import com.yh.helper.UpdateManager;

import java.util.Date;

/**
 * Help menu: manual, about, Weibo authorization and the update check.
 */
public class HelpActivity extends Activity implements UpdateManager.UpdateCallback {
	private ImageView img_Back;
	private ImageView img_Manual;
	private ImageView img_About;
	private ImageView img_Weibo;
	private ImageView img_Update;
	/**
	 * Replaced on every update click; downloadPackage, the cancel button and downloadCompleted all
	 * work on the instance from the latest check.
	 */
	private UpdateManager updateMan;
	/**
	 * Null until the first download; the progress and completion callbacks test it for null and
	 * for showing before touching it.
	 */
	private ProgressDialog updateProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		CreateControl();
	}

	private void CreateControl() {
		img_Back = (ImageView) findViewById(R.id.img_Back);
		img_Manual = (ImageView) findViewById(R.id.img_Manual);
		img_About = (ImageView) findViewById(R.id.img_About);
		img_Weibo = (ImageView) findViewById(R.id.img_Weibo);
		img_Update = (ImageView) findViewById(R.id.img_Update);

		img_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		img_Manual.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(HelpActivity.this, ManualActivity.class);
				startActivity(i);
				// Fades in the new screen while this one holds; applied right after startActivity,
				// it affects only this transition.
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});

		img_About.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(HelpActivity.this, AboutActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});

		img_Weibo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener's onComplete or onCancel runs when the authorization dialog ends.
				Weibo.getInstance().authorize(HelpActivity.this, new AuthDialogListener());
			}
		});

		img_Update.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This activity is both the context and the UpdateCallback that receives the check
				// and download results.
				updateMan = new UpdateManager(HelpActivity.this, HelpActivity.this);
				updateMan.checkUpdate();
			}
		});
	}

	/**
	 * Stores the authorized account, makes it the current one (Test row 88888) and opens the
	 * share screen.
	 */
	class AuthDialogListener implements WeiboDialogListener {
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			// Seconds as text; Long.parseLong below throws if the key is missing or not a number.
			String expires_in = values.getString("expires_in");
			DBAdapter db = DBAdapter.getInstance(HelpActivity.this);
			int id = db.getNewIDFromWeibo();
			// Expiry is now plus expires_in seconds; for example, 86400 gives a moment one day
			// ahead, stored as yyyy-MM-dd HH:mm:ss.
			String expireDate = CommonFunctions.FormatDate(new Date(System.currentTimeMillis()
					+ Long.parseLong(expires_in) * 1000), "yyyy-MM-dd HH:mm:ss");
			db.saveWeiBoInfo(id, values.getString("uid"), values.getString("name"), token, expireDate);
			// WeiboActivity reads this row to find which stored account to show.
			db.saveTest(88888, id + "");
			AccessToken accessToken = new AccessToken(token, AboutActivity.CONSUMER_SECRET);
			accessToken.setExpiresIn(expires_in);
			// Later posts made through the shared Weibo instance, as in WeiboActivity, use this
			// token.
			Weibo.getInstance().setAccessToken(accessToken);
			Intent i = new Intent(HelpActivity.this, WeiboActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.fade, R.anim.hold);
		}

		public void onCancel() {
			CommonFunctions.ShowToastShort(HelpActivity.this, "授权已取消");
		}
	}

	public void checkUpdateCompleted(Boolean hasUpdate, CharSequence newVersion, CharSequence updateInfo) {
		// When there is no update, this method shows nothing.
		if (hasUpdate) {
			new AlertDialog.Builder(this).setTitle(getText(R.string.dialog_update_title))
					.setMessage(getText(R.string.dialog_update_msg) + "" + newVersion
							+ getText(R.string.dialog_update_msg2) + updateInfo)
					.setPositiveButton(R.string.dialog_update_btnupdate, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							downloadPackage();
						}
					}).setNegativeButton(R.string.dialog_update_btnnext, null).create().show();
		}
	}

	/**
	 * Shows the progress dialog and starts the download; its cancel button stops the download.
	 */
	private void downloadPackage() {
		// A new dialog on each call, so a retry after a failed download starts a fresh bar.
		updateProgressDialog = new ProgressDialog(this);
		updateProgressDialog.setMessage(getText(R.string.dialog_downloading_msg));
		updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// With a maximum of 100, the progress values passed in are read as percentages.
		updateProgressDialog.setMax(100);
		updateProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				updateMan.cancelDownload();
			}
		});
		updateProgressDialog.show();
		// Started after show(), so the first progress callback finds the dialog showing.
		updateMan.downloadPackage();
	}

	public void downloadProgressChanged(int progress) {
		// Progress that arrives after the dialog is dismissed, for example by its cancel button,
		// is dropped.
		if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
			updateProgressDialog.setProgress(progress);
		}
	}

	public void downloadCanceled() {
	}

	public void downloadCompleted(Boolean sucess, CharSequence error) {
		if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
			updateProgressDialog.dismiss();
		}
		// On success, control passes to UpdateManager.update(). On failure, the dialog's positive
		// button calls downloadPackage again as a retry.
		if (sucess) {
			updateMan.update();
		} else {
			new AlertDialog.Builder(this).setTitle(getText(R.string.dialog_error_title))
					.setMessage(getText(R.string.dialog_downfailed_msg) + "" + error)
					.setPositiveButton(R.string.dialog_downfailed_btndown, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							downloadPackage();
						}
					}).setNegativeButton(R.string.dialog_downfailed_btnnext, null).create().show();
		}
	}

	public void noupdate() {
		CommonFunctions.ShowToastShort(this, "当前已是最新版本");
	}

	public void error() {
		CommonFunctions.ShowErrorToastShort(this, "检查更新失败,请稍后再试");
	}
}
