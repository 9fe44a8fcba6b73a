/*
 * Backend replacement (the app's own server can't be had): a small HTTP server on loopback that
 * answers everything the app asks of the network, with state in memory seeded from
 * stubs/server/seed.json (channels, articles and videos, products, tasks, prizes, configs...).
 *
 * The app reaches it as an HTTP proxy (JVM http.proxyHost=127.0.0.1, http.proxyPort=<port>), so
 * requests carry absolute URIs and it answers by host and path:
 *   api.zixun.local (also 127.0.0.1 / localhost)  POST {"method": "...", "param": {...} or "<json>"}
 *       -> {"code": 0, "msg": "ok", "data": {...}}; an error is a non-zero code with its message.
 *       The caller's user id is param "userid". Lists travel as data.ja. Paging: cPage from 0, 10 a page.
 *       Times: date_time in milliseconds, an article's publish_time in seconds. A guest (usertype 0,
 *       registered with type 0) gets -40 for a read reward: the article page then asks to log in.
 *   api.m.sm.cn/rest?method=tools.hot            hot words, [{title, hot_flag, url}]
 *   www.kuaidi100.com/autonumber/auto?num=       [{comCode}] for a tracking number of a mall order
 *   www.kuaidi100.com/query?type=&postid=        {message, nu, com, state, data: [{time, context...}]}
 *   *.qiniup.com, *.qbox.me  POST multipart      Qiniu form upload (token, key, file) -> {key, hash, url}
 *   cdn.zixun.local/<key>                        an uploaded file; dl.zixun.local: the update package
 *   any other URL                                a plain placeholder PNG
 *
 * Run alone:  javac -cp gson.jar -d out stubs/server/java/zixun/backend/BackendServer.java
 *             java -cp gson.jar:out zixun.backend.BackendServer [port, default 8089]
 *             (run from the project root, or give the seed file with -Dbackend.seed=PATH)
 *             curl -x http://127.0.0.1:8089 http://api.zixun.local/ \
 *                  -d '{"method":"ktt.KttUserHandler.doRegistNew","param":{"deviceid":"d1","type":0}}'
 * In process: BackendServer.start(0) (0 = any free port), then port() and stop().
 */
package zixun.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {

    /** A reply with a non-zero code and a message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final int NO_USER = 101, TOO_LITTLE = 102, ALREADY = 103, BAD_PARAM = 104, NO_METHOD = 105,
            GUEST = -40; // the article page answers -40 on a read reward with the log-in prompt
    static final int PAGE = 10;
    // ledger record types
    static final int T_READ = 1, T_VIDEO = 2, T_SHARE = 3, T_TASK = 4, T_INVITE = 5, T_CONVERT = 6,
            T_LOTTERY = 7, T_AD = 8, T_REDBAG = 9, T_TOUCAI = 10, T_CLICK = 11, T_DDK = 12, T_REGISTER = 13,
            T_WITHDRAW = 14, T_MALL = 15, T_KIT = 16, T_SIGN = 17, T_TRIBUTE = 34;

    static final class User {
        String id, nick, headimg = "", inviteCode, deviceid = "", unionid = "", masterId;
        int usertype, gender, gold, tips, turnTimes, signDays;
        double money;
        String birthday = "", location = "", hobby = "", turnDay = "", created = today();
        boolean vip;
        long vipSince, redbagAt;
        JsonObject account;
        final List<JsonObject> ledger = new ArrayList<>();
        final Map<String, Integer> counts = new HashMap<>();   // "yyyy-MM-dd|event" and "all|event"
        final Set<String> done = new HashSet<>();              // one-off rewards and claims
        final List<Map<String, JsonElement>> collections = new ArrayList<>();
        final Set<Integer> likes = new HashSet<>(), readMsgs = new HashSet<>(), deletedMsgs = new HashSet<>();
        final JsonArray[] mychannel = new JsonArray[2], rmchannel = new JsonArray[2];
        final List<JsonObject> addresses = new ArrayList<>(), draws = new ArrayList<>();
        final Map<String, Long> stolenAt = new HashMap<>();
        final Map<String, Integer> shareFlags = new HashMap<>();
        User() { collections.add(new LinkedHashMap<>()); collections.add(new LinkedHashMap<>()); }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject seed, cfg;
    private final Map<String, Function<JsonObject, JsonObject>> api = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>(), exchanges = new ArrayList<>(),
            feedback = new ArrayList<>(), complaints = new ArrayList<>(), sunOrders = new ArrayList<>(),
            steals = new ArrayList<>(), winners = new ArrayList<>();
    private final Map<String, Integer> searched = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<Integer, Integer> sold = new HashMap<>();
    private final Random random = new Random();
    private int nextUser = 100001, nextId = 1;
    private byte[] png;

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend replacement on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy)");
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private BackendServer(int port) throws IOException {
        String path = System.getProperty("backend.seed", "stubs/server/seed.json");
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        cfg = seed.getAsJsonObject("config");
        dates(seed, System.currentTimeMillis());
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            articles.put(a.get("newsId").getAsString(), a);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("nick").getAsString(), 1);
            u.headimg = o.get("headimg").getAsString();
            // a seeded user may sign in (by its unionid) and be a VIP already: the upgrade needs
            // apprentices active on several days, which no fresh user reaches within one day
            if (o.has("unionid")) u.unionid = o.get("unionid").getAsString();
            if (o.has("vip") && o.get("vip").getAsBoolean()) { u.vip = true; u.vipSince = System.currentTimeMillis(); }
            addGold(u, o.get("gold").getAsInt(), T_READ, "阅读奖励", "");
            addMoney(u, o.get("money").getAsDouble(), T_CONVERT, "金币兑换", "");
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /**
     * The seed gives ages ("ageMinutes"); each becomes a time: an article's publish_time in seconds
     * (the app multiplies it by 1000), anything else's date_time in milliseconds.
     */
    private static void dates(JsonElement e, long now) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) dates(x, now);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (o.has("ageMinutes")) {
            long t = now - o.remove("ageMinutes").getAsLong() * 60000;
            if (o.has("newsId")) o.addProperty("publish_time", t / 1000); else o.addProperty("date_time", t);
        }
        for (Map.Entry<String, JsonElement> x : o.entrySet()) dates(x.getValue(), now);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            Map<String, String> q = query(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (host.equals("api.zixun.local") || host.equals("127.0.0.1") || host.equals("localhost")) {
                send(ex, 200, "application/json;charset=utf-8", api(new String(body, StandardCharsets.UTF_8)).toString());
            } else if (host.equals("api.m.sm.cn") && "tools.hot".equals(q.get("method"))) {
                send(ex, 200, "application/json;charset=utf-8", hotWords().toString());
            } else if (host.endsWith("kuaidi100.com") && uri.getPath().endsWith("/autonumber/auto")) {
                send(ex, 200, "application/json;charset=utf-8", autonumber(q.get("num")).toString());
            } else if (host.endsWith("kuaidi100.com") && uri.getPath().endsWith("/query")) {
                send(ex, 200, "application/json;charset=utf-8", track(q.get("type"), q.get("postid")).toString());
            } else if ((host.endsWith("qiniup.com") || host.endsWith("qbox.me")) && "POST".equals(ex.getRequestMethod())) {
                JsonObject r = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                ex.getResponseHeaders().add("X-Reqid", "zixun" + System.nanoTime());
                send(ex, r.has("error") ? 401 : 200, "application/json", r.toString());
            } else {
                byte[] stored = null;
                synchronized (this) {
                    if (host.equals(URI.create(qiniu("domain")).getHost())) stored = uploads.get(uri.getPath().substring(1));
                }
                if (stored != null) send(ex, 200, "image/png", stored);
                else if (host.equals("dl.zixun.local")) send(ex, 200, "application/vnd.android.package-archive", emptyZip());
                else send(ex, 200, "image/png", placeholder());
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private JsonObject api(String body) {
        JsonObject reply = new JsonObject();
        try {
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            String method = req.has("method") ? req.get("method").getAsString() : "";
            JsonElement pe = req.get("param");
            JsonObject p = pe == null || pe.isJsonNull() ? new JsonObject()
                    : pe.isJsonPrimitive() ? JsonParser.parseString(pe.getAsString()).getAsJsonObject() : pe.getAsJsonObject();
            Function<JsonObject, JsonObject> h = api.get(method);
            if (h == null) throw new Fail(NO_METHOD, "未知的方法：" + method);
            JsonObject data;
            synchronized (this) { data = h.apply(p); }
            reply.addProperty("code", 0);
            reply.addProperty("msg", "ok");
            reply.add("data", data);
        } catch (Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", BAD_PARAM);
            reply.addProperty("msg", "请求有误：" + e.getMessage());
        }
        return reply;
    }

    // ---------------------------------------------------------------- the dispatch table

    private void routes() {
        // users and balances
        api.put("ktt.KttUserHandler.doRegistNew", this::register);
        api.put("ktt.ClientHandler.getClientVersion", p -> seed.getAsJsonObject("clientVersion").deepCopy());
        api.put("ktt.ClientHandler.getAdConfig", p -> cfg.getAsJsonObject("ads").deepCopy());
        api.put("ktt.KttUserHandler.smallChangeN", p -> userInfo(user(p)));
        api.put("ktt.KttUserHandler.ttCurrency", p -> currency(user(p)));
        api.put("ktt.KttUserHandler.currencyStatis", this::rateTrend);
        api.put("news.TaskHandler.convert", this::convert);
        api.put("ktt.KttUserHandler.getTaskRecord", this::taskRecord);
        api.put("ktt.KttTaskHandler.dailyReadReward", this::readEarnings);
        api.put("news.ExchangeHandler.getUserDetail", p -> meInfo(user(p)));
        api.put("news.ExchangeHandler.userDetail", this::saveUserDetail);
        api.put("news.QiniuHandler.getUptoken", this::upTokens);
        // news and video
        api.put("ktt.KttNewsHandler.getChannelBD", this::channels);
        api.put("ktt.KttNewsHandler.setChannel", this::saveChannels);
        api.put("ktt.KttNewsHandler.getNewsListBD", p -> feed(p, 0));
        api.put("ktt.KttNewsHandler.getVideoListBD", p -> feed(p, 1));
        api.put("ktt.KttNewsHandler.getNewsDetailBD", this::newsDetail);
        api.put("ktt.KttNewsHandler.videoRmNewBD", this::videoRecommend);
        api.put("ktt.KttNewsHandler.setComment", this::comment);
        api.put("ktt.KttNewsHandler.setLaud", this::laud);
        api.put("ktt.KttNewsHandler.setCollectionBD", this::collect);
        api.put("ktt.KttNewsHandler.getCollectionBD", this::collections);
        api.put("ktt.KttNewsHandler.readRewardNew", this::readReward);
        api.put("ktt.KttNewsHandler.shareNews", this::shareNews);
        api.put("ktt.KttNewsHandler.reward", this::adReward);
        api.put("ktt.KttNewsHandler.searchNewsAndVideo", this::search);
        api.put("ktt.KttNewsHandler.searchNewsList", p -> searchList(p, 0));
        api.put("ktt.KttNewsHandler.searchVideoList", p -> searchList(p, 1));
        api.put("news.NewsHandler.getComplaintsConfig", p -> ja(seed.getAsJsonArray("complaintReasons").deepCopy()));
        api.put("news.NewsHandler.setComplaints", this::complain);
        // share, notices, messages, invite
        api.put("ktt.KttUserHandler.shareConfigNew", this::shareConfig);
        api.put("ktt.KttUserHandler.share", this::shareReward);
        api.put("ktt.KttUserHandler.getNotice", this::notices);
        api.put("ktt.KttUserHandler.getMessage", this::messages);
        api.put("ktt.KttUserHandler.setMessage", this::setMessage);
        api.put("ktt.KttUserHandler.feedback", this::feedback);
        api.put("ktt.KttUserHandler.getTop", this::top);
        api.put("ktt.KttUserHandler.inviteRewardRule", p -> obj("content", cfg.get("inviteRule").getAsString()));
        api.put("ktt.KttUserHandler.setInviteNewN", this::bindInvite);
        api.put("news.SignHandler.myMaster", this::master);
        // withdrawals
        api.put("ktt.KttExchangeHandler.getExchangeConfigN", p -> exchangeConfig(user(p)));
        api.put("ktt.KttExchangeHandler.exAccount", this::saveAccount);
        api.put("ktt.KttExchangeHandler.exchangeMoneyN", this::withdraw);
        api.put("ktt.KttExchangeHandler.exchangeRecord", this::exchangeRecord);
        api.put("news.ExchangeHandler.getSunOrders", this::sunOrders);
        api.put("news.ExchangeHandler.sunOrders", this::postSunOrder);
        // mall
        api.put("news.MallHandler.findBanner", p -> { JsonObject r = ja(seed.getAsJsonArray("banners").deepCopy()); r.addProperty("money", r4(user(p).money)); return r; });
        api.put("news.MallHandler.findProductN", this::products);
        api.put("news.MallHandler.findAddr", p -> ja(toArray(user(p).addresses)));
        api.put("news.MallHandler.saveAddr", this::saveAddress);
        api.put("news.MallHandler.exProduct", this::buy);
        // VIP
        api.put("news.UserVipHandler.getVipConfig", p -> vipConfig(user(p)));
        api.put("news.UserVipHandler.setVip", this::setVip);
        api.put("news.UserVipHandler.getTributeRecord", this::tributes);
        // turntable and lucky kits
        api.put("news.LightAppHandler.getTurnConfigN", p -> turntable(user(p), new JsonArray()));
        api.put("news.TaskHandler.lotteryN", this::lottery);
        api.put("news.LightAppHandler.exTurnTimesN", this::exchangeTimes);
        api.put("news.LightAppHandler.getLotteryRecord", p -> ja(page(user(p).draws, p)));
        api.put("news.LightAppHandler.getTipsRecords", p -> ja(page(ledger(user(p), "tips", -1), p)));
        api.put("news.LightAppHandler.getLightApps", p -> { bump(user(p), "lightApps"); return ja(seed.getAsJsonArray("lightApps").deepCopy()); });
        // tasks and earning
        api.put("news.TaskHandler.taskHall", p -> taskHall(user(p)));
        api.put("news.SignHandler.signIn", this::signIn);
        api.put("news.TaskHandler.taskHallCallback", this::claimTask);
        api.put("ktt.KttTaskHandler.getChaoJiDian", this::superClick);
        api.put("ktt.KttTaskHandler.setChaoJiDian", this::superClickDone);
        api.put("news.DdkTaskHandler.getDdkConfig", p -> ddkConfig(user(p)));
        api.put("news.DdkTaskHandler.ddkCallback", this::ddkDone);
        api.put("ktt.KttUserHandler.getMakeMoney", p -> makeMoney(user(p)));
        api.put("ktt.KttUserHandler.receiveReward", this::redbag);
        api.put("news.UserBaseHandler.toucaiNew", p -> toucai(user(p)));
        api.put("news.UserBaseHandler.doToucaiNew", this::steal);
        api.put("news.TaskHandler.shareResultNew", this::stealShared);
    }

    // ---------------------------------------------------------------- users

    private User newUser(String nick, int usertype) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.nick = nick == null || nick.isEmpty() ? "用户" + u.id : nick;
        u.usertype = usertype;
        u.inviteCode = Integer.toString(Integer.parseInt(u.id) * 37 + 13, 36).toUpperCase();
        users.put(u.id, u);
        return u;
    }

    private User user(JsonObject p) {
        User u = userOrNull(p);
        if (u == null) throw new Fail(NO_USER, "用户不存在，请重新登录");
        return u;
    }

    private User userOrNull(JsonObject p) { return users.get(s(p, "userid")); }

    /** The guest (no unionid) registered on a device, or null. */
    private User guestOn(String device) {
        for (User x : users.values()) if (!device.isEmpty() && device.equals(x.deviceid) && x.unionid.isEmpty()) return x;
        return null;
    }

    private JsonObject register(JsonObject p) {
        int type = i(p, "type", 0);
        String device = s(p, "deviceid"), union = s(p, "unionid");
        User u = null;
        boolean isNew = false;
        if (type == 0) {
            u = guestOn(device);
            if (u == null) { u = newUser(null, 0); isNew = true; }
        } else {
            if (union.isEmpty()) throw new Fail(BAD_PARAM, "登录信息不完整");
            for (User x : users.values()) if (union.equals(x.unionid)) u = x;
            if (u == null) {
                u = guestOn(device);
                if (u == null) u = newUser(null, 1);
                isNew = true;
                u.unionid = union;
                u.usertype = 1;
                if (!s(p, "nick").isEmpty()) u.nick = s(p, "nick");
                u.headimg = s(p, "headimg");
                u.gender = i(p, "gender", 0) == 2 ? 1 : 0; // the login sends 1 for 男 and 2 for 女; the profile reads 0 and 1
            }
        }
        if (u.deviceid.isEmpty()) u.deviceid = device;
        if (isNew && u.done.add("register")) {
            addGold(u, cfg.get("registerGold").getAsInt(), T_REGISTER, "新人注册奖励", "");
            addMoney(u, cfg.get("registerMoney").getAsDouble(), T_REGISTER, "新人红包", "");
        }
        JsonObject r = new JsonObject();
        r.addProperty("isnew", isNew ? "1" : "0");
        r.addProperty("nick", u.nick);
        r.addProperty("pcid", Integer.parseInt(u.id));
        r.addProperty("points", String.valueOf(u.gold));
        r.addProperty("userid", u.id);
        r.addProperty("usertype", u.usertype);
        r.addProperty("inviteCode", u.inviteCode);
        return r;
    }

    private JsonObject userInfo(User u) {
        turnDaily(u);
        JsonObject v = seed.getAsJsonObject("clientVersion");
        JsonObject r = new JsonObject();
        r.addProperty("pcid", u.id);
        r.addProperty("nick", u.nick);
        r.addProperty("headimg", u.headimg);
        r.addProperty("inviteCode", u.inviteCode);
        r.addProperty("gold", u.gold);
        r.addProperty("money", r4(u.money));
        r.addProperty("gmoney", r4(u.gold * rate()));
        r.addProperty("exchangeRate", rate());
        r.addProperty("incomeGold", (int) sum(u, "gold", -1, "all", true));
        r.addProperty("incomeMoney", String.valueOf(r4(sum(u, "money", -1, "all", true))));
        r.addProperty("tdGold", (int) sum(u, "gold", -1, today(), true));
        r.addProperty("exchangeGold", (int) -sum(u, "gold", T_CONVERT, "all", false));
        r.addProperty("shareGold", cfg.get("shareGold").getAsInt());
        r.addProperty("tips", u.tips);
        r.addProperty("times", u.turnTimes);
        r.addProperty("isvip", u.vip);
        r.addProperty("gameStatus", 0);
        r.addProperty("content", seed.getAsJsonArray("notices").get(0).getAsJsonObject().get("title").getAsString());
        r.addProperty("vcode", v.get("vcode").getAsInt());
        r.addProperty("version", v.get("version").getAsString());
        r.addProperty("durl", v.get("durl").getAsString());
        r.addProperty("qqGroup", v.get("qqGroup").getAsString());
        return r;
    }

    private JsonObject meInfo(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("headimg", u.headimg);
        r.addProperty("nick", u.nick);
        r.addProperty("gender", u.gender);
        r.addProperty("birthday", u.birthday);
        r.addProperty("location", u.location);
        r.addProperty("hobby", u.hobby);
        r.addProperty("hobbycfg", seed.getAsJsonArray("hobbies").toString());
        return r;
    }

    private JsonObject saveUserDetail(JsonObject p) {
        User u = user(p);
        if (p.has("nick") && s(p, "nick").trim().isEmpty()) throw new Fail(BAD_PARAM, "昵称不能为空");
        if (has(p, "headimg")) u.headimg = s(p, "headimg");
        if (has(p, "nick")) u.nick = s(p, "nick").trim();
        if (has(p, "gender")) u.gender = i(p, "gender", u.gender);
        if (has(p, "birthday")) u.birthday = s(p, "birthday");
        if (has(p, "location")) u.location = s(p, "location");
        if (has(p, "hobby")) u.hobby = s(p, "hobby");
        return meInfo(u);
    }

    // ---------------------------------------------------------------- ledger: gold, money, kits

    private void record(User u, String kind, double amount, int type, String taskName, String title, User from) {
        JsonObject e = new JsonObject();
        e.addProperty("pcid", nextId++);
        e.addProperty("kind", kind);
        e.addProperty("type", type);
        e.addProperty("taskName", taskName);
        e.addProperty("title", title);
        e.addProperty("date_time", System.currentTimeMillis());
        e.addProperty("day", today());
        if (kind.equals("money")) { e.addProperty("money", r4(amount)); e.addProperty("reward", r4(amount)); }
        else { e.addProperty("gold", (int) amount); e.addProperty("reward", (int) amount); }
        e.addProperty("taskReward", (amount > 0 ? "+" : "") + (kind.equals("money") ? String.valueOf(r4(amount)) : String.valueOf((int) amount)));
        if (from != null) { e.addProperty("nick", from.nick); e.addProperty("headimg", from.headimg); }
        u.ledger.add(e);
    }

    private void addGold(User u, int amount, int type, String taskName, String title) {
        if (amount == 0) return;
        u.gold += amount;
        record(u, "gold", amount, type, taskName, title, null);
        User m = u.masterId == null ? null : users.get(u.masterId);
        // a VIP master receives a share of what an apprentice earns by reading and tasks
        if (amount > 0 && m != null && m.vip && type != T_CONVERT && type != T_TRIBUTE && type != T_INVITE) {
            int t = (int) (amount * cfg.get("tributeRate").getAsDouble());
            if (t > 0) { m.gold += t; record(m, "gold", t, T_TRIBUTE, "徒弟进贡", u.nick, u); }
        }
    }

    private void addMoney(User u, double amount, int type, String taskName, String title) {
        u.money = r4(u.money + amount);
        record(u, "money", amount, type, taskName, title, null);
    }

    private void addTips(User u, int amount, int type, String taskName) {
        u.tips += amount;
        record(u, "tips", amount, type, taskName, taskName, null);
    }

    /** Ledger entries of one kind (and type, -1 for all), newest first. */
    private List<JsonObject> ledger(User u, String kind, int type) {
        List<JsonObject> r = new ArrayList<>();
        for (int k = u.ledger.size() - 1; k >= 0; k--) {
            JsonObject e = u.ledger.get(k);
            if (e.get("kind").getAsString().equals(kind) && (type < 0 || e.get("type").getAsInt() == type)) r.add(e);
        }
        return r;
    }

    /** Sum of a kind's entries of a type (-1 all) on a day ("all" for every day), only gains or all. */
    private double sum(User u, String kind, int type, String day, boolean gainsOnly) {
        double t = 0;
        for (JsonObject e : ledger(u, kind, type)) {
            double a = e.get(kind.equals("money") ? "money" : "gold").getAsDouble();
            if ((day.equals("all") || day.equals(e.get("day").getAsString())) && (!gainsOnly || a > 0)) t += a;
        }
        return kind.equals("money") ? r4(t) : t;
    }

    private int count(User u, String event) { return u.counts.getOrDefault(today() + "|" + event, 0); }

    private int total(User u, String event) { return u.counts.getOrDefault("all|" + event, 0); }

    private void bump(User u, String event) {
        u.counts.merge(today() + "|" + event, 1, Integer::sum);
        u.counts.merge("all|" + event, 1, Integer::sum);
    }

    private JsonObject taskRecord(JsonObject p) {
        User u = user(p);
        return ja(page(ledger(u, i(p, "type", 1) == 1 ? "gold" : "money", -1), p));
    }

    private JsonObject readEarnings(JsonObject p) {
        User u = user(p);
        List<JsonObject> reads = new ArrayList<>();
        for (JsonObject e : ledger(u, "gold", -1)) {
            int t = e.get("type").getAsInt();
            if (t == T_READ || t == T_VIDEO) reads.add(e);
        }
        JsonObject r = ja(page(reads, p));
        r.addProperty("gold", String.valueOf((int) (sum(u, "gold", T_READ, today(), true) + sum(u, "gold", T_VIDEO, today(), true))));
        return r;
    }

    // ---------------------------------------------------------------- gold value and conversion

    private double rate() { return cfg.get("goldRate").getAsDouble(); }

    private JsonObject currency(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("gold", u.gold);
        r.addProperty("money", r4(u.gold * rate()));
        r.addProperty("crate", plain(rate()));
        r.addProperty("trule", cfg.get("trule").getAsString());
        r.addProperty("tsuggest", cfg.get("tsuggest").getAsString());
        r.addProperty("ccount", Math.max(0, cfg.get("convertTimesPerDay").getAsInt() - count(u, "convert")));
        return r;
    }

    /** The coin value over the last days: type 1 day by day, 2 and 3 in wider steps; six points. */
    private JsonObject rateTrend(JsonObject p) {
        user(p);
        JsonArray hist = cfg.getAsJsonArray("rateHistory");
        int step = "3".equals(s(p, "type")) ? 5 : "2".equals(s(p, "type")) ? 4 : 1;
        List<JsonObject> points = new ArrayList<>();
        for (int k = 0; k < 6 && hist.size() - 1 - k * step >= 0; k++) {
            JsonObject o = new JsonObject();
            o.addProperty("date_time", LocalDate.now().minusDays((long) k * step).toString().substring(5));
            o.addProperty("money", hist.get(hist.size() - 1 - k * step).getAsDouble());
            points.add(0, o);
        }
        return ja(toArray(points));
    }

    private JsonObject convert(JsonObject p) {
        User u = user(p);
        int gold = i(p, "gold", 0);
        if (gold <= 0) throw new Fail(BAD_PARAM, "需转换的金币个数不能为0");
        if (gold > u.gold) throw new Fail(TOO_LITTLE, "金币不足");
        if (count(u, "convert") >= cfg.get("convertTimesPerDay").getAsInt()) throw new Fail(ALREADY, "今天的兑换次数已用完");
        double cmoney = r4(gold * rate());
        addGold(u, -gold, T_CONVERT, "金币兑换", "兑换零钱" + cmoney + "元");
        addMoney(u, cmoney, T_CONVERT, "金币兑换", gold + "金币");
        bump(u, "convert");
        JsonObject r = new JsonObject();
        r.addProperty("gold", u.gold);
        r.addProperty("cmoney", cmoney);
        r.addProperty("money", u.money);
        return r;
    }

    // ---------------------------------------------------------------- channels and articles

    private JsonObject channels(JsonObject p) {
        int type = i(p, "type", 0) == 1 ? 1 : 0;
        User u = userOrNull(p);
        JsonObject r = new JsonObject();
        if (u != null && u.mychannel[type] != null) {
            r.add("mychannel", u.mychannel[type].deepCopy());
            r.add("rmchannel", u.rmchannel[type].deepCopy());
            return r;
        }
        JsonArray my = new JsonArray(), rm = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(type == 1 ? "videoChannels" : "channels")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            boolean isDefault = c.remove("default").getAsBoolean();
            (isDefault ? my : rm).add(c);
        }
        r.add("mychannel", my);
        r.add("rmchannel", rm);
        return r;
    }

    private JsonObject saveChannels(JsonObject p) {
        User u = user(p);
        int type = i(p, "type", 0) == 1 ? 1 : 0;
        u.mychannel[type] = jsonArray(p.get("mychannel"));
        u.rmchannel[type] = jsonArray(p.get("rmchannel"));
        return new JsonObject();
    }

    private JsonObject article(String newsId) {
        JsonObject a = articles.get(newsId);
        if (a == null) throw new Fail(BAD_PARAM, "内容不存在或已删除");
        return a;
    }

    /** An article or video as the lists and detail pages read it, with the user's marks. */
    private JsonObject item(JsonObject a, User u) {
        JsonObject o = a.deepCopy();
        String id = a.get("newsId").getAsString();
        o.addProperty("date_time", a.get("publish_time").getAsLong());
        o.addProperty("articleTop", a.get("istop").getAsInt());
        o.addProperty("wxshareurl", cfg.get("shareHost").getAsString() + "news/" + id + (u == null ? "" : "?code=" + u.inviteCode));
        o.addProperty("readed", u != null && u.done.contains("read:" + id) ? 1 : 0);
        o.addProperty("share", u != null && u.done.contains("share:" + id) ? 1 : 0);
        o.addProperty("rewardStatus", u != null && u.done.contains("read:" + id) ? 0 : 1);
        if (a.get("hasvideo").getAsInt() == 1) {
            o.addProperty("videoTitle", a.get("articleTitle").getAsString());
            o.addProperty("videoAuthor", a.get("articleAuthor").getAsString());
            o.addProperty("videoHot", a.get("articleHot").getAsInt());
            o.addProperty("viewCount", String.valueOf(a.get("articleHot").getAsInt()));
        }
        return o;
    }

    private List<JsonObject> related(JsonObject a, int hasvideo, User u, int max) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : articles.values()) {
            if (x == a || x.get("hasvideo").getAsInt() != hasvideo) continue;
            if (x.get("cateName").getAsString().equals(a.get("cateName").getAsString())) r.add(item(x, u));
        }
        for (JsonObject x : articles.values()) {
            if (r.size() >= max) break;
            if (x != a && x.get("hasvideo").getAsInt() == hasvideo && !x.get("cateName").getAsString().equals(a.get("cateName").getAsString())) r.add(item(x, u));
        }
        return r.size() > max ? r.subList(0, max) : r;
    }

    /**
     * A page of a channel's feed (channelType is the channel's cateName; a mixed channel shows all),
     * newest first, the pinned ones apart on the first page; crate and status give the coin value
     * and its trend against yesterday (0 same, 1 down, 2 up) for the home bar.
     */
    private JsonObject feed(JsonObject p, int hasvideo) {
        User u = userOrNull(p);
        String cate = s(p, "channelType");
        boolean mixed = false;
        for (JsonElement e : cfg.getAsJsonArray("mixedChannels")) mixed |= e.getAsString().equals(cate);
        List<JsonObject> list = new ArrayList<>(), topped = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            if (a.get("hasvideo").getAsInt() != hasvideo || !mixed && !a.get("cateName").getAsString().equals(cate)) continue;
            (a.get("istop").getAsInt() == 1 ? topped : list).add(item(a, u));
        }
        list.sort((a, b) -> Long.compare(b.get("publish_time").getAsLong(), a.get("publish_time").getAsLong()));
        JsonObject r = ja(page(list, p));
        if (i(p, "cPage", 0) == 0) r.add("toppedDetailList", toArray(topped));
        long min = 0, max = 0;
        for (JsonElement e : r.getAsJsonArray("ja")) {
            long t = e.getAsJsonObject().get("publish_time").getAsLong();
            min = min == 0 ? t : Math.min(min, t);
            max = Math.max(max, t);
        }
        r.addProperty("mintime", min);
        r.addProperty("maxtime", max);
        JsonArray hist = cfg.getAsJsonArray("rateHistory");
        int cmp = Double.compare(rate(), hist.get(hist.size() - 2).getAsDouble());
        r.addProperty("crate", plain(rate()));
        r.addProperty("status", cmp == 0 ? 0 : cmp < 0 ? 1 : 2);
        return r;
    }

    private JsonObject newsDetail(JsonObject p) {
        User u = userOrNull(p);
        JsonObject a = article(s(p, "newsId"));
        a.addProperty("articleHot", a.get("articleHot").getAsInt() + 1);
        JsonObject r = new JsonObject();
        r.add("jo", item(a, u));
        r.add("ja", toArray(related(a, 0, u, 6)));
        r.addProperty("readreward", cfg.get("readGold").getAsInt());
        r.addProperty("iscoll", u != null && u.collections.get(0).containsKey(s(p, "newsId")) ? 1 : 0);
        r.addProperty("rewardStatus", r.getAsJsonObject("jo").get("rewardStatus").getAsInt());
        return r;
    }

    private JsonObject videoRecommend(JsonObject p) {
        User u = userOrNull(p);
        JsonObject a = article(s(p, "newsId"));
        a.addProperty("articleHot", a.get("articleHot").getAsInt() + 1);
        JsonObject it = item(a, u);
        JsonObject r = new JsonObject();
        for (String k : new String[]{"newsId", "cateName", "shortName", "share", "readed", "newshtml", "wxshareurl", "rewardStatus"}) r.add(k, it.get(k));
        r.addProperty("userid", u == null ? "" : u.id);
        r.addProperty("iscoll", u != null && u.collections.get(1).containsKey(s(p, "newsId")) ? 1 : 0);
        r.add("ja", toArray(related(a, 1, u, 8)));
        return r;
    }

    private JsonObject comment(JsonObject p) {
        User u = user(p);
        JsonObject a = article(s(p, "newsId"));
        String content = s(p, "content").trim();
        if (content.isEmpty()) throw new Fail(BAD_PARAM, "评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("pcid", nextId++);
        c.addProperty("newsId", s(p, "newsId"));
        c.addProperty("userid", u.id);
        c.addProperty("content", content);
        c.addProperty("nick", u.nick);
        c.addProperty("headimg", u.headimg);
        c.addProperty("date_time", System.currentTimeMillis());
        c.addProperty("lcount", 0);
        comments.add(c);
        a.addProperty("commentsCount", a.get("commentsCount").getAsInt() + 1);
        bump(u, "comment");
        JsonObject r = new JsonObject();
        r.add("pcid", c.get("pcid"));
        r.add("commentsCount", a.get("commentsCount"));
        return r;
    }

    private JsonObject laud(JsonObject p) {
        User u = user(p);
        int pcid = i(p, "pcid", 0), status = i(p, "lstatus", 1);
        JsonObject c = null;
        for (JsonObject x : comments) if (x.get("pcid").getAsInt() == pcid && x.get("newsId").getAsString().equals(s(p, "newsId"))) c = x;
        if (c == null) throw new Fail(BAD_PARAM, "评论不存在");
        if (status == 1 ? !u.likes.add(pcid) : !u.likes.remove(pcid)) throw new Fail(ALREADY, status == 1 ? "已经点过赞了" : "还没有点赞");
        c.addProperty("lcount", c.get("lcount").getAsInt() + (status == 1 ? 1 : -1));
        JsonObject r = new JsonObject();
        r.add("lcount", c.get("lcount"));
        r.addProperty("lstatus", status);
        return r;
    }

    /** Collect, or uncollect when already collected. type 0 articles, 1 videos. */
    private JsonObject collect(JsonObject p) {
        User u = user(p);
        String id = s(p, "newsId");
        Map<String, JsonElement> coll = u.collections.get(i(p, "type", 0) == 1 ? 1 : 0);
        if (id.isEmpty()) throw new Fail(BAD_PARAM, "缺少内容编号");
        if (coll.remove(id) == null) {
            JsonElement content;
            try { content = JsonParser.parseString(s(p, "content")); } catch (RuntimeException e) { content = null; }
            if (content == null || !content.isJsonObject()) content = item(article(id), u);
            // stored as the app sends it and reads it back: the item's JSON as text
            JsonObject record = new JsonObject();
            record.addProperty("newsId", id);
            record.addProperty("content", content.toString());
            record.addProperty("source", s(p, "source"));
            coll.put(id, record);
        }
        return obj("iscoll", coll.containsKey(id) ? 1 : 0);
    }

    private JsonObject collections(JsonObject p) {
        User u = user(p);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : u.collections.get(i(p, "type", 0) == 1 ? 1 : 0).values()) list.add(0, e.getAsJsonObject());
        return ja(page(list, p));
    }

    /** Reading (or watching) an article pays once per article; a guest gets -40 (log in first). */
    private JsonObject readReward(JsonObject p) {
        User u = user(p);
        String id = s(p, "newsId");
        if (id.isEmpty()) throw new Fail(BAD_PARAM, "缺少内容编号");
        if (u.usertype == 0) throw new Fail(GUEST, "登录后才能领取阅读奖励");
        if (!u.done.add("read:" + id)) throw new Fail(ALREADY, "这篇已经领过阅读奖励了");
        boolean video = i(p, "hasvideo", 0) == 1;
        int gold = cfg.get(video ? "videoGold" : "readGold").getAsInt();
        JsonObject a = articles.get(id);
        addGold(u, gold, video ? T_VIDEO : T_READ, video ? "观看视频" : "阅读资讯", a != null ? a.get("articleTitle").getAsString() : s(p, "source"));
        bump(u, video ? "video" : "read");
        JsonObject r = new JsonObject();
        r.addProperty("readreward", gold);
        r.addProperty("redType", 0);
        r.addProperty("gold", u.gold);
        return r;
    }

    /** A share pays once per article when the app names it; otherwise up to the daily count. */
    private JsonObject shareNews(JsonObject p) {
        User u = user(p);
        String id = s(p, "newsId");
        int reward = 0;
        boolean first = id.isEmpty() ? count(u, "share") < cfg.get("shareTimesPerDay").getAsInt() : u.done.add("share:" + id);
        if (first) {
            reward = cfg.get("shareGold").getAsInt();
            addGold(u, reward, T_SHARE, "分享奖励", id.isEmpty() ? "" : article(id).get("articleTitle").getAsString());
        }
        bump(u, "share");
        JsonObject r = new JsonObject();
        r.addProperty("reward", reward);
        r.addProperty("gold", u.gold);
        return r;
    }

    private JsonObject adReward(JsonObject p) {
        User u = user(p);
        if (count(u, "ad") >= limit("ad")) throw new Fail(ALREADY, "今天的视频奖励已领完");
        int gold = cfg.get("adGold").getAsInt();
        addGold(u, gold, T_AD, "观看广告", s(p, "channelName"));
        bump(u, "ad");
        return obj("gold", gold);
    }

    private boolean matches(JsonObject a, String kw) {
        String k = kw.toLowerCase();
        return a.get("articleTitle").getAsString().toLowerCase().contains(k)
                || a.get("articleContent").getAsString().toLowerCase().contains(k)
                || a.get("cateName").getAsString().toLowerCase().contains(k);
    }

    private List<JsonObject> found(String kw, int hasvideo, User u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject a : articles.values()) if (a.get("hasvideo").getAsInt() == hasvideo && matches(a, kw)) r.add(item(a, u));
        return r;
    }

    private String keyword(JsonObject p) {
        String kw = s(p, "keywords").trim();
        if (kw.isEmpty()) throw new Fail(BAD_PARAM, "请输入搜索内容");
        return kw;
    }

    private JsonObject search(JsonObject p) {
        String kw = keyword(p);
        searched.merge(kw, 1, Integer::sum);
        User u = userOrNull(p);
        if (u != null) bump(u, "search");
        JsonObject r = new JsonObject();
        r.add("ja", page(found(kw, 0, u), new JsonObject()));
        r.add("jv", page(found(kw, 1, u), new JsonObject()));
        return r;
    }

    private JsonObject searchList(JsonObject p, int hasvideo) {
        return ja(page(found(keyword(p), hasvideo, userOrNull(p)), p));
    }

    private JsonObject complain(JsonObject p) {
        User u = user(p);
        boolean known = false;
        for (JsonElement e : seed.getAsJsonArray("complaintReasons")) known |= e.getAsJsonObject().get("pcid").getAsInt() == i(p, "pcid", 0);
        if (!known) throw new Fail(BAD_PARAM, "请选择举报原因");
        JsonObject c = p.deepCopy();
        c.addProperty("userid", u.id);
        c.addProperty("date_time", System.currentTimeMillis());
        complaints.add(c);
        return obj("pcid", complaints.size());
    }

    // ---------------------------------------------------------------- share, notices, messages, invite

    private JsonObject shareConfig(JsonObject p) {
        User u = userOrNull(p);
        String type = s(p, "type");
        JsonObject share = seed.getAsJsonObject("share");
        JsonObject r = (share.has(type) ? share.getAsJsonObject(type) : share.getAsJsonObject("default")).deepCopy();
        String code = u == null ? "" : u.inviteCode;
        for (String k : new String[]{"title", "content", "url"}) r.addProperty(k, r.get(k).getAsString().replace("{code}", code));
        r.addProperty("shareType", i(p, "type", 0));
        return r;
    }

    /**
     * The make-money page's share: pays once a share up to the daily count. A share of a type counts toward the
     * daily task that the task hall shares with that type (its event "share:" + type), and names that task.
     */
    private JsonObject shareReward(JsonObject p) {
        User u = user(p);
        String event = "share:" + s(p, "type");
        bump(u, event);
        if (count(u, "shareReward") >= limit("shareReward")) throw new Fail(ALREADY, "今天的分享奖励已领完");
        int gold = cfg.get("shareGold").getAsInt();
        addGold(u, gold, T_SHARE, "分享奖励", "");
        bump(u, "shareReward");
        JsonObject r = obj("gold", gold);
        for (JsonElement e : seed.getAsJsonObject("tasks").getAsJsonArray("daily")) {
            if (e.getAsJsonObject().get("event").getAsString().equals(event)) r.add("pcid", e.getAsJsonObject().get("pcid"));
        }
        return r;
    }

    private JsonObject notices(JsonObject p) {
        JsonArray na = seed.getAsJsonArray("notices").deepCopy();
        for (int k = exchanges.size() - 1, n = 0; k >= 0 && n < 5; k--) {
            JsonObject x = exchanges.get(k);
            if (x.get("type").getAsInt() > 2 || status(x) != 1) continue;
            User w = users.get(x.get("userid").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("pcid", 1000 + x.get("pcid").getAsInt());
            o.addProperty("title", mask(w.nick) + " 成功提现" + x.get("money").getAsString() + "元");
            o.addProperty("url", "");
            na.add(o);
            n++;
        }
        JsonObject r = new JsonObject();
        r.add("na", na);
        return r;
    }

    private JsonObject messages(JsonObject p) {
        User u = user(p);
        int type = i(p, "type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            int id = m.get("pcid").getAsInt();
            if (m.get("type").getAsInt() != type || u.deletedMsgs.contains(id)) continue;
            m.addProperty("status", u.readMsgs.contains(id) ? 1 : 0);
            list.add(0, m);
        }
        return ja(page(list, p));
    }

    /** status 1: read (one, or all of the type with pcid 0); status 3: clear (likewise). */
    private JsonObject setMessage(JsonObject p) {
        User u = user(p);
        int status = i(p, "status", 1), pcid = i(p, "pcid", 0), type = i(p, "type", 0);
        int changed = 0;
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            int id = m.get("pcid").getAsInt();
            if (pcid != 0 ? id != pcid : m.get("type").getAsInt() != type) continue;
            changed++;
            if (status == 3) u.deletedMsgs.add(id); else u.readMsgs.add(id);
        }
        if (changed == 0) throw new Fail(BAD_PARAM, "消息不存在");
        return obj("count", changed);
    }

    private JsonObject feedback(JsonObject p) {
        User u = user(p);
        if (s(p, "content").trim().isEmpty()) throw new Fail(BAD_PARAM, "反馈内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("userid", u.id);
        f.addProperty("content", s(p, "content").trim());
        f.addProperty("date_time", System.currentTimeMillis());
        feedback.add(f);
        return obj("pcid", feedback.size());
    }

    private List<User> apprentices(User u) {
        List<User> r = new ArrayList<>();
        for (User x : users.values()) if (u.id.equals(x.masterId)) r.add(x);
        return r;
    }

    /** type 0: everyone by gold earned; type 1: the caller's apprentices by gold earned. */
    private JsonObject top(JsonObject p) {
        User u = user(p);
        boolean mine = i(p, "type", 0) == 1;
        List<User> list = mine ? apprentices(u) : new ArrayList<>(users.values());
        list.sort((a, b) -> Double.compare(sum(b, "gold", -1, "all", true), sum(a, "gold", -1, "all", true)));
        List<JsonObject> rows = new ArrayList<>();
        for (User x : list) {
            JsonObject o = new JsonObject();
            int earned = (int) sum(x, "gold", -1, "all", true);
            o.addProperty("pcid", Long.parseLong(x.id));
            o.addProperty("nick", x.nick);
            o.addProperty("headimg", x.headimg);
            o.addProperty("tpoints", earned);
            o.addProperty("gold", String.valueOf(earned));
            o.addProperty("discipleNum", apprentices(x).size());
            rows.add(o);
        }
        return ja(page(rows, p));
    }

    private JsonObject bindInvite(JsonObject p) {
        User u = user(p);
        String code = s(p, "inviteCode").trim().toUpperCase();
        if (code.isEmpty()) throw new Fail(BAD_PARAM, "请输入邀请码");
        if (u.masterId != null) throw new Fail(ALREADY, "已经填写过邀请码了");
        User m = null;
        for (User x : users.values()) if (x.inviteCode.equals(code)) m = x;
        if (m == null) throw new Fail(BAD_PARAM, "邀请码不存在");
        if (m == u) throw new Fail(BAD_PARAM, "不能填写自己的邀请码");
        int gold = cfg.get("inviteeGold").getAsInt();
        addGold(u, gold, T_TASK, "填写邀请码", m.nick); // paid before the bond: no tribute on it
        u.masterId = m.id;
        addGold(m, cfg.get("inviterGold").getAsInt(), T_INVITE, "邀请好友", u.nick);
        bump(u, "bindInvite");
        // This bonus is the reward of the new-user task for it: that task is paid with it.
        for (JsonElement e : seed.getAsJsonObject("tasks").getAsJsonArray("tiro")) {
            if (e.getAsJsonObject().get("event").getAsString().equals("bindInvite")) u.done.add("task:" + e.getAsJsonObject().get("pcid").getAsInt());
        }
        bump(m, "invite");
        return obj("gold", gold);
    }

    /** What a master has earned by apprentices on a day ("all" for every day), in money: invite rewards and tributes. */
    private double fromApprentices(User u, String day) {
        return r4((sum(u, "gold", T_INVITE, day, true) + sum(u, "gold", T_TRIBUTE, day, true)) * rate());
    }

    private JsonObject master(JsonObject p) {
        User u = user(p);
        bump(u, "master");
        JsonObject r = new JsonObject();
        User m = u.masterId == null ? null : users.get(u.masterId);
        if (m != null) {
            JsonObject ex = new JsonObject();
            ex.addProperty("headimg", m.headimg);
            ex.addProperty("nick", m.nick);
            ex.addProperty("inviteCode", m.inviteCode);
            ex.addProperty("sfNum", apprentices(m).size());
            ex.addProperty("sfMoney", r4(sum(m, "gold", T_INVITE, "all", true) * rate()));
            r.add("exjo", ex);
        }
        String yesterday = LocalDate.now().minusDays(1).toString();
        int todayNum = 0, yNum = 0;
        for (User a : apprentices(u)) {
            if (a.created.equals(today())) todayNum++;
            if (a.created.equals(yesterday)) yNum++;
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("headimg", u.headimg);
        jo.addProperty("nick", u.nick);
        jo.addProperty("inviteCode", u.inviteCode);
        jo.addProperty("myNum", apprentices(u).size());
        jo.addProperty("myMoney", fromApprentices(u, "all"));
        jo.addProperty("todayNum", todayNum);
        jo.addProperty("todayMoney", fromApprentices(u, today()));
        jo.addProperty("yesterdayNum", yNum);
        jo.addProperty("yesterdayMoney", fromApprentices(u, yesterday));
        r.add("jo", jo);
        return r;
    }

    // ---------------------------------------------------------------- withdrawals and records

    private JsonObject exchangeItem(int money, int type) {
        for (JsonElement e : seed.getAsJsonArray("exchangeItems")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("money").getAsInt() == money && o.get("type").getAsInt() == type) return o;
        }
        return null;
    }

    private int withdrawnToday(User u, int money, int type) {
        int n = 0;
        for (JsonObject x : exchanges) {
            if (x.get("userid").getAsString().equals(u.id) && x.get("type").getAsInt() == type
                    && x.get("money").getAsDouble() == money && x.get("day").getAsString().equals(today())) n++;
        }
        return n;
    }

    private JsonObject exchangeConfig(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("content", cfg.get("withdrawContent").getAsString());
        r.addProperty("money", u.money);
        r.addProperty("timesEx", Math.max(0, cfg.get("readsForSmallWithdraw").getAsInt() - count(u, "read")));
        r.addProperty("exflag", u.account != null ? 1 : 0);
        JsonObject acc = new JsonObject();
        acc.addProperty("account", u.account == null ? "" : u.account.get("account").getAsString());
        acc.addProperty("realname", u.account == null ? "" : u.account.get("realname").getAsString());
        r.add("exjo", acc);
        // each item also carries the amounts of its kind as value1..value6 (the older withdraw page reads those)
        JsonArray ja = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("exchangeItems")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            int money = o.get("money").getAsInt(), type = o.get("type").getAsInt();
            o.addProperty("status", withdrawnToday(u, money, type) >= o.get("limit").getAsInt() ? 1 : 0);
            int n = 0;
            for (JsonElement f : seed.getAsJsonArray("exchangeItems")) {
                if (f.getAsJsonObject().get("type").getAsInt() == type && n < 6) o.addProperty("value" + ++n, f.getAsJsonObject().get("money").getAsInt());
            }
            ja.add(o);
        }
        r.add("ja", ja);
        return r;
    }

    private JsonObject saveAccount(JsonObject p) {
        User u = user(p);
        if (s(p, "account").trim().isEmpty() || s(p, "realname").trim().isEmpty()) throw new Fail(BAD_PARAM, "请填写完整的账号和姓名");
        JsonObject a = new JsonObject();
        a.addProperty("type", i(p, "type", 1));
        a.addProperty("account", s(p, "account").trim());
        a.addProperty("realname", s(p, "realname").trim());
        u.account = a;
        return a.deepCopy();
    }

    private JsonObject withdraw(JsonObject p) {
        User u = user(p);
        int type = i(p, "type", 1);
        int money;
        try { money = (int) Double.parseDouble(s(p, "money")); } catch (NumberFormatException e) { throw new Fail(BAD_PARAM, "提现金额有误"); }
        JsonObject item = exchangeItem(money, type);
        if (item == null) throw new Fail(BAD_PARAM, "不支持的提现金额");
        if (s(p, "account").trim().isEmpty() || s(p, "realname").trim().isEmpty()) throw new Fail(BAD_PARAM, "请先填写提现账号");
        if (u.money < money) throw new Fail(TOO_LITTLE, "零钱余额不足");
        if (withdrawnToday(u, money, type) >= item.get("limit").getAsInt()) throw new Fail(ALREADY, "该金额今天已提现过了");
        int reads = cfg.get("readsForSmallWithdraw").getAsInt() - count(u, "read");
        if (money == 1 && reads > 0) throw new Fail(ALREADY, "今天还需要阅读" + reads + "篇资讯才可以提现");
        JsonObject x = exchange(u, type, money, item.get("desc").getAsString() + "提现");
        x.addProperty("account", s(p, "account").trim());
        x.addProperty("realname", s(p, "realname").trim());
        addMoney(u, -money, T_WITHDRAW, type == 1 ? "提现" : "话费充值", money + "元");
        bump(u, "withdraw");
        return obj("money", u.money);
    }

    private JsonObject exchange(User u, int type, double money, String title) {
        JsonObject x = new JsonObject();
        x.addProperty("pcid", nextId++);
        x.addProperty("userid", u.id);
        x.addProperty("type", type);
        x.addProperty("money", plain(money));
        x.addProperty("title", title);
        x.addProperty("date_time", System.currentTimeMillis());
        x.addProperty("day", today());
        for (String k : new String[]{"reason", "account", "realname", "name", "phone", "addr", "ordernum", "icon", "expwd"}) x.addProperty(k, "");
        x.addProperty("isvirtual", "1");
        exchanges.add(x);
        return x;
    }

    /** An exchange is under review (0) until the review time has passed, then done (1). */
    private int status(JsonObject x) {
        return System.currentTimeMillis() - x.get("date_time").getAsLong() >= cfg.get("reviewSeconds").getAsLong() * 1000 ? 1 : 0;
    }

    private List<JsonObject> exchangesOf(User u) {
        List<JsonObject> r = new ArrayList<>();
        for (int k = exchanges.size() - 1; k >= 0; k--) {
            JsonObject x = exchanges.get(k);
            if (!x.get("userid").getAsString().equals(u.id)) continue;
            JsonObject o = x.deepCopy();
            o.addProperty("status", status(x));
            r.add(o);
        }
        return r;
    }

    private JsonObject exchangeRecord(JsonObject p) { return ja(page(exchangesOf(user(p)), p)); }

    private JsonObject sunOrders(JsonObject p) {
        User u = user(p);
        String title = "";
        for (JsonObject x : exchangesOf(u)) {
            if (x.get("status").getAsInt() == 1 && x.get("type").getAsInt() <= 2) { title = "我在资讯成功提现了" + x.get("money").getAsString() + "元"; break; }
        }
        List<JsonObject> list = new ArrayList<>(sunOrders);
        Collections.reverse(list);
        JsonObject r = ja(page(list, p));
        r.addProperty("status", title.isEmpty() ? 0 : 1);
        r.addProperty("title", title);
        return r;
    }

    private JsonObject postSunOrder(JsonObject p) {
        User u = user(p);
        if (sunOrders(p).get("status").getAsInt() == 0) throw new Fail(ALREADY, "请提现审核成功后再试");
        JsonArray urls = jsonArray(p.get("image_url"));
        if (urls.size() == 0) throw new Fail(BAD_PARAM, "请至少上传一张图片");
        JsonObject o = new JsonObject();
        o.addProperty("pcid", String.valueOf(nextId++));
        o.addProperty("title", s(p, "title"));
        o.addProperty("image_url", urls.toString());
        o.addProperty("headimg", u.headimg);
        o.addProperty("nick", u.nick);
        o.addProperty("date_time", System.currentTimeMillis());
        sunOrders.add(o);
        bump(u, "sunOrder");
        return obj("pcid", o.get("pcid").getAsString());
    }

    // ---------------------------------------------------------------- mall

    private JsonObject product(JsonObject o) {
        JsonObject r = o.deepCopy();
        r.addProperty("rnum", sold.getOrDefault(o.get("pcid").getAsInt(), 0));
        return r;
    }

    private JsonObject products(JsonObject p) {
        user(p);
        int category = i(p, "categoryid", 3);
        boolean hot = i(p, "ishot", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("categoryid").getAsInt() == category && (!hot || o.get("ishot").getAsInt() == 1)) list.add(product(o));
        }
        JsonObject r = ja(page(list, p));
        String title = "";
        for (JsonElement e : seed.getAsJsonArray("categories")) if (e.getAsJsonObject().get("pcid").getAsInt() == category) title = e.getAsJsonObject().get("title").getAsString();
        r.addProperty("title", title);
        return r;
    }

    /** type 0 add (replies the new pcid), 1 edit, 2 delete. */
    private JsonObject saveAddress(JsonObject p) {
        User u = user(p);
        int type = i(p, "type", 0);
        long pcid = (long) d(p, "pcid", 0);
        JsonObject found = null;
        for (JsonObject a : u.addresses) if (a.get("pcid").getAsLong() == pcid) found = a;
        if (type != 0 && found == null) throw new Fail(BAD_PARAM, "地址不存在");
        if (type == 2) {
            u.addresses.remove(found);
            return obj("pcid", pcid);
        }
        if (s(p, "name").trim().isEmpty() || s(p, "phone").trim().isEmpty()) throw new Fail(BAD_PARAM, "请填写收货人和手机号");
        if (found == null) {
            found = new JsonObject();
            found.addProperty("pcid", (long) nextId++);
            found.addProperty("status", u.addresses.isEmpty() ? 1 : 0);
            u.addresses.add(found);
        }
        for (String k : new String[]{"name", "phone", "location", "street"}) found.addProperty(k, s(p, k).trim());
        return found.deepCopy();
    }

    private JsonObject buy(JsonObject p) {
        User u = user(p);
        JsonObject prod = null;
        for (JsonElement e : seed.getAsJsonArray("products")) if (e.getAsJsonObject().get("pcid").getAsLong() == (long) d(p, "pcid", -1)) prod = e.getAsJsonObject();
        if (prod == null) throw new Fail(BAD_PARAM, "商品不存在");
        int quantity = Math.max(1, i(p, "ordernum", 1));
        double total = r4(prod.get("offerPrice").getAsDouble() * quantity);
        boolean physical = prod.get("type").getAsInt() == 3;
        if (physical && (s(p, "name").isEmpty() || s(p, "phone").isEmpty() || s(p, "addr").trim().isEmpty())) throw new Fail(BAD_PARAM, "请选择收货地址");
        if (u.money < total) throw new Fail(TOO_LITTLE, "零钱余额不足");
        String expwd = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
        JsonObject x = exchange(u, physical ? 3 : 4, total, prod.get("title").getAsString() + (quantity > 1 ? " x" + quantity : ""));
        x.addProperty("icon", jsonArray(prod.get("image_url")).get(0).getAsString());
        x.addProperty("isvirtual", physical ? "0" : "1");
        if (physical) {
            for (String k : new String[]{"name", "phone", "addr"}) x.addProperty(k, s(p, k).trim());
            x.addProperty("ordernum", "ZX" + (1000000000L + x.get("pcid").getAsInt() * 7919L + random.nextInt(7919)));
        } else {
            x.addProperty("expwd", expwd);
        }
        sold.merge(prod.get("pcid").getAsInt(), quantity, Integer::sum);
        addMoney(u, -total, T_MALL, "商城兑换", x.get("title").getAsString());
        JsonObject r = new JsonObject();
        r.addProperty("pcid", x.get("pcid").getAsInt());
        r.addProperty("money", u.money);
        r.add("ordernum", x.get("ordernum"));
        return r;
    }

    // ---------------------------------------------------------------- parcel tracking (kuaidi100)

    private JsonObject shipment(String num) {
        for (JsonObject x : exchanges) if (num != null && !num.isEmpty() && x.has("ordernum") && num.equals(x.get("ordernum").getAsString())) return x;
        return null;
    }

    private synchronized JsonArray autonumber(String num) {
        JsonArray r = new JsonArray();
        if (shipment(num) != null) {
            JsonObject c = new JsonObject();
            c.addProperty("comCode", "zixunkuaidi");
            c.addProperty("id", "");
            c.addProperty("noCount", "1");
            c.addProperty("noPre", num.substring(0, 2));
            c.addProperty("startTime", "");
            r.add(c);
        }
        return r;
    }

    /** The parcel moves one step a minute after the order: shipped, collected, sorted, out, signed. */
    private synchronized JsonObject track(String com, String num) {
        JsonObject x = shipment(num), r = new JsonObject();
        if (x == null) {
            r.addProperty("message", "快递公司参数异常：单号不存在或者已经过期");
            r.addProperty("status", "201");
            r.add("data", new JsonArray());
            return r;
        }
        String[] steps = {"商家已发货，等待快递员揽收", "快递员已揽收", "快件已到达分拨中心", "快件正在派送中，请保持电话畅通", "快件已签收，签收人：" + x.get("name").getAsString()};
        String[] places = {"发货仓", "发货仓", "转运中心", x.get("addr").getAsString(), x.get("addr").getAsString()};
        long t0 = x.get("date_time").getAsLong();
        int reached = (int) Math.min(steps.length - 1, (System.currentTimeMillis() - t0) / 60000);
        JsonArray data = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int k = reached; k >= 0; k--) {
            JsonObject d = new JsonObject();
            String time = f.format(new Date(t0 + k * 60000L));
            d.addProperty("time", time);
            d.addProperty("ftime", time);
            d.addProperty("context", steps[k]);
            d.addProperty("location", places[k]);
            data.add(d);
        }
        r.addProperty("message", "ok");
        r.addProperty("nu", num);
        r.addProperty("ischeck", reached == steps.length - 1 ? "1" : "0");
        r.addProperty("condition", "F00");
        r.addProperty("com", com == null ? "zixunkuaidi" : com);
        r.addProperty("status", "200");
        r.addProperty("state", reached == steps.length - 1 ? "3" : reached >= 3 ? "5" : "0");
        r.add("data", data);
        return r;
    }

    // ---------------------------------------------------------------- hot words

    private synchronized JsonArray hotWords() {
        List<String> words = new ArrayList<>(searched.keySet());
        words.sort((a, b) -> searched.get(b) - searched.get(a));
        for (JsonElement e : seed.getAsJsonArray("hotWords")) if (!words.contains(e.getAsString())) words.add(e.getAsString());
        JsonArray r = new JsonArray();
        for (int k = 0; k < words.size() && k < 10; k++) {
            JsonObject o = new JsonObject();
            o.addProperty("title", words.get(k));
            o.addProperty("hot_flag", k < 3 ? 1 : 0);
            o.addProperty("url", cfg.get("hotWordUrl").getAsString() + enc(words.get(k)));
            r.add(o);
        }
        return r;
    }

    // ---------------------------------------------------------------- Qiniu: tokens and the form upload

    private String qiniu(String key) { return cfg.getAsJsonObject("qiniu").get(key).getAsString(); }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniu("secretKey").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Tokens for one upload each: {imgid (the key), uptoken (accessKey:sign:policy, as Qiniu's)}. */
    private JsonObject upTokens(JsonObject p) {
        User u = user(p);
        JsonArray ja = new JsonArray();
        for (int k = 0; k < cfg.get("uploadTokens").getAsInt(); k++) {
            String key = "img/" + u.id + "/" + (nextId++) + ".png";
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", qiniu("bucket") + ":" + key);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            policy.addProperty("returnBody", "{\"key\":$(key),\"hash\":$(etag),\"url\":\"" + qiniu("domain") + "$(key)\"}");
            String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject t = new JsonObject();
            t.addProperty("imgid", key);
            t.addProperty("uptoken", qiniu("accessKey") + ":" + sign(encoded) + ":" + encoded);
            ja.add(t);
        }
        return ja(ja);
    }

    private synchronized JsonObject upload(String contentType, byte[] body) {
        Map<String, byte[]> parts = multipart(contentType, body);
        JsonObject r = new JsonObject();
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String[] t = token.split(":");
        if (t.length != 3 || !t[0].equals(qiniu("accessKey")) || !sign(t[2]).equals(t[1]) || !parts.containsKey("file")) {
            r.addProperty("error", "bad token");
            return r;
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            r.addProperty("error", "expired token");
            return r;
        }
        String scope = policy.get("scope").getAsString();
        // A key sent in the form is used as given, with no check against the key named in the
        // policy's scope; Qiniu refuses an upload whose key differs from the key in its scope.
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : scope.substring(scope.indexOf(':') + 1);
        byte[] file = parts.get("file");
        uploads.put(key, file);
        // The reply always carries key, hash and url, whatever the policy's returnBody says; Qiniu
        // instead answers with the returnBody template and its variables filled in.
        r.addProperty("key", key);
        // Here the hash is the lowercase hex SHA-1 of the file, while Qiniu's etag for a file of
        // up to 4 MB is the URL-safe Base64 of a 0x16 byte followed by the file's SHA-1 digest.
        r.addProperty("hash", sha1(file));
        r.addProperty("url", qiniu("domain") + key);
        return r;
    }

    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!m.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.put(m.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // ---------------------------------------------------------------- VIP

    private int activeApprentices(User u) {
        int n = 0, days = Integer.parseInt(cfg.getAsJsonObject("vip").get("signDay").getAsString());
        for (User a : apprentices(u)) {
            int active = 0;
            for (String k : a.counts.keySet()) if (k.endsWith("|read") && !k.startsWith("all")) active++;
            if (active >= days) n++;
        }
        return n;
    }

    private JsonObject vipConfig(User u) {
        JsonObject v = cfg.getAsJsonObject("vip");
        String month = today().substring(0, 7);
        int num = 0;
        for (User a : apprentices(u)) if (a.created.startsWith(month)) num++;
        int rate = num == 0 ? 0 : activeApprentices(u) * 100 / num;
        boolean eligible = num >= v.get("inviteNum").getAsInt() && rate >= Integer.parseInt(v.get("activeRate").getAsString().replace("%", ""));
        JsonObject r = new JsonObject();
        r.addProperty("currNum", String.valueOf(num));
        r.addProperty("currRate", rate + "%");
        r.addProperty("inviteNum", v.get("inviteNum").getAsInt());
        r.addProperty("activeRate", v.get("activeRate").getAsString());
        r.addProperty("signDay", v.get("signDay").getAsString());
        r.addProperty("status", u.vip ? 1 : eligible ? 2 : 0);
        r.addProperty("headimg", u.headimg);
        r.addProperty("nick", u.nick);
        r.addProperty("date_time", u.vip ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.vipSince)) + " 开通" : "");
        r.addProperty("desc", v.get("desc").getAsString());
        return r;
    }

    private JsonObject setVip(JsonObject p) {
        User u = user(p);
        int status = vipConfig(u).get("status").getAsInt();
        if (status == 1) throw new Fail(ALREADY, "已经是超级会员了");
        if (status != 2) throw new Fail(TOO_LITTLE, "还未达到升级条件");
        u.vip = true;
        u.vipSince = System.currentTimeMillis();
        return vipConfig(u);
    }

    private JsonObject tributes(JsonObject p) {
        User u = user(p);
        JsonObject r = ja(page(ledger(u, "gold", T_TRIBUTE), p));
        double month = 0;
        for (JsonObject e : ledger(u, "gold", T_TRIBUTE)) if (e.get("day").getAsString().startsWith(today().substring(0, 7))) month += e.get("gold").getAsInt();
        r.addProperty("dailyGold", String.valueOf((int) sum(u, "gold", T_TRIBUTE, today(), true)));
        r.addProperty("monthGold", String.valueOf((int) month));
        r.addProperty("tGold", String.valueOf((int) sum(u, "gold", T_TRIBUTE, "all", true)));
        r.addProperty("discipleNum", String.valueOf(apprentices(u).size()));
        r.addProperty("desc", cfg.get("tributeDesc").getAsString());
        return r;
    }

    // ---------------------------------------------------------------- turntable and kits

    private void turnDaily(User u) {
        if (!today().equals(u.turnDay)) {
            u.turnDay = today();
            u.turnTimes += cfg.get("turntableDailyTimes").getAsInt();
        }
    }

    private JsonObject turntable(User u, JsonArray drawn) {
        turnDaily(u);
        JsonObject t = seed.getAsJsonObject("turntable"), r = new JsonObject();
        r.addProperty("gold", u.gold);
        r.addProperty("money", u.money);
        r.addProperty("times", u.turnTimes);
        r.addProperty("tips", u.tips);
        r.add("exjo", t.getAsJsonArray("exchange").deepCopy());
        if (drawn.size() > 0) r.add("ja", drawn);
        else {
            JsonArray prizes = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("prizes")) { JsonObject o = e.getAsJsonObject().deepCopy(); o.remove("weight"); prizes.add(o); }
            r.add("ja", prizes);
        }
        JsonArray rja = new JsonArray();
        for (int k = winners.size() - 1; k >= 0 && rja.size() < 10; k--) rja.add(winners.get(k));
        r.add("rja", rja);
        return r;
    }

    private JsonObject lottery(JsonObject p) {
        User u = user(p);
        turnDaily(u);
        int times = i(p, "times", 1);
        if (times <= 0) throw new Fail(BAD_PARAM, "抽奖次数有误");
        if (times > u.turnTimes) throw new Fail(TOO_LITTLE, "剩余次数不足！");
        JsonArray prizes = seed.getAsJsonObject("turntable").getAsJsonArray("prizes"), drawn = new JsonArray();
        int weights = 0;
        for (JsonElement e : prizes) weights += e.getAsJsonObject().get("weight").getAsInt();
        for (int n = 0; n < times; n++) {
            int roll = random.nextInt(weights);
            JsonObject prize = null;
            for (JsonElement e : prizes) { prize = e.getAsJsonObject(); if ((roll -= prize.get("weight").getAsInt()) < 0) break; }
            u.turnTimes--;
            int type = prize.get("type").getAsInt();
            double reward = prize.get("reward").getAsDouble();
            String name = prize.get("name").getAsString();
            if (type == 1) addMoney(u, reward, T_LOTTERY, "幸运转盘", name);
            else if (type == 2) addGold(u, (int) reward, T_LOTTERY, "幸运转盘", name);
            else if (type == 3) addTips(u, (int) reward, T_LOTTERY, "幸运转盘抽中" + name);
            JsonObject d = new JsonObject();
            d.addProperty("pcid", nextId++);
            d.addProperty("title", name);
            d.addProperty("name", name);
            d.addProperty("icon", prize.get("icon").getAsString());
            d.addProperty("type", type);
            d.addProperty("reward", reward);
            d.addProperty("date_time", System.currentTimeMillis());
            u.draws.add(0, d);
            drawn.add(d.deepCopy());
            if (type != 4) {
                JsonObject w = new JsonObject();
                w.addProperty("headimg", u.headimg);
                w.addProperty("nick", mask(u.nick));
                w.addProperty("title", "抽中" + name);
                winners.add(w);
            }
            bump(u, "lottery");
        }
        return turntable(u, drawn);
    }

    private JsonObject exchangeTimes(JsonObject p) {
        User u = user(p);
        turnDaily(u);
        JsonObject ex = null;
        for (JsonElement e : seed.getAsJsonObject("turntable").getAsJsonArray("exchange")) if (e.getAsJsonObject().get("pcid").getAsInt() == i(p, "pcid", 0)) ex = e.getAsJsonObject();
        if (ex == null) throw new Fail(BAD_PARAM, "兑换项不存在");
        int cost = ex.get("gold").getAsInt();
        if (u.tips < cost) throw new Fail(TOO_LITTLE, "幸运锦囊不足");
        addTips(u, -cost, T_KIT, "兑换" + ex.get("times").getAsInt() + "次转盘机会");
        u.turnTimes += ex.get("times").getAsInt();
        JsonObject r = new JsonObject();
        r.addProperty("times", u.turnTimes);
        r.addProperty("money", u.money);
        r.addProperty("gold", u.gold);
        r.addProperty("tips", u.tips);
        return r;
    }

    // ---------------------------------------------------------------- task hall, super click, duoduo

    /** 0 to do, 1 done and claimable, 2 claimed; new-user tasks count for ever, daily ones today. */
    private int taskStatus(User u, JsonObject t, boolean daily) {
        String key = "task:" + t.get("pcid").getAsInt() + (daily ? ":" + today() : "");
        if (u.done.contains(key)) return 2;
        String event = t.get("event").getAsString();
        return !event.equals("visit") && (daily ? count(u, event) : total(u, event)) >= t.get("taskNum").getAsInt() ? 1 : 0;
    }

    private JsonObject task(User u, JsonObject t, boolean daily) {
        JsonObject o = t.deepCopy();
        String event = o.remove("event").getAsString();
        o.addProperty("status", taskStatus(u, t, daily));
        o.addProperty("currNum", Math.min(t.get("taskNum").getAsInt(), daily ? count(u, event) : total(u, event)));
        o.addProperty("buttonName", seed.getAsJsonArray("buttonNames").toString());
        o.addProperty("gold", (int) Double.parseDouble(t.get("reward").getAsString()));
        if (!o.has("icon")) o.addProperty("icon", "");
        return o;
    }

    private JsonObject taskHall(User u) {
        JsonObject tasks = seed.getAsJsonObject("tasks"), r = new JsonObject();
        JsonArray all = new JsonArray(), tiro = new JsonArray(), daily = new JsonArray();
        int tiroGold = 0, dailyGold = 0;
        for (JsonElement e : tasks.getAsJsonArray("tiro")) {
            JsonObject o = task(u, e.getAsJsonObject(), false);
            tiro.add(o); all.add(o);
            if (o.get("type").getAsInt() == 1) tiroGold += o.get("gold").getAsInt();
        }
        for (JsonElement e : tasks.getAsJsonArray("daily")) {
            JsonObject o = task(u, e.getAsJsonObject(), true);
            daily.add(o); all.add(o);
            if (o.get("type").getAsInt() == 1) dailyGold += o.get("gold").getAsInt();
        }
        r.add("ja", all);
        r.add("tiroJa", tiro);
        r.add("dailyJa", daily);
        r.add("limitJa", new JsonArray());
        r.addProperty("tiroGold", tiroGold);
        r.addProperty("dailyGold", dailyGold);
        r.addProperty("inviteCode", u.inviteCode);
        return r;
    }

    /**
     * Signs in for today and pays that day of the seven-day round; a streak breaks on a missed day.
     * Asked again the same day it pays nothing and answers the state (no "gold").
     */
    private JsonObject signIn(JsonObject p) {
        User u = user(p);
        JsonObject sign = cfg.getAsJsonObject("sign");
        JsonArray rewards = sign.getAsJsonArray("rewards");
        boolean first = !u.done.contains("sign:" + today());
        if (first) {
            int days = u.done.contains("sign:" + LocalDate.now().minusDays(1)) ? u.signDays % rewards.size() + 1 : 1;
            u.signDays = days;
            u.done.add("sign:" + today());
            JsonObject w = rewards.get(days - 1).getAsJsonObject();
            if (w.get("type").getAsInt() == 1) addMoney(u, Double.parseDouble(w.get("reward").getAsString()), T_SIGN, "签到", "第" + days + "天");
            else addGold(u, Integer.parseInt(w.get("reward").getAsString()), T_SIGN, "签到", "第" + days + "天");
            bump(u, "sign");
        }
        JsonObject r = new JsonObject();
        r.addProperty("title", sign.get("title").getAsString());
        r.addProperty("desc", sign.get("desc").getAsString());
        r.addProperty("days", u.signDays);
        r.addProperty("status", 1);
        r.addProperty("phone", "");
        JsonArray ja = new JsonArray();
        for (int k = 0; k < rewards.size(); k++) {
            JsonObject w = rewards.get(k).getAsJsonObject(), o = new JsonObject();
            int t = w.get("type").getAsInt();
            o.addProperty("pcid", String.valueOf(k + 1));
            o.addProperty("type", t);
            o.addProperty("title", "第" + (k + 1) + "天");
            o.addProperty("reward", t == 1 ? "￥ " + w.get("reward").getAsString() : w.get("reward").getAsString());
            o.addProperty("days", k + 1);
            o.addProperty("desc", t == 1 ? "现金" : "金币");
            o.addProperty("status", k < u.signDays ? 1 : 0);
            ja.add(o);
        }
        r.add("ja", ja);
        if (first) r.addProperty("gold", rewards.get(u.signDays - 1).getAsJsonObject().get("reward").getAsString());
        return r;
    }

    /** Pays a finished task once; a "visit" task is finished by this call itself. */
    private JsonObject claimTask(JsonObject p) {
        User u = user(p);
        long pcid = (long) d(p, "pcid", 0);
        JsonObject t = null;
        boolean daily = false;
        for (String list : new String[]{"tiro", "daily"}) {
            for (JsonElement e : seed.getAsJsonObject("tasks").getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("pcid").getAsLong() == pcid) { t = e.getAsJsonObject(); daily = list.equals("daily"); }
            }
        }
        if (t == null) throw new Fail(BAD_PARAM, "任务不存在");
        int status = taskStatus(u, t, daily);
        if (status == 2) throw new Fail(ALREADY, "任务奖励已经领过了");
        if (status == 0 && !t.get("event").getAsString().equals("visit")) throw new Fail(ALREADY, "任务还未完成");
        u.done.add("task:" + pcid + (daily ? ":" + today() : ""));
        String reward = t.get("reward").getAsString();
        JsonObject r = new JsonObject();
        if (t.get("type").getAsInt() == 3) {
            addMoney(u, Double.parseDouble(reward), T_TASK, t.get("taskName").getAsString(), "");
            r.addProperty("gold", 0);
            r.addProperty("money", Double.parseDouble(reward));
        } else {
            addGold(u, (int) Double.parseDouble(reward), T_TASK, t.get("taskName").getAsString(), "");
            r.addProperty("gold", (int) Double.parseDouble(reward));
        }
        return r;
    }

    private long untilMidnight() {
        return java.time.Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).toMillis();
    }

    private JsonObject superClick(JsonObject p) {
        User u = user(p);
        JsonArray ja = new JsonArray();
        boolean open = false;
        for (JsonElement e : seed.getAsJsonArray("superClick")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("status", u.done.contains("click:" + o.get("pcid").getAsInt() + ":" + today()) ? 1 : 0);
            if (o.get("status").getAsInt() == 0) open = true;
            ja.add(o);
        }
        JsonObject r = ja(ja);
        // The batch is open (no countdown) while a task is left; once all are done it opens again tomorrow.
        r.addProperty("secondtime", open ? 0 : untilMidnight());
        return r;
    }

    private JsonObject superClickDone(JsonObject p) {
        User u = user(p);
        JsonObject t = null;
        for (JsonElement e : seed.getAsJsonArray("superClick")) if (e.getAsJsonObject().get("pcid").getAsLong() == (long) d(p, "pcid", 0)) t = e.getAsJsonObject();
        if (t == null) throw new Fail(BAD_PARAM, "任务不存在");
        if (!u.done.add("click:" + t.get("pcid").getAsInt() + ":" + today())) throw new Fail(ALREADY, "今天已经完成过这个任务了");
        int gold = t.get("gold").getAsInt();
        addGold(u, gold, T_CLICK, "超级点击", t.get("title").getAsString());
        bump(u, "superClick");
        return obj("gold", gold);
    }

    private JsonObject ddkTask(User u, JsonObject t) {
        JsonObject o = t.deepCopy();
        int n = count(u, "ddk:" + t.get("pcid").getAsInt());
        o.addProperty("currNum", n);
        o.addProperty("status", n >= t.get("maxNum").getAsInt() ? 1 : 0);
        o.addProperty("systemType", 2);
        if (!o.has("time")) o.addProperty("time", 0);
        if (!o.has("desc")) o.addProperty("desc", o.get("ruleDesc").getAsString());
        return o;
    }

    private JsonObject ddkConfig(User u) {
        JsonObject ddk = seed.getAsJsonObject("ddk"), r = new JsonObject();
        for (String[] k : new String[][]{{"daily", "dailyJa"}, {"limit", "limitJa"}}) {
            JsonArray a = new JsonArray();
            for (JsonElement e : ddk.getAsJsonArray(k[0])) a.add(ddkTask(u, e.getAsJsonObject()));
            r.add(k[1], a);
        }
        r.add("krwJo", ddkTask(u, ddk.getAsJsonObject("krw")));
        r.add("kggJo", ddkTask(u, ddk.getAsJsonObject("kgg")));
        return r;
    }

    private JsonObject ddkDone(JsonObject p) {
        User u = user(p);
        JsonObject ddk = seed.getAsJsonObject("ddk"), t = null;
        List<JsonElement> all = new ArrayList<>();
        ddk.getAsJsonArray("daily").forEach(all::add);
        ddk.getAsJsonArray("limit").forEach(all::add);
        all.add(ddk.get("krw"));
        all.add(ddk.get("kgg"));
        for (JsonElement e : all) if (e.getAsJsonObject().get("pcid").getAsLong() == (long) d(p, "pcid", 0)) t = e.getAsJsonObject();
        if (t == null) throw new Fail(BAD_PARAM, "任务不存在");
        String event = "ddk:" + t.get("pcid").getAsInt();
        if (count(u, event) >= t.get("maxNum").getAsInt()) throw new Fail(ALREADY, "今天的次数已用完");
        int gold = t.get("gold").getAsInt();
        addGold(u, gold, T_DDK, "多多赚", t.get("title").getAsString());
        bump(u, event);
        JsonObject r = obj("gold", gold);
        r.addProperty("currNum", count(u, event));
        return r;
    }

    // ---------------------------------------------------------------- make-money page, red bags

    /** The daily count of an event, as its make-money item gives it. */
    private int limit(String event) {
        for (JsonElement e : seed.getAsJsonObject("makeMoney").getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("event").getAsString().equals(event)) return e.getAsJsonObject().get("limit").getAsInt();
        }
        return Integer.MAX_VALUE;
    }

    private JsonObject header(int pcid, String title, String content, int money, String url) {
        JsonObject h = new JsonObject();
        h.addProperty("pcid", pcid);
        h.addProperty("title", title);
        h.addProperty("content", content);
        h.addProperty("money", money);
        h.addProperty("url", url);
        return h;
    }

    private JsonObject makeMoney(User u) {
        JsonObject share = shareConfig(obj("userid", u.id)), r = new JsonObject();
        long wait = Math.max(0, u.redbagAt - System.currentTimeMillis());
        r.addProperty("nick", u.nick);
        r.addProperty("headimg", u.headimg);
        r.addProperty("secondtime", wait);
        r.addProperty("shareStatus", 1);
        r.addProperty("icon", share.get("icon").getAsString());
        r.addProperty("url", share.get("url").getAsString());
        r.addProperty("status", total(u, "invite") > 0 ? 1 : 0);
        r.addProperty("inviteCode", u.inviteCode);
        r.addProperty("tmoney", u.money);
        r.addProperty("usertype", u.usertype);
        r.add("exjo", header(1, "我的收益", "今日已赚" + (int) sum(u, "gold", -1, today(), true) + "金币", (int) sum(u, "gold", -1, today(), true), "jump://kzx/home"));
        r.add("injo", header(2, "邀请收益", "已邀请" + apprentices(u).size() + "位好友，继续邀请赚更多", (int) sum(u, "gold", T_INVITE, "all", true), "jump://kzx/invitation"));
        JsonArray ja = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("makeMoney").getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            String event = o.remove("event").getAsString();
            o.addProperty("status", count(u, event) >= o.remove("limit").getAsInt() ? 1 : 0);
            o.addProperty("buttonName", seed.getAsJsonObject("makeMoney").getAsJsonArray("buttonNames").toString());
            o.addProperty("secondtime", 0);
            ja.add(o);
        }
        r.add("ja", ja);
        return r;
    }

    /** The timed red bag: opens once each interval. */
    private JsonObject redbag(JsonObject p) {
        User u = user(p);
        long now = System.currentTimeMillis();
        if (now < u.redbagAt) throw new Fail(ALREADY, "红包还没到开启时间");
        int gold = cfg.get("redbagGold").getAsInt();
        addGold(u, gold, T_REDBAG, "领取红包", "");
        u.redbagAt = now + cfg.get("redbagMinutes").getAsLong() * 60000;
        JsonObject r = new JsonObject();
        r.addProperty("reward", String.valueOf(gold));
        r.addProperty("shareStatus", "0");
        r.addProperty("gold", u.gold);
        return r;
    }

    private JsonObject toucai(User u) {
        long now = System.currentTimeMillis(), cool = cfg.get("toucaiMinutes").getAsLong() * 60000;
        JsonObject r = new JsonObject();
        r.addProperty("banner", "http://img.zixun.local/toucai/banner.png");
        r.addProperty("btarget", "");
        r.addProperty("btype", 0);
        r.addProperty("duiba", "");
        r.addProperty("userid", u.id);
        r.addProperty("redbag", String.valueOf((int) sum(u, "gold", T_TOUCAI, today(), true)));
        JsonArray caidi = new JsonArray(), gonggao = new JsonArray();
        for (User x : users.values()) {
            if (x == u || x.gold <= 0) continue;
            JsonObject c = new JsonObject();
            c.addProperty("cuserid", x.id);
            c.addProperty("headimg", x.headimg);
            c.addProperty("nick", x.nick);
            c.addProperty("remain", Math.max(0, u.stolenAt.getOrDefault(x.id, 0L) + cool - now));
            caidi.add(c);
        }
        for (int k = steals.size() - 1; k >= 0 && gonggao.size() < 10; k--) gonggao.add(steals.get(k));
        r.add("caidi", caidi);
        r.add("gonggao", gonggao);
        return r;
    }

    /** Takes some gold from a friend's bag, once per friend each cool-down; a share then doubles it. */
    private JsonObject steal(JsonObject p) {
        User u = user(p), x = users.get(s(p, "cuserid"));
        if (x == null || x == u) throw new Fail(BAD_PARAM, "好友不存在");
        long now = System.currentTimeMillis(), cool = cfg.get("toucaiMinutes").getAsLong() * 60000;
        if (now < u.stolenAt.getOrDefault(x.id, 0L) + cool) throw new Fail(ALREADY, "刚刚偷过TA了，稍后再来");
        int points = Math.min(x.gold, 1 + random.nextInt(cfg.get("toucaiMax").getAsInt()));
        if (points <= 0) throw new Fail(TOO_LITTLE, "TA的金币已经被偷光了");
        u.stolenAt.put(x.id, now);
        addGold(x, -points, T_TOUCAI, "被好友偷走", u.nick);
        addGold(u, points, T_TOUCAI, "偷金币", x.nick);
        String flag = Long.toString(now, 36) + u.id;
        u.shareFlags.put(flag, points);
        JsonObject g = new JsonObject();
        g.addProperty("points", points);
        g.addProperty("headimg", u.headimg);
        g.addProperty("nick", u.nick);
        g.addProperty("tnick", x.nick);
        g.addProperty("type", 0);
        steals.add(g);
        bump(u, "toucai");
        JsonObject r = new JsonObject();
        r.addProperty("points", u.gold);
        r.addProperty("redbag", points);
        r.addProperty("shareFlag", flag);
        r.addProperty("userid", x.id);
        r.addProperty("tips", u.tips);
        r.addProperty("remain", cool);
        return r;
    }

    private JsonObject stealShared(JsonObject p) {
        User u = user(p);
        Integer points = u.shareFlags.remove(s(p, "shareFlag"));
        if (points == null) throw new Fail(ALREADY, "分享奖励已领取或已失效");
        addGold(u, points, T_TOUCAI, "分享翻倍", "");
        return obj("redbag", points);
    }

    // ---------------------------------------------------------------- small helpers

    private static String s(JsonObject p, String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean has(JsonObject p, String k) { return p.has(k) && !p.get(k).isJsonNull(); }

    private static double d(JsonObject p, String k, double def) {
        try { return s(p, k).isEmpty() ? def : Double.parseDouble(s(p, k)); } catch (NumberFormatException e) { throw new Fail(BAD_PARAM, "参数有误：" + k); }
    }

    private static int i(JsonObject p, String k, int def) { return (int) d(p, k, def); }

    private static double r4(double v) { return Math.round(v * 10000) / 10000.0; }

    /** A number as plain text without trailing zeros: 1.0 -> "1", 0.0001 -> "0.0001". */
    private static String plain(double v) { return new java.math.BigDecimal(String.valueOf(r4(v))).stripTrailingZeros().toPlainString(); }

    private static String today() { return LocalDate.now().toString(); }

    private static String mask(String nick) { return nick.length() <= 2 ? nick.charAt(0) + "*" : nick.charAt(0) + "**" + nick.charAt(nick.length() - 1); }

    private static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof Number) o.addProperty(k, (Number) v); else o.addProperty(k, String.valueOf(v));
        return o;
    }

    private static JsonObject ja(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("ja", a);
        return o;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    /** A JSON array given as an array or as its text. */
    private static JsonArray jsonArray(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        String t = e.getAsString();
        return t.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(t).getAsJsonArray();
    }

    /** Page cPage (from 0) of a list, PAGE rows a page. */
    private static JsonArray page(List<JsonObject> all, JsonObject p) {
        int from = Math.max(0, i(p, "cPage", 0)) * PAGE;
        return toArray(from >= all.size() ? Collections.<JsonObject>emptyList() : all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            try {
                if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                q.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        return q;
    }

    private static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (IOException e) { throw new RuntimeException(e); }
    }

    private static String sha1(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** A plain light-grey 320x180 PNG, made once. */
    private synchronized byte[] placeholder() {
        if (png == null) {
            try {
                int w = 320, h = 180;
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                    byte[] row = new byte[1 + w * 3];
                    java.util.Arrays.fill(row, (byte) 0xDD);
                    row[0] = 0; // no filter
                    for (int y = 0; y < h; y++) z.write(row);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
                chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
                chunk(out, "IDAT", raw.toByteArray());
                chunk(out, "IEND", new byte[0]);
                png = out.toByteArray();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** The update package: an empty archive (the end-of-central-directory record alone). */
    private static byte[] emptyZip() {
        byte[] z = new byte[22];
        z[0] = 'P'; z[1] = 'K'; z[2] = 5; z[3] = 6;
        return z;
    }
}
