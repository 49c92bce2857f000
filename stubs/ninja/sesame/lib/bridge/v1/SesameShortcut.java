// Stands in for the Sesame bridge library's shortcut record (ninja.sesame.lib.bridge.v1), which no registry serves.
package ninja.sesame.lib.bridge.v1;

import android.os.Parcel;
import android.os.Parcelable;

/** The Sesame app is not installed here, so no shortcut ever crosses the binder: the record carries no fields. */
public final class SesameShortcut implements Parcelable {
    public static final Parcelable.Creator<SesameShortcut> CREATOR = new Parcelable.Creator<SesameShortcut>() {
        @Override
        public SesameShortcut createFromParcel(Parcel in) {
            return new SesameShortcut();
        }

        @Override
        public SesameShortcut[] newArray(int size) {
            return new SesameShortcut[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
