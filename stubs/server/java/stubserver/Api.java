// Stand-in for the app's server: the endpoints of CommonApi, LoginApi, PlanApi and MineApi, answered in the
// ContainerModel envelope {code, msg, data} from data.json and the in-memory state of this run.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Every route lambda registered below runs inside call, which holds this object's lock, so the
 * plain maps and counters of the state section need no further synchronisation; shareImage takes
 * the same lock.
 */
final class Api {
    /**
     * OK and the Fail codes become the envelope's code field; TOKEN_LOSE is what need() throws
     * when the token maps to no user, and NOT_FOUND serves both unknown paths and missing optional
     * config.
     */
    static final int OK = 200, TOKEN_LOSE = 1800, BAD = 400, NOT_FOUND = 404;
    /**
     * DT formats full timestamps such as loadedAt and the Alipay timestamp; DM gives
     * minute-precision times such as coupon windows and last training times, through time().
     */
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), DM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        /**
         * With writableStackTrace false no stack is captured, so throwing a Fail for an ordinary
         * bad request costs little; call turns it into an envelope carrying code and message.
         */
        Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    /**
     * The 400 rejection for bad or missing parameters.
     */
    static Fail fail(String msg) { return new Fail(BAD, msg); }

    // ---------------------------------------------------------------- data
    final JsonObject cfg;
    /**
     * Read from data.json and echoed beside the token in each login answer.
     */
    final String tokenName;
    /**
     * Catalogue maps keyed by the string id from data.json; LinkedHashMap keeps file order, which
     * becomes list order and the 1-based seq of albums and course sets.
     */
    final Map<String, JsonObject> courses = new LinkedHashMap<>(), albums = new LinkedHashMap<>(), sets = new LinkedHashMap<>(),
            prices = new LinkedHashMap<>(), coupons = new LinkedHashMap<>();
    /**
     * Plans and questions are keyed by their numeric id; the question order here drives the
     * questionnaire list and the profile text.
     */
    final Map<Integer, JsonObject> plans = new LinkedHashMap<>(), questions = new LinkedHashMap<>();
    /**
     * Fixed at construction and reported as create_time and update_time of albums and banners.
     */
    final String loadedAt = LocalDateTime.now().format(DT);

    // ---------------------------------------------------------------- state
    static final class User {
        /**
         * One account, created by device login or by phone login, with its id taken from the
         * shared counter.
         */
        final long id; final long created = System.currentTimeMillis();
        /**
         * phone stays null until a phone login or bind; sex and age default to 0 and height and
         * weight to empty text until the questionnaire sets them.
         */
        String device = "", phone; int sex, age; String height = "", weight = "";
        /**
         * Question id to the option ids chosen; a new answer replaces the whole list.
         */
        final Map<Integer, List<Integer>> choices = new HashMap<>();
        /**
         * Question id to the numeric answer of a type 2 question, kept as text.
         */
        final Map<Integer, String> texts = new HashMap<>();
        /**
         * Current plan; the last questionnaire answer or replyQa creates or replaces it, and
         * plan() creates it lazily.
         */
        UserPlan plan;
        /**
         * Course set id to progress; an entry appears on the first updateCourse for that set and
         * is what the user's course history lists.
         */
        final Map<String, Prog> sets = new HashMap<>();
        final Map<String, Long> issued = new HashMap<>();          // coupon template id -> issued at
        final Map<String, UserCoupon> coupons = new LinkedHashMap<>(); // coupon template id -> received coupon
        User(long id) { this.id = id; }
    }
    /**
     * Progress in one course set: last is the id of the most recently finished course, empty when
     * none or after clear; time is the last update in epoch milliseconds.
     */
    static final class Prog { String last = ""; long time; }
    /**
     * id is a fresh counter value, distinct from the template id; expires is received plus the
     * template's valid_seconds.
     */
    static final class UserCoupon { String id; JsonObject tpl; long received, expires; }
    /**
     * A user's copy of a plan template: steps and days are built once in newPlan, and start is the
     * creation date from which each day's seq_date is counted.
     */
    static final class UserPlan { long id; User user; JsonObject tpl; LocalDate start = LocalDate.now(); final List<Step> steps = new ArrayList<>(); final List<Day> days = new ArrayList<>(); }
    /**
     * seq is 1-based within the plan.
     */
    static final class Step { long id; int seq; String title; final List<Day> days = new ArrayList<>(); }
    /**
     * seq runs 1-based across the whole plan, not per step; done is the date its last non-rest
     * course was finished, null while open.
     */
    static final class Day { long id; int seq; Step step; UserPlan plan; JsonObject tpl; LocalDate done; final List<DayCourse> list = new ArrayList<>(); }
    /**
     * status is 0 until the course is reported finished, then 1; rest entries keep 0.
     */
    static final class DayCourse { long id; int seq; Day day; JsonObject course; int status; }
    /**
     * One finished course in a session with the seconds the client counted for it.
     */
    record Rec(JsonObject course, int secs) { }
    /**
     * A training run: type 0 is the plan, with typeId the plan template id, type 1 a course set,
     * with typeId its id; day is bound on the first plan course update, and once ended is set no
     * more records are added and end holds the end time.
     */
    static final class Session { long id; User user; int type; String typeId; Day day; boolean ended; int seconds, score; long start = System.currentTimeMillis(), end; final List<Rec> recs = new ArrayList<>(); }
    /**
     * A record, so status stays as order sets it; amount is the coupon-adjusted price as text.
     */
    record Order(long id, User user, JsonObject price, UserCoupon coupon, String amount, String channel, String createFrom, String status) { }
    /**
     * A pending code and its expiry in epoch milliseconds.
     */
    record Sms(String code, long expires) { }

    /**
     * One counter for every kind of id, so ids are unique across users, plans, steps, days,
     * sessions, coupons and orders; the first id handed out is 1001.
     */
    long seq = 1000;
    /**
     * Source of tokens, SMS codes and WeChat nonces.
     */
    final SecureRandom rnd = new SecureRandom();
    /**
     * tokens maps each issued token to its user; devices and phones index users by the identity
     * they signed in with.
     */
    final Map<String, User> tokens = new HashMap<>(), devices = new HashMap<>(), phones = new HashMap<>();
    /**
     * Global indexes by id over every plan ever built, replaced ones included, so lookups must
     * also check that the item belongs to the user's current plan.
     */
    final Map<Long, Day> days = new HashMap<>();
    final Map<Long, DayCourse> dayCourses = new HashMap<>();
    /**
     * All sessions of all users, in start order.
     */
    final Map<Long, Session> sessions = new LinkedHashMap<>();
    /**
     * Every order created, kept only in memory.
     */
    final List<Order> orders = new ArrayList<>();
    /**
     * Keyed by kind and phone joined by a colon, so a login code cannot complete a bind and a new
     * request replaces the older code.
     */
    final Map<String, Sms> sms = new HashMap<>();
    /**
     * Every user created this run, in creation order.
     */
    final List<User> users = new ArrayList<>();

    long next() { return ++seq; }

    // ---------------------------------------------------------------- requests
    final class Req {
        /**
         * One request's form fields, token and app version, with accessors that turn a missing or
         * malformed field into a 400 Fail naming the key.
         */
        final Map<String, String> form; final String token, appVersion;
        Req(Map<String, String> form, String token, String appVersion) { this.form = form; this.token = token; this.appVersion = appVersion; }
        /**
         * Blank counts as missing; the value comes back trimmed.
         */
        String s(String k) { String v = form.get(k); if (v == null || v.isBlank()) throw fail("缺少参数" + k); return v.trim(); }
        /**
         * Missing gives empty text instead of failing.
         */
        String opt(String k) { String v = form.get(k); return v == null ? "" : v.trim(); }
        /**
         * A missing key fails with the missing-parameter message from s, a non-number with the
         * parameter-error message.
         */
        long id(String k) { try { return Long.parseLong(s(k)); } catch (NumberFormatException e) { throw fail("参数错误" + k); } }
        /**
         * Missing or empty gives dflt; present but not an int fails, e.g. app_type=abc.
         */
        int num(String k, int dflt) { String v = opt(k); if (v.isEmpty()) return dflt; try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw fail("参数错误" + k); } }
        /**
         * Null when no token was sent or the token is unknown; routes that allow guests use this.
         */
        User user() { return token == null ? null : tokens.get(token); }
        /**
         * Routes that need an account use this, and the envelope then reports TOKEN_LOSE.
         */
        User need() { User u = user(); if (u == null) throw new Fail(TOKEN_LOSE, "登录已失效，请重新登录"); return u; }
    }

    /**
     * A handler returns the data part of the envelope, or null for none.
     */
    interface Route { Object call(Req r); }
    /**
     * Exact request path to handler, filled by the five registration methods the constructor
     * calls.
     */
    final Map<String, Route> routes = new HashMap<>();

    /**
     * Builds the envelope in code, msg, data key order.
     */
    static Map<String, Object> env(int code, String msg, Object data) { return o("code", code, "msg", msg, "data", data); }

    /**
     * The entry point for API requests: an unknown path gives a 404 envelope, a handler's Fail
     * gives an envelope with its code and message, and any other exception propagates out of this
     * method.
     */
    synchronized Map<String, Object> call(String path, Map<String, String> form, String token, String appVersion) {
        Route route = routes.get(path);
        if (route == null) return env(NOT_FOUND, "接口不存在: " + path, null);
        try { return env(OK, "success", route.call(new Req(form, token, appVersion))); }
        catch (Fail f) { return env(f.code, f.getMessage(), null); }
    }

    // ---------------------------------------------------------------- json helpers
    static Map<String, Object> o(Object... kv) {
        // Builds an ordered map from alternating keys and values, e.g. o("a", 1, "b", 2) gives
        // {a=1, b=2}; a repeated key keeps its first position with the later value.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    /**
     * These readers treat a missing or JSON-null field as empty text, 0 or false, so optional
     * data.json fields need no checks.
     */
    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    static int num(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }
    static boolean bool(JsonObject o, String k) { JsonElement e = o.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }
    /**
     * An absent or non-array field gives an empty list rather than an error.
     */
    static List<JsonObject> arr(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }
    static List<String> strs(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }
    static <T> List<Object> map(Collection<T> c, Function<T, Object> f) { return c.stream().map(f).collect(Collectors.toList()); }
    static String s(long v) { return String.valueOf(v); }
    /**
     * Two decimals, HALF_UP, e.g. 29.9 becomes 29.90 and 0.005 becomes 0.01.
     */
    static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }
    /**
     * One decimal, HALF_UP, e.g. 15.55 becomes 15.6.
     */
    static String cal(BigDecimal b) { return b.setScale(1, RoundingMode.HALF_UP).toPlainString(); }
    /**
     * Epoch milliseconds as a minute-precision local time in the system zone.
     */
    static String time(long ms) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(DM); }
    /**
     * Calendar day in the system zone, used to count distinct training days.
     */
    static LocalDate date(long ms) { return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate(); }
    JsonObject page(String name) { JsonObject p = cfg.getAsJsonObject("pages"); return p.has(name) ? p.getAsJsonObject(name) : null; }
    /**
     * Throws IllegalStateException, not Fail, for a page missing from data.json, so call does not
     * turn it into an envelope; the constructor looks up six of the page names up front.
     */
    String pageUrl(String name) { if (page(name) == null) throw new IllegalStateException("data.json: no page " + name); return "/page/" + name; }

    // ---------------------------------------------------------------- load
    Api(JsonObject cfg) {
        this.cfg = cfg;
        this.tokenName = str(cfg, "token_name");
        // Ids are read with str, so a missing id becomes empty text and a later duplicate id
        // replaces the earlier entry in place.
        for (JsonObject c : arr(cfg, "courses")) courses.put(str(c, "id"), c);
        for (JsonObject a : arr(cfg, "albums")) albums.put(str(a, "id"), a);
        for (JsonObject c : arr(cfg, "course_sets")) sets.put(str(c, "id"), c);
        for (JsonObject p : arr(cfg, "prices")) prices.put(str(p, "id"), p);
        for (JsonObject c : arr(cfg, "coupons")) coupons.put(str(c, "id"), c);
        for (JsonObject p : arr(cfg, "plans")) plans.put(num(p, "id"), p);
        for (JsonObject q : arr(cfg, "questions")) questions.put(num(q, "id"), q);
        // Every course id a set or plan day lists must be a known, numeric course with valid rest
        // placement, and every album id a set names must exist; a bad file stops construction with
        // IllegalStateException.
        for (JsonObject c : sets.values()) { checkList("course set " + str(c, "id"), strs(c, "courses")); for (String a : strs(c, "album_ids")) need(albums, a); }
        for (JsonObject p : plans.values()) for (JsonObject st : arr(p, "steps")) for (JsonObject d : arr(st, "days")) checkList("plan day " + str(d, "title"), strs(d, "courses"));
        // These six pages must exist before any route is registered.
        for (String p : List.of("user_agreement", "privacy_agreement", "about_us", "sports_risk", "vip_agreement", "log_off")) pageUrl(p);
        // Routes are registered after all catalogue maps are filled and checked; commerce also
        // reads vip_scroll here, once.
        login(); content(); training(); commerce(); mine();
    }

    /**
     * Load-time lookup: an unknown id stops the whole load rather than failing one request.
     */
    static <T> T need(Map<String, T> m, String k) { T v = m.get(k); if (v == null) throw new IllegalStateException("data.json: unknown id " + k); return v; }

    /** The player breaks on a list that starts or ends with a rest entry, or has two rests in a row. */
    void checkList(String what, List<String> ids) {
        // For ids [1, 9, 2] with 9 a rest, index 1 passes, being neither end and following a
        // non-rest; [9, 1] fails at index 0 and [1, 9, 9, 2] at index 2.
        for (int i = 0; i < ids.size(); i++) {
            boolean rest = rest(need(courses, ids.get(i)));
            // Course ids must parse as long, because dayWorkout sends course_id as a number; a
            // non-numeric id stops the load with NumberFormatException.
            Long.parseLong(ids.get(i));
            if (rest && (i == 0 || i == ids.size() - 1 || rest(courses.get(ids.get(i - 1)))))
                throw new IllegalStateException("data.json: bad rest placement in " + what);
        }
    }

    static boolean rest(JsonObject course) { return bool(course, "rest"); }
    /**
     * Unknown ids map to null entries; the load checks keep set and plan-day lists to known ids.
     */
    List<JsonObject> list(List<String> ids) { return ids.stream().map(courses::get).collect(Collectors.toList()); }
    static List<JsonObject> list(Day d) { return d.list.stream().map(c -> c.course).collect(Collectors.toList()); }
    /**
     * Rest entries count toward duration but not toward calories.
     */
    static long duration(Collection<JsonObject> l) { return l.stream().mapToLong(c -> num(c, "duration")).sum(); }
    /**
     * Calories are parsed from text as BigDecimal, so e.g. 12.25 and 3.3 sum exactly to 15.55
     * before cal rounds.
     */
    static BigDecimal calories(Collection<JsonObject> l) { return l.stream().filter(c -> !rest(c)).map(c -> new BigDecimal(str(c, "calories"))).reduce(BigDecimal.ZERO, BigDecimal::add); }

    // ---------------------------------------------------------------- users, login, questionnaire
    Map<String, Object> vip(User u) { return o("status", 1, "vip_forever", false); } // nothing on this host ever pays

    Map<String, Object> userInfo(User u) {
        // uid is the internal id plus 100000, e.g. id 1001 gives 101001.
        String uid = s(100000 + u.id);
        // Phone users are named by the last four digits of their phone, others by uid.
        String name = u.phone != null ? "用户" + u.phone.substring(u.phone.length() - 4) : "游客" + uid;
        return o("id", s(u.id), "uid", uid, "status", 1, "nick_name", name, "head_img", str(cfg.getAsJsonObject("home"), "head_img"),
                "sex", u.sex, "age", u.age, "phone", u.phone == null ? "" : u.phone, "height", u.height, "weight", u.weight, "vip", vip(u));
    }

    Map<String, Object> loginInfo(User u) {
        // 16 random bytes as 32 lowercase hex characters; each login adds a new token and earlier
        // tokens of the same user stay mapped.
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), u);
        return o("token_name", tokenName, "token", t.toString(), "user_info", userInfo(u), "bind_phone", u.phone != null, "bind_wechat", false);
    }

    User newUser() { User u = new User(next()); users.add(u); return u; }

    /**
     * Accepts 11 digits starting with 1, after trimming.
     */
    static String phone(Req r) { String p = r.s("phone"); if (!p.matches("1\\d{10}")) throw fail("请输入正确的手机号"); return p; }

    void sendCode(String kind, String phone) {
        // A four-digit code, zero-padded, e.g. 7 gives 0007; it is printed to standard output
        // rather than sent.
        String code = String.format("%04d", rnd.nextInt(10000));
        // Expiry is now plus sms_ttl_seconds; a missing TTL reads as 0, which leaves no time to
        // use the code.
        sms.put(kind + ":" + phone, new Sms(code, System.currentTimeMillis() + num(cfg, "sms_ttl_seconds") * 1000L));
        System.out.println("SMS code for " + phone + ": " + code);
        System.out.flush();
    }

    void checkCode(String kind, String phone, String code) {
        Sms s = sms.get(kind + ":" + phone);
        // A wrong code leaves the stored one in place; only a match removes it, so each code works
        // once.
        if (s == null || s.expires() < System.currentTimeMillis() || !s.code().equals(code)) throw fail("验证码错误或已过期");
        sms.remove(kind + ":" + phone);
    }

    void login() {
        routes.put("/user/device", r -> {
            // device_id wins; android_id is used only when device_id is empty.
            String dev = r.opt("device_id").isEmpty() ? r.opt("android_id") : r.opt("device_id");
            if (dev.isEmpty()) throw fail("登录失败,设备信息缺失");
            User u = devices.get(dev);
            // The first login from a device creates a guest user; later logins from it return the
            // same user with a new token.
            if (u == null) { u = newUser(); u.device = dev; devices.put(dev, u); }
            return loginInfo(u);
        });
        routes.put("/user/phone/sendLoginSms", r -> { sendCode("login", phone(r)); return null; });
        routes.put("/user/phone/sendBindSms", r -> {
            User u = r.need();
            String p = phone(r);
            // Refuses before sending a code if the phone already belongs to this or another user.
            if (phones.containsKey(p)) throw fail(phones.get(p) == u ? "已绑定该手机号" : "该手机号已绑定其他账号");
            sendCode("bind", p);
            return null;
        });
        routes.put("/user/phone/login", r -> {
            String p = phone(r);
            checkCode("login", p, r.s("code"));
            User u = phones.get(p);
            // A new phone creates a new user rather than attaching the phone to the caller's guest
            // account; the bind route does that.
            if (u == null) { u = newUser(); u.phone = p; u.device = r.opt("device_id"); phones.put(p, u); }
            return loginInfo(u);
        });
        routes.put("/user/phone/bind", r -> {
            User u = r.need();
            String p = phone(r);
            // Checked before the code, so a taken phone does not consume the code.
            if (phones.containsKey(p)) throw fail("该手机号已绑定其他账号");
            checkCode("bind", p, r.s("code"));
            // Rebinding frees the old phone for other accounts.
            if (u.phone != null) phones.remove(u.phone);
            u.phone = p;
            phones.put(p, u);
            return null;
        });
        // Tokens and codes of the outside sign-in services are never issued here.
        Route unissued = r -> { throw fail("授权凭证无效或已过期，请使用其他方式登录"); };
        for (String p : List.of("/user/phone/oneClickLogin", "/user/phone/oneClickBindPhone", "/wechat/login", "/wechat/bind")) routes.put(p, unissued);

        // Guests get the questions with nothing selected; a signed-in user's earlier choices and
        // numeric answers are filled back in.
        routes.put("/qa/question/list", r -> {
            User u = r.user();
            List<Object> qs = new ArrayList<>();
            for (JsonObject q : questions.values()) {
                int qid = num(q, "id"), type = num(q, "type");
                List<Integer> chosen = u == null ? List.of() : u.choices.getOrDefault(qid, List.of());
                List<Object> opts = new ArrayList<>();
                // sqe is the option's 1-based position, not its id.
                for (JsonObject a : arr(q, "options"))
                    opts.add(answerInfo(num(a, "id"), qid, opts.size() + 1, str(a, "text"), str(a, "text_ext"), str(a, "img_url"), 0, 0, "", "",
                            u != null && chosen.contains(num(a, "id")) ? 1 : 0, num(a, "select_type")));
                String saved = u == null ? "" : u.texts.getOrDefault(qid, "");
                // A numeric question (type 2) gets an input option whose id is the question id
                // times 100, e.g. 300 for question 3, carrying its range, unit and saved value;
                // choice questions get a blank placeholder.
                Object fill = type == 2 ? answerInfo(qid * 100, qid, 1, "", "", "", num(q, "min"), num(q, "max"), str(q, "unit"), saved, 0, 1)
                        : answerInfo(0, qid, 0, "", "", "", 0, 0, "", "", 0, 0);
                // For choice questions min is 1 and max is the number of options when multi is
                // set, else 1.
                qs.add(o("question", o("id", qid, "type", type, "text", str(q, "text"), "ext", str(q, "ext"),
                                "min", type == 2 ? num(q, "min") : 1, "max", type == 2 ? num(q, "max") : bool(q, "multi") ? opts.size() : 1),
                        "answer_options", opts, "answer_option", fill));
            }
            return o("questions", qs);
        });
        routes.put("/qa/question/answer", r -> {
            User u = r.need();
            JsonObject q = questions.get((int) r.id("question_id"));
            if (q == null) throw fail("题目不存在");
            int qid = num(q, "id");
            String profile = str(q, "profile");
            if (num(q, "type") == 2) {
                int v;
                try { v = Integer.parseInt(r.s("answer")); } catch (NumberFormatException e) { throw fail("请输入数字"); }
                // E.g. with min 100, max 220 and unit cm, 99 or 221 is refused and 150 is stored
                // as 150.
                if (v < num(q, "min") || v > num(q, "max")) throw fail("请输入" + num(q, "min") + "-" + num(q, "max") + str(q, "unit") + "之间的数值");
                u.texts.put(qid, s(v));
                // The question's profile field decides which user field the number also fills.
                if (profile.equals("age")) u.age = v;
                else if (profile.equals("height")) u.height = s(v);
                else if (profile.equals("weight")) u.weight = s(v);
            } else {
                Map<Integer, JsonObject> opts = new HashMap<>();
                for (JsonObject a : arr(q, "options")) opts.put(num(a, "id"), a);
                List<Integer> ids = new ArrayList<>();
                // answer_ids is comma-separated with optional spaces, e.g. 3, 5; an empty element
                // such as in 3,,5 fails as an unknown option.
                for (String x : r.s("answer_ids").split(",")) {
                    try { ids.add(Integer.parseInt(x.trim())); } catch (NumberFormatException e) { throw fail("选项不存在"); }
                }
                for (int id : ids) if (!opts.containsKey(id)) throw fail("选项不存在");
                if (ids.size() > 1 && !bool(q, "multi")) throw fail("该题只能选择一项");
                // An option with non-zero select_type must be chosen alone, e.g. ids 3 and 9 fail
                // when option 9 has select_type 1.
                if (ids.size() > 1 && ids.stream().anyMatch(id -> num(opts.get(id), "select_type") != 0)) throw fail("“无”不能与其他选项同时选择");
                u.choices.put(qid, ids);
                // The sex comes from the first chosen option's sex field.
                if (profile.equals("sex")) u.sex = num(opts.get(ids.get(0)), "sex");
            }
            // The first time every question has an answer a plan is built; later answers leave the
            // existing plan as it is.
            if (u.plan == null && questions.keySet().stream().allMatch(k -> u.choices.containsKey(k) || u.texts.containsKey(k))) newPlan(u);
            return null;
        });
        routes.put("/qa/question/replyQa", r -> {
            User u = r.need();
            if (u.choices.isEmpty() && u.texts.isEmpty()) throw fail("请先完成问卷");
            // Rebuilds the plan from the current answers even when one exists; the old plan's day
            // ids then fail the current-plan checks in dayWorkout and updateDailyUserCourse, and
            // progress on it is left behind.
            newPlan(u);
            return o("vip_status", vip(u));
        });
        routes.put("/user/info/leftQa", r -> {
            User u = r.need();
            // Questions with neither a choice nor a numeric answer, in data order.
            return o("list", map(questions.values().stream().filter(q -> !u.choices.containsKey(num(q, "id")) && !u.texts.containsKey(num(q, "id"))).toList(),
                    q -> o("id", str(q, "id"), "title", str(q, "text"))));
        });
    }

    /**
     * Builds one answer-option map in the shape the questionnaire list returns for both choice
     * options and numeric inputs.
     */
    static Map<String, Object> answerInfo(int id, int qid, int sqe, String text, String ext, String img, int min, int max, String unit, String selectTxt, int selected, int selectType) {
        return o("id", id, "question_id", qid, "sqe", sqe, "text", text, "text_ext", ext, "img_url", img, "answer_min", min, "answer_max", max,
                "answer_unit", unit, "select_txt", selectTxt, "selected", selected, "select_type", selectType);
    }

    // ---------------------------------------------------------------- plans
    /** The plan whose "match" option ids overlap most with the user's answers (first one on a tie). */
    UserPlan newPlan(User u) {
        // Only choice answers count toward matching; numeric answers do not.
        Set<Integer> chosen = u.choices.values().stream().flatMap(List::stream).collect(Collectors.toSet());
        JsonObject best = null;
        long bestScore = -1;
        for (JsonObject p : plans.values()) {
            // Counts match ids among the chosen options, e.g. match [1, 4, 7] against chosen {4,
            // 7, 9} scores 2; match ids must be numeric text.
            long score = strs(p, "match").stream().filter(m -> chosen.contains(Integer.parseInt(m))).count();
            // bestScore starts at -1, so the first plan wins when nothing matches, and a later
            // plan needs a strictly higher score.
            if (score > bestScore) { best = p; bestScore = score; }
        }
        UserPlan up = new UserPlan();
        up.id = next(); up.user = u; up.tpl = best;
        for (JsonObject st : arr(best, "steps")) {
            Step step = new Step();
            // Step seq and day seq are both 1-based, but day seq runs on across steps, e.g. two
            // steps of three days give days 1 to 6.
            step.id = next(); step.seq = up.steps.size() + 1; step.title = str(st, "title");
            up.steps.add(step);
            for (JsonObject dt : arr(st, "days")) {
                Day d = new Day();
                d.id = next(); d.seq = up.days.size() + 1; d.step = step; d.plan = up; d.tpl = dt;
                // Days and day courses go into the global indexes so their ids resolve in later
                // requests.
                step.days.add(d); up.days.add(d); days.put(d.id, d);
                for (String cid : strs(dt, "courses")) {
                    DayCourse c = new DayCourse();
                    c.id = next(); c.seq = d.list.size() + 1; c.day = d; c.course = courses.get(cid);
                    d.list.add(c); dayCourses.put(c.id, c);
                }
            }
        }
        // Replaces any earlier plan of the user.
        u.plan = up;
        return up;
    }

    /**
     * Creates the plan lazily, even when the questionnaire is incomplete.
     */
    UserPlan plan(User u) { return u.plan != null ? u.plan : newPlan(u); }
    static int planId(UserPlan p) { return num(p.tpl, "id"); }
    /**
     * The first day not done, or the last day when every day is done.
     */
    Day firstOpen(UserPlan p) { return p.days.stream().filter(d -> d.done == null).findFirst().orElse(p.days.get(p.days.size() - 1)); }

    /** 1 done; 2 the first open day, startable unless plan_days_per_date days were already done today; 0 locked. */
    int startBtn(Day d) {
        // With plan_days_per_date 1, once day 2 is finished today, day 3 is the first open day but
        // gets 0 until the date changes, then 2; a limit of 0 or less means no limit.
        if (d.done != null) return 1;
        if (firstOpen(d.plan) != d) return 0;
        int limit = num(cfg, "plan_days_per_date");
        long today = d.plan.days.stream().filter(x -> LocalDate.now().equals(x.done)).count();
        return limit <= 0 || today < limit ? 2 : 0;
    }

    Map<String, Object> dayJson(Day d) {
        List<JsonObject> l = list(d);
        // seq_date counts from the plan start, e.g. day 3 is the start date plus two days;
        // total_calories_burned skips rest entries.
        return o("id", s(d.id), "user_id", s(d.plan.user.id), "plan_id", planId(d.plan), "user_plan_step_id", s(d.step.id),
                "daily_title", str(d.tpl, "title"), "daily_img_url", str(d.tpl, "img_url"), "seq", d.seq, "total_duration", duration(l),
                "total_calories_burned", cal(calories(l)), "seq_date", d.plan.start.plusDays(d.seq - 1).toString(), "status", d.done != null ? 1 : 0,
                "tag", str(d.tpl, "tag"), "bg_url", str(d.tpl, "bg_url"), "start_btn_status", startBtn(d), "is_vip", num(d.tpl, "is_vip"));
    }

    static Map<String, Object> planHead(JsonObject p) { return o("id", str(p, "id"), "title", str(p, "title"), "description", str(p, "description"), "img_url", str(p, "img_url")); }

    static Map<String, Object> courseJson(JsonObject c) {
        boolean rest = rest(c);
        // Rest entries report calories 0 and view_type 1; ordinary courses view_type 0.
        return o("id", str(c, "id"), "title", str(c, "title"), "duration", (long) num(c, "duration"), "calories", rest ? "0" : str(c, "calories"),
                "view_type", rest ? 1 : 0, "video_url", str(c, "video"), "video_cover", str(c, "cover"), "dub_url", str(c, "dub"), "realIndex", 0);
    }

    Map<String, Object> dubUrls(List<JsonObject> l) {
        // The three fixed sound URLs plus one key per distinct duration of the non-rest courses,
        // e.g. durations 30 and 45 give 30_seconds_url and 45_seconds_url, both set to the same
        // seconds_url.
        JsonObject d = cfg.getAsJsonObject("dub_urls");
        Map<String, Object> m = o("first_action_url", str(d, "first_action_url"), "next_action_url", str(d, "next_action_url"),
                "countdown_begins_url", str(d, "countdown_begins_url"));
        for (JsonObject c : l) if (!rest(c)) m.put(num(c, "duration") + "_seconds_url", str(d, "seconds_url"));
        return m;
    }

    // ---------------------------------------------------------------- albums and course sets
    Map<String, Object> albumJson(JsonObject a) {
        // seq is the album's 1-based position in data.json order.
        return o("create_by", "", "create_time", loadedAt, "update_by", "", "update_time", loadedAt, "id", str(a, "id"), "view_type", 0,
                "seq", new ArrayList<>(albums.keySet()).indexOf(str(a, "id")) + 1, "title", str(a, "title"), "description", str(a, "description"),
                "img_url", str(a, "img_url"), "del_flag", 0, "list_view_type", num(a, "list_view_type"), "more_btn", num(a, "more_btn"));
    }

    /** withAlbum false leaves album out: the all-courses page shows a header for every item that has one. */
    Map<String, Object> setJson(JsonObject cs, boolean withAlbum) {
        List<JsonObject> l = list(strs(cs, "courses"));
        Map<String, Object> m = o("id", str(cs, "id"), "type", num(cs, "type"), "seq", new ArrayList<>(sets.keySet()).indexOf(str(cs, "id")) + 1,
                "title", str(cs, "title"), "short_description", str(cs, "short_description"), "description", str(cs, "description"),
                "img_url", str(cs, "img_url"), "tag_img_url", str(cs, "tag_img_url"), "total_duration", duration(l), "total_calories_burned", cal(calories(l)),
                "tag", str(cs, "tag"), "bg_url", str(cs, "bg_url"), "is_vip", num(cs, "is_vip"));
        // The album is the first of the set's album_ids.
        if (withAlbum) m.put("album", albumJson(albums.get(strs(cs, "album_ids").get(0))));
        return m;
    }

    /**
     * A set appears under every album it lists, in data order.
     */
    List<JsonObject> setsOf(JsonObject album) { return sets.values().stream().filter(cs -> strs(cs, "album_ids").contains(str(album, "id"))).collect(Collectors.toList()); }
    /**
     * Request-time lookups fail with 400 instead of the load-time IllegalStateException.
     */
    JsonObject set(String id) { JsonObject cs = sets.get(id); if (cs == null) throw fail("课程不存在"); return cs; }
    JsonObject album(String id) { JsonObject a = albums.get(id); if (a == null) throw fail("专辑不存在"); return a; }

    void content() {
        routes.put("/app/openApp", r -> o("about_us", pageUrl("about_us"), "privacy_agreement", pageUrl("privacy_agreement"),
                "user_agreement", pageUrl("user_agreement"), "sports_risk_info", str(cfg, "sports_risk_info"), "app_review", bool(cfg, "app_review")));
        routes.put("/user/info/agreementLinks", r -> o("personal_information_collection_list", pageUrl("personal_information_collection_list"),
                "third_party_information_sharing_list", pageUrl("third_party_information_sharing_list"), "privacy_agreement", pageUrl("privacy_agreement"),
                "privacy_agreement_withdrawal", pageUrl("privacy_agreement_withdrawal"), "user_agreement", pageUrl("user_agreement"),
                "sports_risk_information", pageUrl("sports_risk"), "report_illegal_mail", str(cfg, "report_illegal_mail")));
        routes.put("/app/version/updateCheck", r -> {
            JsonObject v = cfg.getAsJsonObject("version");
            // check_update is 1 only when the server's version is higher than the client's, e.g.
            // server 2.1.0 against client 2.0.9; with no app version sent no update is offered and
            // update_type drops to 0.
            boolean newer = r.appVersion != null && compareVersions(str(v, "app_version"), r.appVersion) > 0;
            return o("update_version", o("app_binary", str(v, "app_binary"), "app_type", r.num("app_type", 0), "app_version", str(v, "app_version"),
                    "channel", num(v, "channel"), "check_update", newer ? 1 : 0, "download_url", str(v, "download_url"), "id", num(v, "id"),
                    "update_log", str(v, "update_log"), "update_type", newer ? num(v, "update_type") : 0));
        });
        routes.put("/app/getOaidCert", r -> {
            JsonElement c = cfg.get("oaid_cert");
            // Without an oaid_cert entry the answer is a 404 envelope.
            if (c == null || c.isJsonNull()) throw new Fail(NOT_FOUND, "暂无OAID证书");
            return o("oaid_cert_url", str(c.getAsJsonObject(), "url"), "version", num(c.getAsJsonObject(), "version"));
        });
        routes.put("/train/album/index", r -> {
            JsonObject home = cfg.getAsJsonObject("home");
            // Home lists the required albums and, separately, the albums marked home with their
            // course sets; vip_status is built even for a guest.
            return o("album_list", map(albums.values().stream().filter(a -> bool(a, "required")).toList(), this::albumJson),
                    "research_url", str(home, "research_url"), "required_course_name", str(home, "required_course_name"),
                    "banner_list", map(arr(cfg, "banners"), b -> o("create_by", "", "create_time", loadedAt, "update_by", "", "update_time", loadedAt,
                            "id", num(b, "id"), "title", str(b, "title"), "image_path", str(b, "image_path"), "status", 1, "seq", num(b, "id"),
                            "url", str(b, "url"), "type", num(b, "type"), "del_flag", 0)),
                    "popular_science_txt", strs(home, "popular_science_txt"),
                    "course_set", map(albums.values().stream().filter(a -> bool(a, "home")).toList(),
                            a -> o("album", albumJson(a), "course_set_list", map(setsOf(a), cs -> setJson(cs, true)))),
                    "vip_status", vip(r.user()));
        });
        routes.put("/train/album/getCourseSetList", r -> {
            JsonObject a = album(r.s("album_id"));
            return o("album", albumJson(a), "course_set_list", map(setsOf(a), cs -> setJson(cs, true)));
        });
        // Sets here leave album out, as setJson describes.
        routes.put("/train/album/requiredCourse", r -> o("course_set", map(albums.values().stream().filter(a -> bool(a, "required")).toList(),
                a -> o("album", albumJson(a), "course_set_list", map(setsOf(a), cs -> setJson(cs, false))))));
        routes.put("/train/album/getCourseVideoList", r -> {
            User u = r.user();
            JsonObject cs = set(r.s("course_set_id"));
            Prog p = u == null ? null : u.sets.get(str(cs, "id"));
            String last = p == null ? "" : p.last;
            List<String> ids = strs(cs, "courses");
            // Courses up to and including the last finished one are marked done, e.g. courses [a,
            // b, c] with last b give 1, 1, 0; with no progress indexOf is -1 and none are marked.
            int upTo = ids.indexOf(last);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) list.add(o("course", courseJson(courses.get(ids.get(i))), "status", i <= upTo ? 1 : 0));
            return o("course_set", setJson(cs, true), "course_list", list, "dub_urls", dubUrls(list(ids)), "last_course_id", last,
                    "vip_status", vip(u), "app_review", bool(cfg, "app_review"));
        });
        routes.put("/train/album/leftRecommendCourseSet", r -> {
            User u = r.user();
            // Only sets with a case image; sorting on the boolean puts sets the user has not
            // trained first, and the stable sort keeps data order within each group.
            List<JsonObject> l = sets.values().stream().filter(cs -> !str(cs, "case_img").isEmpty())
                    .sorted(Comparator.comparing((JsonObject cs) -> u != null && u.sets.containsKey(str(cs, "id")))).toList();
            return o("list", map(l, cs -> o("course_set", setJson(cs, true), "user_case", o("comparison_photos", str(cs, "case_img")))));
        });
    }

    /**
     * Compares dotted versions part by part as numbers, padding the shorter with zeros, e.g. 1.10
     * is above 1.9 and 2.0 equals 2.0.0; a non-numeric part counts as 0.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? part(x[i]) : 0, i < y.length ? part(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
    static int part(String s) { try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; } }

    // ---------------------------------------------------------------- training
    Session session(Req r, User u, boolean required) {
        // An absent id gives null when the session is optional; a given id must name a session of
        // this user, else 400.
        String id = r.opt("train_user_count_id");
        if (id.isEmpty()) { if (required) throw fail("训练记录不存在"); return null; }
        Session s = sessions.get(r.id("train_user_count_id"));
        if (s == null || s.user != u) throw fail("训练记录不存在");
        return s;
    }

    /** ActionStatus as the app sends it: 0 = an action started, 1 = an action finished (PlanUserCourse.status 1 = done). */
    static boolean finished(Req r) {
        // Anything but exactly 0 or 1 after trimming is refused.
        String v = r.s("status");
        if (!v.equals("0") && !v.equals("1")) throw fail("状态错误");
        return v.equals("1");
    }

    void training() {
        routes.put("/train/plan/get", r -> {
            User u = r.need();
            // Opening the plan page builds a plan if the user has none.
            UserPlan p = plan(u);
            return o("plan_view", o("step_list", map(p.steps, st -> o(
                            "step", o("id", s(st.id), "user_id", s(u.id), "plan_id", planId(p), "user_plan_id", s(p.id), "part_title", st.title, "seq", st.seq),
                            "daily_list", map(st.days, this::dayJson))), "plan", planHead(p.tpl)),
                    "vip_status", vip(u), "subscribe_vip_img", str(cfg.getAsJsonObject("home"), "subscribe_vip_img"));
        });
        routes.put("/train/plan/dayWorkout", r -> {
            User u = r.need();
            Day d = days.get(r.id("daily_id"));
            // The day must belong to the user's current plan, so ids from a replaced plan fail.
            if (d == null || d.plan != u.plan) throw fail("计划已更新，请刷新后重试");
            List<JsonObject> l = list(d);
            // course_id is sent as a number, which the load-time numeric check on course ids lets
            // parse.
            return o("user_step_daily", dayJson(d), "daily_course_list", map(d.list, c -> o("daily_course", courseJson(c.course),
                            "daily_user_course", o("id", s(c.id), "user_id", s(u.id), "plan_id", (long) planId(d.plan), "user_step_daily_id", d.id,
                                    "course_id", Long.parseLong(str(c.course, "id")), "seq", c.seq, "status", c.status))),
                    "dub_urls", dubUrls(l), "vip_status", vip(u), "app_review", bool(cfg, "app_review"));
        });
        routes.put("/train/user/start", r -> {
            User u = r.need();
            // A missing train_type defaults to -1 and is refused as a wrong type.
            int type = r.num("train_type", -1);
            String id = r.s("train_type_id");
            // A plan run must name the user's current plan template id; a course-set run needs a
            // known set.
            if (type == 0) { if (!id.equals(s(planId(plan(u))))) throw fail("计划不存在"); }
            else if (type == 1) set(id);
            else throw fail("训练类型错误");
            Session s = new Session();
            s.id = next(); s.user = u; s.type = type; s.typeId = id;
            sessions.put(s.id, s);
            return o("train_user_count_id", s(s.id));
        });
        routes.put("/train/plan/updateDailyUserCourse", r -> {
            User u = r.need();
            DayCourse c = dayCourses.get(r.id("daily_user_course_id"));
            if (c == null || c.day.plan != u.plan) throw fail("课程不存在");
            boolean fin = finished(r);
            Session s = session(r, u, false);
            // The session is optional; when given it must be a plan session, and its first
            // reported course binds it to that day for the summary.
            if (s != null && s.type != 0) throw fail("训练类型不符");
            if (s != null && s.day == null) s.day = c.day;
            if (fin) {
                c.status = 1;
                // Seconds are recorded only while the session is open; a start report (status 0)
                // changes nothing but the binding.
                if (s != null && !s.ended) s.recs.add(new Rec(c.course, r.num("client_count_seconds", 0)));
                Day d = c.day;
                // The day is done once every non-rest course is finished; the date is set once and
                // kept.
                if (d.done == null && d.list.stream().allMatch(x -> rest(x.course) || x.status == 1)) d.done = LocalDate.now();
            }
            return null;
        });
        routes.put("/train/album/updateCourse", r -> {
            User u = r.need();
            JsonObject cs = set(r.s("course_set_id"));
            String cid = r.s("course_id");
            // Rest entries cannot be reported in a course set.
            if (!strs(cs, "courses").contains(cid) || rest(courses.get(cid))) throw fail("课程不存在");
            boolean fin = finished(r);
            Session s = session(r, u, false);
            if (s != null && (s.type != 1 || !s.typeId.equals(str(cs, "id")))) throw fail("训练类型不符");
            // Any report, start or finish, creates progress and refreshes its time, so a set that
            // was only started already shows in the history.
            Prog p = u.sets.computeIfAbsent(str(cs, "id"), k -> new Prog());
            p.time = System.currentTimeMillis();
            if (fin) {
                // last is the latest finished course even when it sits before an earlier one in
                // the list, which then narrows the done marks.
                p.last = cid;
                if (s != null && !s.ended) s.recs.add(new Rec(courses.get(cid), r.num("client_count_seconds", 0)));
            }
            return null;
        });
        routes.put("/train/user/end", r -> {   // idempotent: a retry answers the same summary
            User u = r.need();
            Session s = session(r, u, true);
            // Only the first end call fixes the end time and seconds; a retry keeps them.
            if (!s.ended) { s.ended = true; s.end = System.currentTimeMillis(); s.seconds = r.num("client_count_seconds", 0); }
            List<Object> list = new ArrayList<>();
            // One entry per record, repeats included, while video_course_count counts distinct
            // courses.
            for (Rec x : s.recs) list.add(o("index", list.size() + 1, "video_course_title", str(x.course(), "title"), "client_count_seconds", x.secs()));
            return o("train_user_count", o("id", s(s.id), "user_id", s(u.id), "client_count_seconds", s.seconds, "train_score", s.score,
                    "video_course_count", done(s).size(), "total_calories_burned", cal(calories(done(s)))), "course_list", list, "train", trainOf(s));
        });
        routes.put("/train/user/updateTrainScore", r -> {
            Session s = session(r, r.need(), true);
            int score = r.num("train_score", 0);
            // A missing score reads as 0 and is refused; the score can be set again, before or
            // after the end.
            if (score < 1 || score > 10) throw fail("评分需在1-10之间");
            s.score = score;
            return null;
        });
        routes.put("/train/user/clear", r -> {
            User u = r.need();
            // Only course-set progress can be cleared; the entry and its time stay, so the set
            // remains in the history.
            if (!r.opt("train_type").equals("1")) throw fail("训练类型错误");
            Prog p = u.sets.get(str(set(r.s("train_type_id")), "id"));
            if (p != null) p.last = "";
            return null;
        });
    }

    /** The distinct courses finished in a session. */
    static Collection<JsonObject> done(Session s) {
        // First occurrence wins, so a course finished twice in one session counts once in
        // calories.
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (Rec x : s.recs) m.putIfAbsent(str(x.course(), "id"), x.course());
        return m.values();
    }

    Map<String, Object> trainOf(Session s) {
        // Totals cover the whole set or day, not only what was finished.
        if (s.type == 1) {
            JsonObject cs = sets.get(s.typeId);
            List<JsonObject> l = list(strs(cs, "courses"));
            return o("total_duration", (int) duration(l), "total_calories_burned", cal(calories(l)), "img_url", str(cs, "img_url"), "title", str(cs, "title"));
        }
        // A plan session that never reported a course falls back to the user's current first open
        // day.
        Day d = s.day != null ? s.day : firstOpen(plan(s.user));
        List<JsonObject> l = list(d);
        return o("total_duration", (int) duration(l), "total_calories_burned", cal(calories(l)), "img_url", str(d.tpl, "img_url"), "title", str(d.tpl, "title"));
    }

    /** The image of the session's day or course set, served as the share card. */
    synchronized String shareImage(Map<String, String> form, String token) {
        // Null for an unknown token, a bad train_user_count_id or an image outside /media/; the
        // Fail from session is caught here instead of becoming an envelope.
        User u = token == null ? null : tokens.get(token);
        if (u == null) return null;
        try {
            String img = (String) trainOf(session(new Req(form, token, null), u, true)).get("img_url");
            return img.startsWith("/media/") ? img : null;
        } catch (Fail f) { return null; }
    }

    // ---------------------------------------------------------------- VIP prices, coupons, orders
    /** The user's received, unexpired coupon that applies to a price (type_id "" = every price). */
    UserCoupon couponFor(User u, JsonObject price) {
        // Picks the first received, unexpired coupon in receive order that is for every price or
        // for this one; guests get none.
        if (u == null) return null;
        return u.coupons.values().stream().filter(c -> c.expires > System.currentTimeMillis())
                .filter(c -> str(c.tpl, "type_id").isEmpty() || str(c.tpl, "type_id").equals(str(price, "id"))).findFirst().orElse(null);
    }

    BigDecimal amount(JsonObject price, UserCoupon c) {
        BigDecimal m = new BigDecimal(str(price, "money"));
        // The discount is subtracted and the result floored at 0.01, e.g. 30 with a 40 discount
        // gives 0.01 and 30 with 10 gives 20.
        return c == null ? m : m.subtract(new BigDecimal(str(c.tpl, "discount_amount"))).max(new BigDecimal("0.01"));
    }

    Map<String, Object> couponJson(JsonObject tpl, long from, int status) {
        // end_time is from plus valid_seconds, e.g. 86400 seconds gives a one-day window.
        long valid = num(tpl, "valid_seconds");
        return o("id", str(tpl, "id"), "type", num(tpl, "type"), "type_id", str(tpl, "type_id"), "start_time", time(from),
                "end_time", time(from + valid * 1000), "valid_seconds", valid, "status", status, "discount_amount", str(tpl, "discount_amount"),
                "bg_img_url", str(tpl, "bg_img_url"), "btn_img_url", str(tpl, "btn_img_url"));
    }

    void commerce() {
        routes.put("/vip/price/info", r -> {
            User u = r.user();
            List<Object> ps = new ArrayList<>();
            for (JsonObject p : prices.values()) {
                UserCoupon c = couponFor(u, p);
                // With a coupon, money is the discounted amount, sale_info names the discount and
                // the original price tag shows the undiscounted money.
                ps.add(o("price", o("id", str(p, "id"), "name", str(p, "name"), "sum_day", num(p, "sum_day"), "money", money(amount(p, c)),
                                "remark", str(p, "remark"), "sale_info", c == null ? str(p, "sale_info") : "券后立减" + str(c.tpl, "discount_amount") + "元",
                                "original_price_tag", c == null ? str(p, "original_price_tag") : "¥" + str(p, "money"),
                                "name_remark_tag", str(p, "name_remark_tag"), "view_type", num(p, "view_type")),
                        "coupon_user_id", c == null ? "" : c.id));
            }
            return o("vip_status", vip(u), "prices", ps, "pay_channel", map(arr(cfg, "pay_channels"),
                    c -> o("select", bool(c, "select"), "type", str(c, "type"), "pay_name", str(c, "pay_name"))), "recharge_url", pageUrl("vip_agreement"));
        });
        // Read once at registration; both scroll routes share it.
        JsonObject scroll = cfg.getAsJsonObject("vip_scroll");
        routes.put("/vip/price/scrollTxt", r -> o("scroll_txt_list", strs(scroll, "txt"),
                "scroll_info_list", map(arr(scroll, "info"), i -> o("name", str(i, "name"), "head_img", str(i, "head_img"), "info", str(i, "info")))));
        routes.put("/vip/price/scrollImg", r -> o("scroll_img_list", strs(scroll, "img")));
        routes.put("/coupon/getNewVipCoupon", r -> {
            User u = r.need();
            // The first template marked new_user; none gives a 404.
            JsonObject tpl = coupons.values().stream().filter(c -> bool(c, "new_user")).findFirst().orElse(null);
            if (tpl == null) throw new Fail(NOT_FOUND, "暂无优惠券");
            UserCoupon got = u.coupons.get(str(tpl, "id"));
            // Already received: view_coupon false, with the window counted from the receive time.
            if (got != null) return o("view_coupon", false, "coupon", couponJson(tpl, got.received, 1));
            // The first call fixes the issue time, so repeated calls show the same window until
            // the coupon is received.
            long at = u.issued.computeIfAbsent(str(tpl, "id"), k -> System.currentTimeMillis());
            return o("view_coupon", true, "coupon", couponJson(tpl, at, 0));
        });
        routes.put("/coupon/receive", r -> {
            User u = r.need();
            JsonObject tpl = coupons.get(r.s("coupon_id"));
            // A coupon must have been issued to this user by getNewVipCoupon before it can be
            // received, and only once.
            if (tpl == null || !u.issued.containsKey(str(tpl, "id"))) throw fail("优惠券不存在");
            if (u.coupons.containsKey(str(tpl, "id"))) throw fail("已领取过该优惠券");
            UserCoupon c = new UserCoupon();
            // Validity counts from receiving, not from issue.
            c.id = s(next()); c.tpl = tpl; c.received = System.currentTimeMillis(); c.expires = c.received + num(tpl, "valid_seconds") * 1000L;
            u.coupons.put(str(tpl, "id"), c);
            return null;
        });
        routes.put("/pay/order/aliPay", r -> {
            Order od = order(r, "alipay");
            // The order id, amount and product name go into biz_content as JSON text, which is
            // URL-encoded along with the timestamp.
            return o("order", "app_id=" + str(cfg, "alipay_app_id") + "&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp="
                    + StubServer.encodeUrl(LocalDateTime.now().format(DT)) + "&biz_content=" + StubServer.encodeUrl("{\"out_trade_no\":\"" + od.id()
                    + "\",\"total_amount\":\"" + od.amount() + "\",\"subject\":\"" + str(od.price(), "name") + "\"}"));
        });
        routes.put("/pay/order/wechatPay", r -> {
            Order od = order(r, "wechat");
            JsonObject w = cfg.getAsJsonObject("wechat_pay");
            // nonce is a random long in hex, ts is whole seconds, and the prepay id derives from
            // the order id.
            String nonce = Long.toHexString(rnd.nextLong()), ts = s(System.currentTimeMillis() / 1000), prepay = "wx_prepay_" + od.id();
            // The signed fields carry the same values returned in pay_info under the client's key
            // names.
            Map<String, String> signed = Map.of("appid", str(w, "app_id"), "partnerid", str(w, "partner_id"), "prepayid", prepay,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts);
            return o("pay_info", o("sign", StubServer.makeSig(signed, StubServer.APP_SECRET + "&"), "prepay_id", prepay, "partner_id", str(w, "partner_id"),
                    "app_id", str(w, "app_id"), "package_value", "Sign=WXPay", "time_stamp", ts, "nonce_str", nonce));
        });
    }

    /** An order for a price and a channel; it stays unpaid, since no payment provider ever calls back here. */
    Order order(Req r, String channel) {
        User u = r.need();
        JsonObject price = prices.get(r.s("price_id"));
        if (price == null) throw fail("价格不存在");
        // The channel must be listed in pay_channels.
        if (arr(cfg, "pay_channels").stream().noneMatch(c -> str(c, "type").equals(channel))) throw fail("不支持该支付方式");
        UserCoupon c = null;
        String cu = r.opt("coupon_user_id");
        if (!cu.isEmpty()) {
            c = u.coupons.values().stream().filter(x -> x.id.equals(cu)).findFirst().orElse(null);
            // A given coupon must be the very one couponFor picks for this price, compared by
            // identity; a coupon for another price, or a later matching one in the list, is
            // refused.
            if (c == null || c != couponFor(u, price)) throw fail("优惠券不可用");
        }
        // create_from defaults to 0; the amount is fixed at creation.
        Order od = new Order(next(), u, price, c, money(amount(price, c)), channel, r.opt("create_from").isEmpty() ? "0" : r.opt("create_from"), "unpaid");
        orders.add(od);
        return od;
    }

    // ---------------------------------------------------------------- mine
    List<Session> ended(User u) { return sessions.values().stream().filter(s -> s.user == u && s.ended).collect(Collectors.toList()); }

    /**
     * Ended plan sessions grouped by plan template id, newest end first, so the most recently
     * trained plan leads.
     */
    List<Object> myPlans(User u) {
        Map<String, List<Session>> by = new LinkedHashMap<>();
        ended(u).stream().filter(s -> s.type == 0).sorted(Comparator.comparingLong((Session s) -> s.end).reversed())
                .forEach(s -> by.computeIfAbsent(s.typeId, k -> new ArrayList<>()).add(s));
        // between_day counts distinct end dates with a day suffix, e.g. three sessions ended on
        // two dates give 2; last_time is the newest end.
        return map(by.entrySet(), e -> o("plan", planHead(plans.get(Integer.parseInt(e.getKey()))),
                "between_day", e.getValue().stream().map(s -> date(s.end)).collect(Collectors.toSet()).size() + "天",
                "last_time", time(e.getValue().get(0).end)));
    }

    List<Object> myCourses(User u) {
        // Course sets with progress, most recently touched first.
        return map(u.sets.entrySet().stream().sorted(Comparator.comparingLong((Map.Entry<String, Prog> e) -> e.getValue().time).reversed()).toList(),
                e -> o("course_set", setJson(sets.get(e.getKey()), true), "last_time", time(e.getValue().time)));
    }

    /**
     * Walks questions with a profile in data order: numeric answers with their unit, e.g. 170cm,
     * choice answers as option texts, joined with | or a prompt when none.
     */
    String profileText(User u) {
        List<String> parts = new ArrayList<>();
        for (JsonObject q : questions.values()) {
            int qid = num(q, "id");
            String p = str(q, "profile");
            if (p.isEmpty()) continue;
            if (u.texts.containsKey(qid)) parts.add(u.texts.get(qid) + str(q, "unit"));
            else if (u.choices.containsKey(qid))
                arr(q, "options").stream().filter(a -> u.choices.get(qid).contains(num(a, "id"))).forEach(a -> parts.add(str(a, "text")));
        }
        return parts.isEmpty() ? "完成问卷，获取你的专属数据" : String.join(" | ", parts);
    }

    void mine() {
        routes.put("/user/info", r -> {
            User u = r.need();
            List<Session> l = ended(u);
            // Training days are distinct end dates of ended sessions; the sorted set gives the
            // latest as last_train_day.
            TreeSet<LocalDate> dates = l.stream().map(s -> date(s.end)).collect(Collectors.toCollection(TreeSet::new));
            // Calories sum each ended session's distinct finished courses, so a course finished in
            // two sessions counts twice.
            BigDecimal kcal = l.stream().map(s -> calories(done(s))).reduce(BigDecimal.ZERO, BigDecimal::add);
            JsonObject k = cfg.getAsJsonObject("kefu");
            // total_duration is the sum of client-counted seconds from the end calls.
            return o("vip_status", vip(u), "user_info", userInfo(u),
                    "kefu_weixin", o("corp_id", str(k, "corp_id"), "kf_url", str(k, "kf_url"), "userinfo_txt", str(k, "userinfo_txt")),
                    "user_agreement", pageUrl("user_agreement"), "privacy_agreement", pageUrl("privacy_agreement"), "about_us", pageUrl("about_us"),
                    "log_off_url", pageUrl("log_off"),
                    "train_user_info", o("total_duration", l.stream().mapToInt(s -> s.seconds).sum(), "total_calories_burned", cal(kcal),
                            "total_days", dates.size(), "last_train_day", dates.isEmpty() ? "" : dates.last().toString()),
                    "userinfo_txt", profileText(u), "train_course_set_list", myCourses(u), "train_plan_list", myPlans(u),
                    "bind_phone", u.phone != null, "bind_wechat", false);
        });
        routes.put("/train/plan/my", r -> o("plan_list", myPlans(r.need())));
        routes.put("/train/album/my", r -> o("course_set_list", myCourses(r.need())));
    }
}
