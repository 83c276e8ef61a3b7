/*
 * Turns text into lowercase, toneless pinyin with pinyin4j, one character at a time, and keeps any
 * character that has no pinyin reading.
 */
package com.telvirel.security.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class ChineseToSpell {

    /** 每个汉字转为不带声调的小写拼音，其他字符保持不变，如 张三 转为 zhangsan */
    public static String getPingYin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V the letter ü is written as v, so a reading such as lü comes out as lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder spell = new StringBuilder();
        try {
            for (char c : name.toCharArray()) {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // A null array means the character has no reading, so it is kept as is; a
                // character with several readings takes only the first one pinyin4j lists.
                spell.append(pinyins == null ? String.valueOf(c) : pinyins[0]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The checked format exception is rethrown unchecked, so callers need not declare it.
            throw new IllegalStateException(e);
        }
        return spell.toString();
    }
}
