package com.syverio.client.api.callback;

import com.syverio.client.api.utils.ResponseInfo;

/**
 * Results of the gift code and mobile binding web services.
 */
public interface ActivityCallBack {

    /**
     * One method per service, each with that call's code and message.
     */
    void onExchangeGiftCodeFinish(ResponseInfo responseInfo);

    void onSendCaptchaFinish(ResponseInfo responseInfo);

    void onBindMobileFinish(ResponseInfo responseInfo);
}
