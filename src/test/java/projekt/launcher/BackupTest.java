/*
 * Drives the backup screens end to end against a folder served by DocumentTree, a content provider
 * that maps document ids such as "root/home.backup" onto files in a temporary directory and hands
 * their streams to the shadow content resolver. Before each test a fresh preferences object is
 * installed, the ContextComponent instance is cleared, the folder is created and granted, and
 * backup_dir points at it; after each test every preference key is removed. Helpers write
 * archives, run the main looper until background work shows its result, and lay out the backup
 * list to reach its rows. The tests cover creating, listing, sharing, deleting, importing and
 * restoring backups, the folder question in settings, and the intro on first start.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.android.launcher3.ContextComponent;

import projekt.launcher.activities.IntroActivity;
import projekt.launcher.activities.backupreset.BackupActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;

/** Backups go to a storage-access folder the test serves from a temporary directory. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupTest {

    /**
     * JUnit gives each test an empty directory and deletes it afterwards, so neither the Backups
     * folder nor picked files carry over between tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Context app;
    /**
     * The tree URI of DocumentTree's root; its path is what backup_dir holds and its URI is what
     * the persisted grant covers.
     */
    private Uri tree;

    /**
     * A document provider over one folder, answering the queries and calls DocumentFile makes. Its
     * documents' streams are served through the shadow content resolver, as plain file streams.
     */
    public static final class DocumentTree extends ContentProvider {
        /**
         * The same authority is used to create the provider and to build every URI, so the
         * resolver routes all of them to this provider.
         */
        static final String AUTHORITY = "projekt.launcher.test.documents";
        /**
         * Static so the provider instance and the static helpers see one folder; each Before step
         * sets it to a new directory.
         */
        static File root;

        @Override
        public boolean onCreate() {
            return true;
        }

        static Uri tree() {
            return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
        }

        /**
         * Ids are one level deep: "root" is the folder itself, and any other id drops the "root/"
         * prefix, so "root/old.backup" maps to the file old.backup inside root.
         */
        private static File file(String id) {
            return id.equals("root") ? root : new File(root, id.substring("root/".length()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Without a projection the six standard document columns are returned.
            String[] columns = projection != null ? projection : new String[] {Document.COLUMN_DOCUMENT_ID,
                    Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED,
                    Document.COLUMN_SIZE, Document.COLUMN_FLAGS};
            MatrixCursor cursor = new MatrixCursor(columns);
            String id = DocumentsContract.getDocumentId(uri);
            // Child-listing URIs end in "children": every file directly in the folder becomes a
            // row, and a null listFiles result gives an empty cursor.
            if ("children".equals(uri.getLastPathSegment())) {
                File[] children = file(id).listFiles();
                for (File child : children != null ? children : new File[0]) {
                    row(cursor, columns, "root/" + child.getName());
                }
            } else if (file(id).exists()) {
                row(cursor, columns, id);
            }
            return cursor;
        }

        /** Lets the app read and write the document at uri as the file f. */
        static void serve(Uri uri, File f) {
            ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            // A new FileInputStream is opened on each request, so every read sees the file as it
            // is now; the lambdas wrap FileNotFoundException because they cannot throw a checked
            // exception.
            resolver.registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            // FileOutputStream truncates the file, so each write replaces what was there.
            resolver.registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(f);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        private static void row(MatrixCursor cursor, String[] columns, String id) {
            File f = file(id);
            // The document's streams are registered each time it appears in a result, so anything
            // the app finds by listing can be opened afterwards.
            serve(DocumentsContract.buildDocumentUriUsingTree(tree(), id), f);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Values follow the caller's column order; any column not handled here is left
                // null.
                switch (columns[i]) {
                    case Document.COLUMN_DOCUMENT_ID: row[i] = id; break;
                    case Document.COLUMN_DISPLAY_NAME: row[i] = f.getName(); break;
                    case Document.COLUMN_MIME_TYPE: row[i] = mime(f); break;
                    case Document.COLUMN_LAST_MODIFIED: row[i] = f.lastModified(); break;
                    case Document.COLUMN_SIZE: row[i] = f.length(); break;
                    // Every document may be written and deleted, and only directories allow
                    // creation, which is what lets new archives be made in root.
                    case Document.COLUMN_FLAGS: row[i] = Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE
                            | (f.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : 0); break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
        }

        private static String mime(File f) {
            // Any plain file is reported as a binary stream, whatever its extension.
            return f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream";
        }

        @Override
        @SuppressWarnings("deprecation")
        public Bundle call(String method, String arg, Bundle extras) {
            // The target document is read from the "uri" extra: for createDocument it is the
            // parent folder, for deleteDocument the file to remove.
            Uri uri = extras.getParcelable("uri");
            String id = DocumentsContract.getDocumentId(uri);
            Bundle out = new Bundle();
            try {
                if ("android:createDocument".equals(method)) {
                    String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
                    File created = new File(file(id), name);
                    // createNewFile returns false when the name is already taken, so a second
                    // document with the same name fails instead of overwriting the first.
                    if (!created.createNewFile()) {
                        throw new IllegalStateException("exists: " + name);
                    }
                    // The new document's id is "root/" plus its name; it is served at once so the
                    // app can write to it straight after creating it.
                    Uri document = DocumentsContract.buildDocumentUriUsingTree(uri, "root/" + name);
                    serve(document, created);
                    out.putParcelable("uri", document);
                } else if ("android:deleteDocument".equals(method)) {
                    // A failed delete throws, so a delete the app believes has worked cannot
                    // silently leave the file behind.
                    if (!file(id).delete()) {
                        throw new IllegalStateException("not deleted: " + id);
                    }
                } else {
                    // Any other call, such as a rename, throws, so a test fails if the app relies
                    // on one.
                    throw new UnsupportedOperationException(method);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return mime(file(DocumentsContract.getDocumentId(uri)));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Documents change only through call; insert, delete and update throw if the app ever
            // uses them.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * A fresh process: the preferences and the launcher's databases live in this test's data folder,
     * where the backup looks for them. Then the state the settings' folder pick leaves: a persisted
     * grant on the tree and its path in backup_dir.
     */
    @Before
    public void chooseBackupFolder() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Replaces the process-wide preferences object so this test reads and writes a store of
        // its own.
        App.preferencesLazy.value = new com.android.launcher3.LauncherPrefs((android.app.Application) app);
        // Clears the static component an earlier test left behind, as a new process would start
        // without one.
        ReflectionHelpers.setStaticField(ContextComponent.class, "instance", null);
        DocumentTree.root = temp.newFolder("Backups");
        // Attaches the provider under its authority, so resolver queries on tree reach it.
        Robolectric.buildContentProvider(DocumentTree.class).create(DocumentTree.AUTHORITY);
        tree = DocumentTree.tree();
        app.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // backup_dir keeps only the URI's path, not the whole URI; commit writes it before any
        // activity reads it.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("backup_dir", tree.getPath()).commit();
    }

    /** Key by key: clear() tells listeners a null key, which the drawer's tab listener does not take. */
    @After
    public void clearPreferences() {
        android.content.SharedPreferences prefs = App.ServiceLocatorKt.getDefaultPrefs();
        android.content.SharedPreferences.Editor editor = prefs.edit();
        // Removals in the editor take effect only at commit, after the loop, so iterating getAll's
        // keys here is not disturbed.
        for (String key : prefs.getAll().keySet()) {
            editor.remove(key);
        }
        editor.commit();
    }

    /** Runs the main looper until the condition holds; the backup work runs on background threads. */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is 20 seconds of real time. The condition is checked before any idling, so
        // one that already holds returns at once; otherwise each round runs the main looper's
        // queued work and sleeps 5 ms to let background threads move on.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static List<String> entries(File zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // Only entry names are collected, in archive order; their contents are not read.
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        }
        return names;
    }

    /** Writes a backup archive as another device would have left it in the folder. */
    static File writeArchive(File zip, String... names) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                // A .png entry holds a real 8×8 red PNG so that it decodes as an image; every
                // other entry holds only the bytes of its own name, so "launcher.db" is 11 bytes
                // of text and not a database.
                if (name.endsWith(".png")) {
                    Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.RED);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    out.write(name.getBytes());
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    private BackupResetActivity openBackupList() {
        BackupResetActivity list = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        // The list loads on a background thread; the hidden progress circle marks that the load
        // has finished.
        waitUntil(() -> list.binding.progressCircular.getVisibility() == View.GONE);
        return list;
    }

    /**
     * Creates a backup named title from the list's backup button, with the wallpaper left out. The
     * screen offers the home screen only while another app is the default home app.
     */
    private ShadowActivity.IntentForResult createBackup(BackupResetActivity list, String title) {
        ResolveInfo otherHome = new ResolveInfo();
        otherHome.activityInfo = new ActivityInfo();
        otherHome.activityInfo.packageName = "org.example.home";
        otherHome.activityInfo.name = "org.example.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), otherHome);
        // The backup button starts BackupActivity for a result; the test builds that activity
        // itself from the same intent, because nothing here launches it.
        list.binding.backupButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BackupActivity.class.getName(), request.intent.getComponent().getClassName());
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, request.intent).setup().get();
        // With the wallpaper unchecked, the test later expects no wallpaper entry in the archive.
        backup.binding.wallpaperCheckbox.setChecked(false);
        backup.binding.title.setText(title);
        backup.binding.applyButton.performClick();
        // The archive is written in the background; the activity finishes with RESULT_OK once it
        // is done.
        waitUntil(backup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(backup).getResultCode());
        // Hands the list the result the finished activity set, as the system would on return.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, null);
        return request;
    }

    private View listedItem(BackupResetActivity list, int index) {
        RecyclerView recycler = list.binding.recyclerView;
        // Without an exact measure and layout the RecyclerView creates no rows, and
        // findViewByPosition would return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void backupOfSettingsAndHomeScreenIsWrittenToTheFolderAndListed() throws IOException {
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_dock_search_bar", true).commit();
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        BackupResetActivity list = openBackupList();
        // An empty folder shows the placeholder instead of the list.
        assertEquals(View.VISIBLE, list.binding.noBackupsPlaceholder.getVisibility());

        createBackup(list, "home");
        // The archive is named after the title plus ".backup" and sits directly in the chosen
        // folder.
        File zip = new File(DocumentTree.root, "home.backup");
        assertTrue(zip.exists());
        // flat: the launcher drawn with its wallpaper, the settings file, the home screen database
        assertEquals(new java.util.TreeSet<>(List.of("preview.png", "projekt.launcher_preferences.xml", "launcher.db")),
                new java.util.TreeSet<>(entries(zip)));

        // The list refreshes in the background after the result arrives, so the test waits for the
        // row.
        waitUntil(() -> list.getBackupsAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.binding.recyclerView.getVisibility());
        assertEquals(View.GONE, list.binding.noBackupsPlaceholder.getVisibility());
        View item = listedItem(list, 0);
        assertNotNull(item);
        assertEquals("home", ((TextView) item.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void backupEntryAsksForAFolderFirstAndThenOpensTheList() {
        // With backup_dir removed, no folder has been chosen yet.
        App.ServiceLocatorKt.getDefaultPrefs().edit().remove("backup_dir").putBoolean("pref_first_start", false).commit();
        projekt.launcher.activities.SettingsActivity settings = SettingsTest.openSettings();
        androidx.preference.Preference entry = ((androidx.preference.PreferenceFragmentCompat)
                SettingsTest.current(settings)).findPreference("tab_backup_reset");
        // With no folder chosen, the entry asks a question instead of starting an activity.
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no list yet: OK on the question opens the folder picker
        assertNull(shadowOf(settings).getNextStartedActivity());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(settings).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // A picker result holding the tree URI stores its path in backup_dir and then opens the
        // list.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.getPath(), App.ServiceLocatorKt.getDefaultPrefs().getString("backup_dir", null));
        assertEquals(BackupResetActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // with the folder chosen the entry opens the list at once
        entry.performClick();
        assertEquals(BackupResetActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyIsEnabledOnlyForANonBlankTitle() {
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        TextView header = backup.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertEquals(app.getString(R.string.backup_create), header.getText().toString());
        // Apply starts enabled; three spaces disable it and " home " enables it again, so the
        // title is trimmed before the check.
        assertTrue(backup.binding.applyButton.isEnabled());
        backup.binding.title.setText("   ");
        assertFalse(backup.binding.applyButton.isEnabled());
        backup.binding.title.setText(" home ");
        assertTrue(backup.binding.applyButton.isEnabled());
    }

    @Test
    public void archiveWithNoRestorablePartIsRefused() throws IOException {
        // notes.txt is none of the parts a backup holds, so the restore screen should finish with
        // the invalid-archive toast.
        writeArchive(new File(DocumentTree.root, "other.backup"), "notes.txt");
        Intent open = new Intent(app, RestoreActivity.class)
                .setData(DocumentsContract.buildDocumentUriUsingTree(tree, "root/other.backup"));
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, open).setup().get();
        waitUntil(restore::isFinishing);
        assertEquals(app.getString(R.string.backup_reset_restore_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoringTheArchiveBringsTheSavedSettingsBack() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_dock_search_bar", true).commit();
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        BackupResetActivity list = openBackupList();
        createBackup(list, "saved");
        waitUntil(() -> list.getBackupsAdapter().getItemCount() == 1);
        // The setting is turned off after the backup, so only a working restore can bring true
        // back.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_dock_search_bar", false).commit();

        listedItem(list, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(RestoreActivity.class.getName(), open.getComponent().getClassName());
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, open).setup().get();
        // The checkboxes are enabled once the archive has been read; each part found in it starts
        // checked.
        waitUntil(() -> restore.binding.settingsCheckbox.isEnabled());
        assertTrue(restore.binding.settingsCheckbox.isChecked());
        assertTrue(restore.binding.homescreenCheckbox.isChecked());

        restore.binding.applyButton.performClick();
        waitUntil(() -> app.getString(R.string.restore_successfull).equals(ShadowToast.getTextOfLatestToast()));
        // Advances the clock past the short delay before the restart runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil(() -> App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_show_dock_search_bar", false));
        // the launcher restarts: HOME is scheduled and this process ends
        Intent home = shadowOf(shadowOf(app.getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm()
                .operation).getSavedIntent();
        // The restart is expected as a scheduled HOME intent together with this process being
        // killed.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void longPressSharesTheBackupAndDeleteRemovesItWithItsPreview() throws IOException {
        // An archive left by another device, with a preview image and a home screen entry.
        File zip = writeArchive(new File(DocumentTree.root, "old.backup"), "preview.png", "launcher.db");
        BackupResetActivity list = openBackupList();
        waitUntil(() -> list.getBackupsAdapter().getItemCount() == 1);
        View item = listedItem(list, 0);
        // The list extracts each archive's preview into cache/prof_previews under the archive's
        // file name.
        File preview = new File(new File(app.getCacheDir(), "prof_previews"), "old.backup");
        waitUntil(preview::exists);

        assertTrue(item.performLongClick());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet title drops the extension: "old.backup" is shown as "old".
        assertEquals("old", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        sheet.findViewById(R.id.share_container).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream is the archive's document URI; choosing
        // share also closes the sheet.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "root/old.backup"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(sheet.isShowing());

        assertTrue(item.performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_container).performClick();
        // Delete removes both the archive and its cached preview, then shows a toast naming the
        // backup.
        assertFalse(zip.exists());
        assertFalse(preview.exists());
        assertEquals(app.getString(R.string.backup_delete_successful, "old"), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> list.getBackupsAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, list.binding.noBackupsPlaceholder.getVisibility());
    }

    @Test
    public void browseCopiesAPickedBackupIntoTheFolderAndRefusesOtherNames() throws IOException {
        BackupResetActivity list = openBackupList();
        list.binding.browseButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File notes = writeArchive(temp.newFile("notes.txt"), "launcher.db");
        // notes.txt holds a launcher.db entry but lacks the .backup name, so it is refused and the
        // folder stays empty.
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        waitUntil(() -> app.getString(R.string.backup_reset_restore_invalid).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, DocumentTree.root.list().length);

        list.binding.browseButton.performClick();
        pick = shadowOf(list).getNextStartedActivityForResult();
        File picked = writeArchive(new File(temp.getRoot(), "moved.backup"), "launcher.db");
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil(() -> list.getBackupsAdapter().getItemCount() == 1);
        File copied = new File(DocumentTree.root, "moved.backup");
        // An accepted pick is copied into the folder under its own name, byte for byte: the same
        // length and the same entries.
        assertEquals(picked.length(), copied.length());
        assertEquals(List.of("launcher.db"), entries(copied));
    }

    @Test
    public void quickRestoreFromTheSheetRestoresEveryPartAndRestarts() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_dock_search_bar", true).commit();
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        BackupResetActivity list = openBackupList();
        createBackup(list, "quick");
        waitUntil(() -> list.getBackupsAdapter().getItemCount() == 1);
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_dock_search_bar", false).commit();

        assertTrue(listedItem(list, 0).performLongClick());
        // The sheet's restore skips the restore screen and its checkboxes, and the test expects it
        // to restore every part.
        ShadowDialog.getLatestDialog().findViewById(R.id.restore_container).performClick();
        waitUntil(() -> app.getString(R.string.restore_successfull).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_show_dock_search_bar", false));
        // As with the full restore, the process ends so the launcher can start again with the
        // restored state.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void firstStartOfTheLauncherShowsTheIntroAndALaterOneDoesNot() {
        // The Before step's fresh preferences have no pref_first_start value, so this start counts
        // as the first.
        ProjektLauncher first = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertNotNull(intro);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // the intro's end marks the first start done
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
        ProjektLauncher later = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // With the first start marked done, the launcher starts no other activity.
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void introPlaysThenMarksTheFirstStartDoneAndCloses() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The title is the intro string filled in with the app's name.
        assertEquals(app.getString(R.string.intro_slide_title, app.getString(R.string.app_name)),
                intro.binding.title.getText().toString());
        // the animation (2.5 s; its composition loads on a background thread), the welcome text, then
        // 2 s + 200 ms to the close
        waitUntil(() -> {
            // Each round moves the looper's clock on by 100 ms while the animation's composition
            // loads in the background; the icon is hidden once the animation has played.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return intro.binding.welcomeIcon.getVisibility() == View.GONE;
        });
        // Three more seconds cover the 2.2 s before the intro closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, intro.binding.welcomeIcon.getVisibility());
        assertEquals(View.VISIBLE, intro.binding.welcomeScreen.getVisibility());
        assertFalse(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_first_start", true));
        assertTrue(intro.isFinishing());
    }
}
