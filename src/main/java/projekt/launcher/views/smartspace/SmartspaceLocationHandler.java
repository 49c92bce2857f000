package projekt.launcher.views.smartspace;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/** Takes the device location from a finished location request and hands it to the smartspace's weather lookup. */
public final class SmartspaceLocationHandler implements OnSuccessListener<Location> {
    public final Task<Location> task;
    public final SmartspaceView view;

    public SmartspaceLocationHandler(Task<Location> task, SmartspaceView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void onSuccess(Location location) {
        // A request can succeed without a fix; then the weather keeps its last location.
        if (location != null && view.locationHandler != null) {
            view.locationHandler.onLocation(new Coordinates(location.getLatitude(), location.getLongitude()), view.locationCallback);
        }
    }
}
