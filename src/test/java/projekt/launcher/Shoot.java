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
 *  A few launchable apps are installed first, so the home screen has something to show. */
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
        }
        Activity a = Robolectric.buildActivity(cls).setup().get();
        System.out.println("Shoot: wrote " + Screens.capture(a, out).getAbsolutePath());
    }
}
