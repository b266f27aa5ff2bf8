package app.editor.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor.EditorActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * A movable image overlay (a sticker or a cut-out) on the editor's clipart layer.
 */
public class ClipartView extends OverlayView {
    public ImageView imageView;
    public DisplayImageOptions displayOptions;

    public ClipartView(Context context) {
        super(context);
        // The image view fills the content area, which OverlayView insets by half a handle.
        this.imageView = new ImageView(context);
        // The overlay keeps the image's aspect until a handle resizes it.
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setContent(this.imageView);
        // The editor's options, shared by every load in it.
        this.displayOptions = ((EditorActivity) context).displayOptions;
    }

    /**
     * Shows the bitmap fitted, aspect kept, into half the parent (200x200 while there is no
     * laid-out parent), plus the handle margins.
     */
    public void setBitmap(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
        View parent = (View) getParent();
        int boxWidth = 200;
        int boxHeight = 200;
        if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
            boxWidth = parent.getWidth() / 2;
            boxHeight = parent.getHeight() / 2;
        }
        // The smaller ratio fits both sides. For example, a 1000x500 bitmap in a 540x960 box gives
        // min(0.54, 1.92) = 0.54, so 540x270. A bitmap smaller than the box is enlarged.
        float fit = Math.min((float) boxWidth / bitmap.getWidth(), (float) boxHeight / bitmap.getHeight());
        // Never null here, because OverlayView sets layout params in its constructor.
        ViewGroup.LayoutParams params = getLayoutParams();
        // One handle size is added per axis: half a handle of inset on each side.
        params.width = Math.round(bitmap.getWidth() * fit) + this.handleSize;
        params.height = Math.round(bitmap.getHeight() * fit) + this.handleSize;
        setLayoutParams(params);
    }
}
