// Stand-in for the Play billing library (see README).
// The billing client. The store is unpaid: a billing flow answers "user canceled".
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final o1.e_2 listener;
    private boolean ready;

    protected a_2(o1.e_2 listener) {
        this.listener = listener;
    }

    public static b_2 d(Context context) {
        return new b_2();
    }

    public boolean b() {
        return ready;
    }

    public void h(o1.c_2 stateListener) {
        ready = true;
        stateListener.a(new e_2(0, ""));
    }

    public void g(f_2 params, o1.f_2 detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String productId : params.productIds) {
            details.add(new SkuDetails(productId, params.type));
        }
        detailsListener.a(new e_2(0, ""), details);
    }

    public void c(Activity activity, c_2 flowParams) {
        listener.onPurchasesUpdated(new e_2(1, "User canceled"), null);
    }

    public void f(String type, o1.d_2 purchasesListener) {
        purchasesListener.a(new e_2(0, ""), e(type).b());
    }

    public Purchase.a_2 e(String type) {
        return new Purchase.a_2(new ArrayList<Purchase>());
    }

    public void a(o1.a_2 params, o1.b_2 acknowledgeListener) {
        acknowledgeListener.a(new e_2(0, ""));
    }

    public static class b_2 {
        private o1.e_2 listener;

        public b_2 b() {
            return this;
        }

        public b_2 c(o1.e_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 a() {
            return new a_2(listener);
        }
    }
}
