package com.galnolin.topup.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, which can't be had: the JDK's HTTP server on port 80 of TOPUP_HOST
 * (127.0.0.1 by default), with its state in memory, seeded from the data files in stubs/server/data.
 * Sessions are Bearer tokens given out at login; a call that needs one and lacks it gets a 401.
 * Each group of calls is installed by one *Api class.
 */
public final class StubServer {

    /** One call's handler; it returns a JSONObject (status 200) or a Reply. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public static final class Call {
        public final String method, path, token;
        public final Map<String, String> query;
        public final JSONObject body;
        public final Account user;

        Call(String method, String path, String token, Map<String, String> query, JSONObject body, Account user) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.query = query;
            this.body = body;
            this.user = user;
        }
    }

    public static final class Reply {
        public final int status;
        public final JSONObject body;

        public Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    public static final class Account {
        public int id;
        public String name, phone, email, password, pin, type, profile, banner;
        public double balance;
        public final List<JSONObject> history = new ArrayList<>();
    }

    private static StubServer instance;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    public final List<Account> accounts = new ArrayList<>();
    public final Map<String, Account> tokens = new HashMap<>();
    /** Counts each call's arrival and its answer, for waiting until the app's requests have settled. */
    public volatile int served;

    /** Starts the server once per process and seeds it; later calls reseed the same server. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                String host = System.getenv().getOrDefault("TOPUP_HOST", "127.0.0.1");
                HttpServer http = HttpServer.create(new InetSocketAddress(host, 80), 50);
                instance = new StubServer();
                http.createContext("/", instance::serve);
                http.setExecutor(Executors.newFixedThreadPool(4));
                http.start();
            } catch (IOException e) {
                throw new IllegalStateException("the stand-in server needs port 80", e);
            }
        }
        try {
            instance.reset();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return instance;
    }

    public synchronized void reset() throws JSONException {
        routes.clear();
        open.clear();
        accounts.clear();
        tokens.clear();
        JSONArray seed = data("accounts").getJSONArray("accounts");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject a = seed.getJSONObject(i);
            Account account = new Account();
            account.id = a.getInt("id");
            account.name = a.getString("name");
            account.phone = a.getString("phone");
            account.email = a.getString("email");
            account.password = a.getString("password");
            account.pin = a.getString("pin");
            account.type = a.getString("type");
            account.profile = a.getString("profile");
            account.banner = a.getString("banner");
            account.balance = a.getDouble("balance");
            accounts.add(account);
        }
        StartApi.install(this);
        AuthApi.install(this);
        HomeApi.install(this);
        PaymentApi.install(this);
        PackageApi.install(this);
        SupportApi.install(this);
        AddMoneyApi.install(this);
        AccountApi.install(this);
    }

    /** Registers a call; with needsLogin the caller must send a known Bearer token. */
    public void route(String method, String path, boolean needsLogin, Handler handler) {
        routes.put(method + " " + path, handler);
        open.put(method + " " + path, !needsLogin);
    }

    /** The parsed data file stubs/server/data/NAME.json. */
    public static JSONObject data(String name) throws JSONException {
        File file = new File(System.getProperty("basedir", "."), "stubs/server/data/" + name + ".json");
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Account account(String phone) {
        for (Account account : accounts) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public String login(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    /** Takes amount from the balance and records it, or answers why not (null when done). */
    public String pay(Account account, double amount, String title, JSONObject details) throws JSONException {
        if (!(amount > 0)) {
            return "Invalid amount";
        }
        if (amount > account.balance) {
            return "Insufficient balance";
        }
        account.balance -= amount;
        record(account, title, -amount, "Success", details);
        return null;
    }

    public void record(Account account, String title, double amount, String status, JSONObject details) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("title", title);
        item.put("amount", amount);
        item.put("status", status);
        item.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        item.put("details", details == null ? new JSONObject() : details);
        account.history.add(0, item);
    }

    public static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("status", true).put("message", message);
    }

    public static JSONObject fail(String errors) throws JSONException {
        return new JSONObject().put("status", false).put("errors", errors);
    }

    private void serve(HttpExchange exchange) throws IOException {
        served++;
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                out = placeholder(path);
                type = "image/png";
            } else {
                Object reply = answer(exchange, path);
                if (reply instanceof Reply) {
                    status = ((Reply) reply).status;
                    reply = ((Reply) reply).body;
                }
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = ("{\"message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
        served++;
    }

    private synchronized Object answer(HttpExchange exchange, String path) throws Exception {
        String key = exchange.getRequestMethod() + " " + path;
        Handler handler = routes.get(key);
        if (handler == null) {
            return new Reply(404, new JSONObject().put("message", "No route " + key));
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        Account user = token == null ? null : tokens.get(token);
        if (user == null && !open.get(key)) {
            return new Reply(401, new JSONObject().put("message", "Unauthenticated.")
                    .put("errors", new JSONObject().put("session", "Your session has expired. Please log in again.")));
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JSONObject body = new JSONObject();
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = new JSONObject(text);
            }
        }
        return handler.handle(new Call(exchange.getRequestMethod(), path, token, query, body, user));
    }

    /** A small solid square whose colour follows the image's name. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
