package com.ellano.gamesaggregator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the measured soft-keyboard height, so the emoji panel can open at that height in later
 * sessions without measuring again.
 */
public class PreferencesUtils {

    private static final String FILE_NAME = "preferences";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    /**
     * The stored keyboard height in pixels, or -1 when none was stored yet.
     */
    public static int getKeyboardHeight(Context context) {
        return prefs(context).getInt(KEY_KEYBOARD_HEIGHT, -1);
    }

    public static void putKeyboardHeight(Context context, int height) {
        prefs(context).edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
