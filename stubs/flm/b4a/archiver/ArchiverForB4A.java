// Stand-in for the Archiver library's ArchiverForB4A (flm.b4a.archiver), which no registry serves:
// zips named files of a folder with java.util.zip on a background thread, raising progress and done events
// (the progress counts the files zipped so far: the caller turns it into a percentage of its file list).
package flm.b4a.archiver;

import anywheresoftware.b4a.BA;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ArchiverForB4A {
    /** Zips srcDir/names[i] (entries named names[i]) into destDir/destName; raises
     *  eventName_ZipProgression(files done, file) per file, then eventName_ZipDone(success, count). */
    public void AsyncZipFiles(final BA ba, final String srcDir, final String[] names, final String destDir,
            final String destName, final String eventName) {
        final Object sender = this;
        new Thread(new Runnable() {
            public void run() {
                int count = 0;
                boolean ok = true;
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(destDir, destName)))) {
                    for (String name : names) {
                        zip.putNextEntry(new ZipEntry(name));
                        try (InputStream in = new FileInputStream(new File(srcDir, name))) {
                            in.transferTo(zip);
                        }
                        zip.closeEntry();
                        count++;
                        ba.raiseEventFromUI(sender, eventName + "_zipprogression", count, name);
                    }
                } catch (Exception e) {
                    ok = false;
                }
                ba.raiseEventFromUI(sender, eventName + "_zipdone", ok, count);
            }
        }).start();
    }
}
