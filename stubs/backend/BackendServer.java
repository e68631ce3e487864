/*
 * Backend replacement: stands in for the app's server (AppConfig.httpurl and httpurl2, and the SOAP
 * web service behind WebServiceUtil), which can't be had here. A small HTTP server on this machine:
 * in-memory tables seeded from stubs/backend/seed.json, every reply computed from the request and
 * that data. Each area of the app registers its endpoints through a Module.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** Answers one endpoint: a String is sent as it is, anything else as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One area's endpoints. */
    public interface Module {
        void register(BackendServer server);
    }

    private static final Module[] MODULES = {
            new LoginApi(),
            new CheckinApi(),
            new SelfServiceApi(),
            new StartApi(),
            new AppealApi(),
            new GridApi(),
            new ProjectApi(),
            new QueryApi(),
            new ForumApi(),
            new HomeApi(),
            new ServiceApi(),
            new PolicyApi(),
    };

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> soapMethods = new HashMap<>();
    private final File seed;
    private Map<String, List<Map<String, Object>>> tables;
    private HttpServer http;

    public BackendServer(File seed) throws IOException {
        this.seed = seed;
        reset();
        for (Module module : MODULES) {
            module.register(this);
        }
    }

    /** Reloads every table from the seed file. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            tables = GSON.fromJson(reader, new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row of the table whose column equals value (compared as text), or null. */
    public Map<String, Object> find(String table, String column, String value) {
        for (Map<String, Object> row : table(table)) {
            if (text(row.get(column)).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest numeric "id" of the table, as text. */
    public String nextId(String table) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(text(row.get("id"))));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers don't count
            }
        }
        return String.valueOf(max + 1);
    }

    public static String text(Object value) {
        if (value == null) {
            return "";
        }
        return value.toString();
    }

    /** The list reply: {"page":{"totalCount":N},"body":[the rows of page pageIndex, pageSize rows each, 10 when not given]}. */
    public static Map<String, Object> page(List<?> rows, Request request) {
        int size = request.intParam("pageSize", 10);
        int index = request.intParam("pageIndex", 1);
        int from = Math.min(rows.size(), Math.max(0, (index - 1) * size));
        int to = Math.min(rows.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalCount", rows.size());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("page", page);
        reply.put("body", new ArrayList<>(rows.subList(from, to)));
        return reply;
    }

    /** {"body": value}. */
    public static Map<String, Object> body(Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("body", value);
        return reply;
    }

    /** Registers a path such as "/app/login"; paths are matched without case and with "//" collapsed. */
    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /** Registers a SOAP method of the web service (WebServiceUtil), by name. */
    public void soap(String method, Handler handler) {
        soapMethods.put(method, handler);
    }

    static String normalize(String path) {
        String p = path.trim().replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Request request = Request.read(exchange);
            Handler handler;
            if (request.soapMethod != null) {
                handler = soapMethods.get(request.soapMethod);
            } else {
                handler = routes.get(normalize(request.path));
                if (handler == null && request.path.lastIndexOf('/') > 0) {
                    // a page whose last path segment is its argument, e.g. /Post/PostIndex/{login}
                    handler = routes.get(normalize(request.path.substring(0, request.path.lastIndexOf('/'))));
                }
            }
            if (handler == null) {
                status = 404;
                reply = "no such endpoint: " + request.path;
            } else {
                Object result;
                synchronized (this) {
                    result = handler.handle(request);
                }
                reply = result instanceof String ? (String) result : GSON.toJson(result);
                if (request.soapMethod != null) {
                    reply = soapEnvelope(request.soapMethod, reply);
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.startsWith("<?xml") ? "text/xml; charset=utf-8"
                : reply.startsWith("<!DOCTYPE html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String soapEnvelope(String method, String result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                + escapeXml(result) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
    }

    static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String unescapeXml(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    /** One request: its path, its text params (query, form or multipart) and its uploaded files. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        String soapMethod;

        Request(String path) {
            this.path = path;
        }

        /** The param as text; "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        static Request read(HttpExchange exchange) throws IOException {
            // the app's URLs hold "//", which java.net.URI would read as an authority: split the raw text
            String uri = exchange.getRequestURI().toString();
            int question = uri.indexOf('?');
            Request request = new Request(URLDecoder.decode(question < 0 ? uri : uri.substring(0, question), "UTF-8"));
            if (question >= 0) {
                request.readForm(uri.substring(question + 1));
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (type == null) {
                type = "";
            }
            if (action != null || type.startsWith("text/xml")) {
                request.readSoap(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                request.readMultipart(body, type.substring(type.indexOf("boundary=") + 9).trim());
            } else if (body.length > 0) {
                request.readForm(new String(body, StandardCharsets.UTF_8));
            }
            return request;
        }

        private void readForm(String form) throws IOException {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        private void readSoap(String xml) {
            Matcher body = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(\\w+)[^>]*>(.*)</\\1>", Pattern.DOTALL).matcher(xml);
            if (!body.find()) {
                soapMethod = "";
                return;
            }
            soapMethod = body.group(1);
            Matcher param = Pattern.compile("<(\\w+)\\s*(?:/>|>(.*?)</\\1>)", Pattern.DOTALL).matcher(body.group(2));
            while (param.find()) {
                params.put(param.group(1), param.group(2) == null ? "" : unescapeXml(param.group(2)));
            }
        }

        private void readMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=\"")) {
                    files.put(name.group(1), bytes);
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the replacement: java backend.BackendServer [port] (default 8080), seed from backend.seed or stubs/backend/seed.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer(new File(System.getProperty("backend.seed", "stubs/backend/seed.json")))
                .start(port);
        System.out.println("backend replacement on http://127.0.0.1:" + server.port() + "/");
    }
}
