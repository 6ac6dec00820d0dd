/*
 * Reads the region, school and major picker data and checks each level of lookup: province to
 * cities, city to areas and area id, city to schools and school id, and subject to majors. Lookups
 * go by list index, so the parent's index is first found by name with indexOf.
 */
package com.qc.sbfc.foundation;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.lib.tools.MajorAnalysis;
import com.qc.sbfc.lib.tools.RegionAnalysis;
import com.qc.sbfc.lib.tools.SchoolAnalysis;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PickerDataTest extends AppTest {

    @Test
    public void pickersReadTheShippedFiles() {
        RegionAnalysis region = new RegionAnalysis();
        int guangdong = Arrays.asList(region.getProvinceNameList()).indexOf("广东省");
        assertArrayEquals(new String[]{"广州市", "深圳市"}, region.getCityNameList(guangdong));
        assertArrayEquals(new String[]{"天河区", "白云区"}, region.getAreaNameList(0));
        assertEquals(440106, region.getAreaRegionID(0));

        SchoolAnalysis school = new SchoolAnalysis();
        int guangzhou = Arrays.asList(school.getSchoolCityList()).indexOf("广州市");
        assertArrayEquals(new String[]{"中山大学", "华南理工大学"}, school.getSchoolNameList(guangzhou));
        // Index 1 is the second school of that city, the second name in the array checked just
        // above.
        assertEquals("10561", school.getSchoolID(guangzhou, 1));

        MajorAnalysis major = new MajorAnalysis();
        int engineering = Arrays.asList(major.getOslashSubjectName()).indexOf("工学");
        assertArrayEquals(new String[]{"计算机科学与技术", "软件工程"}, major.getOslashMajorName(engineering));
        // The faculty subject list is only checked for containing one entry, not for its full
        // content or order.
        assertTrue(Arrays.asList(major.getFacultySubjectName()).contains("财经商贸大类"));
    }
}
