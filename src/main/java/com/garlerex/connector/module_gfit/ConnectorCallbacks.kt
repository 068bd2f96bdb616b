package com.garlerex.connector.module_gfit

import gfit.sync.AuthorizationResultHandler
import gfit.sync.PermissionErrorHandler

// The authorization outcome handlers the connector starts with: the outcome starts background
// sync (AuthorizationResultHandler) or is logged (PermissionErrorHandler); nobody else is told.

@Suppress("FunctionName")
internal fun InitSuccessCallback(connector: GFitConnector): (Boolean) -> Unit = { AuthorizationResultHandler(connector, null).invoke(it) }

@Suppress("FunctionName")
internal fun InitFailureCallback(connector: GFitConnector): (Exception) -> Unit = { PermissionErrorHandler(connector, null).invoke(it) }

@Suppress("FunctionName")
internal fun TypesSuccessCallback(connector: GFitConnector) = InitSuccessCallback(connector)

@Suppress("FunctionName")
internal fun TypesFailureCallback(connector: GFitConnector) = InitFailureCallback(connector)

@Suppress("FunctionName")
internal fun ConnectSuccessCallback(connector: GFitConnector) = InitSuccessCallback(connector)

@Suppress("FunctionName")
internal fun ConnectFailureCallback(connector: GFitConnector) = InitFailureCallback(connector)
