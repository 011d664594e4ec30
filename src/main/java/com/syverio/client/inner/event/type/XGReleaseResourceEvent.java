/*
 * An event that carries only a custom parameter string, set once in the constructor.
 */
package com.syverio.client.inner.event.type;

/**
 * 释放资源事件
 */
public class XGReleaseResourceEvent {
	String customParams;

	public XGReleaseResourceEvent(String customParams) {
		this.customParams = customParams;
	}

	public String customParams() {
		return this.customParams;
	}

}
