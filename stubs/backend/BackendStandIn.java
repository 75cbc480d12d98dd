/*
 * Stand-in for the app's backend (the real server can't be had here). A small JDK-only HTTP server
 * on this machine that answers every path with the JSON of a data file that the tester writes, and
 * records every request so that a run can read what the app sent. It holds no answers of its own.
 *
 * Data folder layout: the request path, less its leading "/" and with repeated slashes folded, plus
 * ".json" (e.g. cczj/login/doLogin.action.json). An optional "<same>.status" file holds the HTTP status
 * code to answer with (default 200); an empty data file answers with no body (Content-Length: 0). A
 * path without a data file gets 404. Files are read at each request, so a test may rewrite them
 * between steps.
 *
 * Start by hand: java -cp target/classes backend.BackendStandIn DATA_DIR [PORT]
 * The app is pointed at it with the system property ccifamily.backend=http://127.0.0.1:PORT (bean/Urls).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackendStandIn {

    /** One request as the app sent it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String contentType;
        public final String body;
        public final String token;

        Request(String method, String path, String query, String contentType, String body, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
            this.token = token;
        }

        /** A parameter from the query string or from a form body (URL-decoded), or null. */
        public String param(String name) {
            String form = contentType != null && contentType.startsWith("application/json") ? null : body;
            for (String source : new String[]{query, form}) {
                if (source == null) {
                    continue;
                }
                for (String pair : source.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    if (decode(key).equals(name)) {
                        return eq < 0 ? "" : decode(pair.substring(eq + 1));
                    }
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " token=" + token
                    + (body == null || body.isEmpty() ? "" : " body=" + body);
        }
    }

    private final Path dataDir;
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    public BackendStandIn(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public BackendStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app as ccifamily.backend. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    /** Forgets the requests recorded so far (a new run starts). */
    public void clear() {
        requests.clear();
    }

    /** The last request whose path ends with the given path, or null. */
    public Request last(String pathEnd) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(pathEnd)) {
                return all.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("Content-Type"), body,
                exchange.getRequestHeaders().getFirst("token"));
        requests.add(request);
        System.out.println("[backend] " + request);

        Path data = dataDir.resolve(path.substring(1) + ".json");
        Path status = dataDir.resolve(path.substring(1) + ".status");
        int code = 404;
        byte[] answer = "{\"error\":true,\"errormessage\":\"no data file for this path\"}".getBytes(StandardCharsets.UTF_8);
        if (Files.isRegularFile(data)) {
            answer = Files.readAllBytes(data);
            code = Files.isRegularFile(status) ? Integer.parseInt(new String(Files.readAllBytes(status)).trim()) : 200;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = new BackendStandIn(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089).start();
        System.out.println("backend stand-in at " + backend.origin() + " serving " + args[0]);
    }
}
