// Stand-ins for the two servers the app talks to, which can't be had here, answering from stubs/data.json:
// - the Xtream-style IPTV server (data/api/XtreamApi.kt: player_api.php; and the stream URLs that
//   data/UserSession.kt builds) on port 80 of primary-dns.example, backup-dns.example and tv.example;
// - the panel (data/api/PanelApi.kt: api/p2/dns, api/p2/brand, api/p2/unlock) over HTTPS on port 443 of
//   panel.example, with a certificate made here by the JDK's keytool and trusted by this JVM.
// stubs/hosts gives each name its own loopback address (the JVM reads it through -Djdk.net.hosts.file),
// so each host can be up or down alone: start("tv.example"), stop("primary-dns.example"), ...
// State is per class loader: stop what you start.
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

public final class Stubs {
    public static final String PRIMARY = "primary-dns.example", BACKUP = "backup-dns.example",
            PANEL = "panel.example", PANEL_ONLY_DNS = "tv.example";
    private static final File BASE = new File(System.getProperty("basedir", "."));
    private static final char[] PASS = "stubpass".toCharArray();
    private static final Map<String, HttpServer> UP = new LinkedHashMap<>();
    private static JsonObject data;
    private static byte[] tone;
    private static SSLContext tls;
    /** Prints each request and its status when set (AppHost sets it). */
    public static volatile boolean log;

    /** Brings the given hosts up (with none given: every host of stubs/hosts); a host already up stays up. */
    public static synchronized void start(String... hosts) throws IOException {
        Map<String, String> addr = hosts();
        trust();
        for (String h : hosts.length == 0 ? addr.keySet().toArray(new String[0]) : hosts) {
            if (UP.containsKey(h)) continue;
            if (!addr.containsKey(h)) throw new IllegalArgumentException("not in stubs/hosts: " + h);
            HttpServer s;
            if (h.equals(PANEL)) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(addr.get(h), 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                s = https;
            } else {
                s = HttpServer.create(new InetSocketAddress(addr.get(h), 80), 0);
            }
            s.createContext("/", x -> handle(x, h.equals(PANEL)));
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub " + h); t.setDaemon(true); return t; }));
            s.start();
            UP.put(h, s);
        }
    }

    /** Takes the given hosts down (with none given: all of them); connections to them are then refused. */
    public static synchronized void stop(String... hosts) {
        for (String h : hosts.length == 0 ? UP.keySet().toArray(new String[0]) : hosts) {
            HttpServer s = UP.remove(h);
            if (s == null) continue;
            s.stop(0);
            ((ExecutorService) s.getExecutor()).shutdownNow();
        }
    }

    public static synchronized boolean isUp(String host) { return UP.containsKey(host); }

    /** Standalone run, for curl: java ... stubs.Stubs [host...] */
    public static void main(String[] args) throws Exception {
        start(args);
        System.out.println("stubs up: " + UP.keySet());
        Thread.sleep(Long.MAX_VALUE);
    }

    /** name → address, from stubs/hosts (localhost left out). */
    static Map<String, String> hosts() throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(new File(BASE, "stubs/hosts").toPath())) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < f.length; i++) if (!f[i].equals("localhost")) m.put(f[i], f[0]);
        }
        return m;
    }

    /** Makes the panel's key and certificate once (target/stubs/panel.p12) and has this JVM trust it. */
    private static void trust() throws IOException {
        File ks = new File(BASE, "target/stubs/panel.p12");
        try {
            if (!ks.exists()) {
                ks.getParentFile().mkdirs();
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", PANEL, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=" + PANEL, "-ext", "SAN=dns:" + PANEL, "-storetype", "PKCS12",
                        "-keystore", ks.getPath(), "-storepass", new String(PASS)).inheritIO().start();
                if (p.waitFor() != 0) throw new IOException("keytool failed");
            }
            // OkHttp uses the JDK's default trust manager, which reads these when a client is built.
            System.setProperty("javax.net.ssl.trustStore", ks.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            if (tls == null) {
                KeyStore k = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(ks)) { k.load(in, PASS); }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(k, PASS);
                tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
            }
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    static synchronized JsonObject data() throws IOException {
        if (data == null) {
            try (Reader r = new InputStreamReader(new FileInputStream(new File(BASE, "stubs/data.json")), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        return data;
    }

    private static void handle(HttpExchange x, boolean panel) throws IOException {
        try {
            URI u = x.getRequestURI();
            Map<String, String> q = new HashMap<>();
            if (u.getRawQuery() != null) for (String kv : u.getRawQuery().split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
            if (panel) panel(x, u.getPath(), q);
            else if (u.getPath().equals("/player_api.php")) api(x, q, host);
            else media(x, u.getPath(), host);
        } catch (Exception e) {
            send(x, 500, json("error", String.valueOf(e)));
        } finally {
            x.close();
            if (log) System.out.println("-- " + x.getRequestHeaders().getFirst("Host") + ": " + x.getRequestMethod() + " "
                    + x.getRequestURI().toString().replaceAll("password=[^&]*", "password=***") + " → " + x.getResponseCode());
        }
    }

    // ---- panel ----

    private static void panel(HttpExchange x, String path, Map<String, String> q) throws IOException {
        JsonObject p = data().getAsJsonObject("panel");
        if (path.equals("/api/p2/dns")) { send(x, 200, p.get("dns")); return; }
        if (path.equals("/api/p2/brand")) {
            JsonObject r = json("error", "Código de marca não encontrado.");
            r.addProperty("enabled", false);
            for (JsonElement b : p.getAsJsonArray("brands"))
                if (b.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(q.getOrDefault("code", "").trim())) {
                    r = new JsonObject();
                    r.add("enabled", b.getAsJsonObject().get("enabled"));
                    r.add("brand", b);
                }
            send(x, 200, r);
            return;
        }
        if (path.equals("/api/p2/unlock") && x.getRequestMethod().equals("POST")) {
            x.getRequestBody().readAllBytes();
            // A licence check: this stand-in never grants it.
            JsonObject r = json("error", p.get("unlock_refusal").getAsString());
            r.addProperty("success", false);
            r.add("message", r.get("error"));
            send(x, 200, r);
            return;
        }
        send(x, 404, json("error", "Não encontrado."));
    }

    // ---- IPTV server ----

    private static JsonObject account(String user, String pass) throws IOException {
        for (JsonElement a : data().getAsJsonArray("accounts")) {
            JsonObject o = a.getAsJsonObject();
            if (o.get("username").getAsString().equals(user) && o.get("password").getAsString().equals(pass)) return o;
        }
        return null;
    }

    private static boolean active(JsonObject acc) { return acc != null && acc.get("status").getAsString().equals("Active"); }

    private static JsonObject userInfo(JsonObject acc, String host) {
        JsonObject ui = new JsonObject(), r = new JsonObject();
        r.add("user_info", ui);
        if (acc == null) { ui.addProperty("auth", 0); return r; }
        for (String k : new String[]{"username", "password", "status", "exp_date", "max_connections"}) ui.add(k, acc.get(k));
        ui.addProperty("auth", 1);
        // The connection count and trial flag are fixed at "0" here for every account, while a
        // real Xtream-style server reports the account's actual open connections and trial state.
        ui.addProperty("active_cons", "0");
        ui.addProperty("is_trial", "0");
        r.add("server_info", JsonParser.parseString("{'port':'80','server_protocol':'http','timezone':'America/Sao_Paulo'}"));
        r.getAsJsonObject("server_info").addProperty("url", host);
        return r;
    }

    private static void api(HttpExchange x, Map<String, String> q, String host) throws IOException {
        JsonObject acc = account(q.get("username"), q.get("password")), d = data();
        String action = q.getOrDefault("action", "");
        if (action.isEmpty() || !active(acc)) {
            // Without an action: the account's info (auth 0 when unknown). With one: refused unless active.
            send(x, action.isEmpty() ? 200 : acc == null ? 401 : 403, userInfo(acc, host));
            return;
        }
        String cat = q.getOrDefault("category_id", ""), search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        switch (action) {
            case "get_live_categories": case "get_vod_categories": case "get_series_categories":
                send(x, 200, d.get(action.substring(4)));
                return;
            case "get_live_streams": case "get_vod_streams": case "get_series":
                String list = action.equals("get_series") ? "series" : action.substring(4);
                for (JsonElement e : d.getAsJsonArray(list)) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    if (!cat.isEmpty() && !o.get("category_id").getAsString().equals(cat)) continue;
                    if (!o.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
                    o.remove("seasons");
                    o.remove("episodes");
                    out.add(o);
                }
                send(x, 200, out);
                return;
            case "get_series_info":
                JsonObject r = new JsonObject();
                r.add("seasons", new JsonArray());
                r.add("episodes", new JsonArray());
                for (JsonElement e : d.getAsJsonArray("series")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    if (!s.get("series_id").getAsString().equals(q.get("series_id"))) continue;
                    r.add("seasons", s.remove("seasons"));
                    r.add("episodes", s.remove("episodes"));
                    r.add("info", s);
                }
                send(x, 200, r);
                return;
            default:
                send(x, 200, out);
        }
    }

    /** /live|movie|series/user/pass/ID[.ext]: a stream exists under its own container_extension only. */
    private static void media(HttpExchange x, String path, String host) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        List<String> kinds = new ArrayList<>();
        JsonObject d = data();
        for (String[] k : new String[][]{{"live", "live_streams"}, {"movie", "vod_streams"}})
            for (JsonElement e : d.getAsJsonArray(k[1])) { items.add(e.getAsJsonObject()); kinds.add(k[0]); }
        for (JsonElement s : d.getAsJsonArray("series")) {
            JsonElement eps = s.getAsJsonObject().get("episodes");
            if (eps.isJsonObject()) for (Map.Entry<String, JsonElement> season : eps.getAsJsonObject().entrySet())
                for (JsonElement e : season.getValue().getAsJsonArray()) { items.add(e.getAsJsonObject()); kinds.add("series"); }
        }
        boolean found = false;
        for (JsonObject o : items) {
            URI ds = o.has("direct_source") ? URI.create(o.get("direct_source").getAsString()) : null;
            if (ds != null && path.equals(ds.getPath()) && host.equals(ds.getHost())) found = true;
        }
        String[] p = path.split("/");
        if (!found && p.length == 5 && kinds.contains(p[1])) {
            JsonObject acc = account(p[2], p[3]);
            if (!active(acc)) { send(x, acc == null ? 401 : 403, new byte[0], "text/plain"); return; }
            String id = p[4].replaceAll("\\..*", ""), ext = p[4].contains(".") ? p[4].replaceAll("^[^.]*\\.", "") : "";
            for (int i = 0; i < items.size(); i++) {
                JsonObject o = items.get(i);
                found |= kinds.get(i).equals(p[1]) && o.get(o.has("id") ? "id" : "stream_id").getAsString().equals(id)
                        && o.get("container_extension").getAsString().equals(ext);
            }
        }
        // Every stream that is found, whether live, movie or episode, gets the same short WAV
        // tone, not the channel's or title's own media as a real IPTV server streams it.
        if (found) send(x, 200, tone(), "audio/wav");
        else send(x, 404, "Not Found".getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    /** A 1.5 s 440 Hz tone, 16-bit mono PCM WAV at 8 kHz. */
    static synchronized byte[] tone() {
        if (tone == null) {
            int rate = 8000, n = rate * 3 / 2;
            ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                    .putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                    .put("data".getBytes()).putInt(2 * n);
            for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
            tone = b.array();
        }
        return tone;
    }

    private static JsonObject json(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    private static void send(HttpExchange x, int code, JsonElement body) throws IOException {
        send(x, code, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange x, int code, byte[] body, String type) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        boolean head = x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head) x.getResponseBody().write(body);
    }
}
