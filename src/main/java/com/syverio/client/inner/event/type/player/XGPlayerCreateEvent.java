/*
 * Event type that adds no state and only hands the given RoleInfo to XGPlayerEvent.
 */
package com.syverio.client.inner.event.type.player;

import com.syverio.client.api.entity.RoleInfo;

/**
 * 玩家创建角色事件
 */
public class XGPlayerCreateEvent extends XGPlayerEvent {

	public XGPlayerCreateEvent(RoleInfo roleInfo) {
		super(roleInfo);
	}

}
