// Stand-in for firebase-jobdispatcher 0.8.5: JobParameters, what a JobService is started with.
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
