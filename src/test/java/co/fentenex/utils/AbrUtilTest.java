package co.fentenex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.milafen.game.AppRunner;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import co.fentenex.game.BillingKit;

@RunWith(AppRunner.class)
public class AbrUtilTest {
    @Test
    public void storePagesOpenInTheStoreElseOnTheWeb() {
        Application app = RuntimeEnvironment.getApplication();
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // With no store and a null activity, the page still opens on the web.
        AbrUtil.rateUsAction(null);
        assertEquals("https://market.fentenex.ir/app/com.milafen.game", shadowOf(app).getNextStartedActivity().getDataString());

        BillingKit.installStore();
        // With the store installed, the review link is addressed to the store package.
        AbrUtil.rateUsAction(game);
        Intent review = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreChecker.STORE_PACKAGE, review.getPackage());
        assertEquals("fentenexmarket://review?id=com.milafen.game", review.getDataString());
    }
}
