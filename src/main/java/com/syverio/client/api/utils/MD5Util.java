/*
 * Computes the MD5 of a file by streaming it through MessageDigest in 8 KB reads, so memory use
 * does not grow with file size, and renders the digest as hex through XGHelpUtils. Every failure
 * is logged and turned into a null result, so callers check for null instead of catching
 * exceptions.
 */
package com.syverio.client.api.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the file's bytes, or null when the file is missing or unreadable.
     */
    public static String md5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            return XGHelpUtils.bytesToHexString(digest.digest()).toString();
        } catch (Exception e) {
            XGLog.e("md5 of " + file + " failed", e);
            return null;
        } finally {
            // The stream is closed on every path, and a failure to close is only logged, so it
            // never replaces a digest already computed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    XGLog.e("error in close stream", e);
                }
            }
        }
    }
}
