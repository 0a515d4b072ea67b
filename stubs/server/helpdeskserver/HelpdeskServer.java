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
        data = seeds();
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
        if (body == null) {
            return;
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
            if (findUser(c.form().get("email")) != null) {
                mail(c.form().get("email"), "Your helpdesk URLs: https://" + ownDomain());
            }
            return reply;
        }
        if (c.is("POST", "/mobile/google_login")) {
            return googleLogin(c);
        }
        if (c.is("POST", "/mobile/org_v2/token")) {
            return orgV2Token(c);
        }
        if (c.is("GET", "/support/login") || c.is("GET", "/org/authorize")) {
            return page(c, 200, null, "<form method=\"post\">Email <input name=\"email\"> Password <input name=\"password\" type=\"password\">"
                    + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + c.query.getOrDefault("redirect_uri", "") + "\"><button>Sign in</button></form>");
        }
        if (c.is("POST", "/support/login")) {
            return webLogin(c);
        }
        if (c.is("POST", "/org/authorize")) {
            return orgAuthorize(c);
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
        if (c.is("GET", "/api/_/agents_groups")) {
            userFor(c);
            return agentsGroups();
        }
        // ---- assets (CMDB)
        if (c.path.startsWith("/api/_/cmdb/") || c.path.matches("/api/_/(tickets|changes)/[^/]+/cmdb_items")) {
            userFor(c);
            return cmdb(c);
        }
        // ---- service catalog
        if (c.path.startsWith("/api/_/service_catalog/") || c.path.startsWith("/catalog/request_items/")) {
            userFor(c);
            return serviceCatalog(c);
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
        if (c.is("POST", "/iris/identify")) {
            String user = irisUserFor(c);
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            if (!user.equals(body.get("identifier").getAsString())) {
                throw error(403, "Identity of another user");
            }
            return single("iris_id", new com.google.gson.JsonPrimitive(irisId(user)));
        }
        if (c.is("POST", "/iris/config/users/([^/]+)/pipes")) {
            String user = irisUserFor(c);
            if (!irisId(user).equals(c.match.group(1))) {
                throw error(403, "Pipes of another user");
            }
            JsonArray pipes = list("pipes");
            for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) {
                JsonObject pipe = e.getAsJsonObject().deepCopy();
                // a token registered again keeps one pipe; each other token (another device or project) has its own
                pipes.asList().removeIf(p -> user.equals(str(p.getAsJsonObject(), "user"))
                        && str(pipe, "data").equals(str(p.getAsJsonObject(), "data")));
                String id = "pipe-" + user + "-" + str(pipe, "type");
                for (int n = 2; pipesOf(user).stream().map(p -> str(p, "id")).collect(java.util.stream.Collectors.toList()).contains(id); n++) {
                    id = "pipe-" + user + "-" + str(pipe, "type") + "-" + n;
                }
                pipe.addProperty("id", id);
                pipe.addProperty("user", user);
                pipes.add(pipe);
            }
            return ofUser(pipes, user, null);
        }
        if (c.is("DELETE", "/iris/config/users/([^/]+)/pipes/([^/]+)")) {
            String user = irisUserFor(c);
            if (!irisId(user).equals(c.match.group(1))) {
                throw error(403, "Pipes of another user");
            }
            String pipe = c.match.group(2);
            if (!list("pipes").asList().removeIf(p -> pipe.equals(str(p.getAsJsonObject(), "id")))) {
                throw error(404, "No pipe " + pipe);
            }
            return new JsonObject();
        }
        if (c.is("GET", "/iris/config/users/preferences")) {
            return ofUser(list("notification_preferences"), irisUserFor(c), c.query.get("pipe"));
        }
        if (c.is("POST", "/iris/config/users/preferences")) {
            String user = irisUserFor(c);
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            JsonArray preferences = list("notification_preferences");
            preferences.asList().removeIf(p -> user.equals(str(p.getAsJsonObject(), "user"))
                    && str(body, "notification_type").equals(str(p.getAsJsonObject(), "notification_type"))
                    && str(body, "pipe").equals(str(p.getAsJsonObject(), "pipe")));
            JsonObject preference = new JsonObject();
            preference.addProperty("user", user);
            preference.addProperty("notification_type", str(body, "notification_type"));
            preference.addProperty("enabled", body.get("enabled").getAsBoolean());
            preference.addProperty("pipe", str(body, "pipe"));
            preferences.add(preference);
            return preference;
        }
        // ---- solutions (knowledge base): the agent API and the support portal
        JsonElement solutionsReply = solutionsRoute(c);
        if (solutionsReply != null) {
            return solutionsReply;
        }
        // ---- the support desk that takes the app's feedback (helpdesk.support.domain)
        if (c.is("POST", "/helpdesk/tickets.json")) {
            userFor(c);
            Map<String, String> form = c.form();
            String email = form.get("helpdesk_ticket[email]");
            String subject = form.get("helpdesk_ticket[subject]");
            if (email == null || email.isEmpty() || subject == null || subject.isEmpty()) {
                return success(false);
            }
            JsonObject request = new JsonObject();
            request.addProperty("email", email);
            request.addProperty("subject", subject);
            request.addProperty("description_html", form.get("helpdesk_ticket[ticket_body_attributes[description_html]]"));
            list("support_requests").add(request);
            return success(true);
        }
        // ---- approvals and on-call shifts of the signed-in agent
        JsonElement accountReply = accountRoute(c);
        if (accountReply != null) {
            return accountReply;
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
        JsonElement timeEntryReply = tasksAndTimeRoute(c);
        if (timeEntryReply != null) {
            return timeEntryReply;
        }
        JsonElement listsReply = listsRoute(c);
        if (listsReply != null) {
            return listsReply;
        }
        JsonElement changeTicketsReply = changeTicketsRoute(c);
        if (changeTicketsReply != null) {
            return changeTicketsReply;
        }
        JsonElement changeReply = changeRoute(c);
        if (changeReply != null) {
            return changeReply;
        }
        JsonElement ticketFormReply = ticketFormRoute(c);
        if (ticketFormReply != null) {
            return ticketFormReply == ANSWERED ? null : ticketFormReply;
        }
        JsonElement ticketActionsReply = ticketActionsRoute(c);
        if (ticketActionsReply != null) {
            return ticketActionsReply;
        }
        JsonElement relatedReply = relatedTicketsRoute(c);
        if (relatedReply != null) {
            return relatedReply;
        }
        JsonElement mergeReply = mergeRoute(c);
        if (mergeReply != null) {
            return mergeReply;
        }
        JsonElement scenarioReply = scenarioRoute(c);
        if (scenarioReply != null) {
            return scenarioReply;
        }
        JsonElement ticketReply = ticketRoute(c);
        if (ticketReply != null) {
            return ticketReply == ANSWERED ? null : ticketReply;
        }
        throw error(404, "No route for " + c.method + " " + c.path);
    }

    // ------------------------------------------------------------------ ticket form (create and edit)
    /** The agent's ticket form: the create form (for a workspace, or with a template applied), the create and the update. */
    private JsonElement ticketFormRoute(Call c) throws Reply {
        if (c.is("GET", "/mobile/tickets/new_form")) {
            boolean agent = userById(userFor(c)).get("agent").getAsBoolean();
            String templateId = c.query.get("template_id");
            if (templateId == null) {
                JsonArray form = ticketCreateForm(null, agent);
                // A workspace's own fields follow the common ones.
                String workspace = c.query.getOrDefault("workspace_id", "");
                JsonArray own = data.getAsJsonObject("ticket_form_workspaces").getAsJsonArray(workspace);
                // The form of a chosen workspace files its ticket there.
                for (JsonElement f : workspace.isEmpty() ? new JsonArray() : form) {
                    JsonObject field = f.getAsJsonObject().getAsJsonObject("ticket_field");
                    if (field.get("field_name").getAsString().equals("workspace_id")) {
                        field.addProperty("value", workspace);
                    }
                }
                for (JsonElement f : own == null ? new JsonArray() : own) {
                    JsonObject holder = new JsonObject();
                    holder.add("ticket_field", f);
                    form.add(holder);
                }
                return form;
            }
            JsonObject template = null;
            for (JsonElement t : data.getAsJsonArray("ticket_templates")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(templateId)) {
                    template = t.getAsJsonObject().getAsJsonObject("values");
                }
            }
            if (template == null) {
                throw error(404, "No ticket template " + templateId);
            }
            JsonObject reply = new JsonObject();
            reply.add("ticket_properties", ticketCreateForm(template, agent));
            reply.add("ticket_attachments", new JsonArray());
            return reply;
        }
        if (c.is("GET", "/support/tickets/new")) {
            userFor(c);
            page(c, 200, null, "<form method=\"post\">Subject <input name=\"subject\"> Description <textarea name=\"description\"></textarea>"
                    + "<button>Submit</button></form>");
            return ANSWERED;
        }
        if (c.is("POST", "/support/tickets/new")) {
            String user = userFor(c);
            Map<String, String> form = c.form();
            if (form.getOrDefault("subject", "").trim().isEmpty()) {
                page(c, 200, null, "A ticket needs a subject");
                return ANSWERED;
            }
            Map<String, String> values = new LinkedHashMap<>();
            values.put("helpdesk_ticket[subject]", form.get("subject").trim());
            values.put("helpdesk_ticket[description]", form.getOrDefault("description", ""));
            values.put("helpdesk_ticket[status]", String.valueOf(STATUS_OPEN));
            values.put("helpdesk_ticket[priority]", "1");
            long id = addFormTicket(user, values, new java.util.ArrayList<>());
            page(c, 302, "/support/tickets/" + id, "Ticket " + id + " created");
            return ANSWERED;
        }
        if (c.is("POST", "/support/tickets/(\\d+)/close")) {
            return close(ownTicket(Long.parseLong(c.match.group(1)), userFor(c)));
        }
        if (c.is("GET", "/support/tickets/(\\d+)")) {
            JsonObject ticket = ownTicket(Long.parseLong(c.match.group(1)), userFor(c));
            page(c, 200, null, "Ticket " + ticket.get("id").getAsLong() + ": " + ticket.get("subject").getAsString());
            return ANSWERED;
        }
        if (c.is("POST", "/mobile/tickets")) {
            userFor(c);
            Map<String, String> values = new LinkedHashMap<>();
            java.util.List<String> attachments = new java.util.ArrayList<>();
            for (Map.Entry<String, java.util.List<String>> part : multipart(c).entrySet()) {
                if (part.getKey().equals("helpdesk_ticket[attachments][][resource]")) {
                    attachments.addAll(part.getValue());
                } else {
                    values.put(part.getKey(), part.getValue().get(part.getValue().size() - 1));
                }
            }
            java.util.List<String> missing = new java.util.ArrayList<>();
            for (JsonElement f : ticketCreateForm(null, true)) {
                JsonObject field = f.getAsJsonObject().getAsJsonObject("ticket_field");
                String value = values.get(ticketFormKey(field));
                if (field.get("required").getAsBoolean() && (value == null || value.trim().isEmpty())) {
                    missing.add(field.get("label").getAsString());
                }
            }
            if (!missing.isEmpty()) {
                throw fieldErrors("missing_field", "Fill " + String.join(", ", missing), null, null);
            }
            JsonObject requester = findUser(values.get("helpdesk_ticket[email]"));
            if (requester == null) {
                throw fieldErrors("invalid_value", "No requester with the email " + values.get("helpdesk_ticket[email]"), null, null);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("display_id", String.valueOf(addFormTicket(requester.get("id").getAsString(), values, attachments)));
            return reply;
        }
        if (c.is("PUT", "/mobile/tickets/(\\d+)")) {
            userFor(c);
            applyTicketForm(liveTicket(Long.parseLong(c.match.group(1))), c.form());
            return success(true);
        }
        if (c.is("GET", "/api/_/lookup_choices/([^/]+)")) {
            userFor(c);
            String query = c.query.getOrDefault("query", "").toLowerCase(java.util.Locale.ROOT);
            JsonArray results = new JsonArray();
            JsonArray choices = data.getAsJsonObject("lookup_choices").getAsJsonArray(c.match.group(1));
            for (JsonElement choice : choices == null ? new JsonArray() : choices) {
                if (str(choice.getAsJsonObject(), "value").toLowerCase(java.util.Locale.ROOT).contains(query)) {
                    results.add(choice);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("results", results);
            return reply;
        }
        if (c.is("GET", "/api/_/ticket_business_rules")) {
            userFor(c);
            return ticketBusinessRules(c.query.get("user_type"), c.query.get("form_type"));
        }
        return null;
    }

    /** The seeded rules of the ticket form for a kind of user (agent, requester) and form (new, edit). */
    private JsonObject ticketBusinessRules(String userType, String formType) {
        JsonArray rules = new JsonArray();
        for (JsonElement r : list("ticket_business_rules")) {
            JsonObject rule = r.getAsJsonObject();
            if (rule.get("user_type").getAsString().equals(userType) && rule.get("form_type").getAsString().equals(formType)) {
                rules.add(rule);
            }
        }
        JsonObject reply = new JsonObject();
        // This answer's keys are the models' own field names (the app reads it without snake case).
        reply.add("businessRules", rules);
        reply.add("ticketFields", data.getAsJsonArray("ticket_fields"));
        return reply;
    }

    /** Adds a ticket of the requester with the form's values and the attached files' names; returns its id. */
    private long addFormTicket(String requester, Map<String, String> values, java.util.List<String> attachments) {
        long id = 0;
        for (JsonElement t : data.getAsJsonArray("tickets")) {
            id = Math.max(id, t.getAsJsonObject().get("id").getAsLong());
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", id + 1);
        ticket.addProperty("type", "Incident");
        ticket.addProperty("requester", requester);
        ticket.add("responder", com.google.gson.JsonNull.INSTANCE);
        ticket.addProperty("created_at", now());
        ticket.add("tags", new JsonArray());
        ticket.add("fields", new JsonObject());
        ticket.add("conversations", new JsonArray());
        ticket.add("requested_items", new JsonArray());
        JsonArray names = new JsonArray();
        attachments.forEach(names::add);
        ticket.add("attachments", names);
        ticket.addProperty("workspace_id", Long.parseLong(defaultWorkspace()));
        applyTicketForm(ticket, values);
        data.getAsJsonArray("tickets").add(ticket);
        return id + 1;
    }

    /**
     * The create form: the seeded properties (a requester's without the agents' own), a custom
     * property's choices from its ticket field, a template's values applied.
     */
    private JsonArray ticketCreateForm(JsonObject templateValues, boolean agent) {
        JsonArray form = new JsonArray();
        for (JsonElement f : data.getAsJsonArray("ticket_form")) {
            if (!agent && f.getAsJsonObject().has("agent_only")) {
                continue;
            }
            JsonObject field = f.getAsJsonObject().deepCopy();
            field.remove("agent_only");
            String name = field.get("field_name").getAsString();
            for (JsonElement tf : data.getAsJsonArray("ticket_fields")) {
                if (tf.getAsJsonObject().get("name").getAsString().equals(name) && !field.has("choices")) {
                    field.add("choices", tf.getAsJsonObject().get("choices"));
                }
            }
            if (name.equals("workspace_id") || name.equals("group_id")) {
                JsonArray choices = new JsonArray();
                for (JsonElement w : name.equals("group_id") ? data.getAsJsonArray("agent_groups")
                        : data.getAsJsonObject("account").getAsJsonArray("workspaces")) {
                    JsonObject choice = new JsonObject();
                    choice.add("id", w.getAsJsonObject().get("id"));
                    choice.add("value", w.getAsJsonObject().get("name"));
                    choices.add(choice);
                }
                field.add("choices", choices);
                field.addProperty("value", name.equals("group_id") ? null : defaultWorkspace());
            }
            if (templateValues != null && templateValues.has(name)) {
                field.add("value", templateValues.get(name));
            }
            JsonObject holder = new JsonObject();
            holder.add("ticket_field", field);
            form.add(holder);
        }
        return form;
    }

    /** The helpdesk's default workspace (its primary one), where a ticket made without a workspace goes. */
    private String defaultWorkspace() {
        for (JsonElement w : data.getAsJsonObject("account").getAsJsonArray("workspaces")) {
            if (w.getAsJsonObject().get("primary").getAsBoolean()) {
                return w.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    private static String ticketFormKey(JsonObject field) {
        String name = field.get("field_name").getAsString();
        return field.get("field_type").getAsString().startsWith("custom_")
                ? "helpdesk_ticket[custom_field][" + name + "]" : "helpdesk_ticket[" + name + "]";
    }

    /** Sets the form's values on a ticket: its own properties, and custom ones under fields. */
    private void applyTicketForm(JsonObject ticket, Map<String, String> values) {
        JsonArray fields = data.getAsJsonArray("ticket_form").deepCopy();
        for (Map.Entry<String, JsonElement> own : data.getAsJsonObject("ticket_form_workspaces").entrySet()) {
            fields.addAll(own.getValue().getAsJsonArray());
        }
        for (JsonElement f : fields) {
            JsonObject field = f.getAsJsonObject();
            String name = field.get("field_name").getAsString();
            String value = values.get(ticketFormKey(field));
            if (value == null || name.equals("email")) {
                continue;
            }
            if (field.get("field_type").getAsString().startsWith("custom_")) {
                ticket.getAsJsonObject("fields").addProperty(name, value.isEmpty() ? null : value);
            } else if (name.equals("status") || name.equals("priority")) {
                ticket.addProperty(name, Integer.parseInt(value));
            } else if (name.equals("workspace_id")) {
                ticket.addProperty(name, Long.parseLong(value.isEmpty() ? defaultWorkspace() : value));
            } else if (name.equals("group_id")) {
                ticket.addProperty(name, value.isEmpty() ? null : Long.valueOf(value));
            } else {
                ticket.addProperty(name, value);
            }
        }
    }

    // ------------------------------------------------------------------ changes

    private static final int CHANGE_PAGE_SIZE = 30;

    private JsonObject change(String id) throws Reply {
        for (JsonElement e : data.getAsJsonArray("changes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw error(404, "No change " + id);
    }

    private JsonObject changeJson(JsonObject ch) {
        JsonObject o = ch.deepCopy();
        for (String userField : new String[]{"requester", "agent"}) {
            String userId = str(ch, userField);
            o.addProperty(userField + "_name", userId == null ? null : userById(userId).get("name").getAsString());
        }
        o.addProperty("status_name", str(ch, "status"));
        return single("itil_change", o);
    }

    private boolean inChangeView(JsonObject ch, String view, String user) {
        boolean deleted = flag(ch, "deleted");
        switch (view) {
            case "deleted":
                return deleted;
            case "all":
                return !deleted;
            case "unassigned":
                return !deleted && str(ch, "agent") == null;
            default:
                return !deleted && user.equals(str(ch, "agent")) && !"closed".equals(str(ch, "status"));
        }
    }

    private JsonObject changePage(java.util.List<JsonObject> matching, int page, String listName) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * CHANGE_PAGE_SIZE; i < Math.min(matching.size(), page * CHANGE_PAGE_SIZE); i++) {
            items.add(changeJson(matching.get(i)));
        }
        return single(listName, items);
    }

    /** Multipart form data as name to values (only text parts; a file part keeps its file name). */
    private static Map<String, java.util.List<String>> multipart(Call c) {
        Map<String, java.util.List<String>> parts = new LinkedHashMap<>();
        String type = String.valueOf(c.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        for (String part : c.body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = name.group(3) != null ? name.group(3) : part.substring(split + 4).replaceFirst("\r\n$", "");
            parts.computeIfAbsent(name.group(1), k -> new java.util.ArrayList<>()).add(value);
        }
        return parts;
    }

    /** Adds the files picked on the device (sent as file parts, none when null) to the holder's attachments, each under its name. */
    private static void addFiles(JsonObject holder, java.util.List<String> files) {
        if (files == null) {
            return;
        }
        if (!holder.has("attachments")) {
            holder.add("attachments", new JsonArray());
        }
        for (String file : files) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("name", file);
            holder.getAsJsonArray("attachments").add(attachment);
        }
    }

    /** Sets the itil_change[...] values of a form on a change and adds the files it carries; missing required fields answer success false with their names. */
    private JsonObject saveChange(JsonObject ch, Map<String, java.util.List<String>> form) {
        JsonObject values = ch.deepCopy();
        for (Map.Entry<String, java.util.List<String>> e : form.entrySet()) {
            Matcher key = Pattern.compile("itil_change\\[(custom_fields\\]\\[|plans\\]\\[)?([^\\]]+)\\](\\[\\])?").matcher(e.getKey());
            if (!key.matches()) {
                continue;
            }
            String value = e.getValue().get(e.getValue().size() - 1);
            if (key.group(1) == null && key.group(3) == null) {
                values.addProperty(key.group(2), value.isEmpty() ? null : value);
            } else if (key.group(1) != null && key.group(1).startsWith("custom")) {
                values.getAsJsonObject("custom_fields").addProperty(key.group(2), value);
            } else if (key.group(1) != null) {
                setPlan(values, key.group(2), value, null);
            }
        }
        addFiles(values, form.get("itil_change[attachments][][resource]"));
        JsonArray missing = new JsonArray();
        for (JsonElement f : data.getAsJsonArray("change_fields")) {
            String name = f.getAsJsonObject().get("field_name").getAsString();
            if (flag(f.getAsJsonObject(), "required") && str(values, name) == null) {
                missing.add(f.getAsJsonObject().get("label").getAsString() + " is required");
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", missing.size() == 0);
        if (missing.size() > 0) {
            reply.add("errors", single("field_errors", missing));
            return reply;
        }
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            ch.add(e.getKey(), e.getValue());
        }
        reply.add("itil_change", changeJson(ch).get("itil_change"));
        return reply;
    }

    private JsonObject setPlan(JsonObject ch, String formId, String description, java.util.List<String> attachmentIds) {
        JsonObject plan = null;
        for (JsonElement p : ch.getAsJsonArray("plans")) {
            if (formId.equals(str(p.getAsJsonObject(), "form_id"))) {
                plan = p.getAsJsonObject();
            }
        }
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("form_id", formId);
            for (JsonElement p : data.getAsJsonArray("change_plans")) {
                if (formId.equals(str(p.getAsJsonObject(), "form_id"))) {
                    plan.addProperty("title", str(p.getAsJsonObject(), "title"));
                }
            }
            plan.add("attachments", new JsonArray());
            ch.getAsJsonArray("plans").add(plan);
        }
        plan.addProperty("description", description);
        if (attachmentIds != null) {
            for (String id : attachmentIds) {
                JsonObject attachment = new JsonObject();
                attachment.addProperty("id", id);
                attachment.addProperty("name", id);
                plan.getAsJsonArray("attachments").add(attachment);
            }
        }
        return plan;
    }

    /** Every plan kind of the helpdesk: the change's own plan where it has one, else the kind with no text. */
    private JsonArray planning(JsonArray plans) {
        JsonArray planning = new JsonArray();
        for (JsonElement kind : data.getAsJsonArray("change_plans")) {
            JsonObject plan = kind.getAsJsonObject().deepCopy();
            plan.addProperty("description", "");
            for (JsonElement own : plans) {
                plan = str(plan, "form_id").equals(str(own.getAsJsonObject(), "form_id")) ? own.getAsJsonObject() : plan;
            }
            planning.add(plan);
        }
        return planning;
    }

    /** The create or edit form: every change field with its value (from the change or the template), the planning sections and the attachments. */
    private JsonObject changeForm(JsonObject values, JsonArray plans) {
        JsonArray fields = new JsonArray();
        for (JsonElement f : data.getAsJsonArray("change_fields")) {
            JsonObject field = f.getAsJsonObject().deepCopy();
            field.addProperty("value", str(values, field.get("field_name").getAsString()));
            fields.add(field);
        }
        JsonObject reply = single("change_properties", fields);
        reply.add("planning_properties", plans);
        reply.add("change_attachments", values.has("attachments") ? values.get("attachments") : new JsonArray());
        return reply;
    }

    /**
     * The tickets of a change: those that initiated it ("ticket_ids") and the incidents it caused
     * ("caused_ticket_ids"); the association's kind travels in the body's agent_id field.
     */
    private JsonElement changeTicketsRoute(Call c) throws Reply {
        if (!c.path.startsWith("/mobile/changes/")) {
            return null;
        }
        userFor(c);
        if (c.is("GET", "/mobile/changes/(\\d+)/associated_tickets")) {
            JsonObject ch = change(c.match.group(1));
            JsonObject reply = new JsonObject();
            reply.add("incidents", ticketsOf(ch, "ticket_ids", true, null));
            reply.add("incidents_caused", ticketsOf(ch, "caused_ticket_ids", true, null));
            return reply;
        }
        if (c.is("GET", "/mobile/changes/(\\d+)/tickets_to_associate(/search)?")) {
            JsonObject ch = change(c.match.group(1));
            // A search names the wanted kind first (in limit), the list names it in filter.
            String kind = c.match.group(2) != null ? c.query.get("limit") : c.query.get("filter");
            String field = "caused_by".equals(kind) ? "caused_ticket_ids" : "ticket_ids";
            JsonArray offered = ticketsOf(ch, field, false, c.query.get("term"));
            if (c.match.group(2) != null) {
                return single("results", offered);
            }
            JsonObject reply = new JsonObject();
            reply.add(field.equals("ticket_ids") ? "incidents" : "incidents_caused", offered);
            return reply;
        }
        if (c.is("PUT", "/mobile/changes/(\\d+)/(associate_tickets|dissociate_ticket)")) {
            JsonObject ch = change(c.match.group(1));
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            String field = "caused_by".equals(str(body, "agent_id")) ? "caused_ticket_ids" : "ticket_ids";
            if (!ch.has(field)) {
                ch.add(field, new JsonArray());
            }
            JsonArray ids = ch.getAsJsonArray(field);
            if (body.has("ticket_ids")) {
                for (JsonElement id : body.getAsJsonArray("ticket_ids")) {
                    ticket(id.getAsLong());
                    ids.add(id.getAsLong());
                }
            } else {
                long id = body.get("ticket_id").getAsLong();
                ids.asList().removeIf(e -> e.getAsLong() == id);
            }
            return success(true);
        }
        throw error(404, "No route for " + c.method + " " + c.path);
    }

    /** The tickets listed in (or, with linked false, those missing from) the change's field, matching the term. */
    private JsonArray ticketsOf(JsonObject ch, String field, boolean linked, String term) {
        java.util.Set<Long> ids = new java.util.HashSet<>();
        if (ch.has(field)) {
            for (JsonElement id : ch.getAsJsonArray(field)) {
                ids.add(id.getAsLong());
            }
        }
        JsonArray reply = new JsonArray();
        for (JsonElement e : list("tickets")) {
            JsonObject t = e.getAsJsonObject();
            if (ids.contains(t.get("id").getAsLong()) == linked && (term == null || holds(t, term, "subject"))) {
                JsonObject row = t.deepCopy();
                row.addProperty("display_id", t.get("id").getAsString());
                reply.add(single("helpdesk_ticket", row));
            }
        }
        return reply;
    }

    private JsonElement changeRoute(Call c) throws Reply {
        if (!c.path.startsWith("/api/_/change") && !c.path.startsWith("/api/v2/change")) {
            return null;
        }
        String user = userFor(c);
        if (c.is("GET", "/api/_/change_templates")) {
            JsonArray templates = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("change_templates")) {
                JsonObject template = t.getAsJsonObject().deepCopy();
                template.remove("values");
                templates.add(template);
            }
            return single("templates", templates);
        }
        if (c.is("GET", "/api/_/changes")) {
            String view = c.query.getOrDefault("filter", "my_open");
            java.util.List<JsonObject> matching = new java.util.ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("changes")) {
                if (inChangeView(e.getAsJsonObject(), view, user)) {
                    matching.add(e.getAsJsonObject());
                }
            }
            int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
            JsonObject reply = changePage(matching, page, "changes");
            if (page == 1) {
                reply.add("change_filters", data.get("change_filters"));
            }
            return reply;
        }
        if (c.is("GET", "/api/_/changes/search")) {
            String term = c.query.getOrDefault("term", "").toLowerCase(java.util.Locale.ROOT);
            java.util.List<JsonObject> matching = new java.util.ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("changes")) {
                JsonObject ch = e.getAsJsonObject();
                if (!flag(ch, "deleted") && (ch.get("subject").getAsString().toLowerCase(java.util.Locale.ROOT).contains(term)
                        || ch.get("display_id").getAsString().equalsIgnoreCase(term))) {
                    matching.add(ch);
                }
            }
            return changePage(matching, Integer.parseInt(c.query.getOrDefault("page", "1")), "results");
        }
        if (c.is("DELETE", "/api/_/changes/bulk/delete") || c.is("PUT", "/api/_/changes/bulk/(pick_up|restore)")) {
            String action = c.path.substring(c.path.lastIndexOf('/') + 1);
            for (String id : c.query.getOrDefault("ids", "").split(",")) {
                JsonObject ch = change(id);
                if ("pick_up".equals(action)) {
                    ch.addProperty("agent", user);
                } else {
                    ch.addProperty("deleted", "delete".equals(action));
                }
            }
            return success(true);
        }
        if (c.is("PUT", "/api/v2/changes/bulk/move_workspace")) {
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            for (JsonElement id : body.getAsJsonArray("ids")) {
                JsonObject ch = change(id.getAsString());
                ch.addProperty("workspace_id", str(body, "workspace_id"));
                ch.addProperty("group_id", str(body, "group_id"));
                ch.addProperty("agent", str(body, "agent_id"));
            }
            return success(true);
        }
        if (c.is("GET", "/api/_/changes/new")) {
            JsonObject values = new JsonObject();
            String templateId = c.query.get("template_id");
            if (templateId != null) {
                for (JsonElement t : data.getAsJsonArray("change_templates")) {
                    if (templateId.equals(str(t.getAsJsonObject(), "id"))) {
                        values = t.getAsJsonObject().getAsJsonObject("values").deepCopy();
                    }
                }
            }
            return changeForm(values, planning(new JsonArray()));
        }
        if (c.is("POST", "/api/_/changes")) {
            JsonObject ch = new JsonObject();
            int next = 1;
            for (JsonElement e : data.getAsJsonArray("changes")) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            ch.addProperty("id", String.valueOf(next));
            ch.addProperty("display_id", "CHN-" + next);
            ch.addProperty("requester", user);
            ch.addProperty("agent", user);
            ch.addProperty("workspace_id", "2");
            ch.addProperty("created_at", now());
            ch.addProperty("deleted", false);
            ch.add("plans", new JsonArray());
            ch.add("maintenance_window_ids", new JsonArray());
            ch.add("ticket_ids", new JsonArray());
            ch.add("notes", new JsonArray());
            ch.add("custom_fields", new JsonObject());
            Map<String, java.util.List<String>> form = multipart(c);
            JsonObject reply = saveChange(ch, form);
            if (flag(reply, "success")) {
                data.getAsJsonArray("changes").add(ch);
                for (String asset : form.getOrDefault("itil_change[config_item_ids][]", java.util.Collections.emptyList())) {
                    link(asset, "changes", str(ch, "id"));
                }
            }
            return reply;
        }
        if (c.is("GET", "/api/_/changes/(\\d+)")) {
            return changeJson(change(c.match.group(1)));
        }
        if (c.is("PUT", "/api/_/changes/(\\d+)")) {
            // An edit with files attached comes as multipart form data, else URL-encoded.
            Map<String, java.util.List<String>> form = multipart(c);
            if (form.isEmpty()) {
                for (Map.Entry<String, String> e : c.form().entrySet()) {
                    form.put(e.getKey(), java.util.Collections.singletonList(e.getValue()));
                }
            }
            return saveChange(change(c.match.group(1)), form);
        }
        if (c.is("GET", "/api/_/changes/(\\d+)/edit")) {
            JsonObject ch = change(c.match.group(1));
            return changeForm(ch, planning(ch.getAsJsonArray("plans")));
        }
        if (c.is("POST", "/api/_/changes/(\\d+)/close")) {
            change(c.match.group(1)).addProperty("status", "closed");
            return success(true);
        }
        if (c.is("POST", "/api/_/changes/(\\d+)/plans")) {
            Map<String, java.util.List<String>> parts = multipart(c);
            String formId = parts.getOrDefault("form_id", java.util.Collections.singletonList("")).get(0);
            String description = parts.getOrDefault("description", java.util.Collections.singletonList("")).get(0);
            JsonObject plan = setPlan(change(c.match.group(1)), formId, description, parts.get("attachment_ids[]"));
            addFiles(plan, parts.get("attachments[][resource]"));
            JsonObject reply = success(true);
            reply.add("planning_details", plan);
            return reply;
        }
        if (c.is("POST", "/api/_/changes/(\\d+)/plans/delete")) {
            String formId = c.form().get("form_id");
            change(c.match.group(1)).getAsJsonArray("plans").asList().removeIf(p -> formId.equals(str(p.getAsJsonObject(), "form_id")));
            return success(true);
        }
        if (c.is("POST", "/api/_/changes/matching_lifecycle")) {
            JsonArray states = new JsonArray();
            for (JsonElement status : data.getAsJsonArray("change_fields").get(3).getAsJsonObject().getAsJsonArray("choices")) {
                JsonArray pair = new JsonArray();
                pair.add(status);
                pair.add(c.query.getOrDefault("workspace_id", "2"));
                states.add(pair);
            }
            return single("state_flow", single("state_list", states));
        }
        if (c.is("GET", "/api/_/change_types/([^/]+)/state_flow")) {
            return single("state_flow", single("transitions", new JsonObject()));
        }
        if (c.is("GET", "/api/v2/change_form_fields")) {
            return single("changeFields", data.get("change_fields"));
        }
        if (c.is("POST", "/api/_/change_windows/matching")) {
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            String type = body.get("window_type").getAsString();
            JsonArray windows = new JsonArray();
            for (JsonElement w : data.getAsJsonArray("change_windows")) {
                if (type.equals(str(w.getAsJsonObject(), "window_type"))) {
                    windows.add(single("change_window", w));
                }
            }
            if ("maintenance".equals(type)) {
                return windows;
            }
            JsonObject reply = single("change_windows", windows);
            JsonObject values = body.has("change_id") ? change(body.get("change_id").getAsString()) : body.getAsJsonObject("itil_change");
            boolean conflict = false;
            for (JsonElement w : windows) {
                JsonObject window = w.getAsJsonObject().getAsJsonObject("change_window");
                String start = str(values, "planned_start_date");
                String end = str(values, "planned_end_date");
                conflict |= start != null && end != null && start.compareTo(str(window, "end_time")) < 0 && end.compareTo(str(window, "start_time")) > 0;
            }
            reply.addProperty("conflict", conflict);
            return reply;
        }
        if (c.is("POST", "/api/_/change_windows/map")) {
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            change(body.get("change_id").getAsString()).add("maintenance_window_ids", body.getAsJsonArray("change_window_ids"));
            return new JsonObject();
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
        // The helpdesk answers only for its own domain (the host the request was sent to).
        if (!ownDomain().equalsIgnoreCase(c.header("Host"))) {
            reply.addProperty("result_code", 0);
            return reply;
        }
        reply.addProperty("result_code", 1);
        reply.addProperty("full_domain", ownDomain());
        reply.addProperty("account_name", account.get("name").getAsString());
        reply.addProperty("google_signin_enabled", account.get("google_signin_enabled").getAsBoolean());
        reply.addProperty("sso_enabled", account.get("sso_enabled").getAsBoolean());
        reply.addProperty("org_v2_enabled", account.get("org_v2_enabled").getAsBoolean());
        // The organisation sign-in service is this server's own page.
        reply.addProperty("org_domain", ownDomain());
        reply.addProperty("org_v2_client_id", account.get("org_v2_client_id").getAsString());
        reply.addProperty("default_sso_url", "https://" + ownDomain() + "/org/authorize");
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
        mail(c.form().get("email"), "Reset your password: https://" + ownDomain() + "/support/password_reset");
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
        // An agent's groups by workspace.
        JsonObject groupIds = new JsonObject();
        for (JsonElement g : data.getAsJsonArray("agent_groups")) {
            JsonObject group = g.getAsJsonObject();
            if (group.getAsJsonArray("agent_ids").contains(new com.google.gson.JsonPrimitive(Long.parseLong(userId)))) {
                String workspace = group.get("workspace_id").getAsString();
                groupIds.add(workspace, groupIds.has(workspace) ? groupIds.get(workspace) : new JsonArray());
                groupIds.getAsJsonArray(workspace).add(group.get("id").getAsString());
            }
        }
        userModel.add("group_ids", groupIds);
        // A requester sees the tickets of the departments they belong to.
        boolean inDepartment = false;
        for (JsonElement d : data.getAsJsonArray("departments")) {
            inDepartment |= d.getAsJsonObject().getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(userId));
        }
        userModel.addProperty("can_see_all_tickets_from_associated_departments", inDepartment);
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
        JsonObject userProperties = new JsonObject();
        userProperties.addProperty("language", user.get("language").getAsString());
        detail.add("user_properties", userProperties);
        detail.add("workspaces", account.has("workspaces") ? account.get("workspaces") : new JsonArray());
        detail.add("privileges", user.has("privileges") ? user.get("privileges") : new JsonObject());
        detail.add("features", account.has("features") ? account.get("features") : new JsonArray());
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

    // ------------------------------------------------------------------ solutions

    private static final int SOLUTION_PAGE_SIZE = 30;

    private JsonArray solutions(String name) {
        return data.getAsJsonObject("solutions").getAsJsonArray(name);
    }

    /** The entries of a solutions list whose field [key] is [value] (all when key is null), paged. */
    private JsonArray solutionPage(String name, String key, String value, Call c) {
        JsonArray all = new JsonArray();
        for (JsonElement e : solutions(name)) {
            if (key == null || value.equals(str(e.getAsJsonObject(), key))) {
                all.add(e.getAsJsonObject().deepCopy());
            }
        }
        int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
        JsonArray reply = new JsonArray();
        for (int i = (page - 1) * SOLUTION_PAGE_SIZE; i < Math.min(all.size(), page * SOLUTION_PAGE_SIZE); i++) {
            reply.add(all.get(i));
        }
        return reply;
    }

    private JsonObject solutionItem(String name, String id) throws Reply {
        for (JsonElement e : solutions(name)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw error(404, "No " + name + " " + id);
    }

    /** Articles whose title or body holds every word of the term, each wrapped as {"article": ...}. */
    private JsonArray searchArticles(String term) {
        JsonArray reply = new JsonArray();
        String[] words = String.valueOf(term).toLowerCase(java.util.Locale.ROOT).trim().split("\\s+");
        for (JsonElement e : solutions("articles")) {
            String text = (str(e.getAsJsonObject(), "title") + " " + str(e.getAsJsonObject(), "description")).toLowerCase(java.util.Locale.ROOT);
            if (java.util.Arrays.stream(words).allMatch(text::contains)) {
                reply.add(single("article", e));
            }
        }
        return reply;
    }

    private JsonElement solutionsRoute(Call c) throws Reply {
        if (!c.path.startsWith("/api/_/solutions") && !c.path.startsWith("/support/solutions")
                && !c.path.startsWith("/api/_/search/solutions") && !c.path.startsWith("/support/search/solutions")) {
            return null;
        }
        userFor(c);
        if (c.is("GET", "/api/_/solutions/categories")) {
            return single("categories", solutionPage("categories", null, null, c));
        }
        if (c.is("GET", "/api/_/solutions/categories/([^/]+)/folders")) {
            solutionItem("categories", c.match.group(1));
            JsonArray folders = solutionPage("folders", "category_id", c.match.group(1), c);
            for (JsonElement f : folders) {
                int count = 0;
                for (JsonElement a : solutions("articles")) {
                    count += str(f.getAsJsonObject(), "id").equals(str(a.getAsJsonObject(), "folder_id")) ? 1 : 0;
                }
                f.getAsJsonObject().addProperty("articles_count", count);
            }
            return single("folders", folders);
        }
        if (c.is("GET", "/api/_/solutions/folders/([^/]+)/articles")) {
            solutionItem("folders", c.match.group(1));
            return single("articles", solutionPage("articles", "folder_id", c.match.group(1), c));
        }
        if (c.is("GET", "/api/_/solutions/articles/suggest")) {
            JsonArray reply = new JsonArray();
            for (JsonElement e : searchArticles(c.query.get("term"))) {
                reply.add(e.getAsJsonObject().get("article"));
            }
            return reply;
        }
        if (c.is("GET", "/api/_/solutions/articles/([^/]+)")) {
            return single("article", solutionItem("articles", c.match.group(1)));
        }
        if (c.is("GET", "/support/solutions/articles/([^/]+)\\.json")) {
            return solutionItem("articles", c.match.group(1));
        }
        if (c.is("GET", "/support/solutions/folders/([^/]+)\\.json")) {
            JsonObject folder = solutionItem("folders", c.match.group(1)).deepCopy();
            folder.add("articles", solutionPage("articles", "folder_id", c.match.group(1), c));
            return single("folder", folder);
        }
        if (c.is("GET", "/api/_/search/solutions") || c.is("GET", "/support/search/solutions\\.json")) {
            JsonArray found = searchArticles(c.query.get("term"));
            JsonArray reply = new JsonArray();
            int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
            for (int i = (page - 1) * SOLUTION_PAGE_SIZE; i < Math.min(found.size(), page * SOLUTION_PAGE_SIZE); i++) {
                reply.add(found.get(i));
            }
            return reply;
        }
        throw error(404, "No route for " + c.method + " " + c.path);
    }

    // ------------------------------------------------------------------ notification service settings

    private static String irisId(String user) {
        return "iris-user-" + user;
    }

    /** The data file's list of that name, created empty when the file has none. */
    private JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The entries of [user] (and of [pipe] when given), without their user field. */
    private static JsonArray ofUser(JsonArray entries, String user, String pipe) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            if (user.equals(str(o, "user")) && (pipe == null || pipe.equals(str(o, "pipe")))) {
                JsonObject copy = o.deepCopy();
                copy.remove("user");
                reply.add(copy);
            }
        }
        return reply;
    }

    // ------------------------------------------------------------------ assets (CMDB)

    private static final int ASSET_PAGE_SIZE = 30;

    /** The agent's service catalog: categories, items of a category page by page, item search by name. */
    private JsonElement serviceCatalog(Call c) throws Reply {
        JsonObject catalog = data.getAsJsonObject("service_catalog");
        if (c.is("GET", "/api/_/service_catalog/categories")) {
            return catalog.getAsJsonArray("categories");
        }
        String category = c.query.get("category_id");
        String term = c.query.get("search_term");
        if (c.is("GET", "/api/_/service_catalog/items") || c.is("GET", "/catalog/request_items/search_catalog_items")) {
            int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
            int size = Integer.parseInt(c.query.getOrDefault("per_page", "30"));
            java.util.List<JsonObject> matching = new java.util.ArrayList<>();
            for (JsonElement e : catalog.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if ((category == null || category.equals(str(item, "category_id")))
                        && (term == null || str(item, "name").toLowerCase(java.util.Locale.ROOT).contains(term.toLowerCase(java.util.Locale.ROOT)))) {
                    matching.add(item);
                }
            }
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
                results.add(matching.get(i));
            }
            return results;
        }
        if (c.is("GET", "/api/_/service_catalog/items/(\\d+)")) {
            return catalogItemDetail(catalogItem(Long.parseLong(c.match.group(1))));
        }
        if (c.is("POST", "/catalog/request_items/(\\d+)/purchase_order")) {
            return purchaseOrder(catalogItem(Long.parseLong(c.match.group(1))), multipart(c));
        }
        throw error(404, "No such catalog call " + c.path);
    }

    private JsonObject catalogItem(long displayId) throws Reply {
        for (JsonElement e : data.getAsJsonObject("service_catalog").getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("display_id").getAsLong() == displayId) {
                return e.getAsJsonObject();
            }
        }
        throw error(404, "No catalog item " + displayId);
    }

    /** An item with its form's fields and the items that may be added to it. */
    private JsonObject catalogItemDetail(JsonObject item) throws Reply {
        JsonObject detail = item.deepCopy();
        detail.remove("additional_item_ids");
        JsonArray additional = new JsonArray();
        if (item.has("additional_item_ids")) {
            for (JsonElement id : item.getAsJsonArray("additional_item_ids")) {
                additional.add(catalogItem(id.getAsLong()));
            }
        }
        detail.add("additional_items", additional);
        if (!detail.has("fields")) {
            detail.add("fields", new JsonArray());
        }
        return detail;
    }

    /**
     * A request of catalog items: each item of the request with its quantity and its form's values
     * (a required field left out refuses the request), the requester by email, the attached files'
     * names; the service request it makes lists the items as requested.
     */
    private JsonObject purchaseOrder(JsonObject primary, Map<String, java.util.List<String>> parts) throws Reply {
        JsonObject requester = findUser(parts.containsKey("[email]") ? parts.get("[email]").get(0) : null);
        if (requester == null) {
            throw fieldErrors("invalid_value", "No requester with that email", null, null);
        }
        String requestedFor = parts.containsKey("[requested_for]") ? parts.get("[requested_for]").get(0) : "";
        if (!requestedFor.isEmpty() && findUser(requestedFor) == null) {
            throw fieldErrors("invalid_value", "No user with the email " + requestedFor, null, null);
        }
        long nextItemId = 0;
        for (JsonElement t : data.getAsJsonArray("tickets")) {
            for (JsonElement ri : t.getAsJsonObject().getAsJsonArray("requested_items")) {
                nextItemId = Math.max(nextItemId, ri.getAsJsonObject().get("id").getAsLong());
            }
        }
        JsonArray requested = new JsonArray();
        for (String key : parts.keySet()) {
            Matcher m = Pattern.compile("\\[requested_item_values\\]\\[(\\d+)\\]\\[item_id\\]").matcher(key);
            if (!m.matches()) {
                continue;
            }
            String prefix = "[requested_item_values][" + m.group(1) + "]";
            JsonObject item = catalogItem(Long.parseLong(m.group(1)));
            JsonObject values = new JsonObject();
            for (Map.Entry<String, java.util.List<String>> part : parts.entrySet()) {
                Matcher value = Pattern.compile(Pattern.quote(prefix + "[requested_item_value_attributes][") + "([^\\]]+)\\](\\[\\])?").matcher(part.getKey());
                if (value.matches() && !String.join("", part.getValue()).trim().isEmpty()) {
                    values.addProperty(value.group(1), String.join(",", part.getValue()));
                }
            }
            if (item.has("fields")) {
                for (JsonElement f : item.getAsJsonArray("fields")) {
                    if (f.getAsJsonObject().get("required").getAsBoolean() && !values.has(str(f.getAsJsonObject(), "name"))) {
                        throw fieldErrors("missing_field", "Fill " + str(f.getAsJsonObject(), "label"), null, null);
                    }
                }
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", ++nextItemId);
            line.addProperty("item_id", item.get("id").getAsLong());
            line.addProperty("name", str(item, "name"));
            line.addProperty("quantity", parts.containsKey(prefix + "[quantity]") ? Integer.parseInt(parts.get(prefix + "[quantity]").get(0)) : 1);
            line.addProperty("unit_cost", item.has("unit_cost") ? item.get("unit_cost").getAsDouble() : 0.0);
            line.addProperty("stage", 1);
            line.add("location", com.google.gson.JsonNull.INSTANCE);
            line.add("values", values);
            requested.add(line);
        }
        if (requested.isEmpty()) {
            throw fieldErrors("missing_field", "Request at least one item", null, null);
        }
        long id = 0;
        for (JsonElement t : data.getAsJsonArray("tickets")) {
            id = Math.max(id, t.getAsJsonObject().get("id").getAsLong());
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", id + 1);
        ticket.addProperty("subject", "Request for " + str(primary, "name"));
        ticket.addProperty("status", STATUS_OPEN);
        ticket.addProperty("priority", 2);
        ticket.addProperty("type", "Service Request");
        ticket.addProperty("requester", requester.get("id").getAsString());
        ticket.add("responder", com.google.gson.JsonNull.INSTANCE);
        ticket.addProperty("created_at", now());
        ticket.addProperty("description", "");
        ticket.addProperty("workspace_id", Long.parseLong(defaultWorkspace()));
        ticket.add("tags", new JsonArray());
        ticket.add("fields", new JsonObject());
        ticket.add("conversations", new JsonArray());
        ticket.add("requested_items", requested);
        JsonArray files = new JsonArray();
        parts.getOrDefault("request_item[attachments][][resource]", java.util.Collections.emptyList()).forEach(files::add);
        ticket.add("attachments", files);
        data.getAsJsonArray("tickets").add(ticket);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id + 1);
        reply.addProperty("display_id", id + 1);
        return reply;
    }

    private JsonObject cmdbData() {
        return data.getAsJsonObject("cmdb");
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The agents (the users who are agents) and the agent groups with their workspace and agents. */
    private JsonObject agentsGroups() {
        JsonArray agents = new JsonArray();
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("agent").getAsBoolean()) {
                JsonObject agent = new JsonObject();
                agent.addProperty("id", Long.parseLong(str(user, "id")));
                agent.addProperty("name", str(user, "name"));
                agent.addProperty("email", str(user, "email"));
                agents.add(agent);
            }
        }
        JsonObject reply = single("agents", agents);
        reply.add("groups", data.get("agent_groups"));
        return reply;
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

    /** Associates the asset with a ticket or change ("tickets" or "changes" and its id), once. */
    private void link(String asset, String module, String record) throws Reply {
        asset(asset);
        JsonObject link = new JsonObject();
        link.addProperty("asset", asset);
        link.addProperty("module", module);
        link.addProperty("record", record);
        if (!cmdbData().getAsJsonArray("links").contains(link)) {
            cmdbData().getAsJsonArray("links").add(link);
        }
    }

    private JsonObject associationRecord(String module, String id) {
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("display_id", id);
        JsonArray source = data.getAsJsonArray(module);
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
                link(id.getAsString(), module, record);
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

    // ------------------------------------------------------------------ approvals, on-call shifts

    private JsonElement accountRoute(Call c) throws Reply {
        if (c.is("GET", "/api/_/approvals")) {
            String user = userFor(c);
            String status = c.query.getOrDefault("status", "requested");
            JsonArray approvals = new JsonArray();
            for (JsonElement a : list("approvals")) {
                JsonObject o = a.getAsJsonObject();
                if (user.equals(str(o, "approver")) && status.equals(str(o, "status"))) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("subject", str(o.has("change_id") ? change(str(o, "change_id")) : ticket(o.get("ticket_id").getAsLong()), "subject"));
                    row.addProperty("requester_name", str(userById(str(o, "requester")), "name"));
                    approvals.add(row);
                }
            }
            return single("approvals", approvals);
        }
        if (c.is("PUT", "/api/_/approvals/(\\d+)")) {
            String user = userFor(c);
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            for (JsonElement a : list("approvals")) {
                JsonObject o = a.getAsJsonObject();
                if (o.get("id").getAsLong() == Long.parseLong(c.match.group(1)) && user.equals(str(o, "approver"))) {
                    if (!"requested".equals(str(o, "status"))) {
                        throw error(409, "Approval already " + str(o, "status"));
                    }
                    String status = str(body, "status");
                    if (!"approved".equals(status) && !"rejected".equals(status)) {
                        throw error(400, "Unknown approval status " + status);
                    }
                    o.addProperty("status", status);
                    o.addProperty("remark", str(body, "remark"));
                    return single("approval", o);
                }
            }
            throw error(404, "No approval " + c.match.group(1));
        }
        if (c.is("GET", "/api/_/changes/(\\d+)/approvals")) {
            userFor(c);
            change(c.match.group(1));
            JsonArray stages = new JsonArray();
            for (JsonElement a : list("approvals")) {
                JsonObject o = a.getAsJsonObject();
                if (c.match.group(1).equals(str(o, "change_id"))) {
                    while (stages.size() < o.get("level").getAsInt()) {
                        stages.add(single("approvals", new JsonArray()));
                    }
                    JsonObject member = new JsonObject();
                    member.addProperty("id", Long.parseLong(str(o, "approver")));
                    member.add("name", userById(str(o, "approver")).get("name"));
                    JsonObject approval = single("member", member);
                    approval.add("status", o.get("status"));
                    approval.add("level", o.get("level"));
                    approval.add("group_members", new JsonArray());
                    stages.get(o.get("level").getAsInt() - 1).getAsJsonObject().getAsJsonArray("approvals").add(approval);
                }
            }
            JsonObject reply = single("stages", stages);
            reply.add("approval_types", data.get("approval_types"));
            reply.addProperty("request_template", "");
            return reply;
        }
        if (c.is("POST", "/api/_/(tickets|changes)/(\\d+)/approvals")) {
            String user = userFor(c);
            boolean ofChange = "changes".equals(c.match.group(1));
            JsonObject t = ofChange ? change(c.match.group(2)) : ticket(Long.parseLong(c.match.group(2)));
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            JsonArray approvers = body.has("approver_ids") ? body.getAsJsonArray("approver_ids") : new JsonArray();
            if (approvers.size() == 0 || str(body, "description") == null || str(body, "description").isEmpty()) {
                throw error(400, "An approval request needs approvers and a description");
            }
            JsonArray approvals = list("approvals");
            int level = 1;
            for (JsonElement a : approvals) {
                JsonObject o = a.getAsJsonObject();
                level = ofChange && str(t, "id").equals(str(o, "change_id")) ? Math.max(level, o.get("level").getAsInt() + 1) : level;
            }
            for (JsonElement approver : approvers) {
                JsonObject agent = userById(approver.getAsString());
                if (!agent.has("agent") || !agent.get("agent").getAsBoolean()) {
                    throw error(400, "Only agents approve");
                }
                JsonObject approval = new JsonObject();
                approval.addProperty("id", approvals.size() + 1);
                approval.add(ofChange ? "change_id" : "ticket_id", t.get("id"));
                approval.addProperty("level", level);
                approval.addProperty("approver", approver.getAsString());
                approval.addProperty("requester", user);
                approval.addProperty("status", "requested");
                approval.addProperty("approval_type", str(body, "approval_type"));
                approval.addProperty("description", str(body, "description"));
                approvals.add(approval);
            }
            t.addProperty("approval_status", "requested");
            return new JsonObject();
        }
        if (c.is("GET", "/api/_/on_call/shift_events")) {
            return single("shift_events", ofUser(list("shift_events"), userFor(c), null));
        }
        return null;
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

    // ------------------------------------------------------------------ ticket actions from the detail page

    /** A ticket's watcher ids, kept on the ticket. */
    private JsonArray watchers(JsonObject ticket) {
        if (!ticket.has("watchers")) {
            ticket.add("watchers", new JsonArray());
        }
        return ticket.getAsJsonArray("watchers");
    }

    /** On-call groups, due dates and watchers of a ticket. */
    private JsonElement ticketActionsRoute(Call c) throws Reply {
        if (c.is("GET", "/api/_/ocs/([^/]+)/groups")) {
            userFor(c);
            JsonObject groups = data.getAsJsonObject("ocs_groups");
            return groups.has(c.match.group(1)) ? groups.get(c.match.group(1)) : new JsonArray();
        }
        if (c.is("GET", "/api/_/ocs/details")) {
            userFor(c);
            JsonObject details = data.getAsJsonObject("ocs_details");
            String incident = c.query.get("workspace_id");
            if (incident == null || !details.has(incident)) {
                return JsonParser.parseString("null");
            }
            return details.get(incident);
        }
        if (c.is("PUT", "/api/_/ocs/actions/([^/]+)")) {
            String user = userFor(c);
            String action = str(JsonParser.parseString(c.body).getAsJsonObject(), "action");
            for (Map.Entry<String, JsonElement> incident : data.getAsJsonObject("ocs_details").entrySet()) {
                JsonObject detail = incident.getValue().getAsJsonObject();
                for (JsonElement a : detail.getAsJsonArray("ocs_action_infos")) {
                    if (c.match.group(1).equals(str(a.getAsJsonObject(), "url"))) {
                        // Status ids: 1 triggered, 2 acknowledged, 3 escalated.
                        JsonObject status = new JsonObject();
                        status.addProperty("id", "acknowledge".equals(action) ? "2" : "3");
                        status.addProperty("name", "acknowledge".equals(action) ? "Acknowledged" : "Escalated");
                        detail.add("ocs_status_info", status);
                        detail.addProperty("updated_by", user);
                        detail.addProperty("updated_at", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)
                                .format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a, d MMM yyyy", java.util.Locale.ENGLISH)));
                        JsonObject notification = new JsonObject();
                        notification.addProperty("id", UUID.randomUUID().toString());
                        notification.addProperty("message", str(userById(user), "name") + " set incident " + incident.getKey() + " to " + action);
                        notification.addProperty("created_at", now());
                        list("ocs_notifications").add(notification);
                        JsonObject reply = new JsonObject();
                        reply.addProperty("href", c.match.group(1));
                        reply.addProperty("auth_token", UUID.randomUUID().toString());
                        return reply;
                    }
                }
            }
            throw error(404, "No on-call action " + c.match.group(1));
        }
        if (c.is("GET", "/api/_/ocs/actions/([^/]+)")) {
            JsonObject status = new JsonObject();
            status.addProperty("status", "processed");
            return status;
        }
        if (c.is("GET", "/api/_/ocs/notifications")) {
            userFor(c);
            JsonArray newestFirst = new JsonArray();
            JsonArray notifications = list("ocs_notifications");
            for (int i = notifications.size() - 1; i >= 0; i--) {
                newestFirst.add(notifications.get(i));
            }
            return single("notifications", newestFirst);
        }
        if (c.is("PUT", "/mobile/tickets/(\\d+)/due_by")) {
            userFor(c);
            Map<String, String> form = c.form();
            if (form.get("due_by") == null || !java.util.List.of("today", "tomorrow", "thisweek", "nextweek", "specific").contains(form.get("type"))) {
                throw error(400, "A due date needs a type and a moment");
            }
            JsonObject t = ticket(Long.parseLong(c.match.group(1)));
            t.addProperty("due_by", java.time.OffsetDateTime.parse(form.get("due_by")).toInstant().toString());
            return success(true);
        }
        if (c.is("PUT", "/api/_/tickets/bulk/move")) {
            userFor(c);
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            String workspace = body.get("workspace_id").getAsString();
            boolean known = false;
            for (JsonElement w : data.getAsJsonObject("account").getAsJsonArray("workspaces")) {
                known |= workspace.equals(str(w.getAsJsonObject(), "id"));
            }
            if (!known) {
                throw fieldErrors("move_access_denied", "No workspace " + workspace, body.getAsJsonArray("ids"), null);
            }
            // A ticket with requested items stays in its workspace: the items come from its catalog.
            JsonArray kept = new JsonArray();
            for (JsonElement id : body.getAsJsonArray("ids")) {
                JsonObject t = ticket(id.getAsLong());
                boolean hasItems = t.has("requested_items") && t.getAsJsonArray("requested_items").size() > 0;
                if (hasItems && !workspace.equals(t.get("workspace_id").getAsString())) {
                    kept.add(id);
                } else {
                    t.addProperty("workspace_id", Long.parseLong(workspace));
                }
            }
            if (kept.size() > 0) {
                throw fieldErrors("move_business_rules_violated", kept.size() + " ticket(s) with requested items stay in their workspace", kept, null);
            }
            return new JsonObject();
        }
        if (c.is("GET", "/api/_/tickets/(\\d+)/watchers")) {
            userFor(c);
            return single("watcher_ids", watchers(ticket(Long.parseLong(c.match.group(1)))));
        }
        if (c.is("POST", "/api/_/tickets/(\\d+)/watchers/(\\d+)")) {
            userFor(c);
            JsonArray ids = watchers(ticket(Long.parseLong(c.match.group(1))));
            com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(Long.parseLong(c.match.group(2)));
            if (!ids.contains(id)) {
                ids.add(id);
            }
            return new JsonObject();
        }
        if (c.is("DELETE", "/(api/_|mobile)/tickets/(\\d+)/watchers/(\\d+)")) {
            userFor(c);
            watchers(ticket(Long.parseLong(c.match.group(2)))).remove(new com.google.gson.JsonPrimitive(Long.parseLong(c.match.group(3))));
            return c.path.startsWith("/mobile") ? success(true) : new JsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ tickets: list, views, actions, conversation (v2)

    private static final int TICKET_PAGE_SIZE = 30;
    private static final int STATUS_OPEN = 2;
    private static final int STATUS_RESOLVED = 4;
    private static final int STATUS_CLOSED = 5;

    /** What ticketRoute returns when it has written the answer itself (a text body). */
    private static final JsonElement ANSWERED = new JsonObject();

    private JsonElement ticketRoute(Call c) throws Reply {
        if (c.path.startsWith("/mobile/canned_responses/") || c.path.startsWith("/mobile/tickets/")) {
            return legacyTicketRoute(c, userFor(c));
        }
        if (c.is("POST", "/mobile/filter_views") || c.is("PUT", "/mobile/filter_views")) {
            return saveFilterView(c, userFor(c));
        }
        if (!c.path.startsWith("/api/_/")) {
            return null;
        }
        if (c.path.startsWith("/api/_/support/")) {
            return supportRoute(c, userFor(c));
        }
        if (c.is("POST", "/api/_/attachments")) {
            // One device file (multipart part "content"): kept under a new id, by its name.
            userFor(c);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(c.body);
            if (!file.find()) {
                throw fieldErrors("invalid_value", "An attachment needs a file", null, null);
            }
            if (!data.has("uploads")) {
                data.add("uploads", new JsonObject());
            }
            JsonObject uploads = data.getAsJsonObject("uploads");
            JsonObject attachment = new JsonObject();
            attachment.addProperty("id", uploads.size() + 1);
            attachment.addProperty("name", file.group(1));
            uploads.add(attachment.get("id").getAsString(), attachment);
            return single("attachment", attachment);
        }
        if (c.is("GET", "/api/_/ticket_filters")) {
            return ticketFilters(userFor(c));
        }
        if (c.is("GET", "/api/_/ticket_filters/([^/]+)")) {
            JsonObject reply = new JsonObject();
            reply.add("ticket_filter", ticketFilter(userFor(c), c.match.group(1)));
            return reply;
        }
        if (c.is("GET", "/api/_/ticket_fields")) {
            userFor(c);
            JsonObject reply = new JsonObject();
            reply.add("ticket_fields", data.getAsJsonArray("ticket_fields"));
            return reply;
        }
        if (c.is("GET", "/api/_/tickets")) {
            return ticketList(c, userFor(c));
        }
        if (c.is("PUT", "/api/_/tickets/bulk/(\\w+)")) {
            return bulkAction(c.match.group(1), JsonParser.parseString(c.body).getAsJsonObject().getAsJsonArray("ids"), userFor(c));
        }
        if (c.is("GET", "/api/_/tickets/(\\d+)")) {
            userFor(c);
            JsonObject reply = new JsonObject();
            reply.add("ticket", ticketJson(liveTicket(Long.parseLong(c.match.group(1))), true));
            return reply;
        }
        if (c.is("PUT", "/api/_/tickets/(\\d+)")) {
            userFor(c);
            JsonObject ticket = liveTicket(Long.parseLong(c.match.group(1)));
            updateTicket(ticket, JsonParser.parseString(c.body).getAsJsonObject());
            JsonObject reply = new JsonObject();
            reply.add("ticket", ticketJson(ticket, true));
            return reply;
        }
        if (c.is("PUT", "/api/_/tickets/(\\d+)/resolution_notes")) {
            userFor(c);
            liveTicket(Long.parseLong(c.match.group(1)))
                    .add("resolution_notes", JsonParser.parseString(c.body).getAsJsonObject().get("resolution_notes"));
            return new JsonObject();
        }
        if (c.is("GET", "/api/_/tickets/(\\d+)/conversations")) {
            userFor(c);
            return conversations(c, liveTicket(Long.parseLong(c.match.group(1))));
        }
        if (c.is("POST", "/api/_/tickets/(\\d+)/reply")) {
            return addConversation(c, userFor(c), false, "reply");
        }
        if (c.is("POST", "/api/_/tickets/(\\d+)/forward")) {
            return addConversation(c, userFor(c), false, "forward");
        }
        if (c.is("POST", "/api/_/tickets/(\\d+)/notes")) {
            return addConversation(c, userFor(c), true, "note");
        }
        if (c.is("PUT", "/api/_/conversations/(\\d+)")) {
            JsonObject note = ownNote(Long.parseLong(c.match.group(1)), userFor(c));
            note.addProperty("body", JsonParser.parseString(c.body).getAsJsonObject().get("body").getAsString());
            JsonObject reply = new JsonObject();
            reply.add("conversation", conversationJson(note));
            return reply;
        }
        if (c.is("DELETE", "/api/_/conversations/(\\d+)")) {
            JsonObject note = ownNote(Long.parseLong(c.match.group(1)), userFor(c));
            for (JsonElement t : data.getAsJsonArray("tickets")) {
                t.getAsJsonObject().getAsJsonArray("conversations").remove(note);
            }
            return new JsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ tickets: merge (v2)

    private JsonArray childIds(JsonObject ticket) {
        if (!ticket.has("child_ids")) {
            ticket.add("child_ids", new JsonArray());
        }
        return ticket.getAsJsonArray("child_ids");
    }

    private JsonObject parentOf(long id) {
        for (JsonElement e : data.getAsJsonArray("tickets")) {
            if (childIds(e.getAsJsonObject()).contains(new com.google.gson.JsonPrimitive(id))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A ticket's parent and child tickets: list, search for tickets to link, link and unlink. */
    private JsonElement relatedTicketsRoute(Call c) throws Reply {
        if (c.is("GET", "/api/_/tickets/(\\d+)/parent")) {
            userFor(c);
            JsonArray tickets = new JsonArray();
            JsonObject parent = parentOf(Long.parseLong(c.match.group(1)));
            if (parent != null) {
                tickets.add(ticketJson(parent, false));
            }
            return single("tickets", tickets);
        }
        if (c.is("GET", "/api/_/tickets/(\\d+)/children/search")) {
            userFor(c);
            long id = Long.parseLong(c.match.group(1));
            String query = c.query.getOrDefault("query", "").toLowerCase(java.util.Locale.ROOT);
            JsonArray tickets = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tickets")) {
                JsonObject t = e.getAsJsonObject();
                long other = t.get("id").getAsLong();
                if (other != id && parentOf(other) == null && childIds(t).isEmpty() && !flag(t, "deleted")
                        && t.get("subject").getAsString().toLowerCase(java.util.Locale.ROOT).contains(query)) {
                    tickets.add(ticketJson(t, false));
                }
            }
            return single("tickets", tickets);
        }
        if (c.is("GET", "/api/_/tickets/(\\d+)/children")) {
            userFor(c);
            JsonArray tickets = new JsonArray();
            if ("1".equals(c.query.getOrDefault("page", "1"))) {
                for (JsonElement id : childIds(ticket(Long.parseLong(c.match.group(1))))) {
                    tickets.add(ticketJson(ticket(id.getAsLong()), false));
                }
            }
            return single("tickets", tickets);
        }
        if (c.is("POST", "/api/_/tickets/(\\d+)/children")) {
            userFor(c);
            long id = Long.parseLong(c.match.group(1));
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            JsonArray ids = body.has("child_ticket_ids") ? body.getAsJsonArray("child_ticket_ids") : body.getAsJsonArray("childTicketIds");
            for (JsonElement child : ids) {
                if (child.getAsLong() == id || parentOf(child.getAsLong()) != null) {
                    throw fieldErrors("invalid_value", "The ticket can't become a child of this ticket", null, null);
                }
            }
            for (JsonElement child : ids) {
                ticket(child.getAsLong());
                childIds(ticket(id)).add(child.getAsLong());
            }
            return new JsonObject();
        }
        if (c.is("DELETE", "/api/_/tickets/(\\d+)/children/(\\d+)")) {
            userFor(c);
            childIds(ticket(Long.parseLong(c.match.group(1)))).remove(new com.google.gson.JsonPrimitive(Long.parseLong(c.match.group(2))));
            return new JsonObject();
        }
        return null;
    }

    /** The scenario automations agents may run, and running one: it sets its values on the ticket. */
    private JsonElement scenarioRoute(Call c) throws Reply {
        if (c.is("GET", "/api/_/scenario_automations")) {
            userFor(c);
            JsonArray scenarios = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("scenario_automations")) {
                JsonObject scenario = new JsonObject();
                scenario.add("id", e.getAsJsonObject().get("id"));
                scenario.add("name", e.getAsJsonObject().get("name"));
                scenarios.add(scenario);
            }
            return single("scenarios", scenarios);
        }
        if (c.is("PUT", "/api/_/tickets/(\\d+)/execute_scenario/(\\d+)")) {
            userFor(c);
            JsonObject ticket = liveTicket(Long.parseLong(c.match.group(1)));
            for (JsonElement e : data.getAsJsonArray("scenario_automations")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(c.match.group(2))) {
                    for (Map.Entry<String, JsonElement> value : e.getAsJsonObject().getAsJsonObject("set").entrySet()) {
                        ticket.add(value.getKey(), value.getValue());
                    }
                    return new JsonObject();
                }
            }
            throw error(404, "No scenario " + c.match.group(2));
        }
        return null;
    }

    private JsonElement mergeRoute(Call c) throws Reply {
        if (c.is("GET", "/api/_/tickets/merge/search")) {
            userFor(c);
            String field = c.query.getOrDefault("field", "subject");
            String query = c.query.getOrDefault("query", "").toLowerCase(java.util.Locale.ROOT);
            JsonArray tickets = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tickets")) {
                JsonObject t = e.getAsJsonObject();
                String requester = str(t, "requester");
                String value = "display_id".equals(field) ? t.get("id").getAsString()
                        : "requester".equals(field) ? (requester == null ? "" : userById(requester).get("name").getAsString())
                        : t.get("subject").getAsString();
                if (!flag(t, "deleted") && !flag(t, "spam") && !flag(t, "purged") && !t.has("merged_into")
                        && value.toLowerCase(java.util.Locale.ROOT).contains(query)) {
                    tickets.add(ticketJson(t, false));
                }
            }
            return single("tickets", tickets);
        }
        boolean complete = c.is("POST", "/api/_/tickets/merge");
        if (!complete && !c.is("POST", "/api/_/tickets/merge/validate")) {
            return null;
        }
        String user = userFor(c);
        JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
        long primaryId = body.get("primary_ticket_id").getAsLong();
        JsonObject primary = liveTicket(primaryId);
        JsonArray secondaryIds = body.getAsJsonArray("secondary_ticket_ids");
        if (secondaryIds == null || secondaryIds.size() == 0) {
            throw fieldErrors("invalid_merge", "Choose at least one ticket to merge", null, null);
        }
        java.util.List<JsonObject> secondaries = new java.util.ArrayList<>();
        for (JsonElement id : secondaryIds) {
            if (id.getAsLong() == primaryId) {
                throw fieldErrors("invalid_merge", "A ticket cannot be merged into itself", secondaryIds, null);
            }
            JsonObject t = liveTicket(id.getAsLong());
            if (t.has("merged_into") || primary.has("merged_into")) {
                throw fieldErrors("invalid_merge", "Ticket #" + (t.has("merged_into") ? id.getAsLong() : primaryId) + " is already merged", secondaryIds, null);
            }
            secondaries.add(t);
        }
        if (complete) {
            StringBuilder merged = new StringBuilder("Merged");
            for (JsonObject t : secondaries) {
                t.addProperty("merged_into", primaryId);
                t.addProperty("status", STATUS_CLOSED);
                merged.append(" #").append(t.get("id").getAsLong());
            }
            String note = str(body, "note");
            JsonObject entry = new JsonObject();
            long id = 1;
            for (JsonElement t : data.getAsJsonArray("tickets")) {
                for (JsonElement n : t.getAsJsonObject().getAsJsonArray("conversations")) {
                    id = Math.max(id, n.getAsJsonObject().get("id").getAsLong() + 1);
                }
            }
            entry.addProperty("id", id);
            entry.addProperty("body", note == null ? merged.toString() : merged + "\n" + note);
            entry.addProperty("private", true);
            entry.addProperty("incoming", false);
            entry.addProperty("source", "note");
            entry.addProperty("user", user);
            entry.addProperty("created_at", now());
            primary.getAsJsonArray("conversations").add(entry);
        }
        return new JsonObject();
    }

    /** The time now as the helpdesk writes its times, to the second: 2026-12-17T13:03:49Z. */
    private static String now() {
        return java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
    }

    /** A string member of a JSON object, or null where it is absent or null. */
    private static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    private JsonObject liveTicket(long id) throws Reply {
        JsonObject ticket = ticket(id);
        if (flag(ticket, "purged")) {
            throw error(404, "No ticket " + id);
        }
        return ticket;
    }

    private JsonObject ticketJson(JsonObject t, boolean detail) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsLong());
        o.addProperty("subject", t.get("subject").getAsString());
        o.addProperty("status", t.get("status").getAsInt());
        o.addProperty("priority", t.get("priority").getAsInt());
        o.addProperty("ticket_type", str(t, "type"));
        String requester = str(t, "requester");
        o.addProperty("requester_id", requester == null ? null : Long.parseLong(requester));
        o.addProperty("requester_name", requester == null ? null : userById(requester).get("name").getAsString());
        o.addProperty("requester_email", requester == null ? null : str(userById(requester), "email"));
        String responder = str(t, "responder");
        o.addProperty("responder_id", responder == null ? null : Long.parseLong(responder));
        o.addProperty("responder_name", responder == null ? null : userById(responder).get("name").getAsString());
        o.add("group_id", t.get("group_id"));
        o.add("workspace_id", t.get("workspace_id"));
        o.addProperty("created_at", str(t, "created_at"));
        o.addProperty("due_by", str(t, "due_by"));
        if (detail) {
            o.addProperty("from_email", str(data.getAsJsonObject("account"), "support_email"));
            o.addProperty("description", str(t, "description"));
            o.add("tags", t.has("tags") ? t.get("tags") : new JsonArray());
            o.addProperty("resolution_notes", str(t, "resolution_notes"));
            o.add("custom_fields", t.has("fields") ? t.get("fields") : new JsonObject());
            o.add("attachments", t.has("attachments") ? t.get("attachments") : new JsonArray());
        }
        return o;
    }

    /** The built-in views, then the views this user saved. */
    private JsonObject ticketFilters(String user) {
        JsonArray filters = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ticket_filters")) {
            JsonObject f = e.getAsJsonObject();
            String owner = str(f, "owner");
            if (owner == null || owner.equals(user)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", f.get("id").getAsString());
                item.addProperty("name", f.get("name").getAsString());
                item.addProperty("default", flag(f, "default"));
                filters.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("ticket_filters", filters);
        return reply;
    }

    private JsonObject ticketFilter(String user, String id) throws Reply {
        for (JsonElement e : data.getAsJsonArray("ticket_filters")) {
            JsonObject f = e.getAsJsonObject();
            String owner = str(f, "owner");
            if (f.get("id").getAsString().equals(id) && (owner == null || owner.equals(user))) {
                JsonObject detail = new JsonObject();
                detail.addProperty("id", id);
                detail.addProperty("name", f.get("name").getAsString());
                detail.addProperty("order_by", f.has("order_by") ? str(f, "order_by") : "created_at");
                detail.addProperty("order_type", f.has("order_type") ? str(f, "order_type") : "desc");
                detail.add("query_hash", f.has("query_hash") ? f.get("query_hash") : new JsonArray());
                detail.add("filter_type", f.get("filter_type"));
                detail.add("visibility", f.get("visibility"));
                return detail;
            }
        }
        throw error(404, "No ticket view " + id);
    }

    /**
     * Whether a ticket counts on the dashboard's tile (and is in the view of that name that the
     * tile opens): unresolved, and unassigned, or the user's and open, overdue, due today or on hold.
     */
    private static boolean onTile(String tile, JsonObject t, String user) {
        int status = t.get("status").getAsInt();
        String responder = str(t, "responder");
        String dueBy = String.valueOf(str(t, "due_by"));
        if (flag(t, "deleted") || flag(t, "spam") || flag(t, "purged") || status >= STATUS_RESOLVED) {
            return false;
        }
        switch (tile) {
            case "unassigned":
                return responder == null;
            case "open":
                return user.equals(responder) && status == STATUS_OPEN;
            case "overdue":
                return user.equals(responder) && dueBy.compareTo(java.time.Instant.now().toString()) < 0;
            case "due_today":
                return user.equals(responder) && dueBy.startsWith(java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString());
            default:
                return user.equals(responder) && status == 3;
        }
    }

    /** Whether a ticket belongs to a view: a built-in rule, or every condition of a saved view. */
    private boolean inView(JsonObject t, JsonObject view, String user) {
        boolean removed = flag(t, "deleted") || flag(t, "spam") || flag(t, "purged");
        int status = t.get("status").getAsInt();
        String responder = str(t, "responder");
        switch (view.get("id").getAsString()) {
            case "deleted":
                return flag(t, "deleted") && !flag(t, "purged");
            case "spam":
                return flag(t, "spam") && !flag(t, "purged");
            case "new_and_my_open":
                return !removed && status == STATUS_OPEN && (responder == null || responder.equals(user));
            case "unassigned":
                return !removed && status < STATUS_RESOLVED && responder == null;
            case "closed":
                return !removed && status == STATUS_CLOSED;
            case "archived_tickets":
                return flag(t, "archived");
            case "overdue":
            case "due_today":
            case "on_hold":
                return onTile(view.get("id").getAsString(), t, user);
            default:
                break;
        }
        return !removed && meets(t, view.has("query_hash") ? view.getAsJsonArray("query_hash") : new JsonArray(), user);
    }

    /** Whether a ticket meets every condition (a field and the values it may hold; "0" for responder_id: the user). */
    private static boolean meets(JsonObject t, JsonArray conditions, String user) {
        String responder = str(t, "responder");
        for (JsonElement e : conditions) {
            JsonObject condition = e.getAsJsonObject();
            String field = condition.get("condition").getAsString();
            String value = "responder_id".equals(field) ? responder : str(t, field);
            boolean matched = false;
            for (JsonElement wanted : condition.getAsJsonArray("value")) {
                String w = wanted.getAsString();
                matched |= "0".equals(w) && "responder_id".equals(field) ? user.equals(value) : w.equals(value);
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    private JsonObject ticketList(Call c, String user) throws Reply {
        JsonObject view = null;
        for (JsonElement e : data.getAsJsonArray("ticket_filters")) {
            JsonObject f = e.getAsJsonObject();
            String owner = str(f, "owner");
            if (f.get("id").getAsString().equals(c.query.get("filter")) && (owner == null || owner.equals(user))) {
                view = f;
            }
        }
        if (view == null && java.util.List.of("overdue", "due_today", "on_hold").contains(c.query.get("filter"))) {
            view = new JsonObject();
            view.addProperty("id", c.query.get("filter"));
        }
        if (view == null) {
            throw error(404, "No ticket view " + c.query.get("filter"));
        }
        // The query: conditions "field:value" (a field's values in parentheses, joined by " OR "; the conditions joined by
        // " AND ") that narrow the view, and text its subjects hold.
        JsonArray conditions = new JsonArray();
        String query = "";
        for (String part : c.query.getOrDefault("query", "").split(" AND ")) {
            if (part.matches("\\(?\\w+:.*")) {
                JsonObject condition = new JsonObject();
                JsonArray values = new JsonArray();
                for (String term : part.replaceAll("[()]", "").split(" OR ")) {
                    condition.addProperty("condition", term.substring(0, term.indexOf(':')));
                    values.add(term.substring(term.indexOf(':') + 1));
                }
                condition.add("value", values);
                conditions.add(condition);
            } else {
                query = part.toLowerCase(java.util.Locale.ROOT);
            }
        }
        java.util.List<JsonObject> matching = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tickets")) {
            JsonObject t = e.getAsJsonObject();
            if (inView(t, view, user) && meets(t, conditions, user) && t.get("subject").getAsString().toLowerCase(java.util.Locale.ROOT).contains(query)) {
                matching.add(t);
            }
        }
        String orderBy = c.query.getOrDefault("order_by", "created_at");
        java.util.Comparator<JsonObject> order = java.util.Comparator.comparing(
                t -> String.valueOf(str(t, "updated_at".equals(orderBy) ? "created_at" : orderBy)));
        if ("priority".equals(orderBy) || "status".equals(orderBy)) {
            order = java.util.Comparator.comparingInt(t -> t.get(orderBy).getAsInt());
        }
        matching.sort("asc".equals(c.query.get("order_type")) ? order : order.reversed());
        int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
        JsonArray tickets = new JsonArray();
        for (int i = (page - 1) * TICKET_PAGE_SIZE; i < Math.min(matching.size(), page * TICKET_PAGE_SIZE); i++) {
            tickets.add(ticketJson(matching.get(i), false));
        }
        JsonObject reply = new JsonObject();
        reply.add("tickets", tickets);
        return reply;
    }

    /** The names of the properties that closing needs and this ticket has not filled. */
    private java.util.List<String> missingForClosure(JsonObject ticket) {
        java.util.List<String> missing = new java.util.ArrayList<>();
        JsonObject values = ticket.has("fields") ? ticket.getAsJsonObject("fields") : new JsonObject();
        for (JsonElement e : data.getAsJsonArray("ticket_fields")) {
            JsonObject field = e.getAsJsonObject();
            String name = field.get("name").getAsString();
            String value = str(values, name);
            if ((flag(field, "required") || flag(field, "required_for_closure")) && (value == null || value.isEmpty())) {
                missing.add(name);
            }
        }
        return missing;
    }

    /** A status refused for the properties closing needs: the names of those missing are the keys of its description. */
    private static Reply closureRefused(java.util.List<String> missing) {
        JsonObject fields = new JsonObject();
        missing.forEach(name -> fields.addProperty(name, "required"));
        return fieldErrors("violated_closure_rules", "Required properties are empty", null, fields);
    }

    private static Reply fieldErrors(String code, String message, JsonArray ids, JsonObject description) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        if (ids != null) {
            err.add("ids", ids);
        }
        if (description != null) {
            err.add("description", description);
        }
        JsonArray errors = new JsonArray();
        errors.add(err);
        JsonObject body = new JsonObject();
        body.addProperty("description", "Validation failed");
        body.add("errors", errors);
        return new Reply(400, body);
    }

    /** A bulk action: done on every ticket it can be done on; the others are named in the error. */
    private JsonObject bulkAction(String action, JsonArray ids, String user) throws Reply {
        JsonArray failed = new JsonArray();
        String code = null;
        for (JsonElement id : ids) {
            JsonObject t = ticket(id.getAsLong());
            switch (action) {
                case "pick_up":
                    String responder = str(t, "responder");
                    if (responder != null && !responder.equals(user)) {
                        failed.add(id);
                        code = "already_assigned";
                    } else {
                        t.addProperty("responder", user);
                    }
                    break;
                case "close":
                    if (!missingForClosure(t).isEmpty()) {
                        failed.add(id);
                        code = "violated_business_rules";
                    } else {
                        t.addProperty("status", STATUS_CLOSED);
                    }
                    break;
                case "delete":
                    t.addProperty("deleted", true);
                    break;
                case "restore":
                    t.addProperty("deleted", false);
                    break;
                case "spam":
                    t.addProperty("spam", true);
                    break;
                case "unspam":
                    t.addProperty("spam", false);
                    break;
                case "delete_forever":
                case "delete_forever_spam":
                    t.addProperty("purged", true);
                    break;
                default:
                    throw error(404, "No bulk action " + action);
            }
        }
        if (failed.size() > 0) {
            String message = "already_assigned".equals(code)
                    ? failed.size() + " ticket(s) are assigned to another agent"
                    : failed.size() + " ticket(s) need properties filled before they can be closed";
            throw fieldErrors(code, message, failed, null);
        }
        return new JsonObject();
    }

    private void updateTicket(JsonObject ticket, JsonObject changes) throws Reply {
        if (changes.has("status") && changes.get("status").getAsInt() >= STATUS_RESOLVED
                && !missingForClosure(ticket).isEmpty()) {
            throw closureRefused(missingForClosure(ticket));
        }
        for (String name : new String[] {"status", "priority", "group_id"}) {
            if (changes.has(name)) {
                ticket.add(name, changes.get(name));
            }
        }
        if (changes.has("responder_id")) {
            JsonElement responder = changes.get("responder_id");
            ticket.addProperty("responder", responder.isJsonNull() ? null : responder.getAsString());
        }
        if (changes.has("fields")) {
            for (Map.Entry<String, JsonElement> e : changes.getAsJsonObject("fields").entrySet()) {
                ticket.getAsJsonObject("fields").add(e.getKey(), e.getValue());
            }
        }
    }

    private JsonObject conversationJson(JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.get("id").getAsLong());
        o.addProperty("body", str(n, "body"));
        o.addProperty("private", flag(n, "private"));
        o.addProperty("incoming", flag(n, "incoming"));
        o.addProperty("source", str(n, "source"));
        o.addProperty("user_id", Long.parseLong(n.get("user").getAsString()));
        o.addProperty("user_name", userById(n.get("user").getAsString()).get("name").getAsString());
        o.addProperty("created_at", str(n, "created_at"));
        return o;
    }

    private JsonObject conversations(Call c, JsonObject ticket) {
        JsonArray all = ticket.getAsJsonArray("conversations");
        int perPage = Integer.parseInt(c.query.getOrDefault("per_page", "30"));
        int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            items.add(conversationJson(all.get(i).getAsJsonObject()));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("count", all.size());
        JsonObject reply = new JsonObject();
        reply.add("conversations", items);
        reply.add("meta", meta);
        return reply;
    }

    /**
     * A reply, forward (with the addresses it went to) or note; a status it sets is checked against
     * the properties that closing needs.
     */
    private JsonObject addConversation(Call c, String user, boolean note, String source) throws Reply {
        JsonObject ticket = liveTicket(Long.parseLong(c.match.group(1)));
        JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
        String statusId = str(body, "status_id");
        if (statusId != null && Integer.parseInt(statusId) >= STATUS_RESOLVED) {
            if (!missingForClosure(ticket).isEmpty()) {
                throw closureRefused(missingForClosure(ticket));
            }
            ticket.addProperty("status", Integer.parseInt(statusId));
        }
        long id = 1;
        for (JsonElement t : data.getAsJsonArray("tickets")) {
            for (JsonElement n : t.getAsJsonObject().getAsJsonArray("conversations")) {
                id = Math.max(id, n.getAsJsonObject().get("id").getAsLong() + 1);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("body", body.get("body").getAsString());
        entry.addProperty("private", note && flag(body, "private"));
        entry.addProperty("incoming", false);
        entry.addProperty("source", source);
        entry.addProperty("user", user);
        entry.addProperty("created_at", now());
        if (body.has("to_emails")) {
            entry.add("to_emails", body.get("to_emails"));
        }
        ticket.getAsJsonArray("conversations").add(entry);
        JsonObject reply = new JsonObject();
        reply.add("conversation", conversationJson(entry));
        return reply;
    }

    /** A note the user wrote: only its author edits or deletes it. */
    private JsonObject ownNote(long id, String user) throws Reply {
        for (JsonElement t : data.getAsJsonArray("tickets")) {
            for (JsonElement n : t.getAsJsonObject().getAsJsonArray("conversations")) {
                JsonObject o = n.getAsJsonObject();
                if (o.get("id").getAsLong() == id) {
                    if (!"note".equals(str(o, "source")) || !user.equals(str(o, "user"))) {
                        throw error(403, "Only the author of a note may change it");
                    }
                    return o;
                }
            }
        }
        throw error(404, "No conversation " + id);
    }

    /**
     * Saves a new list view (POST) or changes one (PUT, by id): its name, its conditions (the
     * "data" field, JSON) and who sees it (filter_type: only_me, all_agents or agents_in_group, and
     * the visibility: the user, "all" or the group's id). A view only for the user belongs to the
     * user; others are listed to all agents.
     */
    private JsonObject saveFilterView(Call c, String user) throws Reply {
        Map<String, String> form = c.form();
        String name = form.get("name");
        if (name == null || name.trim().isEmpty()) {
            throw error(400, "A view needs a name");
        }
        JsonArray views = data.getAsJsonArray("ticket_filters");
        JsonObject view = null;
        if ("PUT".equals(c.method)) {
            for (JsonElement e : views) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("id").getAsString().equals(form.get("id")) && f.has("query_hash") && f.has("saved")
                        && (str(f, "owner") == null || user.equals(str(f, "owner")))) {
                    view = f;
                }
            }
            if (view == null) {
                throw error(404, "No saved view " + form.get("id"));
            }
        } else {
            view = new JsonObject();
            view.addProperty("id", "view_" + (views.size() + 1));
            view.addProperty("saved", true);
            view.addProperty("owner", "only_me".equals(form.get("filter_type")) ? user : null);
            view.addProperty("filter_type", form.get("filter_type"));
            view.addProperty("route", form.get("route"));
            views.add(view);
        }
        view.addProperty("name", name.trim());
        view.addProperty("visibility", form.get("visibility"));
        view.add("query_hash", JsonParser.parseString(form.getOrDefault("data", "[]")).getAsJsonArray());
        JsonObject reply = new JsonObject();
        reply.addProperty("id", view.get("id").getAsString());
        reply.addProperty("name", view.get("name").getAsString());
        return reply;
    }

    // ------------------------------------------------------------------ sign-in: mails, Google, web and organisation sign-in

    /** Mails the stand-in "sent" (to, text), in order: password resets and helpdesk URL reminders. */
    private final java.util.List<String[]> mails = new java.util.ArrayList<>();
    /** One-time codes of the organisation sign-in page -> user id. */
    private final Map<String, String> orgCodes = new HashMap<>();

    /**
     * Only appends to the list that sentMails returns, so nothing is ever delivered, where the
     * helpdesk itself sends the mail to that address.
     */
    private void mail(String to, String text) {
        mails.add(new String[] {to, text});
    }

    /**
     * The data file, with each date that has to stay near the day of the run written as "today",
     * "today+N" or "today-N" before its time (e.g. "today+1T17:00:00Z") made that day's date (UTC).
     */
    private static JsonObject seeds() throws java.io.IOException {
        String text;
        try (InputStream in = resource("helpdesk-data.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        java.util.regex.Matcher relative = java.util.regex.Pattern.compile("\"today([+-]\\d+)?T").matcher(text);
        StringBuilder dated = new StringBuilder();
        while (relative.find()) {
            relative.appendReplacement(dated, "\"" + today.plusDays(relative.group(1) == null ? 0 : Long.parseLong(relative.group(1))) + "T");
        }
        relative.appendTail(dated);
        return JsonParser.parseString(dated.toString()).getAsJsonObject();
    }

    /**
     * Puts the helpdesk's data back to its seeds (for tests that read seeded records after others
     * changed them); signed-in tokens stay valid.
     */
    public static synchronized void reset() {
        start();
        synchronized (running) {
            try {
                JsonObject seeds = seeds();
                for (String key : new java.util.ArrayList<>(running.data.keySet())) {
                    running.data.remove(key);
                }
                for (String key : seeds.keySet()) {
                    running.data.add(key, seeds.get(key));
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("helpdesk seeds unreadable", e);
            }
        }
    }

    /** Turns one of the account's settings (sso_enabled, org_v2_enabled, hybrid_view) on or off until the next reset. */
    public static synchronized void setAccountSetting(String name, boolean on) {
        start();
        synchronized (running) {
            running.data.getAsJsonObject("account").addProperty(name, on);
        }
    }

    /** The user's pipes on the notification service. */
    private java.util.List<JsonObject> pipesOf(String user) {
        java.util.List<JsonObject> pipes = new java.util.ArrayList<>();
        for (JsonElement p : list("pipes")) {
            if (user.equals(str(p.getAsJsonObject(), "user"))) {
                pipes.add(p.getAsJsonObject());
            }
        }
        return pipes;
    }

    /** The notification service's pipes of the user, each as "id token". */
    public static synchronized java.util.List<String> pipes(String user) {
        start();
        synchronized (running) {
            java.util.List<String> pipes = new java.util.ArrayList<>();
            for (JsonObject p : running.pipesOf(user)) {
                pipes.add(str(p, "id") + " " + str(p, "data"));
            }
            return pipes;
        }
    }

    /** The mails sent so far, each as {to, text}. */
    public static synchronized java.util.List<String[]> sentMails() {
        start();
        synchronized (running) {
            return new java.util.ArrayList<>(running.mails);
        }
    }

    private JsonObject signedIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("login", "success");
        reply.addProperty("auth_token", token);
        reply.addProperty("is_agent", user.get("agent").getAsBoolean());
        reply.addProperty("is_occasional_agent", user.get("occasional").getAsBoolean());
        reply.addProperty("is_day_pass_consumed", false);
        reply.addProperty("email", user.get("email").getAsString());
        return reply;
    }

    private static JsonObject failed(String errorCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("login", "failed");
        reply.addProperty("error_code", errorCode);
        return reply;
    }

    /** The Google ID token must be the one the sign-in stand-in hands back for a seeded user. */
    private JsonObject googleLogin(Call c) {
        String token = c.form().get("id_token");
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.has("google_id_token") && user.get("google_id_token").getAsString().equals(token)) {
                return signedIn(user);
            }
        }
        return failed("invalid_google_token");
    }

    private JsonObject checkedUser(Map<String, String> form) {
        JsonObject user = findUser(form.get("email"));
        return user != null && user.get("password").getAsString().equals(form.get("password")) ? user : null;
    }

    /** The organisation sign-in page: right credentials redirect to redirect_uri with a one-time code. */
    private JsonElement orgAuthorize(Call c) throws Reply {
        Map<String, String> form = c.form();
        JsonObject user = checkedUser(form);
        String redirect = form.get("redirect_uri");
        if (user == null) {
            return page(c, 302, redirect + "?error=access_denied", "");
        }
        String code = UUID.randomUUID().toString();
        orgCodes.put(code, user.get("id").getAsString());
        return page(c, 302, redirect + "?code=" + code + "&email=" + java.net.URLEncoder.encode(user.get("email").getAsString(), StandardCharsets.UTF_8), "");
    }

    /** The helpdesk's exchange of an organisation sign-in's one-time code (used once) for a sign-in. */
    private JsonObject orgV2Token(Call c) {
        Map<String, String> form = c.form();
        String userId = "authorization_code".equals(form.get("type")) ? orgCodes.remove(String.valueOf(form.get("two_factor_code"))) : null;
        return userId == null ? failed("invalid_code") : signedIn(userById(userId));
    }

    /** The helpdesk's web login: right credentials set the cookies the app reads the user from. */
    private JsonElement webLogin(Call c) throws Reply {
        JsonObject user = checkedUser(c.form());
        if (user == null) {
            return page(c, 200, null, "Wrong email or password");
        }
        JsonObject reply = signedIn(user);
        c.exchange.getResponseHeaders().add("Set-Cookie", "mobile_auth_token=" + reply.get("auth_token").getAsString() + "; Path=/");
        c.exchange.getResponseHeaders().add("Set-Cookie", "mobile_user_email=" + java.net.URLEncoder.encode(user.get("email").getAsString(), StandardCharsets.UTF_8) + "; Path=/");
        c.exchange.getResponseHeaders().add("Set-Cookie", "mobile_user_type=" + (user.get("agent").getAsBoolean() ? "agent" : "requester") + "; Path=/");
        return page(c, 200, null, "Signed in");
    }

    /** Answers with an HTML page (or a redirect) instead of JSON; route's caller sends nothing more. */
    private JsonElement page(Call c, int status, String location, String html) throws Reply {
        try {
            byte[] bytes = ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
            c.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            if (location != null) {
                c.exchange.getResponseHeaders().set("Location", location);
            }
            c.exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = c.exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            throw error(500, e.getMessage());
        }
        return null;
    }

    // ------------------------------------------------------------------ the requester's tickets (support portal, v2)

    private static final String[][] REQUESTER_FILTERS = {
        {"all_tickets", "All tickets"}, {"open", "Open or pending"}, {"resolved_or_closed", "Resolved or closed"}};

    private boolean requesterSees(JsonObject t, String user, String departmentId) {
        if (flag(t, "deleted") || flag(t, "spam") || flag(t, "purged")) {
            return false;
        }
        if (departmentId == null || "0".equals(departmentId)) {
            return user.equals(str(t, "requester"));
        }
        for (JsonElement d : data.getAsJsonArray("departments")) {
            JsonObject department = d.getAsJsonObject();
            if (department.get("id").getAsString().equals(departmentId)
                    && department.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(user))) {
                return departmentId.equals(str(t, "department_id"));
            }
        }
        return false;
    }

    private JsonObject ticketsReply(java.util.List<JsonObject> tickets, Call c) {
        String orderBy = c.query.getOrDefault("order_by", "created_at");
        java.util.Comparator<JsonObject> order = "priority".equals(orderBy) || "status".equals(orderBy)
                ? java.util.Comparator.comparingInt(t -> t.get(orderBy).getAsInt())
                : java.util.Comparator.comparing(t -> String.valueOf(str(t, "created_at")));
        tickets.sort("asc".equals(c.query.get("order_type")) ? order : order.reversed());
        int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * TICKET_PAGE_SIZE; i < Math.min(tickets.size(), page * TICKET_PAGE_SIZE); i++) {
            items.add(ticketJson(tickets.get(i), false));
        }
        JsonObject reply = new JsonObject();
        reply.add("tickets", items);
        return reply;
    }

    private JsonObject ownTicket(long id, String user) throws Reply {
        JsonObject ticket = liveTicket(id);
        if (!user.equals(str(ticket, "requester"))) {
            throw error(403, "Not your ticket");
        }
        return ticket;
    }

    private JsonElement supportRoute(Call c, String user) throws Reply {
        if (c.is("GET", "/api/_/support/ticket_filters")) {
            JsonArray filters = new JsonArray();
            for (String[] f : REQUESTER_FILTERS) {
                JsonObject item = new JsonObject();
                item.addProperty("id", f[0]);
                item.addProperty("name", f[1]);
                item.addProperty("default", "all_tickets".equals(f[0]));
                filters.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("ticket_filters", filters);
            return reply;
        }
        if (c.is("GET", "/api/_/support/departments")) {
            JsonArray departments = new JsonArray();
            for (JsonElement d : data.getAsJsonArray("departments")) {
                JsonObject department = d.getAsJsonObject();
                if (department.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(user))) {
                    JsonObject item = new JsonObject();
                    item.add("id", department.get("id"));
                    item.add("name", department.get("name"));
                    departments.add(item);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("departments", departments);
            return reply;
        }
        if (c.is("GET", "/api/_/support/ticket_sort_options")) {
            JsonArray options = new JsonArray();
            for (String[] o : new String[][] {{"Date created", "created_at,desc"}, {"Priority", "priority,desc"}, {"Status", "status,asc"}}) {
                JsonObject item = new JsonObject();
                item.addProperty("name", o[0]);
                item.addProperty("value", o[1]);
                options.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("sort_options", options);
            return reply;
        }
        if (c.is("GET", "/api/_/support/tickets") || c.is("GET", "/api/_/support/tickets/search")) {
            boolean search = c.path.endsWith("/search");
            String filter = c.query.getOrDefault("filter", "all_tickets");
            String term = c.query.getOrDefault("term", "").toLowerCase(java.util.Locale.ROOT);
            java.util.List<JsonObject> tickets = new java.util.ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("tickets")) {
                JsonObject t = e.getAsJsonObject();
                int status = t.get("status").getAsInt();
                boolean inFilter = search ? t.get("subject").getAsString().toLowerCase(java.util.Locale.ROOT).contains(term)
                        : "open".equals(filter) ? status < STATUS_RESOLVED
                        : !"resolved_or_closed".equals(filter) || status >= STATUS_RESOLVED;
                if (inFilter && requesterSees(t, user, search ? null : c.query.get("department_id"))) {
                    tickets.add(t);
                }
            }
            return ticketsReply(tickets, c);
        }
        if (c.is("GET", "/api/_/support/tickets/(\\d+)")) {
            JsonObject reply = new JsonObject();
            reply.add("ticket", ticketJson(ownTicket(Long.parseLong(c.match.group(1)), user), true));
            return reply;
        }
        if (c.is("GET", "/api/_/support/tickets/(\\d+)/conversations")) {
            JsonArray items = new JsonArray();
            long since = Long.parseLong(c.query.getOrDefault("since_id", "0"));
            for (JsonElement n : ownTicket(Long.parseLong(c.match.group(1)), user).getAsJsonArray("conversations")) {
                if (!flag(n.getAsJsonObject(), "private") && n.getAsJsonObject().get("id").getAsLong() > since) {
                    items.add(conversationJson(n.getAsJsonObject()));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("conversations", items);
            return reply;
        }
        if (c.is("POST", "/api/_/support/tickets")) {
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            String subject = str(body, "subject");
            if (subject == null || subject.trim().isEmpty()) {
                throw fieldErrors("invalid_value", "A ticket needs a subject", null, null);
            }
            long id = 0;
            for (JsonElement t : data.getAsJsonArray("tickets")) {
                id = Math.max(id, t.getAsJsonObject().get("id").getAsLong());
            }
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", id + 1);
            ticket.addProperty("subject", subject.trim());
            ticket.addProperty("status", STATUS_OPEN);
            ticket.addProperty("priority", 1);
            ticket.addProperty("type", "Incident");
            ticket.addProperty("requester", user);
            ticket.add("responder", com.google.gson.JsonNull.INSTANCE);
            ticket.add("department_id", body.get("department_id"));
            ticket.addProperty("created_at", now());
            ticket.addProperty("description", str(body, "description"));
            ticket.addProperty("workspace_id", Long.parseLong(defaultWorkspace()));
            ticket.add("tags", new JsonArray());
            ticket.add("fields", new JsonObject());
            ticket.add("conversations", new JsonArray());
            ticket.add("requested_items", new JsonArray());
            JsonArray files = new JsonArray();
            for (JsonElement attachmentId : body.has("attachment_ids") ? body.getAsJsonArray("attachment_ids") : new JsonArray()) {
                JsonObject upload = data.has("uploads") ? data.getAsJsonObject("uploads").getAsJsonObject(attachmentId.getAsString()) : null;
                if (upload == null) {
                    throw fieldErrors("invalid_value", "No attachment " + attachmentId, null, null);
                }
                files.add(upload.get("name"));
            }
            ticket.add("attachments", files);
            data.getAsJsonArray("tickets").add(ticket);
            JsonObject reply = new JsonObject();
            reply.add("ticket", ticketJson(ticket, true));
            return reply;
        }
        if (c.is("POST", "/api/_/support/tickets/(\\d+)/reply")) {
            JsonArray conversations = ownTicket(Long.parseLong(c.match.group(1)), user).getAsJsonArray("conversations");
            JsonObject reply = addConversation(c, user, false, "reply");
            conversations.get(conversations.size() - 1).getAsJsonObject().addProperty("incoming", true);
            return reply;
        }
        if (c.is("PUT", "/api/_/support/tickets/(\\d+)")) {
            JsonObject ticket = ownTicket(Long.parseLong(c.match.group(1)), user);
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject();
            for (String name : new String[] {"subject", "description"}) {
                if (body.has(name)) {
                    ticket.add(name, body.get(name));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("ticket", ticketJson(ticket, true));
            return reply;
        }
        throw error(404, "No route for " + c.method + " " + c.path);
    }

    // ------------------------------------------------------------------ legacy ticket endpoints (/mobile)

    private JsonObject cannedFolder(String id) throws Reply {
        for (JsonElement f : data.getAsJsonArray("canned_response_folders")) {
            if (f.getAsJsonObject().get("id").getAsString().equals(id)) {
                return f.getAsJsonObject();
            }
        }
        throw error(404, "No canned response folder " + id);
    }

    /** Closes the ticket unless a property closing needs is empty (then the answer names it). */
    private JsonObject close(JsonObject ticket) {
        java.util.List<String> missing = missingForClosure(ticket);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", missing.isEmpty());
        if (missing.isEmpty()) {
            ticket.addProperty("status", STATUS_CLOSED);
        } else {
            reply.addProperty("message", "Fill " + String.join(", ", missing) + " before closing");
        }
        return reply;
    }

    private JsonElement legacyTicketRoute(Call c, String user) throws Reply {
        if (c.is("GET", "/mobile/canned_responses/folders/(\\w+)")) {
            JsonArray holders = new JsonArray();
            for (JsonElement r : cannedFolder(c.match.group(1)).getAsJsonArray("responses")) {
                JsonObject response = new JsonObject();
                response.add("id", r.getAsJsonObject().get("id"));
                response.add("title", r.getAsJsonObject().get("title"));
                response.addProperty("folder_id", c.match.group(1));
                JsonObject holder = new JsonObject();
                holder.add("response", response);
                holders.add(holder);
            }
            return holders;
        }
        if (c.is("GET", "/mobile/canned_responses/folders/(\\w+)/responses/(\\w+)")) {
            for (JsonElement r : cannedFolder(c.match.group(1)).getAsJsonArray("responses")) {
                if (r.getAsJsonObject().get("id").getAsString().equals(c.match.group(2))) {
                    return text(c, r.getAsJsonObject().get("content").getAsString());
                }
            }
            throw error(404, "No canned response " + c.match.group(2));
        }
        if (c.is("POST", "/mobile/tickets/(\\d+)/close")) {
            return close(liveTicket(Long.parseLong(c.match.group(1))));
        }
        if (c.is("GET", "/mobile/tickets/summary")) {
            JsonObject reply = new JsonObject();
            for (String tile : new String[] {"open", "overdue", "due_today", "on_hold", "unassigned"}) {
                int count = 0;
                for (JsonElement e : data.getAsJsonArray("tickets")) {
                    count += onTile(tile, e.getAsJsonObject(), user) ? 1 : 0;
                }
                reply.addProperty(tile, count);
            }
            return reply;
        }
        throw error(404, "No route for " + c.method + " " + c.path);
    }

    // ------------------------------------------------------------------ announcements, requesters, tasks, ticket search

    /** The entry of a data list whose id is [id]. */
    private JsonObject entry(String list, String id) throws Reply {
        for (JsonElement e : list(list)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw error(404, "No " + list + " " + id);
    }

    /** Whether any of the object's fields [names] holds [term], ignoring case. */
    private static boolean holds(JsonObject o, String term, String... names) {
        String wanted = String.valueOf(term).toLowerCase(java.util.Locale.ROOT).trim();
        for (String name : names) {
            if (String.valueOf(str(o, name)).toLowerCase(java.util.Locale.ROOT).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject announcementFor(JsonObject a, String user) {
        JsonObject copy = a.deepCopy();
        copy.remove("seen_by");
        copy.addProperty("seen", a.has("seen_by") && a.getAsJsonArray("seen_by").contains(new com.google.gson.JsonPrimitive(user)));
        return copy;
    }

    private static JsonObject todoItem(String module, String id, String title, String dueBy, boolean done) {
        JsonObject item = new JsonObject();
        item.addProperty("module", module);
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("due_by", dueBy);
        item.addProperty("done", done);
        return item;
    }

    /** What is on the agent's to-do: the open tickets and changes the agent works on, the agent's tasks and own to-dos. */
    private java.util.List<JsonObject> todoItems(String user) {
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        for (JsonElement e : list("tickets")) {
            JsonObject t = e.getAsJsonObject();
            if (user.equals(str(t, "responder")) && t.get("status").getAsInt() <= 3) {
                items.add(todoItem("tickets", str(t, "id"), str(t, "subject"), str(t, "due_by"), false));
            }
        }
        for (JsonElement e : list("changes")) {
            JsonObject ch = e.getAsJsonObject();
            if (user.equals(str(ch, "agent")) && "open".equals(str(ch, "status"))) {
                items.add(todoItem("changes", str(ch, "id"), str(ch, "subject"), str(ch, "planned_end_date"), false));
            }
        }
        for (JsonElement e : list("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (user.equals(str(task, "owner_id"))) {
                JsonObject item = todoItem("tasks", str(task, "id"), str(task, "title"), str(task, "due_date"), task.get("status").getAsInt() == 3);
                item.addProperty("parent_module", str(task, "parent_type"));
                item.addProperty("parent_id", str(task, "parent_id"));
                items.add(item);
            }
        }
        for (JsonElement e : list("todos")) {
            JsonObject todo = e.getAsJsonObject();
            if (user.equals(str(todo, "user"))) {
                items.add(todoItem("todo", str(todo, "id"), str(todo, "title"), str(todo, "due_by"), todo.get("done").getAsBoolean()));
            }
        }
        return items;
    }

    private JsonElement listsRoute(Call c) throws Reply {
        if (c.is("GET", "/api/_/announcements")) {
            String user = userFor(c);
            JsonArray reply = new JsonArray();
            for (JsonElement a : list("announcements")) {
                reply.add(announcementFor(a.getAsJsonObject(), user));
            }
            return single("announcements", reply);
        }
        if (c.is("GET", "/api/_/announcements/(\\d+)")) {
            return single("announcement", announcementFor(entry("announcements", c.match.group(1)), userFor(c)));
        }
        if (c.is("PUT", "/api/_/announcements/mark_as_seen")) {
            String user = userFor(c);
            for (JsonElement id : JsonParser.parseString(c.body).getAsJsonObject().getAsJsonArray("ids")) {
                JsonObject a = entry("announcements", id.getAsString());
                if (!a.has("seen_by")) {
                    a.add("seen_by", new JsonArray());
                }
                a.getAsJsonArray("seen_by").add(user);
            }
            return success(true);
        }
        if (c.is("GET", "/api/_/todos")) {
            String user = userFor(c);
            String day = c.query.get("date");
            String creator = c.query.get("creator");
            String today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString();
            JsonArray todos = new JsonArray();
            int overdue = 0;
            for (JsonObject item : todoItems(user)) {
                String due = String.valueOf(str(item, "due_by"));
                boolean own = "todo".equals(str(item, "module"));
                if (due.startsWith(day) && (creator == null || own == "me".equals(creator))) {
                    todos.add(item);
                }
                overdue += due.compareTo(today) < 0 && !item.get("done").getAsBoolean() ? 1 : 0;
            }
            JsonArray unassigned = new JsonArray();
            for (JsonElement t : list("tickets")) {
                if (str(t.getAsJsonObject(), "responder") == null && t.getAsJsonObject().get("status").getAsInt() == 2) {
                    unassigned.add(todoItem("tickets", str(t.getAsJsonObject(), "id"), str(t.getAsJsonObject(), "subject"), str(t.getAsJsonObject(), "due_by"), false));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("todos", todos);
            reply.addProperty("overdue_count", overdue);
            reply.add("unassigned", unassigned);
            return reply;
        }
        if (c.is("GET", "/api/_/todos/overdue")) {
            String user = userFor(c);
            String today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString();
            JsonArray overdue = new JsonArray();
            for (JsonObject item : todoItems(user)) {
                if (String.valueOf(str(item, "due_by")).compareTo(today) < 0 && !item.get("done").getAsBoolean()) {
                    overdue.add(item);
                }
            }
            return single("overdue", overdue);
        }
        if (c.is("PUT", "/api/_/todos/([^/]+)")) {
            userFor(c);
            JsonObject todo = entry("todos", c.match.group(1));
            todo.addProperty("done", JsonParser.parseString(c.body).getAsJsonObject().get("done").getAsBoolean());
            return single("todo", todoItem("todo", str(todo, "id"), str(todo, "title"), str(todo, "due_by"), todo.get("done").getAsBoolean()));
        }
        if (c.is("GET", "/api/_/changes/([^/]+)/notes")) {
            userFor(c);
            return single("notes", change(c.match.group(1)).getAsJsonArray("notes"));
        }
        if (c.is("POST", "/api/_/changes/([^/]+)/notes") || c.is("PUT", "/api/_/changes/([^/]+)/notes/([^/]+)")) {
            String user = userFor(c);
            JsonArray notes = change(c.match.group(1)).getAsJsonArray("notes");
            String body = str(JsonParser.parseString(c.body).getAsJsonObject(), "body");
            if (body == null || body.replaceAll("<[^>]*>", "").trim().isEmpty()) {
                throw error(400, "Note can't be blank");
            }
            JsonObject note = null;
            for (JsonElement n : notes) {
                if (c.method.equals("PUT") && c.match.group(2).equals(str(n.getAsJsonObject(), "id"))) {
                    note = n.getAsJsonObject();
                }
            }
            if (c.method.equals("PUT") && note == null) {
                throw error(404, "No note " + c.match.group(2));
            }
            if (note == null) {
                note = new JsonObject();
                note.addProperty("id", c.match.group(1) + "0" + (notes.size() + 1));
                note.addProperty("user", user);
                note.addProperty("created_at", now());
                notes.add(note);
            }
            note.addProperty("body", body);
            return single("note", note);
        }
        if (c.is("GET", "/api/_/requesters")) {
            userFor(c);
            JsonArray reply = new JsonArray();
            for (JsonElement r : list("requesters")) {
                String department = c.query.get("department_id");
                if (department == null || department.equals(str(r.getAsJsonObject(), "department_id"))) {
                    reply.add(r);
                }
            }
            return single("requesters", reply);
        }
        if (c.is("POST", "/api/_/requesters")) {
            userFor(c);
            JsonObject body = JsonParser.parseString(c.body).getAsJsonObject().getAsJsonObject("requester");
            String email = str(body, "email");
            if (str(body, "name") == null || str(body, "name").isEmpty() || email == null || !email.contains("@")) {
                throw error(400, "A requester needs a name and a valid email");
            }
            int next = 1;
            for (JsonElement r : list("requesters")) {
                if (email.equalsIgnoreCase(str(r.getAsJsonObject(), "email"))) {
                    throw error(409, "A requester with this email already exists");
                }
                next = Math.max(next, r.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject requester = new JsonObject();
            requester.addProperty("id", String.valueOf(next));
            requester.addProperty("name", str(body, "name"));
            requester.addProperty("email", email);
            list("requesters").add(requester);
            return single("requester", requester);
        }
        if (c.is("GET", "/api/_/requester_fields")) {
            userFor(c);
            return single("requester_fields", list("requester_fields"));
        }
        if (c.is("GET", "/api/_/requesters/([^/]+)")) {
            userFor(c);
            return single("requester", entry("requesters", c.match.group(1)));
        }
        if (c.is("GET", "/api/_/search/requesters")) {
            userFor(c);
            JsonArray reply = new JsonArray();
            for (JsonElement r : list("requesters")) {
                if (holds(r.getAsJsonObject(), c.query.get("term"), "name", "email")) {
                    reply.add(r);
                }
            }
            return single("results", reply);
        }
        if (c.is("GET", "/mobile/tickets/search")) {
            userFor(c);
            JsonArray reply = new JsonArray();
            for (JsonElement t : list("tickets")) {
                if (holds(t.getAsJsonObject(), c.query.get("term"), "subject", "description")) {
                    JsonObject row = t.getAsJsonObject().deepCopy();
                    row.addProperty("display_id", row.get("id").getAsString());
                    reply.add(single("helpdesk_ticket", row));
                }
            }
            return reply;
        }
        if (c.is("GET", "/api/_/tasks")) {
            String user = userFor(c);
            JsonArray reply = new JsonArray();
            for (JsonElement t : list("tasks")) {
                if (user.equals(str(t.getAsJsonObject(), "owner_id"))) {
                    reply.add(t);
                }
            }
            return single("tasks", reply);
        }
        if (c.is("GET", "/api/_/(tickets|changes)/([^/]+)/tasks")) {
            userFor(c);
            JsonArray reply = new JsonArray();
            for (JsonElement t : list("tasks")) {
                if (c.match.group(1).equals(str(t.getAsJsonObject(), "parent_type")) && c.match.group(2).equals(str(t.getAsJsonObject(), "parent_id"))) {
                    reply.add(t);
                }
            }
            return single("tasks", reply);
        }
        if (c.is("POST", "/api/_/(tickets|changes)/([^/]+)/tasks")) {
            String user = userFor(c);
            JsonObject task = JsonParser.parseString(c.body).getAsJsonObject();
            if (str(task, "title") == null || str(task, "title").trim().isEmpty()) {
                throw error(400, "Title can't be blank");
            }
            task.addProperty("id", String.valueOf(1000 + list("tasks").size() + 1));
            task.addProperty("parent_type", c.match.group(1));
            task.addProperty("parent_id", c.match.group(2));
            if (str(task, "owner_id") == null) {
                task.addProperty("owner_id", user);
            }
            if (str(task, "status") == null) {
                task.addProperty("status", 1);
            }
            list("tasks").add(task);
            return single("task", task);
        }
        if (c.is("PUT", "/api/_/(tickets|changes)/([^/]+)/tasks/([^/]+)")) {
            userFor(c);
            JsonObject task = entry("tasks", c.match.group(3));
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(c.body).getAsJsonObject().entrySet()) {
                if (field.getKey().equals("title") && field.getValue().getAsString().trim().isEmpty()) {
                    throw error(400, "Title can't be blank");
                }
                task.add(field.getKey(), field.getValue());
            }
            return single("task", task);
        }
        return null;
    }

    /** Answers with a plain text body (HTML content), written here. */
    private JsonElement text(Call c, String content) throws Reply {
        try {
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            c.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            c.exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = c.exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            throw error(500, e.getMessage());
        }
        return ANSWERED;
    }

    // ------------------------------------------------------------------ task form, time entries of a ticket or change

    /** The task form's fields, and the time entries of a record (listed with their total, added, edited, deleted, timed). */
    private JsonElement tasksAndTimeRoute(Call c) throws Reply {
        if (c.is("GET", "/api/_/tasks/fields")) {
            userFor(c);
            return single("fields", data.getAsJsonArray("task_fields"));
        }
        if (c.is("GET", "/api/_/time_entries/fields")) {
            userFor(c);
            return single("fields", data.getAsJsonArray("time_entry_fields"));
        }
        if (!c.path.matches("/api/_/(tickets|changes)/[^/]+/time_entries.*")) {
            return null;
        }
        String user = userFor(c);
        if (c.is("GET", "/api/_/(tickets|changes)/([^/]+)/time_entries")) {
            JsonArray entries = new JsonArray();
            int minutes = 0;
            for (JsonElement e : list("time_entries")) {
                JsonObject entry = e.getAsJsonObject();
                if (c.match.group(1).equals(str(entry, "parent_type")) && c.match.group(2).equals(str(entry, "parent_id"))) {
                    entries.add(entry);
                    String[] spent = str(entry, "time_spent").split(":");
                    minutes += Integer.parseInt(spent[0]) * 60 + Integer.parseInt(spent[1]);
                }
            }
            int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
            JsonArray shown = new JsonArray();
            for (int i = (page - 1) * 30; i < Math.min(entries.size(), page * 30); i++) {
                shown.add(entries.get(i));
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("total_time_spent", String.format(java.util.Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60));
            meta.addProperty("has_more", entries.size() > page * 30);
            JsonObject reply = single("time_entries", shown);
            reply.add("meta", meta);
            return reply;
        }
        if (c.is("POST", "/api/_/(tickets|changes)/([^/]+)/time_entries")) {
            JsonObject entry = timeEntryFields(c);
            entry.addProperty("id", String.valueOf(500 + list("time_entries").size() + 1));
            entry.addProperty("parent_type", c.match.group(1));
            entry.addProperty("parent_id", c.match.group(2));
            entry.addProperty("timer_running", false);
            if (str(entry, "user_id") == null) {
                entry.addProperty("user_id", user);
            }
            entry.addProperty("agent_id", str(entry, "user_id"));
            list("time_entries").add(entry);
            return single("time_entry", entry);
        }
        if (c.is("GET", "/api/_/(tickets|changes)/([^/]+)/time_entries/([^/]+)")) {
            return single("time_entry", entry("time_entries", c.match.group(3)));
        }
        if (c.is("PUT", "/api/_/(tickets|changes)/([^/]+)/time_entries/([^/]+)")) {
            JsonObject entry = entry("time_entries", c.match.group(3));
            for (Map.Entry<String, JsonElement> field : timeEntryFields(c).entrySet()) {
                entry.add(field.getKey(), field.getValue());
            }
            entry.addProperty("agent_id", str(entry, "user_id"));
            return single("time_entry", entry);
        }
        if (c.is("DELETE", "/api/_/(tickets|changes)/([^/]+)/time_entries/([^/]+)")) {
            list("time_entries").remove(entry("time_entries", c.match.group(3)));
            return new JsonObject();
        }
        if (c.is("PUT", "/api/_/(tickets|changes)/([^/]+)/time_entries/([^/]+)/toggle_timer")) {
            JsonObject entry = entry("time_entries", c.match.group(3));
            entry.addProperty("timer_running", !entry.get("timer_running").getAsBoolean());
            return single("time_entry", entry);
        }
        return null;
    }

    /** The sent time entry's fields; the time spent must be hh:mm. */
    private static JsonObject timeEntryFields(Call c) throws Reply {
        JsonObject fields = JsonParser.parseString(c.body).getAsJsonObject().getAsJsonObject("time_entry");
        if (fields.has("time_spent") && !String.valueOf(str(fields, "time_spent")).matches("\\d{1,3}:[0-5]\\d")) {
            throw error(400, "Time spent must be hh:mm");
        }
        return fields;
    }
}
