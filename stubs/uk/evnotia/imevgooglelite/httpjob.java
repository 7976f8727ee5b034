// Stand-in for OkHttpUtils2's class HttpJob, which B4A compiles into the app's package and no registry serves:
// downloads a URL on a background thread (through httputils2service) and raises JobDone on the target.
package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class httpjob extends B4AClass.ImplB4AClass {
    public boolean _success;
    public Object _target;
    private byte[] body;

    public String _initialize(BA _ba, String name, Object target) throws Exception {
        ba = new BA(_ba, this, null, "uk.evnotia.imevgooglelite.httpjob");
        _target = target;
        return "";
    }

    /** Fetches url in the background; then raises jobdone(job) with the job as sender, on the target's BA. */
    public String _download(final String url) {
        final BA tba = ((B4AClass.ImplB4AClass) _target).ba;
        final httpjob job = this;
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = httputils2service._openurl(url)) {
                    body = in.readAllBytes();
                    _success = true;
                } catch (Exception e) {
                    // _success stays False
                }
                tba.raiseEventFromUI(job, "jobdone", job);
            }
        }).start();
        return "";
    }

    /** The response body as UTF-8 text. */
    public String _getstring() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public String _release() {
        body = null;
        return "";
    }
}
