// Stand-in for Google Mobile Ads' LoadAdError, under the shrunk name the app calls.
package c.e.b.a.a;

public class m {
    public final int code;
    public final String message;

    public m(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
