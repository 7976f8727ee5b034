// Stand-in for the two emoji search sites that emojiunicode asks, emojipedia.org and emojis.wiki, which can't be
// reached from here: a small HTTP server on 127.0.0.1 that answers their searches from emoji.csv, in the page form
// that emojiunicode's parsers read. httputils2service sends the requests for those two hosts to it when the system
// property emoji.standin names it (host:port), as /<host><path>?<query>.
package uk.evnotia.imevgooglelite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

public class emojisearchstandin {
    /**
     * Starts a server on 127.0.0.1 at a free port with the emoji.csv lines read from csv ("code,name"); the
     * address to name in emoji.standin is "127.0.0.1:" + getAddress().getPort().
     */
    public static HttpServer start(InputStream csv) throws IOException {
        // slug ("winking-face") -> {name, code}, in the order of the file
        final LinkedHashMap<String, String[]> emojis = new LinkedHashMap<>();
        BufferedReader r = new BufferedReader(new InputStreamReader(csv, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            String[] p = line.split(",");
            if (line.startsWith("#") || p.length != 2) continue;
            emojis.put(p[1].toLowerCase().replaceAll("[^a-z0-9]+", "-"), new String[] {p[1], p[0].replaceAll("\\..*", "")});
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> answer(ex, emojis));
        server.start();
        return server;
    }

    private static void answer(HttpExchange ex, LinkedHashMap<String, String[]> emojis) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getQuery();
        String q = query == null ? "" : query.substring(query.indexOf('=') + 1).toLowerCase().replaceAll("[ -]", "");
        StringBuilder page = new StringBuilder("<html><body>\n");
        int status = 200;
        if (path.equals("/emojipedia.org/search/")) {
            // search: the results list, one link per emoji whose name holds the query
            page.append("<ol class=\"search-results\">\n");
            for (String slug : emojis.keySet())
                if (found(emojis.get(slug)[0], q)) page.append("<li><a href=\"/").append(slug).append("/\">").append(emojis.get(slug)[0]).append("</a></li>\n");
            page.append("</ol>\n");
        } else if (path.equals("/emojis.wiki/")) {
            for (String slug : emojis.keySet())
                if (found(emojis.get(slug)[0], q))
                    page.append("<a href=\"https://emojis.wiki/").append(slug).append("/\" class=\"custom-links\">").append(emojis.get(slug)[0]).append("</a>\n");
        } else {
            // an emoji's own page: its name and its code points
            String[] host = path.split("/");
            String[] e = host.length == 3 ? emojis.get(host[2]) : null;
            if (e == null) status = 404;
            else if (host[1].equals("emojipedia.org")) {
                page.append("<h1>").append(e[0]).append("</h1>\n<h2>Codepoints</h2>\n<ul>\n");
                for (String cp : e[1].split("-"))
                    page.append("<li><a href=\"/emoji/").append(cp).append("/\">U+").append(cp.toUpperCase()).append("</a></li>\n");
                page.append("</ul>\n");
            } else {
                page.append("<h1>").append(e[0]).append("</h1>\n<table>\n<tr><th>Another names,</th><td>").append(e[0].toLowerCase())
                        .append("</td></tr>\n<tr><th>Hex Code Points</th><td>").append(e[1]).append("</td></tr>\n</table>\n");
            }
        }
        byte[] body = page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static boolean found(String name, String q) {
        return !q.isEmpty() && name.toLowerCase().replaceAll("[ -]", "").contains(q);
    }
}
