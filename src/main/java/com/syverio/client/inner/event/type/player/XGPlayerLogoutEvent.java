/*
 * Player event that keeps an untyped param next to the RoleInfo kept by XGPlayerEvent; param()
 * hands back the stored reference.
 */
package com.syverio.client.inner.event.type.player;

import com.syverio.client.api.entity.RoleInfo;

/**
 * 
 * 登出游戏事件
 */
public class XGPlayerLogoutEvent extends XGPlayerEvent {

	Object param;

	public XGPlayerLogoutEvent(Object param, RoleInfo roleInfo) {
		super(roleInfo);
		this.param = param;
	}

	public Object param() {
		return this.param;
	}

}
