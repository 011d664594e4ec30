/*
 * Player event with no fields of its own; the constructor only passes RoleInfo to XGPlayerEvent.
 */
package com.syverio.client.inner.event.type.player;

import com.syverio.client.api.entity.RoleInfo;

/**
 * 
 * 玩家进入游戏事件
 */
public class XGPlayerEnterGameEvent extends XGPlayerEvent {

	public XGPlayerEnterGameEvent(RoleInfo roleInfo) {
		super(roleInfo);
	}

}
