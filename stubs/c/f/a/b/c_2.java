// Stand-in for Universal Image Loader's DisplayImageOptions, under the shrunk name the app calls;
// it wraps the real options.
package c.f.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class c_2 {
    public final DisplayImageOptions a;

    public c_2(DisplayImageOptions options) {
        this.a = options;
    }

    // Stand-in for DisplayImageOptions.Builder.
    public static class b_2 {
        public boolean h;
        public boolean i;
        public boolean m;
        // ImageScaleType ordinal; 2 (IN_SAMPLE_POWER_OF_2) is UIL's default.
        public int j = 2;
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public b_2 a(Bitmap.Config config) {
            this.builder.bitmapConfig(config);
            return this;
        }

        public c_2 b() {
            return new c_2(this.builder.cacheInMemory(this.h).cacheOnDisk(this.i).considerExifParams(this.m)
                    .imageScaleType(ImageScaleType.values()[this.j]).build());
        }
    }
}
