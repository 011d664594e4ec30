package com.syverio.client.webapi;

import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.utils.ResponseInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the operator's gift code web API. A code can be exchanged once per role.
 */
public class XGGiftService {

    private static final Set<String> EXCHANGED = new HashSet<String>();

    public ResponseInfo exchangeGiftCode(String uid, String roleId, String zoneId, String serverId, String giftCode,
                                         ActivityCallBack callback) {
        ResponseInfo info = EXCHANGED.add(serverId + "/" + roleId + "/" + giftCode)
                ? new ResponseInfo(200, giftCode + " exchanged for " + roleId + " on " + zoneId + "/" + serverId)
                : new ResponseInfo(409, giftCode + " already exchanged");
        callback.onExchangeGiftCodeFinish(info);
        return info;
    }
}
