/*
 * Holds one untyped value whose meaning depends on the constructor used. Each method casts it to
 * the type it needs: a list of property holders for the animator methods, a parser argument, a
 * content map loader, a response handler or a completion handler. A method used on a holder built
 * for another purpose throws ClassCastException.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.animation.PropertyValuesHolder;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValueHolder2
  implements ResponseCallback, SuccessCallback
{
  public final Object value;
  
  /**
   * Mode 5 builds a minute-based scheduled pool on the shared scheduler. Any other mode, such as
   * 0, gives the empty list the animator methods fill.
   */
  public ValueHolder2(int mode) {
    if (mode != 5)
    {
      value = new ArrayList();
      return;
    }
    value = new ScheduledPool(TaskScheduler.shared, TimeUnit.MINUTES);
  }
  
  public ValueHolder2(Object obj) {
    value = obj;
  }

  public ValueHolder2(CompletionHandler handler) {
    value = handler;
  }
  
  public ValueHolder2(TimeUnit timeUnit) {
    Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
    ScheduledPool pool = new ScheduledPool(TaskScheduler.shared, timeUnit);
    value = pool;
  }

  public final SettingsData parseSettings(JSONObject json)
    throws JSONException
  {
    int i = json.getInt("settings_version");
    SettingsTransform jsonItemParser;
    // Only version 3 has its own transform. Any other version, such as 2, logs an error and falls
    // back to default values.
    if (i != 3) {
      String str = "Could not determine SettingsJsonTransform for settings version ";
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(str);
      stringBuilder.append(i);
      stringBuilder.append(". Using default settings values.");
      Log.e("FirebaseCrashlytics", stringBuilder.toString(), null);
      jsonItemParser = new DefaultSettingsTransform();
    } else {
      jsonItemParser = new SettingsV3Transform();
    }
    return jsonItemParser.parse((HttpUtils)value, json);
  }
  
    /**
     * This adds two holders, one per axis, with the same scale factor.
     */
    public final void addScaleAnimators(float f) {
        ((ArrayList) value).add(PropertyValuesHolder.ofFloat(View.SCALE_X, f));
        ((ArrayList) value).add(PropertyValuesHolder.ofFloat(View.SCALE_Y, f));
    }
  
  public final void addTranslationXAnimator(float f) {
      ((ArrayList) value).add(PropertyValuesHolder.ofFloat(View.TRANSLATION_X, f));
  }
  
    public final void addTranslationYAnimator(float f) {
        ((ArrayList) value).add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, f));
    }

  public final Object queryMap() {
    ContentMapLoader loader = (ContentMapLoader)value;
    Cursor cursor = loader.contentResolver.query(loader.uri, ContentMapLoader.PROJECTION, null, null, null);
    // A null cursor and a cursor with zero rows both yield an empty map.
    if (cursor == null) {
      return Collections.emptyMap();
    }
    try {
      int i = cursor.getCount();
      if (i == 0) {
        return Collections.emptyMap();
      }
      Object map;
      // Up to 256 rows use a CompactMap sized to the count. For example, 300 rows use a HashMap
      // with load factor 1.0 sized to hold every row.
      if (i <= 256) {
        map = new CompactMap(i);
      } else {
        map = new HashMap(i, 1.0F);
      }
      while (cursor.moveToNext()) {
        ((Map)map).put(cursor.getString(0), cursor.getString(1));
      }
      return map;
    } finally {
      // This closes the cursor on every exit, including the early empty return and exceptions.
      cursor.close();
    }
  }

  @Override
  public final void onResponse(String name, int status, Throwable error, byte[] response, Map map) {  ((ArgChecks)this.value).handleResponse(name, status, error, response, map); }

  @Override 
  public final void onSuccess(Object obj) {
    ((CompletionHandler)value).onComplete();
  }
  
  /**
   * The array is sized to the list and keeps the order in which holders were added.
   */
  public final PropertyValuesHolder[] toHolderArray() {
    return (PropertyValuesHolder[])((ArrayList) value).toArray(new PropertyValuesHolder[((ArrayList) value).size()]);
  }
}
