package network

import androidx.compose.material.w_2
import com.google.android.gms.common.api.Status
import de.c_2
import gf.h_2
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.Locale

internal class HostAllowList : c_2<Status> {

    // Holds either the completion callback or the lower-cased allowed hosts, depending on the constructor used.
    private val list: Any

    constructor(callback: h_2) {
        list = callback
    }

    constructor(hosts: List<String>) {
        // Lower-cased because HttpUrl hosts are lower-case, which keeps the comparison exact.
        list = hosts.map { it.lowercase(Locale.US) }
    }

    override fun a(result: Status) {
        w_2.s(result, null, list as h_2)
    }

    /**
     * Returns true if this URL's host is present in the allow list.
     */
    operator fun contains(url: String): Boolean {
        val httpUrl = try {
            url.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            // A URL that cannot be parsed counts as not allowed.
            null
        }

        return if (httpUrl == null) false else contains(httpUrl)
    }

    /**
     * Returns true if this HttpUrl's host is present in the allow list.
     */
    operator fun contains(url: HttpUrl): Boolean {
        val host = url.host
        @Suppress("UNCHECKED_CAST")
        val hosts = list as List<String>
        // Matches the host or any subdomain: "api.example.com" matches entry "example.com", but
        // "badexample.com" does not. "*" allows every host.
        return hosts.any { host == it || host.endsWith(".$it") || it == "*" }
    }
}
