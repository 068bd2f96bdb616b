/*
 * Pairs each back-end environment with a base URL for the main API and one for authentication.
 * getUrlForService picks one of the two for a ServiceType. Only the api values end in a slash.
 */
package com.valnetro.android.patient.io.network

enum class ApiEndpoint(val api: String, val authApi: String) {
    Staging("https://server-one.example/api/", "https://auth-one.example"),
    Production("https://server-two.example/api/", "https://auth-two.example"),
    // The back-end stand-in on this machine (stubs/src/backend); DebugPrefs.setLocalUrl moves it.
    Local("http://localhost:8080/api/", "http://localhost:8080");

    fun getUrlForService(serviceType: ServiceType) = when (serviceType) {
        ServiceType.API -> api
        ServiceType.Auth -> authApi
    }
}
