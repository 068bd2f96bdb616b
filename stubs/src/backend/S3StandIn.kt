// Stands in for the app's video store, which can't be had here: an S3 bucket (AWS) and the Cognito
// identity pool whose credentials sign the uploads. S3StandIn is a local HTTP server answering the
// S3 calls the AWS SDK's TransferUtility makes for a small upload (PUT of an object, path-style
// addressing), keeping the objects in memory; CognitoStandIn hands out fixed credentials instead
// of asking Cognito. module(url) binds both in Koin in place of the app's Cognito provider and S3
// client (app/di CognitoProviderFactory, S3ClientFactory), which name the real hosts.
package backend

import android.content.Context
import com.amazonaws.auth.AWSSessionCredentials
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import java.net.InetAddress
import java.net.URLDecoder
import java.security.MessageDigest
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

class S3StandIn {
    private val server = MockWebServer()

    /** Stored objects by "bucket/key". */
    val objects = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    val url: String get() = server.url("/").toString().removeSuffix("/")

    fun start(port: Int = 0): S3StandIn {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl?.encodedPath?.removePrefix("/") ?: return MockResponse().setResponseCode(400)
                val name = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8")
                return when (request.method) {
                    "PUT" -> {
                        val raw = request.body.readByteArray()
                        val body = if (request.getHeader("x-amz-content-sha256")?.startsWith("STREAMING-") == true) unchunk(raw) else raw
                        objects[name] = body
                        MockResponse().setResponseCode(200).setHeader("ETag", "\"" + md5(body) + "\"")
                    }
                    "HEAD", "GET" -> objects[name]?.let { MockResponse().setResponseCode(200).setBody(okio.Buffer().write(it)) }
                        ?: MockResponse().setResponseCode(404)
                    else -> MockResponse().setResponseCode(405)
                }
            }
        }
        server.start(InetAddress.getByName("localhost"), port)
        return this
    }

    fun shutdown() = server.shutdown()

    /** The payload of an aws-chunked body: "<hex size>;chunk-signature=...\r\n<data>\r\n" until size 0. */
    private fun unchunk(raw: ByteArray): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        var i = 0
        while (i < raw.size) {
            var end = i
            while (end + 1 < raw.size && !(raw[end] == '\r'.code.toByte() && raw[end + 1] == '\n'.code.toByte())) end++
            val size = String(raw, i, end - i).substringBefore(';').trim().toInt(16)
            if (size == 0) break
            out.write(raw, end + 2, size)
            i = end + 2 + size + 2
        }
        return out.toByteArray()
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Fixed credentials in place of the identity pool's. */
    class CognitoStandIn(context: Context) :
        CognitoCachingCredentialsProvider(context, "eu-central-1:00000000-0000-0000-0000-000000000000", Regions.EU_CENTRAL_1) {
        override fun getCredentials(): AWSSessionCredentials = BasicSessionCredentials("stand-in", "stand-in", "stand-in")
        override fun refresh() {}
    }

    /** The app's Cognito provider and S3 client, pointed at this server. */
    fun module(): Module = module {
        single<CognitoCachingCredentialsProvider> { CognitoStandIn(androidContext()) }
        single<AmazonS3> {
            AmazonS3Client(get<CognitoCachingCredentialsProvider>(), Region.getRegion(Regions.EU_CENTRAL_1)).apply {
                setEndpoint(url)
                setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
            }
        }
    }
}
