package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Login, registration, session and account endpoints (host "gate", under member-aggregation and the
 * message-push code service). The users come from data/login-users.json; users registered here are added to
 * them. Codes sent by SMS or voice are kept (and listed by sentCodes) and checked once; a login is checked
 * against the held users; tokens are minted per login (3.0 tokens: header.payload.signature with idCode and
 * ver in the payload) and checked on the calls that carry them. The Stripe screens' pay back end (host "backed")
 * hands out the publishable key of data/pay-stripe.json, the signed-in customer's ephemeral keys (each minted
 * per call for the API version asked) and payment intents for an order, kept and never paid.
 */
public final class LoginEndpoints {

    /** Code the app reads as "the number is new: bind an invite code to register" (with stepCode). */
    static final int NEW_USER = 202734018;
    /** Password login must pass the captcha first. */
    static final int NEED_CAPTCHA = 202734028;
    static final int RISK_REJECT = 202734010;
    static final int RISK_VOICE_ONLY = 202734011;
    static final int WRONG_PASSWORD = 202734001;
    static final int WRONG_CODE = 202734002;
    static final int NO_CAPTCHA_TICKET = 202734003;
    static final int BAD_STEP = 202734004;
    static final int BAD_INVITE_CODE = 202734005;
    static final int NOT_SIGNED_IN = 9901;
    static final int MISSING_PARAM = 9902;
    /** Wrong passwords before the captcha is asked for. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;

    static final class User {
        int id;
        String areaCode;
        String mobile;
        String email;
        String passwordMd5;
        String name;
        String level;
        String inviteCode;
        String grayTags;
        String risk;
        /** The WeChat user (union id) bound to this account, if any. */
        String wechat;
        String oldToken;
    }

    /** A code the server sent: to whom (the number as the app sent it, normalised), how and for what. */
    public static final class SentCode {
        public final String mobile;
        public final String codeType;
        public final String codeBiType;
        public final String code;

        SentCode(String mobile, String codeType, String codeBiType, String code) {
            this.mobile = mobile;
            this.codeType = codeType;
            this.codeBiType = codeBiType;
            this.code = code;
        }
    }

    private static final class Step {
        final String token;
        final String mobile;
        final String areaCode;

        Step(String token, String mobile, String areaCode) {
            this.token = token;
            this.mobile = mobile;
            this.areaCode = areaCode;
        }
    }

    private static final Map<Integer, User> USERS = new ConcurrentHashMap<>();
    private static final List<SentCode> SENT = new CopyOnWriteArrayList<>();
    private static final Map<String, String> OPEN_CODES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> FAILURES = new ConcurrentHashMap<>();
    private static final Map<String, Step> STEPS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> ACCESS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> REFRESH = new ConcurrentHashMap<>();
    /** One-key login: the carrier's tokens for a device's number (what the carrier would resolve). */
    private static final Map<String, String> CARRIER = new ConcurrentHashMap<>();
    /** Invite code each user registered under (user id -> inviter's code). */
    private static final Map<Integer, String> INVITED_BY = new ConcurrentHashMap<>();
    /** Interests each user picked, and birthdays. */
    private static final Map<Integer, java.util.Set<String>> INTERESTS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> BIRTHDAYS = new ConcurrentHashMap<>();
    /** WeChat users (union ids) bound to a user id. */
    private static final Map<String, Integer> WECHAT = new ConcurrentHashMap<>();
    /** WeChat's auth codes (used once) and the WeChat user each stands for: what WeChat's server resolves. */
    private static final Map<String, String> WECHAT_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> WECHAT_NAMES = new ConcurrentHashMap<>();
    /** The Stripe payment intents made (order, customer, client secret, status), oldest first; none is ever paid. */
    private static final List<JsonObject> PAYMENT_INTENTS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger SERIAL = new AtomicInteger();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(20001);
    private static final Random RANDOM = new Random();

    private LoginEndpoints() {
    }

    public static void register(StubServer s) {
        loadUsers();
        String gate = "gate";
        s.on("POST", gate, "member-aggregation/riskControl/mobileRegRiskControl", LoginEndpoints::risk);
        s.on("POST", gate, "api/message-push/baseSms/open-api/verify-code/tianYuSendVerifyCode", LoginEndpoints::sendCode);
        // The captcha's app id call carries no Domain-Name header and a root path ("/api/..."), so it reaches
        // this server's root: its first segment "api" is where it lands.
        s.on("GET", "api", "message-push/baseSms/open-api/verify-code/getAidEncrypted", LoginEndpoints::captchaAppId);
        s.on("POST", gate, "member-aggregation/login/mobileAndVerifyCode", LoginEndpoints::loginWithCode);
        s.on("POST", gate, "member-aggregation/login/v3/mobileAndPassword", LoginEndpoints::loginWithPassword);
        s.on("POST", gate, "member-aggregation/ucenterApiAdaptive/checkInviteCode", LoginEndpoints::checkInviteCode);
        s.on("POST", gate, "member-aggregation/register/appMobileAndVerifyCode", LoginEndpoints::registerMobile);
        s.on("POST", gate, "member-aggregation/login/appOneKey", LoginEndpoints::loginOneKey);
        s.on("POST", gate, "member-aggregation/register/appOneKey", LoginEndpoints::registerMobile);
        s.on("POST", gate, "member-aggregation/token/fetchDomain", LoginEndpoints::fetchDomain);
        s.on("GET", gate, "api/tiga/v2j/getWeexConfig", LoginEndpoints::grayTag);
        s.on("POST", gate, "member-aggregation/token/refresh", LoginEndpoints::refresh);
        s.on("POST", gate, "member-aggregation/token/upgradeTokenVersion", LoginEndpoints::upgrade);
        s.on("GET", gate, "member-aggregation/user/getUserInfo", LoginEndpoints::userInfo);
        // change phone, forgot / reset / set password, area codes
        s.on("POST", gate, "member-aggregation/sms/tianYuSendVerifyCode", LoginEndpoints::sendCode);
        s.on("POST", gate, "member-aggregation/sms/checkVerifyCode", LoginEndpoints::checkCode);
        s.on("POST", gate, "member-aggregation/ucenterApiAdaptive/checkVerifyCode", LoginEndpoints::checkCode);
        s.on("POST", gate, "member-aggregation/user/changeMobile", LoginEndpoints::changeMobile);
        s.on("POST", gate, "member-aggregation/login/checkMobileExist", LoginEndpoints::checkMobileExist);
        s.on("POST", gate, "member-aggregation/ucenterApiAdaptive/resetPassword", LoginEndpoints::resetPassword);
        s.on("POST", gate, "member-aggregation/ucenterApiAdaptive/updatePassword", LoginEndpoints::updatePassword);
        s.on("GET", gate, "member-aggregation/user/area_code", r -> ok(JsonParser.parseString(StubServer.data("login-area-codes.json"))));
        s.on("GET", gate, "member-aggregation/regions/freeLogin/channelInfoByTenant", LoginEndpoints::channels);
        s.on("GET", gate, "api/ip-region/ipRegion/getRegionInfo", LoginEndpoints::region);
        s.on("GET", gate, "member-aggregation/logout/logout", LoginEndpoints::logout);
        s.on("POST", gate, "member-aggregation/wechat/bind", LoginEndpoints::bindWechat);
        // WeChat login
        s.on("POST", gate, "member-aggregation/login/wechat", LoginEndpoints::loginWechat);
        // email login and registration
        s.on("POST", gate, "api/message-push/baseSms/open-api/verify-code/sendEmailVerifyCode", LoginEndpoints::sendEmailCode);
        s.on("POST", gate, "member-aggregation/login/emailAndVerifyCode", LoginEndpoints::loginWithEmailCode);
        s.on("POST", gate, "member-aggregation/register/emailAndVerifyCode", LoginEndpoints::registerEmail);
        // invite code after registration, interests and birthday
        s.on("POST", gate, "member-aggregation/update_invite_code", LoginEndpoints::updateInviteCode);
        s.on("GET", gate, "member-aggregation/interest/getAggInterestList", LoginEndpoints::interests);
        s.on("GET", gate, "member-aggregation/interest/checkIfFirst", LoginEndpoints::interestFirst);
        s.on("POST", gate, "member-aggregation/interest/update", LoginEndpoints::updateInterests);
        s.on("POST", gate, "member-aggregation/user/updateBirthday/{birthday}", LoginEndpoints::updateBirthday);
        s.on("GET", gate, "member-aggregation/birthday/shareInfo", LoginEndpoints::birthdayShare);
        // the Stripe screens' pay back end (host "backed"): the publishable key of data/pay-stripe.json
        s.on("GET", "backed", "stripe/publishable_key", r -> {
            JsonObject key = JsonParser.parseString(StubServer.data("pay-stripe.json")).getAsJsonObject();
            key.remove("_about");
            return ok(key);
        });
        s.on("POST", "backed", "stripe/ephemeral_keys", LoginEndpoints::ephemeralKey);
        s.on("POST", "backed", "stripe/create_payment_intent", LoginEndpoints::paymentIntent);
    }

    /** The Stripe payment intents made so far (each stays unpaid). */
    public static List<JsonObject> paymentIntents() {
        return new ArrayList<>(PAYMENT_INTENTS);
    }

    /** The signed-in user's ephemeral key as Stripe hands it out: for the API version asked, an hour long. */
    private static Object ephemeralKey(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        if (empty(r.param("api_version"))) {
            return fail(MISSING_PARAM, "缺少参数api_version", null);
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "cus_" + u.id);
        customer.addProperty("type", "customer");
        JsonArray associated = new JsonArray();
        associated.add(customer);
        JsonObject key = new JsonObject();
        key.addProperty("id", "ephkey_" + Long.toHexString(RANDOM.nextLong()));
        key.addProperty("object", "ephemeral_key");
        key.add("associated_objects", associated);
        key.addProperty("created", now);
        key.addProperty("expires", now + 3600);
        key.addProperty("livemode", false);
        key.addProperty("secret", "ek_test_" + Long.toHexString(RANDOM.nextLong()));
        JsonObject data = new JsonObject();
        data.add("key", key);
        return ok(data);
    }

    /** A payment intent for the signed-in user's order; it waits for a payment method and is never paid here. */
    private static Object paymentIntent(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        if (empty(r.param("orderId"))) {
            return fail(MISSING_PARAM, "缺少参数orderId", null);
        }
        String id = "pi_" + Long.toHexString(RANDOM.nextLong());
        JsonObject intent = new JsonObject();
        intent.addProperty("id", id);
        intent.addProperty("orderId", r.param("orderId"));
        intent.addProperty("productionId", r.param("productionId"));
        intent.addProperty("customer", "cus_" + u.id);
        intent.addProperty("clientSecret", id + "_secret_" + Long.toHexString(RANDOM.nextLong()));
        intent.addProperty("status", "requires_payment_method");
        PAYMENT_INTENTS.add(intent);
        JsonObject secret = new JsonObject();
        secret.addProperty("clientSecret", intent.get("clientSecret").getAsString());
        JsonObject data = new JsonObject();
        data.add("data", secret);
        return ok(data);
    }

    /** What the server has sent, oldest first (tests read the code a user would get by SMS). */
    public static List<SentCode> sentCodes() {
        return new ArrayList<>(SENT);
    }

    /** The last code sent to a number (any form the app sends: "86-138...", "138 0000 0001") or email, or null. */
    public static String lastCode(String mobile) {
        String key = mobile != null && mobile.contains("@") ? emailKey(mobile) : number(mobile);
        for (int i = SENT.size() - 1; i >= 0; i--) {
            if (SENT.get(i).mobile.equals(key)) {
                return SENT.get(i).code;
            }
        }
        return null;
    }

    /** The carrier's token for a device whose SIM has this number (tests hand it to the one-key SDK stand-in). */
    public static String carrierToken(String mobile) {
        String token = "carrier-" + Long.toHexString(RANDOM.nextLong());
        CARRIER.put(token, number(mobile));
        return token;
    }

    /**
     * The auth code WeChat hands the app once its user (union id, nickname) agrees to sign in (tests play WeChat
     * with it); the server resolves it to that WeChat user, once.
     */
    public static String wechatAuthCode(String unionId, String nickname) {
        String code = "wx-" + Long.toHexString(RANDOM.nextLong());
        WECHAT_CODES.put(code, unionId);
        WECHAT_NAMES.put(unionId, nickname);
        return code;
    }

    /** The user a WeChat user (union id) is bound to, or null. */
    public static Integer wechatBoundTo(String unionId) {
        return WECHAT.get(unionId);
    }

    /** The inviter's code a user registered under, or null. */
    public static String invitedBy(int id) {
        return INVITED_BY.get(id);
    }

    /** The mobile of the user an access or old-version token was issued to, or null (as getUserInfo answers it). */
    static String mobileOf(String token) {
        User u = userOf(token);
        return u == null ? null : u.mobile;
    }

    /** The level of the user an access or old-version token was issued to, or null. */
    static String levelOf(String token) {
        User u = userOf(token);
        return u == null ? null : u.level;
    }

    /** The user an access or old-version token was issued to, or null. */
    private static User userOf(String token) {
        if (token == null) {
            return null;
        }
        return ACCESS.containsKey(token) ? USERS.get(ACCESS.get(token)) : findByOldToken(token);
    }

    /** The old-version (pre-3.0) token the server issued to a held user, or null. */
    public static String oldToken(int id) {
        User u = USERS.get(id);
        return u == null ? null : u.oldToken;
    }

    /** The held users, by id: data/login-users.json's and those registered here. */
    static Map<Integer, User> users() {
        return USERS;
    }

    private static synchronized void loadUsers() {
        if (!USERS.isEmpty()) {
            return;
        }
        JsonArray list = JsonParser.parseString(StubServer.data("login-users.json")).getAsJsonArray();
        for (JsonElement e : list) {
            User u = StubServer.GSON.fromJson(e, User.class);
            u.oldToken = "T2." + u.id + "." + Integer.toHexString(u.mobile.hashCode());
            USERS.put(u.id, u);
            if (!empty(u.wechat)) {
                WECHAT.put(u.wechat, u.id);
            }
        }
    }

    // ---- codes and risk ----

    private static Object risk(StubServer.Request r) {
        User u = findByAccount(r.param("mobile"));
        if (u != null && "reject".equals(u.risk)) {
            return fail(RISK_REJECT, "当前账号存在安全风险，请稍后再试或联系客服", null);
        }
        if (u != null && "voiceOnly".equals(u.risk)) {
            return fail(RISK_VOICE_ONLY, "该手机号仅支持语音验证码", null);
        }
        return ok(null);
    }

    private static Object sendCode(StubServer.Request r) {
        String mobile = number(r.param("mobile"));
        if (mobile.isEmpty()) {
            return fail(WRONG_CODE, "请输入手机号", null);
        }
        // The captcha passed comes with its ticket; a call without one is refused.
        if (empty(r.param("ticket"))) {
            return fail(NO_CAPTCHA_TICKET, "请先完成人机验证", null);
        }
        String codeType = empty(r.param("codeType")) ? "text" : r.param("codeType");
        String biType = empty(r.param("codeBiType")) ? "login" : r.param("codeBiType");
        User u = findByAccount(r.param("mobile"));
        if (u != null && "voiceOnly".equals(u.risk) && !"voice".equals(codeType)) {
            return fail(RISK_VOICE_ONLY, "该手机号仅支持语音验证码", null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        OPEN_CODES.put(biType + "|" + mobile, code);
        SENT.add(new SentCode(mobile, codeType, biType, code));
        return ok(null);
    }

    /** The captcha app id, sealed for the captcha page of this channel (a fresh value each time). */
    private static Object captchaAppId(StubServer.Request r) {
        String channel = empty(r.param("validateAppId")) ? "default" : r.param("validateAppId");
        String sealed = Base64.getUrlEncoder().withoutPadding().encodeToString(
                (channel + ":" + SERIAL.incrementAndGet() + ":" + Long.toHexString(RANDOM.nextLong()))
                        .getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("aidEncrypted", sealed);
        return ok(data);
    }

    /** Checks and uses up the code last sent to the number for that purpose. */
    private static boolean takeCode(String biType, String mobile, String code) {
        String key = biType + "|" + mobile;
        String open = OPEN_CODES.get(key);
        if (open == null || code == null || !open.equals(code.trim())) {
            return false;
        }
        OPEN_CODES.remove(key);
        return true;
    }

    // ---- login and registration ----

    private static Object loginWithCode(StubServer.Request r) {
        String raw = r.param("mobile");
        String mobile = number(raw);
        if (!takeCode("login", mobile, r.param("verifyCode"))) {
            return fail(WRONG_CODE, "验证码错误或已过期", null);
        }
        User u = findByAccount(raw);
        if (u == null) {
            // A new number: registration continues with an invite code, under this step.
            String stepCode = "step-" + SERIAL.incrementAndGet();
            String stepToken = Long.toHexString(RANDOM.nextLong());
            STEPS.put(stepCode, new Step(stepToken, mobile, areaCode(raw)));
            JsonObject data = new JsonObject();
            data.addProperty("stepCode", stepCode);
            data.addProperty("stepCodeToken", stepToken);
            data.addProperty("mobile", mobile);
            return fail(NEW_USER, "请输入邀请码完成注册", data);
        }
        return ok(session(u));
    }

    private static Object loginWithPassword(StubServer.Request r) {
        String account = r.param("mobile");
        User u = findByAccount(account);
        String key = u == null ? normalise(account) : String.valueOf(u.id);
        int failures = FAILURES.getOrDefault(key, 0);
        if (failures >= FAILURES_BEFORE_CAPTCHA && empty(r.param("ticket"))) {
            return fail(NEED_CAPTCHA, "请完成人机验证", null);
        }
        if (u == null || u.passwordMd5 == null || !u.passwordMd5.equalsIgnoreCase(String.valueOf(r.param("password")))) {
            FAILURES.put(key, failures + 1);
            return fail(WRONG_PASSWORD, "账号或密码错误", null);
        }
        FAILURES.remove(key);
        return ok(session(u));
    }

    /** One-key login: the carrier's token stands for the device's number (used once). */
    private static Object loginOneKey(StubServer.Request r) {
        String mobile = CARRIER.remove(String.valueOf(r.param("syToken")));
        if (mobile == null) {
            return fail(202734009, "一键登录失败，请使用其它方式登录", null);
        }
        User u = findByAccount(mobile);
        if (u == null) {
            JsonObject data = newStep(mobile, "86");
            data.addProperty("mobile", mobile);
            return fail(NEW_USER, "请输入邀请码完成注册", data);
        }
        return ok(session(u));
    }

    private static Object checkInviteCode(StubServer.Request r) {
        User inviter = findByInviteCode(r.param("inviteCode"));
        if (inviter == null) {
            return fail(BAD_INVITE_CODE, "邀请码不存在", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", inviter.id);
        data.addProperty("idCode", inviter.id);
        data.addProperty("inviteCode", inviter.inviteCode);
        data.addProperty("nickname", inviter.name);
        data.addProperty("headImage", "");
        return ok(data);
    }

    private static Object registerMobile(StubServer.Request r) {
        Step step = STEPS.get(String.valueOf(r.param("stepCode")));
        if (step == null || !step.token.equals(r.param("stepCodeToken"))) {
            return fail(BAD_STEP, "注册已过期，请重新操作", null);
        }
        String inviteCode = r.param("inviteCode");
        if (!empty(inviteCode) && findByInviteCode(inviteCode) == null) {
            return fail(BAD_INVITE_CODE, "邀请码不存在", null);
        }
        STEPS.remove(String.valueOf(r.param("stepCode")));
        User existing = findByAccount(step.mobile);
        if (existing != null) {
            return ok(session(existing));
        }
        User u = new User();
        u.id = NEXT_ID.getAndIncrement();
        u.areaCode = step.areaCode;
        u.mobile = step.mobile;
        u.email = "";
        u.name = "User" + u.id;
        u.level = "0";
        u.inviteCode = "U" + u.id;
        u.grayTags = "";
        u.oldToken = "T2." + u.id + "." + Integer.toHexString(u.mobile.hashCode());
        USERS.put(u.id, u);
        if (!empty(inviteCode)) {
            INVITED_BY.put(u.id, findByInviteCode(inviteCode).inviteCode);
        }
        return ok(session(u));
    }

    // ---- codes checked into steps: change phone, reset password ----

    /** Any open code of the number (whatever it was sent for) turns into a step for the next call. */
    private static Object checkCode(StubServer.Request r) {
        String mobile = number(r.param("mobile"));
        String code = r.param("verifyCode");
        for (String key : new ArrayList<>(OPEN_CODES.keySet())) {
            if (key.endsWith("|" + mobile) && takeCode(key.substring(0, key.indexOf('|')), mobile, code)) {
                return ok(newStep(mobile, areaCode(r.param("mobile"))));
            }
        }
        return fail(WRONG_CODE, "验证码错误或已过期", null);
    }

    private static JsonObject newStep(String mobile, String areaCode) {
        String stepCode = "step-" + SERIAL.incrementAndGet();
        String stepToken = Long.toHexString(RANDOM.nextLong());
        STEPS.put(stepCode, new Step(stepToken, mobile, areaCode));
        JsonObject data = new JsonObject();
        data.addProperty("stepCode", stepCode);
        data.addProperty("stepCodeToken", stepToken);
        return data;
    }

    /** The step the call names, used up, or null when it is unknown or its token does not match. */
    private static Step takeStep(StubServer.Request r) {
        String stepCode = String.valueOf(r.param("stepCode"));
        Step step = STEPS.get(stepCode);
        if (step == null || !step.token.equals(r.param("stepCodeToken"))) {
            return null;
        }
        STEPS.remove(stepCode);
        return step;
    }

    /** The signed-in user moves to a new number: the old number's step, and the code sent to the new one. */
    private static Object changeMobile(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        Step step = takeStep(r);
        if (step == null || !step.mobile.equals(u.mobile)) {
            return fail(BAD_STEP, "请先验证原手机号", null);
        }
        String mobile = number(r.param("mobile"));
        if (!takeCode("change_mobile", mobile, r.param("verifyCode")) && !takeCode("login", mobile, r.param("verifyCode"))) {
            return fail(WRONG_CODE, "验证码错误或已过期", null);
        }
        User other = findByAccount(mobile);
        if (other != null && other != u) {
            return fail(50010, "该手机号已绑定其他账号", null);
        }
        u.mobile = mobile;
        return ok(session(u));
    }

    private static Object checkMobileExist(StubServer.Request r) {
        if (empty(r.param("ticket"))) {
            return fail(NO_CAPTCHA_TICKET, "请先完成人机验证", null);
        }
        return findByAccount(r.param("mobile")) != null ? ok(null)
                : fail(202734020, "该手机号未注册", null);
    }

    private static Object resetPassword(StubServer.Request r) {
        Step step = takeStep(r);
        if (step == null) {
            return fail(BAD_STEP, "请先验证手机号", null);
        }
        User u = findByAccount(step.mobile);
        if (u == null || empty(r.param("password"))) {
            return fail(202734020, "该手机号未注册", null);
        }
        u.passwordMd5 = r.param("password");
        FAILURES.remove(String.valueOf(u.id));
        return ok(session(u));
    }

    private static Object updatePassword(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            String token = r.param("token");
            Integer id = token == null ? null : ACCESS.get(token);
            u = id != null ? USERS.get(id) : findByOldToken(token);
        }
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        Step step = takeStep(r);
        if (step == null || !step.mobile.equals(u.mobile) || empty(r.param("password"))) {
            return fail(BAD_STEP, "请先验证手机号", null);
        }
        u.passwordMd5 = r.param("password");
        return ok(session(u));
    }

    /** WeChat bound to the signed-in user: the WeChat user is the one WeChat's auth code stands for. */
    private static Object bindWechat(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        String wxUser = WECHAT_CODES.remove(String.valueOf(r.param("wxCode")));
        if (wxUser == null) {
            return fail(WRONG_CODE, "微信授权已过期", null);
        }
        Integer holder = WECHAT.putIfAbsent(wxUser, u.id);
        if (holder != null && holder != u.id) {
            return fail(50011, "此微信已绑定其他手机", null);
        }
        return ok(null);
    }

    /**
     * WeChat login: the auth code's WeChat user signs in as the account it is bound to; a WeChat user bound to
     * none must bind a phone number first (NEW_USER with a step naming that WeChat user).
     */
    private static Object loginWechat(StubServer.Request r) {
        String wxUser = WECHAT_CODES.remove(String.valueOf(r.param("wxCode")));
        if (wxUser == null) {
            return fail(WRONG_CODE, "微信授权已过期", null);
        }
        Integer id = WECHAT.get(wxUser);
        if (id != null && USERS.containsKey(id)) {
            return ok(session(USERS.get(id)));
        }
        JsonObject data = newStep(wxUser, null);
        data.addProperty("unionId", wxUser);
        data.addProperty("nickname", WECHAT_NAMES.get(wxUser));
        data.addProperty("headimg", "");
        return fail(NEW_USER, "请绑定手机号完成登录", data);
    }

    // ---- email ----

    private static String emailKey(String email) {
        return "email:" + normalise(email).toLowerCase(java.util.Locale.ROOT);
    }

    /** A code by email: to the address given, or (no address) to the signed-in user's own address. */
    private static Object sendEmailCode(StubServer.Request r) {
        String email = r.param("email");
        if (empty(email)) {
            User u = signedIn(r);
            email = u == null ? null : u.email;
        }
        if (empty(email) || !email.contains("@")) {
            return fail(WRONG_CODE, "请输入正确的邮箱", null);
        }
        String biType = empty(r.param("behaviorType")) ? "login" : r.param("behaviorType");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        OPEN_CODES.put(biType + "|" + emailKey(email), code);
        SENT.add(new SentCode(emailKey(email), "email", biType, code));
        return ok(true);
    }

    private static Object loginWithEmailCode(StubServer.Request r) {
        String email = r.param("mobile");
        if (empty(email) || !takeCode("login", emailKey(email), r.param("verifyCode"))) {
            return fail(WRONG_CODE, "验证码错误或已过期", null);
        }
        User u = findByAccount(email);
        if (u == null) {
            JsonObject data = newStep(normalise(email), null);
            data.addProperty("mobile", normalise(email));
            return fail(NEW_USER, "请输入邀请码完成注册", data);
        }
        return ok(session(u));
    }

    private static Object registerEmail(StubServer.Request r) {
        Step step = takeStep(r);
        String email = step == null ? null : step.mobile;
        if (email == null || !email.contains("@")) {
            return fail(BAD_STEP, "注册已过期，请重新操作", null);
        }
        String inviteCode = r.param("inviteCode");
        if (!empty(inviteCode) && findByInviteCode(inviteCode) == null) {
            return fail(BAD_INVITE_CODE, "邀请码不存在", null);
        }
        User existing = findByAccount(email);
        if (existing != null) {
            return ok(session(existing));
        }
        User u = new User();
        u.id = NEXT_ID.getAndIncrement();
        u.email = email;
        u.mobile = "";
        u.areaCode = "";
        u.name = "User" + u.id;
        u.level = "0";
        u.inviteCode = "U" + u.id;
        u.grayTags = "";
        u.oldToken = "T2." + u.id + "." + Integer.toHexString(email.hashCode());
        USERS.put(u.id, u);
        if (!empty(inviteCode)) {
            INVITED_BY.put(u.id, findByInviteCode(inviteCode).inviteCode);
        }
        return ok(session(u));
    }

    // ---- sites ----

    /** The sites (channels) a tenant offers, each with its currencies and languages (data/login-channels.json). */
    private static Object channels(StubServer.Request r) {
        JsonObject all = JsonParser.parseString(StubServer.data("login-channels.json")).getAsJsonObject();
        String tenant = r.param("tenant");
        return ok(tenant != null && all.has(tenant) ? all.get(tenant) : new JsonArray());
    }

    // ---- invite code, interests ----

    private static Object updateInviteCode(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        User inviter = findByInviteCode(r.param("inviteCode"));
        if (inviter == null || inviter == u) {
            return fail(BAD_INVITE_CODE, "邀请码不存在", null);
        }
        if (INVITED_BY.putIfAbsent(u.id, inviter.inviteCode) != null) {
            return fail(202734019, "已绑定过邀请码", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("inviteCode", inviter.inviteCode);
        return ok(data);
    }

    private static Object interests(StubServer.Request r) {
        User u = signedIn(r);
        java.util.Set<String> picked = u == null ? java.util.Collections.emptySet()
                : INTERESTS.getOrDefault(u.id, java.util.Collections.emptySet());
        JsonArray list = JsonParser.parseString(StubServer.data("login-interests.json")).getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("isSelected", String.valueOf(picked.contains(o.get("id").getAsString())));
        }
        JsonObject data = new JsonObject();
        data.addProperty("birthday", u == null ? null : BIRTHDAYS.get(u.id));
        data.add("list", list);
        return ok(data);
    }

    /** Whether the interest page should open: only while the user has picked nothing yet. */
    private static Object interestFirst(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        return ok(!INTERESTS.containsKey(u.id));
    }

    private static Object updateInterests(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        java.util.Set<String> picked = INTERESTS.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet());
        JsonElement body = r.json();
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("interestUpdateItemQueryList")) {
            for (JsonElement e : body.getAsJsonObject().getAsJsonArray("interestUpdateItemQueryList")) {
                JsonObject item = e.getAsJsonObject();
                String id = item.get("interestId").getAsString();
                if ("0".equals(item.get("isCancel").getAsString())) {
                    picked.add(id);
                } else {
                    picked.remove(id);
                }
            }
        }
        return ok(picked.size());
    }

    private static Object updateBirthday(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        String birthday = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (!birthday.matches("\\d{4}-?\\d{2}-?\\d{2}")) {
            return fail(202734021, "日期格式不正确", null);
        }
        BIRTHDAYS.put(u.id, birthday);
        return ok(null);
    }

    /**
     * The birthday zone's share for the signed-in user: the poster of data/web-share.json with the user's name and,
     * asked for (needQrPic), the code of the zone's mini-program page carrying the user's invite code.
     */
    private static Object birthdayShare(StubServer.Request r) throws Exception {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        JsonObject data = JsonParser.parseString(StubServer.data("web-share.json")).getAsJsonObject().getAsJsonObject("birthday");
        data.addProperty("nickName", u.name);
        if ("true".equals(r.param("needQrPic"))) {
            Map<String, String> query = new LinkedHashMap<>();
            query.put("jump_url", "pages/web/index");
            query.put("jump_url_params", "url=vtn-h5_birthday&c=" + u.inviteCode);
            query.put("source", "birthday");
            data.addProperty("miniappQrUrl", WebEndpoints.codeAddress(query));
        }
        return ok(data);
    }

    // ---- session: domain tokens, gray tag, refresh and upgrade ----

    private static Object fetchDomain(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        JsonArray tokens = new JsonArray();
        JsonElement body = r.json();
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("domain")
                && body.getAsJsonObject().get("domain").isJsonArray()) {
            for (JsonElement d : body.getAsJsonObject().getAsJsonArray("domain")) {
                JsonObject t = new JsonObject();
                t.addProperty("domain", d.getAsString());
                t.addProperty("accessToken", mint(u, "ACCESS"));
                t.addProperty("refreshToken", mint(u, "REFRESH"));
                tokens.add(t);
            }
        }
        JsonObject data = new JsonObject();
        data.add("tokenList", tokens);
        return ok(data);
    }

    private static Object grayTag(StubServer.Request r) throws Exception {
        User u = signedIn(r);
        // a visitor (no token) gets the app config without tags
        if (u == null && !empty(r.header("token"))) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("tags", u == null || u.grayTags == null ? "" : u.grayTags);
        WebEndpoints.appConfigFields(data);
        return ok(data);
    }

    private static Object refresh(StubServer.Request r) {
        Integer id = REFRESH.remove(String.valueOf(r.param("refreshToken")));
        User u = id == null ? null : USERS.get(id);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", mint(u, "ACCESS"));
        data.addProperty("refreshToken", mint(u, "REFRESH"));
        return ok(data);
    }

    private static Object upgrade(StubServer.Request r) {
        JsonArray results = new JsonArray();
        JsonElement body = r.json();
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("tokenList")
                && body.getAsJsonObject().get("tokenList").isJsonArray()) {
            for (JsonElement old : body.getAsJsonObject().getAsJsonArray("tokenList")) {
                String oldToken = old.isJsonNull() ? null : old.getAsString();
                User u = findByOldToken(oldToken);
                if (u == null) {
                    continue; // an unknown token gets no entry: the app marks that account invalid
                }
                JsonObject t = new JsonObject();
                t.addProperty("oldToken", oldToken);
                t.addProperty("accessToken", mint(u, "ACCESS"));
                t.addProperty("refreshToken", mint(u, "REFRESH"));
                results.add(t);
            }
        }
        JsonObject data = new JsonObject();
        data.add("tokenResultList", results);
        return ok(data);
    }

    /** The region of the caller's address (ip-regions.json ranges); no data for an address outside them. */
    private static Object region(StubServer.Request r) {
        long ip = ipValue(r.header("X-Real-IP"));
        for (JsonElement e : JsonParser.parseString(StubServer.data("ip-regions.json")).getAsJsonArray()) {
            JsonObject range = e.getAsJsonObject();
            if (ip >= ipValue(range.get("first").getAsString()) && ip <= ipValue(range.get("last").getAsString())) {
                JsonObject data = range.deepCopy();
                data.remove("_about");
                data.remove("first");
                data.remove("last");
                return ok(data);
            }
        }
        return ok(null);
    }

    private static long ipValue(String address) {
        long value = 0;
        for (String part : address.split("\\.")) {
            value = value * 256 + Integer.parseInt(part);
        }
        return value;
    }

    /** Signs the caller's session out: the access tokens the call carries are no longer valid. */
    private static Object logout(StubServer.Request r) {
        boolean signedOut = false;
        for (String h : new String[] {"immutableToken", "token"}) {
            String t = r.header(h);
            signedOut |= t != null && ACCESS.remove(t) != null;
        }
        return ok(signedOut);
    }

    private static Object userInfo(StubServer.Request r) {
        User u = signedIn(r);
        if (u == null) {
            return fail(NOT_SIGNED_IN, "登录已过期，请重新登录", null);
        }
        JsonObject data = profile(u);
        data.addProperty("siteId", r.param("siteId"));
        return ok(data);
    }

    // ---- helpers ----

    /** A new sign-in: the user's profile with a fresh access and refresh token and the old-version token. */
    private static JsonObject session(User u) {
        JsonObject data = profile(u);
        data.addProperty("token", u.oldToken);
        data.addProperty("accessToken", mint(u, "ACCESS"));
        data.addProperty("refreshToken", mint(u, "REFRESH"));
        return data;
    }

    private static JsonObject profile(User u) {
        JsonObject data = new JsonObject();
        data.addProperty("id", u.id);
        data.addProperty("mobile", u.mobile);
        data.addProperty("name", u.name);
        data.addProperty("level", u.level);
        data.addProperty("invite_code", u.inviteCode);
        data.addProperty("headimg", "");
        return data;
    }

    private static String mint(User u, String kind) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(("{\"idCode\":\"" + u.id + "\",\"ver\":\"3.0\",\"kind\":\"" + kind
                + "\",\"jti\":" + SERIAL.incrementAndGet() + "}").getBytes(StandardCharsets.UTF_8));
        String token = header + "." + payload + "." + Long.toHexString(RANDOM.nextLong());
        ("ACCESS".equals(kind) ? ACCESS : REFRESH).put(token, u.id);
        return token;
    }

    /** The user whose access token the call carries (immutableToken first, then token), or null. */
    private static User signedIn(StubServer.Request r) {
        for (String h : new String[] {"immutableToken", "token"}) {
            String t = r.header(h);
            if (t != null && ACCESS.containsKey(t)) {
                return USERS.get(ACCESS.get(t));
            }
            if (t != null) {
                User u = findByOldToken(t);
                if (u != null) {
                    return u;
                }
            }
        }
        return null;
    }

    private static User findByAccount(String account) {
        if (empty(account)) {
            return null;
        }
        String a = normalise(account);
        if (a.contains("@")) {
            for (User u : USERS.values()) {
                if (!empty(u.email) && u.email.equalsIgnoreCase(a)) {
                    return u;
                }
            }
            return null;
        }
        String mobile = number(account);
        if (mobile.isEmpty()) {
            return null;
        }
        String area = areaCode(account);
        for (User u : USERS.values()) {
            if (u.mobile.equals(mobile) && (area == null || area.equals(u.areaCode))) {
                return u;
            }
        }
        return null;
    }

    private static User findByInviteCode(String code) {
        if (empty(code)) {
            return null;
        }
        for (User u : USERS.values()) {
            if (code.trim().equalsIgnoreCase(u.inviteCode)) {
                return u;
            }
        }
        return null;
    }

    private static User findByOldToken(String token) {
        if (empty(token)) {
            return null;
        }
        for (User u : USERS.values()) {
            if (token.equals(u.oldToken)) {
                return u;
            }
        }
        return null;
    }

    private static String normalise(String account) {
        return account == null ? "" : account.trim().replace(" ", "");
    }

    /** The digits of the number: "86-138 0000 0001" and "+86-13800000001" give 13800000001. */
    private static String number(String account) {
        String a = normalise(account);
        int dash = a.lastIndexOf('-');
        if (dash >= 0) {
            a = a.substring(dash + 1);
        }
        return a.replaceAll("[^0-9]", "");
    }

    /** The area code when the app sent "code-number", else null. */
    private static String areaCode(String account) {
        String a = normalise(account);
        int dash = a.indexOf('-');
        if (dash <= 0) {
            return null;
        }
        return a.substring(0, dash).replace("+", "");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("msg", "success");
        out.put("data", data);
        return out;
    }

    static Map<String, Object> fail(int code, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        out.put("data", data);
        return out;
    }
}
