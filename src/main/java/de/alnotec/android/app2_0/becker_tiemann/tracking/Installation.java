/*
 * Gives every installation a stable random id. id() creates the file on first use, reads it back
 * and keeps the text in a static field, so later calls in the same process skip the file. The
 * method is synchronized, so concurrent first calls in one process create the file only once.
 */
package de.alnotec.android.app2_0.becker_tiemann.tracking;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Eine Id pro Installation der App. Sie wird beim ersten Aufruf zufällig erzeugt (16 Hex-Zeichen,
 * wie Piwik sie als Besucher-Id erwartet) und in der Datei "INSTALLATION" im App-Verzeichnis
 * gespeichert.
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";

    private static String sID = null;

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                // The id is always read from the file, even right after writing it, so a file left
                // from earlier runs keeps its id.
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // A read or write failure surfaces as an unchecked exception and leaves sID null,
                // so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes, "UTF-8");
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        // A random UUID without dashes has 32 hex characters; only the first 16 are kept.
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        out.write(id.getBytes("UTF-8"));
        out.close();
    }
}
