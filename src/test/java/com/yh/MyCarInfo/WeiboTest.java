/*
 * Runs the Weibo sign-in and posting flows against the Weibo stub. Authorizing from HelpActivity
 * stores the account, and db().getTest(88888) reads back "1" afterwards. WeiboActivity then posts
 * into weibo_posts.txt. AboutActivity chooses a dialog or the share screen from the stored expiry.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.weibo.net.Weibo;
import com.yh.helper.WeiBoInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

public class WeiboTest extends AppTest {

	@Before
	public void signedOut() {
		// Weibo is a static singleton, so a token set by one test would otherwise carry into the
		// next.
		Weibo.getInstance().setAccessToken(null);
	}

	private static void answer(String text) {
		((EditText) shadowOf(dialog()).getView()).setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void authorizeFromHelpThenPost() throws Exception {
		HelpActivity help = start(HelpActivity.class);
		click(help, R.id.img_Weibo);
		answer("老王");
		assertEquals("1", db().getTest(88888));
		ArrayList<WeiBoInfo> saved = db().getWeiBoInfo("1");
		assertEquals("老王", saved.get(0).getUserName());
		// The saved token is the random one the stub handed over on sign-in.
		assertEquals(Weibo.getInstance().getAccessToken().getToken(), saved.get(0).getAccessToken());

		Activity weibo = follow(help);
		assertEquals("老王", text(weibo, R.id.tv_NowName));
		click(weibo, R.id.img_Freedom);
		// An empty post is refused; the following non-empty one is appended to the file the stub
		// writes.
		answer("");
		assertEquals("错误:微博内容不能为空", toast());
		click(weibo, R.id.img_Freedom);
		answer("今天加油");
		assertEquals("发送成功", toast());
		String posts = new String(Files.readAllBytes(new File(weibo.getFilesDir(), "weibo_posts.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(posts.contains("今天加油"));
	}

	@Test
	public void aboutWithoutAccountAsksToAuthorize() {
		AboutActivity a = start(AboutActivity.class);
		click(a, R.id.btn_Weibo);
		assertEquals("未授权", shadowOf(dialog()).getTitle());
	}

	@Test
	public void aboutWithExpiredAccountDeletesIt() {
		// An expiry in 2020 is already past, so confirming the dialog removes the stored account.
		db().saveWeiBoInfo(1, "9", "老王", "tok", "2020-01-01 00:00:00");
		db().saveTest(88888, "1");
		AboutActivity a = start(AboutActivity.class);
		click(a, R.id.btn_Weibo);
		assertEquals("授权过期", shadowOf(dialog()).getTitle());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, db().getWeiBoInfo("1").size());
	}

	@Test
	public void aboutWithValidAccountOpensShareScreen() {
		// An expiry one day ahead, in the same date-time format as the stored one, so the account
		// counts as valid.
		String tomorrow = CommonFunctions.FormatDate(new java.util.Date(System.currentTimeMillis() + 86400000L), "yyyy-MM-dd HH:mm:ss");
		db().saveWeiBoInfo(1, "9", "老王", "tok", tomorrow);
		db().saveTest(88888, "1");
		AboutActivity a = start(AboutActivity.class);
		click(a, R.id.btn_Weibo);
		assertEquals(WeiboActivity.class.getName(), nextClass(a));
		// Opening the share screen puts the stored token back into the singleton.
		assertEquals("tok", Weibo.getInstance().getAccessToken().getToken());
	}
}
