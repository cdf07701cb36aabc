/*
 * Tests the help screen's manual and about links and the update check. The check runs on a
 * background thread against a local UpdateServer, whose address is passed in through the
 * update.checkurl system property. waitFor pumps the main looper until that thread's dialog, toast
 * or started intent appears. stopServer shuts the server and clears the property after every test,
 * so no test inherits another's address.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import updateserver.UpdateServer;

public class HelpTest extends AppTest {
	private HttpServer server;

	@After
	public void stopServer() {
		// server is null in tests that never start one.
		if (server != null)
			server.stop(0);
		System.clearProperty("update.checkurl");
	}

	/** Runs the main looper until the update thread's answer has arrived. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean ok = false;
		// Polls up to 400 times with 25 ms sleeps, about 10 seconds. The assignment inside the
		// condition keeps the last result for the assertion.
		for (int i = 0; i < 400 && !(ok = done.getAsBoolean()); i++) {
			Thread.sleep(25);
			idle();
		}
		assertTrue(ok);
	}

	private HelpActivity checkAgainst(int versionCode, byte[] apk) throws Exception {
		// The temp file holds the bytes the server hands out as the update package.
		File file = File.createTempFile("update", ".apk");
		Files.write(file.toPath(), apk);
		// Port 0 lets the system pick a free port, which is read back from getAddress. The app
		// counts as version 1: a server version code of 1 gives "no update", and 2 offers one.
		server = UpdateServer.start(0, versionCode, "2.0", "修复若干问题", file.getPath());
		System.setProperty("update.checkurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/update");
		HelpActivity a = start(HelpActivity.class);
		click(a, R.id.img_Update);
		return a;
	}

	@Test
	public void helpOpensManualAndAbout() {
		HelpActivity a = start(HelpActivity.class);
		click(a, R.id.img_Manual);
		Activity manual = follow(a);
		assertTrue(text(manual, R.id.tv_Manual).startsWith("养车账 使用说明"));
		click(a, R.id.img_About);
		assertEquals(AboutActivity.class.getName(), nextClass(a));
	}

	/** Offers version 2 and starts its download; the served bytes stand for a package. */
	private HelpActivity download(byte[] apk) throws Exception {
		HelpActivity a = checkAgainst(2, apk);
		waitFor(() -> dialog() != null);
		// The offer dialog is built from the version name "2.0" and the release notes.
		assertEquals("发现新版本：2.0\n更新内容：\n修复若干问题", shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		return a;
	}

	@Test
	public void newVersionIsOfferedDownloadedAndInstalled() throws Exception {
		byte[] apk = new byte[3000];
		// A fixed seed makes the package bytes repeatable, so the installed file can be compared
		// byte for byte.
		new java.util.Random(7).nextBytes(apk);
		// The host reads no signatures, so the download is registered as this app under its key.
		PackageInfo download = new PackageInfo();
		download.packageName = "com.yh.MyCarInfo";
		download.signatures = new Signature[] { new Signature("0a1b2c") };
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// The installed app and the archive info for the download path are given the same
		// signature, so the signature check passes.
		pm.getInternalMutablePackageInfo("com.yh.MyCarInfo").signatures = new Signature[] { new Signature("0a1b2c") };
		pm.setPackageArchiveInfo("/mnt/sdcard/MyCarInfo/MyCarInfo.apk", download);
		final HelpActivity a = download(apk);
		final Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The install intent must point at a file holding exactly the served bytes.
		assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}

	@Test
	public void downloadNotSignedAsThisAppIsNotInstalled() throws Exception {
		// No archive info is registered for this download, so the signature check fails. Nothing
		// is installed and the downloaded file must not remain.
		HelpActivity a = download(new byte[3000]);
		waitFor(() -> dialog() != null && shadowOf(dialog()).getMessage().toString().equals("下载失败：更新包签名不符"));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(new File("/mnt/sdcard/MyCarInfo/MyCarInfo.apk").exists());
	}

	@Test
	public void sameVersionSaysNoUpdate() throws Exception {
		checkAgainst(1, new byte[1]);
		waitFor(() -> "当前已是最新版本".equals(toast()));
		assertNull(dialog());
	}

	@Test
	public void unreachableAddressSaysCheckFailed() throws Exception {
		// Nothing is expected to listen on port 1, so the connection fails and the check reports
		// failure.
		System.setProperty("update.checkurl", "http://127.0.0.1:1/update");
		HelpActivity a = start(HelpActivity.class);
		click(a, R.id.img_Update);
		waitFor(() -> "检查更新失败,请稍后再试".equals(toast()));
	}
}
