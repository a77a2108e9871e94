package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e_2;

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

    private final List<Boolean> updates = new ArrayList<>();
    private final BillingManager manager =
            new BillingManager(Robolectric.setupActivity(Activity.class), updates::add);

    private static Purchase purchase(String productId, int state) throws Exception {
        return new Purchase("{\"productIds\":[\"" + productId + "\"],\"purchaseState\":" + state + "}", "c2ln");
    }

    // A client, among the tests alone, whose store owns the purchase
    private a_2 owning(final Purchase owned) {
        return new a_2(manager) {
            @Override
            public boolean b() {
                return true;
            }

            @Override
            public Purchase.a_2 e(String type) {
                return new Purchase.a_2(Arrays.asList(owned));
            }
        };
    }

    private String toastAfter(int code, Purchase... purchases) {
        manager.onPurchasesUpdated(new e_2(code, "message"), Arrays.asList(purchases));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void restoredPurchaseFailsTheSignatureCheckAndIsNotReported() throws Exception {
        manager.billingClient = owning(purchase(BillingManager.PRODUCT_ID, 1));
        manager.RestorePurchase();
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertEquals(0, updates.size());
    }

    @Test
    public void purchaseReconnectsAClientThatIsNotReady() {
        manager.billingClient = new a_2(manager) {
        };
        manager.purchase();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseStatesGiveTheirToastsAndListenerCalls() throws Exception {
        assertEquals("Purchase is Pending. Please complete Transaction",
                toastAfter(0, purchase(BillingManager.PRODUCT_ID, 2)));
        assertEquals("Purchase Status Unknown", toastAfter(0, purchase(BillingManager.PRODUCT_ID, 0)));
        assertEquals("Purchase Not Found Try Again", toastAfter(0, purchase("other.product", 1)));
        assertEquals(Arrays.asList(false), updates);
    }

    @Test
    public void responseCodesGiveTheirToasts() throws Exception {
        manager.billingClient = owning(purchase(BillingManager.PRODUCT_ID, 2));
        assertEquals("Purchase is Pending. Please complete Transaction", toastAfter(7));
        assertEquals("Service Disconnected", toastAfter(-1));
        ShadowToast.reset();
        assertEquals("Service Disconnected", toastAfter(-3));
        assertEquals("Error message", toastAfter(6));
    }
}
