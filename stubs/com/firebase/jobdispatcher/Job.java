// Stand-in for firebase-jobdispatcher 0.8.5: Job and Job.Builder.
// Lifetime, replace-current, retry strategy and constraints are accepted and not kept: nothing runs jobs here.
package com.firebase.jobdispatcher;

public final class Job {
    private final Class<? extends JobService> service;
    private final String tag;
    private final boolean recurring;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        recurring = builder.recurring;
    }

    public Class<? extends JobService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            return this;
        }

        public Builder setConstraints(int... constraints) {
            return this;
        }

        /**
         * No validation: a job without a service or tag still builds, where the library's builder
         * throws.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
