/*
 * Stand-in for the app's web API at https://api.quotes.example and for the public HTTP DNS service
 * that GetDNS asks through DnsHttp, neither of which can be reached here. It serves the data in
 * stub-data.json beside it: HTTPS on 127.0.0.1:443 with the certificate the build makes
 * (target/keys/api.p12), and the DNS-over-HTTPS JSON form on http://127.0.0.1:8053/resolve.
 * Registered users live as long as the server.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Random random = new Random();
    private static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private static JSONObject data;

    /**
     * Starts both servers, once in a JVM (a system property marks them running, since Robolectric
     * may load this class again in another class loader).
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.running") != null) {
            return;
        }
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("stub-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Object user : data.getJSONArray("users")) {
            users.put(((JSONObject) user).getString("username"), (JSONObject) user);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/keys/api.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer api = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        api.setHttpsConfigurator(new HttpsConfigurator(ssl));
        api.createContext("/", ApiServer::api);
        api.start();
        HttpServer dns = HttpServer.create(new InetSocketAddress("127.0.0.1", 8053), 0);
        dns.createContext("/resolve", ApiServer::dns);
        dns.start();
        System.setProperty("standin.running", "true");
    }

    private static void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer = new JSONObject();
        answer.put("status", 1);
        if (path.startsWith("/V1/Netease/")) {
            netease(path.substring("/V1/Netease/".length()), answer);
        } else if (path.equals("/V1/Dutang")) {
            answer.put("data", Collections.singletonList(Collections.singletonMap("content", pick("dutang"))));
        } else if (path.startsWith("/V1/Hitokoto/")) {
            answer.put("data", draw(data.getJSONArray("hitokoto"), Integer.parseInt(path.substring("/V1/Hitokoto/".length()))));
        } else if (path.equals("/V1/Gushi")) {
            answer.put("data", pick("gushi"));
        } else if (path.equals("/User/Reg") || path.equals("/User/Login")) {
            JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("/User/Reg")) {
                register(body, answer);
            } else {
                login(body, answer);
            }
        } else {
            send(exchange, 404, "{\"status\":0,\"msg\":\"not found\"}");
            return;
        }
        send(exchange, 200, answer.toJSONString());
    }

    /**
     * The path is what Netease.getUrl builds followed by the count: Random/10, PlayList/Random/10,
     * PlayList/(id)/10 or Top/(chart)/10.
     */
    private static void netease(String path, JSONObject answer) {
        int cut = path.lastIndexOf('/');
        String[] source = path.substring(0, cut).split("/");
        List<Object> comments = new ArrayList<>();
        for (Object item : data.getJSONArray("comments")) {
            JSONObject comment = (JSONObject) item;
            boolean random = source[source.length - 1].equals("Random");
            if (random || source[0].equals("PlayList") && comment.getJSONArray("playlist").contains(Integer.valueOf(source[1]))
                    || source[0].equals("Top") && comment.getIntValue("top") == Integer.parseInt(source[1])) {
                comments.add(comment);
            }
        }
        if (comments.isEmpty()) {
            answer.put("status", 0);
            answer.put("msg", "歌单还没有采集到评论");
        } else {
            answer.put("data", draw(comments, Integer.parseInt(path.substring(cut + 1))));
        }
    }

    private static void register(JSONObject user, JSONObject answer) {
        String name = user.getString("username");
        if (name == null || name.isEmpty() || user.getString("password") == null || user.getString("password").isEmpty()) {
            answer.put("status", 0);
            answer.put("msg", "用户名和密码不能为空");
        } else if (users.putIfAbsent(name, user) != null) {
            answer.put("status", 0);
            answer.put("msg", "用户名已被注册");
        } else {
            answer.put("msg", "注册成功");
        }
    }

    private static void login(JSONObject login, JSONObject answer) {
        JSONObject user = login.getString("username") == null ? null : users.get(login.getString("username"));
        if (user == null || !user.getString("password").equals(login.getString("password"))) {
            answer.put("status", 0);
            answer.put("msg", "用户名或密码错误");
            return;
        }
        JSONObject session = new JSONObject();
        session.put("Username", user.getString("username"));
        session.put("Email", user.getString("email"));
        session.put("Token", UUID.randomUUID().toString());
        session.put("TokenKey", UUID.randomUUID().toString());
        answer.put("data", session);
    }

    /** GET /resolve?name=(host)&type=1: the A record of a host in "hosts", else no Answer. */
    private static void dns(HttpExchange exchange) throws IOException {
        String name = null;
        String type = null;
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            String value = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            if (kv[0].equals("name")) {
                name = value;
            } else if (kv[0].equals("type")) {
                type = value;
            }
        }
        String ip = data.getJSONObject("hosts").getString(name);
        JSONObject answer = new JSONObject();
        // Only A records come from the hosts table here, and any other name or type gets Status 3;
        // a public DNS-over-HTTPS resolver looks names up for real and answers a known name asked
        // with another record type with Status 0.
        if (ip != null && ("1".equals(type) || "A".equals(type))) {
            answer.put("Status", 0);
            JSONObject record = new JSONObject();
            record.put("name", name + ".");
            record.put("type", 1);
            record.put("TTL", 300);
            record.put("data", ip);
            answer.put("Answer", Collections.singletonList(record));
        } else {
            answer.put("Status", 3);
        }
        send(exchange, 200, answer.toJSONString());
    }

    private static Object pick(String key) {
        JSONArray items = data.getJSONArray(key);
        return items.get(random.nextInt(items.size()));
    }

    /** Up to n different items, in random order. */
    private static List<Object> draw(List<Object> items, int n) {
        List<Object> shuffled = new ArrayList<>(items);
        Collections.shuffle(shuffled, random);
        return shuffled.subList(0, Math.min(n, shuffled.size()));
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
