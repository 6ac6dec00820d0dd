/*
 * Converts a point between BD-09 and GCJ-02, taking latitude then longitude and returning
 * {latitude, longitude}. The two methods mirror each other: one removes the fixed offsets before
 * the small radius and angle corrections, and the other applies the corrections and then adds the
 * offsets.
 */
package com.qc.sbfc3.utils;

/**
 * 坐标转换：百度 BD-09 与国测局 GCJ-02 互转，返回 {纬度, 经度}
 */
public class GPSUtil {
    /**
     * This scales a coordinate inside the sine and cosine correction terms.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static double[] bd09_To_Gcj02(double lat, double lon) {
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    public static double[] gcj02_To_Bd09(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
