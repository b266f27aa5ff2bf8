// Stand-in for Google Mobile Ads' AdRequest, under the shrunk name the app calls.
package c.e.b.a.a;

public class f {
    public f(a_2 builder) {
    }

    // Stand-in for AdRequest.Builder.
    public static class a_2 {
    }
}
