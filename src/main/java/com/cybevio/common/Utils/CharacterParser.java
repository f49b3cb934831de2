/*
 * Turns Chinese text into toneless lowercase pinyin, one character at a time, using one shared
 * instance whose output format is set when the class loads.
 */
package com.cybevio.common.Utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换为拼音，用于联系人按首字母排序
 */
public class CharacterParser {
    private static CharacterParser characterParser = new CharacterParser();

    private HanyuPinyinOutputFormat format;

    public static CharacterParser getInstance() {
        return characterParser;
    }

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 女 gives "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 汉字换成拼音（多音字取第一个读音），其他字符原样保留，例如"王丽A"得到"wangliA"
     */
    public String getSelling(String chinese) {
        StringBuilder buffer = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyin = null;
            try {
                // Characters that are not Chinese return null here, so they fall through and the
                // original char is kept.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format is fixed in the constructor; on this exception the trace is printed
                // and the char is appended as it is.
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // For a character with several readings, the first one the library lists is used.
                buffer.append(pinyin[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
