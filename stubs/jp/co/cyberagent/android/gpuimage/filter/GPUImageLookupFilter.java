// Stand-in for GPUImage's GPUImageLookupFilter.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

// The second input is a 512x512 lookup table: 8x8 tiles of 64x64 cells. Blue picks the tile, red
// and green the cell in it (nearest tile and cell, no interpolation).
public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
    private float intensity = 1.0f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public Bitmap render(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] table = new int[512 * 512];
        this.second.getPixels(table, 0, 512, 0, 0, 512, 512);
        for (int k = 0; k < pixels.length; k++) {
            int c = pixels[k];
            // Rounding 0..255 to 0..63 keeps an identity table within 2 levels.
            int tile = ((c & 255) * 63 + 127) / 255;
            int x = (tile % 8) * 64 + (((c >> 16) & 255) * 63 + 127) / 255;
            int y = (tile / 8) * 64 + (((c >> 8) & 255) * 63 + 127) / 255;
            int t = table[y * 512 + x];
            int out = c & 0xFF000000;
            for (int shift = 0; shift < 24; shift += 8) {
                int from = (c >> shift) & 255;
                out |= ((int) (from + (((t >> shift) & 255) - from) * this.intensity + 0.5f)) << shift;
            }
            pixels[k] = out;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
