/*
 * Checks that the "/main/guid" route opens the guide with three pages, and that the button on the
 * last page sets the stored "guid" flag to false and closes the screen. Unlike the other screen
 * tests it needs no back end, so it starts ARouter itself and polls for the started screen
 * directly.
 */
package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.teredy.whereis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import storage.Prefser;

@RunWith(RobolectricTestRunner.class)
public class GuidActivityTest {

    @Test
    public void routeOpensThreePagesWhoseButtonClearsTheGuideFlagAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter's statics still hold an earlier test's Application: start it on this one, as Gps180App did
        ARouter.getInstance().destroy();
        // Re-initialised so routes start activities on this test's Application, where the shadow
        // can see them.
        ARouter.init(app);
        ARouter.getInstance().build("/main/guid").navigation();
        Intent guide = null;
        // Polls for up to 100 × 20 ms = 2 s, idling the main looper each round so the start posted
        // from ARouter's thread can land.
        for (int i = 0; i < 100 && guide == null; i++) { // ARouter starts screens from its thread pool
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            guide = shadowOf(app).getNextStartedActivity();
        }
        GuidActivity activity = Robolectric.buildActivity(GuidActivity.class, guide).setup().get();
        // The adapter count proves three pages without having to visit them.
        assertEquals(3, activity.binding.pager.getAdapter().getCount());

        // Jumps to the last page without animation; idling then lets the pager create that page,
        // so its button can be found.
        activity.binding.pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        View go = activity.binding.pager.findViewById(R.id.btn_go_main);
        go.performClick();
        // The default is true, so reading false proves the button actually wrote the flag.
        assertFalse(new Prefser(app).get("guid", Boolean.class, true));
        assertTrue(activity.isFinishing());
    }
}
