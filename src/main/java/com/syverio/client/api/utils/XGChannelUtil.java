/*
 * Reads the packaged XgChannelId and XgPlanId values from XGInfo and splits each one into a login
 * entry and a list of pay entries. Both values take the form login;pay1,pay2, and a value with no
 * second ';' segment serves as both the login entry and the only pay entry. Plan ids are matched
 * to channel ids by their position in the pay lists. Every call reads and splits the configuration
 * again, without caching.
 */
package com.syverio.client.api.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XGChannelUtil {

	private static final String XG_CHANNEL_ID = "XgChannelId";
	private static final String XG_PLAN_ID = "XgPlanId";

	private static final String SDK_CONFIG_XG_CHANNEL_ID_INNER_SEPARATOR = ",";
	private static final String SDK_CONFIG_XG_CHANNEL_ID_SEPARATOR = ";";

	/**
	 * 包体配置渠道列表的原始数据
	 * 
	 * @return
	 */
	public static String getPackageChannelIds() {
		return XGInfo.getValue(XG_CHANNEL_ID);
	}

	/**
	 * 登录渠道号
	 * 
	 * @return
	 */
	public static String getLoginChannelId() {
		String loginChannelId = null;
		String strChannelIds = XGInfo.getValue(XG_CHANNEL_ID);
		if (null == strChannelIds) {
			return null;
		}
		loginChannelId = strChannelIds;
		String[] arrChannelIds = strChannelIds
				.split(SDK_CONFIG_XG_CHANNEL_ID_SEPARATOR);
		// With "A;B,C" the split gives ["A", "B,C"] and "A" is returned. With "A" the whole string
		// is returned.
		if (arrChannelIds != null && arrChannelIds.length >= 2) {
			loginChannelId = arrChannelIds[0];
		}
		return loginChannelId;
	}

	/**
	 * 支付渠道号列表
	 * 
	 * @return
	 */
	public static List<String> getPayChannelIds() {
		String strChannelIds = null;
		List<String> listPayChannelIds = new ArrayList<String>();

		strChannelIds = XGInfo.getValue(XG_CHANNEL_ID);
		if (null == strChannelIds) {
			return listPayChannelIds;
		}
		String[] arrChannelIds = strChannelIds
				.split(SDK_CONFIG_XG_CHANNEL_ID_SEPARATOR);
		// Only the second ';' segment is split on ',', and any third segment is ignored. "A;B,C"
		// gives [B, C], while a plain "A" takes the else branch and gives [A].
		if (arrChannelIds != null && arrChannelIds.length >= 2) {
			String[] arrPayChannelIds = arrChannelIds[1]
					.split(SDK_CONFIG_XG_CHANNEL_ID_INNER_SEPARATOR);
			listPayChannelIds.addAll(Arrays.asList(arrPayChannelIds));
		} else {
			listPayChannelIds.add(strChannelIds);
		}
		return listPayChannelIds;
	}

	/**
	 * 获取所有渠道号列表
	 * 
	 * @return
	 */
	public static List<String> getChannelIds() {
		List<String> channelIds = new ArrayList<String>();
		channelIds.addAll(getPayChannelIds());
		String loginChannelId = getLoginChannelId();
		// The login id is put first only when it is not already a pay id, so "A;B,C" yields [A, B,
		// C] and "A" yields [A] with no duplicate.
		if (!channelIds.contains(loginChannelId)) {
			channelIds.add(0, loginChannelId);
		}

		return channelIds;
	}

	/**
	 * 登录计费点
	 * 
	 * @return
	 */
	public static String getLoginPlanId() {
		String loginPlanId = null;
		// Unlike the channel getters, this method has no null check, so the XgPlanId key must be
		// present.
		String strPlantIds = XGInfo.getValue(XG_PLAN_ID);
		loginPlanId = strPlantIds;
		String[] arrPlanIds = strPlantIds
				.split(SDK_CONFIG_XG_CHANNEL_ID_SEPARATOR);
		if (arrPlanIds != null && arrPlanIds.length >= 2) {
			loginPlanId = arrPlanIds[0];
		}
		return loginPlanId;
	}

	/**
	 * 获取支付计费点列表
	 * 
	 * @return
	 */
	public static List<String> getPayPlanIds() {
		String strPayPlanId = null;
		List<String> listPayPlanIds = new ArrayList<String>();

		strPayPlanId = XGInfo.getValue(XG_PLAN_ID);
		String[] arrPlanIds = strPayPlanId
				.split(SDK_CONFIG_XG_CHANNEL_ID_SEPARATOR);
		if (arrPlanIds != null && arrPlanIds.length >= 2) {
			String[] arrPayPlantIds = arrPlanIds[1]
					.split(SDK_CONFIG_XG_CHANNEL_ID_INNER_SEPARATOR);
			listPayPlanIds.addAll(Arrays.asList(arrPayPlantIds));
		} else {
			listPayPlanIds.add(strPayPlanId);
		}
		return listPayPlanIds;
	}

	/**
	 * 所有计费点
	 * 
	 * @return
	 */
	public static List<String> getPlanIds() {
		List<String> planIds = new ArrayList<String>();
		planIds.addAll(getPayPlanIds());
		String loginPlanId = getLoginPlanId();
		if (!planIds.contains(loginPlanId)) {
			planIds.add(0, loginPlanId);
		}
		return planIds;
	}

	public static String getPayPlanIdByChannelId(String channelId){
		List<String> payPlanIds=getPayPlanIds();
		List<String> payChannelIds=getPayChannelIds();
		// The pay plan list and the pay channel list must line up by index. With channels "A;B,C"
		// and plans "P;Q,R", channel "C" sits at index 1 and "R" is returned. channelId must be a
		// pay channel, because otherwise indexOf returns -1 and get throws
		// IndexOutOfBoundsException.
		return payPlanIds.get(payChannelIds.indexOf(channelId));
	}
	
	public static boolean isLoginChannel(String channelId) {
		// A null channelId gives false even when the login id is also null because XgChannelId is
		// absent.
		return channelId != null && channelId.equals(getLoginChannelId());
	}

	public static boolean isPayChannel(String channelId) {
		return getPayChannelIds().contains(channelId);
	}
}
