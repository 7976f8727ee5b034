// Stand-in for the B4A runtime's RuntimePermissions (anywheresoftware.b4a.objects), which no registry
// serves: the app-specific folders on external storage, which need no permission.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.io.File;
import java.util.ArrayList;

public class RuntimePermissions {
    /** The sub folder of the app's primary external files folder, created when missing. */
    public String GetSafeDirDefaultExternal(String sub) {
        File f = new File(BA.context().getExternalFilesDir(null), sub);
        f.mkdirs();
        return f.getAbsolutePath();
    }

    /** The sub folder of each mounted external files folder (primary and removable volumes). */
    public String[] GetAllSafeDirsExternal(String sub) {
        ArrayList<String> l = new ArrayList<String>();
        for (File d : BA.context().getExternalFilesDirs(null)) {
            if (d == null) continue;
            File f = new File(d, sub);
            f.mkdirs();
            l.add(f.getAbsolutePath());
        }
        return l.toArray(new String[0]);
    }
}
