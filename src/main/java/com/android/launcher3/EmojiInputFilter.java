/*
 * Runs typed or assigned text through EmojiCompat once emoji data has loaded, and while loading is
 * still pending registers a callback that reprocesses the view's whole text later. The filter and
 * its callback share the view: the callback holds weak references to both and acts only if this
 * filter is still among the view's filters when loading finishes, restoring the selection after
 * replacing the text.
 */
package com.android.launcher3;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * Install filter on {@link TextView} or its subtypes (EditText, etc.) to make it work with emoji.
 */
public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;
    /**
     * Created on the first filter call made before loading succeeds and reused afterwards, so
     * later calls register the same callback object.
     */
    public EmojiReprocessCallback watcher;

    public EmojiInputFilter(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // In edit mode (layout preview) the text is returned untouched without calling
        // EmojiCompat.
        if (textView.isInEditMode()) {
            return s;
        }
        switch (EmojiCompat.get().getLoadState()) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                // the view setting its own whole text back needs no processing
                final boolean shouldProcess = dend != 0 || dstart != 0 || dest.length() != 0
                        || s != textView.getText();
                if (shouldProcess && s != null) {
                    // only the accepted part of the source is processed
                    if (start != 0 || end != s.length()) {
                        s = s.subSequence(start, end);
                    }
                    // Processing starts at 0 because the source was already cut to start..end;
                    // with start 2 and end 5 on "abcdef", only "cde" is processed.
                    s = EmojiCompat.get().process(s, 0, s.length());
                }
                return s;
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                // not loaded yet: reprocess the text once loading has finished
                final EmojiCompat emojiCompat = EmojiCompat.get();
                if (watcher == null) {
                    watcher = new EmojiReprocessCallback(textView, this);
                }
                // Registration happens on every call made while loading is pending, not only when
                // the callback is first created.
                emojiCompat.registerInitCallback(watcher);
                return s;
            // Any other load state, such as a failed load, leaves the text as it is.
            default:
                return s;
        }
    }

    /**
     * Reprocesses the text of the view once emoji loading has finished, if the filter is
     * still installed on it.
     */
    public static final class EmojiReprocessCallback extends EmojiCompat.InitCallback {
        /**
         * Weak references keep a pending callback from holding on to the view or the filter.
         */
        public final WeakReference<TextView> viewRef;
        public final WeakReference<InputFilter> filterRef;

        public EmojiReprocessCallback(final TextView targetView, final EmojiInputFilter targetFilter) {
            viewRef = new WeakReference<>(targetView);
            filterRef = new WeakReference<>(targetFilter);
        }

        @Override
        public void onInitialized() {
            boolean foundFilter = false;
            final TextView textView = viewRef.get();
            final InputFilter filter = filterRef.get();
            // If either reference was cleared, or the filter is no longer installed on the view
            // (matched by identity), the callback does nothing.
            if (filter != null && textView != null) {
                final InputFilter[] inputFilters = textView.getFilters();
                final boolean hasFilter;
                if (inputFilters == null) {
                    hasFilter = false;
                } else {
                    boolean hasIt = false;
                    for (int i = 0, length = inputFilters.length; i < length; i++) {
                        if (inputFilters[i] == filter) {
                            hasIt = true;
                            break;
                        }
                    }
                    hasFilter = hasIt;
                }
                foundFilter = hasFilter;
            }
            if (!foundFilter) {
                return;
            }
            if (textView.isAttachedToWindow()) {
                // reprocess the whole text and keep the selection
                final CharSequence original = textView.getText();
                final EmojiCompat emojiCompat = EmojiCompat.get();
                final int length;
                if (original == null) {
                    length = 0;
                } else {
                    length = original.length();
                }
                final CharSequence replaced = emojiCompat.process(original, 0, length);
                // Getting the same object back means nothing was replaced, so setText and
                // selection handling are skipped.
                if (original == replaced) {
                    return;
                }
                // The selection is read from the processed text before setText and set on it again
                // if it is Spannable; if one side is missing (-1), the cursor is placed at the
                // side that exists.
                final int selectionStart = Selection.getSelectionStart(replaced);
                final int selectionEnd = Selection.getSelectionEnd(replaced);
                textView.setText(replaced);
                if (replaced instanceof Spannable) {
                    final Spannable spannable = (Spannable) replaced;
                    if (selectionStart >= 0 && selectionEnd >= 0) {
                        Selection.setSelection(spannable, selectionStart, selectionEnd);
                    } else if (selectionStart >= 0) {
                        Selection.setSelection(spannable, selectionStart);
                    } else if (selectionEnd >= 0) {
                        Selection.setSelection(spannable, selectionEnd);
                    }
                }
            }
        }
    }
}
