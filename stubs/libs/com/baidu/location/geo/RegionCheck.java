// Stand-in for Baidu location SDK's region test interface (com.baidu.location.geo.RegionCheck).
package com.baidu.location.geo;

public interface RegionCheck {
    boolean contains(double lon, double lat);
}
