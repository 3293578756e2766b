/*
 * Maps each sync state to the int stored for it; NOT_SYNCED is the only state and stores 0.
 */
package com.greedygame.android.constants;

/**
 * Sync states of the deathstar events
 */
public class DeathStarConstants {

    public enum Type {
        NOT_SYNCED(0);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
