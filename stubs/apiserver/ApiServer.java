// Stand-in for the shop's API server (not available here): the app's calls over HTTP, state in memory, seeded from seed.txt.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/M/d");
    static final Set<String> CALLS = Set.of("login", "info", "update_categories", "cards", "print", "sell_serials", "re_print");

    static class Agent { int id, inventory, numberPrint; String username, password, name, token = ""; }
    static class Card { int id, companyId, price; Integer agentPrice, userPrice; String title, type, header, footer; }
    static class Serial { int id, cardId, soldBy, rePrint; String[] codes; String expired, sellType; LocalDateTime printDate; }

    final Map<Integer, Agent> agents = new LinkedHashMap<>();
    final Map<Integer, String> companies = new LinkedHashMap<>();
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    final Map<Integer, Serial> serials = new TreeMap<>();
    final List<Serial> sales = new ArrayList<>();
    final Map<String, Agent> tokens = new HashMap<>(); // every token handed out; only agent.token is live
    final Path imgDir;
    HttpServer server;
    String imgBase = ""; // absolute URL of the image folder, from the current request

    ApiServer(Path seed) throws IOException {
        imgDir = seed.toAbsolutePath().getParent().resolve("img");
        for (String line : Files.readAllLines(seed, UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.strip().split("\\|", -1);
            switch (f[0]) {
                case "agent" -> {
                    Agent a = new Agent();
                    a.id = Integer.parseInt(f[1]); a.username = f[2]; a.password = f[3]; a.name = f[4];
                    a.inventory = Integer.parseInt(f[5]); a.numberPrint = Integer.parseInt(f[6]);
                    agents.put(a.id, a);
                }
                case "company" -> companies.put(Integer.parseInt(f[1]), f[2]);
                case "card" -> {
                    Card c = new Card();
                    c.id = Integer.parseInt(f[1]); c.companyId = Integer.parseInt(f[2]); c.title = f[3]; c.type = f[4];
                    c.price = Integer.parseInt(f[5]); c.agentPrice = opt(f[6]); c.userPrice = opt(f[7]);
                    c.header = f[8]; c.footer = f[9];
                    cards.put(c.id, c);
                }
                case "serial" -> {
                    Serial s = new Serial();
                    s.id = Integer.parseInt(f[1]); s.cardId = Integer.parseInt(f[2]);
                    s.codes = Arrays.copyOfRange(f, 3, 7); s.expired = f[7];
                    serials.put(s.id, s);
                }
                default -> throw new IllegalArgumentException("bad seed line: " + line);
            }
        }
    }

    static Integer opt(String v) { return v.isBlank() ? null : Integer.valueOf(v.strip()); }

    public static ApiServer start(int port, Path seedFile) throws IOException {
        ApiServer s = new ApiServer(seedFile);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        Path seed = Path.of("stubs", "apiserver", "seed.txt");
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, Files.exists(seed) ? seed : Path.of("seed.txt"));
        System.out.println("API stand-in: http://127.0.0.1:" + s.port() + "/api/");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
            if (name.endsWith(".jpg")) {
                Path f = imgDir.resolve(name);
                if (Files.isRegularFile(f)) send(ex, 200, "image/jpeg", Files.readAllBytes(f));
                else send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            form(ex.getRequestURI().getRawQuery(), p);
            imgBase = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, path.lastIndexOf('/') + 1) + "img/";
            Object reply;
            int code = 200;
            try {
                reply = CALLS.contains(name) ? call(name, p) : null;
                if (reply == null) { code = 404; reply = err("طلب غير معروف"); }
            } catch (RuntimeException e) {
                code = 500; reply = err("خطأ في الخادم: " + e);
            }
            StringBuilder b = new StringBuilder();
            json(reply, b);
            send(ex, code, "application/json; charset=utf-8", b.toString().getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    Object call(String name, Map<String, String> p) {
        String t = p.getOrDefault("token", "");
        Agent a = tokens.get(t);
        boolean live = a != null && a.token.equals(t);
        if (name.equals("login")) return login(p);
        if (name.equals("info")) return info(live ? a : null, a);
        if (!live) return err(a == null ? "يرجى تسجيل الدخول اولا" : "انتهت صلاحية الجلسة، يرجى تسجيل الدخول مجددا");
        return switch (name) {
            case "update_categories" -> categories();
            case "cards" -> cards(p);
            case "print" -> print(a, p);
            case "sell_serials" -> sellSerials(a, p);
            default -> rePrint(a, p);
        };
    }

    Object login(Map<String, String> p) {
        String u = p.getOrDefault("username", "").strip(), pw = p.getOrDefault("password", "");
        Agent a = agents.values().stream().filter(x -> x.username.equalsIgnoreCase(u) && x.password.equals(pw)).findFirst().orElse(null);
        if (a == null) return err("اسم المستخدم او كلمة المرور غير صحيحة");
        a.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(a.token, a);
        Map<String, Object> r = m("status", "ok", "token", a.token);
        r.putAll(agentFields(a));
        return r;
    }

    Object info(Agent live, Agent known) {
        Map<String, Object> r = m("logged_in", live != null ? 1 : 0);
        r.putAll(agentFields(known));
        List<Object> l = new ArrayList<>();
        if (live != null) companies.forEach((id, title) -> l.add(m("id", id, "title", title, "photo_url", imgBase + "company_" + id + ".jpg")));
        r.put("companies", l);
        return r;
    }

    Map<String, Object> agentFields(Agent a) {
        return a == null
                ? m("user_id", 0, "name", "", "inventory", 0, "number_print", 0, "photo_url", "", "agent_photo_url", "", "name_photo_url", "")
                : m("user_id", a.id, "name", a.name, "inventory", a.inventory, "number_print", a.numberPrint,
                    "photo_url", imgBase + "user_" + a.id + ".jpg", "agent_photo_url", imgBase + "agent_" + a.id + ".jpg",
                    "name_photo_url", imgBase + "name_" + a.id + ".jpg");
    }

    Map<String, Object> cardFields(Card c) {
        return m("id", c.id, "title", c.title, "company_title", companies.get(c.companyId), "price", c.price,
                "agent_price", c.agentPrice == null ? null : m("price", c.agentPrice),
                "user_price", c.userPrice == null ? null : m("price", c.userPrice));
    }

    Object categories() {
        List<Object> l = new ArrayList<>();
        for (Card c : cards.values()) {
            Map<String, Object> r = cardFields(c);
            r.put("card_details", m("photo_url", imgBase + "footer_" + c.id + ".jpg"));
            l.add(r);
        }
        return m("status", "ok", "cards", l);
    }

    List<Serial> unsold(int cardId) {
        return serials.values().stream().filter(s -> s.cardId == cardId && s.soldBy == 0).toList();
    }

    Object cards(Map<String, String> p) {
        int company = num(p, "company");
        if (!companies.containsKey(company)) return err("الشركة المطلوبة غير موجودة");
        List<Object> l = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.companyId != company) continue;
            Map<String, Object> r = cardFields(c);
            r.put("serial_count", unsold(c.id).size());
            r.put("photo_url", imgBase + "card_" + c.id + ".jpg");
            l.add(r);
        }
        return m("status", "ok", "cards", l);
    }

    Map<String, Object> serialFields(Serial s, Card c) {
        return c.type.equals("charge")
                ? m("id", s.id, "code", s.codes[0], "serial", s.codes[1], "expired_date", s.expired)
                : m("id", s.id, "code1", s.codes[0], "code2", s.codes[1], "code3", s.codes[2], "code4", s.codes[3], "expired_date", s.expired);
    }

    Map<String, Object> slip(Card c, LocalDateTime date) {
        return m("status", "ok", "card_type", c.type, "card_title", c.title, "company_title", companies.get(c.companyId),
                "print_date", STAMP.format(date), "card_details2", m("card_header", c.header, "card_footer", c.footer));
    }

    Object print(Agent a, Map<String, String> p) {
        Card c = cards.get(num(p, "card_id"));
        if (c == null) return err("الكارت المطلوب غير موجود");
        int n = num(p, "serial_count");
        String type = p.getOrDefault("sell_type", "").isBlank() ? "print" : p.get("sell_type").strip();
        if (n < 1) return err("عدد الكروت غير صحيح");
        if (n > a.numberPrint) return err("لا يمكنك طباعة اكثر من " + a.numberPrint + " كروت في المرة الواحدة");
        List<Serial> free = unsold(c.id);
        if (free.size() < n) return err("الكمية المتوفرة من هذا الكارت غير كافية");
        int cost = (c.userPrice != null ? c.userPrice : c.agentPrice != null ? c.agentPrice : c.price) * n;
        if (cost > a.inventory) return err("رصيدك غير كاف لاتمام العملية");
        a.inventory -= cost;
        LocalDateTime now = LocalDateTime.now().withNano(0);
        List<Object> l = new ArrayList<>();
        for (Serial s : free.subList(0, n)) {
            s.soldBy = a.id; s.printDate = now; s.sellType = type;
            sales.add(s);
            l.add(serialFields(s, c));
        }
        Map<String, Object> r = slip(c, now);
        r.put("inventory", a.inventory);
        r.put("serials", l);
        return r;
    }

    Object sellSerials(Agent a, Map<String, String> p) {
        LocalDate from = day(p.get("start_date")), to = day(p.get("end_date"));
        if (from == null || to == null) return err("التاريخ غير صحيح");
        List<Object> l = new ArrayList<>();
        for (Serial s : sales) {
            LocalDate d = s.printDate.toLocalDate();
            if (s.soldBy != a.id || d.isBefore(from) || d.isAfter(to)) continue;
            Card c = cards.get(s.cardId);
            l.add(m("id", s.id, "serial", c.type.equals("charge") ? s.codes[1] : null, "code1", s.codes[0], "card_id", c.id,
                    "title", c.title, "company_title", companies.get(c.companyId), "print_date", STAMP.format(s.printDate),
                    "sell_type", s.sellType, "re_print", s.rePrint));
        }
        return m("status", "ok", "serials", l);
    }

    Object rePrint(Agent a, Map<String, String> p) {
        Serial s = serials.get(num(p, "serial_id"));
        if (s == null || s.soldBy != a.id || s.cardId != num(p, "card_id")) return err("الكارت غير موجود ضمن مبيعاتك");
        if (s.rePrint >= 1) return err("لا يمكن اعادة طباعة الكارت اكثر من مرة واحدة");
        s.rePrint++;
        Card c = cards.get(s.cardId);
        Map<String, Object> ser = serialFields(s, c);
        ser.put("re_print", s.rePrint);
        Map<String, Object> r = slip(c, s.printDate);
        r.put("serial", ser);
        return r;
    }

    static LocalDate day(String v) {
        try {
            return v == null ? null : LocalDate.parse(v.strip(), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int num(Map<String, String> p, String k) {
        try {
            return (int) Double.parseDouble(p.getOrDefault(k, "").strip());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Map<String, Object> err(String text) { return m("status", "error", "errors", List.of(text)); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static void json(Object o, StringBuilder b) {
        if (o instanceof Map<?, ?> mp) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : mp.entrySet()) {
                b.append(sep);
                json(String.valueOf(e.getKey()), b);
                b.append(':');
                json(e.getValue(), b);
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof Collection<?> l) {
            b.append('[');
            String sep = "";
            for (Object v : l) { b.append(sep); json(v, b); sep = ","; }
            b.append(']');
        } else if (o == null || o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else {
            b.append('"');
            for (char ch : o.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                else b.append(ch);
            }
            b.append('"');
        }
    }
}
