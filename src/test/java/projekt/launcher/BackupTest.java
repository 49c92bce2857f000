package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import projekt.launcher.activities.backupreset.BackupActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;

/** Backups go to a storage-access folder the test serves from a temporary directory. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Context app;
    private Uri tree;

    /** A document provider over one folder, answering the calls DocumentFile makes. */
    public static final class DocumentTree extends ContentProvider {
        static final String AUTHORITY = "projekt.launcher.test.documents";
        static File root;

        @Override
        public boolean onCreate() {
            return true;
        }

        private static File file(String id) {
            return id.equals("root") ? root : new File(root, id.substring("root/".length()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] columns = projection != null ? projection : new String[] {Document.COLUMN_DOCUMENT_ID,
                    Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED,
                    Document.COLUMN_SIZE, Document.COLUMN_FLAGS};
            MatrixCursor cursor = new MatrixCursor(columns);
            String id = DocumentsContract.getDocumentId(uri);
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

        private static void row(MatrixCursor cursor, String[] columns, String id) {
            File f = file(id);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case Document.COLUMN_DOCUMENT_ID: row[i] = id; break;
                    case Document.COLUMN_DISPLAY_NAME: row[i] = f.getName(); break;
                    case Document.COLUMN_MIME_TYPE: row[i] = mime(f); break;
                    case Document.COLUMN_LAST_MODIFIED: row[i] = f.lastModified(); break;
                    case Document.COLUMN_SIZE: row[i] = f.length(); break;
                    case Document.COLUMN_FLAGS: row[i] = Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE
                            | (f.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : 0); break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
        }

        private static String mime(File f) {
            return f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream";
        }

        @Override
        @SuppressWarnings("deprecation")
        public Bundle call(String method, String arg, Bundle extras) {
            Uri uri = extras.getParcelable("uri");
            String id = DocumentsContract.getDocumentId(uri);
            Bundle out = new Bundle();
            try {
                if ("android:createDocument".equals(method)) {
                    String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
                    if (!new File(file(id), name).createNewFile()) {
                        throw new IllegalStateException("exists: " + name);
                    }
                    out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, "root/" + name));
                } else if ("android:deleteDocument".equals(method)) {
                    if (!file(id).delete()) {
                        throw new IllegalStateException("not deleted: " + id);
                    }
                } else {
                    throw new UnsupportedOperationException(method);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return mime(file(DocumentsContract.getDocumentId(uri)));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    /** The state the settings' folder pick leaves: a persisted grant on the tree and its path in backup_dir. */
    @Before
    public void chooseBackupFolder() throws IOException {
        app = RuntimeEnvironment.getApplication();
        DocumentTree.root = temp.newFolder("Backups");
        Robolectric.buildContentProvider(DocumentTree.class).create(DocumentTree.AUTHORITY);
        tree = DocumentsContract.buildTreeDocumentUri(DocumentTree.AUTHORITY, "root");
        app.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("backup_dir", tree.getPath()).commit();
    }

    @After
    public void clearPreferences() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().clear().commit();
    }

    /** Runs the main looper until the condition holds; the backup work runs on background threads. */
    static void waitUntil(BooleanSupplier condition) {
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
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        }
        return names;
    }

    private BackupResetActivity openBackupList() {
        BackupResetActivity list = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        waitUntil(() -> list.binding.progressCircular.getVisibility() == View.GONE);
        return list;
    }

    /** Creates a backup named title from the list's backup button, with the wallpaper left out. */
    private ShadowActivity.IntentForResult createBackup(BackupResetActivity list, String title) {
        list.binding.backupButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BackupActivity.class.getName(), request.intent.getComponent().getClassName());
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, request.intent).setup().get();
        backup.binding.wallpaperCheckbox.performClick();
        System.out.println("W11 homescreen enabled=" + backup.binding.homescreenCheckbox.isEnabled());
        backup.binding.title.setText(title);
        backup.binding.applyButton.performClick();
        waitUntil(backup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(backup).getResultCode());
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, null);
        return request;
    }

    private View listedItem(BackupResetActivity list, int index) {
        RecyclerView recycler = list.binding.recyclerView;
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
        assertEquals(View.VISIBLE, list.binding.noBackupsPlaceholder.getVisibility());

        createBackup(list, "home");
        File zip = new File(DocumentTree.root, "home.backup");
        assertTrue(zip.exists());
        List<String> names = entries(zip);
        assertTrue(names.toString(), names.contains("projekt.launcher_preferences.xml"));
        assertTrue(names.toString(), names.contains("launcher.db"));
        assertFalse(names.contains("wallpaper.png"));

        waitUntil(() -> list.backupsAdapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, list.binding.recyclerView.getVisibility());
        assertEquals(View.GONE, list.binding.noBackupsPlaceholder.getVisibility());
        View item = listedItem(list, 0);
        assertNotNull(item);
        assertEquals("home", ((android.widget.TextView) item.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void applyIsEnabledOnlyForANonBlankTitle() {
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        assertTrue(backup.binding.applyButton.isEnabled());
        backup.binding.title.setText("   ");
        assertFalse(backup.binding.applyButton.isEnabled());
        backup.binding.title.setText(" home ");
        assertTrue(backup.binding.applyButton.isEnabled());
    }

    @Test
    public void archiveWithNoRestorablePartIsRefused() throws IOException {
        File zip = new File(DocumentTree.root, "other.backup");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("notes.txt"));
            out.write("nothing".getBytes());
            out.closeEntry();
        }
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
        waitUntil(() -> list.backupsAdapter.getItemCount() == 1);
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_dock_search_bar", false).commit();

        listedItem(list, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(RestoreActivity.class.getName(), open.getComponent().getClassName());
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, open).setup().get();
        waitUntil(() -> restore.binding.settingsCheckbox.isEnabled());
        assertTrue(restore.binding.settingsCheckbox.isChecked());
        assertTrue(restore.binding.homescreenCheckbox.isChecked());
        assertFalse(restore.binding.wallpaperCheckbox.isEnabled());

        restore.binding.applyButton.performClick();
        waitUntil(() -> app.getString(R.string.restore_successfull).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_show_dock_search_bar", false));
    }
}
