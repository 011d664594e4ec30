/*
 * System event that holds a BaseDexClassLoader together with an APK file path and an optimized dex
 * output directory path, plus the Context passed to XGSystemEvent. All three fields are set once
 * in the constructor and are only read back through getters.
 */
package com.syverio.client.inner.event.type.system;

import android.content.Context;

import dalvik.system.BaseDexClassLoader;

public class XGApkLoaderEvent extends XGSystemEvent {
	BaseDexClassLoader dexClassLoader;
	String apkFilePath;
	String optimizedDexOutputDirPath;

	public XGApkLoaderEvent(String apkFilePath,
			String optimizedDexOutputDirPath,
			BaseDexClassLoader dexClassLoader, Context context) {
		super(context);
		this.dexClassLoader = dexClassLoader;
		this.apkFilePath = apkFilePath;
		this.optimizedDexOutputDirPath = optimizedDexOutputDirPath;
	}

	public BaseDexClassLoader getBaseDexClassLoader() {
		return this.dexClassLoader;
	}

	public String getApkFilePath() {
		return this.apkFilePath;
	}

	public String getOptimizedDexOutputDirPath() {
		return this.optimizedDexOutputDirPath;
	}

}
