/*
 * Local stand-in for the app's backend API: games and their resources. Game lists, details,
 * search words and tags; follows and the user's games; collected articles; news, videos,
 * resources, gift packages and server openings; game comments; counters; home topics (themes).
 * Lists come from the data file, filtered and paged by the request's parameters.
 */
package localapi;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import localapi.Accounts.Account;
import localapi.LocalApiServer.ApiError;
import localapi.LocalApiServer.Call;

/**
 * Games, articles and resources from the data file; follows, collections and comments stored in
 * memory.
 */
class Games {

    private final LocalApiServer server;
    private final Data data;
    /** Comments on games (seeded from "gameComments", then added by users), oldest first. */
    private final List<JsonObject> comments;

    Games(LocalApiServer server) {
        this.server = server;
        this.data = server.data;
        this.comments = data.list("gameComments");
    }

    Object handle(String service, Call call) throws ApiError {
        if (service.equals("Game.GetList")) {
            return gameList(call);
        } else if (service.equals("Game.GetDetail")) {
            return gameDetail(call);
        } else if (service.equals("Game.GetSearch")) {
            return hotSearch();
        } else if (service.equals("Tag.GetDownTag")) {
            return downTags();
        } else if (service.equals("Follow.AddFollow")) {
            return addFollow(call);
        } else if (service.equals("Follow.DelFollow")) {
            return delFollow(call);
        } else if (service.equals("Follow.SynchroFollow")) {
            return synchroFollow(call);
        } else if (service.equals("Bao.MyGame")) {
            return myGames(call);
        } else if (service.equals("Bao.GetPackNameList")) {
            return packNameList(call);
        } else if (service.equals("Bao.GetFollowList")) {
            return followList(call);
        } else if (service.equals("Collection.AddCollection")) {
            return addCollection(call);
        } else if (service.equals("Collection.DelCollection")) {
            return delCollection(call);
        } else if (service.equals("Collection.GetList")) {
            return collectionList(call);
        } else if (service.equals("News.Getlist")) {
            return newsList(call);
        } else if (service.equals("News.GetDetail")) {
            return newsDetail(call);
        } else if (service.equals("Tag.GetNewsTag")) {
            return newsTags(call);
        } else if (service.equals("Vedio.GetList")) {
            return videoList(call);
        } else if (service.equals("Tag.Contentlist")) {
            return contentTags(call);
        } else if (service.equals("Resource.GetList")) {
            return resourceList(call);
        } else if (service.equals("Resource.GetTag")) {
            return resourceTags(call);
        } else if (service.equals("Package.GetList")) {
            return packageList(call);
        } else if (service.equals("Comment.GetList")) {
            return commentList(call);
        } else if (service.equals("Comment.AddComment")) {
            return addComment(call);
        } else if (service.equals("Count.AddCount")) {
            return addCount(call);
        } else if (service.equals("Theme.GetThemeList")) {
            return themeList(call);
        }
        return Call.NONE;
    }

    // ---------------------------------------------------------------------------------------
    // Games

    /** tag: comma-separated tags, a game matches any; keywords: in title, keywords or tags. */
    private Object gameList(Call call) throws ApiError {
        List<String> tags = Data.words(call.str("tag"));
        String keywords = call.str("keywords", "").toLowerCase();
        Account user = call.optionalUser();
        List<Object> list = new ArrayList<Object>();
        for (JsonObject g : data.list("games")) {
            if (!tags.isEmpty() && Collections.disjoint(tags, Data.words(Data.s(g, "tags")))) {
                continue;
            }
            if (!keywords.isEmpty()) {
                String text = (Data.first(g, "title") + " " + Data.first(g, "keywords") + " " + Data.first(g, "tags")).toLowerCase();
                if (!text.contains(keywords)) {
                    continue;
                }
            }
            list.add(game(g, user));
        }
        return LocalApiServer.page(list, call.page(), call.pageSize(20));
    }

    private Object gameDetail(Call call) throws ApiError {
        return game(gameById(call.requiredInt("id")), call.optionalUser());
    }

    private Object hotSearch() {
        List<Object> list = new ArrayList<Object>();
        for (String word : Data.strings(data.root, "hotSearch")) {
            list.add(LocalApiServer.map("name", word));
        }
        return list;
    }

    private Object downTags() {
        Set<String> tags = new LinkedHashSet<String>();
        for (JsonObject g : data.list("games")) {
            tags.addAll(Data.words(Data.s(g, "tags")));
        }
        List<Object> list = new ArrayList<Object>();
        for (String t : tags) {
            list.add(LocalApiServer.map("name", t));
        }
        return list;
    }

    /** A game in the shape of the app's Game bean; is_point tells whether the user follows it. */
    Map<String, Object> game(JsonObject g, Account user) {
        int id = Data.i(g, "id");
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", id);
        m.put("title", Data.s(g, "title"));
        m.put("thumb", Data.s(g, "thumb"));
        m.put("description", Data.s(g, "description"));
        m.put("packagename", Data.s(g, "packagename"));
        m.put("tags", Data.first(g, "tags"));
        m.put("zspicture", Data.s(g, "zspicture"));
        m.put("keywords", Data.s(g, "keywords"));
        m.put("down_num", Data.i(g, "down_num"));
        m.put("install_num", Data.i(g, "install_num"));
        m.put("click_num", Data.i(g, "click_num"));
        m.put("collect_num", Data.i(g, "collect_num"));
        m.put("points_num", followers(g));
        m.put("is_point", user != null && user.follows.containsKey(id) ? 1 : 0);
        m.put("is_resource", Data.i(g, "is_resource"));
        m.put("ztid", Data.i(g, "ztid"));
        m.put("version", Data.s(g, "version"));
        m.put("filesize", Data.s(g, "filesize"));
        m.put("downfile", Data.s(g, "downfile"));
        m.put("update_time", Data.l(g, "update_time"));
        m.put("content", Data.first(g, "content", "description"));
        m.put("images", g.get("images"));
        return m;
    }

    JsonObject gameById(int id) throws ApiError {
        JsonObject g = data.find("games", "id", id);
        if (g == null) {
            throw new ApiError(400, "游戏不存在");
        }
        return g;
    }

    /** The game of a topic id (ztid), or null. */
    JsonObject gameByZtid(int ztid) {
        return ztid == 0 ? null : data.find("games", "ztid", ztid);
    }

    /** Followers: the data file's base count plus the accounts that follow the game now. */
    int followers(JsonObject g) {
        int id = Data.i(g, "id");
        int n = Data.i(g, "points_num");
        for (Account a : server.accounts.all()) {
            if (a.follows.containsKey(id)) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------------------------------
    // Follows and the user's games

    private Object addFollow(Call call) throws ApiError {
        Account user = call.user();
        JsonObject g = gameById(call.requiredInt("id"));
        int id = Data.i(g, "id");
        if (user.follows.containsKey(id)) {
            throw new ApiError(400, "已关注过该游戏");
        }
        user.follows.put(id, LocalApiServer.now());
        call.msg = "关注成功";
        Map<String, Object> ziyuan = LocalApiServer.map("id", Data.i(g, "ztid"), "have_resource", Data.i(g, "is_resource"),
                "pack", Data.obj(g, "pack"), "service", Data.obj(g, "service"), "lanmu", g.get("columns"));
        return LocalApiServer.map("id", String.valueOf(id), "haoyou", followers(g) - 1 - Data.i(g, "points_num"),
                "labels", labels(g), "ziyuan", ziyuan);
    }

    private Object delFollow(Call call) throws ApiError {
        Account user = call.user();
        int id = call.requiredInt("id");
        if (user.follows.remove(id) == null) {
            throw new ApiError(400, "未关注该游戏");
        }
        call.msg = "已取消关注";
        return null;
    }

    /** type 1: these packages are installed; type 2: these were removed. Kept for the user's games and recorded. */
    private Object synchroFollow(Call call) throws ApiError {
        int type = call.requiredInt("type");
        List<String> packages = Data.words(call.str("packages"));
        Account user = call.optionalUser();
        if (type != 1 && type != 2) {
            throw new ApiError(400, "参数type无效");
        }
        if (user != null) {
            if (type == 1) {
                user.packages.addAll(packages);
            } else {
                user.packages.removeAll(packages);
            }
        }
        server.record("synchro", call.params).remove("token");
        return null;
    }

    /** The games the user follows, then the known games among the installed packages. */
    private Object myGames(Call call) throws ApiError {
        Account user = call.optionalUser();
        Set<String> installed = new LinkedHashSet<String>(Data.words(call.str("packages")));
        Map<Integer, Long> chosen = new LinkedHashMap<Integer, Long>();
        if (user != null) {
            chosen.putAll(user.follows);
            installed.addAll(user.packages);
        }
        for (JsonObject g : data.list("games")) {
            int id = Data.i(g, "id");
            if (!chosen.containsKey(id) && installed.contains(Data.s(g, "packagename"))) {
                chosen.put(id, LocalApiServer.now());
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<Integer, Long> e : chosen.entrySet()) {
            JsonObject g = data.find("games", "id", e.getKey());
            if (g != null) {
                list.add(concern(g, e.getValue()));
            }
        }
        return list;
    }

    /**
     * The known games among the installed packages. The home page's call (the one that also
     * sends the screen size, fbnum) gets the recommended games when none is installed.
     */
    private Object packNameList(Call call) throws ApiError {
        Set<String> installed = new LinkedHashSet<String>(Data.words(call.str("packages")));
        boolean home = call.str("fbnum") != null;
        List<Object> list = new ArrayList<Object>();
        for (JsonObject g : data.list("games")) {
            if (installed.contains(Data.s(g, "packagename"))) {
                list.add(concern(g, LocalApiServer.now()));
            }
        }
        if (list.isEmpty() && home) {
            for (JsonObject g : data.list("games")) {
                if (Data.b(g, "recommend")) {
                    list.add(concern(g, LocalApiServer.now()));
                }
            }
        }
        return list;
    }

    private Object followList(Call call) throws ApiError {
        Account target = server.accounts.byId(call.requiredInt("userid"));
        if (target == null) {
            throw new ApiError(400, "用户不存在");
        }
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<Integer, Long> e : target.follows.entrySet()) {
            JsonObject g = data.find("games", "id", e.getKey());
            if (g != null) {
                list.add(concern(g, e.getValue()));
            }
        }
        return list;
    }

    /**
     * A followed or installed game: the fields of the app's MyConcernInfo and those the home
     * banner reads from Bao.GetPackNameList (specialId, updatetime, column).
     */
    private Map<String, Object> concern(JsonObject g, long addtime) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", Data.i(g, "id"));
        m.put("ztid", Data.i(g, "ztid"));
        m.put("specialId", String.valueOf(Data.i(g, "ztid")));
        m.put("title", Data.s(g, "title"));
        m.put("thumb", Data.s(g, "thumb"));
        m.put("zspicture", Data.first(g, "zspicture"));
        m.put("packagename", Data.s(g, "packagename"));
        m.put("url", Data.s(g, "downfile"));
        m.put("tags", Data.first(g, "tags"));
        m.put("update_time", Data.l(g, "update_time"));
        m.put("updatetime", String.valueOf(Data.l(g, "update_time")));
        m.put("point_num", followers(g));
        m.put("friendNum", 0);
        m.put("labels", labels(g));
        m.put("addtime", addtime);
        m.put("have_resource", Data.i(g, "is_resource"));
        m.put("pack", Data.obj(g, "pack"));
        m.put("service", Data.obj(g, "service"));
        m.put("lanmu", g.get("columns"));
        m.put("column", g.get("columns"));
        return m;
    }

    /** What the game offers, as the app's MyConcernDao.buildLabels joins it. */
    private static String labels(JsonObject g) {
        List<String> parts = new ArrayList<String>();
        if (Data.i(g, "is_resource") == 1) {
            parts.add("资源");
        }
        if (Data.obj(g, "pack") != null) {
            parts.add(Data.s(Data.obj(g, "pack"), "name"));
        }
        if (Data.obj(g, "service") != null) {
            parts.add(Data.s(Data.obj(g, "service"), "name"));
        }
        for (JsonObject c : Data.objects(g.getAsJsonArray("columns"))) {
            parts.add(Data.s(c, "name"));
        }
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            b.append(b.length() > 0 ? "," : "").append(p);
        }
        return b.toString();
    }

    // ---------------------------------------------------------------------------------------
    // Collected articles

    private Object addCollection(Call call) throws ApiError {
        Account user = call.user();
        int id = call.requiredInt("id");
        int type = call.integer("type", 1);
        if (type != 1) {
            throw new ApiError(400, "参数type无效");
        }
        if (data.find("news", "id", id) == null) {
            throw new ApiError(400, "文章不存在");
        }
        if (user.collections.containsKey(id)) {
            throw new ApiError(400, "该文章已收藏");
        }
        user.collections.put(id, LocalApiServer.now());
        call.msg = "收藏成功";
        return null;
    }

    private Object delCollection(Call call) throws ApiError {
        Account user = call.user();
        if (user.collections.remove(call.requiredInt("id")) == null) {
            throw new ApiError(400, "该文章未收藏");
        }
        call.msg = "已取消收藏";
        return null;
    }

    /** The user's collected articles, the latest first; id is the article id. */
    private Object collectionList(Call call) throws ApiError {
        Account user = call.user();
        List<Integer> ids = new ArrayList<Integer>(user.collections.keySet());
        Collections.reverse(ids);
        List<Object> list = new ArrayList<Object>();
        for (int id : ids) {
            JsonObject n = data.find("news", "id", id);
            if (n != null) {
                list.add(LocalApiServer.map("id", id, "title", Data.s(n, "title"),
                        "description", Data.first(n, "description"), "thumb", Data.s(n, "thumb")));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------
    // News, videos and their tags

    /** id: the news tab (typeid); tags: one tag of the tab's cloud; 10 a page, latest first. */
    private Object newsList(Call call) throws ApiError {
        int typeid = call.integer("id", 0);
        String tag = call.str("tags", "");
        List<Object> list = new ArrayList<Object>();
        for (JsonObject n : latestFirst(data.list("news"))) {
            if (typeid > 0 && Data.i(n, "typeid") != typeid) {
                continue;
            }
            if (!tag.isEmpty() && !Data.words(Data.s(n, "tags")).contains(tag)) {
                continue;
            }
            list.add(LocalApiServer.map("id", Data.i(n, "id"), "title", Data.s(n, "title"),
                    "updatetime", Data.l(n, "updatetime"), "description", Data.first(n, "description"),
                    "thumb", Data.s(n, "thumb")));
        }
        return LocalApiServer.page(list, call.page(), call.pageSize(10));
    }

    /** One article; is_point tells whether the user collected it; url is its page. */
    private Object newsDetail(Call call) throws ApiError {
        int id = call.requiredInt("id");
        JsonObject n = data.find("news", "id", id);
        if (n == null) {
            throw new ApiError(400, "文章不存在");
        }
        Account user = call.optionalUser();
        return LocalApiServer.map("id", id, "title", Data.s(n, "title"), "author", Data.first(n, "author"),
                "updatetime", Data.l(n, "updatetime"), "url", Data.s(n, "url"), "thumb", Data.s(n, "thumb"),
                "is_point", user != null && user.collections.containsKey(id));
    }

    /** id: the topic (ztid), typeid: the news tab; the tags its articles carry. */
    private Object newsTags(Call call) throws ApiError {
        int ztid = call.integer("id", 0);
        int typeid = call.integer("typeid", 0);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject n : data.list("news")) {
            if ((typeid <= 0 || Data.i(n, "typeid") == typeid) && (ztid <= 0 || Data.i(n, "ztid") == ztid)) {
                items.add(n);
            }
        }
        return tags(items);
    }

    /** id: the topic (ztid); tags: one tag; 10 a page, latest first. */
    private Object videoList(Call call) throws ApiError {
        int ztid = call.integer("id", 0);
        String tag = call.str("tags", "");
        List<Object> list = new ArrayList<Object>();
        for (JsonObject v : latestFirst(data.list("videos"))) {
            if (ztid > 0 && Data.i(v, "ztid") != ztid) {
                continue;
            }
            if (!tag.isEmpty() && !Data.words(Data.s(v, "tags")).contains(tag)) {
                continue;
            }
            // the player is an escaped iframe, as the app's video screen unescapes it and takes its src
            String iframe = "&lt;iframe src=&quot;" + server.abs(Data.s(v, "url")) + "&quot;&gt;&lt;/iframe&gt;";
            list.add(LocalApiServer.map("title", Data.s(v, "title"), "thumb", Data.s(v, "thumb"),
                    "updatetime", Data.l(v, "updatetime"), "video_url", iframe));
        }
        return LocalApiServer.page(list, call.page(), call.pageSize(10));
    }

    /** id: the topic (ztid); type 1: the tags of its videos, otherwise of its news. */
    private Object contentTags(Call call) throws ApiError {
        int ztid = call.integer("id", 0);
        int type = call.integer("type", 1);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject v : data.list(type == 1 ? "videos" : "news")) {
            if (ztid <= 0 || Data.i(v, "ztid") == ztid) {
                items.add(v);
            }
        }
        return tags(items);
    }

    private static List<Object> tags(List<JsonObject> items) {
        Set<String> tags = new LinkedHashSet<String>();
        for (JsonObject o : items) {
            tags.addAll(Data.words(Data.s(o, "tags")));
        }
        List<Object> list = new ArrayList<Object>();
        for (String t : tags) {
            list.add(LocalApiServer.map("tag", t));
        }
        return list;
    }

    private static List<JsonObject> latestFirst(List<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<JsonObject>(items);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Data.l(b, "updatetime"), Data.l(a, "updatetime"));
            }
        });
        return sorted;
    }

    // ---------------------------------------------------------------------------------------
    // Resources, tabs, gift packages and server openings

    /** id: the topic (ztid); {"data":[{title, url, thumb, type}]} (type 0 is a hot item). */
    private Object resourceList(Call call) throws ApiError {
        int ztid = call.requiredInt("id");
        List<Object> items = new ArrayList<Object>();
        for (JsonObject r : data.list("resources")) {
            if (Data.i(r, "ztid") == ztid) {
                items.add(LocalApiServer.map("title", Data.s(r, "title"), "url", Data.s(r, "url"),
                        "thumb", Data.s(r, "thumb"), "type", Data.i(r, "type")));
            }
        }
        return LocalApiServer.map("data", items);
    }

    /** id: the topic (ztid); the game's tabs and what else it offers. */
    private Object resourceTags(Call call) throws ApiError {
        JsonObject g = gameByZtid(call.requiredInt("id"));
        if (g == null) {
            throw new ApiError(400, "专题不存在");
        }
        Map<String, Object> info = LocalApiServer.map("have_resource", Data.i(g, "is_resource"),
                "pack", Data.obj(g, "pack"), "service", Data.obj(g, "service"));
        return LocalApiServer.map("info", info, "data", g.get("columns"));
    }

    /**
     * id: the topic (ztid; all when absent), type 1 gift packages, 2 server openings; page when
     * given (20 a page). Each entry carries the fields of both beans that read this service.
     */
    private Object packageList(Call call) throws ApiError {
        int ztid = call.integer("id", 0);
        int type = call.requiredInt("type");
        List<Object> list = new ArrayList<Object>();
        for (JsonObject p : data.list("packages")) {
            if (Data.i(p, "type") != type || (ztid > 0 && Data.i(p, "ztid") != ztid)) {
                continue;
            }
            list.add(LocalApiServer.map("title", Data.s(p, "title"), "name", Data.first(p, "name", "server"),
                    "url", Data.s(p, "url"), "time", Data.s(p, "time"), "server", Data.s(p, "server"),
                    "operate", Data.s(p, "operate"), "resources_url", type == 1 ? Data.s(p, "url") : null,
                    "service_url", type == 2 ? Data.s(p, "url") : null, "update_time", Data.first(p, "update_time")));
        }
        if (call.str("page") == null) {
            return list;
        }
        return LocalApiServer.page(list, call.page(), call.pageSize(20));
    }

    // ---------------------------------------------------------------------------------------
    // Game comments and counters

    /** id: the game; the latest first, 20 a page. */
    private Object commentList(Call call) throws ApiError {
        int gid = call.requiredInt("id");
        List<Object> list = new ArrayList<Object>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (Data.i(c, "gid") != gid) {
                continue;
            }
            Account author = server.accounts.byId(Data.i(c, "userid"));
            list.add(LocalApiServer.map("avatar", author == null ? null : author.avatar,
                    "nickname", author == null ? "玩家" : author.nickname, "content", Data.s(c, "content"),
                    "addtime", String.valueOf(Data.l(c, "addtime"))));
        }
        return LocalApiServer.page(list, call.page(), call.pageSize(20));
    }

    private Object addComment(Call call) throws ApiError {
        Account user = call.user();
        String content = call.required("content");
        JsonObject g = gameById(call.requiredInt("id"));
        if (content.length() > 500) {
            throw new ApiError(400, "评论不能超过500字");
        }
        JsonObject c = new JsonObject();
        c.addProperty("gid", Data.i(g, "id"));
        c.addProperty("userid", user.id);
        c.addProperty("content", content);
        c.addProperty("addtime", LocalApiServer.now());
        comments.add(c);
        call.msg = "评论成功";
        return null;
    }

    /** type: 1 install, 2 uninstall, 3 click, 4 download, 5 like, 6 unlike (StatisticsUtil.Type). */
    private Object addCount(Call call) throws ApiError {
        JsonObject g = gameById(call.requiredInt("id"));
        int type = call.requiredInt("type");
        String[] fields = {null, "install_num", "install_num", "click_num", "down_num", "zan_num", "zan_num"};
        if (type < 1 || type >= fields.length) {
            throw new ApiError(400, "参数type无效");
        }
        int delta = type == 2 || type == 6 ? -1 : 1;
        g.addProperty(fields[type], Math.max(0, Data.i(g, fields[type]) + delta));
        server.record("count", call.params).remove("token");
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Home topics

    /** catid 10 news, 11 highlights; 10 a page, latest first. */
    private Object themeList(Call call) throws ApiError {
        int catid = call.requiredInt("catid");
        List<Object> list = new ArrayList<Object>();
        for (JsonObject t : latestFirst(data.list("themes"))) {
            if (Data.i(t, "catid") != catid) {
                continue;
            }
            List<Object> thumbs = new ArrayList<Object>();
            for (String url : Data.strings(t, "thumbs")) {
                thumbs.add(LocalApiServer.map("url", url));
            }
            list.add(LocalApiServer.map("name", Data.s(t, "name"), "thumb", Data.s(t, "thumb"),
                    "title", Data.s(t, "title"), "description", Data.s(t, "description"),
                    "updatetime", String.valueOf(Data.l(t, "updatetime")), "url", Data.s(t, "url"),
                    "thumbs", thumbs));
        }
        return LocalApiServer.page(list, call.page(), call.pageSize(10));
    }
}
