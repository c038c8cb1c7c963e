// Stand-in for firebase-jobdispatcher 0.8.5: Constraint flags (the two the version check waits for).
package com.firebase.jobdispatcher;

public final class Constraint {
    public static final int ON_UNMETERED_NETWORK = 1;
    public static final int DEVICE_CHARGING = 4;

    private Constraint() {
    }
}
