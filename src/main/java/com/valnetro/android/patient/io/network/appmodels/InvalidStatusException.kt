/*
 * A plain exception that carries no message; it signals an invalid status.
 */
package com.valnetro.android.patient.io.network.appmodels

class InvalidStatusException : Exception()
