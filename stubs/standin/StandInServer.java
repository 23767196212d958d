/*
 * Stand-in for the servers the app talks to, which can't be had here: the health server, the
 * shop server and its web pages, and the weather, firmware and WeChat calls. One small
 * in-memory HTTP server on this machine: https on 443 and 8380 (with the key whose certificate
 * the app ships as assets/2_api.pzn.com.cn.crt), http on 80. build/hosts points every host name
 * the app uses at 127.0.0.1 (-Djdk.net.hosts.file). Each service registers its paths with route().
 *
 * Run alone: java -cp target/classes:<deps> standin.StandInServer   (as root, for ports 80/443)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A request as the handlers read it: query and form parameters together, headers by lower-case name. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(String method, String host, String path, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** A reply: status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static final List<HttpServer> SERVERS = new ArrayList<>();

    private StandInServer() {
    }

    /** Serves every path that starts with pathPrefix (the longest prefix wins). */
    public static synchronized void route(String pathPrefix, Handler handler) {
        ROUTES.put(pathPrefix, handler);
    }

    /** Starts the servers once; a port already served (by an earlier start) is left as it is. */
    public static synchronized void start() throws Exception {
        if (!SERVERS.isEmpty()) {
            return;
        }
        registerServices();
        SSLContext ssl = sslContext();
        // Sets up the JDK's TLS tables now, while its own providers come first: Robolectric
        // later puts Conscrypt first, which can't build them.
        ssl.createSSLEngine();
        for (int port : new int[]{443, 8380}) {
            try {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(port), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                serve(https);
            } catch (BindException ignored) {
                // served already
            }
        }
        try {
            serve(HttpServer.create(new InetSocketAddress(80), 0));
        } catch (BindException ignored) {
            // served already
        }
    }

    /** The services, each registering its own paths. */
    private static void registerServices() {
        HealthStandIn.register();
        ShopStandIn.register();
        route("/open/updateVersionNew.action", new FirmwareStandIn());
        WebStandIn.register();
    }

    private static void serve(HttpServer server) {
        server.createContext("/", StandInServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        SERVERS.add(server);
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("standin.keystore", "stubs/standin/standin.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            Handler handler = null;
            String best = null;
            synchronized (StandInServer.class) {
                for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
                    if (request.path.startsWith(e.getKey()) && (best == null || e.getKey().length() > best.length())) {
                        best = e.getKey();
                        handler = e.getValue();
                    }
                }
            }
            reply = handler == null ? Reply.status(404, "no such path: " + request.path) : handler.handle(request);
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Request request = new Request(exchange.getRequestMethod(),
                host == null ? "" : host.replaceFirst(":\\d+$", ""),
                exchange.getRequestURI().getPath(), buffer.toByteArray());
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
        }
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = request.header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in servers running on ports 443, 80 and 8380");
        Thread.currentThread().join();
    }
}
