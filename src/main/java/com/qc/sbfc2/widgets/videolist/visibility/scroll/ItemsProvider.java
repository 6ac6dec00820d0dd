package com.qc.sbfc2.widgets.videolist.visibility.scroll;

import com.qc.sbfc2.widgets.videolist.visibility.items.ListItem;

/**
 * Provides the items calculator with {@link ListItem} instances.
 */
public interface ItemsProvider {

    int listItemSize();

    /**
     * Valid positions run from 0 to listItemSize() - 1.
     */
    ListItem getListItem(int position);
}
