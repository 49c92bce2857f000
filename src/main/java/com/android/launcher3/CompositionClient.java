/*
 * Declares a setter for an AnimationListener2 composition and a call that notifies listeners.
 */
package com.android.launcher3;

public interface CompositionClient extends EP5vRzoUJ71fl.eUnGy5VIPGIyR {
    void notifyListeners();

    void setComposition(AnimationListener2 animationListener2);
}
