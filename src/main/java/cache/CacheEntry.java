/*
 * Wraps a directory, resolves it to canonical form on demand, and deletes files without checking
 * whether deletion succeeded.
 */
package cache;

import java.io.File;
import java.io.IOException;

public final class CacheEntry {
    private final File dir;

    public CacheEntry(File dir) {
        this.dir = dir;
    }

    public File getFile() throws IOException {
        return dir.getCanonicalFile();
    }

    public static void delete(File file) {
        file.delete();
    }
}
