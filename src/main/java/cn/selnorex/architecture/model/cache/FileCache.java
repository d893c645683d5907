/*
 * Stores values as JSON, one file per cache key, in a file_cache folder under the given path, with
 * Gson writing them and reading them back by the CacheInfo's type. The constructor compares a
 * stored version number and empties the folder on any difference. Each save then trims the folder
 * by deleting the oldest-written files until the total fits. All public methods lock the instance,
 * so saves, reads and clears from different threads don't interleave.
 */
package cn.selnorex.architecture.model.cache;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A cache of values as JSON files in one directory, one file per key. The version stored with it
 * must match the one given, or the cache is emptied; when the files pass maxSize bytes, the
 * least recently written ones are removed.
 */
public class FileCache {
    private static final String DIR_NAME = "file_cache";
    private static final String VERSION_FILE = "version";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File mDirectory;
    private final long mMaxSize;
    private final Gson mGson = new Gson();

    /**
     * maxSize is in bytes and counts only the .json files, not the version file.
     */
    public FileCache(String path, int version, int maxSize) throws IOException {
        mDirectory = new File(path, DIR_NAME);
        mMaxSize = maxSize;
        if (!mDirectory.isDirectory() && !mDirectory.mkdirs()) {
            throw new IOException("can not create " + mDirectory);
        }
        File versionFile = new File(mDirectory, VERSION_FILE);
        // A missing version file gives null, which never equals the wanted version, so a new
        // folder is cleared and stamped too; a stored "2" with version 3 wipes every cached value.
        String stored = versionFile.exists() ? new String(read(versionFile), UTF_8) : null;
        if (!String.valueOf(version).equals(stored)) {
            clear();
            write(versionFile, String.valueOf(version).getBytes(UTF_8));
        }
    }

    public synchronized void clear() throws IOException {
        File[] files = mDirectory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only .json files are removed, so the version file survives a clear.
            if (file.getName().endsWith(".json") && !file.delete()) {
                throw new IOException("can not delete " + file);
            }
        }
    }

    public synchronized boolean contains(String key) {
        return fileOf(key).exists();
    }

    public synchronized void saveCacheData(CacheInfo cacheInfo, Object value) throws IOException {
        File file = fileOf(cacheInfo.getCacheKey());
        // Saving null deletes the entry, so a later read reports no data.
        if (value == null) {
            file.delete();
            return;
        }
        write(file, mGson.toJson(value).getBytes(UTF_8));
        trimToSize();
    }

    public synchronized <T> CacheResult<T> getCacheData(CacheInfo<T> cacheInfo) throws IOException {
        File file = fileOf(cacheInfo.getCacheKey());
        if (!file.exists()) {
            return new CacheResult<>(null);
        }
        // Parsing by the stored Type keeps generic arguments, so a CacheInfo<List<Model>> reads
        // back a list of Model rather than raw maps.
        return new CacheResult<>(mGson.fromJson(new String(read(file), UTF_8), cacheInfo.getType()));
    }

    private void trimToSize() {
        File[] files = mDirectory.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        if (size <= mMaxSize) {
            return;
        }
        // Oldest lastModified first: with a limit of 100 and files of 60 (oldest), 30 and 40
        // bytes, the 60-byte file is deleted, 70 remains and the loop stops.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (size <= mMaxSize) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                size -= length;
            }
        }
    }

    private File fileOf(String key) {
        try {
            // The MD5 of the key in hex gives a 32-character name, so keys of any characters or
            // length map to a valid file name.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(mDirectory, name.append(".json").toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int offset = 0;
            // A single read may return fewer bytes than asked, so it loops until the buffer is
            // full or the stream ends.
            while (offset < data.length) {
                int count = in.read(data, offset, data.length - offset);
                if (count < 0) {
                    break;
                }
                offset += count;
            }
        }
        return data;
    }

    private static void write(File file, byte[] data) throws IOException {
        // Writing to a .tmp file and renaming it onto the target means a failed write leaves the
        // previous file as it was.
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("can not write " + file);
        }
    }
}
