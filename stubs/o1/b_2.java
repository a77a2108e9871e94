// Stand-in for the Play billing library (see README).
// Acknowledge answered.
package o1;

public interface b_2 {
    void a(com.android.billingclient.api.e_2 billingResult);
}
