/*
 * Lottie content element that can also supply its geometry as an Android Path.
 */
package com.android.launcher3;

import com.airbnb.lottie.animation.content.Content;
import android.graphics.Path;

public interface PathProvider extends Content {
    Path getPath();
}
