// Stand-in for the Play billing library (see README).
// Details of the products asked for.
package o1;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface f_2 {
    void a(com.android.billingclient.api.e_2 billingResult, List<SkuDetails> skuDetails);
}
