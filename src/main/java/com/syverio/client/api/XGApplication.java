/*
 * Application subclass that hands attach, create and terminate events to the SYVERIO singleton.
 */
package com.syverio.client.api;

import android.app.Application;
import android.content.Context;

/**
 * Forwards application lifecycle callbacks to SYVERIO after the framework's own handling.
 */
public class XGApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		SYVERIO.getInstance().onApplicationCreate(getApplicationContext());

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// Runs before onCreate, so SYVERIO receives this base context ahead of the application
		// context.
		SYVERIO.getInstance().onApplicationAttachBaseContext(base);

	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		SYVERIO.getInstance().onApplicationTerminate(getApplicationContext());

	}

}
