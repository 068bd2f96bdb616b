/*
 * Holds four read-only component lists, pairing each mapper and fetcher with a Class.
 */
package imageloader

import coil.decode.Decoder
import coil.fetch.Fetcher
import coil.intercept.Interceptor
import coil.map.Mapper

/**
 * A collection of extensions to image components.
 */
class ComponentRegistry private constructor(
    val interceptors: List<Interceptor>,
    val mappers: List<Pair<Mapper<*, *>, Class<*>>>,
    val fetchers: List<Pair<Fetcher<*>, Class<*>>>,
    val decoders: List<Decoder>
) {
    /**
     * The primary constructor is private, so code outside this class can create only this
     * all-empty registry.
     */
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList())
}
