package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shared library's own services.
 * <ul>
 * <li>host "sls": the log service the SLS producer stand-in sends to. POST logstores/{store} keeps each log of
 * the packet, sent with the key pair the app's start gives (the tree holds none), GET logstores/{store} lists
 * them, newest last, filtered by any field given in the query (e.g. event_type=Click, keyword=...) and paged
 * with offset/line.</li>
 * <li>host "zhuge": the second analytics agent. POST track / identify keep the event; GET events lists them
 * (filter type, name).</li>
 * <li>host "gate" api/abmio/user/sts/config (appId in the JSON body) and host "tj" api/common/oss/config
 * (appId in the query): STS credentials for the bucket that data/oss-buckets.json holds for that appId,
 * minted per call; the endpoint is this server, so the OSS SDK uploads here.</li>
 * <li>host = a bucket name: the object store. PUT {key...} stores the object when the request carries a
 * minted, unexpired key and token; GET {key...} reads it back; a wrong key gives 403. A multipart upload
 * (POST {key...}?uploads, PUT {key...}?partNumber&uploadId, POST {key...}?uploadId with the parts' ETags)
 * keeps the parts and stores the joined object.</li>
 * <li>host "files": the download host; GET {name} sends data/downloads/{name} (material files nobody uploads).</li>
 * <li>host "gate" gateway/shortcut/status: the maintenance switch; its code is 102069999 while the server is
 * in maintenance (setMaintenance), else 0.</li>
 * </ul>
 */
public final class LibraryServiceEndpoints {

    /** The code the app reads as "the service is stopped for maintenance". */
    public static final int STOP_SERVER_CODE = 102069999;
    /** STS credentials live this long. */
    static final long STS_SECONDS = 3600;

    private static final Map<String, List<JsonObject>> SLS = new ConcurrentHashMap<>();
    private static final List<JsonObject> ZHUGE = new CopyOnWriteArrayList<>();
    private static final Map<String, Sts> STS = new ConcurrentHashMap<>();
    private static final Map<String, StoredObject> OBJECTS = new ConcurrentHashMap<>();
    private static final Map<String, Upload> UPLOADS = new ConcurrentHashMap<>();
    private static volatile boolean maintenance;

    static final class Sts {
        final String accessKeyId;
        final String accessKeySecret;
        final String token;
        final String bucket;
        final long expiresAt;

        Sts(String bucket) {
            this.accessKeyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            this.accessKeySecret = UUID.randomUUID().toString().replace("-", "");
            this.token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            this.bucket = bucket;
            this.expiresAt = System.currentTimeMillis() + STS_SECONDS * 1000;
        }
    }

    /** An object that was uploaded: its bucket, key, size in bytes, content type and body. */
    public static final class StoredObject {
        public final String bucket;
        public final String key;
        public final int size;
        public final String contentType;
        /** The object's tags as sent (x-oss-tagging), e.g. an expiry; null when none. */
        public final String tagging;
        final byte[] body;

        StoredObject(String bucket, String key, String contentType, String tagging, byte[] body) {
            this.bucket = bucket;
            this.key = key;
            this.contentType = contentType;
            this.tagging = tagging;
            this.body = body;
            this.size = body.length;
        }
    }

    /** A multipart upload under way: the object as initiated and its parts by number. */
    static final class Upload {
        final String bucket;
        final String key;
        final String contentType;
        final String tagging;
        final Map<Integer, byte[]> parts = new ConcurrentHashMap<>();

        Upload(String bucket, String key, String contentType, String tagging) {
            this.bucket = bucket;
            this.key = key;
            this.contentType = contentType;
            this.tagging = tagging;
        }
    }

    private LibraryServiceEndpoints() {
    }

    public static void register(StubServer s) {
        s.on("POST", "sls", "logstores/{store}", r -> {
            String store = r.path.substring("logstores/".length());
            JsonObject packet = JsonParser.parseString(r.body).getAsJsonObject();
            List<JsonObject> list = SLS.computeIfAbsent(store, k -> new CopyOnWriteArrayList<>());
            int n = 0;
            for (JsonElement log : packet.getAsJsonArray("logs")) {
                JsonObject entry = log.getAsJsonObject().deepCopy();
                entry.addProperty("__project__", packet.get("project").getAsString());
                list.add(entry);
                n++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("accepted", n);
            return out;
        });
        s.on("GET", "sls", "logstores/{store}", r -> {
            String store = r.path.substring("logstores/".length());
            Map<String, String> filter = new LinkedHashMap<>(r.query);
            int offset = parse(filter.remove("offset"), 0);
            int line = parse(filter.remove("line"), 100);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject log : SLS.getOrDefault(store, new ArrayList<>())) {
                if (matches(log, filter)) {
                    hits.add(log);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", hits.size());
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(hits.size(), offset + line); i++) {
                page.add(hits.get(i));
            }
            out.add("logs", page);
            return out;
        });

        for (String type : new String[] {"track", "identify"}) {
            s.on("POST", "zhuge", type, r -> {
                JsonObject event = JsonParser.parseString(r.body).getAsJsonObject();
                event.addProperty("type", type);
                ZHUGE.add(event);
                JsonObject out = new JsonObject();
                out.addProperty("return_code", 0);
                return out;
            });
        }
        s.on("GET", "zhuge", "events", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : ZHUGE) {
                if (matches(e, r.query)) {
                    out.add(e);
                }
            }
            return out;
        });

        s.on("POST", "gate", "api/abmio/user/sts/config", r -> sts(s, r.param("appId")));
        s.on("GET", "tj", "api/common/oss/config", r -> sts(s, r.param("appId")));

        s.on("GET", "files", "{name}", r -> {
            if (!r.path.matches("[A-Za-z0-9._-]+")) {
                throw new java.io.FileNotFoundException(r.path);
            }
            return StubServer.data("downloads/" + r.path);
        });

        s.on("GET", "gate", "gateway/shortcut/status", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("code", maintenance ? STOP_SERVER_CODE : 0);
            out.addProperty("msg", maintenance ? "service under maintenance" : "ok");
            out.addProperty("shortCode", maintenance ? 1 : 0);
            return out;
        });

        JsonArray buckets = JsonParser.parseString(StubServer.data("oss-buckets.json")).getAsJsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement b : buckets) {
            String bucket = b.getAsJsonObject().get("bucket").getAsString();
            if (seen.contains(bucket)) {
                continue;
            }
            seen.add(bucket);
            StringBuilder path = new StringBuilder();
            for (int depth = 1; depth <= 6; depth++) {
                path.append(depth == 1 ? "" : "/").append("{k").append(depth).append('}');
                s.on("PUT", bucket, path.toString(), r -> putObject(bucket, r));
                s.on("POST", bucket, path.toString(), r -> multipart(s, bucket, r));
                s.on("GET", bucket, path.toString(), r -> {
                    StoredObject o = OBJECTS.get(bucket + "/" + r.path);
                    if (o == null) {
                        throw new java.io.FileNotFoundException(r.path);
                    }
                    return o.body;
                });
            }
        }
    }

    private static Object putObject(String bucket, StubServer.Request r) throws Exception {
        checkSts(bucket, r);
        if (r.query.containsKey("uploadId")) {
            Upload upload = UPLOADS.get(r.param("uploadId"));
            if (upload == null || !upload.key.equals(r.path)) {
                throw new java.io.FileNotFoundException("NoSuchUpload");
            }
            upload.parts.put(Integer.parseInt(r.param("partNumber")), r.bytes);
        } else {
            OBJECTS.put(bucket + "/" + r.path, new StoredObject(bucket, r.path, r.header("Content-Type"), r.header("x-oss-tagging"), r.bytes));
        }
        r.answerHeaders.put("ETag", etag(r.bytes));
        return "";
    }

    /** Initiates a multipart upload (?uploads) or completes one (?uploadId): the listed parts joined in order. */
    private static Object multipart(StubServer s, String bucket, StubServer.Request r) throws Exception {
        checkSts(bucket, r);
        r.answerHeaders.put("Content-Type", "application/xml");
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        if (r.query.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            UPLOADS.put(id, new Upload(bucket, r.path, r.header("Content-Type"), r.header("x-oss-tagging")));
            return head + "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + r.path
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>";
        }
        Upload upload = UPLOADS.get(r.param("uploadId"));
        if (upload == null || !upload.key.equals(r.path)) {
            throw new java.io.FileNotFoundException("NoSuchUpload");
        }
        java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<PartNumber>(\\d+)</PartNumber>\\s*<ETag>([^<]*)</ETag>").matcher(r.body);
        while (m.find()) {
            byte[] part = upload.parts.get(Integer.parseInt(m.group(1)));
            if (part == null || !etag(part).equals("\"" + m.group(2).replace("&quot;", "").replace("\"", "") + "\"")) {
                throw new IllegalArgumentException("InvalidPart " + m.group(1));
            }
            joined.write(part);
        }
        UPLOADS.remove(r.param("uploadId"));
        byte[] body = joined.toByteArray();
        OBJECTS.put(bucket + "/" + r.path, new StoredObject(bucket, r.path, upload.contentType, upload.tagging, body));
        return head + "<CompleteMultipartUploadResult><Location>" + s.base(bucket) + r.path + "</Location><Bucket>"
                + bucket + "</Bucket><Key>" + r.path + "</Key><ETag>" + etag(body) + "</ETag></CompleteMultipartUploadResult>";
    }

    /** An object's or part's ETag: its MD5, in capitals and quotes. */
    private static String etag(byte[] bytes) throws java.security.NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder("\"");
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02X", b));
        }
        return hex.append('"').toString();
    }

    /** Refuses a call without a minted, unexpired STS key and token of that bucket. */
    private static void checkSts(String bucket, StubServer.Request r) {
        String auth = r.header("Authorization");
        String token = r.header("x-oss-security-token");
        Sts sts = null;
        for (Sts candidate : STS.values()) {
            if (auth != null && auth.startsWith("OSS " + candidate.accessKeyId + ":")
                    && candidate.token.equals(token) && candidate.bucket.equals(bucket)) {
                sts = candidate;
            }
        }
        if (sts == null || sts.expiresAt < System.currentTimeMillis()) {
            throw new SecurityException("AccessDenied");
        }
    }

    private static JsonObject sts(StubServer s, String appId) {
        JsonObject out = new JsonObject();
        JsonObject bucket = null;
        for (JsonElement b : JsonParser.parseString(StubServer.data("oss-buckets.json")).getAsJsonArray()) {
            if (b.getAsJsonObject().get("appId").getAsString().equals(appId)) {
                bucket = b.getAsJsonObject();
            }
        }
        if (bucket == null) {
            out.addProperty("code", 100);
            out.addProperty("msg", "应用不存在");
            return out;
        }
        String name = bucket.get("bucket").getAsString();
        Sts sts = new Sts(name);
        STS.put(sts.accessKeyId, sts);
        String base = s.base("");
        JsonObject data = new JsonObject();
        data.addProperty("accessKeyId", sts.accessKeyId);
        data.addProperty("accessKeySecret", sts.accessKeySecret);
        data.addProperty("stsToken", sts.token);
        data.addProperty("endPoint", base.substring(0, base.length() - 1));
        data.addProperty("bucket", name);
        data.addProperty("folder", bucket.get("folder").getAsString());
        data.addProperty("expiration", sts.expiresAt / 1000.0);
        data.addProperty("bucketDomain", base + name + "/");
        data.addProperty("type", "oss");
        out.addProperty("code", 0);
        out.addProperty("msg", "ok");
        out.add("data", data);
        return out;
    }

    private static boolean matches(JsonObject o, Map<String, String> filter) {
        for (Map.Entry<String, String> f : filter.entrySet()) {
            JsonElement v = o.get(f.getKey());
            if (v == null || v.isJsonNull() || !(v.isJsonPrimitive() ? v.getAsString() : v.toString()).equals(f.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---- what the tests read and set ----

    /** The logs a log store has received, oldest first. */
    public static List<JsonObject> slsLogs(String store) {
        return new ArrayList<>(SLS.getOrDefault(store, new ArrayList<>()));
    }

    /** The events the second analytics agent has received. */
    public static List<JsonObject> zhugeEvents() {
        return new ArrayList<>(ZHUGE);
    }

    /** The objects uploaded to the object store. */
    public static List<StoredObject> objects() {
        return new ArrayList<>(OBJECTS.values());
    }

    /** Puts the server into maintenance (the status check answers 102069999) or takes it out. */
    public static void setMaintenance(boolean on) {
        maintenance = on;
    }
}
