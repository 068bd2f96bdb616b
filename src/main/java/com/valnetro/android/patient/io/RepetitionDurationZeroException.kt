/*
 * An IllegalArgumentException whose message is required and is given through an overridden
 * property.
 */
package com.valnetro.android.patient.io

class RepetitionDurationZeroException(override val message: String) : IllegalArgumentException()
