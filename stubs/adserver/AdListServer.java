// Stand-in for the ad-list server, an ad service that can't be had here: answers a POSTed app_id
// with that app's ad unit ids from a data file (app_id={"banner_1":...}), on 127.0.0.1.
// Run: java stubs/adserver/AdListServer.java [port] [data file]
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AdListServer {

    public static HttpServer start(int port, String dataFile) throws IOException {
        Properties apps = new Properties();
        try (Reader reader = new FileReader(dataFile, UTF_8)) {
            apps.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/photo_editor/api/adList", exchange -> {
            String data = null;
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], UTF_8).equals("app_id")) {
                    data = apps.getProperty(URLDecoder.decode(pair[1], UTF_8));
                }
            }
            byte[] body = (data == null ? "{\"status\":\"failure\"}"
                    : "{\"status\":\"success\",\"data\":" + data + "}").getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80,
                args.length > 1 ? args[1] : "stubs/adserver/ads.properties");
    }
}
