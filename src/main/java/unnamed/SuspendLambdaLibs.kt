/*
 * Adapts kotlinx-coroutines, Compose, lifecycle and WorkManager calls to a state-machine calling
 * style, where a suspend call takes an explicit continuation and returns either its value or
 * COROUTINE_SUSPENDED. suspendCall is the shared bridge: each wrapper builds a suspend block
 * around the library call and starts it on the caller's continuation. Collectors and lambdas
 * chosen by a kind number forward values. ChannelProducer.trySendValue lets non-suspending
 * callbacks, the LiveData observer and the constraint listener, push into a channelFlow. The
 * constraint Tracker keeps its state and listener set under one lock, which its broadcast receiver
 * takes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNUSED_PARAMETER", "UNCHECKED_CAST", "DEPRECATION")
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

// The library pieces that only SuspendLambdaHelper's library kinds name, each handing on to
// kotlinx-coroutines, Compose, lifecycle or WorkManager.

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.relocation.scrollIntoView
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.PlatformTextInputModifierNode
import androidx.compose.ui.platform.PlatformTextInputSessionScope
import androidx.compose.ui.platform.establishTextInputSession
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.ConstraintsState
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive

/** bringIntoView: asks the node's parents to scroll the bounds into view (ComposeHelpers.bringIntoView). */
fun bringIntoView(node: DelegatableNode, bounds: Function0<Any?>, continuation: Continuation<Any?>): Any? =
    suspendCall(continuation) { node.scrollIntoView(bounds() as androidx.compose.ui.geometry.Rect?) }

/** awaitClose { onClose() } on the producer itself (UpdaterHelpers.awaitClose). */
fun awaitClose(scope: ChannelProducer, onClose: Function0<Any?>, continuation: Continuation<Any?>): Any? =
    suspendCall(continuation) { scope.producer.awaitClose { onClose() } }

/** Runs a suspend block for a state machine that passes its continuation: the value, or COROUTINE_SUSPENDED. */
fun suspendCall(continuation: Continuation<Any?>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation)

// kotlinx.coroutines

/** Flow.collect. */
fun Flow<Any?>.collect(collector: Any?, continuation: Continuation<Any?>): Any? =
    suspendCall(continuation) { collect(collector as FlowCollector<Any?>) }

/** isActive and cancelAndJoin. */
object JobHelpers {
    /**
     * True when the scope's context holds no Job or its Job is still active; false once that Job
     * is cancelled or completed.
     */
    @JvmStatic fun isActive(scope: CoroutineScope): Boolean = scope.isActive
    /**
     * Cancels the job, then suspends until it has completed; the caller gets Unit or
     * COROUTINE_SUSPENDED.
     */
    @JvmStatic fun cancelAndJoin(job: Job, continuation: Continuation<Any?>): Any? = suspendCall(continuation) { job.cancelAndJoin() }
}

/** Dispatchers.Main: MainDispatcher.INSTANCE.immediate is Main.immediate. */
class MainDispatcher private constructor() {
    /**
     * A getter, so Dispatchers.Main is looked up on every read rather than once.
     */
    val immediate: CoroutineContext get() = Dispatchers.Main.immediate

    companion object {
        /**
         * The only instance, since the constructor is private.
         */
        @JvmField val INSTANCE = MainDispatcher()
    }
}

/** kotlinx's CancellableContinuationImpl over delegate. */
class CancellableContinuationBox(mode: Int, delegate: Continuation<Any?>) {
    /**
     * mode is handed straight to kotlinx, which uses it to decide how resuming the delegate is
     * dispatched.
     */
    private val continuation = CancellableContinuationImpl<Any?>(delegate, mode)

    /**
     * kotlinx's own suspendCancellableCoroutine calls this right after creating the continuation,
     * before running the block and before getResult(); it links the continuation to the delegate's
     * Job so cancellation reaches it.
     */
    fun initCancellability() = continuation.initCancellability()

    /**
     * The handler must be a (Throwable?) -> Unit; anything else fails the cast with
     * ClassCastException before it is registered.
     */
    fun invokeOnCancellation(handler: Any?) = continuation.invokeOnCancellation(handler as (Throwable?) -> Unit)

    /**
     * Gives the value if the continuation was already resumed, COROUTINE_SUSPENDED if not. It
     * throws if the continuation was resumed with an exception or was cancelled.
     */
    fun getResult(): Any? = continuation.getResult()
}

/** A channelFlow's ProducerScope (producer): trySendValue() is trySend, answering Unit or ChannelFailed/ChannelClosed (ChannelResult); producerChannel is itself. */
class ChannelProducer(@JvmField val producer: ProducerScope<Any?>) : ProducerScope<Any?> by producer {
    /**
     * Points back at this object, so code that reaches the channel through the scope gets the same
     * wrapper.
     */
    @JvmField val producerChannel: ChannelProducer = this

    fun trySendValue(value: Any?): Any? {
        // trySend never suspends, so non-suspending callbacks can call it; a full buffer shows as
        // a failed result instead of waiting.
        val result = trySend(value)
        // isClosed must be tested first because a closed result also counts as a failure. Sending
        // after close gives ChannelClosed with the close cause, which is null for a normal close.
        // A full buffer gives ChannelFailed, and success gives Unit.
        return if (result.isClosed) ChannelClosed(result.exceptionOrNull()) else if (result.isFailure) ChannelFailed() else Unit
    }
}

/** ChannelResult.Failed. */
open class ChannelFailed

/** ChannelResult.Closed, with its cause a. */
class ChannelClosed(@JvmField val a: Throwable?) : ChannelFailed()

/** kotlinx's ChannelFlow: collectTo(scope) (abstract there too). */
interface ChannelFlowBody {
    /**
     * Returns the result, or COROUTINE_SUSPENDED when the collection suspended on continuation.
     */
    fun collectTo(scope: ChannelProducer, continuation: Continuation<Any?>): Any?
}

/** kotlinx's ChannelFlowOperator: i() is flowCollect(collector) (abstract there too). */
interface ChannelFlowOperatorBody {
    fun i(collector: FlowCollector<Any?>, continuation: Continuation<Any?>): Any?
}

/** kotlinx's SendingCollector: sends each value into the producer scope. */
class SendingCollector(private val scope: ChannelProducer, kind: Int) : FlowCollector<Any?> {
    /**
     * send suspends while the channel's buffer is full, so a fast upstream waits for the consumer.
     */
    override suspend fun emit(value: Any?) = scope.send(value)
}

/** A SharedFlow as its collect helper sees it: collect() collects it (never returns). */
class SharedFlowBox(private val flow: Flow<Any?>) : Flow<Any?> by flow {
    companion object {
        /**
         * Forwards to the Flow.collect extension above. A shared flow never completes, so this
         * ends only by cancellation or by returning COROUTINE_SUSPENDED.
         */
        @JvmStatic fun collect(flow: SharedFlowBox, collector: Any?, continuation: Continuation<Any?>): Any? = flow.collect(collector, continuation)
    }
}

/** A collector that hands on each Int that differs from the last one (previous.element) to the collector. */
class DistinctIntCollector private constructor(private val previous: Ref.IntRef, private val collector: Any?) : FlowCollector<Any?> {
    /**
     * Both secondary constructors take the two arguments in either order and end in the private
     * one.
     */
    constructor(previous: Ref.IntRef, collector: FlowCollector<Any?>) : this(previous, collector as Any?)
    constructor(collector: Any?, previous: Ref.IntRef) : this(previous, collector)

    override suspend fun emit(value: Any?) {
        // previous is shared through the IntRef and updated before forwarding, so each comparison
        // sees the last value passed on. With previous at 0, the values 0, 5, 5, 3 forward only 5
        // and 3. A non-Int value fails the cast.
        if (value as Int != previous.element) {
            previous.element = value
            (collector as FlowCollector<Any?>).emit(value)
        }
    }
}

/** A flow operator: each element of flow mapped through the suspend transform. */
class TransformedFlow(kind: Int, private val flow: Flow<Any?>, private val transform: IdentityTransform) : Flow<Any?> {
    /**
     * Each element waits for its transform and the downstream emit before the next upstream
     * element is collected; the transform is cast to a one-argument suspend function for every
     * element.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect { collector.emit((transform as suspend (Any?) -> Any?)(it)) }
}

/** The transform of TransformedFlow (kind 0): gives each element on unchanged. */
class IdentityTransform(arity: Int, completion: Continuation<Any?>?, kind: Int) : BinaryLambda {
    /**
     * Returns first unchanged and ignores second.
     */
    override fun g(first: Any?, second: Any?): Any? = first
}

/** A merged collector: kinds 0 and 1 hand each value on to the captured collector, kind 2 into RequestBuilder's state flow. */
class ForwardingCollector(private val kind: Int, private val target: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kind 2 sets the state flow's value instead of emitting, so it never suspends, and a
        // value equal to the current one causes no new emission. Every other kind forwards to the
        // target's emit.
        if (kind == 2) ((target as RequestBuilder).flow as MutableStateFlow<Any?>).value = value
        else (target as FlowCollector<Any?>).emit(value)
    }
}

// Compose

/** MutableState's setter. */
fun MutableState<Any?>.setValue(value: Any?) {
    // Writes through the value property, so snapshot readers of the state see the change.
    this.value = value
}

/** MonotonicFrameClock.withFrameNanos. */
fun MonotonicFrameClock.withFrameNanos(onFrame: Any?, continuation: Continuation<Any?>): Any? =
    suspendCall(continuation) { withFrameNanos(onFrame as (Long) -> Any?) }

/** The withFrameMillis wrapper: hands the frame time in milliseconds to onFrame. */
class FrameMillisAdapter(private val onFrame: UnaryLambda, kind: Int) : UnaryLambda {
    /**
     * Integer division truncates: a frame at 16_999_999 ns is reported as 16 ms. value must be a
     * Long, or the cast throws.
     */
    override fun i(value: Any?): Any? = onFrame.invoke((value as Long) / 1_000_000L)
}

/** InfiniteAnimationPolicy's key. */
object InfiniteAnimationPolicyKey {
    /**
     * Used to look up the InfiniteAnimationPolicy element in a coroutine context.
     */
    @JvmField val Key: CoroutineContext.Key<*> = InfiniteAnimationPolicy.Key
}

/** MutableInteractionSource: interactionFlow holds its interactions, emitInteraction() emits one. */
class InteractionSourceBox(source: MutableInteractionSource) : MutableInteractionSource by source {
    /**
     * Built once from the source's interactions, so every reader shares the same wrapper.
     */
    @JvmField val interactionFlow = SharedFlowBox(source.interactions)

    /**
     * emit on a MutableInteractionSource may suspend, hence the continuation and a possible
     * COROUTINE_SUSPENDED.
     */
    fun emitInteraction(interaction: Interaction, continuation: Continuation<Any?>): Any? = suspendCall(continuation) { emit(interaction) }
}

/** collectIsFocusedAsState's collector (kind 2): keeps the open focus interactions in list, state says whether any is open. */
class FocusCollector(kind: Int, private val list: ArrayList<Any?>, private val state: MutableStateBox) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Focus adds and Unfocus removes its matching Focus by equality; other interactions leave
        // the list alone. Focus A, Focus B, then Unfocus A leaves [B] and true; a later Unfocus B
        // gives false.
        if (value is FocusInteraction.Focus) list.add(value)
        else if (value is FocusInteraction.Unfocus) list.remove(value.focus)
        // Written after every value, including an Unfocus whose Focus was never seen.
        state.value = list.isNotEmpty()
    }
}

/** A holder of an optional shared flow (Compose internals): sharedFlow() gives it or null. */
interface SharedFlowHolder {
    /**
     * The result may be null, so callers must check before using it.
     */
    fun sharedFlow(): Any?
}

/** The boolean that drives a tooltip (kind 6). */
interface TooltipTrigger {
    fun isShown(): Boolean
}

/** Material3's TooltipState: show(), isVisible() and dismiss(). */
class TooltipStateHolder(private val state: TooltipState) {
    /**
     * Suspends while the tooltip is shown; priority decides, as with MutatorMutex, which of two
     * competing calls keeps running.
     */
    fun show(priority: MutatePriority, continuation: Continuation<Any?>): Any? =
        suspendCall(continuation) { state.show(priority) }

    fun isVisible(): Boolean = state.isVisible

    /**
     * Does not suspend.
     */
    fun dismiss() = state.dismiss()
}

/** Supplies a rect for bringIntoView (kind 0). */
class RectSupplier(private val rect: GeometryRect, kind: Int) : ValueSupplier {
    /**
     * Reads rect.rect on each call, so a later change is seen by the next bringIntoView.
     */
    override fun invoke(): Any? = rect.rect
}

/** awaitEachGesture. */
object GestureHelpers {
    /**
     * block is cast to a suspend lambda with an AwaitPointerEventScope receiver. awaitEachGesture
     * runs it once per gesture and waits for all pointers to lift between runs, until the
     * coroutine is cancelled.
     */
    @JvmStatic fun awaitEachGesture(scope: PointerInputScope, block: GestureBlock, continuation: Continuation<Any?>): Any? =
        suspendCall(continuation) { scope.awaitEachGesture(block as suspend AwaitPointerEventScope.() -> Unit) }
}

/** The per-gesture block (kind 1): hands the pointer scope to the captured handler. */
class GestureBlock(private val handler: PointerHandler, kind: Int) : BinaryLambda {
    /**
     * Passes both arguments on unchanged.
     */
    override fun g(first: Any?, second: Any?): Any? = handler.g(first, second)
}

/** establishTextInputSession. */
object TextInputSessions {
    /**
     * block returns Nothing, so the session lasts until its coroutine is cancelled and this call
     * never completes with a value.
     */
    @JvmStatic fun establishTextInputSession(node: PlatformTextInputModifierNode, block: suspend PlatformTextInputSessionScope.() -> Nothing, continuation: Continuation<Any?>): Any? =
        suspendCall(continuation) { node.establishTextInputSession(block) }
}

/** Compose ui's InputMethodSession. */
interface InputMethodSession {
    fun dispose()
}

/** Compose ui's AndroidPlatformTextInputSession, as kind 3 reaches it, with its TextInputService. */
class TextInputSessionRef(@JvmField val service: Service) {
    /** A TextInputService with its platform service and current session. */
    class Service(@JvmField val platform: PlatformTextInputService) : TextInputService(platform) {
        /**
         * Holds the current session; TextInputCancelHandler resets it to null.
         */
        @JvmField val session = AtomicReference<TextInputSession?>()
    }
}

/** A merged cancel handler; kind 3 ends a text input session: disposes it and stops platform input. */
class TextInputCancelHandler(kind: Int, private val session: Any?, private val service: Any?) : UnaryLambda {
    /**
     * value is ignored. The session is disposed first, then the reference is cleared, then
     * platform input stops, and the method always returns Unit.
     */
    override fun i(value: Any?): Any? {
        (session as InputMethodSession).dispose()
        val input = (service as TextInputSessionRef).service
        input.session.set(null)
        input.platform.stopInput()
        return Unit
    }
}

/** CursorAnimationState: blinks says whether the cursor blinks, alpha is its alpha. */
class CursorAnimationState(@JvmField val blinks: Boolean) {
    /**
     * One per state; writers change it through set().
     */
    @JvmField val alpha = Alpha()

    /** The cursor alpha state: set() sets it. */
    class Alpha {
        // A Compose float state, so composition or drawing that reads it is invalidated by set().
        // It starts at 0, fully transparent.
        val value = androidx.compose.runtime.mutableFloatStateOf(0f)

        fun set(alpha: Float) {
            value.floatValue = alpha
        }
    }
}

/** The owner of kind 26: its owner holds the mutator that its blocks run under. */
class MutatorOwner(@JvmField val owner: Owner) {
    /**
     * mutate on this mutex runs one block at a time and cancels a running block of lower or equal
     * priority.
     */
    class Owner(@JvmField val mutex: androidx.compose.foundation.MutatorMutex)
}

/** MutatorMutex.mutate(block). */
fun androidx.compose.foundation.MutatorMutex.mutate(block: MutatorBlock, continuation: Continuation<Any?>): Any? =
    suspendCall(continuation) { mutate(block = block) }

/** The block of kind 26 (kind 2): runs the argument, a suspend block, under the owner's mutator. */
class MutatorBlock(owner: MutatorOwner.Owner, private val argument: suspend () -> Any?, completion: Continuation<Any?>?, kind: Int) : suspend () -> Any? {
    /**
     * Only runs argument; the exclusion comes from the mutate wrapper, which uses the default
     * priority.
     */
    override suspend fun invoke(): Any? = argument()
}

// lifecycle: LiveData.asFlow

/** The LiveData observer of asFlow: sends each value into the producer scope. */
class LiveDataObserver(kind: Int, private val scope: ChannelProducer) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // LiveData calls this on the main thread. trySendValue never blocks it, and a value that
        // cannot be sent is dropped because the result is ignored.
        scope.trySendValue(value)
    }
}

/** asFlow's main-thread blocks: kind 1 observes forever, kind 2 removes the observer. */
class LiveDataObserverBlock(private val source: LiveData<Any?>, private val observer: LiveDataObserver, completion: Continuation<Any?>?, private val kind: Int) : BinaryLambda {
    override fun g(first: Any?, second: Any?): Any? {
        // Any kind other than 1 removes the observer. observeForever keeps the observer registered
        // regardless of lifecycle until removeObserver runs.
        if (kind == 1) source.observeForever(observer) else source.removeObserver(observer)
        return Unit
    }
}

// WorkManager: BaseConstraintController.track()

/** ConstraintTracker's log tag. */
object ConstraintTrackerTag {
    /**
     * Built once, when the object is first used.
     */
    @JvmField val TAG: String = Logger.tagWithPrefix("ConstraintTracker")
}

/** BroadcastReceiverConstraintTracker's log tag. */
object BroadcastTrackerTag {
    @JvmField val TAG: String = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}

/** A constraint controller: its tracker, stopReason() and whether a state breaks the constraint (isConstrained()). */
abstract class ConstraintController(@JvmField val tracker: Tracker) {
    /**
     * Passed into ConstraintsNotMet when the constraint fails.
     */
    abstract fun stopReason(): Int

    /**
     * True means the constraint is not met for this state.
     */
    abstract fun isConstrained(value: Any?): Boolean

    /** A broadcast-driven tracker: lock, listeners, state as readState() reads it, receiver on context with intentFilter(). */
    abstract class Tracker(@JvmField val context: Context) {
        /**
         * Guards state and listeners; the receiver takes it while reading the new state.
         */
        @JvmField val lock = Any()
        /**
         * Insertion-ordered and free of duplicates, so each listener is notified once, in
         * registration order.
         */
        @JvmField val listeners = LinkedHashSet<ConstraintListener<Any?>>()
        /**
         * Null until the first broadcast.
         */
        @JvmField var state: Any? = null
        @JvmField val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The state is re-read and the listeners copied under the lock, so a listener may
                // add or remove listeners during notification without altering the list being
                // iterated.
                val listeners = synchronized(lock) { state = readState(); this@Tracker.listeners.toList() }
                // Runs outside the lock, so a slow listener does not hold it.
                listeners.forEach { it.onConstraintChanged(state) }
            }
        }

        /**
         * Called on each broadcast, under the lock.
         */
        abstract fun readState(): Any?

        abstract fun intentFilter(): IntentFilter
    }
}

/** The controller's listener: sends ConstraintsNotMet(reason) or ConstraintsMet into the flow. */
class ControllerListener(private val controller: ConstraintController, private val scope: ChannelProducer) : ConstraintListener<Any?> {
    override fun onConstraintChanged(newValue: Any?) {
        // isConstrained true sends ConstraintsNotMet with stopReason(), false sends
        // ConstraintsMet. trySendValue drops the update if the channel cannot take it.
        scope.trySendValue(if (controller.isConstrained(newValue)) ConstraintsState.ConstraintsNotMet(controller.stopReason()) else ConstraintsState.ConstraintsMet)
    }
}
