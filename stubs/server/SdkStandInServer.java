package server;

import com.common.lib.sdk.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the SDK's account and payment server (behind DataStore's base URL, reached through
 * the JVM's http proxy settings). Answers every endpoint in Constant with the JSON its callback reads,
 * from in-memory accounts, sessions, codes and orders; verification codes are printed where the user
 * would have received them. Paths outside api/ are the plain web pages and images the answers link to.
 */
public class SdkStandInServer {
    private static final String WEB = "http://test-web.sdk.example/";
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    /** The pictures of tappable icons are the app's own placeholders, which carry their word. */
    private static final Map<String, String> ICONS = Map.of("/gift_icon.png", "drawable-nodpi/sysdk_gift.png",
            "/offline_pay_icon.png", "drawable-xxhdpi/sysdk_pay.png", "/close.png", "drawable-nodpi/sysdk_close.png");
    private static final String RELOGIN = "login expired, please log in again";

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();      // by id
    private final Map<String, Session> sessions = new HashMap<>();      // by token
    private final Map<String, String> pendingCodes = new HashMap<>();   // email or mobile -> code
    private final Map<String, String> sentCodes = new HashMap<>();      // email or mobile -> last code
    private final Map<String, Order> orders = new HashMap<>();          // by pay_token
    private long tokenSeconds = 7 * 24 * 3600;
    private boolean offlinePayOffer, bindMobilePrompt, bindMobileForce;
    private boolean updateApp, updateAppForce;
    private final Set<String> failNext = new HashSet<>();              // api paths
    private final Map<String, String> replyNext = new HashMap<>();     // api path -> raw body
    private int nextUserId = 100001, nextOrderId = 1, nextGvid = 1;

    private static class User {
        String id, name, password, email, mobile, device, giftCode;
        int channel;
        boolean platform, giftClaimed;
        int paidOrders;
        final Map<String, String> third = new HashMap<>();  // channel_id -> id_token
        final Set<Long> loginDays = new HashSet<>();
        final Map<String, String> roles = new LinkedHashMap<>();
    }

    private static class Session {
        User user;
        String token, channel;
        long expire;
    }

    private static class Order {
        String id, payToken, productId, price;
        User user;
        boolean paid;
    }

    /** Binds 127.0.0.1 on port (0 = any free port); start() begins serving. */
    public SdkStandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** One line per api request: "path {params} -> reply". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The last verification code sent to this email address or phone number, or null. */
    public synchronized String lastCode(String to) {
        return sentCodes.get(to);
    }

    /** Offer the offline payment page before a purchase (DATA_SDK_DISCOUNTPOP is_show 1). */
    public synchronized void setOfflinePayOffer(boolean on) {
        offlinePayOffer = on;
    }

    /** The next request to this api path (a Constant value) fails with HTTP 500, unanswered. */
    public synchronized void failNext(String path) {
        failNext.add(path);
    }

    /** The next request to this api path (a Constant value) is handled as usual, but answered with this raw body. */
    public synchronized void replyNext(String path, String body) {
        replyNext.put(path, body);
    }

    /** Prompt users without a bound phone to bind one after login, optionally forced. */
    public synchronized void setBindMobilePrompt(boolean on, boolean force) {
        bindMobilePrompt = on;
        bindMobileForce = force;
    }

    /** Ask users to update the app after login (update_app_show 1), optionally forced. */
    public synchronized void setUpdateApp(boolean show, boolean force) {
        updateApp = show;
        updateAppForce = force;
    }

    /** Lifetime of tokens issued from now on (default 7 days). */
    public synchronized void setTokenSeconds(long seconds) {
        tokenSeconds = seconds;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new TreeMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8), params);
        int status = 200;
        byte[] body;
        String type;
        if (path.startsWith("/api/")) {
            boolean failed = failNext.remove(path.substring(1));
            Map<String, Object> reply = failed ? fail("internal server error") : answer(path.substring(1), params);
            if (failed) {
                status = 500;
            } else if (reply == null) {
                status = 404;
                reply = fail("no such endpoint");
            }
            String json = replyNext.containsKey(path.substring(1)) ? replyNext.remove(path.substring(1)) : gson.toJson(reply);
            String line = exchange.getRequestMethod() + " " + path.substring(1) + " " + params + " -> " + json;
            requests.add(line);
            System.out.println("[sdk-server] " + line);
            body = json.getBytes(UTF_8);
            type = "application/json; charset=utf-8";
        } else if (ICONS.containsKey(path)) {
            body = Files.readAllBytes(Paths.get("src/main/res", ICONS.get(path)));
            type = "image/png";
        } else if (path.endsWith(".png")) {
            body = png(64, 64, path.hashCode() & 0xffffff);
            type = "image/png";
        } else {
            body = ("<html><body><h1>" + path.substring(1) + "</h1></body></html>").getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Map<String, Object> answer(String path, Map<String, String> p) {
        Session s = session(p.get("token"));
        User u = s == null ? null : s.user;
        switch (path) {
            case Constant.DATA_ACTIVE:
                return ok(map("register", WEB + "register", "website", WEB + "website",
                        "api", "http://test-api.sdk.example/", "termsofuse", WEB + "termsofuse",
                        "privacy", WEB + "privacy", "login", WEB + "login", "user", WEB + "user", "pay", WEB + "pay",
                        "passopt", WEB + "passopt", "isPortait", p.getOrDefault("isPortait", "1"),
                        "service", WEB + "service", "sdk_notice", WEB + "notice", "ball_switch", 1,
                        "version_update", 0, "show_login_channel", "1,2,3,4", "is_show_notice", 1,
                        "support", WEB + "support?from=sdk"));
            case Constant.DATA_GENERATE_VCODE:
                return ok(map("imagebase64", Base64.getEncoder().encodeToString(png(120, 40, 0xd0d8e0)),
                        "gvid", "gv" + nextGvid++));
            case Constant.DATA_SDK_GETNAMEBYDEVICE: {
                User guest = guestOf(p.get("device_id"));
                return guest == null ? fail("no account on this device yet") : ok(guest.name);
            }
            case Constant.DATA_SDK_REGISTER:
                return register(p);
            case Constant.DATA_SDK_LOGIN: {
                User named = byName(p.get("name"));
                if (named == null || named.password == null || !named.password.equals(p.get("password"))) {
                    return fail("wrong account name or password");
                }
                return login(named, "3", false);
            }
            case Constant.DATA_APP_LOGIN: {
                String channel = p.getOrDefault("channel_id", ""), idToken = p.get("id_token");
                if (!Set.of("1", "2", "5").contains(channel) || empty(idToken)) {
                    return fail("unknown login channel or no id_token");
                }
                User known = byThird(channel, idToken);
                if (known != null) {
                    return login(known, channel, false);
                }
                User created = newUser(Integer.parseInt(channel), null, empty(p.get("password")) ? null : p.get("password"));
                created.third.put(channel, idToken);
                return login(created, channel, true);
            }
            case Constant.DATA_SDK_REFRESH_TOKEN:
                if (u == null || !u.id.equals(p.get("user_id"))) {
                    return fail(RELOGIN);
                }
                return login(u, s.channel, false); // the old token stays valid until its own expiry
            case Constant.DATA_LOGOUT:
                if (u == null) {
                    return fail("not logged in");
                }
                sessions.remove(s.token);
                return ok(map());
            case Constant.DATA_SDK_CHECK_LOGIN_STATUS: {
                User user = users.get(p.get("user_id"));
                if (user == null) {
                    return fail("no such user");
                }
                boolean live = sessions.values().stream().anyMatch(x -> x.user == user && x.expire > now());
                return ok(map("user_id", user.id, "login_status", live ? 1 : 0));
            }
            case Constant.DATA_SDK_CHANGEPWDBEFORELOGIN: {
                User named = byName(p.get("name"));
                if (named == null || named.password == null || !named.password.equals(p.get("old_password"))) {
                    return fail("wrong account name or password");
                }
                String bad = checkPassword(p.get("new_password"), p.get("confirm_password"));
                if (bad != null) {
                    return fail(bad);
                }
                named.password = p.get("new_password");
                return login(named, String.valueOf(named.channel), false);
            }
            case Constant.DATA_SDK_GETUSERSTAUS: {
                User named = byName(p.get("name"));
                return named == null ? fail("no such account") : ok(map("email_status", named.email != null ? 1 : 0));
            }
            case Constant.DATA_SEND_EMAIL_VCODE:
                if (empty(p.get("email")) || !p.get("email").contains("@")) {
                    return fail("please enter a valid email address");
                }
                sendCode(p.get("email"), "email");
                return ok(map());
            case Constant.DATA_BIND_EMAIL: {
                // Logged in: the token's user; otherwise the named account with its password.
                User user = u != null ? u : byName(p.get("name"));
                if (user == null || (u == null && (user.password == null || !user.password.equals(p.get("password"))))) {
                    return fail(u == null && user != null ? "wrong password" : RELOGIN);
                }
                if (!takeCode(p.get("email"), p.get("vcode"))) {
                    return fail("wrong or expired verification code");
                }
                user.email = p.get("email");
                return u != null ? ok(userData(user, s, false)) : login(user, String.valueOf(user.channel), false);
            }
            case Constant.DATA_SDK_FINDPSWSENDEMAIL: {
                User named = byName(p.get("name"));
                if (named == null || named.email == null || !named.email.equalsIgnoreCase(p.get("email"))) {
                    return fail("this email is not bound to that account");
                }
                sendCode(named.email, "email");
                return ok(map());
            }
            case Constant.DATA_SDK_USER_RESETPWD: {
                User named = byName(p.get("name"));
                if (named == null || named.email == null || !takeCode(named.email, p.get("verify_value"))) {
                    return fail("wrong or expired verification code");
                }
                String bad = checkPassword(p.get("pwd_new"), p.get("pwd_new2"));
                if (bad != null) {
                    return fail(bad);
                }
                named.password = p.get("pwd_new");
                return ok(map("id", named.id, "name", named.name));
            }
            case Constant.DATA_SDK_GETCODENUMBER:
                return ok(map("list", List.of(map("name", "Taiwan", "code_number", "+886"),
                        map("name", "Hong Kong", "code_number", "+852"), map("name", "Japan", "code_number", "+81"),
                        map("name", "Korea", "code_number", "+82"), map("name", "United States", "code_number", "+1"))));
            case Constant.DATA_SDK_GETCOMMENTGIFT:
                if (u == null) {
                    return fail(RELOGIN);
                }
                if (u.giftCode == null) {
                    u.giftCode = "GIFT" + hex(32);
                }
                return ok(map("switch_status", u.giftClaimed ? 0 : 1, "comment_code", u.giftCode,
                        "comment_icon", WEB + "gift_icon.png", "comment_url", WEB + "comment",
                        "comment_remark", "Rate the game and claim a gift pack"));
            case Constant.DATA_SDK_GETCOMMENTGIFTACT:
                if (u == null) {
                    return fail(RELOGIN);
                }
                if (u.giftCode == null || !u.giftCode.equals(p.get("code"))) {
                    return fail("wrong gift code");
                }
                if (u.giftClaimed) {
                    return fail("gift already claimed");
                }
                u.giftClaimed = true;
                return ok(map("comment_code", u.giftCode));
            case Constant.DATA_SDK_SERVICE_LOING:
                if (!md5("sid=" + p.get("sid") + "&role_id=" + p.get("role_id") + "&role_name=" + p.get("role_name")
                        + "||" + SIGN_SALT).equals(p.get("sign"))) {
                    return fail("bad sign");
                }
                // fall through: records the role like a role update
            case Constant.DATA_SDK_UPDATEGAMEUSERINFO:
                if (u == null) {
                    return fail(RELOGIN);
                }
                u.roles.put(p.get("sid") + "/" + p.get("role_id"), p.get("role_name") + " lv" + p.get("role_level"));
                return ok(map("user_id", u.id, "sid", p.get("sid"), "role_id", p.get("role_id")));
        }
        return answerBindingsAndPay(path, p, s);
    }

    private Map<String, Object> answerBindingsAndPay(String path, Map<String, String> p, Session s) {
        User u = s == null ? null : s.user;
        switch (path) {
            case Constant.DATA_SDK_GET_BIND_STATUS:
                if (u == null) {
                    return fail(RELOGIN);
                }
                return ok(map("pt_bind", u.platform ? 1 : 0, "gg_bind", u.third.containsKey("1") ? 1 : 0,
                        "fb_bind", u.third.containsKey("2") ? 1 : 0, "email_bind", u.email != null ? 1 : 0,
                        "mobile_bind", u.mobile != null ? 1 : 0));
            case Constant.DATA_SDK_PLATFORM_BIND: {
                if (u == null) {
                    return fail(RELOGIN);
                }
                String name = p.getOrDefault("name", "");
                String bad = name.length() < 6 ? "the account name needs at least 6 characters"
                        : checkPassword(p.get("password"), p.getOrDefault("affirm_psd", p.get("password")));
                User other = byName(name);
                if (bad == null && other != null && other != u) {
                    bad = "this account name is taken";
                }
                if (bad != null) {
                    return fail(bad);
                }
                u.name = name;
                u.password = p.get("password");
                u.platform = true;
                return ok(map("token", s.token, "name", u.name, "user_id", u.id));
            }
            case Constant.DATA_SDK_BINDTHIRDUSER: {
                if (u == null) {
                    return fail(RELOGIN);
                }
                String channel = p.getOrDefault("channel_id", ""), idToken = p.get("id_token");
                if (empty(idToken)) {
                    return fail("no id_token");
                }
                User other = byThird(channel, idToken);
                if (other != null && other != u) {
                    return fail(6, "this account is already bound to another user");
                }
                u.third.put(channel, idToken);
                return ok(map("token", s.token));
            }
            case Constant.DATA_SENDMSG:
                if (u == null) {
                    return fail(RELOGIN);
                }
                if (empty(p.get("mobile"))) {
                    return fail("please enter a phone number");
                }
                sendCode(p.get("mobile"), "sms");
                return ok(map());
            case Constant.DATA_SDK_BINDMOBILE:
                if (u == null) {
                    return fail(RELOGIN);
                }
                if (!takeCode(p.get("mobile"), p.get("vcode"))) {
                    return fail("wrong or expired verification code");
                }
                u.mobile = p.get("mobile");
                return ok(map());
            case Constant.DATA_SDK_GETBINDMOBILEPOPUPCONF:
                if (u == null) {
                    return fail(RELOGIN);
                }
                return ok(map("state", bindMobilePrompt && u.mobile == null ? 1 : 0, "is_force", bindMobileForce ? 1 : 0));
            case Constant.DATA_SDK_DISCOUNTPOP:
                if (u == null) {
                    return fail(RELOGIN);
                }
                return ok(offlinePayOffer ? map("is_show", 1, "bg_img", WEB + "offline_pay_bg.png",
                        "l_icon", WEB + "offline_pay_icon.png", "close_icon", WEB + "close.png",
                        "go_away_url", WEB + "offline_pay") : map("is_show", 0));
            case Constant.DATA_PURCHASE_ORDERCHECKPAY: {
                if (u == null || !u.id.equals(p.get("user_id"))) {
                    return fail(RELOGIN);
                }
                if (empty(p.get("product_id"))) {
                    return fail("no product");
                }
                Order order = new Order();
                order.id = "O" + nextOrderId++;
                order.payToken = hex(64);
                order.productId = p.get("product_id");
                // The USD amount (price_amount is in micros), as the app reads it: a plain number.
                order.price = new BigDecimal(p.getOrDefault("price_amount", "0")).movePointLeft(6)
                        .stripTrailingZeros().toPlainString();
                order.user = u;
                orders.put(order.payToken, order);
                return ok(map("order_id", order.id, "pay_token", order.payToken,
                        "first_pay", u.paidOrders == 0 ? 1 : 0, "product_price", order.price));
            }
            case Constant.DATA_PURCHASE_GOOGLEPAYVERIFY:
                return verify(p.get("developer_payload"), p.get("inapp_purchase_data"));
            case Constant.DATA_PURCHASE_VERIFY:
                return verify(field(p.get("inapp_purchase_data"), "developerPayload"), p.get("inapp_purchase_data"));
            case Constant.DATA_ONE_STORE_PURCHASE_VERIFY:
                return verify(p.get("consumer_data"), p.get("purchaseData"));
        }
        return null;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String name = p.getOrDefault("name", "");
        String bad = name.length() < 6 ? "the account name needs at least 6 characters"
                : checkPassword(p.get("password"), p.get("password_2"));
        if (bad != null) {
            return fail(bad);
        }
        boolean guest = "4".equals(p.get("channel_id"));
        User named = byName(name);
        if (named != null) {
            // A guest logs in again with the account of its device (or its password).
            if (guest && named.channel == 4 && (named == guestOf(p.get("device_id")) || p.get("password").equals(named.password))) {
                return login(named, "4", false);
            }
            return fail("this account name is taken");
        }
        User created = newUser(guest ? 4 : 3, name, p.get("password"));
        created.platform = !guest;
        created.device = guest ? p.get("device_id") : null;
        return login(created, guest ? "4" : "3", true);
    }

    /** Marks the order with this pay token paid, once, if the purchase is for its product. */
    private Map<String, Object> verify(String payToken, String purchaseData) {
        Order order = payToken == null ? null : orders.get(payToken);
        if (empty(purchaseData) || order == null) {
            return fail("no such order");
        }
        if (order.paid) {
            return fail("this order is already paid");
        }
        String product = field(purchaseData, "productId");
        if (product != null && !product.equals(order.productId)) {
            return fail("the purchase is for another product");
        }
        order.paid = true;
        int paid = ++order.user.paidOrders;
        return ok(map("order_id", order.id, "product_id", order.productId, "product_price", order.price,
                "user_purchase_3", paid == 3 ? 1 : 0, "pay_three", paid == 3 ? 1 : 0));
    }

    private User newUser(int channel, String name, String password) {
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.name = name != null ? name : (channel == 1 ? "gg" : channel == 2 ? "fb" : "id") + user.id;
        user.password = password;
        user.channel = channel;
        users.put(user.id, user);
        return user;
    }

    private Map<String, Object> login(User user, String channel, boolean isNew) {
        Session session = new Session();
        session.user = user;
        session.token = hex(128);
        session.channel = channel;
        session.expire = now() + tokenSeconds;
        sessions.put(session.token, session);
        user.loginDays.add(LocalDate.now().toEpochDay());
        return ok(userData(user, session, isNew));
    }

    private Map<String, Object> userData(User user, Session session, boolean isNew) {
        return map("id", user.id, "token", session.token, "token_expire", session.expire, "name", user.name,
                "email", user.email == null ? "" : user.email, "login_days", user.loginDays.size(),
                "update_app_show", updateApp ? 1 : 0, "update_app_force", updateAppForce ? "1" : "0",
                "update_app_url", WEB + "update",
                "update_app_bg_img", WEB + "update_bg.png", "is_new", isNew ? 1 : 0,
                "login_channel", session.channel, "channel_id", user.channel);
    }

    private Session session(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session != null && session.expire > now() ? session : null;
    }

    private User byName(String name) {
        return users.values().stream().filter(u -> u.name.equals(name)).findFirst().orElse(null);
    }

    private User byThird(String channel, String idToken) {
        return users.values().stream().filter(u -> idToken.equals(u.third.get(channel))).findFirst().orElse(null);
    }

    private User guestOf(String device) {
        if (empty(device) || "null".equals(device)) {
            return null;
        }
        return users.values().stream().filter(u -> u.channel == 4 && device.equals(u.device)).findFirst().orElse(null);
    }

    private void sendCode(String to, String kind) {
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(to, code);
        sentCodes.put(to, code);
        System.out.println("[sdk-server] " + kind + " code for " + to + ": " + code);
    }

    private boolean takeCode(String to, String code) {
        if (to == null || code == null || !code.equals(pendingCodes.get(to))) {
            return false;
        }
        pendingCodes.remove(to);
        return true;
    }

    private static String checkPassword(String password, String again) {
        if (password == null || password.length() < 6) {
            return "the password needs at least 6 characters";
        }
        return password.equals(again) ? null : "the passwords differ";
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 1, "msg", "success", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return fail(0, msg);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** A string field of a JSON object text, or null. */
    private static String field(String json, String key) {
        try {
            return JsonParser.parseString(json).getAsJsonObject().get(key).getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String hex(int bits) {
        return String.format("%0" + bits / 4 + "x", new BigInteger(bits, random));
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A w x h PNG of one colour (rgb), written without AWT. */
    private static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(header);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream png = new DataOutputStream(out);
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        png.writeInt(data.length);
        png.writeBytes(type);
        png.write(data);
        png.writeInt((int) crc.getValue());
    }
}
