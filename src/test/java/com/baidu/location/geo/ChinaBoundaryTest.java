/*
 * Checks ChinaBoundary.contains on four cities inside China and four outside, including the
 * capitals of two neighbouring countries.
 */
package com.baidu.location.geo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChinaBoundaryTest {
    @Test
    public void chinaBoundaryAnswersForPointsInsideAndOutside() {
        ChinaBoundary china = ChinaBoundary.getInstance();
        // Longitude comes first and latitude second, as the values show: 116.40 east, 39.90 north.
        assertTrue(china.contains(116.40, 39.90));   // Beijing
        assertTrue(china.contains(121.47, 31.23));   // Shanghai
        assertTrue(china.contains(104.07, 30.67));   // Chengdu
        assertTrue(china.contains(87.62, 43.82));    // Urumqi
        assertFalse(china.contains(139.69, 35.69));  // Tokyo
        assertFalse(china.contains(77.21, 28.61));   // New Delhi
        assertFalse(china.contains(-74.01, 40.71));  // New York
        assertFalse(china.contains(106.92, 47.92));  // Ulaanbaatar
    }
}
