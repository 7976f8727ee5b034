// Stand-in for OkHttpUtils2's service module HttpUtils2Service, which B4A compiles into the app's package and
// no registry serves: the one place where a job's URL is opened (over java.net); the app only declares fields
// of this type.
package uk.evnotia.imevgooglelite;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class httputils2service {
    /** Opens url for reading (an HTTP error status throws). */
    public static InputStream _openurl(String url) throws IOException {
        return URI.create(url).toURL().openStream();
    }
}
