package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part A: the app's start and home. The configuration CDN (host weex-config: app config, error-page config,
 * tab menus, served from data/start-resources.json), the version and patch check and the package downloads
 * (data/start-versions.json), the launch ad (data/start-launch-ads.json, by place id and period), and the
 * home's calls: push-id binding, cart count, user-event entry. What a caller posts is kept per caller (its
 * token) and is what later calls read.
 */
public final class StartEndpoints {

    static final int FAIL = 1;

    /** Push client ids bound per caller (token), in binding order. */
    private static final Map<String, List<String>> PUSH_BINDINGS = new ConcurrentHashMap<>();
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
        s.on("GET", gate, "files/{name}", StartEndpoints::download);
        s.on("POST", gate, "api/niche/app/niche/special/launch", StartEndpoints::launchAd);
        s.on("POST", gate, "api/message-push/message/user/bind", StartEndpoints::pushBind);
        s.on("GET", gate, "api/message-push/message/user/unbind", StartEndpoints::pushUnbind);
        s.on("GET", gate, "member-aggregation/userEvent/entry", StartEndpoints::userEventEntry);
    }

    // ---- what the tests read back ----

    public static List<String> pushBindings(String token) {
        return PUSH_BINDINGS.getOrDefault(token, new CopyOnWriteArrayList<>());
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
            return fail("unknown app line or version", null);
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
            return fail("not signed in, or no platform or client id", null);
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
        if (caller == null || !pushBindings(caller).remove(cid)) {
            return fail("no such binding", null);
        }
        return ok(null);
    }

    private static Object userEventEntry(StubServer.Request r) {
        String caller = caller(r);
        if (caller == null) {
            return fail("not signed in", null);
        }
        int times = EVENT_ENTRIES.merge(caller, 1, Integer::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("times", times);
        return ok(data);
    }

    // ---- helpers ----

    /** The caller's token (header, then query or body), or null. */
    static String caller(StubServer.Request r) {
        String token = r.header("token");
        if (token == null || token.isEmpty()) {
            token = r.param("token");
        }
        return token == null || token.isEmpty() ? null : token;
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
