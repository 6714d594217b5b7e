// Stands in for richmob's ad server http://ad.adserver.example/ad/v1 and the tracker (/track/...), image (/img/...)
// and landing (/landing/...) URLs its ads carry: answers the ad of the asked slot from rich-ads.json; keeps the tracker hits.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class RichServer {
    public static final String DATA = "stubs/stubserver/rich-ads.json";
    /** Path and query of each tracker hit, in arrival order. */
    public static final List<String> hits = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        s.createContext("/ad/v1", RichServer::ad);
        s.createContext("/track/", ex -> {
            hits.add(ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery());
            send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
        // Every /img/ path gets the same blank PNG, whatever image the ad names. Each /landing/
        // path gets a page that only echoes that path.
        s.createContext("/img/", ex -> send(ex, 200, "image/png", png()));
        s.createContext("/landing/", ex -> send(ex, 200, "text/html",
                ("<html><body>" + ex.getRequestURI().getPath() + "</body></html>").getBytes(StandardCharsets.UTF_8)));
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Answers {code:200, ad} for a slot in the data file, else {code:204}. */
    private static void ad(HttpExchange ex) throws IOException {
        try {
            JSONObject req = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String slot = req.getJSONObject("imp").getString("id");
            JSONObject ads = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
            // The slot is looked up as a top-level key of rich-ads.json, which is read again on
            // every request. A body without imp.id ends in the 400 branch.
            JSONObject ad = ads.optJSONObject(slot);
            JSONObject res = ad == null ? new JSONObject().put("code", 204).put("msg", "no ad for slot " + slot)
                    : new JSONObject().put("code", 200).put("reqId", req.optString("reqId")).put("ad", ad);
            System.out.println("RichServer ad " + slot + " type " + req.getJSONObject("imp").optInt("type") + " -> " + res.getInt("code"));
            send(ex, 200, "application/json", res.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A blank 16x16 white PNG. */
    private static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
