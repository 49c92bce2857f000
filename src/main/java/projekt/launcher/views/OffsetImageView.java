package projekt.launcher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view which allows translating the image within bounds.
 */
public class OffsetImageView extends AppCompatImageView {

    public final Matrix imageMatrix;

    // We enable feature to set the offset before we lay out the view.
    public float offsetX;
    public float offsetY;
    public boolean laidOut;

    public final Handler handler;

    public OffsetImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        imageMatrix = new Matrix();

        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Sets x and y offsets to use to display the image.
     * @param x the offset along the x axis.
     * @param y the offset along the y axis.
     */
    public final void setOffset(final float x, final float y) {
        // Clamped to [0, 1] as a fraction of the spare space, so 1.5 becomes 1 and -0.2 becomes 0.
        float newX = Math.max(0f, Math.min(x, 1f));
        float newY = Math.max(0f, Math.min(y, 1f));

        // Only a real change recomputes, so repeated equal offsets post nothing.
        if (newX != offsetX || newY != offsetY) {
            offsetX = newX;
            offsetY = newY;
            updateMatrix();
        }
    }

    /** Updates the matrix with the new offsets. */
    public final void updateMatrix() {
        final Drawable drawable = getDrawable();
        // Before the first setFrame the size is unknown. Offsets are stored and applied once laid
        // out.
        if (drawable == null || !laidOut) return;
        final int imageWidth = drawable.getIntrinsicWidth();
        final int imageHeight = drawable.getIntrinsicHeight();

        final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        final float widthRatio = (float) viewWidth / imageWidth;
        final float heightRatio = (float) viewHeight / imageHeight;

        final float framingScale;
        final float dx;
        final float dy;
        // Aspect ratios are compared by cross-multiplying, with no division. For a 200x100 image
        // in a 100x100 view the scale is 1 and dx is -100, so offsetX 0.5 shifts the image by -50
        // and centres it.
        if (imageWidth * viewHeight > viewWidth * imageHeight) {
            framingScale = heightRatio;
            dx = viewWidth - imageWidth * framingScale;
            dy = 0f;
        } else {
            framingScale = widthRatio;
            dx = 0f;
            dy = viewHeight - imageHeight * framingScale;
        }

        imageMatrix.reset();
        imageMatrix.setScale(framingScale, framingScale);
        // Translation is applied after scaling, so it is in view pixels, not image pixels.
        imageMatrix.postTranslate(offsetX * dx, offsetY * dy);

        // Apply the matrix on the main looper.
        handler.post(() -> super.setImageMatrix(imageMatrix));
    }

    /** Applies the computed image matrix to the view; posted by updateMatrix. */
    public static void applyOffset(final OffsetImageView view) {
        view.setImageMatrix(view.imageMatrix);
    }

    @Override
    public final boolean setFrame(final int l, final int t, final int r, final int b) {
        final boolean result = super.setFrame(l, t, r, b);
        // Set before updateMatrix so the first layout applies any offset stored earlier.
        laidOut = true;
        updateMatrix();
        return result;
    }

    @Override
    public final void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap can change the intrinsic size, so the framing is recomputed.
        updateMatrix();
    }
}
