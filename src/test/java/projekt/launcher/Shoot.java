package projekt.launcher;

import android.app.Activity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Not part of the suite (name has no Test suffix). Starts any activity and writes a PNG:
 *  mvn -q test -Dtest=Shoot -Dactivity=projekt.launcher.ProjektLauncher [-Dout=target/shot.png]
 *  A few launchable apps are installed first, so the home screen has something to show.
 *  -Dextras=key=value,key2=a|b gives the starting intent string extras (a|b: a string list). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class Shoot {
    @Test
    public void shoot() throws Exception {
        String name = System.getProperty("activity", "projekt.launcher.ProjektLauncher");
        File out = new File(System.getProperty("out", "target/screenshots/" + name.substring(name.lastIndexOf('.') + 1) + ".png"));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        for (String app : new String[] {"Calendar", "Camera", "Clock", "Contacts", "Files", "Maps", "Music", "Phone"}) {
            ProjektLauncherTest.installApp("org.example." + app.toLowerCase(), "org.example.Main", app);
            // the package too, with a plain solid icon, for the screens that draw the system's app icon
            android.content.pm.PackageInfo packageInfo = new android.content.pm.PackageInfo();
            packageInfo.packageName = "org.example." + app.toLowerCase();
            packageInfo.applicationInfo = new android.content.pm.ApplicationInfo();
            packageInfo.applicationInfo.packageName = packageInfo.packageName;
            android.content.pm.PackageManager packageManager = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
            org.robolectric.Shadows.shadowOf(packageManager).installPackage(packageInfo);
            org.robolectric.Shadows.shadowOf(packageManager).setApplicationIcon(packageInfo.packageName,
                    new android.graphics.drawable.ColorDrawable(android.graphics.Color.rgb(92, 107, 192)));
        }
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] keyValue = extra.split("=", 2);
            if (keyValue.length < 2) continue;
            if (keyValue[1].contains("|")) {
                intent.putStringArrayListExtra(keyValue[0], new java.util.ArrayList<>(java.util.Arrays.asList(keyValue[1].split("\\|"))));
            } else {
                intent.putExtra(keyValue[0], keyValue[1]);
            }
        }
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        // lets the fade-in animations of the first frames end
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("Shoot: wrote " + Screens.capture(a, out).getAbsolutePath());
    }
}
