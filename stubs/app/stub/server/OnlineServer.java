// Replacement for the app's online servers (not the real services): YouTube's results page, suggestions, Data API and video audio, the cover image host and the command list, as a small in-process HTTP server on 127.0.0.1 with a few videos of its own.
package app.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers by path, whatever the host: /results (the results page, 20 videos a page), /complete/search (suggestions),
 * /youtube/v3/search and /youtube/v3/videos (Data API), /watch?v=id (the video's audio, a short WAV it writes),
 * /vi/id/hqdefault.jpg (thumbnail), /song-nhac-vang/songN.png (covers 1..100) and /app/MusicCommandList.txt (the
 * command list, empty until set). A query matches a video when each of its words is in the video's title or channel,
 * regardless of case and accents.
 */
public final class OnlineServer {
    private static final Pattern COVER = Pattern.compile("/song-nhac-vang/song(\\d+)\\.png");
    private static final Pattern THUMBNAIL = Pattern.compile("/vi/([^/]+)/hqdefault\\.jpg");
    private static final int PAGE = 20;

    /** id, title, channel, duration in seconds, views. */
    private static final Object[][] VIDEOS = {
            {"nvDemo00001", "Chiều Mưa Trên Bến Cũ", "Minh Khang", 312, 190342},
            {"nvDemo00002", "Thư Gửi Người Xa Quê", "Thanh Hà", 275, 101233},
            {"nvDemo00003", "Đêm Trăng Trên Đồi Sim", "Minh Khang", 298, 150871},
            {"nvDemo00004", "Con Đường Làng Năm Ấy", "Lan Phương", 330, 80419},
            {"nvDemo00005", "Mùa Hoa Gạo Cuối Xuân", "Thanh Hà", 284, 54760},
            {"nvDemo00006", "Lời Hẹn Bên Sông", "Hoài Nam", 305, 126015},
            {"nvDemo00007", "Phố Nhỏ Ngày Mưa", "Lan Phương", 262, 40007},
            {"nvDemo00008", "Tuyển Tập Nhạc Vàng Hay Nhất", "Bolero Xưa", 3725, 1250300},
            {"nvDemo00009", "Nhạc Vàng Hay Nhất Mọi Thời Đại", "Nhạc Vàng", 2410, 873115},
    };

    private final HttpServer http;
    private volatile String commandList = "[]";

    public OnlineServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The JSON the command list file holds from now on. */
    public void setCommandList(String json) {
        commandList = json;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Matcher cover = COVER.matcher(path);
        Matcher thumbnail = THUMBNAIL.matcher(path);
        try {
            if (path.equals("/results")) {
                send(ex, 200, "text/html; charset=utf-8", resultsPage(q.get("search_query"), page(q.get("page"))));
            } else if (path.equals("/complete/search")) {
                JSONArray titles = new JSONArray();
                for (Object[] v : find(q.get("q"))) titles.put(v[1]);
                send(ex, 200, "application/json; charset=utf-8", new JSONArray().put(q.get("q")).put(titles).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/youtube/v3/search")) {
                // No API key is read or checked on either Data API path in this stub, whereas the
                // real YouTube Data API refuses requests that carry no key.
                send(ex, 200, "application/json; charset=utf-8", apiSearch(q).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/youtube/v3/videos")) {
                send(ex, 200, "application/json; charset=utf-8", apiVideos(q).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/watch") && video(q.get("v")) != null) {
                // A watch URL answers with a generated WAV in this stub; on YouTube the same URL
                // returns the HTML watch page, not the audio.
                send(ex, 200, "audio/wav", wav(Arrays.asList(VIDEOS).indexOf(video(q.get("v")))));
            } else if (thumbnail.matches() && video(thumbnail.group(1)) != null) {
                send(ex, 200, "image/jpeg", image(thumbnail.group(1).hashCode(), "jpg"));
            } else if (cover.matches() && Integer.parseInt(cover.group(1)) >= 1 && Integer.parseInt(cover.group(1)) <= 100) {
                // As a plain download: URL.getContent() then gives the stream, where an image type gives an image producer.
                send(ex, 200, "application/octet-stream", image(Integer.parseInt(cover.group(1)) * 2654435761L, "png"));
            } else if (path.equals("/app/MusicCommandList.txt")) {
                send(ex, 200, "text/plain; charset=utf-8", commandList.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static int page(String value) {
        return value == null ? 1 : Math.max(1, Integer.parseInt(value));
    }

    private static String plain(String text) {
        return Normalizer.normalize(text.toLowerCase(Locale.ROOT).replace('đ', 'd'), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** The videos whose title or channel holds every word of the query; none for an empty query. */
    private static List<Object[]> find(String query) {
        List<Object[]> found = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) return found;
        String[] words = plain(query).trim().split("\\s+");
        for (Object[] v : VIDEOS) {
            String text = plain(v[1] + " " + v[2]);
            boolean all = true;
            for (String word : words) all &= text.contains(word);
            if (all) found.add(v);
        }
        return found;
    }

    private static Object[] video(String id) {
        for (Object[] v : VIDEOS) if (v[0].equals(id)) return v;
        return null;
    }

    private static byte[] resultsPage(String query, int page) {
        List<Object[]> found = find(query);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>YouTube</title></head><body><ol>");
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            Object[] v = found.get(i);
            int seconds = (Integer) v[3];
            String duration = seconds >= 3600
                    ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                    : String.format("%d:%02d", seconds / 60, seconds % 60);
            html.append("<li><div class=\"yt-lockup-content\"><h3 class=\"yt-lockup-title\"><a href=\"/watch?v=").append(v[0])
                    .append("\"><span>").append(escape((String) v[1])).append("</span></a>")
                    .append("<span class=\"accessible-description\"> - Duration: ").append(duration).append(".</span></h3>")
                    .append("<div class=\"yt-lockup-byline\">").append(escape((String) v[2])).append("</div>")
                    .append("<ul class=\"yt-lockup-meta-info\"><li>1 year ago</li><li>")
                    .append(String.format(Locale.US, "%,d", (Integer) v[4])).append(" views</li></ul></div></li>");
        }
        return html.append("</ol></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** search.list: ids of the matching videos, maxResults a page; the page token is the offset of the next page. */
    private static JSONObject apiSearch(Map<String, String> q) throws Exception {
        // The part parameter is ignored and each item carries only its id, while the real
        // search.list fills in the asked parts, such as snippet.
        List<Object[]> found = find(q.get("q"));
        int max = q.containsKey("maxResults") ? Integer.parseInt(q.get("maxResults")) : 5;
        int from = q.containsKey("pageToken") ? Integer.parseInt(q.get("pageToken")) : 0;
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + max); i++) {
            Object[] v = found.get(i);
            items.put(new JSONObject().put("id", new JSONObject().put("kind", "youtube#video").put("videoId", v[0])));
        }
        JSONObject response = new JSONObject().put("items", items);
        // The next token is a plain decimal offset here, while the real API's page tokens are
        // opaque strings.
        if (from + max < found.size()) response.put("nextPageToken", String.valueOf(from + max));
        return response;
    }

    /** videos.list: the asked parts (snippet, statistics, contentDetails) of each known id. */
    private JSONObject apiVideos(Map<String, String> q) throws Exception {
        List<String> parts = new ArrayList<>();
        for (String part : q.getOrDefault("part", "").split(",")) parts.add(part.trim());
        JSONArray items = new JSONArray();
        for (String id : q.getOrDefault("id", "").split(",")) {
            Object[] v = video(id);
            if (v == null) continue;
            JSONObject item = new JSONObject().put("kind", "youtube#video").put("id", id);
            if (parts.contains("snippet")) {
                item.put("snippet", new JSONObject().put("title", v[1]).put("channelTitle", v[2]).put("description", v[1] + " - " + v[2])
                        .put("thumbnails", new JSONObject().put("high", new JSONObject()
                                .put("url", "https://i.ytimg.com/vi/" + id + "/hqdefault.jpg"))));
            }
            if (parts.contains("statistics")) {
                item.put("statistics", new JSONObject().put("viewCount", String.valueOf(v[4])));
            }
            if (parts.contains("contentDetails")) {
                int seconds = (Integer) v[3];
                item.put("contentDetails", new JSONObject().put("duration",
                        "PT" + (seconds >= 3600 ? seconds / 3600 + "H" : "") + seconds / 60 % 60 + "M" + seconds % 60 + "S"));
            }
            items.put(item);
        }
        return new JSONObject().put("kind", "youtube#videoListResponse").put("items", items);
    }

    /** One second of a sine tone, its pitch by the video's place, as an 8 kHz 8-bit mono WAV. */
    private static byte[] wav(int index) {
        int samples = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * (220 + 40 * index) * i / 8000)));
        }
        return b.array();
    }

    /** A 120x90 image of one colour taken from the seed. */
    private static byte[] image(long seed, String format) throws IOException {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color((int) (seed & 0xffffff)).getRGB();
        for (int y = 0; y < 90; y++) for (int x = 0; x < 120; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
