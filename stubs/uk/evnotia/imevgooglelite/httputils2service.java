// Stand-in for OkHttpUtils2's service module HttpUtils2Service, which B4A compiles into the app's package and
// no registry serves: the one place where a job's URL is opened (over java.net); the app only declares fields
// of this type. With the system property emoji.standin=host:port set, the requests for the two emoji search
// sites go to that local stand-in (emojisearchstandin) instead, as http://host:port/<site><path>?<query>.
package uk.evnotia.imevgooglelite;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class httputils2service {
    /** Opens url for reading (an HTTP error status throws). */
    public static InputStream _openurl(String url) throws IOException {
        URI u = URI.create(url);
        String standin = System.getProperty("emoji.standin");
        if (standin != null && (u.getHost().equals("emojipedia.org") || u.getHost().equals("emojis.wiki")))
            u = URI.create("http://" + standin + "/" + u.getHost() + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery()));
        return u.toURL().openStream();
    }
}
