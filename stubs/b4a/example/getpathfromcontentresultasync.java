// Stand-in for the B4X class getpathfromcontentresultasync (library b4a.example), which no registry serves:
// copies a content URI's stream into a folder on a background thread and completes with the saved file's
// folder and name.
package b4a.example;

import android.net.Uri;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class getpathfromcontentresultasync extends B4AClass.ImplB4AClass {
    public static class _dirandfilename {
        public boolean IsInitialized;
        public String Dir = "";
        public String Filename = "";

        public void Initialize() {
            IsInitialized = true;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _extandpath {
        public boolean IsInitialized;
        public String ext = "";
        public String path = "";

        public void Initialize() {
            IsInitialized = true;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public String _initialize(BA _ba) throws Exception {
        ba = new BA(_ba, this, null, "b4a.example.getpathfromcontentresultasync");
        return "";
    }

    /** Saves the stream of uri as ep.path/<last path segment>.<ep.ext>; completes with that _dirandfilename, or null on failure. */
    public Common.ResumableSubWrapper _getpfcra(final String uri, final _extandpath ep, String unused) {
        final BA.ResumableSub rs = new BA.ResumableSub() {
            public void resume(BA ba, Object[] result) {
            }
        };
        new Thread(new Runnable() {
            public void run() {
                _dirandfilename df = new _dirandfilename();
                df.Initialize();
                Uri u = Uri.parse(uri);
                df.Dir = ep.path;
                df.Filename = u.getLastPathSegment() + "." + ep.ext;
                try (InputStream in = BA.applicationContext.getContentResolver().openInputStream(u);
                     OutputStream out = new FileOutputStream(new File(df.Dir, df.Filename))) {
                    in.transferTo(out);
                } catch (Exception e) {
                    df = null;
                }
                final _dirandfilename res = df;
                BA.handler.post(new Runnable() {
                    public void run() {
                        Common.ReturnFromResumableSub(rs, res);
                    }
                });
            }
        }).start();
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
    }
}
