// Stand-in for the Play billing library (see README).
// One product's details, as the store answers them.
package com.android.billingclient.api;

public class SkuDetails {

    final String productId;
    final String type;

    SkuDetails(String productId, String type) {
        this.productId = productId;
        this.type = type;
    }
}
