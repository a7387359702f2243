// Stand-in for the app's backend server (orders, drivers, fare), in memory; see the class comment.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend server: driver accounts (seeded from drivers.json), login tokens,
 * the dispatch queue, orders and their status steps, the fare meter, order metas, comments and the
 * drivers' today figures, all in memory. Each method is a path (POST form or GET query) and
 * answers {code, message, data}: code 0 ok, 10001 token not valid, 10009 order closed, 1 refused.
 * Passenger side: /placeOrder, /cancelOrder. /web/<page> serves a tiny page.
 */
public class Server implements HttpHandler {
    static final int TOKEN_FAILED = 10001, ORDER_CLOSED = 10009;
    static final double START_FARE = 10, PER_KM = 2, PER_MINUTE = 0.5;
    static final List<String> FLOW = Arrays.asList("NEWLY_BUILD", "GOING_FROM_ADDR", "GOT_ON_CAR",
            "GOING_TO_ADDR", "PENDING_PAYMENT", "COMPLETE");
    /** Spoken when an order reaches the status of the same index in FLOW. */
    static final String[] SPEAK = {null, "请前往上车地点接乘客", "已到达上车地点，请等待乘客上车",
            "乘客已上车，开始计费", "已到达目的地，请提醒乘客支付", null};
    /** Extra fees: order meta key, title. */
    static final String[] FEES = {"highway_fee", "高速费", "parking_fee", "停车费", "other_fee", "其他费用"};
    /** Paths that take no driver token. */
    static final List<String> NO_TOKEN = Arrays.asList("login", "listenOrderTask", "offOrderTask",
            "fillordermeta", "placeOrder", "cancelOrder");

    private final Map<String, JSONObject> drivers = new HashMap<>();      // by telephone
    private final Map<String, JSONObject> tokens = new HashMap<>();       // token -> driver
    private final Map<String, JSONObject> queue = new HashMap<>();        // queue id -> onOrderTask params
    private final Map<String, JSONObject> orders = new LinkedHashMap<>(); // by order number, oldest first
    private int seq;

    public static void main(String[] args) throws IOException {
        System.out.println("server on 127.0.0.1:" + start(Integer.parseInt(args[0])));
    }

    /**
     * Starts a server with fresh state on 127.0.0.1 (port 0: a free one) and returns its port.
     */
    public static int start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new Server());
        http.start();
        return http.getAddress().getPort();
    }

    private Server() throws IOException {
        for (Object d : JSON.<JSONArray>parseObject(Server.class.getResourceAsStream("drivers.json"), JSONArray.class)) {
            drivers.put(((JSONObject) d).getString("telephone"), (JSONObject) d);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1), type = "application/json", body;
        if (path.startsWith("web/")) {
            String page = path.substring(4).replaceAll("\\W", "");
            type = "text/html";
            body = "<html><head><title>" + page + "</title></head><body><h1>" + page + "</h1></body></html>";
        } else {
            JSONObject result = new JSONObject().fluentPut("code", 0);
            try {
                result.put("data", call(path, params(ex)));
            } catch (RuntimeException e) {
                result.put("code", e instanceof Refused ? ((Refused) e).code : 1);
                result.put("message", e instanceof Refused ? e.getMessage() : "服务器出错：" + e);
            }
            body = result.toJSONString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object call(String path, JSONObject p) {
        JSONObject d = NO_TOKEN.contains(path) ? null : driver(p.getString("token")), o;
        switch (path) {
            case "login":
                d = drivers.get(p.getString("username"));
                if (d == null || !d.getString("password").equals(p.getString("password")))
                    throw new Refused(1, "手机号或密码错误");
                String token = UUID.randomUUID().toString();
                tokens.put(token, d);
                return view(today(d), token);
            case "getDriverInfo":
                return view(d, p.getString("token"));
            case "logout":
                tokens.remove(p.getString("token"));
                return null;
            case "delectOrder":
                o = orders.get(d.getString("order"));
                return o != null && open(o) ? o : null;
            case "onOrderTask":
                String queueId = "Q" + ++seq;
                queue.put(queueId, p);
                return queueId;
            case "listenOrderTask":
                JSONObject q = queue.get(p.getString("queueId"));
                if (q == null) throw new Refused(1, "未在派单队列中，请重新出车");
                d = driver(q.getString("token"));
                String mode = p.getString("carType");
                o = orders.values().stream().filter(w -> !w.containsKey("driver")
                        && "NEWLY_BUILD".equals(w.getString("orderStatus"))
                        && w.getString("city").equals(q.getString("city"))
                        && ("全部".equals(mode) || w.getString("mode").equals(mode))).findFirst().orElse(null);
                if (o == null) return new JSONObject().fluentPut("nextSecond", 3);
                queue.remove(p.getString("queueId"));
                o.put("driver", d.getString("telephone"));
                d.put("order", o.getString("orderNumber"));
                d.put("taken", d.getIntValue("taken") + 1);
                d.put("todaytaken", d.getIntValue("todaytaken") + 1);
                return new JSONObject().fluentPut("nextSecond", -1).fluentPut("order", o).fluentPut("broadtext",
                        "新订单，从" + o.getString("addressFrom") + "到" + o.getString("addressTo"));
            case "offOrderTask":
                queue.remove(p.getString("queueId"));
                return null;
            case "changeOrderStatus":
                o = order(d.getString("order"));
                String status = p.getString("status");
                step(o, status);
                if (status.equals("GOING_TO_ADDR")) o.put("totalDistance", p.getDoubleValue("totalDistance"));
                return new JSONObject().fluentPut("order", fare(o)).fluentPut("broadtext", SPEAK[FLOW.indexOf(status)]);
            case "checkorderstatus":
                return order(p.getString("orderNumber"));
            case "valuation":
                o = order(d.getString("order"));
                if (!"GOING_TO_ADDR".equals(o.getString("orderStatus"))) throw new Refused(1, "订单不在计费中");
                o.put("currentDistance", o.getDoubleValue("currentDistance") + p.getDoubleValue("distance"));
                o.put("currentLnglat", p.getString("lnglat"));
                return fare(o);
            case "fillordermeta":
                o = order(p.getString("orderNumber"));
                JSONObject meta = new JSONObject().fluentPut("orderMetaId", ++seq)
                        .fluentPut("orderNumber", o.getString("orderNumber"))
                        .fluentPut("dateAdded", System.currentTimeMillis())
                        .fluentPut("metaKey", p.getString("metaKey")).fluentPut("metaValue", p.getString("metaValue"));
                o.getJSONObject("metas").put(p.getString("metaKey"), meta);
                return meta;
            case "commentTo":
                o = order(p.getString("orderNumber"));
                step(o, "COMPLETE");
                JSONObject comment = new JSONObject().fluentPut("commentId", ++seq)
                        .fluentPut("orderNumber", o.getString("orderNumber"))
                        .fluentPut("dateAdded", System.currentTimeMillis()).fluentPut("star", p.getIntValue("star"))
                        .fluentPut("labels", p.getString("labels")).fluentPut("content", p.getString("content"));
                o.put("comment", comment);
                return comment;
            case "getpendingpaymentamount":
                return amount(order(d.getString("order")));
            case "putOnlineInfoCityId":
                d.put("city", p.getString("city"));
                return null;
            case "putOnlineInfoLnglat":
                d.put("lnglat", p.getString("lnglat"));
                return null;
            case "putOnlineInfoPushId":
                d.put("cid", p.getString("cid"));
                return null;
            case "placeOrder":
                o = new JSONObject();
                for (String key : new String[]{"addressFrom", "addressFromLnglat", "addressTo", "addressToLnglat",
                        "telephone", "city", "mode"}) {
                    if (p.getString(key) == null) throw new Refused(1, "缺少参数：" + key);
                    o.put(key, p.getString(key));
                }
                o.put("orderId", ++seq);
                o.put("orderNumber", String.format("%tY%<tm%<td%05d", new Date(), seq));
                o.put("orderStatus", "NEWLY_BUILD");
                o.put("customer", new JSONObject().fluentPut("telephone", p.getString("telephone")));
                o.put("metas", new JSONObject());
                orders.put(o.getString("orderNumber"), o);
                return o;
            case "cancelOrder":
                o = order(p.getString("orderNumber"));
                if (!open(o)) throw new Refused(1, "订单已无法取消");
                o.put("orderStatus", "CLOSED");
                return o;
            default:
                throw new Refused(1, "没有这个接口：" + path);
        }
    }

    private JSONObject driver(String token) {
        JSONObject d = tokens.get(token);
        if (d == null) throw new Refused(TOKEN_FAILED, "登录已失效，请重新登录");
        return today(d);
    }

    /**
     * Starts the driver's today figures afresh on a new day.
     */
    private static JSONObject today(JSONObject d) {
        String day = String.format("%tF", new Date());
        return day.equals(d.getString("day")) ? d : d.fluentPut("day", day).fluentPut("todayorder", 0)
                .fluentPut("todaytaken", 0).fluentPut("todayamount", 0);
    }

    private static JSONObject view(JSONObject d, String token) {
        JSONObject v = d.clone();
        v.remove("password");
        return v.fluentPut("token", token)
                .fluentPut("dealrate", rate(d.getIntValue("ordernum"), d.getIntValue("taken")))
                .fluentPut("todaydealrate", rate(d.getIntValue("todayorder"), d.getIntValue("todaytaken")));
    }

    private static float rate(int done, int taken) {
        return taken == 0 ? 0 : done * 100f / taken;
    }

    private JSONObject order(String orderNumber) {
        JSONObject o = orders.get(orderNumber);
        if (o == null) throw new Refused(1, "没有这个订单");
        if ("CLOSED".equals(o.getString("orderStatus"))) throw new Refused(ORDER_CLOSED, "订单已被取消");
        return fare(o);
    }

    private static boolean open(JSONObject o) {
        return FLOW.subList(0, 4).contains(o.getString("orderStatus"));
    }

    /**
     * Moves the order one step along FLOW; completing it counts in its driver's figures.
     */
    private void step(JSONObject o, String status) {
        if (FLOW.indexOf(status) != FLOW.indexOf(o.getString("orderStatus")) + 1)
            throw new Refused(1, "订单状态不能从" + o.getString("orderStatus") + "变为" + status);
        o.put("orderStatus", status);
        if (status.equals("GOING_TO_ADDR")) o.put("goAt", System.currentTimeMillis());
        if (status.equals("PENDING_PAYMENT")) o.put("endAt", System.currentTimeMillis());
        if (status.equals("COMPLETE")) {
            JSONObject d = drivers.get(o.getString("driver"));
            d.put("ordernum", d.getIntValue("ordernum") + 1);
            d.put("todayorder", d.getIntValue("todayorder") + 1);
            d.put("todayamount", d.getDoubleValue("todayamount") + amount(o).getDoubleValue("amountSum"));
        }
    }

    /**
     * Fare: start fare + per km of the uploaded distance + per whole minute since GOING_TO_ADDR
     * (until PENDING_PAYMENT).
     */
    private static JSONObject fare(JSONObject o) {
        if (o.containsKey("goAt")) {
            long end = o.containsKey("endAt") ? o.getLongValue("endAt") : System.currentTimeMillis();
            long minutes = (end - o.getLongValue("goAt")) / 60000;
            o.put("currentDuration", minutes);
            o.put("amount", cents(START_FARE + PER_KM * o.getDoubleValue("currentDistance") + PER_MINUTE * minutes));
        }
        return o;
    }

    /**
     * The fare's items and the extra fees found in the order's metas.
     */
    private static JSONObject amount(JSONObject o) {
        double km = o.getDoubleValue("currentDistance");
        long minutes = o.getLongValue("currentDuration");
        JSONArray items = new JSONArray();
        items.add(item("起步价", "起步", START_FARE));
        items.add(item("里程费", String.format("%.1f公里", km), PER_KM * km));
        items.add(item("时长费", minutes + "分钟", PER_MINUTE * minutes));
        JSONObject metas = o.getJSONObject("metas");
        for (int i = 0; i < FEES.length; i += 2) {
            if (metas.containsKey(FEES[i]))
                items.add(item(FEES[i + 1], "附加费", metas.getJSONObject(FEES[i]).getDoubleValue("metaValue")));
        }
        double sum = items.stream().mapToDouble(i -> ((JSONObject) i).getDoubleValue("amount")).sum();
        return new JSONObject().fluentPut("amountSum", sum).fluentPut("amountItems", items);
    }

    private static JSONObject item(String title, String subtitle, double amount) {
        return new JSONObject().fluentPut("title", title).fluentPut("subtitle", subtitle).fluentPut("amount", cents(amount));
    }

    private static double cents(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    private static JSONObject params(HttpExchange ex) throws IOException {
        JSONObject p = new JSONObject();
        String form = new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).readLine();
        for (String pair : (ex.getRequestURI().getRawQuery() + "&" + form).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
