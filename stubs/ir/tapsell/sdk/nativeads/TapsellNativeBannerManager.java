/*
 * Stand-in for the legacy Tapsell SDK (see ir.tapsell.sdk.Tapsell): native banner ads. A request
 * gets an ad id like any other ad; binding an ad fills the app's template views with it.
 */
package ir.tapsell.sdk.nativeads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;

public class TapsellNativeBannerManager {

    public static void getAd(Context context, String zoneId, TapsellAdRequestListener listener) {
        String error = Tapsell.requestError(zoneId);
        if (error != null)
            listener.onError(error);
        else
            listener.onAdAvailable(Tapsell.newAd(zoneId));
    }

    /** Fills the inflated template with the ad; an ad is bound once. */
    public static void bindAd(Activity activity, TapsellNativeBannerViewManager views, String zoneId, String adId) {
        if (!Tapsell.takeAd(zoneId, adId))
            return;
        // This stub fills fixed text and colors, unlike Tapsell, which shows the served ad's own
        // content.
        views.setText(views.titleId, "Tapsell ad " + adId.substring(0, 8));
        views.setText(views.descriptionId, "A native banner ad in zone " + zoneId);
        views.setText(views.sponsoredId, "Sponsored");
        views.setText(views.ctaId, "Open");
        views.setImage(views.logoId, Color.rgb(0x1E, 0x88, 0xE5));
        views.setImage(views.bannerId, Color.rgb(0xFB, 0x8C, 0x00));
    }

    public static class Builder {
        private ViewGroup parent;
        private int template, bannerId, logoId, titleId, descriptionId, ctaId, sponsoredId;

        public Builder setParentView(ViewGroup parent) { this.parent = parent; return this; }
        public Builder setContentViewTemplate(int template) { this.template = template; return this; }
        public Builder setBannerId(int id) { bannerId = id; return this; }
        public Builder setLogoId(int id) { logoId = id; return this; }
        public Builder setTitleId(int id) { titleId = id; return this; }
        public Builder setDescriptionId(int id) { descriptionId = id; return this; }
        public Builder setCTAButtonId(int id) { ctaId = id; return this; }
        public Builder setSponsoredId(int id) { sponsoredId = id; return this; }

        /** Inflates the template into the parent view. */
        public TapsellNativeBannerViewManager inflateTemplate(Activity activity) {
            View root = LayoutInflater.from(activity).inflate(template, parent, false);
            parent.addView(root);
            return new TapsellNativeBannerViewManager(root, bannerId, logoId, titleId, descriptionId, ctaId, sponsoredId);
        }
    }

    /** The inflated template of a native banner ad and the ids of its views. */
    public static class TapsellNativeBannerViewManager {
        final View root;
        final int bannerId, logoId, titleId, descriptionId, ctaId, sponsoredId;

        TapsellNativeBannerViewManager(View root, int bannerId, int logoId, int titleId, int descriptionId, int ctaId, int sponsoredId) {
            this.root = root;
            this.bannerId = bannerId;
            this.logoId = logoId;
            this.titleId = titleId;
            this.descriptionId = descriptionId;
            this.ctaId = ctaId;
            this.sponsoredId = sponsoredId;
        }

        void setText(int id, String text) {
            View view = root.findViewById(id);
            if (view instanceof TextView)
                ((TextView) view).setText(text);
        }

        void setImage(int id, int color) {
            View view = root.findViewById(id);
            if (view instanceof ImageView)
                ((ImageView) view).setImageDrawable(new ColorDrawable(color));
        }
    }
}
