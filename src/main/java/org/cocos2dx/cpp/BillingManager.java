/*
 * Sells one in-app product through the Play Billing library and tells a listener whether the user
 * owns it. The constructor builds a client with this object as its purchases-updated listener and
 * starts connecting. purchase() reconnects with a fresh client when needed, then looks up the
 * product and launches the billing flow. Flow results arrive in onPurchasesUpdated and restored
 * purchases come from RestorePurchase; both go through handlePurchases. That method checks the
 * signature, acknowledges the purchase and calls the listener, and every user-facing outcome is
 * shown as a short toast on the activity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    //Whole product ID
    public static final String PRODUCT_ID = "com.toddler.academy.preschool.purchase";

    //Whole public key
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

    /**
     * The only channel for ownership: true after a verified purchase is acknowledged or found
     * already acknowledged, false when a matching purchase is in the unspecified state.
     */
    public interface BillingManagerListener {
        void onUpdatePurchase(boolean isPurchase);
    }


    /**
     * purchase() replaces this field with a new client when it is not ready, and initiatePurchase
     * and the acknowledge call always read the current field.
     */
    public BillingClient billingClient;

    public Activity activity;
    public BillingManagerListener mListener;

    public BillingManager(Activity activity, BillingManagerListener listener) {
        this.activity = activity;
        //Receives true or false depending on the purchase state
        mListener = listener;

        //Build the client with this as purchases-updated listener
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();

        // The setup result is not acted on here; purchase() checks isReady itself and reconnects
        // if this connection failed or dropped.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() == 0) {
                    //Connected to the billing service
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    /**
     * When the client is ready the flow starts at once; otherwise the purchase only starts after a
     * fresh connection reports OK, and a failed setup shows the debug message instead.
     */
    public void purchase() {
        if (billingClient.isReady()) {
            //handel purchase
            initiatePurchase();
        } else {
            // Building a new client rather than reconnecting the old one means later callbacks,
            // including acknowledgement, go through this new instance.
            billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        //handel purchase
                        initiatePurchase();
                    } else {
                        Toast.makeText(activity, "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }

    }

    //Restores purchases already owned, e.g. after reinstalling the app
    public void RestorePurchase() {
        // Nothing happens when the client is null or not connected, because unlike purchase() this
        // method does not reconnect. A null or empty result is also ignored, so the listener is
        // never told false just because nothing is owned.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult,
                                                     List<Purchase> purchaseList) {
                    if (purchaseList != null && purchaseList.size() > 0) {
                        handlePurchases(purchaseList);

                    }
                }
            });
        }

    }

    //Handel purchase for Purchase command(call from Restore and onPurchaseUpdate)
    void handlePurchases(List<Purchase> purchases) {
        // Each SKU of each purchase is judged on its own. For example, a purchase in state 1 that
        // holds PRODUCT_ID and is already acknowledged calls the listener with true and shows
        // "Item Purchased", while any other SKU in the list shows the not-found toast.
        for (Purchase purchase : purchases) {
            for (String productId : purchase.getSkus()) {

                // purchase state 1: purchased
                if (productId.equals(PRODUCT_ID) && purchase.getPurchaseState() == 1) {
                    // A failed signature check moves on to the next SKU without acknowledging the
                    // purchase or calling the listener.
                    if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        // Invalid purchase
                        // show error to user
                        Toast.makeText(activity, "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    // acknowledge the purchase if it is not acknowledged yet
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        // The listener is not called here; ackPurchase reports the result once the
                        // acknowledgement response arrives.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                    } else {
                        mListener.onUpdatePurchase(true);
                        Toast.makeText(activity, "Item Purchased", Toast.LENGTH_SHORT).show();
                    }

                // purchase state 2: pending
                } else if (productId.equals(PRODUCT_ID) && purchase.getPurchaseState() == 2) {
                    Toast.makeText(activity, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                // purchase state 0: unspecified
                } else if (productId.equals(PRODUCT_ID) && purchase.getPurchaseState() == 0) {
                    mListener.onUpdatePurchase(false);
                    Log.e("UNKNOWN", "Purchase Unknown");
                    Toast.makeText(activity, "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached for any SKU other than PRODUCT_ID, and for PRODUCT_ID in any state
                    // other than 0, 1 or 2.
                    Toast.makeText(activity, "Purchase Not Found Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // On Purchase is done
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // 0: OK
        if (billingResult.getResponseCode() == 0
                && purchases != null) {

            handlePurchases(purchases);

        // 7: item already owned
        } else if (billingResult.getResponseCode() == 7) {
            // When the flow says the item is already owned, a synchronous query of owned in-app
            // purchases runs them through the same handling, so ownership is still reported.
            List<Purchase> purchaseList = billingClient.queryPurchases("inapp").getPurchasesList();
            if (purchaseList != null) {
                handlePurchases(purchaseList);
            }
        // 1: user canceled
        } else if (billingResult.getResponseCode() == 1) {
            Toast.makeText(activity, "Purchase Canceled", Toast.LENGTH_SHORT).show();
        // -1: service disconnected, -3: service timeout
        } else if (billingResult.getResponseCode() == -1
                || billingResult.getResponseCode() == -3) {
            Toast.makeText(activity, "Service Disconnected", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for details of the single product and launches the billing flow with the first entry
     * returned; the outcome of the flow comes back through onPurchasesUpdated.
     */
    private void initiatePurchase() {
        final List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(
                params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // Process the result
                        if (billingResult.getResponseCode() == 0) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                billingClient.launchBillingFlow(activity, flowParams);
                            } else {
                                Toast.makeText(activity, "Purchase Item not Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * One callback is shared by every acknowledgement. Codes 0 and 7 both count as success, and
     * any other code produces neither a toast nor a listener call.
     */
    AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            // Logged for every response, whether or not it succeeded.
            Log.e("Acknowledge", "Acknowledge Purchased");
            // 0: OK, 7: item already owned
            if (billingResult.getResponseCode() == 0
                    || billingResult.getResponseCode() == 7) {

                mListener.onUpdatePurchase(true);
                Toast.makeText(activity, "Item Purchased", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * An IOException from the check counts as an invalid signature, so handlePurchases shows the
     * invalid-purchase toast and skips the purchase.
     */
    private static boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(BillingManager.LICENSE_KEY, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }


}
