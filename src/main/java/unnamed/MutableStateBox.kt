package unnamed

import androidx.compose.runtime.MutableState

/** A Compose MutableState as the code holds it: a class (Java casts to it) that forwards to the real state. */
class MutableStateBox(state: MutableState<Any?>) : MutableState<Any?> by state
