/*
 * Stand-in for the AdColony SDK (see AdColony): a filled banner, in its size.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context, AdColonyAdSize size) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.width * density), (int) (size.height * density)));
        setBackgroundColor(Color.LTGRAY);
    }

    public boolean destroy() {
        removeAllViews();
        return true;
    }
}
