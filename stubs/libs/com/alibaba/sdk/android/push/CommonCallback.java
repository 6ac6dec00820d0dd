// Stand-in for Alibaba Cloud push SDK's result callback (com.alibaba.sdk.android.push.CommonCallback, 2.x no-arg onSuccess).
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess();

    void onFailed(String errorCode, String errorMessage);
}
