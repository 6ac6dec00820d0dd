/*
 * Loads a comma-separated region table at construction and sorts its rows by grade into province,
 * city, area and school lists, each row linked to its parent through a superior ID. Province names
 * are read directly, while city names for a chosen province and area names for a chosen city are
 * computed on demand and kept in cityCacheData and areaCacheData. The ID getters index those
 * cached lists, so getCityNameList must run before getAreaNameList and getCityRegionID, and
 * getAreaNameList before getAreaRegionID.
 */
package com.qc.sbfc.lib.tools;

import com.qc.sbfc.lib.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegionAnalysis {

    private static final int COLUMN_NUMBER = 5;
    private static final int REGION_NUM = 0;

    private static final int SUPERIOR_NUM = 1;
    private static final int REGION_NAME = 2;
    private static final int REGION_GRADE = 3;
    /**
     * Rows of COUNTRY_GRADE, or of any grade without a case in readRegion's switch, are parsed and
     * then discarded.
     */
    private static final int COUNTRY_GRADE = 0;
    private static final int PROVINCE_GRADE = 1;
    private static final int CITY_GRADE = 2;
    private static final int AREA_GRADE = 3;
    private static final int SCHOOL_GRADE = 4;
    private static final int OTHER = 4;

    private List<RegionData> provinceData = new ArrayList<>();
    private List<RegionData> cityData = new ArrayList<>();
    private List<RegionData> areaData = new ArrayList<>();
    private List<RegionData> schoolData = new ArrayList<>();

    /**
     * Hold the last result of getCityNameList and getAreaNameList; positions in them are the
     * cityNum and areaNum the other methods take.
     */
    private List<RegionData> cityCacheData = new ArrayList<>();
    private List<RegionData> areaCacheData = new ArrayList<>();

    public RegionAnalysis(){
        long time = System.currentTimeMillis();
        if(readRegion()) {
            time = System.currentTimeMillis() - time;
            Utils.println("解析地址数据完毕！耗时：" + time + "ms");
        }
    }

    public Boolean readRegion() {
        try{
            // Unlike the other tables, no header line is skipped, so the first line is parsed as
            // data and is logged as a bad row if it is not numeric.
            FileReader region = new FileReader(Utils.getPath() + "/.myAssets/region.txt");
            BufferedReader reader = new BufferedReader(region);
            String line = null;
            while((line=reader.readLine())!=null){
                String item[] = line.split(",");
                if(item.length == COLUMN_NUMBER){
                    try {
                        // Integer.parseInt throws NumberFormatException on a non-numeric grade or
                        // ID field, caught below so only that row is lost. Column 4 is never read.
                        int regionGrade = Integer.parseInt(item[REGION_GRADE]);
                        RegionData data = new RegionData();
                        int regionNum = Integer.parseInt(item[REGION_NUM]);
                        int superiorNum = Integer.parseInt(item[SUPERIOR_NUM]);
                        String regionName = item[REGION_NAME];
                        data.setRegionData(regionNum, superiorNum, regionName);
                        switch (regionGrade){
                            case PROVINCE_GRADE: provinceData.add(data); break;
                            case CITY_GRADE: cityData.add(data); break;
                            case AREA_GRADE: areaData.add(data); break;
                            case SCHOOL_GRADE: schoolData.add(data); break;
                        }
                    }
                    catch (Exception e) {
                        Utils.println("处理地址数据异常！数据内容：" + Arrays.toString(item));
                    }
                }
                else {
                    Utils.println("地址数据表有异常数据行，该列数据内容：" + Arrays.toString(item));
                }
            }
            reader.close();
        }
        catch (Exception e){
            Utils.println("读取地址信息异常！");
            return false;
        }
        return true;
    }

    /**
     * Returns null when num is outside superiorData. Otherwise it returns new copies of the
     * lowerData entries whose superior ID equals the chosen entry's region ID, in their original
     * order. For example, a province with ID 44 selects every city whose superior ID is 44.
     */
    public List<RegionData> getLowerData(List<RegionData> superiorData, List<RegionData> lowerData, int num){
        List<RegionData> list;
        if(num >= superiorData.size() || num < 0)
            list = null;
        else {
            int regionNum = superiorData.get(num).getRegionID();
            int dataSize = lowerData.size();
            list = new ArrayList<>();
            for(int i = 0; i < dataSize; i ++)
                if (lowerData.get(i).getSuperiorID() == regionNum) {
                    RegionData data = new RegionData();
                    data.setRegionData(lowerData.get(i).getRegionID(),
                            lowerData.get(i).getSuperiorID(),
                            lowerData.get(i).getRegionName());
                    list.add(data);
                }
        }
        return list;
    }

    public String[] getRegionNameList(List<RegionData> regionData){
        int dataSize = regionData.size();
        String[] data = new String[dataSize];
        for(int i = 0; i < dataSize; i ++)
            data[i] = regionData.get(i).getRegionName();
        return data;
    }

    public int[] getRegionIdList(List<RegionData> regionData){
        int dataSize = regionData.size();
        int[] data = new int[dataSize];
        for(int i = 0; i < dataSize; i ++)
            data[i] = regionData.get(i).getRegionID();
        return data;
    }

    public String[] getProvinceNameList(){
        return getRegionNameList(provinceData);
    }

    public String[] getCityNameList(int provinceNum){
        cityCacheData.clear();
        // provinceNum must be a valid index; otherwise getLowerData returns null,
        // getRegionNameList throws NullPointerException, and cityCacheData stays null.
        cityCacheData = getLowerData(provinceData, cityData, provinceNum);
        return getRegionNameList(cityCacheData);
    }

    public String[] getAreaNameList(int cityNum){
        areaCacheData.clear();
        areaCacheData = getLowerData(cityCacheData, areaData, cityNum);
        // When a city has no areas, the city entry itself becomes the only area, so the list holds
        // its name and getAreaRegionID(0) returns its ID.
        if(areaCacheData.size() == 0)
            areaCacheData.add(cityCacheData.get(cityNum));
        return getRegionNameList(areaCacheData);
    }

    /**
     * Indexes are positions in getProvinceNameList's array; out-of-range values throw.
     */
    public int getProvinceRegionID(int provinceNum){
        return provinceData.get(provinceNum).getRegionID();
    }

    public int getCityRegionID(int cityNum){
        return cityCacheData.get(cityNum).getRegionID();
    }

    public int getAreaRegionID(int areaNum){
        return areaCacheData.get(areaNum).getRegionID();
    }


    private class RegionData {
        private int regionID;
        private int superiorID;
        private String regionName;

        public RegionData(){
            this.regionID = 0;
            this.superiorID = 0;
            this.regionName = "";
        }

        public void setRegionData(int regionID, int superiorID, String regionName){
            this.regionID = regionID;
            this.superiorID = superiorID;
            this.regionName = regionName;
        }

        public int getRegionID(){
            return regionID;
        }

        public int getSuperiorID(){
            return superiorID;
        }

        public String getRegionName(){
            return regionName;
        }
    }
}
