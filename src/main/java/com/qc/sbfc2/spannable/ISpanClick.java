/*
 * Callback contract for a clickable text span, reporting the clicked position.
 */
package com.qc.sbfc2.spannable;

public interface ISpanClick {
    void onClick(int position);
}
