// Stand-in for the app's content server (not available here): serves a folder's *.mp4 files as the feed and
// keeps the collect state in memory. Run: java stubs/server/FeedServer.java [folder] [port] (defaults:
// stubs/server/videos, or ./videos from stubs/server; port 8790; port 0 picks a free one, named in the ready line)

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;

/** GET /videos?type=ALL&page=N, GET /files/NAME, GET /collect?id=&type=. */
public class FeedServer {
  static final int PAGE_SIZE = 10;
  static Path folder;
  static int port;
  static final Set<String> collected = ConcurrentHashMap.newKeySet();

  public static void main(String[] args) throws IOException {
    folder = Path.of(args.length > 0 ? args[0] : "stubs/server/videos");
    if (args.length == 0 && !Files.isDirectory(folder)) folder = Path.of("videos");
    HttpServer server = HttpServer.create(
        new InetSocketAddress("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 8790), 0);
    port = server.getAddress().getPort();
    server.createContext("/videos", FeedServer::videos);
    server.createContext("/files/", FeedServer::file);
    server.createContext("/collect", FeedServer::collect);
    server.setExecutor(Executors.newCachedThreadPool());
    server.start();
    System.out.println("FeedServer listening on http://127.0.0.1:" + port);
  }

  static List<String> names() throws IOException {
    try (Stream<Path> files = Files.list(folder)) {
      return files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".mp4")).sorted()
          .collect(Collectors.toList());
    }
  }

  static void videos(HttpExchange ex) throws IOException {
    int page;
    try {
      page = Integer.parseInt(query(ex).getOrDefault("page", "0"));
    } catch (NumberFormatException e) {
      send(ex, 400, "{\"error\":\"bad page\"}");
      return;
    }
    List<String> names = names();
    int pages = (names.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    List<String> items = new ArrayList<>();
    if (pages > 0) {
      int from = Math.floorMod(page, pages) * PAGE_SIZE;
      for (String name : names.subList(from, Math.min(from + PAGE_SIZE, names.size()))) {
        String id = name.substring(0, name.length() - 4);
        items.add("{\"id\":" + json(id) + ",\"templateName\":" + json(readable(id))
            + ",\"templateSource\":" + json("http://127.0.0.1:" + port + "/files/" + name)
            + ",\"isCollect\":" + (collected.contains(id) ? 1 : 0) + "}");
      }
    }
    send(ex, 200, "{\"list\":[" + String.join(",", items) + "]}");
  }

  static void file(HttpExchange ex) throws IOException {
    String name = ex.getRequestURI().getPath().substring("/files/".length());
    if (!names().contains(name)) {
      send(ex, 404, "{\"error\":\"no such file\"}");
      return;
    }
    send(ex, 200, "video/mp4", Files.readAllBytes(folder.resolve(name)));
  }

  static void collect(HttpExchange ex) throws IOException {
    Map<String, String> q = query(ex);
    String id = q.get("id"), type = q.get("type");
    if (id == null || !names().contains(id + ".mp4")) {
      send(ex, 404, "{\"error\":\"unknown id\"}");
    } else if (!"0".equals(type) && !"1".equals(type)) {
      send(ex, 400, "{\"error\":\"type must be 0 or 1\"}");
    } else {
      if (type.equals("1")) collected.add(id); else collected.remove(id);
      send(ex, 200, "{\"id\":" + json(id) + ",\"isCollect\":" + type + "}");
    }
  }

  /** "sunset_beach" -> "Sunset Beach". */
  static String readable(String id) {
    return Arrays.stream(id.split("[_\\-\\s]+")).filter(w -> !w.isEmpty())
        .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
  }

  static String json(String s) {
    return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  static Map<String, String> query(HttpExchange ex) {
    Map<String, String> map = new HashMap<>();
    String raw = ex.getRequestURI().getRawQuery();
    if (raw == null) return map;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
          URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return map;
  }

  static void send(HttpExchange ex, int status, String json) throws IOException {
    send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
  }

  static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }
}
