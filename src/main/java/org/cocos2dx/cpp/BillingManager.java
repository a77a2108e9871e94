package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import o1.b_2;
import o1.c_2;
import o1.d_2;
import o1.e_2;

/**
 * mListener receives true only for a PRODUCT_ID purchase that passes the signature check and is
 * acknowledged, and false only when its state is 0.
 */
public class BillingManager implements e_2 {

    //Whole product ID
    public static final String PRODUCT_ID = "com.toddler.academy.preschool.purchase";

    //Whole public key
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

    public interface BillingManagerListener {
        void onUpdatePurchase(boolean isPurchase);
    }


    public a_2 billingClient;

    public Activity activity;
    public BillingManagerListener mListener;

    public BillingManager(Activity activity, BillingManagerListener listener) {
        this.activity = activity;
        //Receives true or false depending on the purchase state
        mListener = listener;

        //Build the client with this as purchases-updated listener
        billingClient = a_2.d(activity).b().c(this).a();

        billingClient.h(new c_2() {
            @Override
            public void a(com.android.billingclient.api.e_2 billingResult) {

                if (billingResult.b() == 0) {
                    //Connected to the billing service
                }
            }

            @Override
            public void b() {

            }
        });

    }

    public void purchase() {
        if (billingClient.b()) {
            //handel purchase
            initiatePurchase();
        } else {
            // The new client replaces the field, so the later acknowledge call in handlePurchases
            // goes through it. initiatePurchase runs only after the connection reports 0.
            billingClient = a_2.d(activity).b().c(this).a();
            billingClient.h(new c_2() {
                @Override
                public void a(com.android.billingclient.api.e_2 billingResult) {
                    if (billingResult.b() == 0) {
                        //handel purchase
                        initiatePurchase();
                    } else {
                        Toast.makeText(activity, "Error " + billingResult.a(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void b() {

                }
            });
        }

    }

    //Restores purchases already owned, e.g. after reinstalling the app
    public void RestorePurchase() {
        // Nothing happens while the client is not ready; unlike purchase(), no reconnect is tried.
        if (billingClient != null && billingClient.b()) {
            billingClient.f("inapp", new d_2() {
                @Override
                public void a(com.android.billingclient.api.e_2 billingResult,
                              List<Purchase> purchaseList) {
                    // On a null or empty result the listener is never called, so the caller gets
                    // no false from a restore.
                    if (purchaseList != null && purchaseList.size() > 0) {
                        handlePurchases(purchaseList);

                    }
                }
            });
        }

    }

    //Handel purchase for Purchase command(call from Restore and onPurchaseUpdate)
    void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            for (String productId : purchase.e()) {

                // purchase state 1: purchased
                if (productId.equals(PRODUCT_ID) && purchase.b() == 1) {
                    // The signature is checked before acknowledging, so a purchase that fails is
                    // never acknowledged or reported; continue moves on to the next product ID.
                    if (!verifyValidSignature(purchase.a(), purchase.d())) {
                        // Invalid purchase
                        // show error to user
                        Toast.makeText(activity, "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    // acknowledge the purchase if it is not acknowledged yet
                    if (!purchase.f()) {
                        o1.a_2 acknowledgePurchaseParams =
                                o1.a_2.b()
                                        .b(purchase.c())
                                        .a();
                        // The listener is not told here; ackPurchase reports the purchase once the
                        // acknowledge call answers.
                        billingClient.a(acknowledgePurchaseParams, ackPurchase);
                    } else {
                        // A purchase that is already acknowledged, such as one found by
                        // RestorePurchase, is reported at once.
                        mListener.onUpdatePurchase(true);
                        Toast.makeText(activity, "Item Purchased", Toast.LENGTH_SHORT).show();
                    }

                // purchase state 2: pending
                } else if (productId.equals(PRODUCT_ID) && purchase.b() == 2) {
                    Toast.makeText(activity, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                // purchase state 0: unspecified
                } else if (productId.equals(PRODUCT_ID) && purchase.b() == 0) {
                    mListener.onUpdatePurchase(false);
                    Log.e("UNKNOWN", "Purchase Unknown");
                    Toast.makeText(activity, "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                } else {
                    // This runs once for each product ID that is not PRODUCT_ID, so one purchase
                    // list can show several toasts.
                    Toast.makeText(activity, "Purchase Not Found Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // On Purchase is done
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.e_2 billingResult, List<Purchase> purchases) {

        // 0: OK
        if (billingResult.b() == 0
                && purchases != null) {

            handlePurchases(purchases);

        // 7: item already owned
        } else if (billingResult.b() == 7) {
            // The passed list is not used for code 7, since it may be null. The owned purchases
            // are read from the client instead, so an item bought earlier still unlocks.
            List<Purchase> purchaseList = billingClient.e("inapp").b();
            if (purchaseList != null) {
                handlePurchases(purchaseList);
            }
        // 1: user canceled
        } else if (billingResult.b() == 1) {
            Toast.makeText(activity, "Purchase Canceled", Toast.LENGTH_SHORT).show();
        // -1: service disconnected, -3: service timeout
        } else if (billingResult.b() == -1
                || billingResult.b() == -3) {
            Toast.makeText(activity, "Service Disconnected", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Error " + billingResult.a(), Toast.LENGTH_SHORT).show();
        }
    }

    private void initiatePurchase() {
        final List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        f_2.a_2 params = f_2.c();
        params.b(skuList).c("inapp");
        billingClient.g(
                params.a(),
                new o1.f_2() {
                    @Override
                    public void a(com.android.billingclient.api.e_2 billingResult, List<SkuDetails> skuDetailsList) {
                        // Process the result
                        if (billingResult.b() == 0) {
                            // skuList holds only PRODUCT_ID, so only the first details entry is
                            // used to start the flow.
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                com.android.billingclient.api.c_2 flowParams = com.android.billingclient.api.c_2.b()
                                        .b(skuDetailsList.get(0))
                                        .a();
                                billingClient.c(activity, flowParams);
                            } else {
                                Toast.makeText(activity, "Purchase Item not Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, " Error " + billingResult.a(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    b_2 ackPurchase = new b_2() {
        @Override
        public void a(com.android.billingclient.api.e_2 billingResult) {
            Log.e("Acknowledge", "Acknowledge Purchased");
            // 0: OK, 7: item already owned
            if (billingResult.b() == 0
                    || billingResult.b() == 7) {

                // Code 7 also counts as success, so repeating an acknowledge still unlocks the
                // item.
                mListener.onUpdatePurchase(true);
                Toast.makeText(activity, "Item Purchased", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * An IOException from verification counts as an invalid signature.
     */
    private static boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(BillingManager.LICENSE_KEY, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }


}
