package com.syverio.client.api.update;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.utils.AesUtil;
import com.syverio.client.api.utils.DownLoadFileUtils;
import com.syverio.client.api.utils.HttpUtils;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.MD5Util;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 文件名称：HotUpdate.java<br>
 * 内容摘要：通知升级资源<br>
 *
 */
public class HotUpdate {
	/**
	 * Appended to XGInfo.getXGAuthUrl() to form the update query address.
	 */
	private static final String POST_URL = "/query-update-version";
	private static final String CODE_SUCCESS = "0"; // 0,请求成功返回；
	private static final String ERR_TOKEN_OVER = "5";// 5，令牌过期
	private static String dataVersion = null;
	private static MyHandler myHandler = null;
	private static HandlerThread handlerThread = null;
	public static final int POST_MESSAGE = 1;
	/**
	 * 5 * 60 * 1000 = 300000 ms; the retry delay used when the server reports an expired token.
	 */
	private static final int POST_DELAY_TIME = 5 * 60 * 1000; // 5 min

	/***
	 * 获取渠道包配置文件里的配置参数(面向用户的参数),AES方式
	 * 
	 * @param context
	 * @return
	 */
	public static String getProperConfigAES(Context context) {
		String aesproperties = null;
		JSONObject jProperObj = new JSONObject();
		try {
			jProperObj.put("XgPlanId", XGInfo.getXGPlanId());
			jProperObj.put("payappkey", XGInfo.getXGAppKey());
			jProperObj.put("XgAuthUrl", XGInfo.getXGAuthUrl());
			jProperObj.put("sdkVersion", XGInfo.getValue("sdkVersion"));
			jProperObj.put("XgBuildNumber", XGInfo.getXGBuildNumber());
			jProperObj.put("XgOrientation",
					XGInfo.getValue("XgOrientation", "1"));
			jProperObj.put("cpid", XGInfo.getValue("cpid"));
			jProperObj.put("XgAppKey", XGInfo.getValue("XgAppKey"));
			jProperObj.put("XgDataUrl", XGInfo.getValue("XgDataUrl"));
			jProperObj.put("XgRechargeUrl", XGInfo.getValue("XgRechargeUrl"));
			jProperObj.put("XgPortalUrl", XGInfo.getValue("XgPortalUrl"));
			jProperObj.put("XgAppId", XGInfo.getXGAppId());

			aesproperties = AesUtil
					.encrypt(jProperObj.toString(), XGInfo.getXGAppKey());
		} catch (JSONException e) {
			XGLog.e("json exception is", e);
		} catch (Exception e) {
			XGLog.e("exception is ", e);
		}
		return aesproperties;
	}

	/***
	 * 将Assets中的加密包和配置文件拷贝到本地目录
	 * 
	 * @param context
	 */
	public static void copyFileFromAsserts(Context context) {
		try {
			String[] files = context.getAssets().list("");
			for (String file : files) {
				if (XGHelpUtils.isExitFile(file, "channel")) {

					XGHelpUtils.saveAppName(context, "channel", file);
					
					File result = XGHelpUtils.getXGFile(context,
							"syverio-pwd", file);
					SDKFactory.copyFromAssets(context, file, result);
				} else if (XGHelpUtils.isExitFile(file, "data")) {

					XGHelpUtils.saveAppName(context, "data", file);

					File result = XGHelpUtils.getXGFile(context,
							"syverio-pwd", file);
					SDKFactory.copyFromAssets(context, file, result);
					
				} else if (XGHelpUtils.isExitFile(file, "sdk_config.properties")) {
					File result = XGHelpUtils.getXGFile(context,
							"syverio", file);
					SDKFactory.copyFromAssets(context, file, result);
				}
			}
		} catch (IOException e) {
			XGLog.e("can not list assets dir", e);
		}
	}

	/****
	 * 解密原始渠道包
	 * 
	 * @param context
	 */
	public static void deCryptPwdDir(Context context) {
		String appkey = "YOUR_AES_KEY";
		String channelApkName = XGHelpUtils.getAppName(context, "channel");
		String dataApkName = XGHelpUtils.getAppName(context, "data");

		try {
			AesUtil.decryptFile(
					appkey,
					XGHelpUtils.getXGDir(context, "syverio-pwd")
							.getAbsolutePath()
							+ File.separator
							+ channelApkName,
					XGHelpUtils.getXGDir(context, "syverio").getAbsolutePath()
							+ File.separator + channelApkName);
			AesUtil.decryptFile(
					appkey,
					XGHelpUtils.getXGDir(context, "syverio-pwd")
							.getAbsolutePath()
							+ File.separator + dataApkName,
					XGHelpUtils.getXGDir(context, "syverio").getAbsolutePath()
							+ File.separator + dataApkName);

		} catch (Exception e) {
			e.printStackTrace();
			XGLog.e("exception is", e);
		}
	}

	/**
	 * Removes only the decrypted copies in syverio. The encrypted copies in syverio-pwd stay.
	 */
	public static void deleteSyverioFile(Context context) {
		String channelApkName = XGHelpUtils.getAppName(context, "channel");
		String dataApkName = XGHelpUtils.getAppName(context, "data");
		File channelFile = XGHelpUtils.getXGFile(context, "syverio",
				channelApkName);
		if (channelFile.exists()) {
			channelFile.delete();
		}
		File dataFile = XGHelpUtils.getXGFile(context, "syverio", dataApkName);
		if (dataFile.exists()) {
			dataFile.delete();
		}
	}

	public static String getDataVersion() {
		return dataVersion;
	}

	public static void setDataVersion(String dataVersion) {
		HotUpdate.dataVersion = dataVersion;
	}

	public static HandlerThread getHandlerThread() {
		return handlerThread;
	}

	public static void setHandlerThread(HandlerThread handlerThread) {
		HotUpdate.handlerThread = handlerThread;
	}

	public static MyHandler getHandler() {
		return myHandler;
	}

	public static void setHandler(MyHandler handler) {
		HotUpdate.myHandler = handler;
	}

	/**
	 * 发送Post包,并解析结果
	 */
	public static void httpPostParse(final Context context) {
		String requestMessage = sendPostBodyMessage(context);
		String requestURL = XGInfo.getXGAuthUrl() + POST_URL;
		HttpUtils.executeHttpPost(requestURL, requestMessage, true,
				new IHttpExecuteCallback() {

					@Override
					public void callback(int httpCode, String data) {

						if (httpCode == HttpURLConnection.HTTP_OK) {
							JSONObject resultObj = null;
							UpdateFileObject channelVersion = null;
							UpdateFileObject dataVersion = null;
							try {
								resultObj = new JSONObject(data);
								String code = resultObj.getString("code");
								if (CODE_SUCCESS.equals(code)) {
									String data_result_aes = resultObj
											.getString("data");
									JSONObject dataObject = null;
									try {
										String data_result = AesUtil.decrypt(
												data_result_aes,
												XGInfo.getXGAppKey());
										dataObject = new JSONObject(data_result);

									} catch (Exception e1) {
										XGLog.e("exception is", e1);
									}

									if (dataObject != null) {
										channelVersion = new UpdateFileObject()
												.parseJsonObject(dataObject,
														"channelVersion",
														"fileMd5", "fileUrl",
														"buildNumber");

										dataVersion = new UpdateFileObject()
												.parseJsonObject(dataObject,
														"dataVersion", "fileMd5",
														"fileUrl", "version");

										// With no buildNumber from the server, the current build
										// number names the file and is used when saving sdkconfig.
										if (channelVersion.getNumber() == null) {
											channelVersion.setNumber(XGInfo
													.getXGBuildNumber());
										}
									} else {
										// Data that can not be decrypted or read ends the update; the thread quits below.
										throw new JSONException("can not read the update data");
									}

									// Only a non-empty URL triggers a download. For example,
									// number "12" gives temp/syverio-channel-12.apk.
									if (channelVersion.getUrl() != null
											&& !"".equals(channelVersion
													.getUrl())) {
										try {
											DownLoadFileUtils
													.downLoadFromUrl(
															channelVersion
																	.getUrl(),
															"syverio-channel-"
																	+ channelVersion
																			.getNumber()
																	+ ".apk",
															XGHelpUtils
																	.getXGDir(
																			context,
																			"temp")
																	.getAbsolutePath());

											File upgradeChannelFile = new File(
													XGHelpUtils.getXGDir(
															context, "temp"),
													"syverio-channel-"
															+ channelVersion
																	.getNumber()
															+ ".apk");

											if (upgradeChannelFile.exists()) {

												String channelMd5 = MD5Util
														.md5(upgradeChannelFile);

												// 校验下载的升级包完整性
												if (channelVersion.getMd5() != null
														&& channelVersion
																.getMd5()
																.equalsIgnoreCase(
																		channelMd5)) {
													// The old encrypted file is deleted before the copy.
													// saveAppName then points "channel" at the new name,
													// so deCryptPwdDir and deleteSyverioFile use the new
													// file.
													String channelApkName = XGHelpUtils
															.getAppName(
																	context,
																	"channel");
													File channelApkFile = new File(
															XGHelpUtils
																	.getXGDir(
																			context,
																			"syverio-pwd"),
															channelApkName);
													if (channelApkFile.exists()) {
														channelApkFile.delete();
													}

													XGHelpUtils
															.copyFile(
																	XGHelpUtils
																			.getXGDir(
																					context,
																					"temp")
																			+ File.separator
																			+ "syverio-channel-"
																			+ channelVersion
																					.getNumber()
																			+ ".apk",
																	XGHelpUtils
																			.getXGDir(
																					context,
																					"syverio-pwd")
																			+ File.separator
																			+ "syverio-channel-"
																			+ channelVersion
																					.getNumber()
																			+ ".apk");
													XGHelpUtils
															.saveAppName(
																	context,
																	"channel",
																	"syverio-channel-"
																			+ channelVersion
																					.getNumber()
																			+ ".apk");
												}
												// 删除apk
												upgradeChannelFile.delete();
											}
										} catch (Exception e) {

											e.printStackTrace();
											XGLog.e("exception is", e);
										}
									}
									// With no version from the server, the stored data version
									// names the file.
									if (dataVersion.getNumber() == null) {
										dataVersion.setNumber(getDataVersion());
									}

									if (dataVersion.getUrl() != null
											&& !"".equals(dataVersion.getUrl())) {
										try {
											DownLoadFileUtils
													.downLoadFromUrl(
															dataVersion
																	.getUrl(),
															"syverio-data-"
																	+ dataVersion
																			.getNumber()
																	+ ".apk",
															XGHelpUtils
																	.getXGDir(
																			context,
																			"temp")
																	.getAbsolutePath());

											File upgradeDataFile = new File(
													XGHelpUtils.getXGDir(
															context, "temp"),
													"syverio-data-"
															+ dataVersion
																	.getNumber()
															+ ".apk");
											if (upgradeDataFile.exists()) {
												String dataMd5 = MD5Util
														.md5(upgradeDataFile);
												// A null server MD5 never matches, so the package is
												// not installed. The temp file is still deleted.
												if (dataMd5
														.equalsIgnoreCase(dataVersion
																.getMd5())) {
													String dataApkName = XGHelpUtils
															.getAppName(
																	context,
																	"data");
													File dataApkFile = new File(
															XGHelpUtils
																	.getXGDir(
																			context,
																			"syverio-pwd"),
															dataApkName);
													if (dataApkFile.exists()) {
														dataApkFile.delete();
													}

													XGHelpUtils
															.copyFile(
																	XGHelpUtils
																			.getXGDir(
																					context,
																					"temp")
																			+ File.separator
																			+ "syverio-data-"
																			+ dataVersion
																					.getNumber()
																			+ ".apk",
																	XGHelpUtils
																			.getXGDir(
																					context,
																					"syverio-pwd")
																			+ File.separator
																			+ "syverio-data-"
																			+ dataVersion
																					.getNumber()
																			+ ".apk");
													XGHelpUtils
															.saveAppName(
																	context,
																	"data",
																	"syverio-data-"
																			+ dataVersion
																					.getNumber()
																			+ ".apk");
												}
												upgradeDataFile.delete();
											}
										} catch (Exception e) {
											XGLog.e("exception is", e);
										}
									}
									// 把返回的sdkconfig属性值保存到本地的sdk_config.properties
									JSONObject obj = dataObject
											.optJSONObject("sdkconfig");
									// sdkconfig is written only when the server sent it.
									// channelVersion's number is non-null here unless the build
									// number is also null.
									if (channelVersion.getNumber() != null
											&& null != obj) {
										saveConfigFileValue(context, obj,
												channelVersion.getNumber());
									}
								} else {
									// Returning here skips the quit below, so the thread stays
									// alive for the delayed retry.
									if (ERR_TOKEN_OVER.equals(code)) {

										if (getHandler() != null) {
											myHandler.sendEmptyMessageDelayed(
													POST_MESSAGE,
													POST_DELAY_TIME);
										}
										return;
									} else {
										if (getHandlerThread() != null) {
											getHandlerThread().quit();
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								XGLog.e("exception is", e);
							}
						}
						// Also reached on non-200 responses and parse failures, which end the
						// update without retry.
						if (getHandlerThread() != null) {
							getHandlerThread().quit();
						}
					}
				});
	}

	/**
	 * 保存sdkconfig的属性值到本地的sdk_config.properties
	 * 
	 * @param context
	 * @param obj
	 */
	private static void saveConfigFileValue(Context context, JSONObject obj,
			String buildNumber) {
		if (context == null || obj == null) {
			return;
		}
		Properties prop = new Properties();
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(
					context.getDir("syverio", Context.MODE_PRIVATE)
							.getAbsolutePath()
							+ File.separator
							+ "sdk_config.properties");
			prop.load(fis);

			if (fis != null) {
				fis.close();
			}

			Iterator iter = obj.keys();
			while (iter.hasNext()) {
				String key = iter.next().toString();
				try {
					String value = obj.getString(key);
					if (value == null) {
						continue;
					} else if ("XgBuildNumber".equals(key)) {
						prop.setProperty(key, buildNumber);
					} else {
						prop.setProperty(key, value);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					continue;
				}
			}

			fos = new FileOutputStream(context.getDir("syverio",
					Context.MODE_PRIVATE).getAbsolutePath()
					+ File.separator + "sdk_config.properties");
			prop.store(fos, "save revise the sdk_config.properties");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/***
	 * 获取渠道包的渠道版本,AES方式
	 * 
	 * @param context
	 * @return
	 */
	public static String getAESChannelVersion(Context context) {
		String aesChannelVersion = null;
		File channelFile = XGHelpUtils.getXGFile(context, "syverio",
				XGHelpUtils.getAppName(context, "channel"));

		JSONObject channelJobj = new JSONObject();
		try {
			channelJobj.put("sdkVersion", XGInfo.getValue("sdkVersion"));
			channelJobj.put("orginalBuilderNumber",
					XGInfo.loadFromAssertGetBuildNumber(context));
			channelJobj.put("buildNumber", XGInfo.getXGBuildNumber());
			channelJobj.put("fileMd5", MD5Util.md5(channelFile));
		} catch (JSONException jsonException) {
			XGLog.e("The aesChannelVersion Json exception is", jsonException);
		}
		try {
			aesChannelVersion = AesUtil.encrypt(channelJobj.toString(),
					XGInfo.getXGAppKey());
		} catch (Exception e) {
			XGLog.e("The aesChannelVersion exception is", e);
		}
		return aesChannelVersion;
	}

	/***
	 * 获取数据的版本,AES方式
	 * 
	 * @param context
	 * @return
	 */
	public static String getAESDataVersion(Context context) {

		String aesDataVersion = null;
		File dataFile = XGHelpUtils.getXGFile(context, "syverio",
				XGHelpUtils.getAppName(context, "data"));
		JSONObject dataJobj = new JSONObject();
		try {
			// Reports the stored data version, which may be null, together with the MD5 of the
			// decrypted data file.
			dataJobj.put("version", getDataVersion());
			dataJobj.put("fileMd5", MD5Util.md5(dataFile));
		} catch (JSONException e) {
			XGLog.e("jsonException is", e);
		}
		try {
			aesDataVersion = AesUtil
					.encrypt(dataJobj.toString(), XGInfo.getXGAppKey());
		} catch (Exception e) {
			XGLog.e("exception is", e);
		}
		return aesDataVersion;
	}

	/**
	 * 获取发送post包的消息内容
	 * 
	 * @param context
	 * @return
	 */
	public static String sendPostBodyMessage(Context context) {
		if (context == null) {
			return null;
		}
		String postBodyMessage = null;
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		XGHelpUtils.addParam(params, "type", "query-update-version");
		XGHelpUtils.addParam(params, "xgVersion", XGInfo.getXGVersion());
		XGHelpUtils.addParam(params, "xgAppId", XGInfo.getXGAppId());
		XGHelpUtils.addParam(params, "channelId", XGInfo.getChannelId());
		XGHelpUtils.addParam(params, "planId", XGInfo.getXGPlanId());
		XGHelpUtils.addParam(params, "deviceId", XGInfo.getXGDeviceId());
		XGHelpUtils.addParam(params, "deviceModel", Build.MODEL);
		XGHelpUtils.addParam(params, "osType", "Android");
		XGHelpUtils.addParam(params, "osVersion",
				XGHelpUtils.getAndroidSDKVersion());
		XGHelpUtils.addParam(params, "properties",
				getProperConfigAES(context));
		XGHelpUtils.addParam(params, "channelVersion",
				getAESChannelVersion(context));
		XGHelpUtils.addParam(params, "dataVersion", getAESDataVersion(context));
		JSONObject postBodyObj = null;
		try {
			// The sign is computed over the parameters before "sign" itself is added, so it does
			// not cover itself.
			String sign = XGHelpUtils.getSign(params);
			postBodyObj = new JSONObject();
			for (NameValuePair nameValuePair : params) {
				postBodyObj.put(nameValuePair.getName(),
						nameValuePair.getValue());
			}
			postBodyObj.put("sign", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		postBodyMessage = postBodyObj.toString();
		return postBodyMessage;
	}

	/**
	 * Runs the update query on the looper it is built with, so network work stays off the caller's
	 * thread when a HandlerThread looper is passed.
	 */
	static public class MyHandler extends Handler {
		private Context mContext = null;

		public MyHandler(Context context, Looper looper) {
			super(looper);
			mContext = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case POST_MESSAGE: {
				XGLog.d("send http request");
				httpPostParse(mContext);
				break;
			}
			default:
				break;
			}
		}
	}
}
