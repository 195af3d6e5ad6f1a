// Stand-in for the app's backend (the *.example hosts): a small HTTP server with its own in-memory
// store, seeded at each start from <data>/seed.json and the media files in <data>/images and
// <data>/videos. It routes on the path only (the app's requests reach it through the
// videostatus.server setting, host rewritten, path and query kept).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class StandInServer {

    public static final String IMAGES = "http://media.example/marathi/images/";
    public static final String VIDEOS = "http://media.example/marathi/videos/";
    public static final int PAGE_SIZE = 5;

    static final class Cat { int id, lang; String name, image, shareurl, sort; }
    static final class User { String uid, name, status, mobile, image, fcmid; }
    static final class Post { int id, cat, type, lang, sharecount, likecount, report; long time; String status, uid, video, vimage; }
    static final class Seed { JsonObject config; List<Cat> categories; List<User> users; List<Post> posts; }

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final File dataDir;
    private final Seed store;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>(); // media path -> bytes
    private int uploadCount;

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        try (Reader in = Files.newBufferedReader(new File(dataDir, "seed.json").toPath())) {
            store = GSON.fromJson(in, Seed.class);
        }
        for (Cat c : store.categories) c.image = IMAGES + c.image;
        for (User u : store.users) { u.image = IMAGES + u.image; users.put(u.uid, u); }
        for (Post p : store.posts) { p.video = VIDEOS + p.video; p.vimage = IMAGES + p.vimage; }
        for (String k : new String[]{"image", "adimage"}) {
            store.config.addProperty(k, IMAGES + store.config.get(k).getAsString());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on port (0 = a free one) with a fresh store from dataDir's seed. */
    public static StandInServer start(int port, File dataDir) {
        try {
            return new StandInServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        int port = 8080;
        String data = "stubs/server-data";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--data")) data = args[i + 1];
        }
        System.out.println(start(port, new File(data)).url());
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            switch (name) {
                case "homestatus.php", "allcat.php" -> json(ex, home(q.get("lang")));
                case "videonew.php" -> json(ex, page(q, p -> true));
                case "catvideo.php" -> json(ex, page(q, p -> p.cat == num(q.get("cat"))));
                case "userstatus.php" -> json(ex, page(q, p -> q.getOrDefault("uid", "").equals(p.uid)));
                case "userdetail.php" -> json(ex, userDetail(q.getOrDefault("uid", "")));
                case "updatevideocount.php" -> json(ex, updateCount(num(q.get("id")), num(q.get("what")), num(q.get("count"))));
                case "newvideoupload.php" -> json(ex, upload(type, body));
                case "videopost.php" -> json(ex, videoPost(q));
                case "useradd.php" -> send(ex, 200, "text/plain; charset=utf-8", userAdd(q).getBytes(StandardCharsets.UTF_8));
                default -> media(ex, path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- endpoints ----

    private JsonObject home(String lang) {
        List<Cat> cats = new ArrayList<>();
        for (Cat c : store.categories) if (lang == null || c.lang == num(lang)) cats.add(c);
        cats.sort(Comparator.comparingInt((Cat c) -> num(c.sort)).thenComparingInt(c -> c.id));
        JsonArray all = new JsonArray();
        for (Cat c : cats) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("image", c.image);
            o.addProperty("shareurl", c.shareurl);
            o.addProperty("sort", c.sort);
            all.add(o);
        }
        JsonArray config = new JsonArray();
        config.add(store.config);
        JsonObject r = new JsonObject();
        r.add("allcat", all);
        r.add("allconfig", config);
        // the newest posts of the first two categories
        for (int i = 0; i < 2; i++) {
            int cat = i < cats.size() ? cats.get(i).id : -1;
            JsonArray trend = new JsonArray();
            for (Post p : newest(p -> p.cat == cat)) if (trend.size() < PAGE_SIZE) trend.add(postJson(p));
            r.add(i == 0 ? "trendcatone" : "trendcattwo", trend);
        }
        return r;
    }

    /** One page of the matching posts, newest first; total_pages is the number of pages. */
    private JsonObject page(Map<String, String> q, Predicate<Post> filter) {
        List<Post> posts = newest(filter);
        int page = Math.max(1, num(q.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
            list.add(postJson(posts.get(i)));
        }
        JsonObject r = new JsonObject();
        r.addProperty("total_pages", (posts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        r.addProperty("total_posts", posts.size());
        r.add("allstatus", list);
        return r;
    }

    private JsonObject userDetail(String uid) {
        User u = users.get(uid);
        int posts = 0, likes = 0, shares = 0;
        for (Post p : store.posts) {
            if (uid.equals(p.uid)) { posts++; likes += p.likecount; shares += p.sharecount; }
        }
        JsonObject r = new JsonObject();
        r.addProperty("name", u == null ? "" : u.name);
        r.addProperty("image", u == null ? "" : u.image);
        r.addProperty("ustatus", u == null ? "" : u.status);
        r.addProperty("total_posts", posts);
        r.addProperty("total_like", likes);
        r.addProperty("total_share", shares);
        return r;
    }

    /** what 0: new share count, 1: new like count, 2: a report. Answers a JSON string. */
    private String updateCount(int id, int what, int count) {
        for (Post p : store.posts) {
            if (p.id != id) continue;
            if (what == 0) p.sharecount = count;
            else if (what == 1) p.likecount = count;
            else if (what == 2) p.report++;
            else return "error";
            return "updated";
        }
        return "error";
    }

    /** Keeps the video and its thumbnail; the message is the JSON the upload screen reads. */
    private JsonObject upload(String type, byte[] body) {
        Map<String, Part> parts = parseMultipart(type, body);
        Part video = parts.get("uploaded_file"), thumb = parts.get("uploaded_file_thum");
        JsonObject msg = new JsonObject();
        if (video == null || video.data.length == 0 || thumb == null || !parts.containsKey("postdata")) {
            msg.addProperty("status", 0);
            msg.addProperty("msg", "Upload needs postdata, uploaded_file and uploaded_file_thum");
        } else {
            msg.addProperty("status", 1);
            msg.addProperty("image", keep(VIDEOS, thumb));
            msg.addProperty("video", keep(VIDEOS, video));
        }
        JsonObject r = new JsonObject();
        r.addProperty("success", msg.get("status").getAsInt() == 1);
        r.addProperty("message", msg.toString());
        return r;
    }

    private JsonObject videoPost(Map<String, String> q) {
        JsonObject r = new JsonObject();
        if (q.get("cat") == null || q.get("video") == null) {
            r.addProperty("status", 0);
            return r;
        }
        Post p = new Post();
        for (Post o : store.posts) p.id = Math.max(p.id, o.id);
        p.id++;
        p.cat = num(q.get("cat"));
        p.lang = num(q.getOrDefault("lang", "1"));
        p.type = num(q.getOrDefault("type", "3"));
        p.uid = q.get("uid");
        p.video = q.get("video");
        p.vimage = q.get("image");
        p.time = q.get("timestamp") == null ? System.currentTimeMillis() : Long.parseLong(q.get("timestamp"));
        store.posts.add(p);
        r.addProperty("status", 1);
        r.addProperty("id", p.id);
        return r;
    }

    /** Creates or updates the user; answers the photo's URL, or "error". */
    private String userAdd(Map<String, String> q) {
        String uid = q.get("uid");
        if (uid == null || uid.isEmpty() || q.get("name") == null) return "error";
        User u = users.get(uid);
        if (u == null) {
            u = new User();
            u.uid = uid;
            store.users.add(u);
            users.put(uid, u);
        }
        u.name = q.get("name");
        u.status = q.get("status");
        u.mobile = q.get("mobile");
        u.fcmid = q.get("fcmid");
        if ("1".equals(q.get("imgchange"))) {
            if (q.get("image") == null) return "error";
            Part img = new Part();
            img.filename = "user_" + uid + ".jpg";
            img.data = Base64.getMimeDecoder().decode(q.get("image"));
            u.image = keep(IMAGES, img);
        } else {
            u.image = q.getOrDefault("firstimage", u.image);
        }
        return u.image == null ? "" : u.image;
    }

    private void media(HttpExchange ex, String path) throws IOException {
        byte[] data = uploads.get(path);
        String file = path.substring(path.lastIndexOf('/') + 1);
        if (data == null && !file.isEmpty() && !file.startsWith(".")) {
            String dir = path.equals("/marathi/images/" + file) ? "images" : path.equals("/marathi/videos/" + file) ? "videos" : null;
            File f = dir == null ? null : new File(new File(dataDir, dir), file);
            if (f != null && f.isFile()) data = Files.readAllBytes(f.toPath());
        }
        if (data == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, contentType(data, file), data);
    }

    // ---- store helpers ----

    private List<Post> newest(Predicate<Post> filter) {
        List<Post> r = new ArrayList<>();
        for (Post p : store.posts) if (filter.test(p)) r.add(p);
        r.sort(Comparator.comparingLong((Post p) -> p.time).thenComparingInt(p -> p.id).reversed());
        return r;
    }

    private JsonObject postJson(Post p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("cat", p.cat);
        o.addProperty("type", p.type);
        o.addProperty("status", p.status);
        o.addProperty("fav", 0);
        o.addProperty("report", p.report);
        o.addProperty("saved", 0);
        o.addProperty("sharecount", p.sharecount);
        o.addProperty("likecount", p.likecount);
        o.addProperty("time", p.time);
        o.addProperty("uid", p.uid);
        User u = p.uid == null ? null : users.get(p.uid);
        if (u != null) {
            o.addProperty("name", u.name);
            o.addProperty("ustatus", u.status);
            o.addProperty("image", u.image);
        }
        o.addProperty("vimage", p.vimage);
        o.addProperty("video", p.video);
        return o;
    }

    /** Stores an uploaded file under a fresh name below base and answers its URL. */
    private String keep(String base, Part part) {
        String name = "up" + (++uploadCount) + "_" + String.valueOf(part.filename).replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(base.substring("http://media.example".length()) + name, part.data);
        return base + name;
    }

    // ---- HTTP helpers ----

    private static void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String contentType(byte[] d, String name) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') return "image/png";
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static final class Part { String filename; byte[] data; }

    /** Splits a multipart/form-data body into its parts by name (boundary from the Content-Type). */
    private static Map<String, Part> parseMultipart(String type, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null) {
                Part p = new Part();
                p.filename = file;
                p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
                parts.put(name, p);
            }
            pos = next + 2;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
