package co.fentenex.game.ad.nativeads.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View.MeasureSpec;

import com.milafen.game.AppRunner;
import com.milafen.game.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import co.fentenex.game.ad.R;

@RunWith(AppRunner.class)
public class RatioImageViewTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    @Test
    public void sizeFollowsTheStyleAndRatioOfItsAttributes() {
        Context context = RuntimeEnvironment.getApplication();
        RatioImageView byHeight = new RatioImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspect_style, "fixed_height")
                .addAttribute(R.attr.aspect_ratio, "0.5")
                .build());
        // fixed_height keeps the exact height: width = 100 / 0.5 = 200, ignoring the 320 offered.
        byHeight.measure(exactly(320), exactly(100));
        assertEquals(200, byHeight.getMeasuredWidth());

        RatioImageView byDefault = new RatioImageView(context, Robolectric.buildAttributeSet().build());
        byDefault.measure(exactly(320), exactly(100));
        // With no attributes the width is kept and the height derived: 320 gives 180, which is
        // 9/16 of the width.
        assertEquals(180, byDefault.getMeasuredHeight());
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }
}
