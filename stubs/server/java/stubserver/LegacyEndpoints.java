package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.LoginEndpoints.User;

/**
 * The legacy screens' OkHttp paths (okhttp/OkHttpHelper on ApkConstant.serverApi(), the host "abm").
 * Answers are the legacy envelope {code, msg, data} (code 0 = done). The caller is the held user whose old
 * (pre-3.0) token the request carries ("token" parameter, see LoginEndpoints.oldToken); the users are
 * LoginEndpoints' (data/login-users.json and those registered there). SMS codes, passwords, addresses, bank
 * cards and payment orders are kept in memory; regions and banks nobody posts come from data/legacy-regions.json
 * and data/legacy-banks.json. Payment orders are created unpaid and nothing here ever marks one paid.
 */
public final class LegacyEndpoints {

    static final String HOST = "abm";
    static final int FAIL = 1;
    /** user/certificate's code while the caller's authorisation is unpaid. */
    static final int UNAUTHORIZED = 8013;
    /** What a call without a (signed-in) caller gets. */
    static final String EXPIRED = "登录已过期，请重新登录";

    /** The last SMS code sent to a held user's number (filed under it without its area code), consumed when used. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Passwords changed here (user id -> MD5, lower case). */
    private static final Map<Integer, String> PASSWORDS = new ConcurrentHashMap<>();
    private static final Map<Integer, List<JsonObject>> ADDRESSES = new ConcurrentHashMap<>();
    private static final Map<Integer, JsonObject> BANK_CARDS = new ConcurrentHashMap<>();
    private static final List<JsonObject> PAY_ORDERS = new CopyOnWriteArrayList<>();
    /** Each user's shop settings (nickname, intro, shop_image) as last posted. */
    private static final Map<Integer, JsonObject> SHOPS = new ConcurrentHashMap<>();
    /** The orders (data/legacy-orders.json, loaded once, then changed by cancel and confirm). */
    private static List<JsonObject> orders;
    /** Real-name certifications (user id -> name, card_no, card images, card_valid 1 reviewing). */
    private static final Map<Integer, JsonObject> CERTIFICATIONS = new ConcurrentHashMap<>();
    /** Coupons given: coupon id -> (from, to). */
    private static final Map<String, JsonObject> GIVEN = new ConcurrentHashMap<>();
    /** Memo names a user gave the agents below: "caller:agent" -> name. */
    private static final Map<String, String> MEMOS = new ConcurrentHashMap<>();
    /** Business-school articles with their live counts (loaded once from data/legacy-college.json). */
    private static List<JsonObject> articles;
    /** Who liked which article: "user:article". */
    private static final java.util.Set<String> LIKES = ConcurrentHashMap.newKeySet();
    /** Profile fields each user changed (update_userinfo). */
    private static final Map<Integer, JsonObject> PROFILES = new ConcurrentHashMap<>();
    /** Feedback as posted: user id, content. */
    private static final List<JsonObject> FEEDBACK = new CopyOnWriteArrayList<>();
    /** Refunds applied for, newest last (user_id, refund_id, refund_sn, recharge id, amount, reason, ...). */
    private static final List<JsonObject> REFUNDS = new CopyOnWriteArrayList<>();
    /** Who opened which live room: "room:type" -> viewer ids. */
    private static final Map<String, java.util.Set<Integer>> VIEWERS = new ConcurrentHashMap<>();
    /** Material folders per user: id, name and the material ids collected in it (in order). */
    private static final Map<Integer, List<JsonObject>> FOLDERS = new ConcurrentHashMap<>();
    /**
     * Old tokens signed out here (logout) -> how many calls the server had answered then. A signed-out token is
     * no caller until a sign-in (a member-aggregation/login call answered after the logout).
     */
    private static final Map<String, Integer> SIGNED_OUT = new ConcurrentHashMap<>();
    /** Coupons held (from data/legacy-levels.json, then gifts), id -> coupon with its owner and state. */
    private static Map<String, JsonObject> coupons;
    /** Withdrawals asked for (user_id, money, bank, created_at, status 0 pending / 1 done). */
    private static final List<JsonObject> WITHDRAWALS = new CopyOnWriteArrayList<>();
    /** Profit moved to the goods payment balance (user_id, money), oldest first. */
    private static final List<JsonObject> TRANSFERS = new CopyOnWriteArrayList<>();
    /** Messages a user has read (user id -> message ids). */
    private static final Map<Integer, java.util.Set<Integer>> READ = new ConcurrentHashMap<>();
    /** Uploaded images: file URL -> (owner, size in bytes, the content posted). */
    private static final Map<String, JsonObject> UPLOADS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(5000);
    private static final Random RANDOM = new Random();

    private LegacyEndpoints() {
    }

    public static void register(StubServer s) {
        s.on("GET", HOST, "get_abm_verify_code", LegacyEndpoints::verifyCode);
        s.on("POST", HOST, "abm_change_password", LegacyEndpoints::changePassword);
        s.on("GET", HOST, "region_all", r -> ok(regions()));
        s.on("GET", HOST, "user_brandprovider_address_list", signedIn(LegacyEndpoints::addressList));
        s.on("POST", HOST, "user_brandprovider_address", signedIn(LegacyEndpoints::saveAddress));
        s.on("POST", HOST, "user_brandprovider_address_default", signedIn(LegacyEndpoints::defaultAddress));
        s.on("POST", HOST, "user_brandprovider_address_delete", signedIn(LegacyEndpoints::deleteAddress));
        s.on("GET", HOST, "bank_code", r -> ok(JsonParser.parseString(StubServer.data("legacy-banks.json"))));
        s.on("POST", HOST, "certify_bankcard", signedIn(LegacyEndpoints::certifyBankCard));
        s.on("GET", HOST, "user_brandprovider_account", signedIn(LegacyEndpoints::account));
        s.on("POST", HOST, "brand_provider_withdrawal_submit", signedIn(LegacyEndpoints::withdraw));
        s.on("GET", HOST, "brand_provider_withdrawal_list_new", signedIn(LegacyEndpoints::withdrawals));
        s.on("GET", HOST, "get_wxpay", signedIn((r, u) -> payOrder(r, u, "recharge")));
        s.on("GET", HOST, "get_update_wxpay", signedIn((r, u) -> payOrder(r, u, "upgrade")));
        s.on("GET", HOST, "user/wx_pay", LegacyEndpoints::authorizationOrder);
        s.on("GET", HOST, "user/certificate", signedIn(LegacyEndpoints::certificate));
        s.on("GET", HOST, "brand_provider_info", signedIn((r, u) -> ok(start().get("brand"))));
        s.on("GET", HOST, "goodsShare", LegacyEndpoints::goodsShare);
        s.on("GET", HOST, "brand_provider_level", signedIn(LegacyEndpoints::level));
        s.on("POST", HOST, "submit_new_brand_provider", signedIn(LegacyEndpoints::applyLevel));
        s.on("GET", HOST, "coupon_provider", signedIn(LegacyEndpoints::agentsBelow));
        s.on("POST", HOST, "coupon_gave", signedIn(LegacyEndpoints::giveCoupon));
        s.on("GET", HOST, "coupon", signedIn(LegacyEndpoints::couponList));
        s.on("GET", HOST, "user_brandprovider_group_list", signedIn(LegacyEndpoints::team));
        s.on("GET", HOST, "h5/my_buddy", signedIn(LegacyEndpoints::buddies));
        s.on("POST", HOST, "coupon_receive", signedIn(LegacyEndpoints::receiveCoupon));
        s.on("GET", HOST, "setMemoName", signedIn((r, u) -> memo(r, u, true)));
        s.on("GET", HOST, "cancelMemoName", signedIn((r, u) -> memo(r, u, false)));
        s.on("GET", HOST, "get_service", r -> ok(levels().get("serviceGroups")));
        s.on("GET", HOST, "material/new_tag", LegacyEndpoints::materialTags);
        s.on("GET", HOST, "material/keyword_search", LegacyEndpoints::keywordTags);
        s.on("GET", HOST, "source_material_list", r -> materials(r, m -> true));
        s.on("GET", HOST, "material/tag_detail", r -> materials(r, m -> hasTag(m, intParam(r, "son_id", intParam(r, "id", 0)))));
        s.on("GET", HOST, "material/tag_search", r -> materials(r, m -> (intParam(r, "tag_id", 0) == 0 || hasTag(m, intParam(r, "tag_id", 0)))
                && searchText(m).contains(value(r, "keyword").toLowerCase(Locale.ROOT))));
        s.on("GET", HOST, "collect", signedIn(LegacyEndpoints::folders));
        s.on("POST", HOST, "material_collect", signedIn(LegacyEndpoints::saveFolder));
        s.on("POST", HOST, "add_collect", signedIn(LegacyEndpoints::collect));
        s.on("GET", HOST, "material_list", signedIn(LegacyEndpoints::folderMaterials));
        s.on("POST", "gate", "content-material-app/app/shopComment/search", LegacyEndpoints::praise);
        s.on("GET", HOST, "shopping/count", signedIn(LegacyEndpoints::cartCount));
        s.on("POST", HOST, "get_voice_message", LegacyEndpoints::verifyCode);
        s.on("GET", HOST, "recommend", r -> goodsSection(r, "recommend"));
        s.on("GET", HOST, "gift", r -> goodsSection(r, "gift"));
        s.on("GET", HOST, "todaymajor", r -> goodsByDay(r, "todaymajor"));
        s.on("GET", HOST, "newproduct", r -> goodsByDay(r, "newproduct"));
        s.on("GET", HOST, "brandtrace", r -> brands(r, "brandtrace"));
        s.on("GET", HOST, "onebrand", r -> brands(r, "onebrand"));
        s.on("GET", HOST, "starcategory", LegacyEndpoints::starCategories);
        s.on("GET", HOST, "starproduct", LegacyEndpoints::starGoods);
        s.on("GET", HOST, "hot_search", LegacyEndpoints::hotSearch);
        s.on("GET", HOST, "liveOrReplay/{id}", signedIn(LegacyEndpoints::live));
        s.on("GET", HOST, "viewCount/{id}", LegacyEndpoints::viewCount);
        s.on("GET", HOST, "get_userinfo", signedIn(LegacyEndpoints::profile));
        s.on("POST", HOST, "update_userinfo", signedIn(LegacyEndpoints::updateProfile));
        s.on("POST", HOST, "feedback", signedIn(LegacyEndpoints::feedback));
        s.on("GET", HOST, "get_user_message", signedIn(LegacyEndpoints::accountOf));
        s.on("POST", HOST, "logout", signedIn(LegacyEndpoints::logout));
        s.on("GET", HOST, "area_code", r -> ok(JsonParser.parseString(StubServer.data("login-area-codes.json"))));
        s.on("GET", HOST, "app_share", signedIn((r, u) -> ok(start().get("share"))));
        s.on("GET", HOST, "college/category", LegacyEndpoints::categories);
        s.on("GET", HOST, "college/article_list", LegacyEndpoints::articleList);
        s.on("GET", HOST, "college/article", LegacyEndpoints::article);
        s.on("POST", HOST, "college/like", signedIn(LegacyEndpoints::likeArticle));
        s.on("POST", HOST, "college/share", LegacyEndpoints::shareArticle);
        s.on("GET", HOST, "start_app", LegacyEndpoints::startAd);
        s.on("GET", HOST, "new_index", signedIn(LegacyEndpoints::shopIndex));
        s.on("GET", HOST, "list_order", signedIn(LegacyEndpoints::listOrders));
        s.on("GET", HOST, "getMsg", signedIn(LegacyEndpoints::messageTypes));
        s.on("POST", HOST, "update_certify_userinfo", signedIn(LegacyEndpoints::certify));
        s.on("GET", HOST, "certify_userinfo", signedIn(LegacyEndpoints::certification));
        s.on("GET", HOST, "getTypeMsg", signedIn(LegacyEndpoints::typeMessages));
        s.on("GET", HOST, "index_notice", LegacyEndpoints::notices);
        s.on("GET", HOST, "getOrderDetail", signedIn(LegacyEndpoints::orderDetail));
        s.on("POST", HOST, "cancel_order", signedIn((r, u) -> changeOrder(r, u, -1)));
        s.on("GET", HOST, "confirm_receipt", signedIn((r, u) -> changeOrder(r, u, 5)));
        s.on("GET", HOST, "get_order_transport_name", signedIn(LegacyEndpoints::parcels));
        s.on("GET", HOST, "get_order_transport", signedIn(LegacyEndpoints::tracking));
        s.on("GET", HOST, "/refund/usable", signedIn(LegacyEndpoints::refundable));
        s.on("POST", HOST, "/refund/apply", signedIn(LegacyEndpoints::applyRefund));
        s.on("GET", HOST, "/refund/list", signedIn(LegacyEndpoints::refunds));
        s.on("POST", HOST, "shop_setting", signedIn(LegacyEndpoints::shopSetting));
        s.on("POST", HOST, "upload_img", LegacyEndpoints::uploadImage);
        s.on("GET", HOST, "index/paySet", r -> ok(start().get("config")));
        s.on("GET", "static", "uploads/{name}", LegacyEndpoints::uploaded);
        // the pictures the answers name: article covers, live covers, bank icons
        s.on("GET", "static", "college/{file}", r -> WebEndpoints.picture(r, r.path.matches("college/\\d+\\.jpg")
                && articleOf(Integer.parseInt(r.path.replaceAll("\\D", ""))) != null));
        s.on("GET", "static", "live/{id}/cover.jpg", r -> WebEndpoints.picture(r, live(r.path.split("/")[1]) != null));
        s.on("GET", "static", "bank/{file}", r -> WebEndpoints.picture(r, r.path.endsWith(".png")
                && bankName(r.path.substring("bank/".length(), r.path.length() - ".png".length())) != null));
        s.on("POST", HOST, "turn_goods_payments", signedIn(LegacyEndpoints::toGoodsPayment));
        s.on("GET", HOST, "can_update_brand_provider_level", signedIn(LegacyEndpoints::levelsToMove));
        s.on("GET", HOST, "index/weexconfig", r -> weexConfig(s, r));
    }

    // ---- what tests read ----

    /** The SMS code last sent to this held number (without its area code), or null. */
    public static String lastCode(String mobile) {
        return CODES.get(mobile);
    }

    /** The bank card a user has certified, or null. */
    public static JsonObject bankCard(int userId) {
        return BANK_CARDS.get(userId);
    }

    /** The payment orders made so far (each stays "unpaid"). */
    public static List<JsonObject> payOrders() {
        return new ArrayList<>(PAY_ORDERS);
    }

    // ---- Weex pages ----

    /** Where the Weex page of module MID is (BaseWxActivity): the Weex CDN's config of that module, its bundle's address. */
    private static Object weexConfig(StubServer s, StubServer.Request r) throws Exception {
        Map<String, Object> config = WebEndpoints.config(s, value(r, "MID"));
        return config == null ? fail("页面不存在") : ok(config);
    }

    // ---- codes and passwords ----

    private static Object verifyCode(StubServer.Request r) {
        String mobile = p(r, "mobile");
        if (mobile == null || mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        if (byMobile(mobile) == null) {
            return fail("该手机号未注册");
        }
        CODES.put(byMobile(mobile).mobile, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        return ok(null);
    }

    private static Object changePassword(StubServer.Request r) {
        String mobile = p(r, "mobile");
        User u = mobile == null ? null : byMobile(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!useCode(u.mobile, p(r, "code"))) {
            return fail("验证码错误");
        }
        String password = p(r, "password");
        if (password == null || password.isEmpty()) {
            return fail("请输入新密码");
        }
        String old = p(r, "old_password");
        if (old != null && !old.equalsIgnoreCase(password(u))) {
            return fail("原密码错误");
        }
        PASSWORDS.put(u.id, password.toLowerCase(Locale.ROOT));
        return ok(null);
    }

    /** A code is good once: for the number it was sent to, and only the last one sent. */
    private static boolean useCode(String mobile, String code) {
        String sent = CODES.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        CODES.remove(mobile);
        return true;
    }

    // ---- addresses ----

    private static Object addressList(StubServer.Request r, User u) {
        String keyword = p(r, "keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : addresses(u)) {
            if (keyword == null || keyword.isEmpty() || text(a, "name").contains(keyword)
                    || text(a, "mobile").contains(keyword) || text(a, "address").contains(keyword)) {
                found.add(a);
            }
        }
        return ok(page(r, found));
    }

    private static Object saveAddress(StubServer.Request r, User u) {
        for (String key : new String[] {"name", "mobile", "address"}) {
            if (p(r, key) == null || p(r, key).isEmpty()) {
                return fail("请填写完整的收货信息");
            }
        }
        JsonObject province = null;
        JsonObject city = null;
        JsonObject district = null;
        for (JsonElement p : regions()) {
            if (id(p) == intParam(r, "province_id", 0)) {
                province = p.getAsJsonObject();
                for (JsonElement c : province.getAsJsonArray("cities")) {
                    if (id(c) == intParam(r, "city_id", 0)) {
                        city = c.getAsJsonObject();
                        for (JsonElement d : city.getAsJsonArray("districts")) {
                            if (id(d) == intParam(r, "district_id", 0)) {
                                district = d.getAsJsonObject();
                            }
                        }
                    }
                }
            }
        }
        if (province == null || city == null || district == null) {
            return fail("请选择收货地址地区");
        }
        List<JsonObject> list = addresses(u);
        String id = p(r, "id");
        JsonObject address = null;
        if (id != null && !id.isEmpty()) {
            for (JsonObject a : list) {
                if (id.equals(text(a, "id"))) {
                    address = a;
                }
            }
            if (address == null) {
                return fail("地址不存在");
            }
        } else {
            address = new JsonObject();
            address.addProperty("id", String.valueOf(IDS.incrementAndGet()));
            list.add(address);
        }
        address.addProperty("name", p(r, "name"));
        address.addProperty("mobile", p(r, "mobile"));
        address.addProperty("address", p(r, "address"));
        address.add("province", region(province));
        address.add("city", region(city));
        address.add("district", region(district));
        JsonObject idcard = new JsonObject();
        idcard.addProperty("idcard_name", value(r, "idcard_name"));
        idcard.addProperty("idcard_no", value(r, "idcard_no"));
        idcard.addProperty("idcard_upper_id", intParam(r, "idcard_upper_id", 0));
        idcard.addProperty("idcard_underside_id", intParam(r, "idcard_underside_id", 0));
        address.add("idcard", idcard);
        address.addProperty("idcard_upload", idcard.get("idcard_upper_id").getAsInt() > 0
                && idcard.get("idcard_underside_id").getAsInt() > 0 ? 1 : 0);
        // one default address: the first one saved, or the one saved as default
        boolean isDefault = intParam(r, "is_first", 0) == 1 || list.size() == 1;
        if (isDefault) {
            for (JsonObject a : list) {
                a.addProperty("is_first", 0);
            }
        }
        address.addProperty("is_first", isDefault ? 1 : (address.has("is_first") ? address.get("is_first").getAsInt() : 0));
        // the default address heads the list
        list.sort((a, b) -> Integer.compare(b.get("is_first").getAsInt(), a.get("is_first").getAsInt()));
        JsonObject data = new JsonObject();
        data.addProperty("id", Integer.parseInt(text(address, "id")));
        return ok(data);
    }

    /** Makes one of the caller's addresses the default (the only one, at the head of the list). */
    private static Object defaultAddress(StubServer.Request r, User u) {
        List<JsonObject> list = addresses(u);
        JsonObject chosen = null;
        for (JsonObject a : list) {
            if (text(a, "id").equals(value(r, "id"))) {
                chosen = a;
            }
        }
        if (chosen == null) {
            return fail("地址不存在");
        }
        for (JsonObject a : list) {
            a.addProperty("is_first", a == chosen ? 1 : 0);
        }
        list.sort((a, b) -> Integer.compare(b.get("is_first").getAsInt(), a.get("is_first").getAsInt()));
        return ok(null);
    }

    /** Deletes one of the caller's addresses; when it was the default, the next one becomes it. */
    private static Object deleteAddress(StubServer.Request r, User u) {
        List<JsonObject> list = addresses(u);
        for (JsonObject a : list) {
            if (text(a, "id").equals(value(r, "id"))) {
                list.remove(a);
                if (a.get("is_first").getAsInt() == 1 && !list.isEmpty()) {
                    list.get(0).addProperty("is_first", 1);
                }
                return ok(null);
            }
        }
        return fail("地址不存在");
    }

    private static JsonObject region(JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id(r)));
        o.addProperty("name", text(r, "name"));
        return o;
    }

    // ---- bank card ----

    /** The name of the bank of data/legacy-banks.json with that code, or null. */
    private static String bankName(String code) {
        String name = null;
        for (JsonElement b : JsonParser.parseString(StubServer.data("legacy-banks.json")).getAsJsonArray()) {
            if (text(b.getAsJsonObject(), "code").equals(code)) {
                name = text(b.getAsJsonObject(), "name");
            }
        }
        return name;
    }

    private static Object certifyBankCard(StubServer.Request r, User u) {
        String bankCode = p(r, "bank_code");
        String bankName = bankName(bankCode);
        if (bankName == null) {
            return fail("请选择开户银行");
        }
        String card = value(r, "bank_card").replace(" ", "");
        if (!card.matches("\\d{12,19}")) {
            return fail("请输入正确的银行卡号");
        }
        if (value(r, "name").isEmpty() || value(r, "bank_name").isEmpty()) {
            return fail("请填写完整的银行卡信息");
        }
        if (!useCode(u.mobile, p(r, "code"))) {
            return fail("验证码错误");
        }
        JsonObject c = new JsonObject();
        c.addProperty("bank_code", bankCode);
        c.addProperty("bank", bankName);
        c.addProperty("bank_name", p(r, "bank_name"));
        c.addProperty("bank_card", card);
        c.addProperty("name", p(r, "name"));
        BANK_CARDS.put(u.id, c);
        return ok(null);
    }

    // ---- withdrawals ----

    /** What the caller may withdraw (profit less every withdrawal asked for) and the certified card it goes to. */
    private static Object account(StubServer.Request r, User u) {
        JsonObject data = new JsonObject();
        data.addProperty("withdraw_profit", String.format(Locale.ROOT, "%.2f", withdrawable(u)));
        JsonObject card = BANK_CARDS.get(u.id);
        data.addProperty("name", card == null ? "" : text(card, "name"));
        data.addProperty("bank_name", card == null ? "" : text(card, "bank"));
        data.addProperty("bank_branch_name", card == null ? "" : text(card, "bank_name"));
        String no = card == null ? "" : text(card, "bank_card");
        data.addProperty("bank_no", no.length() > 4 ? "**** **** **** " + no.substring(no.length() - 4) : no);
        data.addProperty("bank_ico", card == null ? "" : StubServer.get().base("static") + "bank/" + text(card, "bank_code") + ".png");
        data.addProperty("desc", card == null ? "请先绑定银行卡" : "提现将在审核后转入该银行卡");
        return ok(data);
    }

    /** A withdrawal to the certified card, of at most what is withdrawable; it waits for review (status 0). */
    private static Object withdraw(StubServer.Request r, User u) {
        JsonObject card = BANK_CARDS.get(u.id);
        if (card == null) {
            return fail("请先绑定银行卡");
        }
        double money = amount(value(r, "money"));
        if (money <= 0) {
            return fail("请输入提现金额");
        }
        if (money > withdrawable(u) + 1e-9) {
            return fail("可提现金额不足");
        }
        JsonObject w = new JsonObject();
        w.addProperty("user_id", u.id);
        w.addProperty("money", String.format(Locale.ROOT, "%.2f", money));
        w.addProperty("bank_name", text(card, "bank"));
        w.addProperty("created_at", now());
        w.addProperty("status", 0);
        w.addProperty("status_name", "审核中");
        WITHDRAWALS.add(w);
        return ok(null);
    }

    /** The caller's withdrawals of a status ("" = all), newest first, paged, with the count. */
    private static Object withdrawals(StubServer.Request r, User u) {
        String status = value(r, "status");
        List<JsonObject> found = new ArrayList<>();
        for (int i = WITHDRAWALS.size() - 1; i >= 0; i--) {
            JsonObject w = WITHDRAWALS.get(i);
            if (w.get("user_id").getAsInt() == u.id && (status.isEmpty() || status.equals(text(w, "status")))) {
                JsonObject o = w.deepCopy();
                o.remove("user_id");
                found.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("_count", found.size());
        data.add("item", page(r, found));
        return ok(data);
    }

    /** An amount the user typed; 0 when it is not a number. */
    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double withdrawable(User u) {
        JsonElement profit = levels().getAsJsonObject("profits").get(String.valueOf(u.id));
        double left = profit == null ? 0 : Double.parseDouble(profit.getAsString());
        for (JsonObject w : WITHDRAWALS) {
            if (w.get("user_id").getAsInt() == u.id) {
                left -= Double.parseDouble(text(w, "money"));
            }
        }
        for (JsonObject t : TRANSFERS) {
            if (t.get("user_id").getAsInt() == u.id) {
                left -= t.get("money").getAsDouble();
            }
        }
        return Math.round(left * 100) / 100.0;
    }

    /** Moves at most what is withdrawable to the goods payment balance; answers that balance (paid recharges and transfers). */
    private static Object toGoodsPayment(StubServer.Request r, User u) {
        double money = amount(value(r, "amount"));
        if (money <= 0) {
            return fail("请输入转出到账户余额金额");
        }
        if (money > withdrawable(u) + 1e-9) {
            return fail("可转出余额不足");
        }
        JsonObject t = new JsonObject();
        t.addProperty("user_id", u.id);
        t.addProperty("money", money);
        TRANSFERS.add(t);
        double balance = 0;
        for (JsonObject o : TRANSFERS) {
            balance += o.get("user_id").getAsInt() == u.id ? o.get("money").getAsDouble() : 0;
        }
        for (JsonObject o : PAY_ORDERS) {
            if (o.get("user_id").getAsInt() == u.id && "recharge".equals(text(o, "kind")) && "paid".equals(text(o, "status"))) {
                balance += o.get("money").getAsDouble();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("goods_payment", Math.round(balance * 100) / 100.0);
        return ok(data);
    }

    // ---- payment orders (never paid here) ----

    private static Object payOrder(StubServer.Request r, User u, String kind) {
        double money = amount(value(r, "money"));
        if (money <= 0) {
            return fail("请输入金额");
        }
        int payType = intParam(r, "pay_type", 1);
        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", kind.toUpperCase(Locale.ROOT) + IDS.incrementAndGet());
        order.addProperty("user_id", u.id);
        order.addProperty("kind", kind);
        order.addProperty("money", money);
        order.addProperty("pay_type", payType);
        order.addProperty("status", "unpaid");
        PAY_ORDERS.add(order);
        JsonObject data = new JsonObject();
        data.addProperty("type", payType);
        data.addProperty("type_title", payType == 2 ? "支付宝" : "微信");
        data.addProperty("out_trade_no", text(order, "out_trade_no"));
        data.addProperty("prepayid", "prepay-" + text(order, "out_trade_no"));
        data.addProperty("noncestr", Long.toHexString(RANDOM.nextLong()));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject pay = start().getAsJsonObject("pay");
        // Alipay's alipay.trade.app.pay order string also carries charset, sign_type, timestamp,
        // version and a sign, and holds out_trade_no, total_amount and subject inside a
        // biz_content JSON. This string is unsigned and sets those three fields as top-level
        // parameters.
        if (payType == 2) {
            // the order string an Alipay app payment takes: the merchant, the order and its amount
            data.addProperty("alipay", "app_id=" + text(pay, "alipay_app_id") + "&method=alipay.trade.app.pay"
                    + "&out_trade_no=" + text(order, "out_trade_no")
                    + "&total_amount=" + String.format(Locale.ROOT, "%.2f", money) + "&subject=" + kind);
        } else {
            data.addProperty("appid", text(pay, "wx_app_id"));
            data.addProperty("partnerid", text(pay, "wx_partner_id"));
            // WeChat's app-payment sign: MD5 of the sorted fields (a stand-in merchant has no key)
            String signed = "appid=" + text(pay, "wx_app_id") + "&noncestr=" + text(data, "noncestr")
                    + "&package=Sign=WXPay&partnerid=" + text(pay, "wx_partner_id") + "&prepayid="
                    + text(data, "prepayid") + "&timestamp=" + text(data, "timestamp");
            data.addProperty("sign", md5(signed).toUpperCase(Locale.ROOT));
        }
        return ok(data);
    }

    // ---- real-name certification ----

    /**
     * Takes the name, an 18-digit ID number whose check digit is right, and the two ID card images the caller
     * uploaded here; the certification is then under review (card_valid 1) until someone decides it.
     */
    private static Object certify(StubServer.Request r, User u) {
        String name = value(r, "idcard_name");
        String number = value(r, "idcard_no").toUpperCase(Locale.ROOT);
        if (name.isEmpty()) {
            return fail("请输入姓名");
        }
        if (!idNumberValid(number)) {
            return fail("身份证号码格式不正确");
        }
        String front = uploadOf(u, value(r, "idcard_upper_id"));
        String back = uploadOf(u, value(r, "idcard_underside_id"));
        if (front == null || back == null) {
            return fail("请上传身份证正反面照片");
        }
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("card_no", number);
        c.addProperty("card_img_f", front);
        c.addProperty("card_img_b", back);
        c.addProperty("card_valid", 1);
        CERTIFICATIONS.put(u.id, c);
        return ok(null);
    }

    private static Object certification(StubServer.Request r, User u) {
        JsonObject c = CERTIFICATIONS.get(u.id);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("card_valid", 0);
        }
        return ok(c);
    }

    /** The mainland ID number rule: 17 digits and a check digit (weights 2^(17-i) mod 11). */
    static boolean idNumberValid(String n) {
        if (n == null || !n.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (n.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == n.charAt(17);
    }

    /** The URL of an image this caller uploaded, by its id, or null. */
    private static String uploadOf(User u, String id) {
        for (Map.Entry<String, JsonObject> e : UPLOADS.entrySet()) {
            if (text(e.getValue(), "id").equals(id) && e.getValue().get("user_id").getAsInt() == u.id) {
                return e.getKey();
            }
        }
        return null;
    }

    // ---- messages ----

    /** Each message type with the caller's unread count and newest message. */
    private static Object messageTypes(StubServer.Request r, User u) {
        JsonArray data = new JsonArray();
        for (JsonElement t : messageData().getAsJsonArray("types")) {
            JsonObject type = t.getAsJsonObject().deepCopy();
            List<JsonObject> list = messages(u, text(type, "type"));
            int unread = 0;
            for (JsonObject m : list) {
                if (!READ.getOrDefault(u.id, java.util.Collections.emptySet()).contains(m.get("id").getAsInt())) {
                    unread++;
                }
            }
            type.addProperty("no_read_count", unread);
            if (!list.isEmpty()) {
                JsonObject last = new JsonObject();
                last.addProperty("content", text(list.get(0), "content"));
                last.addProperty("created_at", text(list.get(0), "created_at"));
                type.add("last_data", last);
            }
            data.add(type);
        }
        return ok(data);
    }

    /** One type's messages for the caller, newest first, paged; the page given is read from now on. */
    private static Object typeMessages(StubServer.Request r, User u) {
        List<JsonObject> list = messages(u, value(r, "type"));
        return ok(page(r, list, message -> {
            JsonObject m = message.deepCopy();
            READ.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet()).add(m.get("id").getAsInt());
            m.remove("user_id");
            return m;
        }));
    }

    private static Object notices(StubServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : messageData().getAsJsonArray("notices")) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> text(b, "created_at").compareTo(text(a, "created_at")));
        return ok(page(r, list));
    }

    private static List<JsonObject> messages(User u, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : messageData().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            int owner = m.get("user_id").getAsInt();
            if ((owner == 0 || owner == u.id) && text(m, "type").equals(type)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> text(b, "created_at").compareTo(text(a, "created_at")));
        return list;
    }

    private static JsonObject messageData() {
        return JsonParser.parseString(StubServer.data("legacy-messages.json").replace("{base}", StubServer.get().base("")))
                .getAsJsonObject();
    }

    // ---- orders ----

    /**
     * The caller's orders, newest first: status, day (the created_at date) and keyword (sn or goods) filter; paged.
     * Status 1 is what the order tabs' done tab asks for: the done orders (5).
     */
    private static Object listOrders(StubServer.Request r, User u) {
        String status = "1".equals(value(r, "status")) ? "5" : value(r, "status");
        String day = value(r, "day");
        String keyword = value(r, "keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders()) {
            if (o.get("user_id").getAsInt() != u.id
                    || (!status.isEmpty() && !status.equals(text(o, "status")))
                    || (!day.isEmpty() && !text(o, "created_at").startsWith(day))
                    || (!keyword.isEmpty() && !text(o, "sn").contains(keyword) && !o.get("goods_list").toString().contains(keyword))) {
                continue;
            }
            found.add(o);
        }
        found.sort((a, b) -> text(b, "created_at").compareTo(text(a, "created_at")));
        return ok(page(r, found, LegacyEndpoints::view));
    }

    private static Object orderDetail(StubServer.Request r, User u) {
        JsonObject o = order(u, intParam(r, "order_id", 0));
        return o == null ? fail("订单不存在") : ok(view(o));
    }

    /**
     * Cancel (to -1): an order to pay, or one to ship that may still be cancelled. Confirm receipt (to 5): an
     * order to receive.
     */
    private static Object changeOrder(StubServer.Request r, User u, int to) {
        JsonObject o = order(u, intParam(r, "order_id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        int status = o.get("status").getAsInt();
        boolean allowed = to == -1
                ? status == 0 || (status == 2 && o.get("cancel_order").getAsInt() == 1)
                : status == 3;
        if (!allowed) {
            return fail(to == -1 ? "该订单不能取消" : "该订单不能确认收货");
        }
        o.addProperty("status", to);
        o.addProperty("cancel_order", 0);
        return ok(null);
    }

    /** The parcels an order went out in. */
    private static Object parcels(StubServer.Request r, User u) {
        JsonObject o = order(u, intParam(r, "order_id", 0));
        if (o == null) {
            return fail("订单不存在");
        }
        JsonArray data = new JsonArray();
        if (o.has("parcels")) {
            for (JsonElement p : o.getAsJsonArray("parcels")) {
                JsonObject t = new JsonObject();
                t.addProperty("transportName", text(p.getAsJsonObject(), "transportName"));
                t.addProperty("transportNo", text(p.getAsJsonObject(), "transportNo"));
                data.add(t);
            }
        }
        return ok(data);
    }

    /** One parcel's tracking, newest step first. */
    private static Object tracking(StubServer.Request r, User u) {
        JsonObject o = order(u, intParam(r, "order_id", 0));
        if (o == null || !o.has("parcels")) {
            return fail("暂无物流信息");
        }
        for (JsonElement e : o.getAsJsonArray("parcels")) {
            JsonObject p = e.getAsJsonObject();
            if (text(p, "transportNo").equals(value(r, "transport_no"))) {
                List<JsonObject> steps = new ArrayList<>();
                for (JsonElement t : p.getAsJsonArray("track")) {
                    steps.add(t.getAsJsonObject());
                }
                steps.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
                JsonArray list = new JsonArray();
                steps.forEach(list::add);
                JsonObject c = new JsonObject();
                c.addProperty("transferName", text(p, "transportName"));
                c.addProperty("transferNo", text(p, "transportNo"));
                c.add("list", list);
                JsonArray data = new JsonArray();
                data.add(c);
                return ok(data);
            }
        }
        return fail("暂无物流信息");
    }

    // ---- refunds (of paid recharges) ----

    /** The caller's recharges with what is still refundable (amount less the refunds applied for). */
    private static Object refundable(StubServer.Request r, User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : recharges(u)) {
            double usable = usable(c);
            if (usable > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("id", text(c, "id"));
                o.addProperty("transaction_id", text(c, "transaction_id"));
                o.addProperty("amount", text(c, "amount"));
                o.addProperty("amount_usable", usable);
                o.addProperty("type", c.get("type").getAsInt());
                list.add(o);
            }
        }
        return ok(page(r, list));
    }

    /** A refund of at most what is left of one of the caller's recharges, with a reason. */
    private static Object applyRefund(StubServer.Request r, User u) {
        JsonObject recharge = null;
        for (JsonObject c : recharges(u)) {
            if (text(c, "id").equals(value(r, "id"))) {
                recharge = c;
            }
        }
        if (recharge == null) {
            return fail("充值记录不存在");
        }
        double amount;
        try {
            amount = Double.parseDouble(value(r, "refund_amount"));
        } catch (NumberFormatException e) {
            return fail("请输入退款金额");
        }
        if (amount <= 0 || amount > usable(recharge) + 1e-9) {
            return fail("退款金额超出可退金额");
        }
        if (value(r, "refund_reason").isEmpty()) {
            return fail("请输入退款原因");
        }
        int id = IDS.incrementAndGet();
        JsonObject refund = new JsonObject();
        refund.addProperty("user_id", u.id);
        refund.addProperty("recharge_id", text(recharge, "id"));
        refund.addProperty("refund_id", String.valueOf(id));
        refund.addProperty("refund_sn", "RF" + id);
        refund.addProperty("refund_amount", String.format(Locale.ROOT, "%.2f", amount));
        refund.addProperty("refund_reason", value(r, "refund_reason"));
        refund.addProperty("created_at", now());
        refund.addProperty("status_name", "审核中");
        refund.addProperty("type", recharge.get("type").getAsInt());
        REFUNDS.add(refund);
        return ok(null);
    }

    private static Object refunds(StubServer.Request r, User u) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = REFUNDS.size() - 1; i >= 0; i--) {
            JsonObject f = REFUNDS.get(i);
            if (f.get("user_id").getAsInt() == u.id) {
                JsonObject o = f.deepCopy();
                o.remove("user_id");
                list.add(o);
            }
        }
        return ok(page(r, list));
    }

    private static double usable(JsonObject recharge) {
        double left = Double.parseDouble(text(recharge, "amount"));
        for (JsonObject f : REFUNDS) {
            if (text(f, "recharge_id").equals(text(recharge, "id"))) {
                left -= Double.parseDouble(text(f, "refund_amount"));
            }
        }
        return Math.round(left * 100) / 100.0;
    }

    private static List<JsonObject> recharges(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(StubServer.data("legacy-orders.json")).getAsJsonObject()
                .getAsJsonArray("recharges")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == u.id) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray page(StubServer.Request r, List<JsonObject> list) {
        return page(r, list, o -> o);
    }

    /** The page of the list the request asks for (page from 1, size 10 unless given), each item as view makes it. */
    private static JsonArray page(StubServer.Request r, List<JsonObject> list,
            java.util.function.Function<JsonObject, JsonElement> view) {
        int page = Math.max(1, intParam(r, "page", 1));
        int size = Math.max(1, intParam(r, "size", 10));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            data.add(view.apply(list.get(i)));
        }
        return data;
    }

    private static JsonObject order(User u, int id) {
        for (JsonObject o : orders()) {
            if (o.get("id").getAsInt() == id && o.get("user_id").getAsInt() == u.id) {
                return o;
            }
        }
        return null;
    }

    /** An order as the app reads it: its status name and goods count added. */
    private static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("user_id");
        v.remove("parcels");
        JsonObject names = JsonParser.parseString(StubServer.data("legacy-orders.json")).getAsJsonObject()
                .getAsJsonObject("statusNames");
        v.addProperty("status_name", text(names, text(o, "status")));
        v.addProperty("b_order_ids", text(o, "id"));
        int count = 0;
        for (JsonElement g : o.getAsJsonArray("goods_list")) {
            count += g.getAsJsonObject().get("goods_count").getAsInt();
        }
        v.addProperty("goods_count", count);
        return v;
    }

    private static synchronized List<JsonObject> orders() {
        if (orders == null) {
            orders = new CopyOnWriteArrayList<>();
            for (JsonElement e : JsonParser.parseString(StubServer.data("legacy-orders.json")
                    .replace("{base}", StubServer.get().base(""))).getAsJsonObject().getAsJsonArray("orders")) {
                orders.add(e.getAsJsonObject());
            }
        }
        return orders;
    }

    /** The orders as they stand now (tests). */
    public static List<JsonObject> ordersNow() {
        return new ArrayList<>(orders());
    }

    // ---- store settings and uploads ----

    private static Object shopIndex(StubServer.Request r, User u) {
        JsonObject data = shop(u).deepCopy();
        data.addProperty("share_url", StubServer.get().base("wap") + "shop/" + u.id);
        data.addProperty("level", intOf(u.level));
        data.add("wap_url", start().getAsJsonObject("config").get("wap_url"));
        return ok(data);
    }

    /** Changes only what is posted: the name, the intro or the image (an image this server holds). */
    private static Object shopSetting(StubServer.Request r, User u) {
        String name = p(r, "nickname");
        String intro = p(r, "intro");
        String image = p(r, "shop_image");
        if (name == null && intro == null && image == null) {
            return fail("请输入要修改的内容");
        }
        if ((name != null && name.trim().isEmpty()) || (intro != null && intro.trim().isEmpty())) {
            return fail("内容不能为空");
        }
        if (image != null && !UPLOADS.containsKey(image)) {
            return fail("图片不存在");
        }
        JsonObject shop = shop(u);
        if (name != null) {
            shop.addProperty("nickname", name.trim());
        }
        if (intro != null) {
            shop.addProperty("intro", intro.trim());
        }
        if (image != null) {
            shop.addProperty("shop_image", image);
        }
        return ok(null);
    }

    /** Keeps the posted file part ("file"): its URL on this server is what the answer gives. */
    private static Object uploadImage(StubServer.Request r) {
        User u = caller(r);
        Map<String, Object> answer;
        int size = filePartSize(r, "file");
        if (u == null || size <= 0) {
            answer = fail(u == null ? EXPIRED : "请选择图片");
            answer.put("success", false);
            return answer;
        }
        int id = IDS.incrementAndGet();
        String url = StubServer.get().base("static") + "uploads/" + id + ".jpg";
        JsonObject upload = new JsonObject();
        upload.addProperty("user_id", u.id);
        upload.addProperty("size", size);
        upload.addProperty("id", id);
        upload.addProperty("content", java.util.Base64.getEncoder().encodeToString(part(r, r.header("Content-Type"), "file", true)
                .substring(0, size).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
        UPLOADS.put(url, upload);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("fileUrl", url);
        answer = ok(data);
        answer.put("success", true);
        return answer;
    }

    /** An uploaded image as it was posted. */
    private static Object uploaded(StubServer.Request r) throws Exception {
        JsonObject upload = UPLOADS.get(StubServer.get().base("static") + r.path);
        if (upload == null) {
            throw new java.io.FileNotFoundException(r.path);
        }
        return java.util.Base64.getDecoder().decode(text(upload, "content"));
    }

    private static JsonObject shop(User u) {
        return SHOPS.computeIfAbsent(u.id, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("nickname", u.name == null ? "" : u.name);
            o.addProperty("intro", "");
            o.addProperty("shop_image", "");
            return o;
        });
    }

    /** The length of a file part of a multipart body, or -1 when there is none. */
    private static int filePartSize(StubServer.Request r, String name) {
        String type = r.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return -1;
        }
        String content = part(r, type, name, true);
        return content == null ? -1 : Math.max(0, content.length() - 2);
    }

    /**
     * What follows the head of the named part of a multipart body (its content and the line end before the next
     * boundary): a file part (with a filename; one char a byte) or a text part, or null when there is none.
     */
    private static String part(StubServer.Request r, String type, String name, boolean file) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String body = file ? new String(r.bytes, java.nio.charset.StandardCharsets.ISO_8859_1) : r.body;
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            if (head.contains("name=\"" + name + "\"") && head.contains("filename=") == file) {
                return part.substring(split + 4);
            }
        }
        return null;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    // ---- agent levels ----

    /** A level, the caller's superior and what the caller has paid towards upgrades (paid orders only). */
    private static Object level(StubServer.Request r, User u) {
        JsonObject item = levelOf(intParam(r, "level", 0));
        if (item == null) {
            return fail("等级不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("parent_name", parentName(u));
        data.add("item", item);
        data.addProperty("update_payment", String.format(Locale.ROOT, "%.2f", paidUpgrades(u)));
        return ok(data);
    }

    /** Every level; those above the caller's own can be moved to (update 1). */
    private static Object levelsToMove(StubServer.Request r, User u) {
        JsonArray data = new JsonArray();
        for (JsonElement e : levels().getAsJsonArray("levels")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("update", id(e) > intOf(u.level) ? 1 : 0);
            data.add(item);
        }
        return ok(data);
    }

    /** Applying for a level takes paid upgrade money of at least the level's apply_money. */
    private static Object applyLevel(StubServer.Request r, User u) {
        int id = intParam(r, "level_id", intParam(r, "level", 0));
        JsonObject item = levelOf(id);
        if (item == null) {
            return fail("等级不存在");
        }
        if (paidUpgrades(u) < Double.parseDouble(text(item, "apply_money"))) {
            return fail("充值金额不足，请先充值");
        }
        u.level = String.valueOf(id);
        return ok(null);
    }

    private static String parentName(User u) {
        JsonElement parent = levels().getAsJsonObject("parents").get(String.valueOf(u.id));
        User p = parent == null ? null : users().get(parent.getAsInt());
        return p == null ? text(levels(), "headOffice") : p.name;
    }

    /** The agents whose superior is the caller (the ones the caller may give coupons to). */
    private static List<User> below(User u) {
        List<User> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : levels().getAsJsonObject("parents").entrySet()) {
            if (e.getValue().getAsInt() == u.id && users().containsKey(Integer.parseInt(e.getKey()))) {
                list.add(users().get(Integer.parseInt(e.getKey())));
            }
        }
        return list;
    }

    private static Object agentsBelow(StubServer.Request r, User u) {
        JsonArray data = new JsonArray();
        for (User a : below(u)) {
            JsonObject o = new JsonObject();
            o.addProperty("id_code", a.id);
            o.addProperty("provider_level", intOf(a.level));
            o.addProperty("level", levelName(a));
            o.addProperty("name", MEMOS.getOrDefault(u.id + ":" + a.id, a.name));
            o.addProperty("mobile", a.mobile);
            o.addProperty("head_image", "");
            data.add(o);
        }
        return ok(data);
    }

    /** A coupon goes once, to an agent below the caller, at the level that agent has. */
    private static Object giveCoupon(StubServer.Request r, User u) {
        String coupon = value(r, "coupon_id");
        if (coupon.isEmpty()) {
            return fail("请选择优惠券");
        }
        User to = null;
        for (User a : below(u)) {
            if (a.id == intParam(r, "user_id", 0)) {
                to = a;
            }
        }
        if (to == null) {
            return fail("只能赠送给下级代理");
        }
        if (intParam(r, "provider_level", -1) != intOf(to.level)) {
            return fail("代理等级不符");
        }
        JsonObject held = couponById(coupon);
        if (held == null || held.get("user_id").getAsInt() != u.id || held.get("state").getAsInt() != 1) {
            return fail("只能赠送自己可用的优惠券");
        }
        JsonObject gift = new JsonObject();
        gift.addProperty("from", u.id);
        gift.addProperty("to", to.id);
        if (GIVEN.putIfAbsent(coupon, gift) != null) {
            return fail("该优惠券已赠送");
        }
        // the coupon passes to the agent, who has it to receive
        held.addProperty("user_id", to.id);
        held.addProperty("share_user", u.name);
        held.addProperty("state", 3);
        held.addProperty("split", 1);
        return ok(null);
    }

    /**
     * The agents below the caller of one level (0 = all), paged: each with its sales (its orders not cancelled),
     * its profit and how many agents of each level are below it.
     */
    private static Object team(StubServer.Request r, User u) {
        int level = intParam(r, "level", 0);
        List<JsonObject> found = new ArrayList<>();
        for (User a : below(u)) {
            if (level != 0 && intOf(a.level) != level) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("nickname", MEMOS.getOrDefault(u.id + ":" + a.id, a.name));
            o.addProperty("mobile", a.mobile);
            o.addProperty("head_image", "");
            o.addProperty("level_name", levelName(a));
            o.addProperty("created_at", "");
            o.addProperty("sale", String.format(Locale.ROOT, "%.2f", sales(a, "")));
            JsonElement profit = levels().getAsJsonObject("profits").get(String.valueOf(a.id));
            o.addProperty("profit", profit == null ? "0.00" : profit.getAsString());
            int[] counts = new int[5];
            for (User b : below(a)) {
                int l = intOf(b.level);
                if (l >= 1 && l <= 4) {
                    counts[l]++;
                }
            }
            o.addProperty("one", counts[1]);
            o.addProperty("two", counts[2]);
            o.addProperty("three", counts[3]);
            o.addProperty("four", counts[4]);
            found.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("_count", found.size());
        data.add("list", page(r, found));
        return ok(data);
    }

    /**
     * The agents below the caller: how many at each level, and those of provider_level (0 = all) whose name, memo
     * or mobile holds the keyword, paged, with this month's sales (their orders not cancelled) and the caller's memo
     * for each (intro, as the app reads and edits it).
     */
    private static Object buddies(StubServer.Request r, User u) {
        List<User> all = below(u);
        JsonArray levelsCount = new JsonArray();
        for (JsonElement e : levels().getAsJsonArray("levels")) {
            int count = 0;
            for (User a : all) {
                count += intOf(a.level) == id(e) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id(e));
            o.addProperty("level_name", text(e.getAsJsonObject(), "name"));
            o.addProperty("count", count);
            levelsCount.add(o);
        }
        int level = intParam(r, "provider_level", 0);
        String keyword = value(r, "keyword");
        String month = java.time.LocalDate.now().toString().substring(0, 7);
        List<JsonObject> found = new ArrayList<>();
        for (User a : all) {
            String memo = MEMOS.getOrDefault(u.id + ":" + a.id, "");
            if ((level != 0 && intOf(a.level) != level)
                    || (!keyword.isEmpty() && !a.name.contains(keyword) && !memo.contains(keyword) && !a.mobile.contains(keyword))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("name", a.name);
            o.addProperty("mobile", a.mobile);
            o.addProperty("head_image", "");
            o.addProperty("level_name", levelName(a));
            o.addProperty("intro", memo);
            o.addProperty("created_at", "");
            o.addProperty("this_month_sale", String.format(Locale.ROOT, "%.2f", sales(a, month)));
            o.addProperty("verify", verify(a));
            found.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("_count", found.size());
        data.add("provider_list", levelsCount);
        data.add("item", page(r, found));
        return ok(data);
    }

    /** The caller's coupons of one type (3 to be received, 1 usable, 2 used or expired), paged. */
    private static Object couponList(StubServer.Request r, User u) {
        int type = intParam(r, "type", 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : coupons().values()) {
            if (c.get("user_id").getAsInt() == u.id && state(c) == type) {
                JsonObject o = c.deepCopy();
                o.remove("user_id");
                o.remove("state");
                o.addProperty("id", intOf(text(c, "id").replaceAll("\\D", "")));
                found.add(o);
            }
        }
        return ok(page(r, found));
    }

    /** Receiving a coupon that waits for the caller makes it usable. */
    private static Object receiveCoupon(StubServer.Request r, User u) {
        JsonObject c = couponById(value(r, "coupon_id"));
        if (c == null || c.get("user_id").getAsInt() != u.id) {
            return fail("优惠券不存在");
        }
        if (state(c) != 3) {
            return fail("该优惠券已领取");
        }
        c.addProperty("state", 1);
        return ok(null);
    }

    /** A coupon by its id as the app has it (the number of "C101" is 101). */
    private static JsonObject couponById(String id) {
        String digits = id == null ? "" : id.replaceAll("\\D", "");
        for (JsonObject c : coupons().values()) {
            if (!digits.isEmpty() && text(c, "id").replaceAll("\\D", "").equals(digits)) {
                return c;
            }
        }
        return null;
    }

    /** A usable coupon past its end day counts as used or expired. */
    private static int state(JsonObject c) {
        int state = c.get("state").getAsInt();
        if (state == 1 && java.time.LocalDate.parse(text(c, "end_at")).isBefore(java.time.LocalDate.now())) {
            return 2;
        }
        return state;
    }

    private static synchronized Map<String, JsonObject> coupons() {
        if (coupons == null) {
            coupons = new ConcurrentHashMap<>();
            for (JsonElement e : levels().getAsJsonArray("coupons")) {
                coupons.put(text(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            }
        }
        return coupons;
    }

    /** Sets (or, with no name, clears) the caller's memo name for an agent below. */
    private static Object memo(StubServer.Request r, User u, boolean set) {
        int agent = intParam(r, "user_id", 0);
        boolean isBelow = false;
        for (User a : below(u)) {
            isBelow |= a.id == agent;
        }
        if (!isBelow) {
            return fail("只能备注下级代理");
        }
        if (set) {
            String name = value(r, "memo_name");
            if (name.isEmpty()) {
                return fail("请输入备注名");
            }
            MEMOS.put(u.id + ":" + agent, name);
        } else {
            MEMOS.remove(u.id + ":" + agent);
        }
        return ok(null);
    }

    /** An agent's sales: its orders not cancelled, made on days that start with the given prefix ("" = all). */
    private static double sales(User a, String day) {
        double sale = 0;
        for (JsonObject order : orders()) {
            if (order.get("user_id").getAsInt() == a.id && order.get("status").getAsInt() != -1
                    && text(order, "created_at").startsWith(day)) {
                sale += Double.parseDouble(text(order, "amount"));
            }
        }
        return sale;
    }

    /** The name of a user's level, or "" for none. */
    private static String levelName(User a) {
        JsonObject level = levelOf(intOf(a.level));
        return level == null ? "" : text(level, "name");
    }

    /** A user's certification state: 0 none, else its card_valid. */
    private static int verify(User a) {
        JsonObject c = CERTIFICATIONS.get(a.id);
        return c == null ? 0 : c.get("card_valid").getAsInt();
    }

    private static double paidUpgrades(User u) {
        double paid = 0;
        for (JsonObject o : PAY_ORDERS) {
            if (o.get("user_id").getAsInt() == u.id && "upgrade".equals(text(o, "kind"))
                    && "paid".equals(text(o, "status"))) {
                paid += o.get("money").getAsDouble();
            }
        }
        return paid;
    }

    private static JsonObject levelOf(int id) {
        for (JsonElement e : levels().getAsJsonArray("levels")) {
            if (id(e) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject levels() {
        return JsonParser.parseString(StubServer.data("legacy-levels.json")).getAsJsonObject();
    }

    // ---- profile ----

    /** The fields the profile update takes; anything else posted is ignored. */
    private static final String[] PROFILE_FIELDS = {"nickname", "sex", "headimg", "qr_code_url", "province_id", "city_id", "country_id"};

    private static Object profile(StubServer.Request r, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("nickname", u.name);
        o.addProperty("mobile", u.mobile);
        o.addProperty("token", LoginEndpoints.oldToken(u.id));
        o.addProperty("level_id", intOf(u.level));
        o.addProperty("level", u.level);
        o.addProperty("level_name", levelName(u));
        o.addProperty("parent_name", parentName(u));
        o.addProperty("verify", verify(u));
        o.add("module", start().get("module"));
        o.add("wap_url", start().getAsJsonObject("config").get("wap_url"));
        JsonObject changed = PROFILES.get(u.id);
        if (changed != null) {
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            JsonObject province = null;
            for (JsonElement p : regions()) {
                if (String.valueOf(id(p)).equals(text(changed, "province_id"))) {
                    province = p.getAsJsonObject();
                }
            }
            if (province != null) {
                o.addProperty("address", text(province, "name"));
            }
        }
        o.addProperty("coupon_num", (int) coupons().values().stream()
                .filter(k -> k.get("user_id").getAsInt() == u.id && state(k) == 1).count());
        return ok(o);
    }

    /** Changes the posted profile fields (empty ones are not sent by the app); an image must be one held here. */
    private static Object updateProfile(StubServer.Request r, User u) {
        JsonObject changes = new JsonObject();
        for (String f : PROFILE_FIELDS) {
            String v = value(r, f);
            if (!v.isEmpty()) {
                changes.addProperty(f, v);
            }
        }
        if (changes.size() == 0) {
            return fail("请输入要修改的内容");
        }
        for (String image : new String[] {"headimg", "qr_code_url"}) {
            if (changes.has(image) && !UPLOADS.containsKey(text(changes, image))) {
                return fail("图片不存在");
            }
        }
        JsonObject profile = PROFILES.computeIfAbsent(u.id, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            profile.add(e.getKey(), e.getValue());
        }
        return ok(null);
    }

    /** One signed-in account of the device, by its token (the account switcher lists each). */
    private static Object accountOf(StubServer.Request r, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        JsonObject changed = PROFILES.get(u.id);
        o.addProperty("nickname", changed != null && changed.has("nickname") ? text(changed, "nickname") : u.name);
        o.addProperty("headimg", changed != null && changed.has("headimg") ? text(changed, "headimg") : "");
        o.addProperty("mobile", u.mobile);
        o.addProperty("verify", verify(u));
        return ok(o);
    }

    /** Signs out the caller and every token in user_token (the device's other accounts, comma separated). */
    private static Object logout(StubServer.Request r, User u) {
        int now = StubServer.get().calls().size();
        SIGNED_OUT.put(LoginEndpoints.oldToken(u.id), now);
        for (String t : value(r, "user_token").split(",")) {
            if (!t.trim().isEmpty()) {
                SIGNED_OUT.put(t.trim(), now);
            }
        }
        return ok(null);
    }

    private static boolean signedOut(String token) {
        Integer at = SIGNED_OUT.get(token);
        if (at == null) {
            return false;
        }
        List<StubServer.Call> calls = StubServer.get().calls();
        for (int i = at; i < calls.size(); i++) {
            if (calls.get(i).request.path.startsWith("member-aggregation/login/") && calls.get(i).status == 200) {
                SIGNED_OUT.remove(token);
                return false;
            }
        }
        return true;
    }

    private static Object feedback(StubServer.Request r, User u) {
        String content = value(r, "content");
        if (content.isEmpty()) {
            return fail("请输入反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("user_id", u.id);
        f.addProperty("content", content);
        FEEDBACK.add(f);
        return ok(null);
    }

    /** The feedback posted so far (tests). */
    public static List<JsonObject> feedbackNow() {
        return new ArrayList<>(FEEDBACK);
    }

    // ---- live studio ----

    /** A live room (type "live") or its replay (type "replay"); opening it counts the caller as a viewer. */
    private static Object live(StubServer.Request r, User u) {
        JsonObject room = room(r);
        if (room == null) {
            return fail("直播不存在");
        }
        boolean replay = "replay".equals(value(r, "type"));
        if (replay != (room.get("live_status_flg").getAsInt() == 2)) {
            return fail(replay ? "暂无回放" : "直播已结束");
        }
        int id = room.get("id").getAsInt();
        VIEWERS.computeIfAbsent(id + ":" + value(r, "type"), k -> ConcurrentHashMap.newKeySet()).add(u.id);
        JsonObject o = room.deepCopy();
        String base = StubServer.get().base("static") + "live/" + id;
        o.addProperty("live_rtmp", replay ? "" : "rtmp://127.0.0.1/live/" + text(room, "roomname"));
        o.addProperty("replay_url", replay ? base + "/replay.mp4" : "");
        o.addProperty("share_link", StubServer.get().base("wap") + "live/" + id);
        JsonObject image = new JsonObject();
        image.addProperty("id", String.valueOf(id));
        image.addProperty("file_url", base + "/cover.jpg");
        o.add("list_img", image);
        o.add("live_img", image);
        o.add("share_img", image);
        return ok(o);
    }

    /** How many people opened the room in this type. */
    private static Object viewCount(StubServer.Request r) {
        JsonObject room = room(r);
        if (room == null) {
            return fail("直播不存在");
        }
        return ok(VIEWERS.getOrDefault(room.get("id").getAsInt() + ":" + value(r, "type"),
                java.util.Collections.emptySet()).size());
    }

    private static JsonObject room(StubServer.Request r) {
        String[] segments = r.path.split("/");
        return live(segments[segments.length - 1]);
    }

    /** The live room of data/legacy-lives.json with that id, or null. */
    private static JsonObject live(String id) {
        for (JsonElement e : JsonParser.parseString(StubServer.data("legacy-lives.json")).getAsJsonObject()
                .getAsJsonArray("lives")) {
            if (String.valueOf(id(e)).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- catalogue lists ----

    /** A section's goods (recommend, gift), newest on sale first, paged, under {section: {title, data}}. */
    private static Object goodsSection(StubServer.Request r, String section) {
        JsonObject list = new JsonObject();
        list.addProperty("title", text(catalogue().getAsJsonObject("titles"), section));
        list.add("data", page(r, sectionGoods(section)));
        JsonObject data = new JsonObject();
        data.add(section, list);
        return ok(data);
    }

    /** A section's goods (todaymajor, newproduct), paged, grouped by the day they went on sale. */
    private static Object goodsByDay(StubServer.Request r, String section) {
        List<JsonObject> goods = sectionGoods(section);
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonElement e : page(r, goods)) {
            String date = text(e.getAsJsonObject(), "online_at");
            if (day == null || !text(day, "time").equals(date)) {
                day = new JsonObject();
                day.addProperty("time", date);
                day.add("data", new JsonArray());
                days.add(day);
            }
            day.getAsJsonArray("data").add(e);
        }
        JsonObject list = new JsonObject();
        list.addProperty("totalnum", goods.size());
        list.add("data", days);
        JsonObject data = new JsonObject();
        data.add(section, list);
        return ok(data);
    }

    private static List<JsonObject> sectionGoods(String section) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.getAsJsonArray("sections").toString().contains("\"" + section + "\"")) {
                JsonObject o = g.deepCopy();
                o.remove("sections");
                o.remove("star_cid");
                String link = StubServer.get().base("wap") + "goods/" + text(g, "goods_id");
                o.addProperty("url", link);
                o.addProperty("sharelink", link);
                o.addProperty("shareimg", text(g, "goods_image"));
                o.addProperty("sharecontent", text(g, "name"));
                list.add(o);
            }
        }
        list.sort((a, b) -> text(b, "online_at").compareTo(text(a, "online_at")));
        return list;
    }

    /** The brands of brandtrace or onebrand, paged, under {list: {title, data}}. */
    private static Object brands(StubServer.Request r, String list) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : catalogue().getAsJsonArray(list)) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            String link = StubServer.get().base("wap") + "brand/" + text(b, "name");
            b.addProperty("url", link);
            if ("brandtrace".equals(list)) {
                b.addProperty("sharelink", link);
                b.addProperty("shareimg", text(b, "goods_image"));
                b.addProperty("sharecontent", text(b, "sub_title"));
            }
            items.add(b);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", text(catalogue().getAsJsonObject("titles"), list));
        o.add("data", page(r, items));
        JsonObject data = new JsonObject();
        data.add(list, o);
        return ok(data);
    }

    /** A star category's goods, newest on sale first, paged, under {starproduct: {title, data}}. */
    private static Object starGoods(StubServer.Request r) {
        int cid = intParam(r, "cid", 0);
        String title = "";
        for (JsonElement c : catalogue().getAsJsonArray("starcategories")) {
            if (c.getAsJsonObject().get("cid").getAsInt() == cid) {
                title = text(c.getAsJsonObject(), "name");
            }
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : catalogue().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("star_cid").getAsInt() == cid) {
                String id = text(e.getAsJsonObject(), "goods_id");
                for (String section : new String[] {"recommend", "gift", "todaymajor", "newproduct"}) {
                    for (JsonObject g : sectionGoods(section)) {
                        if (text(g, "goods_id").equals(id) && goods.stream().noneMatch(x -> text(x, "goods_id").equals(id))) {
                            goods.add(g);
                        }
                    }
                }
            }
        }
        goods.sort((a, b) -> text(b, "online_at").compareTo(text(a, "online_at")));
        JsonObject list = new JsonObject();
        list.addProperty("title", title);
        list.add("data", page(r, goods));
        JsonObject data = new JsonObject();
        data.add("starproduct", list);
        return ok(data);
    }

    /** The star categories that have goods. */
    private static Object starCategories(StubServer.Request r) {
        JsonArray cats = new JsonArray();
        for (JsonElement c : catalogue().getAsJsonArray("starcategories")) {
            for (JsonElement g : catalogue().getAsJsonArray("goods")) {
                if (g.getAsJsonObject().get("star_cid").getAsInt() == c.getAsJsonObject().get("cid").getAsInt()) {
                    cats.add(c);
                    break;
                }
            }
        }
        JsonObject list = new JsonObject();
        list.add("data", cats);
        JsonObject data = new JsonObject();
        data.add("starcategory", list);
        return ok(data);
    }

    /** The hot search words, most searched first. */
    private static Object hotSearch(StubServer.Request r) {
        List<JsonObject> words = new ArrayList<>();
        for (JsonElement e : catalogue().getAsJsonArray("hotSearch")) {
            words.add(e.getAsJsonObject());
        }
        words.sort((a, b) -> Integer.compare(b.get("count").getAsInt(), a.get("count").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject w : words) {
            data.add(text(w, "word"));
        }
        return ok(data);
    }

    /** The pieces in the caller's cart (data/legacy-catalogue.json), of the one cart is_store names when given. */
    private static Object cartCount(StubServer.Request r, User u) {
        int count = 0;
        for (JsonElement e : catalogue().getAsJsonArray("carts")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("user_id").getAsInt() == u.id
                    && (value(r, "is_store").isEmpty() || value(r, "is_store").equals(text(line, "is_store")))) {
                count += line.get("num").getAsInt();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("_count", count);
        return ok(data);
    }

    private static JsonObject catalogue() {
        return JsonParser.parseString(StubServer.data("legacy-catalogue.json").replace("{base}", StubServer.get().base("")))
                .getAsJsonObject();
    }

    // ---- materials and folders ----

    /** The top tags, and the child tags of tag_id (all child tags without one). */
    private static Object materialTags(StubServer.Request r) {
        JsonArray top = new JsonArray();
        for (JsonElement t : materialData().getAsJsonArray("tags")) {
            JsonObject o = t.getAsJsonObject().deepCopy();
            o.remove("children");
            top.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("top", top);
        data.add("bottom", childTags(intParam(r, "tag_id", 0)));
        return ok(data);
    }

    private static Object keywordTags(StubServer.Request r) {
        return ok(childTags(intParam(r, "tag_id", 0)));
    }

    private static JsonArray childTags(int parent) {
        JsonArray list = new JsonArray();
        for (JsonElement t : materialData().getAsJsonArray("tags")) {
            if (parent == 0 || id(t) == parent) {
                t.getAsJsonObject().getAsJsonArray("children").forEach(list::add);
            }
        }
        return list;
    }

    /** The materials that pass the filter, newest first, paged, with _count and the caller's is_collect. */
    private static Object materials(StubServer.Request r, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : materialData().getAsJsonArray("materials")) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> text(b, "date").compareTo(text(a, "date")));
        return materialPage(r, found);
    }

    private static Map<String, Object> materialPage(StubServer.Request r, List<JsonObject> found) {
        User u = caller(r);
        JsonArray data = new JsonArray();
        for (JsonElement e : page(r, found)) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonArray tagList = new JsonArray();
            for (JsonElement t : m.getAsJsonArray("tag_ids")) {
                JsonObject tag = tagOf(t.getAsInt());
                if (tag != null) {
                    tagList.add(tag);
                }
            }
            m.remove("tag_ids");
            m.add("tag_list", tagList);
            m.addProperty("is_collect", u != null && collected(u, m.get("id").getAsInt()) ? 1 : 0);
            data.add(m);
        }
        Map<String, Object> answer = ok(data);
        answer.put("_count", found.size());
        return answer;
    }

    private static boolean hasTag(JsonObject m, int tag) {
        for (JsonElement t : m.getAsJsonArray("tag_ids")) {
            if (t.getAsInt() == tag) {
                return true;
            }
        }
        return false;
    }

    /** What a search looks in, in lower case: the title, the description and the names of the tags it carries. */
    private static String searchText(JsonObject m) {
        StringBuilder text = new StringBuilder(text(m, "title")).append(' ').append(text(m, "desc"));
        for (JsonElement t : m.getAsJsonArray("tag_ids")) {
            JsonObject tag = tagOf(t.getAsInt());
            if (tag != null) {
                text.append(' ').append(text(tag, "name"));
            }
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }

    private static JsonObject tagOf(int id) {
        for (JsonElement t : materialData().getAsJsonArray("tags")) {
            if (id(t) == id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", text(t.getAsJsonObject(), "name"));
                return o;
            }
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("children")) {
                if (id(c) == id) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The caller's folders with their counts; is_collect tells whether material id is in each. */
    private static Object folders(StubServer.Request r, User u) {
        int material = intParam(r, "id", 0);
        JsonArray data = new JsonArray();
        for (JsonObject f : folders(u)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", f.get("id").getAsInt());
            o.addProperty("name", text(f, "name"));
            o.addProperty("_count", f.getAsJsonArray("materials").size());
            o.addProperty("is_collect", f.getAsJsonArray("materials").contains(new com.google.gson.JsonPrimitive(material)) ? 1 : 0);
            data.add(o);
        }
        return ok(data);
    }

    /** Creates a folder, or renames the caller's folder id; names are unique per user. */
    private static Object saveFolder(StubServer.Request r, User u) {
        String name = value(r, "name");
        if (name.isEmpty()) {
            return fail("请输入文件夹名称");
        }
        int id = intParam(r, "id", 0);
        for (JsonObject f : folders(u)) {
            if (text(f, "name").equals(name) && f.get("id").getAsInt() != id) {
                return fail("文件夹名称已存在");
            }
        }
        JsonObject folder = null;
        if (id != 0) {
            folder = folderOf(u, id);
            if (folder == null) {
                return fail("文件夹不存在");
            }
        } else {
            folder = new JsonObject();
            folder.addProperty("id", IDS.incrementAndGet());
            folder.add("materials", new JsonArray());
            folders(u).add(folder);
        }
        folder.addProperty("name", name);
        JsonObject data = new JsonObject();
        data.addProperty("name", name);
        return ok(data);
    }

    /** Collects a material into one of the caller's folders, once. */
    private static Object collect(StubServer.Request r, User u) {
        JsonObject folder = folderOf(u, intParam(r, "collect_id", 0));
        if (folder == null) {
            return fail("文件夹不存在");
        }
        int material = intParam(r, "material_id", 0);
        boolean known = false;
        for (JsonElement e : materialData().getAsJsonArray("materials")) {
            known |= id(e) == material;
        }
        if (!known) {
            return fail("素材不存在");
        }
        JsonArray in = folder.getAsJsonArray("materials");
        if (in.contains(new com.google.gson.JsonPrimitive(material))) {
            return fail("已收藏到该文件夹");
        }
        in.add(material);
        return ok(null);
    }

    /** The materials in one of the caller's folders, in the order collected. */
    private static Object folderMaterials(StubServer.Request r, User u) {
        JsonObject folder = folderOf(u, intParam(r, "id", 0));
        if (folder == null) {
            return fail("文件夹不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : folder.getAsJsonArray("materials")) {
            for (JsonElement e : materialData().getAsJsonArray("materials")) {
                if (id(e) == id.getAsInt()) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        return materialPage(r, found);
    }

    private static boolean collected(User u, int material) {
        for (JsonObject f : folders(u)) {
            if (f.getAsJsonArray("materials").contains(new com.google.gson.JsonPrimitive(material))) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> folders(User u) {
        return FOLDERS.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>());
    }

    private static JsonObject folderOf(User u, int id) {
        for (JsonObject f : folders(u)) {
            if (f.get("id").getAsInt() == id) {
                return f;
            }
        }
        return null;
    }

    /** data/legacy-materials.json, its addresses ({base}...) on this server. */
    private static JsonObject materialData() {
        return JsonParser.parseString(StubServer.data("legacy-materials.json").replace("{base}", StubServer.get().base("")))
                .getAsJsonObject();
    }

    /** A goods' public praise, newest first (materialType: only that content type), paged by pageNum and pageSize. */
    private static Object praise(StubServer.Request r) {
        String kind = value(r, "materialType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : materialData().getAsJsonArray("praise")) {
            JsonObject m = e.getAsJsonObject();
            if (text(m, "goodsId").equals(value(r, "goodsId")) && (kind.isEmpty() || text(m, "contentType").equals(kind))) {
                found.add(m);
            }
        }
        found.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        int size = Math.max(1, intParam(r, "pageSize", 20));
        JsonArray list = new JsonArray();
        found.stream().skip((long) (Math.max(1, intParam(r, "pageNum", 1)) - 1) * size).limit(size).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    // ---- business school ----

    /** A category's articles (0 = all): newest first for sort "time", else most read and liked first; paged. */
    private static Object articleList(StubServer.Request r) {
        int category = intParam(r, "category_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles()) {
            if (category == 0 || a.get("category_id").getAsInt() == category) {
                found.add(a);
            }
        }
        if ("time".equals(value(r, "sort")) || value(r, "sort").isEmpty()) {
            found.sort((a, b) -> text(b, "created_at").compareTo(text(a, "created_at")));
        } else {
            found.sort((a, b) -> Integer.compare(b.get("views").getAsInt() + b.get("likes").getAsInt(),
                    a.get("views").getAsInt() + a.get("likes").getAsInt()));
        }
        return ok(page(r, found, a -> {
            JsonObject o = new JsonObject();
            o.addProperty("article_id", a.get("article_id").getAsInt());
            o.addProperty("article_title", text(a, "article_title"));
            o.addProperty("category_title", categoryTitle(a.get("category_id").getAsInt()));
            o.addProperty("cover_thumbnail_url", cover(a));
            o.addProperty("created_at", text(a, "created_at"));
            return o;
        }));
    }

    /** An article; reading it counts a view. */
    private static Object article(StubServer.Request r) {
        User u = caller(r);
        JsonObject a = articleOf(intParam(r, "article_id", 0));
        if (a == null) {
            return fail("文章不存在");
        }
        a.addProperty("views", a.get("views").getAsInt() + 1);
        int id = a.get("article_id").getAsInt();
        String url = StubServer.get().base("wap") + "college/article/" + id;
        JsonObject o = new JsonObject();
        o.addProperty("article_id", id);
        o.addProperty("article_title", text(a, "article_title"));
        o.addProperty("article_cover_thumb", cover(a));
        o.addProperty("article_cover_url", cover(a));
        o.addProperty("article_likes", a.get("likes").getAsInt());
        o.addProperty("article_views", a.get("views").getAsInt());
        o.addProperty("article_shares", a.get("shares").getAsInt());
        o.addProperty("article_url", url);
        o.addProperty("has_liked", u != null && LIKES.contains(u.id + ":" + id) ? 1 : 0);
        o.addProperty("article_share_url", url);
        o.addProperty("article_share_title", text(a, "article_title"));
        o.addProperty("article_share_thumb", cover(a));
        o.addProperty("article_share_desc", categoryTitle(a.get("category_id").getAsInt()));
        return ok(o);
    }

    /** One like per user and article. */
    private static Object likeArticle(StubServer.Request r, User u) {
        JsonObject a = articleOf(intParam(r, "article_id", 0));
        if (a == null) {
            return fail("文章不存在");
        }
        if (!LIKES.add(u.id + ":" + a.get("article_id").getAsInt())) {
            return fail("您已经点过赞了");
        }
        a.addProperty("likes", a.get("likes").getAsInt() + 1);
        return ok(null);
    }

    private static Object shareArticle(StubServer.Request r) {
        JsonObject a = articleOf(intParam(r, "article_id", 0));
        if (a == null) {
            return fail("文章不存在");
        }
        a.addProperty("shares", a.get("shares").getAsInt() + 1);
        return ok(null);
    }

    private static String cover(JsonObject a) {
        return StubServer.get().base("static") + "college/" + a.get("article_id").getAsInt() + ".jpg";
    }

    /** The sub-categories of a category (category_id; 0: the top ones), none where the data has none. */
    private static Object categories(StubServer.Request r) {
        JsonArray found = new JsonArray();
        for (JsonElement c : college().getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("parent_id").getAsInt() == intParam(r, "category_id", 0)) {
                found.add(c);
            }
        }
        return ok(found);
    }

    private static String categoryTitle(int id) {
        for (JsonElement c : college().getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("category_id").getAsInt() == id) {
                return text(c.getAsJsonObject(), "category_title");
            }
        }
        return "";
    }

    private static JsonObject articleOf(int id) {
        for (JsonObject a : articles()) {
            if (a.get("article_id").getAsInt() == id) {
                return a;
            }
        }
        return null;
    }

    private static synchronized List<JsonObject> articles() {
        if (articles == null) {
            articles = new CopyOnWriteArrayList<>();
            for (JsonElement e : college().getAsJsonArray("articles")) {
                articles.add(e.getAsJsonObject());
            }
        }
        return articles;
    }

    private static JsonObject college() {
        return JsonParser.parseString(StubServer.data("legacy-college.json")).getAsJsonObject();
    }

    // ---- legacy start ----

    /** The launch ad whose window (month and day, every year) holds today; display_img 0 (no ad) when none does. */
    private static Object startAd(StubServer.Request r) {
        java.time.MonthDay today = java.time.MonthDay.now();
        for (JsonElement e : start().getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!today.isBefore(java.time.MonthDay.parse("--" + text(ad, "from")))
                    && !today.isAfter(java.time.MonthDay.parse("--" + text(ad, "to")))) {
                JsonObject data = ad.deepCopy();
                data.remove("from");
                data.remove("to");
                data.addProperty("display_img", 1);
                return ok(data);
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("display_img", 0);
        return ok(none);
    }

    /** data/legacy-start.json, its addresses ({base}...) on this server. */
    private static JsonObject start() {
        return JsonParser.parseString(StubServer.data("legacy-start.json").replace("{base}", StubServer.get().base("")))
                .getAsJsonObject();
    }

    /** The shop authorisation: the shop's details are required; it costs the configured fee (and stays unpaid). */
    private static Object authorizationOrder(StubServer.Request r) throws Exception {
        for (String key : new String[] {"ww_id", "shop_name", "shop_url"}) {
            if (value(r, key).isEmpty()) {
                return fail("请填写完整的店铺信息");
            }
        }
        Map<String, String> query = new LinkedHashMap<>(r.query);
        query.put("money", text(start().getAsJsonObject("config"), "authorization_fee"));
        query.put("pay_type", value(r, "type"));
        StubServer.Request priced = new StubServer.Request(r.method, r.host, r.path, query, r.headers, r.bytes);
        return signedIn((q, u) -> payOrder(q, u, "authorization")).handle(priced);
    }

    /**
     * The caller's authorisation certificate: its image once an authorisation order is paid (none is, here),
     * and the fee it costs; code 8013 while none is paid.
     */
    private static Object certificate(StubServer.Request r, User u) {
        String url = "";
        for (JsonObject o : PAY_ORDERS) {
            if (o.get("user_id").getAsInt() == u.id && "authorization".equals(text(o, "kind")) && "paid".equals(text(o, "status"))) {
                url = StubServer.get().base("static") + "certificate/" + u.id + ".jpg";
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("amount", Double.parseDouble(text(start().getAsJsonObject("config"), "authorization_fee")));
        Map<String, Object> answer = ok(data);
        if (url.isEmpty()) {
            // no paid authorisation: the deposit of that amount is asked for first
            answer.put("code", UNAUTHORIZED);
            answer.put("msg", "请先支付授权保证金");
        }
        return answer;
    }

    /** What sharing a good of the catalogue shows. */
    private static Object goodsShare(StubServer.Request r) {
        for (JsonElement e : catalogue().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (text(g, "goods_id").equals(value(r, "goods_id"))) {
                JsonObject data = new JsonObject();
                data.addProperty("title", text(g, "name"));
                data.addProperty("desc", text(g, "name") + " " + text(g, "disprice"));
                data.addProperty("goods_img", text(g, "goods_image"));
                data.addProperty("share_url", StubServer.get().base("wap") + "goods/" + text(g, "goods_id"));
                return ok(data);
            }
        }
        return fail("商品不存在");
    }

    /** The time now as the legacy answers write it: the date and the time of day, a space between. */
    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- callers, data, envelope ----

    /** An endpoint that needs the caller. */
    private interface CallerHandler {
        Object handle(StubServer.Request r, User u) throws Exception;
    }

    /** The endpoint given its caller; a call without one fails with EXPIRED. */
    private static StubServer.Handler signedIn(CallerHandler h) {
        return r -> {
            User u = caller(r);
            return u == null ? fail(EXPIRED) : h.handle(r, u);
        };
    }

    /** The held user whose old token the request carries, or null. */
    private static User caller(StubServer.Request r) {
        String token = p(r, "token");
        if (token == null) {
            token = r.header("token");
        }
        if (token == null || signedOut(token)) {
            return null;
        }
        for (User u : users().values()) {
            if (token.equals(LoginEndpoints.oldToken(u.id))) {
                return u;
            }
        }
        return null;
    }

    /** The held user of a number as the screens send it: with or without its area code ("+852..."). */
    private static User byMobile(String mobile) {
        String m = mobile.replace(" ", "");
        for (User u : users().values()) {
            if (m.equals(u.mobile) || m.equals("+" + u.areaCode + u.mobile) || m.equals(u.areaCode + u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private static String password(User u) {
        return PASSWORDS.getOrDefault(u.id, u.passwordMd5 == null ? "" : u.passwordMd5.toLowerCase(Locale.ROOT));
    }

    private static List<JsonObject> addresses(User u) {
        return ADDRESSES.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>());
    }

    private static Map<Integer, User> users() {
        return LoginEndpoints.users();
    }

    private static JsonArray regions() {
        return JsonParser.parseString(StubServer.data("legacy-regions.json")).getAsJsonArray();
    }

    private static int id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsInt();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A text parameter, trimmed; "" when absent or sent as the text "null" (OkHttpHelper sends a null so). */
    private static String value(StubServer.Request r, String key) {
        String v = p(r, key);
        return v == null || "null".equals(v.trim()) ? "" : v.trim();
    }

    private static int intParam(StubServer.Request r, String key, int def) {
        try {
            return Integer.parseInt(value(r, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * A parameter of the request: query, url-encoded form or JSON (StubServer), or a text part of the
     * multipart/form-data body that OkHttpHelper posts.
     */
    static String p(StubServer.Request r, String name) {
        String v = r.param(name);
        if (v != null) {
            return v;
        }
        String type = r.header("Content-Type");
        if (type == null || !type.contains("multipart/form-data") || !type.contains("boundary=")) {
            return null;
        }
        String value = part(r, type, name, false);
        return value == null || !value.endsWith("\r\n") ? value : value.substring(0, value.length() - 2);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "ok");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", FAIL);
        m.put("msg", msg);
        m.put("data", null);
        return m;
    }
}
