/*
 * Tests whether a longitude/latitude pair lies inside a fixed polygon. The singleton builds its
 * list of edges once, from consecutive POLYGON vertices scaled by 100000. contains then walks
 * every edge with a winding-number count, and sign treats values within 1e-8 of zero as zero.
 * Points on an edge count as inside.
 */
package com.baidu.location.geo;

import java.util.LinkedList;

public class ChinaBoundary implements RegionCheck {
    private static ChinaBoundary instance = null;

    /**
     * Longitude, latitude pairs. The last pair repeats the first, which is why the constructor's
     * length - 1 edges close the ring.
     */
    private static final double[][] POLYGON = new double[][]{{120.0618433387417, 52.99310228080341}, {114.4030602114635, 47.79652316426919}, {119.3643163114595, 47.0727538006688}, {111.7970645774334, 45.24511711870672}, {104.9683464256928, 41.86250415619769}, {97.59908065334047, 43.22977087596662}, {90.17261155579693, 47.84045461669}, {87.0887631003547, 49.35214107249469}, {83.03712288618132, 47.19159646925913}, {72.99264485060895, 39.20573694893438}, {78.45303593116243, 31.72421462055291}, {85.9177987174293, 27.93063907621388}, {92.09912961486889, 27.71669293109786}, {95.27333193620382, 28.98784762533811}, {98.44114544032976, 27.28076394915907}, {97.50681546607404, 24.71427385929992}, {97.52260341956044, 23.71326829445317}, {100.0708944887605, 21.1767365339876}, {101.9206763604854, 21.13303015980818}, {105.2746400703396, 23.11902125989214}, {107.2643282303716, 21.45413888071461}, {108.3761342632019, 17.31459516935326}, {113.0483020881062, 16.81442875978696}, {122.2284167146931, 21.66374045582697}, {123.9556508773411, 35.66412873804383}, {124.2746994608336, 39.77355430531934}, {130.842836734007, 42.33514430285174}, {132.9368688827846, 44.59499883995769}, {135.3461562047301, 48.60080399436555}, {131.7265723825281, 48.00330291274656}, {124.4850194031389, 54.244770450984}, {120.0618433387417, 52.99310228080341}};
    private LinkedList segments = null;

    private ChinaBoundary() {
        int length = POLYGON.length;
        this.segments = new LinkedList();

        for(int i = 0; i < length - 1; ++i) {
            // Coordinates are multiplied by 100000 here and in contains, so the 1e-8 tolerance
            // applies to the scaled values.
            this.segments.add(new ChinaBoundary.Segment(new ChinaBoundary.Point(POLYGON[i][0] * 100000.0D, POLYGON[i][1] * 100000.0D), new ChinaBoundary.Point(POLYGON[i + 1][0] * 100000.0D, POLYGON[i + 1][1] * 100000.0D)));
        }

    }

    public static ChinaBoundary getInstance() {
        if(instance == null) {
            instance = new ChinaBoundary();
        }

        return instance;
    }

    // winding-number test of the point against the boundary polygon
    public boolean contains(double lon, double lat) {
        try {
            ChinaBoundary.Point p = new Point(lon * 100000.0D, lat * 100000.0D);
            int count = 0;

            for (ChinaBoundary.Segment segment : (LinkedList<ChinaBoundary.Segment>) this.segments) {
                if(segment.onSegment(p)) {
                    return true;
                }

                int dcross = this.sign(segment.cross(p));
                int d1 = this.sign(segment.start.y - p.y);
                int d2 = this.sign(segment.end.y - p.y);
                // An upward edge with the point strictly to its left adds one, and a downward edge
                // with the point to its right subtracts one. For the edge (0,0)-(0,10) and the
                // point (-5,5), cross = 0*5 - 10*(-5) = 50 > 0, d1 = -1 and d2 = 1, so count rises
                // by one.
                if(dcross > 0 && d1 <= 0 && d2 > 0) {
                    ++count;
                }

                if(dcross < 0 && d2 <= 0 && d1 > 0) {
                    --count;
                }
            }

            return count != 0;
        } catch (Exception e) {
            return true;
        }
    }

    int sign(double value) {
        return value < -1.0E-8D?-1:(value > 1.0E-8D?1:0);
    }

    class Segment {
        ChinaBoundary.Point start;
        ChinaBoundary.Point end;

        Segment(ChinaBoundary.Point s, ChinaBoundary.Point e) {
            this.start = s;
            this.end = e;
        }

        /**
         * True when the point is collinear with the edge within tolerance and lies in the edge's
         * bounding box widened by 1e-8 on each side.
         */
        boolean onSegment(ChinaBoundary.Point pt) {
            return sign(this.cross(pt)) == 0 && pt.x < Math.max(this.start.x, this.end.x) + 1.0E-8D && pt.x > Math.min(this.start.x, this.end.x) - 1.0E-8D && pt.y < Math.max(this.start.y, this.end.y) + 1.0E-8D && pt.y > Math.min(this.start.y, this.end.y) - 1.0E-8D;
        }

        /**
         * The z component of (end - start) x (pt - start). It is positive when pt lies left of the
         * edge going from start to end, negative when right, and zero when collinear.
         */
        double cross(ChinaBoundary.Point pt) {
            ChinaBoundary.Point v1 = new Point(this.end.x - this.start.x, this.end.y - this.start.y);
            ChinaBoundary.Point v2 = new Point(pt.x - this.start.x, pt.y - this.start.y);
            return v1.x * v2.y - v1.y * v2.x;
        }
    }

    class Point {
        double x;
        double y;

        Point(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }
}
