/*
 * Deferred action that starts the stored Intent from the launcher, with the result expected back.
 */
package com.android.launcher3;

import android.content.Intent;

public final class StartActivityAction extends ActivityTask {
    public final Intent intent;
    public final Launcher launcher;

    public StartActivityAction(Intent intent, Launcher launcher) {
        super();
        this.intent = intent;
        this.launcher = launcher;
    }

    @Override
    public final void launch() {
        Intent intent = this.intent;
        if (intent != null) {
            // A null intent makes launch do nothing; request code 2 returns to the launcher along
            // with the result.
            this.launcher.startActivityForResult(intent, 2);
        }
    }
}
