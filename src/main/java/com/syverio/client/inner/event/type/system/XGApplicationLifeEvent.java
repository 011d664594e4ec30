/*
 * An Application lifecycle event naming one of three stages, with the Context handed up to
 * XGSystemEvent for subscribers to read.
 */
package com.syverio.client.inner.event.type.system;

import android.content.Context;

/**
 * Application 生命周期事件
 */
public class XGApplicationLifeEvent extends XGSystemEvent {
	XGApplicationLifeType type;

	public XGApplicationLifeEvent(XGApplicationLifeType type, Context context) {
		super(context);
		this.type = type;
	}

	public XGApplicationLifeType getType() {
		return this.type;
	}

	public enum XGApplicationLifeType {
		ATTACH_BASE_CONTEXT, ON_CREATE, ON_TERMINATE
	}

}
