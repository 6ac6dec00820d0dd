package com.qc.sbfc2.widgets.videolist.visibility.items;

import android.view.View;

/**
 * An item whose view can be made active and inactive; deactivate on the same view has to undo
 * whatever setActive did.
 */
public interface ListItem {

    /**
     * Deactivate and reset anything you inflated or did to activate the current item view
     *
     * @param currentView the current item view that's being deactivated
     * @param position    position of the item inside the list
     */
    void deactivate(View currentView, int position);

    /**
     * The item reference should be set to active
     *
     * @param newActiveView new active item view
     * @param position      position of the item inside the list
     */
    void setActive(View newActiveView, int position);
}
