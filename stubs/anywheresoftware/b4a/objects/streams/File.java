// Stand-in for the B4A runtime's File keyword (anywheresoftware.b4a.objects.streams), which no registry
// serves: static file operations on java.io.File, with the app's assets (DirAssets) read through the
// AssetManager, plus the text reader/writer and stream wrappers.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.context().getFilesDir().getAbsolutePath();
    }

    public static String getDirRootExternal() {
        return android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private static java.io.File f(String dir, String name) {
        return new java.io.File(dir, name);
    }

    public static String Combine(String dir, String name) {
        return f(dir, name).toString();
    }

    public static boolean Exists(String dir, String name) {
        if (!ASSETS.equals(dir)) return f(dir, name).exists();
        try {
            BA.context().getAssets().open(name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean IsDirectory(String dir, String name) {
        return f(dir, name).isDirectory();
    }

    public static long Size(String dir, String name) {
        return f(dir, name).length();
    }

    public static long LastModified(String dir, String name) {
        return f(dir, name).lastModified();
    }

    public static void MakeDir(String dir, String name) {
        f(dir, name).mkdirs();
    }

    public static boolean Delete(String dir, String name) {
        return f(dir, name).delete();
    }

    /** The names in the folder; uninitialized when the folder cannot be read. */
    public static List ListFiles(String dir) throws IOException {
        String[] names = ASSETS.equals(dir) ? BA.context().getAssets().list("") : new java.io.File(dir).list();
        List l = new List();
        if (names != null) l.setObject(new ArrayList<Object>(Arrays.asList((Object[]) names)));
        return l;
    }

    private static InputStream in(String dir, String name) throws IOException {
        return ASSETS.equals(dir) ? BA.context().getAssets().open(name) : new FileInputStream(f(dir, name));
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        return AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), in(dir, name));
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        return AbsObjectWrapper.ConvertToWrapper(new OutputStreamWrapper(), new FileOutputStream(f(dir, name), append));
    }

    public static void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
        try (InputStream i = in(dir1, name1); OutputStream o = new FileOutputStream(f(dir2, name2))) {
            byte[] b = new byte[8192];
            for (int n; (n = i.read(b)) > 0; ) o.write(b, 0, n);
        }
    }

    public static List ReadList(String dir, String name) throws IOException {
        TextReaderWrapper r = new TextReaderWrapper();
        r.Initialize(in(dir, name));
        List l = r.ReadList();
        r.Close();
        return l;
    }

    public static void WriteList(String dir, String name, List list) throws IOException {
        TextWriterWrapper w = new TextWriterWrapper();
        w.Initialize(new FileOutputStream(f(dir, name)));
        w.WriteList(list);
        w.Close();
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
        try (OutputStream o = new FileOutputStream(f(dir, name))) {
            o.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
    }

    /** Reads UTF-8 text line by line. */
    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) {
            setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }

        /** The next line without its terminator; null at the end. */
        public String ReadLine() throws IOException {
            return getObject().readLine();
        }

        /**
         * B4A's TextReader.ReadList closes the reader once it has read the remaining lines, but
         * this stub leaves the reader open, so the caller must call Close, as File.ReadList does.
         */
        public List ReadList() throws IOException {
            List l = new List();
            l.Initialize();
            for (String s; (s = ReadLine()) != null; ) l.Add(s);
            return l;
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    /** Writes UTF-8 text; each line ends with "\n". */
    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) {
            setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
        }

        public void WriteLine(String s) throws IOException {
            getObject().write(s + "\n");
        }

        public void WriteList(List list) throws IOException {
            for (int i = 0; i < list.getSize(); i++) WriteLine(BA.ObjectToString(list.Get(i)));
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
