// Stand-in for firebase-jobdispatcher 0.8.5: Driver, what schedules jobs for the dispatcher.
package com.firebase.jobdispatcher;

public interface Driver {
    int schedule(Job job);
}
