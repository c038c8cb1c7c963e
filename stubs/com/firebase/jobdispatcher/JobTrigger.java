// Stand-in for firebase-jobdispatcher 0.8.5: JobTrigger and its execution-window kind.
package com.firebase.jobdispatcher;

public class JobTrigger {
    JobTrigger() {
    }

    public static final class ExecutionWindowTrigger extends JobTrigger {
        ExecutionWindowTrigger() {
        }
    }
}
