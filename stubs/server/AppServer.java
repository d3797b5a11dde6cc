// Stand-in for the app's server, which can't be had: a small HTTP server on this machine that
// keeps users, sessions and the app's data in memory and answers the app's requests from them.
// Start: java -cp <classes> server.AppServer [port]   (port 0 or none: a free port; it prints it)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Answers in the app's protocol: a JSON object with error_code (0: done) and error_reason (the
 * text the app shows when it is not), and the fields of the bean asked for. A request that needs
 * a signed-in user and has no valid "sid" gets error_code -100 (ErrorNeedLogin).
 */
public class AppServer {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_GENERAL = -1;
    public static final int ERROR_NEED_LOGIN = -100;
    public static final String WRONG_CODE = "验证码错误";
    /** A login to a cancelled account answers this, with the user_id to restore. */
    public static final int ERROR_ACCOUNT_CANCELLED = -104;
    private static final int STATUS_CANCELLED = 5;

    private static final int PER_PAGE = 20;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();

    // ---- what the server holds ----
    private long nextId = 1000;
    private final Map<Long, Map<String, Object>> users = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<String, Long> usersByMobile = new HashMap<String, Long>();
    private final Map<String, Long> sessions = new HashMap<String, Long>();
    private final Map<String, String> authCodes = new HashMap<String, String>();
    private final Map<Long, Set<Long>> follows = new HashMap<Long, Set<Long>>();
    private final List<Map<String, Object>> feeds = new ArrayList<Map<String, Object>>();
    private final Map<Long, Set<Long>> feedLikes = new HashMap<Long, Set<Long>>();
    private final Map<Long, List<Map<String, Object>>> feedComments = new HashMap<Long, List<Map<String, Object>>>();
    private final List<Map<String, Object>> chats = new ArrayList<Map<String, Object>>();
    private final Map<Long, Map<String, Object>> families = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<Long, Set<Long>> familyMembers = new HashMap<Long, Set<Long>>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** Who liked each album picture, by the picture's id: one like per user. */
    private final Map<String, Set<Long>> albumLikes = new HashMap<String, Set<Long>>();
    private final Map<Long, Map<String, Object>> dialogs = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<Long, String> datingStates = new HashMap<Long, String>();
    private final Map<Long, Map<String, Object>> throwBalls = new HashMap<Long, Map<String, Object>>();
    private final List<Map<String, Object>> giftRecords = new ArrayList<Map<String, Object>>();
    private final Map<Long, Map<String, Object>> groups = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<Long, Map<String, Object>> rooms = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<Long, Set<Long>> familyMuted = new HashMap<Long, Set<Long>>();
    private final Map<Long, Set<Long>> familyApplies = new HashMap<Long, Set<Long>>();
    private final Map<Long, Set<Long>> blacklists = new HashMap<Long, Set<Long>>();
    private final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
    private final Map<Long, Map<String, Object>> redPackets = new LinkedHashMap<Long, Map<String, Object>>();
    private final Set<Long> restorable = new HashSet<Long>();

    /** Whether the client config puts the user in a district that gets the review (Au) screens; tests set it. */
    public volatile boolean authBlockDistrict;

    public AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        AppServer server = new AppServer(port);
        server.start();
        System.out.println("app server stand-in listening on " + server.getUrl());
    }

    public void start() {
        http.start();
        startPush();
    }

    public void stop() {
        http.stop(0);
        stopPush();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address to point the app at, e.g. http://127.0.0.1:18080 */
    public String getUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    /**
     * The code last sent to this number: it stands in for the text message the phone would get.
     */
    public String authCodeFor(String mobile) {
        synchronized (lock) {
            return authCodes.get(mobile);
        }
    }

    /** The reports filed so far (copies), for a look from outside. */
    public List<Map<String, Object>> reports() {
        synchronized (lock) {
            return copiesOf(reports, null, null);
        }
    }

    /** Copies of the records whose field holds the value (of all of them for a null field); the caller holds the lock. */
    private static List<Map<String, Object>> copiesOf(List<Map<String, Object>> records, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : records) {
            if (field == null || r.get(field).equals(value)) {
                out.add(new LinkedHashMap<String, Object>(r));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- plumbing

    /** Requests being answered, and when the last answer went out: tests wait for quiet between them. */
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswerAt;

    /** True when no request is being answered and none was for the given milliseconds. */
    public boolean quiet(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswerAt >= millis;
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswerAt = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().equals("/m/users/cancel")) {
            cancelPage(ex);
            return;
        }
        if (AGREEMENTS.containsKey(ex.getRequestURI().getPath())) {
            agreementPage(ex, AGREEMENTS.get(ex.getRequestURI().getPath()));
            return;
        }
        if (ex.getRequestURI().getPath().startsWith("/uploads/")) {
            byte[] file;
            synchronized (lock) {
                file = uploads.get(ex.getRequestURI().getPath().substring("/uploads/".length()));
            }
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        Map<String, Object> answer;
        int status = 200;
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            synchronized (lock) {
                answer = route(path, p);
                pushAfter(path, p, answer);
            }
            if (answer == null) {
                status = 404;
                answer = error(ERROR_GENERAL, "unknown request " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = error(ERROR_GENERAL, String.valueOf(e));
        }
        byte[] body = toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The server's page before an account is cancelled: the reason given and the link that
     * cancels the signed-in user's account (app://users/cancellation).
     */
    private void cancelPage(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        Long me;
        synchronized (lock) {
            me = sessions.get(p.get("sid"));
        }
        String reason = String.valueOf(p.get("reason")).replace("&", "&amp;").replace("<", "&lt;");
        byte[] body = (me == null ? "<html><body>请先登录</body></html>"
                : "<html><body><p>注销原因：" + reason + "</p><a href=\"app://users/cancellation?user_id=" + me
                + "\">确认注销</a></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(me == null ? 403 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The agreement pages the app opens (url://m/..., its about page and login links): title and text. */
    private static final Map<String, String[]> AGREEMENTS = new HashMap<String, String[]>();

    static {
        String[] user = {"用户协议", "注册或使用本应用即表示你同意本协议：文明交友，不发布违法、侵权或骚扰他人的内容。"};
        String[] privacy = {"隐私政策", "我们只为提供服务收集必要的信息（手机号、资料、动态），不向第三方出售你的信息。"};
        AGREEMENTS.put("/m/product_channels/agree", user);
        AGREEMENTS.put("/m/agreements", user);
        AGREEMENTS.put("/m/product_channels/privacy", privacy);
        AGREEMENTS.put("/m/agreements/privacy", privacy);
        AGREEMENTS.put("/m/product_channels/use_skills", new String[]{"使用介绍", "打开消息通知，及时收到私信、来电和关注提醒；通知收不到时，请在手机的系统设置里允许本应用发通知。"});
        AGREEMENTS.put("/m/articles/help", new String[]{"帮助中心", "常见问题：充值未到账请稍候刷新；被误封请在意见反馈中说明。"});
    }

    private static void agreementPage(HttpExchange ex, String[] page) throws IOException {
        byte[] body = ("<html><head><title>" + page[0] + "</title></head><body><h1>" + page[0] + "</h1><p>" + page[1]
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
        } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            p.put(k, v);
        }
    }

    /** Form fields go into p as text; a file part goes in under its field name as ISO-8859-1 text. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                p.put(name.group(1), value);
            } else {
                p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- requests

    private Map<String, Object> route(String path, Map<String, String> p) {
        Long me = sessions.get(p.get("sid"));
        switch (path) {
            case "/api/client/config":
            case "/api/client_configs":
                return clientConfig();
            case "/api/users/send_auth_code":
                return sendAuthCode(first(p, "mobile", "phone_number", "phone"));
            case "/api/users/login":
                return login(first(p, "mobile", "phone_number", "phone"), first(p, "auth_code", "code"));
            case "/api/users/relieve_cancellation":
                return relieveCancellation(longParam(p.get("user_id")));
            case "/api/agreements/user":
            case "/api/agreements/privacy": {
                // the launcher's privacy links, before a login: the same pages as text
                String[] page = AGREEMENTS.get(path.endsWith("privacy") ? "/m/agreements/privacy" : "/m/agreements");
                Map<String, Object> a = ok();
                a.put("title", page[0]);
                a.put("content", "<p>" + page[1] + "</p>");
                return a;
            }
            case "/api/users/one_click_login":
            case "/api/users/register":
            case "/api/users/third_auth":
                return error(ERROR_GENERAL, "请使用手机验证码登录");
            default:
                break;
        }
        if (me == null) {
            return error(ERROR_NEED_LOGIN, "请先登录");
        }
        // the requests of each part of the app, one method a part, before the older ones below
        Map<String, Object> answer = accountRequests(path, p, me);
        if (answer == null) {
            answer = peopleAndChatRequests(path, p, me);
        }
        if (answer == null) {
            answer = groupAndFamilyRequests(path, p, me);
        }
        if (answer == null) {
            answer = roomAndCallRequests(path, p, me);
        }
        if (answer == null) {
            answer = feedAndVerifyRequests(path, p, me);
        }
        if (answer == null) {
            answer = settingsAndGiftRequests(path, p, me);
        }
        if (answer == null) {
            answer = pushRequests(path, p, me);
        }
        if (answer != null) {
            return answer;
        }
        switch (path) {
            case "/api/users/logout":
                sessions.remove(p.get("sid"));
                return ok();
            case "/api/users/profile": {
                Long id = userIdParam(p, me);
                if (id == null && p.containsKey("nickname")) {
                    id = findByNickname(p.get("nickname"));
                }
                if (id == null || !users.containsKey(id)) {
                    return error(ERROR_GENERAL, "用户不存在");
                }
                Map<String, Object> a = userView(id, me);
                if (id.equals(me)) {
                    a.put("sid", p.get("sid"));
                }
                return a;
            }
            case "/api/users/update":
                return updateUser(me, p);
            case "/api/uploads": {
                String file = p.get("file");
                if (file == null) {
                    return error(ERROR_GENERAL, "没有文件");
                }
                String key = (nextId++) + "";
                uploads.put(key, file.getBytes(StandardCharsets.ISO_8859_1));
                Map<String, Object> a = ok();
                a.put("url", getUrl() + "/uploads/" + key);
                return a;
            }
            case "/api/friends/follow":
                return follow(me, userIdParam(p, null), true);
            case "/api/friends/unfollow":
                return follow(me, userIdParam(p, null), false);
            case "/api/friends/fans_list":
                return withIntimacy(userList(fansOf(userIdParam(p, me)), me, p));
            case "/api/friends/follow_list":
            case "/api/friends/index":
                return userList(new ArrayList<Long>(followsOf(userIdParam(p, me))), me, p);
            case "/api/user_search":
            case "/api/user_search/recommend":
            case "/api/user_search/near":
            case "/api/user_search/meet_chance":
                return searchUsers(me, p);
            case "/api/feeds/create":
                return createFeed(me, p);
            case "/api/feeds":
                return feedList(feedsWhere(feedAuthors(p, me)), me, p);
            case "/api/feeds/user":
                return feedList(feedsWhere(Collections.singleton(userIdParam(p, me))), me, p);
            case "/api/feeds/follow":
                return feedList(feedsWhere(followsOf(me)), me, p);
            case "/api/feeds/detail": {
                Map<String, Object> feed = feed(p);
                return feed == null ? error(ERROR_GENERAL, "动态不存在") : feedView(feed, me);
            }
            case "/api/feeds/like":
            case "/api/feeds/unlike":
                return like(me, feed(p), path.endsWith("/like"));
            case "/api/feeds/comment":
                return comment(me, feed(p), p.get("content"));
            case "/api/feeds/comment_list":
                return comments(feed(p));
            case "/api/feeds/delete":
                return deleteFeed(me, feed(p));
            case "/api/chats/create":
                return sendChat(me, p);
            case "/api/chats":
                return chatHistory(me, userIdParam(p, null));
            case "/api/families/create":
                return createFamily(me, p);
            case "/api/families/join":
                return joinFamily(me, familyIdParam(p), true);
            case "/api/families/exit":
            case "/api/families/leave":
                return joinFamily(me, familyIdParam(p), false);
            case "/api/families":
                return familyList(new ArrayList<Long>(families.keySet()), me);
            case "/api/families/user":
                return familyList(familiesOf(me), me);
            case "/api/families/profile":
            case "/api/families/mine": {
                Long id = path.endsWith("/mine") ? firstOrNull(familiesOf(me)) : familyIdParam(p);
                return id == null || !families.containsKey(id) ? error(ERROR_GENERAL, "家族不存在") : familyView(id, me);
            }
            case "/api/families/members": {
                Long id = familyIdParam(p);
                if (id == null || !families.containsKey(id)) {
                    return error(ERROR_GENERAL, "家族不存在");
                }
                return userList(new ArrayList<Long>(familyMembers.get(id)), me, p);
            }
            default:
                return route2(path, p, me);
        }
    }

    private Map<String, Object> clientConfig() {
        Map<String, Object> a = ok();
        List<Object> menus = new ArrayList<Object>();
        menus.add(menu("home", "首页", "app://home"));
        menus.add(menu("dynamic", "动态", "app://dynamic"));
        menus.add(menu("message", "消息", "app://message"));
        menus.add(menu("me", "我的", "app://me"));
        a.put("main_menus", menus);
        a.put("user_num", users.size());
        a.put("keyword_max_length", 20);
        a.put("emoticon_keywords", Collections.singletonList("哈哈"));
        a.put("is_auth_block_district", authBlockDistrict);
        return a;
    }

    private static Map<String, Object> menu(String code, String title, String url) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("title", title);
        m.put("url", url);
        return m;
    }

    private Map<String, Object> sendAuthCode(String mobile) {
        if (!validMobile(mobile)) {
            return error(ERROR_GENERAL, "手机号格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        authCodes.put(mobile, code);
        // where a real server sends a text message, the stand-in writes the code to its log
        System.out.println("auth code for " + mobile + ": " + code);
        Map<String, Object> a = ok();
        a.put("mobile", mobile);
        a.put("error_reason", "验证码已发送");
        return a;
    }

    private Map<String, Object> login(String mobile, String code) {
        if (!validMobile(mobile)) {
            return error(ERROR_GENERAL, "手机号格式不正确");
        }
        String expected = authCodes.get(mobile);
        if (expected == null || code == null || !expected.equals(code.trim())) {
            return error(ERROR_GENERAL, WRONG_CODE);
        }
        authCodes.remove(mobile);
        Long id = usersByMobile.get(mobile);
        if (id != null && Integer.valueOf(STATUS_CANCELLED).equals(users.get(id).get("status"))) {
            restorable.add(id);
            Map<String, Object> a = error(ERROR_ACCOUNT_CANCELLED, "账号已注销，是否恢复账号？");
            a.put("user_id", id);
            return a;
        }
        boolean isNew = id == null;
        if (id == null) {
            id = nextId++;
            Map<String, Object> u = new LinkedHashMap<String, Object>();
            u.put("id", id);
            u.put("mobile", mobile);
            u.put("nickname", "用户" + mobile.substring(mobile.length() - 4));
            u.put("avatar_url", "");
            u.put("sex", 0);
            u.put("age", 0);
            u.put("monologue", "");
            u.put("home_province_name", "");
            u.put("home_city_name", "");
            u.put("audio_status", -1);
            u.put("cover_status", -1);
            u.put("is_support_quick_reply", true);
            for (String key : PRICES.keySet()) {
                u.put(key, 0);
                u.put(key + "_text", priceText(key, 0));
            }
            u.put("created_at", System.currentTimeMillis() / 1000);
            users.put(id, u);
            usersByMobile.put(mobile, id);
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, id);
        Map<String, Object> a = userView(id, id);
        a.put("sid", sid);
        if (isNew) {
            // a new user completes a profile first
            a.put("redirect_url", "app://users/complete_profile");
        }
        return a;
    }

    /** Account and own profile: settings of the client, profile options, medals, cancellation; null for a request of another part. */
    private Map<String, Object> accountRequests(String path, Map<String, String> p, long me) {
        switch (path) {
            case "/api/app_menus":
                return listAnswer("app_menus");
            case "/api/banners":
                return listAnswer("banners");
            case "/api/love_stories":
                return listAnswer("love_stories");
            case "/api/users/cancellation": {
                Long id = userIdParam(p, null);
                if (id == null || id != me) {
                    return error(ERROR_GENERAL, "只能注销自己的账号");
                }
                users.get(me).put("status", STATUS_CANCELLED);
                sessions.values().removeAll(Collections.singleton(me));
                Map<String, Object> a = ok();
                a.put("error_reason", "账号已注销");
                return a;
            }
            case "/api/users/options": {
                String key = p.get("key");
                if (key == null || key.isEmpty() || key.equals("audio_tag") || key.equals("cover_video")) {
                    return userOptions();
                }
                if (PRICES.containsKey(key)) {
                    Map<String, Object> a = ok();
                    List<Object> options = new ArrayList<Object>();
                    for (int price : PRICES.get(key)) {
                        Map<String, Object> o = new LinkedHashMap<String, Object>();
                        o.put("price", price);
                        o.put("price_text", priceText(key, price));
                        options.add(o);
                    }
                    a.put("price_options", options);
                    return a;
                }
                return null;
            }
            case "/api/medals":
                return medals(longParam(p.get("userid")) == null ? me : longParam(p.get("userid")), p.get("type"));
            case "/api/medals/detail":
                return medalDetail(longParam(p.get("userid")) == null ? me : longParam(p.get("userid")), p.get("medal_id"));
            case "/api/albums": {
                Long id = longParam(p.get("user_id"));
                return albumList(id == null || !users.containsKey(id) ? me : id, me);
            }
            case "/api/albums/like": {
                // the app marks the picture liked on every answer: a second like keeps the one like
                Set<Long> likers = albumLikes.computeIfAbsent(String.valueOf(p.get("album_id")), k -> new HashSet<Long>());
                likers.add(me);
                Map<String, Object> a = ok();
                a.put("like_num", String.valueOf(likers.size()));
                return a;
            }
            case "/api/albums/create": {
                String url = first(p, "image_url", "file_url");
                if (url == null) {
                    return error(ERROR_GENERAL, "没有图片");
                }
                Map<String, Object> album = new LinkedHashMap<String, Object>();
                album.put("id", String.valueOf(nextId++));
                album.put("file_url", url);
                album.put("image_url", url);
                album.put("preview_url", url);
                album.put("status", 1);
                albumsOf(me).add(album);
                Map<String, Object> a = ok();
                a.put("albums", Collections.singletonList(album));
                return a;
            }
            case "/api/albums/delete":
                albumsOf(me).removeIf(album -> album.get("id").equals(p.get("id")));
                return ok();
            case "/api/albums/sort": {
                List<Map<String, Object>> mine = albumsOf(me);
                List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>();
                for (String id : String.valueOf(p.get("ids")).split(",")) {
                    for (Map<String, Object> album : mine) {
                        if (album.get("id").equals(id)) {
                            sorted.add(album);
                        }
                    }
                }
                if (sorted.size() == mine.size()) {
                    mine.clear();
                    mine.addAll(sorted);
                }
                return ok();
            }
            case "/api/users/abilities":
                return "cover_video".equals(p.get("page")) ? ok() : null;
            case "/api/product_channels/service": {
                Map<String, Object> a = ok();
                a.put("service_mobile", "400-000-0000");
                a.put("service_time", "09:00-21:00");
                return a;
            }
            case "/api/soft_versions/upgrade":
                // no newer version: no file_url
                return ok();
            case "/api/users/random_nickname": {
                String[] names = {"晴天", "海风", "星河", "青柠", "米粒", "松果"};
                Map<String, Object> a = ok();
                a.put("nickname", names[random.nextInt(names.length)] + (100 + random.nextInt(900)));
                return a;
            }
            case "/api/user_search/online_pairing": {
                Map<String, Object> a = searchUsers(me, new HashMap<String, String>());
                a.put("title", "在线配对");
                return a;
            }
            default:
                return null;
        }
    }

    /** One medal of the user, with what earns it. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> medalDetail(long id, String medalId) {
        Map<String, Object> all = medals(id, "all");
        if (all.get("medals") == null) {
            return all;
        }
        String[] describe = {"注册即可获得", "被一位用户关注即可获得", "填写内心独白即可获得"};
        for (Object o : (List<Object>) all.get("medals")) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (String.valueOf(m.get("id")).equals(medalId)) {
                Map<String, Object> a = ok();
                a.putAll(m);
                a.put("describe", describe[(Integer) m.get("id") - 1]);
                return a;
            }
        }
        return error(ERROR_GENERAL, "勋章不存在");
    }

    /** The choices of the profile's editors: occupations, tags, audio texts, the nickname's limit. */
    private Map<String, Object> userOptions() {
        Map<String, Object> a = ok();
        a.put("nickname_max_limit", 12);
        a.put("nickname_limit_text", "昵称最多12个字");
        a.put("tag_max_count", 5);
        a.put("information_progress", 50);
        a.put("information_progress_text", "资料完成度50%");
        a.put("max_duration", 60);
        a.put("min_duration", 3);
        List<Object> occupations = new ArrayList<Object>();
        occupations.add(occupation("互联网", "程序员", "设计师", "产品经理"));
        occupations.add(occupation("教育", "教师", "研究员"));
        a.put("occupation", occupations);
        Map<String, Object> tags = new LinkedHashMap<String, Object>();
        for (String key : TAG_KEYS) {
            tags.put(key, java.util.Arrays.asList("阳光", "安静", "幽默", "跑步", "旅行", "美食"));
        }
        a.put("tag_options", tags);
        a.put("audio_texts", java.util.Arrays.asList("你好，很高兴认识你。", "我喜欢在周末去爬山。"));
        a.put("examples", new ArrayList<Object>());
        List<Object> hometown = new ArrayList<Object>();
        hometown.add(province("广东", "广州", "深圳"));
        hometown.add(province("四川", "成都", "绵阳"));
        hometown.add(province("浙江", "杭州", "宁波"));
        a.put("hometown", hometown);
        a.put("profile_scores", new LinkedHashMap<String, Object>());
        a.put("age", choices(18, 60, "岁"));
        a.put("height", choices(150, 200, "cm"));
        a.put("weight", choices(40, 100, "kg"));
        a.put("physique", java.util.Arrays.asList("苗条", "匀称", "丰满", "健壮", "微胖"));
        a.put("attractive_part", java.util.Arrays.asList("眼睛", "笑容", "长腿", "锁骨", "双手"));
        a.put("income", java.util.Arrays.asList("5万以下", "5-10万", "10-20万", "20-50万", "50万以上"));
        a.put("education", java.util.Arrays.asList("高中及以下", "大专", "本科", "硕士", "博士"));
        a.put("marriage", java.util.Arrays.asList("未婚", "离异", "丧偶"));
        a.put("living", java.util.Arrays.asList("独居", "与父母同住", "与朋友合租"));
        a.put("cohabitation", java.util.Arrays.asList("接受", "不接受", "视情况而定"));
        a.put("appointment", java.util.Arrays.asList("接受", "不接受", "视情况而定"));
        a.put("house", java.util.Arrays.asList("已购房", "未购房", "计划购房"));
        a.put("car", java.util.Arrays.asList("已购车", "未购车", "计划购车"));
        return a;
    }

    /** The choices from..to, each with its unit ("18岁", "150cm"). */
    private static List<String> choices(int from, int to, String unit) {
        List<String> list = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }

    /** Edit info's picker rows: the picked text is kept under the field its row reads (height_text, weight_text). */
    private static final String[] PICKED_KEYS = {"height", "weight", "physique", "attractive_part", "income", "education",
            "marriage", "living", "cohabitation", "appointment", "house", "car"};

    private static final String[] TAG_KEYS = {"personal_tags", "sports", "musics", "foots", "movies", "books", "tours"};

    /** The prices a user may ask: diamonds a message (chat_price), a minute of a call (audio_price, video_price, video_dating_price). */
    private static final Map<String, int[]> PRICES = new HashMap<String, int[]>();

    static {
        PRICES.put("chat_price", new int[]{0, 10, 20, 50});
        PRICES.put("audio_price", new int[]{0, 50, 100, 200});
        PRICES.put("video_price", new int[]{0, 100, 200, 300});
        PRICES.put("video_dating_price", new int[]{0, 100, 200, 300});
    }

    private static String priceText(String key, int price) {
        return price == 0 ? "免费" : price + ("chat_price".equals(key) ? "钻石/条" : "钻石/分钟");
    }

    private static Map<String, Object> occupation(String name, String... subs) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("name", name);
        o.put("sub_occupations", java.util.Arrays.asList(subs));
        return o;
    }

    /** A province of the hometown picker with its cities, as HomeTown reads it. */
    private static Map<String, Object> province(String name, String... cities) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("province_name", name);
        List<Object> list = new ArrayList<Object>();
        for (String city : cities) {
            list.add(Collections.singletonMap("city_name", city));
        }
        o.put("cities", list);
        return o;
    }

    /** The user's medals, earned from what the server holds: a newcomer's, a fan's, a filled-in monologue's. */
    private Map<String, Object> medals(long id, String type) {
        Map<String, Object> u = users.get(id);
        if (u == null) {
            return error(ERROR_GENERAL, "用户不存在");
        }
        boolean[] earned = earnedMedals(id);
        String[] names = {"新人报到", "人气之星", "真情告白"};
        List<Object> list = new ArrayList<Object>();
        int count = 0;
        for (int i = 0; i < names.length; i++) {
            if (earned[i]) {
                count++;
            }
            if (earned[i] || !"possess".equals(type)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", i + 1);
                m.put("name", names[i]);
                m.put("is_possess", earned[i]);
                m.put("status_text", earned[i] ? "已获得" : "未获得");
                m.put("userid", id);
                list.add(m);
            }
        }
        Map<String, Object> a = ok();
        a.put("medals", list);
        List<Object> tabs = new ArrayList<Object>();
        tabs.add(menu("possess", "已获得", "/api/medals?type=possess"));
        tabs.add(menu("all", "全部", "/api/medals?type=all"));
        a.put("tabs", tabs);
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("nickname", u.get("nickname"));
        info.put("avatar_url", u.get("avatar_url"));
        info.put("medal_num", count);
        a.put("user_info", info);
        paging(a, list.size(), 1);
        return a;
    }

    /** Which of the three medals the user has earned, from the user's data. */
    private boolean[] earnedMedals(long id) {
        Map<String, Object> u = users.get(id);
        return new boolean[]{true, !fansOf(id).isEmpty(), !String.valueOf(u.get("monologue") == null ? "" : u.get("monologue")).isEmpty()};
    }

    /** The user's album, kept with the user (it shows in the profile as albums). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> albumsOf(long id) {
        Map<String, Object> u = users.get(id);
        if (!u.containsKey("albums")) {
            u.put("albums", new ArrayList<Map<String, Object>>());
        }
        return (List<Map<String, Object>>) u.get("albums");
    }

    private Map<String, Object> albumList(long id, long viewer) {
        Map<String, Object> a = ok();
        a.put("albums", albumRows(id, viewer));
        a.put("max_album_num", 6);
        return a;
    }

    /** The user's album rows as the viewer sees them: each with its like count and whether the viewer liked it. */
    private List<Map<String, Object>> albumRows(long id, Long viewer) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> album : albumsOf(id)) {
            Set<Long> likers = albumLikes.getOrDefault(album.get("id"), Collections.<Long>emptySet());
            Map<String, Object> row = new LinkedHashMap<String, Object>(album);
            row.put("like_num", String.valueOf(likers.size()));
            row.put("is_like", likers.contains(viewer));
            rows.add(row);
        }
        return rows;
    }

    /** Restores an account cancelled earlier, for the user who just logged in to it with the right code. */
    private Map<String, Object> relieveCancellation(Long id) {
        if (id == null || !restorable.remove(id)) {
            return error(ERROR_GENERAL, "请先登录");
        }
        users.get(id).remove("status");
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, id);
        Map<String, Object> a = userView(id, id);
        a.put("sid", sid);
        a.put("error_reason", "账号已恢复");
        return a;
    }

    /** A field of the user with this mobile as the server keeps it (for tests), or null. */
    public Object accountField(String mobile, String key) {
        synchronized (lock) {
            Long id = usersByMobile.get(mobile);
            return id == null ? null : users.get(id).get(key);
        }
    }

    /** Users who follow each other with the given user. */
    private int friendCount(Long id) {
        int n = 0;
        for (Long other : followsOf(id)) {
            if (followsOf(other).contains(id)) {
                n++;
            }
        }
        return n;
    }

    /** An answer holding one empty list under the name the app's bean reads. */
    private static Map<String, Object> listAnswer(String name) {
        Map<String, Object> a = ok();
        a.put(name, new ArrayList<Object>());
        return a;
    }

    private Map<String, Object> updateUser(long me, Map<String, String> p) {
        Map<String, Object> u = users.get(me);
        if (p.containsKey("nickname") && p.get("nickname").trim().isEmpty()) {
            return error(ERROR_GENERAL, "昵称不能为空");
        }
        if (p.containsKey("avatar_oss_url")) {
            p.put("avatar_url", p.get("avatar_oss_url"));
        }
        if (p.containsKey("cover_video_oss_url")) {
            p.put("cover_url", p.get("cover_video_oss_url"));
            u.put("cover_status", 0);
            u.put("cover_status_text", "审核中");
        }
        if (p.containsKey("audio_url")) {
            u.put("audio_status", 1);
        }
        for (String key : new String[]{"nickname", "avatar_url", "monologue", "occupation", "cover_url", "audio_url", "audio_tag", "invitation_code", "home_province_name", "home_city_name"}) {
            if (p.containsKey(key)) {
                u.put(key, p.get(key));
            }
        }
        for (String key : PICKED_KEYS) {
            if (p.containsKey(key)) {
                u.put(key.equals("height") || key.equals("weight") ? key + "_text" : key, p.get(key));
            }
        }
        if (p.containsKey("age")) {
            // the edit info picker sends "25岁": the number is kept
            p.put("age", p.get("age").replace("岁", ""));
        }
        for (String key : TAG_KEYS) {
            if (p.containsKey(key)) {
                Map<String, Object> tag = new LinkedHashMap<String, Object>();
                tag.put("list", p.get(key).isEmpty() ? new ArrayList<String>() : java.util.Arrays.asList(p.get(key).split(",")));
                u.put(key, tag);
            }
        }
        for (String key : new String[]{"sex", "age", "audio_duration"}) {
            if (p.containsKey(key)) {
                try {
                    u.put(key, Integer.parseInt(p.get(key)));
                } catch (NumberFormatException e) {
                    return error(ERROR_GENERAL, key + " 格式不正确");
                }
            }
        }
        for (String key : PRICES.keySet()) {
            if (p.containsKey(key)) {
                int price = Integer.parseInt(p.get(key));
                if (java.util.Arrays.stream(PRICES.get(key)).noneMatch(offered -> offered == price)) {
                    return error(ERROR_GENERAL, "没有这个价格");
                }
                u.put(key, price);
                u.put(key + "_text", priceText(key, price));
            }
        }
        keepSettings(u, p);
        Map<String, Object> a = userView(me, me);
        // the own user, as the profile answers it, with its session
        a.put("sid", p.get("sid"));
        return a;
    }

    private Map<String, Object> follow(long me, Long other, boolean on) {
        if (other == null || !users.containsKey(other)) {
            return error(ERROR_GENERAL, "用户不存在");
        }
        if (other == me) {
            return error(ERROR_GENERAL, "不能关注自己");
        }
        Set<Long> mine = follows.get(me);
        if (mine == null) {
            mine = new LinkedHashSet<Long>();
            follows.put(me, mine);
        }
        if (on) {
            mine.add(other);
        } else {
            mine.remove(other);
        }
        return ok();
    }

    private Set<Long> followsOf(Long id) {
        Set<Long> s = follows.get(id);
        return s == null ? Collections.<Long>emptySet() : s;
    }

    private List<Long> fansOf(Long id) {
        List<Long> fans = new ArrayList<Long>();
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            if (e.getValue().contains(id)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    private Map<String, Object> searchUsers(long me, Map<String, String> p) {
        String keyword = p.get("keyword");
        List<Long> ids = new ArrayList<Long>();
        for (Map<String, Object> u : users.values()) {
            long id = (Long) u.get("id");
            if (id == me) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty()
                    && !String.valueOf(u.get("nickname")).contains(keyword) && !String.valueOf(id).equals(keyword)) {
                continue;
            }
            ids.add(id);
        }
        return userList(ids, me, p);
    }

    private Map<String, Object> createFeed(long me, Map<String, String> p) {
        String content = first(p, "content", "text_message");
        String image = first(p, "image", "files");
        if ((content == null || content.trim().isEmpty()) && (image == null || image.isEmpty())) {
            return error(ERROR_GENERAL, "内容不能为空");
        }
        Map<String, Object> feed = new LinkedHashMap<String, Object>();
        long id = nextId++;
        feed.put("id", id);
        feed.put("user_id", me);
        feed.put("content", content == null ? "" : content);
        feed.put("image", image == null ? "" : image);
        feed.put("created_at", System.currentTimeMillis() / 1000);
        feeds.add(0, feed);
        return feedView(feed, me);
    }

    private List<Map<String, Object>> feedsWhere(Set<Long> authors) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : feeds) {
            if (authors == null || authors.contains((Long) f.get("user_id"))) {
                out.add(f);
            }
        }
        return out;
    }

    private Map<String, Object> feed(Map<String, String> p) {
        Long id = longParam(first(p, "feed_id", "id"));
        if (id == null) {
            return null;
        }
        for (Map<String, Object> f : feeds) {
            if (id.equals(f.get("id"))) {
                return f;
            }
        }
        return null;
    }

    private Map<String, Object> like(long me, Map<String, Object> feed, boolean on) {
        if (feed == null) {
            return error(ERROR_GENERAL, "动态不存在");
        }
        Long id = (Long) feed.get("id");
        Set<Long> likes = feedLikes.get(id);
        if (likes == null) {
            likes = new LinkedHashSet<Long>();
            feedLikes.put(id, likes);
        }
        if (on) {
            likes.add(me);
        } else {
            likes.remove(me);
        }
        Map<String, Object> a = ok();
        a.put("feed_id", id);
        a.put("like_num", likes.size());
        a.put("is_like", on);
        return a;
    }

    private Map<String, Object> comment(long me, Map<String, Object> feed, String content) {
        if (feed == null) {
            return error(ERROR_GENERAL, "动态不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return error(ERROR_GENERAL, "评论不能为空");
        }
        Long feedId = (Long) feed.get("id");
        List<Map<String, Object>> list = feedComments.get(feedId);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            feedComments.put(feedId, list);
        }
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", nextId++);
        c.put("feed_id", feedId);
        c.put("user_id", me);
        c.put("content", content);
        c.put("created_at", System.currentTimeMillis() / 1000);
        list.add(c);
        Map<String, Object> a = ok();
        a.putAll(c);
        a.put("user", userView(me, me));
        return a;
    }

    private Map<String, Object> comments(Map<String, Object> feed) {
        if (feed == null) {
            return error(ERROR_GENERAL, "动态不存在");
        }
        List<Object> out = new ArrayList<Object>();
        List<Map<String, Object>> list = feedComments.get(feed.get("id"));
        if (list != null) {
            for (Map<String, Object> c : list) {
                Map<String, Object> v = new LinkedHashMap<String, Object>(c);
                v.put("user", userView((Long) c.get("user_id"), null));
                out.add(v);
            }
        }
        Map<String, Object> a = ok();
        a.put("feed_comments", out);
        return a;
    }

    private Map<String, Object> deleteFeed(long me, Map<String, Object> feed) {
        if (feed == null) {
            return error(ERROR_GENERAL, "动态不存在");
        }
        if (!Long.valueOf(me).equals(feed.get("user_id"))) {
            return error(ERROR_GENERAL, "只能删除自己的动态");
        }
        feeds.remove(feed);
        feedLikes.remove(feed.get("id"));
        feedComments.remove(feed.get("id"));
        return ok();
    }

    /** A button of a result the app shows: its word, the address it opens, its style. */
    private static Map<String, Object> button(String content, String clientUrl, String style) {
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("content", content);
        b.put("client_url", clientUrl);
        b.put("style", style);
        return b;
    }

    /** Feeds, topics and verification; null for a request of another part. */
    private Map<String, Object> feedAndVerifyRequests(String path, Map<String, String> p, long me) {
        switch (path) {
            case "/api/feeds/new": {
                // the settings of a new post: how many pictures, how long a voice or a video
                Map<String, Object> a = ok();
                a.put("feed_topics", new ArrayList<Object>(talks.values()));
                a.put("image_num", 9);
                a.put("audio_duration", 60);
                a.put("min_audio_duration", 3);
                a.put("video_duration", 60);
                a.put("min_video_duration", 3);
                return a;
            }
            case "/api/feeds/create":
                return createPost(me, p);
            case "/api/feeds/like": {
                Map<String, Object> feed = feed(p);
                Map<String, Object> a = like(me, feed, true);
                if (feed != null) {
                    notice(me, feed, "like", "赞了你的动态");
                    a.put("author_id", feed.get("user_id"));
                    a.put("error_reason", "点赞成功");
                }
                return a;
            }
            case "/api/feeds/comment": {
                Map<String, Object> feed = feed(p);
                Map<String, Object> a = comment(me, feed, p.get("content"));
                if (ERROR_NONE == (Integer) a.get("error_code")) {
                    List<Map<String, Object>> list = feedComments.get(feed.get("id"));
                    Map<String, Object> c = list.get(list.size() - 1);
                    c.put("to_user_id", longParam(p.get("to_user_id")));
                    c.put("pid", longParam(p.get("pid")));
                    a.putAll(commentView(c));
                    a.put("num", String.valueOf(list.size()));
                    a.put("error_reason", "评论成功");
                    notice(me, feed, "comment", p.get("content"));
                }
                return a;
            }
            case "/api/feeds/comments":
            case "/api/feeds/likes": {
                Map<String, Object> feed = feed(p);
                if (feed == null) {
                    return error(ERROR_GENERAL, "动态不存在");
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                if (path.endsWith("/comments")) {
                    List<Map<String, Object>> list = feedComments.get(feed.get("id"));
                    for (Map<String, Object> c : list == null ? new ArrayList<Map<String, Object>>() : list) {
                        rows.add(commentView(c));
                    }
                } else {
                    Set<Long> likes = feedLikes.get(feed.get("id"));
                    for (Long user : likes == null ? new LinkedHashSet<Long>() : likes) {
                        Map<String, Object> row = new LinkedHashMap<String, Object>();
                        row.put("user_id", user);
                        row.put("feed_id", String.valueOf(feed.get("id")));
                        row.putAll(authorOf(user));
                        rows.add(row);
                    }
                }
                int page = page(p);
                Map<String, Object> a = ok();
                a.put(path.endsWith("/comments") ? "feed_comments" : "feed_likes", slice(rows, page));
                a.put("num", rows.size());
                paging(a, rows.size(), page);
                return a;
            }
            case "/api/feeds/notices": {
                List<Map<String, Object>> list = notices.get(me);
                List<Map<String, Object>> rows = list == null ? new ArrayList<Map<String, Object>>() : list;
                int page = page(p);
                Map<String, Object> a = ok();
                a.put("notices", slice(rows, page));
                a.put("num", unreadNotices(me));
                paging(a, rows.size(), page);
                return a;
            }
            case "/api/feeds/clear_notices":
                noticesSeen.put(me, notices.containsKey(me) ? notices.get(me).size() : 0);
                return ok();
            case "/api/talks":
            case "/api/talks/detail": {
                Long id = longParam(p.get("id"));
                if (id != null && !talks.containsKey(id)) {
                    return error(ERROR_GENERAL, "话题不存在");
                }
                // one topic by its id; without one (a place such as "create" or "dynamic_top"), all
                Map<String, Object> a = ok();
                List<Object> list = new ArrayList<Object>(id == null ? talks.values() : Collections.singleton(talks.get(id)));
                a.put("talks", list);
                paging(a, list.size(), 1);
                return a;
            }
            case "/api/talks/feed_list": {
                Long id = longParam(p.get("topic_id"));
                if (id == null || !talks.containsKey(id)) {
                    return error(ERROR_GENERAL, "话题不存在");
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> f : feeds) {
                    if (f.get("talk") == talks.get(id)) {
                        list.add(f);
                    }
                }
                Map<String, Object> feedList = feedList(list, me, p);
                feedList.remove("error_code");
                feedList.remove("error_reason");
                Map<String, Object> a = ok();
                a.put("feed_list", feedList);
                a.put("talk", talks.get(id));
                return a;
            }
            case "/api/users/id_card": {
                // the identity check by hand: the photo holding the card (image), the id number,
                // the face photo (alarm) and the real name (surplus), as UserApi names them
                Map<String, Object> card = idCards.get(me);
                if (p.containsKey("identity_id")) {
                    String image = first(p, "image");
                    String face = first(p, "alarm");
                    String name = first(p, "surplus");
                    String number = first(p, "identity_id");
                    if (image == null || face == null || name == null || number == null) {
                        return error(ERROR_GENERAL, "请填写完整的认证信息");
                    }
                    card = new LinkedHashMap<String, Object>();
                    card.put("image", image);
                    card.put("avatar", face);
                    card.put("real_name", name);
                    card.put("identity_id", number);
                    card.put("auth", 0);
                    card.put("description", "认证资料已提交，请等待审核");
                    idCards.put(me, card);
                }
                Map<String, Object> a = ok();
                a.put("auth", card == null ? -1 : card.get("auth"));
                a.put("description", card == null ? "" : card.get("description"));
                return a;
            }
            case "/api/ali_verify/init": {
                String name = first(p, "real_name");
                String number = first(p, "id_card");
                if (name == null || number == null) {
                    return error(ERROR_GENERAL, "请填写姓名和身份证号");
                }
                String certify = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put("user_id", me);
                c.put("real_name", name);
                c.put("id_card", number);
                c.put("status", 0);
                aliCertifications.put(certify, c);
                Map<String, Object> a = ok();
                a.put("certify_id", certify);
                a.put("auth_url", getUrl() + "/ali_verify/" + certify);
                return a;
            }
            case "/api/ali_verify/query": {
                Map<String, Object> c = aliCertifications.get(p.get("certify_id"));
                if (c == null || !Long.valueOf(me).equals(c.get("user_id"))) {
                    return error(ERROR_GENERAL, "认证不存在");
                }
                // the face check can't run here: its stand-in answers "not verified"
                c.put("status", 2);
                Map<String, Object> a = ok();
                a.put("certify_id", p.get("certify_id"));
                a.put("status", 2);
                a.put("status_text", "认证未通过");
                return a;
            }
            case "/api/users/real_person_auth": {
                Map<String, Object> auth = realPersonAuths.get(me);
                String image = first(p, "image");
                if (image != null) {
                    // the live photo against the avatar: the face-check stand-in answers "not verified"
                    auth = new LinkedHashMap<String, Object>();
                    auth.put("real_person_url", image);
                    auth.put("real_person_oss_url", image);
                    auth.put("avatar_url", users.get(me).get("avatar_url"));
                    auth.put("real_person_status", 2);
                    auth.put("real_person_status_text", "认证未通过");
                    auth.put("auth_status", 2);
                    auth.put("description", "人脸比对未通过，请重新拍摄");
                    // the result screen's buttons: 0 confirm (closes it), 1 a retake (the camera again)
                    auth.put("buttons", java.util.Arrays.asList(button("我知道了", "", "border"),
                            button("重新拍摄", "app://real_person/remake", "background")));
                    realPersonAuths.put(me, auth);
                }
                Map<String, Object> a = ok();
                if (auth == null) {
                    a.put("real_person_status", 0);
                    a.put("description", "");
                } else {
                    a.putAll(auth);
                }
                return a;
            }
            default:
                return null;
        }
    }

    // ---- verification: identity cards, Alipay certifications, live photos

    private final Map<Long, Map<String, Object>> idCards = new HashMap<Long, Map<String, Object>>();
    private final Map<String, Map<String, Object>> aliCertifications = new HashMap<String, Map<String, Object>>();
    private final Map<Long, Map<String, Object>> realPersonAuths = new HashMap<Long, Map<String, Object>>();

    /** What the server holds of a user's verifications, for checks from outside. */
    public String verificationsOf(String mobile) {
        synchronized (lock) {
            Long id = usersByMobile.get(mobile);
            Map<String, Object> a = new LinkedHashMap<String, Object>();
            a.put("id_card", idCards.get(id));
            List<Object> ali = new ArrayList<Object>();
            for (Map<String, Object> c : aliCertifications.values()) {
                if (id.equals(c.get("user_id"))) {
                    ali.add(c);
                }
            }
            a.put("ali_verify", ali);
            a.put("real_person_auth", realPersonAuths.get(id));
            return toJson(a);
        }
    }

    // ---- feeds: the topics the server offers, the notices of likes and comments

    private final Map<Long, Map<String, Object>> talks = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<Long, List<Map<String, Object>>> notices = new HashMap<Long, List<Map<String, Object>>>();
    private final Map<Long, Integer> noticesSeen = new HashMap<Long, Integer>();

    {
        for (String name : new String[]{"今日心情", "晒晒美食"}) {
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            long id = talks.size() + 1;
            t.put("id", id);
            t.put("name", name);
            t.put("describe", "#" + name + "#");
            t.put("sub_title", name);
            t.put("can_click", true);
            t.put("is_show_join_talk", true);
            t.put("user_amount", "0");
            talks.put(id, t);
        }
    }

    /** Whose feeds /api/feeds lists: a user's (userId), the followed ones, or everyone's (null). */
    private Set<Long> feedAuthors(Map<String, String> p, long me) {
        Long user = longParam(first(p, "userId", "user_id"));
        if (user != null) {
            return Collections.singleton(user);
        }
        return "/api/feeds/follow".equals(p.get("main_message_type")) ? followsOf(me) : null;
    }

    /** A post as the app sends it: its text, its uploaded files (comma separated), its topic and media type. */
    private Map<String, Object> createPost(long me, Map<String, String> p) {
        String files = first(p, "file_urls", "files");
        p.put("image", files == null ? "" : files);
        Map<String, Object> a = createFeed(me, p);
        if (ERROR_NONE != (Integer) a.get("error_code")) {
            return a;
        }
        Map<String, Object> feed = feed(Collections.singletonMap("id", String.valueOf(a.get("id"))));
        List<String> urls = files == null ? new ArrayList<String>() : java.util.Arrays.asList(files.split(","));
        feed.put("file_urls", urls);
        feed.put("preview_urls", urls);
        feed.put("type", "2".equals(p.get("type")) ? "video" : "image");
        feed.put("city_name", p.containsKey("city_name") ? p.get("city_name") : "");
        feed.put("audio_url", p.containsKey("audio_url") ? p.get("audio_url") : "");
        feed.put("duration", p.containsKey("duration") ? p.get("duration") : "");
        feed.put("show_at_text", "刚刚");
        Long talk = longParam(p.get("talk_id"));
        if (talk != null && talks.containsKey(talk)) {
            feed.put("talk", talks.get(talk));
        }
        Map<String, Object> answer = feedView(feed, me);
        answer.put("error_reason", "发布成功");
        return answer;
    }

    private Map<String, Object> authorOf(long user) {
        Map<String, Object> u = users.get(user);
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("nickname", u.get("nickname"));
        a.put("avatar_url", u.get("avatar_url"));
        a.put("sex", u.get("sex"));
        return a;
    }

    private Map<String, Object> commentView(Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(c);
        v.put("feed_id", String.valueOf(c.get("feed_id")));
        v.put("message", c.get("content"));
        v.put("show_at_text", "刚刚");
        v.putAll(authorOf((Long) c.get("user_id")));
        return v;
    }

    /** Tells a post's author that another user liked or commented on it. */
    private void notice(long from, Map<String, Object> feed, String type, String content) {
        long author = (Long) feed.get("user_id");
        if (author == from) {
            return;
        }
        Map<String, Object> n = new LinkedHashMap<String, Object>();
        n.put("id", nextId++);
        n.put("user_id", from);
        n.put("feed_id", String.valueOf(feed.get("id")));
        n.put("author_id", author);
        n.put("type", type);
        n.put("content", content);
        n.put("message", content);
        n.put("show_at_text", "刚刚");
        n.putAll(authorOf(from));
        List<Map<String, Object>> list = notices.get(author);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            notices.put(author, list);
        }
        list.add(0, n);
    }

    private int unreadNotices(long user) {
        List<Map<String, Object>> list = notices.get(user);
        Integer seen = noticesSeen.get(user);
        return (list == null ? 0 : list.size()) - (seen == null ? 0 : seen);
    }

    /** Likes, comments and feeds as the server holds them, for checks from outside. */
    public String feedsOf(String mobile) {
        synchronized (lock) {
            Long id = usersByMobile.get(mobile);
            return toJson(feedList(feedsWhere(Collections.singleton(id)), id, new HashMap<String, String>()));
        }
    }

    private Map<String, Object> sendChat(long me, Map<String, String> p) {
        Long to = longParam(first(p, "user_id", "receiver_id", "mobile"));
        if (to == null || !users.containsKey(to)) {
            return error(ERROR_GENERAL, "用户不存在");
        }
        String content = p.get("content");
        if (content == null || content.isEmpty()) {
            return error(ERROR_GENERAL, "消息不能为空");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", nextId++);
        m.put("sender_id", me);
        m.put("receiver_id", to);
        m.put("content", content);
        m.put("type", p.containsKey("type") ? p.get("type") : "text");
        m.put("content_type", p.containsKey("content_type") ? p.get("content_type") : "text");
        m.put("created_at", System.currentTimeMillis() / 1000);
        chats.add(m);
        pushChat(m);
        Map<String, Object> a = ok();
        a.putAll(m);
        a.put("action", chatAddress(to));
        return a;
    }

    private Map<String, Object> chatHistory(long me, Long other) {
        if (other == null) {
            return error(ERROR_GENERAL, "用户不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : chats) {
            Object s = m.get("sender_id");
            Object r = m.get("receiver_id");
            if ((Long.valueOf(me).equals(s) && other.equals(r)) || (other.equals(s) && Long.valueOf(me).equals(r))) {
                out.add(m);
            }
        }
        Map<String, Object> a = ok();
        a.put("chats", out);
        return a;
    }

    /** Other users, relations, reports and private chat; null for a request of another part. */
    private Map<String, Object> peopleAndChatRequests(String path, Map<String, String> p, long me) {
        switch (path) {
            case "/api/chats/ring": {
                // a greeting from a user's page: it reaches the other user as a chat message
                Long to = userIdParam(p, null);
                if (to == null || !users.containsKey(to) || to == me) {
                    return error(ERROR_GENERAL, "用户不存在");
                }
                Map<String, String> greet = new HashMap<String, String>();
                greet.put("receiver_id", String.valueOf(to));
                greet.put("content", "你好，很高兴认识你");
                greet.put("type", "ring");
                Map<String, Object> a = sendChat(me, greet);
                a.put("error_reason", "打招呼成功");
                return a;
            }
            case "/api/users/profile": {
                // the app's system accounts (1, 2 and 5: system messages, assistant, service)
                Long id = userIdParam(p, null);
                if (id == null || (id != 1 && id != 2 && id != 5)) {
                    return null;
                }
                Map<String, Object> a = ok();
                a.put("id", id);
                a.put("nickname", id == 1 ? "系统消息" : id == 2 ? "小助手" : "客服");
                a.put("avatar_url", "");
                a.put("sex", 0);
                a.put("age", 0);
                return a;
            }
            case "/api/chats/batch_accost": {
                // greetings to each of the users (from a picture preview or a list)
                int sent = 0;
                String ids = p.get("user_ids");
                for (String one : ids == null ? new String[0] : ids.split(",")) {
                    Long to = longParam(one.trim());
                    if (to != null && users.containsKey(to) && to != me) {
                        Map<String, String> greet = new HashMap<String, String>();
                        greet.put("receiver_id", String.valueOf(to));
                        greet.put("content", "你好，很高兴认识你");
                        greet.put("type", "ring");
                        sendChat(me, greet);
                        sent++;
                    }
                }
                if (sent == 0) {
                    return error(ERROR_GENERAL, "用户不存在");
                }
                Map<String, Object> a = ok();
                a.put("error_reason", "打招呼成功");
                return a;
            }
            case "/api/chats/greet": {
                Map<String, Object> a = ok();
                a.put("default_greet", "你好，很高兴认识你");
                a.put("is_clear", false);
                return a;
            }
            case "/api/chats/create": {
                // the Au chat's input state (type 1 typing, 0 stopped; content "text" or "audio"): not a message
                if (p.get("receiver") == null && ("0".equals(p.get("type")) || "1".equals(p.get("type")))) {
                    return ok();
                }
                // a message of the chat screen names its receiver in the receiver (a user, as JSON)
                String receiver = p.get("receiver");
                if (!p.containsKey("receiver_id") && receiver != null) {
                    java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"id\"\\s*:\\s*\"?(\\d+)").matcher(receiver);
                    if (id.find()) {
                        p.put("receiver_id", id.group(1));
                    }
                }
                // a picture or voice the app uploaded first is kept under its address on the server
                String content = p.get("content");
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("\"file_oss_url\"\\s*:\\s*\"([^\"]+)\"")
                        .matcher(content == null ? "" : content);
                if (file.find()) {
                    p.put("content", content.replaceAll("\"(big_url|preview_url|audio_url)\"\\s*:\\s*\"[^\"]*\"",
                            "\"$1\":\"" + java.util.regex.Matcher.quoteReplacement(file.group(1)) + "\""));
                }
                Map<String, Object> a = sendChat(me, p);
                if (a.get("sender_id") != null) {
                    a.put("id", String.valueOf(a.get("id")));
                    a.put("sender", plainUser(me, me));
                    a.put("receiver", plainUser((Long) a.get("receiver_id"), me));
                }
                return a;
            }
            case "/api/gifts/give": {
                // a gift to one user outside a room or family is a message of their private chat
                Map<String, Object> a = gifts(path, p, me);
                if ((p.get("scene") == null || "normal".equals(p.get("scene"))) && a.get("receiver_id") != null) {
                    giftMessage(me, (Long) a.get("receiver_id"), a);
                }
                return a;
            }
            case "/api/emoticons": {
                // the stickers of a keyword the chat's input offers (client config's emoticon_keywords)
                Map<String, Object> e = new LinkedHashMap<String, Object>();
                e.put("id", "1");
                e.put("content", p.get("type"));
                e.put("emoticon_keyword", p.get("type"));
                e.put("file_url", getUrl() + "/uploads/emoticon_1.png");
                e.put("width", "120");
                e.put("height", "120");
                Map<String, Object> a = ok();
                a.put("emoticons", Collections.singletonList(e));
                return a;
            }
            case "/api/chats/read": {
                // the reader saw the chat up to this message: it and the sender's earlier ones are read
                Map<String, Object> seen = null;
                for (Map<String, Object> m : chats) {
                    if (String.valueOf(m.get("id")).equals(p.get("chat_id")) && Long.valueOf(me).equals(m.get("receiver_id"))) {
                        seen = m;
                    }
                }
                if (seen == null) {
                    return error(ERROR_GENERAL, "消息不存在");
                }
                boolean told = !"true".equals(p.get("secretly_see")); // seen secretly: the sender is not told
                for (Map<String, Object> m : chats) {
                    if (told && m.get("sender_id").equals(seen.get("sender_id")) && Long.valueOf(me).equals(m.get("receiver_id"))
                            && (Long) m.get("id") <= (Long) seen.get("id")) {
                        m.put("status", 3);
                    }
                }
                return ok();
            }
            case "/api/chats/input_status": {
                Map<String, Object> a = ok();
                a.put("duration", 5);
                return a;
            }
            case "/api/chats/menu": {
                // the messages tab's entries above the conversations: the system messages (user 1)
                Map<String, Object> system = new LinkedHashMap<String, Object>();
                system.put("title", "系统消息");
                system.put("sub_title", "");
                system.put("system", true);
                system.put("type", "system");
                system.put("icon", "");
                system.put("click_url", "app://chats/send?receiver_id=1");
                List<Object> menus = new ArrayList<Object>();
                menus.add(system);
                Map<String, Object> a = ok();
                a.put("list", menus);
                return a;
            }
            case "/api/user_search/online_pairing": {
                Map<String, Object> a = ok();
                a.put("users", new ArrayList<Object>());
                return a;
            }
            case "/api/television": {
                Map<String, Object> a = ok();
                a.put("update_time", System.currentTimeMillis() / 1000);
                return a;
            }
            case "/api/users/report": {
                // a visit to a user's page is told as a report of type visitor; other reports go on
                if (!"visitor".equals(p.get("type"))) {
                    return null;
                }
                Long seen = userIdParam(p, null);
                if (seen == null || !users.containsKey(seen) || seen == me) {
                    return error(ERROR_GENERAL, "用户不存在");
                }
                List<Long> visitors = listOf(visits, seen);
                visitors.remove(Long.valueOf(me));
                visitors.add(0, me);
                return ok();
            }
            case "/api/friends/visitors": {
                // no membership here hides a visitor: each may be opened
                Map<String, Object> a = userList(listOf(visits, me), me, p);
                a.put("can_click", true);
                return a;
            }
            case "/api/friends/my_visitors": {
                // the users whose pages this user visited
                List<Long> seen = new ArrayList<Long>();
                for (Map.Entry<Long, List<Long>> e : visits.entrySet()) {
                    if (e.getValue().contains(me)) {
                        seen.add(e.getKey());
                    }
                }
                return userList(seen, me, p);
            }
            case "/api/guards":
            case "/api/guards/ranking": {
                // gifts make guards: whoever gave a user gifts guards them, ranked by the diamonds given
                Long user = userIdParam(p, null);
                boolean mine = user == null && ("my_guard".equals(p.get("type")) || "1".equals(p.get("type")));
                return guardList(user == null ? me : user, mine, me, p);
            }
            case "/api/reports/create": {
                Long user = userIdParam(p, null);
                String content = p.get("content");
                if (user == null && p.get("family_id") == null) {
                    return error(ERROR_GENERAL, "举报对象不存在");
                }
                if (content == null || content.trim().isEmpty()) {
                    return error(ERROR_GENERAL, "请填写举报内容");
                }
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("id", nextId++);
                r.put("reporter_id", me);
                r.put("kind", "users");
                r.put("object_id", user == null ? p.get("family_id") : String.valueOf(user));
                r.put("type", p.get("complain_type"));
                r.put("content", content);
                r.put("file_oss_url", p.get("file_oss_url"));
                reports.add(r);
                if ("1".equals(p.get("black")) && user != null && users.containsKey(user) && user != me) {
                    setOf(blacklists, me).add(user);
                }
                Map<String, Object> a = ok();
                a.put("error_reason", "举报成功");
                return a;
            }
            case "/api/fast_words":
                // the voice room's hot words are the server's own, and this server has none
                return "voice_room_hot_words".equals(p.get("type")) ? listAnswer("fast_words") : fastWordList(me);
            case "/api/fast_words/create": {
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return error(ERROR_GENERAL, "内容不能为空");
                }
                Map<String, Object> w = new LinkedHashMap<String, Object>();
                w.put("id", nextId++);
                w.put("content", content);
                w.put("is_system", false);
                listOf(fastWords, me).add(w);
                return fastWordList(me);
            }
            case "/api/fast_words/delete": {
                Long id = longParam(p.get("id"));
                for (Iterator<Map<String, Object>> it = listOf(fastWords, me).iterator(); it.hasNext(); ) {
                    if (it.next().get("id").equals(id)) {
                        it.remove();
                        return ok();
                    }
                }
                return error(ERROR_GENERAL, "常用语不存在");
            }
            case "/api/quick_replies":
            case "/api/quick_replies/list":
            case "/api/quick_replies/template":
                return quickReplyList(me, p.get("message_type"));
            case "/api/quick_replies/create": {
                String type = p.containsKey("message_type") ? p.get("message_type") : "text";
                String content = p.get("content");
                if ((content == null || content.trim().isEmpty()) && p.get("audio_url") == null) {
                    return error(ERROR_GENERAL, "内容不能为空");
                }
                Map<String, Object> q = new LinkedHashMap<String, Object>();
                q.put("id", nextId++);
                q.put("type", type);
                q.put("content", content == null ? "" : content);
                q.put("file_url", p.containsKey("audio_url") ? p.get("audio_url") : "");
                q.put("duration", longParam(p.get("duration")) == null ? 0L : longParam(p.get("duration")));
                q.put("remark", content == null ? "" : content); // the text the app sends with a voice is its remark
                q.put("status", 1);
                listOf(quickReplies, me).add(q);
                return ok();
            }
            case "/api/quick_replies/update":
            case "/api/quick_replies/delete":
            case "/api/quick_replies/send": {
                Long id = longParam(first(p, "id", "quick_reply_id"));
                for (Iterator<Map<String, Object>> it = listOf(quickReplies, me).iterator(); it.hasNext(); ) {
                    Map<String, Object> q = it.next();
                    if (!q.get("id").equals(id)) {
                        continue;
                    }
                    if (path.endsWith("/delete")) {
                        it.remove();
                        return ok();
                    }
                    if (path.endsWith("/update")) {
                        q.put("remark", p.get("remark"));
                        return ok();
                    }
                    Map<String, String> m = new HashMap<String, String>();
                    m.put("receiver_id", p.get("receiver_id"));
                    m.put("content", String.valueOf("audio".equals(q.get("type")) ? q.get("file_url") : q.get("content")));
                    m.put("type", String.valueOf(q.get("type")));
                    return sendChat(me, m);
                }
                return error(ERROR_GENERAL, "快捷回复不存在");
            }
            default:
                return null;
        }
    }

    /** Whether the user has the push channel open (for tests: what is sent before reaches nobody). */
    public boolean online(long user) {
        if (push == null) {
            return false;
        }
        for (org.java_websocket.WebSocket socket : push.getConnections()) {
            if (Long.valueOf(user).equals(socket.getAttachment()) && socket.isOpen()) {
                return true;
            }
        }
        return false;
    }

    /** A message of the system account (user 1) to the user, kept and pushed (for tests: what the server tells a user). */
    public void systemMessage(long to, String content) {
        synchronized (lock) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", nextId++);
            m.put("sender_id", 1L);
            m.put("receiver_id", to);
            m.put("content", content);
            m.put("content_type", "text/normal");
            m.put("created_at", System.currentTimeMillis() / 1000);
            chats.add(m);
            if (push != null) {
                Map<String, Object> system = new LinkedHashMap<String, Object>();
                system.put("id", 1);
                system.put("nickname", "系统消息");
                system.put("avatar_url", "");
                Map<String, Object> c = pushItem(m);
                c.put("sender", system);
                c.put("receiver", plainUser(to, to));
                c.put("action", chatAddress(1L));
                pushTo(to, "chat", "chats", c);
            }
        }
    }

    /** Keeps a gift as a message of the private chat and pushes it to both sides. */
    private void giftMessage(long me, Long to, Map<String, Object> gift) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("id", gift.get("id"));
        body.put("name", gift.get("name"));
        body.put("num", gift.get("num"));
        body.put("image_url", "");
        body.put("title", "送出" + gift.get("name"));
        body.put("content", gift.get("name") + " x" + gift.get("num"));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", nextId++);
        m.put("sender_id", me);
        m.put("receiver_id", to);
        m.put("content", toJson(body));
        m.put("type", "gift");
        m.put("content_type", "gift/normal");
        m.put("created_at", System.currentTimeMillis() / 1000);
        chats.add(m);
        pushChat(m);
        if (push != null) {
            Map<String, Object> c = pushItem(m);
            c.put("sender", plainUser(me, me));
            c.put("receiver", plainUser(to, me));
            c.put("action", chatAddress(to));
            c.remove("type");
            pushTo(me, "chat", "chats", c);
        }
    }

    /**
     * The guards of the user (or, for mine, the users they guard), most diamonds first: users with
     * rank and intimacy, the first also as guard_info, and the button to guard them.
     */
    private Map<String, Object> guardList(long user, boolean mine, long viewer, Map<String, String> p) {
        final Map<Long, Integer> given = new HashMap<Long, Integer>();
        for (Map<String, Object> r : giftRecords) {
            Object other = mine ? r.get("receiver_id") : r.get("sender_id");
            if (Long.valueOf(user).equals(mine ? r.get("sender_id") : r.get("receiver_id"))) {
                Integer before = given.get(other);
                given.put((Long) other, (before == null ? 0 : before) + (Integer) r.get("diamond_amount"));
            }
        }
        List<Long> ids = new ArrayList<Long>(given.keySet());
        Collections.sort(ids, new java.util.Comparator<Long>() {
            @Override
            public int compare(Long a, Long b) {
                return given.get(b) - given.get(a);
            }
        });
        Map<String, Object> a = userList(ids, viewer, p);
        int rank = 0;
        for (Object o : (List<?>) a.get("users")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> u = (Map<String, Object>) o;
            int intimacy = given.get(((Number) u.get("id")).longValue());
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("intimacy", intimacy);
            info.put("intimacy_text", "亲密度" + intimacy);
            info.put("describe", intimacy >= 520 ? "守护骑士" : "守护者");
            u.put("intimacy_info", info);
            u.put("rank_value", ++rank);
            u.put("guard_status", mine ? 1 : 2);
            u.put("anonymous_status", 0);
        }
        if (!ids.isEmpty()) {
            Map<String, Object> top = plainUser(ids.get(0), viewer);
            int intimacy = given.get(ids.get(0));
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            for (String f : new String[]{"id", "nickname", "avatar_url", "age", "sex"}) {
                info.put(f, top.get(f));
            }
            info.put("intimacy", intimacy);
            info.put("intimacy_text", "亲密度" + intimacy);
            info.put("describe", intimacy >= 520 ? "守护骑士" : "守护者");
            info.put("molecule", Math.min(intimacy, 520));
            info.put("denominator", 520);
            info.put("guard_days", 1);
            info.put("guard_status", 1);
            info.put("anonymous_status", 0);
            a.put("guard_info", info);
        }
        if (user != viewer) {
            Map<String, Object> button = new LinkedHashMap<String, Object>();
            button.put("title", "守护TA");
            button.put("click_url", "app://gifts");
            a.put("button_info", button);
        }
        return a;
    }

    private final Map<Long, List<Long>> visits = new HashMap<Long, List<Long>>();
    private final Map<Long, List<Map<String, Object>>> fastWords = new HashMap<Long, List<Map<String, Object>>>();
    private final Map<Long, List<Map<String, Object>>> quickReplies = new HashMap<Long, List<Map<String, Object>>>();

    private static <T> List<T> listOf(Map<Long, List<T>> lists, long key) {
        List<T> list = lists.get(key);
        if (list == null) {
            list = new ArrayList<T>();
            lists.put(key, list);
        }
        return list;
    }

    private Map<String, Object> fastWordList(long me) {
        Map<String, Object> a = ok();
        a.put("fast_words", new ArrayList<Object>(listOf(fastWords, me)));
        return a;
    }

    private Map<String, Object> quickReplyList(long me, String type) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> q : listOf(quickReplies, me)) {
            if (type == null || type.isEmpty() || type.equals(q.get("type"))) {
                out.add(q);
            }
        }
        Map<String, Object> a = ok();
        a.put("quick_replies", out);
        a.put("templates", new ArrayList<Object>());
        a.put("max_length", 5);
        a.put("min_length", 1);
        a.put("show_quick_reply", true);
        a.put("min_duration", 1);
        a.put("max_duration", 60);
        return a;
    }

    private Map<String, Object> createFamily(long me, Map<String, String> p) {
        String name = first(p, "name", "family_name", "title");
        if (name == null || name.trim().isEmpty()) {
            return error(ERROR_GENERAL, "家族名称不能为空");
        }
        for (Map<String, Object> f : families.values()) {
            if (name.equals(f.get("name"))) {
                return error(ERROR_GENERAL, "家族名称已存在");
            }
        }
        long id = nextId++;
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("id", id);
        f.put("name", name);
        f.put("notice", p.containsKey("content") ? p.get("content") : "");
        f.put("owner_id", me);
        families.put(id, f);
        Set<Long> members = new LinkedHashSet<Long>();
        members.add(me);
        familyMembers.put(id, members);
        return familyView(id, me);
    }

    private Map<String, Object> joinFamily(long me, Long id, boolean join) {
        if (id == null || !families.containsKey(id)) {
            return error(ERROR_GENERAL, "家族不存在");
        }
        if (join) {
            familyMembers.get(id).add(me);
        } else {
            familyMembers.get(id).remove(me);
        }
        return ok();
    }

    private List<Long> familiesOf(long me) {
        List<Long> out = new ArrayList<Long>();
        for (Map.Entry<Long, Set<Long>> e : familyMembers.entrySet()) {
            if (e.getValue().contains(me)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    private Map<String, Object> familyView(long id, Long viewer) {
        Map<String, Object> a = ok();
        a.putAll(families.get(id));
        a.put("member_num", familyMembers.get(id).size());
        a.put("is_member", viewer != null && familyMembers.get(id).contains(viewer));
        familyRoles(id, viewer, a);
        return a;
    }

    private Map<String, Object> familyList(List<Long> ids, long me) {
        List<Object> out = new ArrayList<Object>();
        for (Long id : ids) {
            Map<String, Object> v = familyView(id, me);
            v.remove("error_code");
            v.remove("error_reason");
            out.add(v);
        }
        Map<String, Object> a = ok();
        a.put("families", out);
        return a;
    }

    // ---------------------------------------------------------------- requests, part two
    // calls, speed dating, gifts, group chats, voice rooms, family management, blacklist,
    // reports and red packets

    /** The gifts on offer: id, name, price in diamonds. */
    private static final Object[][] GIFTS = {
            {"1", "玫瑰", 1}, {"2", "棒棒糖", 5}, {"3", "爱心", 10}, {"4", "钻戒", 520}, {"5", "城堡", 1314}};
    /** The numbers offered when sending a gift. */
    private static final int[] GIFT_NUMBERS = {1, 10, 66, 99, 188, 520, 1314};
    /** The tags a call can be commented with: id, text, level. */
    private static final Object[][] COMMENT_OPTIONS = {
            {1, "声音好听", 5}, {2, "很有趣", 5}, {3, "聊得来", 4}, {4, "一般", 3}, {5, "不礼貌", 1}};
    /** The modes a voice room can take: id, name, price. */
    private static final Object[][] ROOM_MODES = {{1, "聊天", 0}, {2, "点唱", 100}, {3, "相亲", 200}};
    private static final int MIC_NUM = 8;

    private Map<String, Object> route2(String path, Map<String, String> p, long me) {
        if (path.startsWith("/api/dialogs") || path.startsWith("/api/speed_datings") || path.startsWith("/api/throw_balls")) {
            return calls(path, p, me);
        }
        if (path.startsWith("/api/gifts")) {
            return gifts(path, p, me);
        }
        if (path.startsWith("/api/group_chats")) {
            return groupChats(path, p, me);
        }
        if (path.startsWith("/api/voice_rooms")) {
            return voiceRooms(path, p, me);
        }
        if (path.startsWith("/api/red_packets")) {
            return redPackets(path, p, me);
        }
        switch (path) {
            case "/api/families/apply":
                return familyApply(me, familyIdParam(p));
            case "/api/families/cancel_apply": {
                Long id = familyIdParam(p);
                setOf(familyApplies, id == null ? -1L : id).remove(me);
                return ok();
            }
            case "/api/families/auth_list": {
                Long id = familyIdParam(p);
                return userList(new ArrayList<Long>(setOf(familyApplies, id == null ? -1L : id)), me, p);
            }
            case "/api/families/agree":
            case "/api/families/forbidden":
            case "/api/families/unforbidden":
            case "/api/families/kick":
            case "/api/families/set_elder":
                return familyManage(path.substring("/api/families/".length()), me, familyIdParam(p),
                        longParam(p.get("user_id")), p);
            case "/api/families/update":
                return updateFamily(me, p);
            case "/api/families/disband": {
                Long id = firstOrNull(ownedFamilies(me));
                if (id == null) {
                    return error(ERROR_GENERAL, "你不是族长");
                }
                families.remove(id);
                familyMembers.remove(id);
                return ok();
            }
            case "/api/friends/black":
            case "/api/friends/unblack": {
                Long other = userIdParam(p, null);
                if (other == null || !users.containsKey(other) || other == me) {
                    return error(ERROR_GENERAL, "用户不存在");
                }
                if (path.endsWith("/black")) {
                    setOf(blacklists, me).add(other);
                    setOf(follows, me).remove(other);
                } else {
                    setOf(blacklists, me).remove(other);
                }
                return ok();
            }
            case "/api/friends/black_list":
                return userList(new ArrayList<Long>(setOf(blacklists, me)), me, p);
            case "/api/friends/friend_list": {
                List<Long> friends = new ArrayList<Long>();
                for (Long id : followsOf(me)) {
                    if (followsOf(id).contains(me)) {
                        friends.add(id);
                    }
                }
                return userList(friends, me, p);
            }
            case "/api/client/report_info":
            case "/api/feedbacks/create": {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("id", nextId++);
                r.put("user_id", me);
                r.put("kind", path.substring(5));
                r.put("type", p.get("type"));
                r.put("tag", p.get("tag"));
                r.put("content", first(p, "content", "version"));
                if (path.startsWith("/api/feedbacks") && (p.get("content") == null || p.get("content").trim().isEmpty())) {
                    return error(ERROR_GENERAL, "内容不能为空");
                }
                reports.add(r);
                return ok();
            }
            case "/api/client/urls": {
                // the addresses of the server's own pages
                List<Object> urls = new ArrayList<Object>();
                String[][] pages = {{"1", "/agreements/user"}, {"2", "/agreements/privacy"}};
                for (String[] page : pages) {
                    Map<String, Object> u = new LinkedHashMap<String, Object>();
                    u.put("id", Integer.parseInt(page[0]));
                    u.put("app_url", getUrl() + page[1]);
                    urls.add(u);
                }
                Map<String, Object> a = ok();
                a.put("protocol_urls", urls);
                return a;
            }
            case "/api/users/report":
            case "/api/feeds/report":
            case "/api/chats/report": {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("id", nextId++);
                r.put("reporter_id", me);
                r.put("kind", path.substring(5, path.lastIndexOf('/')));
                r.put("object_id", first(p, "user_id", "feed_id", "chat_id", "id", "token"));
                r.put("type", first(p, "type", "type3"));
                r.put("content", first(p, "content", "object"));
                if (r.get("object_id") == null) {
                    return error(ERROR_GENERAL, "举报对象不存在");
                }
                reports.add(r);
                Map<String, Object> a = ok();
                a.put("error_reason", "举报成功");
                return a;
            }
            default:
                return null;
        }
    }

    /** Voice rooms, calls and matching; null for a request of another part. */
    private Map<String, Object> roomAndCallRequests(String path, Map<String, String> p, long me) {
        switch (path) {
            case "/api/voice_rooms/prepare": {
                Map<String, Object> a = ok();
                a.put("id", String.valueOf(nextId++));
                a.put("theme_min_length", 2);
                a.put("theme_max_length", 10);
                a.put("tips", "房主下麦后房间将关闭");
                a.put("default_notice_status", 1);
                a.put("default_visitor_pattern_status", 1);
                a.put("types", new ArrayList<Object>());
                return a;
            }
            case "/api/voice_rooms/create": {
                String theme = p.get("theme");
                if (theme == null || theme.trim().length() < 2) {
                    return error(ERROR_GENERAL, "请输入房间主题");
                }
                Map<String, Object> r = newRoom(null, me);
                r.put("theme", theme.trim());
                r.put("theme_type", p.get("theme_type"));
                r.put("room_type", p.get("mode"));
                r.put("notice_status", longParam(p.get("notice_status")));
                Long visitors = longParam(p.get("visitor_pattern_status"));
                r.put("visitor_pattern_status", visitors == null ? 1 : visitors.intValue());
                return roomView(r, me);
            }
            case "/api/voice_rooms/enter": {
                // a room made without a family is entered by its id in the family's place
                Long id = longParam(p.get("family_id"));
                if (p.get("voice_room_id") != null || id == null || families.containsKey(id) || !rooms.containsKey(id)) {
                    return null;
                }
                p.put("voice_room_id", String.valueOf(id));
                return voiceRooms(path, p, me);
            }
            case "/api/users/profile":
                // the video goddess steps of a user who has done none of them (filled in once,
                // the profile itself is answered further on)
                for (String step : new String[]{"video_goddess_status", "real_person_status", "avatar_status",
                        "cover_status", "album_status"}) {
                    users.get(me).putIfAbsent(step, -1);
                }
                users.get(me).putIfAbsent("video_goddess_status_text", "申请视频女神");
                return null;
            case "/api/users/video_goddess_apply": {
                Map<String, Object> u = users.get(me);
                if (Integer.valueOf(0).equals(u.get("video_goddess_status")) || Integer.valueOf(1).equals(u.get("video_goddess_status"))) {
                    return error(ERROR_GENERAL, "已提交审核，正在火速审核中");
                }
                u.put("video_goddess_status", 0);
                u.put("video_goddess_status_text", "审核中");
                return ok();
            }
            case "/api/soft_versions/plugin_upgrade":
                // no plugin has an update here (the agora libraries are the io.agora stand-in)
                return ok();
            case "/api/user_search/video_category/1": {
                // the video users, with the tabs of the p2p video screen
                Map<String, Object> a = searchUsers(me, p);
                a.put("tabs", java.util.Arrays.asList(tab("推荐", "recommend", "/api/user_search/recommend"),
                        tab("附近", "near", "/api/user_search/near")));
                return a;
            }
            case "/api/voice_rooms/mics/apply": {
                // -1 is the host seat, which only the room's owner and admins take
                Map<String, Object> r = rooms.get(longParam(first(p, "voice_room_id", "room_id")));
                if (r == null || !Long.valueOf(-1).equals(longParam(p.get("number")))) {
                    return null;
                }
                if (!roomSet(r, "users").contains(me) || !roomAdmin(r, me)) {
                    return error(ERROR_GENERAL, "只有房主和管理员才能入座主持位");
                }
                leaveMic(r, me);
                r.put("host_id", me);
                pushSeat(r, "upper_mic", me, -1);
                return ok();
            }
            case "/api/voice_rooms/invite":
                return inviteToRoom(p, me);
            default:
                return null;
        }
    }

    /** Each user of the list with the intimacy info the app's fans rows read (none yet between the two). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> withIntimacy(Map<String, Object> list) {
        for (Object u : (List<?>) list.get("users")) {
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("intimacy", 0);
            info.put("intimacy_text", "");
            info.put("show_intimacy_icon", false);
            ((Map<String, Object>) u).put("intimacy_info", info);
        }
        return list;
    }

    /** The invitations into voice rooms: room_id, user_id (who invites), invitee_id. */
    private final List<Map<String, Object>> roomInvites = new ArrayList<Map<String, Object>>();

    /** The invitations into voice rooms so far (copies), for a look from outside. */
    public List<Map<String, Object>> roomInvites() {
        synchronized (lock) {
            return copiesOf(roomInvites, null, null);
        }
    }

    /**
     * Invites users (user_id, or user_ids with commas) into the room given or else the room the
     * inviter is in; keeps each invitation and pushes it to the invitee as an invite_see_live interaction.
     */
    private Map<String, Object> inviteToRoom(Map<String, String> p, long me) {
        Map<String, Object> r = rooms.get(longParam(first(p, "voice_room_id", "room_id")));
        if (r == null) {
            for (Map<String, Object> room : rooms.values()) {
                if (roomSet(room, "users").contains(me)) {
                    r = room;
                }
            }
        }
        if (r == null || !roomSet(r, "users").contains(me)) {
            return error(ERROR_GENERAL, "你不在语音房中");
        }
        List<Long> invitees = new ArrayList<Long>();
        String ids = first(p, "user_id", "user_ids");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            Long u = longParam(id);
            if (u != null && u != me && users.containsKey(u)) {
                invitees.add(u);
            }
        }
        if (invitees.isEmpty()) {
            return error(ERROR_GENERAL, "请选择要邀请的用户");
        }
        for (Long u : invitees) {
            Map<String, Object> invite = new LinkedHashMap<String, Object>();
            invite.put("room_id", r.get("id"));
            invite.put("user_id", me);
            invite.put("invitee_id", u);
            roomInvites.add(invite);
            if (push != null) {
                Map<String, Object> i = new LinkedHashMap<String, Object>();
                i.put("action", "invite_see_live");
                i.put("user_id", me);
                i.put("avatar_url", users.get(me).get("avatar_url"));
                i.put("title", "语音房邀请");
                i.put("content", users.get(me).get("nickname") + "邀请你进入语音房");
                i.put("button_content", "去看看");
                // the app enters a room by its link through the room's family
                i.put("click_url", "app://voice_rooms/enter?voice_room_id=" + r.get("id")
                        + (r.get("family_id") == null ? "" : "&family_id=" + r.get("family_id")));
                pushInteraction((String) users.get(u).get("mobile"), i);
            }
        }
        Map<String, Object> a = ok();
        a.put("error_reason", "邀请已发送");
        return a;
    }

    private static Map<String, Object> tab(String title, String style, String url) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("title", title);
        t.put("code", style);
        t.put("style", style);
        t.put("url", url);
        return t;
    }

    // ---- calls

    private Map<String, Object> calls(String path, Map<String, String> p, long me) {
        Map<String, Object> d = dialogs.get(longParam(p.get("id")));
        switch (path) {
            case "/api/dialogs/create": {
                Long to = longParam(p.get("receiver_id"));
                if (to == null || !users.containsKey(to)) {
                    return error(ERROR_GENERAL, "用户不存在");
                }
                if (to == me) {
                    return error(ERROR_GENERAL, "不能呼叫自己");
                }
                if (setOf(blacklists, to).contains(me)) {
                    return error(ERROR_GENERAL, "对方拒绝了你的通话");
                }
                for (Map<String, Object> other : dialogs.values()) {
                    if ("calling".equals(other.get("status")) || "connected".equals(other.get("status"))) {
                        if (to.equals(other.get("receiver_id")) || to.equals(other.get("sender_id"))) {
                            return error(ERROR_GENERAL, "对方正在通话中");
                        }
                    }
                }
                long id = nextId++;
                d = new LinkedHashMap<String, Object>();
                d.put("id", id);
                d.put("sender_id", me);
                d.put("receiver_id", to);
                d.put("type", p.containsKey("type") ? p.get("type") : "audio");
                d.put("call_from", p.get("call_from"));
                // a call to a chosen user (from a user page) is a single one; matching makes others
                d.put("fr", p.get("fr") == null || p.get("fr").isEmpty() ? "single" : p.get("fr"));
                d.put("status", "calling");
                d.put("channel_no", "dialog_" + id);
                d.put("created_at", System.currentTimeMillis() / 1000);
                dialogs.put(id, d);
                return dialogView(d, me);
            }
            case "/api/dialogs":
                return callRecords(me, p);
            default:
                break;
        }
        if (path.startsWith("/api/speed_datings") || path.startsWith("/api/throw_balls")) {
            return dating(path, p, me);
        }
        if (d == null || (!Long.valueOf(me).equals(d.get("sender_id")) && !Long.valueOf(me).equals(d.get("receiver_id")))) {
            return error(ERROR_GENERAL, "通话不存在");
        }
        long now = System.currentTimeMillis() / 1000;
        switch (path) {
            case "/api/dialogs/detail":
                return dialogView(d, me);
            case "/api/dialogs/response": {
                if (!Long.valueOf(me).equals(d.get("receiver_id"))) {
                    return error(ERROR_GENERAL, "只有被呼叫方可以接听");
                }
                if (!"calling".equals(d.get("status"))) {
                    return error(ERROR_GENERAL, "通话已结束");
                }
                boolean accept = "accept".equals(p.get("action"));
                d.put("status", accept ? "connected" : "rejected");
                if (accept) {
                    d.put("connected_at", now);
                } else {
                    d.put("ended_at", now);
                }
                Map<String, Object> a = dialogView(d, me);
                if (accept) {
                    // the app answers an accepted call (action call) on its window; another action
                    // would be the server turning the answer into a call back
                    a.put("action", "call");
                }
                return a;
            }
            case "/api/dialogs/close": {
                if (d.get("ended_at") == null) {
                    d.put("ended_at", now);
                }
                d.put("status", "closed");
                d.put("close_reason", p.get("reason"));
                Map<String, Object> a = ok();
                a.put("can_comment", d.get("connected_at") != null && Long.valueOf(me).equals(d.get("sender_id")));
                return a;
            }
            case "/api/dialogs/heart": {
                if (!"connected".equals(d.get("status"))) {
                    return error(ERROR_GENERAL, "通话已结束");
                }
                Map<String, Object> a = ok();
                a.put("seconds", now - (Long) d.get("connected_at"));
                return a;
            }
            case "/api/dialogs/channel_status": {
                Long user = longParam(p.get("user_id"));
                Set<Long> in = setOf(dialogChannel(d), 0L);
                if ("in".equals(p.get("status"))) {
                    in.add(user == null ? me : user);
                } else {
                    in.remove(user == null ? me : user);
                }
                return ok();
            }
            case "/api/dialogs/done":
                d.put("done", true);
                return ok();
            case "/api/dialogs/comment_options": {
                Map<String, Object> a = ok();
                List<Object> options = new ArrayList<Object>();
                for (Object[] o : COMMENT_OPTIONS) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("id", o[0]);
                    m.put("content", o[1]);
                    m.put("level", o[2]);
                    options.add(m);
                }
                a.put("comment_options", options);
                a.put("duration", duration(d));
                a.put("amount_diamond", "0"); // calls cost no diamonds here
                a.put("can_comment", d.get("connected_at") != null && d.get("comment") == null);
                a.put("user", plainUser(otherSide(d, me), me));
                return a;
            }
            case "/api/dialogs/comment": {
                if (d.get("connected_at") == null) {
                    return error(ERROR_GENERAL, "未接通的通话不能评价");
                }
                if (d.get("comment") != null) {
                    return error(ERROR_GENERAL, "已经评价过了");
                }
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put("user_id", me);
                c.put("content", p.get("content"));
                c.put("comment_option_ids", p.get("comment_option_ids"));
                c.put("level", longParam(p.get("level")));
                d.put("comment", c);
                return ok();
            }
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    private Map<Long, Set<Long>> dialogChannel(Map<String, Object> d) {
        Object in = d.get("channel_users");
        if (in == null) {
            in = new HashMap<Long, Set<Long>>();
            d.put("channel_users", in);
        }
        return (Map<Long, Set<Long>>) in;
    }

    private static long duration(Map<String, Object> d) {
        Long from = (Long) d.get("connected_at");
        if (from == null) {
            return 0;
        }
        Long to = (Long) d.get("ended_at");
        return (to == null ? System.currentTimeMillis() / 1000 : to) - from;
    }

    private static long otherSide(Map<String, Object> d, long me) {
        return Long.valueOf(me).equals(d.get("sender_id")) ? (Long) d.get("receiver_id") : (Long) d.get("sender_id");
    }

    private Map<String, Object> dialogView(Map<String, Object> d, long viewer) {
        Map<String, Object> a = ok();
        for (Map.Entry<String, Object> e : d.entrySet()) {
            if (!e.getKey().equals("channel_users") && !e.getKey().equals("comment")) {
                a.put(e.getKey(), e.getValue());
            }
        }
        a.put("id", String.valueOf(d.get("id")));
        a.put("sender", plainUser((Long) d.get("sender_id"), viewer));
        a.put("receiver", plainUser((Long) d.get("receiver_id"), viewer));
        a.put("action", d.get("status"));
        return a;
    }

    private Map<String, Object> callRecords(long me, Map<String, String> p) {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : dialogs.values()) {
            if (Long.valueOf(me).equals(d.get("sender_id")) || Long.valueOf(me).equals(d.get("receiver_id"))) {
                mine.add(0, d);
            }
        }
        int page = page(p);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> d : slice(mine, page)) {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("created_at", d.get("created_at"));
            r.put("duration", duration(d));
            r.put("sender", plainUser((Long) d.get("sender_id"), me));
            r.put("receiver", plainUser((Long) d.get("receiver_id"), me));
            r.put("video", "video".equals(d.get("type")));
            r.put("tip", d.get("connected_at") == null ? "未接通" : "");
            out.add(r);
        }
        Map<String, Object> a = ok();
        a.put("dialogs", out);
        paging(a, mine.size(), page);
        return a;
    }

    /**
     * Two users dating at once are matched: the one who waited calls the other (a dialog of fr
     * fast), pushed to both; neither waits any longer.
     */
    private void matchDating(long me, String param) {
        for (Long other : new ArrayList<Long>(datingStates.keySet())) {
            if (other == me) {
                continue;
            }
            Map<String, String> q = new HashMap<String, String>();
            q.put("receiver_id", String.valueOf(me));
            q.put("type", param != null && param.endsWith("video") ? "video" : "audio");
            q.put("fr", "fast");
            Map<String, Object> d = dialogs.get(longParam(String.valueOf(calls("/api/dialogs/create", q, other).get("id"))));
            if (d == null) {
                continue; // that user is in a call or has blacked this one
            }
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("content", "你们同时在速配");
            info.put("matching_text", "速配成功");
            d.put("matching_info", info);
            datingStates.remove(me);
            datingStates.remove(other);
            for (long to : new long[]{other, me}) {
                pushTo(to, "dialog", "dialogs", dialogPush(d, to, "call"));
            }
            return;
        }
    }

    /** Speed dating: a user opens it to be matched with the others who have it open. */
    private Map<String, Object> dating(String path, Map<String, String> p, long me) {
        switch (path) {
            case "/api/speed_datings/action": {
                String action = p.get("action");
                if (action == null || action.isEmpty()) {
                    return error(ERROR_GENERAL, "缺少操作");
                }
                if ("close".equals(action)) {
                    datingStates.remove(me);
                } else {
                    datingStates.put(me, action);
                    matchDating(me, p.get("param"));
                }
                Map<String, Object> a = ok();
                List<Object> others = new ArrayList<Object>();
                for (Map.Entry<Long, String> e : datingStates.entrySet()) {
                    if (e.getKey() != me) {
                        others.add(plainUser(e.getKey(), me));
                    }
                }
                a.put("title", "close".equals(action) ? "" : "速配中");
                a.put("users", others);
                return a;
            }
            case "/api/throw_balls": {
                Map<String, Object> ball = throwBalls.get(me);
                if (!"check".equals(p.get("action")) && ball == null) {
                    ball = new LinkedHashMap<String, Object>();
                    long id = nextId++;
                    ball.put("dialog_id", String.valueOf(id));
                    ball.put("title", "抛绣球");
                    ball.put("content", users.get(me).get("nickname") + " 抛出了绣球");
                    ball.put("close_time", 60);
                    ball.put("created_at", System.currentTimeMillis() / 1000);
                    throwBalls.put(me, ball);
                }
                if (ball == null) {
                    return error(ERROR_GENERAL, "没有进行中的抛绣球");
                }
                Map<String, Object> a = ok();
                a.putAll(ball);
                return a;
            }
            case "/api/throw_balls/close": {
                if (throwBalls.remove(me) == null) {
                    return error(ERROR_GENERAL, "没有进行中的抛绣球");
                }
                return ok();
            }
            default:
                return null;
        }
    }

    /** Settings, gifts, money and sharing; null for a request of another part. */
    private Map<String, Object> settingsAndGiftRequests(String path, Map<String, String> p, long me) {
        switch (path) {
            case "/api/users/disturb":
                return updateUser(me, p);
            case "/api/users/bind_mobile":
                return bindMobile(me, first(p, "mobile", "phone_number"), first(p, "auth_code", "code"));
            case "/api/product_channels/share_info": {
                Map<String, Object> a = ok();
                Map<String, Object> link = new LinkedHashMap<String, Object>();
                link.put("title", "来一起聊天吧");
                link.put("slogan", "邀请你加入");
                link.put("download_url", getUrl() + "/share?inviter=" + me);
                link.put("icon_url", "");
                a.put("links", Collections.singletonList(link));
                Map<String, Object> poster = new LinkedHashMap<String, Object>();
                // the poster's picture, served; its QR code in the "data:image/png;base64,..." form
                if (!uploads.containsKey("poster.png")) {
                    uploads.put("poster.png", png(300, 480, (x, y) -> 0xF93A7C + (y * 128 / 480 << 8)));
                }
                poster.put("poster_url", getUrl() + "/uploads/poster.png");
                poster.put("invite_code", String.valueOf(me));
                poster.put("invite_code_position", "0.5,0.8");
                poster.put("qrcode_position", "0.5,0.9");
                poster.put("qrcode_size", "0.2");
                poster.put("qrcode_url", "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(
                        bitsPicture(String.valueOf(link.get("download_url")).getBytes(StandardCharsets.UTF_8))));
                a.put("posters", Collections.singletonList(poster));
                a.put("download_url", link.get("download_url"));
                a.put("qrcode_url", poster.get("qrcode_url"));
                return a;
            }
            case "/api/red_packets/open": {
                if (!"red_packet_rain".equals(p.get("scene"))) {
                    return null;
                }
                return claimRain(me, longParam(p.get("id")), longParam(p.get("num")));
            }
            case "/api/daily_bonus":
                return signIns(me);
            case "/api/daily_bonus/create":
                return signIn(me);
            case "/api/activities/airdrop_activities": {
                // the air drop of a family or room: its level and how far it has filled
                Map<String, Object> a = ok();
                a.put("id", p.get("scene_id"));
                a.put("scene", p.get("scene"));
                a.put("scene_id", p.get("scene_id"));
                a.put("is_support", true);
                a.put("level", 1);
                boolean full = filledAirDrops.contains(p.get("scene_id")) && !airDropReceivers.contains(p.get("scene_id") + ":" + me);
                a.put("progress_bar", full ? 100 : 0);
                a.put("receive_status", false);
                a.put("timeout", full ? 60 : 0);
                return a;
            }
            case "/api/activities/airdrop": {
                // receiving a full air drop (the app sends the air drop's id as uid), once a user
                if (!filledAirDrops.contains(p.get("uid")) || !airDropReceivers.add(p.get("uid") + ":" + me)) {
                    return error(ERROR_GENERAL, "空投已领取");
                }
                Map<String, Object> a = withAnimation(giftView(GIFTS[0]));
                a.putAll(ok());
                a.put("reward_text", "x1");
                a.put("bgcolor", "#FF8A00");
                return a;
            }
            case "/api/activities/airdrops": {
                // the rewards of an air drop level and who received them
                Long level = longParam(p.get("level"));
                if (level == null || level < 1 || level > 3) {
                    return error(ERROR_GENERAL, "等级不正确");
                }
                Map<String, Object> a = ok();
                a.put("progress_bar", 0);
                a.put("rule_url", "");
                List<Object> rewards = new ArrayList<Object>();
                for (int i = 0; i < 4; i++) {
                    Map<String, Object> r = withAnimation(giftView(GIFTS[Math.min(i + level.intValue() - 1, GIFTS.length - 1)]));
                    r.put("reward_text", "x" + level);
                    r.put("bgcolor", "#FF8A00");
                    rewards.add(r);
                }
                a.put("rewards", rewards);
                a.put("users", new ArrayList<Object>());
                return a;
            }
            case "/api/orders/create":
                return createOrder(me, p.get("payment_code"), p.get("amount"), p.get("pay_type"));
            case "/api/product_channels/purview_guide": {
                Map<String, Object> a = ok();
                // the guide's two pictures, served
                if (!uploads.containsKey("guide_1.png")) {
                    uploads.put("guide_1.png", png(320, 200, (x, y) -> 0x2E7D32));
                    uploads.put("guide_2.png", png(320, 200, (x, y) -> 0x1565C0));
                }
                a.put("images", java.util.Arrays.asList(getUrl() + "/uploads/guide_1.png", getUrl() + "/uploads/guide_2.png"));
                return a;
            }
            default:
                return null;
        }
    }

    private final Set<String> filledAirDrops = new HashSet<String>();
    private final Set<String> airDropReceivers = new HashSet<String>();

    /** Fills the air drop of a family or room to 100 (what the scene's gifts do on the real server). */
    public synchronized void fillAirDrop(String sceneId) {
        filledAirDrops.add(sceneId);
    }

    /** Whether the user has received the air drop of a scene. */
    public synchronized boolean receivedAirDrop(String sceneId, long userId) {
        return airDropReceivers.contains(sceneId + ":" + userId);
    }

    /** Red packet rains: id to the users who claimed what they caught (user id to diamonds). */
    private final Map<Long, Map<Long, Integer>> rains = new LinkedHashMap<Long, Map<Long, Integer>>();

    /** Starts a red packet rain, as the push channel announces one; its id. */
    public long startRedPacketRain() {
        synchronized (lock) {
            long id = nextId++;
            rains.put(id, new LinkedHashMap<Long, Integer>());
            return id;
        }
    }

    /** The diamonds the user with this mobile won in the rain, or null before claiming (for tests). */
    public Integer rainWon(long rain, String mobile) {
        synchronized (lock) {
            return rains.containsKey(rain) ? rains.get(rain).get(usersByMobile.get(mobile)) : null;
        }
    }

    /** Claims the packets caught in a rain, once: two diamonds a packet. */
    private Map<String, Object> claimRain(long me, Long id, Long caught) {
        Map<Long, Integer> claims = id == null ? null : rains.get(id);
        if (claims == null) {
            return error(ERROR_GENERAL, "红包雨不存在");
        }
        if (caught == null || caught < 0) {
            return error(ERROR_GENERAL, "数量不正确");
        }
        if (claims.containsKey(me)) {
            return error(ERROR_GENERAL, "已经领取过了");
        }
        claims.put(me, caught.intValue() * 2);
        Map<String, Object> a = ok();
        a.put("id", id);
        a.put("amount", caught.intValue() * 2);
        return a;
    }

    /** Daily sign-in: user id to the days signed (as yyyy-MM-dd), in order. */
    private final Map<Long, List<String>> signIns = new HashMap<Long, List<String>>();

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** The week's sign-in rewards, the days signed so far and whether today's is done. */
    private Map<String, Object> signIns(long me) {
        List<String> days = signIns.containsKey(me) ? signIns.get(me) : new ArrayList<String>();
        List<Object> week = new ArrayList<Object>();
        for (int day = 1; day <= 7; day++) {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("day_text", "第" + day + "天");
            d.put("name", (day * 10) + "钻石");
            d.put("status", day <= days.size() % 7 || (days.size() > 0 && days.size() % 7 == 0) ? 1 : 0);
            week.add(d);
        }
        Map<String, Object> a = ok();
        a.put("title", "每日签到");
        a.put("daily_bonus", week);
        a.put("num", days.size());
        a.put("is_complete", days.contains(today()));
        return a;
    }

    private Map<String, Object> signIn(long me) {
        if (!signIns.containsKey(me)) {
            signIns.put(me, new ArrayList<String>());
        }
        List<String> days = signIns.get(me);
        if (days.contains(today())) {
            return error(ERROR_GENERAL, "今天已经签到过了");
        }
        days.add(today());
        int day = (days.size() - 1) % 7 + 1;
        Map<String, Object> a = ok();
        a.put("day_text", "第" + day + "天");
        a.put("name", (day * 10) + "钻石");
        a.put("title", "签到成功");
        a.put("tip_text", "已连续签到" + days.size() + "天");
        a.put("status", 1);
        return a;
    }

    /** The days the user with this mobile signed in (for tests). */
    public int signInDays(String mobile) {
        synchronized (lock) {
            List<String> days = signIns.get(usersByMobile.get(mobile));
            return days == null ? 0 : days.size();
        }
    }

    /**
     * Pushes an interaction (action daily_bonus, disturb, red_packet_rain ...) to the user with this
     * mobile, as the server prompts one: {"model": "interaction", "interaction": {...}}. False while
     * the user has no push socket open.
     */
    public boolean pushInteraction(String mobile, Map<String, Object> interaction) {
        Long user;
        synchronized (lock) {
            user = usersByMobile.get(mobile);
        }
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("model", "interaction");
        message.put("interaction", interaction);
        message.put("now_at", System.currentTimeMillis() / 1000);
        boolean sent = false;
        for (org.java_websocket.WebSocket socket : push.getConnections()) {
            if (user != null && user.equals(socket.getAttachment()) && socket.isOpen()) {
                socket.send(toJson(message));
                sent = true;
            }
        }
        return sent;
    }

    /** The diamonds on sale: id, name, amount of diamonds, price in yuan. */
    private static final Object[][] PRODUCTS = {{"d60", "60钻石", 60, "6"}, {"d300", "300钻石", 300, "30"}, {"d980", "980钻石", 980, "98"}};
    private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();

    /** How the app recharges: in its own dialog (android_diamond), the products and the pay channels. */
    private static Map<String, Object> recharge(String from) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("type", "android_diamond");
        r.put("fee_fr", from);
        r.put("banners", new ArrayList<Object>());
        List<Object> products = new ArrayList<Object>();
        for (Object[] d : PRODUCTS) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", d[0]);
            m.put("name", d[1]);
            m.put("amount", d[2]);
            m.put("price", d[3]);
            m.put("is_selected", products.isEmpty());
            products.add(m);
        }
        r.put("products", products);
        Map<String, Object> alipay = new LinkedHashMap<String, Object>();
        alipay.put("id", "alipay");
        alipay.put("payment_code", "alipay");
        alipay.put("name", "支付宝");
        r.put("payment_channels", Collections.singletonList(alipay));
        return r;
    }

    /** The error of a request that costs more diamonds than the user has (the app then offers a recharge). */
    private static final int ERROR_NO_DIAMONDS = -402;
    /** The diamonds every user starts with; only a paid order would add to them, and none is paid here. */
    private static final int START_DIAMONDS = 1000;

    /** The diamonds the user has not yet given away in gifts. */
    private int diamondsLeft(long me) {
        int left = START_DIAMONDS;
        for (Map<String, Object> r : giftRecords) {
            if (Long.valueOf(me).equals(r.get("sender_id"))) {
                left -= (Integer) r.get("diamond_amount");
            }
        }
        return left;
    }

    /** The recharge offered on a web page (normal_web): a prompt whose first button opens the page. */
    private Map<String, Object> webRecharge(String from) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("type", "normal_web");
        r.put("fee_fr", from);
        r.put("content", "钻石不足，充值后再送吧");
        r.put("icon", "");
        Map<String, Object> go = new LinkedHashMap<String, Object>();
        go.put("content", "去充值");
        go.put("client_url", getUrl() + "/recharge?fee_fr=" + from);
        Map<String, Object> cancel = new LinkedHashMap<String, Object>();
        cancel.put("content", "取消");
        cancel.put("client_url", "");
        r.put("buttons", java.util.Arrays.asList(go, cancel));
        r.put("recharge_url", go.get("client_url"));
        return r;
    }

    /** An order for a product, unpaid until a payment service says otherwise (none here does). */
    private Map<String, Object> createOrder(long me, String channel, String productId, String from) {
        Object[] product = null;
        for (Object[] d : PRODUCTS) {
            if (d[0].equals(productId)) {
                product = d;
            }
        }
        if (product == null || !"alipay".equals(channel)) {
            return error(ERROR_GENERAL, "商品或支付方式不存在");
        }
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("id", nextId++);
        order.put("user_id", me);
        order.put("product_id", productId);
        order.put("payment_code", channel);
        order.put("fee_fr", from);
        order.put("status", "unpaid");
        orders.add(order);
        Map<String, Object> a = ok();
        a.put("order_id", order.get("id"));
        return a;
    }

    /** The orders of the user with this mobile (for tests). */
    public List<Map<String, Object>> ordersOf(String mobile) {
        synchronized (lock) {
            return copiesOf(orders, "user_id", usersByMobile.get(mobile));
        }
    }

    /** The gift with the address of its animation: an SVGA file (1.x: a zip holding movie.spec) the server serves. */
    private Map<String, Object> withAnimation(Map<String, Object> gift) {
        String key = "gift_" + gift.get("id") + ".svga";
        if (!uploads.containsKey(key)) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
                zip.putNextEntry(new java.util.zip.ZipEntry("movie.spec"));
                zip.write(("{\"ver\":\"1.1.0\",\"movie\":{\"viewBox\":{\"width\":300,\"height\":300},"
                        + "\"fps\":20,\"frames\":40},\"images\":{},\"sprites\":[]}").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.close();
                uploads.put(key, bytes.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        gift.put("animation_url", getUrl() + "/uploads/" + key);
        return gift;
    }

    /** A PNG of the given size, each pixel (x, y) of the colour (0xRRGGBB) the function gives. */
    private static byte[] png(int width, int height, java.util.function.IntBinaryOperator colour) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, colour.applyAsInt(x, y));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The bytes' bits as a square of black (1) and white (0) squares of 4 px (a QR encoder is no part of a plain JDK). */
    private static byte[] bitsPicture(final byte[] data) {
        final int side = (int) Math.ceil(Math.sqrt(data.length * 8));
        return png(side * 4, side * 4, (x, y) -> {
            int bit = y / 4 * side + x / 4;
            return bit / 8 < data.length && (data[bit / 8] >> (7 - bit % 8) & 1) == 1 ? 0 : 0xFFFFFF;
        });
    }

    /** The gifts the user with this mobile sent, as the server recorded them (for tests). */
    public List<Map<String, Object>> giftsSentBy(String mobile) {
        synchronized (lock) {
            return copiesOf(giftRecords, "sender_id", usersByMobile.get(mobile));
        }
    }

    /** The comment kept on the call with this id (level, comment_option_ids, content; for tests), or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> callComment(String dialogId) {
        synchronized (lock) {
            Map<String, Object> d = dialogs.get(longParam(dialogId));
            Object c = d == null ? null : d.get("comment");
            return c == null ? null : new LinkedHashMap<String, Object>((Map<String, Object>) c);
        }
    }

    /** The content of the last feedback the user with this mobile sent (for tests), or null. */
    public Object lastFeedback(String mobile) {
        synchronized (lock) {
            Object content = null;
            for (Map<String, Object> r : reports) {
                if ("feedbacks/create".equals(r.get("kind")) && r.get("user_id").equals(usersByMobile.get(mobile))) {
                    content = r.get("content");
                }
            }
            return content;
        }
    }

    /** The settings a user switches, kept with the user and sent back under the names the app reads. */
    private static final String[] SETTINGS = {"feed_notice_status", "gift_svga_status", "mount_svga_status",
            "special_effects_type", "close_chat_matching", "hidden_fraction", "hidden_gift", "hidden_my_guard",
            "backend_notify_status", "notify_vibration_status", "notify_sound_status", "hidden_location",
            "hidden_visit", "hidden_guard", "hidden_enter", "close_receive_ball", "hidden_ranking", "disturb_status",
            "dialog_audio_status", "dialog_video_status"};

    /** Keeps the settings the request carries; the call switches are read back as audio/video_call_status. */
    private void keepSettings(Map<String, Object> u, Map<String, String> p) {
        for (String key : SETTINGS) {
            String v = p.get(key);
            if (v == null) {
                continue;
            }
            Object value = "true".equals(v) ? Integer.valueOf(1) : "false".equals(v) ? Integer.valueOf(0) : v;
            try {
                value = Integer.parseInt(v);
            } catch (NumberFormatException e) {
                // a word, such as the effects' "vivid"
            }
            u.put(key.replace("dialog_audio_status", "audio_call_status").replace("dialog_video_status", "video_call_status"), value);
        }
    }

    /** The rows of the settings screens (the user's setting_menus). */
    private static List<Object> settingMenus() {
        List<Object> menus = new ArrayList<Object>();
        menus.add(menu("bind_mobile", "手机绑定", "app://users/bind_mobile"));
        menus.add(menu("fee_set", "收费设置", "app://users/fee_set"));
        menus.add(menu("bind_weixin", "微信绑定", "app://users/bind_weixin"));
        return menus;
    }

    /** The rows of the own profile page (the user's menus), the entries the app's default menus name. */
    private static List<Object> profileMenus() {
        List<Object> menus = new ArrayList<Object>();
        menus.add(menu("gifts", "我的礼物", "app://gifts/histories"));
        menus.add(menu("feeds", "我的动态", "app://users/feeds"));
        menus.add(menu("idcard_auth", "实名认证", "app://users/idcard_auth"));
        menus.add(menu("setting", "设置", "app://users/setting"));
        menus.add(menu("online_service", "在线客服", "app://online_service"));
        menus.add(menu("diamond", "钻石充值", "url://m/products/diamond"));
        return menus;
    }

    private Map<String, Object> bindMobile(long me, String mobile, String code) {
        if (!validMobile(mobile)) {
            return error(ERROR_GENERAL, "手机号格式不正确");
        }
        String expected = authCodes.get(mobile);
        if (expected == null || code == null || !expected.equals(code.trim())) {
            return error(ERROR_GENERAL, WRONG_CODE);
        }
        Long owner = usersByMobile.get(mobile);
        if (owner != null && owner != me) {
            return error(ERROR_GENERAL, "该手机号已绑定其他账号");
        }
        authCodes.remove(mobile);
        Map<String, Object> u = users.get(me);
        usersByMobile.remove(String.valueOf(u.get("mobile")));
        usersByMobile.put(mobile, me);
        u.put("mobile", mobile);
        u.put("is_bind_mobile", true);
        Map<String, Object> a = userView(me, me);
        a.put("error_reason", "绑定成功");
        return a;
    }

    // ---- gifts

    private Map<String, Object> gifts(String path, Map<String, String> p, long me) {
        switch (path) {
            case "/api/gifts":
            case "/api/gifts/list": {
                List<Object> out = new ArrayList<Object>();
                for (Object[] g : GIFTS) {
                    out.add(withAnimation(giftView(g)));
                }
                Map<String, Object> a = ok();
                a.put("gifts", out);
                a.put("gift_histories", giftHistory(me));
                Map<String, Object> page = new LinkedHashMap<String, Object>();
                page.put("type", "normal");
                page.put("title", "礼物");
                page.put("gifts", out);
                a.put("ranks", Collections.singletonList(page));
                a.put("recharge", recharge("gift"));
                a.put("diamond_amount", diamondsLeft(me));
                return a;
            }
            case "/api/gifts/select_numbers": {
                List<Object> out = new ArrayList<Object>();
                for (int n : GIFT_NUMBERS) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("num", n);
                    m.put("title", String.valueOf(n));
                    m.put("is_default", n == 1);
                    out.add(m);
                }
                Map<String, Object> a = ok();
                a.put("list", out);
                return a;
            }
            case "/api/gifts/receivers": {
                List<Long> ids = sceneUsers(p.get("scene"), longParam(p.get("option_id")));
                ids.remove(Long.valueOf(me));
                return userList(ids, me, p);
            }
            case "/api/gifts/give": {
                Object[] gift = null;
                for (Object[] g : GIFTS) {
                    if (g[0].equals(p.get("gift_id"))) {
                        gift = g;
                    }
                }
                if (gift == null) {
                    return error(ERROR_GENERAL, "礼物不存在");
                }
                Long num = longParam(p.get("num"));
                if (num == null || num < 1) {
                    return error(ERROR_GENERAL, "数量不正确");
                }
                List<Long> to = new ArrayList<Long>();
                String ids = p.get("user_ids");
                if (ids != null) {
                    for (String s : ids.split(",")) {
                        Long id = longParam(s);
                        if (id != null && users.containsKey(id) && id != me) {
                            to.add(id);
                        }
                    }
                }
                if (to.isEmpty()) {
                    return error(ERROR_GENERAL, "请选择送礼对象");
                }
                int cost = num.intValue() * (Integer) gift[2] * to.size();
                if (diamondsLeft(me) < cost) {
                    Map<String, Object> a = error(ERROR_NO_DIAMONDS, "钻石不足");
                    a.put("recharge", webRecharge("gift"));
                    return a;
                }
                for (Long id : to) {
                    Map<String, Object> r = new LinkedHashMap<String, Object>();
                    r.put("gift_id", gift[0]);
                    r.put("num", num.intValue());
                    r.put("sender_id", me);
                    r.put("receiver_id", id);
                    r.put("scene", p.get("scene"));
                    r.put("option_id", longParam(p.get("option_id")));
                    r.put("diamond_amount", num.intValue() * (Integer) gift[2]);
                    r.put("created_at", System.currentTimeMillis() / 1000);
                    giftRecords.add(r);
                }
                Map<String, Object> a = ok();
                a.putAll(withAnimation(giftView(gift)));
                a.put("diamond_amount", diamondsLeft(me));
                a.put("num", num.intValue());
                a.put("user_ids", ids);
                a.put("sender", plainUser(me, me));
                if (to.size() == 1) {
                    a.put("receiver", plainUser(to.get(0), me));
                    a.put("receiver_id", to.get(0));
                }
                return a;
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> giftView(Object[] g) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", g[0]);
        m.put("name", g[1]);
        m.put("price", String.valueOf(g[2]));
        m.put("diamond_amount", g[2]);
        return m;
    }

    private List<Object> giftHistory(long me) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : giftRecords) {
            if (Long.valueOf(me).equals(r.get("receiver_id"))) {
                Map<String, Object> v = new LinkedHashMap<String, Object>();
                v.put("id", r.get("gift_id"));
                v.put("num", r.get("num"));
                for (Object[] g : GIFTS) {
                    if (g[0].equals(r.get("gift_id"))) {
                        v.put("name", g[1]);
                    }
                }
                v.put("sender", plainUser((Long) r.get("sender_id"), me));
                out.add(v);
            }
        }
        return out;
    }

    /** The users of the family, group or voice room a scene names. */
    private List<Long> sceneUsers(String scene, Long optionId) {
        if (optionId == null) {
            return new ArrayList<Long>();
        }
        if ("family".equals(scene) || "familychat".equals(scene)) {
            return new ArrayList<Long>(setOf(familyMembers, optionId));
        }
        if ("group".equals(scene) || "groupchat".equals(scene) || "groupmember".equals(scene)) {
            Map<String, Object> g = groups.get(optionId);
            return g == null ? new ArrayList<Long>() : new ArrayList<Long>(members(g));
        }
        Map<String, Object> r = rooms.get(optionId);
        return r == null ? new ArrayList<Long>() : new ArrayList<Long>(roomSet(r, "users"));
    }

    // ---- group chats

    @SuppressWarnings("unchecked")
    private static Set<Long> members(Map<String, Object> g) {
        return (Set<Long>) g.get("members");
    }

    @SuppressWarnings("unchecked")
    private static Set<Long> muted(Map<String, Object> g) {
        return (Set<Long>) g.get("muted");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messages(Map<String, Object> g) {
        return (List<Map<String, Object>>) g.get("messages");
    }

    private Map<String, Object> groupChats(String path, Map<String, String> p, long me) {
        if (path.equals("/api/group_chats/create")) {
            String name = first(p, "name", "title");
            if (name == null || name.trim().isEmpty()) {
                return error(ERROR_GENERAL, "群名称不能为空");
            }
            long id = nextId++;
            Map<String, Object> g = new LinkedHashMap<String, Object>();
            g.put("id", id);
            g.put("name", name);
            g.put("owner_id", me);
            g.put("invitation_code", String.format("%06d", random.nextInt(1000000)));
            g.put("members", new LinkedHashSet<Long>(Collections.singleton(me)));
            g.put("muted", new LinkedHashSet<Long>());
            g.put("messages", new ArrayList<Map<String, Object>>());
            g.put("cleared", new HashMap<Long, Long>());
            groups.put(id, g);
            Map<String, Object> a = groupView(g, me);
            a.put("invitation_code", g.get("invitation_code"));
            return a;
        }
        if (path.equals("/api/group_chats")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> g : groups.values()) {
                if (!"mine".equals(p.get("type")) || members(g).contains(me)) {
                    Map<String, Object> v = groupView(g, me);
                    v.remove("error_code");
                    v.remove("error_reason");
                    out.add(v);
                }
            }
            Map<String, Object> a = ok();
            a.put("groups", out);
            return a;
        }
        Map<String, Object> g = groups.get(longParam(first(p, "id", "group_id")));
        if (g == null) {
            return error(ERROR_GENERAL, "群聊不存在");
        }
        if (path.equals("/api/group_chats/detail")) {
            String code = p.get("invitation_code");
            if (code != null && !code.isEmpty()) {
                if (!code.equals(g.get("invitation_code"))) {
                    return error(ERROR_GENERAL, "邀请码不正确");
                }
            }
            // the list offers every group: opening one joins it
            members(g).add(me);
            return groupView(g, me);
        }
        if (!members(g).contains(me)) {
            return error(ERROR_GENERAL, "你不在群聊中");
        }
        boolean owner = Long.valueOf(me).equals(g.get("owner_id"));
        Long user = longParam(p.get("user_id"));
        switch (path) {
            case "/api/group_chats/messages": {
                @SuppressWarnings("unchecked")
                Long cleared = ((Map<Long, Long>) g.get("cleared")).get(me);
                Long offset = longParam(p.get("offset"));
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> m : messages(g)) {
                    long id = (Long) m.get("id");
                    if ((cleared == null || id > cleared) && (offset == null || id < offset)) {
                        out.add(chatView(m, me));
                    }
                }
                Map<String, Object> a = ok();
                a.put("group_chats", out);
                return a;
            }
            case "/api/group_chats/clear": {
                @SuppressWarnings("unchecked")
                Map<Long, Long> cleared = (Map<Long, Long>) g.get("cleared");
                cleared.put(me, nextId++);
                return ok();
            }
            case "/api/group_chats/send": {
                if (muted(g).contains(me)) {
                    return error(ERROR_GENERAL, "你已被禁言");
                }
                String content = p.get("content");
                if (content == null || content.isEmpty()) {
                    return error(ERROR_GENERAL, "消息不能为空");
                }
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", nextId++);
                m.put("group_id", g.get("id"));
                m.put("sender_id", me);
                m.put("content", content);
                m.put("content_type", p.containsKey("content_type") ? p.get("content_type") : "text");
                m.put("client_seq", p.get("client_seq"));
                m.put("created_at", System.currentTimeMillis() / 1000);
                messages(g).add(m);
                Map<String, Object> a = chatView(m, me);
                a.putAll(ok());
                return a;
            }
            case "/api/group_chats/recall": {
                Long chatId = longParam(p.get("chat_id"));
                for (Iterator<Map<String, Object>> it = messages(g).iterator(); it.hasNext(); ) {
                    Map<String, Object> m = it.next();
                    if (m.get("id").equals(chatId)) {
                        if (!Long.valueOf(me).equals(m.get("sender_id")) && !owner) {
                            return error(ERROR_GENERAL, "只能撤回自己的消息");
                        }
                        it.remove();
                        Map<String, Object> a = chatView(m, me);
                        a.putAll(ok());
                        a.put("action", "recall");
                        a.put("action_chat_id", String.valueOf(chatId));
                        return a;
                    }
                }
                return error(ERROR_GENERAL, "消息不存在");
            }
            case "/api/group_chats/member": {
                if (user == null || !members(g).contains(user)) {
                    return error(ERROR_GENERAL, "用户不在群聊中");
                }
                Map<String, Object> a = userView(user, me);
                a.put("role", user.equals(g.get("owner_id")) ? "owner" : "member");
                a.put("forbidden", muted(g).contains(user));
                return a;
            }
            case "/api/group_chats/kick":
            case "/api/group_chats/forbidden":
            case "/api/group_chats/unforbidden": {
                if (!owner) {
                    return error(ERROR_GENERAL, "只有群主可以操作");
                }
                if (user == null || !members(g).contains(user) || user == me) {
                    return error(ERROR_GENERAL, "用户不在群聊中");
                }
                if (path.endsWith("/kick")) {
                    members(g).remove(user);
                    muted(g).remove(user);
                } else if (path.endsWith("/forbidden") && !path.endsWith("/unforbidden")) {
                    muted(g).add(user);
                } else {
                    muted(g).remove(user);
                }
                return ok();
            }
            default:
                return null;
        }
    }

    private Map<String, Object> groupView(Map<String, Object> g, long viewer) {
        Map<String, Object> a = ok();
        a.put("id", g.get("id"));
        a.put("name", g.get("name"));
        a.put("title", g.get("name"));
        a.put("online_user_num", members(g).size());
        a.put("role", Long.valueOf(viewer).equals(g.get("owner_id")) ? "manager"
                : members(g).contains(viewer) ? "member" : "visitor");
        return a;
    }

    private Map<String, Object> chatView(Map<String, Object> m, long viewer) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(m);
        v.put("id", String.valueOf(m.get("id")));
        v.put("sender", plainUser((Long) m.get("sender_id"), viewer));
        return v;
    }

    // ---- voice rooms: one per family, made when it is first entered

    @SuppressWarnings("unchecked")
    private static Set<Long> roomSet(Map<String, Object> r, String name) {
        return (Set<Long>) r.get(name);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> mics(Map<String, Object> r) {
        return (List<Map<String, Object>>) r.get("mics");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> roomChats(Map<String, Object> r) {
        return (List<Map<String, Object>>) r.get("chats");
    }

    private Map<String, Object> roomOfFamily(long familyId) {
        for (Map<String, Object> r : rooms.values()) {
            if (Long.valueOf(familyId).equals(r.get("family_id"))) {
                return r;
            }
        }
        Map<String, Object> f = families.get(familyId);
        if (f == null) {
            return null;
        }
        return newRoom(familyId, (Long) f.get("owner_id"));
    }

    /** A new room, of a family or (family null) made by its owner. */
    private Map<String, Object> newRoom(Long familyId, Long owner) {
        long id = nextId++;
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", id);
        r.put("family_id", familyId);
        r.put("owner_id", owner);
        r.put("channel_no", "voice_room_" + id);
        r.put("room_notice", "");
        r.put("lock_status", 0);
        r.put("permission", 0);
        r.put("visitor_pattern_status", 1);
        r.put("upper_mic_pattern", "mic_free");
        r.put("mic_mode", MIC_NUM);
        r.put("mode", "chat");
        r.put("users", new LinkedHashSet<Long>());
        r.put("admins", new LinkedHashSet<Long>());
        r.put("applies", new LinkedHashSet<Long>());
        r.put("modes", new LinkedHashSet<Long>(Collections.singleton(1L)));
        List<Map<String, Object>> mics = new ArrayList<Map<String, Object>>();
        for (int i = 1; i <= MIC_NUM; i++) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("number", i);
            m.put("user_id", 0L);
            m.put("mic_status", 1);
            m.put("locked", false);
            mics.add(m);
        }
        r.put("mics", mics);
        r.put("chats", new ArrayList<Map<String, Object>>());
        rooms.put(id, r);
        return r;
    }

    private Map<String, Object> micOf(Map<String, Object> r, Long number) {
        if (number == null) {
            return null;
        }
        for (Map<String, Object> m : mics(r)) {
            if (number.equals(((Integer) m.get("number")).longValue())) {
                return m;
            }
        }
        return null;
    }

    private Map<String, Object> micOfUser(Map<String, Object> r, long user) {
        for (Map<String, Object> m : mics(r)) {
            if (Long.valueOf(user).equals(m.get("user_id"))) {
                return m;
            }
        }
        return null;
    }

    private boolean roomAdmin(Map<String, Object> r, long user) {
        return Long.valueOf(user).equals(r.get("owner_id")) || roomSet(r, "admins").contains(user);
    }

    private void leaveMic(Map<String, Object> r, long user) {
        Map<String, Object> m = micOfUser(r, user);
        if (m != null) {
            m.put("user_id", 0L);
            m.put("mic_status", 1);
            pushSeat(r, "lower_mic", user, m.get("number"));
        }
    }

    /** Tells everyone in the room that a user took (upper_mic) or left (lower_mic) a seat: the app's full_voice_room_v1 signal. */
    private void pushSeat(Map<String, Object> r, String action, long user, Object number) {
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("action", action);
        s.put("id", r.get("id"));
        s.put("family_id", r.get("family_id") == null ? r.get("id") : r.get("family_id"));
        s.put("number", number);
        s.put("user_id", user);
        s.put("nickname", users.get(user).get("nickname"));
        s.put("avatar_url", users.get(user).get("avatar_url"));
        s.put("sex", users.get(user).get("sex"));
        s.put("mic_status", 1);
        for (Long to : roomSet(r, "users")) {
            pushModel(to, "full_voice_room_v1", "voice_room", s);
        }
    }

    private String takeMic(Map<String, Object> r, long user, Long number) {
        Map<String, Object> m = number == null || number < 1 ? null : micOf(r, number);
        if (m == null) {
            for (Map<String, Object> free : mics(r)) {
                if (Long.valueOf(0L).equals(free.get("user_id")) && !Boolean.TRUE.equals(free.get("locked"))) {
                    m = free;
                    break;
                }
            }
        }
        if (m == null) {
            return "麦位已满";
        }
        if (Boolean.TRUE.equals(m.get("locked"))) {
            return "麦位已锁定";
        }
        if (!Long.valueOf(0L).equals(m.get("user_id"))) {
            return "麦位上已有人";
        }
        leaveMic(r, user);
        m.put("user_id", user);
        m.put("mic_status", 1);
        roomSet(r, "applies").remove(user);
        pushSeat(r, "upper_mic", user, m.get("number"));
        return null;
    }

    private Map<String, Object> voiceRooms(String path, Map<String, String> p, long me) {
        Map<String, Object> r;
        Long roomId = longParam(first(p, "voice_room_id", "room_id"));
        if (path.equals("/api/voice_rooms/enter") && roomId == null) {
            Long familyId = longParam(p.get("family_id"));
            r = familyId == null ? null : roomOfFamily(familyId);
        } else if (path.equals("/api/voice_rooms/mics/change") && roomId == null) {
            r = null;
            for (Map<String, Object> room : rooms.values()) {
                if (roomSet(room, "users").contains(me)) {
                    r = room;
                }
            }
        } else if (path.equals("/api/voice_rooms/modes") && roomId == null) {
            return roomModes(null, longParam(p.get("mode_id")));
        } else {
            r = roomId == null ? null : rooms.get(roomId);
        }
        if (r == null) {
            return error(ERROR_GENERAL, "语音房不存在");
        }
        Long familyId = (Long) r.get("family_id");
        boolean admin = roomAdmin(r, me);
        Long number = longParam(p.get("number"));
        Map<String, Object> mic = micOf(r, number);
        if (path.equals("/api/voice_rooms/enter")) {
            boolean member = setOf(familyMembers, familyId).contains(me);
            if (!member && !admin && ((Integer) r.get("lock_status") == 1 || (Integer) r.get("permission") == 1)) {
                return error(ERROR_GENERAL, "语音房仅限家族成员进入");
            }
            roomSet(r, "users").add(me);
            return roomView(r, me);
        }
        if (!roomSet(r, "users").contains(me)) {
            return error(ERROR_GENERAL, "你不在语音房中");
        }
        switch (path) {
            case "/api/voice_rooms/exit": {
                leaveMic(r, me);
                roomSet(r, "users").remove(me);
                roomSet(r, "applies").remove(me);
                leaveMic(r, me);
                return roomView(r, me);
            }
            case "/api/voice_rooms/report":
                return ok();
            case "/api/voice_rooms/detail": {
                Map<String, Object> a = ok();
                a.put("id", r.get("id"));
                a.put("user_num", roomSet(r, "users").size());
                a.put("theme", r.get("theme"));
                a.put("role", roomRole(r, me));
                a.put("contribute_rank", rankUsers(r, me));
                return a;
            }
            case "/api/voice_rooms/notice": {
                Map<String, Object> a = ok();
                a.put("id", r.get("id"));
                a.put("room_notice", r.get("room_notice"));
                return a;
            }
            case "/api/voice_rooms/update": {
                if (!admin) {
                    return error(ERROR_GENERAL, "只有房主和管理员可以设置");
                }
                for (String key : new String[]{"room_notice", "upper_mic_pattern", "mode"}) {
                    if (p.containsKey(key)) {
                        r.put(key, p.get(key));
                    }
                }
                for (String key : new String[]{"lock_status", "permission", "visitor_pattern_status", "mic_mode"}) {
                    if (p.containsKey(key)) {
                        Long v = longParam(p.get(key));
                        if (v == null) {
                            return error(ERROR_GENERAL, key + " 格式不正确");
                        }
                        r.put(key, v.intValue());
                    }
                }
                if (p.containsKey("mode")) {
                    Long modeId = null;
                    for (Object[] m : ROOM_MODES) {
                        if (String.valueOf(m[0]).equals(p.get("mode")) || m[1].equals(p.get("mode"))) {
                            modeId = ((Integer) m[0]).longValue();
                        }
                    }
                    if (modeId == null || !roomSet(r, "modes").contains(modeId)) {
                        return error(ERROR_GENERAL, "请先购买该模式");
                    }
                }
                return roomView(r, me);
            }
            case "/api/voice_rooms/chats": {
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> c : roomChats(r)) {
                    out.add(roomChatView(c, me));
                }
                Map<String, Object> a = ok();
                a.put("room_chats", out);
                return a;
            }
            case "/api/voice_rooms/chats/create": {
                String content = p.get("content");
                if (content == null || content.isEmpty()) {
                    return error(ERROR_GENERAL, "消息不能为空");
                }
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put("id", nextId++);
                c.put("voice_room_id", r.get("id"));
                c.put("sender_id", me);
                c.put("content", content);
                c.put("action", p.containsKey("content_type") ? p.get("content_type") : "text/normal");
                c.put("created_at", System.currentTimeMillis() / 1000);
                roomChats(r).add(c);
                // each line goes live to everyone in the room, the sender too (the app shows its own lines from the push)
                for (Long to : roomSet(r, "users")) {
                    pushTo(to, "voice_room_chats", "voice_room_chats", roomChatView(c, to));
                }
                Map<String, Object> a = ok();
                a.put("diamond_amount", -1);
                return a;
            }
            case "/api/voice_rooms/chats/clear":
                if (!admin) {
                    return error(ERROR_GENERAL, "只有房主和管理员可以清屏");
                }
                roomChats(r).clear();
                return ok();
            case "/api/voice_rooms/modes":
                return roomModes(r, longParam(p.get("mode_id")));
            case "/api/voice_rooms/modes/buy": {
                if (!admin) {
                    return error(ERROR_GENERAL, "只有房主和管理员可以购买");
                }
                Long modeId = longParam(p.get("mode_id"));
                if (modeId == null || modeId < 1 || modeId > ROOM_MODES.length) {
                    return error(ERROR_GENERAL, "模式不存在");
                }
                roomSet(r, "modes").add(modeId);
                return ok();
            }
            case "/api/voice_rooms/users":
                return userList(new ArrayList<Long>(roomSet(r, "users")), me, p);
            case "/api/voice_rooms/users/detail": {
                Long user = longParam(p.get("user_id"));
                if (user == null && mic != null) {
                    user = (Long) mic.get("user_id");
                }
                if (user == null || !roomSet(r, "users").contains(user)) {
                    return error(ERROR_GENERAL, "用户不在语音房中");
                }
                Map<String, Object> a = userView(user, me);
                a.put("voice_room_role", roomRole(r, user));
                a.put("role", roomRole(r, user));
                // the family of the room as the user has it there (a room without one stands as its own)
                Map<String, Object> family = new LinkedHashMap<String, Object>();
                family.put("id", familyId == null ? r.get("id") : familyId);
                family.put("voice_room_id", r.get("id"));
                family.put("role", roomRole(r, user));
                a.put("family", family);
                Map<String, Object> on = micOfUser(r, user);
                a.put("mic_status", on == null ? 0 : on.get("mic_status"));
                return a;
            }
            case "/api/voice_rooms/ranks": {
                Map<String, Object> a = ok();
                a.put("users", rankUsers(r, me));
                return a;
            }
            case "/api/voice_rooms/mics/self": {
                Map<String, Object> on = micOfUser(r, me);
                if (on == null) {
                    return error(ERROR_GENERAL, "你不在麦上");
                }
                Long status = longParam(p.get("mic_status"));
                on.put("mic_status", status != null && status == 1 ? 1 : 0);
                return ok();
            }
            case "/api/voice_rooms/mics/apply": {
                if (!admin && "mic_sequence".equals(r.get("upper_mic_pattern"))) {
                    roomSet(r, "applies").add(me);
                    Map<String, Object> a = ok();
                    a.put("error_reason", "已申请上麦，等待房主同意");
                    return a;
                }
                if (!admin && (Integer) r.get("visitor_pattern_status") == 0
                        && !setOf(familyMembers, familyId).contains(me)) {
                    return error(ERROR_GENERAL, "游客不能上麦");
                }
                String failed = takeMic(r, me, number);
                return failed == null ? ok() : error(ERROR_GENERAL, failed);
            }
            case "/api/voice_rooms/mics/cancel_apply":
                roomSet(r, "applies").remove(me);
                return ok();
            case "/api/voice_rooms/mics/apply_list": {
                Map<String, Object> a = userList(new ArrayList<Long>(roomSet(r, "applies")), me, p);
                a.put("describe", "申请上麦的用户");
                return a;
            }
            case "/api/voice_rooms/mics/review": {
                Long user = longParam(p.get("user_id"));
                if (!admin) {
                    return error(ERROR_GENERAL, "只有房主和管理员可以审核");
                }
                if (user == null || !roomSet(r, "applies").remove(user)) {
                    return error(ERROR_GENERAL, "该用户没有申请上麦");
                }
                if (Long.valueOf(1).equals(longParam(p.get("passed")))) {
                    String failed = takeMic(r, user, null);
                    if (failed != null) {
                        return error(ERROR_GENERAL, failed);
                    }
                }
                return ok();
            }
            case "/api/voice_rooms/mics/change": {
                Long user = longParam(p.get("user_id"));
                if (user == null) {
                    user = me;
                }
                if (user != me && !admin) {
                    return error(ERROR_GENERAL, "只有房主和管理员可以操作");
                }
                if ("down".equals(p.get("action"))) {
                    leaveMic(r, user);
                    return ok();
                }
                if (!roomSet(r, "users").contains(user)) {
                    return error(ERROR_GENERAL, "用户不在语音房中");
                }
                String failed = takeMic(r, user, number);
                return failed == null ? ok() : error(ERROR_GENERAL, failed);
            }
            case "/api/voice_rooms/mics/kick":
            case "/api/voice_rooms/mics/open":
            case "/api/voice_rooms/mics/close":
            case "/api/voice_rooms/mics/lock":
            case "/api/voice_rooms/mics/unlock":
            case "/api/voice_rooms/mics/admin": {
                if (!admin) {
                    return error(ERROR_GENERAL, "只有房主和管理员可以操作");
                }
                if (mic == null) {
                    return error(ERROR_GENERAL, "麦位不存在");
                }
                Long user = (Long) mic.get("user_id");
                String op = path.substring(path.lastIndexOf('/') + 1);
                if (op.equals("lock") || op.equals("unlock")) {
                    if (op.equals("lock") && user != 0L) {
                        leaveMic(r, user);
                    }
                    mic.put("locked", op.equals("lock"));
                    return ok();
                }
                if (user == 0L) {
                    return error(ERROR_GENERAL, "麦位上没有人");
                }
                if (op.equals("kick")) {
                    leaveMic(r, user);
                } else if (op.equals("admin")) {
                    roomSet(r, "admins").add(user);
                } else {
                    mic.put("mic_status", op.equals("open") ? 1 : 0);
                }
                return ok();
            }
            default:
                return null;
        }
    }

    /** A line of the room chat with its sender, as the app's RoomChat reads it. */
    private Map<String, Object> roomChatView(Map<String, Object> c, long viewer) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(c);
        v.put("sender", plainUser((Long) c.get("sender_id"), viewer));
        return v;
    }

    private int roomRole(Map<String, Object> r, long user) {
        // 1 owner, 2 admin, 3 family member, 0 visitor
        if (Long.valueOf(user).equals(r.get("owner_id"))) {
            return 1;
        }
        if (roomSet(r, "admins").contains(user)) {
            return 2;
        }
        return setOf(familyMembers, (Long) r.get("family_id")).contains(user) ? 3 : 0;
    }

    /**
     * The diamonds of the gifts given in the family: by giver (charm false), by receiver (charm
     * true) or, for null, by the two users of a gift (the smaller id first).
     */
    private Map<Object, Integer> familyGifts(Long familyId, Boolean charm) {
        Map<Object, Integer> score = new HashMap<Object, Integer>();
        for (Map<String, Object> g : giftRecords) {
            if ("family".equals(g.get("scene")) && familyId.equals(g.get("option_id"))) {
                Long from = (Long) g.get("sender_id");
                Long to = (Long) g.get("receiver_id");
                Object key = charm == null ? java.util.Arrays.asList(Math.min(from, to), Math.max(from, to)) : charm ? to : from;
                score.merge(key, (Integer) g.get("diamond_amount"), Integer::sum);
            }
        }
        return score;
    }

    /** The users of the room by the diamonds of the gifts they gave there. */
    private List<Object> rankUsers(Map<String, Object> r, long viewer) {
        final Map<Long, Integer> score = new HashMap<Long, Integer>();
        for (Map<String, Object> g : giftRecords) {
            String scene = (String) g.get("scene");
            if (r.get("id").equals(g.get("option_id")) && scene != null && scene.endsWith("voice_room")) {
                Long sender = (Long) g.get("sender_id");
                score.put(sender, (score.containsKey(sender) ? score.get(sender) : 0) + (Integer) g.get("diamond_amount"));
            }
        }
        List<Long> ids = new ArrayList<Long>(score.keySet());
        ids.sort((a, b) -> score.get(b) - score.get(a));
        List<Object> out = new ArrayList<Object>();
        for (Long id : ids) {
            Map<String, Object> u = plainUser(id, viewer);
            u.put("score", score.get(id));
            out.add(u);
        }
        return out;
    }

    private Map<String, Object> roomModes(Map<String, Object> r, Long modeId) {
        List<Object> out = new ArrayList<Object>();
        for (Object[] m : ROOM_MODES) {
            long id = ((Integer) m[0]).longValue();
            if (modeId != null && modeId != id) {
                continue;
            }
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            v.put("id", m[0]);
            v.put("name", m[1]);
            v.put("title", m[1]);
            v.put("price", m[2]);
            v.put("mode", String.valueOf(m[0]));
            v.put("is_selected", r != null && (m[1].equals(r.get("mode")) || String.valueOf(m[0]).equals(r.get("mode"))));
            out.add(v);
        }
        if (out.isEmpty()) {
            return error(ERROR_GENERAL, "模式不存在");
        }
        Map<String, Object> a = ok();
        a.put("room_modes", out);
        a.put("product_list", out);
        a.put("tabs", Collections.singletonList(tab("房间模式", "mode", "/api/voice_rooms/modes")));
        return a;
    }

    private Map<String, Object> roomView(Map<String, Object> r, long viewer) {
        Map<String, Object> a = ok();
        Long familyId = (Long) r.get("family_id");
        Map<String, Object> f = families.get(familyId);
        a.put("id", r.get("id"));
        a.put("voice_room_id", r.get("id"));
        a.put("family_id", familyId == null ? r.get("id") : familyId);
        a.put("family_name", f == null ? "" : f.get("name"));
        a.put("channel_no", r.get("channel_no"));
        a.put("room_notice", r.get("room_notice"));
        a.put("theme", r.get("theme"));
        a.put("mode", r.get("mode"));
        a.put("upper_mic_pattern", r.get("upper_mic_pattern"));
        a.put("visitor_pattern_status", r.get("visitor_pattern_status"));
        a.put("status", 1);
        a.put("lock_status", r.get("lock_status"));
        a.put("online_user_num", roomSet(r, "users").size());
        a.put("auth_num", roomSet(r, "applies").size());
        a.put("role", roomRole(r, viewer));
        a.put("voice_room_role", roomRole(r, viewer));
        a.put("is_open", true);
        // the seated users' emoticon button (which opens the room's invite) shows
        a.put("is_show_mic_emoticon", true);
        // the top strip of the users online, which opens the room's rank
        Map<String, Object> rank = new LinkedHashMap<String, Object>();
        rank.put("room_id", String.valueOf(r.get("id")));
        rank.put("online_user_num", String.valueOf(roomSet(r, "users").size()));
        List<Object> online = new ArrayList<Object>();
        for (Long u : roomSet(r, "users")) {
            online.add(plainUser(u, viewer));
        }
        rank.put("top_users", online);
        a.put("rank_info", rank);
        List<Object> seats = new ArrayList<Object>();
        for (Map<String, Object> m : mics(r)) {
            Map<String, Object> s = new LinkedHashMap<String, Object>();
            s.put("number", m.get("number"));
            Long user = (Long) m.get("user_id");
            s.put("user_id", user);
            s.put("mic_status", Boolean.TRUE.equals(m.get("locked")) ? -1 : m.get("mic_status"));
            if (user != 0L) {
                Map<String, Object> u = users.get(user);
                s.put("nickname", u.get("nickname"));
                s.put("avatar_url", u.get("avatar_url"));
                s.put("sex", u.get("sex"));
            }
            seats.add(s);
        }
        a.put("mics", seats);
        Long host = (Long) r.get("host_id");
        if (host != null && roomSet(r, "users").contains(host)) {
            Map<String, Object> h = new LinkedHashMap<String, Object>();
            h.put("number", -1);
            h.put("user_id", host);
            h.put("nickname", users.get(host).get("nickname"));
            h.put("avatar_url", users.get(host).get("avatar_url"));
            h.put("mic_status", 1);
            a.put("host", h);
        }
        return a;
    }

    /** Group chats and families; null for a request of another part. */
    private Map<String, Object> groupAndFamilyRequests(String path, Map<String, String> p, long me) {
        switch (path) {
            case "/api/groups/enter":
                // entering a group (from a link in the news) joins it, as opening it from the list does
                return groupChats("/api/group_chats/detail", p, me);
            case "/api/group_chats/members": {
                Map<String, Object> g = groups.get(longParam(first(p, "id", "group_id")));
                if (g == null) {
                    return error(ERROR_GENERAL, "群聊不存在");
                }
                List<Long> ids = new ArrayList<Long>();
                for (Long id : members(g)) {
                    if (p.get("sex") == null || p.get("sex").isEmpty() || p.get("sex").equals(String.valueOf(users.get(id).get("sex")))) {
                        ids.add(id);
                    }
                }
                return userList(ids, me, p);
            }
            case "/api/families": {
                Map<String, Object> a = familyList(new ArrayList<Long>(families.keySet()), me);
                List<Object> tabs = new ArrayList<Object>();
                tabs.add(menu("recommend", "推荐", "/api/families"));
                a.put("tabs", tabs);
                return a;
            }
            case "/api/families/join":
                // the app's join is an application the patriarch audits
                return familyApply(me, familyIdParam(p));
            case "/api/families/auth_members": {
                Long id = familyIdParam(p);
                if (id == null || !families.containsKey(id)) {
                    return error(ERROR_GENERAL, "家族不存在");
                }
                Map<String, Object> a = userList(new ArrayList<Long>(setOf(familyApplies, id)), me, p);
                a.put("members", authStatus(a.remove("users"), 0, "待审核"));
                return a;
            }
            case "/api/families/audit_members": {
                Long id = familyIdParam(p);
                List<Long> done = new ArrayList<Long>();
                for (String u : String.valueOf(p.get("user_ids")).split(",")) {
                    Long user = longParam(u.trim());
                    if (user == null) {
                        continue;
                    }
                    Map<String, Object> r = "1".equals(p.get("status"))
                            ? familyManage("agree", me, id, user, p)
                            : id != null && families.containsKey(id) && Long.valueOf(me).equals(families.get(id).get("owner_id"))
                            && setOf(familyApplies, id).remove(user) ? ok() : error(ERROR_GENERAL, "该用户没有申请");
                    if (!Integer.valueOf(ERROR_NONE).equals(r.get("error_code"))) {
                        return r;
                    }
                    done.add(user);
                }
                Map<String, Object> a = userList(done, me, p);
                a.put("members", authStatus(a.remove("users"), "1".equals(p.get("status")) ? 1 : 2, "1".equals(p.get("status")) ? "已同意" : "已忽略"));
                a.put("error_reason", "操作成功");
                return a;
            }
            case "/api/families/member_ranking":
            case "/api/families/members": {
                // read as a user list and as a family with its members
                Long id = familyIdParam(p);
                if (id == null || !families.containsKey(id)) {
                    return error(ERROR_GENERAL, "家族不存在");
                }
                List<Long> members = new ArrayList<Long>(familyMembers.get(id));
                // fortune: the diamonds of the gifts a member gave in the family; charm: of those received
                final Map<Object, Integer> score = familyGifts(id, "charm".equals(p.get("type")));
                boolean ranking = path.endsWith("member_ranking");
                if (ranking) {
                    members.sort((x, y) -> score.getOrDefault(y, 0) - score.getOrDefault(x, 0));
                }
                Map<String, Object> a = userList(members, me, p);
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> chats = (List<Map<String, Object>>) families.get(id).getOrDefault("chats", new ArrayList<Object>());
                long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
                for (Object u : (List<?>) a.get("users")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> row = (Map<String, Object>) u;
                    // the day's activity: the member's messages in the family chat since midnight
                    int sent = 0;
                    for (Map<String, Object> m : chats) {
                        sent += row.get("id").equals(m.get("sender_id")) && (Long) m.get("created_at") >= today ? 1 : 0;
                    }
                    row.put("day_score", sent);
                    if (ranking) {
                        row.put("rank_value_text", String.valueOf(score.getOrDefault(row.get("id"), 0)));
                    }
                }
                a.put("members", a.get("users"));
                a.put("user_num", familyMembers.get(id).size());
                return a;
            }
            case "/api/families/love_ranking": {
                // couples: a giver and a receiver of the family's gifts, by the diamonds between them
                Long id = familyIdParam(p);
                if (id == null || !families.containsKey(id)) {
                    return error(ERROR_GENERAL, "家族不存在");
                }
                final Map<Object, Integer> score = familyGifts(id, null);
                List<Object> pairs = new ArrayList<Object>(score.keySet());
                pairs.sort((x, y) -> score.get(y) - score.get(x));
                List<Object> loves = new ArrayList<Object>();
                for (Object pair : slice(pairs, page(p))) {
                    Map<String, Object> love = new LinkedHashMap<String, Object>();
                    love.put("rank_value_text", String.valueOf(score.get(pair)));
                    for (int side = 0; side < 2; side++) {
                        Map<String, Object> u = plainUser((Long) ((List<?>) pair).get(side), me);
                        String at = side == 0 ? "left_" : "right_";
                        love.put(at + "nickname", u.get("nickname"));
                        love.put(at + "avatar", u.get("avatar_url"));
                        love.put(at + "user_id", u.get("id"));
                        love.put(at + "sex", u.get("sex"));
                    }
                    loves.add(love);
                }
                Map<String, Object> a = ok();
                a.put("users", loves);
                paging(a, pairs.size(), page(p));
                return a;
            }
            case "/api/families/enter": {
                Long id = familyIdParam(p);
                if (id == null || !families.containsKey(id)) {
                    return error(ERROR_GENERAL, "家族不存在");
                }
                // the chat lets in status 1 (and 6, dissolved); 0, 2-5 send the user out with status_text
                Map<String, Object> a = familyView(id, me);
                if (Integer.valueOf(3).equals(a.get("status"))) {
                    a.put("status", 1);
                }
                return a;
            }
            case "/api/family_chats":
            case "/api/family_chats/create": {
                Long id = familyIdParam(p);
                if (id == null || !families.containsKey(id)) {
                    return error(ERROR_GENERAL, "家族不存在");
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> chats = (List<Map<String, Object>>) families.get(id).get("chats");
                if (chats == null) {
                    chats = new ArrayList<Map<String, Object>>();
                    families.get(id).put("chats", chats);
                }
                if (path.endsWith("/create")) {
                    if (!familyMembers.get(id).contains(me)) {
                        return error(ERROR_GENERAL, "你不是家族成员");
                    }
                    if (setOf(familyMuted, id).contains(me)) {
                        return error(ERROR_GENERAL, "你已被禁言");
                    }
                    String content = p.get("content");
                    if (content == null || content.isEmpty()) {
                        return error(ERROR_GENERAL, "消息不能为空");
                    }
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("id", nextId++);
                    m.put("family_id", id);
                    m.put("sender_id", me);
                    m.put("content", content);
                    m.put("content_type", p.containsKey("content_type") ? p.get("content_type") : "text/normal");
                    m.put("client_seq", p.get("client_seq"));
                    m.put("created_at", System.currentTimeMillis() / 1000);
                    chats.add(m);
                    Map<String, Object> a = chatView(m, me);
                    a.putAll(ok());
                    return a;
                }
                // a page of older lines: those before the chat the token names
                Long token = longParam(p.get("token"));
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> m : chats) {
                    if (token == null || (Long) m.get("id") < token) {
                        out.add(chatView(m, me));
                    }
                }
                Map<String, Object> a = ok();
                a.put("family_chats", out);
                return a;
            }
            case "/api/families/invite": {
                // the users invited to the inviter's family
                Long id = firstOrNull(familiesOf(me));
                if (id == null) {
                    return error(ERROR_GENERAL, "你还没有家族");
                }
                @SuppressWarnings("unchecked")
                Set<Long> invited = (Set<Long>) families.get(id).get("invited");
                if (invited == null) {
                    invited = new LinkedHashSet<Long>();
                    families.get(id).put("invited", invited);
                }
                for (String u : String.valueOf(first(p, "user_ids", "user_id")).split(",")) {
                    Long user = longParam(u.trim());
                    if (user != null && users.containsKey(user)) {
                        invited.add(user);
                    }
                }
                Map<String, Object> a = ok();
                a.put("error_reason", "邀请已发送");
                return a;
            }
            case "/api/families/black_list":
            case "/api/families/unblack": {
                // a member kicked out of the family is on its black list
                Long id = familyIdParam(p);
                if (id == null || !families.containsKey(id)) {
                    return error(ERROR_GENERAL, "家族不存在");
                }
                @SuppressWarnings("unchecked")
                Set<Long> blacks = (Set<Long>) families.get(id).get("blacks");
                if (blacks == null) {
                    blacks = new LinkedHashSet<Long>();
                }
                if (path.endsWith("/unblack")) {
                    if (!Long.valueOf(me).equals(families.get(id).get("owner_id"))) {
                        return error(ERROR_GENERAL, "没有权限");
                    }
                    if (!blacks.remove(longParam(p.get("user_id")))) {
                        return error(ERROR_GENERAL, "用户不在黑名单中");
                    }
                    return ok();
                }
                return userList(new ArrayList<Long>(blacks), me, p);
            }
            case "/api/shares/users": {
                Map<String, Object> a = ok();
                List<Object> tabs = new ArrayList<Object>();
                tabs.add(menu("friend", "好友", "/api/friends/index"));
                a.put("tabs", tabs);
                return a;
            }
            default:
                return null;
        }
    }

    /** The viewer's role in the family (1 patriarch, 2 elder, 3 member, 0 none), its patriarch, members and count. */
    private void familyRoles(long id, Long viewer, Map<String, Object> a) {
        Map<String, Object> f = families.get(id);
        Object elders = f.get("elders");
        a.remove("elders");
        a.remove("chats");
        a.remove("invited");
        a.remove("blacks");
        a.put("invited_num", f.get("invited") instanceof Set ? ((Set<?>) f.get("invited")).size() : 0);
        boolean member = viewer != null && familyMembers.get(id).contains(viewer);
        a.put("role", !member ? 0 : viewer.equals(f.get("owner_id")) ? 1
                : elders instanceof Set && ((Set<?>) elders).contains(viewer) ? 2 : 3);
        a.put("status", member ? 3 : viewer != null && setOf(familyApplies, id).contains(viewer) ? 1 : 0);
        a.put("user_num", familyMembers.get(id).size());
        Map<String, Object> patriarch = userView((Long) f.get("owner_id"), viewer);
        patriarch.remove("error_code");
        patriarch.remove("error_reason");
        a.put("patriarch_info", patriarch);
        List<Object> members = new ArrayList<Object>();
        for (Long user : familyMembers.get(id)) {
            Map<String, Object> v = userView(user, viewer);
            v.remove("error_code");
            v.remove("error_reason");
            members.add(v);
        }
        a.put("members", members);
    }

    @SuppressWarnings("unchecked")
    private static Object authStatus(Object users, int status, String text) {
        for (Object u : (List<Object>) users) {
            ((Map<String, Object>) u).put("auth_status", status);
            ((Map<String, Object>) u).put("auth_status_text", text);
        }
        return users;
    }

    // ---- family management

    private Map<String, Object> familyApply(long me, Long id) {
        if (id == null || !families.containsKey(id)) {
            return error(ERROR_GENERAL, "家族不存在");
        }
        if (setOf(familyMembers, id).contains(me)) {
            return error(ERROR_GENERAL, "你已经是家族成员");
        }
        setOf(familyApplies, id).add(me);
        Map<String, Object> a = ok();
        a.put("error_reason", "申请已提交，等待族长审核");
        return a;
    }

    private List<Long> ownedFamilies(long me) {
        List<Long> out = new ArrayList<Long>();
        for (Map<String, Object> f : families.values()) {
            if (Long.valueOf(me).equals(f.get("owner_id"))) {
                out.add((Long) f.get("id"));
            }
        }
        return out;
    }

    private Map<String, Object> familyManage(String op, long me, Long id, Long user, Map<String, String> p) {
        if (id == null || !families.containsKey(id)) {
            return error(ERROR_GENERAL, "家族不存在");
        }
        Map<String, Object> f = families.get(id);
        @SuppressWarnings("unchecked")
        Set<Long> elders = (Set<Long>) f.get("elders");
        if (elders == null) {
            elders = new LinkedHashSet<Long>();
            f.put("elders", elders);
        }
        boolean owner = Long.valueOf(me).equals(f.get("owner_id"));
        if (!owner && !(elders.contains(me) && !op.equals("set_elder"))) {
            return error(ERROR_GENERAL, "没有权限");
        }
        if (user == null || !users.containsKey(user) || user == me) {
            return error(ERROR_GENERAL, "用户不存在");
        }
        if (op.equals("agree")) {
            if (!setOf(familyApplies, id).remove(user)) {
                return error(ERROR_GENERAL, "该用户没有申请");
            }
            familyMembers.get(id).add(user);
            return ok();
        }
        if (!familyMembers.get(id).contains(user)) {
            return error(ERROR_GENERAL, "用户不是家族成员");
        }
        switch (op) {
            case "forbidden":
                setOf(familyMuted, id).add(user);
                break;
            case "unforbidden":
                setOf(familyMuted, id).remove(user);
                break;
            case "kick":
                familyMembers.get(id).remove(user);
                @SuppressWarnings("unchecked")
                Set<Long> blacks = (Set<Long>) f.get("blacks");
                if (blacks == null) {
                    blacks = new LinkedHashSet<Long>();
                    f.put("blacks", blacks);
                }
                blacks.add(user);
                elders.remove(user);
                setOf(familyMuted, id).remove(user);
                break;
            default: {
                Long role = longParam(p.get("role"));
                if (role != null && role == 0) {
                    elders.remove(user);
                } else {
                    elders.add(user);
                }
            }
        }
        return ok();
    }

    private Map<String, Object> updateFamily(long me, Map<String, String> p) {
        Long id = familyIdParam(p);
        if (id == null) {
            id = firstOrNull(ownedFamilies(me));
        }
        if (id == null || !families.containsKey(id)) {
            return error(ERROR_GENERAL, "家族不存在");
        }
        Map<String, Object> f = families.get(id);
        if (!Long.valueOf(me).equals(f.get("owner_id"))) {
            return error(ERROR_GENERAL, "只有族长可以修改");
        }
        // every field the app sends (cover, join condition, descriptions ...) is kept
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!java.util.Arrays.asList("sid", "id", "family_id", "owner_id", "elders", "error", "error_code", "error_reason",
                    "page", "per_page", "current_page", "total_page", "total_entries", "role", "status", "user_num", "members",
                    "patriarch_info", "chats", "invited", "blacks").contains(e.getKey())) {
                f.put(e.getKey(), e.getValue());
            }
        }
        String notice = first(p, "notice", "notice_content", "content");
        if (notice != null) {
            f.put("notice", notice);
        }
        String name = first(p, "name", "family_name");
        if (name != null && !name.trim().isEmpty()) {
            f.put("name", name);
        }
        return familyView(id, me);
    }

    // ---- red packets: a sum split into shares that the users of a chat open

    private Map<String, Object> redPackets(String path, Map<String, String> p, long me) {
        if (path.equals("/api/red_packets/create")) {
            Long amount = longParam(p.get("amount"));
            Long num = longParam(p.containsKey("num") ? p.get("num") : p.get("numbers"));
            if (amount == null || num == null || num < 1 || amount < num) {
                return error(ERROR_GENERAL, "红包金额或个数不正确");
            }
            long id = nextId++;
            Map<String, Object> rp = new LinkedHashMap<String, Object>();
            rp.put("id", id);
            rp.put("sender_id", me);
            rp.put("amount", amount);
            rp.put("num", num);
            rp.put("scene", p.get("scene"));
            rp.put("option_id", p.get("option_id"));
            rp.put("content", p.containsKey("content") ? p.get("content") : p.containsKey("title") ? p.get("title") : "恭喜发财");
            rp.put("status", "open");
            rp.put("opened", new LinkedHashMap<Long, Long>());
            redPackets.put(id, rp);
            Long family = "family".equals(p.get("scene")) ? longParam(p.get("scene_id")) : null;
            if (family != null && families.containsKey(family)) {
                // a family's red packet is a message of its chat, its content the packet
                Map<String, String> chat = new LinkedHashMap<String, String>();
                chat.put("family_id", String.valueOf(family));
                chat.put("content_type", "red_packet/normal");
                chat.put("content", toJson(redPacketView(rp, me)));
                groupAndFamilyRequests("/api/family_chats/create", chat, me);
            }
            return redPacketView(rp, me);
        }
        Map<String, Object> rp = redPackets.get(longParam(p.get("id")));
        if (rp == null) {
            return error(ERROR_GENERAL, "红包不存在");
        }
        @SuppressWarnings("unchecked")
        Map<Long, Long> opened = (Map<Long, Long>) rp.get("opened");
        switch (path) {
            case "/api/red_packets/detail":
            case "/api/red_packets/open":
                // opening shows the packet as the user sees it; the share is taken by rob
                return redPacketView(rp, me);
            case "/api/red_packets/rob": {
                if (opened.containsKey(me)) {
                    return error(ERROR_GENERAL, "你已经领过了");
                }
                long left = (Long) rp.get("amount");
                for (Long v : opened.values()) {
                    left -= v;
                }
                long sharesLeft = (Long) rp.get("num") - opened.size();
                if (sharesLeft <= 0 || !"open".equals(rp.get("status"))) {
                    return error(ERROR_GENERAL, "红包已被领完");
                }
                long share = sharesLeft == 1 ? left : 1 + random.nextInt((int) Math.max(1, 2 * left / sharesLeft - 1));
                share = Math.min(share, left - (sharesLeft - 1));
                opened.put(me, share);
                Map<String, Object> a = redPacketView(rp, me);
                a.put("my_amount", share);
                a.put("amount", share);
                return a;
            }
            case "/api/red_packets/close":
                if (!Long.valueOf(me).equals(rp.get("sender_id"))) {
                    return error(ERROR_GENERAL, "只能关闭自己的红包");
                }
                rp.put("status", "closed");
                return ok();
            default:
                return null;
        }
    }

    private Map<String, Object> redPacketView(Map<String, Object> rp, long viewer) {
        Map<String, Object> a = ok();
        for (Map.Entry<String, Object> e : rp.entrySet()) {
            if (!e.getKey().equals("opened")) {
                a.put(e.getKey(), e.getValue());
            }
        }
        @SuppressWarnings("unchecked")
        Map<Long, Long> opened = (Map<Long, Long>) rp.get("opened");
        a.put("id", String.valueOf(rp.get("id")));
        a.put("sender", plainUser((Long) rp.get("sender_id"), viewer));
        a.put("opened_num", opened.size());
        a.put("is_opened", opened.containsKey(viewer));
        // as the viewer sees it: 0 can be taken, 1 taken by the viewer, 2 all taken, 3 closed
        a.put("status", opened.containsKey(viewer) ? 1 : !"open".equals(rp.get("status")) ? 3
                : opened.size() >= (Long) rp.get("num") ? 2 : 0);
        List<Object> records = new ArrayList<Object>();
        for (Map.Entry<Long, Long> e : opened.entrySet()) {
            Map<String, Object> u = plainUser(e.getKey(), viewer);
            u.put("amount", e.getValue());
            records.add(u);
        }
        a.put("users", records);
        return a;
    }

    private static <K> Set<Long> setOf(Map<K, Set<Long>> map, K key) {
        Set<Long> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<Long>();
            map.put(key, s);
        }
        return s;
    }

    /** A user as part of another answer: without error_code and error_reason. */
    private Map<String, Object> plainUser(long id, Long viewer) {
        Map<String, Object> u = userView(id, viewer);
        u.remove("error_code");
        u.remove("error_reason");
        return u;
    }

    /** The push channel; null for a request of another part. */
    private Map<String, Object> pushRequests(String path, Map<String, String> p, long me) {
        switch (path) {
            case "/api/ws/create": {
                // the socket knows its user by the session in its address
                Map<String, Object> a = ok();
                a.put("ws_client_url", "ws://" + http.getAddress().getAddress().getHostAddress() + ":" + push.getPort()
                        + "/ws?sid=" + p.get("sid"));
                return a;
            }
            default:
                return null;
        }
    }

    // ---- the push channel: a WebSocket on this machine; each signed-in user connects to it with
    // the address /api/ws/create gave and gets the app's push messages ({"model": ..., <model>: [...]})

    private PushSocket push;

    private void startPush() {
        push = new PushSocket();
        push.start();
        try {
            push.started.await(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void stopPush() {
        try {
            if (push != null) {
                push.stop(1000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The address the app opens the private chat with the user by (a conversation's action). */
    private static String chatAddress(Object user) {
        return "app://chats/send?receiver_id=" + user;
    }

    /** A private chat message, pushed to its receiver in the form of the app's ChatMsgDM. */
    private void pushChat(Map<String, Object> m) {
        if (push == null) {
            return;
        }
        Long to = (Long) m.get("receiver_id");
        Map<String, Object> c = pushItem(m);
        c.put("sender", plainUser((Long) m.get("sender_id"), to));
        c.put("receiver", plainUser(to, to));
        c.put("action", chatAddress(m.get("sender_id")));
        Object type = c.remove("type");
        // the app reads the kind of message from content_type (text/normal, image/normal, ...)
        if (!c.containsKey("content_type") && type != null) {
            c.put("content_type", type.toString().contains("/") ? type : type + "/normal");
        }
        pushTo(to, "chat", "chats", c);
    }

    /** After a request that changed a call or made a group or family message, pushes it to the users it is for. */
    private void pushAfter(String path, Map<String, String> p, Map<String, Object> answer) {
        Long me = sessions.get(p.get("sid"));
        if (push == null || me == null || answer == null || !Integer.valueOf(ERROR_NONE).equals(answer.get("error_code"))) {
            return;
        }
        switch (path) {
            case "/api/dialogs/create":
            case "/api/dialogs/response":
            case "/api/dialogs/close": {
                Map<String, Object> d = dialogs.get(longParam(path.endsWith("/create") ? String.valueOf(answer.get("id")) : p.get("id")));
                if (d == null) {
                    return;
                }
                Long other = me.equals(d.get("sender_id")) ? (Long) d.get("receiver_id") : (Long) d.get("sender_id");
                String action = path.endsWith("/create") ? "call" : path.endsWith("/close") ? "close"
                        : "accept".equals(p.get("action")) ? "accept" : "reject";
                Map<String, Object> v = dialogPush(d, other, action);
                if (action.equals("close") || action.equals("reject")) {
                    // an ended call is named by its id alone: the app hangs up its window of that id
                    v.remove("sender");
                    v.remove("receiver");
                    v.put("body", action.equals("close") ? "对方已挂断" : "对方拒绝了你的通话");
                }
                pushTo(other, "dialog", "dialogs", v);
                return;
            }
            case "/api/group_chats/send": {
                Map<String, Object> g = groups.get(longParam(first(p, "id", "group_id")));
                if (g == null) {
                    return;
                }
                for (Long u : members(g)) {
                    if (!u.equals(me)) {
                        Map<String, Object> c = pushItem(answer);
                        c.put("sender", plainUser(me, u));
                        pushTo(u, "group_chats", "group_chats", c);
                    }
                }
                return;
            }
            case "/api/red_packets/create":
            case "/api/family_chats/create": {
                Long family = longParam(String.valueOf(answer.get("family_id")));
                if (family == null) {
                    family = familyIdParam(p);
                }
                boolean packet = path.equals("/api/red_packets/create");
                if (packet) {
                    // a family's packet is the message redPackets has just added to its chat: the
                    // sender's chat gets it too (the app shows no packet of its own before)
                    family = "family".equals(p.get("scene")) ? longParam(p.get("scene_id")) : null;
                }
                if (family == null || !families.containsKey(family)) {
                    return;
                }
                if (packet) {
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> chats = (List<Map<String, Object>>) families.get(family).get("chats");
                    answer = chatView(chats.get(chats.size() - 1), me);
                }
                for (Long u : familyMembers.get(family)) {
                    if (!u.equals(me) || packet) {
                        Map<String, Object> c = pushItem(answer);
                        c.put("family_id", family);
                        c.put("family", pushItem(familyView(family, u)));
                        c.put("sender", plainUser(me, u));
                        pushTo(u, "family_chats", "family_chats", c);
                    }
                }
                return;
            }
            default:
        }
    }

    /** A call as the push of the given action tells it to a user of it. */
    private Map<String, Object> dialogPush(Map<String, Object> d, long to, String action) {
        Map<String, Object> v = pushItem(dialogView(d, to));
        v.put("action", action);
        v.put("mode", "full");
        return v;
    }

    /** An answer as an item of a push message: without error_code and error_reason, its id as text. */
    private static Map<String, Object> pushItem(Map<String, Object> answer) {
        Map<String, Object> item = new LinkedHashMap<String, Object>(answer);
        item.remove("error_code");
        item.remove("error_reason");
        if (item.get("id") != null) {
            item.put("id", String.valueOf(item.get("id")));
        }
        return item;
    }

    /** Sends {"model": model, field: [item]} to every socket the user has open. */
    private void pushTo(long user, String model, String field, Map<String, Object> item) {
        pushModel(user, model, field, Collections.singletonList(item));
    }

    /** Sends {"model": model, field: payload} to every socket the user has open. */
    private void pushModel(long user, String model, String field, Object payload) {
        if (push == null) {
            return;
        }
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("model", model);
        message.put(field, payload);
        message.put("now_at", System.currentTimeMillis() / 1000);
        String json = toJson(message);
        for (org.java_websocket.WebSocket socket : push.getConnections()) {
            if (Long.valueOf(user).equals(socket.getAttachment()) && socket.isOpen()) {
                socket.send(json);
            }
        }
    }

    /** The WebSocket the app's push client connects to (org.java-websocket does the protocol). */
    private class PushSocket extends org.java_websocket.server.WebSocketServer {
        final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);

        PushSocket() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setReuseAddr(true);
            setDaemon(true);
        }

        @Override
        public void onOpen(org.java_websocket.WebSocket socket, org.java_websocket.handshake.ClientHandshake handshake) {
            Map<String, String> q = new HashMap<String, String>();
            try {
                parseForm(java.net.URI.create(handshake.getResourceDescriptor()).getRawQuery(), q);
            } catch (IOException | IllegalArgumentException e) {
                q.clear();
            }
            Long user;
            synchronized (lock) {
                user = sessions.get(q.get("sid"));
            }
            if (user == null) {
                // the app's client stops on status -403 and asks /api/ws/create again
                Map<String, Object> status = error(-403, "请先登录");
                status.put("model", "status");
                socket.send(toJson(status));
                socket.close();
                return;
            }
            socket.setAttachment(user);
        }

        @Override
        public void onClose(org.java_websocket.WebSocket socket, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(org.java_websocket.WebSocket socket, String message) {
            // receipts ({"model":"chat","action":"received",...}): the stand-in pushes once and keeps no receipts
        }

        @Override
        public void onError(org.java_websocket.WebSocket socket, Exception e) {
            if (socket == null) {
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    // ---------------------------------------------------------------- views

    private Map<String, Object> userView(Long id, Long viewer) {
        Map<String, Object> a = ok();
        Map<String, Object> u = users.get(id);
        if (u == null) {
            return error(ERROR_GENERAL, "用户不存在");
        }
        a.putAll(u);
        if (u.containsKey("albums")) {
            a.put("albums", albumRows(id, viewer));
        }
        // the texts the profile shows for the kept sex (1 男, 0 女) and age (none while it is 0)
        a.put("sex_text", Integer.valueOf(1).equals(u.get("sex")) ? "男" : "女");
        if ((Integer) u.get("age") > 0) {
            a.put("age_text", u.get("age") + "岁");
        }
        if (viewer == null || !viewer.equals(id)) {
            a.remove("mobile");
        } else {
            a.put("setting_menus", settingMenus());
            a.put("menus", profileMenus());
        }
        a.put("fans_num", fansOf(id).size());
        a.put("follow_num", followsOf(id).size());
        a.put("follow_me_num", fansOf(id).size());
        a.put("my_follow_num", followsOf(id).size());
        a.put("friend_num", friendCount(id));
        a.put("intimacy_num", 0);
        int medals = 0;
        for (boolean earned : earnedMedals(id)) {
            medals += earned ? 1 : 0;
        }
        a.put("medal_num", medals);
        a.put("user_id", id);
        for (String key : TAG_KEYS) {
            if (!a.containsKey(key)) {
                a.put(key, Collections.singletonMap("list", new ArrayList<String>()));
            }
            Map<String, Object> t = new LinkedHashMap<String, Object>((Map<String, Object>) a.get(key));
            t.put("type", key);
            a.put(key, t);
        }
        a.put("followed", viewer != null && followsOf(viewer).contains(id));
        a.put("following", a.get("followed"));
        a.put("click_url", "app://users/profile?user_id=" + id);
        a.put("blacking", viewer != null && setOf(blacklists, viewer).contains(id));
        return a;
    }

    private Map<String, Object> userList(List<Long> ids, Long viewer, Map<String, String> p) {
        List<Object> out = new ArrayList<Object>();
        int page = page(p);
        for (Long id : slice(ids, page)) {
            Map<String, Object> v = userView(id, viewer);
            v.remove("error_code");
            v.remove("error_reason");
            out.add(v);
        }
        Map<String, Object> a = ok();
        a.put("users", out);
        paging(a, ids.size(), page);
        return a;
    }

    private Map<String, Object> feedView(Map<String, Object> feed, Long viewer) {
        Map<String, Object> a = ok();
        a.putAll(feed);
        Set<Long> likes = feedLikes.get(feed.get("id"));
        List<Map<String, Object>> comments = feedComments.get(feed.get("id"));
        a.put("like_num", likes == null ? 0 : likes.size());
        a.put("is_like", likes != null && viewer != null && likes.contains(viewer));
        a.put("comment_num", comments == null ? 0 : comments.size());
        Map<String, Object> author = userView((Long) feed.get("user_id"), viewer);
        author.remove("error_code");
        author.remove("error_reason");
        a.put("user", author);
        return a;
    }

    private Map<String, Object> feedList(List<Map<String, Object>> list, Long viewer, Map<String, String> p) {
        List<Object> out = new ArrayList<Object>();
        int page = page(p);
        for (Map<String, Object> f : slice(list, page)) {
            Map<String, Object> v = feedView(f, viewer);
            v.remove("error_code");
            v.remove("error_reason");
            out.add(v);
        }
        Map<String, Object> a = ok();
        a.put("feeds", out);
        paging(a, list.size(), page);
        return a;
    }

    private static int page(Map<String, String> p) {
        Long page = longParam(p.get("page"));
        return page == null || page < 1 ? 1 : page.intValue();
    }

    private static <T> List<T> slice(List<T> all, int page) {
        int from = Math.min((page - 1) * PER_PAGE, all.size());
        return all.subList(from, Math.min(from + PER_PAGE, all.size()));
    }

    private static void paging(Map<String, Object> a, int total, int page) {
        a.put("current_page", page);
        a.put("per_page", PER_PAGE);
        a.put("total_entries", total);
        a.put("total_page", (total + PER_PAGE - 1) / PER_PAGE);
    }

    // ---------------------------------------------------------------- small helpers

    private static Map<String, Object> ok() {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("error_code", ERROR_NONE);
        a.put("error_reason", "");
        return a;
    }

    private static Map<String, Object> error(int code, String reason) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("error_code", code);
        a.put("error_reason", reason);
        return a;
    }

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("\\+?[0-9]{5,15}");
    }

    private Long userIdParam(Map<String, String> p, Long fallback) {
        Long id = longParam(first(p, "user_id", "uid", "id", "userid"));
        return id == null ? fallback : id;
    }

    private Long findByNickname(String nickname) {
        for (Map<String, Object> u : users.values()) {
            if (nickname != null && nickname.equals(u.get("nickname"))) {
                return (Long) u.get("id");
            }
        }
        return null;
    }

    private static Long familyIdParam(Map<String, String> p) {
        return longParam(first(p, "family_id", "id", "code"));
    }

    private static Long firstOrNull(List<Long> ids) {
        return ids.isEmpty() ? null : ids.get(0);
    }

    private static String first(Map<String, String> p, String... names) {
        for (String n : names) {
            String v = p.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static Long longParam(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String toJson(Object o) {
        StringBuilder b = new StringBuilder();
        writeJson(b, o);
        return b.toString();
    }

    private static void writeJson(StringBuilder b, Object o) {
        if (o == null) {
            b.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else if (o instanceof Map) {
            b.append('{');
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) o).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> e = it.next();
                writeJson(b, String.valueOf(e.getKey()));
                b.append(':');
                writeJson(b, e.getValue());
                if (it.hasNext()) {
                    b.append(',');
                }
            }
            b.append('}');
        } else if (o instanceof Iterable) {
            b.append('[');
            Iterator<?> it = ((Iterable<?>) o).iterator();
            while (it.hasNext()) {
                writeJson(b, it.next());
                if (it.hasNext()) {
                    b.append(',');
                }
            }
            b.append(']');
        } else {
            String s = o.toString();
            b.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            b.append(String.format("\\u%04x", (int) c));
                        } else {
                            b.append(c);
                        }
                }
            }
            b.append('"');
        }
    }
}
