package unnamed

/** Kotlin's Pair under its short name: f is first, g second. */
data class af1(@JvmField val f: Any?, @JvmField val g: Any?) {
    override fun toString() = "($f, $g)"
}

/** Map helpers under their short name: M is mapOf. */
object u11 {
    @JvmStatic
    fun M(vararg pairs: af1): Map<String, String> = pairs.associate { it.f as String to it.g as String }
}
