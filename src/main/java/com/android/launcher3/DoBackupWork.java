package com.android.launcher3;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

import projekt.launcher.activities.backupreset.BackupActivity;

@CoroutineMetadata(c = "projekt.launcher.activities.backupreset.BackupActivity$runBackup$2", f = "BackupActivity.kt", l = {}, m = "invokeSuspend")
public final class DoBackupWork extends SuspendTask implements TwoArgFunction {
    // Set by create(). invokeSuspend casts it to TaskScope to check for cancellation, so it must
    // be set before that runs.
    public Object scope;
    public final BackupActivity activity;
    public final String backupName;

    public DoBackupWork(BackupActivity backupActivity, String str, TaskContinuation<? super DoBackupWork> continuation) {
        super(continuation);
        this.activity = backupActivity;
        this.backupName = str;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        StorageDocument result;
        RuntimeHelpers.throwOnFailure(obj);
        BackupActivity backupActivity = this.activity;
        ProfileBackupUtils profileBackupUtils = ProfileBackupUtils.instance;
        TreeStorageDocument backupDocument = ProfileBackupUtils.getBackupDocument(backupActivity);
        if (backupDocument != null) {
            File file = new File(backupActivity.getCacheDir(), this.backupName + ".backup");
            try {
                // mkdirs() is false when the folder already exists, so a leftover folder of the
                // same name fails the run. The catch below deletes it, so the next run can
                // succeed.
                if (file.mkdirs()) {
                    BackupActivity backupActivity2 = this.activity;
                    Bitmap bitmap = backupActivity2.previewBitmap;
                    if (bitmap != null) {
                        File file2 = new File(file, "preview.png");
                        if (!file2.createNewFile()) {
                            throw new IOException("Failed to create preview file");
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        try {
                            Bitmap preview = backupActivity2.previewBitmap;
                            NullChecks.checkNotNull(preview);
                            // PNG is lossless, so the quality value has no effect.
                            preview.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } catch (Throwable th) {
                            RuntimeHelpers.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        RuntimeHelpers.closeFinally(fileOutputStream, null);
                    }
                    BackupBinding binding = backupActivity2.binding;
                    if (binding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    } else if (binding.wallpaperCheckBox.isChecked()) {
                        Bitmap wallpaper = WallpaperHelper.getWallpaperBitmap(backupActivity2);
                        if (wallpaper != null) {
                            File file3 = new File(file, "wallpaper.png");
                            if (!file3.createNewFile()) {
                                throw new IOException("Failed to create wallpaper file");
                            }
                            FileOutputStream fileOutputStream2 = new FileOutputStream(file3);
                            try {
                                wallpaper.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
                            } catch (Throwable th) {
                                RuntimeHelpers.closeFinally(fileOutputStream2, th);
                                throw th;
                            }
                            RuntimeHelpers.closeFinally(fileOutputStream2, null);
                        }
                    }
                    BackupBinding binding2 = this.activity.binding;
                    if (binding2 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    } else if (binding2.preferencesCheckBox.isChecked()) {
                        String parent = this.activity.getFilesDir().getParent();
                        NullChecks.checkNotNull(parent);
                        // Preferences are read from shared_prefs beside the files folder. A
                        // missing file is skipped, so a backup may hold only some of the chosen
                        // items.
                        File file4 = new File(parent.concat("/shared_prefs/"), "projekt.launcher_preferences.xml");
                        if (file4.exists()) {
                            String name = file4.getName();
                            FileHelpers.copyTo(file4, new File(file, name));
                        }
                        for (File file5 : new File[]{new File(this.activity.getFilesDir(), "primary_font.ttf"), new File(this.activity.getFilesDir(), "secondary_font.ttf"), new File(this.activity.getFilesDir(), "smartspace_font.ttf")}) {
                            if (file5.exists()) {
                                String name2 = file5.getName();
                                FileHelpers.copyTo(file5, new File(file, name2));
                            }
                        }
                    }
                    BackupBinding binding3 = this.activity.binding;
                    if (binding3 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    } else if (binding3.databasesCheckBox.isChecked()) {
                        ProfileBackupUtils profileBackupUtils2 = ProfileBackupUtils.instance;
                        // A missing database is skipped without error.
                        File databaseFile = ProfileBackupUtils.getDatabaseFile("launcher.db");
                        if (databaseFile.exists()) {
                            String name3 = databaseFile.getName();
                            FileHelpers.copyTo(databaseFile, new File(file, name3));
                        }
                        File databaseFile2 = ProfileBackupUtils.getDatabaseFile("app_icons.db");
                        if (databaseFile2.exists()) {
                            String name4 = databaseFile2.getName();
                            FileHelpers.copyTo(databaseFile2, new File(file, name4));
                        }
                        File databaseFile3 = ProfileBackupUtils.getDatabaseFile("widgetpreviews.db");
                        if (databaseFile3.exists()) {
                            String name5 = databaseFile3.getName();
                            FileHelpers.copyTo(databaseFile3, new File(file, name5));
                        }
                    }
                    // Stop without writing the archive if the job is no longer active
                    Object value = ((TaskScope) this.scope).getContext().get(TaskJob.Key.INSTANCE);
                    // A context with no job counts as active. On cancellation nothing is created
                    // in the backup tree.
                    if (!(value != null ? ((TaskJob) value).isActive() : true)) {
                        FileHelpers.deleteRecursively(file);
                        return null;
                    }
                    // The document is created only after staging finishes, so a failed or
                    // cancelled staging leaves no empty backup behind.
                    StorageDocument backupDir = backupDocument.createChild(this.backupName + ".backup");
                    if (backupDir != null) {
                        ZipOutputStream zipOutputStream = new ZipOutputStream(this.activity.getContentResolver().openOutputStream(((TreeStorageDocument) backupDir).uri));
                        try {
                            // Only top-level files are added, each under its bare name. The
                            // staging folder holds no subfolders.
                            File[] listFiles = file.listFiles();
                            if (listFiles != null) {
                                int length = listFiles.length;
                                int i = 0;
                                while (i < length) {
                                    File file6 = listFiles[i];
                                    ProfileBackupUtils profileBackupUtils3 = ProfileBackupUtils.instance;
                                    NullChecks.checkNotNullValue(file6, "file");
                                    String name6 = file6.getName();
                                    NullChecks.checkNotNullValue(name6, "file.name");
                                    ProfileBackupUtils.addFileToZip(file6, name6, zipOutputStream);
                                    i++;
                                }
                                Unit unit = Unit.INSTANCE;
                            }
                        } catch (Throwable th) {
                            RuntimeHelpers.closeFinally(zipOutputStream, th);
                            throw th;
                        }
                        RuntimeHelpers.closeFinally(zipOutputStream, null);
                        // The staging folder is removed only after the zip stream is closed.
                        FileHelpers.deleteRecursively(file);
                        return backupDir;
                    } else {
                        throw new IOException("Failed to create new backup dir");
                    }
                } else {
                    throw new IOException("Failed to create temp backup dir");
                }
            } catch (IOException unused) {
                result = null;
                FileHelpers.deleteRecursively(file);
            }
        } else {
            throw rethrow(new IllegalAccessException("Backup dir is not set"));
        }
        return result;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance bound to the given scope and runs it.
        return ((DoBackupWork) (Object) create((TaskScope) obj, (TaskContinuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final TaskContinuation<Unit> create(Object obj, TaskContinuation<?> continuation) {
        // A fresh instance per run keeps scope from being shared between runs.
        DoBackupWork doBackupWork = new DoBackupWork(this.activity, this.backupName, (TaskContinuation) continuation);
        doBackupWork.scope = obj;
        return (TaskContinuation<Unit>) (TaskContinuation) doBackupWork;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
