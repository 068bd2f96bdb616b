/*
 * Fixed table of providers, each pairing a numeric id with a display name. List order differs from
 * id order.
 */
package app.zaltalia

object SportsProviders {

    val providers = listOf(
        GarlerexSource(1, "Fitbit"),
        GarlerexSource(2, "Garmin"),
        GarlerexSource(7, "Misfit"),
        GarlerexSource(3, "Polar"),
        GarlerexSource(8, "Withings"),
        GarlerexSource(11, "Strava"),
        GarlerexSource(16, "Omron"),
        GarlerexSource(17, "Suunto"),
        GarlerexSource(18, "Oura"),
    )
}
