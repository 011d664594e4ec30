/*
 * Each of the three mobile binding lookups reports back through its own method, with the code and
 * message wrapped in a ResponseInfo.
 */
package com.syverio.client.api.callback;

import com.syverio.client.api.utils.ResponseInfo;

/**
 * Results of the mobile binding queries.
 */
public interface QueryMobileInfoCallBack {

    void onGetBindInfoByUid(ResponseInfo responseInfo);

    void onGetBindInfo(ResponseInfo responseInfo);

    void onGetBindInfoByMobile(ResponseInfo responseInfo);
}
