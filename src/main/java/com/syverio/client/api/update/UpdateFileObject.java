/*
 * Holds the md5, url and number of one update file and builds such objects from a JSON object
 * whose field names the caller supplies.
 */
package com.syverio.client.api.update;

import com.syverio.client.api.utils.XGLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFileObject {
	private String md5;
	private String url;
	private String number;

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * Does not read or change this instance; it fills and returns a new object, so any instance
	 * can act as the parser.
	 */
	public UpdateFileObject parseJsonObject(JSONObject obj, String keyVersion,
			String keyMd5, String keyUrl, String keyNumber) {
		UpdateFileObject fileObj = new UpdateFileObject();
		JSONObject jsonVersionObject = null;
		try {
			// Null when the key is missing or not an object, which returns an object with all
			// three fields null.
			jsonVersionObject = obj.optJSONObject(keyVersion);
			XGLog.d("333 The jsonVersionObject is-->" + jsonVersionObject);
			if (jsonVersionObject != null) {
				// getString throws when a key is missing, and the catch keeps fields already read.
				// With md5 and url present but no number key, the result has number null.
				String md5 = jsonVersionObject.getString(keyMd5);
				XGLog.d("444 The md5 is-->"
						+ md5);
				if (md5 != null) {
					fileObj.setMd5(md5);
				}
				String url = jsonVersionObject.getString(keyUrl);
				XGLog.d("555 The url is-->" + url);
				if (url != null) {
					fileObj.setUrl(url);
				}
				String number = jsonVersionObject.getString(keyNumber);
				XGLog.d("666 The number is-->"
						+ number);
				if (number != null) {
					fileObj.setNumber(number);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileObj;
	}
}
