// Stand-in for Google Mobile Ads' AdView (banner), under the shrunk name the app calls.
package c.e.b.a.a;

import android.content.Context;
import android.view.View;

// With no ad service a banner never loads, so it draws nothing.
public class i extends View {
    public i(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g adSize) {
    }

    // Loads an ad.
    public void a(f request) {
    }
}
