package unnamed

/** What the contacts view model asks its activity to do (SuspendLambdaHelper kinds 12 and 18). */
sealed interface ContactsEvent

/** Ask the user for the CALL_PHONE permission. */
object RequestCallPermission : ContactsEvent

/** How a number is called: directly (CALL_PHONE granted) or through the dialer. */
enum class CallAction { Call, Dial }

/** Call a number: ACTION_CALL for Call, ACTION_DIAL for Dial. Not events.CallEvent (the call log's). */
data class CallEvent(val number: String, val action: CallAction) : ContactsEvent
