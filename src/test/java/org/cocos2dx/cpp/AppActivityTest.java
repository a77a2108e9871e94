/*
 * Robolectric tests that drive AppActivity through its list and buttons. Start-up must show three
 * icons with none highlighted. Tapping an icon must animate it, store its position in the static
 * POS, highlight it alone and show its screen. With no billing store, the buy and restore buttons
 * must react as asserted. POS is static and outlives an activity, so a test that expects no
 * highlight resets it first.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.toddleracademy.toddlerpreschoollearning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not bound, which would
     * throw here, so the list must already be laid out.
     */
    private static View icon(AppActivity activity, int position) {
        RecyclerView apps = activity.findViewById(R.id.apps);
        return apps.findViewHolderForAdapterPosition(position).itemView;
    }

    // The positions whose highlight shows, such as "1"
    private static String highlighted(AppActivity activity) {
        // Runs pending main-looper work so highlight changes from a click are applied before
        // visibility is read.
        shadowOf(getMainLooper()).idle();
        String shown = "";
        for (int position = 0; position < 3; position++) {
            if (icon(activity, position).findViewById(R.id.selected).getVisibility() == View.VISIBLE) {
                // Appending each visible position gives "" when nothing is highlighted and "2"
                // when only the third icon is.
                shown += position;
            }
        }
        return shown;
    }

    @Test
    public void startShowsThreeIconsWithNoHighlight() {
        // Clears any pick left in the static field by an earlier test in the same process.
        AppActivity.POS = -1;
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.apps)).getChildCount());
        assertEquals("", highlighted(activity));
    }

    @Test
    public void pickHighlightsTheIconAloneShowsItsScreenAndSurvivesRecreation() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        icon(activity, 1).performClick();
        assertNotNull(icon(activity, 1).getAnimation());
        assertEquals(1, AppActivity.POS);
        assertEquals("1", highlighted(activity));
        assertEquals(R.drawable.screen2, shadowOf(activity.screen.getDrawable()).getCreatedFromResId());

        icon(activity, 2).performClick();
        assertEquals("2", highlighted(activity));
        assertEquals(R.drawable.screen3, shadowOf(activity.screen.getDrawable()).getCreatedFromResId());
        // recreate gives a new activity instance, and "2" must still be the only highlight there.
        assertEquals("2", highlighted(controller.recreate().get()));
    }

    @Test
    public void buyWithoutAStoreReconnectsAndFailsAndRestoreReportsNothing() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        activity.findViewById(R.id.restore).performClick();
        // With no store, restore shows no toast, while buy ends with the billing-unavailable error
        // and leaves the buy button visible.
        assertNull(ShadowToast.getLatestToast());
        activity.findViewById(R.id.buy).performClick();
        assertEquals("Error Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.buy.getVisibility());
    }
}
