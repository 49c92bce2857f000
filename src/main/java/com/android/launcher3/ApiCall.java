/*
 * Describes an API call by its required features, a request code and whether it has features; the
 * Builder collects those settings plus an executor and turns them into a RegisteredApiCall.
 */
package com.android.launcher3;

public abstract class ApiCall<A, ResultT> {
    public final boolean hasFeatures;
    public final Feature[] features;
    public final int requestCode;

    public ApiCall(Feature[] featureArr, boolean z, int i) {
        this.features = featureArr;
        // True only when an array is given and z is true; a null array always yields false.
        this.hasFeatures = featureArr != null && z;
        this.requestCode = i;
    }

    public static final class Builder<A, ResultT> {
        public RemoteCall<A, TaskCompletionSource<ResultT>> executor;
        public Feature[] featureArray;
        public boolean autoResolve = true;
        public int requestCodeValue = 0;

        public final RegisteredApiCall build() {
            // build throws unless an executor was set; autoResolve defaults to true and the
            // request code to 0.
            AnalyticsUtil.checkArgument("execute parameter required", this.executor != null);
            return new RegisteredApiCall(this, this.featureArray, this.autoResolve, this.requestCodeValue);
        }
    }
}
