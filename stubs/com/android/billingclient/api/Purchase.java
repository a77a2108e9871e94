// Stand-in for the Play billing library (see README).
// A purchase, read from its JSON as the store signs it, and that signature.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    private final String json;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.parsed = new JSONObject(json);
    }

    public String a() {
        return json;
    }

    public int b() {
        return parsed.optInt("purchaseState");
    }

    public String c() {
        return parsed.optString("purchaseToken");
    }

    public String d() {
        return signature;
    }

    public ArrayList<String> e() {
        ArrayList<String> productIds = new ArrayList<>();
        JSONArray ids = parsed.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            productIds.add(ids.optString(i));
        }
        return productIds;
    }

    public boolean f() {
        return parsed.optBoolean("acknowledged");
    }

    // Owned purchases, answered at once
    public static class a_2 {
        private final List<Purchase> purchases;

        public a_2(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> b() {
            return purchases;
        }
    }
}
