/*
 * On garbage collection, passes a field of the held pending result to a static BasePendingResult
 * method, then finalizes normally.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Helper class to automatically release result.
 */
public final class ResultFinalizer {

    public final BasePendingResult result;

    public ResultFinalizer(BasePendingResult result) {
        this.result = result;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.EJgpRJzQVJ6wnCsjWQuQHp(this.result.dFLTl06Itf9k);
        super.finalize();
    }
}
