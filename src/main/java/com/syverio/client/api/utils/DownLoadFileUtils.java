/*
 * Downloads a URL over HttpURLConnection and streams the response body into fileName under
 * savePath, creating that directory first if it is absent. Failures are logged through XGLog
 * rather than thrown, and the finally block closes each stream separately, so a failing close of
 * one does not skip the other.
 */
package com.syverio.client.api.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadFileUtils {

	/**
	 * The copy buffer holds 5120 bytes, and each pass writes only the count that read returned, so
	 * a short final read is handled.
	 */
	private static final int CACHE = 1024 * 5;
	/**
	 * Five seconds in milliseconds, applied to connecting only.
	 */
	private static final int OUT_OF_TIME = 5 * 1000;

	public static void downLoadFromUrl(String urlStr, String fileName,
			String savePath) {
		InputStream inputStream = null;
		FileOutputStream fos = null;
		URL url;
		try {
			url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(OUT_OF_TIME);
			conn.setRequestProperty("Connection", "close");
			byte[] cache = new byte[CACHE];
			int length;
			File saveDir = new File(savePath);
			if (!saveDir.exists()) {
				saveDir.mkdir();

			}
			// The response stream is opened before the output file, so a failed connection creates
			// no empty file.
			inputStream = conn.getInputStream();
			File file = new File(saveDir + File.separator + fileName);
			fos = new FileOutputStream(file);
			while ((length = inputStream.read(cache)) != -1) {
				fos.write(cache, 0, length);
			}
		} catch (FileNotFoundException e) {
			XGLog.e("can not find downLoad file", e);
		} catch (IOException e) {
			XGLog.e("ioexception is", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					XGLog.e("file fos close ioexception is", e);
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					XGLog.e("file inputStream close ioexception is", e);

				}
			}
		}
	}
}
