/*
 * Native graphics mode is set so drawing yields real pixels. collect walks the view tree depth
 * first and appends the text of every shown TextView, buttons included. The decor view is then
 * measured and laid out at exactly 480 by 800, drawn into a bitmap of the same size, and saved as
 * PNG. The only assertion is that the collected text contains "加油".
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches MainActivity, prints the texts the main screen shows and
 * writes target/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	@Test
	public void showMainScreen() throws Exception {
		MainActivity a = start(MainActivity.class);
		View root = a.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("Main screen shows:" + texts);
		assertTrue(texts.toString().contains("加油"));
		// Exact measure specs and a matching layout give the tree the bitmap's size, so draw fills
		// the whole 480 by 800 image.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File png = new File("target/main.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void collect(View v, StringBuilder out) {
		// isShown also skips views whose parent is hidden, so only text actually on screen is
		// printed.
		if (v instanceof TextView && v.isShown())
			out.append(' ').append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
