package unnamed

import java.io.IOException

/** Merged static helpers; c() is the HTTP status check of the server calls. */
object hv0 {
    /** Throws unless the response is a 2xx. */
    @JvmStatic fun c(response: eq1) {
        if (!response.response.isSuccessful) throw IOException("HTTP " + response.response.code + " from " + response.response.request.url)
    }
}
