/*
 * Pairs a PitchState with the RawPitch it was judged from; Builder collects both and build copies
 * them into the public fields.
 */
package com.beldelio.guitartuner.model;

public class PitchEvent {
    public PitchEvent(Builder builder) {
        state = builder.state;
        raw = builder.raw;
    }

    public PitchState state;
    public RawPitch raw;

    public static class Builder {
        public Builder(PitchState state) {
            this.state = state;
        }

        public PitchEvent build() {
            return new PitchEvent(this);
        }

        public Builder setPitchState(PitchState state) {
            this.state = state;
            return this;
        }

        /**
         * Optional; events built without it, such as Skip, carry a null raw.
         */
        public Builder setRawPitch(RawPitch raw) {
            this.raw = raw;
            return this;
        }

        private PitchState state;
        private RawPitch raw;
    }
}
