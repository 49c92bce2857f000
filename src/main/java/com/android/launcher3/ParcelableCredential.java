/*
 * Carries an account name, three booleans and an application context across a parcel. The
 * constructor receives the context as a binder and unwraps it through ActivityCallback.
 * writeToParcel does the reverse, wrapping the context in a new ActivityCallback binder.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCredential extends ParcelableItemBase {
    public static final Parcelable.Creator<ParcelableCredential> CREATOR = new ParcelableCredentialCreator();

    public final String accountName;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final Context appContext;
    public final boolean enabled;


    public ParcelableCredential(String accountName, boolean flagOne, boolean flagTwo, IBinder contextBinder, boolean enabled) {
        this.accountName = accountName;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.appContext = (Context)ActivityCallback.unwrap(BinderWrapper.Stub.asInterface(contextBinder));
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields go out under ids 1 to 5 inside an object header. finishObject needs the position
        // returned here, so it must come last.
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.accountName);
        ParcelWriter.writeBoolean(parcel, 2, this.flagOne);
        ParcelWriter.writeBoolean(parcel, 3, this.flagTwo);
        ParcelWriter.writeBinder(parcel, 4, new ActivityCallback<>(this.appContext));
        ParcelWriter.writeBoolean(parcel, 5, this.enabled);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
