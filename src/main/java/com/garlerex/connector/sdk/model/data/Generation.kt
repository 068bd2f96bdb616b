package com.garlerex.connector.sdk.model.data

/**
 * How a value was produced; sent by name.
 */
enum class Generation { tracker, smartphone, manualEntry, thirdParty, automatedMeasurement, manualMeasurement }
