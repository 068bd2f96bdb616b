/*
 * An IOException with no message, so catch blocks must match its type.
 */
package com.garlerex.connector.shealth.exceptions

import java.io.IOException

class SHealthPermissionException : IOException()
