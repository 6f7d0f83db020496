/*
 * An image view that always measures itself to a fixed aspect ratio. In FIXED_WIDTH style it takes
 * the width from the parent and derives the height as width times ratio. In any other style it
 * takes the height and derives the width as height divided by ratio. The style and ratio come from
 * XML attributes at inflation, or later from setAspectRatio, which triggers a new layout.
 */
package co.fentenex.game.ad.nativeads.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import co.fentenex.game.ad.R;

import ir.tapsell.sdk.NoProguard;

public class RatioImageView extends AppCompatImageView implements NoProguard {
    /**
     * Ratio is height over width, so the default 9/16 turns a width of 320 into a height of 180.
     */
    private float aspectRatio = 9f / 16f;
    private AspectStyle mStyle = AspectStyle.FIXED_WIDTH;

    public RatioImageView(Context context) {
        this(context, null, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML; views built in code
            // keep the defaults until setAspectRatio is called.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, 0, 0);
            try {
                int styleId = a.getInt(R.styleable.RatioImageView_aspect_style, 0);
                mStyle = AspectStyle.fromId(styleId);
                aspectRatio = a.getFloat(R.styleable.RatioImageView_aspect_ratio, 9f / 16f);
            } finally {
                // recycle runs in finally so the TypedArray is returned even if reading an
                // attribute throws.
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width;
        if (mStyle == AspectStyle.FIXED_WIDTH) {
            // getSize ignores the spec mode, so an UNSPECIFIED width of 0 yields a height of 0.
            width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width * aspectRatio);
            // Both specs are forced to EXACTLY, so the parent's AT_MOST or UNSPECIFIED mode is
            // replaced by the computed size.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Inverse of the fixed-width case: a height of 180 with ratio 0.5625 gives
            // round(320.0) = 320.
            width = Math.round(height / aspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setAspectRatio(AspectStyle style, float ratio) {
        aspectRatio = ratio;
        mStyle = style;

        // requestLayout makes onMeasure run again with the new style and ratio.
        requestLayout();
    }
}
