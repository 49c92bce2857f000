/*
 * Wraps a fixed Result as an OperationResult that always reports itself incomplete, yet still
 * hands back the stored value from getResult.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.Result;

public final class ValueHolder implements OperationResult {
    public final Result value;

    public ValueHolder(Result result) {
        this.value = result;
    }

    @Override // com.android.launcher3.OperationResult
    public final boolean isComplete() {
        return false;
    }

    @Override // com.android.launcher3.OperationResult
    public final Result getResult() {
        return this.value;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
