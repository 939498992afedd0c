// Stand-in for the AdView of Google's ad SDK, which no registry here serves: an empty FrameLayout that
// layouts inflate. It loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Dropped here, unlike the SDK, which calls it back.
     */
    public void setAdListener(AdListener adListener) {
    }
}
