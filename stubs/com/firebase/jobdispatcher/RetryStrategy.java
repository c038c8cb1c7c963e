// Stand-in for firebase-jobdispatcher 0.8.5: RetryStrategy (only the default exponential one).
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy();

    private RetryStrategy() {
    }
}
