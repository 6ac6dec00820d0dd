/*
 * Maps a month and day to one of the twelve Western zodiac signs, either as its Chinese name or as
 * an id from 1 to 12, and maps such an id back to the name. getConstellation and
 * getConstellationID test identical date ranges in the same order. Because of this,
 * getZodiac(getConstellationID(m, d)) returns the same string as getConstellation(m, d), and a
 * change to one chain has to be made to the other as well.
 */
package com.qc.sbfc.tools;

public class ConstellationTool {

    /**
     * Tests each sign's two-month range in calendar order, starting from 21 March, and the first
     * match wins. Anything unmatched falls through to 双鱼座: that covers 19 February to 20 March,
     * and also any invalid month or day such as month 13. Example: (3, 21) matches the first test
     * and gives 白羊座, while (2, 19) matches nothing and gives 双鱼座.
     */
    public static String getConstellation(int mouth, int day) {
        String constellation;
        if ((mouth == 3 && day >= 21 )||(mouth == 4 && day <= 19)) {
            constellation = "白羊座";
        } else if((mouth == 4 && day >= 20 )||(mouth == 5 && day <= 20)){
            constellation = "金牛座";
        } else if((mouth == 5 && day >= 21) || (mouth == 6 && day <= 21)){
            constellation = "双子座";
        } else if((mouth == 6 && day >= 22 ) || (mouth == 7 && day <= 22)){
            constellation = "巨蟹座";
        } else if((mouth == 7 && day >= 23) || (mouth == 8 && day <= 22)){
            constellation = "狮子座";
        } else if((mouth == 8 && day >= 23) || (mouth == 9 && day <= 22)){
            constellation = "处女座";
        } else if((mouth == 9 && day >= 23) || (mouth == 10 && day <= 23)){
            constellation = "天秤座";
        } else if((mouth == 10 && day >= 24) || (mouth == 11 && day <= 22)){
            constellation = "天蝎座";
        } else if((mouth == 11 && day >= 23) || (mouth == 12 && day <= 21)){
            constellation = "射手座";
        } else if((mouth == 12 && day >= 22 )||(mouth == 1 && day <= 19)){
            constellation = "摩羯座";
        } else if((mouth == 1 && day >= 20) || (mouth == 2 && day <= 18)){
            constellation = "水瓶座";
        } else {
            constellation = "双鱼座";
        }
        return constellation;
    }


    /**
     * Runs the same tests as getConstellation but returns the sign's position instead of its name.
     * For example, (7, 23) gives 5, (12, 22) gives 10, and unmatched input gives 12.
     */
    public static  int getConstellationID(int mouth, int day) {
        int constellation;
        if ((mouth == 3 && day >= 21)||(mouth == 4 && day <= 19)) {
            constellation = 1;
        } else if((mouth == 4 && day >= 20 )||(mouth == 5 && day <= 20)){
            constellation = 2;
        } else if((mouth == 5 && day >= 21) || (mouth == 6 && day <= 21)){
            constellation = 3;
        } else if((mouth == 6 && day >= 22 ) || (mouth == 7 && day <= 22)){
            constellation = 4;
        } else if((mouth == 7 && day >= 23) || (mouth == 8 && day <= 22)){
            constellation = 5;
        } else if((mouth == 8 && day >= 23) || (mouth == 9 && day <= 22)){
            constellation = 6;
        } else if((mouth == 9 && day >= 23) || (mouth == 10 && day <= 23)){
            constellation = 7;
        } else if((mouth == 10 && day >= 24) || (mouth == 11 && day <= 22)){
            constellation = 8;
        } else if((mouth == 11 && day >= 23) || (mouth == 12 && day <= 21)){
            constellation = 9;
        } else if((mouth == 12 && day >= 22 )||(mouth == 1 && day <= 19)){
            constellation = 10;
        } else if((mouth == 1 && day >= 20) || (mouth == 2 && day <= 18)){
            constellation = 11;
        } else {
            constellation = 12;
        }
        return constellation;
    }

    /**
     * Reverses getConstellationID for 1 to 12. Any other value, such as 0 or 13, leaves the result
     * null, so callers must handle null.
     */
    public static String getZodiac(int zodiac){
        String constellation = null;
        if(zodiac==1){
            constellation =  "白羊座";
        }else if(zodiac==2){
            constellation =  "金牛座";
        }else if(zodiac==3){
            constellation =  "双子座";
        }else if(zodiac==4){
            constellation =  "巨蟹座";
        }else if(zodiac==5){
            constellation =  "狮子座";
        }else if(zodiac==6){
            constellation =  "处女座";
        }else if(zodiac==7){
            constellation =  "天秤座";
        }else if(zodiac==8){
            constellation =  "天蝎座";
        }else if(zodiac==9){
            constellation =  "射手座";
        }else if(zodiac==10){
            constellation =  "摩羯座";
        }else if(zodiac==11){
            constellation =  "水瓶座";
        }else if(zodiac==12){
            constellation =  "双鱼座";
        }
        return constellation;
    }
}
