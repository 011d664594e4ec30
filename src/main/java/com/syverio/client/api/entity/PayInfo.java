/*
 * Holds an order the game wants paid. The class has no setters, so its values come in only through
 * parseJson, and a plain new instance has every field null. Every value is kept as text, prices
 * and quantity included, so nothing here parses or checks a number. Only the game's trade number
 * has a getter, and toString prints all fifteen fields for logs.
 */
package com.syverio.client.api.entity;

import com.syverio.client.api.utils.JSONUtils;

import org.json.JSONObject;

/**
 * An order the game asks the SDK to pay, with the game's trade number. Every field may be null.
 */
public class PayInfo {

    private String uid;

    private String roleId;

    private String roleName;

    private String serverId;

    private String zoneId;

    private String productId;

    private String productName;

    private String productDesc;

    /**
     * Quantity and prices stay strings: a JSON number such as 6 is stored as "6" through
     * optString, and nothing checks that totalPrice equals quantity times unit price.
     */
    private String productQuantity;

    private String productUnitPrice;

    private String totalPrice;

    private String currencyName;

    /**
     * The game's own order number, which PayResult carries back so that a result can be matched to
     * its order.
     */
    private String gameTradeNo;

    private String gameCallbackUrl;

    private String ext;

    /**
     * Builds an instance from a JSON object, each field read by its exact key; a missing key
     * leaves the field null.
     */
    public static PayInfo parseJson(JSONObject jsonObj) {
        // A null jsonObj is accepted: JSONUtils.getString returns null for it, so the result is an
        // instance with every field null rather than an exception. A key that holds JSON null is
        // treated the same as a missing key.
        PayInfo payInfo = new PayInfo();
        payInfo.uid = JSONUtils.getString(jsonObj, "uid");
        payInfo.roleId = JSONUtils.getString(jsonObj, "roleId");
        payInfo.roleName = JSONUtils.getString(jsonObj, "roleName");
        payInfo.serverId = JSONUtils.getString(jsonObj, "serverId");
        payInfo.zoneId = JSONUtils.getString(jsonObj, "zoneId");
        payInfo.productId = JSONUtils.getString(jsonObj, "productId");
        payInfo.productName = JSONUtils.getString(jsonObj, "productName");
        payInfo.productDesc = JSONUtils.getString(jsonObj, "productDesc");
        payInfo.productQuantity = JSONUtils.getString(jsonObj, "productQuantity");
        payInfo.productUnitPrice = JSONUtils.getString(jsonObj, "productUnitPrice");
        payInfo.totalPrice = JSONUtils.getString(jsonObj, "totalPrice");
        payInfo.currencyName = JSONUtils.getString(jsonObj, "currencyName");
        payInfo.gameTradeNo = JSONUtils.getString(jsonObj, "gameTradeNo");
        payInfo.gameCallbackUrl = JSONUtils.getString(jsonObj, "gameCallbackUrl");
        payInfo.ext = JSONUtils.getString(jsonObj, "ext");
        return payInfo;
    }

    public String getGameTradeNo() {
        return gameTradeNo;
    }


    @Override
    public String toString() {
        // A null field prints as the text null, because string concatenation turns null into
        // "null".
        return "PayInfo{"
                + "uid=" + uid
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", serverId=" + serverId
                + ", zoneId=" + zoneId
                + ", productId=" + productId
                + ", productName=" + productName
                + ", productDesc=" + productDesc
                + ", productQuantity=" + productQuantity
                + ", productUnitPrice=" + productUnitPrice
                + ", totalPrice=" + totalPrice
                + ", currencyName=" + currencyName
                + ", gameTradeNo=" + gameTradeNo
                + ", gameCallbackUrl=" + gameCallbackUrl
                + ", ext=" + ext
                + "}";
    }
}
