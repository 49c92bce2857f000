/*
 * Activity result contract for requesting several runtime permissions at once, taking a String
 * array and producing a map from permission name to granted flag, both typed as Object.
 * createIntent packs the names into a request intent; getSynchronousResult lets the caller skip
 * launching when every permission is already granted; otherwise parseResult turns the returned
 * name and grant arrays into the map.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RequestMultiplePermissionsContract extends ActivityResultContract {
    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        Map map = MapsKt.emptyMap();
        // -1 is Activity.RESULT_OK; a cancelled result or a missing intent yields an empty map,
        // never null.
        if (resultCode == -1 && intent != null) {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");

            if (grantResults != null && permissions != null) {
                ArrayList<Boolean> grantedList = new ArrayList(grantResults.length);
                for (int grant : grantResults) {
                    // 0 is PackageManager.PERMISSION_GRANTED; any other code, such as -1 for
                    // denied, becomes false.
                    boolean granted = grant == 0;
                    grantedList.add(granted);
                }
                // Pair each permission with its grant state, stopping at the shorter list
                List permissionList = ArraysKt.toList(permissions);
                Iterator permissionIterator = permissionList.iterator();
                Iterator grantedIterator = grantedList.iterator();
                // Sized to the smaller of the two lists, the most pairs the loop below can
                // produce.
                ArrayList pairs = new ArrayList(Math.min(CollectionsKt.collectionSizeOrDefault(permissionList, 10),
                        CollectionsKt.collectionSizeOrDefault(grantedList, 10)));
                while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
                    Object permission = permissionIterator.next();
                    Object grantedValue = grantedIterator.next();
                    pairs.add(new kotlin.Pair(permission, grantedValue));
                }
                // toMap keeps the last value for a repeated name; for example names [A, B] with
                // results [0, -1] give {A=true, B=false}.
                map = MapsKt.toMap(pairs);
            }
        }
        return map;
    }

    @Override
    public final Intent createIntent(Context context, Object object) {
        String[] permissions = (String[]) object;

        // A null context or input throws naming the parameter, before any intent is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "input");

        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return intent;
    }

    @Override
    public final ActivityResultContract.SynchronousResult getSynchronousResult(
            Context context, Object object) {
        String[] permissions = (String[]) object;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "input");

        // An empty request is answered at once with an empty map, so nothing is launched.
        if (permissions.length == 0) {
            return new ActivityResultContract.SynchronousResult(MapsKt.emptyMap());
        }

        boolean allGranted = true;
        // Stops at the first permission not yet granted, since one miss is enough to require the
        // launch.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            // mapCapacity sizes the map for the entry count under the default load factor, with a
            // floor of 16, the HashMap default.
            int capacity = MapsKt.mapCapacity(permissions.length);
            if (capacity < 16) capacity = 16;
            Map resultMap = new LinkedHashMap(capacity);
            for (String permission : permissions) {
                resultMap.put(permission, true);
            }
            return new ActivityResultContract.SynchronousResult(resultMap);
        }

        // Null tells the caller to launch the intent from createIntent and wait for parseResult.
        return null;
    }
}
