/*
 * Stand-in for the shop server (every POST /v2/ecapi.* path the app calls), which can't be had
 * here, and for WeChat's sign-in token call (GET /sns/oauth2/access_token), a plain stand-in.
 * In memory: the site, config, users, categories, shops, products, banners, keywords, articles,
 * essays, coupons and seeded orders come from one data file, stubs/standin/shop-data.json (read
 * from the working directory, or from -Dstandin.shopdata=<file>); orders, favourites, watches,
 * reviews, balances, withdrawals and profiles change with the calls. Replies are flat JSON with
 * error_code (0 = done) and error_desc; lists are paged ("paged": total, page, size, more). The
 * calls that need a user check the X-ECAPI-Authorization token that auth.signin gave (10001 when
 * it is missing or unknown). auth.mobile.send keeps a new six-digit code for the number, which
 * signup and reset then ask for; the codes "sent" can be read at GET /standin/sms?mobile=, the
 * stand-in's inbox of the phone. Payment answers unpaid: payment.pay hands out the payment's
 * parameters and the order stays unpaid.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

final class ShopStandIn implements StandInServer.Handler {

    private static final String PREFIX = "/v2/ecapi.";
    private static final int NO_USER = 10001;
    private static final int BAD_SIGNIN = 10003;
    private static final int BAD_REQUEST = 400;
    private static final int NOT_FOUND = 404;
    private static final String[] ORDER_STATES = {"created", "paid", "delivering", "delivered", "finished"};
    private static final int CANCELLED = 5;

    /** A refused call: its error code and text. */
    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** A user with what belongs to them. */
    private static final class Account {
        String password;
        JsonObject user;
        BigDecimal balance;
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> watches = new LinkedHashSet<>();
        final Set<String> likedEssays = new LinkedHashSet<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> balances = new ArrayList<>();
        final List<JsonObject> withdraws = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> shops = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> pushDevices = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    private ShopStandIn(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("products")) {
            products.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("shops")) {
            shops.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject seed = e.getAsJsonObject();
            Account a = new Account();
            a.password = str(seed, "password");
            a.balance = new BigDecimal(str(seed, "balance"));
            a.user = new JsonObject();
            a.user.addProperty("id", str(seed, "username"));
            for (String key : new String[]{"username", "nickname", "gender", "is_completed"}) {
                a.user.add(key, seed.get(key));
            }
            for (JsonElement b : seed.getAsJsonArray("balances")) {
                a.balances.add(b.getAsJsonObject());
            }
            for (JsonElement c : seed.getAsJsonArray("coupons")) {
                a.coupons.add(c.getAsJsonObject());
            }
            for (JsonElement o : seed.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject();
                order.addProperty("total", total(order));
                a.orders.add(order);
            }
            accounts.put(str(seed, "username"), a);
        }
    }

    /** Registers the shop server's paths and WeChat's token path. */
    static void register() {
        String file = System.getProperty("standin.shopdata", "stubs/standin/shop-data.json");
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            final ShopStandIn shop = new ShopStandIn(new JsonParser().parse(in).getAsJsonObject());
            StandInServer.route(PREFIX, shop);
            StandInServer.route("/standin/sms", request -> {
                synchronized (shop) {
                    return StandInServer.Reply.json("{\"code\":\"" + shop.smsCodes.getOrDefault(request.param("mobile", ""), "") + "\"}");
                }
            });
            // The operator opens or closes the site (site.get's site_info.opening): POST /standin/site opening=false|true.
            StandInServer.route("/standin/site", request -> {
                synchronized (shop) {
                    shop.data.getAsJsonObject("site").addProperty("opening", !"false".equals(request.param("opening", "true")));
                    return StandInServer.Reply.json("{}");
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException("can't read the shop's data " + file, e);
        }
        StandInServer.route("/sns/oauth2/access_token", ShopStandIn::wechatToken);
    }

    /** WeChat's code-for-token exchange: any code gives a token and an openid made from it. */
    private static StandInServer.Reply wechatToken(StandInServer.Request request) {
        JsonObject reply = new JsonObject();
        String code = request.param("code", "");
        // Only the presence of code and appid is checked, and the same code can be exchanged any
        // number of times. WeChat also requires the app's secret and
        // grant_type=authorization_code, and it refuses a code that has expired or was already
        // used.
        if (code.isEmpty() || request.param("appid", "").isEmpty()) {
            reply.addProperty("errcode", 40029);
            reply.addProperty("errmsg", "invalid code");
        } else {
            reply.addProperty("access_token", UUID.randomUUID().toString());
            reply.addProperty("expires_in", 7200);
            reply.addProperty("refresh_token", UUID.randomUUID().toString());
            // The openid is derived from the code, so two sign-ins by the same person get
            // different openids. WeChat gives one person the same openid for a given app every
            // time.
            reply.addProperty("openid", "openid-" + Integer.toHexString(code.hashCode()));
            reply.addProperty("scope", "snsapi_userinfo");
        }
        return StandInServer.Reply.json(reply.toString());
    }

    @Override
    public synchronized StandInServer.Reply handle(StandInServer.Request request) {
        JsonObject reply;
        try {
            reply = answer(request.path.substring(PREFIX.length()), request);
            reply.addProperty("error_code", 0);
            reply.addProperty("error_desc", "");
        } catch (Refusal r) {
            reply = new JsonObject();
            reply.addProperty("error_code", r.code);
            reply.addProperty("error_desc", r.getMessage());
        }
        return StandInServer.Reply.json(gson.toJson(reply));
    }

    private JsonObject answer(String call, StandInServer.Request q) throws Refusal {
        JsonObject r = new JsonObject();
        switch (call) {
            case "site.get":
                r.add("site_info", data.get("site"));
                return r;
            case "config.get":
                return data.getAsJsonObject("config").deepCopy();
            case "push.update":
                Account pusher = user(q);
                pushDevices.put(q.param("device_id", ""), pusher == null ? "" : str(pusher.user, "username"));
                r.addProperty("succeed", 1);
                return r;
            case "auth.signin": {
                Account a = accounts.get(q.param("username", ""));
                if (a == null || !a.password.equals(q.param("password"))) {
                    throw new Refusal(BAD_SIGNIN, "用户名或密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, a);
                r.addProperty("token", token);
                r.add("user", a.user);
                return r;
            }
            case "auth.mobile.send": {
                String mobile = q.param("mobile", "");
                if (!mobile.matches("1\\d{10}")) {
                    throw new Refusal(BAD_REQUEST, "手机号码不正确");
                }
                smsCodes.put(mobile, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
                return r;
            }
            case "auth.mobile.signup": {
                String mobile = checkCode(q);
                if (accounts.containsKey(mobile)) {
                    throw new Refusal(BAD_REQUEST, "该手机号已注册");
                }
                Account a = new Account();
                a.password = newPassword(q);
                a.balance = BigDecimal.ZERO;
                a.user = new JsonObject();
                a.user.addProperty("id", mobile);
                a.user.addProperty("username", mobile);
                a.user.addProperty("nickname", "");
                a.user.addProperty("gender", 0);
                a.user.addProperty("is_completed", false);
                accounts.put(mobile, a);
                String token = UUID.randomUUID().toString();
                tokens.put(token, a);
                r.addProperty("token", token);
                r.add("user", a.user);
                return r;
            }
            case "auth.mobile.reset": {
                Account a = accounts.get(checkCode(q));
                if (a == null) {
                    throw new Refusal(NOT_FOUND, "该手机号未注册");
                }
                a.password = newPassword(q);
                return r;
            }
            case "user.password.update": {
                Account a = needUser(q);
                String password = q.param("password", "");
                if (!a.password.equals(q.param("old_password"))) {
                    throw new Refusal(BAD_REQUEST, "原密码错误");
                }
                if (password.length() < 6 || password.length() > 20) {
                    throw new Refusal(BAD_REQUEST, "密码须为6-20位");
                }
                a.password = password;
                r.add("user", a.user);
                return r;
            }
            case "user.profile.update": {
                Account a = needUser(q);
                if (!q.param("nickname", "").isEmpty()) {
                    a.user.addProperty("nickname", q.param("nickname"));
                }
                int gender = intParam(q, "gender", 0);
                if (gender == 1 || gender == 2) {
                    a.user.addProperty("gender", gender);
                }
                a.user.addProperty("is_completed", !str(a.user, "nickname").isEmpty() && a.user.get("gender").getAsInt() != 0);
                r.add("user", a.user);
                return r;
            }
            case "product.list":
            case "search.product.list":
                return productList(q, user(q), call.startsWith("search"));
            case "recommend.product.list": {
                JsonObject of = product(q.param("product"));
                String shop = q.param("shop", "");
                return paged(q, "products", shown(user(q), filter(products.values(), p -> !p.equals(of)
                        && parent(str(p, "category")).equals(parent(str(of, "category")))
                        && (shop.isEmpty() || shop.equals(str(p, "shop"))))));
            }
            case "product.accessory.list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : product(q.param("product")).getAsJsonArray("accessories")) {
                    list.add(product(id.getAsString()));
                }
                return paged(q, "products", shown(user(q), list));
            }
            case "product.get":
                r.add("product", shown(user(q), product(q.param("product"))));
                return r;
            case "product.like":
            case "product.unlike": {
                Account a = needUser(q);
                String id = str(product(q.param("product")), "id");
                if (call.equals("product.like")) {
                    a.likes.add(id);
                } else {
                    a.likes.remove(id);
                }
                r.addProperty("is_liked", a.likes.contains(id));
                return r;
            }
            case "product.liked.list": {
                Account a = needUser(q);
                return paged(q, "products", shown(a, filter(products.values(), p -> a.likes.contains(str(p, "id")))));
            }
            case "home.product.list": {
                Account a = user(q);
                List<JsonObject> all = new ArrayList<>(products.values());
                all.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales_count").getAsInt()).reversed());
                r.add("hot_products", array(shown(a, all.subList(0, Math.min(4, all.size())))));
                all.sort(Comparator.comparing((JsonObject p) -> str(p, "created_at")).reversed());
                r.add("recently_products", array(shown(a, all.subList(0, Math.min(4, all.size())))));
                r.add("good_products", array(shown(a, filter(all, p -> money(p, "current_price").compareTo(money(p, "price")) < 0))));
                return r;
            }
            case "banner.list": {
                List<JsonObject> banners = list(data.getAsJsonArray("banners"));
                banners.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
                r.add("banners", array(banners));
                return r;
            }
            case "category.list":
                r.add("categories", categories(q.param("shop", "")));
                return r;
            case "search.keyword.list":
                r.add("keywords", data.get("keywords"));
                return r;
            case "shop.get":
                r.add("shop", shop(user(q), q.param("shop")));
                return r;
            case "shop.list":
                return shopList(q);
            case "shop.watch":
            case "shop.unwatch": {
                Account a = needUser(q);
                String id = str(shop(null, q.param("shop")), "id");
                if (call.equals("shop.watch")) {
                    a.watches.add(id);
                } else {
                    a.watches.remove(id);
                }
                r.addProperty("is_watching", a.watches.contains(id));
                return r;
            }
            case "shop.watching.list": {
                Account a = needUser(q);
                List<JsonObject> list = new ArrayList<>();
                for (String id : a.watches) {
                    list.add(shop(a, id));
                }
                return paged(q, "shops", list);
            }
            case "article.list": {
                List<String> ids = java.util.Arrays.asList(q.param("id", "").split(","));
                return paged(q, "articles", filter(list(data.getAsJsonArray("articles")), x -> ids.contains(str(x, "category"))));
            }
            case "essay.list": {
                Account a = user(q);
                String category = q.param("id", "");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject e : list(data.getAsJsonArray("essays"))) {
                    if (category.isEmpty() || category.equals(str(e, "category"))) {
                        JsonObject shown = e.deepCopy();
                        shown.addProperty("is_liked", a != null && a.likedEssays.contains(str(e, "id")));
                        list.add(shown);
                    }
                }
                return paged(q, "essays", list);
            }
            case "essay.views":
                essay(q).addProperty("views", essay(q).get("views").getAsInt() + 1);
                return r;
            case "essay.like":
            case "essay.unlike": {
                Account a = needUser(q);
                JsonObject essay = essay(q);
                boolean changed = call.equals("essay.like") ? a.likedEssays.add(str(essay, "id")) : a.likedEssays.remove(str(essay, "id"));
                if (!changed) {
                    throw new Refusal(BAD_REQUEST, call.equals("essay.like") ? "已点赞" : "尚未点赞");
                }
                essay.addProperty("likes", essay.get("likes").getAsInt() + (call.equals("essay.like") ? 1 : -1));
                return r;
            }
            case "coupon.list": {
                int status = intParam(q, "status", 0);
                return paged(q, "coupons", filter(needUser(q).coupons, c -> c.get("status").getAsInt() == status));
            }
            case "coupon.available": {
                Account a = needUser(q);
                BigDecimal price = new BigDecimal(q.param("total_price", "0"));
                String shop = q.param("shop", "0");
                return paged(q, "coupons", filter(a.coupons, c -> usable(c, shop, price)));
            }
            case "invoice.content.list":
                r.add("contents", data.get("invoice_contents"));
                return r;
            case "payment.types.list":
                r.add("payment_types", data.get("payment_types"));
                return r;
            case "order.reason.list":
                r.add("reasons", data.get("cancel_reasons"));
                return r;
            case "balance.get":
                r.addProperty("amount", needUser(q).balance.setScale(2).toPlainString());
                return r;
            case "balance.list": {
                int status = intParam(q, "status", 0);
                return paged(q, "balances", filter(needUser(q).balances, b -> status == 0 || b.get("status").getAsInt() == status));
            }
            case "withdraw.submit": {
                Account a = needUser(q);
                BigDecimal cash = decimal(q.param("cash"));
                if (cash.signum() <= 0 || cash.compareTo(a.balance) > 0) {
                    throw new Refusal(BAD_REQUEST, "余额不足");
                }
                JsonObject w = new JsonObject();
                w.addProperty("id", nextId++);
                w.addProperty("cash", cash.setScale(2).toPlainString());
                w.addProperty("memo", q.param("memo", ""));
                w.addProperty("status", 0);
                a.withdraws.add(0, w);
                book(a, cash.negate(), "提现");
                r.add("withdraw", w);
                return r;
            }
            case "withdraw.cancel": {
                Account a = needUser(q);
                JsonObject w = withdraw(a, q);
                if (w.get("status").getAsInt() != 0) {
                    throw new Refusal(BAD_REQUEST, "该提现不能取消");
                }
                w.addProperty("status", 2);
                book(a, new BigDecimal(str(w, "cash")), "取消提现");
                r.add("withdraw", w);
                return r;
            }
            case "withdraw.info":
                r.add("withdraw", withdraw(needUser(q), q));
                return r;
            case "withdraw.list":
                return paged(q, "withdraws", needUser(q).withdraws);
            case "order.list": {
                int status = intParam(q, "status", 0);
                return paged(q, "orders", filter(needUser(q).orders, o -> o.get("status").getAsInt() == status));
            }
            case "order.get":
                r.add("order", order(needUser(q), q.param("order")));
                return r;
            case "order.cancel":
                r.add("order", advance(order(needUser(q), q.param("order")), 0, CANCELLED, "订单不能取消"));
                return r;
            case "order.confirm":
                r.add("order", advance(order(needUser(q), q.param("order")), 2, 3, "订单尚未发货"));
                return r;
            case "order.review": {
                JsonObject order = order(needUser(q), q.param("order"));
                JsonArray reviews = json(q.param("review", "[]")).getAsJsonArray();
                for (JsonElement e : reviews) {
                    JsonObject p = product(str(e.getAsJsonObject(), "goods"));
                    p.addProperty("comment_count", p.get("comment_count").getAsInt() + 1);
                }
                r.add("order", advance(order, 3, 4, "订单尚不能评价"));
                return r;
            }
            case "order.subtotal": {
                JsonObject subtotal = new JsonObject();
                for (int s = 0; s < ORDER_STATES.length; s++) {
                    final int status = s;
                    subtotal.addProperty(ORDER_STATES[s], filter(needUser(q).orders, o -> o.get("status").getAsInt() == status).size());
                }
                r.add("subtotal", subtotal);
                return r;
            }
            case "order.price": {
                Account a = needUser(q);
                List<JsonObject> goods = new ArrayList<>();
                for (JsonElement e : json(q.param("order_product", "[]")).getAsJsonArray()) {
                    goods.add(goods(str(e.getAsJsonObject(), "goods_id"), e.getAsJsonObject().get("num").getAsInt()));
                }
                r.add("order_price", price(a, goods, q));
                return r;
            }
            case "product.purchase":
                return purchase(needUser(q), q);
            case "payment.pay":
                return pay(needUser(q), q);
            case "shipping.status.get": {
                JsonObject order = order(needUser(q), q.param("order_id"));
                if (!order.has("shipping")) {
                    throw new Refusal(NOT_FOUND, "暂无物流信息");
                }
                return order.getAsJsonObject("shipping").deepCopy();
            }
            default:
                throw new Refusal(NOT_FOUND, "no such call: " + call);
        }
    }

    // ---- products and shops

    private JsonObject productList(StandInServer.Request q, Account a, boolean search) throws Refusal {
        String keyword = q.param("keyword", "");
        if (search && keyword.isEmpty()) {
            throw new Refusal(BAD_REQUEST, "请输入关键字");
        }
        String brand = q.param("brand", "");
        String category = q.param("category", "");
        String shop = q.param("shop", "");
        List<JsonObject> list = filter(products.values(), p -> (brand.isEmpty() || brand.equals(str(p.getAsJsonObject("brand"), "id")))
                && (category.isEmpty() || category.equals(str(p, "category")) || category.equals(parent(str(p, "category"))))
                && (shop.isEmpty() || shop.equals(str(p, "shop")))
                && str(p, "name").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)));
        // sort_key: 0 id, 1 price, 2 sales, 3 newest; sort_value 2 = descending
        int key = intParam(q, "sort_key", 0);
        Comparator<JsonObject> order = key == 1 ? Comparator.comparing(p -> money(p, "current_price"))
                : key == 2 ? Comparator.comparingInt(p -> p.get("sales_count").getAsInt())
                : key == 3 ? Comparator.comparing(p -> str(p, "created_at"))
                : Comparator.comparing(p -> str(p, "id"));
        list.sort(intParam(q, "sort_value", 1) == 2 ? order.reversed() : order);
        return paged(q, "products", shown(a, list));
    }

    private JsonObject product(String id) throws Refusal {
        JsonObject p = products.get(id == null ? "" : id);
        if (p == null) {
            throw new Refusal(NOT_FOUND, "商品不存在");
        }
        return p;
    }

    /** A product as the user sees it (is_liked). */
    private JsonObject shown(Account a, JsonObject p) {
        JsonObject copy = p.deepCopy();
        copy.addProperty("is_liked", a != null && a.likes.contains(str(p, "id")) ? 1 : 0);
        return copy;
    }

    private List<JsonObject> shown(Account a, List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list) {
            out.add(shown(a, p));
        }
        return out;
    }

    /** The top category of a sub-category id ("11" -> "1"). */
    private String parent(String category) {
        for (JsonElement top : data.getAsJsonArray("categories")) {
            for (JsonElement sub : top.getAsJsonObject().getAsJsonArray("categories")) {
                if (str(sub.getAsJsonObject(), "id").equals(category)) {
                    return str(top.getAsJsonObject(), "id");
                }
            }
        }
        return category;
    }

    /** The categories with their sub-categories; with a shop, only those it sells in. */
    private JsonArray categories(String shop) {
        JsonArray out = new JsonArray();
        for (JsonObject top : list(data.getAsJsonArray("categories"))) {
            JsonObject copy = top.deepCopy();
            JsonArray subs = new JsonArray();
            for (JsonObject sub : list(top.getAsJsonArray("categories"))) {
                if (shop.isEmpty() || !filter(products.values(), p -> shop.equals(str(p, "shop")) && str(p, "category").equals(str(sub, "id"))).isEmpty()) {
                    subs.add(sub);
                }
            }
            copy.add("categories", subs);
            if (subs.size() > 0) {
                out.add(copy);
            }
        }
        return out;
    }

    private JsonObject shop(Account a, String id) throws Refusal {
        JsonObject s = shops.get(id == null ? "" : id);
        if (s == null) {
            throw new Refusal(NOT_FOUND, "店铺不存在");
        }
        JsonObject copy = s.deepCopy();
        copy.addProperty("is_watching", a != null && a.watches.contains(id));
        return copy;
    }

    private JsonObject shopList(StandInServer.Request q) throws Refusal {
        Account a = user(q);
        String brand = q.param("brand", "");
        String category = q.param("category", "");
        String keyword = q.param("keyword", "");
        List<JsonObject> list = new ArrayList<>();
        for (String id : shops.keySet()) {
            JsonObject s = shop(a, id);
            List<JsonObject> sold = filter(products.values(), p -> id.equals(str(p, "shop"))
                    && (brand.isEmpty() || brand.equals(str(p.getAsJsonObject("brand"), "id")))
                    && (category.isEmpty() || category.equals(str(p, "category")) || category.equals(parent(str(p, "category")))));
            if ((brand.isEmpty() && category.isEmpty() || !sold.isEmpty()) && str(s, "name").contains(keyword)) {
                int sales = 0;
                for (JsonObject p : sold) {
                    sales += p.get("sales_count").getAsInt();
                }
                s.addProperty("sales", sales);
                list.add(s);
            }
        }
        // sort_key: 0 id, else sales; sort_value 2 = descending
        Comparator<JsonObject> order = intParam(q, "sort_key", 0) == 0 ? Comparator.comparing(s -> str(s, "id"))
                : Comparator.comparingInt(s -> s.get("sales").getAsInt());
        list.sort(intParam(q, "sort_value", 1) == 2 ? order.reversed() : order);
        return paged(q, "shops", list);
    }

    private JsonObject essay(StandInServer.Request q) throws Refusal {
        for (JsonObject e : list(data.getAsJsonArray("essays"))) {
            if (str(e, "id").equals(q.param("id"))) {
                return e;
            }
        }
        throw new Refusal(NOT_FOUND, "文章不存在");
    }

    // ---- orders, payment, money

    private JsonObject order(Account a, String id) throws Refusal {
        for (JsonObject o : a.orders) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        throw new Refusal(NOT_FOUND, "订单不存在");
    }

    /** Moves an order from one state to the next, or refuses. */
    private JsonObject advance(JsonObject order, int from, int to, String refusal) throws Refusal {
        if (order.get("status").getAsInt() != from) {
            throw new Refusal(BAD_REQUEST, refusal);
        }
        order.addProperty("status", to);
        if (to == CANCELLED) {
            for (JsonElement g : order.getAsJsonArray("goods")) {
                JsonObject p = products.get(str(g.getAsJsonObject(), "id"));
                p.addProperty("good_stock", p.get("good_stock").getAsInt() + g.getAsJsonObject().get("amount").getAsInt());
            }
        }
        return order;
    }

    /** One line of an order: the product at its current price. */
    private JsonObject goods(String productId, int amount) throws Refusal {
        JsonObject p = product(productId);
        if (amount < 1) {
            throw new Refusal(BAD_REQUEST, "数量有误");
        }
        JsonObject g = new JsonObject();
        g.addProperty("id", str(p, "id"));
        g.addProperty("name", str(p, "name"));
        g.addProperty("price", str(p, "current_price"));
        g.addProperty("amount", amount);
        return g;
    }

    /** Prices an order: its products, shipping (free from free_shipping_over), less a coupon and score (100 = 1.00). */
    private JsonObject price(Account a, List<JsonObject> goods, StandInServer.Request q) throws Refusal {
        BigDecimal products = BigDecimal.ZERO;
        for (JsonObject g : goods) {
            products = products.add(money(g, "price").multiply(BigDecimal.valueOf(g.get("amount").getAsInt())));
        }
        BigDecimal shipping = products.compareTo(money(data, "free_shipping_over")) >= 0 ? BigDecimal.ZERO : money(data, "shipping_fee");
        BigDecimal discount = BigDecimal.valueOf(intParam(q, "score", 0), 2);
        String couponId = q.param("coupon", "");
        if (!couponId.isEmpty()) {
            JsonObject coupon = coupon(a, couponId);
            if (!usable(coupon, q.param("shop", ""), products)) {
                throw new Refusal(BAD_REQUEST, "优惠券不可用");
            }
            discount = discount.add(money(coupon, "value"));
        }
        discount = discount.min(products);
        JsonObject price = new JsonObject();
        price.addProperty("product_price", products.setScale(2).toPlainString());
        price.addProperty("shipping_price", shipping.setScale(2).toPlainString());
        price.addProperty("discount_price", discount.setScale(2).toPlainString());
        price.addProperty("total_price", products.add(shipping).subtract(discount).setScale(2).toPlainString());
        return price;
    }

    private JsonObject purchase(Account a, StandInServer.Request q) throws Refusal {
        JsonObject p = product(q.param("product"));
        int amount = intParam(q, "amount", 0);
        if (p.get("good_stock").getAsInt() < amount) {
            throw new Refusal(BAD_REQUEST, "库存不足");
        }
        List<JsonObject> goods = new ArrayList<>();
        goods.add(goods(str(p, "id"), amount));
        JsonObject price = price(a, goods, q);
        if (!q.param("coupon", "").isEmpty()) {
            coupon(a, q.param("coupon")).addProperty("status", 1);
        }
        p.addProperty("good_stock", p.get("good_stock").getAsInt() - amount);
        JsonObject order = new JsonObject();
        int id = nextId++;
        order.addProperty("id", String.valueOf(id));
        order.addProperty("sn", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + id);
        order.addProperty("status", 0);
        order.addProperty("shop", str(p, "shop"));
        order.addProperty("total", str(price, "total_price"));
        order.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        order.add("goods", array(goods));
        a.orders.add(0, order);
        JsonObject r = new JsonObject();
        r.add("order", order);
        return r;
    }

    /** Hands out what the chosen payment service needs to take the money; the order stays unpaid. */
    private JsonObject pay(Account a, StandInServer.Request q) throws Refusal {
        JsonObject order = order(a, q.param("order"));
        if (order.get("status").getAsInt() != 0) {
            throw new Refusal(BAD_REQUEST, "订单已支付或已取消");
        }
        String code = q.param("code", "");
        String sn = str(order, "sn");
        JsonObject payment = new JsonObject();
        JsonObject r = new JsonObject();
        // The Alipay order string, the WeChat prepay id and sign, and the UnionPay tn are all
        // built from the order number here. None of them is issued or signed by the payment
        // service, so the real Alipay, WeChat Pay or UnionPay SDK could not complete a payment
        // with them.
        if (code.equals("alipay")) {
            payment.addProperty("order_string", "out_trade_no=" + sn + "&total_fee=" + str(order, "total"));
        } else if (code.equals("wxpay")) {
            payment.addProperty("appid", "standin-wechat-app");
            payment.addProperty("mch_id", "standin-merchant");
            payment.addProperty("prepay_id", "prepay-" + sn);
            payment.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            payment.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payment.addProperty("packages", "Sign=WXPay");
            payment.addProperty("sign", Integer.toHexString((sn + str(order, "total")).hashCode()));
        } else if (code.equals("unionpay")) {
            payment.addProperty("tn", "tn-" + sn);
        } else {
            throw new Refusal(BAD_REQUEST, "不支持的支付方式");
        }
        r.add(code, payment);
        return r;
    }

    private JsonObject coupon(Account a, String id) throws Refusal {
        for (JsonObject c : a.coupons) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        throw new Refusal(NOT_FOUND, "优惠券不存在");
    }

    /** An unused coupon of any shop or of this one, whose minimum the price reaches. */
    private static boolean usable(JsonObject coupon, String shop, BigDecimal price) {
        return coupon.get("status").getAsInt() == 0
                && (str(coupon, "shop").isEmpty() || str(coupon, "shop").equals(shop))
                && price.compareTo(money(coupon, "min")) >= 0;
    }

    private JsonObject withdraw(Account a, StandInServer.Request q) throws Refusal {
        for (JsonObject w : a.withdraws) {
            if (str(w, "id").equals(q.param("id"))) {
                return w;
            }
        }
        throw new Refusal(NOT_FOUND, "提现记录不存在");
    }

    /** Changes the balance and writes the change in its history (status 1 income, 2 expense). */
    private static void book(Account a, BigDecimal change, String memo) {
        a.balance = a.balance.add(change);
        JsonObject b = new JsonObject();
        b.addProperty("amount", change.setScale(2).toPlainString());
        b.addProperty("memo", memo);
        b.addProperty("status", change.signum() >= 0 ? 1 : 2);
        a.balances.add(0, b);
    }

    private static String total(JsonObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement g : order.getAsJsonArray("goods")) {
            sum = sum.add(money(g.getAsJsonObject(), "price").multiply(BigDecimal.valueOf(g.getAsJsonObject().get("amount").getAsInt())));
        }
        return sum.setScale(2).toPlainString();
    }

    // ---- requests, lists, JSON

    private Account user(StandInServer.Request q) {
        String token = q.header("X-ECAPI-Authorization");
        return token == null ? null : tokens.get(token);
    }

    /** The number whose code the request gives right; the code is used up. */
    private String checkCode(StandInServer.Request q) throws Refusal {
        String mobile = q.param("mobile", "");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(q.param("code"))) {
            throw new Refusal(BAD_REQUEST, "验证码错误");
        }
        smsCodes.remove(mobile);
        return mobile;
    }

    private static String newPassword(StandInServer.Request q) throws Refusal {
        String password = q.param("password", "");
        if (password.length() < 6 || password.length() > 20) {
            throw new Refusal(BAD_REQUEST, "密码须为6-20位");
        }
        return password;
    }

    private Account needUser(StandInServer.Request q) throws Refusal {
        Account a = user(q);
        if (a == null) {
            throw new Refusal(NO_USER, "请先登录");
        }
        return a;
    }

    private static int intParam(StandInServer.Request q, String name, int fallback) throws Refusal {
        try {
            return q.param(name) == null || q.param(name).isEmpty() ? fallback : Integer.parseInt(q.param(name));
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_REQUEST, name + " 有误");
        }
    }

    private static BigDecimal decimal(String text) throws Refusal {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            throw new Refusal(BAD_REQUEST, "金额有误");
        }
    }

    private static JsonElement json(String text) throws Refusal {
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            throw new Refusal(BAD_REQUEST, "参数有误");
        }
    }

    /** One page of a list (page from 1, per_page, default 10) under key, with "paged". */
    private static JsonObject paged(StandInServer.Request q, String key, List<JsonObject> list) throws Refusal {
        int page = Math.max(1, intParam(q, "page", 1));
        int size = Math.max(1, intParam(q, "per_page", 10));
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        JsonObject paged = new JsonObject();
        paged.addProperty("total", list.size());
        paged.addProperty("page", page);
        paged.addProperty("size", size);
        paged.addProperty("more", to < list.size() ? 1 : 0);
        JsonObject r = new JsonObject();
        r.add(key, array(list.subList(from, to)));
        r.add("paged", paged);
        return r;
    }

    private static List<JsonObject> filter(Iterable<JsonObject> items, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BigDecimal money(JsonObject o, String key) {
        return new BigDecimal(str(o, key));
    }
}
