// Stand-in for the Play billing library (see README).
// Purchases changed, as a billing flow ends.
package o1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface e_2 {
    void onPurchasesUpdated(com.android.billingclient.api.e_2 billingResult, List<Purchase> purchases);
}
