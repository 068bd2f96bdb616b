/*
 * A single-method contract for anything that can supply an ImageLoaderEngine.
 */
package imageloader

interface ImageLoaderProvider {
    fun getEngine(): ImageLoaderEngine
}
