/*
 * Local stand-in for the app's backend API: the game circle. Notes (posts) with pictures,
 * comments on them, replies to comments, likes on all three, the feeds, and a user's circle
 * home page. Seeded from the data file ("notes", "noteComments", "noteReplies"), then stored in
 * memory as users post.
 */
package localapi;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import localapi.Accounts.Account;
import localapi.LocalApiServer.ApiError;
import localapi.LocalApiServer.Call;

/**
 * Circle notes, comments and replies. Only the author deletes a note, comment or reply; a like is
 * kept per user (type 1 like, 2 unlike).
 */
class Circle {

    /** At most this many pictures on one note. */
    private static final int MAX_PICTURES = 9;

    private static class Note {
        int id;
        int userid;
        /** Game id, 0 for none. */
        int relation;
        String content;
        final List<String> pictures = new ArrayList<String>();
        long time;
        final Set<Integer> likes = new LinkedHashSet<Integer>();
    }

    private static class Comment {
        int id;
        int cirid;
        int userid;
        /** The user the comment answers (0 for the note itself). */
        int huifuuserid;
        String text;
        long time;
        final Set<Integer> likes = new LinkedHashSet<Integer>();
    }

    private static class Reply {
        int id;
        /** The comment it sits under. */
        int pinglunid;
        /** The reply it answers, 0 for the comment itself. */
        int huifuid;
        /** The user it answers. */
        int pinguserid;
        int userid;
        String text;
        long time;
        final Set<Integer> likes = new LinkedHashSet<Integer>();
    }

    private final LocalApiServer server;
    /** Oldest first; lists show them latest first. */
    private final List<Note> notes = new ArrayList<Note>();
    private final List<Comment> comments = new ArrayList<Comment>();
    private final List<Reply> replies = new ArrayList<Reply>();
    private int nextNote = 100;
    private int nextComment = 500;
    private int nextReply = 900;

    Circle(LocalApiServer server) {
        this.server = server;
        for (JsonObject o : server.data.list("notes")) {
            Note n = new Note();
            n.id = Data.i(o, "id");
            n.userid = Data.i(o, "userid");
            n.relation = Data.i(o, "relation");
            n.content = Data.s(o, "content");
            n.pictures.addAll(Data.strings(o, "tupian"));
            n.time = Data.l(o, "updatetime");
            for (String u : Data.strings(o, "likes")) {
                n.likes.add(Integer.valueOf(u));
            }
            notes.add(n);
            nextNote = Math.max(nextNote, n.id);
        }
        for (JsonObject o : server.data.list("noteComments")) {
            Comment c = new Comment();
            c.id = Data.i(o, "id");
            c.cirid = Data.i(o, "cirid");
            c.userid = Data.i(o, "userid");
            c.text = Data.s(o, "commet");
            c.time = Data.l(o, "updatetime");
            Note n = note(c.cirid);
            c.huifuuserid = n == null ? 0 : n.userid;
            comments.add(c);
            nextComment = Math.max(nextComment, c.id);
        }
        for (JsonObject o : server.data.list("noteReplies")) {
            Reply r = new Reply();
            r.id = Data.i(o, "id");
            r.pinglunid = Data.i(o, "pinglunid");
            r.huifuid = Data.i(o, "huifuid");
            r.userid = Data.i(o, "userid");
            r.text = Data.s(o, "content");
            r.time = Data.l(o, "updatetime");
            Comment c = comment(r.pinglunid);
            Reply parent = reply(r.huifuid);
            r.pinguserid = parent != null ? parent.userid : c == null ? 0 : c.userid;
            replies.add(r);
            nextReply = Math.max(nextReply, r.id);
        }
    }

    Object handle(String service, Call call) throws ApiError {
        if (service.equals("Bao.CircleAllList")) {
            return feed(call, 0, 0);
        } else if (service.equals("Bao.CircleList")) {
            return gameFeed(call);
        } else if (service.equals("Circle.UserCirList")) {
            return feed(call, 0, call.user().id);
        } else if (service.equals("Bao.OtherCircleList")) {
            return otherFeed(call);
        } else if (service.equals("Circle.CircleColumnList")) {
            return columns(call);
        } else if (service.equals("Circle.CirAdd")) {
            return addNote(call);
        } else if (service.equals("Circle.UploadImg")) {
            return uploadPictures(call);
        } else if (service.equals("Circle.DelCircle")) {
            return delNote(call);
        } else if (service.equals("Circle.CirPoint")) {
            Account user = call.user();
            Note n = existingNote(call.requiredInt("id"));
            return like(call, n.likes, user.id);
        } else if (service.equals("CirPointcircle.CirPointNum")) {
            return LocalApiServer.map("pointnum", existingNote(call.requiredInt("id")).likes.size());
        } else if (service.equals("Bao.CircleDetail")) {
            return noteDetail(call);
        } else if (service.equals("Bao.CircluList")) {
            return commentList(call);
        } else if (service.equals("Circlu.AddCirclu")) {
            return addComment(call);
        } else if (service.equals("Circlu.DelCirclu")) {
            return delComment(call);
        } else if (service.equals("Circlu.PointCirclu")) {
            Account user = call.user();
            return like(call, existingComment(call.requiredInt("id")).likes, user.id);
        } else if (service.equals("Circlu.CircluMyList")) {
            return myReplies(call);
        } else if (service.equals("Bao.CircluDetail")) {
            return commentDetail(call);
        } else if (service.equals("Bao.CircluReplyList")) {
            return replyList(call);
        } else if (service.equals("CircluReply.AddCircluReply")) {
            return addReply(call);
        } else if (service.equals("CircluReply.DelReply")) {
            return delReply(call);
        } else if (service.equals("CircluReply.PointReply")) {
            Account user = call.user();
            Reply r = reply(call.requiredInt("id"));
            if (r == null) {
                throw new ApiError(400, "回复不存在");
            }
            return like(call, r.likes, user.id);
        } else if (service.equals("Bao.UserDetail")) {
            return userHome(call);
        }
        return Call.NONE;
    }

    // ---------------------------------------------------------------------------------------
    // Feeds

    /** Notes latest first, of one game (relation) and/or one author (0 for any); pagenum a page. */
    private Object feed(Call call, int relation, int author) throws ApiError {
        Account viewer = call.optionalUser();
        List<Object> list = new ArrayList<Object>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            Note n = notes.get(i);
            if ((relation == 0 || n.relation == relation) && (author == 0 || n.userid == author)) {
                list.add(noteItem(n, viewer));
            }
        }
        return LocalApiServer.page(list, call.page(), call.pageSize(10));
    }

    /** One game's circle; "info" carries its member count and whether it has resources. */
    private Object gameFeed(Call call) throws ApiError {
        JsonObject g = server.games.gameById(call.requiredInt("relation"));
        call.extra("info", LocalApiServer.map(
                "usernum", LocalApiServer.map("num", String.valueOf(server.games.followers(g))),
                "have_resource", LocalApiServer.map("have_resource", Data.i(g, "is_resource"))));
        return feed(call, Data.i(g, "id"), 0);
    }

    private Object otherFeed(Call call) throws ApiError {
        Account author = server.accounts.byId(call.requiredInt("anuserid"));
        if (author == null) {
            throw new ApiError(400, "用户不存在");
        }
        return feed(call, 0, author.id);
    }

    /** The circles (followed games) of the user. */
    private Object columns(Call call) throws ApiError {
        Account user = call.optionalUser();
        List<Object> list = new ArrayList<Object>();
        if (user != null) {
            for (int gid : user.follows.keySet()) {
                JsonObject g = server.data.find("games", "id", gid);
                if (g != null) {
                    list.add(LocalApiServer.map("title", Data.s(g, "title"), "downid", gid, "ztid", Data.i(g, "ztid")));
                }
            }
        }
        return LocalApiServer.page(list, 1, call.pageSize(99));
    }

    /** A note in the feed: its author, game, pictures, counts, the viewer's like and the latest comment. */
    private Map<String, Object> noteItem(Note n, Account viewer) {
        Account author = server.accounts.byId(n.userid);
        JsonObject g = n.relation == 0 ? null : server.data.find("games", "id", n.relation);
        Comment latest = null;
        int count = 0;
        for (Comment c : comments) {
            if (c.cirid == n.id) {
                count++;
                latest = c;
            }
        }
        Account latestAuthor = latest == null ? null : server.accounts.byId(latest.userid);
        Map<String, Object> m = LocalApiServer.map("id", n.id, "content", n.content, "updatetime", (int) n.time,
                "userid", n.userid, "relation", String.valueOf(n.relation), "nickname", nickname(author),
                "member_status", server.billing.isMember(n.userid) ? 1 : 0, "avatar", author == null ? null : author.avatar,
                "circlu_num", count, "isPoint", viewer != null && n.likes.contains(viewer.id) ? 1 : 0,
                "source", g == null ? "" : Data.s(g, "title"), "usernum", g == null ? 0 : server.games.followers(g),
                "have_resource", g == null ? 0 : Data.i(g, "is_resource"),
                "pack", g == null || Data.obj(g, "pack") == null ? null : Data.s(Data.obj(g, "pack"), "name"),
                "tupian", new ArrayList<String>(n.pictures), "pointNum", n.likes.size());
        m.put("comment", latest == null ? null : latest.text);
        m.put("circluNickname", latest == null ? null : nickname(latestAuthor));
        m.put("circluUpdatetime", latest == null ? null : String.valueOf(latest.time));
        m.put("circleAvatar", latestAuthor == null ? null : latestAuthor.avatar);
        return m;
    }

    // ---------------------------------------------------------------------------------------
    // Notes

    /** relation: the game the note is posted in. Returns the new note's id (as text). */
    private Object addNote(Call call) throws ApiError {
        Account user = call.user();
        String content = call.str("content", "");
        int relation = call.integer("relation", 0);
        if (relation <= 0) {
            throw new ApiError(400, "请选择要发布的游戏圈子");
        }
        server.games.gameById(relation);
        if (content.length() > 2000) {
            throw new ApiError(400, "内容不能超过2000字");
        }
        Note n = new Note();
        n.id = ++nextNote;
        n.userid = user.id;
        n.relation = relation;
        n.content = content;
        n.time = LocalApiServer.now();
        notes.add(n);
        call.msg = "发帖成功";
        return String.valueOf(n.id);
    }

    /** id: the author's own note; every uploaded file becomes one of its pictures. */
    private Object uploadPictures(Call call) throws ApiError {
        Account user = call.user();
        Note n = existingNote(call.requiredInt("id"));
        if (n.userid != user.id) {
            throw new ApiError(400, "只能给自己发布的帖子上传图片");
        }
        if (call.files.isEmpty()) {
            throw new ApiError(400, "没有上传文件");
        }
        if (n.pictures.size() + call.files.size() > MAX_PICTURES) {
            throw new ApiError(400, "最多上传" + MAX_PICTURES + "张图片");
        }
        List<String> urls = new ArrayList<String>();
        for (LocalApiServer.Upload f : call.files) {
            if (f.bytes.length == 0) {
                throw new ApiError(400, "上传的文件为空");
            }
        }
        for (LocalApiServer.Upload f : call.files) {
            String url = server.storeUpload("circle", String.valueOf(n.id), f);
            n.pictures.add(url);
            urls.add(url);
        }
        call.msg = "上传成功";
        return urls;
    }

    private Object delNote(Call call) throws ApiError {
        Account user = call.user();
        Note n = existingNote(call.requiredInt("id"));
        if (n.userid != user.id) {
            throw new ApiError(400, "只能删除自己发布的帖子");
        }
        notes.remove(n);
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).cirid == n.id) {
                removeReplies(comments.get(i).id);
                comments.remove(i);
            }
        }
        call.msg = "删除成功";
        return null;
    }

    private Object noteDetail(Call call) throws ApiError {
        Note n = existingNote(call.requiredInt("id"));
        Account viewer = call.optionalUser();
        Account author = server.accounts.byId(n.userid);
        int count = 0;
        for (Comment c : comments) {
            if (c.cirid == n.id) {
                count++;
            }
        }
        return LocalApiServer.map("userid", n.userid, "touxiang", author == null ? null : author.avatar,
                "member_status", server.billing.isMember(n.userid) ? 1 : 0, "nickname", nickname(author),
                "updatetime", String.valueOf(n.time), "content", n.content, "pinglunnum", count,
                "tupian", new ArrayList<String>(n.pictures), "dianzannum", n.likes.size(),
                "iszan", viewer != null && n.likes.contains(viewer.id) ? 1 : 0);
    }

    // ---------------------------------------------------------------------------------------
    // Comments

    /** cirid: the note; latest first, 10 a page. */
    private Object commentList(Call call) throws ApiError {
        int cirid = call.integer("cirid", 0);
        int huifuid = call.integer("huifuid", 0);
        Account viewer = call.optionalUser();
        List<Object> list = new ArrayList<Object>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if ((cirid != 0 && c.cirid != cirid) || (huifuid != 0 && c.id != huifuid)) {
                continue;
            }
            Account author = server.accounts.byId(c.userid);
            list.add(LocalApiServer.map("id", c.id, "userid", c.userid, "huifuuserid", c.huifuuserid,
                    "avatar", author == null ? null : author.avatar, "nickname", nickname(author), "commet", c.text,
                    "updatetime", String.valueOf(c.time), "huifunum", replyCount(c.id), "pointnum", c.likes.size(),
                    "iszan", viewer != null && c.likes.contains(viewer.id) ? 1 : 0));
        }
        return LocalApiServer.page(list, call.page(), call.pageSize(10));
    }

    private Object addComment(Call call) throws ApiError {
        Account user = call.user();
        Note n = existingNote(call.requiredInt("cirid"));
        String text = text(call);
        Comment c = new Comment();
        c.id = ++nextComment;
        c.cirid = n.id;
        c.userid = user.id;
        c.huifuuserid = call.integer("huifuuserid", n.userid);
        c.text = text;
        c.time = LocalApiServer.now();
        comments.add(c);
        call.msg = "评论成功";
        return LocalApiServer.map("id", c.id, "touxiang", user.avatar, "nickname", user.nickname);
    }

    private Object delComment(Call call) throws ApiError {
        Account user = call.user();
        Comment c = existingComment(call.requiredInt("id"));
        if (c.userid != user.id) {
            throw new ApiError(400, "只能删除自己的评论");
        }
        removeReplies(c.id);
        comments.remove(c);
        call.msg = "删除成功";
        return null;
    }

    private Object commentDetail(Call call) throws ApiError {
        Comment c = existingComment(call.requiredInt("id"));
        Account author = server.accounts.byId(c.userid);
        return LocalApiServer.map("id", c.id, "userid", c.userid, "avatar", author == null ? null : author.avatar,
                "nickname", nickname(author), "updatetime", String.valueOf(c.time), "commet", c.text,
                "huinum", replyCount(c.id));
    }

    /** The user's comments (on notes) and replies (under comments), latest first, 10 a page. */
    private Object myReplies(Call call) throws ApiError {
        Account user = call.user();
        List<Object[]> mine = new ArrayList<Object[]>();
        for (Comment c : comments) {
            if (c.userid == user.id) {
                mine.add(new Object[]{c.time, c});
            }
        }
        for (Reply r : replies) {
            if (r.userid == user.id) {
                mine.add(new Object[]{r.time, r});
            }
        }
        Collections.sort(mine, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Long.compare((Long) b[0], (Long) a[0]);
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (Object[] x : mine) {
            if (x[1] instanceof Comment) {
                Comment c = (Comment) x[1];
                Note n = note(c.cirid);
                Account target = server.accounts.byId(n == null ? 0 : n.userid);
                list.add(LocalApiServer.map("avatar", user.avatar, "nickname", user.nickname,
                        "updatetime", String.valueOf(c.time), "replyTarget", nickname(target),
                        "targetUserid", target == null ? 0 : target.id, "commet", c.text,
                        "content", n == null ? "" : n.content,
                        "tupian", n == null || n.pictures.isEmpty() ? null : n.pictures.get(0),
                        "cirid", c.cirid, "pinglunid", c.id));
            } else {
                Reply r = (Reply) x[1];
                Comment c = comment(r.pinglunid);
                Account target = server.accounts.byId(r.pinguserid);
                list.add(LocalApiServer.map("avatar", user.avatar, "nickname", user.nickname,
                        "updatetime", String.valueOf(r.time), "replyTarget", nickname(target),
                        "targetUserid", r.pinguserid, "commet", r.text, "content", c == null ? "" : c.text,
                        "tupian", null, "cirid", 0, "pinglunid", r.pinglunid));
            }
        }
        return LocalApiServer.page(list, call.page(), call.pageSize(10));
    }

    // ---------------------------------------------------------------------------------------
    // Replies

    /** pinglunid: the comment; latest first, 10 a page; fuji/dx* tell the reply it answers. */
    private Object replyList(Call call) throws ApiError {
        int pinglunid = call.requiredInt("pinglunid");
        Account viewer = call.optionalUser();
        List<Object> list = new ArrayList<Object>();
        for (int i = replies.size() - 1; i >= 0; i--) {
            Reply r = replies.get(i);
            if (r.pinglunid != pinglunid) {
                continue;
            }
            Account author = server.accounts.byId(r.userid);
            Reply parent = reply(r.huifuid);
            Account parentAuthor = parent == null ? null : server.accounts.byId(parent.userid);
            list.add(LocalApiServer.map("content", r.text, "id", r.id, "touxiang", author == null ? null : author.avatar,
                    "pinguserid", r.pinguserid, "updatetime", String.valueOf(r.time), "nickname", nickname(author),
                    "pinglunid", r.pinglunid, "userid", r.userid, "fuji", r.huifuid,
                    "dxnickname", parent == null ? null : nickname(parentAuthor),
                    "dxcontent", parent == null ? null : parent.text,
                    "iszan", viewer != null && r.likes.contains(viewer.id) ? 1 : 0, "zannum", r.likes.size()));
        }
        return LocalApiServer.page(list, call.page(), call.pageSize(10));
    }

    /** pinglunid: the comment; huifuid: the reply answered (absent for the comment itself). */
    private Object addReply(Call call) throws ApiError {
        Account user = call.user();
        Comment c = existingComment(call.requiredInt("pinglunid"));
        int huifuid = call.integer("huifuid", 0);
        Reply parent = null;
        if (huifuid != 0) {
            parent = reply(huifuid);
            if (parent == null || parent.pinglunid != c.id) {
                throw new ApiError(400, "回复不存在");
            }
        }
        String text = text(call);
        Reply r = new Reply();
        r.id = ++nextReply;
        r.pinglunid = c.id;
        r.huifuid = huifuid;
        r.pinguserid = parent != null ? parent.userid : c.userid;
        r.userid = user.id;
        r.text = text;
        r.time = LocalApiServer.now();
        replies.add(r);
        call.msg = "回复成功";
        return LocalApiServer.map("id", r.id, "touxiang", user.avatar, "nickname", user.nickname);
    }

    private Object delReply(Call call) throws ApiError {
        Account user = call.user();
        Reply r = reply(call.requiredInt("id"));
        if (r == null) {
            throw new ApiError(400, "回复不存在");
        }
        if (r.userid != user.id) {
            throw new ApiError(400, "只能删除自己的回复");
        }
        replies.remove(r);
        call.msg = "删除成功";
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // A user's circle home page

    private Object userHome(Call call) throws ApiError {
        Account a = server.accounts.byId(call.requiredInt("userid"));
        if (a == null) {
            throw new ApiError(400, "用户不存在");
        }
        List<String> pictures = new ArrayList<String>();
        List<String> texts = new ArrayList<String>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            Note n = notes.get(i);
            if (n.userid == a.id) {
                pictures.addAll(n.pictures);
                if (n.content != null && !n.content.isEmpty()) {
                    texts.add(n.content);
                }
            }
        }
        List<String> icons = new ArrayList<String>();
        for (int gid : a.follows.keySet()) {
            JsonObject g = server.data.find("games", "id", gid);
            if (g != null) {
                icons.add(Data.s(g, "thumb"));
            }
        }
        return LocalApiServer.map("avatar", a.avatar, "nickname", nickname(a), "gender", a.gender,
                "tag", a.tag, "cirtu", new ArrayList<String>(pictures.size() > 4 ? pictures.subList(0, 4) : pictures),
                "content", texts, "thumb", icons);
    }

    // ---------------------------------------------------------------------------------------

    /** type 1 likes, 2 unlikes; without type the like toggles. */
    private static Object like(Call call, Set<Integer> likes, int userId) throws ApiError {
        int type = call.integer("type", likes.contains(userId) ? 2 : 1);
        if (type == 1) {
            if (!likes.add(userId)) {
                throw new ApiError(400, "已经赞过了");
            }
            call.msg = "点赞成功";
        } else if (type == 2) {
            if (!likes.remove(userId)) {
                throw new ApiError(400, "还没有赞过");
            }
            call.msg = "已取消赞";
        } else {
            throw new ApiError(400, "参数type无效");
        }
        return null;
    }

    private static String text(Call call) throws ApiError {
        String text = call.required("content");
        if (text.length() > 500) {
            throw new ApiError(400, "内容不能超过500字");
        }
        return text;
    }

    private static String nickname(Account a) {
        return a == null ? "玩家" : a.nickname == null || a.nickname.isEmpty() ? "玩家" + a.id : a.nickname;
    }

    private int replyCount(int commentId) {
        int n = 0;
        for (Reply r : replies) {
            if (r.pinglunid == commentId) {
                n++;
            }
        }
        return n;
    }

    private void removeReplies(int commentId) {
        for (int i = replies.size() - 1; i >= 0; i--) {
            if (replies.get(i).pinglunid == commentId) {
                replies.remove(i);
            }
        }
    }

    private Note note(int id) {
        for (Note n : notes) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    private Note existingNote(int id) throws ApiError {
        Note n = note(id);
        if (n == null) {
            throw new ApiError(400, "帖子不存在");
        }
        return n;
    }

    private Comment comment(int id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Comment existingComment(int id) throws ApiError {
        Comment c = comment(id);
        if (c == null) {
            throw new ApiError(400, "评论不存在");
        }
        return c;
    }

    private Reply reply(int id) {
        if (id == 0) {
            return null;
        }
        for (Reply r : replies) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }
}
