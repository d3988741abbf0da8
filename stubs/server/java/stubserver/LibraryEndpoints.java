package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The host configuration the app downloads from its config CDN.
 * <ul>
 * <li>host "weex-config" appResource/apphost_json[_testing|_dev|_pre]/vtn.json (the path assets/appConfig.json
 * names for the environment): the app's host config, sections api, webview and resource, each host key mapped
 * to this server's base URL of the host that stands in for it (data/library-hosts.json). This is what
 * HostConfigManager.fetchHostConfigFromNet stores and what every Domain-Name call is then routed by.</li>
 * </ul>
 * The token refresh (gate member-aggregation/token/refresh) is LoginEndpoints', which holds the sessions. The
 * shared library's own services (LibraryServiceEndpoints) are registered from here as well.
 */
public final class LibraryEndpoints {

    static final String[] ENVIRONMENTS = {"apphost_json", "apphost_json_testing", "apphost_json_dev", "apphost_json_pre"};

    private LibraryEndpoints() {
    }

    public static void register(StubServer s) {
        for (String env : ENVIRONMENTS) {
            s.on("GET", "weex-config", "appResource/" + env + "/vtn.json", r -> hostConfig(s));
        }
        LibraryServiceEndpoints.register(s);
    }

    /** The host config with this server's addresses, built from data/library-hosts.json. */
    static JsonObject hostConfig(StubServer s) {
        JsonObject hosts = JsonParser.parseString(StubServer.data("library-hosts.json")).getAsJsonObject();
        JsonObject out = new JsonObject();
        for (String section : new String[] {"api", "webview", "resource"}) {
            JsonObject mapped = new JsonObject();
            if (hosts.has(section)) {
                for (Map.Entry<String, JsonElement> e : hosts.getAsJsonObject(section).entrySet()) {
                    mapped.addProperty(e.getKey(), s.base(e.getValue().getAsString()));
                }
            }
            out.add(section, mapped);
        }
        return out;
    }
}
