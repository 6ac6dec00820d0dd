/*
 * Callback contract that receives a login state and returns a boolean answer.
 */
package com.qc.sbfc.service.ibinder;

public interface IsLoginEventListener {
    //是否登录的事件回调
    boolean isLogin(boolean isLogin);
}
