/*
 * Turns a fetched drawable into a bitmap, passes it through each interceptor in list order, and
 * wraps the last bitmap in a new result. Start and end callbacks bracket the loop; sampling, data
 * source and source are carried over from the fetch result.
 */
package com.android.launcher3

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.DrawableTransformContinuation(
    engine: EngineInterceptor,
    fetchResult: EngineInterceptor.ExecuteResult,
    requestOptions: RequestOptions,
    interceptors: List<Interceptor>,
    eventListener: ImageContext,
    request: ImageLoadRequest
): EngineInterceptor.ExecuteResult {
    val drawable = fetchResult.drawable
    // A bitmap whose config supports transformations is used as is; anything else is redrawn.
    var bitmap = if (drawable is BitmapDrawable && (drawable.bitmap.config ?: Bitmap.Config.ARGB_8888) in VALID_TRANSFORMATION_CONFIGS) {
        drawable.bitmap
    } else {
        drawable.toBitmap(requestOptions.config, requestOptions.fetchResult, requestOptions.maxSize, requestOptions.allowRgb565)
    }

    eventListener.onTransformStart()

    interceptors.forEach {
        // Each interceptor receives the previous one's output, so list order decides the outcome.
        bitmap = it.intercept(bitmap, requestOptions.fetchResult)

        // Cancellation is checked between interceptors; throwing here skips onTransformEnd.
        if (!isActive) throw coroutineContext[Job]!!.getCancellationException()
    }

    eventListener.onTransformEnd()

    return EngineInterceptor.ExecuteResult(BitmapDrawable(request.context.resources, bitmap), fetchResult.isSampled, fetchResult.dataSource, fetchResult.source)
}
