/*
 * Base for feature checks keyed by an int id; subclasses report supported features and overall
 * support for a given connection holder.
 */
package com.android.launcher3;

public abstract class AbstractFeatureChecker extends FeatureBase {

    public abstract FeatureInfo[] getSupportedFeatures(ApiCallHolder<?> connectionHolder);

    public abstract boolean isSupported(ApiCallHolder<?> connectionHolder);

    public AbstractFeatureChecker(int id) {
        super(id);
    }
}
