// Stand-in for OkHttpUtils2's class HttpJob, which B4A compiles into the app's package and no registry serves:
// downloads a URL on a background thread (through httputils2service) and raises JobDone on the target.
package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _jobname = "";
    public boolean _success;
    public String _errormessage = "";
    public Object _target;
    private byte[] body;

    public String _initialize(BA _ba, String name, Object target) throws Exception {
        ba = new BA(_ba, this, null, "uk.evnotia.imevgooglelite.httpjob");
        _jobname = name;
        _target = target;
        return "";
    }

    /** Fetches url in the background; then raises jobdone(job) with the job as sender, on the target's BA. */
    public String _download(final String url) {
        final BA tba = _target instanceof B4AClass.ImplB4AClass ? ((B4AClass.ImplB4AClass) _target).ba : ba;
        final httpjob job = this;
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = httputils2service._openurl(url)) {
                    body = in.readAllBytes();
                    _success = true;
                } catch (Exception e) {
                    _errormessage = e.toString();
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

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
