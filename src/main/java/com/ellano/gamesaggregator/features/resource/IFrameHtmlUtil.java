/*
 * Parses the given HTML with Jsoup, discards the result and returns null.
 */
package com.ellano.gamesaggregator.features.resource;

import org.jsoup.Jsoup;

public class IFrameHtmlUtil {

    public static String getOutHtml(String html) {
        Jsoup.parse(html);
        return null;
    }

}
