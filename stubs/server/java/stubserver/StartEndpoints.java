package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileNotFoundException;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's start and home. The configuration CDN (host weex-config: app config, error-page config,
 * tab menus, served from data/start-resources.json), the version and patch check and the package downloads
 * (data/start-versions.json), the launch ad (data/start-launch-ads.json, by place id and period), and the
 * home's calls: push-id binding, cart count, user-event entry, the user's level and the member pop-ups. What a
 * caller posts is kept per caller (the signed-in user, whichever of its tokens the call carries) and is what later
 * calls read.
 */
public final class StartEndpoints {

    static final int FAIL = 1;

    /** Push client ids bound per caller (user), in binding order. */
    private static final Map<String, List<String>> PUSH_BINDINGS = new ConcurrentHashMap<>();
    /** Privacy settings per caller: push_right (personalised recommendations), pushAuth (push), health share. */
    private static final Map<String, Map<String, Object>> PRIVACY = new ConcurrentHashMap<>();
    /** Policy articles each caller agreed to. */
    private static final Map<String, java.util.Set<String>> AGREED = new ConcurrentHashMap<>();
    /** The day each caller last got its sign-in points. */
    private static final Map<String, java.time.LocalDate> POINTS_DAY = new ConcurrentHashMap<>();
    /** Callers who drew the new-user coupon. */
    private static final java.util.Set<String> COUPON_DRAWN = ConcurrentHashMap.newKeySet();
    /** How often each caller opened the home's user-event entry. */
    private static final Map<String, Integer> EVENT_ENTRIES = new ConcurrentHashMap<>();

    private StartEndpoints() {
    }

    public static void register(StubServer s) {
        String cdn = "weex-config";
        String gate = "gate";
        s.on("GET", cdn, "appResource/{dir}/{file}", StartEndpoints::resource);
        s.on("GET", cdn, "appResource/{dir}/{sub}/{file}", StartEndpoints::resource);
        s.on("GET", gate, "api/tiga/v2j/getVersionConfig", r -> versionConfig(s, r));
        // the legacy screens' update check asks the same on the legacy host, its version a number (410 is 4.1.0)
        s.on("GET", "abm", "v2j/getVersionConfig", r -> {
            Map<String, String> query = new LinkedHashMap<>(r.query);
            query.computeIfPresent("version", (k, v) -> String.join(".", v.split("")));
            return versionConfig(s, new StubServer.Request(r.method, r.host, r.path, query, r.headers, r.bytes));
        });
        s.on("GET", gate, "files/{name}", StartEndpoints::download);
        s.on("POST", gate, "api/niche/app/niche/special/launch", StartEndpoints::launchAd);
        s.on("POST", gate, "api/message-push/message/user/bind", StartEndpoints::pushBind);
        s.on("GET", gate, "api/message-push/message/user/unbind", StartEndpoints::pushUnbind);
        s.on("GET", gate, "member-aggregation/userEvent/entry", StartEndpoints::userEventEntry);
        // cart count; the home pop-up chain's calls
        s.on("POST", gate, "shopping-cart/front/common/shoppingCart/count", StartEndpoints::cartCount);
        s.on("GET", gate, "member-aggregation/user/policy/check", StartEndpoints::policyCheck);
        s.on("POST", gate, "member-aggregation/user/policy/agreePolicy", StartEndpoints::agreePolicy);
        s.on("GET", gate, "api/member-point-service/point/queryLoginPoint", StartEndpoints::loginPoint);
        s.on("GET", gate, "member-aggregation/personalHomePage/getSendFirstLoginCouponPop", StartEndpoints::newUserCoupon);
        s.on("POST", gate, "api/market-service/award/luck/draw/getAwardResult", StartEndpoints::drawNewUserCoupon);
        s.on("GET", gate, "member-aggregation/user/doki", StartEndpoints::userLevel);
        s.on("GET", gate, "member-aggregation/member/upgradePopup", r -> memberPop(r, "upgradePopup"));
        s.on("GET", gate, "member-aggregation/member/upGradePop", r -> memberPop(r, "upGradePop"));
        // the original of an app link's share event (its short-link code), as the share saved it
        s.on("GET", gate, "api/short-link/app/short/getOrigin", r -> origin(s, r));
        // share passwords from the clipboard
        s.on("GET", gate, "api/goods-detail/goods/page/getPasswordStyleDetail", StartEndpoints::sharePassword);
        s.on("GET", "abm", "v4/get_password_detail", StartEndpoints::sharePassword);
        // privacy settings
        s.on("GET", gate, "member-aggregation/privacy_settings/get_push_right", StartEndpoints::getPushRight);
        s.on("POST", gate, "member-aggregation/privacy_settings/set_push_right", StartEndpoints::setPushRight);
        s.on("GET", gate, "member-aggregation/privacy_settings/get_health_share_switch", StartEndpoints::getHealthShare);
        s.on("POST", gate, "member-aggregation/privacy_settings/set_health_share_switch", StartEndpoints::setHealthShare);
    }

    // ---- what the tests read back ----

    /** The policy articles the user of that token agreed to. */
    public static java.util.Set<String> agreedPolicies(String token) {
        String user = userOf(token);
        return user == null ? java.util.Collections.emptySet() : AGREED.getOrDefault(user, java.util.Collections.emptySet());
    }

    /** The push client ids bound to the user of that token. */
    public static List<String> pushBindings(String token) {
        String user = userOf(token);
        return user == null ? new CopyOnWriteArrayList<>() : PUSH_BINDINGS.getOrDefault(user, new CopyOnWriteArrayList<>());
    }

    // ---- configuration CDN ----

    private static Object resource(StubServer.Request r) throws Exception {
        String path = r.path.substring("appResource/".length());
        JsonObject files = JsonParser.parseString(StubServer.data("start-resources.json")).getAsJsonObject();
        if (!files.has(path)) {
            throw new FileNotFoundException(path);
        }
        return files.get(path).toString();
    }

    // ---- versions, patches, downloads ----

    private static Object versionConfig(StubServer s, StubServer.Request r) {
        String from = r.param("from");
        String version = r.param("version");
        JsonObject lines = JsonParser.parseString(StubServer.data("start-versions.json")).getAsJsonObject();
        if (from == null || !lines.has(from) || version == null) {
            return fail("应用或版本不存在", null);
        }
        JsonObject line = lines.getAsJsonObject(from);
        JsonObject latest = line.getAsJsonObject("latest");
        String latestName = latest.get("version").getAsString();
        boolean newer = compareVersions(latestName, version) > 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", latest.get("id").getAsInt());
        data.put("stableAppVersionId", latest.get("id").getAsInt());
        data.put("stableAppVersion", latest.get("stableAppVersion").getAsInt());
        data.put("stableAppVersionName", latestName);
        data.put("isShowUpdateDialog", newer);
        data.put("upgrade", newer ? 1 : 0);
        data.put("isForceUpdate", compareVersions(line.get("minVersion").getAsString(), version) > 0 ? 1 : 0);
        data.put("apkUrl", newer ? s.base("gate") + latest.get("apkUrl").getAsString() : null);
        data.put("memo", latest.get("memo").getAsString());
        data.put("weexVersion", latest.get("weexVersion").getAsString());
        JsonObject patches = line.getAsJsonObject("patches");
        if (patches.has(version)) {
            JsonObject patch = patches.getAsJsonObject(version);
            data.put("patchUrl", s.base("gate") + patch.get("patchUrl").getAsString());
            data.put("patchMd5", patch.get("patchMd5").getAsString());
        }
        return ok(data);
    }

    /** 1, 0 or -1 as version a (dotted numbers) is above, equal to or below b. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        String digits = s.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A package or patch named in start-versions.json; its body names what it is. */
    private static Object download(StubServer.Request r) throws Exception {
        String name = r.path.substring("files/".length());
        String all = StubServer.data("start-versions.json");
        if (!all.contains("\"files/" + name + "\"")) {
            throw new FileNotFoundException(name);
        }
        return "stand-in package " + name;
    }

    // ---- launch ad ----

    private static Object launchAd(StubServer.Request r) {
        String placeId = r.param("type");
        JsonArray placements = JsonParser.parseString(StubServer.data("start-launch-ads.json")).getAsJsonObject()
                .getAsJsonArray("placements");
        Instant now = Instant.now();
        JsonArray niches = new JsonArray();
        for (JsonElement e : placements) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("placeId").getAsString().equals(placeId)
                    || now.isBefore(Instant.parse(p.get("from").getAsString()))
                    || now.isAfter(Instant.parse(p.get("to").getAsString()))) {
                continue;
            }
            JsonObject content = new JsonObject();
            content.addProperty("nichelineId", p.get("nichelineId").getAsString());
            content.addProperty("content", p.get("content").toString());
            JsonArray contents = new JsonArray();
            contents.add(content);
            JsonObject pit = new JsonObject();
            pit.addProperty("pitPositionId", p.get("pitPositionId").getAsInt());
            pit.add("pitPositionContents", contents);
            JsonArray pits = new JsonArray();
            pits.add(pit);
            JsonObject niche = new JsonObject();
            niche.addProperty("nicheId", p.get("nicheId").getAsInt());
            niche.add("pitPositionList", pits);
            niches.add(niche);
        }
        JsonObject data = new JsonObject();
        data.add("nicheList", niches);
        return ok(data);
    }

    // ---- home ----

    /** Body: platformId (the product's push platform), type (getui), registerId (the device's client id). */
    private static Object pushBind(StubServer.Request r) {
        String caller = caller(r);
        String cid = r.param("registerId");
        if (caller == null || cid == null || cid.isEmpty() || r.param("platformId") == null) {
            return fail("未登录，或缺少推送平台或设备ID", null);
        }
        List<String> list = PUSH_BINDINGS.computeIfAbsent(caller, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(cid)) {
            list.add(cid);
        }
        return ok(null);
    }

    /** Query platformId: the client id to unbind. */
    private static Object pushUnbind(StubServer.Request r) {
        String caller = caller(r);
        String cid = r.param("platformId");
        if (caller == null || !PUSH_BINDINGS.getOrDefault(caller, new CopyOnWriteArrayList<>()).remove(cid)) {
            return fail("推送绑定不存在", null);
        }
        return ok(null);
    }

    private static Object userEventEntry(StubServer.Request r) {
        String caller = caller(r);
        if (caller == null) {
            return fail("请先登录", null);
        }
        int times = EVENT_ENTRIES.merge(caller, 1, Integer::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("times", times);
        return ok(data);
    }

    // ---- home ----

    private static JsonObject home() {
        return JsonParser.parseString(StubServer.data("start-home.json")).getAsJsonObject();
    }

    /** Body: scene (PLATFORM). The number of pieces in the caller's cart. */
    private static Object cartCount(StubServer.Request r) {
        String mobile = caller(r);
        if (mobile == null) {
            return fail("请先登录", null);
        }
        JsonObject carts = home().getAsJsonObject("carts");
        int count = 0;
        if (carts.has(mobile)) {
            for (JsonElement line : carts.getAsJsonArray(mobile)) {
                count += line.getAsJsonObject().get("num").getAsInt();
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", String.valueOf(count));
        return ok(data);
    }

    private static Object policyCheck(StubServer.Request r) {
        String caller = caller(r);
        if (caller == null) {
            return fail("请先登录", null);
        }
        JsonObject policies = home().getAsJsonObject("policies");
        java.util.Set<String> agreed = AGREED.getOrDefault(caller, java.util.Collections.emptySet());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isNeedPrivacyPolicy", !agreed.contains(policies.get("privacy").getAsString()));
        data.put("isNeedServicePolicy", !agreed.contains(policies.get("service").getAsString()));
        return ok(data);
    }

    /** Body: articleId, a policy in force. */
    private static Object agreePolicy(StubServer.Request r) {
        String caller = caller(r);
        String article = r.param("articleId");
        JsonObject policies = home().getAsJsonObject("policies");
        boolean known = article != null && (article.equals(policies.get("privacy").getAsString())
                || article.equals(policies.get("service").getAsString()));
        if (caller == null || !known) {
            return fail("未登录，或协议不存在", null);
        }
        AGREED.computeIfAbsent(caller, k -> ConcurrentHashMap.newKeySet()).add(article);
        return ok(null);
    }

    /** The day's sign-in points, once a day per caller: later calls that day get no points (data null). */
    private static Object loginPoint(StubServer.Request r) {
        String caller = caller(r);
        if (caller == null) {
            return fail("请先登录", null);
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        if (today.equals(POINTS_DAY.put(caller, today))) {
            return ok(null);
        }
        return ok(String.valueOf(home().get("loginPointsPerDay").getAsInt()));
    }

    /** The new-user coupon pop-up, until the caller has drawn it. */
    private static Object newUserCoupon(StubServer.Request r) {
        String caller = caller(r);
        if (caller == null) {
            return fail("请先登录", null);
        }
        if (COUPON_DRAWN.contains(caller)) {
            return ok(null);
        }
        JsonObject coupon = home().getAsJsonObject("newUserCoupon");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", 2);
        data.put("activityId", coupon.get("activityId").getAsString());
        data.put("popImageUrl", coupon.get("popImageUrl").getAsString());
        data.put("toastText", coupon.get("toastText").getAsString());
        return ok(data);
    }

    /** Body: the coupon activity's id; drawn once per caller. */
    private static Object drawNewUserCoupon(StubServer.Request r) {
        String caller = caller(r);
        JsonObject coupon = home().getAsJsonObject("newUserCoupon");
        String activity = r.param("activityId") != null ? r.param("activityId") : r.param("templateId");
        if (caller == null || !coupon.get("activityId").getAsString().equals(activity)) {
            return fail("未登录，或活动不存在", null);
        }
        if (!COUPON_DRAWN.add(caller)) {
            return fail("新人券已领取", null);
        }
        return ok(coupon.get("toastText").getAsString());
    }

    /** The caller's level (brandProviderLevel), as the login server holds it. */
    private static Object userLevel(StubServer.Request r) {
        String level = LoginEndpoints.levelOf(r.header("token"));
        if (level == null) {
            return fail("请先登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("brandProviderLevel", Integer.parseInt(level));
        return ok(data);
    }

    /** A member pop-up of start-home.json (its picture and link): it pops up for callers of the levels it names. */
    private static Object memberPop(StubServer.Request r, String name) {
        String level = LoginEndpoints.levelOf(r.header("token"));
        if (level == null) {
            return fail("请先登录", null);
        }
        JsonObject pop = home().getAsJsonObject("memberPops").getAsJsonObject(name).deepCopy();
        boolean pops = pop.remove("levels").getAsJsonArray().contains(new JsonPrimitive(level));
        pop.addProperty("needPopWin", pops);
        return ok(pop);
    }

    // ---- app links ----

    /**
     * shareEventId is the short-link code the share got (WebEndpoints saveOrigin); the original is the page it
     * leads to, read back from the short link itself (gate s/{code}).
     */
    private static Object origin(StubServer s, StubServer.Request r) throws Exception {
        String code = r.param("shareEventId");
        if (code == null || code.isEmpty()) {
            return fail("分享链接为空", null);
        }
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection)
                new java.net.URL(s.base("gate") + "s/" + java.net.URLEncoder.encode(code, "UTF-8")).openConnection();
        if (conn.getResponseCode() != 200) {
            return fail("分享链接已失效", null);
        }
        String body;
        try (java.io.InputStream in = conn.getInputStream()) {
            body = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        String redirectTo = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("redirectTo", redirectTo);
        info.addProperty("appRedirectTo", redirectTo);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shareEventId", code);
        data.put("originalInfo", info.toString());
        return ok(data);
    }

    // ---- share passwords ----

    private static Object sharePassword(StubServer.Request r) {
        String code = r.param("code_str");
        JsonObject all = JsonParser.parseString(StubServer.data("start-share-passwords.json")).getAsJsonObject()
                .getAsJsonObject("passwords");
        if (code == null || !all.has(code.trim())) {
            return fail("口令已失效", null);
        }
        return ok(all.get(code.trim()));
    }

    // ---- privacy settings ----

    private static Map<String, Object> privacy(String caller) {
        return PRIVACY.computeIfAbsent(caller, k -> {
            Map<String, Object> m = new ConcurrentHashMap<>();
            m.put("push_right", 1);
            m.put("pushAuth", 1);
            m.put("health_share", false);
            return m;
        });
    }

    private static Object getPushRight(StubServer.Request r) {
        String caller = caller(r);
        if (caller == null) {
            return fail("请先登录", null);
        }
        Map<String, Object> p = privacy(caller);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("push_right", p.get("push_right"));
        data.put("pushAuth", p.get("pushAuth"));
        return ok(data);
    }

    private static Object setPushRight(StubServer.Request r) {
        String caller = caller(r);
        Integer right = switchValue(r.param("push_right"));
        Integer auth = switchValue(r.param("pushAuth"));
        if (caller == null || right == null || auth == null) {
            return fail("未登录，或个性化推荐、推送消息开关有误", null);
        }
        privacy(caller).put("push_right", right);
        privacy(caller).put("pushAuth", auth);
        return ok(null);
    }

    private static Integer switchValue(String v) {
        return "0".equals(v) ? Integer.valueOf(0) : "1".equals(v) ? Integer.valueOf(1) : null;
    }

    private static Object getHealthShare(StubServer.Request r) {
        String caller = caller(r);
        if (caller == null) {
            return fail("请先登录", null);
        }
        return ok(privacy(caller).get("health_share"));
    }

    private static Object setHealthShare(StubServer.Request r) {
        String caller = caller(r);
        String v = r.param("newValue");
        if (caller == null || !("true".equals(v) || "false".equals(v))) {
            return fail("未登录，或健康数据互通开关有误", null);
        }
        privacy(caller).put("health_share", Boolean.parseBoolean(v));
        return ok(null);
    }

    // ---- helpers ----

    /**
     * The caller: the signed-in user (its mobile) of the token the call carries (header, then query or body), or
     * null. The app changes tokens during a session (old token, then 3.0 access token): state follows the user.
     */
    static String caller(StubServer.Request r) {
        String token = r.header("token");
        if (token == null || token.isEmpty()) {
            token = r.param("token");
        }
        return token == null || token.isEmpty() ? null : userOf(token);
    }

    /** The mobile of the user signed in with that token (the login server's users), or null. */
    static String userOf(String token) {
        return LoginEndpoints.mobileOf(token);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("msg", "");
        out.put("data", data);
        return out;
    }

    static Map<String, Object> fail(String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", FAIL);
        out.put("msg", msg);
        out.put("data", data);
        return out;
    }
}
