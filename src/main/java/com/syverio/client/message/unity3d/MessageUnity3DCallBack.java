package com.syverio.client.message.unity3d;

import com.syverio.client.api.unity3d.IUnity3DAdapter;
import com.syverio.client.api.utils.XGLog;

/**
 * Relays each custom message JSON to Unity through the adapter, under the function name
 * onReceiveCustomMessage. The adapter is fixed at construction, and when it is null, messages are
 * dropped with an error log.
 */
public class MessageUnity3DCallBack implements IMessageReceiveListener {

    private IUnity3DAdapter adapter;

    public MessageUnity3DCallBack(IUnity3DAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceiveCustomMessage(String msgJson) {
        sendUnityMessage("onReceiveCustomMessage", msgJson);
    }

    private void sendUnityMessage(String functionName, String params) {
        if (adapter != null) {
            XGLog.i("begin to send message to unity, function name is " + functionName + ",params is " + params);
            adapter.sendMessage(functionName, params);
        } else {
            XGLog.e("unity adapter is null, please check if com.syverio.client.api.unity3d.SYVERIOUnity3DAdapter exist in your classpath");
        }
    }
}
