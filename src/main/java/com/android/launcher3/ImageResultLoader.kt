/*
 * Builds an ImageExecutor from the request, the chain's current index, the fetch result and
 * context, with a flag for whether a bitmap is present, then executes it for the request.
 */
package com.android.launcher3

import android.graphics.Bitmap

class ImageResultLoader(
    private val request: ImageRequest,
    private val chain: ImageInterceptorChain,
    private val fetchResult: FetchResult?,
    private val context: ImageContext,
    private val bitmap: Bitmap?,
) {
    suspend fun load(): Any =
        ImageExecutor(
            request,
            chain.index,
            0,
            request,
            fetchResult,
            context,
            bitmap != null
        ).execute(request)
}
