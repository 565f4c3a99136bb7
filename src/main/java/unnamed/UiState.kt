/*
 * The companion builds each login state. Loading always returns the single IdleState object, while
 * the other four make a new instance per call. Equality is by value: the data classes compare
 * their fields, and IdleState2 compares by type alone.
 */
package unnamed

/**
 * MainActivity's login/setup state. LoginCoroutine.kt calls it LoginState with the states Loading,
 * Setup, LoggedIn, LoginRequired and Failed; the rest of the code names them IdleState, DomainScreen,
 * ActiveState, IdleState2 and FailureState. The companion makes the first names of the second.
 */
abstract class UiState {
    companion object {
        val Loading: UiState get() = IdleState
        fun Setup(busy: Boolean): UiState = DomainScreen(busy)
        fun LoggedIn(url: String, host: String): UiState = ActiveState(url, host)
        fun LoginRequired(): UiState = IdleState2()
        fun Failed(text: String): UiState = FailureState(text)
    }
}

typealias LoginState = UiState

/** Loading: the login is running (also the state before the first login). */
object IdleState : UiState() {
    override fun toString() = "Loading"
}

/** LoggedIn: the server's web UI at [url]. */
data class ActiveState(@JvmField val url: String, @JvmField val host: String) : UiState()

/** LoginRequired: the device is known, the user must log in. */
class IdleState2 : UiState() {
    /**
     * Any two IdleState2 instances are equal, so UiState.LoginRequired() ==
     * UiState.LoginRequired() holds even though each call makes a new object; the constant hash
     * keeps hashed collections consistent with that.
     */
    override fun equals(other: Any?) = other is IdleState2
    override fun hashCode() = 2
    override fun toString() = "LoginRequired"
}

/** Failed: the login failed with [text]. */
data class FailureState(@JvmField val text: String) : UiState()
