/*
 * Five dashboard card kinds, each carrying a fixed integer value from 1 to 5.
 */
package com.valnetro.android.patient.features.dashboard.ui

enum class DashboardCardType(val value: Int) {
    TrainingToday(1), TrainingWeek(2), Education(3), StepsToday(4), StepsWeek(5)
}
