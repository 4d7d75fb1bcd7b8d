package com.vallaria.taptop.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The app's folders and files, under its own files and cache dirs (set by init). Folder paths end with "/".
 * The root folder holds data/, cache/ and download/; the video and crop caches live in the app's cache dir.
 */
public final class PathUtils {

    private static String filesRoot = "";
    private static String cacheRoot = "";

    private PathUtils() {
    }

    public static void init(Context context) {
        filesRoot = context.getFilesDir().getAbsolutePath() + "/";
        cacheRoot = context.getCacheDir().getAbsolutePath() + "/";
        new File(getVideoCacheDir()).mkdirs();
        new File(getCropImageDir()).mkdirs();
        new File(getDownloadDir()).mkdirs();
    }

    public static String getRootDir() {
        return filesRoot + "taptop/";
    }

    public static String getDataDir() {
        return getRootDir() + "data/";
    }

    public static String getCacheDir() {
        return getRootDir() + "cache/";
    }

    public static String getDownloadDir() {
        return getRootDir() + "download/";
    }

    /** Where the per-video frame folders of a question report go. */
    public static String getBasePath() {
        return getCacheDir();
    }

    /** The file holding the device's random id. */
    public static String getIdFilePath() {
        return getDataDir() + "id.txt";
    }

    /** The file holding the walk sign ("type|steps|email"). */
    public static String getWalkSignPath() {
        return getDataDir() + "walk_sign.txt";
    }

    /** The cache the settings page measures and clears. */
    public static String getCacheDirPath() {
        return cacheRoot;
    }

    public static String getVideoCacheDir() {
        return cacheRoot + "video/";
    }

    public static String getCropImageDir() {
        return cacheRoot + "crop/";
    }

    /** Size of the cache dir, as "0.00M". */
    public static String getCacheSize() {
        return String.format(Locale.US, "%.2fM", sizeOf(new File(getCacheDirPath())) / (1024f * 1024f));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    /** Deletes what the folder holds, leaving the folder itself. */
    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteDir(child);
            child.delete();
        }
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void writeFile(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.e("PathUtils", "write failed: " + path);
        }
    }

    public static void writeString(String path, String text) {
        writeFile(path, text);
    }

    /** The frame at the given second of a video (file path or URL); null when it can't be read. */
    public static Bitmap getVideoFrame(String source, int second) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source, new java.util.HashMap<>());
            return retriever.getFrameAtTime(second * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Saves the bitmap scaled to width x height as a JPEG file dir + name. */
    public static void saveBitmap(Bitmap bitmap, int width, int height, String dir, String name) {
        new File(dir).mkdirs();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.e("PathUtils", "save failed: " + dir + name);
        }
    }

    /**
     * The file path of an image uri: a file uri's path, a media uri's DATA column, else a copy of its content in the
     * crop dir. Null when it can't be read.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (RuntimeException ignored) {
        }
        File copy = new File(getCropImageDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        copy.getParentFile().mkdirs();
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
