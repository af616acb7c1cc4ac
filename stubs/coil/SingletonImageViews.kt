// Stand-in for Coil's ImageView.load extension (Coil ships as AARs that need androidx lifecycle and
// resources, which can't run here): builds a request for this view and enqueues it.
@file:JvmName("SingletonImageViews")

package coil

import android.widget.ImageView
import coil.request.Disposable
import coil.request.ImageRequest

fun ImageView.load(
    data: Any?,
    imageLoader: ImageLoader = Coil.imageLoader(context),
    builder: ImageRequest.Builder.() -> Unit = {}
): Disposable {
    val request = ImageRequest.Builder(context).data(data).target(this).apply(builder).build()
    return imageLoader.enqueue(request)
}
