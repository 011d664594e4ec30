/*
 * Player event that stores an untyped param beside the RoleInfo held by XGPlayerEvent; param()
 * returns that same reference.
 */
package com.syverio.client.inner.event.type.player;

import com.syverio.client.api.entity.RoleInfo;

/**
 * 
 * 登进事件
 */
public class XGPlayerLoginEvent extends XGPlayerEvent {
	Object param;

	public XGPlayerLoginEvent(Object param, RoleInfo roleInfo) {
		super(roleInfo);
		this.param = param;
	}

	public Object param() {
		return this.param;
	}

}
