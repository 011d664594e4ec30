package com.syverio.client.inner.event.type.player;

import com.syverio.client.api.entity.RoleInfo;

/**
 * 玩家事件的基类, carries the role the event is about; it may be null.
 */
public class XGPlayerEvent {
	/**
	 * Subscribers must check roleInfo() for null before using it.
	 */
	RoleInfo roleInfo;

	public XGPlayerEvent(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}

	public RoleInfo roleInfo() {
		return this.roleInfo;
	}

}
