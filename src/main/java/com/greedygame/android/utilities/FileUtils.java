/*
 * Static file helpers for a cache folder: they build paths under the app's internal or external
 * storage, write byte arrays to disk, test whether files exist, delete trees, read text and
 * compute MD5 checksums. isVideoDownloaded links a URL to its cached copy by taking the last path
 * segment and asking CampaignManager for the local path. download and getChecksum both work on a
 * plain path string, so a file written by one can be checked by the other. Most failures are
 * caught and logged through the shared logger, and null is returned in place of a path or
 * checksum.
 */
package com.greedygame.android.utilities;

import android.content.Context;
import android.util.Log;

import com.greedygame.android.logger.Logger;
import com.greedygame.android.managers.CampaignManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    public static final Logger logger = Logger.getLogger();

    /**
     * True only for an existing regular entry; an existing directory at the path gives false.
     */
    public static boolean checkFileExists(String cachedPath) {
        File file = new File(cachedPath);
        return file.exists() && !file.isDirectory();
    }

    /**
     * Unlike checkFileExists, the final test uses exists() alone, so a directory at the local path
     * also counts as cached. A null or empty local path gives false.
     */
    public static boolean isVideoDownloaded(String url) {
        boolean isVideoCached = false;

        String fileName = getFileName(url);
        String localFilePath = CampaignManager.getInstance().getUnitLocalPath(fileName);
        logger.d("[4.12.1] New VideoView created for url " + url);

        if (!StringUtils.isNullOrEmpty(localFilePath) && new File(localFilePath).exists()) {
            isVideoCached = true;
            logger.d("[4.12.2] Video cached for " + url);
        } else {
            logger.d("[4.12.3] Video not cached for " + url);
        }
        return isVideoCached;
    }

    /**
     * Keeps the text after the last '/', e.g. "a/b/clip.mp4" gives "clip.mp4"; with no '/'
     * lastIndexOf is -1, the start becomes 0 and the whole string comes back. A null path throws
     * NullPointerException.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1, path.length());
    }

    public static String getNewLogFile() {
        return "Log_" + StringUtils.getSimpleDate() + "_" + StringUtils.getEpoch() + ".log";
    }

    public static String getExtension(String name) {
        String extension = "";
        if (!StringUtils.isNullOrEmpty(name)) {
            // The part up to the last separator is cut off first, so a dot in a folder name is not
            // taken: on Android "my.dir/file" gives "" and "a/b.tar.gz" gives "gz".
            int i = name.lastIndexOf(File.separator);
            if (i != -1) {
                name = name.substring(i + 1);
            }
            i = name.lastIndexOf('.');
            if (i != -1) {
                extension = name.substring(i + 1);
            }
        }
        return extension;
    }

    /**
     * Returns a path only; the file itself is not created here. On external storage
     * getExternalFilesDir can return null, and then the result stays null. On internal storage the
     * folder is made under getFilesDir with mkdirs, and a failure is caught and logged, so null is
     * returned. A null fileName yields the folder path alone.
     */
    public static String createFile(Context context, String folderName, String fileName, boolean isExternal) {
        String path = null;
        try {
            File file;
            if (isExternal) {
                file = context.getExternalFilesDir(folderName);
                if (file != null) {
                    path = file.getAbsolutePath();
                    if (fileName != null)
                        path += File.separator + fileName;
                }
            } else {
                File folder = context.getFilesDir();
                file = new File(folder, folderName);
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        throw new Exception("[12.2.7] Folder not created");
                    }
                }
                path = file.getAbsolutePath();
                if (fileName != null)
                    path += File.separator + fileName;
            }
        } catch (Exception e) {
            Log.e("GreedyGameAgent", "[12.2.8] Exception while creating file : " + e.toString());
        }
        return path;
    }

    /**
     * Builds the same folder paths as createFile without a file name; null comes back when
     * external storage gives no folder or the internal folder can't be made.
     */
    public static String createDirectory(Context context, String dirName, boolean isExternal) {
        String path = null;
        try {
            File file;
            if (isExternal) {
                file = context.getExternalFilesDir(dirName);
                if (file != null)
                    path = file.getAbsolutePath();
            } else {
                File folder = context.getFilesDir();
                file = new File(folder, dirName);
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        throw new Exception("[12.2.9] Folder not created");
                    }
                }
                path = file.getAbsolutePath();
            }
        } catch (Exception e) {
            logger.e("[12.2.10] Exception while creating directory", e);
        }
        return path;
    }

    public static void delete(File f) {
        // Children are removed first, depth first, because File.delete only removes an empty
        // directory.
        if (f.isDirectory()) {
            Logger.getLogger().i("[12.2.0] Removing Directory" + f.getName());
            for (File c : f.listFiles())
                delete(c);
        }
        boolean result = f.delete();
        if (result) {
            logger.d("[12.2.1] Removed file : " + f.getName());
        } else
            logger.e("[12.2.1] Failed to delete file : " + f.getName());
    }

    public static boolean download(byte[] array, String path) throws IOException {
        Logger.getLogger().i("[12.2.3] AcceptedFileLength is : " + array.length);

        // An empty array counts as success and writes nothing, so no file appears at the path.
        if (array.length == 0)
            return true;

        File file = new File(path);
        if (file.exists()) {
            // Only the length is compared; a same-size file already on disk is kept without
            // reading its content.
            if (array.length == file.length()) {
                Logger.getLogger().d("[12.2.4] File " + path + " already getValue of length " + array.length);
                return true;
            }
            Logger.getLogger().e("[12.2.4] File " + path + " getValue but failed length check. Deleting");
            delete(file);
        }

        long responseByteLength = array.length;
        FileOutputStream fOut = new FileOutputStream(file);
        InputStream inputStream = new ByteArrayInputStream(array);

        int read;
        long fileWriteLength = 0;
        byte[] bytes = new byte[4096];

        Logger.getLogger().i("[12.2.5] Saving file " + path + " with length " + array.length);
        try {
            // Copies in 4096-byte chunks and counts the bytes, so the total can be checked against
            // the array length below.
            while ((read = inputStream.read(bytes)) != -1) {
                fileWriteLength += read;
                fOut.write(bytes, 0, read);
            }
        } catch (IOException e) {
            // Closes the output before rethrowing so the file handle is released; the partial file
            // stays on disk.
            fOut.close();
            throw e;
        }
        if (!(responseByteLength == fileWriteLength)) {
            Logger.getLogger().e("[12.2.6] File write length does not match response byte length. Possible corruption. Deleting");
            fOut.flush();
            delete(file);
            fOut.close();
            inputStream.close();
            return false;
        }
        fOut.close();
        inputStream.close();
        return true;
    }

    /**
     * Lines are appended with nothing between them, so a file holding "a" and "b" on two lines
     * comes back as "ab".
     */
    public static String readTextFile(String path)
            throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        String ls = System.getProperty("line.separator");
        try {
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } finally {
            reader.close();
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the lowercase hex MD5 of the file, or null when the file is missing or reading it
     * fails.
     */
    public static String getChecksum(String path) {
        String checksum = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                FileInputStream fis = new FileInputStream(path);

                byte[] dataBytes = new byte[1024];
                int nRead;

                try {
                    while ((nRead = fis.read(dataBytes)) != -1) {
                        md.update(dataBytes, 0, nRead);
                    }
                } finally {
                    fis.close();
                }

                byte[] mdBytes = md.digest();
                StringBuffer sb = new StringBuffer("");
                for (byte mdByte : mdBytes) {
                    // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                    // giving two padded digits: byte 0x0A becomes 266, "10a", then "0a"; byte -1
                    // masks to 255, becomes 511, "1ff", then "ff".
                    sb.append(Integer.toString((mdByte & 0xff) + 0x100, 16).substring(1));
                }

                checksum = sb.toString();
            }
        } catch (IOException ioe) {
            logger.e("[12.2.2] Checksum IOException", ioe);
        } catch (NoSuchAlgorithmException nsae) {
            logger.e("[12.2.2] Checksum No AlgoException", nsae);
        } catch (Exception e) {
            logger.e("[12.2.2] Checksum Exception", e);
        }
        return checksum;
    }
}
