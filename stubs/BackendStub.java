// Stand-in for the provider's backend, which can't be had here: an HTTP server on 127.0.0.1 that
// checks the key, checks login and password against an accounts file (login=password lines),
// prints the push token sent with a login, and answers {"status":"true"} or "false".
// Start: java stubs/BackendStub.java PORT stubs/accounts.properties
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class BackendStub {
    // The server's side of AUTH_PATH and AUTH_SECURE_KEY in config/Config.kt.
    static final String PATH = "/notification-YOUR_SECRET_PATH/post";
    static final String KEY = "auth-YOUR_SECURE_KEY";

    public static HttpServer start(int port, String accountsFile) throws IOException {
        Properties accounts = new Properties();
        try (FileReader reader = new FileReader(accountsFile, StandardCharsets.UTF_8)) {
            accounts.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            if (!KEY.equals(form.get("key"))) {
                exchange.sendResponseHeaders(403, -1);
                exchange.close();
                return;
            }
            String login = form.getOrDefault("login", "");
            boolean valid = !login.isEmpty() && accounts.getProperty(login, "").equals(form.get("password"));
            String token = form.getOrDefault("token", "");
            if (valid && !token.isEmpty() && !token.equals("check")) {
                System.out.println("token for " + login + ": " + token);
            }
            byte[] body = ("{\"status\":\"" + valid + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }
}
