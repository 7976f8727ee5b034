// Stand-in for the B4X class ExternalStorage, which B4A compiles into the app's package and no registry serves:
// the same members over plain folders (java.io.File) instead of the Storage Access Framework. The app
// reaches it only when _useinternalstorage is False.
package uk.evnotia.imevgooglelite;

import android.content.SharedPreferences;
import android.os.Environment;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;

public class externalstorage extends B4AClass.ImplB4AClass {
    public static class _externalfile {
        public boolean IsInitialized;
        public String Name = "";
        public long Length;
        public long LastModified;
        public boolean IsFolder;
        public File Native;

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public _externalfile _root;
    public volatile int _progress;
    public volatile boolean _stop;
    public List _thefileslist;
    private Object callback;
    private String eventName;

    public String _initialize(BA _ba, Object callback, String eventName) throws Exception {
        ba = new BA(_ba, this, null, "uk.evnotia.imevgooglelite.externalstorage");
        this.callback = callback;
        this.eventName = eventName;
        _root = new _externalfile();
        _thefileslist = new List();
        _thefileslist.Initialize();
        return "";
    }

    private SharedPreferences prefs() {
        return BA.applicationContext.getSharedPreferences("externalstorage", 0);
    }

    private static _externalfile record(File f) {
        _externalfile e = new _externalfile();
        e.IsInitialized = true;
        e.Native = f;
        e.Name = f.getName();
        e.Length = f.length();
        e.LastModified = f.lastModified();
        e.IsFolder = f.isDirectory();
        return e;
    }

    /** True when a folder chosen earlier is remembered and still there. */
    public boolean _previousuriexists() {
        String p = prefs().getString("root", "");
        return !p.isEmpty() && new File(p).isDirectory();
    }

    /** Sets _root to the remembered folder or, standing in for the folder picker, the public Documents
     *  folder; remembers it and raises <event>_ExternalFolderAvailable on the callback. */
    public String _selectdir(boolean usePreviouslySelectedIfAvailable) {
        File dir = usePreviouslySelectedIfAvailable && _previousuriexists() ? new File(prefs().getString("root", ""))
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        prefs().edit().putString("root", dir.getPath()).apply();
        _root = record(dir);
        ((B4AClass.ImplB4AClass) callback).ba.raiseEventFromUI(this, eventName + "_externalfolderavailable");
        return "";
    }

    /** The entry name in folder, or an uninitialized record when there is none. */
    public _externalfile _findfile(_externalfile folder, String name) {
        return folder.Native != null && new File(folder.Native, name).exists() ? record(new File(folder.Native, name)) : new _externalfile();
    }

    public boolean _deletefile(_externalfile f) {
        return delete(f.Native);
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        return f.delete();
    }

    /** Lists folder's entries (files and folders) into _thefileslist on a background thread; _progress goes
     *  0..100 and then -1 when done; _stop ends the listing early. */
    public String _listfiles2(final _externalfile folder) {
        _thefileslist = new List();
        _thefileslist.Initialize();
        new Thread(new Runnable() {
            public void run() {
                List l = new List();
                l.Initialize();
                File[] fs = folder.Native == null ? null : folder.Native.listFiles();
                for (int i = 0; fs != null && i < fs.length && !_stop; i++) {
                    l.Add(record(fs[i]));
                    _progress = (i + 1) * 100 / fs.length;
                }
                _thefileslist = l;
                _progress = -1;
            }
        }).start();
        return "";
    }

    /** The same listing, used for a chat folder's files (names and lengths). */
    public String _listfiles2a(_externalfile folder) {
        return _listfiles2(folder);
    }
}
