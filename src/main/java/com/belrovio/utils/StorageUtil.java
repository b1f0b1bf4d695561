package com.belrovio.utils;

import java.util.Locale;

/**
 * Human-readable sizes and transfer speeds.
 */
public class StorageUtil {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /**
     * A byte count as text: "512B", "1.5KB", "12.3MB", "1.2GB".
     */
    public static String convertStorage(long size) {
        if (size >= GB) {
            return String.format(Locale.US, "%.1fGB", (float) size / GB);
        } else if (size >= MB) {
            return String.format(Locale.US, "%.1fMB", (float) size / MB);
        } else if (size >= KB) {
            return String.format(Locale.US, "%.1fKB", (float) size / KB);
        }
        return Math.max(0, size) + "B";
    }

    /**
     * A speed in bytes per second as text, e.g. "230.4KB/s".
     */
    public static String convertSpeed(long bytesPerSecond) {
        return convertStorage(bytesPerSecond) + "/s";
    }
}
