/*
 * Lists sleep stages, each paired with a human-readable label held in stage.
 */
package com.garlerex.connector.module_gfit.data

enum class SleepStage(val stage: String) {
    UNUSED("Unused"),
    AWAKE("Awake (during sleep)"),
    SLEEP("Sleep"),
    OUT_OF_BED("Out-of-bed"),
    LIGHT_SLEEP("Light sleep"),
    DEEP_SLEEP("Deep sleep"),
    REM_SLEEP("REM sleep")
}
