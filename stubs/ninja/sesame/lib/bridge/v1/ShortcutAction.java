// Stands in for the Sesame bridge library's shortcut action (ninja.sesame.lib.bridge.v1), which no registry serves.
package ninja.sesame.lib.bridge.v1;

import android.os.Parcel;
import android.os.Parcelable;

/** The Sesame app is not installed here, so no action is ever sent to it: the action carries no fields. */
public final class ShortcutAction implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
