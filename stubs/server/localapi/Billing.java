/*
 * Local stand-in for the app's backend API: billing and the rest. Payment.Results answers every
 * user and device as unpaid (only test code marks one paid, through LocalApiServer.markPaid),
 * Payment.Order records an order that stays unpaid, and the payment page shows it unpaid. Also
 * banners, about/instructions/share texts, the review switch, the latest version, feedback and
 * the counters the app reports.
 */
package localapi;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import localapi.Accounts.Account;
import localapi.LocalApiServer.ApiError;
import localapi.LocalApiServer.Call;

/**
 * Billing (always unpaid unless a test says otherwise) and the small services.
 */
class Billing {

    /** Signs the order fields handed to the payment page, so the page can tell its own orders. */
    private static final String PAY_KEY = "LOCAL_PAY_KEY";
    private static final String[] ORDER_FIELDS = {"appId", "userId", "goodsName", "goodsId", "goodsDesc", "amount",
            "spid", "returnUrl", "notifyUrl", "ext"};

    private final LocalApiServer server;
    /** VIP status by "u:USERID" or "d:SPID", set only through LocalApiServer.markPaid*. */
    private final Map<String, Integer> paid = new HashMap<String, Integer>();
    /** Orders by number (ext); every one stays unpaid. */
    private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
    private int orderSeq = 0;

    Billing(LocalApiServer server) {
        this.server = server;
    }

    Object handle(String service, Call call) throws ApiError {
        JsonObject root = server.data.root;
        if (service.equals("Payment.Results")) {
            return results(call);
        } else if (service.equals("Payment.Order")) {
            return order(call);
        } else if (service.equals("Poster.GetBanner")) {
            return banners(call);
        } else if (service.equals("Abouts.GetList")) {
            return text(Data.obj(server.data.object("abouts"), "about"));
        } else if (service.equals("Bao.Instructions")) {
            return text(Data.obj(server.data.object("abouts"), "instructions"));
        } else if (service.equals("Abouts.GetShare")) {
            return share(call);
        } else if (service.equals("Abouts.GetGfurl")) {
            return LocalApiServer.map("url", Data.s(server.data.object("abouts"), "gfurl"));
        } else if (service.equals("Bao.Display")) {
            return Data.first(root, "display");
        } else if (service.equals("Edition.GetEdit")) {
            return root.getAsJsonObject("version");
        } else if (service.equals("Feedback.AddFeed")) {
            return feedback(call);
        } else if (service.equals("Abnormal.GetUrl")) {
            call.required("url");
            server.record("abnormal", call.params);
            return null;
        } else if (service.equals("DataCount.AddCount")) {
            server.record("datacount", call.params);
            return "true";
        } else if (service.equals("OpenCount.AddCount")) {
            call.required("pname");
            server.record("opencount", call.params);
            return "true";
        }
        return Call.NONE;
    }

    // ---------------------------------------------------------------------------------------
    // Billing

    void markPaid(String key, int status) {
        paid.put(key, status);
        LocalApiServer.log("test marked " + key + " as VIP status " + status);
    }

    /** A current member: status 1 (month) or 2 (lifetime). */
    boolean isMember(int userId) {
        Integer s = paid.get("u:" + userId);
        return s != null && (s == 1 || s == 2);
    }

    /**
     * The VIP status of the user (userId) or else the device (spid): 0 unless a test marked it
     * paid; code 0 (the query worked); prices and texts from the data file.
     */
    private Object results(Call call) throws ApiError {
        int userId = call.integer("userId", 0);
        String spid = call.str("spid");
        Integer status = userId > 0 ? paid.get("u:" + userId) : null;
        if (status == null && spid != null) {
            status = paid.get("d:" + spid);
        }
        int s = status == null ? 0 : status;
        JsonObject billing = server.data.object("billing");
        JsonObject prompts = Data.obj(billing, "prompts");
        return LocalApiServer.map("code", 0, "status", s, "display", Data.i(billing, "display"),
                "prompt", Data.first(prompts, String.valueOf(s), "0"), "privilege", Data.s(billing, "privilege"),
                "p_year", Data.i(billing, "p_year"), "p_month", Data.i(billing, "p_month"),
                "f_cost", Data.s(billing, "f_cost"), "m_cost", Data.s(billing, "m_cost"),
                "c_year", Data.s(billing, "c_year"), "c_month", Data.s(billing, "c_month"));
    }

    /** type: the plan (1 month, 3 lifetime). The order is recorded and stays unpaid. */
    private Object order(Call call) throws ApiError {
        int userId = call.integer("userId", 0);
        String spid = call.str("spid", "");
        int type = call.requiredInt("type");
        if (userId > 0 && server.accounts.byId(userId) == null) {
            throw new ApiError(400, "用户不存在");
        }
        if (userId <= 0 && spid.isEmpty()) {
            throw new ApiError(400, "缺少必要参数spid");
        }
        JsonObject billing = server.data.object("billing");
        JsonObject goods = Data.obj(Data.obj(billing, "goods"), String.valueOf(type));
        if (goods == null) {
            throw new ApiError(400, "商品不存在");
        }
        String number = "YG" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format("%04d", ++orderSeq);
        Map<String, String> o = new TreeMap<String, String>();
        o.put("appId", Data.s(billing, "appId"));
        o.put("userId", String.valueOf(userId));
        o.put("goodsName", Data.s(goods, "goodsName"));
        o.put("goodsId", String.valueOf(type));
        o.put("goodsDesc", Data.s(goods, "goodsDesc"));
        o.put("amount", String.valueOf(Data.i(goods, "amount")));
        o.put("spid", spid);
        o.put("returnUrl", server.baseUrl() + "/External/pay.html?ext=" + number);
        o.put("notifyUrl", server.baseUrl() + "/External/notify.html");
        o.put("ext", number);
        o.put("sign", orderSign(o));
        orders.put(number, o);
        Map<String, String> r = server.record("order", o);
        r.put("partner", call.str("partner", ""));
        r.put("status", "unpaid");
        call.msg = "下单成功";
        return o;
    }

    private static String orderSign(Map<String, String> o) {
        StringBuilder b = new StringBuilder();
        for (String k : new TreeMap<String, String>(o).keySet()) {
            if (!k.equals("sign")) {
                b.append(b.length() > 0 ? "&" : "").append(k).append('=').append(o.get(k));
            }
        }
        return LocalApiServer.md5(b.append(PAY_KEY).toString());
    }

    /** The payment page: the order the app opened it with, always unpaid. */
    String payPage(Map<String, String> q) {
        String number = q.get("ext");
        Map<String, String> o = number == null ? null : orders.get(number);
        StringBuilder body = new StringBuilder();
        if (o == null) {
            body.append("<p>订单不存在。</p>");
        } else if (!matches(o, q)) {
            body.append("<p>订单信息与签名不符。</p>");
        } else {
            int cents = Integer.parseInt(o.get("amount"));
            body.append("<p>订单号：").append(Data.escape(number)).append("</p>")
                    .append("<p>商品：").append(Data.escape(o.get("goodsName"))).append("（")
                    .append(Data.escape(o.get("goodsDesc"))).append("）</p>")
                    .append("<p>金额：￥").append(cents / 100).append('.').append(String.format("%02d", cents % 100)).append("</p>")
                    .append("<p class=\"status\">状态：未支付</p>")
                    .append("<p>本地服务器不收款，订单保持未支付。</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>支付</title></head>"
                + "<body><h1>支付</h1>" + body + "</body></html>";
    }

    /** The fields the page was opened with (those given) are the order's own, sign included. */
    private static boolean matches(Map<String, String> order, Map<String, String> q) {
        for (String k : ORDER_FIELDS) {
            if (q.containsKey(k) && !q.get(k).equals(order.get(k))) {
                return false;
            }
        }
        return !q.containsKey("sign") || q.get("sign").equals(order.get("sign"));
    }

    /** Where a payment provider would report a payment: none is accepted here. */
    String notifyPage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付通知</title></head>"
                + "<body><p>本地服务器不接受支付通知，订单保持未支付。</p></body></html>";
    }

    // ---------------------------------------------------------------------------------------
    // Banners, texts, feedback

    /** num: how many (3 when absent). */
    private Object banners(Call call) throws ApiError {
        List<JsonObject> all = server.data.list("banners");
        int num = Math.max(0, call.integer("num", 3));
        List<Object> list = new ArrayList<Object>();
        for (JsonObject b : all.subList(0, Math.min(num, all.size()))) {
            list.add(LocalApiServer.map("name", Data.s(b, "name"), "setting",
                    LocalApiServer.map("imageurl", Data.s(b, "imageurl"), "linkurl", Data.s(b, "linkurl"))));
        }
        return list;
    }

    private static Object text(JsonObject o) {
        return LocalApiServer.map("title", Data.s(o, "title"), "content", Data.s(o, "content"));
    }

    /** type 1 a game, 2 an article (id says which); otherwise the app itself. */
    private Object share(Call call) throws ApiError {
        int type = call.integer("type", -1);
        int id = call.integer("id", -1);
        if (type == 1) {
            JsonObject g = server.games.gameById(id);
            return LocalApiServer.map("title", Data.s(g, "title"), "content", Data.s(g, "description"),
                    "url", "/pages/game/" + id + ".html");
        } else if (type == 2) {
            JsonObject n = server.data.find("news", "id", id);
            if (n == null) {
                throw new ApiError(400, "文章不存在");
            }
            return LocalApiServer.map("title", Data.s(n, "title"), "content", Data.first(n, "description", "title"),
                    "url", Data.s(n, "url"));
        }
        JsonObject app = Data.obj(server.data.object("abouts"), "share");
        return LocalApiServer.map("title", Data.s(app, "title"), "content", Data.s(app, "content"),
                "url", Data.s(app, "url"));
    }

    private Object feedback(Call call) throws ApiError {
        String content = call.str("content", "");
        if (content.isEmpty()) {
            throw new ApiError(400, "反馈内容不能为空");
        }
        if (content.length() > 500) {
            throw new ApiError(400, "反馈内容不能超过500字");
        }
        Map<String, String> r = server.record("feedback", call.params);
        Account user = call.optionalUser();
        r.remove("token");
        r.put("userid", user == null ? "0" : String.valueOf(user.id));
        call.msg = "感谢您的反馈";
        return null;
    }
}
