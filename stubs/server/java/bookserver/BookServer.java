/*
 * BookServer: a stand-in for the app's backend, which does not exist here. It answers what the app
 * sends (GET/POST /api.php?ac=..., POST /order.html) with the statuses and payload shapes the app
 * reads: {"status":"200","message":...}. Its books, categories, index lists and version record come
 * from books.json beside it; users, sessions (cookies), verify codes, purchases, gold, comments,
 * presents and the pay and cost logs are kept in memory.
 * It is a billing stand-in too: recharge orders are recorded and stay unpaid. Only test code adds
 * gold or VIP (creditGold, setVip, setVipDate) or ends a user's sessions (endSessions). No SMS goes
 * out: each verify code is printed on the console and can be read with lastVerifyCode.
 * Run: java bookserver.BookServer PORT, or BookServer.start(0) from a test.
 */
package bookserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BookServer {
    private static final String[] GIFTS = {"饭团", "汤圆", "麻团", "粽子", "米线", "一桶浆山"};
    private static final long[] GIFT_PRICES = {100, 1000, 5888, 10000, 58888, 99999};
    private static final int LOG_PAGE_SIZE = 20;
    private static final long CODE_TTL = 10 * 60;
    private static final String SESSION_COOKIE = "PHPSESSID";

    private final HttpServer http;
    private final Data data;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, Chapter> chapters = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();          // login name -> user
    private final Map<String, User> sessions = new HashMap<>();       // session cookie -> user
    private final Map<String, VerifyCode> codes = new HashMap<>();    // phone -> last code sent
    private final Map<String, Long> installs = new HashMap<>();       // device mark -> first ping
    private final Map<String, Order> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10001;
    private int nextOrder = 1;

    static class Data {
        List<Category> categories;
        JsonObject version;
        Map<String, List<String>> index;
        List<Book> books;
    }

    static class Category {
        int catid;
        String catname;
    }

    static class Book {
        String bid, bookname, author, description, litpic, status, update_time, price;
        int catid, free;
        long click;
        List<String> paragraphs;
        List<String[]> chapters;
        transient String catname;
        transient List<Chapter> list = new ArrayList<>();
        transient List<Note> comments = new ArrayList<>();
        transient List<Note> presents = new ArrayList<>();
    }

    static class Chapter {
        Book book;
        String id, title, text;
        int sortid, chars;
        boolean free;
        long price;
    }

    static class User {
        String uid, nick, pwd, tixing = "1";
        long gold, vipdate;
        int rank = -1;
        Set<String> bought = new HashSet<>();
        List<Order> orders = new ArrayList<>();
        List<String[]> costs = new ArrayList<>(); // bookname, title, price, addtime
    }

    static class VerifyCode {
        String phone, code;
        long expires;
    }

    static class Order {
        String orderid, money;
        long gold, addtime;
    }

    static class Note {
        String uname, title, content;
        int type;
    }

    private BookServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(BookServer.class.getResourceAsStream("books.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        }
        Map<Integer, String> catnames = new HashMap<>();
        for (Category c : data.categories) catnames.put(c.catid, c.catname);
        for (Book b : data.books) {
            b.catname = catnames.get(b.catid);
            int n = b.paragraphs.size();
            for (int s = 1; s <= b.chapters.size(); s++) {
                Chapter c = new Chapter();
                c.book = b;
                c.sortid = s;
                c.id = b.bid + String.format("%02d", s);
                c.title = b.chapters.get(s - 1)[0];
                // The chapter's own opening, then the book's paragraphs in an order of its own.
                StringBuilder text = new StringBuilder(b.chapters.get(s - 1)[1]);
                for (int j = 0; j < n; j++) text.append('\n').append(b.paragraphs.get((s - 1 + 3 * j) % n));
                c.text = text.toString();
                c.chars = c.text.replaceAll("\\s", "").length();
                c.free = s <= b.free;
                c.price = c.free ? 0 : Long.parseLong(b.price);
                b.list.add(c);
                chapters.put(c.id, c);
            }
            books.put(b.bid, b);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BookServer start(int port) {
        try {
            return new BookServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the book server on port " + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) {
        System.out.println("[bookserver] serving on " + start(Integer.parseInt(args[0])).url());
    }

    // ---- for tests only: the app has no way to add gold or VIP, or to end a session ----

    public synchronized void creditGold(String username, int gold) {
        known(username).gold += gold;
    }

    /** The VIP level the member reply shows as "rank" (below 0: not a member); levels 2..6 get a discount. */
    public synchronized void setVip(String username, int level) {
        known(username).rank = level;
    }

    /** Annual-card VIP until the given Unix time in seconds: paid chapters are free to read; 0 ends it. */
    public synchronized void setVipDate(String username, long untilSeconds) {
        known(username).vipdate = untilSeconds;
    }

    /** The server no longer accepts the user's sessions: "member" and "story" answer 206 until they sign in again. */
    public synchronized void endSessions(String username) {
        sessions.values().removeIf(known(username)::equals);
    }

    public synchronized String lastVerifyCode(String phone) {
        VerifyCode vc = codes.get(phone);
        return vc == null ? null : vc.code;
    }

    private User known(String username) {
        User u = users.get(username);
        if (u == null) throw new IllegalArgumentException("no user " + username);
        return u;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.equals("/api.php")) {
                JsonObject reply;
                synchronized (this) {
                    reply = api(ex, p);
                }
                System.out.println("[bookserver] ac=" + p.get("ac") + " -> " + reply.get("status").getAsString());
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/order.html")) {
                String page;
                synchronized (this) {
                    page = order(p);
                }
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string and form body, merged (POSTs with @QueryMap carry their parameters in the query). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static long num(Map<String, String> p, String key, long def) {
        try {
            return Long.parseLong(get(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The session cookie the request carries, or null. */
    private static String token(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) return kv[1];
            }
        }
        return null;
    }

    /** The signed-in user, by session cookie. */
    private User user(HttpExchange ex) {
        return sessions.get(token(ex));
    }

    /** Opens a session with three cookies and returns the user's {uid, uname} (the app stores uname). */
    private JsonObject session(HttpExchange ex, User u) {
        String token = new BigInteger(128, random).toString(16);
        sessions.put(token, u);
        try {
            ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/");
            ex.getResponseHeaders().add("Set-Cookie", "uid=" + u.uid + "; Path=/");
            ex.getResponseHeaders().add("Set-Cookie", "uname=" + URLEncoder.encode(u.nick, "UTF-8") + "; Path=/");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return obj("uid", u.uid, "uname", u.nick);
    }

    private static JsonObject reply(String status, JsonElement message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("message", message);
        return o;
    }

    private static JsonObject reply(String status, String message) {
        return reply(status, new JsonPrimitive(message));
    }

    /** A JSON object of string values, from key, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return o;
    }

    private static <T> List<T> page(List<T> all, long page, long size) {
        int from = (int) Math.min(all.size(), (Math.max(page, 1) - 1) * Math.max(size, 1));
        return all.subList(from, (int) Math.min(all.size(), from + Math.max(size, 1)));
    }

    private static JsonObject brief(Book b) {
        return obj("bid", b.bid, "bookname", b.bookname, "author", b.author, "description", b.description,
                "litpic", b.litpic, "catname", b.catname);
    }

    private static JsonObject bookPage(List<Book> found, Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (Book b : page(found, num(p, "page", 1), num(p, "pagesize", 20))) a.add(brief(b));
        JsonObject m = new JsonObject();
        m.add("bookList", a);
        return m;
    }

    private boolean vip(User u) {
        return u.vipdate > now();
    }

    /** VIP levels 2..6 pay 95%..75%. */
    private static long discounted(User u, long price) {
        return u.rank >= 2 && u.rank <= 6 ? (price * (105 - 5 * u.rank) + 50) / 100 : price;
    }

    private static void buy(User u, Chapter c, long price) {
        u.gold -= price;
        u.bought.add(c.id);
        u.costs.add(0, new String[]{c.book.bookname, c.title, String.valueOf(price), String.valueOf(now())});
    }

    private User newUser(String name, String nick, String pwd) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.nick = nick;
        u.pwd = pwd;
        users.put(name, u);
        return u;
    }

    private VerifyCode byCode(String code) {
        for (VerifyCode vc : codes.values()) if (vc.code.equals(code) && vc.expires >= now()) return vc;
        return null;
    }

    private Order newOrder(User u, String money) {
        Order o = new Order();
        o.orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        o.money = money;
        o.gold = Math.round(Double.parseDouble(money) * 100);
        o.addtime = now();
        u.orders.add(0, o);
        orders.put(o.orderid, o);
        return o;
    }

    // ---- /api.php ----

    private JsonObject api(HttpExchange ex, Map<String, String> p) {
        User u = user(ex);
        switch (get(p, "ac")) {
            case "app_statistics":
                if (!get(p, "mark").isEmpty() && !installs.containsKey(get(p, "mark"))) installs.put(get(p, "mark"), now());
                return reply("200", "ok");
            case "get_version": {
                JsonObject v = data.version.deepCopy();
                v.addProperty("downloadurl", "http://" + ex.getRequestHeaders().getFirst("Host") + v.get("downloadurl").getAsString());
                return reply("200", v);
            }
            case "index": {
                JsonObject m = new JsonObject();
                for (Map.Entry<String, List<String>> e : data.index.entrySet()) {
                    JsonArray a = new JsonArray();
                    for (String bid : e.getValue()) a.add(brief(books.get(bid)));
                    m.add(e.getKey(), a);
                }
                return reply("200", m);
            }
            case "catList":
                return reply("200", new Gson().toJsonTree(data.categories));
            case "bookcatList": {
                long cid = num(p, "cid", 0), status = num(p, "status", 0);
                List<Book> found = new ArrayList<>();
                for (Book b : books.values()) {
                    if ((cid == 0 || b.catid == cid) && (status == 0 || (status == 1) == b.status.equals("0"))) found.add(b);
                }
                return reply("200", bookPage(found, p));
            }
            case "search": {
                String kw = get(p, "kw").toLowerCase();
                List<Book> found = new ArrayList<>();
                for (Book b : books.values()) {
                    if (!kw.isEmpty() && (b.bookname.toLowerCase().contains(kw) || b.author.toLowerCase().contains(kw))) found.add(b);
                }
                return reply("200", bookPage(found, p));
            }
            case "book": {
                Book b = books.get(get(p, "bid"));
                if (b == null) return reply("301", "图书不存在");
                b.click++;
                long chars = 0;
                for (Chapter c : b.list) chars += c.chars;
                JsonObject m = brief(b);
                m.addProperty("catid", String.valueOf(b.catid));
                m.addProperty("charnum", String.valueOf(chars));
                m.addProperty("click", String.valueOf(b.click));
                m.addProperty("status", b.status);
                m.addProperty("update_time", b.update_time);
                return reply("200", m);
            }
            case "read": {
                Book b = books.get(get(p, "bid"));
                if (b == null) return reply("301", new JsonArray());
                JsonArray a = new JsonArray();
                for (Chapter c : b.list) {
                    JsonObject o = obj("id", c.id, "sortid", c.sortid, "title", c.title, "isfree", c.free ? "1" : "0",
                            "price", c.price, "charnum", c.chars);
                    o.addProperty("isbuy", u != null && (c.free || u.bought.contains(c.id)) ? 1 : 0);
                    a.add(o);
                }
                return reply("200", a);
            }
            case "feedbackList": {
                Book b = books.get(get(p, "bid"));
                if (b == null) return reply("301", new JsonObject());
                JsonArray a = new JsonArray();
                for (Note n : page(b.comments, num(p, "page", 1), num(p, "pagesize", 20))) {
                    a.add(obj("uname", n.uname, "title", n.title, "content", n.content));
                }
                JsonObject m = new JsonObject();
                m.add("feedlist", a);
                return reply("200", m);
            }
            case "feedback": {
                Book b = books.get(get(p, "bid"));
                if (b == null) return reply("301", "图书不存在");
                if (get(p, "title").isEmpty() || get(p, "content").isEmpty()) return reply("501", "填写项不能为空");
                Note n = new Note();
                n.uname = u == null ? "游客" : u.nick;
                n.title = get(p, "title");
                n.content = get(p, "content");
                b.comments.add(0, n);
                return reply("200", "评论成功");
            }
            case "story": {
                Chapter c = chapters.get(get(p, "id"));
                if (c == null) return reply("302", "章节内容不存在");
                // A session the server no longer accepts: the account must be verified again.
                if (!c.free && u == null && token(ex) != null) return reply("206", "请重新验证账户");
                if (!c.free && (u == null || !u.bought.contains(c.id) && !vip(u))) return reply("303", String.valueOf(c.price));
                return reply("200", obj("id", c.id, "bid", c.book.bid, "bookname", c.book.bookname, "sortid", c.sortid,
                        "title", c.title, "content", c.text, "charnum", c.chars, "isfree", c.free ? "1" : "0", "price", c.price));
            }
            case "cost": {
                if (u == null) return reply("400", "请先登录");
                Chapter c = chapters.get(get(p, "id"));
                if (c == null) return reply("304", "购买失败，章节内容不存在");
                if (c.free) return reply("305", "免费章节，无需购买");
                if (u.bought.contains(c.id)) return reply("306", "章节已经购买");
                if (u.gold < discounted(u, c.price)) return reply("308", "账户金额不足，请充值");
                buy(u, c, discounted(u, c.price));
                return reply("200", "购买成功");
            }
            case "batchcost": {
                if (u == null) return reply("400", "请先登录");
                Book b = books.get(get(p, "bid"));
                if (b == null) return reply("301", "图书不存在");
                List<Chapter> wanted = new ArrayList<>();
                long total = 0;
                for (String id : get(p, "id").split(",")) {
                    Chapter c = chapters.get(id.trim());
                    if (c != null && c.book == b && !c.free && !u.bought.contains(c.id) && !wanted.contains(c)) {
                        wanted.add(c);
                        total += discounted(u, c.price);
                    }
                }
                if (wanted.isEmpty()) return reply("306", "章节已经购买");
                if (u.gold < total) return reply("308", "账户金额不足，请充值");
                for (Chapter c : wanted) buy(u, c, discounted(u, c.price));
                return reply("200", "成功购买" + wanted.size() + "章，共" + total + "书币");
            }
            case "member":
                if (u == null) return reply("206", new JsonObject());
                return reply("200", obj("uid", u.uid, "uname", u.nick, "gold", u.gold, "rank", u.rank,
                        "tixing", u.tixing, "vipdate", vip(u) ? u.vipdate : 0));
            case "memberedit":
                return memberedit(ex, p, u);
            case "present": {
                if (u == null) return reply("400", "请先登录");
                Book b = books.get(get(p, "bid"));
                if (b == null) return reply("301", "图书不存在");
                int type = (int) num(p, "type", 0);
                if (type < 1 || type > GIFTS.length) return reply("400", "请选择礼物");
                long count = Math.max(1, num(p, "num", 1)), total = GIFT_PRICES[type - 1] * count;
                if (u.gold < total) return reply("308", "账户金额不足，请充值");
                u.gold -= total;
                Note n = new Note();
                n.uname = u.nick;
                n.title = "打赏了" + count + "个" + GIFTS[type - 1];
                n.type = type;
                b.presents.add(0, n);
                u.costs.add(0, new String[]{b.bookname, n.title, String.valueOf(total), String.valueOf(now())});
                return reply("200", "打赏成功，感谢您对作者的支持！");
            }
            case "presentList": {
                Book b = books.get(get(p, "bid"));
                if (b == null) return reply("301", new JsonObject());
                JsonArray a = new JsonArray();
                for (Note n : page(b.presents, num(p, "page", 1), num(p, "pagesize", 20))) {
                    JsonObject o = obj("uname", n.uname, "title", n.title);
                    o.addProperty("type", n.type);
                    a.add(o);
                }
                JsonObject m = new JsonObject();
                m.add("presentlist", a);
                return reply("200", m);
            }
            case "paylog": {
                if (u == null) return reply("206", new JsonObject());
                JsonArray a = new JsonArray();
                for (Order o : page(u.orders, num(p, "page", 1), LOG_PAGE_SIZE)) {
                    a.add(obj("orderid", o.orderid, "gift", 0, "gold", o.gold, "money", o.money, "addtime", o.addtime));
                }
                JsonObject m = obj("totle", u.orders.size());
                m.add("paylogList", a);
                m.addProperty("page", Math.max(1, num(p, "page", 1)));
                return reply("200", m);
            }
            case "costlog": {
                if (u == null) return reply("206", new JsonObject());
                JsonArray a = new JsonArray();
                for (String[] c : page(u.costs, num(p, "page", 1), LOG_PAGE_SIZE)) {
                    a.add(obj("bookname", c[0], "title", c[1], "price", c[2], "addtime", c[3]));
                }
                JsonObject m = obj("totle", u.costs.size());
                m.add("costList", a);
                m.addProperty("page", Math.max(1, num(p, "page", 1)));
                return reply("200", m);
            }
            case "getVerifyCode": {
                String phone = get(p, "uname");
                if (phone.isEmpty()) return reply("501", "填写项不能为空");
                VerifyCode vc = new VerifyCode();
                do {
                    vc.code = String.format("%06d", random.nextInt(1000000));
                } while (byCode(vc.code) != null);
                vc.phone = phone;
                vc.expires = now() + CODE_TTL;
                codes.put(phone, vc);
                System.out.println("[bookserver] verify code for " + phone + ": " + vc.code);
                return reply("200", "验证码已发送");
            }
            case "reg": {
                String name = get(p, "uname"), pwd = get(p, "pwd");
                if (name.isEmpty() || pwd.isEmpty()) return reply("501", "填写项不能为空");
                if (users.containsKey(name)) return reply("504", "用户名已被注册");
                VerifyCode vc = codes.get(name);
                if (vc == null || vc.expires < now() || !vc.code.equals(get(p, "code"))) return reply("800", "验证码错误");
                codes.remove(name);
                return reply("200", session(ex, newUser(name, name, pwd)));
            }
            case "login": {
                String name = get(p, "uname"), pwd = get(p, "pwd");
                if (name.isEmpty() || pwd.isEmpty()) return reply("601", "用户名密码不能为空");
                User lu = users.get(name);
                if (lu == null || !pwd.equals(lu.pwd)) return reply("602", "账号密码错误");
                return reply("200", session(ex, lu));
            }
            case "oauth_login": {
                String id = get(p, "unionid").isEmpty() ? get(p, "openid") : get(p, "unionid");
                if (id.isEmpty()) return reply("501", "填写项不能为空");
                String nick = get(p, "nickname").isEmpty() ? "微信用户" : get(p, "nickname");
                User wu = users.get("wx_" + id);
                if (wu == null) wu = newUser("wx_" + id, nick, null);
                wu.nick = nick;
                return reply("200", session(ex, wu));
            }
            case "order": {
                if (u == null) return reply("400", "请先登录");
                try {
                    if (Double.parseDouble(get(p, "money")) <= 0) return reply("702", "提交订单失败");
                } catch (NumberFormatException e) {
                    return reply("501", "填写项不能为空");
                }
                return reply("200", newOrder(u, get(p, "money")).orderid);
            }
            default:
                return reply("400", "未知的请求");
        }
    }

    /** Three uses told apart by their parameters: tixing (auto-buy), pwd+code (new password), code (re-verify). */
    private JsonObject memberedit(HttpExchange ex, Map<String, String> p, User u) {
        if (p.containsKey("tixing")) {
            if (u == null) return reply("400", "请先登录");
            if (!get(p, "tixing").equals("1") && !get(p, "tixing").equals("2")) return reply("205", "修改失败");
            u.tixing = get(p, "tixing");
            return reply("200", "修改成功");
        }
        if (get(p, "code").isEmpty() || p.containsKey("pwd") && get(p, "pwd").isEmpty()) return reply("501", "填写项不能为空");
        VerifyCode vc = byCode(get(p, "code"));
        if (vc == null) return reply("800", "验证码错误");
        User owner = users.get(vc.phone);
        if (owner == null) return reply("205", "修改失败");
        codes.remove(vc.phone);
        if (p.containsKey("pwd")) {
            owner.pwd = get(p, "pwd");
            return reply("200", "修改成功");
        }
        return reply("200", session(ex, owner));
    }

    // ---- /order.html: the payment page of a recharge order (there is no billing here) ----

    private String order(Map<String, String> p) {
        Order o = orders.get(get(p, "orderid"));
        String body = o == null
                ? "<p>订单不存在。</p>"
                : "<p>订单号：" + o.orderid + "</p><p>充值金额：" + o.money + " 元（" + o.gold + " 书币）</p>"
                + "<p>支付通道暂未开通，订单尚未支付。</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>微信支付</title></head>"
                + "<body style=\"font-family:sans-serif;text-align:center;padding:24px\">"
                + "<p style=\"text-align:left\"><a href=\"#\">返回</a></p><h3>微信支付</h3>" + body + "</body></html>";
    }

    /** The "new version" download: a small archive standing in for an APK. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Stand-in update package served by the stand-in book server.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
