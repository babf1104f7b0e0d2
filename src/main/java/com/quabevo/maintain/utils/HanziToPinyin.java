package com.quabevo.maintain.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin through the platform's ICU transliterator.
 */
public class HanziToPinyin {
    private static Transliterator sToLatin;

    /**
     * Lower-case toneless pinyin without spaces, e.g. "北京" gives "beijing"; Latin letters and
     * digits are kept.
     */
    public static String getPinYin(String hanzi) {
        if (sToLatin == null) {
            sToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sToLatin.transliterate(hanzi).replace(" ", "").toLowerCase();
    }
}
