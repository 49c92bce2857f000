/*
 * Inserts received paste or drop content into a text view. Each clip item is coerced to plain or
 * styled text according to the payload flags. The first non-null item replaces the selection, and
 * later items are appended after a newline at the cursor.
 */
package com.android.launcher3;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;
import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class TextViewReceiveContentListener implements OnReceiveContentListener {
  @Override
  public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
    if (Log.isLoggable("ReceiveContent", 3)) {
      Log.d("ReceiveContent", "onReceive: " + payload);
    }
    // Content from the input method is handed back untouched so the caller handles it by default.
    if (payload.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD)
      return payload;
    ContentInfoCompat sourcePayload = payload;
    ClipData clip = sourcePayload.getClip();
    int flags = sourcePayload.getFlags();
    // This assumes the view is a TextView holding Editable text; anything else throws
    // ClassCastException.
    TextView tv = (TextView) view;
    Editable editableText = (Editable) tv.getText();
    Context context = tv.getContext();
    boolean innerEditor = false;
    for (int j = 0; j < clip.getItemCount(); j++) {
      ClipData.Item item = clip.getItemAt(j);
      CharSequence itemText;
      // Flag bit 1 requests plain text without styling
      if ((flags & 1) != 0) {
        itemText = item.coerceToText(context);
        if (itemText instanceof Spanned) {
          // Converting to String drops spans, so a plain-text request carries no styling.
          itemText = itemText.toString();
        }
      } else {
        itemText = item.coerceToStyledText(context);
      }
      if (itemText != null) {
        if (!innerEditor) {
          int selectionStart = Selection.getSelectionStart(editableText);
          int selectionEnd = Selection.getSelectionEnd(editableText);
          // The selection may run backwards or be -1 when absent. For example, start 7 and end 3
          // replace 3..7, and -1 with -1 inserts at 0.
          int start = Math.max(0, Math.min(selectionStart, selectionEnd));
          int end = Math.max(0, Math.max(selectionStart, selectionEnd));
          // With the cursor parked at the end, replacement leaves it after the inserted text,
          // where later items are appended.
          Selection.setSelection(editableText, end);
          editableText.replace(start, end, itemText);
          innerEditor = true;
        } else {
          // Each insert rereads the cursor, so the newline and the text land in order.
          editableText.insert(Selection.getSelectionEnd(editableText), "\n");
          editableText.insert(Selection.getSelectionEnd(editableText), itemText);
        }
      }
    }
    // Returning null reports that all content was consumed.
    return null;
  }
}
