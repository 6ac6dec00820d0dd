/*
 * Implements ISpanClick for a clickable user name, holding the name span and user id given at
 * construction.
 */
package com.qc.sbfc2.spannable;

import android.text.SpannableString;

public class NameClickListener implements ISpanClick {

    private SpannableString userName;
    private String userId;

    public NameClickListener(SpannableString name, String userid) {
        this.userName = name;
        this.userId = userid;
    }
    @Override
    public void onClick(int position) {

    }
}
