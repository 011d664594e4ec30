/*
 * Player event that keeps an untyped param together with the RoleInfo forwarded to XGPlayerEvent;
 * param() returns it as stored.
 */
package com.syverio.client.inner.event.type.player;

import com.syverio.client.api.entity.RoleInfo;

/**
 * 
 * 账号切换事件
 */
public class XGPlayerSwitchAccountEvent extends XGPlayerEvent {
	Object param;

	public XGPlayerSwitchAccountEvent(Object param, RoleInfo roleInfo) {
		super(roleInfo);
		this.param = param;
	}

	public Object param() {
		return this.param;
	}
}
