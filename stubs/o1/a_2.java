// Stand-in for the Play billing library (see README).
// Acknowledge parameters; the stand-in acknowledges any purchase.
package o1;

public class a_2 {

    public static b_2 b() {
        return new b_2();
    }

    public static class b_2 {
        public b_2 b(String purchaseToken) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
