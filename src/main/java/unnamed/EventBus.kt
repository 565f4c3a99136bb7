package unnamed

import kotlinx.coroutines.channels.Channel

/** MainActivity model's messages to show (a kotlinx channel that keeps them until the screen takes them). */
class EventBus : EventChannel, Channel<Any?> by Channel(Channel.UNLIMITED)
