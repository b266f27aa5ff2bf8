package com.all.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The rotate dial's seek bar. It behaves as a plain SeekBar; the class exists so the layout can
 * name it.
 */
public class CustomSeekBar extends SeekBar {

    /**
     * Only the XML constructor exists, so the bar can be inflated from a layout but not built with
     * a context alone.
     */
    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
