package unnamed

/** R8-merged frame callbacks: m (withFrameMillis) and n (withInfiniteAnimationFrameNanos) do nothing with the frame time, as their callers wait for one frame. */
class f5 private constructor() : ug0 {
    override fun i(value: Any?): Any? = ce2.a

    companion object {
        @JvmField val m = f5()
        @JvmField val n = f5()
    }
}
