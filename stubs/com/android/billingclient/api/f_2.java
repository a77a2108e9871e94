// Stand-in for the Play billing library (see README).
// Parameters of a product-details query.
package com.android.billingclient.api;

import java.util.List;

public class f_2 {

    final List<String> productIds;
    final String type;

    private f_2(List<String> productIds, String type) {
        this.productIds = productIds;
        this.type = type;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> productIds;
        private String type;

        public a_2 b(List<String> productIds) {
            this.productIds = productIds;
            return this;
        }

        public a_2 c(String type) {
            this.type = type;
            return this;
        }

        public f_2 a() {
            return new f_2(productIds, type);
        }
    }
}
