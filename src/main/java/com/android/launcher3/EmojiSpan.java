/*
 * Replacement span that sizes an emoji to the paint's current line height. getSize reads the
 * paint's font metrics into a reused field. It divides the line height by a short read from the
 * metadata's buffer to get a scale factor, which it keeps in a field, and returns a second buffer
 * value multiplied by that scale.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public abstract class EmojiSpan extends ReplacementSpan {
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public final Djxak24mzpVdV8wKHlQX8d55S0 metadata;
    public float scale = 1.0f;

    /**
     * Metadata is required: null is rejected with a NullPointerException, so the field is never
     * null after construction.
     */
    public EmojiSpan(Djxak24mzpVdV8wKHlQX8d55S0 metadata2) {
        if (metadata2 != null) {
            this.metadata = metadata2;
            return;
        }
        throw new NullPointerException("metadata cannot be null");
    }

    @Override
    public final int getSize(Paint paint, @SuppressLint("UnknownNullness") CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt fontMetricsInt2 = this.fontMetrics;
        paint.getFontMetricsInt(fontMetricsInt2);
        // Line height in pixels; for example, an ascent of -30 and a descent of 8 give 38.
        float abs = ((float) Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent)) * 1.0f;
        yZrMitcFgk4iJz2rPqaS item = this.metadata.HST5E3IJSo4LUTMir();
        int offset = item.Hs5NKLQPR5OufHYdpnapvd5m18j(14);
        // For example, a line height of 38 and a buffer value of 19 give a scale of 2.0.
        this.scale = abs / (offset != 0 ? (float) item.gsf6VeKx2S8So.getShort(offset + item.Hs5NKLQPR5OufHYdpnapvd5m18j) : 0.0f);
        yZrMitcFgk4iJz2rPqaS item2 = this.metadata.HST5E3IJSo4LUTMir();
        int offset2 = item2.Hs5NKLQPR5OufHYdpnapvd5m18j(14);
        if (offset2 != 0) {
            item2.gsf6VeKx2S8So.getShort(offset2 + item2.Hs5NKLQPR5OufHYdpnapvd5m18j);
        }
        yZrMitcFgk4iJz2rPqaS item3 = this.metadata.HST5E3IJSo4LUTMir();
        int offset3 = item3.Hs5NKLQPR5OufHYdpnapvd5m18j(12);
        // The second buffer value is multiplied by the scale and truncated to a short; for
        // example, 20 at a scale of 2.0 gives a width of 40.
        short s = (short) ((int) (this.scale * ((float) (offset3 != 0 ? (int) item3.gsf6VeKx2S8So.getShort(offset3 + item3.Hs5NKLQPR5OufHYdpnapvd5m18j) : 0))));
        // Copies the paint's vertical metrics into the caller's metrics, so the line keeps the
        // text's height.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetricsInt2.ascent;
            fontMetricsInt.descent = fontMetricsInt2.descent;
            fontMetricsInt.top = fontMetricsInt2.top;
            fontMetricsInt.bottom = fontMetricsInt2.bottom;
        }
        return s;
    }
}
