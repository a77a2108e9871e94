// Stand-in for the Play billing library (see README).
// Billing-flow parameters; the unpaid store needs none.
package com.android.billingclient.api;

public class c_2 {

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        public a_2 b(SkuDetails skuDetails) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
