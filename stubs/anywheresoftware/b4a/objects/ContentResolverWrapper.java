// Stand-in for the B4A runtime's ContentResolverWrapper, which no registry serves: only its UriWrapper, a
// wrapper over an android.net.Uri, is used.
package anywheresoftware.b4a.objects;

import android.net.Uri;
import anywheresoftware.b4a.AbsObjectWrapper;

public class ContentResolverWrapper {
    public static class UriWrapper extends AbsObjectWrapper<Uri> {
    }
}
