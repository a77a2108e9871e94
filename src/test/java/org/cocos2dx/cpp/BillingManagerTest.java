/*
 * Unit tests of BillingManager with a mocked BillingClient put into its package-visible
 * billingClient field, so no store connection is made. Each test stubs the async query it needs so
 * the query calls its listener at once. The test then checks the toasts shown and the Boolean
 * values collected in updates. The instance initializer runs after the field initializers, so the
 * manager exists before its client is replaced.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.app.Activity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * Every value the manager passes to its listener, in order; it stays empty when no ownership
     * is reported.
     */
    private final List<Boolean> updates = new ArrayList<>();
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final BillingManager manager = new BillingManager(activity, updates::add);
    // A ready client, among the tests alone, whose store the tests fill
    private final BillingClient client = mock(BillingClient.class);

    {
        // isReady is stubbed true for every test, and other client calls return mock defaults
        // unless a test stubs them.
        when(client.isReady()).thenReturn(true);
        manager.billingClient = client;
    }

    private static BillingResult result(int code) {
        // The debug message is fixed, so the ERROR case can expect the exact text "Error message".
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("message").build();
    }

    private static Purchase purchase(String productId, int state) {
        Purchase purchase = mock(Purchase.class);
        // Returns a mutable list holding just the one product id.
        when(purchase.getSkus()).thenReturn(new ArrayList<>(Arrays.asList(productId)));
        when(purchase.getPurchaseState()).thenReturn(state);
        return purchase;
    }

    private String toastAfter(int code, Purchase... purchases) {
        manager.onPurchasesUpdated(result(code), Arrays.asList(purchases));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void purchaseQueriesTheProductAndLaunchesItsFlow() {
        // The stub checks that the query asks for exactly PRODUCT_ID, then answers OK with one
        // matching detail so the manager goes on to launch the flow.
        doAnswer(call -> {
            assertEquals(Arrays.asList(BillingManager.PRODUCT_ID), ((SkuDetailsParams) call.getArgument(0)).getSkusList());
            ((SkuDetailsResponseListener) call.getArgument(1)).onSkuDetailsResponse(result(BillingResponseCode.OK),
                    Arrays.asList(new SkuDetails("{\"productId\":\"" + BillingManager.PRODUCT_ID + "\",\"type\":\"inapp\"}")));
            return null;
        }).when(client).querySkuDetailsAsync(any(), any());
        manager.purchase();
        verify(client).launchBillingFlow(eq(activity), any());
    }

    @Test
    public void restoredPurchaseFailsTheSignatureCheckAndIsNotReported() {
        // The purchase mock has no stubbed signature or data, and the test expects verification to
        // fail: an invalid-purchase toast, no acknowledgement and nothing reported.
        doAnswer(call -> {
            ((PurchasesResponseListener) call.getArgument(1)).onQueryPurchasesResponse(result(BillingResponseCode.OK),
                    Arrays.asList(purchase(BillingManager.PRODUCT_ID, PurchaseState.PURCHASED)));
            return null;
        }).when(client).queryPurchasesAsync(eq("inapp"), any());
        manager.RestorePurchase();
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        verify(client, never()).acknowledgePurchase(any(), any());
        assertEquals(0, updates.size());
    }

    @Test
    public void purchaseStatesGiveTheirToastsAndListenerCalls() {
        assertEquals("Purchase is Pending. Please complete Transaction",
                toastAfter(BillingResponseCode.OK, purchase(BillingManager.PRODUCT_ID, PurchaseState.PENDING)));
        assertEquals("Purchase Status Unknown",
                toastAfter(BillingResponseCode.OK, purchase(BillingManager.PRODUCT_ID, PurchaseState.UNSPECIFIED_STATE)));
        assertEquals("Purchase Not Found Try Again",
                toastAfter(BillingResponseCode.OK, purchase("other.product", PurchaseState.PURCHASED)));
        // Across the three calls exactly one false reaches the listener.
        assertEquals(Arrays.asList(false), updates);
    }

    @Test
    public void responseCodesGiveTheirToasts() {
        List<Purchase> owned = Arrays.asList(purchase(BillingManager.PRODUCT_ID, PurchaseState.PENDING));
        // For ITEM_ALREADY_OWNED the test expects the owned purchases to be read with synchronous
        // queryPurchases, so the stubbed pending purchase gives the pending toast.
        when(client.queryPurchases("inapp")).thenReturn(new Purchase.PurchasesResult(result(BillingResponseCode.OK), owned));
        assertEquals("Purchase is Pending. Please complete Transaction", toastAfter(BillingResponseCode.ITEM_ALREADY_OWNED));
        assertEquals("Service Disconnected", toastAfter(BillingResponseCode.SERVICE_DISCONNECTED));
        // Resetting makes sure the next assertion sees a toast from SERVICE_TIMEOUT, not the one
        // left by SERVICE_DISCONNECTED.
        ShadowToast.reset();
        assertEquals("Service Disconnected", toastAfter(BillingResponseCode.SERVICE_TIMEOUT));
        // ERROR gives "Error " followed by the debug message.
        assertEquals("Error message", toastAfter(BillingResponseCode.ERROR));
    }
}
