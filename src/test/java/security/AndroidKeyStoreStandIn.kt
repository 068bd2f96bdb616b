// Stands in for the device's "AndroidKeyStore" JCA provider, which Robolectric lacks: a KeyStore of
// secret keys held in memory, and an AES KeyGenerator that stores each key under its spec's alias.
// Registered for all tests in src/test/resources/java.security (see surefire's argLine in pom.xml).
package security

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Registered under the provider name AndroidKeyStore, so code that asks for that provider gets
 * these classes. Each put maps a JCA service type and algorithm to a class name, which the JCA
 * instantiates by reflection.
 */
class AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "Android Keystore stand-in for tests") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    /**
     * Keeps secret key entries only: certificate lookups return null or false, and storing
     * certificates or raw key bytes throws UnsupportedOperationException.
     */
    class Store : KeyStoreSpi() {
        /**
         * Loading does nothing, whatever stream or password is given, because the keys live only
         * in the shared in-memory map.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * The cast throws ClassCastException for any key that is not a SecretKey.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key as SecretKey }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    }

    /**
     * The alias must be set through the parameter spec overload of engineInit before a key is
     * generated; the other two overloads throw.
     */
    class Generator : KeyGeneratorSpi() {
        private lateinit var alias: String

        // Android's KeyGenParameterSpec may come from Robolectric's class loader: its alias is read by name.
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // getKeystoreAlias is looked up on the spec's runtime class, so any spec with that
            // method works, and one without it throws NoSuchMethodException.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        /**
         * Each call makes a new 128-bit AES key from the default AES provider and stores it under
         * the alias, replacing any earlier key with that alias.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(128) }.generateKey().also { keys[alias] = it }
    }

    private companion object {
        /**
         * Shared by every Store and Generator instance in the JVM and synchronized for concurrent
         * use; nothing clears it between tests.
         */
        val keys: MutableMap<String, SecretKey> = Collections.synchronizedMap(HashMap())
    }
}
