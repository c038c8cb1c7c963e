// Stand-in for AdMob 19.7-19.8: LoadAdError (why no ad came).
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;

    LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
