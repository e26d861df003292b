/*
 * Copies one file to another through an 8 KB buffer and reports success as a boolean instead of an
 * exception. Both streams are closed in finally on every path.
 */
package com.landelin.hippo.utils.io.file;

import com.landelin.hippo.utils.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RawFileUtil {

    private static final String TAG = "RawFileUtil";

    /** Copies source over target, creating target's folder; false when the copy fails. */
    public static boolean copyTo(File source, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked. If the folder still cannot be made, opening the
            // target throws, and the method returns false.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            // read gives up to 8192 bytes at a time and -1 at the end. A 20000-byte file is
            // written as 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.w(TAG, e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
