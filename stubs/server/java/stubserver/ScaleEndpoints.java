package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The body-fat scale and face-check endpoints, all on host "gate" under member-aggregation.
 * <ul>
 * <li>device/getBindAndBuyDeviceList: the account's bound scales (data/scale-devices.json "bound", plus the
 * bought ones when buyDeviceEnable is "true").</li>
 * <li>weight/silentUpload: keeps each record of recordList for the memberId (one per scale MAC and utc; a
 * repeat is counted as ok and kept once) and answers {total, ok, error}; a record without a weight above 0 is
 * an error. No memberId: error for every record.</li>
 * <li>purchaser/saveFace: the photo (imageUrl) must be a non-empty object uploaded to this server's object
 * store, and at least 200x200 when the app gives its size; the name must be the one held for idCardNo
 * (data/scale-devices.json "identities"). Saves the check and answers its id (the id sent, else a new one).</li>
 * </ul>
 */
public final class ScaleEndpoints {

    static final int SYSTEM_ERROR = 203135010;
    static final int PICTURE_ERROR = 203135011;
    static final int NOT_MATCH = 203135012;
    static final int BAD_REQUEST = 400;

    /** A weight record as the server keeps it. */
    public static final class WeightRecord {
        public final String memberId;
        public final String macAddress;
        public final long utc;
        public final double weight;
        public final double resistance;

        WeightRecord(String memberId, String macAddress, long utc, double weight, double resistance) {
            this.memberId = memberId;
            this.macAddress = macAddress;
            this.utc = utc;
            this.weight = weight;
            this.resistance = resistance;
        }
    }

    /** A passed face check. */
    public static final class FaceCheck {
        public final String id;
        public final String idCardNo;
        public final String imageUrl;

        FaceCheck(String id, String idCardNo, String imageUrl) {
            this.id = id;
            this.idCardNo = idCardNo;
            this.imageUrl = imageUrl;
        }
    }

    private static final Map<String, WeightRecord> RECORDS = new LinkedHashMap<>();
    private static final List<FaceCheck> FACES = new ArrayList<>();
    private static final AtomicInteger FACE_IDS = new AtomicInteger(1000);

    private ScaleEndpoints() {
    }

    public static void register(StubServer s) {
        s.on("POST", "gate", "member-aggregation/device/getBindAndBuyDeviceList", r -> {
            JsonObject devices = JsonParser.parseString(StubServer.data("scale-devices.json")).getAsJsonObject();
            JsonArray list = new JsonArray();
            list.addAll(devices.getAsJsonArray("bound"));
            if ("true".equals(r.param("buyDeviceEnable"))) {
                list.addAll(devices.getAsJsonArray("bought"));
            }
            JsonObject data = new JsonObject();
            data.add("bindingDeviceVOList", list);
            return ok(data);
        });
        s.on("POST", "gate", "member-aggregation/weight/silentUpload", r -> upload(r.json()));
        s.on("POST", "gate", "member-aggregation/purchaser/saveFace", ScaleEndpoints::saveFace);
    }

    private static synchronized Object upload(JsonElement body) {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("recordList")) {
            return fail(BAD_REQUEST, "缺少体重数据");
        }
        JsonObject req = body.getAsJsonObject();
        String memberId = req.has("memberId") && !req.get("memberId").isJsonNull() ? req.get("memberId").getAsString() : null;
        JsonArray list = req.getAsJsonArray("recordList");
        int ok = 0;
        int error = 0;
        for (JsonElement e : list) {
            JsonObject rec = e.getAsJsonObject();
            double weight = number(rec, "weight");
            String mac = rec.has("macAddress") && !rec.get("macAddress").isJsonNull() ? rec.get("macAddress").getAsString() : "";
            long utc = (long) number(rec, "utc");
            if (memberId == null || memberId.isEmpty() || !(weight > 0)) {
                error++;
                continue;
            }
            RECORDS.put(memberId + "|" + mac + "|" + utc,
                    new WeightRecord(memberId, mac, utc, weight, number(rec, "resistance")));
            ok++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.addProperty("ok", ok);
        data.addProperty("error", error);
        return ok(data);
    }

    private static synchronized Object saveFace(StubServer.Request r) {
        String imageUrl = r.param("imageUrl");
        String idCardNo = r.param("idCardNo");
        String idCardName = r.param("idCardName");
        if (idCardNo == null || idCardName == null) {
            return fail(SYSTEM_ERROR, "缺少身份信息");
        }
        int width = (int) parse(r.param("width"));
        int height = (int) parse(r.param("height"));
        // the photo must be one uploaded here and not empty; a size the app gives (width/height above 0)
        // must be at least 200 x 200
        boolean tooSmall = (width > 0 && width < 200) || (height > 0 && height < 200);
        if (imageUrl == null || uploadedSize(imageUrl) <= 0 || tooSmall) {
            return fail(PICTURE_ERROR, "无法识别人脸");
        }
        String heldName = null;
        JsonObject devices = JsonParser.parseString(StubServer.data("scale-devices.json")).getAsJsonObject();
        for (JsonElement e : devices.getAsJsonArray("identities")) {
            JsonObject identity = e.getAsJsonObject();
            if (idCardNo.equals(identity.get("idCardNo").getAsString())) {
                heldName = identity.get("idCardName").getAsString();
            }
        }
        if (!idCardName.equals(heldName)) {
            return fail(NOT_MATCH, "人脸与身份信息不匹配");
        }
        String id = r.param("id");
        if (id == null || id.isEmpty()) {
            id = String.valueOf(FACE_IDS.incrementAndGet());
        }
        FACES.add(new FaceCheck(id, idCardNo, imageUrl));
        return ok(id);
    }

    /** The size of the uploaded object the URL names, or 0 when none was uploaded. */
    private static int uploadedSize(String imageUrl) {
        for (LibraryServiceEndpoints.StoredObject object : LibraryServiceEndpoints.objects()) {
            if (imageUrl.contains(object.key)) {
                return object.size;
            }
        }
        return 0;
    }

    /** The weight records kept for a member, oldest first. */
    public static synchronized List<WeightRecord> records(String memberId) {
        List<WeightRecord> list = new ArrayList<>();
        for (WeightRecord record : RECORDS.values()) {
            if (record.memberId.equals(memberId)) {
                list.add(record);
            }
        }
        list.sort((a, b) -> Long.compare(a.utc, b.utc));
        return list;
    }

    /** The passed face checks. */
    public static synchronized List<FaceCheck> faceChecks() {
        return new ArrayList<>(FACES);
    }

    private static double number(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            return 0;
        }
        return parse(o.get(key).getAsString());
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }
}
