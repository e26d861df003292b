/*
 * Packs an array of files into one zip archive on disk, and gzips a string into a byte array. The
 * two static methods share no state. Each catches and logs its own IO failures instead of throwing
 * them, so callers get a result even when writing stopped partway.
 */
package com.garronor.privatedoctor.util;

import com.landelin.hippo.utils.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor {

    /**
     * 压缩文件
     * 
     * @param files
     *            需要压缩的文件
     * @param zipFileName
     *            压缩结果文件名
     * @return 返回压缩结果文件的File对象
     */
    public static File zipFiles(File[] files, String zipFileName) {
        // A null or empty array returns null before the target path is touched, so no archive file
        // is created or deleted.
        if (files == null || files.length <= 0) {
            return null;
        }
        File zipFile = new File(zipFileName);
        // An existing file at the target path is removed so the archive always starts empty rather
        // than appending to old content.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        InputStream input = null;
        ZipOutputStream zipOut = null;
        byte temp[] = new byte[1024];
        try {
            zipFile.createNewFile();
            zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            for (File srcFile : files) {
                if (srcFile == null) {
                    continue;
                }
                // The entry name is the path with the parent directory and its separator cut off,
                // so the archive is flat; for "/a/b/c.txt" the parent "/a/b" has length 4, and
                // substring(5) gives "c.txt".
                String fileName = srcFile.getPath().substring(srcFile.getParent().length() + 1);
                input = new FileInputStream(srcFile);
                BufferedInputStream bis = new BufferedInputStream(input);
                zipOut.putNextEntry(new ZipEntry(fileName));
                int len = 0;
                // The file is copied in chunks of up to 1024 bytes; read returns -1 at end of
                // file, which ends the loop.
                while ((len = bis.read(temp)) > 0) {
                    zipOut.write(temp, 0, len);
                }
                bis.close();
                // After a normal close the reference is cleared, so the finally block closes input
                // only when an exception interrupted a copy.
                input = null;
            }
        } catch (Exception e) {
            // Errors are only logged, and the method still returns the File, which may then hold a
            // partial archive.
            Logger.e("ZipCompressorUtil", e);
        } finally {
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return zipFile;
    }
    
    
    /** gzip 压缩
     * @param str
     * @return 压缩后的字节
     */
    public static final byte[] gzipCompress(String str){
        if(str == null){
            return null;
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(byteStream);
            // getBytes() encodes with the platform default charset, so the compressed bytes depend
            // on that setting.
            gzip.write(str.getBytes());
            // close() writes the gzip trailer into byteStream; it must run before toByteArray, or
            // the returned bytes would be incomplete.
            gzip.close();
        } catch (IOException e) {
            Logger.e("ZipCompressorUtil", e);
        }
        return byteStream.toByteArray(); 
    }
    
}
