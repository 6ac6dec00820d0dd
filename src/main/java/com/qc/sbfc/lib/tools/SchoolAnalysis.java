/*
 * Loads a comma-separated school table at construction and groups the schools by the city in
 * column 4, keeping distinct cities in first-seen order. schoolCityList and schoolDataList are
 * parallel: entry i of the first names the city whose schools are in entry i of the second.
 * Callers pick a city index from getSchoolCityList, then get that city's school names and, by
 * school position, a school ID.
 */
package com.qc.sbfc.lib.tools;

import com.qc.sbfc.lib.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SchoolAnalysis {

    private static final int COLUMN_NUMBER = 9;
    private static final int SCHOOL_ID = 0;
    private static final int SCHOOL_NAME = 1;
    private static final int SCHOOL_CITY = 4;

    private List<String> schoolCityList = new ArrayList<>();
    /**
     * Only a working reference to the group created last; groups are reached through
     * schoolDataList.
     */
    private List<SchoolData> schoolData = new ArrayList<>();
    private List<List<SchoolData>> schoolDataList = new ArrayList<>();

    public SchoolAnalysis() {
        long time = System.currentTimeMillis();
        if(readSchool()) {
            time = System.currentTimeMillis() - time;
            Utils.println("解析学校数据完毕！耗时：" + time + "ms");
        }
    }

    public Boolean readSchool() {
        try{
            FileReader school = new FileReader(Utils.getPath() + "/.myAssets/tschools.txt");
            BufferedReader reader = new BufferedReader(school);
            // Skips the header line.
            reader.readLine();
            String line = null;
            while((line=reader.readLine())!=null){
                String item[] = line.split(",");
                // String.split drops trailing empty fields, so a row with empty last columns has
                // fewer than nine items and is logged as bad.
                if(item.length == COLUMN_NUMBER){
                    try {
                        String schoolID = item[SCHOOL_ID];
                        String schoolName = item[SCHOOL_NAME];
                        String schoolCity = item[SCHOOL_CITY];
                        SchoolData data = new SchoolData();
                        data.setSchoolData(schoolID,  schoolName);
                        int num = -1;
                        // Searches the known cities from newest to oldest. A city that
                        // Utils.isStrEmpty reports as empty never matches, so every such row
                        // starts a new group. Schools s1, s2, s3 in cities X, Y, X give cities [X,
                        // Y] and groups [[s1, s3], [s2]].
                        for(int i = schoolCityList.size() - 1; i >= 0; i --)
                            if(!Utils.isStrEmpty(schoolCityList.get(i)) && !Utils.isStrEmpty(schoolCity)
                                    && schoolCity.equals(schoolCityList.get(i))){
                                num = i;
                                break;
                            }
                        if(num == -1) {
                            schoolData = new ArrayList<>();
                            schoolData.add(data);
                            schoolDataList.add(schoolData);
                            schoolCityList.add(schoolCity);
                        }
                        else {
                            schoolDataList.get(num).add(data);
                        }
                    }
                    catch (Exception e) {
                        Utils.println("处理学校数据异常！数据内容：" + Arrays.toString(item));
                    }
                }
                else {
                    Utils.println("学校数据表有异常数据行，该列数据内容：" + Arrays.toString(item));
                }
            }
            reader.close();
        }
        catch (Exception e){
            Utils.println("读取学校信息异常！");
            return false;
        }
        return true;
    }

    /**
     * Returns null rather than throwing when num is out of range; names keep file order, so
     * position j is the schoolNum for getSchoolID.
     */
    public String[] getSchoolNameList(int num){
        String[] data;
        if(num < 0 || num >= schoolDataList.size())
            data = null;
        else {
            int dataSize = schoolDataList.get(num).size();
            data = new String[dataSize];
            for(int i = 0; i < dataSize; i ++)
                data[i] = schoolDataList.get(num).get(i).getSchoolName();
        }
        return data;
    }

    /**
     * Unlike getSchoolNameList, this throws IndexOutOfBoundsException on out-of-range indexes.
     */
    public String getSchoolID(int cityNum, int schoolNum){
        return schoolDataList.get(cityNum).get(schoolNum).getSchoolID();
    }

    public String[] getSchoolCityList(){
        int dataSize = schoolCityList.size();
        String[] data = new String[dataSize];
        for(int i = 0; i < dataSize; i ++)
            data[i] = schoolCityList.get(i);
        return data;
    }


    private class SchoolData {
        private String schoolID;
        private String schoolName;

        public SchoolData(){
            this.schoolID = "";
            this.schoolName = "";
        }

        public void setSchoolData(String schoolID, String schoolName){
            this.schoolID = schoolID;
            this.schoolName = schoolName;
        }

        public String getSchoolID(){
            return schoolID;
        }

        public String getSchoolName(){
            return schoolName;
        }
    }
}
