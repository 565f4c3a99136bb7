package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState as ComposeState

/** Compose's MutableState as a class (mutableStateOf(initial)); new MutableState() starts at null. */
@Suppress("UNCHECKED_CAST")
class MutableState<T> @JvmOverloads constructor(initial: T? = null) : ComposeState<T> by mutableStateOf(initial as T)
