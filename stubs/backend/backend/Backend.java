/*
 * Stand-in for the app's backend, which is not to be had here: a small HTTP server on 127.0.0.1
 * that serves every path in the app's Config as a form-encoded POST with the JSON replies the app
 * parses. It checks client ids and passwords from seed.json, issues tokens and checks them on every
 * call, and keeps answers, history, ratings, profiles and push tokens in memory.
 * Alone: mvn -q test-compile exec:exec@backend [-Dbackend.port=8080]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Backend {
    private final HttpServer server;
    private JsonObject seed;
    private final Map<String, JsonObject> clients = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonArray> history = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    /** Each stored survey and rating, with the client id it came from. */
    public final List<Map<String, String>> surveys = new ArrayList<>();
    public final List<Map<String, String>> ratings = new ArrayList<>();

    public Backend(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.baseUrl() + " (set -Ddalrarix.base_url to it)");
    }

    /** The address to give the app's dalrarix.base_url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/";
    }

    /** Back to the seed data: no tokens, surveys, ratings or devices. */
    public synchronized void reset() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        clients.clear();
        for (JsonElement client : seed.getAsJsonArray("clients")) {
            clients.put(client.getAsJsonObject().get("client_id").getAsString(), client.getAsJsonObject());
        }
        tokens.clear();
        history.clear();
        devices.clear();
        surveys.clear();
        ratings.clear();
    }

    /** The client's record, as the server keeps it. */
    public synchronized JsonObject client(String clientId) {
        return clients.get(clientId);
    }

    public synchronized String pushToken(String deviceId) {
        return devices.get(deviceId);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int status = 200;
        if (path.startsWith("/icons/") && Backend.class.getResource("icons/" + path.substring(7)) != null) {
            try (InputStream in = Backend.class.getResourceAsStream("icons/" + path.substring(7))) {
                body = in.readAllBytes();
            }
            type = "image/png";
        } else if ("POST".equals(exchange.getRequestMethod()) && path.contains("/users/")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String host = exchange.getRequestHeaders().getFirst("Host");
            body = answer(path.substring(path.lastIndexOf('/') + 1), form, "http://" + host).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = reply(false, "Not found").toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("application") ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JsonObject reply(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject reply(String message, String name, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(name, value);
        JsonObject reply = reply(true, message);
        reply.add("data", data);
        return reply;
    }

    private synchronized JsonObject answer(String service, Map<String, String> form, String host) {
        switch (service) {
            case "login": {
                JsonObject client = clients.get(form.getOrDefault("client_id", ""));
                if (client == null || !client.get("password").getAsString().equals(form.get("password"))) {
                    return reply(false, "Invalid client id or password.");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, client.get("client_id").getAsString());
                return profile(client, token, "Login successful.");
            }
            case "forgotPassword": {
                JsonObject client = clients.get(form.getOrDefault("client_id", ""));
                if (client == null) {
                    return reply(false, "No account found for this client id.");
                }
                return reply(true, "Your password has been sent to " + client.get("email").getAsString() + ".");
            }
            case "registerDevice": {
                String deviceId = String.valueOf(devices.size() + 1);
                devices.put(deviceId, form.getOrDefault("push_token", ""));
                return reply("Device registered.", "device_id", new Gson().toJsonTree(deviceId));
            }
            case "updatePushToken": {
                if (!devices.containsKey(form.get("device_id")) || form.getOrDefault("push_token", "").isEmpty()) {
                    return reply(false, "Unknown device.");
                }
                devices.put(form.get("device_id"), form.get("push_token"));
                return reply(true, "Push token updated.");
            }
            default:
        }
        String token = form.get("token");
        String clientId = token == null ? null : tokens.get(token);
        if (clientId == null) {
            return reply(false, "Your session has expired. Please sign in again.");
        }
        JsonObject client = clients.get(clientId);
        switch (service) {
            case "getProfile":
                return profile(client, token, "Profile details.");
            case "updateProfile":
                for (String field : new String[]{"email", "fname", "lname", "gender", "disability", "suburb", "postcode", "phone_no"}) {
                    if (form.containsKey(field)) {
                        client.addProperty(field, form.get(field));
                    }
                }
                // The app sends yyyy/MM/dd and reads yyyy-MM-dd back.
                if (!form.getOrDefault("dob", "").isEmpty()) {
                    client.addProperty("dob", form.get("dob").replace('/', '-'));
                }
                return profile(client, token, "Profile updated successfully.");
            case "getAllQuestions":
                return reply("Questions.", "questions", seed.get("questions"));
            case "getAllIcons": {
                JsonArray icons = seed.getAsJsonArray("icons").deepCopy();
                for (JsonElement icon : icons) {
                    icon.getAsJsonObject().addProperty("icon", host + "/icons/" + icon.getAsJsonObject().get("icon").getAsString());
                }
                return reply("Services.", "icons", icons);
            }
            case "unhappyWith": {
                if (!form.getOrDefault("satisfaction", "").matches("[123]") || !knownIcon(form.get("icon_id"))) {
                    return reply(false, "Please pick a service and a rating.");
                }
                Map<String, String> rating = new HashMap<>(form);
                rating.put("client_id", clientId);
                ratings.add(rating);
                return reply(true, "Thank you for your feedback.");
            }
            case "giveAnswer": {
                if (!client.get("agency_code").getAsString().equals(form.get("agency_id"))) {
                    return reply(false, "Unknown agency.");
                }
                Map<String, String> survey = new HashMap<>(form);
                survey.put("client_id", clientId);
                surveys.add(survey);
                int answered = 0;
                while (form.containsKey("que_id[" + answered + "]")) {
                    answered++;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("survey_date", new SimpleDateFormat("dd MMM yyyy, hh:mm a").format(new Date()));
                entry.addProperty("survey_icon", "");
                entry.addProperty("que_attemp", String.valueOf(answered));
                history.computeIfAbsent(clientId, id -> new JsonArray()).add(entry);
                return reply(true, "Thank you for completing the survey.");
            }
            case "getHistory":
                return reply("History.", "history_details", history.getOrDefault(clientId, new JsonArray()));
            case "accountExpired": {
                JsonObject status = new JsonObject();
                status.add("account_expired", client.get("account_expired"));
                status.add("can_survey", client.get("can_survey"));
                JsonObject reply = reply(true, "Account status.");
                reply.add("data", status);
                return reply;
            }
            default:
                return reply(false, "Unknown service " + service + ".");
        }
    }

    private boolean knownIcon(String iconId) {
        for (JsonElement icon : seed.getAsJsonArray("icons")) {
            if (icon.getAsJsonObject().get("icon_id").getAsString().equals(iconId)) {
                return true;
            }
        }
        return false;
    }

    /** The login shape: data.profile_details holds the client, its token and its agency. */
    private JsonObject profile(JsonObject client, String token, String message) {
        JsonObject details = client.deepCopy();
        details.remove("password");
        details.remove("account_expired");
        details.remove("can_survey");
        details.addProperty("token", token);
        for (JsonElement agency : seed.getAsJsonArray("agencies")) {
            if (agency.getAsJsonObject().get("agency_code").equals(client.get("agency_code"))) {
                details.add("agency_detail", agency);
            }
        }
        return reply(message, "profile_details", details);
    }
}
