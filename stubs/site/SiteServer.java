/*
 * Stand-in for the video site that the app reads (it can't be had here). A small HTTP server on
 * 127.0.0.1 that renders, from catalogue.json beside this class, the pages the app requests, in
 * the markup its Jsoup parsers select:
 *   /                                         home: banners and the home categories
 *   /{section}/index.html                     movie/TV page: banners and categories (dy, dsj, movie, tv, ...)
 *   /{path}/index_{page}___{area}__{order}_{year}_1.html
 *                                             list, classify and type page: filter rows and 24 titles a page
 *   /top_{rank}.html                          rank list (empty rank: all sections)
 *   /vod-search-wd-{key}-p-{page}.html        search, 5 a page
 *   /vod/{id}.html                            detail with sources, episodes and download links
 *   /play/{id}-{source}-{episode}.html        play page (div.playerbox > iframe)
 *   /player/{id}-{source}-{episode}.html      player page naming the stream address
 *   /stream/{id}-{source}-{episode}.m3u8|.ts|.mp4
 *   /api/awards.json                          award-winning titles
 *   poster addresses of the catalogue         a small PNG
 * Absolute-form request lines (through http.proxyHost/http.proxyPort) are matched on their path,
 * for any host. Anything else is a 404.
 */
package site;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteServer {

    private static final int PAGE_SIZE = 24;
    private static final int SEARCH_PAGE_SIZE = 5;
    private static final int HOME_BANNERS = 5;
    private static final int CATEGORY_ITEMS = 6;
    private static final int RANK_SIZE = 20;

    private static final Pattern LIST = Pattern.compile("^/([^/]+)/index_(\\d+)___(_|[^_/]*)__([^_/]*)_([^_/]*)_1\\.html$");
    private static final Pattern SECTION_INDEX = Pattern.compile("^/([^/]+)/index\\.html$");
    private static final Pattern RANK = Pattern.compile("^/top_([^/]*)\\.html$");
    private static final Pattern SEARCH = Pattern.compile("^/vod-search-wd-(.*)-p-(\\d+)\\.html$");
    private static final Pattern DETAIL = Pattern.compile("^/vod/(\\d+)\\.html$");
    private static final Pattern PLAY = Pattern.compile("^/play/(\\d+)-(\\d+)-(\\d+)\\.html$");
    private static final Pattern PLAYER = Pattern.compile("^/player/(\\d+)-(\\d+)-(\\d+)\\.html$");
    private static final Pattern STREAM = Pattern.compile("^/stream/(\\d+)-(\\d+)-(\\d+)\\.(m3u8|ts|mp4)$");

    /**
     * Every poster address in the catalogue is answered with these same bytes. The app therefore
     * sees one placeholder image for every title, where the site serves each title's own poster.
     */
    private static final byte[] POSTER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAADAAAABACAYAAABcIPRGAAAAUElEQVR42u3PQREAAAQAMD1lEUpCIni722MBFlk9n4WAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAwGUBYfZhw3YBfTwAAAAASUVORK5CYII=");

    private final Catalogue catalogue;
    private final int wantedPort;
    private HttpServer server;
    private ExecutorService executor;

    public SiteServer() {
        this(0);
    }

    public SiteServer(int port) {
        this.wantedPort = port;
        Reader reader = new InputStreamReader(SiteServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8);
        catalogue = new Gson().fromJson(reader, Catalogue.class);
        try {
            reader.close();
        } catch (IOException ignored) {
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---- routing

    private void answer(HttpExchange exchange) throws IOException {
        // getPath() decodes the escapes (a Retrofit path value "movie/" arrives as movie%2F), and an
        // absolute-form request line gives the same path as an origin-form one.
        String path = exchange.getRequestURI().getPath();
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        path = path.replaceAll("/{2,}", "/");
        Matcher m;
        String html = null;
        if (path.equals("/")) {
            html = homePage();
        } else if (path.equals("/api/awards.json")) {
            send(exchange, 200, "application/json; charset=utf-8", awardsJson().getBytes(StandardCharsets.UTF_8));
            return;
        } else if ((m = LIST.matcher(path)).matches()) {
            html = listPage(m.group(1), Integer.parseInt(m.group(2)), m.group(3), m.group(4), m.group(5));
        } else if ((m = SECTION_INDEX.matcher(path)).matches()) {
            html = sectionPage(m.group(1));
        } else if ((m = RANK.matcher(path)).matches()) {
            html = rankPage(m.group(1));
        } else if ((m = SEARCH.matcher(path)).matches()) {
            html = searchPage(m.group(1), Integer.parseInt(m.group(2)));
        } else if ((m = DETAIL.matcher(path)).matches()) {
            html = detailPage(title(Integer.parseInt(m.group(1))));
        } else if ((m = PLAY.matcher(path)).matches()) {
            html = playPage(m.group(1), m.group(2), m.group(3));
        } else if ((m = PLAYER.matcher(path)).matches()) {
            html = playerPage(m.group(1), m.group(2), m.group(3));
        } else if ((m = STREAM.matcher(path)).matches()) {
            Source source = source(m.group(1), m.group(2), m.group(3));
            String ext = m.group(4);
            if (source != null && (ext.equals(source.format) || (ext.equals("ts") && source.format.equals("m3u8")))) {
                stream(exchange, m.group(1) + "-" + m.group(2) + "-" + m.group(3), ext);
                return;
            }
        } else if (posterTitle(path) != null) {
            send(exchange, 200, "image/png", POSTER_PNG);
            return;
        }
        if (html == null) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body><h1>404 Not Found</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private void stream(HttpExchange exchange, String name, String ext) throws IOException {
        if (ext.equals("m3u8")) {
            // The playlist lists a single 10-second segment and then ends. Every episode therefore
            // plays as that one segment, whatever its length on the site.
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:10.0,\n" + name + ".ts\n#EXT-X-ENDLIST\n";
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        } else if (ext.equals("ts")) {
            // one null transport-stream packet
            byte[] packet = new byte[188];
            // As a null packet, this segment carries no audio or video, while an episode segment
            // on the site carries the picture and sound.
            Arrays.fill(packet, (byte) 0xFF);
            packet[0] = 0x47;
            packet[1] = 0x1F;
            packet[2] = (byte) 0xFF;
            packet[3] = 0x10;
            send(exchange, 200, "video/mp2t", packet);
        } else {
            // an mp4 that holds only its ftyp box
            byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            // With no moov or mdat box after the ftyp, the file has no tracks or media data,
            // unlike a video the site serves.
            send(exchange, 200, "video/mp4", ftyp);
        }
    }

    // ---- pages

    private String homePage() {
        StringBuilder sb = new StringBuilder();
        head(sb, "首页");
        sb.append("<section class=\"focusBanner\"><ul>\n");
        for (Title t : top(catalogue.titles, HOME_BANNERS)) {
            sb.append("<li><a href=\"").append(detailLink(t)).append("\"><img src=\"").append(esc(poster(t)))
                    .append("\" data-src=\"").append(esc(poster(t))).append("\" alt=\"").append(esc(t.name))
                    .append("\"><span>").append(esc(t.name)).append("</span></a></li>\n");
        }
        sb.append("</ul></section>\n");
        for (Section section : catalogue.sections) {
            categoryBlock(sb, section.home, "/" + section.path + "/", top(inSection(section), CATEGORY_ITEMS));
        }
        return foot(sb);
    }

    private String sectionPage(String path) {
        Section section = section(path);
        if (section == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        head(sb, section.name);
        sb.append("<div class=\"up-tb\"><ul id=\"con_zanpiantv_1\">\n");
        for (Title t : top(inSection(section), HOME_BANNERS)) {
            sb.append("<li><a href=\"").append(detailLink(t)).append("\"><div class=\"picsize\"><img src=\"")
                    .append(esc(poster(t))).append("\" data-original=\"").append(esc(poster(t))).append("\" alt=\"")
                    .append(esc(t.name)).append("\"></div><span>").append(esc(t.name)).append("</span></a></li>\n");
        }
        sb.append("</ul></div>\n");
        for (Category category : catalogue.categories) {
            if (category.section.equals(section.path)) {
                categoryBlock(sb, category.name, "/" + category.path + "/", top(inCategory(category.path), CATEGORY_ITEMS));
            }
        }
        return foot(sb);
    }

    private void categoryBlock(StringBuilder sb, String title, String link, List<Title> titles) {
        sb.append("<div class=\"modo_title\"><h2><a href=\"").append(esc(link)).append("\">").append(esc(title))
                .append("</a></h2></div>\n");
        sb.append("<div class=\"all_tab\"><ul class=\"list_tab_img\">\n");
        for (Title t : titles) {
            gridItem(sb, t);
        }
        sb.append("</ul></div>\n");
    }

    private void gridItem(StringBuilder sb, Title t) {
        sb.append("<li><a href=\"").append(detailLink(t)).append("\" title=\"").append(esc(t.name))
                .append("\"><div class=\"picsize\"><img class=\"loading\" src=\"").append(esc(poster(t)))
                .append("\" alt=\"").append(esc(t.name)).append("\"><label class=\"title\">").append(esc(t.clarity))
                .append("</label></div></a></li>\n");
    }

    private String listPage(String path, int page, String area, String order, String year) {
        Section section = section(path);
        List<Title> titles;
        if (section != null) {
            titles = inSection(section);
        } else {
            Category category = category(path);
            if (category == null) {
                return null;
            }
            section = section(category.section);
            titles = inCategory(category.path);
        }
        Comparator<Title> comparator = order(order);
        if (comparator == null || page < 1) {
            return null;
        }
        List<Title> filtered = new ArrayList<>();
        for (Title t : titles) {
            if ((area.isEmpty() || area.equals("_") || area.equals(t.area)) && (year.isEmpty() || year.equals(t.year))) {
                filtered.add(t);
            }
        }
        Collections.sort(filtered, comparator);
        StringBuilder sb = new StringBuilder();
        head(sb, section.name);
        sb.append("<ul class=\"selectList\">\n");
        sb.append("<li><span>类型：</span><a href=\"").append(esc(listLink(section.path, area, order, year))).append("\">全部</a>");
        for (Category category : catalogue.categories) {
            if (category.section.equals(section.path) && !category.path.equals(section.path)) {
                sb.append("<a href=\"").append(esc(listLink(category.path, area, order, year))).append("\">")
                        .append(esc(category.name)).append("</a>");
            }
        }
        sb.append("</li>\n");
        sb.append("<li><span>排序：</span><a href=\"").append(esc(listLink(path, area, "addtime", year))).append("\">最新</a>")
                .append("<a href=\"").append(esc(listLink(path, area, "hits", year))).append("\">人气</a>")
                .append("<a href=\"").append(esc(listLink(path, area, "gold", year))).append("\">好评</a></li>\n");
        List<String> areas = new ArrayList<>();
        List<String> years = new ArrayList<>();
        for (Title t : inSection(section)) {
            if (!areas.contains(t.area)) {
                areas.add(t.area);
            }
            if (!years.contains(t.year)) {
                years.add(t.year);
            }
        }
        Collections.sort(years, Collections.<String>reverseOrder());
        sb.append("<li><span>地区：</span><a href=\"").append(esc(listLink(path, "", order, year))).append("\">全部</a>");
        for (String a : areas) {
            sb.append("<a href=\"").append(esc(listLink(path, a, order, year))).append("\">").append(esc(a)).append("</a>");
        }
        sb.append("</li>\n");
        sb.append("<li><span>年代：</span><a href=\"").append(esc(listLink(path, area, order, ""))).append("\">全部</a>");
        for (String y : years) {
            sb.append("<a href=\"").append(esc(listLink(path, area, order, y))).append("\">").append(esc(y)).append("</a>");
        }
        sb.append("</li>\n</ul>\n");
        sb.append("<ul class=\"list_tab_img\">\n");
        for (Title t : slice(filtered, page, PAGE_SIZE)) {
            gridItem(sb, t);
        }
        sb.append("</ul>\n");
        return foot(sb);
    }

    private String listLink(String path, String area, String order, String year) {
        return "/" + path + "/index_1___" + area + "__" + order + "_" + year + "_1.html";
    }

    private String rankPage(String rank) {
        List<Title> titles;
        if (rank.isEmpty()) {
            titles = catalogue.titles;
        } else {
            titles = null;
            for (Section section : catalogue.sections) {
                if (section.rank.equals(rank)) {
                    titles = inSection(section);
                }
            }
            if (titles == null) {
                return null;
            }
        }
        StringBuilder sb = new StringBuilder();
        head(sb, "排行榜");
        rowList(sb, top(titles, RANK_SIZE));
        return foot(sb);
    }

    private String searchPage(String key, int page) {
        if (page < 1) {
            return null;
        }
        List<Title> found = new ArrayList<>();
        String k = key.toLowerCase();
        for (Title t : catalogue.titles) {
            if (!k.isEmpty() && (t.name.toLowerCase().contains(k) || t.actors.toLowerCase().contains(k))) {
                found.add(t);
            }
        }
        Collections.sort(found, order("hits"));
        StringBuilder sb = new StringBuilder();
        head(sb, key + " 搜索结果");
        rowList(sb, slice(found, page, SEARCH_PAGE_SIZE));
        return foot(sb);
    }

    private void rowList(StringBuilder sb, List<Title> titles) {
        sb.append("<ul class=\"new_tab_img\">\n");
        for (Title t : titles) {
            sb.append("<li><a href=\"").append(detailLink(t)).append("\" title=\"").append(esc(t.name))
                    .append("\"><div class=\"picsize\"><img class=\"loading\" src=\"").append(esc(poster(t)))
                    .append("\" alt=\"").append(esc(t.name)).append("\"></div><div class=\"list_info\"><h2>")
                    .append(esc(t.name)).append("</h2><p>").append(esc(t.clarity)).append("</p><p>主演：")
                    .append(esc(t.actors)).append("</p><p>").append(esc(t.state)).append("</p><p>")
                    .append(esc(t.time)).append("</p></div></a></li>\n");
        }
        sb.append("</ul>\n");
    }

    private String detailPage(Title t) {
        if (t == null) {
            return null;
        }
        Category category = category(t.category);
        StringBuilder sb = new StringBuilder();
        head(sb, t.name);
        sb.append("<div class=\"vod-n-img\"><img class=\"loading\" data-original=\"").append(esc(poster(t)))
                .append("\" src=\"").append(esc(poster(t))).append("\" alt=\"").append(esc(t.name)).append("\"></div>\n");
        sb.append("<div class=\"vod-n-l\"><h1>").append(esc(t.name)).append("</h1>")
                .append("<p>状态：").append(esc(t.state)).append("</p>")
                .append("<p>主演：").append(esc(t.actors)).append("</p>")
                .append("<p>类型：").append(esc(category.name)).append("</p>")
                .append("<p>导演：").append(esc(t.director)).append("</p>")
                .append("<p>地区：").append(esc(t.area)).append("</p>")
                .append("<p>更新：").append(esc(t.update)).append("</p></div>\n");
        sb.append("<div class=\"tbmov-notice\">").append(esc(t.notice)).append("</div>\n");
        sb.append("<div class=\"vod_content\">").append(esc(t.description)).append("</div>\n");
        sb.append("<div class=\"play-title\">");
        for (int s = 0; s < t.sources.size(); s++) {
            sb.append("<span id=\"playlist").append(s + 1).append("\"><a href=\"javascript:;\">")
                    .append(esc(t.sources.get(s).name)).append("</a></span>");
        }
        sb.append("</div>\n");
        for (int s = 0; s < t.sources.size(); s++) {
            sb.append("<div id=\"playlist").append(s + 1).append("\"><ul class=\"plau-ul-list\">");
            List<String> episodes = t.sources.get(s).episodes;
            for (int e = 0; e < episodes.size(); e++) {
                sb.append("<li><a href=\"/play/").append(t.id).append('-').append(s + 1).append('-').append(e + 1)
                        .append(".html\">").append(esc(episodes.get(e))).append("</a></li>");
            }
            sb.append("</ul></div>\n");
        }
        sb.append("<div class=\"downlist\"><h3>迅雷下载</h3><ul class=\"plau-ul-list\">");
        for (Download d : t.downloads) {
            sb.append("<li class=\"zy\"><a href=\"").append(esc(d.link)).append("\">").append(esc(d.name)).append("</a></li>");
        }
        sb.append("</ul></div>\n");
        return foot(sb);
    }

    private String playPage(String id, String s, String e) {
        Source source = source(id, s, e);
        if (source == null) {
            return null;
        }
        Title t = title(Integer.parseInt(id));
        String name = id + "-" + s + "-" + e;
        StringBuilder sb = new StringBuilder();
        head(sb, t.name + " " + source.episodes.get(Integer.parseInt(e) - 1));
        sb.append("<div class=\"playerbox\"><iframe src=\"").append(esc(baseUrl() + "player/" + name + ".html"))
                .append("\" width=\"100%\" height=\"100%\" frameborder=\"0\" allowfullscreen></iframe></div>\n");
        return foot(sb);
    }

    private String playerPage(String id, String s, String e) {
        Source source = source(id, s, e);
        if (source == null) {
            return null;
        }
        String url = streamUrl(id + "-" + s + "-" + e, source);
        StringBuilder sb = new StringBuilder();
        head(sb, "player");
        sb.append("<video id=\"video\" src=\"").append(esc(url)).append("\" controls autoplay width=\"100%\"></video>\n");
        return foot(sb);
    }

    private String streamUrl(String name, Source source) {
        return baseUrl() + "stream/" + name + "." + source.format;
    }

    private String awardsJson() {
        List<Map<String, String>> data = new ArrayList<>();
        for (Title t : catalogue.titles) {
            if (t.award != null) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("award", t.award);
                item.put("name", t.name);
                item.put("img", poster(t));
                item.put("link", detailLink(t));
                data.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(body);
    }

    private void head(StringBuilder sb, String title) {
        sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title></head><body>\n");
    }

    private String foot(StringBuilder sb) {
        return sb.append("</body></html>\n").toString();
    }

    // ---- catalogue queries

    private Section section(String path) {
        for (Section section : catalogue.sections) {
            if (section.path.equals(path) || path.equals(section.alias)) {
                return section;
            }
        }
        return null;
    }

    private Category category(String path) {
        for (Category category : catalogue.categories) {
            if (category.path.equals(path)) {
                return category;
            }
        }
        return null;
    }

    private List<Title> inSection(Section section) {
        List<Title> list = new ArrayList<>();
        for (Title t : catalogue.titles) {
            if (category(t.category).section.equals(section.path)) {
                list.add(t);
            }
        }
        return list;
    }

    private List<Title> inCategory(String path) {
        List<Title> list = new ArrayList<>();
        for (Title t : catalogue.titles) {
            if (t.category.equals(path)) {
                list.add(t);
            }
        }
        return list;
    }

    private Title title(int id) {
        for (Title t : catalogue.titles) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private Source source(String id, String s, String e) {
        Title t = title(Integer.parseInt(id));
        int si = Integer.parseInt(s);
        int ei = Integer.parseInt(e);
        if (t == null || si < 1 || si > t.sources.size()) {
            return null;
        }
        Source source = t.sources.get(si - 1);
        if (ei < 1 || ei > source.episodes.size()) {
            return null;
        }
        return source;
    }

    private Title posterTitle(String path) {
        for (Title t : catalogue.titles) {
            if (t.poster.equals(path)) {
                return t;
            }
        }
        return null;
    }

    private List<Title> top(List<Title> titles, int count) {
        List<Title> sorted = new ArrayList<>(titles);
        Collections.sort(sorted, order("hits"));
        return sorted.subList(0, Math.min(count, sorted.size()));
    }

    private List<Title> slice(List<Title> titles, int page, int size) {
        int from = (page - 1) * size;
        if (from >= titles.size()) {
            return Collections.emptyList();
        }
        return titles.subList(from, Math.min(from + size, titles.size()));
    }

    /**
     * "hits" by popularity, "gold" by score, "addtime" (or none) newest first; ties by id.
     */
    private Comparator<Title> order(String order) {
        if (order.equals("hits")) {
            return new Comparator<Title>() {
                @Override
                public int compare(Title a, Title b) {
                    return a.hits != b.hits ? Integer.compare(b.hits, a.hits) : Integer.compare(a.id, b.id);
                }
            };
        } else if (order.equals("gold")) {
            return new Comparator<Title>() {
                @Override
                public int compare(Title a, Title b) {
                    return a.score != b.score ? Double.compare(b.score, a.score) : Integer.compare(a.id, b.id);
                }
            };
        } else if (order.isEmpty() || order.equals("addtime")) {
            return new Comparator<Title>() {
                @Override
                public int compare(Title a, Title b) {
                    int c = b.update.compareTo(a.update);
                    return c != 0 ? c : Integer.compare(a.id, b.id);
                }
            };
        }
        return null;
    }

    private String detailLink(Title t) {
        return "/vod/" + t.id + ".html";
    }

    private String poster(Title t) {
        return t.poster.startsWith("/") ? baseUrl() + t.poster.substring(1) : t.poster;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- catalogue.json

    static class Catalogue {
        List<Section> sections;
        List<Category> categories;
        List<Title> titles;
    }

    static class Section {
        String path;
        String alias;
        String name;
        String rank;
        String home;
    }

    static class Category {
        String path;
        String name;
        String section;
    }

    static class Title {
        int id;
        String name;
        String category;
        String poster;
        String clarity;
        String actors;
        String director;
        String area;
        String year;
        String state;
        String time;
        String update;
        int hits;
        double score;
        String description;
        String notice;
        String award;
        List<Source> sources;
        List<Download> downloads;
    }

    static class Source {
        String name;
        String format;
        List<String> episodes;
    }

    static class Download {
        String name;
        String link;
    }
}
