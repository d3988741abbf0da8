package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Web and Weex. The Weex CDN (host weex-config): a module's config (md5 and bundle address,
 * abm-weexSource_weex/json/MODULE.json and module-weexSource_weex/json/...) and its bundle, from
 * data/weex-modules.json (a bundle is the engine's node form of the page; its md5 is computed from the
 * text served), the md5 list of all of them (weex-config-list.json) and the H5 offline packages
 * (h5-offline/version.json, each project zipped from data/web-offline.json), which the app config of
 * api/tiga/v2j/getWeexConfig names (appConfigFields). The share data of H5 pages (gate): specials, articles and the live room from
 * data/web-share.json; short links and mini-program codes are made per request and kept, so the same
 * page always gets the same link and code, and a short link resolves back to its page. The webview hosts serve
 * the plain pages of data/web-pages.json; the static host the file host's picture for each poster, card and
 * code the share data names or made.
 */
public final class WebEndpoints {

    /** Short code -> the page address it was made for. */
    private static final Map<String, String> SHORT_LINKS = new ConcurrentHashMap<>();
    /** Mini-program codes made, in order: each the query it was made for. */
    private static final List<Map<String, String>> QR_CODES = new CopyOnWriteArrayList<>();
    /** The pictures of the codes made (qr/NAME.png on the static host). */
    private static final java.util.Set<String> QR_PATHS = ConcurrentHashMap.newKeySet();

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

        // the md5 list of the Weex bundles and the H5 offline packages, which api/tiga/v2j/getWeexConfig names
        s.on("GET", cdn, "weex-config-list.json", r -> weexConfigList(s));
        s.on("GET", cdn, "h5-offline/version.json", r -> offlineList(s));
        s.on("GET", cdn, "h5-offline/{project}", WebEndpoints::offlinePackage);

        s.on("GET", gate, "api/dc-resource/page/version/share", WebEndpoints::specialShare);
        s.on("GET", gate, "marketing-service/article/manage/share", WebEndpoints::articleShare);
        s.on("GET", gate, "shop-portal/v2j/getCurrentWeiXinLiveRoomShare", WebEndpoints::liveShare);
        s.on("POST", gate, "api/short-link/app/short/saveOrigin", WebEndpoints::saveOrigin);
        s.on("GET", gate, "s/{code}", WebEndpoints::resolveShortLink);
        s.on("GET", gate, "member-aggregation/qr/getMiniProgramQrUrl", WebEndpoints::miniProgramQr);
        s.on("POST", gate, "api/short-link/qr/getMiniProgramQrUrl", WebEndpoints::shortLinkQr);
        // captcha, share sheet and special pages
        s.on("GET", gate, "service-base-sms/open-api/verify-code/register", WebEndpoints::captchaRegister);
        s.on("POST", gate, "api/short-link/app/wechat/mini/generateShortLink", r -> miniShortLink(s, r));
        s.on("GET", gate, "marketing-service/api/market/shareInfo", WebEndpoints::marketShare);
        s.on("GET", gate, "member-aggregation/shareChannel/shareInfo", WebEndpoints::channelShare);
        s.on("GET", gate, "brace-business/account/queryDetail", WebEndpoints::xiamenAccount);

        // the web pages of data/web-pages.json; the pictures the share data names and the codes made
        JsonObject pages = JsonParser.parseString(StubServer.data("web-pages.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> host : pages.entrySet()) {
            if (host.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> page : host.getValue().getAsJsonObject().entrySet()) {
                    s.on("GET", host.getKey(), page.getKey(), r -> page(r, page.getValue().getAsString()));
                }
            }
        }
        for (String dir : new String[]{"posters", "cards"}) {
            s.on("GET", "static", dir + "/{file}", r -> picture(r,
                    StubServer.data("web-share.json").contains("\"" + s.base("static") + r.path + "\"")));
        }
        s.on("GET", "static", "qr/{file}", r -> picture(r, QR_PATHS.contains(r.path)));
    }

    /** The static host's address of the code made for that query (the same query, the same code), now served. */
    static String codeAddress(Map<String, String> query) throws Exception {
        String path = "qr/" + md5(query.toString()).substring(0, 12) + ".png";
        QR_PATHS.add(path);
        return StubServer.get().base("static") + path;
    }

    /** A plain HTML page with its title. */
    private static Object page(StubServer.Request r, String title) {
        r.answerHeaders.put("Content-Type", "text/html; charset=utf-8");
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>";
    }

    /** The file host's one picture, for an address the stand-in named (named false: not found). */
    static Object picture(StubServer.Request r, boolean named) throws Exception {
        if (!named) {
            throw new FileNotFoundException(r.path);
        }
        r.answerHeaders.put("Content-Type", "image/bmp");
        return StubServer.data("downloads/preview-1.bmp").getBytes(StandardCharsets.ISO_8859_1);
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
        Map<String, Object> config = config(s, module);
        if (config == null) {
            throw new FileNotFoundException(module);
        }
        return config;
    }

    /** A module's config (its id, md5 and bundle address), or null when no page has that module id. */
    static Map<String, Object> config(StubServer s, String module) throws Exception {
        JsonObject modules = modules();
        if (!modules.has(module)) {
            return null;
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

    /** The app config's Weex and H5 fields: the md5 list (its version follows the bundles) and the offline list. */
    public static void appConfigFields(JsonObject data) throws Exception {
        String cdn = StubServer.get().base("weex-config");
        data.addProperty("weexLocal", 1);
        data.addProperty("weexVersion", md5(modules().toString()).substring(0, 8));
        data.addProperty("weexFileUrl", cdn + "weex-config-list.json");
        data.addProperty("h5Version", offline().get("version").getAsString());
        data.addProperty("h5FileUrl", cdn + "h5-offline/version.json");
    }

    private static Object weexConfigList(StubServer s) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String module : modules().keySet()) {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("module_id", module);
            config.put("md5", md5(modules().get(module).toString()));
            config.put("source_url", s.base("weex-config") + "weex-bundles/" + module);
            config.put("new_source_url", s.base("weex-config") + "weex-bundles/" + module);
            list.add(config);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("version", md5(modules().toString()).substring(0, 8));
        answer.put("maxDownloadCount", 0);
        answer.put("list", list);
        return answer;
    }

    // ---- H5 offline packages ----

    private static JsonObject offline() {
        return JsonParser.parseString(StubServer.data("web-offline.json")).getAsJsonObject();
    }

    private static Object offlineList(StubServer s) {
        JsonObject all = offline();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, JsonElement> p : all.getAsJsonObject("projects").entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("project", p.getKey());
            item.put("version", p.getValue().getAsJsonObject().get("version").getAsString());
            item.put("url", s.base("weex-config") + "h5-offline/" + p.getKey() + ".zip");
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("version", all.get("version").getAsString());
        answer.put("h5Offlines", items);
        return answer;
    }

    /** A project's files, zipped. */
    private static Object offlinePackage(StubServer.Request r) throws Exception {
        String project = r.path.substring("h5-offline/".length()).replaceAll("\\.zip$", "");
        JsonObject projects = offline().getAsJsonObject("projects");
        if (!projects.has(project)) {
            throw new FileNotFoundException(project);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> f : projects.getAsJsonObject(project).getAsJsonObject("files").entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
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
            answer.put("msg", "缺少参数redirectTo");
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
        QR_CODES.add(query);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("data", codeAddress(query));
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
        data.put("qrCodeUrl", codeAddress(query));
        data.put("apm", params.has("apm") ? params.get("apm").getAsString() : null);
        data.put("shareUniqueId", md5(query.toString()).substring(12, 20));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("data", data);
        return answer;
    }

    // ---- captcha, share sheet, special pages ----

    /**
     * The captcha's first step for an app (validateAppId): a new challenge each call. The captcha service itself
     * can't be reached from here, so the answer is its fallback one (success 0), as the back end sends when down.
     */
    private static Object captchaRegister(StubServer.Request r) throws Exception {
        String app = r.param("validateAppId");
        if (app == null || app.isEmpty()) {
            return answer(null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("success", 0);
        data.addProperty("gt", md5("app:" + app));
        data.addProperty("challenge", md5(app + ":" + System.nanoTime()));
        data.addProperty("new_captcha", true);
        return answer(data);
    }

    /** The WeChat mini-program short link of a page (pageUrl): kept, so it resolves back to the page. */
    private static Object miniShortLink(StubServer s, StubServer.Request r) throws Exception {
        String page = r.param("pageUrl");
        JsonObject data = null;
        if (page != null && !page.isEmpty()) {
            String code = md5(page).substring(0, 8);
            SHORT_LINKS.put(code, page);
            data = new JsonObject();
            data.addProperty("shortLink", s.base("gate") + "s/" + code);
            data.addProperty("weChatMiniShortLink", s.base("gate") + "s/" + code);
        }
        return answer(data);
    }

    /** A welfare special's share info (its id), from the specials of data/web-share.json. */
    private static Object marketShare(StubServer.Request r) {
        String id = r.param("id");
        JsonObject special = share("specials", id);
        JsonObject data = null;
        if (special != null) {
            JsonObject info = new JsonObject();
            info.addProperty("id", Integer.parseInt(id));
            for (String key : new String[]{"shareTitle", "shareDesc", "shareImage", "sharePoster", "shareFlag"}) {
                info.add(key, special.get(key));
            }
            data = new JsonObject();
            data.add("shareInfo", info);
            data.add("userIdCode", special.get("userIdCode"));
        }
        return answer(data);
    }

    /** A share channel's share info (type), from the channels of data/web-share.json. */
    private static Object channelShare(StubServer.Request r) {
        return answer(share("channels", r.param("type")));
    }

    /** The Xiamen bank account of the signed-in user: its status ("D" once open) from data/web-share.json. */
    private static Object xiamenAccount(StubServer.Request r) {
        String mobile = LoginEndpoints.mobileOf(r.header("token"));
        if (mobile == null) {
            return answer(null);
        }
        JsonObject accounts = JsonParser.parseString(StubServer.data("web-share.json")).getAsJsonObject()
                .getAsJsonObject("xiamenAccounts");
        JsonObject data = new JsonObject();
        data.addProperty("status", accounts.has(mobile) ? accounts.get(mobile).getAsString() : "");
        return answer(data);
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
