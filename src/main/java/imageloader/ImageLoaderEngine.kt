/*
 * Declares the image loader contract and a builder that assembles one from device memory figures.
 * build creates a fresh LoaderConfig, whose init picks the memory cache share from the RAM class
 * and the bitmap pool share from the SDK level. build then sizes a memory budget, splits it
 * between a bitmap pool and a strong memory cache, and wires the pool, bitmap factory, reference
 * counter, memory cache and decoder service into a RealImageLoader. The HTTP client with its disk
 * cache is built lazily. Since build never changes the config after creating it, the LoaderConfig
 * defaults decide every branch.
 */
package imageloader

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.StatFs
import androidx.core.content.ContextCompat
import bitmap.BitmapPool
import bitmap.BitmapReferenceCounter
import bitmap.EmptyBitmapReferenceCounter
import bitmap.RealBitmapPool
import bitmap.RealBitmapReferenceCounter
import com.google.android.gms.internal.fitness.e2_2
import com.google.android.gms.internal.fitness.f2_2
import java.io.File
import memory.BitmapDecoderService
import memory.BitmapFactory
import memory.DefaultBitmapFactory
import memory.MemoryCache
import memory.RealMemoryCache
import memory.WeakOnlyMemoryCache
import okhttp3.Cache
import okhttp3.OkHttpClient
import pool.EmptyBitmapPool
import request.DefaultRequestOptions
import request.Disposable
import request.ImageRequest
import request.ImageResult
import util.ImageLoaderOptions
import util.LazyCallFactory

/**
 * enqueue returns a Disposable without suspending, while execute suspends until an ImageResult is
 * available.
 */
interface ImageLoaderEngine {

    val defaults: DefaultRequestOptions

    fun enqueue(request: ImageRequest): Disposable

    suspend fun execute(request: ImageRequest): ImageResult

    /**
     * Holds the settings that build reads; both percent fields are fractions of the app memory
     * class and are filled in by init.
     */
    class LoaderConfig(context: Context) {
        /**
         * Keeps only the application context, so the engine holds no reference to a passed-in
         * Activity.
         */
        val context: Context = context.applicationContext

        var defaults = DefaultRequestOptions.DEFAULT

        var options = ImageLoaderOptions()
        var memoryCachePercent: Double
        var bitmapPoolPercent: Double
        var allowBitmapPool = true

        var allowHardware = true

        init {
            this.memoryCachePercent = try {
                val activityManager = ContextCompat.getSystemService(this.context, ActivityManager::class.java)
                    ?: throw IllegalStateException("System service of type ${ActivityManager::class.java} was not found.")
                // Low-RAM devices get 15% of the memory class, others 20%. A missing
                // ActivityManager throws into the catch, which also gives 20%.
                val memoryClass = if (activityManager.isLowRamDevice) 0.15 else 0.20
                memoryClass
            } catch (ignored: Exception) {
                0.20
            }
            // On API 24 (N) and above the pool share is 0, which leads build to an
            // EmptyBitmapPool; below that, half the memory budget goes to the pool.
            this.bitmapPoolPercent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 0.0 else 0.5
        }
    }

    object LoaderBuilder {
        fun build(context: Context): ImageLoaderEngine {
            val config = LoaderConfig(context)
            return with(config) {
                // Because of lazy, the cache directory, its StatFs query and the OkHttpClient are
                // created only when the value is first read, not during build.
                val lazyDiskCache = lazy {
                    val cacheDirectory = File(this.context.cacheDir, "image_cache")
                    cacheDirectory.mkdirs()
                    // 2% of the volume holding the cache, kept between 10 MB and 250 MB.
                    val cacheSize = try {
                        // Example: a 64 GB volume gives 1.28 GB, which is clamped down to 250 MB;
                        // if StatFs throws, the 10 MB floor is used instead.
                        val statFs = StatFs(cacheDirectory.absolutePath)
                        (statFs.blockCountLong * 0.02 * statFs.blockSizeLong).toLong()
                            .coerceIn(10485760L, 262144000L)
                    } catch (ignored: Exception) {
                        10485760L
                    }
                    OkHttpClient.Builder().cache(Cache(cacheDirectory, cacheSize)).build()
                }
                val registry = ComponentRegistry()
                // Memory class in megabytes, taken from largeMemoryClass when the app requests a
                // large heap; any failure, including a missing ActivityManager, gives 256.
                val memoryClass = try {
                    val activityManager = ContextCompat.getSystemService(this.context, ActivityManager::class.java)
                        ?: throw IllegalStateException("System service of type ${ActivityManager::class.java} was not found.")
                    val isLargeHeap = (this.context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
                    if (isLargeHeap) activityManager.largeMemoryClass else activityManager.memoryClass
                } catch (ignored: Exception) {
                    256
                }
                // Example with the 256 fallback and 20%: 0.20 × 256 × 1048576 = 53687091 bytes. On
                // API 24+ the pool gets 0 and the strong cache gets all of it; below API 24 the
                // pool gets 26843545 and the strong cache 26843546.
                val maxMemoryCacheSize = (memoryCachePercent * memoryClass * 1024.0 * 1024.0).toLong()
                val bitmapPoolSize = ((if (allowBitmapPool) bitmapPoolPercent else 0.0) * maxMemoryCacheSize).toInt()
                val strongMemoryCacheSize = (maxMemoryCacheSize - bitmapPoolSize).toInt()
                // A zero budget selects EmptyBitmapPool. The same pool object goes to the
                // reference counter, the decoder service and RealImageLoader, so they all share
                // it.
                val referenceCounter: BitmapPool = if (bitmapPoolSize == 0) EmptyBitmapPool() else {
                    RealBitmapPool(bitmapPoolSize, logger = null)
                }
                val bitmapFactory: BitmapFactory = if (allowHardware) DefaultBitmapFactory(null) else f2_2.b
                val strongMemoryCache: BitmapReferenceCounter = if (allowBitmapPool) {
                    RealBitmapReferenceCounter(
                        bitmapFactory,
                        referenceCounter,
                        null
                    )
                } else EmptyBitmapReferenceCounter
                // A positive strong size selects RealMemoryCache over the shared reference
                // counter. Otherwise the choice is WeakOnlyMemoryCache when the factory is a
                // DefaultBitmapFactory, else e2_2.a.
                val memoryCache: MemoryCache =
                    if (strongMemoryCacheSize > 0) RealMemoryCache(bitmapFactory, strongMemoryCache, strongMemoryCacheSize, null)
                    else if (bitmapFactory is DefaultBitmapFactory) WeakOnlyMemoryCache(bitmapFactory) else e2_2.a
                val decoderService = BitmapDecoderService(
                    memoryCache,
                    bitmapFactory,
                    strongMemoryCache,
                    referenceCounter
                )
                // Holds ImageRequestListener.Factory.NONE, which is built around the listener
                // whose every callback is empty.
                val memoryCacheService = ImageRequestListener.Factory.NONE
                RealImageLoader(
                    this.context,
                    defaults,
                    referenceCounter,
                    decoderService,
                    LazyCallFactory(lazyDiskCache),
                    memoryCacheService,
                    registry,
                    options,
                    null
                )
            }
        }
    }
}
