/*
 * Runs one of four deferred actions, chosen by the type given at construction, with target as the
 * object acted on and flag as its one boolean input. Type 0 reads a stored installation entry
 * under a static lock and a file lock, then registers it or refreshes its auth token, saves the
 * result and reports success or failure to the manager. Types 1 and 2 switch a backup or restore
 * screen between its idle and busy states, and any other type shows or hides a bottom inset view.
 */
package com.android.launcher3;

import android.text.TextUtils;
import android.view.View;

import com.google.firebase.installations.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.activities.backupreset.BackupActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;
import projekt.launcher.views.BottomInsetView;

public final class ProgressRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final boolean flag;

    /**
     * The type must match the class of target, since run casts target for its branch and a
     * mismatch throws ClassCastException.
     */
    public ProgressRunnable(Object obj, boolean z, int i) {
        this.type = i;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                InstallationIdManager manager = (InstallationIdManager) this.target;
                boolean forceRefresh = this.flag;
                InstallationEntry entry;
                // Only the read happens under the shared static LOCK, so concurrent runs see the
                // entry one at a time; the remote calls below run after it is released.
                synchronized (InstallationIdManager.LOCK) {
                    AppInstance app = manager.app;
                    app.ensureNotDeleted();
                    ProcessFileLock lock = ProcessFileLock.acquire(app.context);
                    try {
                        entry = manager.persistence.readEntry();
                    } finally {
                        // The lock taken from the app context may come back null, so release runs
                        // only when one was acquired, and the finally block frees it even if
                        // readEntry throws.
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    // Status 5 or 3 goes to registerInstallation; any other status keeps its ID
                    // and only fetches a new auth token.
                    if (entry.getStatus() != 5 && entry.getStatus() != 3) {
                        if (!forceRefresh) {
                            // Skip the refresh while the stored token is still valid
                            boolean expired;
                            if (!TextUtils.isEmpty(entry.authToken)) {
                                // Times are in seconds: a token created at 1000 with expiresIn
                                // 3600 lasts until 4600, and with a buffer of 300 it counts as
                                // expired once now passes 4300, so refresh starts before the real
                                // expiry.
                                long expiresAt = entry.expiresIn + entry.tokenCreationTime;
                                expired = expiresAt < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                                        + Utils.AUTH_TOKEN_EXPIRATION_BUFFER_IN_SECS;
                            } else {
                                expired = true;
                            }
                            // A valid token ends the run here with nothing saved and no listener
                            // called.
                            if (!expired) {
                                return;
                            }
                        }
                        updated = manager.fetchAuthToken(entry);
                    } else {
                        updated = manager.registerInstallation(entry);
                    }
                } catch (InstallationException e) {
                    manager.notifyFailure(e);
                    return;
                }
                // The new entry is saved first, then onInstallationChanged gets both old and new
                // entries; only status 4 caches the ID.
                manager.saveEntry(updated);
                manager.onInstallationChanged(entry, updated);
                if (updated.getStatus() == 4) {
                    manager.cacheInstallationId(updated.installationId);
                }
                Exception failure;
                // Status 5, or a statusCode of 1 or 2, ends in notifyFailure; anything else goes
                // to notifySuccess with the updated entry.
                if (updated.getStatus() == 5) {
                    failure = new InstallationException();
                } else {
                    int statusCode = updated.statusCode;
                    if (statusCode != 2 && statusCode != 1) {
                        manager.notifySuccess(updated);
                        return;
                    }
                    failure = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                }
                manager.notifyFailure(failure);
                return;
            case 1:
                // With flag true the backup screen is busy: apply button gone, checkboxes and
                // title disabled, progress shown; flag false reverses each.
                BackupActivity backupActivity = (BackupActivity) this.target;
                boolean z2 = this.flag;
                Intrinsics.checkNotNullParameter(backupActivity, "this$0");
                BackupBinding backupBinding = backupActivity.binding;
                // A binding that was never set throws UninitializedPropertyAccessException rather
                // than a NullPointerException.
                if (backupBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view = backupBinding.applyButton;
                Intrinsics.checkNotNullExpressionValue(view, "binding.backupApply");
                boolean z3 = !z2;
                // Visibility 0 is VISIBLE and 8 is GONE, so hidden views give up their layout
                // space.
                view.setVisibility(z3 ? 0 : 8);
                BackupBinding backupBinding2 = backupActivity.binding;
                if (backupBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                backupBinding2.homescreenCheckbox.setEnabled(z3);
                BackupBinding backupBinding3 = backupActivity.binding;
                if (backupBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                backupBinding3.settingsCheckbox.setEnabled(z3);
                BackupBinding backupBinding4 = backupActivity.binding;
                if (backupBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                backupBinding4.wallpaperCheckbox.setEnabled(z3);
                BackupBinding backupBinding5 = backupActivity.binding;
                if (backupBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                backupBinding5.title.setEnabled(z3);
                BackupBinding backupBinding6 = backupActivity.binding;
                if (backupBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view2 = backupBinding6.applyProgress;
                Intrinsics.checkNotNullExpressionValue(view2, "binding.backupProgress");
                view2.setVisibility(z2 ? 0 : 8);
                return;
            case 2:
                RestoreActivity restoreActivity = (RestoreActivity) this.target;
                boolean z4 = this.flag;
                Intrinsics.checkNotNullParameter(restoreActivity, "this$0");
                ActivityRestoreBinding activityRestoreBinding = restoreActivity.binding;
                if (activityRestoreBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view3 = activityRestoreBinding.applyButton;
                Intrinsics.checkNotNullExpressionValue(view3, "binding.backupApply");
                view3.setVisibility(!z4 ? 0 : 8);
                ActivityRestoreBinding activityRestoreBinding2 = restoreActivity.binding;
                if (activityRestoreBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each restore checkbox is enabled only when not busy and its own activity flag is
                // true, so a checkbox whose flag is false stays disabled even when idle.
                activityRestoreBinding2.wallpaperCheckbox.setEnabled(!z4 && restoreActivity.isRestoreRunning);
                ActivityRestoreBinding activityRestoreBinding3 = restoreActivity.binding;
                if (activityRestoreBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityRestoreBinding3.settingsCheckbox.setEnabled(!z4 && restoreActivity.isApplyPending);
                ActivityRestoreBinding activityRestoreBinding4 = restoreActivity.binding;
                if (activityRestoreBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityRestoreBinding4.homescreenCheckbox.setEnabled(!z4 && restoreActivity.isPreviewLoaded);
                ActivityRestoreBinding activityRestoreBinding5 = restoreActivity.binding;
                if (activityRestoreBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view4 = activityRestoreBinding5.applyProgress;
                Intrinsics.checkNotNullExpressionValue(view4, "binding.backupProgress");
                view4.setVisibility(z4 ? 0 : 8);
                return;
            default:
                BottomInsetView bottomInsetView = (BottomInsetView) this.target;
                boolean z = this.flag;
                // Busy hides the view as INVISIBLE (4), keeping its layout space, rather than
                // GONE.
                bottomInsetView.setVisibility(!z ? 0 : 4);
                return;
        }
    }
}
