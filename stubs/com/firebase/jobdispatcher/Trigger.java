// Stand-in for firebase-jobdispatcher 0.8.5: Trigger factory.
package com.firebase.jobdispatcher;

public final class Trigger {
    private Trigger() {
    }

    /**
     * Ignores both bounds, which the library checks.
     */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger.ExecutionWindowTrigger();
    }
}
