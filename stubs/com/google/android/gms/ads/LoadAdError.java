// Stand-in for AdMob 19.7-19.8: LoadAdError (why no ad came).
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
