// Stand-in for Alibaba Cloud SDK's service registry (com.alibaba.sdk.android.AlibabaSDK).
// The push service has no server here: binding and unbinding an account succeed at once.
package com.alibaba.sdk.android;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class AlibabaSDK {
    private static final CloudPushService PUSH = new CloudPushService() {
        @Override
        public void bindAccount(String account, CommonCallback callback) {
            callback.onSuccess();
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onSuccess();
        }
    };

    public static <T> T getService(Class<T> type) {
        return type == CloudPushService.class ? type.cast(PUSH) : null;
    }
}
