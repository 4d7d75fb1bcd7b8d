// Stand-in for Firebase's FirebaseRemoteConfigSettings under its obfuscated names: u.b is the Builder, i = 
// setMinimumFetchIntervalInSeconds, d() = build.
package com.google.firebase.remoteconfig;

/**
 * Minimum fetch interval in seconds, built by b: twelve-hour default, negatives rejected.
 */
public class u {
    private final long minimumFetchIntervalInSeconds;

    private u(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class b {
        private long minimumFetchIntervalInSeconds = 12 * 3600L;

        public b i(long seconds) {
            if (seconds < 0) throw new IllegalArgumentException("Minimum interval between fetches must be non-negative");
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public u d() {
            return new u(minimumFetchIntervalInSeconds);
        }
    }
}
