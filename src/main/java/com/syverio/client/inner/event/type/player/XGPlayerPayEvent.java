/*
 * Player event that holds a PayInfo in addition to the RoleInfo passed up to XGPlayerEvent;
 * payInfo() returns the stored reference.
 */
package com.syverio.client.inner.event.type.player;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;

/**
 * 
 * 支付事件
 */
public class XGPlayerPayEvent extends XGPlayerEvent {
	PayInfo payInfo;

	public XGPlayerPayEvent(PayInfo payInfo, RoleInfo roleInfo) {
		super(roleInfo);
		this.payInfo = payInfo;
	}

	public PayInfo payInfo() {
		return this.payInfo;
	}
}
