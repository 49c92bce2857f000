package com.android.launcher3;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Stand-in for systemui-shared's assist-data receiver: told the assist data and screenshot the
 * system hands over. Only the system's recents provider gets them, which this launcher never is.
 */
public interface AssistDataListener {
    void onHandleAssistData(Bundle bundle);

    void onHandleAssistScreenshot(Bitmap bitmap);
}
