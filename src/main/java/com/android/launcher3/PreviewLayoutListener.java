package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewTreeObserver;

import projekt.launcher.activities.backupreset.BackupActivity;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.views.OffsetImageView;

/**
 * Captures the root view into a bitmap once it has been laid out, and shows that bitmap as the
 * backup preview.
 */
public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LauncherRootView view;

    public final Launcher renderer;

    public final BackupActivity activity;

    public final OffsetImageView imageView;

    public PreviewLayoutListener(LauncherRootView view, Launcher renderer, BackupActivity activity, OffsetImageView imageView) {
        this.view = view;
        this.renderer = renderer;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onGlobalLayout() {
        final View view = this.view;

        // Only the first layout pass is needed
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        final Launcher renderer = this.renderer;

        // Drawing is switched on only for the capture below and off again straight after.
        renderer.setDrawingEnabled(true);

        // The size is read after layout, so the view has its measured dimensions; createBitmap
        // rejects a zero width or height.
        final var bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final var activity = this.activity;
        activity.setPreviewBitmap(bitmap);

        // Render the view into the preview bitmap
        view.draw(new Canvas(bitmap));

        // Update the preview ImageView
        final var binding = activity.binding;
        if (binding == null) {
            // The throw null ends this path even if the throw call returns, so binding is
            // non-null below.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.previewImage.setImageBitmap(bitmap);

        renderer.setDrawingEnabled(false);

        // Clear the image view
        imageView.setImageResource(android.R.color.transparent);
    }
}
