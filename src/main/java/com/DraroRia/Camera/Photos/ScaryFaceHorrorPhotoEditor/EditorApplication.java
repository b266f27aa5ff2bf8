package com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader before the editor starts: EditorActivity loads every image through it
 * and reads its memory and disk caches.
 */
public class EditorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 8 MB of decoded bitmaps in memory, about two 1000x1000 ARGB_8888 images at 4 MB each.
        // The disk cache in the app's cache directory has no size cap.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCache(new LruMemoryCache(8 * 1024 * 1024))
                .diskCache(new UnlimitedDiskCache(getCacheDir()))
                .build();
        // Must come before any getInstance().displayImage call. Application.onCreate runs before
        // any activity is created.
        ImageLoader.getInstance().init(config);
    }
}
