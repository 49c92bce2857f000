package projekt.launcher.views.smartspace;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

/** The "at a glance" widget above the workspace; it finds the device location to show the local weather. */
public class SmartspaceView extends FrameLayout {
    /** The card shown first: the date and weather. */
    public static final int DEFAULT_CARD = 0;
    public final FusedLocationProviderClient locationClient;
    // Looks up the weather for a location; null until the weather source is set up.
    public LocationHandler locationHandler;
    // Runs once the weather for a new location has been loaded.
    public Runnable locationCallback;
    // While set, taps on the widget do not open the calendar.
    public boolean ignoreClicks;

    public SmartspaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        locationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /** Loads the weather for a location, then runs the given callback. */
    public interface LocationHandler {
        void onLocation(Coordinates coordinates, Runnable onLoaded);
    }
}
