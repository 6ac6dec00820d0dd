/*
 * Single-method callback through which a model hands a loaded result back as an untyped Object.
 */
package com.qc.sbfc2.mvp.modle;

public interface IDataRequestListener {

    void loadSuccess(Object obj);
}
