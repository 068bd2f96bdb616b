/*
 * Chooses which of an ApiEndpoint's two base URLs getUrlForService returns.
 */
package com.valnetro.android.patient.io.network

enum class ServiceType {
    API, Auth
}
