/*
 * An IOException whose fixed message says the Shealth package was not found.
 */
package com.garlerex.connector.shealth.exceptions

import java.io.IOException

class SHealthInitializationException :
    IOException("Shealth is not supported. Package not found")
