/*
 * Login outcomes as a sealed type. Callers branch over Success, NotLoggedIn and Failure.
 * ErrorResponse and UnknownCertResult are subclasses, so a check for NotLoggedIn or Failure also
 * matches them.
 */
package unnamed

/**
 * The server's answer to the login (LoginQueryBlock.kt calls it LoginResponse): Success carries the
 * web path; a refusal code is NotLoggedIn (ErrorResponse) except "unknowncert", a Failure.
 */
sealed class LoginCheckResult {
    class Success(@JvmField val path: String?) : LoginCheckResult()
    open class NotLoggedIn : LoginCheckResult()
    open class Failure(@JvmField val message: String?) : LoginCheckResult()
}

/**
 * These are aliases, not new types, so an is-check against LoginResponse matches exactly what one
 * against LoginCheckResult does.
 */
typealias LoginResponse = LoginCheckResult
typealias SuccessResponse = LoginCheckResult.Success

/** {"ok": false, "code": code}: the server knows the device but has no logged-in user for it. */
class ErrorResponse(@JvmField val code: String) : LoginCheckResult.NotLoggedIn()

/** {"ok": false, "code": "unknowncert"}: the server does not know this device's certificate. */
object UnknownCertResult : LoginCheckResult.Failure("unknown device certificate")

/** A login reply that is not {"ok": ...} of the expected shape. */
class LoginException : Exception("malformed login response")
