// Stand-in for GPUImage's GPUImageTwoInputFilter.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    protected Bitmap second;

    // Sets the second input image.
    public void setBitmap(Bitmap second) {
        // Only stored here, unlike GPUImage, which also uploads a texture.
        this.second = second;
    }
}
