// Stand-in for the ad service server (see the class comment below).
package standin.adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's ad service (the server behind AdConfig.serviceBaseUrl, which can't be had):
 * a small HTTP server on 127.0.0.1 answering the four endpoints the app posts to, from a data file
 * (system property adservice.data, default stubs/standin/adservice/apps.json):
 * getalladswithadid.php (ad_data.start_app_id), newgetalladswithadid.php (data: every app;
 * topdata: the apps marked "top"; splashdata and bannerdata: the apps with an app_image),
 * gettopappservice.php (data: every app) and updatedownloadcount.php (counts a download of the
 * posted package). The posting app's own package (form field packagename) is left out of the lists.
 * Icon and image paths of the data file are served from here as small one-colour PNGs.
 */
public class AdServiceStandIn {

    public static final String DATA_PROPERTY = "adservice.data";
    public static final String DEFAULT_DATA = "stubs/standin/adservice/apps.json";
    private static final String PATH = "/prank_adservice/";

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, Integer> downloads = new HashMap<>();

    private AdServiceStandIn(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on 127.0.0.1:port (0: a free port) with the data file. */
    public static AdServiceStandIn start(int port) throws IOException {
        return start(port, new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
    }

    public static AdServiceStandIn start(int port, File dataFile) throws IOException {
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final AdServiceStandIn standIn = new AdServiceStandIn(server, data);
            server.createContext(PATH, new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    standIn.handle(exchange);
                }
            });
            server.start();
            return standIn;
        } catch (JSONException e) {
            throw new IOException("bad data file " + dataFile, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for AdConfig.serviceBaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public synchronized int downloadCount(String packageName) {
        Integer count = downloads.get(packageName);
        return count == null ? 0 : count;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        String type = "application/json";
        int status = 200;
        try {
            Map<String, String> form = readForm(exchange.getRequestBody());
            String requester = form.get("packagename");
            JSONObject answer = new JSONObject().put("success", 1);
            if (name.equals("getalladswithadid.php")) {
                answer.put("ad_data", new JSONObject().put("start_app_id", data.getString("start_app_id")));
            } else if (name.equals("newgetalladswithadid.php")) {
                answer.put("data", apps(requester, "app_icon", "app_icon", false));
                answer.put("topdata", apps(requester, "app_icon", "app_icon", true));
                answer.put("splashdata", apps(requester, "app_image", "splash_image", false));
                answer.put("bannerdata", apps(requester, "app_image", "banner_image", false));
            } else if (name.equals("gettopappservice.php")) {
                answer.put("data", apps(requester, "app_icon", "app_icon", false));
            } else if (name.equals("updatedownloadcount.php")) {
                answer.put("downloads", countDownload(requester));
            } else if (name.endsWith(".png")) {
                answer = null;
                type = "image/png";
            } else {
                answer = new JSONObject().put("success", 0);
                status = 404;
            }
            body = answer != null ? answer.toString().getBytes(StandardCharsets.UTF_8) : png(name);
        } catch (JSONException e) {
            body = ("{\"success\":0,\"message\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The apps other than the requester's that have the field, as {app_name, package_name, key}. */
    private JSONArray apps(String requester, String field, String key, boolean topOnly) throws JSONException {
        JSONArray apps = data.getJSONArray("apps");
        JSONArray list = new JSONArray();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            String url = app.optString(field);
            if (app.getString("package_name").equals(requester) || url.isEmpty()
                    || (topOnly && !app.optBoolean("top"))) {
                continue;
            }
            list.put(new JSONObject()
                    .put("app_name", app.getString("app_name"))
                    .put("package_name", app.getString("package_name"))
                    .put(key, url.startsWith("http") ? url : baseUrl() + url));
        }
        return list;
    }

    private synchronized int countDownload(String packageName) {
        int count = downloadCount(packageName) + 1;
        downloads.put(packageName, count);
        return count;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A 48x48 PNG of one colour taken from the file name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
