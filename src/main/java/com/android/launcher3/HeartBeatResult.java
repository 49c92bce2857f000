/*
 * Value holding a user agent string and a list of used dates, compared by content rather than
 * identity.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends BaseHeartBeatResult {
    public final String userAgent;
    public final List<String> usedDates;

    public HeartBeatResult(String userAgent, ArrayList usedDates) {
        // Only userAgent is checked, and a null usedDates is stored as is, which would make equals
        // and hashCode throw.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = userAgent;
        this.usedDates = usedDates;
    }

    @Override
    public final List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseHeartBeatResult) {
            BaseHeartBeatResult other = (BaseHeartBeatResult) obj;
            // Compares through the base-type getters, so an instance can equal any other
            // BaseHeartBeatResult with the same values.
            if (this.userAgent.equals(other.getUserAgent()) && this.usedDates.equals(other.getUsedDates())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public final int hashCode() {
        // Mixes the two field hashes with the multiplier 1000003 and XOR, covering exactly the
        // fields that equals compares.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    @Override
    public final String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
