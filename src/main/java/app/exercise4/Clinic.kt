/*
 * Holds a clinic's contact details, branding text and its list of videos.
 */
package app.exercise4

data class Clinic(
    val title: String,
    val motto: String,
    val logo: String,
    val address: String,
    val phoneNumber: String,
    val fax: String,
    val web: String,
    val email: String,
    val videoList: List<ClinicVideo>
)
