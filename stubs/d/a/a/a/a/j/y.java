// Stand-in for GPUImage's GPUImageTwoInputFilter, under the shrunk name the app calls.
package d.a.a.a.a.j;

import android.graphics.Bitmap;

public class y extends g {
    protected Bitmap second;

    // Sets the second input image.
    public void l(Bitmap second) {
        this.second = second;
    }
}
