/*
 * Builds a list of strings, one per Unicode code point from EMOJI_PEOPLE_START to
 * EMOJI_PEOPLE_END.
 */
package com.ellano.gamesaggregator.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 情感工具类
 */
public class EmojiUtils {

    private final static int EMOJI_PEOPLE_START = 0x1F600;
    private final static int EMOJI_PEOPLE_END = 0x1F644;

    public static List<String> createPeopleEmojis() {
        List<String> emojis = new ArrayList<>();

        // The range is inclusive: 0x1F644 - 0x1F600 + 1 gives 69 entries.
        for (int i = EMOJI_PEOPLE_START; i <= EMOJI_PEOPLE_END; i++) {
            emojis.add(codeString(i));
        }

        return emojis;
    }

    private static String codeString(int codePoint) {
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf(codePoint);
        } else {
            // Every code point in this range is above 0xFFFF, so each takes this branch and
            // becomes a two-char surrogate pair.
            return new String(Character.toChars(codePoint));
        }
    }
}
