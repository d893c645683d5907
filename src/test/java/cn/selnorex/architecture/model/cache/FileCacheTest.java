/*
 * Exercises FileCache through its public calls only. A value saved under a tagged CacheInfo is
 * read back by a second FileCache over the same directory. A different tag, clear() and a
 * different version number each give a result without data. Saving past the byte limit drops the
 * file with the oldest modification time. Each test makes its own temporary directory, so nothing
 * carries between tests.
 */
package cn.selnorex.architecture.model.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FileCacheTest {

    /**
     * Holds a String and a List, so the round trip has to rebuild a nested collection, not just a
     * scalar.
     */
    static class Profile {
        String name;
        List<Integer> days;
    }

    @Test
    public void returnsWhatWasStoredAndNothingAfterClearOrAVersionChange() throws Exception {
        String dir = Files.createTempDirectory("cache").toString();
        FileCache cache = new FileCache(dir, 1, 1024 * 1024);
        // Written as an empty anonymous subclass, so Profile is kept in the subclass's generic
        // superclass rather than erased.
        CacheInfo<Profile> info = new CacheInfo<Profile>() {
        };
        info.addTag(42);
        assertFalse(cache.getCacheData(info).hasData());

        Profile profile = new Profile();
        profile.name = "Ann";
        profile.days = Arrays.asList(1, 3, 5);
        cache.saveCacheData(info, profile);

        // A new cache over the same directory (the app restarted) reads it back.
        CacheResult<Profile> result = new FileCache(dir, 1, 1024 * 1024).getCacheData(info);
        assertTrue(result.hasData());
        assertEquals("Ann", result.getData().name);
        assertEquals(Arrays.asList(1, 3, 5), result.getData().days);
        assertTrue(cache.contains(info.getCacheKey()));

        // Another account's tag is another value.
        CacheInfo<Profile> other = new CacheInfo<Profile>() {
        };
        other.addTag(7);
        assertFalse(cache.getCacheData(other).hasData());

        cache.clear();
        assertFalse(cache.getCacheData(info).hasData());

        cache.saveCacheData(info, profile);
        assertFalse("a new version starts empty", new FileCache(dir, 2, 1024 * 1024).getCacheData(info).hasData());
    }

    @Test
    public void dropsTheOldestValuesPastItsSize() throws Exception {
        String dir = Files.createTempDirectory("cache").toString();
        // A 30-byte limit: the two 16-character values saved below cannot both stay, so the second
        // save forces one eviction.
        FileCache cache = new FileCache(dir, 1, 30);
        CacheInfo<String> first = new CacheInfo<String>() {
        };
        first.addTag("first");
        CacheInfo<String> second = new CacheInfo<String>() {
        };
        second.addTag("second");

        cache.saveCacheData(first, "aaaaaaaaaaaaaaaa");
        // Backdates the only .json file, the first value's, by a minute, so it is the older one
        // even when both saves land in the same clock tick.
        new File(dir, "file_cache").listFiles((d, n) -> n.endsWith(".json"))[0].setLastModified(System.currentTimeMillis() - 60000);
        cache.saveCacheData(second, "bbbbbbbbbbbbbbbb");

        assertFalse(cache.getCacheData(first).hasData());
        assertEquals("bbbbbbbbbbbbbbbb", cache.getCacheData(second).getData());
    }
}
