package com.android.launcher3;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

/**
 * Contract whose result is the data URI carried by an OK result intent.
 */
public class UriResultContract extends J8ij5Tf7zzHINYxHyVvpdKIp<Uri, Uri> {
    @Override
    public final J8ij5Tf7zzHINYxHyVvpdKIp.g9qDM7gVZBt64SIbmS1jd3TdFeN5i gsf6VeKx2S8So(ComponentActivity context,
            Object obj) {
        Uri input = (Uri) obj;
        vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(context, "context");
        return null;
    }

    @Override
    public final Object HST5E3IJSo4LUTMir(Intent intent, int i) {
        // -1 is the OK result code; any other result carries no data.
        if (!(i == -1)) {
            intent = null;
        }
        // Non-OK results were cleared above, so only an OK intent yields its URI.
        if (intent != null) {
            return intent.getData();
        }
        return null;
    }
}
