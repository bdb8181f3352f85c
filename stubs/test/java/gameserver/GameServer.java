package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's server (not rebuilt), for the tests and the start example: plain JDK
 * HTTP on the address of the settings' game_url. Bodies and replies are JSON objects in Base64.
 * <ul>
 * <li>/sdk/user/secret_free_login: a one-key token seen first makes a user (register 1), seen again
 * finds it (register 0); an empty token gets status 0 and a msg, no data.</li>
 * <li>/sdk/launch/report: status 1 for a known user id; /sdk/role/upload: for a known user id with
 * its token.</li>
 * <li>/sdk/pay/order: the billing stand-in: unpaid (status 0) unless a test's own call of setPaid
 * says paid.</li>
 * </ul>
 * The last body of each path is kept for the tests.
 */
public class GameServer {
    public static final Map<String, JSONObject> lastRequest = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> usersByOneKeyToken = new HashMap<>();
    private static final Map<String, JSONObject> usersById = new HashMap<>();
    private static HttpServer server;
    private static volatile boolean paid;
    /** When a test sets it, each reply is this text as it is, like a server's plain error page. */
    public static volatile String plainReply;

    public static synchronized void start(String gameUrl) throws IOException {
        if (server == null) {
            URI uri = URI.create(gameUrl);
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", GameServer::handle);
            server.start();
        }
    }

    /** Only a test's own call makes the billing stand-in answer paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = Base64.getDecoder().decode(exchange.getRequestBody().readAllBytes());
            JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            lastRequest.put(path, request);
            byte[] reply = plainReply != null ? plainReply.getBytes(StandardCharsets.UTF_8)
                    : Base64.getEncoder().encode(answer(path, request).toString().getBytes(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (JSONException | IllegalArgumentException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private static synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
        JSONObject user = usersById.get(request.optString("user_id"));
        boolean signedIn = user != null && user.getString("token").equals(request.optString("token"));
        switch (path) {
            case "/sdk/user/secret_free_login":
                return login(request);
            case "/sdk/launch/report":
                return status(user != null, "launch");
            case "/sdk/role/upload":
                return status(signedIn, "role");
            case "/sdk/pay/order":
                return status(signedIn && paid, paid ? "paid" : "unpaid");
            default:
                return status(false, "unknown path " + path);
        }
    }

    private static JSONObject login(JSONObject request) throws JSONException {
        String oneKeyToken = request.optString("token");
        if (oneKeyToken.isEmpty()) {
            return status(false, "token is empty");
        }
        JSONObject user = usersByOneKeyToken.get(oneKeyToken);
        int register = 0;
        if (user == null) {
            register = 1;
            String userId = String.valueOf(10000 + usersById.size());
            user = new JSONObject().put("user_id", userId).put("nickname", "player" + userId)
                    .put("token", UUID.randomUUID().toString()).put("age_status", 2).put("birthday", "2000-01-01")
                    .put("extra_param", "promote_" + request.optString("promote_id"));
            usersByOneKeyToken.put(oneKeyToken, user);
            usersById.put(userId, user);
        }
        return status(true, "login").put("data", new JSONObject(user.toString()).put("register", register));
    }

    private static JSONObject status(boolean ok, String msg) throws JSONException {
        return new JSONObject().put("status", ok ? 1 : 0).put("msg", msg);
    }
}
