package unnamed

/** What the main screen tells its view model. */
sealed interface MainEvent {
    /** No activity could handle a launch request. */
    object LaunchFailed : MainEvent
}

/** An activity-result request of the main screen; input goes to the activity's launcher. */
class LaunchRequest(@JvmField val input: Any?)
