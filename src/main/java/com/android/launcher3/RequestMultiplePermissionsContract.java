package com.android.launcher3;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a requested permission array into a map from each permission to whether it was granted.
 */
public final class RequestMultiplePermissionsContract extends ResultContract<String[], Map<String, Boolean>> {
    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        Map map = Maps.EMPTY;
        // -1 is Activity.RESULT_OK; any other code, a null intent or a missing extra yields the
        // empty map.
        if (resultCode == -1 && intent != null) {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");

            if (grantResults != null && permissions != null) {
                ArrayList<Boolean> grantedList = new ArrayList(grantResults.length);
                for (int grant : grantResults) {
                    // 0 is PackageManager.PERMISSION_GRANTED; any other value counts as denied.
                    boolean granted = grant == 0;
                    grantedList.add(granted);
                }
                // Pair each permission with its grant state, stopping at the shorter list
                ArrayList permissionList = ArrayHelper.toList(permissions);
                Iterator permissionIterator = permissionList.iterator();
                Iterator grantedIterator = grantedList.iterator();
                // Pairs up to the shorter size, e.g. three permissions with two results keep two
                // pairs and drop the last permission.
                ArrayList pairs = new ArrayList(Math.min(CollectionSizes.sizeOf(permissionList),
                        CollectionSizes.sizeOf(grantedList)));
                while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
                    Object permission = permissionIterator.next();
                    Object grantedValue = grantedIterator.next();
                    pairs.add(new KeyValuePair(permission, grantedValue));
                }
                map = MapBuilder.fromPairs(pairs);
            }
        }
        return map;
    }

    @Override
    public final Intent createIntent(ComponentActivity context, Object object) {
        String[] permissions = (String[]) object;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "input");

        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return intent;
    }

    @Override
    public final ResultContract.SynchronousResult getSynchronousResult(
            ComponentActivity context, Object object) {
        String[] permissions = (String[]) object;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "input");

        // An empty request is answered at once with an empty map, without launching anything.
        if (permissions.length == 0) {
            return new ResultContract.SynchronousResult(Maps.EMPTY);
        }

        boolean allGranted = true;
        for (String permission : permissions) {
            // One ungranted permission means the request must go through the intent.
            if (ColorUtils.checkPermission(context, permission) != 0) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            int capacity = ThemeUtils.mapCapacity(permissions.length);
            // The capacity never falls below 16.
            if (capacity < 16) capacity = 16;
            Map resultMap = new LinkedHashMap(capacity);
            // LinkedHashMap keeps input order; a repeated permission collapses into one entry.
            for (String permission : permissions) {
                resultMap.put(permission, true);
            }
            return new ResultContract.SynchronousResult(resultMap);
        }

        // Null tells the caller there is no synchronous result, so the intent is launched.
        return null;
    }
}
