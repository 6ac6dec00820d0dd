// Stand-in for MPAndroidChart 2.x XAxis (com.github.mikephil.charting.components.XAxis): the x labels' look.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
    public enum XAxisPosition { BOTTOM }

    private boolean drawGridLines = true;
    private int spaceBetweenLabels = 4;

    /**
     * This stub ignores the position. MPAndroidChart's XAxis stores it.
     */
    public void setPosition(XAxisPosition position) {
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Labels are skipped so that about this many characters of space stay between them. */
    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }
}
