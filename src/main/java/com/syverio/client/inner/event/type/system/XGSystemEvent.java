package com.syverio.client.inner.event.type.system;

import android.content.Context;

/**
 * 系统事件的基类, carries the context it happened in.
 */
public class XGSystemEvent {
	/**
	 * Either an Activity or an application Context, depending on the subclass that sets it.
	 */
	Context context;

	public XGSystemEvent(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return this.context;
	}

}
