// Stand-in for GPUImage's GPUImageFilter, under the shrunk name the app calls; it renders on the CPU.
package d.a.a.a.a.j;

import android.graphics.Bitmap;

public class g {
    // The base filter passes the image through unchanged.
    public Bitmap render(Bitmap src) {
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }
}
