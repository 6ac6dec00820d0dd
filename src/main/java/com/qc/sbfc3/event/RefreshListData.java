package com.qc.sbfc3.event;

/**
 * 刷新列表数据
 */
public class RefreshListData {

}
