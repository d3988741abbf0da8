/*
 * Answers the app's community calls from seed JSON plus in-memory state. register binds each path
 * to a static handler; each handler finds the caller through caller(), reads or changes POSTS,
 * COMMENTS, FOLLOWS and DISLIKES, and wraps its result with ok() or fail(). data() parses the seed
 * once and fills POSTS on first use, so post() and filtered() call it before reading posts. Feed
 * and count lists pass through filtered(), which drops removed posts and those the caller
 * disliked, and paged answers go through page().
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The community (feeds, posts, comments, likes, follows, personal pages, publishing, share info) and
 * the CMS home page config and task component, on host "gate" (the CMS task on "market-adcontent"). Users, topics, brands,
 * categories, goods, the caller's orders, banners and a few first posts come from data/community.json; what
 * the app posts (posts, comments, likes, follows, dislikes, removals) is kept in memory and is what the
 * feeds, counts and lists then show. The caller is the idCode in its "token" header (the login stand-in's
 * tokens carry it); a call without one is a guest, who can read but not write. Pages come from the
 * request's current/size.
 */
public final class CommunityEndpoints {

    static final String P = "api/dealer-content-platform/app/vtn-mall/content/";
    static final int NOT_LOGGED_IN = 401;
    static final int FAIL = 1;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One post (note type 1 or order-show type 2). */
    public static final class Post {
        public int id;
        public String author;
        public int type;
        public String content;
        public List<Integer> topicIds = new ArrayList<>();
        public List<JsonObject> goods = new ArrayList<>();
        public List<JsonObject> images = new ArrayList<>();
        public JsonObject video;
        public String createTime;
        public final Set<String> likes = ConcurrentHashMap.newKeySet();
        final AtomicInteger browse = new AtomicInteger();
        public volatile boolean removed;
    }

    /** One comment; a reply has a parent (the first-level comment) and the comment it answers. */
    public static final class Comment {
        public long id;
        public int postId;
        public long parentId;
        public long replyToId;
        public String author;
        public String content;
        String time;
        final Set<String> likes = ConcurrentHashMap.newKeySet();
    }

    static final List<Post> POSTS = new CopyOnWriteArrayList<>();
    static final List<Comment> COMMENTS = new CopyOnWriteArrayList<>();
    /** "follower>followed" */
    static final Set<String> FOLLOWS = ConcurrentHashMap.newKeySet();
    /** "idCode>postId": posts a caller asked not to see again. */
    static final Set<String> DISLIKES = ConcurrentHashMap.newKeySet();
    static final AtomicInteger POST_IDS = new AtomicInteger(7000);
    static final AtomicLong COMMENT_IDS = new AtomicLong(90000);
    private static JsonObject data;

    private CommunityEndpoints() {
    }

    public static void register(StubServer s) {
        String g = "gate";
        // feeds and the topic, brand and category pages
        s.on("POST", g, "api/market-adcontent/ad/banner/getUrl", CommunityEndpoints::banners);
        s.on("POST", g, "api/vtn-mall/contentTopic/topicChannel", CommunityEndpoints::topicChannel);
        s.on("POST", g, P + "contentTopic/postWaterfallArea", CommunityEndpoints::waterfall);
        s.on("POST", g, P + "contentFeed/recommenderList", CommunityEndpoints::recommenders);
        s.on("POST", g, P + "contentTopic/topicAggregate", CommunityEndpoints::topicAggregate);
        s.on("POST", g, "api/vtn-mall/contentTopic/brandAggregate", CommunityEndpoints::brandAggregate);
        s.on("POST", g, "api/vtn-mall/contentTopic/bigCategoryAggregate", CommunityEndpoints::categoryAggregate);
        // a post: detail, comments, likes, removal, dislike
        s.on("GET", g, P + "flow/invitationDetail", CommunityEndpoints::detail);
        s.on("GET", g, P + "flow/removeInvitation", CommunityEndpoints::removePost);
        s.on("GET", g, P + "flow/removeComment", CommunityEndpoints::removeComment);
        s.on("POST", g, P + "comment/submitComment", CommunityEndpoints::submitComment);
        s.on("POST", g, P + "flow/operateInvitation", CommunityEndpoints::like);
        s.on("POST", g, "api/dealer-content-platform/app/content/comment/list", CommunityEndpoints::comments);
        s.on("POST", g, "api/dealer-content-platform/app/content/feed/unlikeContent", CommunityEndpoints::dislike);
        // follows
        s.on("GET", g, P + "attention/attentionMember", r -> follow(r, true));
        s.on("GET", g, P + "attention/v2/cancelAttention", r -> follow(r, false));
        s.on("POST", g, P + "attention/listAttentionMember", r -> relations(r, true, null));
        s.on("POST", g, P + "attention/listFollowRelationMember", r -> relations(r, true, r.param("idCode")));
        s.on("POST", g, P + "attention/listFansMember", r -> relations(r, false, null));
        s.on("POST", g, P + "attention/listFansRelationMember", r -> relations(r, false, r.param("idCode")));
        // personal home
        s.on("POST", g, P + "contentTopic/personalHomePage", CommunityEndpoints::personalHome);
        s.on("POST", g, P + "contentTopic/personalRelease", r -> personalPosts(r, false));
        s.on("POST", g, P + "contentTopic/personalUpvote", r -> personalPosts(r, true));
        // publishing
        s.on("GET", g, P + "flow/checkSubmitInvitation", CommunityEndpoints::checkSubmit);
        s.on("GET", g, P + "flow/checkShowOrder", CommunityEndpoints::checkShowOrder);
        s.on("POST", g, P + "flow/listShowOrderGoods", CommunityEndpoints::orderGoods);
        s.on("POST", g, P + "flow/checkShowGoods", CommunityEndpoints::checkShowGoods);
        s.on("POST", g, "goods-hulk/search/goods/content/channel", CommunityEndpoints::searchGoods);
        s.on("POST", g, P + "flow/listTopic", CommunityEndpoints::listTopic);
        s.on("POST", g, P + "flow/submitInvitation", CommunityEndpoints::submitPost);
        // share info
        s.on("POST", g, P + "share/community", CommunityEndpoints::shareInfo);
        // the CMS task block
        s.on("GET", "market-adcontent", "activity/task/query", CommunityEndpoints::task);
        s.on("GET", g, "api/market-adcontent/cms/page/render/config/indexPage", CommunityEndpoints::cmsIndexPage);
    }

    // ---- what tests read back ----

    public static List<Post> posts() {
        data();
        return new ArrayList<>(POSTS);
    }

    public static List<Comment> comments() {
        return new ArrayList<>(COMMENTS);
    }

    public static boolean follows(String follower, String followed) {
        return FOLLOWS.contains(follower + ">" + followed);
    }

    // ---- data, caller, answers ----

    static synchronized JsonObject data() {
        if (data == null) {
            data = JsonParser.parseString(StubServer.data("community.json")).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("posts")) {
                JsonObject o = e.getAsJsonObject();
                Post p = new Post();
                p.id = POST_IDS.incrementAndGet();
                p.author = o.get("author").getAsString();
                p.type = o.get("type").getAsInt();
                p.content = o.get("content").getAsString();
                o.getAsJsonArray("topicIds").forEach(t -> p.topicIds.add(t.getAsInt()));
                o.getAsJsonArray("goods").forEach(id -> p.goods.add(goodsInfo(goods(id.getAsInt()), null)));
                o.getAsJsonArray("images").forEach(i -> p.images.add(i.getAsJsonObject()));
                p.createTime = o.get("createTime").getAsString();
                POSTS.add(p);
            }
        }
        return data;
    }

    /** The caller's idCode (from the payload of its token), or null for a guest. */
    static String caller(StubServer.Request r) {
        String token = r.header("token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                if (payload.has("idCode")) {
                    return payload.get("idCode").getAsString();
                }
            } catch (RuntimeException notAJwt) {
                // an old-version token: the token itself names the caller
            }
        }
        return "t" + Integer.toHexString(token.hashCode());
    }

    static Map<String, Object> ok(Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "success");
        m.put("success", true);
        m.put("data", value);
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("success", false);
        m.put("data", null);
        return m;
    }

    static int intParam(StubServer.Request r, String name, int def) {
        String v = r.param(name);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** One page of a list: records, current, size, total, totalPage (pages counted from size). */
    static <T> JsonObject page(StubServer.Request r, List<T> all, java.util.function.Function<T, JsonElement> map) {
        int current = Math.max(1, intParam(r, "current", 1));
        int size = Math.max(1, intParam(r, "size", intParam(r, "pageSize", 10)));
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray records = new JsonArray();
        for (T t : all.subList(from, to)) {
            records.add(map.apply(t));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("current", current);
        page.addProperty("size", size);
        page.addProperty("total", all.size());
        page.addProperty("totalPage", (all.size() + size - 1) / size);
        return page;
    }

    static JsonObject find(String list, String key, String value) {
        for (JsonElement e : data().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject goods(int id) {
        return find("goods", "id", String.valueOf(id));
    }

    static JsonObject goodsInfo(JsonObject g, String orderSn) {
        JsonObject o = new JsonObject();
        o.addProperty("spuId", g.get("id").getAsString());
        o.addProperty("skuId", g.get("skuId").getAsString());
        o.addProperty("goodsImage", g.get("image").getAsString());
        o.addProperty("goodsTitle", g.get("name").getAsString());
        o.addProperty("goodsSpec", g.get("spec").getAsString());
        o.addProperty("brandId", g.get("brandId").getAsString());
        if (orderSn != null) {
            o.addProperty("orderSn", orderSn);
        }
        return o;
    }

    static Post post(String id) {
        data();
        for (Post p : POSTS) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        return null;
    }

    // ---- people ----

    static JsonObject user(String idCode) {
        JsonObject u = find("users", "idCode", idCode);
        JsonObject o = new JsonObject();
        o.addProperty("idCode", idCode);
        o.addProperty("userId", idCode);
        String name = u != null ? u.get("name").getAsString() : loginName(idCode);
        String head = u != null ? u.get("headImage").getAsString() : "";
        o.addProperty("name", name);
        o.addProperty("nickname", name);
        o.addProperty("userName", name);
        o.addProperty("headImage", head);
        o.addProperty("avatar", head);
        return o;
    }

    /** The name the login stand-in holds for a signed-in user, else a plain one. */
    static String loginName(String idCode) {
        for (JsonElement e : JsonParser.parseString(StubServer.data("login-users.json")).getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("id").getAsString().equals(idCode) && u.has("name")) {
                return u.get("name").getAsString();
            }
        }
        return "User " + idCode;
    }

    static JsonArray labels(String idCode) {
        JsonObject u = find("users", "idCode", idCode);
        return u != null && u.has("labels") ? u.getAsJsonArray("labels") : new JsonArray();
    }

    /** 1: viewer does not follow; 2: follows; 3: both follow; 4: only the other follows the viewer. */
    static String status(String viewer, String other) {
        if (viewer == null) {
            return "1";
        }
        boolean out = follows(viewer, other);
        boolean in = follows(other, viewer);
        return out ? (in ? "3" : "2") : (in ? "4" : "1");
    }

    static Set<String> people() {
        Set<String> all = new LinkedHashSet<>();
        data().getAsJsonArray("users").forEach(u -> all.add(u.getAsJsonObject().get("idCode").getAsString()));
        for (String f : FOLLOWS) {
            all.addAll(List.of(f.split(">")));
        }
        POSTS.forEach(p -> all.add(p.author));
        return all;
    }

    // ---- posts as the feeds show them ----

    static boolean visible(Post p, String viewer) {
        return !p.removed && (viewer == null || !DISLIKES.contains(viewer + ">" + p.id));
    }

    static JsonObject cover(Post p) {
        JsonObject f = new JsonObject();
        if (p.video != null) {
            f.addProperty("image", p.video.has("preViewUrl") ? p.video.get("preViewUrl").getAsString() : "");
            f.addProperty("fileUrl", p.video.get("fileUrl").getAsString());
            f.addProperty("preViewUrl", f.get("image").getAsString());
            f.addProperty("width", p.video.has("width") ? p.video.get("width").getAsInt() : 0);
            f.addProperty("height", p.video.has("height") ? p.video.get("height").getAsInt() : 0);
            f.addProperty("fileType", 3);
        } else if (!p.images.isEmpty()) {
            JsonObject i = p.images.get(0);
            f.addProperty("image", i.get("fileUrl").getAsString());
            f.addProperty("fileUrl", i.get("fileUrl").getAsString());
            f.addProperty("width", i.has("width") ? i.get("width").getAsInt() : 0);
            f.addProperty("height", i.has("height") ? i.get("height").getAsInt() : 0);
            f.addProperty("fileType", 2);
        }
        return f;
    }

    static JsonArray attachments(Post p) {
        JsonArray a = new JsonArray();
        if (p.video != null) {
            a.add(cover(p));
        } else {
            for (JsonObject i : p.images) {
                JsonObject f = i.deepCopy();
                f.addProperty("image", i.get("fileUrl").getAsString());
                f.addProperty("fileType", 2);
                a.add(f);
            }
        }
        return a;
    }

    static JsonArray topicInfo(Post p) {
        JsonArray a = new JsonArray();
        for (int id : p.topicIds) {
            JsonObject t = find("topics", "id", String.valueOf(id));
            if (t != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", t.get("name").getAsString());
                a.add(o);
            }
        }
        return a;
    }

    /** A waterfall card (TopicCardListModule / CommunityPersonalMineTopicModule record). */
    static JsonObject card(Post p, String viewer) {
        JsonObject content = new JsonObject();
        content.addProperty("id", p.id);
        content.addProperty("name", p.content);
        // 4 marks an order show (the cards' label); 3 marks a featured post (the most liked)
        content.addProperty("postType", p.type == 2 ? 4 : 1);
        content.addProperty("highQuality", p.likes.size() >= 3 ? 3 : 0);
        content.add("topicInfoList", topicInfo(p));
        JsonObject author = user(p.author);
        JsonObject feedUser = new JsonObject();
        feedUser.addProperty("idCode", p.author);
        feedUser.addProperty("headImage", author.get("headImage").getAsString());
        feedUser.addProperty("userName", author.get("name").getAsString());
        feedUser.addProperty("isMine", p.author.equals(viewer) ? "1" : "0");
        feedUser.add("userLabelsList", labels(p.author));
        JsonObject like = new JsonObject();
        like.addProperty("like", viewer != null && p.likes.contains(viewer));
        like.addProperty("numberLike", p.likes.size());
        JsonObject card = new JsonObject();
        card.add("topicFeedContent", content);
        card.add("topicFeedUser", feedUser);
        card.add("feedNumberLike", like);
        card.add("topicFile", cover(p));
        card.add("attachmentList", attachments(p));
        card.addProperty("createTime", p.createTime);
        card.addProperty("commentCount", commentsOf(p.id).size());
        if (!p.goods.isEmpty()) {
            JsonObject goods = new JsonObject();
            JsonObject file = new JsonObject();
            file.addProperty("image", p.goods.get(0).get("goodsImage").getAsString());
            goods.add("topicFile", file);
            goods.addProperty("title", p.goods.get(0).get("goodsTitle").getAsString());
            card.add("topicGoods", goods);
        }
        return card;
    }

    static List<Post> filtered(String viewer, Predicate<Post> filter) {
        data();
        return POSTS.stream().filter(p -> visible(p, viewer)).filter(filter).collect(Collectors.toList());
    }

    static boolean inBrand(Post p, String brandId) {
        for (int t : p.topicIds) {
            JsonObject topic = find("topics", "id", String.valueOf(t));
            if (topic != null && brandId.equals(topic.get("brandId").getAsString())) {
                return true;
            }
        }
        return p.goods.stream().anyMatch(g -> brandId.equals(g.get("brandId").getAsString()));
    }

    static boolean inCategory(Post p, String categoryId) {
        for (int t : p.topicIds) {
            JsonObject topic = find("topics", "id", String.valueOf(t));
            if (topic != null && categoryId.equals(topic.get("bigCategoryId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ---- feeds ----

    static Object banners(StubServer.Request r) {
        String category = r.param("adCategoryKey");
        String position = r.param("adPositionKey");
        JsonArray out = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("adCategoryKey").getAsString().equals(category) && b.get("adPositionKey").getAsString().equals(position)) {
                out.add(b);
            }
        }
        return ok(out);
    }

    static Object topicChannel(StubServer.Request r) {
        String viewer = caller(r);
        List<JsonObject> topics = new ArrayList<>();
        data().getAsJsonArray("topics").forEach(t -> topics.add(t.getAsJsonObject()));
        // most talked-about first: the number of visible posts in each topic
        topics.sort(Comparator.comparingLong((JsonObject t) -> -filtered(viewer,
                p -> p.topicIds.contains(t.get("id").getAsInt())).size()));
        JsonArray most = new JsonArray();
        for (JsonObject t : topics) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.get("id").getAsInt());
            o.addProperty("name", t.get("name").getAsString());
            JsonObject file = new JsonObject();
            file.addProperty("image", t.get("image").getAsString());
            o.add("topicFile", file);
            most.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("topicSayMostList", most);
        d.add("topicBigCategoryList", data().getAsJsonArray("categories"));
        return ok(d);
    }

    /** The waterfall: type 1 hottest (most liked first), else newest; narrowed by topic, brand or category. */
    static Object waterfall(StubServer.Request r) {
        String viewer = caller(r);
        String topicId = r.param("topicId");
        String brandId = r.param("brandId");
        String categoryId = r.param("categoryId");
        List<Post> list = filtered(viewer, p -> (empty(topicId) || p.topicIds.contains(Integer.parseInt(topicId)))
                && (empty(brandId) || inBrand(p, brandId)) && (empty(categoryId) || inCategory(p, categoryId)));
        if (intParam(r, "type", 0) == 1) {
            list.sort(Comparator.comparingInt((Post p) -> -p.likes.size()).thenComparing(p -> p.createTime, Comparator.reverseOrder()));
        } else {
            list.sort(Comparator.comparing((Post p) -> p.createTime, Comparator.reverseOrder()));
        }
        return ok(page(r, list, p -> card(p, viewer)));
    }

    /** People to follow: everyone the caller does not follow yet, each with recent posts. */
    static Object recommenders(StubServer.Request r) {
        String viewer = caller(r);
        List<String> people = people().stream().filter(id -> !id.equals(viewer) && (viewer == null || !follows(viewer, id)))
                .collect(Collectors.toList());
        return ok(page(r, people, id -> {
            JsonObject o = new JsonObject();
            o.add("userInfoDTO", user(id));
            o.addProperty("attentionStatus", status(viewer, id));
            o.add("userLabelsList", labels(id));
            JsonArray contents = new JsonArray();
            for (Post p : filtered(viewer, p -> p.author.equals(id))) {
                JsonObject c = new JsonObject();
                c.addProperty("contentId", String.valueOf(p.id));
                c.add("attachmentList", attachments(p));
                contents.add(c);
            }
            o.add("contentList", contents);
            return o;
        }));
    }

    static Object topicAggregate(StubServer.Request r) {
        JsonObject t = find("topics", "id", String.valueOf(intParam(r, "topicId", -1)));
        if (t == null) {
            return fail(FAIL, "话题不存在");
        }
        int id = t.get("id").getAsInt();
        List<Post> posts = filtered(caller(r), p -> p.topicIds.contains(id));
        JsonObject title = new JsonObject();
        title.addProperty("name", t.get("name").getAsString());
        title.addProperty("content", t.get("intro").getAsString());
        title.addProperty("partakeNumber", String.valueOf(posts.stream().map(p -> p.author).distinct().count()));
        title.addProperty("browseNumber", String.valueOf(posts.stream().mapToInt(p -> p.browse.get()).sum()));
        JsonObject file = new JsonObject();
        file.addProperty("image", t.get("image").getAsString());
        title.add("topicFile", file);
        JsonObject d = new JsonObject();
        d.add("topicTitle", title);
        d.add("topicUser", viewerHead(r));
        return ok(d);
    }

    static JsonObject viewerHead(StubServer.Request r) {
        String viewer = caller(r);
        return viewer == null ? null : user(viewer);
    }

    static JsonArray goodsCards(Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (filter.test(g)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", g.get("id").getAsInt());
                o.addProperty("title", g.get("name").getAsString());
                JsonObject file = new JsonObject();
                file.addProperty("image", g.get("image").getAsString());
                o.add("topicFile", file);
                out.add(o);
            }
        }
        return out;
    }

    static Object brandAggregate(StubServer.Request r) {
        JsonObject b = find("brands", "id", String.valueOf(r.param("topicBrandId")));
        if (b == null) {
            return fail(FAIL, "品牌不存在");
        }
        String id = b.get("id").getAsString();
        JsonObject brand = new JsonObject();
        brand.addProperty("name", b.get("name").getAsString());
        brand.addProperty("intro", b.get("intro").getAsString());
        brand.addProperty("note", b.get("note").getAsString());
        JsonObject file = new JsonObject();
        file.addProperty("image", b.get("image").getAsString());
        brand.add("topicFile", file);
        JsonObject bg = new JsonObject();
        bg.addProperty("image", b.get("bg").getAsString());
        brand.add("bgImageFile", bg);
        JsonObject d = new JsonObject();
        d.add("topicBrand", brand);
        d.add("topicGoodsList", goodsCards(g -> id.equals(g.get("brandId").getAsString())));
        d.add("topicUser", viewerHead(r));
        return ok(d);
    }

    static Object categoryAggregate(StubServer.Request r) {
        JsonObject c = find("categories", "id", String.valueOf(intParam(r, "bigCategoryId", -1)));
        if (c == null) {
            return fail(FAIL, "分类不存在");
        }
        int id = c.get("id").getAsInt();
        JsonObject category = new JsonObject();
        category.addProperty("name", c.get("name").getAsString());
        JsonArray brands = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("bigCategoryId").getAsInt() == id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", b.get("id").getAsInt());
                o.addProperty("note", b.get("name").getAsString());
                JsonObject file = new JsonObject();
                file.addProperty("image", b.get("image").getAsString());
                o.add("topicFile", file);
                brands.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("topicBigCategoryDTO", category);
        d.add("topicBrandList", brands);
        d.add("topicGoodsList", goodsCards(g -> g.get("bigCategoryId").getAsInt() == id));
        d.add("topicUser", viewerHead(r));
        return ok(d);
    }

    // ---- a post ----

    static List<Comment> commentsOf(int postId) {
        return COMMENTS.stream().filter(c -> c.postId == postId).collect(Collectors.toList());
    }

    static Object detail(StubServer.Request r) {
        String viewer = caller(r);
        Post p = post(r.param("id"));
        if (p == null) {
            return fail(FAIL, "内容不存在或已删除");
        }
        JsonObject d = new JsonObject();
        d.addProperty("isRemove", p.removed);
        d.addProperty("isShield", viewer != null && DISLIKES.contains(viewer + ">" + p.id));
        if (!p.removed) {
            p.browse.incrementAndGet();
        }
        d.addProperty("showRemove", p.author.equals(viewer));
        d.addProperty("content", p.content);
        d.addProperty("submitTime", p.createTime);
        d.addProperty("browseNum", String.valueOf(p.browse.get()));
        d.addProperty("likeNum", String.valueOf(p.likes.size()));
        d.addProperty("isLike", viewer != null && p.likes.contains(viewer));
        JsonArray avatars = new JsonArray();
        p.likes.forEach(id -> avatars.add(user(id).get("headImage").getAsString()));
        d.add("avatars", avatars);
        JsonObject author = user(p.author);
        author.addProperty("attentionStatus", status(viewer, p.author));
        d.add("userInfo", author);
        d.addProperty("attentionStatus", status(viewer, p.author));
        d.add("userLabels", labels(p.author));
        if (p.video != null) {
            d.add("videoInfo", cover(p));
        } else {
            d.add("imageList", attachments(p));
        }
        JsonArray topics = new JsonArray();
        for (JsonElement e : topicInfo(p)) {
            JsonObject o = new JsonObject();
            o.addProperty("topicId", e.getAsJsonObject().get("id").getAsString());
            o.addProperty("topicName", e.getAsJsonObject().get("name").getAsString());
            topics.add(o);
        }
        d.add("topicList", topics);
        JsonArray goods = new JsonArray();
        p.goods.forEach(goods::add);
        d.add("goodsInfoList", goods);
        JsonArray tags = new JsonArray();
        JsonObject tag = new JsonObject();
        tag.addProperty("tagName", p.type == 2 ? "Order show" : "Note");
        tags.add(tag);
        d.add("invitationLabels", tags);
        d.addProperty("loginAvatar", viewer == null ? "" : user(viewer).get("headImage").getAsString());
        return ok(d);
    }

    static Object removePost(StubServer.Request r) {
        String viewer = caller(r);
        Post p = post(r.param("id"));
        if (viewer == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        if (p == null || p.removed) {
            return fail(FAIL, "内容不存在或已删除");
        }
        if (!p.author.equals(viewer)) {
            return fail(FAIL, "只能删除自己的笔记");
        }
        p.removed = true;
        return ok(true);
    }

    static Object removeComment(StubServer.Request r) {
        String viewer = caller(r);
        if (viewer == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        for (Comment c : COMMENTS) {
            if (String.valueOf(c.id).equals(r.param("id"))) {
                if (!c.author.equals(viewer)) {
                    return fail(FAIL, "只能删除自己的评论");
                }
                // a first-level comment takes its replies with it
                COMMENTS.removeIf(x -> x.id == c.id || x.parentId == c.id);
                return ok(true);
            }
        }
        return fail(FAIL, "评论不存在");
    }

    static JsonObject commentJson(Comment c, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("parentId", c.parentId);
        o.addProperty("replyId", c.replyToId);
        o.addProperty("cLevel", c.parentId == 0 ? 0 : 1);
        o.addProperty("commentContent", c.content);
        o.addProperty("commentTime", c.time);
        o.addProperty("likeNum", c.likes.size());
        o.addProperty("like", viewer != null && c.likes.contains(viewer));
        o.addProperty("showRemove", c.author.equals(viewer));
        Post p = post(String.valueOf(c.postId));
        o.addProperty("author", p != null && p.author.equals(c.author));
        o.add("userInfo", user(c.author));
        o.add("userLabelsList", labels(c.author));
        if (c.replyToId != 0 && c.replyToId != c.parentId) {
            COMMENTS.stream().filter(x -> x.id == c.replyToId).findFirst()
                    .ifPresent(x -> o.add("puserInfo", user(x.author)));
        }
        if (c.parentId == 0) {
            long replies = COMMENTS.stream().filter(x -> x.parentId == c.id).count();
            o.addProperty("subTotal", replies);
        }
        return o;
    }

    static Object submitComment(StubServer.Request r) {
        String viewer = caller(r);
        if (viewer == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        Post p = post(r.param("invitationId"));
        String text = r.param("comment");
        if (p == null || p.removed) {
            return fail(FAIL, "内容不存在或已删除");
        }
        if (empty(text)) {
            return fail(FAIL, "请输入评论内容");
        }
        Comment c = new Comment();
        c.id = COMMENT_IDS.incrementAndGet();
        c.postId = p.id;
        c.author = viewer;
        c.content = text;
        c.time = now();
        String to = r.param("commentId");
        if (!empty(to) && !"0".equals(to)) {
            Comment target = COMMENTS.stream().filter(x -> String.valueOf(x.id).equals(to)).findFirst().orElse(null);
            if (target == null) {
                return fail(FAIL, "评论不存在");
            }
            c.replyToId = target.id;
            c.parentId = target.parentId == 0 ? target.id : target.parentId;
        }
        COMMENTS.add(c);
        return ok(commentJson(c, viewer));
    }

    /** operateType 1 likes, 2 takes the like back; type 2 is a comment, else the post. */
    static Object like(StubServer.Request r) {
        String viewer = caller(r);
        if (viewer == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        String id = r.param("invitationId");
        boolean on = intParam(r, "operateType", 1) == 1;
        Set<String> likes;
        if (intParam(r, "type", 1) == 2) {
            Comment c = COMMENTS.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst().orElse(null);
            if (c == null) {
                return fail(FAIL, "评论不存在");
            }
            likes = c.likes;
        } else {
            Post p = post(id);
            if (p == null || p.removed) {
                return fail(FAIL, "内容不存在或已删除");
            }
            likes = p.likes;
        }
        if (on) {
            likes.add(viewer);
        } else {
            likes.remove(viewer);
        }
        return ok(likes.size());
    }

    /** First-level comments of a post, or (with commentId) the replies of one, paged; excluded ids left out. */
    static Object comments(StubServer.Request r) {
        String viewer = caller(r);
        int postId = intParam(r, "contentId", -1);
        String parent = r.param("commentId");
        Set<String> excluded = ids(r, "excludeCommentId");
        Set<String> first = ids(r, "firstCommentIds");
        List<Comment> list = commentsOf(postId).stream()
                .filter(c -> empty(parent) ? c.parentId == 0 : String.valueOf(c.parentId).equals(parent))
                .filter(c -> !excluded.contains(String.valueOf(c.id)))
                .collect(Collectors.toList());
        // asked-for comments first, then the rest oldest first (replies) or newest first (top level)
        Comparator<Comment> order = empty(parent) ? Comparator.comparingLong((Comment c) -> -c.id)
                : Comparator.comparingLong((Comment c) -> c.id);
        list.sort(Comparator.comparing((Comment c) -> !first.contains(String.valueOf(c.id))).thenComparing(order));
        JsonObject page = page(r, list, c -> commentJson(c, viewer));
        page.addProperty("commentTotal", commentsOf(postId).size());
        return ok(page);
    }

    static Set<String> ids(StubServer.Request r, String name) {
        Set<String> out = new LinkedHashSet<>();
        JsonElement body = r.json();
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has(name)
                && body.getAsJsonObject().get(name).isJsonArray()) {
            body.getAsJsonObject().getAsJsonArray(name).forEach(e -> out.add(e.getAsString().replaceAll("\\.0$", "")));
        }
        return out;
    }

    static Object dislike(StubServer.Request r) {
        String viewer = caller(r);
        if (viewer == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        Post p = post(r.param("contentId"));
        if (p == null) {
            return fail(FAIL, "内容不存在或已删除");
        }
        DISLIKES.add(viewer + ">" + p.id);
        return ok(true);
    }

    // ---- follows ----

    static Object follow(StubServer.Request r, boolean on) {
        String viewer = caller(r);
        String other = r.param("idCode");
        if (viewer == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        if (empty(other) || other.equals(viewer)) {
            return fail(FAIL, "不能关注该用户");
        }
        if (on) {
            FOLLOWS.add(viewer + ">" + other);
        } else {
            FOLLOWS.remove(viewer + ">" + other);
        }
        return ok(status(viewer, other));
    }

    /** Whom idCode (default: the caller) follows, or who follows them, paged; status seen by the caller. */
    static Object relations(StubServer.Request r, boolean following, String idCode) {
        String viewer = caller(r);
        String whose = empty(idCode) ? viewer : idCode;
        if (whose == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        List<String> people = new ArrayList<>();
        for (String f : FOLLOWS) {
            String[] ab = f.split(">");
            if (following && ab[0].equals(whose)) {
                people.add(ab[1]);
            } else if (!following && ab[1].equals(whose)) {
                people.add(ab[0]);
            }
        }
        people.sort(Comparator.naturalOrder());
        return ok(page(r, people, id -> {
            JsonObject o = new JsonObject();
            o.add("userInfo", user(id));
            o.addProperty("attentionStatus", status(viewer, id));
            o.addProperty("isCurrentUser", id.equals(viewer) ? "1" : "0");
            o.add("userLabels", labels(id));
            return o;
        }));
    }

    // ---- personal home ----

    static Object personalHome(StubServer.Request r) {
        String viewer = caller(r);
        String whose = empty(r.param("idCode")) ? viewer : r.param("idCode");
        if (whose == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        JsonObject u = user(whose);
        u.add("userLabelsList", labels(whose));
        JsonObject d = new JsonObject();
        d.add("topicUser", u);
        d.addProperty("personalReleaseTotal", filtered(viewer, p -> p.author.equals(whose)).size());
        d.addProperty("personalUpvoteTotal", filtered(viewer, p -> p.likes.contains(whose)).size());
        d.addProperty("followCount", FOLLOWS.stream().filter(f -> f.startsWith(whose + ">")).count());
        d.addProperty("fansCount", FOLLOWS.stream().filter(f -> f.endsWith(">" + whose)).count());
        d.addProperty("attentionStatus", status(viewer, whose));
        JsonObject seeded = find("users", "idCode", whose);
        d.addProperty("ipRegion", seeded != null && seeded.has("ipRegion") ? seeded.get("ipRegion").getAsString() : null);
        return ok(d);
    }

    static Object personalPosts(StubServer.Request r, boolean liked) {
        String viewer = caller(r);
        String whose = empty(r.param("idCode")) ? viewer : r.param("idCode");
        if (whose == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        List<Post> list = filtered(viewer, p -> liked ? p.likes.contains(whose) : p.author.equals(whose));
        list.sort(Comparator.comparing((Post p) -> p.createTime, Comparator.reverseOrder()));
        return ok(page(r, list, p -> card(p, viewer)));
    }

    // ---- publishing ----

    static Object checkSubmit(StubServer.Request r) {
        JsonObject d = data().getAsJsonObject("checkTip").deepCopy();
        d.addProperty("checkRes", caller(r) != null);
        return ok(d);
    }

    /** The caller's order goods (optionally of one brand or order) not yet shown in a post. */
    static List<JsonObject> unshownOrderGoods(String viewer, String brandId, String orderSn) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            String sn = o.get("orderSn").getAsString();
            if (!empty(orderSn) && !orderSn.equals(sn)) {
                continue;
            }
            for (JsonElement id : o.getAsJsonArray("goods")) {
                JsonObject g = goods(id.getAsInt());
                if ((empty(brandId) || brandId.equals(g.get("brandId").getAsString())) && !shown(viewer, sn, g.get("skuId").getAsString())) {
                    JsonObject info = goodsInfo(g, sn);
                    info.addProperty("buyTime", o.get("buyTime").getAsString());
                    out.add(info);
                }
            }
        }
        return out;
    }

    static boolean shown(String viewer, String orderSn, String skuId) {
        return POSTS.stream().anyMatch(p -> !p.removed && p.author.equals(viewer) && p.type == 2 && p.goods.stream()
                .anyMatch(g -> orderSn.equals(g.has("orderSn") ? g.get("orderSn").getAsString() : null)
                        && skuId.equals(g.get("skuId").getAsString())));
    }

    static Object checkShowOrder(StubServer.Request r) {
        String viewer = caller(r);
        if (viewer == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        return unshownOrderGoods(viewer, r.param("brandId"), r.param("ordersn")).isEmpty()
                ? fail(FAIL, "没有可晒单的商品") : ok(true);
    }

    static Object orderGoods(StubServer.Request r) {
        String viewer = caller(r);
        if (viewer == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        String keyword = r.param("keyword");
        Map<String, List<JsonObject>> byOrder = new LinkedHashMap<>();
        for (JsonObject g : unshownOrderGoods(viewer, r.param("brandId"), r.param("orderSn"))) {
            if (empty(keyword) || g.get("goodsTitle").getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                g.addProperty("skuId", g.get("skuId").getAsInt());
                g.addProperty("spuId", g.get("spuId").getAsInt());
                byOrder.computeIfAbsent(g.get("orderSn").getAsString(), k -> new ArrayList<>()).add(g);
            }
        }
        return ok(page(r, new ArrayList<>(byOrder.values()), goods -> {
            JsonObject o = new JsonObject();
            JsonArray a = new JsonArray();
            goods.forEach(a::add);
            o.add("goodsInfoDTOS", a);
            return o;
        }));
    }

    static Object checkShowGoods(StubServer.Request r) {
        String viewer = caller(r);
        if (viewer == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        String orderSn = r.param("orderSn");
        String skuId = r.param("skuId");
        boolean bought = unshownOrderGoods(viewer, null, orderSn).stream().anyMatch(g -> g.get("skuId").getAsString().equals(skuId));
        return bought ? ok(true) : fail(FAIL, "该商品已晒单");
    }

    /** Goods search for notes: by words and brand; pages continue after sortValueLast (the last id sent). */
    static Object searchGoods(StubServer.Request r) {
        String words = r.param("searchPhrase");
        String brandId = r.param("brandId");
        int after = intParam(r, "sortValueLast", 0);
        int size = Math.max(1, intParam(r, "pageSize", 10));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((empty(words) || g.get("name").getAsString().toLowerCase().contains(words.toLowerCase()))
                    && (empty(brandId) || brandId.equals(g.get("brandId").getAsString()))) {
                hits.add(g);
            }
        }
        JsonArray list = new JsonArray();
        int last = after;
        for (JsonObject g : hits) {
            if (g.get("id").getAsInt() > after && list.size() < size) {
                JsonObject o = new JsonObject();
                o.addProperty("id", g.get("id").getAsInt());
                o.addProperty("name", g.get("name").getAsString());
                o.addProperty("imageUrl", g.get("image").getAsString());
                list.add(o);
                last = g.get("id").getAsInt();
            }
        }
        JsonObject search = new JsonObject();
        search.add("list", list);
        search.addProperty("sortValueLast", String.valueOf(last));
        search.addProperty("total", hits.size());
        JsonObject d = new JsonObject();
        d.add("searchData", search);
        return ok(d);
    }

    static Object listTopic(StubServer.Request r) {
        int category = intParam(r, "bigCategoryId", 0);
        String brandId = r.param("brandId");
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if ((category <= 0 || t.get("bigCategoryId").getAsInt() == category)
                    && (empty(brandId) || "0".equals(brandId) || brandId.equals(t.get("brandId").getAsString()))) {
                topics.add(t);
            }
        }
        return ok(page(r, topics, t -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.get("id").getAsString());
            o.addProperty("name", t.get("name").getAsString());
            o.addProperty("intro", t.get("intro").getAsString());
            o.addProperty("thumbUrl", t.get("image").getAsString());
            return o;
        }));
    }

    /** A new post from MaterialReleaseEntity: type 1 note, 2 order-show (its goods must be the caller's, unshown). */
    static Object submitPost(StubServer.Request r) {
        data();
        String viewer = caller(r);
        if (viewer == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        JsonElement json = r.json();
        if (json == null || !json.isJsonObject()) {
            return fail(FAIL, "参数错误");
        }
        JsonObject body = json.getAsJsonObject();
        Post p = new Post();
        p.author = viewer;
        p.type = body.has("type") ? body.get("type").getAsInt() : 1;
        p.content = body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString() : "";
        if (body.has("images") && body.get("images").isJsonArray()) {
            body.getAsJsonArray("images").forEach(i -> p.images.add(i.getAsJsonObject()));
        }
        if (body.has("videoInfo") && body.get("videoInfo").isJsonObject()) {
            p.video = body.getAsJsonObject("videoInfo");
        }
        if (p.content.trim().isEmpty() && p.images.isEmpty() && p.video == null) {
            return fail(FAIL, "请添加文字、图片或视频");
        }
        if (body.has("topicIds") && body.get("topicIds").isJsonArray()) {
            body.getAsJsonArray("topicIds").forEach(t -> p.topicIds.add(t.getAsInt()));
        }
        if (body.has("goodsInfoList") && body.get("goodsInfoList").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("goodsInfoList")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject g = goods(in.get("goodsId").getAsInt());
                if (g == null) {
                    return fail(FAIL, "商品不存在");
                }
                String sn = in.has("orderSn") && !in.get("orderSn").isJsonNull() ? in.get("orderSn").getAsString() : null;
                if (p.type == 2 && (sn == null || shown(viewer, sn, g.get("skuId").getAsString()))) {
                    return fail(FAIL, "该商品不可晒单");
                }
                p.goods.add(goodsInfo(g, sn));
            }
        }
        p.id = POST_IDS.incrementAndGet();
        p.createTime = now();
        POSTS.add(p);
        return ok(p.id);
    }

    // ---- share info ----

    /** Share cards: channel 2 topic, 3 category, 4 brand, 5 post (else the community home). */
    static Object shareInfo(StubServer.Request r) {
        int channel = intParam(r, "channel", 1);
        String id = r.param("channelId");
        JsonObject d = new JsonObject();
        d.addProperty("channel", channel);
        d.addProperty("channelId", id);
        d.addProperty("vxTitle", "Community");
        d.addProperty("h5", "https://h5.example/vCommunity?channel=" + channel + "&id=" + (id == null ? "" : id));
        JsonObject card = new JsonObject();
        switch (channel) {
            case 2: {
                JsonObject t = find("topics", "id", String.valueOf(id));
                if (t == null) {
                    return fail(FAIL, "话题不存在");
                }
                int topicId = t.get("id").getAsInt();
                List<Post> posts = filtered(null, p -> p.topicIds.contains(topicId));
                card.addProperty("title", t.get("name").getAsString());
                card.addProperty("desc", t.get("intro").getAsString());
                card.addProperty("partakeNumber", posts.stream().map(p -> p.author).distinct().count());
                card.addProperty("pv", posts.stream().mapToInt(p -> p.browse.get()).sum());
                d.add("topicShare", card);
                break;
            }
            case 3:
            case 4: {
                JsonObject o = channel == 3 ? find("categories", "id", String.valueOf(id)) : find("brands", "id", String.valueOf(id));
                if (o == null) {
                    return fail(FAIL, "分享内容不存在");
                }
                card.addProperty("title", o.get("name").getAsString());
                card.addProperty("desc", o.has("intro") ? o.get("intro").getAsString() : o.get("name").getAsString());
                String key = o.get("id").getAsString();
                card.addProperty("contentNumber", filtered(null, p -> channel == 3 ? inCategory(p, key) : inBrand(p, key)).size());
                d.add(channel == 3 ? "categoryShare" : "brandShare", card);
                break;
            }
            case 5: {
                Post p = post(id);
                if (p == null || p.removed) {
                    return fail(FAIL, "内容不存在或已删除");
                }
                JsonObject author = user(p.author);
                card.addProperty("headImage", author.get("headImage").getAsString());
                card.addProperty("nickname", author.get("name").getAsString());
                card.addProperty("contentTitle", p.content);
                card.add("userTags", labels(p.author));
                card.addProperty("numberLike", p.likes.size());
                JsonObject topic = p.topicIds.isEmpty() ? null : find("topics", "id", String.valueOf(p.topicIds.get(0)));
                if (topic != null) {
                    card.addProperty("topicTitle", topic.get("name").getAsString());
                }
                d.add("contentShareDTO", card);
                d.add("fileList", attachments(p));
                if (!p.goods.isEmpty()) {
                    d.add("goodsShareDTO", p.goods.get(0));
                }
                break;
            }
            default:
                card.addProperty("title", "Community");
                card.addProperty("desc", "Notes and order shows from members");
                d.add("indexShare", card);
        }
        return ok(d);
    }

    // ---- the CMS task block ----

    /** The CMS task block: the caller's progress on the component's task (posts made count toward it). */
    static Object task(StubServer.Request r) {
        String viewer = caller(r);
        String componentId = r.param("componentId");
        if (empty(componentId)) {
            return fail(FAIL, "参数错误");
        }
        int demand = 3;
        long done = viewer == null ? 0 : POSTS.stream().filter(p -> !p.removed && p.author.equals(viewer)).count();
        JsonObject d = new JsonObject();
        d.addProperty("taskName", "Post " + demand + " notes");
        d.addProperty("taskDesc", "Each note counts once");
        d.addProperty("demandAmount", String.valueOf(demand));
        d.addProperty("preRuleAmount", String.valueOf(Math.min(done, demand)));
        d.addProperty("nextRuleAmount", String.valueOf(Math.max(0, demand - done)));
        d.addProperty("taskProgress", Math.min(1f, done / (float) demand));
        d.addProperty("taskStatus", done >= demand ? 2 : viewer == null ? 0 : 1);
        d.addProperty("componentId", componentId);
        return ok(d);
    }

    /** The home page's CMS config: the blocks go out only to a caller that does not hold the current version. */
    static Object cmsIndexPage(StubServer.Request r) {
        JsonObject page = data().getAsJsonObject("cmsIndexPage");
        String version = page.get("version").getAsString();
        boolean held = version.equals(r.param("currentVersion"));
        JsonObject d = new JsonObject();
        d.addProperty("pageId", "indexPage");
        d.addProperty("timestamp", System.currentTimeMillis());
        d.addProperty("newerVersion", version);
        d.addProperty("updateVersion", held ? 0 : 1);
        d.addProperty("isDegrade", 0);
        JsonArray containers = new JsonArray();
        if (!held) {
            JsonObject style = new JsonObject();
            style.add("componentJsonData", page.get("components"));
            style.add("pageConfig", page.get("pageConfig"));
            JsonObject container = new JsonObject();
            container.addProperty("containerId", page.get("containerId").getAsString());
            container.addProperty("styleContent", style.toString().replace("{files}", StubServer.get().base("files")));
            containers.add(container);
        }
        d.add("containers", containers);
        return ok(d);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }
}
