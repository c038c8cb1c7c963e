// Stand-in for firebase-jobdispatcher 0.8.5: Lifetime constants.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
