/*
 * Converts Chinese text to toneless pinyin character by character, using a fixed lookup table, so
 * that entries can be sorted and indexed by letter. A single instance built when the class loads
 * holds the table as a map. getSelling replaces each known character with its syllable and copies
 * every other character unchanged.
 */
package com.qc.sbfc.lib.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音（用于 A–Z 索引）。只收了随应用发布的地区、学校、专业数据用到的字；
 * 不认识的字原样保留（首字母因此归入 "#"）。
 */
public class CharacterParser {
    /**
     * In each entry the first character is the Chinese character and the rest of the string is its
     * lowercase pinyin.
     */
    private static final String[] TABLE = {
            "与yu", "专zhuan", "东dong", "中zhong", "云yun", "京jing", "件jian", "信xin", "务wu", "北bei",
            "区qu", "华hua", "南nan", "商shang", "国guo", "圳zhen", "大da", "天tian", "子zi", "学xue",
            "山shan", "州zhou", "工gong", "市shi", "广guang", "应ying", "息xi", "技ji", "文wen", "朝chao",
            "本ben", "术shu", "机ji", "武wu", "汉han", "江jiang", "河he", "海hai", "淀dian", "深shen",
            "清qing", "玄xuan", "理li", "用yong", "电dian", "白bai", "省sheng", "科ke", "程cheng", "算suan",
            "管guan", "类lei", "经jing", "苏su", "言yan", "计ji", "语yu", "财cai", "贸mao", "软ruan", "阳yang"};
    /**
     * Created eagerly when the class loads; the map is filled only in the private constructor and
     * is never changed afterwards.
     */
    private static CharacterParser characterParser = new CharacterParser();
    private final Map<Character, String> pinyin = new HashMap<>();

    private CharacterParser() {
        for (String s : TABLE) {
            // If a character appeared in two entries, the later entry would replace the earlier
            // one in the map.
            pinyin.put(s.charAt(0), s.substring(1));
        }
    }

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /** 整句转拼音 */
    public String getSelling(String chs) {
        // Syllables are joined with no separator. Example: "北京大学" becomes "beijingdaxue", and "A区"
        // becomes "Aqu". A null argument is not checked and throws.
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            String py = pinyin.get(chs.charAt(i));
            buffer.append(py != null ? py : String.valueOf(chs.charAt(i)));
        }
        return buffer.toString();
    }
}
