package projekt.launcher.utils.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

// The launcher's accessibility service: while the user keeps it enabled, gesture actions run global actions (recents, lock screen) through it.
public final class ProjektAccessibilityService extends AccessibilityService {
    /** The connected service; null while the service is not enabled or has stopped. */
    public static ProjektAccessibilityService instance;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
