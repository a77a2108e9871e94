/*
 * Shows a list of three app entries and two buttons that hand purchase and restore to a
 * BillingManager. Clicking an entry puts that entry's screen image in the large image view. The
 * manager reports ownership back through onUpdatePurchase, which hides the buy button once the
 * item is owned. AppActivity is both the billing listener and the list's click listener, so
 * onCreate must find the views and build the manager before any callback can use them.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.toddleracademy.toddlerpreschoollearning.R;

import java.util.Arrays;

public class AppActivity extends Activity
        implements BillingManager.BillingManagerListener, OtherAppAdapter.onClickListner {

    // The picked entry of the list; -1: nothing picked
    static int POS = -1;

    ImageView screen;
    View buy;
    BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        screen = findViewById(R.id.screen);
        buy = findViewById(R.id.buy);
        // Passes this twice: once as the activity the manager works with and once as the listener
        // for purchase updates.
        billingManager = new BillingManager(this, this);

        RecyclerView apps = findViewById(R.id.apps);
        // Each model pairs a logo drawable with the screen drawable shown when it is clicked, and
        // list order sets positions 0 to 2.
        apps.setAdapter(new OtherAppAdapter(this, Arrays.asList(
                new OtherAppModel(R.drawable.logo1, R.drawable.screen1),
                new OtherAppModel(R.drawable.logo2, R.drawable.screen2),
                new OtherAppModel(R.drawable.logo3, R.drawable.screen3)), this));

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingManager.purchase();
            }
        });
        findViewById(R.id.restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingManager.RestorePurchase();
            }
        });
    }

    @Override
    public void onClickFrame(int position, int appScreen) {
        screen.setImageResource(appScreen);
    }

    @Override
    public void onUpdatePurchase(boolean isPurchase) {
        // True hides the buy button, and false shows it again.
        buy.setVisibility(isPurchase ? View.GONE : View.VISIBLE);
    }
}
