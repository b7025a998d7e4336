/*
 * Stand-in for the real Mint service (the HTTP service that Config.baseUrl names), which is not to be
 * had. A small working replacement on the JDK's com.sun.net.httpserver: it loads a small data
 * file (stubs/service/data.json, or the path given, or service/data.json on the class path),
 * keeps all state in memory and computes every answer from that data and the request. The
 * protocol is described in stubs/README.md. Start: MintService.start(), url(), stop().
 */
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MintService {
    static final long DAY = 86400000L;
    static final String MINT_KEY = "mint-key";

    private final HttpServer server;
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final Random random = new Random();
    /** One data key for every launch and sign-in answer: the app keeps its offer walls under it for an hour, across sign-in. */
    private final String dataKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    private MintService(Map<String, Object> data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mint-service");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the service on a free loopback port with the default data file. */
    public static MintService start() throws IOException {
        return start(null);
    }

    /** Starts the service with the given data file (null: the default one). */
    @SuppressWarnings("unchecked")
    public static MintService start(String dataFile) throws IOException {
        return new MintService((Map<String, Object>) Json.parse(readData(dataFile)));
    }

    private static String readData(String dataFile) throws IOException {
        Path path = Paths.get(dataFile != null ? dataFile : "stubs/service/data.json");
        if (Files.exists(path)) return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        try (InputStream in = MintService.class.getResourceAsStream("/service/data.json")) {
            if (in == null) throw new IOException("data file not found: " + path.toAbsolutePath());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The base URL, http://127.0.0.1:PORT (what Config.baseUrl is set to). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Opens a session for the account with this email (as a sign-in would); null if none. */
    public synchronized String session(String email) {
        Map<String, Object> account = byEmail(email);
        return account == null ? null : newSession(account);
    }

    /** Runs the service until the process is ended; prints its URL. */
    public static void main(String[] args) throws Exception {
        MintService service = start(args.length > 0 ? args[0] : null);
        System.out.println("Mint service stand-in at " + service.url());
        Thread.currentThread().join();
    }

    // ---- requests ----

    private static final class Answer {
        final int code; final String body;
        Answer(int code, String body) { this.code = code; this.body = body; }
    }

    private static Answer ok(Object json) { return new Answer(200, Json.write(json)); }
    private static Answer text(int code, String body) { return new Answer(code, body); }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            Object json = body.trim().startsWith("{") ? Json.parse(body) : null;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            synchronized (this) {
                answer = route(ex.getRequestURI().getPath(), query, json instanceof Map ? obj(json) : new HashMap<>(), token);
            }
        } catch (RuntimeException e) {
            answer = text(400, "Bad request: " + e.getMessage());
        }
        byte[] out = answer.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer.body.startsWith("{") || answer.body.startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(answer.code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Answer route(String path, Map<String, String> q, Map<String, Object> body, String token) {
        Map<String, Object> me = sessions.get(token);
        switch (path) {
            case "/app/launch": return launch(me, token);
            case "/auth/login": return login(body);
            case "/auth/retrieve": return byEmail(str(body.get("email"))) != null
                    ? ok(map("status", 1, "message", "A reset link was sent to your email."))
                    : ok(map("status", 0, "message", "No account uses that email."));
            case "/tos": return text(200, Base64.getEncoder().encodeToString(str(data.get("terms")).getBytes(StandardCharsets.UTF_8)));
            case "/faq": return ok(data.get("faq"));
            case "/app/update": return ok(data.get("update"));
            case "/leaderboard": return leaderboard(num(q.getOrDefault("limit", "10")));
            case "/withdraw/options": return options(q.getOrDefault("type", ""));
        }
        if (path.startsWith("/walls/")) return offers(null, path.substring(7).split("[&/?]")[0]);
        if (path.equals("/offers")) return offers(me, null);
        if (path.equals("/offers/click")) return me == null ? text(200, "Offer " + q.get("id") + " opened.") : complete(me, q.get("id"));
        if (me == null) {
            if (path.equals("/games/lotto/play")) return ok(map("cipher", encrypt(token, Json.write(map("status", 0, "message", "Sign in to play.")))));
            if (path.startsWith("/games/")) return refuse("Sign in to play.");
            if (path.equals("/v1/history") || path.equals("/withdraw") || path.equals("/tickets/create")) return refuse("Please sign in first.");
            return text(401, "Please sign in again.");
        }
        switch (path) {
            case "/user/info": return userInfo(me);
            case "/user/balance": return ok(map("points", str(pts(me)), "cash", money(cash(me))));
            case "/user/token": return ok(map("status", 1));
            case "/user/daily_checkin": return checkin(me);
            case "/messages/new": return ok(map("new", myTickets(me).stream().filter(t -> num(t.get("unread")) > 0).count()));
            case "/v1/history": return history(me, (int) num(q.get("page")));
            case "/withdraw": return withdraw(me, q.get("id"), q.getOrDefault("acc", "none"));
            case "/tickets": return tickets(me);
            case "/tickets/view": return viewTicket(me, q.get("id"));
            case "/tickets/create": return createTicket(me, body);
            case "/games/wheel/details": return wheel(me, null);
            case "/games/wheel/spin": return wheel(me, q.get("seq"));
            case "/games/scratcher/details": return scratcher(me, null, null);
            case "/games/scratcher/play": return scratcher(me, q.get("bless"), q.get("x"));
            case "/games/tripler/details": return tripler(me, null);
            case "/games/tripler/play": return tripler(me, q.get("bet"));
            case "/games/lotto/details": return lottoDetails(me);
            case "/games/lotto/play": return ok(map("cipher", encrypt(token, Json.write(lottoPlay(me, q.get("number"))))));
            case "/games/lotto/claim": return lottoClaim(me);
            case "/offer/installed": return installed(me, decrypt(dataKey, str(body.get(""))));
        }
        return text(404, "Not found: " + path);
    }

    // ---- launch and sign-in ----

    private Map<String, Object> common(Map<String, Object> me) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("st", nextDay() / 1000);
        List<Object> ows = new ArrayList<>();
        for (Object o : list(data.get("offerwalls")))
            ows.add(map("id", obj(o).get("id"), "val", str(obj(o).get("val")).replace("{base}", url())));
        inner.put("ows", ows);
        inner.put("uid", me == null ? "" : str(me.get("id")));
        inner.put("pr", str(data.get("pr")));
        inner.put("ref", me == null ? "" : str(me.get("ref")));
        inner.put("status", Boolean.TRUE.equals(data.get("closed")) ? "2" : "1");
        return inner;
    }

    private Answer launch(Map<String, Object> me, String token) {
        Map<String, Object> inner = common(me);
        inner.put("", str(data.get("hidden")));
        if (me == null && !token.isEmpty() && "1".equals(inner.get("status"))) inner.put("status", "0");
        if (me != null) inner.put("link", str(data.get("links")) + "/?ref=" + str(me.get("id")));
        return sealed(inner);
    }

    private Answer login(Map<String, Object> body) {
        String email = str(body.get("email")).trim(), password = str(body.get("password"));
        if (email.isEmpty() || password.isEmpty()) return text(401, "Enter your email and password.");
        Map<String, Object> me = byEmail(email);
        if (me == null || !password.equals(str(me.get("password")))) return text(401, "Wrong email or password.");
        Map<String, Object> inner = common(me);
        inner.put("", newSession(me));
        return sealed(inner);
    }

    private Answer sealed(Map<String, Object> inner) {
        return ok(map("key", encrypt(MINT_KEY, dataKey), "data", encrypt(dataKey, Json.write(inner))));
    }

    private String newSession(Map<String, Object> account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return token;
    }

    // ---- account ----

    private Answer userInfo(Map<String, Object> me) {
        Map<String, Object> goals = obj(data.get("goals"));
        long left = num(me.get("lastCheckin")) + DAY - System.currentTimeMillis();
        return ok(map("name", me.get("name"), "points", str(pts(me)), "cash", money(cash(me)),
                "avatar", me.containsKey("avatar") ? me.get("avatar") : "none",
                "goal", str(goals.get("points")), "payout", str(goals.get("cash")),
                "checkin", left > 0 ? str(left) : "ready"));
    }

    private Answer checkin(Map<String, Object> me) {
        long now = System.currentTimeMillis(), next = num(me.get("lastCheckin")) + DAY;
        if (now < next) return ok(map("next", str(next)));
        long reward = num(obj(data.get("checkin")).get("reward"));
        me.put("lastCheckin", now);
        addPts(me, reward);
        record(me, 1, str(reward), today());
        return ok(map("next", str(now + DAY), "reward", reward));
    }

    private Answer leaderboard(long limit) {
        List<Map<String, Object>> accounts = new ArrayList<>();
        for (Object o : list(data.get("accounts"))) accounts.add(obj(o));
        accounts.sort((a, b) -> Long.compare(pts(b), pts(a)));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> a : accounts.subList(0, (int) Math.min(Math.max(limit, 0), accounts.size())))
            rows.add(map("name", a.get("name"), "amount", str(pts(a))));
        return ok(rows);
    }

    private Answer history(Map<String, Object> me, int tab) {
        if (tab < 1 || tab > 4) return ok(map("status", 0, "message", "Not available for your account"));
        List<Object> rows = new ArrayList<>();
        for (Object o : list(data.get("history")))
            if (same(obj(o).get("account"), me.get("id")) && num(obj(o).get("tab")) == tab) rows.add(0, obj(o).get("row"));
        return ok(map("status", 1, "rows", rows));
    }

    private void record(Map<String, Object> me, int tab, String... row) {
        list(data.get("history")).add(map("account", me.get("id"), "tab", tab, "row", new ArrayList<Object>(Arrays.asList(row))));
    }

    private Answer withdraw(Map<String, Object> me, String id, String acc) {
        Map<String, Object> wd = obj(data.get("withdraw"));
        for (String kind : wd.keySet())
            for (Object o : list(wd.get(kind))) {
                Map<String, Object> opt = obj(o);
                if (!str(opt.get("id")).equals(id)) continue;
                double value = Double.parseDouble(str(opt.get("cash_value")));
                long points = num(opt.get("points"));
                if (kind.equals("exchange")) {
                    if (pts(me) < points) return ok(map("status", 0, "message", "Not enough points."));
                    addPts(me, -points);
                    addCash(me, value);
                    record(me, 4, str(opt.get("name")), "$" + money(value), points + " points", "1");
                    return ok(map("status", 1, "message", points + " points exchanged for $" + money(value) + "."));
                }
                if (acc == null || acc.isEmpty() || acc.equals("none")) return ok(map("status", 0, "message", "Enter where to send it."));
                if (cash(me) < value) return ok(map("status", 0, "message", "Not enough cash."));
                addCash(me, -value);
                record(me, 4, str(opt.get("name")), "$" + money(value), acc, "0");
                return ok(map("status", 1, "message", "Your request for " + opt.get("name") + " $" + money(value) + " was received."));
            }
        return ok(map("status", 0, "message", "No such reward."));
    }

    /** Withdraw options of one kind (exchange, giftcard, cash): {"options":[...]}. */
    private Answer options(String kind) {
        Object options = obj(data.get("withdraw")).get(kind);
        return ok(map("options", options == null ? new ArrayList<>() : options));
    }

    /** The service's own offers (POST /offers) or one offer wall's (GET /walls/ID). */
    private Answer offers(Map<String, Object> me, String wall) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(data.get("offers"))) {
            Map<String, Object> offer = obj(o);
            if (!str(offer.get("wall")).equals(wall == null ? "" : wall)) continue;
            String link = url() + "/offers/click?id=" + str(offer.get("id"));
            out.add(map("id", offer.get("id"), "title", offer.get("title"), "name", offer.get("title"),
                    "description", offer.get("description"), "image", offer.get("image"), "payout", str(offer.get("payout")),
                    "package", str(offer.get("package")), "pkg", str(offer.get("package")), "link", link,
                    "targets", List.of(map("url", link.substring(5)))));
        }
        Map<String, Object> answer = map("offers", out);
        if (wall == null) answer.put("excluded", me == null ? "" : String.join(",", done(me)));
        return ok(answer);
    }

    /** An offer done: its payout times the points rate is credited once. */
    private Answer complete(Map<String, Object> me, String id) {
        for (Object o : list(data.get("offers"))) {
            Map<String, Object> offer = obj(o);
            if (!str(offer.get("id")).equals(id)) continue;
            if (done(me).contains(id)) return ok(map("status", 0, "message", "This offer was already credited."));
            long points = Math.round(Double.parseDouble(str(offer.get("payout"))) * num(data.get("pr")));
            done(me).add(id);
            addPts(me, points);
            record(me, 1, str(points), today());
            return ok(map("status", 1, "message", "You got " + points + " points."));
        }
        return ok(map("status", 0, "message", "No such offer."));
    }

    /** An install an offer asked for (reported as the MD5 of its package): that offer is done. */
    private Answer installed(Map<String, Object> me, String md5) {
        for (Object o : list(data.get("offers"))) {
            String pkg = str(obj(o).get("package"));
            if (!pkg.isEmpty() && md5(pkg).equals(md5)) return complete(me, str(obj(o).get("id")));
        }
        return ok(map("status", 0, "message", "No offer asked for this app."));
    }

    @SuppressWarnings("unchecked")
    private static List<String> done(Map<String, Object> me) {
        return (List<String>) me.computeIfAbsent("offersDone", k -> new ArrayList<String>());
    }

    // ---- tickets ----

    private List<Map<String, Object>> myTickets(Map<String, Object> me) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Object o : list(data.get("tickets"))) if (same(obj(o).get("account"), me.get("id"))) mine.add(obj(o));
        return mine;
    }

    private Map<String, Object> ticket(Map<String, Object> me, String id) {
        for (Map<String, Object> t : myTickets(me)) if (str(t.get("id")).equals(id)) return t;
        return null;
    }

    private Answer tickets(Map<String, Object> me) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> t : myTickets(me)) {
            List<Object> msgs = list(t.get("messages"));
            Map<String, Object> last = obj(msgs.get(msgs.size() - 1));
            rows.add(0, map("id", str(t.get("id")), "title", t.get("title"), "staff", num(last.get("staff")), "date", last.get("date")));
        }
        return ok(rows);
    }

    private Answer viewTicket(Map<String, Object> me, String id) {
        Map<String, Object> t = ticket(me, id);
        if (t == null) return text(200, "No such ticket.");
        t.put("unread", 0);
        List<Object> msgs = new ArrayList<>();
        for (Object o : list(t.get("messages"))) {
            Map<String, Object> m = obj(o);
            msgs.add(map("message", m.get("message"), "date", m.get("date"), "staff", num(m.get("staff")),
                    "user", num(m.get("staff")) == 1 ? "Support" : me.get("name")));
        }
        return ok(map("title", t.get("title"), "messages", msgs));
    }

    /** New ticket: {"message": title, "account": text}; reply: {"subject": ticket id, "account": text}. */
    private Answer createTicket(Map<String, Object> me, Map<String, Object> body) {
        String text = str(body.get("account")).trim();
        if (text.isEmpty()) return ok(map("status", 0, "message", "Write a message first."));
        Map<String, Object> msg = map("message", text, "date", today(), "staff", 0);
        if (body.get("subject") != null) {
            Map<String, Object> t = ticket(me, str(body.get("subject")));
            if (t == null) return ok(map("status", 0, "message", "No such ticket."));
            list(t.get("messages")).add(msg);
            return ok(map("status", 1, "message", "Your reply was sent."));
        }
        String title = str(body.get("message")).trim();
        long id = 1;
        for (Object o : list(data.get("tickets"))) id = Math.max(id, num(obj(o).get("id")) + 1);
        list(data.get("tickets")).add(map("id", id, "account", me.get("id"), "title", title.isEmpty() ? "(no title)" : title,
                "unread", 0, "messages", new ArrayList<Object>(List.of(msg))));
        return ok(map("status", 1, "message", "Ticket #" + id + " was created. We reply within a day."));
    }

    // ---- games ----

    private Map<String, Object> game(String name) {
        return obj(obj(data.get("games")).get(name));
    }

    /** Plays left today of a game with a daily allowance. */
    private long left(Map<String, Object> me, String name) {
        Map<String, Object> plays = obj(me.computeIfAbsent("plays", k -> new HashMap<String, Object>()));
        List<Object> used = list(plays.get(name));
        long usedToday = used != null && str(used.get(0)).equals(day()) ? num(used.get(1)) : 0;
        return num(game(name).get("perDay")) - usedToday;
    }

    private void use(Map<String, Object> me, String name, long n) {
        long left = left(me, name);
        obj(me.get("plays")).put(name, new ArrayList<Object>(List.of(day(), num(game(name).get("perDay")) - left + n)));
    }

    private static Answer refuse(String message) {
        return ok(map("status", 0, "message", message));
    }

    private Answer wheel(Map<String, Object> me, String seq) {
        Map<String, Object> g = game("wheel");
        long cost = num(g.get("cost")), left = left(me, "wheel");
        List<Object> items = list(g.get("items"));
        if (seq == null) return ok(map("status", 1, "balance", pts(me), "cost", str(cost), "chances", left, "items", items));
        if (left < 1) return refuse("No spins left for today.");
        if (num(seq) != left) return refuse("This spin was already counted.");
        if (pts(me) < cost) return refuse("Not enough points.");
        int position = random.nextInt(items.size());
        long reward = num(items.get(position));
        addPts(me, reward - cost);
        use(me, "wheel", 1);
        record(me, 2, str(cost), str(reward), "0", today());
        // CircleViews.rotateTo(n) stops segment n - 1 under the pointer
        return ok(map("status", 1, "reward", reward, "balance", str(pts(me)), "position", position + 1));
    }

    private Answer scratcher(Map<String, Object> me, String blessText, String timesText) {
        Map<String, Object> g = game("scratcher");
        long blessCost = num(g.get("blessCost")), multiplyCost = num(g.get("multiplyCost"));
        if (blessText == null) return ok(map("status", 1, "balance", pts(me), "blessCost", str(blessCost), "multiplyCost", multiplyCost));
        long bless = num(blessText), times = num(timesText);
        if (bless < 0 || bless > 5 || times < 1 || times > 10) return refuse("Choose bless 0 to 5 and multiply 1 to 10.");
        long cost = blessCost * bless * times + multiplyCost * times;
        if (pts(me) < cost) return refuse("Not enough points.");
        List<Object> prizes = list(g.get("prizes"));
        long reward = num(prizes.get(random.nextInt(prizes.size()))) * times;
        boolean jackpot = random.nextInt(100) < bless;
        List<Object> cells = new ArrayList<>();
        for (int i = 0; i < 9; i++)
            cells.add(i % 3 == 0 ? reward : random.nextInt(5) == 0 ? -999 : num(prizes.get(random.nextInt(prizes.size()))) * times);
        addPts(me, reward - cost);
        if (jackpot) addCash(me, Double.parseDouble(str(g.get("jackpotCash"))));
        record(me, 2, str(cost), str(reward), "0", today());
        if (jackpot) record(me, 2, "0", money(Double.parseDouble(str(g.get("jackpotCash")))), "1", today());
        return ok(map("status", 1, "reward", reward, "jackpot", jackpot ? 1 : 0, "cells", cells));
    }

    private Answer tripler(Map<String, Object> me, String betText) {
        Map<String, Object> g = game("tripler");
        long price = num(g.get("price")), left = left(me, "tripler");
        if (betText == null) return ok(map("status", 1, "balance", pts(me), "price", str(price), "chances", left));
        long bet = num(betText);
        if (bet < 1 || bet > left) return refuse(left < 1 ? "No chances left for today." : "You have only " + left + " chances left.");
        if (pts(me) < bet * price) return refuse("Not enough points.");
        List<Object> prizes = list(g.get("prizes"));
        long reward = 0;
        for (int i = 0; i < bet; i++) reward += num(prizes.get(random.nextInt(prizes.size())));
        addPts(me, reward - bet * price);
        use(me, "tripler", bet);
        record(me, 2, str(bet * price), str(reward), "0", today());
        return ok(map("status", 1, "reward", reward));
    }

    private Answer lottoDetails(Map<String, Object> me) {
        Map<String, Object> g = game("lotto");
        return ok(map("status", 1, "balance", pts(me), "cost", num(g.get("cost")), "tickets", left(me, "lotto"), "winner", str(g.get("winner"))));
    }

    private Map<String, Object> lottoPlay(Map<String, Object> me, String number) {
        long cost = num(game("lotto").get("cost"));
        if (number == null || !number.matches("\\d{10}")) return map("status", 0, "message", "Pick five numbers.");
        if (left(me, "lotto") < 1) return map("status", 0, "message", "No more tickets for today.");
        if (pts(me) < cost) return map("status", 0, "message", "Not enough points.");
        addPts(me, -cost);
        use(me, "lotto", 1);
        list(me.computeIfAbsent("lotto", k -> new ArrayList<Object>())).add(map("n", number, "day", day()));
        record(me, 2, str(cost), "0", "0", today());
        return map("status", 1, "message", "Your ticket " + spaced(number) + " is in today's draw.");
    }

    /** A ticket's ten digits in pairs, as the app shows them: "11 22 33 44 55". */
    private static String spaced(String number) {
        return number.replaceAll("(\\d\\d)(?!$)", "$1 ");
    }

    /** Past tickets are drawn against the winning number; their rewards are credited once. */
    private Answer lottoClaim(Map<String, Object> me) {
        Map<String, Object> g = game("lotto");
        String winner = str(g.get("winner"));
        List<Object> prizes = list(g.get("prizes")), results = new ArrayList<>();
        StringBuilder todays = new StringBuilder();
        for (Object o : list(me.computeIfAbsent("lotto", k -> new ArrayList<Object>()))) {
            Map<String, Object> t = obj(o);
            String n = str(t.get("n"));
            if (str(t.get("day")).equals(day())) {
                todays.append(todays.length() > 0 ? "," : "").append(spaced(n));
                continue;
            }
            int matched = 0;
            for (int i = 0; i < 10; i += 2) if (n.regionMatches(i, winner, i, 2)) matched++;
            long reward = num(prizes.get(matched));
            int isCash = matched == 5 ? 1 : 0;
            if (!Boolean.TRUE.equals(t.get("claimed"))) {
                t.put("claimed", true);
                if (isCash == 1) addCash(me, reward); else addPts(me, reward);
                if (reward > 0) record(me, 2, "0", str(reward), str(isCash), today());
            }
            results.add(map("n", n, "c", matched, "isCash", isCash, "r", reward));
        }
        return ok(map("status", 1, "balance", str(pts(me)), "tickets", todays.toString(), "results", results));
    }

    // ---- helpers ----

    private Map<String, Object> byEmail(String email) {
        for (Object o : list(data.get("accounts"))) if (str(obj(o).get("email")).equalsIgnoreCase(email.trim())) return obj(o);
        return null;
    }

    private static long pts(Map<String, Object> a) { return num(a.get("points")); }
    private static void addPts(Map<String, Object> a, long n) { a.put("points", pts(a) + n); }
    private static double cash(Map<String, Object> a) { return Double.parseDouble(str(a.get("cash"))); }
    private static void addCash(Map<String, Object> a, double v) { a.put("cash", Math.round((cash(a) + v) * 100) / 100.0); }
    private static String money(double v) { return String.format(java.util.Locale.US, "%.2f", v); }

    private static String day() { return format("yyyy-MM-dd", System.currentTimeMillis()); }
    private static String today() { return format("yyyy-MM-dd HH:mm", System.currentTimeMillis()); }
    private static long nextDay() { return (System.currentTimeMillis() / DAY + 1) * DAY; }

    private static String format(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, java.util.Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static boolean same(Object a, Object b) { return str(a).equals(str(b)); }
    private static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && !Double.isInfinite((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? "" : String.valueOf(o);
    }
    private static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try { return Long.parseLong(str(o).trim()); } catch (NumberFormatException e) { return 0; }
    }
    @SuppressWarnings("unchecked") private static Map<String, Object> obj(Object o) { return (Map<String, Object>) o; }
    @SuppressWarnings("unchecked") private static List<Object> list(Object o) { return (List<Object>) o; }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** AES/ECB/PKCS5Padding, key = first 16 bytes of SHA-256(key), Base64 without line breaks. */
    static String encrypt(String key, String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String key, String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable report");
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"));
        return cipher;
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON through org.json (the library the app reads it with), as plain maps and lists. */
    static final class Json {
        static Object parse(String text) {
            try {
                return plain(new JSONTokener(text).nextValue());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }

        private static Object plain(Object v) throws JSONException {
            if (v instanceof JSONObject) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Iterator<String> keys = ((JSONObject) v).keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    m.put(k, plain(((JSONObject) v).get(k)));
                }
                return m;
            }
            if (v instanceof JSONArray) {
                List<Object> l = new ArrayList<>();
                for (int k = 0; k < ((JSONArray) v).length(); k++) l.add(plain(((JSONArray) v).get(k)));
                return l;
            }
            return v == JSONObject.NULL ? null : v;
        }

        static String write(Object v) {
            return String.valueOf(JSONObject.wrap(v));
        }
    }
}
