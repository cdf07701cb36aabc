/*
 * Fetches a URL with a plain GET and returns the whole body decoded as UTF-8.
 */
package com.yh.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetHelper {

	/**GET请求，返回内容文本**/
	public static String httpStringGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[512];
		int n;
		// Copies 512 bytes at a time until read returns 0 or less; read gives -1 at end of stream.
		while ((n = is.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		is.close();
		conn.disconnect();
		return bos.toString("UTF-8");
	}
}
