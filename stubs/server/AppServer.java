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
    }

    public void stop() {
        http.stop(0);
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

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange ex) throws IOException {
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
                return userList(fansOf(userIdParam(p, me)), me, p);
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
            case "/api/feeds/new":
                return feedList(feedsWhere(null), me, p);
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
            u.put("created_at", System.currentTimeMillis() / 1000);
            users.put(id, u);
            usersByMobile.put(mobile, id);
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, id);
        Map<String, Object> a = userView(id, id);
        a.put("sid", sid);
        return a;
    }

    /** Account and own profile: settings of the client, profile options, medals, cancellation; null for a request of another part. */
    private Map<String, Object> accountRequests(String path, Map<String, String> p, long me) {
        switch (path) {
            default:
                return null;
        }
    }

    private Map<String, Object> updateUser(long me, Map<String, String> p) {
        Map<String, Object> u = users.get(me);
        for (String key : new String[]{"nickname", "avatar_url", "monologue"}) {
            if (p.containsKey(key)) {
                u.put(key, p.get(key));
            }
        }
        for (String key : new String[]{"sex", "age"}) {
            if (p.containsKey(key)) {
                try {
                    u.put(key, Integer.parseInt(p.get(key)));
                } catch (NumberFormatException e) {
                    return error(ERROR_GENERAL, key + " 格式不正确");
                }
            }
        }
        return userView(me, me);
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

    /** Feeds, topics and verification; null for a request of another part. */
    private Map<String, Object> feedAndVerifyRequests(String path, Map<String, String> p, long me) {
        switch (path) {
            default:
                return null;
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
        m.put("created_at", System.currentTimeMillis() / 1000);
        chats.add(m);
        Map<String, Object> a = ok();
        a.putAll(m);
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
            default:
                return null;
        }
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
            default:
                return null;
        }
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
                return dialogView(d, me);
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
            default:
                return null;
        }
    }

    // ---- gifts

    private Map<String, Object> gifts(String path, Map<String, String> p, long me) {
        switch (path) {
            case "/api/gifts":
            case "/api/gifts/list": {
                List<Object> out = new ArrayList<Object>();
                for (Object[] g : GIFTS) {
                    out.add(giftView(g));
                }
                Map<String, Object> a = ok();
                a.put("gifts", out);
                a.put("gift_histories", giftHistory(me));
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
                a.putAll(giftView(gift));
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
        long id = nextId++;
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", id);
        r.put("family_id", familyId);
        r.put("owner_id", f.get("owner_id"));
        r.put("channel_no", "voice_room_" + id);
        r.put("room_notice", "");
        r.put("lock_status", 0);
        r.put("permission", 0);
        r.put("visitor_pattern_status", 1);
        r.put("upper_mic_pattern", "free");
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
                a.put("theme", r.get("mode"));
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
                    Map<String, Object> v = new LinkedHashMap<String, Object>(c);
                    v.put("sender", plainUser((Long) c.get("sender_id"), me));
                    out.add(v);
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
                Map<String, Object> a = ok();
                a.put("diamond_amount", 0);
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
                if (!admin && "apply".equals(r.get("upper_mic_pattern"))) {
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

    /** The users of the room by the diamonds of the gifts they gave there. */
    private List<Object> rankUsers(Map<String, Object> r, long viewer) {
        final Map<Long, Integer> score = new HashMap<Long, Integer>();
        for (Map<String, Object> g : giftRecords) {
            if (r.get("id").equals(g.get("option_id")) && "voice_room".equals(g.get("scene"))) {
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
        return a;
    }

    private Map<String, Object> roomView(Map<String, Object> r, long viewer) {
        Map<String, Object> a = ok();
        Long familyId = (Long) r.get("family_id");
        Map<String, Object> f = families.get(familyId);
        a.put("id", r.get("id"));
        a.put("voice_room_id", r.get("id"));
        a.put("family_id", familyId);
        a.put("family_name", f == null ? "" : f.get("name"));
        a.put("channel_no", r.get("channel_no"));
        a.put("room_notice", r.get("room_notice"));
        a.put("mode", r.get("mode"));
        a.put("upper_mic_pattern", r.get("upper_mic_pattern"));
        a.put("visitor_pattern_status", r.get("visitor_pattern_status"));
        a.put("status", r.get("lock_status"));
        a.put("online_user_num", roomSet(r, "users").size());
        a.put("auth_num", roomSet(r, "applies").size());
        a.put("role", roomRole(r, viewer));
        a.put("voice_room_role", roomRole(r, viewer));
        a.put("is_open", true);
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
        return a;
    }

    /** Group chats and families; null for a request of another part. */
    private Map<String, Object> groupAndFamilyRequests(String path, Map<String, String> p, long me) {
        switch (path) {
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
                Map<String, Object> a = userList(new ArrayList<Long>(familyMembers.get(id)), me, p);
                a.put("members", a.get("users"));
                a.put("user_num", familyMembers.get(id).size());
                return a;
            }
            case "/api/families/enter": {
                Long id = familyIdParam(p);
                if (id == null || !families.containsKey(id)) {
                    return error(ERROR_GENERAL, "家族不存在");
                }
                return familyView(id, me);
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
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> m : chats) {
                    out.add(chatView(m, me));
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
            Long num = longParam(p.get("num"));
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
            rp.put("content", p.containsKey("content") ? p.get("content") : "恭喜发财");
            rp.put("status", "open");
            rp.put("opened", new LinkedHashMap<Long, Long>());
            redPackets.put(id, rp);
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
                return redPacketView(rp, me);
            case "/api/red_packets/open": {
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
            default:
                return null;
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
        if (viewer == null || !viewer.equals(id)) {
            a.remove("mobile");
        }
        a.put("fans_num", fansOf(id).size());
        a.put("follow_num", followsOf(id).size());
        a.put("followed", viewer != null && followsOf(viewer).contains(id));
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
