/*
 * Lists the Samsung Health data types, each with its platform identifier string and its
 * SHealthQueryType. The sync worker matches its input data against the identifier and builds READ
 * permission keys from it. Each stringValue must therefore be unique and must match the platform's
 * name exactly.
 */
package com.garlerex.connector.shealth.model

import com.garlerex.connector.shealth.model.SHealthQueryType.DISCRETE
import com.garlerex.connector.shealth.model.SHealthQueryType.SESSION

enum class SHealthDataType(val stringValue: String, val queryType: SHealthQueryType) {
    SLEEP("com.samsung.health.sleep", SESSION),
    SLEEP_STAGE("com.samsung.health.sleep_stage", SESSION),
    STEP_COUNT("com.samsung.health.step_count", SESSION),
    /**
     * Unlike its neighbours, this identifier sits under com.samsung.shealth rather than
     * com.samsung.health.
     */
    STEP_DAILY_TREND("com.samsung.shealth.step_daily_trend", SESSION),
    HEART_RATE("com.samsung.health.heart_rate", SESSION),
    WEIGHT("com.samsung.health.weight", DISCRETE),
    HEIGHT("com.samsung.health.height", DISCRETE),
    FLOORS_CLIMBED("com.samsung.health.floors_climbed", SESSION),
    WAIST_CIRCUMFERENCE("com.samsung.health.waist_circum", DISCRETE),
    TOTAL_PROTEIN("com.samsung.health.total_protein", DISCRETE),
    BODY_MUSCLE("com.samsung.health.body_muscle", DISCRETE),
    BODY_FAT("com.samsung.health.body_fat", DISCRETE),
    FOOD_INTAKE("com.samsung.health.food_intake", DISCRETE),
    FOOD_INFO("com.samsung.health.food_info", DISCRETE),
    EXERCISE("com.samsung.health.exercise", SESSION),
    OXYGEN_SATURATION("com.samsung.health.oxygen_saturation", SESSION),
    ELECTROCARDIOGRAM("com.samsung.health.electrocardiogram", SESSION),
    BODY_TEMPERATURE("com.samsung.health.body_temperature", DISCRETE),
    BLOOD_PRESSURE("com.samsung.health.blood_pressure", DISCRETE),
    HBA1C("com.samsung.health.hba1c", DISCRETE),
    BLOOD_GLUCOSE("com.samsung.health.blood_glucose", DISCRETE);

    companion object
}
