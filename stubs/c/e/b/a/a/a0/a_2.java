// Stand-in for Google Mobile Ads' InterstitialAd, under the shrunk name the app calls.
package c.e.b.a.a.a0;

import android.app.Activity;
import android.content.Context;

import c.e.b.a.a.f;
import c.e.b.a.a.m;

public class a_2 {
    // There is no ad service here, so every load fails with "no fill" (code 3).
    public static void a(Context context, String adUnitId, f request, b_2 callback) {
        callback.a(new m(3, "No ad service"));
    }

    // Shows the ad.
    public void d(Activity activity) {
    }
}
