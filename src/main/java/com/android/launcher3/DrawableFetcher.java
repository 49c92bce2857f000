/*
 * Serves an in-memory Drawable to an image-loading pipeline, rasterizing vector drawables into a
 * BitmapDrawable first. Factory.create casts the source object to Drawable and pairs it with the
 * request's ImageOptions. fetch then uses those options' config, scale, size limit and
 * premultiplied flag to rasterize, and their context to obtain Resources for the new
 * BitmapDrawable. The result also records whether a conversion took place.
 */
package com.android.launcher3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class DrawableFetcher implements ImageFetcher {
    public final Drawable drawable;
    public final ImageOptions options;

    public DrawableFetcher(Drawable drawable, ImageOptions options) {
        this.drawable = drawable;
        this.options = options;
    }

    @Override
    public final Object fetch(Resumption<? super FetchOutcome> continuation) {
        Drawable drawable = this.drawable;

        Bitmap.Config[] configArr = BitmapConfigs.configs;
        boolean isVector;
        // Both the platform VectorDrawable and CompatVectorDrawable count as vectors; any other
        // Drawable, including an existing BitmapDrawable, is passed through untouched.
        if (!(drawable instanceof VectorDrawable) && !(drawable instanceof CompatVectorDrawable)) {
            isVector = false;
        } else {
            isVector = true;
        }
        if (isVector) {
            // Vector drawables are rasterized into a bitmap
            ImageOptions options = this.options;
            Bitmap bitmap = AssertionErrors.toBitmap(
                    drawable,
                    options.config,
                    options.scale,
                    options.maxSize,
                    options.premultiplied);
            // The Resources are passed so that the BitmapDrawable takes its density from the
            // request context.
            Resources resources = options.context.getResources();
            drawable = new BitmapDrawable(resources, bitmap);
        }
        // The second argument is true exactly when the returned drawable was created here from a
        // vector rather than being the caller's own object.
        return new DrawableFetchResult(drawable, isVector, 2);
    }

    public static final class Factory implements ImageFetcher.Factory<Drawable> {
        @Override
        public final ImageFetcher create(Object obj, ImageOptions options) {
            // This cast throws ClassCastException if the factory is handed a source that is not a
            // Drawable.
            Drawable drawable = (Drawable) obj;
            return new DrawableFetcher(drawable, options);
        }
    }
}
