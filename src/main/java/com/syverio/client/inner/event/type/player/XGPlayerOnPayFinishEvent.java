/*
 * Player event that stores a PayInfo alongside the RoleInfo passed to XGPlayerEvent; payInfo()
 * returns the stored object, which the constructor sets once.
 */
package com.syverio.client.inner.event.type.player;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;

/**
 * 
 * 支付结束事件
 */
public class XGPlayerOnPayFinishEvent extends XGPlayerEvent {
	PayInfo payInfo;

	public XGPlayerOnPayFinishEvent(PayInfo payInfo, RoleInfo roleInfo) {
		super(roleInfo);
		this.payInfo = payInfo;
	}

	public PayInfo payInfo() {
		return payInfo;
	}

}
