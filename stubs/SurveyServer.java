/*
 * Stub of the survey REST API that the app calls (ApiHelper.BASE_URL, APIClient), for running the
 * app here: the real server cannot be had. Run from the project's root with
 *     java stubs/SurveyServer.java 8080
 * It listens on 127.0.0.1 under /api/v1.0/, reads its seed data from stubs/survey-data.tsv, keeps
 * the surveyees it is sent in memory, and prints one line for each request it takes.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads each tab-separated data line into tables as a row keyed by its first cell, then serves
 * requests one at a time through the synchronized handle. GET lookups return the rows whose fields
 * match every query pair, wrapped as {"data":[...]}. POST login checks the name and password
 * against the users table. POST surveyee requires full_name and phone and numbers each new entry
 * as the count so far plus one. POST farmer adds crops and models to a saved surveyee. Any other
 * request gets a 404 with no body.
 */
public class SurveyServer {
    private static final String PREFIX = "/api/v1.0/";
    private static final Set<String> LOOKUPS = Set.of("ages", "provinces", "jobs", "crops", "land-areas", "brands", "models", "slides");

    /** Rows of the data file by table; each row holds "ID" and its fields. */
    private static final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private static final Map<Integer, Map<String, String>> surveyees = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/survey-data.tsv"))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            row.put("ID", cells[1]);
            for (int i = 2; i < cells.length; i++) {
                row.put(cells[i].substring(0, cells[i].indexOf('=')), cells[i].substring(cells[i].indexOf('=') + 1));
            }
            tables.computeIfAbsent(cells[0], t -> new ArrayList<>()).add(row);
        }
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, SurveyServer::handle);
        server.start();
        System.out.println("Survey API stub on http://127.0.0.1:" + port + PREFIX);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String method = exchange.getRequestMethod();
        String reply;
        if (method.equals("GET") && LOOKUPS.contains(path)) {
            Map<String, String> filter = form(exchange.getRequestURI().getRawQuery());
            StringBuilder data = new StringBuilder();
            for (Map<String, String> row : tables.getOrDefault(path, List.of())) {
                if (row.entrySet().containsAll(filter.entrySet())) {
                    data.append(data.length() == 0 ? "" : ",").append(json(row));
                }
            }
            reply = "{\"data\":[" + data + "]}";
            System.out.println("GET " + path + " " + filter + " -> " + reply);
        } else if (method.equals("POST") && path.equals("login")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, String> user = find("users", "username", form.get("username"));
            if (user == null) {
                reply = result(false, "Unknown user name");
            } else if (!user.get("password").equals(form.get("password"))) {
                reply = result(false, "Wrong password");
            } else {
                reply = result(true, "Welcome " + user.get("username"));
            }
            System.out.println("POST login " + form.get("username") + " -> " + reply);
        } else if (method.equals("POST") && path.equals("surveyee")) {
            Map<String, String> surveyee = readSurveyee(exchange);
            if (isEmpty(surveyee.get("full_name")) || isEmpty(surveyee.get("phone"))) {
                reply = result(false, "full_name and phone are required");
            } else {
                int id = surveyees.size() + 1;
                surveyees.put(id, surveyee);
                reply = "{\"success\":true,\"message\":\"Surveyee " + id + " saved\",\"surveyeeID\":" + id + "}";
            }
            System.out.println("POST surveyee " + surveyee + " -> " + reply);
        } else if (method.equals("POST") && path.equals("farmer")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, String> surveyee = surveyees.get(Integer.parseInt(form.getOrDefault("surveyee_id", "0")));
            if (surveyee == null) {
                reply = result(false, "No surveyee " + form.get("surveyee_id"));
            } else {
                surveyee.put("crops", form.get("crops"));
                surveyee.put("models", form.get("models"));
                reply = result(true, "Farmer " + form.get("surveyee_id") + " saved");
            }
            System.out.println("POST farmer " + form + " -> " + reply);
        } else {
            System.out.println(method + " " + path + " -> 404");
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The surveyee's fields, from a url-encoded form or a multipart body; an image as its size. */
    private static Map<String, String> readSurveyee(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            return form(new String(body, StandardCharsets.UTF_8));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        // ISO-8859-1 keeps one char a byte, so offsets in the text are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        for (int start = text.indexOf(boundary); ; ) {
            int next = text.indexOf(boundary, start + boundary.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(start + boundary.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            int at = headers.indexOf("name=\"") + "name=\"".length();
            String name = headers.substring(at, headers.indexOf('"', at));
            fields.put(name, headers.contains("filename=") ? content.length() + " bytes"
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            start = next;
        }
        return fields;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static Map<String, String> find(String table, String field, String value) {
        for (Map<String, String> row : tables.getOrDefault(table, List.of())) {
            if (row.get(field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String result(boolean success, String message) {
        return "{\"success\":" + success + ",\"message\":" + quote(message) + "}";
    }

    private static String json(Map<String, String> row) {
        StringBuilder out = new StringBuilder("{\"ID\":" + row.get("ID"));
        for (Map.Entry<String, String> field : row.entrySet()) {
            if (!field.getKey().equals("ID")) {
                out.append(",").append(quote(field.getKey())).append(":").append(quote(field.getValue()));
            }
        }
        return out.append("}").toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
