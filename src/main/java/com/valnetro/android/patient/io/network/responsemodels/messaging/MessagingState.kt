/*
 * Lists four messaging modes, combining enabled or disabled with read-only or not.
 */
package com.valnetro.android.patient.io.network.responsemodels.messaging

enum class MessagingState {
  ENABLED,
  DISABLED_READONLY,
  ENABLED_READONLY,
  DISABLED
}
