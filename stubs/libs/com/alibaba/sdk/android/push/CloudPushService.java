// Stand-in for Alibaba Cloud push SDK's service (com.alibaba.sdk.android.push.CloudPushService).
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
