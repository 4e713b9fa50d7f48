/*
 * Splits a string into one Token per char, each paired with a letter found by encoding the char in
 * GB2312 and locating its two-byte code among the ranges in BOUNDS; callers share the one instance
 * from getInstance.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Gives the pinyin initial of Chinese characters (GB2312 level one, which is ordered by pinyin),
 * for sorting contacts by letter. Other characters stand for themselves.
 */
public class HanziToPinyin {

    private static final HanziToPinyin instance = new HanziToPinyin();
    /**
     * Ascending range starts: LETTERS[i] covers codes from BOUNDS[i] up to but not including
     * BOUNDS[i + 1], so 24 bounds frame the 23 letters.
     */
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
            0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

    public static class Token {
        public String source;
        public String target;
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        for (int i = 0; i < input.length(); i++) {
            Token token = new Token();
            token.source = input.substring(i, i + 1);
            token.target = initial(token.source);
            tokens.add(token);
        }
        return tokens;
    }

    private String initial(String ch) {
        byte[] bytes = ch.getBytes(Charset.forName("GB2312"));
        // A char that encodes to one byte, such as an ASCII digit, is returned as it is: "7" stays
        // "7".
        if (bytes.length < 2) return ch;
        // Big-endian code from the first two bytes; a code below BOUNDS[0] or from the last bound
        // up matches no range and gets "#".
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) return LETTERS.substring(i, i + 1);
        }
        return "#";
    }
}
