// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback, under the shrunk name the app calls.
package c.e.b.a.a.a0;

import c.e.b.a.a.m;

public abstract class b_2 {
    // The load failed.
    public void a(m error) {
    }

    // The ad (an a_2) loaded.
    public void b(Object ad) {
    }
}
