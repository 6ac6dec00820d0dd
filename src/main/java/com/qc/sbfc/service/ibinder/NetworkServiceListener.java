/*
 * Joins the network callback with Android's ServiceConnection and adds methods to bind and unbind
 * the service.
 */
package com.qc.sbfc.service.ibinder;

import android.content.ServiceConnection;

public interface NetworkServiceListener extends NetworkEventListener,ServiceConnection{

    void bindService();

    void unbindService();
}
