package unnamed

import kotlinx.coroutines.flow.StateFlow

// kotlinx.coroutines' StateFlow under the code's name (PhoneAccountViewModel's flow fields).
interface ValueFlow : StateFlow<Any?>
