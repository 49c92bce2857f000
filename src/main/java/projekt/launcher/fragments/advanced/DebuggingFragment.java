package projekt.launcher.fragments.advanced;

import androidx.preference.Preference;

import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.TaggedHandler;
import com.android.launcher3.DispatchListener;
import com.android.launcher3.DispatchingListener;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class DebuggingFragment extends LauncherPreferenceFragment {

    public DebuggingFragment() {
        // Same as the parent's no-argument constructor: padding on all four sides.
        super(true, true, true, true);
    }

    @Override
    public final void rwrJp3f9MeYrj() {
        // The XML must be loaded first, because every lookup below reads a key defined in it.
        EoU8FdVgG2VX34tpogf(R.xml.debugging_preferences);

        Preference preference = EJgpRJzQVJ6wnCsjWQuQHp("restart_launcher");
        // Throws if no preference has this key, so renaming a key in debugging_preferences makes
        // this method fail.
        Intrinsics.checkNotNull(preference);
        preference.rmZ8UhoykbLz0tfrjUECh5XEDf = new TaggedHandler(11);

        preference = EJgpRJzQVJ6wnCsjWQuQHp("reset_configuration");
        Intrinsics.checkNotNull(preference);
        preference.rmZ8UhoykbLz0tfrjUECh5XEDf = new DelegatingCallback(16,this);

        preference = EJgpRJzQVJ6wnCsjWQuQHp("reset_icon_cache");
        Intrinsics.checkNotNull(preference);
        preference.rmZ8UhoykbLz0tfrjUECh5XEDf = new DispatchListener(9,this);

        preference = EJgpRJzQVJ6wnCsjWQuQHp("reset_homescreen");
        Intrinsics.checkNotNull(preference);
        preference.rmZ8UhoykbLz0tfrjUECh5XEDf = new DispatchingListener(10,this);
    }

}
