/*
 * Event type that only forwards its RoleInfo to XGPlayerEvent and adds nothing else.
 */
package com.syverio.client.inner.event.type.player;

import com.syverio.client.api.entity.RoleInfo;

public class XGPlayerLevelUpEvent extends XGPlayerEvent {

	public XGPlayerLevelUpEvent(RoleInfo roleInfo) {
		super(roleInfo);
	}

}
