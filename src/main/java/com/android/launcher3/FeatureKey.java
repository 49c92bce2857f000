/*
 * Value key pairing an API key with a feature, fit for hash-based collections because equals and
 * hashCode both use exactly these two fields.
 */
package com.android.launcher3;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ApiKey;
import java.util.Arrays;

public final class FeatureKey {

    public final ApiKey<?> key;
    public final Feature feature;

    public FeatureKey(ApiKey<?> apiKey, Feature feature) {
        this.key = apiKey;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null || !(object instanceof FeatureKey)) {
            return false;
        }
        FeatureKey featureKey = (FeatureKey) object;
        return ObjectsUtil.equal(this.key, featureKey.key)
                && ObjectsUtil.equal(this.feature, featureKey.feature);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys give equal hash codes;
        // Arrays.hashCode accepts null elements.
        return Arrays.hashCode(new Object[] { this.key, this.feature });
    }

    @Override
    public final String toString() {
        // Each add passes the value first and its label second, giving a string that names both
        // fields.
        ObjectsUtil.ToStringHelper toStringHelper = new ObjectsUtil.ToStringHelper(this);
        toStringHelper.add(this.key, "key");
        toStringHelper.add(this.feature, "feature");
        return toStringHelper.toString();
    }
}
