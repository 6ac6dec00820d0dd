/*
 * Strategy that turns a PolygonShapeSpec into the Path outlining that polygon.
 */
package com.qc.sbfc.view.polygonImageView;

import android.graphics.Path;

public interface PolygonShape {
    public Path getPolygonPath(PolygonShapeSpec polygon);
}
