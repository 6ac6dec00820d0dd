/*
 * Callback that receives two network flags, availability and Wi-Fi connection, on each change.
 */
package com.qc.sbfc.service.ibinder;

public interface NetworkEventListener {
    //网络变化的事件回调
    void networkChange(boolean isAvailable,boolean isWifiConnected);
}
