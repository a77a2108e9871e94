// Stand-in for the Play billing library (see README).
// Connection set up, or lost.
package o1;

public interface c_2 {
    void a(com.android.billingclient.api.e_2 billingResult);

    void b();
}
