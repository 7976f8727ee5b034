// Stand-in for the B4X class FileProvider, which B4A compiles into the app's package and no registry serves:
// a folder under the app's internal files that androidx.core's FileProvider (authority <package>.provider,
// paths in res/xml/provider_paths.xml) serves as content URIs.
package uk.evnotia.imevgooglelite;

import androidx.core.content.FileProvider;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import java.io.File;

public class fileprovider extends B4AClass.ImplB4AClass {
    /** The folder whose files _getfileuri shares; callers write under its "shared" subfolder. */
    public String _sharedfolder = "";

    /** The flag's meaning is not known from the callers (always False); it is ignored. */
    public String _initialize(BA _ba, boolean flag) throws Exception {
        ba = new BA(_ba, this, null, "uk.evnotia.imevgooglelite.fileprovider");
        File dir = new File(BA.applicationContext.getFilesDir(), "shared");
        dir.mkdirs();
        _sharedfolder = dir.getPath();
        return "";
    }

    /** The content URI (android.net.Uri) of _sharedfolder/name. */
    public Object _getfileuri(String name) {
        return FileProvider.getUriForFile(BA.applicationContext, BA.applicationContext.getPackageName() + ".provider",
                new File(_sharedfolder, name));
    }
}
