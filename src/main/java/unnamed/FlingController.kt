/*
 * Holds two unrelated sets of state, one chosen by each constructor. The first set serves an asset
 * and executor helper that opens asset files and posts results. The second set drives wheel
 * scrolling. In runScroll, a wheel delta is merged with deltas already queued on the target
 * channel and fed to velocity trackers. The remaining distance is then scrolled through a
 * ScrollStep, which shares its boxes with awaitNext, and the run ends by launching a fling with
 * the tracked or derived velocity.
 */
package unnamed

import android.content.res.AssetManager
import android.os.Build
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Fields are typed Any? and cast where they are used. The first constructor puts an Executor in
 * worker and an InstallDiagnostics in settings, which openAsset and postResult need. The second
 * puts a ScrollLogic in worker, a StopHandler in extra and trackers in tracker, which the
 * scrolling methods need. A method used on an instance built by the other constructor fails its
 * cast.
 */
class FlingController {
    var isRunning: Boolean = false
    val worker: Any?
    val settings: Any?
    var label: Any? = null
    val target: Any?
    val extra: Serializable?
    var metrics: Any? = null
    var tracker: Any? = null

    constructor(
        manager: AssetManager,
        executor: Executor,
        diagnostics: InstallDiagnostics,
        apkName: String,
        profileFile: File,
    ) {
        isRunning = false
        worker = executor
        settings = diagnostics
        label = apkName
        target = profileFile
        val sdk = Build.VERSION.SDK_INT
        // API level 31 and above gets versionForS, levels 29 and 30 get versionForQ, and every
        // other level gets null.
        extra = if (sdk >= 31) {
            CoreKit.versionForS
        } else if (sdk != 29 && sdk != 30) {
            null
        } else {
            CoreKit.versionForQ
        }
    }

    constructor(logic: ScrollLogic, config: WheelConfig, onStopped: StopHandler, density: DensityInfo) {
        worker = logic
        settings = config
        extra = onStopped
        metrics = density
        // This channel is the queue that pollQueued drains in runScroll.
        target = Channels.open(Int.MAX_VALUE, 6, null)
        tracker = VelocityPair(6)
    }

    @Throws(IOException::class)
    fun openAsset(manager: AssetManager, name: String): FileInputStream? {
        try {
            return manager.openFd(name).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            if (message != null && message.contains("compressed")) {
                (settings as InstallDiagnostics).reportCompressed()
            }
            return null
        }
    }

    fun postResult(code: Int, data: Serializable?) {
        (worker as Executor).execute(ResultTask(code, 2, this, data))
    }

    fun track(delta: WheelDelta) {
        val tracker = this.tracker as VelocityPair
        val time = delta.time
        val offset = delta.offset
        // The offset packs x in the high and y in the low 32 bits
        (tracker.xTracker as AxisTracker).add(Float.fromBits((offset shr 32).toInt()), time)
        (tracker.yTracker as AxisTracker).add(Float.fromBits((offset and 0xffffffffL).toInt()), time)
    }

    suspend fun scroll(logic: ScrollLogic, step: ScrollStep) {
        // isRunning is reset only when the task returns normally, so an exception leaves it true.
        isRunning = true
        val task = ScrollTask(logic, step, null, 5)
        // Runs the task in a child scope of the current coroutine
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            val scoped = ScopedContinuation(continuation, continuation.context)
            Coroutines.startUndispatched(scoped, scoped, task)
        }
        isRunning = false
    }

    companion object {
        @JvmStatic
        fun consumeDelta(controller: FlingController, holder: LogicHolder, delta: Float): Float {
            val logic = controller.worker as ScrollLogic
            // The delta's sign is flipped and the delta is turned into an offset, then scrolled on
            // the holder's logic within its scrollScope. The consumed offset is turned back into a
            // distance along the axis and returned.
            val offset = logic.toOffset(logic.flip(delta))
            val inner = holder.logic
            return logic.toDistance(logic.flipOffset(ScrollLogic.performScroll(inner, inner.scrollScope, offset, 1)))
        }

        @JvmStatic
        suspend fun runScroll(
            controller: FlingController,
            logic: ScrollLogic,
            delta: WheelDelta,
            speedFactor: Float,
            velocityCap: Float,
        ) {
            // The pending, remaining and animation values sit in boxes because ScrollStep and
            // awaitNext replace them while the scroll runs.
            val pending = ValueBox()
            pending.value = delta
            controller.track(delta)
            val queued = pollQueued(controller.target as MessageChannel)
            if (queued != null) {
                controller.track(queued)
                pending.value = (pending.value as WheelDelta).merge(queued)
            }
            val remaining = FloatBox()
            remaining.value = logic.toDistance(logic.flipOffset((pending.value as WheelDelta).offset))
            // A negligible distance ends the call with neither a scroll nor a fling.
            if (Gestures.isNegligible(remaining.value)) {
                return
            }
            val animation = ValueBox()
            animation.value = AnimationStates.create(0.0f, 30)
            controller.scroll(
                logic,
                ScrollStep(remaining, animation, pending, speedFactor, controller, velocityCap, logic, null),
            )
            val tracker = controller.tracker as VelocityPair
            var velocity = Gestures.offset(
                (tracker.xTracker as AxisTracker).velocity(Float.MAX_VALUE),
                (tracker.yTracker as AxisTracker).velocity(Float.MAX_VALUE),
            )
            // Without tracked velocity, derive one from the remaining distance
            if (velocity == 0L) {
                // The value in remaining is read after scroll returns. For example, remaining 250
                // with cap 10 gives magnitude 2.5 and speed ±2500. Remaining 5000 gives min(50,
                // 10) = 10 and speed ±10000.
                val magnitude = Math.min(Math.abs(remaining.value) / 100.0f, velocityCap)
                val speed = logic.flip(Math.signum(remaining.value)) * magnitude * 1000.0f
                velocity = if (speed == 0.0f) {
                    0L
                } else if (logic.orientation == ScrollAxis.Horizontal) {
                    Gestures.offset(speed, 0.0f)
                } else {
                    Gestures.offset(0.0f, speed)
                }
            }
            val node = (controller.extra as StopHandler).owner as ScrollNode
            // The fling is launched in the node host's scope and is not awaited.
            Launcher.launch(node.host.taskScope(), null, null, FlingTask(node, velocity, null, 2), 3)
        }

        @JvmStatic
        suspend fun awaitNext(
            controller: FlingController,
            pending: ValueBox,
            remaining: FloatBox,
            logic: ScrollLogic,
            animation: ValueBox,
            timeout: Long,
        ): Boolean {
            // A negative timeout returns false without waiting.
            if (timeout < 0L) {
                return false
            }
            val next = Timeouts.runWithin(timeout, ControllerStep(10, null, controller)) as WheelDelta?
            return if (next != null) {
                val immediate = (pending.value as WheelDelta).immediate
                val offset = next.offset
                val time = next.time
                // The new delta replaces the pending one instead of merging with it, but it keeps
                // the earlier immediate flag.
                pending.value = WheelDelta(offset, time, immediate)
                remaining.value = logic.toDistance(logic.flipOffset(offset))
                animation.value = AnimationStates.create(0.0f, 30)
                controller.track(next)
                // The remaining distance and the animation are reset for the new delta. True means
                // there is still a non-negligible distance to scroll.
                !Gestures.isNegligible(remaining.value)
            } else {
                false
            }
        }

        // Drains the deltas already queued in the channel and merges them into one
        @JvmStatic
        fun pollQueued(channel: MessageChannel): WheelDelta? {
            val poll = IndexedSupplier(20, channel)
            var total: WheelDelta? = null
            val iterator = SequenceBuilders.iterate(SequenceBlock(2, null, poll))
            // Deltas are merged in arrival order as total.merge(next). The result is null when
            // nothing was queued.
            while (iterator.hasNext()) {
                var next = iterator.next() as WheelDelta
                if (total != null) {
                    next = total.merge(next)
                }
                total = next
            }
            return total
        }
    }
}
