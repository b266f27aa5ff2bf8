// Stand-in for GPUImage's GPUImageFilter; it renders on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageFilter {
    // The base filter passes the image through unchanged.
    public Bitmap render(Bitmap src) {
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }
}
