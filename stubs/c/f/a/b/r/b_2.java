// Stand-in for Universal Image Loader's ImageViewAware, under the shrunk name the app calls.
package c.f.a.b.r;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class b_2 extends ImageViewAware {
    public b_2(ImageView imageView) {
        super(imageView);
    }
}
