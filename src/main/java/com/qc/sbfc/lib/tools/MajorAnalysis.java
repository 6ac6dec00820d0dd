/*
 * Loads a comma-separated major table once, at construction, and splits its rows into two
 * catalogues chosen by column 5: rows equal to OSLASH_NAME and rows equal to FACULTY_NAME. Each
 * catalogue keeps a list of distinct subject names and a parallel list of groups, where group i
 * holds the MajorData of every row whose subject equals name i. Callers first read the subject
 * names, then pass a subject index to get major names, and pass both indexes to get a major ID.
 * All getters index by position and throw on out-of-range values.
 */
package com.qc.sbfc.lib.tools;

import com.qc.sbfc.lib.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MajorAnalysis {

    private static final int COLUMN_NUMBER = 6;
    private static final String OSLASH_NAME = "本科";
    private static final String FACULTY_NAME = "专科";
    private static final int MAJOR_ID = 0;
    private static final int MAJOR_NAME = 2;
    private static final int SUBJECT_NAME = 4;
    private static final int OSLASH_FACULTY = 5;

    /**
     * Index i here and index i in oslashMajorDataList describe the same subject; the two lists
     * only grow together.
     */
    private List<String> oslashSubjectName = new ArrayList<>();
    private List<String> facultySubjectName = new ArrayList<>();
    /**
     * Only a working reference to the group created most recently; groups are reached through
     * oslashMajorDataList.
     */
    private List<MajorData> oslashMajorData = new ArrayList<>();
    private List<MajorData> facultyMajorData = new ArrayList<>();
    private List<List<MajorData>> oslashMajorDataList = new ArrayList<>();
    private List<List<MajorData>> facultyMajorDataList = new ArrayList<>();

    public MajorAnalysis(){
        long time = System.currentTimeMillis();
        if(readMajor()) {
            time = System.currentTimeMillis() - time;
            Utils.println("解析专业数据完毕！耗时：" + time + "ms");
        }
    }

    public Boolean readMajor() {
        try{
            // The lists are never cleared, so calling readMajor again after the constructor
            // appends every row a second time.
            FileReader major = new FileReader(Utils.getPath() + "/.myAssets/texpress.txt");
            BufferedReader reader = new BufferedReader(major);
            // Skips the header line.
            reader.readLine();
            String line = null;
            while((line=reader.readLine())!=null){
                String item[] = line.split(",");
                // String.split drops trailing empty fields, so a row whose last columns are empty
                // has fewer than six items and is logged and skipped here.
                if(item.length == COLUMN_NUMBER){
                    try {
                        String oslash_faculty = item[OSLASH_FACULTY];
                        String subjectName = item[SUBJECT_NAME];
                        String majorName = item[MAJOR_NAME];
                        String majorID = item[MAJOR_ID];
                        int num = -1;
                        MajorData data = new MajorData();
                        data.setMajorData(majorName, majorID);
                        // Rows whose type column Utils.isStrEmpty reports as empty are dropped
                        // without a log line.
                        if(!Utils.isStrEmpty(oslash_faculty)) {
                            if(oslash_faculty.equals(OSLASH_NAME)) {
                                // Linear search from the newest subject back. A subject that
                                // Utils.isStrEmpty reports as empty never matches, so each such
                                // row opens a group of its own. For example, rows (A, M1), (B,
                                // M2), (A, M3) give names [A, B] and groups [[M1, M3], [M2]].
                                for(int i = oslashSubjectName.size() - 1; i >= 0; i --)
                                    if(!Utils.isStrEmpty(oslashSubjectName.get(i)) && !Utils.isStrEmpty(subjectName)
                                        && subjectName.equals(oslashSubjectName.get(i))){
                                        num = i;
                                        break;
                                    }
                                if(num == -1) {
                                    oslashMajorData = new ArrayList<>();
                                    oslashMajorData.add(data);
                                    oslashMajorDataList.add(oslashMajorData);
                                    oslashSubjectName.add(subjectName);
                                }
                                else {
                                    oslashMajorDataList.get(num).add(data);
                                }
                            }
                            else if(oslash_faculty.equals(FACULTY_NAME)) {
                                // Same grouping as above, for the FACULTY_NAME catalogue with its
                                // own subject indexes.
                                for(int i = facultySubjectName.size() - 1; i >= 0; i --)
                                    if(!Utils.isStrEmpty(facultySubjectName.get(i)) && !Utils.isStrEmpty(subjectName)
                                            && subjectName.equals(facultySubjectName.get(i))){
                                        num = i;
                                        break;
                                    }
                                if(num == -1) {
                                    facultyMajorData = new ArrayList<>();
                                    facultyMajorData.add(data);
                                    facultyMajorDataList.add(facultyMajorData);
                                    facultySubjectName.add(subjectName);
                                }
                                else {
                                    facultyMajorDataList.get(num).add(data);
                                }
                            }
                            else {
                                Utils.println("有未知数据！数据内容：" + Arrays.toString(item));
                            }
                        }
                    }
                    catch (Exception e) {
                        // The catch is per row, so one bad row is logged and reading continues.
                        Utils.println("处理专业数据异常！数据内容：" + Arrays.toString(item));
                    }
                }
                else {
                    Utils.println("专业数据表有异常数据行，该列数据内容：" + Arrays.toString(item));
                }
            }
            reader.close();
        }
        catch (Exception e){
            Utils.println("读取专业信息异常！");
            // Any read failure, including a missing file, returns false and the constructor prints
            // no timing line; rows read before the failure stay loaded.
            return false;
        }
        return true;
    }

    public String[] getOslashSubjectName() {
        int dataSize = oslashSubjectName.size();
        String[] data = new String[dataSize];
        for(int i = 0; i < dataSize; i ++)
            data[i] = oslashSubjectName.get(i);
        return data;
    }
    public String[] getFacultySubjectName() {
        int dataSize = facultySubjectName.size();
        String[] data = new String[dataSize];
        for(int i = 0; i < dataSize; i ++)
            data[i] = facultySubjectName.get(i);
        return data;
    }
    /**
     * num is an index into getOslashSubjectName's array; names keep file order, so position j here
     * is the majorNum for getOslashMajorID.
     */
    public String[] getOslashMajorName(int num) {
        int dataSize = oslashMajorDataList.get(num).size();
        String[] data = new String[dataSize];
        for(int i = 0; i < dataSize; i ++)
            data[i] = oslashMajorDataList.get(num).get(i).getMajorName();
        return data;
    }
    public String[] getFacultyMajorName(int num) {
        int dataSize = facultyMajorDataList.get(num).size();
        String[] data = new String[dataSize];
        for(int i = 0; i < dataSize; i ++)
            data[i] = facultyMajorDataList.get(num).get(i).getMajorName();
        return data;
    }

    /**
     * Throws IndexOutOfBoundsException when either index is outside the lists built by readMajor.
     */
    public String getOslashMajorID(int subjectNum, int majorNum) {
        return oslashMajorDataList.get(subjectNum).get(majorNum).getMajorID();
    }
    public String getFacultyMajorID(int subjectNum, int majorNum) {
        return facultyMajorDataList.get(subjectNum).get(majorNum).getMajorID();
    }

    private class MajorData {
        private String majorName;
        private String majorID;

        public void setMajorData(String majorName, String majorID){
            this.majorName = majorName;
            this.majorID = majorID;
        }

        public String getMajorName(){
            return majorName;
        }
        public String getMajorID(){
            return majorID;
        }
    }
}
