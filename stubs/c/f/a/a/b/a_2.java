// Stand-in for Universal Image Loader's MemoryCache, under the shrunk name the app calls; it wraps
// the real memory cache.
package c.f.a.a.b;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;

public class a_2 {
    private final MemoryCache cache;

    public a_2(MemoryCache cache) {
        this.cache = cache;
    }

    public Collection<String> d() {
        return this.cache.keys();
    }

    public void b(String key) {
        this.cache.remove(key);
    }
}
