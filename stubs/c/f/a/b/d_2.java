// Stand-in for Universal Image Loader's ImageLoader, under the shrunk name the app calls; it hands
// on to the real ImageLoader singleton.
package c.f.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class d_2 {
    private static final d_2 instance = new d_2();
    // The configuration; null until a() runs.
    public e_2 c_4;

    public static d_2 d() {
        return instance;
    }

    // Throws IllegalStateException, as UIL does, while ImageLoader is not initialised.
    public void a() {
        this.c_4 = new e_2(ImageLoader.getInstance());
    }

    public Bitmap e(String uri, c_2 options) {
        return ImageLoader.getInstance().loadImageSync(uri, options.a);
    }

    public void c(String uri, c.f.a.b.r.b_2 target, c_2 options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(uri, target, options.a, listener, progressListener);
    }
}
