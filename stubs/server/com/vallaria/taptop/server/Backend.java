/*
 * Stand-in for the app's backend server: its state (members, tokens, SMS codes, videos with their likes, comments,
 * reports and watches, interactions and answers, tasks, check-ins, timer coins, exchanges, wallet and withdrawals,
 * messages, OAuth codes, the avatar bucket's objects) kept in memory from stubs/server/seed.json, and the one table of
 * the calls it serves.
 * Every answer is computed from that state and the request. Coins are whole numbers; cash is kept in cents.
 */
package com.vallaria.taptop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** An answer other than 200: its code and message. */
    public static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final int OPEN = 0, GUEST = 1, LOGGED_IN = 2;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A request as a handler sees it: parameters, the ids in its path, and the calling member. */
    static final class Req {
        Map<String, Object> params;
        List<String> ids = new ArrayList<>();
        Member member;

        String str(String key) {
            Object v = params.get(key);
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
            return v == null ? "" : v.toString().trim();
        }

        String need(String key) {
            String v = str(key);
            if (v.isEmpty()) throw new ApiError(400, key + " is required");
            return v;
        }

        long num(String key, long fallback) {
            String v = str(key);
            try {
                return v.isEmpty() ? fallback : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, key + " must be a number");
            }
        }

        long id(int i) {
            try {
                return Long.parseLong(ids.get(i));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad id " + ids.get(i));
            }
        }
    }

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final int access;
        final Handler handler;

        Route(String method, String path, int access, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path.replace("{}", "([^/]+)"));
            this.access = access;
            this.handler = handler;
        }
    }

    public static final class Member {
        public long id;
        public String token, name, portrait = "", mobile = "", email = "", signature = "", inviterCode, deviceId = "";
        public String pushChannel = "", pushDevice = "", score = "", language = "";
        public long tokenExpiry, inviterId, createTime = System.currentTimeMillis(), coins, cents, inviterProfit;
        public int gender;
        public boolean guest = true, kycLocked;
        public final Map<Integer, Map<String, Object>> binds = new LinkedHashMap<>();
        public final Set<Long> liked = new HashSet<>(), watched = new HashSet<>(), notInterested = new HashSet<>();
        public final Set<Long> likedComments = new HashSet<>(), doubled = new HashSet<>(), pushRewarded = new HashSet<>();
        public final Map<Long, Long> answers = new HashMap<>();
        public final Map<Long, Long> answerProfit = new HashMap<>();
        public final List<Map<String, Object>> flow = new ArrayList<>(), withdrawals = new ArrayList<>(), messages = new ArrayList<>();
        public final List<LocalDate> checkins = new ArrayList<>();
        public final Map<String, Integer> taskDone = new HashMap<>();
        public final Map<Long, Long> taskLastProfit = new HashMap<>(), taskLastPaidAt = new HashMap<>();
        public LocalDate day = today();
        public int exchangesToday, turntableUsed;
        public long timerToday;
        public String timerTicket = "";
    }

    private final JsonObject seed;
    private final Supplier<String> address;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Long, Member> members = new LinkedHashMap<>();
    private final Map<String, Member> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, JsonObject> videos = new LinkedHashMap<>();
    private final Map<Long, JsonObject> interactions = new HashMap<>();
    private final Map<Long, long[]> videoCounts = new HashMap<>(); // like, comment, share, watch, report
    private final Map<Long, String> decodedUrls = new HashMap<>();
    private final List<Map<String, Object>> comments = new ArrayList<>(), reports = new ArrayList<>();
    private final Map<String, Long> events = new HashMap<>();
    private final Map<String, Map<String, Object>> oauthCodes = new HashMap<>();
    long tokenTtlMillis;
    private long nextId = 1000;

    Backend(JsonObject seed, Supplier<String> address) {
        this.seed = seed;
        this.address = address;
        this.tokenTtlMillis = seed.get("tokenTtlSeconds").getAsLong() * 1000;
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            videos.put(v.get("id").getAsLong(), v);
            videoCounts.put(v.get("id").getAsLong(), new long[5]);
            for (JsonElement i : v.getAsJsonArray("interactions")) {
                interactions.put(i.getAsJsonObject().get("id").getAsLong(), i.getAsJsonObject());
            }
        }
        table();
    }

    /** The seed the answers are read from; a test may change an entry (the offered version, a task, a config value). */
    public JsonObject seed() {
        return seed;
    }

    /** The one table of calls: method, path under the base ({} = an id), who may call, handler. */
    private void table() {
        // start-up and configuration
        on("GET", "/config/common", OPEN, r -> config());
        on("GET", "/config/ad", OPEN, r -> seed.get("adConfig"));
        on("GET", "/config/sts", GUEST, r -> null);
        on("GET", "/config/languages", OPEN, r -> seed.get("languages"));
        on("GET", "/config/version", OPEN, r -> version());
        on("POST", "/report/ad-source", GUEST, r -> count("ad-source:" + r.str("source"), 1));
        on("POST", "/report/acs", GUEST, r -> count("acs:" + r.need("device"), 1));
        on("POST", "/report/video-events", GUEST, this::videoEvents);
        // member
        on("POST", "/member/activate", OPEN, this::activate);
        on("GET", "/sms/code", OPEN, this::smsCode);
        on("POST", "/member/login-phone", OPEN, this::loginByPhone);
        on("POST", "/member/third-login", OPEN, this::thirdLogin);
        on("POST", "/member/bind-phone", GUEST, this::bindPhone);
        on("POST", "/member/invite-code", GUEST, this::inviteCode);
        on("POST", "/member/push-id", GUEST, r -> {
            r.member.pushChannel = r.str("channel");
            r.member.pushDevice = r.need("device");
            return null;
        });
        on("GET", "/member/info", GUEST, r -> memberInfo(r.member));
        on("POST", "/member/update", LOGGED_IN, this::updateMember);
        on("GET", "/member/account-status", GUEST, r -> map("paytmKycLocking", r.member.kycLocked));
        on("GET", "/member/home", GUEST, this::memberHome);
        // videos
        on("GET", "/home", OPEN, r -> seed.get("categories"));
        on("GET", "/videos", GUEST, this::videoList);
        on("GET", "/category/{}/videos", GUEST, this::categoryVideos);
        on("GET", "/video/play-auth", GUEST, this::playAuth);
        on("GET", "/video/{}", GUEST, r -> video(video(r.id(0)), r.member));
        on("GET", "/video/{}/interactions", GUEST, this::videoInteractions);
        on("POST", "/video/{}/decode", GUEST, r -> {
            decodedUrls.put(video(r.id(0)).get("id").getAsLong(), r.need("url"));
            return null;
        });
        on("POST", "/video/{}/watch", GUEST, r -> mark(r, r.member.watched, 3, true));
        on("POST", "/video/{}/share", GUEST, r -> mark(r, null, 2, true));
        on("POST", "/video/{}/like", GUEST, r -> mark(r, r.member.liked, 0, true));
        on("POST", "/video/{}/unlike", GUEST, r -> mark(r, r.member.liked, 0, false));
        on("POST", "/video/{}/not-interested", GUEST, r -> mark(r, r.member.notInterested, -1, true));
        on("POST", "/video/{}/report", GUEST, r -> report(r, "video", r.id(0)));
        on("GET", "/video/{}/comments", GUEST, this::commentList);
        on("POST", "/comment/send", GUEST, this::sendComment);
        on("POST", "/comment/{}/like", GUEST, r -> likeComment(r, true));
        on("POST", "/comment/{}/unlike", GUEST, r -> likeComment(r, false));
        on("POST", "/comment/{}/report", GUEST, r -> report(r, "comment", comment(r.id(0)).get("id")));
        on("POST", "/video/{}/interaction/{}/{}", GUEST, this::answer);
        // earning
        on("POST", "/profit/double", GUEST, this::doubleInteraction);
        on("POST", "/profit/period-double", GUEST, this::doubleTask);
        on("GET", "/task/groups", GUEST, r -> taskGroups(r.member));
        on("GET", "/task/list", GUEST, this::taskList);
        on("POST", "/task/result", GUEST, this::taskResult);
        on("POST", "/task/profit", GUEST, this::taskProfit);
        on("GET", "/task/turntable", GUEST, r -> map("restCount",
                Math.max(0, seed.get("noviceTurntableCount").getAsInt() - r.member.turntableUsed)));
        on("GET", "/task/timer", GUEST, r -> timer(r.member, 0));
        on("POST", "/task/timer", GUEST, this::timerCoins);
        on("POST", "/checkin", GUEST, this::checkin);
        on("GET", "/checkin/list", GUEST, r -> checkinWeek(r.member));
        on("GET", "/exchange", GUEST, r -> exchangeInfo(r.member));
        on("POST", "/exchange", GUEST, this::exchange);
        on("GET", "/score/guide", GUEST, r -> r.member.score.isEmpty() ? seed.get("scoreGuide").getAsString() : "");
        on("POST", "/score", GUEST, r -> {
            r.member.score = r.need("score");
            return null;
        });
        // wallet
        on("GET", "/wallet/flow", GUEST, this::accountFlow);
        on("GET", "/wallet/withdraw-info", GUEST, r -> map("binds", new ArrayList<>(r.member.binds.values()),
                "configs", seed.getAsJsonObject("withdraw").get("configs"),
                "platforms", seed.getAsJsonObject("withdraw").get("platforms")));
        on("GET", "/wallet/worker-profits", GUEST, this::workers);
        on("POST", "/wallet/withdraw", LOGGED_IN, this::withdraw);
        on("POST", "/wallet/bind", LOGGED_IN, this::bind);
        on("POST", "/wallet/bind-wechat", LOGGED_IN, this::bindWechat);
        on("POST", "/wallet/kyc-lock", GUEST, r -> {
            r.member.kycLocked = true;
            return null;
        });
        // push, messages, OAuth
        on("POST", "/push/{}/report", GUEST, this::pushReport);
        on("GET", "/messages", GUEST, r -> page(r, r.member.messages));
        on("POST", "/messages/read", GUEST, r -> {
            r.member.messages.forEach(m -> m.put("status", 1));
            return null;
        });
        on("POST", "/messages/{}/delete", GUEST, r -> {
            if (!r.member.messages.removeIf(m -> m.get("id").equals(r.id(0)))) throw new ApiError(404, "no such message");
            return null;
        });
        on("GET", "/oauth/info", OPEN, r -> map("application", client(r.need("client_id"), r.need("scope"))));
        on("POST", "/oauth/token", LOGGED_IN, this::oauthToken);
    }

    private void on(String method, String path, int access, Handler handler) {
        routes.add(new Route(method, path, access, handler));
    }

    /** Serves one call: finds its route, checks the token, runs the handler, wraps the answer. */
    Map<String, Object> call(String method, String path, Map<String, Object> params, String token) {
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!route.method.equals(method) || !m.matches()) continue;
            Req r = new Req();
            r.params = params;
            for (int i = 1; i <= m.groupCount(); i++) r.ids.add(m.group(i));
            synchronized (this) {
                r.member = token == null ? null : tokens.get(token);
                if (r.member != null && r.member.tokenExpiry < System.currentTimeMillis()) {
                    tokens.remove(token);
                    r.member = null;
                    if (route.access != OPEN) throw new ApiError(401, "token expired, activate again");
                }
                if (route.access != OPEN && r.member == null) throw new ApiError(401, "activate first");
                if (route.access == LOGGED_IN && r.member.guest) throw new ApiError(402, "please log in");
                if (r.member != null) rollDay(r.member);
                Object data = route.handler.handle(r);
                Map<String, Object> answer = envelope(200, "ok", data);
                if (path.equals("/config/sts")) answer.putAll(sts());
                return answer;
            }
        }
        throw new ApiError(404, "no such call: " + method + " " + path);
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    private static String random(int digits) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < digits; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    private static String cash(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    private String withAddress(String text) {
        return text.replace("${server}", address.get());
    }

    private void rollDay(Member m) {
        if (!m.day.equals(today())) {
            m.day = today();
            m.taskDone.clear();
            m.exchangesToday = 0;
            m.timerToday = 0;
        }
    }

    private Object count(String key, long by) {
        events.merge(key, by, Long::sum);
        return null;
    }

    /** Adds coins and/or cents to the member and records it in the account flow. */
    private void credit(Member m, long coins, long cents, String source, String description) {
        m.coins += coins;
        m.cents += cents;
        // the app shows the amount unsigned and takes its sign from source (0 or more: in, below 0: out)
        if (coins != 0) m.flow.add(map("type", 1, "amount", String.valueOf(Math.abs(coins)), "createTime", System.currentTimeMillis(),
                "source", coins < 0 ? -1 : 1, "kind", source, "description", description));
        if (cents != 0) m.flow.add(map("type", 2, "amount", cash(Math.abs(cents)), "createTime", System.currentTimeMillis(),
                "source", cents < 0 ? -1 : 1, "kind", source, "description", description));
        Member inviter = members.get(m.inviterId);
        if (coins > 0 && inviter != null) inviter.inviterProfit += coins / 10;
    }

    private void message(Member m, int source, String content) { // source 1 official assistant, 2 system
        m.messages.add(0, map("id", nextId++, "createTime", System.currentTimeMillis(), "source", source,
                "content", content, "status", 0));
    }

    private Object page(Req r, List<?> list) {
        int size = (int) r.num("size", 20), page = (int) Math.max(1, r.num("page", 1));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- configuration and reports

    private Object config() {
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("config").entrySet()) {
            items.add(map("code", e.getKey(), "value", withAddress(e.getValue().getAsString())));
        }
        return items;
    }

    private Map<String, Object> sts() {
        return map("accessKeyId", "STS." + random(12), "accessKeySecret", random(24), "securityToken", random(32),
                "expiration", java.time.Instant.now().plusSeconds(3600).toString());
    }

    private Object videoEvents(Req r) {
        for (String kind : new String[]{"exposure", "click"}) {
            Object list = r.params.get(kind);
            if (list instanceof List) count("video-" + kind, ((List<?>) list).size());
        }
        return null;
    }

    // ---- member

    /** The member registered from this device (by guest activation), or null; for tests and the start command. */
    public synchronized Member member(String deviceId) {
        return members.values().stream().filter(m -> deviceId.equals(m.deviceId)).findFirst().orElse(null);
    }

    /** The SMS code last sent to mobile and not yet used, or null; for tests (the server also prints it as [sms]). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Keeps the language code the member's app sends with each call (User-Agent-Language). */
    synchronized void language(String token, String language) {
        Member m = token == null ? null : tokens.get(token);
        if (m != null && language != null) m.language = language;
    }

    /** The reports of videos and comments so far (kind, id, member, type, content...); for tests. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    /** A video's counters: like, comment, share, watch, report; for tests. */
    public synchronized long[] counts(long videoId) {
        return videoCounts.get(videoId).clone();
    }

    /** The URL the app posted back for a video (decode), or null; for tests. */
    public synchronized String decodedUrl(long videoId) {
        return decodedUrls.get(videoId);
    }

    /** The comments so far, oldest first; for tests. */
    public synchronized List<Map<String, Object>> comments() {
        return new ArrayList<>(comments);
    }

    /** How many video events (video-exposure, video-click) the app uploaded; for tests. */
    public synchronized long events(String key) {
        return events.getOrDefault(key, 0L);
    }

    private Member newMember(String deviceId) {
        Member m = new Member();
        m.id = nextId++;
        m.name = "Guest" + m.id;
        m.deviceId = deviceId;
        m.inviterCode = Long.toString(m.id * 7919, 36).toUpperCase();
        members.put(m.id, m);
        message(m, 1, seed.get("welcomeMessage").getAsString());
        return m;
    }

    private String issueToken(Member m) {
        if (m.token != null) tokens.remove(m.token);
        m.token = java.util.UUID.randomUUID().toString().replace("-", "");
        m.tokenExpiry = System.currentTimeMillis() + tokenTtlMillis;
        tokens.put(m.token, m);
        return m.token;
    }

    private Object login(Member m, boolean newer) {
        return map("id", m.id, "name", m.name, "portrait", m.portrait, "time", System.currentTimeMillis(),
                "token", issueToken(m), "newer", newer ? 1 : 0, "activate", m.guest ? 1 : 0);
    }

    private Object activate(Req r) {
        String device = r.need("deviceId");
        for (JsonElement blocked : seed.getAsJsonArray("blockedDevices")) {
            if (blocked.getAsString().equals(device)) throw new ApiError(-100, "This device is not supported.");
        }
        // A guest whose token is gone (401, expiry) activates again as the same guest of this device.
        Member m = r.member != null ? r.member : members.values().stream()
                .filter(x -> x.guest && device.equals(x.deviceId)).findFirst().orElse(null);
        boolean newer = m == null;
        if (m == null) m = newMember(device);
        linkInviter(m, r.str("inviterCode"));
        return login(m, newer);
    }

    private Object smsCode(Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("\\+?[0-9]{6,15}")) throw new ApiError(400, "invalid mobile number");
        String code = random(6);
        smsCodes.put(mobile, code);
        System.out.println("[sms] " + r.str("rand") + " code for " + mobile + ": " + code);
        return null;
    }

    private void checkCode(Req r) {
        String mobile = r.need("mobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(r.need("verifycode"))) throw new ApiError(400, "wrong verification code");
        smsCodes.remove(mobile);
    }

    private Object loginByPhone(Req r) {
        checkCode(r);
        String mobile = r.str("mobile");
        Member m = members.values().stream().filter(x -> mobile.equals(x.mobile)).findFirst().orElse(null);
        boolean newer = m == null;
        if (m == null) {
            m = r.member != null && r.member.guest ? r.member : newMember("");
            m.mobile = mobile;
        }
        m.guest = false;
        linkInviter(m, r.str("inviterCode"));
        return login(m, newer);
    }

    private Object thirdLogin(Req r) {
        String source = r.need("source"), key = r.str("email").isEmpty() ? r.need("accessToken") : r.str("email");
        Member m = members.values().stream().filter(x -> (source + ":" + key).equals(x.email)).findFirst().orElse(null);
        boolean newer = m == null;
        if (m == null) {
            m = r.member != null && r.member.guest ? r.member : newMember("");
            m.email = source + ":" + key;
            if (!r.str("portrait").isEmpty()) m.portrait = r.str("portrait");
            if (!r.str("email").isEmpty()) m.name = r.str("email").replaceAll("@.*", "");
            m.gender = (int) r.num("gender", 0);
        }
        m.guest = false;
        return login(m, newer);
    }

    private Object bindPhone(Req r) {
        checkCode(r);
        String mobile = r.str("mobile");
        if (members.values().stream().anyMatch(x -> x != r.member && mobile.equals(x.mobile))) {
            throw new ApiError(400, "this number is bound to another account");
        }
        r.member.mobile = mobile;
        r.member.guest = false;
        return null;
    }

    /** The member whose invitation code this is. */
    private Optional<Member> inviter(String code) {
        return members.values().stream().filter(x -> code.equalsIgnoreCase(x.inviterCode)).findFirst();
    }

    /** A link's code, which activation and login carry: an unknown one, or the member's own, is ignored. */
    private void linkInviter(Member m, String code) {
        if (m.inviterId == 0 && inviter(code).filter(x -> x != m).isPresent()) setInviter(m, code);
    }

    private void setInviter(Member m, String code) {
        Member inviter = inviter(code).orElseThrow(() -> new ApiError(400, "no such invitation code"));
        if (inviter == m) throw new ApiError(400, "that is your own invitation code");
        m.inviterId = inviter.id;
        credit(inviter, seed.get("inviteReward").getAsLong(), 0, "invite", m.name + " joined with your code");
    }

    private Object inviteCode(Req r) {
        if (r.member.inviterId != 0) throw new ApiError(400, "an invitation code was already entered");
        setInviter(r.member, r.need("inviterCode"));
        return null;
    }

    private Object memberInfo(Member m) {
        return map("id", m.id, "name", m.name, "portrait", m.portrait, "mobile", m.mobile, "gender", m.gender,
                "signature", m.signature, "inviterCode", m.inviterCode, "inviterId", m.inviterId, "status", 0,
                "lastLoginTime", m.tokenExpiry - tokenTtlMillis, "updateTime", System.currentTimeMillis(),
                "risk", m.guest ? "1" : "2", "binds", new ArrayList<>(m.binds.values()));
    }

    private Object updateMember(Req r) {
        Member m = r.member;
        if (!r.str("name").isEmpty()) m.name = r.str("name");
        if (!r.str("signature").isEmpty()) m.signature = r.str("signature");
        if (!r.str("portrait").isEmpty()) m.portrait = r.str("portrait");
        if (!r.str("gender").isEmpty()) m.gender = (int) r.num("gender", 0);
        if (r.params.isEmpty()) throw new ApiError(400, "nothing to update");
        return null;
    }

    private Object account(Member m) {
        return map("profit", m.coins, "balance", cash(m.cents));
    }

    private Object memberHome(Req r) {
        Member m = r.member;
        long earned = m.flow.stream().filter(f -> (int) f.get("type") == 1 && (int) f.get("source") > 0)
                .mapToLong(f -> Long.parseLong(f.get("amount").toString())).sum();
        Object statistics = map("profit", String.valueOf(m.coins), "amount", cash(m.cents), "totalProfit",
                String.valueOf(earned), "likeVideo", m.liked.size(), "video", m.watched.size(),
                "interaction", m.answers.size(), "interactionRight", m.answers.entrySet().stream().filter(
                        e -> right(interactions.get(e.getKey()), e.getValue())).count(),
                "worker", members.values().stream().filter(x -> x.inviterId == m.id).count(),
                "totalInviterProfit", String.valueOf(m.inviterProfit));
        List<Object> tasks = new ArrayList<>();
        for (JsonElement g : seed.getAsJsonArray("taskGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tasks")) {
                if (t.getAsJsonObject().has("homeDisplay")) tasks.add(task(m, g.getAsJsonObject(), t.getAsJsonObject()));
            }
        }
        return map("member", memberInfo(m), "statistics", statistics, "tasks", tasks, "account", account(m));
    }

    // ---- videos, comments, interactions

    private JsonObject video(long id) {
        JsonObject v = videos.get(id);
        if (v == null) throw new ApiError(404, "no such video");
        return v;
    }

    private Object video(JsonObject v, Member m) {
        long id = v.get("id").getAsLong();
        long[] c = videoCounts.get(id);
        Map<String, Object> out = map("id", id, "title", v.get("title").getAsString(),
                "description", v.get("description").getAsString(), "duration", v.get("duration").getAsFloat(),
                "cover", address.get() + "/media/" + id + ".jpg", "source", address.get() + "/media/" + id + ".mp4",
                "playSource", decodedUrls.getOrDefault(id, address.get() + "/media/" + id + ".mp4"),
                "mediaId", v.get("mediaId").getAsString(), "origin", v.get("origin").getAsInt(), "mode", 0,
                "categoryId", v.get("categoryId").getAsLong(), "member", v.get("member"),
                "like", c[0], "liked", m.liked.contains(id) ? 1 : 0, "comment", c[1], "share", c[2], "watch", c[3],
                "interaction", v.getAsJsonArray("interactions").size(),
                "join", interactions.keySet().stream().filter(i -> owner(i) == id)
                        .mapToLong(i -> members.values().stream().filter(x -> x.answers.containsKey(i)).count()).sum());
        out.put("likeFloat", String.valueOf(c[0]));
        out.put("wathFloat", String.valueOf(c[3]));
        out.put("joinFloat", String.valueOf(out.get("join"))); // the detail's header row reads it as the "disliked" count
        return out;
    }

    private long owner(long interactionId) {
        for (JsonObject v : videos.values()) {
            for (JsonElement i : v.getAsJsonArray("interactions")) {
                if (i.getAsJsonObject().get("id").getAsLong() == interactionId) return v.get("id").getAsLong();
            }
        }
        return -1;
    }

    /** Each member's feed as its last refresh ordered it, the order its load-mores page through. */
    private final Map<Long, List<Long>> feeds = new HashMap<>();
    /** The videos of that feed handed to the member since its last refresh, pages and similar videos alike. */
    private final Map<Long, Set<Long>> handed = new HashMap<>();

    /**
     * rid 0 refreshes the feed; otherwise (rid = the videos the app holds) the page after eid, its last video; none at
     * the end. A similar request (videoId, the video it is similar to) answers from the whole feed and leaves its
     * order. Either hands out only videos not handed yet. The app sends no size: a page holds 3.
     */
    private Object videoList(Req r) {
        int size = (int) r.num("size", 3);
        long category = r.num("categoryId", 0);
        long similar = r.num("videoId", 0);
        List<Object> out = new ArrayList<>();
        if (similar == 0 && r.num("rid", 0) == 0) {
            List<JsonObject> order = new ArrayList<>(videos.values());
            order.sort((a, b) -> Boolean.compare(r.member.watched.contains(a.get("id").getAsLong()),
                    r.member.watched.contains(b.get("id").getAsLong())));
            List<Long> feed = new ArrayList<>();
            for (JsonObject v : order) {
                if (category == 0 || v.get("categoryId").getAsLong() == category) feed.add(v.get("id").getAsLong());
            }
            feeds.put(r.member.id, feed);
            handed.put(r.member.id, new HashSet<>());
        }
        List<Long> feed = feeds.getOrDefault(r.member.id, new ArrayList<>());
        Set<Long> given = handed.computeIfAbsent(r.member.id, k -> new HashSet<>());
        for (long id : feed.subList(similar == 0 ? feed.indexOf(r.num("eid", 0)) + 1 : 0, feed.size())) {
            if (id != similar && !given.contains(id) && !r.member.notInterested.contains(id) && out.size() < size) {
                given.add(id);
                out.add(video(videos.get(id), r.member));
            }
        }
        return out;
    }

    private Object categoryVideos(Req r) {
        long category = r.id(0);
        List<Object> list = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (v.get("categoryId").getAsLong() == category && !r.member.notInterested.contains(v.get("id").getAsLong())) {
                list.add(video(v, r.member));
            }
        }
        return page(r, list);
    }

    private Object playAuth(Req r) {
        String mediaId = r.need("mediaId");
        JsonObject v = videos.values().stream().filter(x -> mediaId.equals(x.get("mediaId").getAsString())).findFirst()
                .orElseThrow(() -> new ApiError(404, "no such media"));
        long id = v.get("id").getAsLong();
        return map("playAuth", java.util.Base64.getEncoder().encodeToString((address.get() + "/media/" + id + ".mp4")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)), "requestId", random(16),
                "videoMeta", map("videoId", mediaId, "title", v.get("title").getAsString(),
                        "duration", v.get("duration").getAsFloat(), "coverURL", address.get() + "/media/" + id + ".jpg",
                        "status", "Normal"));
    }

    /** The offered version, its url on this server where the seed names one with ${server}. */
    private JsonObject version() {
        JsonObject v = seed.getAsJsonObject("version").deepCopy();
        v.addProperty("url", withAddress(v.get("url").getAsString()));
        return v;
    }

    /** The update's APK: 24 KB of made-up bytes after a zip file's "PK" signature, the same on every call. */
    public byte[] apk() {
        byte[] bytes = new byte[24 * 1024];
        new java.util.Random(27).nextBytes(bytes);
        bytes[0] = 'P';
        bytes[1] = 'K';
        return bytes;
    }

    /** The OSS bucket stand-in: stored objects by path (/bucket/key), and the STS security tokens handed out. */
    public final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>();
    private final Set<String> stsTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The STS route's answer (the JSON the OSS SDK's OSSAuthCredentialsProvider reads): an hour's credentials. */
    Map<String, Object> ossSts() {
        String token = random(32);
        stsTokens.add(token);
        return map("StatusCode", 200, "AccessKeyId", "STS." + random(16), "AccessKeySecret", random(30),
                "SecurityToken", token, "Expiration", java.time.Instant.now().plusSeconds(3600)
                .truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
    }

    boolean stsToken(String token) {
        return token != null && stsTokens.contains(token);
    }

    /** A small MP4 (ftyp box) or JPEG stand-in for a seeded video's media, or null. */
    byte[] media(String name) {
        long id;
        try {
            id = Long.parseLong(name.replaceAll("\\..*", ""));
        } catch (NumberFormatException e) {
            return null;
        }
        if (!videos.containsKey(id)) return null;
        return name.endsWith(".jpg") ? new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}
                : new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
    }

    private Object mark(Req r, Set<Long> set, int counter, boolean add) {
        long id = video(r.id(0)).get("id").getAsLong();
        boolean changed = set == null || (add ? set.add(id) : set.remove(id));
        if (changed && counter >= 0) videoCounts.get(id)[counter] += add ? 1 : -1;
        if (!changed && counter == 0) throw new ApiError(400, add ? "already liked" : "not liked");
        return null;
    }

    private Object report(Req r, String kind, Object id) {
        reports.add(map("kind", kind, "id", id, "member", r.member.id, "type", r.str("type"), "content", r.str("content"),
                "image", r.str("image"), "videoId", r.str("videoId"), "time", System.currentTimeMillis()));
        if ("video".equals(kind)) videoCounts.get(video(r.id(0)).get("id").getAsLong())[4]++;
        return null;
    }

    private Map<String, Object> comment(long id) {
        return comments.stream().filter(c -> c.get("id").equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "no such comment"));
    }

    /**
     * The comments due from the play second asked for (timestamp) on, in the order of their second (videoTime), which
     * the detail places them at.
     */
    private Object commentList(Req r) {
        long videoId = video(r.id(0)).get("id").getAsLong();
        long second = r.num("timestamp", 0);
        int size = (int) r.num("size", 20);
        List<Map<String, Object>> due = new ArrayList<>(comments);
        due.sort((a, b) -> Long.compare((long) a.get("videoTime"), (long) b.get("videoTime")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : due) {
            if (!c.get("videoId").equals(videoId) || (long) c.get("videoTime") < second || out.size() >= size) continue;
            Map<String, Object> item = new LinkedHashMap<>(c);
            item.put("liked", r.member.likedComments.contains((Long) c.get("id")) ? 1 : 0);
            item.put("timestamp", c.get("videoTime"));
            out.add(item);
        }
        return out;
    }

    private Object sendComment(Req r) {
        long videoId = video(r.num("videoId", -1)).get("id").getAsLong();
        String content = r.need("content");
        if (content.length() > 500) throw new ApiError(400, "comment too long");
        Map<String, Object> c = map("id", nextId++, "videoId", videoId, "content", content, "like", 0L, "reply", 0L,
                "member", map("id", r.member.id, "name", r.member.name, "portrait", r.member.portrait),
                "videoTime", r.num("timestamp", 0));
        if (!r.str("replyId").isEmpty()) {
            Map<String, Object> to = comment(r.num("replyId", -1));
            to.put("reply", (long) to.get("reply") + 1);
            c.put("replyMember", to.get("member"));
        }
        comments.add(c);
        videoCounts.get(videoId)[1]++;
        return map("id", c.get("id"));
    }

    private Object likeComment(Req r, boolean like) {
        Map<String, Object> c = comment(r.id(0));
        if (like ? !r.member.likedComments.add(r.id(0)) : !r.member.likedComments.remove(r.id(0))) {
            throw new ApiError(400, like ? "already liked" : "not liked");
        }
        c.put("like", (long) c.get("like") + (like ? 1 : -1));
        return null;
    }

    private Object videoInteractions(Req r) {
        JsonObject v = video(r.id(0));
        List<Object> out = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("interactions")) {
            JsonObject i = e.getAsJsonObject();
            long iid = i.get("id").getAsLong();
            List<Object> options = new ArrayList<>(), answers = new ArrayList<>();
            for (JsonElement o : i.getAsJsonArray("options")) {
                options.add(map("id", o.getAsJsonObject().get("id").getAsLong(), "option",
                        o.getAsJsonObject().get("option").getAsString(), "voteId", iid));
                answers.add(map("id", o.getAsJsonObject().get("id").getAsLong(), "answer",
                        o.getAsJsonObject().get("option").getAsString(), "questionId", iid));
            }
            Object item = map("id", iid, "question", i.get("question").getAsString(), "options", options,
                    "answers", answers, "type", i.get("type").getAsInt(), "status", 1);
            String kind = new String[]{"", "qa", "vote", "guess"}[i.get("type").getAsInt()];
            out.add(map("id", iid, "interactionId", iid, "videoId", v.get("id").getAsLong(), "type", i.get("type").getAsInt(),
                    "timestamp", i.get("timestamp").getAsInt(), "duration", i.get("duration").getAsInt(), "stop", 1,
                    "profit", String.valueOf(i.get("profit").getAsLong()), kind, item,
                    "join", members.values().stream().filter(x -> x.answers.containsKey(iid)).count(),
                    "joined", r.member.answers.containsKey(iid) ? 1 : 0));
        }
        return out;
    }

    private static boolean right(JsonObject interaction, long option) {
        return interaction != null && (!interaction.has("answer") || interaction.get("answer").getAsLong() == option);
    }

    private Object answer(Req r) {
        JsonObject v = video(r.id(0));
        JsonObject i = interactions.get(r.id(1));
        if (i == null || owner(r.id(1)) != v.get("id").getAsLong()) throw new ApiError(404, "no such interaction");
        if (!String.valueOf(i.get("type").getAsInt()).equals(r.ids.get(2))) throw new ApiError(400, "wrong interaction type");
        if (r.member.answers.containsKey(r.id(1))) throw new ApiError(400, "already answered");
        long option = r.num("optionId", -1);
        if (option < 0 && r.params.get("batch") instanceof List && !((List<?>) r.params.get("batch")).isEmpty()) {
            Object first = ((List<?>) r.params.get("batch")).get(0);
            option = (long) Double.parseDouble(first instanceof Map ? String.valueOf(((Map<?, ?>) first).get("optionId")) : first.toString());
        }
        final long chosen = option;
        boolean known = false;
        for (JsonElement o : i.getAsJsonArray("options")) known |= o.getAsJsonObject().get("id").getAsLong() == chosen;
        if (!known) throw new ApiError(400, "no such option");
        r.member.answers.put(r.id(1), chosen);
        boolean right = right(i, chosen);
        long profit = right ? i.get("profit").getAsLong() : seed.get("interactionLoseProfit").getAsLong();
        r.member.answerProfit.put(r.id(1), profit);
        credit(r.member, profit, 0, "interaction", i.get("question").getAsString());
        List<Object> stats = new ArrayList<>();
        for (JsonElement o : i.getAsJsonArray("options")) {
            long oid = o.getAsJsonObject().get("id").getAsLong();
            stats.add(map("voteId", oid, "answer", o.getAsJsonObject().get("option").getAsString(),
                    "choice", members.values().stream().filter(x -> Long.valueOf(oid).equals(x.answers.get(r.id(1)))).count(),
                    "choiced", oid == chosen ? 1 : 0, "right", right(i, oid) ? 1 : 0));
        }
        String kind = new String[]{"", "qas", "votes", "guesss"}[i.get("type").getAsInt()];
        return map("profit", profit, "right", right ? 1 : 0, kind, stats);
    }

    private Object doubleInteraction(Req r) {
        long iid = r.num("interactionId", -1);
        Long profit = r.member.answerProfit.get(iid);
        if (profit == null) throw new ApiError(400, "answer the interaction first");
        if (!r.member.doubled.add(iid)) throw new ApiError(400, "already doubled");
        credit(r.member, profit, 0, "double", "interaction reward doubled");
        return map("profit", String.valueOf(profit));
    }

    private Object doubleTask(Req r) {
        if (r.str("incentive").equals("checkin")) return checkinAd(r.member);
        long taskId = r.num("taskId", -1);
        Long last = r.member.taskLastProfit.remove(taskId);
        if (last == null) throw new ApiError(400, "no reward to double");
        credit(r.member, last, 0, "double", "task reward doubled");
        return map("profit", String.valueOf(last));
    }

    // ---- tasks, timer coins, check-in, exchange

    private JsonObject findTask(Req r) {
        long id = r.num("taskId", -1);
        for (JsonElement g : seed.getAsJsonArray("taskGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tasks")) {
                if (t.getAsJsonObject().get("id").getAsLong() == id) return t.getAsJsonObject();
            }
        }
        throw new ApiError(404, "no such task");
    }

    private Map<String, Object> task(Member m, JsonObject group, JsonObject t) {
        long id = t.get("id").getAsLong();
        int done = m.taskDone.getOrDefault("done:" + id, 0), paid = m.taskDone.getOrDefault("paid:" + id, 0);
        int limit = t.get("limit").getAsInt();
        long cool = t.get("coolDownTime").getAsLong() * 1000 - (System.currentTimeMillis() - m.taskLastPaidAt.getOrDefault(id, 0L));
        return map("id", id, "type", t.get("type").getAsInt(), "group", group.get("group").getAsInt(),
                "groupName", group.get("name").getAsString(), "name", t.get("name").getAsString(),
                "summary", t.get("summary").getAsString(), "profit", String.valueOf(t.get("profit").getAsLong()),
                "condition", t.get("condition").getAsInt(), "count", done, "heap", paid,
                "coolDownTime", Math.max(0, cool / 1000), "finishStatus", paid >= limit ? 1 : done >= t.get("condition").getAsInt() ? 0 : -1,
                "homeDisplay", t.has("homeDisplay") ? 1 : 0, "href", t.has("href") ? withAddress(t.get("href").getAsString()) : "",
                "ruleUrl", t.has("ruleUrl") ? withAddress(t.get("ruleUrl").getAsString()) : "",
                "displayProfit", String.valueOf(t.get("profit").getAsLong()), "tips", paid >= limit ? "Done" : done >= t.get("condition").getAsInt() ? "Claim" : "Go");
    }

    private Object taskGroups(Member m) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("taskGroups")) {
            JsonObject g = e.getAsJsonObject();
            List<Object> tasks = new ArrayList<>();
            for (JsonElement t : g.getAsJsonArray("tasks")) tasks.add(task(m, g, t.getAsJsonObject()));
            out.add(map("groupId", g.get("group").getAsInt(), "group", g.get("group").getAsInt(), "name", g.get("name").getAsString(),
                    "summary", g.get("summary").getAsString(), "type", g.get("key").getAsString(), "tasks", tasks,
                    "index", g.has("index") ? g.get("index").getAsInt() : 0, "foldMode", g.has("foldMode") ? g.get("foldMode").getAsInt() : 0));
        }
        return out;
    }

    private Object taskList(Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Object g : (List<?>) taskGroups(r.member)) out.put((String) ((Map<?, ?>) g).get("type"), g);
        return out;
    }

    private Object taskResult(Req r) {
        JsonObject t = findTask(r);
        long id = t.get("id").getAsLong();
        r.member.taskDone.merge("done:" + id, 1, Integer::sum);
        for (JsonElement g : seed.getAsJsonArray("taskGroups")) { // the task as the list shows it now
            if (g.getAsJsonObject().getAsJsonArray("tasks").contains(t)) {
                Map<String, Object> out = task(r.member, g.getAsJsonObject(), t);
                out.put("guide", "");
                out.put("withdrawConfig", null);
                return out;
            }
        }
        throw new ApiError(404, "no such task");
    }

    private Object taskProfit(Req r) {
        JsonObject t = findTask(r);
        long id = t.get("id").getAsLong();
        Member m = r.member;
        if (m.taskDone.getOrDefault("paid:" + id, 0) >= t.get("limit").getAsInt()) throw new ApiError(400, "no more rewards today");
        if (m.taskDone.getOrDefault("done:" + id, 0) < t.get("condition").getAsInt()) throw new ApiError(400, "task not finished");
        long wait = t.get("coolDownTime").getAsLong() * 1000 - (System.currentTimeMillis() - m.taskLastPaidAt.getOrDefault(id, 0L));
        if (wait > 0) throw new ApiError(400, "try again in " + (wait / 1000 + 1) + " s");
        long profit = t.get("profit").getAsLong();
        m.taskDone.merge("paid:" + id, 1, Integer::sum);
        m.taskDone.put("done:" + id, 0);
        m.taskLastPaidAt.put(id, System.currentTimeMillis());
        m.taskLastProfit.put(id, profit);
        if (t.get("type").getAsInt() == seed.get("turntableTaskType").getAsInt()) m.turntableUsed++;
        credit(m, profit, 0, "task", t.get("name").getAsString());
        return map("profit", String.valueOf(profit), "profitAd", String.valueOf(t.get("profitAd").getAsLong()),
                "coolDownTime", t.get("coolDownTime").getAsLong(), "taskType", t.get("type").getAsInt());
    }

    private Object timer(Member m, long got) {
        JsonObject cfg = seed.getAsJsonObject("timer");
        m.timerTicket = random(16);
        return map("ticket", m.timerTicket, "step", cfg.get("step").getAsInt(), "profit", cfg.get("profit").getAsLong(),
                "profitGet", got, "total", m.timerToday, "amount", cfg.get("max").getAsLong(), "count", m.timerToday);
    }

    private Object timerCoins(Req r) {
        Member m = r.member;
        if (m.timerTicket.isEmpty() || !m.timerTicket.equals(r.need("ticket"))) throw new ApiError(400, "stale timer ticket");
        JsonObject cfg = seed.getAsJsonObject("timer");
        // the app counts profit per step pro rata (IncentiveTimerManager.calculateReward); whole coins are credited
        long earned = r.num("time", 0) * cfg.get("profit").getAsLong() / cfg.get("step").getAsLong();
        long got = Math.max(0, Math.min(earned, cfg.get("max").getAsLong() - m.timerToday));
        m.timerToday += got;
        if (got > 0) credit(m, got, 0, "timer", "coins for watching");
        return timer(m, got);
    }

    private Object checkinDay(Member m, int day, boolean done) {
        JsonArray profits = seed.getAsJsonArray("checkinProfits");
        return map("day", day, "serial", day, "profit", String.valueOf(profits.get(day - 1).getAsLong()),
                "profitAd", seed.getAsJsonArray("checkinAdProfits").get(day - 1).getAsLong(), "checkin", done ? 1 : -1, "amount", "0");
    }

    /** The extra coins of today's check-in, paid once after its rewarded ad. */
    private Object checkinAd(Member m) {
        if (!m.checkins.contains(today())) throw new ApiError(400, "check in first");
        if (m.taskDone.merge("checkinAd", 1, Integer::sum) > 1) throw new ApiError(400, "extra coins already taken today");
        long profit = seed.getAsJsonArray("checkinAdProfits").get((serial(m) - 1) % seed.getAsJsonArray("checkinProfits").size()).getAsLong();
        credit(m, profit, 0, "checkin", "check-in extra coins for an ad");
        return map("profit", String.valueOf(profit));
    }

    private int serial(Member m) {
        int serial = 0;
        for (LocalDate d = m.checkins.contains(today()) ? today() : today().minusDays(1); m.checkins.contains(d); d = d.minusDays(1)) serial++;
        return serial;
    }

    private Object checkin(Req r) {
        Member m = r.member;
        if (m.checkins.contains(today())) throw new ApiError(200500, "already checked in today");
        int day = serial(m) % seed.getAsJsonArray("checkinProfits").size() + 1;
        m.checkins.add(today());
        credit(m, seed.getAsJsonArray("checkinProfits").get(day - 1).getAsLong(), 0, "checkin", "day " + day + " check-in");
        return checkinDay(m, day, true);
    }

    private Object checkinWeek(Member m) {
        int size = seed.getAsJsonArray("checkinProfits").size(), serial = serial(m);
        int doneInCycle = serial == 0 ? 0 : (serial - 1) % size + 1;
        List<Object> week = new ArrayList<>();
        for (int day = 1; day <= size; day++) week.add(checkinDay(m, day, day <= doneInCycle));
        return week;
    }

    private Object exchangeInfo(Member m) {
        JsonObject cfg = seed.getAsJsonObject("exchange");
        return map("profit", m.coins, "min", cfg.get("min").getAsLong(), "max", m.coins,
                "free", Math.max(0, cfg.get("timesPerDay").getAsInt() - m.exchangesToday), "rate", cfg.get("rate").getAsLong(),
                "total", Math.max(0, cfg.get("timesPerDay").getAsInt() - m.exchangesToday), "balance", cash(m.cents));
    }

    private Object exchange(Req r) {
        Member m = r.member;
        JsonObject cfg = seed.getAsJsonObject("exchange");
        long coins = r.num("profit", -1);
        if (coins < cfg.get("min").getAsLong()) throw new ApiError(400, "exchange at least " + cfg.get("min").getAsLong() + " coins");
        if (coins > m.coins) throw new ApiError(400, "not enough coins");
        if (m.exchangesToday >= cfg.get("timesPerDay").getAsInt()) throw new ApiError(400, "no exchanges left today");
        m.exchangesToday++;
        long cents = coins * 100 / cfg.get("rate").getAsLong();
        credit(m, -coins, cents, "exchange", coins + " coins to cash");
        return exchangeInfo(m);
    }

    // ---- wallet, push, OAuth

    private Object accountFlow(Req r) {
        long type = r.num("type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = r.member.flow.size() - 1; i >= 0; i--) {
            if (type == 0 || ((Integer) r.member.flow.get(i).get("type")) == type) list.add(r.member.flow.get(i));
        }
        return page(r, list);
    }

    private Object workers(Req r) {
        List<Object> out = new ArrayList<>();
        for (Member x : members.values()) {
            if (x.inviterId != r.member.id) continue;
            long earned = x.flow.stream().filter(f -> (int) f.get("type") == 1 && (int) f.get("source") > 0)
                    .mapToLong(f -> Long.parseLong(f.get("amount").toString())).sum();
            out.add(map("memberId", x.id, "name", x.name, "portrait", x.portrait, "gender", x.gender, "type", 1,
                    "profit", String.valueOf(earned / 10), "createTime", x.createTime));
        }
        return out;
    }

    private Object bind(Req r) {
        int platform = (int) r.num("platform", -1);
        String account = r.need("account");
        if (platform == 4 && (r.str("bankCode").isEmpty() || r.str("accountName").isEmpty())) {
            throw new ApiError(400, "bank code and account holder name are required");
        }
        if (!account.matches("[\\w@.+-]{3,64}")) throw new ApiError(400, "invalid account");
        r.member.binds.put(platform, map("platform", platform, "account", account, "name", r.str("accountName"),
                "accountName", r.str("accountName"), "bankCode", r.str("bankCode")));
        return null;
    }

    private Object bindWechat(Req r) {
        String code = r.need("code");
        String account = "wx_" + Integer.toHexString(code.hashCode());
        r.member.binds.put(1, map("platform", 1, "account", account, "name", r.member.name, "accountName", r.member.name,
                "bankCode", ""));
        return map("account", account, "memberId", r.member.id, "source", r.need("source"));
    }

    private Object withdraw(Req r) {
        Member m = r.member;
        int platform = (int) r.num("platform", -1);
        long configId = r.num("configId", -1);
        JsonObject config = null;
        for (JsonElement c : seed.getAsJsonObject("withdraw").getAsJsonArray("configs")) {
            if (c.getAsJsonObject().get("id").getAsLong() == configId) config = c.getAsJsonObject();
        }
        if (config == null) throw new ApiError(400, "no such withdrawal amount");
        Map<String, Object> bind = m.binds.get(platform);
        if (bind == null) throw new ApiError(400, "bind an account first");
        long cents = Math.round(Double.parseDouble(config.get("amount").getAsString()) * 100);
        if (m.kycLocked && platform == 5) throw new ApiError(400, "finish KYC first");
        if (m.cents < cents) throw new ApiError(400, "your balance is not enough");
        credit(m, 0, -cents, "withdraw", "withdrawal to " + bind.get("account"));
        m.withdrawals.add(map("platform", platform, "account", bind.get("account"), "amount", cash(cents),
                "configId", configId, "createTime", System.currentTimeMillis(), "status", 0));
        message(m, 2, "Your withdrawal of " + cash(cents) + " is being processed.");
        return map("platform", platform, "name", bind.get("name"), "amount", cash(cents));
    }

    private Object pushReport(Req r) {
        long pushId = r.id(0);
        long profit = r.member.pushRewarded.add(pushId) ? seed.get("pushReward").getAsLong() : 0;
        if (profit > 0) credit(r.member, profit, 0, "push", "reward for opening a message");
        return map("amount", cash(r.member.cents), "profit", String.valueOf(profit), "title",
                profit > 0 ? "You got " + profit + " coins" : "");
    }

    private JsonObject client(String clientId, String scope) {
        for (JsonElement c : seed.getAsJsonArray("oauthClients")) {
            JsonObject client = c.getAsJsonObject();
            if (!client.get("clientId").getAsString().equals(clientId)) continue;
            for (String s : scope.split("[ ,]")) {
                if (!client.getAsJsonArray("scopes").toString().contains("\"" + s + "\"")) throw new ApiError(400, "scope not allowed: " + s);
            }
            JsonObject out = client.deepCopy();
            out.addProperty("logo", withAddress(out.get("logo").getAsString()));
            return out;
        }
        throw new ApiError(400, "unknown client");
    }

    private Object oauthToken(Req r) {
        JsonObject client = client(r.need("client_id"), r.need("scope"));
        if (!"code".equals(r.str("response_type"))) throw new ApiError(400, "response_type must be code");
        if (!r.str("redirect_uri").isEmpty() && !r.str("redirect_uri").equals(client.get("redirectUri").getAsString())) {
            throw new ApiError(400, "redirect_uri does not match");
        }
        String code = random(20);
        List<String> scopes = List.of(r.str("scope").split("[ ,]"));
        oauthCodes.put(code, map("client", r.str("client_id"), "member", r.member.id, "scopes", scopes));
        return map("code", code, "state", r.str("state"), "scopes", scopes);
    }
}
