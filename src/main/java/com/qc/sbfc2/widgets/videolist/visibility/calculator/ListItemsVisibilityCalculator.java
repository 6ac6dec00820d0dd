package com.qc.sbfc2.widgets.videolist.visibility.calculator;

/**
 * Calculates which of the list items are (partly) visible on the screen.
 */
public interface ListItemsVisibilityCalculator {

    /**
     * Called on every scroll event.
     *
     * @param scrollDirection the scrolling direction
     */
    void onScrolled(int scrollDirection);

    /**
     * Called when the scrolling stopped on a new state
     */
    void onScrollStateIdle();
}
