// Stand-in for GPUImage's GPUImageView; there is no GL here, so the filter renders on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends View {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();
    // The last rendered frame; null when it must be rendered again.
    private Bitmap frame;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    // Renders again on the next draw.
    public void requestRender() {
        this.frame = null;
        invalidate();
    }

    // The image through the filter, at the image's size. The filter's settings may have changed,
    // so the view renders again too.
    public Bitmap capture() throws InterruptedException {
        // The library captures at the view's measured size, whereas this stub captures at the
        // image's size.
        requestRender();
        return this.filter.render(this.image);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.image != null) {
            if (this.frame == null) {
                this.frame = this.filter.render(this.image);
            }
            canvas.drawBitmap(this.frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
