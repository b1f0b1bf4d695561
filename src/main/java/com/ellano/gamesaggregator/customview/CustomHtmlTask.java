/*
 * Builds in the background the HTML a WebView shows for url, with the work chosen by type.
 * ARTICLE_CUT_TITLE drops the first child of the page's first deta-news element.
 * GIFT_GET_SEARCHLIST picks one element named by location and filter, then rebuilds a page holding
 * only that element inside emptied copies of its ancestors, plus the original head. A download
 * error or a missing match yields null, and onPostExecute then loads url directly. setLocation and
 * setFilter must be called before execute to take effect.
 */
package com.ellano.gamesaggregator.customview;

import android.os.AsyncTask;
import android.webkit.WebView;

import java.io.IOException;
import java.util.regex.Matcher;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fetches url with Jsoup in the background, then has the WebView show the result, or load url
 * when there is none.
 */
public class CustomHtmlTask extends AsyncTask<String, Void, String> {

    /**
     * Result of parseLocation: either a bare tag name for getElementsByTag or a CSS selector for
     * select.
     */
    static class LocationInfo {
        public enum Type {tag, select}

        public Type type;
        public String parse;

        public LocationInfo(Type type, String parse) {
            this.type = type;
            this.parse = parse;
        }
    }

    /**
     * Values for type; any other value makes doInBackground return null, so the page is loaded
     * unchanged.
     */
    public static final int ARTICLE_CUT_TITLE = 1;
    public static final int GIFT_GET_SEARCHLIST = ARTICLE_CUT_TITLE + 1;

    private int type;
    private String url;
    private String location;
    private String filter;
    private WebView webView;

    public CustomHtmlTask(WebView webView, String url, int type) {
        this.webView = webView;
        this.url = url;
        this.type = type;
    }

    /**
     * HTML start tag used to locate the search result element
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Text the located element's HTML has to contain
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    protected String doInBackground(String... params) {
        if (type == ARTICLE_CUT_TITLE) {
            return cutArticleTitle();
        } else if (type == GIFT_GET_SEARCHLIST) {
            return getSearchResult();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        if (s == null) {
            webView.loadUrl(url);
        } else {
            // url serves as the base URL, so relative links and resources in the rebuilt HTML
            // still resolve against the original page.
            webView.loadDataWithBaseURL(url, s, "text/html", "utf-8", null);
        }
    }

    private String cutArticleTitle() {
        String res = null;
        try {
            // Waits at most 5000 ms; an IOException, including a timeout, is printed and leaves
            // res null.
            Document doc = Jsoup.connect(url).timeout(5000).get();
            Element element = doc.getElementsByClass("deta-news").first();
            if (element != null) {
                element.child(0).remove();
                res = doc.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Turns a start tag into a lookup. For div class="item list", the first space is at 3, so the
     * tag is div; class is at 4, start is 11, and the closing quote is 9 characters further on,
     * giving item.list and the selector div.item.list. With no space, or no class, only the tag
     * name is used. A missing closing quote takes the rest of the string.
     */
    private LocationInfo parseLocation(String location) {
        int itag = location.indexOf(" ");
        LocationInfo info;
        if (itag != -1) {
            String tag = location.substring(0, itag);
            int ic = location.indexOf("class");

            if (ic != -1) {
                // Assumes class is followed directly by =" with no spaces between them.
                int start = ic + "class=\"".length();
                int end = location.substring(start).indexOf("\"");
                if (end == -1) {
                    end = location.length() - start;
                }
                String clses = location.substring(start, start + end)
                        .replace(" ", ".");

                String result = tag + "." + clses;
                info = new LocationInfo(LocationInfo.Type.select, result);
            } else {
                info = new LocationInfo(LocationInfo.Type.tag, tag);
            }

        } else {
            info = new LocationInfo(LocationInfo.Type.tag, location);
        }
        return info;
    }

    /**
     * Returns null without downloading when no location was set.
     */
    private String getSearchResult() {
        String s = null;
        if (location != null && !location.isEmpty()) {
            try {
                Document doc = Jsoup.connect(url).timeout(5000).get();
                Elements elementlist = null;
                Element element = null;

                LocationInfo locationInfo = parseLocation(location);
                if (locationInfo.type.equals(LocationInfo.Type.tag)) {
                    elementlist = doc.getElementsByTag(locationInfo.parse);
                } else if (locationInfo.type.equals(LocationInfo.Type.select)) {
                    elementlist = doc.select(locationInfo.parse);
                }
                if (elementlist != null && !elementlist.isEmpty()) {
                    // Takes the first match whose outer HTML contains filter; otherwise the first
                    // element in the list.
                    if (filter != null && !filter.isEmpty()) {
                        boolean isfind = false;
                        for (Element e : elementlist) {
                            if (e.outerHtml().indexOf(filter) != -1) {
                                isfind = true;
                                element = e;
                                break;
                            }
                        }
                        if (!isfind) {
                            element = elementlist.first();
                        }
                    } else {
                        element = elementlist.first();
                    }

                    if (element != null) {
                        StringBuilder result = new StringBuilder();
                        wrapParent(result, element);

                        Document newdoc = Jsoup.parse(result.toString());
                        // Jsoup.parse gives the new document a head of its own; putting the
                        // original head in its place keeps whatever that head declares, such as
                        // styles.
                        newdoc.head().replaceWith(doc.head());

                        s = newdoc.toString();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * Recursively wraps buff in an emptied copy of each ancestor and stops below html. For an li
     * inside a ul with class a inside body, buff grows from the li's HTML to the ul around it,
     * then to the body around that; the body's parent is html, which ends the recursion.
     */
    private void wrapParent(StringBuilder buff, Element element) {
        Element parent = element.parent();
        if (parent != null && !parent.tagName().equalsIgnoreCase("html")) {
            Element parent_clone = parent.clone();
            parent_clone.empty();
            // Only the first call seeds buff with the element itself; later calls wrap the text
            // already there.
            if (buff.length() == 0) {
                buff.append(element.toString());
            }
            String newStr = wrap(parent_clone.toString(), buff.toString());
            buff.delete(0, buff.length());
            buff.append(newStr);

            wrapParent(buff, parent);
        }
    }

    private String wrap(String parent, String now) {
        String child = ">" + now + "<";
        // Puts now between the first > and < of the emptied parent, that is, between its start and
        // end tags. quoteReplacement stops a $ or a backslash in the HTML from being read as a
        // group reference.
        return parent.replaceFirst("><", Matcher.quoteReplacement(child));
    }
}
