/*
 * A read-only filter option pairing the name CitySPinnerAdapter displays with an integer id, both
 * fixed at construction.
 */
package com.qc.zl.List;

/**
 * 筛选项：城市
 */
public class RegionCityList {
    private String regionName;
    private int regionId;

    public RegionCityList(String regionName, int regionId) {
        this.regionName = regionName;
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getRegionId() {
        return regionId;
    }
}
