// Stand-in for Universal Image Loader's ImageLoaderConfiguration, under a shrunk-style name; it
// exposes the caches of the initialised ImageLoader.
package c.f.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class e_2 {
    public final c.f.a.a.b.a_2 i;
    public final c.f.a.a.a.a_2 j;

    // UIL's cache getters throw IllegalStateException while the loader is not initialised.
    public e_2(ImageLoader loader) {
        this.i = new c.f.a.a.b.a_2(loader.getMemoryCache());
        this.j = new c.f.a.a.a.a_2(loader.getDiskCache());
    }
}
