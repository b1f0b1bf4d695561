/*
 * Local stand-in for the app's backend API: the data file (stubs/server/data.json) the lists and
 * details come from, and the web pages its items link to.
 */
package localapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data file, loaded once per server (so what a server changes in it, such as counters, stays
 * with that server). Layout: see the "_layout" entry at the top of data.json.
 */
class Data {

    final JsonObject root;
    private final String source;
    /** Pages by path: every data item whose "url" is a "/pages/..." path. */
    private final Map<String, JsonObject> pages = new HashMap<String, JsonObject>();

    private Data(JsonObject root, String source) {
        this.root = root;
        this.source = source;
        indexPages(root);
    }

    static Data load(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            String text = new String(LocalApiServer.readAll(in), LocalApiServer.UTF8);
            return new Data(JsonParser.parseString(text).getAsJsonObject(), file.getPath());
        } finally {
            in.close();
        }
    }

    /**
     * The system property localapi.data when set; else stubs/server/data.json under the working
     * directory; else under the folders above where this class was loaded from (the project root
     * is two levels above target/test-classes).
     */
    static File locate() throws IOException {
        String prop = System.getProperty("localapi.data");
        if (prop != null && !prop.isEmpty()) {
            return new File(prop);
        }
        File local = new File("stubs/server/data.json");
        if (local.isFile()) {
            return local;
        }
        try {
            File dir = new File(Data.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; dir != null && i < 5; i++, dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/server/data.json");
                if (f.isFile()) {
                    return f;
                }
            }
        } catch (URISyntaxException e) {
            // fall through
        } catch (SecurityException e) {
            // fall through
        }
        throw new IOException("data file stubs/server/data.json not found (set -Dlocalapi.data=PATH)");
    }

    String source() {
        return source;
    }

    /** The objects of a top-level array ("games", "news", ...). */
    List<JsonObject> list(String name) {
        return objects(root.getAsJsonArray(name));
    }

    JsonObject object(String name) {
        return root.getAsJsonObject(name);
    }

    /** The first object of a top-level array whose key has this int value, or null. */
    JsonObject find(String name, String key, int value) {
        for (JsonObject o : list(name)) {
            if (i(o, key) == value) {
                return o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Pages

    private void indexPages(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String url = s(o, "url");
            if (url != null && url.startsWith("/pages/")) {
                pages.put(url, o);
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                indexPages(entry.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                indexPages(x);
            }
        }
    }

    /**
     * The HTML of a page path, or null. Articles and other linked items use their "body" (HTML)
     * or their text; "/pages/game/ID.html" is a game's share page. The title sits as the first
     * child of div.deta-news, which the app's article view cuts off (CustomHtmlTask).
     */
    String page(String path, LocalApiServer server) {
        JsonObject item = pages.get(path);
        String title;
        String body;
        if (item != null) {
            title = first(item, "title", "name");
            String html = s(item, "body");
            body = html != null ? html : "<p>" + escape(first(item, "description", "content", "title", "name")) + "</p>";
        } else if (path.matches("/pages/game/\\d+\\.html")) {
            JsonObject game = find("games", "id", Integer.parseInt(path.replaceAll("\\D", "")));
            if (game == null) {
                return null;
            }
            title = s(game, "title");
            body = "<p>" + escape(s(game, "description")) + "</p>" + "<p><a href=\"" + s(game, "downfile")
                    + "\">下载 " + escape(title) + "</a></p>";
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body>"
                + "<div class=\"deta-news\"><h1>" + escape(title) + "</h1>"
                + "<div class=\"content\">" + body + "</div></div></body></html>";
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------------------------------
    // Field access on data objects (absent or null values give null, 0, an empty list)

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = s(o, k);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static long l(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (a != null) {
            for (JsonElement e : a) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<String>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.getAsString());
            }
        }
        return list;
    }

    /** The comma-separated words of a field ("策略,科幻"), trimmed, without empties. */
    static List<String> words(String commaText) {
        List<String> list = new ArrayList<String>();
        if (commaText != null) {
            for (String w : commaText.split("[,，]")) {
                if (!w.trim().isEmpty()) {
                    list.add(w.trim());
                }
            }
        }
        return list;
    }

    static void add(JsonObject o, String key, int delta) {
        o.addProperty(key, i(o, key) + delta);
    }
}
