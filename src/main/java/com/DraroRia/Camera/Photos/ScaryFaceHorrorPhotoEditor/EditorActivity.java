/*
 * Runs a one-screen photo editor: an image from an intent extra, the camera or the gallery is
 * fitted into ivEditorMain and changed by tools that open over it and close on apply, cancel or
 * back. Opening a tool copies the shown image into editBitmap and shows a working view;
 * finishTool, keyed by the id of the tool's menu entry, either captures that view back into
 * ivEditorMain or restores editBitmap. The flags toolClickEnabled, applyCancelEnabled and
 * captureEnabled, together with backState, keep one tool open at a time and decide what back does.
 * Background tasks list assets at start, save or share the shown image, and square editBitmap.
 */
package com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import b.b.c.h;

import app.editor.adapters.ColorPickerAdapter;
import app.editor.adapters.FontAdapter;
import app.editor.adapters.MenuItemAdapter;
import app.editor.adapters.StickerAdapter;
import app.editor.components.ClipartView;
import app.editor.components.FilterAdjuster;
import app.editor.components.ImageTouchListener;
import app.editor.components.StickerLoadListener;
import app.editor.components.TextStickerView;
import app.editor.data.RecentPhotoStore;
import app.ui.dialog.action.listeners.ExitCancelClickListener;
import app.ui.dialog.action.listeners.ExitConfirmClickListener;
import app.ui.dialog.action.listeners.ShowSaveErrorRunnable;
import c.e.b.a.a.f;
import c.e.b.a.a.i;
import c.e.b.a.a.m;

import com.all.Custom.CustomSeekBar;
import com.all.Custom.DrawingView;
import com.all.Custom.HorizontalListView;
import com.all.Custom.ImageRotate;
import com.all.Custom.MosaicView;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * Acts as seek bar listener only for gpuSeekBar, whose stop-tracking callback sets the mosaic path
 * width. It is also the touch listener for the menu entries and for the flip, rotate and text
 * style buttons.
 */
public class EditorActivity extends h
        implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    public static final int DEFAULT_STATE = 0;

    public LinearLayout subMosaic;
    public ImageView ivGravityRight;
    /**
     * Filled by LoadAssetsTask from the fonts asset folder. Bold and italic rebuild the typeface
     * from the entry at fontIndex.
     */
    public String[] fontNames;
    public LinearLayout subSticker;
    public ImageView ivGravityCenter;
    public LinearLayout subText;
    public ImageView ivTextSimple;
    public LinearLayout subBrush;
    public ImageView ivTextShadow;
    public RelativeLayout applyCancelLayout;
    public ImageView ivTextBorder;
    public RelativeLayout topMenu;
    public ImageView ivTextBold;
    public HorizontalScrollView mainMenu;
    public ImageView ivTextItalic;
    public LinearLayout laySquare;
    public ImageView ivErase;
    public LinearLayout layFreeForm;
    public ImageView ivBlur;
    public LinearLayout lay32;
    public ImageView ivFillBack;
    public LinearLayout lay46;
    public ImageView ivFrame;
    /**
     * True when the start intent carried a Camera extra along with imagepath. The first layout
     * pass then uses editBitmap itself for the gallery button's thumbnail and clears the flag.
     */
    public boolean fromCamera;
    public LinearLayout lay57;
    public ImageView ivOverlay;
    public MenuItemAdapter effectAdapter;
    public LinearLayout lay810;
    public ImageView ivEditorMain;
    public FontAdapter fontAdapter;
    public LinearLayout lay169;
    public ImageButton saveButton;
    public StickerAdapter stickerAdapter;
    public LinearLayout llCrop;
    public ImageButton backButton;
    public ColorPickerAdapter colorAdapter;
    public LinearLayout llRotate;
    public ImageButton shareButton;
    /**
     * Backing list of effectAdapter. The filter and frame tools clear it and refill it with their
     * folder's asset names, so one list view serves both.
     */
    public List<String> effectItems;
    public LinearLayout llSeek;
    public CropImageView cropImageView;
    public LinearLayout llFilter;
    public ImageRotate imageRotate;
    public LinearLayout llApply;
    public GPUImageView gpuImageView;
    public LinearLayout llCancel;
    public DrawingView drawingView;
    public LinearLayout llSticker;
    public MosaicView mosaicView;
    public LinearLayout llText;
    /**
     * The highlighted tool button. setSelectedBackground writes it whenever its first argument is
     * non-null, and that includes sticker category buttons.
     */
    public View selectedView;
    public LinearLayout llDraw;
    public RecentPhotoStore recentPhotoStore;
    public LinearLayout llTextAlignment;
    /**
     * Working copy of the image. Null means nothing has been imported, and every tool menu entry,
     * save and share check it first. Opening crop, rotate, filter, blur, mosaic, brush or text
     * replaces it with a capture of ivEditorMain. That capture has the view's on-screen pixel
     * size, not the size of the loaded image.
     */
    public Bitmap editBitmap;
    public RelativeLayout resizeLayout;
    public CustomSeekBar rotateSeekBar;
    public RelativeLayout mainLayout;
    public SeekBar gpuSeekBar;
    public RelativeLayout innerLayout;
    public SeekBar effectSeekBar;
    public RelativeLayout clipartLayout;
    public SeekBar transparencySeekBar;
    public RelativeLayout eraseLayout;
    public SeekBar blurSeekBar;
    public ImageView ivPhotoCaptured;
    public SeekBar drawSeekBar;
    public ImageView ivCameraCapture;
    public HorizontalListView effectListView;
    public ImageView ivFlipHorizontal;
    public HorizontalListView fontListView;
    /**
     * imageHeight and imageWidth hold the size of the fitted image box and are written only by
     * setImageAndResize. The crop view, the GPU view and SquareImageTask size themselves from
     * them.
     */
    public int imageHeight;
    public ImageView ivFlipVertical;
    public HorizontalListView colorListView;
    public int imageWidth;
    public ImageView ivRotateRight;
    public GridView stickerGridView;
    public ImageView ivRotateLeft;
    /**
     * Id of the menu entry that opened the current tool, such as subcrop or subfilter.
     * applyCancelListener and onBackPressed pass it to finishTool, which uses it to pick the
     * closing branch.
     */
    public int currentToolId;
    public ImageView ivAnimal;
    public ImageView ivChuck;
    /**
     * Id passed to findViewById to find the overlay that text, color and sticker actions apply to.
     * Overlays get their ids from viewIdCounter. Touches on the background layouts and sticker
     * category taps set it to those views' own ids, which fail the instanceof checks. After that,
     * text actions do nothing and a sticker pick creates a new overlay.
     */
    public int selectedViewId;
    public ImageView ivEmotion;
    /**
     * Last id handed to a new overlay. It is incremented before use, so the first overlay gets 1.
     * It goes back to 0 when the text or sticker tool closes and removes all overlays.
     */
    public int viewIdCounter;
    public GPUImageFilter currentFilter;
    public ImageView ivFlower;
    /**
     * Index into fontNames used when bold or italic rebuilds the typeface. It starts at 0, the
     * first listed font.
     */
    public int fontIndex;
    public FilterAdjuster filterAdjuster;
    public ImageView ivGlasses;
    public ImageView ivHeart;
    /**
     * The highlighted sticker category button. Tapping the same button again only shows the grid
     * and does not reload it.
     */
    public ImageView selectedCategory;
    public File cameraFile;
    public ImageView ivDrawLine;
    public Uri cameraUri;
    public ImageView ivDrawDash;
    public String[] filterNames;
    /**
     * Holds the object passed to the load callback's b method, or null after its a method runs.
     * The save, share and sticker paths call d on it only when it is non-null, then start another
     * load.
     */
    public c.e.b.a.a.a0.a_2 interstitialAd;
    public ImageView ivDrawEmboss;
    public String[] frameNames;
    public FrameLayout adContainer;
    public ImageView ivDrawBlur;
    public String[] lightNames;
    public i bannerAd;
    public ImageView ivCropTool;
    public String[] stickerNamesCat1;
    public LinearLayout subRotate;
    public ImageView ivCropDone;
    public String[] stickerNamesCat2;
    public LinearLayout subCrop;
    public ImageView ivAddText;
    public String[] stickerNamesCat3;
    public LinearLayout subFilter;
    public ImageView ivColorText;
    public String[] stickerNamesCat4;
    public LinearLayout subBorder;
    public ImageView ivAdjustText;
    public String[] stickerNamesCat5;
    public LinearLayout subBlur;
    public ImageView ivGravityLeft;
    public String[] stickerNamesCat6;
    /**
     * -1 means idle, and back asks whether to leave. 2 means a tool is open, and back closes it
     * through finishTool. 1 means a tool has just closed, and the next back only returns to -1.
     * Touches on mainLayout or clipartLayout also reset it to -1.
     */
    public int backState = -1;
    public int unusedState = 0;
    /**
     * Last color picked for text. The text tool resets it to black when it opens.
     */
    public int textColor = Color.BLACK;
    /**
     * Clockwise quarter turns applied to editBitmap by the rotate buttons. It stays in 0..3 and is
     * reset to 0 each time the rotate tool opens.
     */
    public int rotationStep = 0;
    /**
     * Palette handed to colorAdapter. A drawing-color tap reads colors[position], so the list
     * positions must line up with this array.
     */
    public int[] colors = new int[]{-3323318, -3381658, -4432552, -44215, -172461, -164754, -148300, -37302, -24439, -1409443, -4954291, -5936817, -35528, -32951, -2255755, -32189, -23436, -6323856, -3304075, -1061448, -2717095, -2184568, -350356, -12373, -17016, -140875, -23741, -1057851, -18861, -1587561, -7702179, -333899, -12472, -202621, -989039, -1250626, -4540308, -103, -3808380, -5051299, -7886485, -5708640, -14812908, -8978566, -9589119, -6298945, -14898056, -12865393, -14888030, -15237011, -15368072, -14692661, -12498356, -15098179, -14898743, -6631701, -15054730, -15108910, -13931324, -14715394, -3813146, -5195834, -10651957, -6115888, -6841686, -5394986, -9214275, -9157944, -8891991, -6454854, -7180626, -3300130, -7384931, -3971899, -232195, -7453307, -57906, -1660713, -4176753, -9547424, -2276206, -48220, -629585, -17191, -568428, -21812, -1890965, -141340, -3524761, -2204285, -556895, -3655590, -1171379, -46740, -1075030, -234363, -251833, -25686, -3456684, -1184275, -3291710, -6975092, -14474461};
    /**
     * Set by the apply or cancel button just before finishTool runs. True keeps the tool's result;
     * false restores the earlier image or drops the result.
     */
    public boolean applyChanges = false;
    /**
     * The effect menu clears both blurMode and mosaicMode, then sets at most one of them, for the
     * tool that opened mosaicView. onStopTrackingTouch changes the path width only while one of
     * them is set.
     */
    public boolean blurMode = false;
    public boolean mosaicMode = false;
    /**
     * After any style button on a text sticker, exactly one of the three text style flags is true.
     * The color list reads them to decide whether a new color goes to the fill, the border or the
     * shadow.
     */
    public boolean textSimpleStyle = true;
    public boolean textBorderStyle = false;
    public boolean textShadowStyle = false;
    public boolean editEnabled = true;
    /**
     * Cleared as soon as a tool opens and set again by finishTool. The three tool-menu listeners
     * ignore taps while it is false, so no second tool can open over the first.
     */
    public boolean toolClickEnabled = true;
    /**
     * Blocks repeated taps on the camera and gallery buttons. A tap clears it, and it is set again
     * after 600 ms, by any activity result, by finishTool, by a flip or rotate press, or by a
     * touch on the background layouts. Opening a tool clears it as well.
     */
    public boolean captureEnabled = true;
    /**
     * Built in the constructor and shared by the intent, gallery, camera, thumbnail, frame and
     * light loads.
     */
    public DisplayImageOptions displayOptions;
    public float scale = 1.0F;
    public Matrix savedMatrix = new Matrix();
    public Matrix matrix = new Matrix();
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    public float oldDistance = -1.0F;
    /**
     * Set when a tool opens and cleared on the first apply or cancel tap, so a double tap calls
     * finishTool only once.
     */
    public boolean applyCancelEnabled = true;
    /**
     * Lookup bitmaps for the filter tool, indexed by the position of the tapped filter. There are
     * 19 of them, so the filter list must not show more entries than that.
     */
    public int[] lookupTableIds = new int[]{R.drawable.lookup_00, R.drawable.lookup_01, R.drawable.lookup_02, R.drawable.lookup_03, R.drawable.lookup_04, R.drawable.lookup_05, R.drawable.lookup_06, R.drawable.lookup_07, R.drawable.lookup_08, R.drawable.lookup_09, R.drawable.lookup_10, R.drawable.lookup_11, R.drawable.lookup_12, R.drawable.lookup_13, R.drawable.lookup_14, R.drawable.lookup_15, R.drawable.lookup_16, R.drawable.lookup_17, R.drawable.lookup_18};
    public int lookupIndex = 0;
    /**
     * A single request object reused by every load call on the interstitial class in this
     * activity.
     */
    public f adRequest = new f(new f.a_2());

    public View.OnClickListener blurToolListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBlur1:
                    if (EditorActivity.this.selectedView != EditorActivity.this.ivBlur) {
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivBlur, EditorActivity.this.selectedView);
                    }
                    throw new NullPointerException();
                case R.id.ivFillBack:
                    if (EditorActivity.this.selectedView != EditorActivity.this.ivFillBack) {
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivFillBack, EditorActivity.this.selectedView);
                    }
                    throw new NullPointerException();
                default:
                    return;
            }
        }
    };

    /**
     * Handles every text-tool button by id. The first three cases switch which of the font list,
     * the alignment panel and the color list is showing, so only the chosen one stays visible. The
     * nested switches handle gravity and style, and they act only when selectedViewId names a
     * TextStickerView.
     */
    public View.OnClickListener textToolListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivaddtext:
                    if (EditorActivity.this.selectedView != EditorActivity.this.ivAddText) {
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivAddText, EditorActivity.this.selectedView);
                    }
                    if (EditorActivity.this.fontListView.getVisibility() == View.GONE) {
                        // showHideViewsDelayed with only its first argument just makes that panel
                        // visible at once.
                        EditorActivity.this.showHideViewsDelayed(EditorActivity.this.fontListView, null, null, null, null);
                    }
                    if (EditorActivity.this.colorListView.getVisibility() == View.VISIBLE) {
                        EditorActivity.this.showHideViews(null, null, EditorActivity.this.colorListView, null, null);
                    }
                    if (EditorActivity.this.llTextAlignment.getVisibility() == View.VISIBLE) {
                        EditorActivity.this.showHideViews(null, null, EditorActivity.this.llTextAlignment, null, null);
                        return;
                    }
                    return;
                case R.id.ivadjusttext:
                    if (EditorActivity.this.selectedView != EditorActivity.this.ivAdjustText) {
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivAdjustText, EditorActivity.this.selectedView);
                    }
                    // Resetting the slider to 100 does not change the sticker, because the
                    // transparency listener reacts only to user drags.
                    EditorActivity.this.transparencySeekBar.setProgress(100);
                    if (EditorActivity.this.llTextAlignment.getVisibility() == View.GONE) {
                        EditorActivity.this.showHideViewsDelayed(EditorActivity.this.llTextAlignment, null, null, null, null);
                    }
                    if (EditorActivity.this.fontListView.getVisibility() == View.VISIBLE) {
                        EditorActivity.this.showHideViews(null, null, EditorActivity.this.fontListView, null, null);
                    }
                    if (EditorActivity.this.colorListView.getVisibility() == View.VISIBLE) {
                        EditorActivity.this.showHideViews(null, null, EditorActivity.this.colorListView, null, null);
                        return;
                    }
                    return;
                case R.id.ivcolortext:
                    if (EditorActivity.this.selectedView != EditorActivity.this.ivColorText) {
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivColorText, EditorActivity.this.selectedView);
                    }
                    if (EditorActivity.this.colorListView.getVisibility() == View.GONE) {
                        EditorActivity.this.showHideViewsDelayed(EditorActivity.this.colorListView, null, null, null, null);
                    }
                    if (EditorActivity.this.fontListView.getVisibility() == View.VISIBLE) {
                        EditorActivity.this.showHideViews(null, null, EditorActivity.this.fontListView, null, null);
                    }
                    if (EditorActivity.this.llTextAlignment.getVisibility() == View.VISIBLE) {
                        EditorActivity.this.showHideViews(null, null, EditorActivity.this.llTextAlignment, null, null);
                        return;
                    }
                    return;
                default:
                    TextStickerView textStickerView;
                    switch (v.getId()) {
                        case R.id.ivgravitycenter:
                            // findViewById searches the whole activity; the instanceof test stops
                            // a non-text selection, or no selection, from being cast.
                            if (EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof TextStickerView) {
                                textStickerView = (TextStickerView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId);
                                textStickerView.setTextGrevity(Gravity.CENTER);
                                return;
                            }
                            return;
                        case R.id.ivgravityleft:
                            if (EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof TextStickerView) {
                                textStickerView = (TextStickerView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId);
                                textStickerView.setTextGrevity(Gravity.LEFT);
                                return;
                            }
                            return;
                        case R.id.ivgravityright:
                            if (EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof TextStickerView) {
                                textStickerView = (TextStickerView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId);
                                textStickerView.setTextGrevity(Gravity.RIGHT);
                                return;
                            }
                            return;
                        default:
                            switch (v.getId()) {
                                case R.id.ivtextbold:
                                    if (EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof TextStickerView) {
                                        textStickerView = (TextStickerView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId);
                                        // Bold rebuilds the typeface from the font file at
                                        // fontIndex instead of using the TextView's current
                                        // typeface. setPaintFlags(0) clears every paint flag the
                                        // TextView had, such as underline or anti-aliasing.
                                        Typeface boldTypeface = Typeface.createFromAsset(EditorActivity.this.getAssets(), "fonts/" + EditorActivity.this.fontNames[EditorActivity.this.fontIndex]);
                                        textStickerView.textView.setPaintFlags(0);
                                        textStickerView.textView.setTypeface(boldTypeface, Typeface.BOLD);
                                    }
                                    return;
                                case R.id.ivtextborder:
                                    if (EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof TextStickerView) {
                                        // Recording border as the active style makes a later color
                                        // pick recolor the border, at width 3.
                                        EditorActivity.this.textShadowStyle = false;
                                        EditorActivity.this.textSimpleStyle = false;
                                        EditorActivity.this.textBorderStyle = true;
                                        textStickerView = (TextStickerView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId);
                                        textStickerView.setTextBorder(3.0f, Color.WHITE);
                                        // The shadow keeps radius 10 but is made transparent, so
                                        // only the white border shows.
                                        textStickerView.setTextShadow(10.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                                    }
                                    return;
                                case R.id.ivtextitalic:
                                    if (EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof TextStickerView) {
                                        textStickerView = (TextStickerView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId);
                                        // Italic rebuilds the typeface from the same font file as
                                        // bold, so choosing one replaces the other.
                                        Typeface italicTypeface = Typeface.createFromAsset(EditorActivity.this.getAssets(), "fonts/" + EditorActivity.this.fontNames[EditorActivity.this.fontIndex]);
                                        textStickerView.textView.setTypeface(italicTypeface, Typeface.ITALIC);
                                        textStickerView.textView.setPaintFlags(0);
                                    }
                                    return;
                                case R.id.ivtextshadow:
                                    if (EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof TextStickerView) {
                                        // Shadow style removes the border and sets a white shadow
                                        // of radius 10 with no offset. The color list then
                                        // recolors that shadow.
                                        EditorActivity.this.textShadowStyle = true;
                                        EditorActivity.this.textSimpleStyle = false;
                                        EditorActivity.this.textBorderStyle = false;
                                        textStickerView = (TextStickerView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId);
                                        textStickerView.setTextBorder(0.0f, Color.TRANSPARENT);
                                        textStickerView.setTextShadow(10.0f, 0.0f, 0.0f, Color.WHITE);
                                    }
                                    return;
                                case R.id.ivtextsimple:
                                    if (EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof TextStickerView) {
                                        // Simple style makes both the border and the shadow
                                        // transparent. The color list then sets the text fill.
                                        EditorActivity.this.textShadowStyle = false;
                                        EditorActivity.this.textSimpleStyle = true;
                                        EditorActivity.this.textBorderStyle = false;
                                        textStickerView = (TextStickerView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId);
                                        textStickerView.setTextBorder(0.0f, Color.TRANSPARENT);
                                        textStickerView.setTextShadow(5.0f, 0.0f, 0.0f, Color.TRANSPARENT);
                                    }
                                    return;
                                default:
                                    return;
                            }
                    }
            }
        }
    };

    /**
     * Starts the camera or the gallery picker. captureEnabled drops further taps until the 600 ms
     * timer or the result callback sets it again.
     */
    public View.OnClickListener captureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An open rotate panel is hidden first, even when the tap itself is then ignored.
            if (EditorActivity.this.llRotate.getVisibility() == View.VISIBLE) {
                EditorActivity.this.showHideViews(null, null, EditorActivity.this.llRotate, null, null);
            }
            if (EditorActivity.this.captureEnabled) {
                EditorActivity.this.captureEnabled = false;
                switch (v.getId()) {
                    case R.id.ivcameracapture:
                        System.gc();
                        // The camera button stays disabled until onActivityResult enables it
                        // again.
                        EditorActivity.this.ivCameraCapture.setEnabled(false);
                        // From API 29 the camera writes into a new MediaStore row, whose URI is
                        // kept in cameraUri for request 111. Earlier versions pass a FileProvider
                        // URI for cameraFile under request 25.
                        if (Build.VERSION.SDK_INT >= 29) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "New Picture");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "From the camera");
                            EditorActivity.this.cameraUri = EditorActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, EditorActivity.this.cameraUri);
                            EditorActivity.this.startActivityForResult(intent, 111);
                        } else {
                            EditorActivity.this.cameraFile = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator
                                    + EditorActivity.this.getResources().getString(R.string.app_name));
                            Uri uri = FileProvider.getUriForFile(EditorActivity.this, "com.example.ScaryFaceHorrorPhotoEditor.provider", EditorActivity.this.cameraFile);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            EditorActivity.this.startActivityForResult(intent, 25);
                        }
                        break;
                    case R.id.ivphotocaptured:
                        try {
                            // Request 1456 brings back the picked image's URI in the result data.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            EditorActivity.this.startActivityForResult(intent, 1456);
                        } catch (Exception e) {
                            Log.i("Error", e.toString());
                        }
                        break;
                    default:
                        break;
                }
                // Re-enables capture taps after 600 ms, even if the started activity has not
                // returned yet.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditorActivity.this.captureEnabled = true;
                    }
                }, 600);
            }
        }
    };

    /**
     * Buttons of the crop panel. The ratio buttons turn on a fixed crop ratio and then pass their
     * number pair to cropImageView; layfreeform only turns the fixed ratio off. ivCroptool and
     * ivCropDone run a crop that ends as a movable overlay instead of replacing the photo.
     */
    public View.OnClickListener cropClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCropdone:
                    // Crop done shows apply/cancel again, which ivCroptool hid. It turns the crop
                    // into a new ClipartView that gets the next overlay id and becomes the
                    // selection.
                    EditorActivity.this.showHideViewsDelayed(null, null, null, null, EditorActivity.this.applyCancelLayout);
                    EditorActivity.this.setSelectedBackground(null, EditorActivity.this.selectedView);
                    // The current highlight is cleared, and selectedView then points at the crop
                    // tool button without highlighting it.
                    EditorActivity.this.selectedView = EditorActivity.this.ivCropTool;
                    EditorActivity.this.clipartLayout.setVisibility(View.VISIBLE);
                    EditorActivity.this.viewIdCounter++;
                    ClipartView image = new ClipartView(EditorActivity.this);
                    image.setId(EditorActivity.this.viewIdCounter);
                    EditorActivity.this.selectedViewId = EditorActivity.this.viewIdCounter;
                    // hideSelectionControls runs before the new view is added, so only the older
                    // overlays lose their handles.
                    EditorActivity.this.hideSelectionControls();
                    EditorActivity.this.clipartLayout.addView(image);
                    // Tapping this overlay selects it by id, then hideSelectionControls hides the
                    // handles of every overlay.
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditorActivity.this.selectedViewId = v.getId();
                            EditorActivity.this.hideSelectionControls();
                        }
                    });
                    // Apply becomes usable again, and crop done stays disabled until ivCroptool is
                    // pressed again.
                    EditorActivity.this.llApply.setEnabled(true);
                    EditorActivity.this.ivCropDone.setEnabled(false);
                    // The cropped bitmap is read before cropImageView is hidden; the overlay then
                    // shows that bitmap.
                    image.setBitmap(EditorActivity.this.cropImageView.getCroppedImage());
                    EditorActivity.this.cropImageView.setVisibility(View.GONE);
                    EditorActivity.this.ivEditorMain.setVisibility(View.VISIBLE);
                    return;
                case R.id.ivCroptool:
                    // Starts an overlay crop. Apply and crop done are set so that only crop done
                    // can end this step.
                    if (EditorActivity.this.applyCancelLayout.getVisibility() == View.VISIBLE) {
                        EditorActivity.this.showHideViews(null, null, null, EditorActivity.this.applyCancelLayout, null);
                    }
                    EditorActivity.this.setSelectedBackground(EditorActivity.this.ivCropTool, null);
                    EditorActivity.this.llApply.setEnabled(false);
                    EditorActivity.this.ivCropDone.setEnabled(true);
                    EditorActivity.this.clipartLayout.setVisibility(View.GONE);
                    // The crop source is a capture of ivEditorMain alone, and clipartLayout with
                    // its overlays is hidden while cropping.
                    EditorActivity.this.editBitmap = EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain);
                    EditorActivity.this.cropImageView.setImageBitmap(EditorActivity.this.editBitmap);
                    EditorActivity.this.cropImageView.f(9, 16);
                    EditorActivity.this.cropImageView.setVisibility(View.VISIBLE);
                    EditorActivity.this.ivEditorMain.setVisibility(View.GONE);
                    return;
                case R.id.lay169:
                    EditorActivity.this.cropImageView.setFixedAspectRatio(true);
                    EditorActivity.this.cropImageView.f(16, 9);
                    return;
                case R.id.lay32:
                    EditorActivity.this.cropImageView.setFixedAspectRatio(true);
                    EditorActivity.this.cropImageView.f(3, 2);
                    return;
                case R.id.lay46:
                    EditorActivity.this.cropImageView.setFixedAspectRatio(true);
                    EditorActivity.this.cropImageView.f(4, 6);
                    return;
                case R.id.lay57:
                    EditorActivity.this.cropImageView.setFixedAspectRatio(true);
                    EditorActivity.this.cropImageView.f(5, 7);
                    return;
                case R.id.lay810:
                    EditorActivity.this.cropImageView.setFixedAspectRatio(true);
                    EditorActivity.this.cropImageView.f(8, 10);
                    return;
                case R.id.layfreeform:
                    // Free form only turns the fixed ratio off.
                    EditorActivity.this.cropImageView.setFixedAspectRatio(false);
                    return;
                case R.id.laysquare:
                    EditorActivity.this.cropImageView.setFixedAspectRatio(true);
                    EditorActivity.this.cropImageView.f(1, 1);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Switches the sticker grid to one of six asset folders. The grid is shown on every tap. A tap
     * on the category that is already selected stops there. Otherwise overlay handles are hidden,
     * the button is highlighted, and 300 ms later a new StickerAdapter for that folder replaces
     * the grid's adapter.
     */
    public View.OnClickListener stickerCategoryListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            EditorActivity.this.stickerGridView.setVisibility(View.VISIBLE);
            Handler handler;
            Runnable runnable;

            switch (view.getId()) {
                case R.id.ivanimal:
                    if (EditorActivity.this.ivAnimal != EditorActivity.this.selectedCategory) {
                        // Setting selectedViewId to the category button's id makes the next
                        // sticker pick create a new overlay instead of replacing the selected one.
                        EditorActivity.this.selectedViewId = view.getId();
                        EditorActivity.this.hideSelectionControls();
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivAnimal, EditorActivity.this.selectedCategory);
                        EditorActivity.this.selectedCategory = EditorActivity.this.ivAnimal;
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                // The adapter gets the names LoadAssetsTask listed for the same
                                // folder. folderName is used later to build the asset path of a
                                // tapped sticker.
                                EditorActivity.this.stickerAdapter = new StickerAdapter(EditorActivity.this, EditorActivity.this.stickerNamesCat1);
                                EditorActivity.this.stickerAdapter.folderName = "sticker/stic_cat_1";
                                EditorActivity.this.stickerAdapter.notifyDataSetChanged();
                                EditorActivity.this.stickerGridView.setAdapter(EditorActivity.this.stickerAdapter);
                            }
                        };
                        // The swap is posted. Two category taps within 300 ms queue two swaps;
                        // they run in order, so the later category wins.
                        handler.postDelayed(runnable, 300);
                        break;
                    }
                    break;
                case R.id.ivchuck:
                    if (EditorActivity.this.ivChuck != EditorActivity.this.selectedCategory) {
                        EditorActivity.this.selectedViewId = view.getId();
                        EditorActivity.this.hideSelectionControls();
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivChuck, EditorActivity.this.selectedCategory);
                        EditorActivity.this.selectedCategory = EditorActivity.this.ivChuck;
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                EditorActivity.this.stickerAdapter = new StickerAdapter(EditorActivity.this, EditorActivity.this.stickerNamesCat2);
                                EditorActivity.this.stickerAdapter.folderName = "sticker/stic_cat_2";
                                EditorActivity.this.stickerAdapter.notifyDataSetChanged();
                                EditorActivity.this.stickerGridView.setAdapter(EditorActivity.this.stickerAdapter);
                            }
                        };
                        handler.postDelayed(runnable, 300);
                        break;
                    }
                    break;
                case R.id.ivemotion:
                    if (EditorActivity.this.ivEmotion != EditorActivity.this.selectedCategory) {
                        EditorActivity.this.selectedViewId = view.getId();
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivEmotion, EditorActivity.this.selectedCategory);
                        EditorActivity.this.hideSelectionControls();
                        EditorActivity.this.selectedCategory = EditorActivity.this.ivEmotion;
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                EditorActivity.this.stickerAdapter = new StickerAdapter(EditorActivity.this, EditorActivity.this.stickerNamesCat3);
                                EditorActivity.this.stickerAdapter.folderName = "sticker/stic_cat_3";
                                EditorActivity.this.stickerAdapter.notifyDataSetChanged();
                                EditorActivity.this.stickerGridView.setAdapter(EditorActivity.this.stickerAdapter);
                            }
                        };
                        handler.postDelayed(runnable, 300);
                        break;
                    }
                    break;
                case R.id.ivflower:
                    if (EditorActivity.this.ivFlower != EditorActivity.this.selectedCategory) {
                        EditorActivity.this.selectedViewId = view.getId();
                        EditorActivity.this.hideSelectionControls();
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivFlower, EditorActivity.this.selectedCategory);
                        EditorActivity.this.selectedCategory = EditorActivity.this.ivFlower;
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                EditorActivity.this.stickerAdapter = new StickerAdapter(EditorActivity.this, EditorActivity.this.stickerNamesCat4);
                                EditorActivity.this.stickerAdapter.folderName = "sticker/stic_cat_4";
                                EditorActivity.this.stickerAdapter.notifyDataSetChanged();
                                EditorActivity.this.stickerGridView.setAdapter(EditorActivity.this.stickerAdapter);
                            }
                        };
                        handler.postDelayed(runnable, 300);
                        break;
                    }
                    break;
                case R.id.ivglasses:
                    if (EditorActivity.this.ivGlasses != EditorActivity.this.selectedCategory) {
                        EditorActivity.this.selectedViewId = view.getId();
                        EditorActivity.this.hideSelectionControls();
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivGlasses, EditorActivity.this.selectedCategory);
                        EditorActivity.this.selectedCategory = EditorActivity.this.ivGlasses;
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                EditorActivity.this.stickerAdapter = new StickerAdapter(EditorActivity.this, EditorActivity.this.stickerNamesCat5);
                                EditorActivity.this.stickerAdapter.folderName = "sticker/stic_cat_5";
                                EditorActivity.this.stickerAdapter.notifyDataSetChanged();
                                EditorActivity.this.stickerGridView.setAdapter(EditorActivity.this.stickerAdapter);
                            }
                        };
                        handler.postDelayed(runnable, 300);
                        break;
                    }
                    break;
                case R.id.ivheart:
                    if (EditorActivity.this.ivHeart != EditorActivity.this.selectedCategory) {
                        EditorActivity.this.selectedViewId = view.getId();
                        EditorActivity.this.hideSelectionControls();
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivHeart, EditorActivity.this.selectedCategory);
                        EditorActivity.this.selectedCategory = EditorActivity.this.ivHeart;
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                EditorActivity.this.stickerAdapter = new StickerAdapter(EditorActivity.this, EditorActivity.this.stickerNamesCat6);
                                EditorActivity.this.stickerAdapter.folderName = "sticker/stic_cat_6";
                                EditorActivity.this.stickerAdapter.notifyDataSetChanged();
                                EditorActivity.this.stickerGridView.setAdapter(EditorActivity.this.stickerAdapter);
                            }
                        };
                        handler.postDelayed(runnable, 300);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Picks the brush mode. All four mode flags on drawingView are cleared first, so after the tap
     * exactly one is set, or none for the plain line.
     */
    public View.OnClickListener drawToolListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditorActivity.this.drawingView.setblurfilter(false);
            EditorActivity.this.drawingView.setembossfilter(false);
            EditorActivity.this.drawingView.setdashfilter(false);
            EditorActivity.this.drawingView.setErase(false);
            switch (v.getId()) {
                case R.id.iverase:
                    EditorActivity.this.drawingView.setErase(true);
                    if (EditorActivity.this.selectedView != EditorActivity.this.ivErase) {
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivErase, EditorActivity.this.selectedView);
                        return;
                    }
                    return;
                case R.id.ivdrawblur:
                    EditorActivity.this.drawingView.setblurfilter(true);
                    if (EditorActivity.this.selectedView != EditorActivity.this.ivDrawBlur) {
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivDrawBlur, EditorActivity.this.selectedView);
                        return;
                    }
                    return;
                case R.id.ivdrawdash:
                    EditorActivity.this.drawingView.setdashfilter(true);
                    if (EditorActivity.this.selectedView != EditorActivity.this.ivDrawDash) {
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivDrawDash, EditorActivity.this.selectedView);
                    }
                    return;
                case R.id.ivdrawembos:
                    EditorActivity.this.drawingView.setembossfilter(true);
                    if (EditorActivity.this.selectedView != EditorActivity.this.ivDrawEmboss) {
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivDrawEmboss, EditorActivity.this.selectedView);
                        return;
                    }
                    return;
                case R.id.ivdrawline:
                    if (EditorActivity.this.selectedView != EditorActivity.this.ivDrawLine) {
                        EditorActivity.this.setSelectedBackground(EditorActivity.this.ivDrawLine, EditorActivity.this.selectedView);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Opens the brush, sticker or text tool, each of which needs an image. Taps are ignored while
     * toolClickEnabled is false. A known tool with no image falls through to a toast and
     * onBackPressed; an unknown id just returns.
     */
    public View.OnClickListener overlayToolListener = new View.OnClickListener() {
        @Override
        @SuppressLint("NewApi")
        public void onClick(View v) {
            if (EditorActivity.this.toolClickEnabled) {
                // The locks are taken and backState is set to 2 before the image check, so even a
                // failed open counts as an open tool.
                EditorActivity.this.applyCancelEnabled = true;
                EditorActivity.this.toolClickEnabled = false;
                EditorActivity.this.captureEnabled = false;
                EditorActivity.this.currentToolId = v.getId();
                EditorActivity.this.backState = 2;
                switch (v.getId()) {
                    case R.id.subbrush:
                        if (EditorActivity.this.editBitmap != null) {
                            // Brush: the captured image becomes drawingView's background and
                            // ivEditorMain is hidden, so strokes are drawn over a copy. Apply
                            // later captures drawingView itself.
                            EditorActivity.this.editBitmap = EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain);
                            // ivDrawLine becomes selectedView and gets the highlight. The second
                            // argument is null, so no earlier highlight is cleared here.
                            EditorActivity.this.setSelectedBackground(EditorActivity.this.selectedView = EditorActivity.this.ivDrawLine, null);
                            EditorActivity.this.colorAdapter.notifyDataSetChanged();
                            EditorActivity.this.drawingView.setVisibility(View.VISIBLE);
                            EditorActivity.this.drawingView.setBackground(new BitmapDrawable(EditorActivity.this.getResources(), EditorActivity.this.editBitmap));
                            // setProgress(10) can fire the listener, which sets size 11 (progress
                            // + 1). The explicit setBrushSize(10) right after it wins.
                            EditorActivity.this.drawSeekBar.setProgress(10);
                            EditorActivity.this.drawingView.setBrushSize(10.0f);
                            EditorActivity.this.drawingView.setErase(false);
                            // White is the brush color until a palette item is picked.
                            EditorActivity.this.drawingView.setColor(Color.WHITE);
                            EditorActivity.this.ivEditorMain.setVisibility(View.GONE);
                            // Shows the color list, the erase row and the draw panel. Only the
                            // last call hides mainMenu (after 200 ms) and topMenu and shows
                            // apply/cancel.
                            EditorActivity.this.showHideViewsDelayed(EditorActivity.this.colorListView, null, null, null, null);
                            EditorActivity.this.showHideViewsDelayed(EditorActivity.this.eraseLayout, null, null, null, null);
                            EditorActivity.this.showHideViewsDelayed(EditorActivity.this.llDraw, EditorActivity.this.mainMenu, EditorActivity.this.topMenu, null, EditorActivity.this.applyCancelLayout);
                            return;
                        }
                        break;
                    case R.id.substicker:
                        if (EditorActivity.this.editBitmap != null) {
                            // Both branches make the same load call, select the first category and
                            // build its adapter; the non-null branch first calls d on the held
                            // object.
                            if (EditorActivity.this.interstitialAd != null) {
                                EditorActivity.this.interstitialAd.d(EditorActivity.this);
                                c.e.b.a.a.a0.a_2.a(EditorActivity.this, EditorActivity.this.getString(R.string.ads_interstitial), EditorActivity.this.adRequest, new c.e.b.a.a.a0.b_2() {
                                    @Override
                                    public void a(m loadAdError) {
                                        EditorActivity.this.interstitialAd = null;
                                    }

                                    @Override
                                    public void b(Object ad) {
                                        EditorActivity.this.interstitialAd = (c.e.b.a.a.a0.a_2) ad;
                                    }
                                });
                                EditorActivity.this.setSelectedBackground(EditorActivity.this.ivAnimal, EditorActivity.this.selectedCategory);
                                EditorActivity.this.selectedCategory = EditorActivity.this.ivAnimal;
                                EditorActivity.this.stickerAdapter = new StickerAdapter(EditorActivity.this, EditorActivity.this.stickerNamesCat1);
                                EditorActivity.this.stickerAdapter.folderName = "sticker/stic_cat_1";
                            } else {
                                c.e.b.a.a.a0.a_2.a(EditorActivity.this, EditorActivity.this.getString(R.string.ads_interstitial), EditorActivity.this.adRequest, new c.e.b.a.a.a0.b_2() {
                                    @Override
                                    public void a(m loadAdError) {
                                        EditorActivity.this.interstitialAd = null;
                                    }

                                    @Override
                                    public void b(Object ad) {
                                        EditorActivity.this.interstitialAd = (c.e.b.a.a.a0.a_2) ad;
                                    }
                                });
                                EditorActivity.this.setSelectedBackground(EditorActivity.this.ivAnimal, EditorActivity.this.selectedCategory);
                                EditorActivity.this.selectedCategory = EditorActivity.this.ivAnimal;
                                EditorActivity.this.stickerAdapter = new StickerAdapter(EditorActivity.this, EditorActivity.this.stickerNamesCat1);
                                EditorActivity.this.stickerAdapter.folderName = "sticker/stic_cat_1";
                            }
                            // The grid is shown at once here, without the 300 ms delay the
                            // category buttons use.
                            EditorActivity.this.stickerAdapter.notifyDataSetChanged();
                            EditorActivity.this.stickerGridView.setAdapter(EditorActivity.this.stickerAdapter);
                            EditorActivity.this.stickerGridView.setVisibility(View.VISIBLE);
                            EditorActivity.this.showHideViewsDelayed(EditorActivity.this.llSticker, EditorActivity.this.mainMenu, EditorActivity.this.topMenu, null, EditorActivity.this.applyCancelLayout);
                            return;
                        }
                        break;
                    case R.id.subtext:
                        if (EditorActivity.this.editBitmap != null) {
                            // Text: resets the color to black and disables the color and adjust
                            // buttons. It then clicks ivAddText, so the font list is the first
                            // panel shown.
                            EditorActivity.this.editBitmap = EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain);
                            EditorActivity.this.textColor = Color.BLACK;
                            EditorActivity.this.ivColorText.setEnabled(false);
                            EditorActivity.this.ivAdjustText.setEnabled(false);
                            EditorActivity.this.colorAdapter.notifyDataSetChanged();
                            EditorActivity.this.ivAddText.performClick();
                            EditorActivity.this.showHideViewsDelayed(EditorActivity.this.llText, EditorActivity.this.mainMenu, EditorActivity.this.topMenu, null, EditorActivity.this.applyCancelLayout);
                            return;
                        }
                        break;
                    default:
                        return;
                }
                // Reached only when the chosen tool had no image. backState is already 2, so
                // onBackPressed runs finishTool for this tool id. That restores the menu and the
                // flags and sets backState to 1.
                Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                EditorActivity.this.onBackPressed();
            }
        }
    };

    /**
     * Opens crop or rotate. Any open rotate panel is hidden, and cropImageView is sized to the
     * fitted image box and centred before either branch runs.
     */
    public View.OnClickListener cropRotateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (EditorActivity.this.toolClickEnabled) {
                EditorActivity.this.toolClickEnabled = false;
                EditorActivity.this.applyCancelEnabled = true;
                EditorActivity.this.captureEnabled = false;
                if (EditorActivity.this.llRotate.getVisibility() == View.VISIBLE) {
                    EditorActivity.this.showHideViewsDelayed(null, null, EditorActivity.this.llRotate, null, null);
                }
                // The layout params use imageWidth and imageHeight as setImageAndResize last set
                // them.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(EditorActivity.this.imageWidth, EditorActivity.this.imageHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                EditorActivity.this.cropImageView.setLayoutParams(layoutParams);
                EditorActivity.this.cropImageView.invalidate();
                EditorActivity.this.backState = 2;
                EditorActivity.this.currentToolId = v.getId();
                switch (v.getId()) {
                    case R.id.subcrop:
                        if (EditorActivity.this.editBitmap != null) {
                            // Crop starts from a capture of the shown image. On apply, finishTool
                            // replaces editBitmap with the cropped image.
                            EditorActivity.this.editBitmap = EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain);
                            EditorActivity.this.cropImageView.setImageBitmap(EditorActivity.this.editBitmap);
                            EditorActivity.this.ivEditorMain.setVisibility(View.GONE);
                            EditorActivity.this.cropImageView.setVisibility(View.VISIBLE);
                            // performClick runs the layfreeform branch of cropClickListener, so
                            // every crop session starts with no fixed ratio.
                            EditorActivity.this.layFreeForm.performClick();
                            EditorActivity.this.showHideViewsDelayed(EditorActivity.this.llCrop, EditorActivity.this.mainMenu, EditorActivity.this.topMenu, null, EditorActivity.this.applyCancelLayout);
                            return;
                        }
                        Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                        EditorActivity.this.onBackPressed();
                        return;
                    case R.id.subrotate:
                        if (EditorActivity.this.editBitmap != null) {
                            // Rotation counting restarts from the shown photo each time the tool
                            // opens.
                            EditorActivity.this.editBitmap = EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain);
                            EditorActivity.this.rotationStep = 0;
                            // Rotate shows llRotate. The flip and rotate buttons change
                            // ivEditorMain directly, and cancel in finishTool puts editBitmap
                            // back.
                            EditorActivity.this.showHideViewsDelayed(EditorActivity.this.llRotate, EditorActivity.this.mainMenu, EditorActivity.this.topMenu, null, EditorActivity.this.applyCancelLayout);
                            return;
                        }
                        Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                        EditorActivity.this.onBackPressed();
                        return;
                    default:
                        return;
                }
            }
        }
    };

    /**
     * Opens blur, mosaic, frame or filter. Each tap resizes gpuImageView to the image box and
     * clears both mode flags first. Blur and mosaic share the steps after the switch: mosaicView
     * is reset, given editBitmap and shown in place of ivEditorMain with path width 10, and
     * gpuSeekBar is set to 10 out of 100.
     */
    public View.OnClickListener effectMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MosaicView.Mode pathMode = MosaicView.Mode.PATH;
            if (EditorActivity.this.toolClickEnabled) {
                EditorActivity.this.toolClickEnabled = false;
                EditorActivity.this.applyCancelEnabled = true;
                EditorActivity.this.captureEnabled = false;
                EditorActivity.this.backState = 2;
                // resizeGpuImageView runs for every effect, not only for filter.
                EditorActivity.this.resizeGpuImageView();
                EditorActivity.this.currentToolId = v.getId();
                EditorActivity.this.blurMode = false;
                EditorActivity.this.mosaicMode = false;
                MosaicView.Effect effect;
                switch (v.getId()) {
                    case R.id.subblur:
                        if (EditorActivity.this.editBitmap != null) {
                            EditorActivity.this.blurMode = true;
                            EditorActivity.this.editBitmap = EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain);
                            EditorActivity.this.mosaicView.setMode(pathMode);
                            effect = MosaicView.Effect.BLUR;
                            break;
                        }
                        Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                        EditorActivity.this.onBackPressed();
                        return;
                    case R.id.subborder:
                        if (EditorActivity.this.editBitmap != null) {
                            // Frame reuses the effect list with the frame asset names. A list tap
                            // sets ivFrame, and apply captures innerLayout.
                            EditorActivity.this.effectItems.clear();
                            EditorActivity.this.effectItems.addAll(Arrays.asList(EditorActivity.this.frameNames));
                            EditorActivity.this.effectAdapter.folderName = "frame";
                            EditorActivity.this.effectAdapter.notifyDataSetChanged();
                            EditorActivity.this.showHideViewsDelayed(EditorActivity.this.llFilter, EditorActivity.this.mainMenu, EditorActivity.this.topMenu, null, EditorActivity.this.applyCancelLayout);
                            return;
                        }
                        Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                        EditorActivity.this.onBackPressed();
                        return;
                    case R.id.subfilter:
                        if (EditorActivity.this.editBitmap != null) {
                            // Filter switches the effect list to filter names and refreshes
                            // editBitmap from the shown image.
                            EditorActivity.this.effectItems.clear();
                            EditorActivity.this.effectItems.addAll(Arrays.asList(EditorActivity.this.filterNames));
                            EditorActivity.this.effectAdapter.folderName = "filter";
                            EditorActivity.this.effectAdapter.notifyDataSetChanged();
                            EditorActivity.this.editBitmap = EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain);
                            // The hand-off to gpuImageView is posted, so it runs after this click
                            // handler returns.
                            EditorActivity.this.gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    EditorActivity.this.gpuImageView.setImage(EditorActivity.this.editBitmap);
                                }
                            });
                            EditorActivity.this.showHideViewsDelayed(EditorActivity.this.llFilter, EditorActivity.this.mainMenu, EditorActivity.this.topMenu, null, EditorActivity.this.applyCancelLayout);
                            return;
                        }
                        Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                        EditorActivity.this.onBackPressed();
                        return;
                    case R.id.submosaic:
                        if (EditorActivity.this.editBitmap != null) {
                            EditorActivity.this.mosaicMode = true;
                            EditorActivity.this.editBitmap = EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain);
                            EditorActivity.this.mosaicView.setMode(pathMode);
                            effect = MosaicView.Effect.GRID;
                            break;
                        }
                        Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                        EditorActivity.this.onBackPressed();
                        return;
                    default:
                        return;
                }
                // Shared by blur and mosaic. effect was set in whichever case broke out of the
                // switch.
                EditorActivity.this.mosaicView.setEffect(effect);
                EditorActivity.this.mosaicView.reset();
                EditorActivity.this.mosaicView.setSrcPath(EditorActivity.this.editBitmap);
                EditorActivity.this.mosaicView.setPathWidth(10);
                EditorActivity.this.mosaicView.setVisibility(View.VISIBLE);
                EditorActivity.this.ivEditorMain.setVisibility(View.GONE);
                // The maximum is set before the progress, so 10 lies inside the range.
                EditorActivity.this.gpuSeekBar.setMax(100);
                EditorActivity.this.gpuSeekBar.setProgress(10);
                EditorActivity.this.showHideViewsDelayed(EditorActivity.this.llSeek, null, EditorActivity.this.topMenu, null, EditorActivity.this.applyCancelLayout);
                // mainMenu is hidden at once here, instead of through the delayed hide the other
                // tools use.
                EditorActivity.this.mainMenu.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Flip and rotate buttons of the rotate panel. Flips mirror a fresh capture of ivEditorMain,
     * so they build on what is shown; rotations are rebuilt from editBitmap.
     */
    public View.OnClickListener flipRotateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any flip or rotate tap also re-enables the capture buttons.
            EditorActivity.this.captureEnabled = true;
            switch (v.getId()) {
                case R.id.ivfliphor:
                    // Passing true, false scales x by -1, mirroring the image left to right;
                    // false, true mirrors it top to bottom.
                    EditorActivity.this.ivEditorMain.setImageBitmap(EditorActivity.this.flipBitmap(EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain), true, false));
                    return;
                case R.id.ivflipver:
                    EditorActivity.this.ivEditorMain.setImageBitmap(EditorActivity.this.flipBitmap(EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain), false, true));
                    return;
                // rotationStep counts clockwise quarter turns (0..3) and both directions share
                // it: right steps it forward and left steps it back. Each press rotates
                // editBitmap by the absolute angle for the new step instead of adding to the last
                // result. For example, two right presses give step 2, a 180-degree turn of
                // editBitmap. A later left press moves back to step 1, which is -270 degrees.
                case R.id.ivrotateleft:
                    Bitmap bmp = EditorActivity.this.editBitmap;
                    Matrix matrix = new Matrix();
                    if (EditorActivity.this.rotationStep == 0) {
                        EditorActivity.this.rotationStep = 3;
                        matrix.postRotate(-90.0f, bmp.getWidth(), bmp.getHeight());
                    } else if (EditorActivity.this.rotationStep == 3) {
                        EditorActivity.this.rotationStep = 2;
                        matrix.postRotate(-180.0f, bmp.getWidth(), bmp.getHeight());
                    } else if (EditorActivity.this.rotationStep == 2) {
                        EditorActivity.this.rotationStep = 1;
                        matrix.postRotate(-270.0f, bmp.getWidth(), bmp.getHeight());
                    } else if (EditorActivity.this.rotationStep == 1) {
                        EditorActivity.this.rotationStep = 0;
                        matrix.postRotate(-360.0f, bmp.getWidth(), bmp.getHeight());
                    }
                    // createBitmap applies the turn with filtering. A quarter turn of a 1080 x 810
                    // editBitmap gives 810 x 1080, which setImageAndResize then refits to
                    // mainLayout.
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    EditorActivity.this.setImageAndResize(rotatedBitmap);
                    return;
                case R.id.ivrotateright:
                    Bitmap bitmap = EditorActivity.this.editBitmap;
                    Matrix matrix1 = new Matrix();
                    if (EditorActivity.this.rotationStep == 0) {
                        EditorActivity.this.rotationStep = 1;
                        matrix1.postRotate(90.0f, bitmap.getWidth(), bitmap.getHeight());
                    } else if (EditorActivity.this.rotationStep == 1) {
                        EditorActivity.this.rotationStep = 2;
                        matrix1.postRotate(180.0f, bitmap.getWidth(), bitmap.getHeight());
                    } else if (EditorActivity.this.rotationStep == 2) {
                        EditorActivity.this.rotationStep = 3;
                        matrix1.postRotate(270.0f, bitmap.getWidth(), bitmap.getHeight());
                    } else if (EditorActivity.this.rotationStep == 3) {
                        EditorActivity.this.rotationStep = 0;
                        matrix1.postRotate(360.0f, bitmap.getWidth(), bitmap.getHeight());
                    }
                    Bitmap rb = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
                    EditorActivity.this.setImageAndResize(rb);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Apply and cancel both close the open tool; they differ only in the applyChanges value that
     * finishTool reads.
     */
    public View.OnClickListener applyCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (EditorActivity.this.applyCancelEnabled) {
                EditorActivity.this.applyCancelEnabled = false;
                switch (v.getId()) {
                    case R.id.llapply:
                        EditorActivity.this.applyChanges = true;
                        break;
                    case R.id.llcancel:
                        EditorActivity.this.applyChanges = false;
                        break;
                    default:
                        return;
                }
                // finishTool runs once per tool opening: applyCancelEnabled was cleared above and
                // is set again only when a tool opens.
                EditorActivity.this.finishTool(EditorActivity.this.currentToolId);
            }
        }
    };

    /**
     * Builds the image loader options once: caching in memory and on disk, EXIF orientation taken
     * into account, integer-factor subsampling (IN_SAMPLE_INT), and 32-bit ARGB_8888 bitmaps.
     */
    public EditorActivity() {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        this.displayOptions = optionsBuilder.build();
    }

    /**
     * Clearing the animation stops a running one on touch. Returning
     * false lets the click listener still receive the tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAnimation(null);
        }
        return false;
    }

    /**
     * Draws the view as it looks now into a new bitmap of its current pixel size. The view must
     * have been laid out, because Bitmap.createBitmap rejects a width or height of 0. Children are
     * drawn too, so capturing a layout flattens its overlays into one image.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Like getBitmapFromView, but the background drawable is painted onto the canvas before the
     * view draws. SaveImageTask uses it for ivEditorMain.
     */
    public Bitmap getBitmapWithBackground(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Mirrors by scaling the chosen axis by -1. createBitmap shifts the result back into positive
     * coordinates, so the output keeps the input's size.
     */
    public Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // Horizontal only gives scale (-1, 1). Both flags give (-1, -1), which looks the same as a
        // half turn.
        matrix.preScale(horizontal ? -1.0F : 1.0F, !vertical ? 1.0F : -1.0F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Shows the first view, hides the third and fourth, shows the fifth; the second is ignored.
    public void showHideViews(View view, View view2, View view3, View view4, View view5) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        if (view4 != null) {
            view4.setVisibility(View.GONE);
        }
        if (view5 != null) {
            view5.setVisibility(View.VISIBLE);
        }
    }

    // Shows the first view, hides the second after a short delay, shows the fifth and hides the third; the fourth is ignored.
    public void showHideViewsDelayed(final View view, final View view2, final View view3, final View view4, final View view5) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (view2 != null) {
            // The hide of view2 runs on a Handler 200 ms later; the other visibility changes
            // happen immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view2.setVisibility(View.GONE);
                }
            }, 200);
        }
        if (view5 != null) {
            view5.setVisibility(View.VISIBLE);
        }
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes gpuImageView to the fitted image box and centres it, so filter previews match the size
     * of the shown image.
     */
    public void resizeGpuImageView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.imageWidth, this.imageHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.gpuImageView.setLayoutParams(layoutParams);
        this.gpuImageView.invalidate();
    }

    /**
     * Fits the bitmap inside mainLayout while keeping its aspect ratio; the side that is
     * relatively longer fills the layout. With mainLayout at 1080 x 1500 (ratio 0.72), a 3000 x
     * 4000 bitmap (0.75) fills the width and gives 1080 x 1440. A 1000 x 2000 bitmap (0.5) fills
     * the height and gives 750 x 1500. Integer division rounds down. A null bitmap changes
     * nothing.
     */
    public void setImageAndResize(Bitmap bitmap) {
        if (bitmap != null) {
            // If mainLayout has not been laid out, 0 / 0 gives NaN, the comparison is false, and
            // both sides of the box come out 0.
            float wHRatio = (float) this.mainLayout.getWidth() / this.mainLayout.getHeight();
            float bDisRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            if (wHRatio > bDisRatio) {
                imageHeight = this.mainLayout.getHeight();
                imageWidth = (bitmap.getWidth() * imageHeight) / bitmap.getHeight();
            } else {
                imageWidth = this.mainLayout.getWidth();
                imageHeight = (bitmap.getHeight() * imageWidth) / bitmap.getWidth();
            }
            // Only resizeLayout gets the new size; ivEditorMain shows the bitmap inside it.
            this.ivEditorMain.setImageBitmap(bitmap);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            // The resized box stays centred.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.resizeLayout.setLayoutParams(layoutParams);
            this.resizeLayout.invalidate();
        }
    }

    /**
     * Moves the highlight. The first argument gets the button background and becomes selectedView;
     * the second is made transparent. Either may be null, which lets callers only highlight or
     * only clear.
     */
    public void setSelectedBackground(View prevView, View newView) {
        if (prevView != null) {
            prevView.setBackgroundResource(R.drawable.button_background);
            this.selectedView = prevView;
        }
        if (newView != null) {
            newView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Binds the views, wires the listeners, loads the intent image, then queues the first fit and
     * the asset listing. The fit is posted to ivEditorMain because setImageAndResize needs
     * mainLayout's measured size. LoadAssetsTask fills the name arrays that the tools read later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        this.adContainer = (FrameLayout) findViewById(R.id.adView);
        this.bannerAd = new i(this);
        this.bannerAd.setAdUnitId(getString(R.string.ads_banner));
        this.adContainer.addView(this.bannerAd);

        f.a_2 builder = new f.a_2();
        f bannerRequest = new f(builder);
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Screen width in density-independent units. For example, 1080 px at density 2.75 gives
        // 392 after truncation.
        int adWidth = (int) (widthPixels / density);

        c.e.b.a.a.g adSize = c.e.b.a.a.g.a(this, adWidth);
        this.bannerAd.setAdSize(adSize);
        this.bannerAd.a(bannerRequest);

        // First load at start-up. The callback's a method clears interstitialAd, and its b method
        // stores the object it receives.
        c.e.b.a.a.a0.a_2.a(this, getString(R.string.ads_interstitial), this.adRequest, new c.e.b.a.a.a0.b_2() {
            @Override
            public void a(m loadAdError) {
                EditorActivity.this.interstitialAd = null;
            }

            @Override
            public void b(Object ad) {
                EditorActivity.this.interstitialAd = (c.e.b.a.a.a0.a_2) ad;
            }
        });
        getSharedPreferences("my_prefs", MODE_PRIVATE);
        ImageView imageView = (ImageView) findViewById(R.id.img_fillter);
        getWindowManager().getDefaultDisplay().getSize(new Point());
        this.recentPhotoStore = new RecentPhotoStore(this);
        this.effectListView = (HorizontalListView) findViewById(R.id.hleffect);
        this.stickerGridView = (GridView) findViewById(R.id.hlsticker);
        this.fontListView = (HorizontalListView) findViewById(R.id.hltext);
        this.colorListView = (HorizontalListView) findViewById(R.id.hlcolor);
        this.mainLayout = (RelativeLayout) findViewById(R.id.MainLayout);
        this.resizeLayout = (RelativeLayout) findViewById(R.id.resizeLayout);
        this.innerLayout = (RelativeLayout) findViewById(R.id.innerlay);
        this.clipartLayout = (RelativeLayout) findViewById(R.id.layclipart);
        this.mainMenu = (HorizontalScrollView) findViewById(R.id.mainmenu);
        this.applyCancelLayout = (RelativeLayout) findViewById(R.id.applycancel);
        this.topMenu = (RelativeLayout) findViewById(R.id.topmenu);
        this.llCrop = (LinearLayout) findViewById(R.id.llCrop);
        this.llRotate = (LinearLayout) findViewById(R.id.llrotate);
        this.subFilter = (LinearLayout) findViewById(R.id.subfilter);
        this.subBlur = (LinearLayout) findViewById(R.id.subblur);
        this.subMosaic = (LinearLayout) findViewById(R.id.submosaic);
        this.subBorder = (LinearLayout) findViewById(R.id.subborder);
        this.subSticker = (LinearLayout) findViewById(R.id.substicker);
        this.subText = (LinearLayout) findViewById(R.id.subtext);
        this.subBrush = (LinearLayout) findViewById(R.id.subbrush);
        this.ivErase = (ImageView) findViewById(R.id.iverase);
        this.eraseLayout = (RelativeLayout) findViewById(R.id.relerase);
        this.ivDrawLine = (ImageView) findViewById(R.id.ivdrawline);
        this.ivDrawDash = (ImageView) findViewById(R.id.ivdrawdash);
        this.ivDrawBlur = (ImageView) findViewById(R.id.ivdrawblur);
        this.ivDrawEmboss = (ImageView) findViewById(R.id.ivdrawembos);
        this.drawSeekBar = (SeekBar) findViewById(R.id.seekdraw);
        this.llDraw = (LinearLayout) findViewById(R.id.lldraw);
        this.llSeek = (LinearLayout) findViewById(R.id.llseek);
        this.llFilter = (LinearLayout) findViewById(R.id.llfilter);
        this.llApply = (LinearLayout) findViewById(R.id.llapply);
        this.llCancel = (LinearLayout) findViewById(R.id.llcancel);
        this.llSticker = (LinearLayout) findViewById(R.id.llsticker);
        this.llText = (LinearLayout) findViewById(R.id.lltext);
        this.llTextAlignment = (LinearLayout) findViewById(R.id.lltextalignment);
        this.laySquare = (LinearLayout) findViewById(R.id.laysquare);
        this.layFreeForm = (LinearLayout) findViewById(R.id.layfreeform);
        this.lay32 = (LinearLayout) findViewById(R.id.lay32);
        this.lay46 = (LinearLayout) findViewById(R.id.lay46);
        this.lay57 = (LinearLayout) findViewById(R.id.lay57);
        this.lay810 = (LinearLayout) findViewById(R.id.lay810);
        this.lay169 = (LinearLayout) findViewById(R.id.lay169);
        RelativeLayout relSquare = (RelativeLayout) findViewById(R.id.relsquareadjust);
        this.rotateSeekBar = (CustomSeekBar) findViewById(R.id.customSeekBar);
        this.gpuSeekBar = (SeekBar) findViewById(R.id.gpuSeek);
        this.effectSeekBar = (SeekBar) findViewById(R.id.seekeffectadjust);
        this.transparencySeekBar = (SeekBar) findViewById(R.id.seektransparent);
        this.blurSeekBar = (SeekBar) findViewById(R.id.skBlur);
        ImageView ivSqua = (ImageView) findViewById(R.id.ivsqua);
        ImageView ivFreeForm = (ImageView) findViewById(R.id.ivfreeform);
        ImageView iv169 = (ImageView) findViewById(R.id.iv169);
        ImageView iv32 = (ImageView) findViewById(R.id.iv32);
        ImageView iv46 = (ImageView) findViewById(R.id.iv46);
        ImageView iv57 = (ImageView) findViewById(R.id.iv57);
        ImageView iv810 = (ImageView) findViewById(R.id.iv810);
        this.ivFillBack = (ImageView) findViewById(R.id.ivFillBack);
        this.ivBlur = (ImageView) findViewById(R.id.ivBlur1);
        this.ivTextItalic = (ImageView) findViewById(R.id.ivtextitalic);
        this.ivTextBold = (ImageView) findViewById(R.id.ivtextbold);
        this.ivTextSimple = (ImageView) findViewById(R.id.ivtextsimple);
        this.ivTextShadow = (ImageView) findViewById(R.id.ivtextshadow);
        this.ivTextBorder = (ImageView) findViewById(R.id.ivtextborder);
        this.ivGravityCenter = (ImageView) findViewById(R.id.ivgravitycenter);
        this.ivGravityLeft = (ImageView) findViewById(R.id.ivgravityleft);
        this.ivGravityRight = (ImageView) findViewById(R.id.ivgravityright);
        this.ivAddText = (ImageView) findViewById(R.id.ivaddtext);
        this.ivColorText = (ImageView) findViewById(R.id.ivcolortext);
        this.ivAdjustText = (ImageView) findViewById(R.id.ivadjusttext);
        this.ivPhotoCaptured = (ImageView) findViewById(R.id.ivphotocaptured);
        this.ivCameraCapture = (ImageView) findViewById(R.id.ivcameracapture);
        this.ivOverlay = (ImageView) findViewById(R.id.ivoverlay);
        this.ivCropTool = (ImageView) findViewById(R.id.ivCroptool);
        this.ivCropDone = (ImageView) findViewById(R.id.ivCropdone);
        this.ivAnimal = (ImageView) findViewById(R.id.ivanimal);
        this.ivChuck = (ImageView) findViewById(R.id.ivchuck);
        this.ivEmotion = (ImageView) findViewById(R.id.ivemotion);
        this.ivFlower = (ImageView) findViewById(R.id.ivflower);
        this.ivGlasses = (ImageView) findViewById(R.id.ivglasses);
        this.ivHeart = (ImageView) findViewById(R.id.ivheart);
        this.ivFrame = (ImageView) findViewById(R.id.ivframe);
        this.imageRotate = (ImageRotate) findViewById(R.id.ivrotate);
        this.ivEditorMain = (ImageView) findViewById(R.id.iveditormain);
        this.ivEditorMain.setOnTouchListener(new ImageTouchListener());
        this.ivFlipHorizontal = (ImageView) findViewById(R.id.ivfliphor);
        this.ivFlipVertical = (ImageView) findViewById(R.id.ivflipver);
        this.ivRotateLeft = (ImageView) findViewById(R.id.ivrotateleft);
        this.ivRotateRight = (ImageView) findViewById(R.id.ivrotateright);
        this.cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        this.gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        this.mosaicView = (MosaicView) findViewById(R.id.mosaicview);
        this.drawingView = (DrawingView) findViewById(R.id.drawview);
        this.subRotate = (LinearLayout) findViewById(R.id.subrotate);
        this.subCrop = (LinearLayout) findViewById(R.id.subcrop);
        TextView squareText = (TextView) findViewById(R.id.tvsqua);
        TextView freeformText = (TextView) findViewById(R.id.tvfreeform);
        TextView text32 = (TextView) findViewById(R.id.tv32);
        TextView text46 = (TextView) findViewById(R.id.tv46);
        TextView text57 = (TextView) findViewById(R.id.tv57);
        TextView text810 = (TextView) findViewById(R.id.tv810);
        TextView text169 = (TextView) findViewById(R.id.tv169);
        getFragmentManager().beginTransaction();
        this.saveButton = (ImageButton) findViewById(R.id.save_btn);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save refreshes editBitmap from the shown image, hands it to gpuImageView and
                // starts SaveImageTask without sharing. The two branches differ only in calling d
                // first. With no image it shows a toast instead.
                if (EditorActivity.this.editBitmap != null) {
                    EditorActivity.this.editBitmap = EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain);
                    EditorActivity.this.gpuImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            EditorActivity.this.gpuImageView.setImage(EditorActivity.this.editBitmap);
                        }
                    });
                    if (EditorActivity.this.interstitialAd != null) {
                        EditorActivity.this.interstitialAd.d(EditorActivity.this);
                        c.e.b.a.a.a0.a_2.a(EditorActivity.this, EditorActivity.this.getString(R.string.ads_interstitial), EditorActivity.this.adRequest, new c.e.b.a.a.a0.b_2() {
                            @Override
                            public void a(m loadAdError) {
                                EditorActivity.this.interstitialAd = null;
                            }

                            @Override
                            public void b(Object ad) {
                                EditorActivity.this.interstitialAd = (c.e.b.a.a.a0.a_2) ad;
                            }
                        });
                        new SaveImageTask(false).execute();
                    } else {
                        c.e.b.a.a.a0.a_2.a(EditorActivity.this, EditorActivity.this.getString(R.string.ads_interstitial), EditorActivity.this.adRequest, new c.e.b.a.a.a0.b_2() {
                            @Override
                            public void a(m loadAdError) {
                                EditorActivity.this.interstitialAd = null;
                            }

                            @Override
                            public void b(Object ad) {
                                EditorActivity.this.interstitialAd = (c.e.b.a.a.a0.a_2) ad;
                            }
                        });
                        new SaveImageTask(false).execute();
                    }
                } else {
                    Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        this.shareButton = (ImageButton) findViewById(R.id.share_btn);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Share follows the same steps as save but passes true, so the task opens a share
                // chooser instead of showing the saved-path toast.
                if (EditorActivity.this.editBitmap != null) {
                    EditorActivity.this.editBitmap = EditorActivity.this.getBitmapFromView(EditorActivity.this.ivEditorMain);
                    EditorActivity.this.gpuImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            EditorActivity.this.gpuImageView.setImage(EditorActivity.this.editBitmap);
                        }
                    });
                    if (EditorActivity.this.interstitialAd != null) {
                        EditorActivity.this.interstitialAd.d(EditorActivity.this);
                        c.e.b.a.a.a0.a_2.a(EditorActivity.this, EditorActivity.this.getString(R.string.ads_interstitial), EditorActivity.this.adRequest, new c.e.b.a.a.a0.b_2() {
                            @Override
                            public void a(m loadAdError) {
                                EditorActivity.this.interstitialAd = null;
                            }

                            @Override
                            public void b(Object ad) {
                                EditorActivity.this.interstitialAd = (c.e.b.a.a.a0.a_2) ad;
                            }
                        });
                        new SaveImageTask(true).execute();
                    } else {
                        c.e.b.a.a.a0.a_2.a(EditorActivity.this, EditorActivity.this.getString(R.string.ads_interstitial), EditorActivity.this.adRequest, new c.e.b.a.a.a0.b_2() {
                            @Override
                            public void a(m loadAdError) {
                                EditorActivity.this.interstitialAd = null;
                            }

                            @Override
                            public void b(Object ad) {
                                EditorActivity.this.interstitialAd = (c.e.b.a.a.a0.a_2) ad;
                            }
                        });
                        new SaveImageTask(true).execute();
                    }
                } else {
                    Toast.makeText(EditorActivity.this, "Please import your image to editor !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        this.backButton = (ImageButton) findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorActivity.this.onBackPressed();
            }
        });

        final TextView txt_gall = (TextView) findViewById(R.id.txt_gall);
        final TextView txt_cam = (TextView) findViewById(R.id.txt_cam);
        TextView txt_crop = (TextView) findViewById(R.id.txt_crop);
        TextView txt_rot = (TextView) findViewById(R.id.txt_rotage);
        TextView txt_fill = (TextView) findViewById(R.id.txt_fillter);
        TextView txt_frame = (TextView) findViewById(R.id.txt_frames);
        TextView txt_txt = (TextView) findViewById(R.id.txt_txt);
        TextView txt_stkr = (TextView) findViewById(R.id.txt_sticker);

        // Each menu entry and button shares a listener with its group, and each listener branches
        // on the id of the tapped view.
        this.llApply.setOnClickListener(this.applyCancelListener);
        this.llCancel.setOnClickListener(this.applyCancelListener);
        this.subCrop.setOnClickListener(this.cropRotateListener);
        this.subRotate.setOnClickListener(this.cropRotateListener);
        this.subFilter.setOnClickListener(this.effectMenuListener);
        this.subBlur.setOnClickListener(this.effectMenuListener);
        this.subMosaic.setOnClickListener(this.effectMenuListener);
        this.subBorder.setOnClickListener(this.effectMenuListener);
        this.subSticker.setOnClickListener(this.overlayToolListener);
        this.subText.setOnClickListener(this.overlayToolListener);
        this.subBrush.setOnClickListener(this.overlayToolListener);
        this.laySquare.setOnClickListener(this.cropClickListener);
        this.layFreeForm.setOnClickListener(this.cropClickListener);
        this.lay32.setOnClickListener(this.cropClickListener);
        this.lay46.setOnClickListener(this.cropClickListener);
        this.lay57.setOnClickListener(this.cropClickListener);
        this.lay810.setOnClickListener(this.cropClickListener);
        this.lay169.setOnClickListener(this.cropClickListener);
        this.ivBlur.setOnClickListener(this.blurToolListener);
        this.ivFillBack.setOnClickListener(this.blurToolListener);
        this.ivTextBold.setOnClickListener(this.textToolListener);
        this.ivTextItalic.setOnClickListener(this.textToolListener);
        this.ivTextSimple.setOnClickListener(this.textToolListener);
        this.ivTextShadow.setOnClickListener(this.textToolListener);
        this.ivTextBorder.setOnClickListener(this.textToolListener);
        this.ivGravityCenter.setOnClickListener(this.textToolListener);
        this.ivGravityLeft.setOnClickListener(this.textToolListener);
        this.ivGravityRight.setOnClickListener(this.textToolListener);
        this.ivAddText.setOnClickListener(this.textToolListener);
        this.ivColorText.setOnClickListener(this.textToolListener);
        this.ivAdjustText.setOnClickListener(this.textToolListener);

        this.ivCameraCapture.setOnClickListener(this.captureClickListener);
        this.ivPhotoCaptured.setOnClickListener(this.captureClickListener);
        this.ivCropDone.setOnClickListener(this.cropClickListener);
        this.ivCropTool.setOnClickListener(this.cropClickListener);
        this.ivDrawLine.setOnClickListener(this.drawToolListener);
        this.ivDrawDash.setOnClickListener(this.drawToolListener);
        this.ivDrawBlur.setOnClickListener(this.drawToolListener);
        this.ivErase.setOnClickListener(this.drawToolListener);
        this.ivDrawEmboss.setOnClickListener(this.drawToolListener);

        this.ivRotateLeft.setOnClickListener(this.flipRotateListener);
        this.ivRotateRight.setOnClickListener(this.flipRotateListener);
        this.ivFlipHorizontal.setOnClickListener(this.flipRotateListener);
        this.ivFlipVertical.setOnClickListener(this.flipRotateListener);
        this.ivAnimal.setOnClickListener(this.stickerCategoryListener);
        this.ivChuck.setOnClickListener(this.stickerCategoryListener);
        this.ivEmotion.setOnClickListener(this.stickerCategoryListener);
        this.ivFlower.setOnClickListener(this.stickerCategoryListener);
        this.ivGlasses.setOnClickListener(this.stickerCategoryListener);
        this.ivHeart.setOnClickListener(this.stickerCategoryListener);

        // onTouch stops any running animation on these buttons when they are pressed, without
        // consuming the touch.
        this.subRotate.setOnTouchListener(this);
        this.subCrop.setOnTouchListener(this);
        this.subFilter.setOnTouchListener(this);
        this.subBlur.setOnTouchListener(this);
        this.subMosaic.setOnTouchListener(this);
        this.subBorder.setOnTouchListener(this);
        this.subSticker.setOnTouchListener(this);
        this.subText.setOnTouchListener(this);
        this.subBrush.setOnTouchListener(this);
        this.ivRotateLeft.setOnTouchListener(this);
        this.ivRotateRight.setOnTouchListener(this);
        this.ivFlipHorizontal.setOnTouchListener(this);
        this.ivFlipVertical.setOnTouchListener(this);

        this.ivTextShadow.setOnTouchListener(this);
        this.ivTextBorder.setOnTouchListener(this);
        this.ivTextBold.setOnTouchListener(this);
        this.ivTextSimple.setOnTouchListener(this);
        this.ivTextItalic.setOnTouchListener(this);
        this.ivGravityCenter.setOnTouchListener(this);
        this.ivGravityLeft.setOnTouchListener(this);
        this.ivGravityRight.setOnTouchListener(this);
        this.effectItems = new ArrayList<>();

        // The start intent may carry an image path, which is loaded synchronously here. Without
        // it, editBitmap stays null and the tools ask the user to import an image.
        String imagePath = getIntent().getStringExtra("imagepath");
        if (imagePath != null) {
            this.fromCamera = false;
            this.editBitmap = ImageLoader.getInstance().loadImageSync(imagePath, this.displayOptions);
            // The Camera extra is checked only when imagepath is present.
            if (getIntent().getStringExtra("Camera") != null) {
                this.fromCamera = true;
            }
        }
        getIntent().getIntExtra("called", 0);
        // Palette colors are shown in the shared color list, which text and brush both use.
        this.colorAdapter = new ColorPickerAdapter(this, this.colors);
        this.colorListView.setAdapter(this.colorAdapter);
        // Runs once layout is done: fits editBitmap, then sets the gallery button's thumbnail.
        this.ivEditorMain.post(new Runnable() {
            @Override
            public void run() {
                EditorActivity.this.setImageAndResize(EditorActivity.this.editBitmap);
                Bitmap bitmap;
                if (EditorActivity.this.fromCamera) {
                    EditorActivity.this.fromCamera = false;
                    bitmap = EditorActivity.this.editBitmap;
                } else {
                    int size = EditorActivity.this.recentPhotoStore.getImagePaths().size();
                    if (size <= 0) {
                        return;
                    }
                    ArrayList<String> paths = EditorActivity.this.recentPhotoStore.getImagePaths();
                    bitmap = ImageLoader.getInstance().loadImageSync("file://" + paths.get(size - 1), EditorActivity.this.displayOptions);
                    if (bitmap == null) {
                        return;
                    }
                }
                // extractThumbnail scales and centre-crops the bitmap to 200 x 200.
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
                EditorActivity.this.ivPhotoCaptured.setImageBitmap(thumbnail);
            }
        });
        // Started after the listeners are wired; the name arrays stay null until it finishes.
        new LoadAssetsTask().execute();
        this.rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                EditorActivity.this.imageRotate.setimagedegree(progress);
                EditorActivity.this.imageRotate.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.drawSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding 1 keeps the brush at least 1 wide: progress 0 gives size 1, and progress
                // 10 gives 11.
                EditorActivity.this.drawingView.setBrushSize(progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.effectSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (EditorActivity.this.effectAdapter.folderName.equals("light")) {
                    // Light overlay alpha is (progress + 15) / 110. Progress 0 gives about 0.14,
                    // 80 about 0.86, and 95 exactly 1.0.
                    EditorActivity.this.ivOverlay.setAlpha((progress + 15) / 110.0f);
                } else if (EditorActivity.this.effectAdapter.folderName.equals("filter") && EditorActivity.this.effectSeekBar.getVisibility() == View.VISIBLE) {
                    // Filter strength: the adjuster for the current lookup filter is updated, then
                    // gpuImageView is captured into ivEditorMain so the shown image follows the
                    // slider.
                    final FilterAdjuster.Adjuster adjuster = EditorActivity.this.filterAdjuster.adjuster;
                    if (adjuster != null) {
                        adjuster.adjust(progress);
                    }
                    try {
                        // capture waits for a rendered frame. If it is interrupted, ivEditorMain
                        // keeps its previous image.
                        EditorActivity.this.ivEditorMain.setImageBitmap(EditorActivity.this.gpuImageView.capture());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                new SquareImageTask().execute();
            }
        });
        this.transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the text alpha: progress 0..100 maps to alpha 0.0..1.0.
                if (fromUser && (EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof TextStickerView)) {
                    ((TextStickerView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId)).settextalpha(progress / 100.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // gpuSeekBar reports to this activity; only its stop-tracking callback does any work.
        this.gpuSeekBar.setOnSeekBarChangeListener(this);
        this.effectAdapter = new MenuItemAdapter(this, this.effectItems, null);
        this.effectListView.setAdapter(this.effectAdapter);
        // The sticker grid starts with the effect adapter. Opening the sticker tool or tapping a
        // category replaces it with a StickerAdapter.
        this.stickerGridView.setAdapter(this.effectAdapter);
        // Handles a tap in the effect list according to the folder last loaded into effectAdapter.
        // Filter builds a lookup filter and renders it at full strength. Light sets an overlay
        // image at low alpha with the slider at 0. Frame sets ivFrame.
        this.effectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EditorActivity.this.effectAdapter.notifyDataSetChanged();
                if (EditorActivity.this.effectAdapter.folderName.equals("filter")) {
                    EditorActivity.this.effectSeekBar.setVisibility(View.VISIBLE);
                    final GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                    // A new lookup filter is made on each tap, and position picks the lookup
                    // table, so the filter list order must match lookupTableIds.
                    lookupFilter.setBitmap(BitmapFactory.decodeResource(EditorActivity.this.getResources(), EditorActivity.this.lookupTableIds[position]));
                    EditorActivity.this.gpuImageView.setFilter(lookupFilter);
                    EditorActivity.this.gpuImageView.requestRender();
                    EditorActivity.this.currentFilter = lookupFilter;
                    EditorActivity.this.filterAdjuster = new FilterAdjuster(lookupFilter);
                    // The maximum is set before the progress, since finishTool may have left it
                    // at 80 and the progress would be clamped to it.
                    EditorActivity.this.effectSeekBar.setMax(100);
                    EditorActivity.this.effectSeekBar.setProgress(100);
                    // Full strength is also applied directly, because setProgress(100) does not
                    // call the listener when the progress is already 100.
                    EditorActivity.this.filterAdjuster.adjust(100);
                    try {
                        EditorActivity.this.ivEditorMain.setImageBitmap(EditorActivity.this.gpuImageView.capture());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (EditorActivity.this.effectAdapter.folderName.equals("light")) {
                    EditorActivity.this.ivOverlay.setAlpha(0.15f);
                    EditorActivity.this.effectSeekBar.setVisibility(View.VISIBLE);
                    EditorActivity.this.effectSeekBar.setProgress(0);
                    EditorActivity.this.ivOverlay.setImageBitmap(ImageLoader.getInstance().loadImageSync("assets://light/" + EditorActivity.this.lightNames[position], EditorActivity.this.displayOptions));
                } else if (EditorActivity.this.effectAdapter.folderName.equals("frame")) {
                    EditorActivity.this.ivFrame.setImageBitmap(ImageLoader.getInstance().loadImageSync("assets://frame/" + EditorActivity.this.frameNames[position], EditorActivity.this.displayOptions));
                }
            }
        });
        // Picking a sticker hides the grid and loads the asset into the selected ClipartView, or
        // into a new one when the selection is not a ClipartView. Loading is asynchronous, and
        // StickerLoadListener receives the result.
        this.stickerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EditorActivity.this.stickerGridView.setVisibility(View.GONE);
                ClipartView clipartView;
                if (!(EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof ClipartView)) {
                    // A new overlay gets the next id and becomes the selection, so later picks
                    // replace its image until something else is selected.
                    EditorActivity.this.viewIdCounter++;
                    final ClipartView newClipart = new ClipartView(EditorActivity.this);
                    newClipart.setId(EditorActivity.this.viewIdCounter);
                    EditorActivity.this.selectedViewId = EditorActivity.this.viewIdCounter;
                    EditorActivity.this.clipartLayout.addView(newClipart);
                    clipartView = newClipart;
                    newClipart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditorActivity.this.selectedViewId = newClipart.getId();
                            EditorActivity.this.hideSelectionControls();
                        }
                    });
                } else {
                    clipartView = (ClipartView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId);
                }
                final String stickerName = view.findViewById(R.id.ivStickerListItem).getTag().toString();
                final String folder = EditorActivity.this.stickerAdapter.folderName;
                ImageLoader imageLoader = ImageLoader.getInstance();
                String assetUri = "assets://" + folder + "/" + stickerName;
                imageLoader.displayImage(assetUri, new ImageViewAware(clipartView.imageView), clipartView.displayOptions, new StickerLoadListener(clipartView), null);
            }
        });
        // A touch on the overlay layer deselects: selectedViewId becomes the layer's own id, all
        // handles are hidden, and backState returns to -1. Returning false lets the touch go on to
        // other handlers. mainLayout below behaves the same way.
        this.clipartLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditorActivity.this.selectedViewId = v.getId();
                EditorActivity.this.hideSelectionControls();
                EditorActivity.this.backState = -1;
                EditorActivity.this.captureEnabled = true;
                return false;
            }
        });
        this.mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditorActivity.this.selectedViewId = v.getId();
                EditorActivity.this.hideSelectionControls();
                EditorActivity.this.backState = -1;
                EditorActivity.this.captureEnabled = true;
                return false;
            }
        });
        this.fontListView.setOnItemClickListener(new TextListClickListener(this));
        this.colorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // A color tap first recolors a selected text sticker according to the active
                // style. Then, while drawingView is visible and not erasing, it sets the brush to
                // colors[position]. One tap can do both.
                if (EditorActivity.this.findViewById(EditorActivity.this.selectedViewId) instanceof TextStickerView) {
                    EditorActivity.this.colorAdapter.notifyDataSetChanged();
                    final View viewById = view.findViewById(R.id.itmcolor);
                    Object tag = viewById.getTag();
                    TextStickerView textStickerView = (TextStickerView) EditorActivity.this.findViewById(EditorActivity.this.selectedViewId);
                    // The tag must be the color written as a decimal int; anything else makes
                    // parseInt throw NumberFormatException.
                    EditorActivity.this.textColor = Integer.parseInt(tag.toString());
                    if (EditorActivity.this.textSimpleStyle) {
                        textStickerView.setTextColor(EditorActivity.this.textColor);
                    } else if (EditorActivity.this.textBorderStyle) {
                        textStickerView.setTextBorder(3.0f, EditorActivity.this.textColor);
                    } else if (EditorActivity.this.textShadowStyle) {
                        textStickerView.setTextShadow(10.0f, 0.0f, 0.0f, EditorActivity.this.textColor);
                    }
                }
                boolean drawing = EditorActivity.this.drawingView.getVisibility() == View.VISIBLE;

                if (drawing) {
                    if (!EditorActivity.this.drawingView.erase) {
                        EditorActivity.this.colorAdapter.notifyDataSetChanged();
                        EditorActivity.this.drawingView.setColor(EditorActivity.this.colors[position]);
                    }
                }
            }
        });
        // Returning true marks each touch on mosaicView as handled by this listener, so the touch
        // is not passed on to the parent's touch handling.
        this.mosaicView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return true;
            }
        });

    }

    /**
     * Request codes 25, 111 and 1456 match those started in
     * captureClickListener. Any other result only re-enables the capture buttons.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.captureEnabled = true;
        this.ivCameraCapture.setEnabled(true);
        // Request 25: the photo is decoded from cameraFile, inserted into the media store,
        // reloaded through the image loader with displayOptions, and turned 90 degrees clockwise
        // before fitting.
        if (resultCode == RESULT_OK && requestCode == 25) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.cameraFile.getAbsolutePath());
            Context applicationContext = getApplicationContext();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
            // insertImage stores the bitmap in the media store and returns its content URI as a
            // string, which the loader then reads.
            Uri bitmapUri = Uri.parse(MediaStore.Images.Media.insertImage(applicationContext.getContentResolver(), bitmap, "Title", null));
            editBitmap = ImageLoader.getInstance().loadImageSync(bitmapUri.toString(), displayOptions);
            Matrix matrix = new Matrix();
            matrix.postRotate(90.0f);
            // A 90-degree createBitmap swaps width and height; for example, 4000 x 3000 becomes
            // 3000 x 4000.
            editBitmap = Bitmap.createBitmap(editBitmap, 0, 0, editBitmap.getWidth(), editBitmap.getHeight(), matrix, true);
            setImageAndResize(editBitmap);
        } else if (resultCode == RESULT_OK && requestCode == 111) {
            // Request 111: the image is read back from the MediaStore row created before the
            // capture, and the stream is closed by the try block. It is turned 90 degrees like the
            // request 25 image.
            try (InputStream cameraStream = getContentResolver().openInputStream(this.cameraUri)) {
                editBitmap = BitmapFactory.decodeStream(cameraStream);
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0f);
                editBitmap = Bitmap.createBitmap(editBitmap, 0, 0, editBitmap.getWidth(), editBitmap.getHeight(), matrix, true);
                setImageAndResize(editBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1456) {
            // The picked URI string serves both as the load source and as the cache key removed
            // below.
            String imageUri = data.getData().toString();
            editBitmap = ImageLoader.getInstance().loadImageSync(imageUri, displayOptions);
            setImageAndResize(editBitmap);
            // Drop the picked image from the loader's memory and disk caches.
            ImageLoader loader = ImageLoader.getInstance();
            MemoryCache memoryCache = loader.getMemoryCache();
            // Matching keys are collected first and removed in a second loop, so the key
            // collection is not changed while it is being walked.
            ArrayList<String> keysToRemove = new ArrayList<>();
            for (String key : memoryCache.keys()) {
                if (key.startsWith(imageUri)) {
                    keysToRemove.add(key);
                }
            }
            for (String key : keysToRemove) {
                memoryCache.remove(key);
            }
            final File file = loader.getDiskCache().get(imageUri);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Applies gpuSeekBar's value as the mosaic path width only when the finger lifts, then
     * redraws. The effect menu sets the slider's range to 0..100, and 0 is passed through
     * unchanged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.blurMode || this.mosaicMode) {
            this.mosaicView.setPathWidth(this.gpuSeekBar.getProgress());
            this.mosaicView.refresh();
        }
    }

    /**
     * With backState -1, asks whether to leave, using the shared alert layout with both buttons
     * shown. With 2, closes the open tool through finishTool. With 1, only resets to -1, so the
     * next back asks again.
     */
    @Override
    public void onBackPressed() {
        if (this.backState == -1) {
            final Dialog alertDialog = new Dialog(this);
            // The transparent background lets the custom layout draw its own frame.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alert_dialog);
            ((TextView) alertDialog.findViewById(R.id.ti_text)).setText("Close Edit Photo");
            ((TextView) alertDialog.findViewById(R.id.mess_text)).setText("Are you sure you want to go back?");
            Button dialoagOkBtn = (Button) alertDialog.findViewById(R.id.btn_1);
            dialoagOkBtn.setVisibility(View.VISIBLE);
            dialoagOkBtn.setText("ok");
            Button dialoagCancelBtn = (Button) alertDialog.findViewById(R.id.btn_2);
            dialoagCancelBtn.setVisibility(View.VISIBLE);
            dialoagOkBtn.setOnClickListener(new ExitConfirmClickListener(this));
            dialoagCancelBtn.setText("cancel");
            dialoagCancelBtn.setOnClickListener(new ExitCancelClickListener(this, alertDialog));
            alertDialog.show();
        } else if (this.backState == 1) {
            this.backState = -1;
        } else if (this.backState == 2) {
            finishTool(this.currentToolId);
            this.backState = 1;
        }
    }

    /**
     * Closes the tool with the given menu id, keeping or dropping its result according to
     * applyChanges. It shows the main menu and top bar again and hides the tool panel and
     * apply/cancel. It re-enables tool and capture taps and sets backState to 1; an id with no
     * branch gets only these flag changes.
     */
    public void finishTool(int index) {
        this.toolClickEnabled = true;
        this.captureEnabled = true;
        this.backState = 1;
        if (index == R.id.subcrop) {
            this.ivEditorMain.setVisibility(View.VISIBLE);
            this.cropImageView.setVisibility(View.GONE);
            if (this.applyChanges) {
                // Apply replaces editBitmap with the crop and refits the box to the cropped size.
                setImageAndResize(this.editBitmap = this.cropImageView.getCroppedImage());
            }
            // This showHideViews call is the shared closing step: mainMenu and topMenu are shown,
            // and the tool panel and applyCancelLayout are hidden.
            showHideViews(this.mainMenu, null, this.llCrop, this.applyCancelLayout, this.topMenu);
        } else if (index == R.id.subrotate) {
            if (!this.applyChanges) {
                // Rotations are shown as soon as they are made, so cancel refits editBitmap, the
                // image captured when the tool opened. Apply leaves the rotated image on screen.
                setImageAndResize(this.editBitmap);
            }
            showHideViews(this.mainMenu, null, this.llRotate, this.applyCancelLayout, this.topMenu);
        } else if (index == R.id.subfilter) {
            if (!this.applyChanges) {
                // Filter previews are drawn straight into ivEditorMain, so cancel puts editBitmap
                // back.
                this.ivEditorMain.setImageBitmap(this.editBitmap);
            }
            if (this.effectSeekBar.getVisibility() == View.VISIBLE) {
                this.effectSeekBar.setVisibility(View.GONE);
                // The slider is hidden before it is parked at max 80 and progress 0, so the filter
                // listener's visibility check skips this change.
                this.effectSeekBar.setMax(80);
                this.effectSeekBar.setProgress(0);
            }
            showHideViews(this.mainMenu, null, this.llFilter, this.applyCancelLayout, this.topMenu);
        } else if (index == R.id.submosaic) {
            if (this.applyChanges) {
                // Apply takes mosaicView's bitmap. Cancel only hides mosaicView and leaves
                // ivEditorMain unchanged.
                this.ivEditorMain.setImageBitmap(this.mosaicView.getbitmap());
            }
            this.ivEditorMain.setVisibility(View.VISIBLE);
            this.mosaicView.setVisibility(View.GONE);
            showHideViews(this.mainMenu, null, this.llSeek, this.applyCancelLayout, this.topMenu);
        } else if (index == R.id.subtext) {
            hideSelectionControls();
            if (this.applyChanges) {
                // Apply flattens the image and every overlay by capturing resizeLayout. Either
                // way, all overlays are removed and ids restart, so the next overlay gets id 1
                // again.
                this.ivEditorMain.setImageBitmap(getBitmapFromView(this.resizeLayout));
            }
            this.clipartLayout.removeAllViews();
            this.viewIdCounter = 0;
            if (this.fontListView.getVisibility() == View.VISIBLE) {
                showHideViews(null, null, this.fontListView, null, null);
            }
            if (this.colorListView.getVisibility() == View.VISIBLE) {
                showHideViews(null, null, this.colorListView, null, null);
            }
            if (this.llTextAlignment.getVisibility() == View.VISIBLE) {
                showHideViews(null, null, this.llTextAlignment, null, null);
            }
            showHideViews(this.mainMenu, null, this.llText, this.applyCancelLayout, this.topMenu);
        } else if (index == R.id.substicker) {
            hideSelectionControls();
            if (this.applyChanges) {
                this.ivEditorMain.setImageBitmap(getBitmapFromView(this.resizeLayout));
            }
            this.clipartLayout.removeAllViews();
            this.viewIdCounter = 0;
            this.stickerGridView.setVisibility(View.GONE);
            showHideViews(this.mainMenu, null, this.llSticker, this.applyCancelLayout, this.topMenu);
        } else if (index == R.id.subbrush) {
            // The selected drawing-mode button loses its highlight.
            setSelectedBackground(null, this.selectedView);
            if (this.applyChanges) {
                // Apply captures drawingView: its background, the image captured when the brush
                // tool opened, together with the strokes.
                this.ivEditorMain.setImageBitmap(getBitmapFromView(this.drawingView));
            }
            // The color list and the erase row are hidden before the shared closing step.
            showHideViews(null, null, this.colorListView, null, null);
            showHideViews(null, null, this.eraseLayout, null, null);
            showHideViews(this.mainMenu, null, this.llDraw, this.applyCancelLayout, this.topMenu);
            this.drawingView.setVisibility(View.GONE);
            this.ivEditorMain.setVisibility(View.VISIBLE);
        } else if (index == R.id.subblur) {
            if (this.applyChanges) {
                this.ivEditorMain.setImageBitmap(this.mosaicView.getbitmap());
            }
            this.ivEditorMain.setVisibility(View.VISIBLE);
            this.mosaicView.setVisibility(View.GONE);
            showHideViews(this.mainMenu, null, this.llSeek, this.applyCancelLayout, this.topMenu);
        } else if (index == R.id.subborder) {
            if (this.applyChanges) {
                // Apply captures innerLayout into ivEditorMain. ivFrame is cleared either way.
                this.ivEditorMain.setImageBitmap(getBitmapFromView(this.innerLayout));
            }
            this.ivFrame.setImageBitmap(null);
            showHideViews(this.mainMenu, null, this.llFilter, this.applyCancelLayout, this.topMenu);
        }
    }

    /**
     * Hides the resize handles of every overlay in clipartLayout and turns off text editing. Text
     * stickers with empty text are removed; the loop runs backwards so a removal skips no child.
     */
    public void hideSelectionControls() {
        for (int index = this.clipartLayout.getChildCount() - 1; index >= 0; index--) {
            if (this.clipartLayout.getChildAt(index) instanceof TextStickerView) {
                final TextStickerView textStickerView = (TextStickerView) this.findViewById(this.clipartLayout.getChildAt(index).getId());
                textStickerView.topLeftHandle.setVisibility(View.INVISIBLE);
                textStickerView.topRightHandle.setVisibility(View.INVISIBLE);
                textStickerView.bottomLeftHandle.setVisibility(View.INVISIBLE);
                textStickerView.bottomRightHandle.setVisibility(View.INVISIBLE);
                textStickerView.textView.setCursorVisible(false);
                textStickerView.textView.setSelected(false);
                textStickerView.textView.setFocusable(false);
                textStickerView.textView.setFocusableInTouchMode(false);
                textStickerView.textView.setClickable(false);
                // fontAdapter's selection is cleared once for each text sticker found, so the font
                // list shows no pick after deselecting.
                if (this.fontAdapter != null) {
                    this.fontAdapter.selectedPosition = -1;
                    this.fontAdapter.notifyDataSetChanged();
                }
                if (textStickerView.textView.getText().toString().isEmpty()) {
                    this.clipartLayout.removeView(textStickerView);
                }
            } else {
                if (this.clipartLayout.getChildAt(index) instanceof ClipartView) {
                    final ClipartView imageView = (ClipartView) this.findViewById(this.clipartLayout.getChildAt(index).getId());
                    imageView.topLeftHandle.setVisibility(View.INVISIBLE);
                    imageView.topRightHandle.setVisibility(View.INVISIBLE);
                    imageView.bottomLeftHandle.setVisibility(View.INVISIBLE);
                    imageView.bottomRightHandle.setVisibility(View.INVISIBLE);
                    if (this.stickerAdapter != null) {
                        this.stickerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Lists the contents of the asset folders on a worker thread while a dialog with no buttons is
     * shown. An exception ends the listing, and arrays not yet assigned stay null. onPostExecute
     * builds the font adapter from fontNames and closes the dialog.
     */
    public class LoadAssetsTask extends AsyncTask<Void, Void, Void> {
        public Dialog loadingDialog;

        public LoadAssetsTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.loadingDialog = new Dialog(EditorActivity.this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(R.layout.alert_dialog);
            ((TextView) loadingDialog.findViewById(R.id.ti_text)).setText("Please Wait..");
            ((TextView) loadingDialog.findViewById(R.id.mess_text)).setText("Fetching Data.");
            loadingDialog.findViewById(R.id.btn_1).setVisibility(View.GONE);
            loadingDialog.findViewById(R.id.btn_2).setVisibility(View.GONE);
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                filterNames = getAssets().list("filter");
                getAssets().list("sticker");
                getAssets().list("menu_frames_icon");
                frameNames = getAssets().list("frame");
                getAssets().list("hair");
                lightNames = getAssets().list("light");
                fontNames = getAssets().list("fonts");
                stickerNamesCat1 = getAssets().list("sticker/stic_cat_1");
                stickerNamesCat2 = getAssets().list("sticker/stic_cat_2");
                stickerNamesCat3 = getAssets().list("sticker/stic_cat_3");
                stickerNamesCat4 = getAssets().list("sticker/stic_cat_4");
                stickerNamesCat5 = getAssets().list("sticker/stic_cat_5");
                stickerNamesCat6 = getAssets().list("sticker/stic_cat_6");
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The font list gets its adapter only now, once fontNames has been listed.
            // selectedPosition -1 starts with no font marked.
            fontAdapter = new FontAdapter(EditorActivity.this, fontNames);
            fontAdapter.selectedPosition = -1;
            EditorActivity.this.fontListView.setAdapter(fontAdapter);
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        }
    }

    /**
     * Writes the shown image, background included, as a JPEG, then either shows the saved location
     * or opens a share chooser. The storage route depends on the API level. savedFilePath and
     * savedUri carry the result from the background step to onPostExecute.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * On API 29 and later this is the relative path plus the file name; earlier it is the
         * absolute file path.
         */
        public String savedFilePath;
        public ProgressDialog progressDialog;
        public Uri savedUri;
        /**
         * Set by the caller: true for the share button, false for save.
         */
        public boolean shareAfterSave = false;

        public SaveImageTask(boolean shareAfterSave) {
            this.shareAfterSave = shareAfterSave;
        }

        @Override
        protected void onPreExecute() {
            // A Holo dialog theme is applied through a wrapper context. The dialog cannot be
            // cancelled, so it stays until onPostExecute dismisses it.
            this.progressDialog = new ProgressDialog(new ContextThemeWrapper(EditorActivity.this, android.R.style.Theme_Holo_Dialog));
            this.progressDialog.setTitle("Saving Image");
            this.progressDialog.setMessage("Please wait, while image is saving");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (Build.VERSION.SDK_INT >= 29) {
                // From API 29 the image becomes a MediaStore row under DCIM, in a folder named by
                // the app_name string, at JPEG quality 100. The name comes from a timestamp
                // pattern with second precision.
                String myStampName = "image_"
                        + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".jpg";
                // File here only wraps the name; String.valueOf(file) returns that same name for
                // DISPLAY_NAME.
                File file = new File(myStampName);

                ContentResolver resolver = getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(file));
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + File.separator + EditorActivity.this.getResources()
                                .getString(R.string.app_name));
                // insert creates the row and returns its URI, which is kept in savedUri for
                // sharing.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                this.savedUri = uri;
                // This relative path plus name is shown in the success toast.
                this.savedFilePath = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + File.separator + file;

                try (OutputStream fos = resolver.openOutputStream(uri)) {
                    EditorActivity.this.getBitmapWithBackground(EditorActivity.this.ivEditorMain).compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // The toast is posted to the UI thread because doInBackground runs on a worker
                    // thread.
                    EditorActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditorActivity.this, "Save Image", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    EditorActivity.this.runOnUiThread(new ShowSaveErrorRunnable(this));
                    // Cancelling skips onPostExecute, so no success message follows the error.
                    cancel(false);
                }

            } else {
                // Before API 29 the file goes into a folder under external storage named by the
                // app_name string, at JPEG quality 90. The media scanner is then given the path so
                // the file is entered into the media store.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(
                        root + File.separator + EditorActivity.this.getResources()
                                .getString(R.string.app_name));
                myDir.mkdirs();
                String name = "Frame_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".jpg";
                File file = new File(myDir, name);
                this.savedFilePath = file.getAbsolutePath();
                // A file with the same timestamped name, from the same second, is deleted before
                // writing.
                if (file.exists()) {
                    file.delete();
                }
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    EditorActivity.this.getBitmapWithBackground(EditorActivity.this.ivEditorMain).compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    MediaScannerConnection.scanFile(EditorActivity.this, new String[]{this.savedFilePath}, new String[]{"image/png"}, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    EditorActivity.this.runOnUiThread(new ShowSaveErrorRunnable(this));
                    cancel(false);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.progressDialog.dismiss();
            File file;
            if (this.shareAfterSave) {
                // Sharing on API 29 and later sends the MediaStore URI from the background step.
                if (Build.VERSION.SDK_INT >= 29) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // The receiving app may open the URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    share.setType("*/*");
                    share.putExtra(Intent.EXTRA_STREAM, savedUri);
                    share.putExtra(Intent.EXTRA_TEXT, "image");
                    startActivity(Intent.createChooser(share, "Share  Image"));
                } else {
                    // Earlier versions turn savedFilePath into a content URI through FileProvider
                    // and grant read access to the receiver.
                    file = new File(this.savedFilePath);
                    Uri contentUri = FileProvider.getUriForFile(EditorActivity.this, "com.example.ScaryFaceHorrorPhotoEditor.provider", file);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("*/*");
                    share.putExtra(Intent.EXTRA_STREAM, contentUri);
                    share.putExtra(Intent.EXTRA_TEXT, "image");
                    startActivity(Intent.createChooser(share, "Share  Image"));
                }
            } else {
                // Shows the path recorded in doInBackground; on API 29 and later it is relative to
                // shared storage.
                Toast.makeText(EditorActivity.this, "Image is saved at " + this.savedFilePath, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Draws editBitmap centre-cropped into a square whose side is imageWidth. The scale is the
     * larger of the two fit ratios, so the bitmap covers the whole square and the overflow is
     * split evenly between opposite edges.
     */
    public class SquareImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Result of doInBackground, kept on the task.
         */
        public Bitmap squareBitmap;

        public SquareImageTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reads editBitmap and imageWidth from the activity on the worker thread.
            Bitmap bitmap = EditorActivity.this.editBitmap;
            int imageSize = EditorActivity.this.imageWidth;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float size = imageSize;
            float bitmapWidth = width;
            float bitmapHeight = height;
            // Example: imageWidth 1080 and a 3000 x 4000 bitmap give scale max(0.36, 0.27) = 0.36
            // and a 1080 x 1440 rect at (0, -180), so 180 px are cut from the top and from the
            // bottom.
            float scale = Math.max(size / bitmapWidth, size / bitmapHeight);
            float scaledWidth = bitmapWidth * scale;
            float scaledHeight = scale * bitmapHeight;
            float left = (size - scaledWidth) / 2.0f;
            float top = (size - scaledHeight) / 2.0f;
            RectF targetRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
            // The target takes the source's config and is imageWidth on each side.
            Bitmap target = Bitmap.createBitmap(imageSize, imageSize, bitmap.getConfig());
            // A null source rect draws the whole bitmap into targetRect; whatever falls outside
            // the square is clipped.
            new Canvas(target).drawBitmap(bitmap, null, targetRect, null);
            this.squareBitmap = target;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            throw new NullPointerException();
        }
    }
}
