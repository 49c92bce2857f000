/*
 * Coroutine body that builds a launcher backup and returns the resulting document. It gathers the
 * chosen pieces into a temporary directory under the cache dir: preview image, wallpaper, settings
 * and fonts, and home screen databases, each following the activity's checkboxes. It then zips
 * that directory's files into a new document in the user's backup location. create() makes a fresh
 * instance holding the scope, and invoke() runs it once; the body has no suspension points. An
 * IOException deletes the temp directory and yields null, while an unset backup location throws.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import projekt.launcher.activities.backupreset.BackupActivity;

@DebugMetadata(c = "projekt.launcher.activities.backupreset.BackupActivity$runBackup$2", f = "BackupActivity.kt", l = {}, m = "invokeSuspend")
public final class DoBackupWork extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super DocumentFile>, Object> {
    // Set by create(). invokeSuspend casts it to CoroutineScope to check for cancellation, so it must
    // be set before that runs.
    public Object scope;
    // Supplies the cache and files directories, preview bitmap, checkbox binding and content
    // resolver.
    public final BackupActivity activity;
    // Base name for both the temp directory and the output document; ".backup" is appended to
    // each.
    public final String backupName;

    public DoBackupWork(BackupActivity backupActivity, String str, Continuation<? super DoBackupWork> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.activity = backupActivity;
        this.backupName = str;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DocumentFile result;
        // Rethrows if the resumed value carries a failure; from invoke it is always Unit.
        ResultKt.throwOnFailure(obj);
        BackupActivity backupActivity = this.activity;
        DocumentFile backupDocument = ProfileBackupUtils.getBackupDocument(backupActivity);
        if (backupDocument != null) {
            // For backupName "home" this is <cacheDir>/home.backup, which is used as a directory
            // despite the suffix.
            File file = new File(backupActivity.getCacheDir(), this.backupName + ".backup");
            try {
                // mkdirs also returns false when the directory already exists, and the catch below
                // then deletes it, so only a later attempt gets past here.
                if (file.mkdirs()) {
                    BackupActivity backupActivity2 = this.activity;
                    Bitmap bitmap = backupActivity2.getPreviewBitmap();
                    if (bitmap != null) {
                        File file2 = new File(file, "preview.png");
                        // A false result becomes an IOException, which sends control to the catch
                        // that discards the whole temp directory.
                        if (!file2.createNewFile()) {
                            throw new IOException("Failed to create preview file");
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        try {
                            // The bitmap is fetched a second time here, and checkNotNull throws
                            // NullPointerException if this call yields null.
                            Bitmap preview = backupActivity2.getPreviewBitmap();
                            Intrinsics.checkNotNull(preview);
                            // PNG is lossless, so Bitmap.compress ignores the quality value of
                            // 100.
                            preview.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } catch (Throwable th) {
                            // closeFinally closes the stream on the failure path and attaches any
                            // close error to th; the call after the try covers the normal path.
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(fileOutputStream, null);
                    }
                    BackupBinding binding = backupActivity2.binding;
                    // binding is a late-initialised property, so reading it before assignment
                    // throws UninitializedPropertyAccessException, and the throw null after it is
                    // never reached.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (binding.wallpaperCheckbox.isChecked()) {
                        // If no wallpaper bitmap can be obtained, the backup simply has no
                        // wallpaper.png.
                        Bitmap wallpaper = SystemUtils.getWallpaperBitmap(backupActivity2);
                        if (wallpaper != null) {
                            File file3 = new File(file, "wallpaper.png");
                            if (!file3.createNewFile()) {
                                throw new IOException("Failed to create wallpaper file");
                            }
                            FileOutputStream fileOutputStream2 = new FileOutputStream(file3);
                            try {
                                wallpaper.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(fileOutputStream2, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(fileOutputStream2, null);
                        }
                    }
                    BackupBinding binding2 = this.activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (binding2.settingsCheckbox.isChecked()) {
                        // filesDir's parent is the app's data directory, whose shared_prefs folder
                        // holds the preferences XML.
                        String parent = this.activity.getFilesDir().getParent();
                        Intrinsics.checkNotNull(parent);
                        File file4 = new File(parent.concat("/shared_prefs/"), "projekt.launcher_preferences.xml");
                        if (file4.exists()) {
                            String name = file4.getName();
                            // copyTo with overwrite false throws if the target exists; that
                            // exception is an IOException, so it ends in the cleanup catch.
                            FilesKt.copyTo(file4, new File(file, name), false, 8192);
                        }
                        // Each of the three font files is copied only when present, keeping its
                        // own name.
                        for (File file5 : new File[]{new File(this.activity.getFilesDir(), "primary_font.ttf"), new File(this.activity.getFilesDir(), "secondary_font.ttf"), new File(this.activity.getFilesDir(), "smartspace_font.ttf")}) {
                            if (file5.exists()) {
                                String name2 = file5.getName();
                                FilesKt.copyTo(file5, new File(file, name2), false, 8192);
                            }
                        }
                    }
                    BackupBinding binding3 = this.activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (binding3.homescreenCheckbox.isChecked()) {
                        // Each database is copied only when it exists, under its on-device file
                        // name, which also becomes its zip entry name.
                        File databaseFile = ProfileBackupUtils.getDatabaseFile("launcher.db");
                        if (databaseFile.exists()) {
                            String name3 = databaseFile.getName();
                            FilesKt.copyTo(databaseFile, new File(file, name3), false, 8192);
                        }
                        File databaseFile2 = ProfileBackupUtils.getDatabaseFile("app_icons.db");
                        if (databaseFile2.exists()) {
                            String name4 = databaseFile2.getName();
                            FilesKt.copyTo(databaseFile2, new File(file, name4), false, 8192);
                        }
                        File databaseFile3 = ProfileBackupUtils.getDatabaseFile("widgetpreviews.db");
                        if (databaseFile3.exists()) {
                            String name5 = databaseFile3.getName();
                            FilesKt.copyTo(databaseFile3, new File(file, name5), false, 8192);
                        }
                    }
                    // Stop without writing the archive if the job is no longer active
                    Object value = ((CoroutineScope) this.scope).getCoroutineContext().get(Job.Key);
                    // A context with no Job counts as active. When the job is cancelled, the temp
                    // directory is removed and null is returned before any document is created.
                    if (!(value != null ? ((Job) value).isActive() : true)) {
                        FilesKt.deleteRecursively(file);
                        return null;
                    }
                    // A null document becomes an IOException, which ends in the catch that deletes
                    // the temp directory.
                    DocumentFile backupDir = backupDocument.createFile("application/octet-stream", this.backupName + ".backup");
                    if (backupDir != null) {
                        // The zip is written to the document's URI through the content resolver.
                        ZipOutputStream zipOutputStream = new ZipOutputStream(this.activity.getContentResolver().openOutputStream(backupDir.getUri()));
                        try {
                            // listFiles returns null if the directory cannot be listed, and the
                            // zip is then closed with no entries. Otherwise each top-level file
                            // becomes one entry named after the file.
                            File[] listFiles = file.listFiles();
                            if (listFiles != null) {
                                int length = listFiles.length;
                                int i = 0;
                                while (i < length) {
                                    File file6 = listFiles[i];
                                    Intrinsics.checkNotNullExpressionValue(file6, "file");
                                    String name6 = file6.getName();
                                    Intrinsics.checkNotNullExpressionValue(name6, "file.name");
                                    ProfileBackupUtils.addFileToZip(file6, name6, zipOutputStream);
                                    i++;
                                }
                                Unit unit = Unit.INSTANCE;
                            }
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(zipOutputStream, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(zipOutputStream, null);
                        // The temp directory is deleted only after the zip stream has been closed.
                        FilesKt.deleteRecursively(file);
                        return backupDir;
                    } else {
                        throw new IOException("Failed to create new backup dir");
                    }
                } else {
                    throw new IOException("Failed to create temp backup dir");
                }
            } catch (IOException unused) {
                result = null;
                FilesKt.deleteRecursively(file);
            }
        } else {
            // The checked IllegalAccessException is thrown through rethrow, so invokeSuspend needs
            // no throws clause.
            throw rethrow(new IllegalAccessException("Backup dir is not set"));
        }
        return result;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super DocumentFile> obj2) {
        // Builds a fresh instance bound to this scope and runs its body once with Unit, so the
        // result is the document or null.
        return ((DoBackupWork) (Object) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DoBackupWork doBackupWork = new DoBackupWork(this.activity, this.backupName, (Continuation) continuation);
        doBackupWork.scope = obj;
        return (Continuation<Unit>) (Continuation) doBackupWork;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and so never fails. The RuntimeException return type only lets
        // callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
