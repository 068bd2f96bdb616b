/*
 * Contract for suspending Bitmap transforms, each identified by its cacheKey string.
 */
package app.imaging

import android.graphics.Bitmap

/**
 * Bitmap を受け取り、処理後の Bitmap を返すインターフェース
 */
interface BitmapDecoder {
	val cacheKey: String
	suspend fun decode(source: z4.a_2, request: Bitmap, options: k5.f_2): Bitmap
}
