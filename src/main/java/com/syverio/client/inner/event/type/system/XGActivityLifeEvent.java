/*
 * An Activity lifecycle event: the Activity goes up to XGSystemEvent as its context, and the type
 * says which callback it stands for.
 */
package com.syverio.client.inner.event.type.system;

import android.app.Activity;

/**
 * Activity 生命周期事件
 */
public class XGActivityLifeEvent extends XGSystemEvent {
	XGActivityLifeType type;

	public XGActivityLifeEvent(XGActivityLifeType type, Activity activity) {
		super(activity);
		this.type = type;
	}

	public XGActivityLifeType getType() {
		return this.type;
	}

	public enum XGActivityLifeType {
		ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_RESTART, ON_DESTORY, ON_NEW_INTENT,
		ON_ACTIVITY_RESULT, ON_REQUEST_PERMISSIONS_RESULT, ON_CONFIG_CHANGED
	}

}
