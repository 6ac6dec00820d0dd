/*
 * Callback pair for taps and long presses on a list item, each keyed by its position.
 */
package com.qc.sbfc2.listener;

public interface RecycleViewItemListener {

    void onItemClick(int position);
    boolean onItemLongClick(int position);



}
