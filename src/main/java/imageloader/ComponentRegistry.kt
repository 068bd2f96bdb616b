package imageloader

import decode.Decoder
import fetch.Fetcher
import intercept.Interceptor
import mapper.Mapper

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
     * Starts with no interceptors, mappers, fetchers or decoders; all four lists are empty.
     */
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList())
}
