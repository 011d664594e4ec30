/*
 * Player event that pairs a PayInfo with the RoleInfo given to XGPlayerEvent; the PayInfo field is
 * private and is set only by the constructor.
 */
package com.syverio.client.inner.event.type.player;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;

/**
 * 
 * 支付成功事件
 */
public class XGPlayerOnPaySuccessEvent extends XGPlayerEvent {
	private PayInfo payInfo;

	public XGPlayerOnPaySuccessEvent(PayInfo payInfo, RoleInfo roleInfo) {
		super(roleInfo);
		this.payInfo = payInfo;
	}

	public PayInfo payInfo() {
		return this.payInfo;
	}
}
