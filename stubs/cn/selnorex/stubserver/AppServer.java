package cn.selnorex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.Executors;

/**
 * STUB — a small working replacement for the app's HTTP server, which can't be had. Plain JDK
 * com.sun.net.httpserver on 127.0.0.1 at the port given at start (0 picks a free one). It serves
 * exactly the endpoints of cn.selnorex.server.UrlService and does the real work on what it is sent
 * (see ServerData): accounts, tokens, profile and avatar, per-account records with range queries,
 * pairings, leaderboard and friends, workouts' records; firmware, cities, weather and downloadable
 * files come from entries that a run or test loads into it (load(File) or the add… methods).
 * <p>
 * Start: {@code java -cp <classpath of the main build> cn.selnorex.stubserver.AppServer <port> [entries.json]}
 * and point the app's server setting at http://127.0.0.1:&lt;port&gt;/.
 */
public class AppServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpServer mHttpServer;
    private final ServerData mData;
    private final Gson mGson = new Gson();

    public AppServer(int port) throws IOException {
        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mData = new ServerData();
        mHttpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        mHttpServer.setExecutor(Executors.newFixedThreadPool(4));
    }

    public void start() {
        mHttpServer.start();
        mData.setBaseUrl(getBaseUrl());
    }

    public void stop() {
        mHttpServer.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mHttpServer.getAddress().getPort() + "/";
    }

    public ServerData getData() {
        return mData;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        AppServer server = new AppServer(port);
        server.start();
        if (args.length > 1) {
            server.getData().load(new File(args[1]));
        }
        System.out.println("app server replacement at " + server.getBaseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                if ("/system/time".equals(path)) {
                    JsonObject answer = ServerData.ok();
                    answer.addProperty("currentTime", System.currentTimeMillis());
                    sendJson(exchange, answer);
                    return;
                }
                byte[] file = mData.getFile(path);
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(UTF8));
                } else {
                    send(exchange, 200, "application/octet-stream", file);
                }
                return;
            }
            JsonObject body;
            Reader reader = new InputStreamReader(exchange.getRequestBody(), UTF8);
            try {
                JsonElement element = new JsonParser().parse(reader);
                body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } finally {
                reader.close();
            }
            String token = exchange.getRequestHeaders().getFirst("accessToken");
            JsonObject answer = mData.handle(path.startsWith("/") ? path.substring(1) : path, token, body);
            if (answer == null) {
                send(exchange, 404, "text/plain", "no such endpoint".getBytes(UTF8));
            } else {
                sendJson(exchange, answer);
            }
        } catch (RuntimeException e) {
            JsonObject answer = ServerData.fail(ServerData.CODE_SERVER_ERROR, String.valueOf(e.getMessage()));
            sendJson(exchange, answer);
        }
    }

    private void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", mGson.toJson(answer).getBytes(UTF8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        in.close();
        return out.toByteArray();
    }
}
