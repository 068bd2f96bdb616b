/*
 * Groups a plan's education items into still-active and completed, with their combined count.
 */
package app.education

import app.exercise4.Education

data class EducationDisplayData(
    val activeEducation: List<Education>,
    val completedEducation: List<Education>,
    val totalEducationCount: Int
)
