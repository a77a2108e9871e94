// Stand-in for the Play billing library (see README).
// Owned purchases.
package o1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface d_2 {
    void a(com.android.billingclient.api.e_2 billingResult, List<Purchase> purchases);
}
