// Stands in for the project's config server https://api.adserver.example/sylas/sdk/ (v2/ads/conf, track,
// app/log/add): bodies AcUtil-encrypted both ways; configs from ads-config.json beside it; keeps what it receives.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.wj.mobads.util.AcUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigServer {
    public static final String DIR = "stubs/stubserver/";
    public static final List<JSONObject> tracks = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> logs = new CopyOnWriteArrayList<>();
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "adserver.jks")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/sylas/sdk/v2/ads/conf", ConfigServer::handle);
        s.createContext("/sylas/sdk/track", ConfigServer::handle);
        s.createContext("/sylas/sdk/app/log/add", ConfigServer::handle);
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void clear() {
        tracks.clear();
        logs.clear();
    }

    private static void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each request body has to be text that AcUtil.decrypt with the default key turns into
            // JSON. Any failure in reading, decrypting or parsing gets a bare 500 with no body.
            JSONObject req = new JSONObject(AcUtil.decrypt(AcUtil.getDefaultKey(), body));
            System.out.println("ConfigServer " + path + " " + req);
            JSONObject res = new JSONObject().put("code", 1);
            // Track and log calls are only stored, for later inspection, and are always answered
            // with {code:1}. Any path that ends in neither /conf nor /track counts as a log.
            if (path.endsWith("/conf")) res = conf(req);
            else (path.endsWith("/track") ? tracks : logs).add(req);
            out = AcUtil.encrypt(AcUtil.getDefaultKey(), res.toString()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject conf(JSONObject req) throws Exception {
        // The config file is read again on every conf request, so edits to it take effect without
        // a restart. An adsId with no matching entry gets code 0.
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "ads-config.json")), StandardCharsets.UTF_8));
        String adsId = req.optString("adsId");
        JSONArray ads = file.getJSONArray("adsInfoPDtos");
        for (int i = 0; i < ads.length(); i++) {
            if (!adsId.equals(ads.getJSONObject(i).getString("adsId"))) continue;
            JSONObject data = new JSONObject()
                    .put("uuId", req.optString("uuId", UUID.randomUUID().toString()))
                    .put("platformPDtos", file.getJSONArray("platformPDtos"))
                    .put("adsInfoPDtos", new JSONArray().put(ads.getJSONObject(i)));
            return new JSONObject().put("code", 1).put("msg", "success").put("data", data);
        }
        return new JSONObject().put("code", 0).put("msg", "no ad config for adsId " + adsId);
    }
}
