/*
 * Pairs an optional result of type T with an optional DateUtils-typed error, both null by default.
 */
package com.garlerex.connector.sdk.core

import focus.DateUtils

class GarlerexResponse<T>(
    val data: T? = null,
    val error: DateUtils? = null,
)
