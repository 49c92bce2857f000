/*
 * Callback that receives an index, a float scale and an enabled flag.
 */
package com.android.launcher3;

public interface ProgressListener {

    void setIndex(int index);

    void setScale(float x);

    void setEnabled(boolean enabled);

}
