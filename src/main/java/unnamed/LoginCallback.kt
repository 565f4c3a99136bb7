package unnamed

/** What the login tells the server about this client: device model, app package and version. */
class LoginCallback(@JvmField val device: String, @JvmField val app: String, @JvmField val version: String)
