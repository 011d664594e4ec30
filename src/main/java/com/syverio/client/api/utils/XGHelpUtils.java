/*
 * Collects helpers for SharedPreferences storage of app names and an opt flag, request parameter
 * building with HMAC-SHA1 signing keyed by XGInfo's app key, app-private directories and file name
 * checks, file copying, reflective reading of a public field, and numeric version comparison. The
 * signing path uses addParam to build the list, generateSignRequestContent to encode it, and
 * getSign to sort the list and sign its name=value string. The file and reflection helpers log or
 * print failures and return null or false instead of throwing.
 */
package com.syverio.client.api.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class XGHelpUtils {

	private static final String ENCODING = "UTF-8";

	private static final String MAC_NAME = "HmacSHA1";

	/**
	 * Formats timestamps as fourteen digits running from year down to seconds, fixed to the US
	 * locale.
	 */
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
			"yyyyMMddHHmmss", Locale.US);

	/**
	 * * 存储AppName
	 * */
	public static void saveAppName(Context mContext, String key, String value) {
		// Both app-name methods share the private "AppName" preferences file, and commit writes
		// synchronously before it returns.
		SharedPreferences myShared = mContext.getSharedPreferences("AppName",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myShared.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 取得appName
	 * */
	public static String getAppName(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("AppName",
				Context.MODE_PRIVATE);
		// A missing key returns the empty string, not null.
		return sp.getString(key, "");
	}

	/**
	 * 存储opt
	 * */
	public static void saveOptAppName(Context mContext, boolean value) {
		SharedPreferences myShared = mContext.getSharedPreferences(
				"AppOptName", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myShared.edit();
		editor.putBoolean("opt", value);
		editor.commit();
	}

	/**
	 * 取得opt
	 * */
	public static boolean getOptAppName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("AppOptName",
				Context.MODE_PRIVATE);
		// Returns false when the opt flag was never saved.
		return sp.getBoolean("opt", false);
	}

	/**
	 * 獲取Android系統版本
	 * */
	public static String getAndroidSDKVersion() {
		return Build.VERSION.RELEASE;
	}

	public static void addParam(List<NameValuePair> params, String name,
			String value) {
		// Null or empty values are skipped, so they neither appear in the request nor take part in
		// the signature.
		if (!TextUtils.isEmpty(value))
			params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * 返回请求服务端的请求字符串
	 *
	 * @param requestParams
	 * @return String requestContent
	 * @throws Exception
	 */
	public static String generateSignRequestContent(
			List<NameValuePair> requestParams) throws Exception {
		// The query string is encoded before getSign runs, so it keeps the caller's order while
		// the signature uses sorted order. getSign sorts requestParams in place, so the caller's
		// list is reordered afterwards.
		String requestContent = URLEncodedUtils.format(requestParams, ENCODING);
		String sign = getSign(requestParams);
		requestContent += "&sign=" + sign;
		return requestContent;
	}

	public static String getSign(List<NameValuePair> requestParams)
			throws Exception {
		// Sorting by name makes the signature independent of insertion order, and Collections.sort
		// is stable, so pairs with equal names keep their relative order.
		Collections.sort(requestParams, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair lhs, NameValuePair rhs) {
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		StringBuilder strSign = new StringBuilder();
		for (int i = 0; i < requestParams.size(); i++) {
			NameValuePair nvPair = requestParams.get(i);
			// Values are joined without URL encoding, so params b=2 and a=1 become "a=1&b=2".
			strSign.append(nvPair.getName()).append("=")
					.append(nvPair.getValue());
			if (i < requestParams.size() - 1) {
				strSign.append("&");
			}
		}
		return HmacSHA1EncryptByte(strSign.toString(), XGInfo.getXGAppKey());
	}

	public static byte[] HmacSHA1Encrypt(byte[] encryptData, String encryptKey)
			throws Exception {
		// The key string's UTF-8 bytes are used directly as the HMAC-SHA1 key, and the result is
		// the 20-byte digest.
		byte[] data = encryptKey.getBytes(ENCODING);
		SecretKey secretKey = new SecretKeySpec(data, MAC_NAME);
		Mac mac = Mac.getInstance(MAC_NAME);
		mac.init(secretKey);
		return mac.doFinal(encryptData);
	}

	public static String HmacSHA1EncryptByte(String encryptText,
			String encryptKey) throws Exception {
		byte[] text = encryptText.getBytes(ENCODING);
		byte[] digest = HmacSHA1Encrypt(text, encryptKey);
		// The 20-byte digest becomes 40 lowercase hex characters.
		return bytesToHexString(digest).toString();
	}

	public static StringBuilder bytesToHexString(byte[] bytesArray) {
		if (bytesArray == null) {
			return null;
		}
		StringBuilder sBuilder = new StringBuilder();

		for (byte b : bytesArray) {
			// %02x prints a byte's unsigned value as two digits, so -1 becomes "ff" and 10 becomes
			// "0a".
			String hv = String.format("%02x", b);
			sBuilder.append(hv);
		}
		return sBuilder;

	}

	public static InputStream inputStream(File file) {
		if (null == file) {
			return null;
		}
		FileInputStream fis = null;
		try {
			// Returns null after logging when the file is missing, so callers must check for null.
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			XGLog.e("file not found ", e);
		}
		return fis;
	}

	public static File getXGDir(Context context, String key) {
		if (null == context||key==null) {
			return null;
		}
		// getDir creates the app-private directory if it does not exist yet.
		return context.getDir(key, Context.MODE_PRIVATE);
	}

	public static File getXGFile(Context context, String dirName, String fileName) {
		if (null == context||dirName==null) {
			return null;
		}
		File xgDir = context.getDir(dirName, Context.MODE_PRIVATE);
		// The returned File may not exist, and fileName is not checked.
		return new File(xgDir, fileName);
	}

	/**
	 * 判断是否存在某个文件
	 *
	 * @param fileName
	 * @param type
	 * @return
	 */
	public static boolean isExitFile(String fileName, String type) {
		boolean isExist = false;
		if (fileName == null || type == null) {
			return isExist;
		}

		// Types "channel" and "data" check the name prefix and the .apk suffix. Any other type
		// matches only the exact name sdk_config.properties. For example,
		// ("sdk_config.properties", "other") gives true, but ("sdk_config.properties", "channel")
		// gives false.
		if ("channel".equals(type)) {
			if (fileName.startsWith("syverio-channel")
					&& fileName.endsWith(".apk")) {
				isExist = true;
			}
		} else if ("data".equals(type)) {
			
			if (fileName.startsWith("syverio-data")
					&& fileName.endsWith(".apk")) {
				isExist = true;
			}
		} else if ("sdk_config.properties".equals(fileName)) {
			isExist = true;
		}

		return isExist;
	}

	/**
	 * 判断指定目录下是否存在文件
	 *
	 * @return
	 */
	public static boolean isContainFile(Context mContext, String key) {
		boolean isExit = false;
		File syverioFile = getXGDir(mContext, key);
		// Returns true only when the private directory holds at least one entry, and
		// subdirectories count as entries.
		if (syverioFile != null && syverioFile.listFiles().length > 0) {
			isExit = true;
		}
		return isExit;
	}

	/**
	 * 判斷是否存在升級的文件
	 *
	 * @param fileName
	 * @param type
	 * @return
	 */
	public static boolean isExitUpgradeFile(String fileName, String type) {
		boolean isExist = false;
		if (fileName == null || type == null) {
			return isExist;
		}

		// Uses the same checks as isExitFile with an upgrade_ prefix, and every other type gives
		// false.
		if ("channel".equals(type)) {
			if (fileName
					.startsWith("upgrade_syverio-channel")
					&& fileName.endsWith(".apk")) {
				isExist = true;
			}
		} else if ("data".equals(type)) {
			if (fileName.startsWith("upgrade_syverio-data")
					&& fileName.endsWith(".apk")) {
				isExist = true;
			}
		}
		return isExist;
	}

	/**
	 * 複製單個文件
	 *
	 * @param oldPath
	 * @param newPath
	 */
	public static void copyFile(String oldPath, String newPath) {

		InputStream inStream = null;
		FileOutputStream fos = null;
		try {

			int byteread = 0;
			File oldfile = new File(oldPath);
			// A missing source returns at once without creating the target.
			if (!oldfile.exists()) { // 文件不存在时直接返回
				return;
			}

			inStream = new FileInputStream(oldPath);
			// FileOutputStream truncates an existing target, so the copy replaces it. Any error is
			// printed and swallowed.
			fos = new FileOutputStream(newPath); // 打开待写入的文件
			byte[] buffer = new byte[1024 * 5];
			while ((byteread = inStream.read(buffer)) != -1) {
				fos.write(buffer, 0, byteread);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != inStream) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * 加载包含的属性值
	 * 
	 * @param classLoader
	 * @param className
	 * @param key
	 * @return
	 */
	public static Object loadFieldClass(ClassLoader classLoader,
			String className, String key) {

		Object value = null;
		if (classLoader == null || className == null) {
			return value;
		}

		try {
			Class<?> clazz = classLoader.loadClass(className);
			Field field = clazz.getField(key);
			// getField finds public fields, inherited ones included. Passing the Class object as
			// the target works for static fields, while an instance field throws, is logged, and
			// leaves null.
			value = field.get(clazz);
		} catch (ClassNotFoundException e) {
			XGLog.w("can not find class " + className);

		} catch (Exception e) {
			XGLog.e("can not create instance for class " + className,
					e);
		}
		return value;
	}

	public static boolean isNum(String str) {
		if (str == null || "".equals(str)) {
			return false;
		}
		// Accepts digits with an optional dot and optional fraction: "12", "1." and "1.5" pass,
		// while ".5", "-1" and "1.2.3" fail.
		return str.matches("^[0-9]+(\\.[0-9]*)?$");
	}

	public static int compare(String strA, String strB) {
		int bRet = -1;
		// Non-numeric input returns -1, the same value that means "less than".
		if (!isNum(strA) || !isNum(strB)) {
			// 如果有不是数字的版本号，则忽略比较
			return bRet;
		}

		// Versions are compared as decimals, so "1.10" reads as 1.1 and ranks below "1.9".
		double a = Double.parseDouble(strA);
		double b = Double.parseDouble(strB);
		double nRet = a - b;

		if (0 == nRet) {
			// 相等
			bRet = 0;
		} else if (0 < nRet) {
			// 大于
			bRet = 1;
		} else {
			// 小于
			bRet = -1;
		}
		return bRet;
	}
}
