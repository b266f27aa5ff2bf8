// Stand-in for Universal Image Loader's DiskCache, under a shrunk-style name; it wraps the real
// disk cache.
package c.f.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public class a_2 {
    private final DiskCache cache;

    public a_2(DiskCache cache) {
        this.cache = cache;
    }

    // The cache file of the URI, which may not exist.
    public File a(String uri) {
        return this.cache.get(uri);
    }
}
