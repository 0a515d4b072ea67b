package helpdeskserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the helpdesk server (and its notification service, under /iris) that the app talks
 * to. A small HTTPS server on localhost: its data lives in memory, seeded from helpdesk-data.json,
 * and each endpoint does the work on that data (sign-in checks the password, tokens are issued and
 * revoked, notifications are filtered, paged and marked read, requested items are listed with
 * their costs). The certificate is self-signed for localhost; clients trust it through
 * javax.net.ssl.trustStore = {@link #trustStorePath()} (see pom.xml's surefire argLine).
 *
 * Start: {@link #start()} (free port, once per JVM) or {@code main} with an optional port.
 */
public final class HelpdeskServer {
    public static final String STORE_PASSWORD = "helpdesk";
    private static final int PAGE_SIZE = 50;
    private static final Gson GSON = new Gson();

    private static HelpdeskServer running;

    private final HttpsServer server;
    private final JsonObject data;
    /** auth token (helpdesk API) and iris JWT -> user id. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> irisTokens = new HashMap<>();

    private HelpdeskServer(int port) throws Exception {
        try (InputStream in = resource("helpdesk-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = resource("helpdesk-server.p12")) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "helpdesk-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per JVM on a free localhost port and returns that port. */
    public static synchronized int start() {
        return start(0);
    }

    public static synchronized int start(int port) {
        if (running == null) {
            try {
                running = new HelpdeskServer(port);
            } catch (Exception e) {
                throw new IllegalStateException("helpdesk server failed to start", e);
            }
        }
        return running.server.getAddress().getPort();
    }

    /** The domain a user types to reach this server: "localhost:port". */
    public static String domain() {
        return "localhost:" + start();
    }

    /** Path of the trust store holding this server's certificate (for javax.net.ssl.trustStore). */
    public static String trustStorePath() {
        File file = new File("stubs/server/resources/helpdesk-truststore.p12");
        return file.getAbsolutePath();
    }

    public static String trustStorePassword() {
        return STORE_PASSWORD;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Helpdesk server on https://localhost:" + port
                + " (trust store " + trustStorePath() + ", password " + STORE_PASSWORD + ")");
        Thread.currentThread().join();
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = HelpdeskServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            File file = new File("stubs/server/resources", name);
            return new java.io.FileInputStream(file);
        }
        return in;
    }

    // ------------------------------------------------------------------ dispatch

    private static final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final String body;
        Matcher match;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        boolean is(String wantedMethod, String pattern) {
            if (!method.equals(wantedMethod)) {
                return false;
            }
            match = Pattern.compile(pattern).matcher(path);
            return match.matches();
        }

        Map<String, String> form() {
            Map<String, String> form = new LinkedHashMap<>(query);
            parseForm(body, form);
            return form;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty() || raw.startsWith("{") || raw.startsWith("[")) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final class Reply extends Exception {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", message);
        return new Reply(status, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            synchronized (this) {
                body = route(new Call(exchange));
            }
        } catch (Reply reply) {
            status = reply.status;
            body = reply.body;
        } catch (RuntimeException e) {
            status = 400;
            body = error(400, String.valueOf(e.getMessage())).body;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(Call c) throws Reply {
        // ---- sign-in and the user layer (helpdesk domain)
        if (c.is("GET", "/mobile/domain_detail")) {
            return domainDetail(c);
        }
        if (c.is("POST", "/mobile/login")) {
            return login(c);
        }
        if (c.is("POST", "/mobile/password_reset")) {
            return passwordReset(c);
        }
        if (c.is("POST", "/mobile/user_domain_details")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("available", findUser(c.form().get("email")) != null);
            return reply;
        }
        if (c.is("GET", "/mobile/preloader/(agent|requester)")) {
            return preloader(c, userFor(c));
        }
        if (c.is("GET", "/mobile/logout")) {
            String user = userFor(c);
            tokens.values().removeIf(user::equals);
            JsonObject reply = new JsonObject();
            reply.addProperty("logout", "success");
            return reply;
        }
        // ---- assets (CMDB)
        if (c.path.startsWith("/api/_/cmdb/") || c.path.matches("/api/_/(tickets|changes)/[^/]+/cmdb_items")) {
            userFor(c);
            return cmdb(c);
        }
        // ---- notification service
        if (c.is("GET", "/iris/notifications")) {
            return notifications(c, irisUserFor(c));
        }
        if (c.is("POST", "/iris/notifications/read")) {
            String user = irisUserFor(c);
            for (JsonElement item : JsonParser.parseString(c.body).getAsJsonArray()) {
                JsonObject notification = notification(item.getAsJsonObject().get("id").getAsLong(), user);
                notification.addProperty("read", item.getAsJsonObject().get("read").getAsBoolean());
            }
            return new JsonObject();
        }
        if (c.is("PUT", "/iris/notifications/read/all")) {
            String user = irisUserFor(c);
            for (JsonElement n : data.getAsJsonArray("notifications")) {
                if (user.equals(n.getAsJsonObject().get("user").getAsString())) {
                    n.getAsJsonObject().addProperty("read", true);
                }
            }
            return new JsonObject();
        }
        // ---- v2 API
        if (c.is("GET", "/api/_/tickets/(\\d+)/requested_items")) {
            userFor(c);
            return requestedItems(ticket(Long.parseLong(c.match.group(1))));
        }
        if (c.is("GET", "/api/_/tickets/(\\d+)/requested_items/(\\d+)")) {
            userFor(c);
            long id = Long.parseLong(c.match.group(2));
            for (JsonElement item : requestedItems(ticket(Long.parseLong(c.match.group(1)))).getAsJsonArray("requested_items")) {
                if (item.getAsJsonObject().get("id").getAsLong() == id) {
                    JsonObject reply = new JsonObject();
                    reply.add("requested_item", item);
                    return reply;
                }
            }
            throw error(404, "No requested item " + id);
        }
        throw error(404, "No route for " + c.method + " " + c.path);
    }

    // ------------------------------------------------------------------ user layer

    private String ownDomain() {
        return "localhost:" + server.getAddress().getPort();
    }

    private JsonObject domainDetail(Call c) {
        JsonObject account = data.getAsJsonObject("account");
        JsonObject reply = new JsonObject();
        reply.addProperty("result_code", 1);
        reply.addProperty("full_domain", ownDomain());
        reply.addProperty("account_name", account.get("name").getAsString());
        reply.addProperty("google_signin_enabled", account.get("google_signin_enabled").getAsBoolean());
        reply.addProperty("org_v2_enabled", account.get("org_v2_enabled").getAsBoolean());
        return reply;
    }

    private JsonObject findUser(String email) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(String.valueOf(email))) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userById(String id) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("id").getAsString().equals(id)) {
                return u.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no user " + id);
    }

    private JsonObject login(Call c) {
        Map<String, String> form = c.form();
        JsonObject user = findUser(form.get("email"));
        JsonObject reply = new JsonObject();
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            reply.addProperty("login", "failed");
            reply.addProperty("error_code", user == null ? "unknown_user" : "wrong_password");
            return reply;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsString());
        reply.addProperty("login", "success");
        reply.addProperty("auth_token", token);
        reply.addProperty("is_agent", user.get("agent").getAsBoolean());
        reply.addProperty("is_occasional_agent", user.get("occasional").getAsBoolean());
        reply.addProperty("is_day_pass_consumed", false);
        reply.addProperty("email", user.get("email").getAsString());
        return reply;
    }

    private JsonObject passwordReset(Call c) throws Reply {
        if (findUser(c.form().get("email")) == null) {
            throw error(404, "No user with that email");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        return reply;
    }

    /** The user whose token the request carries ("Authorization: Token token=..." or Basic). */
    private String userFor(Call c) throws Reply {
        String auth = c.header("Authorization");
        String token = auth == null ? null : auth.replaceFirst("^(Token token=|Bearer |Basic )", "");
        if (token != null && auth.startsWith("Basic ")) {
            String decoded = new String(java.util.Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
            token = decoded.substring(0, decoded.indexOf(':') < 0 ? decoded.length() : decoded.indexOf(':'));
        }
        String user = token == null ? null : tokens.get(token);
        if (user == null) {
            throw error(401, "Invalid or expired auth token");
        }
        return user;
    }

    private String irisUserFor(Call c) throws Reply {
        String auth = c.header("Authorization");
        String user = auth == null ? null : irisTokens.get(auth.replaceFirst("^Bearer ", ""));
        if (user == null) {
            throw error(401, "Invalid notification token");
        }
        return user;
    }

    private JsonObject preloader(Call c, String userId) throws Reply {
        JsonObject user = userById(userId);
        boolean agentPath = "agent".equals(c.match.group(1));
        if (agentPath != user.get("agent").getAsBoolean()) {
            throw error(403, "Wrong preloader for this user");
        }
        String irisToken = "iris-" + UUID.randomUUID();
        irisTokens.put(irisToken, userId);
        JsonObject account = data.getAsJsonObject("account");

        JsonObject userModel = new JsonObject();
        userModel.addProperty("id", userId);
        userModel.addProperty("name", user.get("name").getAsString());
        userModel.addProperty("email", user.get("email").getAsString());
        userModel.addProperty("is_agent", user.get("agent").getAsBoolean());
        userModel.addProperty("language", user.get("language").getAsString());
        userModel.addProperty("user_time_zone", user.get("time_zone").getAsString());
        userModel.addProperty("iris_jwt_token", irisToken);
        JsonObject accountModel = new JsonObject();
        accountModel.addProperty("id", account.get("id").getAsString());
        accountModel.addProperty("name", account.get("name").getAsString());
        accountModel.addProperty("full_domain", ownDomain());
        accountModel.addProperty("plan_name", account.get("plan_name").getAsString());
        accountModel.addProperty("currency_symbol", account.get("currency_symbol").getAsString());
        accountModel.addProperty("date_format", account.get("date_format").getAsString());
        accountModel.addProperty("analytics_enabled", account.get("analytics_enabled").getAsBoolean());
        accountModel.addProperty("hybrid_view", account.get("hybrid_view").getAsBoolean());
        JsonObject detail = new JsonObject();
        detail.add("user", userModel);
        detail.add("account", accountModel);
        detail.add("user_properties", new JsonObject());
        JsonObject assets = new JsonObject();
        assets.addProperty("attach_ci_visible", user.get("agent").getAsBoolean());
        assets.addProperty("portal_ci_search_enabled", false);
        JsonObject configMeta = new JsonObject();
        configMeta.addProperty("iris_notification_url", "https://" + ownDomain() + "/iris");
        configMeta.add("asset_configuration", assets);
        configMeta.add("user_fields", new JsonArray());
        JsonObject reply = new JsonObject();
        reply.add("user_account_detail", detail);
        reply.add("config_meta", configMeta);
        return reply;
    }

    // ------------------------------------------------------------------ assets (CMDB)

    private static final int ASSET_PAGE_SIZE = 30;

    private JsonObject cmdbData() {
        return data.getAsJsonObject("cmdb");
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject single(String name, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add(name, value);
        return reply;
    }

    private JsonObject success(boolean success) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        return reply;
    }

    private JsonObject asset(String id) throws Reply {
        for (JsonElement e : cmdbData().getAsJsonArray("items")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw error(404, "No asset " + id);
    }

    private String ciTypeName(String id) {
        for (JsonElement e : cmdbData().getAsJsonArray("ci_types")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("label").getAsString();
            }
        }
        return null;
    }

    /** An asset as lists show it: the stored item less its form values, with its type's name. */
    private JsonObject listed(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.remove("fields");
        copy.addProperty("ci_type_name", ciTypeName(str(item, "ci_type_id")));
        return copy;
    }

    private JsonObject pageOf(java.util.List<JsonObject> matching, Call c) {
        int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
        int size = Integer.parseInt(c.query.getOrDefault("per_page", String.valueOf(ASSET_PAGE_SIZE)));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            results.add(listed(matching.get(i)));
        }
        return single("results", results);
    }

    /** Assets matching every given query filter (ci_type_id, user_id, a term in name/tag/serial, an exact code). */
    private java.util.List<JsonObject> matchingAssets(Call c) {
        String type = c.query.get("ci_type_id");
        String user = c.query.get("user_id");
        String term = c.query.get("term");
        String code = c.query.get("code");
        java.util.List<JsonObject> matching = new java.util.ArrayList<>();
        for (JsonElement e : cmdbData().getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            String tag = String.valueOf(str(o, "asset_tag"));
            String serial = String.valueOf(str(o, "serial_number"));
            if ((type == null || type.equals(str(o, "ci_type_id")))
                    && (user == null || user.equals(str(o, "used_by_id")))
                    && (code == null || code.equalsIgnoreCase(tag) || code.equalsIgnoreCase(serial))
                    && (term == null || (str(o, "name") + " " + tag + " " + serial).toLowerCase(java.util.Locale.ROOT)
                            .contains(term.toLowerCase(java.util.Locale.ROOT)))) {
                matching.add(o);
            }
        }
        return matching;
    }

    private JsonArray formFields(JsonObject item) {
        JsonArray fields = cmdbData().getAsJsonArray("form_fields").deepCopy();
        String type = item == null ? null : str(item, "ci_type_id");
        if (type != null && cmdbData().getAsJsonObject("ci_type_fields").has(type)) {
            fields.addAll(cmdbData().getAsJsonObject("ci_type_fields").getAsJsonArray(type).deepCopy());
        }
        if (item != null) {
            for (JsonElement f : fields) {
                JsonObject field = f.getAsJsonObject();
                String name = field.get("name").getAsString();
                JsonElement value = item.has(name) ? item.get(name) : item.getAsJsonObject("fields").get(name);
                if (value != null && !value.isJsonNull()) {
                    field.add("value", value);
                }
            }
        }
        return fields;
    }

    /** Saves a create or edit body into the item; required fields left blank answer status false with their errors. */
    private JsonObject saveAsset(JsonObject item, JsonObject values) {
        JsonObject merged = item.deepCopy();
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            merged.add(entry.getKey(), entry.getValue());
        }
        JsonObject errors = new JsonObject();
        for (JsonElement f : formFields(merged)) {
            JsonObject field = f.getAsJsonObject();
            String name = field.get("name").getAsString();
            JsonElement value = merged.has(name) ? merged.get(name) : merged.getAsJsonObject("fields").get(name);
            if (field.get("required").getAsBoolean() && (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty())) {
                errors.addProperty(name, field.get("label").getAsString() + " is required");
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", errors.size() == 0);
        if (errors.size() > 0) {
            reply.add("errors", errors);
            return reply;
        }
        java.util.Set<String> listFields = item.keySet();
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            if (listFields.contains(entry.getKey())) {
                item.add(entry.getKey(), entry.getValue());
            } else {
                item.getAsJsonObject("fields").add(entry.getKey(), entry.getValue());
            }
        }
        reply.add("config_item", listed(item));
        return reply;
    }

    private JsonObject associationRecord(String module, String id) {
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("display_id", id);
        JsonArray source = "tickets".equals(module) ? data.getAsJsonArray("tickets") : cmdbData().getAsJsonArray("changes");
        for (JsonElement e : source) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                record.add("subject", e.getAsJsonObject().get("subject"));
                record.addProperty("status", e.getAsJsonObject().get("status").getAsString());
            }
        }
        return record;
    }

    private JsonElement cmdb(Call c) throws Reply {
        String p = c.path.substring("/api/_".length());
        JsonObject cmdb = cmdbData();
        if (c.is("GET", "/api/_/cmdb/ci_types")) {
            return single("ci_types", cmdb.getAsJsonArray("ci_types"));
        }
        if (c.is("GET", "/api/_/cmdb/ci_types/([^/]+)/fields")) {
            JsonArray fields = cmdb.getAsJsonObject("ci_type_fields").getAsJsonArray(c.match.group(1));
            if (fields == null) {
                throw error(404, "No CI type " + c.match.group(1));
            }
            return single("fields", fields);
        }
        if (c.is("GET", "/api/_/cmdb/form_fields")) {
            return single("fields", cmdb.getAsJsonArray("form_fields"));
        }
        if (c.is("GET", "/api/_/cmdb/items(/search|/scan)?")) {
            return pageOf(matchingAssets(c), c);
        }
        if (c.is("GET", "/api/_/cmdb/items/tag_search")) {
            boolean exact = Boolean.parseBoolean(c.query.get("exact"));
            String term = c.query.get("term");
            for (JsonObject o : matchingAssets(c)) {
                if (!exact || term.equalsIgnoreCase(str(o, "asset_tag")) || term.equalsIgnoreCase(str(o, "serial_number"))) {
                    return single("config_item", listed(o));
                }
            }
            return new JsonObject();
        }
        if (c.is("GET", "/api/_/cmdb/requester_items")) {
            JsonArray items = new JsonArray();
            for (JsonObject o : matchingAssets(c)) {
                items.add(listed(o));
            }
            return items;
        }
        if (c.is("GET", "/api/_/cmdb/requester_items/search")) {
            c.query.put("user_id", userFor(c));
            return pageOf(matchingAssets(c), c);
        }
        if (c.is("POST", "/api/_/cmdb/items")) {
            JsonObject item = new JsonObject();
            JsonArray items = cmdb.getAsJsonArray("items");
            String id = String.valueOf(items.size() + 1);
            item.addProperty("id", id);
            item.addProperty("display_id", id);
            for (String name : new String[] {"name", "ci_type_id", "asset_tag", "serial_number", "location", "department",
                    "managed_by", "used_by", "used_by_id", "group_name", "business_impact", "workspace_id", "product_id", "vendor_id", "last_audit_date"}) {
                item.add(name, com.google.gson.JsonNull.INSTANCE);
            }
            item.addProperty("workspace_id", "1");
            item.add("fields", new JsonObject());
            JsonObject reply = saveAsset(item, JsonParser.parseString(c.body).getAsJsonObject().getAsJsonObject("cmdb_item"));
            if (reply.get("status").getAsBoolean()) {
                items.add(item);
            }
            return reply;
        }
        if (c.is("GET", "/api/_/cmdb/items/([^/]+)")) {
            JsonObject item = asset(c.match.group(1));
            JsonObject reply = new JsonObject();
            reply.add("config_item", listed(item));
            reply.add("fields", formFields(item));
            reply.add("product_id", item.get("product_id"));
            reply.add("vendor_id", item.get("vendor_id"));
            reply.add("last_audit_date", item.get("last_audit_date"));
            return reply;
        }
        if (c.is("PUT", "/api/_/cmdb/items/([^/]+)")) {
            return saveAsset(asset(c.match.group(1)), JsonParser.parseString(c.body).getAsJsonObject().getAsJsonObject("cmdb_item"));
        }
        if (c.is("PUT", "/api/_/cmdb/items/([^/]+)/audit")) {
            asset(c.match.group(1)).addProperty("last_audit_date", java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString());
            return success(true);
        }
        if (c.is("GET", "/api/_/cmdb/items/([^/]+)/associations")) {
            String id = asset(c.match.group(1)).get("id").getAsString();
            String type = c.query.getOrDefault("type", "tickets");
            java.util.List<JsonObject> records = new java.util.ArrayList<>();
            for (JsonElement e : cmdb.getAsJsonArray("links")) {
                JsonObject link = e.getAsJsonObject();
                if (id.equals(str(link, "asset")) && type.equals(str(link, "module"))) {
                    records.add(associationRecord(str(link, "module"), str(link, "record")));
                }
            }
            int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
            int size = Integer.parseInt(c.query.getOrDefault("per_page", String.valueOf(ASSET_PAGE_SIZE)));
            JsonArray associations = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
                associations.add(records.get(i));
            }
            JsonObject reply = single("associations", associations);
            reply.addProperty("total", records.size());
            return reply;
        }
        if (c.is("GET", "/api/_/(tickets|changes)/([^/]+)/cmdb_items")) {
            JsonArray items = new JsonArray();
            for (JsonElement e : cmdb.getAsJsonArray("links")) {
                JsonObject link = e.getAsJsonObject();
                if (c.match.group(1).equals(str(link, "module")) && c.match.group(2).equals(str(link, "record"))) {
                    items.add(listed(asset(str(link, "asset"))));
                }
            }
            return single("cmdb_requests", items);
        }
        if (c.is("PUT", "/api/_/(tickets|changes)/([^/]+)/cmdb_items")) {
            String module = c.match.group(1);
            String record = c.match.group(2);
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            for (JsonElement id : body.getAsJsonArray("ci_ids")) {
                asset(id.getAsString());
                JsonObject link = new JsonObject();
                link.addProperty("asset", id.getAsString());
                link.addProperty("module", module);
                link.addProperty("record", record);
                if (!cmdb.getAsJsonArray("links").contains(link)) {
                    cmdb.getAsJsonArray("links").add(link);
                }
            }
            return success(true);
        }
        if (c.is("DELETE", "/api/_/(tickets|changes)/([^/]+)/cmdb_items")) {
            String module = c.match.group(1);
            String record = c.match.group(2);
            boolean removed = false;
            for (java.util.Iterator<JsonElement> it = cmdb.getAsJsonArray("links").iterator(); it.hasNext(); ) {
                JsonObject link = it.next().getAsJsonObject();
                if (module.equals(str(link, "module")) && record.equals(str(link, "record"))) {
                    it.remove();
                    removed = true;
                }
            }
            return success(removed);
        }
        if (c.is("GET", "/api/_/cmdb/users/autocomplete")) {
            String term = c.query.getOrDefault("term", "").toLowerCase(java.util.Locale.ROOT);
            JsonArray results = new JsonArray();
            for (JsonElement u : data.getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                if (user.get("name").getAsString().toLowerCase(java.util.Locale.ROOT).startsWith(term)
                        || user.get("email").getAsString().toLowerCase(java.util.Locale.ROOT).startsWith(term)) {
                    JsonObject result = new JsonObject();
                    result.add("id", user.get("id"));
                    result.add("name", user.get("name"));
                    result.add("email", user.get("email"));
                    results.add(result);
                }
            }
            return single("results", results);
        }
        if (c.is("GET", "/api/_/cmdb/vendors/([^/]+)")) {
            for (JsonElement v : cmdb.getAsJsonArray("vendors")) {
                if (c.match.group(1).equals(str(v.getAsJsonObject(), "id"))) {
                    return v;
                }
            }
            throw error(404, "No vendor " + c.match.group(1));
        }
        if (c.is("GET", "/api/_/cmdb/products/([^/]+)/vendors/([^/]+)")) {
            for (JsonElement v : cmdb.getAsJsonArray("product_vendors")) {
                JsonObject o = v.getAsJsonObject();
                if (c.match.group(1).equals(str(o, "product_id")) && c.match.group(2).equals(str(o, "vendor_id"))) {
                    return single("product_vendor", o);
                }
            }
            throw error(404, "No product " + c.match.group(1) + " from vendor " + c.match.group(2));
        }
        throw error(404, "No route for " + c.method + " " + p);
    }

    // ------------------------------------------------------------------ notifications

    private JsonObject notification(long id, String user) throws Reply {
        for (JsonElement n : data.getAsJsonArray("notifications")) {
            JsonObject o = n.getAsJsonObject();
            if (o.get("id").getAsLong() == id && user.equals(o.get("user").getAsString())) {
                return o;
            }
        }
        throw error(404, "No notification " + id);
    }

    private JsonObject notifications(Call c, String user) {
        int results = Integer.parseInt(c.query.getOrDefault("results", String.valueOf(PAGE_SIZE)));
        int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
        String read = c.query.get("read");
        JsonArray matching = new JsonArray();
        for (JsonElement n : data.getAsJsonArray("notifications")) {
            JsonObject o = n.getAsJsonObject();
            if (user.equals(o.get("user").getAsString())
                    && (read == null || Boolean.parseBoolean(read) == o.get("read").getAsBoolean())) {
                matching.add(o);
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * results; i < Math.min(matching.size(), page * results); i++) {
            pageItems.add(matching.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("notifications", pageItems);
        reply.addProperty("next_page", page * results < matching.size() ? String.valueOf(page + 1) : null);
        return reply;
    }

    // ------------------------------------------------------------------ tickets (v2)

    private JsonObject ticket(long id) throws Reply {
        for (JsonElement t : data.getAsJsonArray("tickets")) {
            if (t.getAsJsonObject().get("id").getAsLong() == id) {
                return t.getAsJsonObject();
            }
        }
        throw error(404, "No ticket " + id);
    }

    private JsonObject requestedItems(JsonObject ticket) {
        JsonArray items = new JsonArray();
        long ticketId = ticket.get("id").getAsLong();
        for (JsonElement e : ticket.getAsJsonArray("requested_items")) {
            JsonObject source = e.getAsJsonObject();
            int quantity = source.get("quantity").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("id", source.get("id").getAsLong());
            item.addProperty("ticket_id", ticketId);
            item.addProperty("service_request_id", ticketId);
            item.addProperty("item_id", source.get("item_id").getAsLong());
            item.addProperty("quantity", quantity);
            item.addProperty("cost", String.format(java.util.Locale.ROOT, "%.2f", quantity * source.get("unit_cost").getAsDouble()));
            item.addProperty("stage", source.get("stage").getAsInt());
            item.addProperty("stage_name", source.get("stage").getAsInt() == 3 ? "Fulfilled" : "Requested");
            item.addProperty("document_fulfilled", source.get("stage").getAsInt() == 3);
            item.addProperty("is_parent", true);
            item.add("location", source.get("location"));
            JsonObject catalogItem = new JsonObject();
            catalogItem.addProperty("id", source.get("item_id").getAsLong());
            catalogItem.addProperty("name", source.get("name").getAsString());
            item.add("item", catalogItem);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("requested_items", items);
        return reply;
    }
}
