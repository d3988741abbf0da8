package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part C: web and Weex. The Weex CDN (host weex-config): a module's config (md5 and bundle address,
 * abm-weexSource_weex/json/MODULE.json and module-weexSource_weex/json/...) and its bundle, from
 * data/weex-modules.json (a bundle is the engine's node form of the page; its md5 is computed from the
 * text served). The share data of H5 pages (gate): specials, articles and the live room from
 * data/web-share.json; short links and mini-program codes are made per request and kept, so the same
 * page always gets the same link and code, and a short link resolves back to its page.
 */
public final class WebEndpoints {

    /** Short code -> the page address it was made for. */
    private static final Map<String, String> SHORT_LINKS = new ConcurrentHashMap<>();
    /** Mini-program codes made, in order: each the query it was made for. */
    private static final List<Map<String, String>> QR_CODES = new CopyOnWriteArrayList<>();

    private WebEndpoints() {
    }

    public static void register(StubServer s) {
        String cdn = "weex-config";
        String gate = "gate";
        for (String root : new String[]{"abm-weexSource_weex/json", "module-weexSource_weex/json"}) {
            s.on("GET", cdn, root + "/{a}", r -> weexConfig(s, r));
            s.on("GET", cdn, root + "/{a}/{b}", r -> weexConfig(s, r));
            s.on("GET", cdn, root + "/{a}/{b}/{c}", r -> weexConfig(s, r));
        }
        s.on("GET", cdn, "weex-bundles/{a}", WebEndpoints::weexBundle);
        s.on("GET", cdn, "weex-bundles/{a}/{b}", WebEndpoints::weexBundle);
        s.on("GET", cdn, "weex-bundles/{a}/{b}/{c}", WebEndpoints::weexBundle);
        // the bundle at the page's own address (the weex code path + module), as the app loads it when
        // the OSS channel is off or its config fails
        for (String root : new String[]{"abm-weexSource_weex/js", "module-weexSource_weex/js"}) {
            s.on("GET", cdn, root + "/{a}", WebEndpoints::weexBundle);
            s.on("GET", cdn, root + "/{a}/{b}", WebEndpoints::weexBundle);
            s.on("GET", cdn, root + "/{a}/{b}/{c}", WebEndpoints::weexBundle);
        }

        s.on("GET", gate, "api/dc-resource/page/version/share", WebEndpoints::specialShare);
        s.on("GET", gate, "marketing-service/article/manage/share", WebEndpoints::articleShare);
        s.on("GET", gate, "shop-portal/v2j/getCurrentWeiXinLiveRoomShare", WebEndpoints::liveShare);
        s.on("POST", gate, "api/short-link/app/short/saveOrigin", WebEndpoints::saveOrigin);
        s.on("GET", gate, "s/{code}", WebEndpoints::resolveShortLink);
        s.on("GET", gate, "member-aggregation/qr/getMiniProgramQrUrl", WebEndpoints::miniProgramQr);
        s.on("POST", gate, "api/short-link/qr/getMiniProgramQrUrl", WebEndpoints::shortLinkQr);
    }

    // ---- what the tests read back ----

    public static Map<String, String> shortLinks() {
        return new LinkedHashMap<>(SHORT_LINKS);
    }

    public static List<Map<String, String>> qrCodes() {
        return QR_CODES;
    }

    // ---- Weex CDN ----

    private static JsonObject modules() {
        return JsonParser.parseString(StubServer.data("weex-modules.json")).getAsJsonObject();
    }

    /** The module a config path names: MODULE.weex.json asks for MODULE.weex.js. */
    private static String moduleOf(String path, String prefix) {
        String module = path.substring(path.indexOf(prefix) + prefix.length());
        return module.endsWith(".json") ? module.substring(0, module.length() - ".json".length()) + ".js" : module;
    }

    private static Object weexConfig(StubServer s, StubServer.Request r) throws Exception {
        String module = moduleOf(r.path, "/json/");
        JsonObject modules = modules();
        if (!modules.has(module)) {
            throw new FileNotFoundException(module);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("module_id", module);
        config.put("md5", md5(modules.get(module).toString()));
        config.put("source_url", s.base("weex-config") + "weex-bundles/" + module);
        return config;
    }

    private static Object weexBundle(StubServer.Request r) throws Exception {
        String module = r.path.startsWith("weex-bundles/") ? r.path.substring("weex-bundles/".length())
                : r.path.substring(r.path.indexOf("/js/") + "/js/".length());
        JsonElement body = modules().get(module);
        if (body == null) {
            throw new FileNotFoundException(module);
        }
        return body.toString();
    }

    // ---- H5 share data ----

    private static JsonObject share(String kind, String id) {
        JsonObject all = JsonParser.parseString(StubServer.data("web-share.json")).getAsJsonObject();
        JsonObject items = all.getAsJsonObject(kind);
        return id != null && items.has(id) ? items.getAsJsonObject(id).deepCopy() : null;
    }

    private static Map<String, Object> answer(JsonObject data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", data != null);
        answer.put("code", data != null ? 0 : 1);
        answer.put("data", data);
        return answer;
    }

    /** A special page's share data (its id), with the share id the share is counted under. */
    private static Object specialShare(StubServer.Request r) {
        String id = r.param("id");
        JsonObject data = share("specials", id);
        if (data != null) {
            data.addProperty("id", Integer.parseInt(id));
            data.addProperty("apm", "special." + id);
            data.addProperty("shareUniqueId", "sp-" + id + "-" + tokenOf(r));
        }
        return answer(data);
    }

    private static Object articleShare(StubServer.Request r) {
        String id = r.param("id");
        JsonObject data = share("articles", id);
        if (data != null) {
            data.addProperty("id", Integer.parseInt(id));
            data.addProperty("apm", "article." + id);
            data.addProperty("shareUniqueId", "ar-" + id + "-" + tokenOf(r));
        }
        return answer(data);
    }

    private static Object liveShare(StubServer.Request r) {
        JsonObject data = share("live", r.param("platformType"));
        if (data != null) {
            data.addProperty("apm", "live." + r.param("platformType"));
            data.addProperty("shareUniqueId", "lv-" + r.param("platformType") + "-" + tokenOf(r));
        }
        return answer(data);
    }

    /** Keeps the page address and answers its short link; the same address keeps its code. */
    private static Object saveOrigin(StubServer.Request r) throws Exception {
        String origin = r.param("redirectTo");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (origin == null || origin.isEmpty()) {
            answer.put("code", 1);
            answer.put("msg", "redirectTo is required");
            return answer;
        }
        String code = md5(origin).substring(0, 8);
        SHORT_LINKS.put(code, origin);
        answer.put("code", 0);
        // the app puts its share host in front
        answer.put("data", "s/" + code);
        return answer;
    }

    private static Object resolveShortLink(StubServer.Request r) throws Exception {
        String code = r.path.substring("s/".length());
        String origin = SHORT_LINKS.get(code);
        if (origin == null) {
            throw new FileNotFoundException(code);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("data", origin);
        return answer;
    }

    /** A mini-program code for a page (jump_url, its params and the scene): the same query, the same code. */
    private static Object miniProgramQr(StubServer.Request r) throws Exception {
        Map<String, String> query = new LinkedHashMap<>(r.query);
        String path = "qr/" + md5(query.toString()).substring(0, 12) + ".png";
        QR_CODES.add(query);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("data", path);
        return answer;
    }

    /** The code of a share (special or article): its address with the share ids it is counted under. */
    private static Object shortLinkQr(StubServer.Request r) throws Exception {
        Map<String, String> query = new LinkedHashMap<>();
        JsonElement json = r.json();
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                query.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        QR_CODES.add(query);
        JsonObject params = query.containsKey("shortLinkParams")
                ? JsonParser.parseString(query.get("shortLinkParams")).getAsJsonObject() : new JsonObject();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("qrCodeUrl", "qr/" + md5(query.toString()).substring(0, 12) + ".png");
        data.put("apm", params.has("apm") ? params.get("apm").getAsString() : null);
        data.put("shareUniqueId", md5(query.toString()).substring(12, 20));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("data", data);
        return answer;
    }

    // ---- helpers ----

    private static String tokenOf(StubServer.Request r) {
        String token = r.header("token");
        if (token == null) {
            token = r.param("token");
        }
        return token == null ? "visitor" : token;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
