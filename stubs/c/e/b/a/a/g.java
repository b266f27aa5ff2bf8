// Stand-in for Google Mobile Ads' AdSize, under the shrunk name the app calls.
package c.e.b.a.a;

import android.content.Context;

public class g {
    // Adaptive banner size for a width in dp; there is no ad service here, so the size is not used.
    public static g a(Context context, int widthDp) {
        return new g();
    }
}
