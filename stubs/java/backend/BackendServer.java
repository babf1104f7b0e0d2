// Stand-in for the app's unreachable server: serves every call of network/Apis.java on loopback from in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server replacement: state is seeded from backend-data.json on the class path and kept in memory.
 * Answers are {status, status_name, body}; status 1 is success, 0 a refusal with its reason.
 */
public class BackendServer implements HttpHandler {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Gson GSON = new Gson();

    static class Account {
        String account;
        String passwd;
        String name;
        String company;
        String phone;
        String deviceid;
        String lng;
        String lat;
    }

    static class Community {
        String communityid;
        String communityName;
        double lat;
        double lng;
        List<String> buildings = new ArrayList<String>();
    }

    static class Log {
        String title;
        long time;
        String description;
    }

    static class Comment {
        String comment;
        String pictures;
        String voice;
        long time;
        int moment;
    }

    static class Order {
        String orderid;
        String title;
        String content;
        String description;
        String project_name;
        String address;
        String contacts;
        String telephone;
        String appointmentTime;
        int status;
        int source;
        int emergencyDegree;
        boolean isArrived;
        double lat;
        double lng;
        long time;
        String maintainer;
        List<Log> logs = new ArrayList<Log>();
        List<Comment> comments = new ArrayList<Comment>();
    }

    static class Data {
        List<Account> accounts = new ArrayList<Account>();
        List<Community> communities = new ArrayList<Community>();
        List<String> maintain_items = new ArrayList<String>();
        List<Order> orders = new ArrayList<Order>();
        String newest_version;
        Map<String, String> tokens = new HashMap<String, String>();
        Map<String, String> last_request = new HashMap<String, String>();
    }

    private final Data data;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private HttpServer server;

    private BackendServer() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json");
        try {
            data = GSON.fromJson(new InputStreamReader(in, UTF8), Data.class);
        } finally {
            in.close();
        }
    }

    /**
     * Starts a server with fresh seed state on 127.0.0.1:port (0 picks a free port).
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The whole recorded state (accounts, tokens, orders with logs and comments, last request headers) as JSON.
     */
    public synchronized JsonObject state() {
        return GSON.toJsonTree(data).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Backend replacement listening on http://127.0.0.1:" + backend.port() + "/");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            data.last_request.put("path", path);
            for (String header : Arrays.asList("client", "identity", "token")) {
                data.last_request.put(header, ex.getRequestHeaders().getFirst(header));
            }
            if (files.containsKey(path)) {
                send(ex, 200, URLConnection.guessContentTypeFromName(path), files.get(path));
            } else if (path.equals("apk/maintain_android." + data.newest_version + ".apk")) {
                byte[] apk = new byte[32 * 1024];
                byte[] name = path.getBytes(UTF8);
                System.arraycopy(name, 0, apk, 0, name.length);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                Object answer = answer(path, readForm(ex, host), ex.getRequestHeaders().getFirst("token"), host);
                if (answer == null) {
                    send(ex, 404, "text/plain", ("no such path: " + path).getBytes(UTF8));
                } else {
                    send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(UTF8));
                }
            }
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, List<String>> form, String token, String host) {
        Account me = account(data.tokens.get(token));
        Order order = order(first(form, "orderid"));
        Account who;
        Community community;
        List<String> urls = new ArrayList<String>();
        switch (path) {
            case "app/maintainer_login.do":
                who = account(first(form, "account"));
                if (who == null || !who.passwd.equals(first(form, "passwd"))) return refuse("账号或密码错误");
                String issued = UUID.randomUUID().toString();
                data.tokens.put(issued, who.account);
                return ok(map("token", issued, "user", map("name", who.name, "company", map("name", who.company))));
            case "app/edit_password.do":
                who = account(first(form, "account"));
                if (who == null) return refuse("账号不存在");
                who.passwd = first(form, "passwd");
                return ok(null);
            case "app/update_maintainer_postion.do":
                who = account(first(form, "account"));
                if (who == null) return refuse("账号不存在");
                who.lng = first(form, "lng");
                who.lat = first(form, "lat");
                return ok(null);
            case "jiguang_bind_device.do":
                if (me == null) return refuse("请登录");
                me.deviceid = first(form, "deviceid");
                return ok(null);
            case "for_select_maintain_people_list.do":
                who = account(first(form, "account"));
                if (who == null) return refuse("账号不存在");
                List<Object> people = new ArrayList<Object>();
                for (Account a : data.accounts) {
                    if (a.company.equals(who.company)) people.add(map("account", a.account, "name", a.name, "phone", a.phone));
                }
                return ok(map("datas", people));
            case "for_select_community_list.do":
                return ok(map("datas", data.communities));
            case "for_select_building_list.do":
                community = community(first(form, "communityid"));
                if (community == null) return refuse("小区不存在");
                return ok(map("datas", community.buildings));
            case "for_select_maintain_items_list.do":
                return ok(map("datas", data.maintain_items));
            case "platform/apk/app_update.do":
                return ok(map("newest_version", data.newest_version,
                        "download_url", host + "apk/maintain_android." + data.newest_version + ".apk"));
            case "app/audio/upload_audio.do":
                return ok(map("url", store(Base64.getMimeDecoder().decode(first(form, "audio_base64")), ".mp4", host)));
            case "app/image/upload_img.do":
                for (String img : form.get("img_base64")) {
                    urls.add(store(Base64.getMimeDecoder().decode(img), ".jpg", host));
                }
                return ok(map("url", String.join(",", urls)));
            case "file/appUploadTest/image/false":
                for (int i = 1; form.containsKey("file" + i); i++) {
                    urls.add(first(form, "file" + i));
                }
                return ok(map("url", String.join(",", urls)));
            case "app/query_workorder_for_maintainer.do":
                if (me == null) return refuse("请登录");
                return ok(page(form, me.account));
            case "app/query_workorder_for_manager.do":
            case "app/query_workorder_for_administrator.do":
                return ok(page(form, null));
            case "app/create_workorder.do":
            case "app/create_workorder_from_alarm.do":
                String alarm = first(form, "alarmid");
                community = community(first(form, form.containsKey("communityid") ? "communityid" : "projectid"));
                if (community == null) return refuse("小区不存在");
                order = new Order();
                order.orderid = String.valueOf(1001 + data.orders.size());
                order.source = alarm != null ? 1 : Integer.parseInt(first(form, "source"));
                order.emergencyDegree = alarm != null ? 1 : 0;
                order.content = alarm != null ? "告警" + alarm : first(form, "content");
                order.title = order.content;
                order.description = alarm != null ? "告警编号" + alarm : first(form, "description");
                order.address = alarm != null ? community.communityName : first(form, "address");
                order.telephone = alarm != null ? "" : first(form, "telephone");
                order.contacts = me != null ? me.name : "";
                order.project_name = community.communityName;
                order.lat = community.lat;
                order.lng = community.lng;
                order.time = System.currentTimeMillis();
                if (alarm == null) order.comments.add(comment(first(form, "comment"), "", "", 0));
                data.orders.add(order);
                log(order, "创建工单", order.address + " " + order.content);
                return ok(null);
        }
        if (!path.startsWith("app/") || !form.containsKey("orderid")) return null;
        if (order == null) return refuse("工单不存在");
        switch (path) {
            case "app/workorder_detail.do":
                return ok(order);
            case "app/workorder_progress.do":
                return ok(order.logs);
            case "app/assign_workorder.do":
            case "app/anew_assign_workorder.do":
                who = account(first(form, "account"));
                if (who == null) return refuse("维修人员不存在");
                boolean anew = path.equals("app/anew_assign_workorder.do");
                if (anew ? order.status != 1 && order.status != 2 : order.status != 0) return wrongState(order);
                order.maintainer = who.account;
                order.isArrived = false;
                return move(order, 1, anew ? "重新派单" : "派单", "工单已派给" + who.name);
            case "app/confirm_receive_workorder.do":
                if (order.status != 1) return wrongState(order);
                return move(order, 2, "确认接单", "维修师傅已接单");
            case "app/arrive_at_scene.do":
                if (order.status != 2) return wrongState(order);
                order.isArrived = true;
                return move(order, 2, "到达现场", "维修师傅已到达现场");
            case "app/finish_workorder.do":
                if (order.status != 2) return wrongState(order);
                String text = form.containsKey("description") ? first(form, "description") : first(form, "comment");
                boolean succeed = Boolean.parseBoolean(first(form, "succeed"));
                order.comments.add(comment(text, first(form, "pictures"), first(form, "voice"), 2));
                return move(order, 3, "交付", (succeed ? "维修完成" : "未修好：" + first(form, "cause")) + " " + text);
            case "app/repair_workorder.do":
                if (order.status != 3) return wrongState(order);
                order.isArrived = false;
                return move(order, 2, "重新维修", first(form, "comment"));
            case "app/pass_workorder.do":
                if (order.status != 3) return wrongState(order);
                return move(order, 4, "验收通过", "工单已完结");
        }
        return null;
    }

    private Map<String, Object> move(Order order, int status, String title, String description) {
        order.status = status;
        log(order, title, description);
        return ok(null);
    }

    private static Map<String, Object> wrongState(Order order) {
        return refuse("工单当前状态(" + order.status + ")不能进行此操作");
    }

    private static void log(Order order, String title, String description) {
        Log log = new Log();
        log.title = title;
        log.time = System.currentTimeMillis();
        log.description = description;
        order.logs.add(log);
    }

    private static Comment comment(String text, String pictures, String voice, int moment) {
        Comment comment = new Comment();
        comment.comment = text == null ? "" : text;
        comment.pictures = pictures == null ? "" : pictures;
        comment.voice = voice == null ? "" : voice;
        comment.time = System.currentTimeMillis();
        comment.moment = moment;
        return comment;
    }

    /**
     * Sheet 0 to assign, 1 new, 2 waiting for delivery, 3 delivered and finished; newest first,
     * pageSize orders from the cursor on.
     */
    private List<Order> page(Map<String, List<String>> form, String maintainer) {
        int sheet = Integer.parseInt(first(form, "sheet"));
        int cursor = Integer.parseInt(first(form, "cursor"));
        int pageSize = Integer.parseInt(first(form, "pageSize"));
        List<Order> hits = new ArrayList<Order>();
        for (Order o : data.orders) {
            boolean inSheet = sheet == 3 ? o.status >= 3 : o.status == sheet;
            if (inSheet && (maintainer == null || maintainer.equals(o.maintainer))) hits.add(o);
        }
        Collections.sort(hits, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return Long.compare(b.time, a.time);
            }
        });
        return new ArrayList<Order>(hits.subList(Math.min(cursor, hits.size()), Math.min(cursor + pageSize, hits.size())));
    }

    private String store(byte[] bytes, String suffix, String host) {
        String path = "files/" + (files.size() + 1) + suffix;
        files.put(path, bytes);
        return host + path;
    }

    private Account account(String account) {
        for (Account a : data.accounts) {
            if (a.account.equals(account)) return a;
        }
        return null;
    }

    private Community community(String id) {
        for (Community c : data.communities) {
            if (c.communityid.equals(id)) return c;
        }
        return null;
    }

    private Order order(String id) {
        for (Order o : data.orders) {
            if (o.orderid.equals(id)) return o;
        }
        return null;
    }

    /**
     * Url-encoded form and multipart fields; a multipart file is stored and its field holds its URL.
     */
    private Map<String, List<String>> readForm(HttpExchange ex, String host) throws IOException {
        Map<String, List<String>> form = new HashMap<String, List<String>>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body.toByteArray(), LATIN1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                byte[] bytes = part.substring(split + 4, part.length() - 2).getBytes(LATIN1);
                String file = attribute(head, "filename");
                String name = attribute(head, "name");
                if (file == null) {
                    add(form, name, new String(bytes, UTF8));
                } else {
                    add(form, name, store(bytes, file.contains(".") ? file.substring(file.lastIndexOf('.')) : "", host));
                }
            }
        } else {
            parseForm(new String(body.toByteArray(), UTF8), form);
        }
        return form;
    }

    private static void parseForm(String text, Map<String, List<String>> form) throws IOException {
        if (text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            add(form, URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("; " + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void add(Map<String, List<String>> form, String key, String value) {
        if (!form.containsKey(key)) form.put(key, new ArrayList<String>());
        form.get(key).add(value);
    }

    private static String first(Map<String, List<String>> form, String key) {
        return form.containsKey(key) ? form.get(key).get(0) : null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object body) {
        return map("status", 1, "status_name", "成功", "body", body);
    }

    private static Map<String, Object> refuse(String why) {
        return map("status", 0, "status_name", why);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
