/*
 * Wraps each JSON text in a 200 OK OkHttp Response for the login URL and hands it to
 * loginBodyParse. A thrown LoginException is returned as the value, so refusals and failures can
 * be checked alike.
 */
package unnamed

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login reply parser's refusals and malformed replies. */
@RunWith(RobolectricTestRunner::class)
class LoginReplyTest {
    private fun parse(json: String): Any = try {
        loginBodyParse(
            Response.Builder().request(Request.Builder().url("https://localhost/api/app/login").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(json.toResponseBody()).build()
        )
    } catch (e: LoginException) {
        e
    }

    @Test
    fun refusalsAndMalformedReplies() {
        // ok false with code unknowncert gives the single UnknownCertResult object. Another code
        // gives an ErrorResponse carrying it, even with extra keys. ok false without a code, or a
        // reply without ok, throws.
        assertSame(UnknownCertResult, parse("""{"ok":false,"code":"unknowncert"}"""))
        assertEquals("notloggedin", (parse("""{"code":"notloggedin","ok":false,"x":[1]}""") as ErrorResponse).code)
        assertTrue(parse("""{"ok":false}""") is LoginException)
        assertTrue(parse("""{"path":"/app/"}""") is LoginException)
    }
}
