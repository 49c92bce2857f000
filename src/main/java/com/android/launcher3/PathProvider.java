package com.android.launcher3;

import android.graphics.Path;

/**
 * Supplies a Path on request; implementers also take on the Callbacks contract.
 */
public interface PathProvider extends Callbacks {
    Path getPath();
}
