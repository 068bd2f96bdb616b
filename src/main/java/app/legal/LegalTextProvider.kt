/*
 * Builds the display title for a legal document type. Both the white-label and the standard string
 * resource are read for the type. For white-label builds, the white-label text is returned with
 * its clinic and application placeholders filled from a table keyed by the build's flavor suffix.
 * Otherwise the standard title is returned as is. Because the suffix is a constant, only one table
 * entry is ever used in a given build.
 */
package app.legal

import android.content.Context
import app.clinic.ClinicBrands
import com.valnetro.android.patient.features.legal.LegalType
import com.valnetro.android.patient.cyrinia.R

object LegalTextProvider {

    // Flavor suffix of this build, compared against the known clinic flavors
    private const val FLAVOR_SUFFIX = ".cyrinia"

    /**
     * Both resources are looked up on every call, although only one of the two strings ends up in
     * the result.
     */
    fun buildLegalText(context: Context, type: LegalType): String {
        // Neither when has an else, so both compile only while TERMS and PRIVACY cover every
        // LegalType, and a new type must be added to each.
        val wlTitle: String =
            when (type) {
                LegalType.TERMS ->
                    context.getString(R.string.wl_terms_terms_and_conditions)
                LegalType.PRIVACY ->
                    context.getString(R.string.wl_terms_privacy_policy)
            }

        val title: String =
            when (type) {
                LegalType.TERMS ->
                    context.getString(R.string.terms_terms_and_conditions)
                LegalType.PRIVACY ->
                    context.getString(R.string.terms_privacy_policy)
            }

        return if (ClinicBrands.isWhiteLabel()) {
            // These are declared without initializers, so every when branch, else included, must
            // assign both values, and a branch that sets only one will not compile.
            val clinic: String
            val app: String
            // FLAVOR_SUFFIX is a compile-time constant, so in this build only the ".cyrinia"
            // branch can match. A new flavor needs its own branch that sets both app and clinic.
            when {
                // Branches are tested from top to bottom and the first equal suffix wins, so a
                // duplicated suffix further down would never be reached.
                FLAVOR_SUFFIX == ".zar" -> {
                    app = "Alpha Companion"
                    clinic = "Alpha Health Operator Ltd., Example Road 1, 00001 Exampleville"
                }
                FLAVOR_SUFFIX == ".paracelsus" -> {
                    app = "Beta Companion"
                    clinic = "Beta Health Operator Ltd., Example Road 2, 00002 Exampleville"
                }
                FLAVOR_SUFFIX == ".ebel" -> {
                    app = "Gamma Companion"
                    clinic = "Gamma Health Operator Ltd., Example Road 3, 00003 Exampleville"
                }
                FLAVOR_SUFFIX == ".michels" -> {
                    app = "Delta Companion"
                    clinic = "Delta Health Operator Ltd., Example Road 4, 00004 Exampleville"
                }
                FLAVOR_SUFFIX == ".lichtenau" -> {
                    app = "Epsilon Companion"
                    clinic = "Epsilon Health Operator Ltd., Example Road 5, 00005 Exampleville"
                }
                FLAVOR_SUFFIX == ".medicos" -> {
                    app = "Zeta Companion"
                    clinic = "Zeta Health Operator Ltd., Example Road 6, 00006 Exampleville"
                }
                FLAVOR_SUFFIX == ".wicker" -> {
                    app = "Eta Companion"
                    clinic = "Eta Health Operator Ltd., Example Road 7, 00007 Exampleville"
                }
                FLAVOR_SUFFIX == ".fp" -> {
                    app = "Theta Companion"
                    clinic = "Theta Health Operator Ltd., Example Road 8, 00008 Exampleville"
                }
                FLAVOR_SUFFIX == ".passauer" -> {
                    app = "Iota Companion"
                    clinic = "Iota Health Operator Ltd., Example Road 9, 00009 Exampleville"
                }
                FLAVOR_SUFFIX == ".srh" -> {
                    app = "Kappa Companion"
                    clinic = "Kappa Health Operator Ltd., Example Road 10, 00010 Exampleville"
                }
                FLAVOR_SUFFIX == ".munster" -> {
                    app = "Lambda Companion"
                    clinic = "Lambda Health Operator Ltd., Example Road 11, 00011 Exampleville"
                }
                FLAVOR_SUFFIX == ".schmieder" -> {
                    app = "Mu Companion"
                    clinic = "Mu Health Operator Ltd., Example Road 12, 00012 Exampleville"
                }
                FLAVOR_SUFFIX == ".medpark" -> {
                    app = "Nu Companion"
                    clinic = "Nu Health Operator Ltd., Example Road 13, 00013 Exampleville"
                }
                FLAVOR_SUFFIX == ".oberberg" -> {
                    app = "Xi Companion"
                    clinic = "Xi Health Operator Ltd., Example Road 14, 00014 Exampleville"
                }
                FLAVOR_SUFFIX == ".mediclin" -> {
                    app = "Omicron Companion"
                    clinic = "Omicron Health Operator Ltd., Example Road 15, 00015 Exampleville"
                }
                FLAVOR_SUFFIX == ".johanniter" -> {
                    app = "Pi Companion"
                    clinic = "Pi Health Operator Ltd., Example Road 16, 00016 Exampleville"
                }
                FLAVOR_SUFFIX == ".rehaneo" -> {
                    app = "Rho Companion"
                    clinic = "Rho Health Operator Ltd., Example Road 17, 00017 Exampleville"
                }
                FLAVOR_SUFFIX == ".cyrinia" -> {
                    app = "Sigma Companion"
                    clinic = "Sigma Health Operator Ltd., Example Road 18, 00018 Exampleville"
                }
                FLAVOR_SUFFIX == ".johannesbad" -> {
                    app = "Tau Companion"
                    clinic = "Tau Health Operator Ltd., Example Road 19, 00019 Exampleville"
                }
                else -> {
                    clinic = ""
                    app = ""
                }
            }
            // This replace is literal, not a regex, and swaps every occurrence. For example, a
            // title containing %clinic_legal_name% twice gets the clinic text in both places, and
            // a title lacking a placeholder passes through unchanged.
            wlTitle
                .replace("%clinic_legal_name%", clinic)
                .replace("%application_legal_name%", app)
        } else {
            // Builds that are not white-label get the standard resource with no placeholder
            // substitution.
            title
        }
    }
}
