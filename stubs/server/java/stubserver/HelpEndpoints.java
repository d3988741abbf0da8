package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Help centre, customer service, feedback, invoices, after-sale and the points centre (all on host
 * "gate"). Topics, orders, tasks and catalogues come from data/help.json; what the app posts (call-back
 * bookings, feedback, after-sale tickets and their return shipments, sign-ins, claimed points, exchange
 * reminders) is kept per caller (the "token" header, or "guest") and is what the lists then show.
 */
public final class HelpEndpoints {

    static final int FAIL = 1;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** What one caller has done. */
    public static final class Store {
        public final List<JsonObject> bookings = new CopyOnWriteArrayList<>();
        public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
        public final List<JsonObject> tickets = new CopyOnWriteArrayList<>();
        public final List<String> claimed = new CopyOnWriteArrayList<>();
        public final List<Integer> reminders = new CopyOnWriteArrayList<>();
        public double points;
        /** Whether push is on, as the app last said when it asked for its tasks (isMessagePush). */
        boolean push;
        int signedDays;
        LocalDate lastSign;
    }

    private static final Map<String, Store> STORES = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(1000);
    private static JsonObject data;

    private HelpEndpoints() {
    }

    public static void register(StubServer s) {
        String g = "gate";
        String help = "customer-service/app/help/";
        s.on("GET", g, help + "type", r -> ok(data().get("helpTypes")));
        s.on("GET", g, help + "solutions", HelpEndpoints::solutions);
        s.on("GET", g, help + "notices", r -> ok(data().get("notice")));
        s.on("GET", g, help + "service", r -> ok(data().get("services")));
        s.on("GET", g, help + "hot-search", HelpEndpoints::hotSearch);
        s.on("GET", g, help + "search", HelpEndpoints::search);
        s.on("GET", g, help + "sec-type", r -> ok(data().get("secTypes")));
        s.on("GET", g, help + "sug-ischeck", HelpEndpoints::sugIsCheck);
        s.on("POST", g, help + "sug", HelpEndpoints::sug);
        s.on("GET", g, help + "sug-detail", HelpEndpoints::sugDetail);

        String phone = "customer-service/app/phone/";
        s.on("GET", g, phone + "hotline", r -> ok(data().get("hotline")));
        s.on("GET", g, phone + "detail", HelpEndpoints::bookingDetail);
        s.on("GET", g, phone + "list", HelpEndpoints::bookingSlots);
        s.on("POST", g, phone + "order", r -> book(r, null));
        s.on("PUT", g, phone + "order/{id}", r -> book(r, last(r.path)));
        s.on("GET", g, "after-sales-app/sec/getSecId", r -> ok(7));

        s.on("GET", g, "bill/invoice/warehouses", r -> ok(data().get("warehouses")));
        s.on("POST", g, "bill/invoice/search/orderList", HelpEndpoints::invoiceOrders);

        String as = "after-sales-app/api/";
        s.on("GET", g, as + "checkSales", HelpEndpoints::checkSales);
        s.on("GET", g, as + "afterSaleTypes", HelpEndpoints::afterSaleTypes);
        s.on("GET", g, as + "payOrderRelevance", HelpEndpoints::relevance);
        s.on("GET", g, as + "applyPreview", HelpEndpoints::applyPreview);
        s.on("GET", g, as + "modifyPreview", HelpEndpoints::modifyPreview);
        s.on("POST", g, as + "operateApply", HelpEndpoints::operateApply);
        s.on("GET", g, as + "tickets", HelpEndpoints::tickets);
        s.on("GET", g, as + "ticketDetail", HelpEndpoints::ticketDetail);
        s.on("PUT", g, as + "repeal/{id}", HelpEndpoints::repeal);
        s.on("GET", g, as + "logistics", r -> ok(obj("customerExpressName", data().get("expressCompanies"))));
        s.on("POST", g, as + "ticket/{id}/expressage", HelpEndpoints::expressage);
        s.on("POST", g, "order-center/commodityList", HelpEndpoints::commodityList);

        String pt = "api/member-point-service/";
        s.on("GET", g, pt + "point/getAvailablePoint", HelpEndpoints::availablePoint);
        s.on("GET", g, pt + "pointTask/getAppUnclaimedList", HelpEndpoints::unclaimed);
        s.on("GET", g, pt + "pointTask/receivePoint", HelpEndpoints::receivePoint);
        s.on("POST", g, pt + "pointTask/batchReceivePoint", HelpEndpoints::batchReceivePoint);
        s.on("GET", g, pt + "pointTask/getAppPointTaskList", HelpEndpoints::taskList);
        s.on("GET", g, pt + "sign/getPointCenterSignList", r -> ok(signList(store(r))));
        s.on("POST", g, pt + "sign/doSign", HelpEndpoints::doSign);
        s.on("GET", g, pt + "pointExchange/activities", HelpEndpoints::exchangeActivities);
        s.on("POST", g, pt + "pointExchange/activity/remind", r -> remind(r, true));
        s.on("POST", g, pt + "pointExchange/activity/unRemind", r -> remind(r, false));
        s.on("GET", g, "marketing-service/svip/banner/bannerDetail", HelpEndpoints::banner);
        s.on("GET", g, "member-aggregation/point/expiredTip", HelpEndpoints::expiredTip);
    }

    /** The caller's state (tests read it to see what the app posted). */
    public static Store storeOf(String token) {
        return STORES.computeIfAbsent(token == null || token.isEmpty() ? "guest" : token, k -> {
            Store s = new Store();
            s.points = points().get("start").getAsDouble();
            return s;
        });
    }

    static Store store(StubServer.Request r) {
        return storeOf(r.header("token"));
    }

    static synchronized JsonObject data() {
        if (data == null) {
            data = JsonParser.parseString(StubServer.data("help.json")).getAsJsonObject();
        }
        return data;
    }

    static JsonObject points() {
        return data().getAsJsonObject("points");
    }

    // ---- help centre ----

    static Object solutions(StubServer.Request r) {
        String type = r.param("questionType");
        JsonArray matching = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("solutions")) {
            if (type == null || type.equals(e.getAsJsonObject().get("typeId").getAsString())) {
                matching.add(e);
            }
        }
        return ok(page(matching, intParam(r, "current", 1), intParam(r, "size", 10)));
    }

    static Object hotSearch(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement id : data().getAsJsonArray("hotSearch")) {
            JsonObject q = solution(id.getAsInt());
            if (q != null) {
                out.add(q);
            }
        }
        return ok(out);
    }

    static Object search(StubServer.Request r) {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase();
        JsonArray out = new JsonArray();
        if (!keyword.isEmpty()) {
            for (JsonElement e : data().getAsJsonArray("solutions")) {
                if (e.getAsJsonObject().get("title").getAsString().toLowerCase().contains(keyword)) {
                    out.add(e);
                }
            }
        }
        return ok(out);
    }

    static JsonObject solution(int id) {
        for (JsonElement e : data().getAsJsonArray("solutions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- feedback ----

    /** The "my feedback" entry lights up while the caller has feedback that was answered. */
    static Object sugIsCheck(StubServer.Request r) {
        boolean answered = false;
        for (JsonObject f : store(r).feedback) {
            answered |= f.get("status").getAsInt() == 3;
        }
        return ok(answered);
    }

    static Object sug(StubServer.Request r) {
        JsonElement body = r.json();
        if (body == null || !body.isJsonObject()) {
            return fail("参数错误");
        }
        JsonObject in = body.getAsJsonObject();
        String content = str(in, "content");
        if (content == null || content.trim().isEmpty()) {
            return fail("请填写问题描述");
        }
        int belong = in.has("belongType") ? in.get("belongType").getAsInt() : 0;
        int question = in.has("questionType") ? in.get("questionType").getAsInt() : 0;
        JsonObject parent = secType(belong);
        if (parent == null) {
            return fail("请选择反馈类型");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", IDS.incrementAndGet());
        f.addProperty("bname", parent.get("name").getAsString());
        JsonObject child = null;
        for (JsonElement c : parent.getAsJsonArray("children")) {
            if (c.getAsJsonObject().get("id").getAsInt() == question) {
                child = c.getAsJsonObject();
            }
        }
        f.addProperty("qname", child == null ? "" : child.get("name").getAsString());
        f.addProperty("status", 1);
        f.addProperty("content", content.trim());
        f.addProperty("phone", str(in, "phone"));
        f.addProperty("contactType", in.has("contactType") ? in.get("contactType").getAsInt() : 0);
        f.addProperty("createTime", LocalDateTime.now().format(TIME));
        String img = str(in, "img");
        JsonArray pictures = new JsonArray();
        if (img != null && !img.isEmpty()) {
            JsonElement parsed = JsonParser.parseString(img);
            if (parsed.isJsonArray()) {
                pictures = parsed.getAsJsonArray();
            }
        }
        f.add("img", pictures);
        store(r).feedback.add(0, f);
        return okEmpty();
    }

    static Object sugDetail(StubServer.Request r) {
        JsonArray all = new JsonArray();
        store(r).feedback.forEach(all::add);
        return ok(page(all, intParam(r, "current", 1), intParam(r, "size", 20)));
    }

    static JsonObject secType(int id) {
        for (JsonElement e : data().getAsJsonArray("secTypes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- call-back booking ----

    static Object bookingDetail(StubServer.Request r) {
        return ok(activeBooking(store(r)));
    }

    static JsonObject activeBooking(Store s) {
        for (JsonObject b : s.bookings) {
            if (b.get("status").getAsInt() == 0) {
                return b;
            }
        }
        return null;
    }

    /** The next days with their hourly slots; a slot is full once slotCapacity bookings hold it. */
    static Object bookingSlots(StubServer.Request r) {
        JsonObject line = data().getAsJsonObject("hotline");
        JsonArray days = new JsonArray();
        LocalDate today = LocalDate.now();
        int nowHour = LocalDateTime.now().getHour();
        for (int d = 0; d < line.get("days").getAsInt(); d++) {
            LocalDate date = today.plusDays(d);
            JsonArray slots = new JsonArray();
            for (int h = line.get("firstHour").getAsInt(); h <= line.get("lastHour").getAsInt(); h++) {
                if (d == 0 && h <= nowHour) {
                    continue;
                }
                JsonObject slot = new JsonObject();
                slot.addProperty("timePart", h);
                slot.addProperty("isFull", taken(date.toString(), h) >= line.get("slotCapacity").getAsInt());
                slots.add(slot);
            }
            JsonObject day = new JsonObject();
            day.addProperty("localDate", date.toString());
            day.add("detail", slots);
            days.add(day);
        }
        return ok(days);
    }

    static int taken(String date, int hour) {
        int n = 0;
        for (Store s : STORES.values()) {
            for (JsonObject b : s.bookings) {
                if (b.get("status").getAsInt() == 0 && date.equals(str(b, "localDate"))
                        && b.get("timePart").getAsInt() == hour) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Books (id null), re-books or cancels (status 1) a call-back. */
    static Object book(StubServer.Request r, String id) {
        Store s = store(r);
        JsonObject in = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        int status = in.has("status") ? in.get("status").getAsInt() : 0;
        JsonObject booking = null;
        if (id != null) {
            for (JsonObject b : s.bookings) {
                if (b.get("id").getAsString().equals(id)) {
                    booking = b;
                }
            }
            if (booking == null) {
                return fail("预约不存在");
            }
            if (status == 1) {
                booking.addProperty("status", 1);
                return ok(booking);
            }
        } else if (activeBooking(s) != null) {
            return fail("您已有预约");
        }
        String date = str(in, "localDate");
        String mobile = str(in, "mobile");
        if (date == null || !in.has("timePart") || mobile == null || mobile.trim().isEmpty()) {
            return fail("请填写手机号和回电时间");
        }
        int hour = in.get("timePart").getAsInt();
        boolean sameSlot = booking != null && date.equals(str(booking, "localDate"))
                && booking.get("timePart").getAsInt() == hour;
        if (!sameSlot && taken(date, hour) >= data().getAsJsonObject("hotline").get("slotCapacity").getAsInt()) {
            return fail("该时段已约满");
        }
        if (booking == null) {
            booking = new JsonObject();
            booking.addProperty("id", IDS.incrementAndGet());
            s.bookings.add(booking);
        }
        booking.addProperty("status", 0);
        booking.addProperty("backPhone", mobile);
        booking.addProperty("localDate", date);
        booking.addProperty("timePart", hour);
        booking.addProperty("remark", str(in, "remark"));
        booking.addProperty("callBackTimeToString", date + " " + hour + ":00-" + (hour + 1) + ":00");
        return ok(booking);
    }

    // ---- invoices ----

    static Object invoiceOrders(StubServer.Request r) {
        JsonObject in = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        int depot = in.has("depotId") ? in.get("depotId").getAsInt() : 0;
        JsonArray records = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("invoiceOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("depotId").getAsInt() != depot) {
                continue;
            }
            // the order as the list shows it: its own fields, its goods with their count, and its invoice
            JsonObject rec = o.deepCopy();
            rec.remove("depotId");
            rec.add("orderGoods", rec.remove("goods"));
            int count = 0;
            for (JsonElement ge : rec.getAsJsonArray("orderGoods")) {
                count += ge.getAsJsonObject().get("count").getAsInt();
            }
            rec.addProperty("totalCount", count);
            JsonObject invoice = rec.getAsJsonObject("invoice");
            invoice.add("orderSn", o.get("sn"));
            invoice.add("config", data().get("invoiceConfig"));
            if (invoice.get("invoiceType").getAsInt() == 1) {
                // type 1 is invoiced on the invoice web page of the order
                invoice.addProperty("dmzUrl", StubServer.get().base("wap") + "invoice/" + o.get("sn").getAsString());
            }
            records.add(rec);
        }
        int current = in.has("pageNum") ? in.get("pageNum").getAsInt() : 1;
        int size = in.has("pageSize") ? in.get("pageSize").getAsInt() : 20;
        JsonObject page = page(records, current, size);
        page.addProperty("totalPage", (records.size() + size - 1) / size);
        return ok(page);
    }

    // ---- after-sale ----

    static JsonObject order(String orderId) {
        for (JsonElement e : data().getAsJsonArray("afterSaleOrders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject goods(JsonObject order, String orderGoodsId) {
        if (order == null || orderGoodsId == null) {
            return null;
        }
        for (JsonElement e : order.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("orderGoodsId").getAsString().equals(orderGoodsId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Open (not cancelled) tickets of the caller on an order, or on one of its goods. */
    static JsonObject openTicket(Store s, String orderId, String orderGoodsId) {
        for (JsonObject t : s.tickets) {
            if (t.get("orderId").getAsString().equals(orderId) && !"cancelled".equals(str(t, "state"))
                    && (orderGoodsId == null || orderGoodsId.isEmpty() || !t.has("orderGoodsId")
                    || t.get("orderGoodsId").getAsString().equals(orderGoodsId))) {
                return t;
            }
        }
        return null;
    }

    static Object checkSales(StubServer.Request r) {
        JsonObject order = order(r.param("orderId"));
        String goodsId = r.param("orderGoodsId");
        JsonObject out = new JsonObject();
        if (order == null || (goodsId != null && !goodsId.isEmpty() && goods(order, goodsId) == null)) {
            out.addProperty("canApply", "0");
            out.addProperty("tip", "订单不存在");
        } else if (openTicket(store(r), r.param("orderId"), goodsId) != null) {
            out.addProperty("canApply", "0");
            out.addProperty("tip", "该商品已有处理中的售后申请");
        } else {
            out.addProperty("canApply", "1");
        }
        return ok(out);
    }

    /** Refund only before shipping; return and exchange once shipped. */
    static Object afterSaleTypes(StubServer.Request r) {
        JsonObject order = order(r.param("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        boolean shipped = order.get("shipped").getAsBoolean();
        JsonArray qualifications = new JsonArray();
        JsonObject open = openTicket(store(r), r.param("orderId"), r.param("orderGoodsId"));
        for (JsonElement e : data().getAsJsonArray("afterSaleTypes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int type = t.get("type").getAsInt();
            boolean can = open == null && (type == 4 ? !shipped : shipped);
            t.addProperty("canApply", can ? 1 : 0);
            t.addProperty("ticketId", open != null && open.get("type").getAsInt() == type ? str(open, "ticketId") : "");
            qualifications.add(t);
        }
        JsonObject out = new JsonObject();
        out.addProperty("hasHistoryAfters", hasHistory(store(r), r.param("orderId")));
        out.add("orderGoods", appOrder(order, r.param("orderGoodsId")));
        out.add("qualifications", qualifications);
        return ok(out);
    }

    static boolean hasHistory(Store s, String orderId) {
        for (JsonObject t : s.tickets) {
            if (t.get("orderId").getAsString().equals(orderId)) {
                return true;
            }
        }
        return false;
    }

    /** ApplyOrderBean: the order, or only the one goods line when orderGoodsId names it. */
    static JsonObject appOrder(JsonObject order, String orderGoodsId) {
        JsonObject one = goods(order, orderGoodsId);
        JsonArray lines = new JsonArray();
        double total = 0;
        int count = 0;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject gi = e.getAsJsonObject();
            if (one != null && gi != one) {
                continue;
            }
            JsonObject line = new JsonObject();
            line.add("goodsCount", gi.get("goodsCount"));
            line.add("goodsImg", gi.get("goodsImg"));
            line.add("goodsName", gi.get("goodsName"));
            line.add("payPrice", gi.get("payPrice"));
            line.addProperty("tariffFee", "0.00");
            line.addProperty("shippingFee", "0.00");
            lines.add(line);
            // payPrice is the price of one piece (the app multiplies it by the count it refunds)
            total += Double.parseDouble(gi.get("payPrice").getAsString()) * gi.get("goodsCount").getAsInt();
            count += gi.get("goodsCount").getAsInt();
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalPayPrice", String.format("%.2f", total));
        out.addProperty("totalGoodsCount", count);
        out.add("goodsDetail", lines);
        out.add("orderId", order.get("orderId"));
        out.add("sn", order.get("orderSn"));
        out.add("orderSn", order.get("orderSn"));
        return out;
    }

    static Object relevance(StubServer.Request r) {
        JsonObject order = order(r.param("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        JsonArray sns = new JsonArray();
        sns.add(order.get("orderSn"));
        return ok(obj("orderSn", sns, "shippedCount", order.get("shipped").getAsBoolean() ? 1 : 0));
    }

    static Object applyPreview(StubServer.Request r) {
        JsonObject order = order(r.param("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        String goodsId = r.param("orderGoodsId");
        return ok(preview(order, goodsId, r.param("type")));
    }

    static JsonObject preview(JsonObject order, String goodsId, String type) {
        JsonObject appOrder = appOrder(order, goodsId);
        JsonObject one = goods(order, goodsId);
        JsonObject out = new JsonObject();
        out.add("appOrder", appOrder);
        out.add("applyReason", data().get("afterSaleReasons"));
        out.add("appPreviewReason", data().get("afterSaleReasons"));
        out.addProperty("canRefundAmount", appOrder.get("totalPayPrice").getAsString());
        out.addProperty("cancelNote", "");
        out.addProperty("goodsNum", one == null ? appOrder.get("totalGoodsCount").getAsInt() : one.get("goodsCount").getAsInt());
        out.addProperty("maxCount", one == null ? appOrder.get("totalGoodsCount").getAsInt() : one.get("goodsCount").getAsInt());
        out.addProperty("isWholeOrderType", one == null ? 1 : 0);
        out.addProperty("type", type == null ? "" : type);
        out.addProperty("getGoods", order.get("shipped").getAsBoolean());
        out.addProperty("canRefundShippingFee", "0.00");
        out.addProperty("canRefundTariffFee", "0.00");
        out.add("files", new JsonArray());
        return out;
    }

    static Object modifyPreview(StubServer.Request r) {
        JsonObject t = ticket(store(r), r.param("ticketId"));
        if (t == null) {
            return fail("售后单不存在");
        }
        JsonObject out = preview(order(t.get("orderId").getAsString()), str(t, "orderGoodsId"), t.get("type").getAsString());
        out.addProperty("customerNote", str(t, "customerNote"));
        out.add("files", t.get("files"));
        out.addProperty("goodsNum", t.get("goodsNum").getAsInt());
        for (JsonElement reason : data().getAsJsonArray("afterSaleReasons")) {
            if (reason.getAsJsonObject().get("id").getAsInt() == t.get("applyReasonId").getAsInt()) {
                out.add("personReason", reason);
            }
        }
        if (t.has("address")) {
            out.add("shippingAddress", t.get("address"));
        }
        return ok(out);
    }

    /** A new application (no id) or the change of one (id). */
    static Object operateApply(StubServer.Request r) {
        JsonElement body = r.json();
        if (body == null || !body.isJsonObject()) {
            return fail("参数错误");
        }
        JsonObject in = body.getAsJsonObject();
        Store s = store(r);
        if (!in.has("applyReasonId")) {
            return fail("请选择申请原因");
        }
        int type = in.has("type") ? in.get("type").getAsInt() : 0;
        JsonObject t;
        if (in.has("id")) {
            t = ticket(s, in.get("id").getAsString());
            if (t == null || "cancelled".equals(str(t, "state"))) {
                return fail("售后单不可修改");
            }
        } else {
            String orderId = in.has("orderId") ? in.get("orderId").getAsString() : null;
            String goodsId = in.has("orderGoodsId") ? in.get("orderGoodsId").getAsString() : null;
            JsonObject order = orderId == null ? orderOfGoods(goodsId) : order(orderId);
            if (order == null) {
                return fail("订单不存在");
            }
            orderId = order.get("orderId").getAsString();
            if (openTicket(s, orderId, goodsId) != null) {
                return fail("该商品已有处理中的售后申请");
            }
            boolean shipped = order.get("shipped").getAsBoolean();
            if ((type == 4) == shipped) {
                return fail("当前订单不支持该售后类型");
            }
            if (type == 2 && !in.has("province")) {
                return fail("请选择收货地址");
            }
            JsonObject one = goods(order, goodsId);
            int max = one == null ? appOrder(order, null).get("totalGoodsCount").getAsInt() : one.get("goodsCount").getAsInt();
            int num = in.has("goodsNum") ? in.get("goodsNum").getAsInt() : max;
            if (num < 1 || num > max) {
                return fail("申请数量有误");
            }
            t = new JsonObject();
            int id = IDS.incrementAndGet();
            t.addProperty("ticketId", String.valueOf(id));
            t.addProperty("ticketSn", "AS" + id);
            t.addProperty("orderId", orderId);
            if (goodsId != null) {
                t.addProperty("orderGoodsId", goodsId);
            }
            t.addProperty("goodsNum", num);
            t.addProperty("applyTime", LocalDateTime.now().format(TIME));
            t.addProperty("state", "applied");
            s.tickets.add(0, t);
        }
        t.addProperty("type", type);
        if (in.has("goodsNum")) {
            t.addProperty("goodsNum", in.get("goodsNum").getAsInt());
        }
        t.addProperty("applyReasonId", in.get("applyReasonId").getAsInt());
        t.addProperty("customerNote", str(in, "customerNote"));
        t.addProperty("refundAmount", str(in, "refundAmount"));
        JsonArray files = new JsonArray();
        String rawFiles = str(in, "files");
        if (rawFiles != null && JsonParser.parseString(rawFiles).isJsonArray()) {
            files = JsonParser.parseString(rawFiles).getAsJsonArray();
        }
        t.add("files", files);
        if (in.has("province")) {
            JsonObject address = new JsonObject();
            for (String k : new String[] {"province", "city", "district"}) {
                address.addProperty(k, in.get(k).getAsInt());
            }
            for (String k : new String[] {"address", "name", "mobile"}) {
                address.addProperty(k, str(in, k));
            }
            address.addProperty("fullAddress", str(in, "address"));
            t.add("address", address);
        }
        return ok(obj("ticketId", t.get("ticketId").getAsString()));
    }

    static JsonObject orderOfGoods(String goodsId) {
        for (JsonElement e : data().getAsJsonArray("afterSaleOrders")) {
            if (goods(e.getAsJsonObject(), goodsId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject ticket(Store s, String id) {
        for (JsonObject t : s.tickets) {
            if (t.get("ticketId").getAsString().equals(id)) {
                return t;
            }
        }
        return null;
    }

    static String typeName(int type) {
        for (JsonElement e : data().getAsJsonArray("afterSaleTypes")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        return "";
    }

    static String statusName(JsonObject t) {
        switch (String.valueOf(str(t, "state"))) {
            case "cancelled":
                return "已取消";
            case "shipped":
                return "退货已寄出";
            default:
                return t.get("type").getAsInt() == 4 ? "退款处理中" : "待寄回商品";
        }
    }

    static JsonArray buttons(JsonObject t) {
        JsonArray out = new JsonArray();
        String id = t.get("ticketId").getAsString();
        if ("cancelled".equals(str(t, "state"))) {
            JsonObject again = new JsonObject();
            again.addProperty("buttonName", "再次申请");
            again.addProperty("buttonUrl", "dc://afterSale/apply?orderId=" + t.get("orderId").getAsString()
                    + (t.has("orderGoodsId") ? "&orderGoodsId=" + t.get("orderGoodsId").getAsString() : ""));
            out.add(again);
        } else {
            JsonObject cancel = new JsonObject();
            cancel.addProperty("buttonName", "取消申请");
            cancel.addProperty("buttonUrl", "dc://afterSale/cancel?ticketId=" + id);
            out.add(cancel);
        }
        return out;
    }

    static Object tickets(StubServer.Request r) {
        String keyword = r.param("keyword");
        JsonArray all = new JsonArray();
        for (JsonObject t : store(r).tickets) {
            JsonObject order = order(t.get("orderId").getAsString());
            String sn = order.get("orderSn").getAsString();
            if (keyword != null && !keyword.isEmpty() && !sn.contains(keyword) && !str(t, "ticketSn").contains(keyword)) {
                continue;
            }
            JsonObject appOrder = appOrder(order, str(t, "orderGoodsId"));
            JsonObject e = new JsonObject();
            e.addProperty("applyCount", t.get("goodsNum").getAsInt());
            e.add("applyTime", t.get("applyTime"));
            e.add("buttonList", buttons(t));
            e.add("goods", appOrder.get("goodsDetail"));
            e.addProperty("orderSn", sn);
            e.addProperty("orderSnHide", sn.substring(0, 2) + "****" + sn.substring(sn.length() - 2));
            e.add("price", appOrder.get("totalPayPrice"));
            e.add("ticketId", t.get("ticketId"));
            e.add("ticketSn", t.get("ticketSn"));
            e.addProperty("ticketStatusName", statusName(t));
            e.addProperty("ticketRemark", str(t, "customerNote"));
            e.addProperty("type", t.get("type").getAsString());
            e.addProperty("typeName", typeName(t.get("type").getAsInt()));
            all.add(e);
        }
        int page = intParam(r, "page", 1);
        int size = intParam(r, "size", 20);
        return ok(page(all, page, size).get("records"));
    }

    static Object ticketDetail(StubServer.Request r) {
        JsonObject t = ticket(store(r), r.param("ticketId"));
        if (t == null) {
            return fail("售后单不存在");
        }
        JsonObject order = order(t.get("orderId").getAsString());
        JsonObject detail = new JsonObject();
        int type = t.get("type").getAsInt();
        detail.addProperty("type", type == 4 ? 1 : type == 5 ? 2 : 3);
        detail.addProperty("typeName", typeName(type));
        detail.add("ticketSn", t.get("ticketSn"));
        detail.add("applyTime", t.get("applyTime"));
        for (JsonElement reason : data().getAsJsonArray("afterSaleReasons")) {
            if (reason.getAsJsonObject().get("id").getAsInt() == t.get("applyReasonId").getAsInt()) {
                detail.add("applyReason", reason.getAsJsonObject().get("name"));
            }
        }
        detail.addProperty("customerNote", str(t, "customerNote"));
        detail.addProperty("refundAmount", str(t, "refundAmount"));
        detail.addProperty("isWhole", t.has("orderGoodsId") ? 0 : 1);
        detail.add("files", t.get("files"));
        detail.add("applyNumber", t.get("goodsNum"));
        if (t.has("address")) {
            JsonObject a = t.getAsJsonObject("address");
            detail.add("shippingName", a.get("name"));
            detail.add("shippingPhone", a.get("mobile"));
            detail.add("shippingAddress", a.get("fullAddress"));
        }
        JsonArray stages = new JsonArray();
        stages.add(obj("processName", "提交申请", "processStatus", 1));
        boolean back = type != 4;
        if (back) {
            stages.add(obj("processName", "寄回商品", "processStatus", "shipped".equals(str(t, "state")) ? 1 : 0));
        }
        stages.add(obj("processName", "处理完成", "processStatus", 0));
        JsonObject navigate = new JsonObject();
        navigate.addProperty("statusDesc", statusName(t));
        navigate.add("navigateList", "cancelled".equals(str(t, "state")) ? new JsonArray() : stages);
        navigate.add("buttonList", buttons(t));
        JsonObject out = new JsonObject();
        if (back && "applied".equals(str(t, "state"))) {
            out.add("appDepotInfoVO", data().get("depot"));
        }
        out.add("orderGoods", appOrder(order, str(t, "orderGoodsId")));
        out.add("navigate", navigate);
        if (t.has("expressage")) {
            out.add("expressage", t.get("expressage"));
        }
        out.add("ticketDetail", detail);
        return ok(out);
    }

    static Object repeal(StubServer.Request r) {
        JsonObject t = ticket(store(r), last(r.path));
        if (t == null) {
            return fail("售后单不存在");
        }
        if ("cancelled".equals(str(t, "state"))) {
            return fail("售后单已取消");
        }
        t.addProperty("state", "cancelled");
        return okEmpty();
    }

    static Object expressage(StubServer.Request r) {
        String[] parts = r.path.split("/");
        JsonObject t = ticket(store(r), parts[parts.length - 2]);
        if (t == null) {
            return fail("售后单不存在");
        }
        if (t.get("type").getAsInt() == 4 || !"applied".equals(str(t, "state"))) {
            return fail("当前售后单无需寄回");
        }
        JsonElement body = r.json();
        JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String company = str(in, "customerExpressName");
        String no = str(in, "customerShippingNo");
        boolean known = false;
        for (JsonElement c : data().getAsJsonArray("expressCompanies")) {
            known |= c.getAsString().equals(company);
        }
        if (!known || no == null || no.trim().isEmpty()) {
            return fail("请填写物流公司和单号");
        }
        JsonObject e = new JsonObject();
        e.addProperty("customerExpressName", company);
        e.addProperty("customerShippingNo", no.trim());
        e.addProperty("customerShippingFee", str(in, "customerShippingFee") == null ? "" : str(in, "customerShippingFee"));
        t.add("expressage", e);
        t.addProperty("state", "shipped");
        return okEmpty();
    }

    static Object commodityList(StubServer.Request r) {
        JsonArray out = new JsonArray();
        JsonElement body = r.json();
        if (body == null || !body.isJsonArray()) {
            return ok(out);
        }
        for (JsonElement req : body.getAsJsonArray()) {
            String sn = str(req.getAsJsonObject(), "orderSn");
            for (JsonElement e : data().getAsJsonArray("afterSaleOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("orderSn").getAsString().equals(sn)) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.add("id", o.get("orderId"));
                info.add("sn", o.get("orderSn"));
                info.addProperty("status_name", o.get("shipped").getAsBoolean() ? "已发货" : "待发货");
                info.add("created_at", o.get("createdAt"));
                info.add("shipping_fee", o.get("shippingFee"));
                info.add("tariff_name", o.get("tariffName"));
                info.add("tariff_fee", o.get("tariffFee"));
                JsonArray goods = new JsonArray();
                double total = 0;
                int count = 0;
                for (JsonElement ge : o.getAsJsonArray("goods")) {
                    JsonObject gi = ge.getAsJsonObject();
                    JsonObject good = new JsonObject();
                    good.addProperty("id", gi.get("orderGoodsId").getAsString());
                    good.add("goods_name", gi.get("goodsName"));
                    good.addProperty("goods_count", gi.get("goodsCount").getAsString());
                    good.add("price", gi.get("payPrice"));
                    good.add("in_price", gi.get("inPrice"));
                    good.add("market_price", gi.get("marketPrice"));
                    good.add("image", gi.get("goodsImg"));
                    goods.add(good);
                    // payPrice is the price of one piece (the app multiplies it by the count it refunds)
            total += Double.parseDouble(gi.get("payPrice").getAsString()) * gi.get("goodsCount").getAsInt();
                    count += gi.get("goodsCount").getAsInt();
                }
                info.add("goods", goods);
                // the amount paid counts the shipping fee and the tariff (the row reads "含运费¥…, 税费¥…")
                total += Double.parseDouble(o.get("shippingFee").getAsString()) + Double.parseDouble(o.get("tariffFee").getAsString());
                info.addProperty("amount", String.format("%.2f", total));
                info.addProperty("goods_count", String.valueOf(count));
                out.add(info);
            }
        }
        return ok(out);
    }

    // ---- points centre ----

    static Object availablePoint(StubServer.Request r) {
        Store s = store(r);
        JsonObject out = new JsonObject();
        String user = r.header("token") == null ? "guest" : r.header("token");
        out.addProperty("id", user);
        out.addProperty("idCode", user);
        out.addProperty("total", s.points);
        out.addProperty("totalAcquire", String.valueOf(s.points));
        out.addProperty("totalExpend", "0");
        out.addProperty("totalShopping", "0");
        out.addProperty("totalNonShopping", String.valueOf(s.points));
        out.addProperty("currentExpiredPoint", "100");
        out.addProperty("createTime", LocalDateTime.now().format(TIME));
        out.addProperty("updateTime", LocalDateTime.now().format(TIME));
        return ok(out);
    }

    /** 0 done but not claimed, 1 claimed, 2 still to do (push tasks are done when the app says push is on). */
    static String taskStatus(Store s, JsonObject task, boolean push) {
        String id = task.get("id").getAsString();
        if (s.claimed.contains(id)) {
            return "1";
        }
        boolean done = false;
        for (JsonElement d : points().getAsJsonArray("done")) {
            done |= d.getAsString().equals(id);
        }
        if (task.has("needsPush") && task.get("needsPush").getAsBoolean()) {
            done = push;
        }
        return done ? "0" : "2";
    }

    static Object unclaimed(StubServer.Request r) {
        Store s = store(r);
        s.push = "true".equals(r.param("isMessagePush"));
        JsonArray out = new JsonArray();
        for (JsonElement e : points().getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if ("0".equals(taskStatus(s, task, s.push))) {
                JsonObject b = new JsonObject();
                b.add("id", task.get("id"));
                b.add("name", task.get("name"));
                b.add("msg", task.get("msg"));
                b.addProperty("num", task.get("num").getAsFloat());
                b.add("taskImg", task.get("taskImg"));
                out.add(b);
            }
        }
        return ok(out);
    }

    static Object taskList(StubServer.Request r) {
        Store s = store(r);
        s.push = "true".equals(r.param("isMessagePush"));
        JsonArray out = new JsonArray();
        for (JsonElement e : points().getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            String status = taskStatus(s, task, s.push);
            task.addProperty("status", status);
            task.addProperty("buttonInitMsg", "0".equals(status) ? "领取" : "1".equals(status) ? "已完成" : "去完成");
            task.remove("needsPush");
            out.add(task);
        }
        return ok(out);
    }

    static boolean claim(Store s, String taskId) {
        for (JsonElement e : points().getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            // done and not yet claimed, as the task lists show it (push tasks by what the app last said)
            if (task.get("id").getAsString().equals(taskId) && "0".equals(taskStatus(s, task, s.push))) {
                s.claimed.add(taskId);
                s.points += task.get("num").getAsDouble();
                return true;
            }
        }
        return false;
    }

    static Object receivePoint(StubServer.Request r) {
        return claim(store(r), r.param("taskId")) ? okEmpty() : fail("任务未完成或已领取");
    }

    static Object batchReceivePoint(StubServer.Request r) {
        Store s = store(r);
        int n = 0;
        for (JsonElement e : points().getAsJsonArray("tasks")) {
            if (claim(s, e.getAsJsonObject().get("id").getAsString())) {
                n++;
            }
        }
        return n > 0 ? okEmpty() : fail("没有可领取的积分");
    }

    static JsonObject signList(Store s) {
        LocalDate today = LocalDate.now();
        boolean signedToday = today.equals(s.lastSign);
        boolean chain = signedToday || today.minusDays(1).equals(s.lastSign);
        int days = chain ? s.signedDays : 0;
        JsonArray rewards = points().getAsJsonArray("signRewards");
        JsonArray list = new JsonArray();
        JsonObject max = null;
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("dayNum", i + 1);
            d.addProperty("type", "point");
            d.addProperty("typeValue", rewards.get(i).getAsString());
            list.add(d);
            if (max == null || rewards.get(i).getAsInt() > max.get("typeValue").getAsInt()) {
                max = d;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("continueDay", signedToday ? Math.max(1, days) : days % rewards.size() + 1);
        out.addProperty("signFlag", signedToday);
        out.add("signDetailDTOs", list);
        out.add("maxSignDetail", max);
        return out;
    }

    static Object doSign(StubServer.Request r) {
        Store s = store(r);
        LocalDate today = LocalDate.now();
        if (today.equals(s.lastSign)) {
            return fail("今日已签到");
        }
        JsonObject before = signList(s);
        int day = before.get("continueDay").getAsInt();
        int reward = points().getAsJsonArray("signRewards").get(day - 1).getAsInt();
        s.signedDays = day;
        s.lastSign = today;
        s.points += reward;
        JsonObject after = signList(s);
        JsonObject out = new JsonObject();
        out.addProperty("continueDay", day);
        out.addProperty("dayNum", day);
        out.addProperty("createTime", LocalDateTime.now().format(TIME));
        out.addProperty("popup", true);
        out.addProperty("typeValue", String.valueOf(reward));
        out.add("signDetailDTOs", after.get("signDetailDTOs"));
        return ok(out);
    }

    /** The activity of one exchange type (1 timed flash exchange, 2 goods list), its times counted from now. */
    static JsonObject exchange(String type) {
        for (JsonElement e : points().getAsJsonArray("exchanges")) {
            if (e.getAsJsonObject().get("exchangeType").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Object exchangeActivities(StubServer.Request r) {
        Store s = store(r);
        JsonObject ex = exchange(r.param("exchangeType"));
        if (ex == null) {
            return ok(null);
        }
        int current = intParam(r, "current", 1);
        int size = intParam(r, "size", 10);
        JsonArray goods = new JsonArray();
        for (JsonElement e : ex.getAsJsonArray("goods")) {
            JsonObject gi = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.add("id", gi.get("id"));
            g.add("bizName", gi.get("bizName"));
            g.add("stock", gi.get("stock"));
            g.add("pointExchangeLevel", gi.get("pointExchangeLevel"));
            g.add("exchangeGoodsType", gi.get("exchangeGoodsType"));
            g.add("bizId", gi.get("bizId"));
            g.add("goodsExchangedNumber", gi.get("exchanged"));
            g.add("displayImageUrl", gi.get("displayImageUrl"));
            g.addProperty("isExchange", gi.get("stock").getAsInt() > 0 && s.points >= gi.get("pointValue").getAsDouble());
            // what it costs: a good (type 1) its points and market value, a coupon (type 2) its points
            JsonObject price = new JsonObject();
            price.add("pointValue", gi.get("pointValue"));
            price.addProperty("pointValueString", gi.get("pointValue").getAsString());
            if (gi.get("exchangeGoodsType").getAsInt() == 1) {
                price.addProperty("amountPromotionPrice", 0);
                price.add("marketPrice", gi.get("marketPrice"));
                g.add("goodsPrice", price);
            } else {
                price.addProperty("cashValue", 0);
                g.add("couponInfo", price);
            }
            goods.add(g);
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime begin = now.withMinute(0).withSecond(0).withNano(0).plusHours(ex.get("startsInHours").getAsLong());
        LocalDateTime end = begin.plusHours(ex.get("lastsHours").getAsLong());
        JsonObject page = page(goods, current, size);
        JsonObject out = new JsonObject();
        out.add("id", ex.get("id"));
        out.add("exchangeType", ex.get("exchangeType"));
        out.addProperty("beginTime", begin.format(TIME));
        out.addProperty("endTime", end.format(TIME));
        out.addProperty("currentTime", now.format(TIME));
        out.addProperty("beginTimestamp", millis(begin));
        out.addProperty("endTimestamp", millis(end));
        out.addProperty("currentTimestamp", millis(now));
        out.addProperty("isRemind", s.reminders.contains(ex.get("id").getAsInt()));
        out.add("pointExchangeGoods", page.get("records"));
        out.addProperty("pages", (goods.size() + size - 1) / size);
        return ok(out);
    }

    static long millis(LocalDateTime t) {
        return t.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Reminders are for a flash exchange that has not begun. */
    static Object remind(StubServer.Request r, boolean on) {
        String id = r.param("activityId");
        JsonObject flash = exchange("1");
        int exchangeId = flash.get("id").getAsInt();
        if (id == null || !id.equals(String.valueOf(exchangeId))) {
            return fail("活动不存在");
        }
        if (on && flash.get("startsInHours").getAsLong() <= 0) {
            return fail("活动已开始");
        }
        Store s = store(r);
        s.reminders.remove(Integer.valueOf(exchangeId));
        if (on) {
            s.reminders.add(exchangeId);
        }
        return ok(on);
    }

    static Object banner(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : points().getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("adCategoryKey").getAsString().equals(r.param("adCategoryKey"))
                    && b.get("adPositionKey").getAsString().equals(r.param("adPositionKey"))) {
                JsonObject banner = new JsonObject();
                banner.add("fullUrl", b.get("fullUrl"));
                banner.add("urlTitle", b.get("urlTitle"));
                banner.add("image", obj("fileUrl", b.get("fileUrl")));
                list.add(obj("banner", banner));
            }
        }
        return ok(obj("giftBanner", list));
    }

    static Object expiredTip(StubServer.Request r) {
        return ok(store(r).points > 0 ? obj("tip", points().get("expiringTip")) : null);
    }

    // ---- helpers ----

    static JsonObject page(JsonArray all, int current, int size) {
        JsonArray records = new JsonArray();
        int from = Math.max(0, (current - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            records.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("records", records);
        out.addProperty("total", all.size());
        out.addProperty("current", current);
        out.addProperty("size", size);
        return out;
    }

    static int intParam(StubServer.Request r, String name, int def) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String last(String path) {
        String[] parts = path.split("/");
        return parts[parts.length - 1];
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], StubServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("msg", "success");
        out.put("data", data);
        out.put("success", true);
        return out;
    }

    static Map<String, Object> okEmpty() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("msg", "success");
        out.put("success", true);
        return out;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", FAIL);
        out.put("msg", msg);
        out.put("success", false);
        return out;
    }
}
