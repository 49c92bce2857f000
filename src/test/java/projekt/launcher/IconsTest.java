package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BottomSheetClickListener;
import com.android.launcher3.ComponentKey;
import com.android.launcher3.ContextComponent;
import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.IconEntryCache;
import com.android.launcher3.IconPackAdapter;
import com.android.launcher3.compat.LauncherAppsCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.views.AppInfoBottomSheet;
import projekt.launcher.views.EditBottomSheet;

/** Icon packs, per-app icons picked in ChooseIconActivity, and the app info and edit sheets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class IconsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        installPackage("org.example.alpha", "2.5", 25);
        installPackage("org.example.beta", "1.0", 1);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("org.example.alpha", "org.example.alpha.Main"));
    }

    @After
    public void clearPreferences() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().remove("pref_icon_pack").commit();
        // ContextComponent outlives a test: its context holds what the launcher stored
        Context stored = ContextComponent.getInstance(context).context;
        stored.getSharedPreferences("custom_icons", 0).edit().clear().commit();
        stored.getSharedPreferences("custom_labels", 0).edit().clear().commit();
    }

    private void installPackage(String packageName, String versionName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static AppInfo alphaOn(ProjektLauncher launcher) {
        for (TextView icon : ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>())) {
            if ("Alpha".contentEquals(icon.getText())) {
                return (AppInfo) icon.getTag();
            }
        }
        throw new AssertionError("Alpha is not on the desktop");
    }

    private static Bitmap alphaIcon(ProjektLauncher launcher) {
        for (TextView icon : ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>())) {
            if ("Alpha".contentEquals(icon.getText())) {
                Drawable top = icon.getCompoundDrawables()[1];
                return top instanceof BitmapDrawable ? ((BitmapDrawable) top).getBitmap() : null;
            }
        }
        return null;
    }

    @Test
    public void installedIconPackIsListedAndPickingItStoresIt() {
        // an icon pack: a package answering one of the icon-pack intents
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = "org.example.pack";
        activity.name = "org.example.pack.Themes";
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = "org.example.pack";
        activity.applicationInfo.nonLocalizedLabel = "Pack";
        PackageInfo pack = new PackageInfo();
        pack.packageName = "org.example.pack";
        pack.applicationInfo = activity.applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(pack);
        ComponentName themes = new ComponentName("org.example.pack", "org.example.pack.Themes");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(themes);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(themes, new IntentFilter("org.adw.launcher.THEMES"));

        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        IconPackAdapter adapter = new IconPackAdapter(launcher, new DelegatingCallback(0, launcher));
        // back, system default, the pack, divider, "get more"
        assertEquals(5, adapter.getItemCount());
        assertEquals("org.example.pack", adapter.items.get(2));

        RecyclerView list = new RecyclerView(launcher);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(launcher));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("org.example.pack", App.ServiceLocatorKt.getPrefsManager().getIconPack());

        // the pack's resources can't be had here: the app keeps its own icon
        launcher.bindApps();
        assertNotNull(alphaOn(launcher));
    }

    @Test
    public void iconPickedInChooserIsStoredForTheApp() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        AppInfo alpha = alphaOn(launcher);
        shadowOf(context.getPackageManager()).setApplicationIcon("org.example.beta",
                new android.graphics.drawable.ColorDrawable(Color.BLUE));
        ChooseIconActivity.itemInfoRef = new WeakReference<>(alpha);
        ArrayList<String> apps = new ArrayList<>();
        apps.add("org.example.beta");
        Intent intent = new Intent(context, ChooseIconActivity.class)
                .putExtra("app_package", "org.example.alpha")
                .putExtra("app_label", "Alpha")
                .putExtra("icon_pack_package", "")
                .putStringArrayListExtra("default_apps_infos", apps);
        ChooseIconActivity chooser = Robolectric.buildActivity(ChooseIconActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = chooser.findViewById(projekt.launcher.R.id.icons_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // row 0 is the header, row 1 Beta's icon
        RecyclerView.ViewHolder beta = grid.findViewHolderForAdapterPosition(1);
        assertNotNull(beta);
        beta.itemView.performClick();
        assertTrue(chooser.isFinishing());

        LauncherActivityInfo info = LauncherAppsCompat.getInstance(context).resolveActivity(alpha.intent, alpha.user);
        IconEntryCache.IconEntry entry = ContextComponent.getInstance(context).iconEntryCache.getEntry(info);
        assertTrue(entry.valid);
        assertEquals("Default", entry.packageName);
        assertEquals("org.example.beta", entry.iconName);
        assertNotNull(entry.bitmap);
    }

    @Test
    public void storedCustomIconIsDrawnByTheLauncher() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // a bitmap with no pack icon name, as when a pack icon is picked from outside a pack
        ContextComponent.getInstance(context).getIconCache()
                .setCustomIcon(new BitmapDrawable(context.getResources(), red), alphaOn(launcher), false, null, null);
        launcher.bindApps();
        Bitmap shown = alphaIcon(launcher);
        assertNotNull(shown);
        assertEquals(Color.RED, shown.getPixel(24, 24));
    }

    @Test
    public void appWithoutStoredIconHasNoEntry() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        AppInfo alpha = alphaOn(launcher);
        LauncherActivityInfo info = LauncherAppsCompat.getInstance(context).resolveActivity(alpha.intent, alpha.user);
        assertNull(ContextComponent.getInstance(context).iconEntryCache.getEntry(info));
        assertNull(ContextComponent.getInstance(context).getIconCache().loadIcon("org.example.gone", "icon"));
        assertTrue(ContextComponent.getInstance(context).getIconCache().loadIconPackIcons("org.example.gone").isEmpty());
    }

    @Test
    public void infoSheetShowsPackageAndVersion() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        View icon = ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>()).get(0);
        new BottomSheetClickListener(launcher, alphaOn(launcher), 1).onClick(icon);
        AppInfoBottomSheet sheet = null;
        for (int i = 0; i < launcher.dragLayer.getChildCount(); i++) {
            if (launcher.dragLayer.getChildAt(i) instanceof AppInfoBottomSheet) {
                sheet = (AppInfoBottomSheet) launcher.dragLayer.getChildAt(i);
            }
        }
        assertNotNull(sheet);
        assertEquals("Alpha", ((TextView) sheet.findViewById(projekt.launcher.R.id.title)).getText().toString());
        assertEquals("org.example.alpha", ((TextView) sheet.findViewById(projekt.launcher.R.id.packageName)).getText().toString());
        TextView version = sheet.findViewById(projekt.launcher.R.id.version).findViewById(android.R.id.summary);
        assertTrue(version.getText().toString(), version.getText().toString().contains("2.5"));
    }

    @Test
    public void renameInEditSheetStoresTheLabel() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        AppInfo alpha = alphaOn(launcher);
        EditBottomSheet sheet = (EditBottomSheet) launcher.getLayoutInflater()
                .inflate(projekt.launcher.R.layout.edit_bottom_sheet, launcher.dragLayer, false);
        sheet.populateAndShow(alpha);
        ((EditText) sheet.findViewById(projekt.launcher.R.id.title)).setText("Renamed");
        sheet.dismiss(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAttachedToWindow());
        assertEquals("Renamed", ContextComponent.getInstance(context).context.getSharedPreferences("custom_labels", 0)
                .getString(new ComponentKey(alpha.componentName, Process.myUserHandle()).toString(), null));
    }
}
