/*
 * Backs up and restores the launcher's profile as a zip that is reached through a content URI. The
 * backup folder comes from a persisted tree-URI grant whose path matches the "backup_dir"
 * preference. Restore reads the zip twice: once to set the wallpaper from an image entry, then
 * once to copy the preferences, database and font entries onto their places in app storage, and
 * finally restarts the activity. The zip scanners walk entries in order, stop at the first name
 * match, and close the stream on every exit path.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import projekt.launcher.App;

public final class ProfileBackupUtils {

    /**
     * Shared instance; every member is static, so it holds no state.
     */
    public static final ProfileBackupUtils INSTANCE = new ProfileBackupUtils();

    /**
     * Returns null when the preference is unset or no persisted grant has a URI path equal to it;
     * if several grants match, the first in the resolver's list is used.
     */
    public static DocumentFile getBackupDocument(MainActivity mainActivity) {
        String string = App.ServiceLocatorKt.getDefaultPrefs().getString("backup_dir", null);
        Uri uri = null;
        if (string != null) {
            Iterator it = mainActivity.getContentResolver().getPersistedUriPermissions().iterator();
            Object found;
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                Object next = it.next();
                if (Objects.equals(string, ((UriPermission) next).getUri().getPath())) {
                    found = next;
                    break;
                }
            }
            UriPermission uriPermission = (UriPermission) found;
            if (uriPermission != null) {
                uri = uriPermission.getUri();
            }
        }
        if (uri != null) {
            // Turns the tree URI into the document for the tree's root so it can be listed as a
            // folder.
            return DocumentFile.fromTreeUri(mainActivity, uri);
        }
        return null;
    }

    /**
     * Accepts only the three database names below and throws IllegalArgumentException for any
     * other name. The launcher component must exist, since its context gives the database folder.
     */
    public static File getDatabaseFile(String name) {
        ContextComponent contextComponent = ContextComponent.getInstance();
        // The hash narrows the choice and equals() confirms it, since two different names can
        // share a hash.
        int hashCode = name.hashCode();
        String path = null;
        if (hashCode != -940186576) {
            if (hashCode != -224655988) {
                if (hashCode == 1191383773 && name.equals("widgetpreviews.db")) {
                    // The path an open helper of this name gets in the app's database folder.
                    path = contextComponent.context.getDatabasePath(name).getPath();
                }
            } else if (name.equals("launcher.db")) {
                path = contextComponent.context.getDatabasePath(name).getPath();
            }
        } else if (name.equals("app_icons.db")) {
            path = contextComponent.context.getDatabasePath(name).getPath();
        }
        // The path stays null when the name matched none of the three branches, which leads to the
        // exception.
        if (!(path != null && path.length() > 0)) {
            throw new IllegalArgumentException("Invalid file name: ".concat(name));
        }
        return new File(path);
    }

    /**
     * Despite its name, backupDirectory is opened as a single stream and read as a zip. The
     * activity is restarted even if reading the zip fails, because those errors are only logged.
     */
    public static void restoreProfile(Activity activity, DocumentFile backupDirectory, boolean restoreWallpaper,
            boolean restorePreferences, boolean restoreDatabases) {
        ActivityUtils.setWaiting(activity, true);
        ContentResolver contentResolver = activity.getContentResolver();
        // The zip is opened and read once just for this entry. If setting the wallpaper throws an
        // IOException, it is rethrown here, outside the try below, so it escapes the method and
        // the restart is skipped.
        if (restoreWallpaper) {
            Bitmap wallpaper = readBitmapEntry(contentResolver, backupDirectory, "wallpaper.png");
            if (wallpaper != null) {
                try {
                    WallpaperManager.getInstance(activity).setBitmap(wallpaper);
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
        }
        try {
            // These are the only three names an unmatched entry may have and still be restored;
            // each maps into the files folder.
            File[] fontFiles = {new File(activity.getFilesDir(), "primary_font.ttf"), new File(activity.getFilesDir(), "secondary_font.ttf"), new File(activity.getFilesDir(), "smartspace_font.ttf")};
            ZipInputStream zipInputStream = new ZipInputStream(contentResolver.openInputStream(backupDirectory.getUri()));
            try {
                while (true) {
                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        break;
                    }
                    String name = nextEntry.getName();
                    File file = null;
                    if (name != null) {
                        switch (name) {
                            case "projekt.launcher_preferences.xml":
                                if (!restorePreferences) {
                                    break;
                                } else {
                                    // Shared preferences sit in shared_prefs next to the files
                                    // folder, under the app's data folder.
                                    String parent = activity.getFilesDir().getParent();
                                    Objects.requireNonNull(parent);
                                    file = new File(parent + "/shared_prefs/", name);
                                    break;
                                }
                            case "launcher.db":
                                if (!restoreDatabases) {
                                    break;
                                } else {
                                    file = getDatabaseFile(name);
                                    // Context.deleteDatabase also removes the database's journal
                                    // files, so stale companions are not paired with the copied
                                    // file.
                                    activity.deleteDatabase(file.getPath());
                                    break;
                                }
                            case "widgetpreviews.db":
                                if (!restoreDatabases) {
                                    break;
                                } else {
                                    file = getDatabaseFile(name);
                                    activity.deleteDatabase(file.getPath());
                                    break;
                                }
                            case "app_icons.db":
                                if (!restoreDatabases) {
                                    break;
                                } else {
                                    file = getDatabaseFile(name);
                                    activity.deleteDatabase(file.getPath());
                                    break;
                                }
                        }
                    }
                    // This also catches entries whose type was deselected by the flags. For
                    // example, with restoreDatabases false, "launcher.db" matches no font name and
                    // is skipped.
                    if (file == null) {
                        // Any other entry is only restored when it is one of the custom font files.
                        for (int i = 0; i < 3; i++) {
                            if (Objects.equals(name, fontFiles[i].getName())) {
                                file = fontFiles[i];
                                break;
                            }
                        }
                        if (file == null) {
                            continue;
                        }
                    }
                    File parentFile = file.getParentFile();
                    if (parentFile != null) {
                        // Creates missing folders, such as shared_prefs or the database folder,
                        // before the file is opened for writing.
                        parentFile.mkdirs();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        // The zip stream's reads end at the close of the current entry, so only
                        // this entry's bytes are copied before the loop asks for the next one.
                        ByteStreamsKt.copyTo(zipInputStream, fileOutputStream, 8192);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(fileOutputStream, null);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(zipInputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(zipInputStream, null);
        } catch (Exception e) {
            Log.e("Restore", "Restore profile error", e);
        }
        restartActivity(activity);
    }

    /**
     * Folders become entries ending in "/" and are then walked recursively with each child's name
     * appended; files are streamed into a single entry. The caller owns the zip stream and must
     * close it.
     */
    public static void addFileToZip(File file, String fileName, ZipOutputStream zipOutputStream) throws IOException {
        if (file.isDirectory()) {
            if (fileName.endsWith("/")) {
                zipOutputStream.putNextEntry(new ZipEntry(fileName));
            } else {
                zipOutputStream.putNextEntry(new ZipEntry(fileName + "/"));
            }
            zipOutputStream.closeEntry();
            // listFiles returns null when the folder can't be read, and requireNonNull turns that
            // into an exception.
            File[] listFiles = file.listFiles();
            Objects.requireNonNull(listFiles);
            for (File childFile : listFiles) {
                addFileToZip(childFile, fileName + "/" + childFile.getName(), zipOutputStream);
            }
            return;
        }
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            BufferedInputStream bufferedInputStream;
            if ((Object) fileInputStream instanceof BufferedInputStream) {
                bufferedInputStream = (BufferedInputStream) (Object) fileInputStream;
            } else {
                bufferedInputStream = new BufferedInputStream(fileInputStream, 1024);
            }
            try {
                ZipEntry zipEntry = new ZipEntry(fileName);
                // The entry must be opened before copying, since the zip stream writes its data
                // into whichever entry is current.
                zipOutputStream.putNextEntry(zipEntry);
                ByteStreamsKt.copyTo(bufferedInputStream, zipOutputStream, 1024);
            } catch (Throwable th) {
                CloseableKt.closeFinally(bufferedInputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(bufferedInputStream, null);
        } catch (Throwable th) {
            CloseableKt.closeFinally(fileInputStream, th);
            throw th;
        }
        CloseableKt.closeFinally(fileInputStream, null);
    }

    /**
     * One task runs at once on the UI thread, and a second is posted to the main looper 500 ms
     * later.
     */
    public static void restartActivity(Activity activity) {
        activity.runOnUiThread(new TaskRunnable3(14, activity));
        new Handler(activity.getMainLooper()).postDelayed(new SwitchRunnable(20, activity), 500L);
    }

    /**
     * Restarts the launcher so the restored preferences, databases and fonts are read afresh.
     */
    public static void updateActivity(Activity activity) {
        // The restored preferences file is newer than the preferences held in memory. Reading it
        // back first keeps the restart's own preference write from putting the old values over it.
        activity.getSharedPreferences("projekt.launcher_preferences", Context.MODE_MULTI_PROCESS);
        LauncherUtilsKt.scheduleRestart(activity);
    }

    /**
     * The preview is cached under the cache folder as prof_previews/<backup name> and only made
     * when that file is absent. If the zip has no decodable preview.png, the returned file does
     * not exist.
     */
    public static File getPreviewFile(MainActivity mainActivity, DocumentFile backupDirectory) {
        try {
            File previewDir = new File(mainActivity.getCacheDir(), "prof_previews");
            previewDir.mkdirs();
            String name = backupDirectory.getName();
            Objects.requireNonNull(name);
            File previewFile = new File(previewDir, name);
            if (!previewFile.exists()) {
                ContentResolver contentResolver = mainActivity.getContentResolver();
                Bitmap preview = readBitmapEntry(contentResolver, backupDirectory, "preview.png");
                if (preview != null) {
                    // createNewFile is false if the file appeared in the meantime, and then
                    // nothing is written.
                    if (previewFile.createNewFile()) {
                        FileOutputStream fileOutputStream = new FileOutputStream(previewFile);
                        try {
                            // Quality 20 keeps the cached WEBP small; the full bitmap is freed
                            // right after.
                            preview.compress(Bitmap.CompressFormat.WEBP, 20, fileOutputStream);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(fileOutputStream, null);
                    }
                    preview.recycle();
                }
            }
            return previewFile;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns null if the entry is missing or an IOException occurs. BitmapFactory also gives null
     * when the entry's bytes are not a decodable image.
     */
    public static Bitmap readBitmapEntry(ContentResolver contentResolver, DocumentFile backupDirectory, String entryName) {
        try {
            ZipInputStream zipInputStream = new ZipInputStream(contentResolver.openInputStream(backupDirectory.getUri()));
            Bitmap bitmap;
            try {
                ZipEntry nextEntry;
                do {
                    nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        CloseableKt.closeFinally(zipInputStream, null);
                        return null;
                    }
                } while (!Objects.equals(entryName, nextEntry.getName()));
                // The decoder reads only the matched entry, because the zip stream ends each read
                // at the entry boundary.
                bitmap = BitmapFactory.decodeStream(zipInputStream);
            } catch (Throwable th) {
                CloseableKt.closeFinally(zipInputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(zipInputStream, null);
            return bitmap;
        } catch (IOException unused) {
            return null;
        }
    }

    /**
     * Unlike readBitmapEntry, an IOException here is rethrown unchecked instead of being mapped to
     * a result.
     */
    public static boolean hasZipEntry(ContentResolver contentResolver, DocumentFile backupDirectory, String entryName) {
        try {
            ZipInputStream zipInputStream = new ZipInputStream(contentResolver.openInputStream(backupDirectory.getUri()));
            try {
                ZipEntry nextEntry;
                do {
                    nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        CloseableKt.closeFinally(zipInputStream, null);
                        return false;
                    }
                } while (!Objects.equals(entryName, nextEntry.getName()));
                zipInputStream.close();
            } catch (Throwable th) {
                CloseableKt.closeFinally(zipInputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(zipInputStream, null);
            return true;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write "throw sneakyThrow(e)" so the compiler sees the path
        // end; this line always throws and never returns.
        throw (T) thrown;
    }
}
