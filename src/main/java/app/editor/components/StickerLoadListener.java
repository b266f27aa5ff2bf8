/*
 * Links the image loader to one ClipartView. When the sticker bitmap finishes loading, the
 * listener passes it to setBitmap, which resizes the overlay. Start, failure and cancel do
 * nothing.
 */
package app.editor.components;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Sizes the clipart to the sticker image once the loader has it.
 */
public class StickerLoadListener implements ImageLoadingListener {
    public ClipartView clipartView;

    public StickerLoadListener(ClipartView clipartView) {
        this.clipartView = clipartView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The view argument is not used; the overlay is reached through the field.
        this.clipartView.setBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
