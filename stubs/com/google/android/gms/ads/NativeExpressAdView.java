// Stand-in for AdMob 19.x: NativeExpressAdView, only as a type (the app keeps an unused field of it).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
