/*
 * Runs one of many small coroutine bodies on a single continuation class, where kind picks the
 * body that s executes and label records where that body resumes after a suspension. A caller
 * invokes g with an argument and a completion. g asks q for a fresh instance bound to that
 * completion and starts it by calling s with Unit. q decides per kind whether the call argument
 * becomes the new instance's state or whether the captured state is copied over. Every body checks
 * the incoming result for failure, sets label before each call that may suspend, keeps what it
 * needs after resumption in state, and returns COROUTINE_SUSPENDED when the callee suspends. The
 * bodies cover Compose interactions, frame loops, text input sessions, WorkManager constraint
 * tracking, channel event loops for two activities, a snackbar error report, an HTTP request
 * parsed with JsonReader, and date-change broadcasts.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.util.JsonReader
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.platform.PlatformTextInputModifierNode
import androidx.compose.ui.platform.PlatformTextInputSessionScope
import androidx.compose.ui.text.input.TextInputSession
import androidx.lifecycle.LiveData
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintsState
import de.draviro.android.R
import de.draviro.android.ui.contact.ContactsActivity
import de.draviro.android.ui.main.MainActivity
import java.io.Closeable
import java.time.LocalDate
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Several suspend lambda bodies merged into one class; [kind] selects the body,
 * [label] is the state of the hand-written state machine.
 */
class SuspendLambdaHelper : SuspendLambdaBase, BinaryLambda {
    /**
     * Resumption point of the running body; 0 means it has not started. Each body sets it just
     * before a call that may suspend, so the next s call continues after that call. A label a body
     * does not handle leads to the 'resume before invoke' error.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects both the body run by s and the construction rule in q, and stays fixed for the
     * instance's life. q turns any kind outside 0 to 28 into 29, which s runs in its final else
     * branch.
     */
    @JvmField
    val kind: Int

    /**
     * Second captured input. Each body casts it to the type it needs, for example an Interaction
     * for kinds 0 and 1, a PopupLayout for kind 4 or a Context for kind 28. q hands it unchanged
     * to every instance it creates.
     */
    @JvmField
    val extra: Any?

    @JvmField
    var state: Any? = null

    /**
     * Used by q for kinds that captured both inputs when the lambda was built, so state keeps that
     * captured value and the later call argument is ignored.
     */
    constructor(state: Any?, extra: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.state = state
        this.extra = extra
    }

    /**
     * Used by q for kinds whose state is the call argument or is filled in by the body itself;
     * state starts as null and label as 0.
     */
    constructor(kind: Int, completion: Continuation<Any?>?, extra: Any?) : super(2, completion) {
        this.kind = kind
        this.extra = extra
    }

    /**
     * Entry point for a two-argument call: p1 is the argument and p2 the completion. It builds a
     * new instance through q and leaves the receiver's own label and state untouched. It then runs
     * the first step of that new instance with Unit as the result.
     */
    override fun g(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        // The same receiver can be invoked several times, because each call gets its own instance
        // and therefore its own label and state.
        val created = q(p2 as Continuation<Any?>, p1) as SuspendLambdaHelper
        return when (kind) {
            // These bodies never return normally: they suspend, throw, or end in ThrowHelpers.nothingReturned(). The caller
            // always gets COROUTINE_SUSPENDED, whatever s returned.
            3, 21, 23, 27 -> {
                created.s(unit)
                COROUTINE_SUSPENDED
            }
            else -> created.s(unit)
        }
    }

    /**
     * Creates the instance that actually runs. For example, kind 22 called with a channel producer
     * gets that producer as state; kind 12 copies this.state and drops the argument; kind 18 keeps
     * neither; kind 40 would become kind 29.
     */
    override fun q(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (kind) {
            // These kinds read their main input from the call argument, so that argument is stored
            // as state of the new instance.
            3, 4, 5, 10, 13, 14, 22, 23, 26, 28 -> {
                val created = SuspendLambdaHelper(kind, completion, extra)
                created.state = value
                created
            }
            // Kind 18 starts with a null state because its body stores its channel iterator there.
            18 -> SuspendLambdaHelper(18, completion, extra)
            // These kinds captured both inputs at creation, so the current state and extra are
            // copied and the call argument is not used.
            0, 1, 2, 6, 7, 8, 9, 11, 12, 15, 16, 17, 19, 20, 21, 24, 25, 27 ->
                SuspendLambdaHelper(state, extra, completion, kind)
            else -> SuspendLambdaHelper(29, completion, extra)
        }
    }

    /**
     * Runs the selected body from the point that label names. result is what the last suspended
     * callee resumed with, or Unit on the first step, and ResultHelpers.throwOnFailure rethrows it
     * when it carries a failure. The return value is COROUTINE_SUSPENDED while waiting, otherwise
     * the body's final value, which is mostly Unit.
     */
    override fun s(result: Any?): Any? {
        // Each callee's return value is compared with this marker by identity, to tell a
        // suspension from an immediate result.
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            // Emits the Interaction in extra through the InteractionSourceBox in state and
            // finishes with Unit.
            0 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        label = 1
                        // label is already 1 here, so a resume after this suspension only checks
                        // the result and then returns Unit.
                        if ((state as InteractionSourceBox).emitInteraction(extra as Interaction, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Does the same as kind 0: one emission of the Interaction in extra through the box in
            // state.
            1 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        label = 1
                        if ((state as InteractionSourceBox).emitInteraction(extra as Interaction, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Waits one frame, then forwards every value of the shared flow from the holder in
            // state to the collector in extra through ForwardingCollector. When sharedFlow() is
            // null, the body ends with Unit right after the frame.
            2 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val frame = SimpleLambdas.frameMillis
                        label = 1
                        val context = this.context
                        // The frame clock is taken from this coroutine's own context. label 1 is
                        // set first, so a resume after the frame goes straight to the flow lookup.
                        if (ResultHelpers.monotonicFrameClock(context).withFrameNanos(FrameMillisAdapter(frame, 1), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    // Label 2 is reached only by a resume after the collection started at 131.
                    // That path ends in ThrowHelpers.nothingReturned().
                    2 -> {
                        ResultHelpers.throwOnFailure(result)
                        ThrowHelpers.nothingReturned()
                        return null
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The flow lookup happens after the frame wait, not before it, so the holder is
                // read only once a frame has passed.
                val flow = (state as SharedFlowHolder).sharedFlow() ?: return Unit
                val collector = ForwardingCollector(0, extra as FlowCollector<Any?>)
                // label 2 is set before collecting, so that a later resume reaches the branch that
                // ends in nothingReturned and not the frame wait.
                label = 2
                SharedFlowBox.collect(flow as SharedFlowBox, collector, this)
                // The return value of collect is not checked; this path always reports suspension.
                return suspended
            }
            // Starts a platform text input session and then waits on a cancellable continuation
            // that this body does not resume itself. If that wait is cancelled,
            // TextInputCancelHandler runs with the session and the service.
            3 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        // Both inputs are cast before any work, so a wrong type fails before input
                        // is started.
                        val session = state as InputMethodSession
                        val service = extra as TextInputSessionRef
                        state = session
                        label = 1
                        // Built on the intercepted form of this coroutine, in the same way
                        // suspendCancellableCoroutine wraps its caller, and prepared before any
                        // handler is registered.
                        val continuation = CancellableContinuationBox(1, ComposeHelpers.intercepted(this))
                        continuation.initCancellability()
                        val textInput = service.service
                        val owner = textInput.platform
                        // Order matters: the platform owner starts input first, and only then is
                        // the new TextInputSession stored in the service's session reference,
                        // replacing whatever it held.
                        owner.startInput()
                        val started = TextInputSession(textInput, owner)
                        textInput.session.set(started)
                        // The handler is registered after the session is published, so a
                        // cancellation from this point on sees both the session and the service.
                        continuation.invokeOnCancellation(TextInputCancelHandler(3, session, service))
                        if (continuation.getResult() === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached after a resume at label 1, or when the wait did not suspend; in both
                // cases the body has no normal result.
                ThrowHelpers.nothingReturned()
                return null
            }
            // Frame loop that keeps a popup aligned with its anchor. On each frame it compares the
            // anchor's screen position with the stored one and calls relayout when either
            // coordinate changed.
            4 -> {
                val context = this.context
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        // If the scope is already inactive at the start, the body ends at once
                        // with Unit and tracks nothing.
                        scope = state as CoroutineScope
                        if (!JobHelpers.isActive(scope)) {
                            return Unit
                        }
                        val frame = SimpleLambdas.frameNanos
                        // The scope is saved in state before every frame wait so that a resume at
                        // label 1 can read it back.
                        state = scope
                        label = 1
                        // When context[InfiniteAnimationPolicyKey.Key] is non-null, the body ends in ThrowHelpers.unreachable() before any
                        // frame is awaited. The same check is repeated before every later frame.
                        if (context[InfiniteAnimationPolicyKey.Key] != null) {
                            ThrowHelpers.unreachable()
                            return null
                        }
                        // The frame value passed to withFrameNanos is SimpleLambdas.frameNanos,
                        // the same object on every frame.
                        if (ResultHelpers.monotonicFrameClock(context).withFrameNanos(frame, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        scope = state as CoroutineScope
                        ResultHelpers.throwOnFailure(result)
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                var frame: SimpleLambdas
                // Runs once per frame while the scope passes JobHelpers.isActive. The loop repeats only when the
                // frame wait returns without suspending. Otherwise the next frame resumes at label
                // 1 and enters here again.
                do {
                    // Re-layout the popup when its anchor moved on screen.
                    val popup = extra as PopupLayout
                    // anchorLocation is a two-element array that is reused across frames, and
                    // getLocationOnScreen overwrites it in place.
                    val location = popup.anchorLocation
                    if (popup.isAttachedToWindow) {
                        // The old coordinates must be copied before the array is overwritten.
                        // Example: stored (10, 40) and new (10, 52) differ in y, so relayout runs
                        // once.
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.anchor.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.relayout()
                        }
                    }
                    // The activity check comes after the relayout, so the work for the current
                    // frame still happens before the loop stops.
                    if (!JobHelpers.isActive(scope)) {
                        return Unit
                    }
                    frame = SimpleLambdas.frameNanos
                    state = scope
                    label = 1
                    if (context[InfiniteAnimationPolicyKey.Key] != null) {
                        ThrowHelpers.unreachable()
                        return null
                    }
                } while (ResultHelpers.monotonicFrameClock(context).withFrameNanos(frame, this) !== suspended)
                // Reached when a frame wait suspended; the next frame resumes at label 1 and
                // enters the loop again.
                return suspended
            }
            // Feeds a channel producer with constraint states from a ConstraintController. It
            // registers a listener on the controller's tracker and sends the first state, then
            // suspends in awaitClose until the channel closes, handing over a CloseBlock built
            // from the controller and listener.
            5 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val scope = state as ChannelProducer
                        val controller = extra as ConstraintController
                        // A new listener is made for each run, tying this controller to this
                        // producer.
                        val listener = ControllerListener(controller, scope)
                        val tracker = controller.tracker
                        // Listener registration and first-time setup share the lock on tracker.lock.
                        // Only the listener that makes the set size 1 reads the initial state and
                        // registers the receiver.
                        synchronized(tracker.lock) {
                            // add returns false when an equal listener is already in the set; then
                            // nothing is read and nothing is sent.
                            if (tracker.listeners.add(listener)) {
                                if (tracker.listeners.size == 1) {
                                    tracker.state = tracker.readState()
                                    Logger.get().debug(ConstraintTrackerTag.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.state)
                                    Logger.get().debug(BroadcastTrackerTag.TAG, tracker.javaClass.simpleName + ": registering receiver")
                                    tracker.context.registerReceiver(tracker.receiver, tracker.intentFilter())
                                }
                                // The scope's first value comes from tracker.state: ConstraintsState.ConstraintsNotMet(controller.stopReason())
                                // when controller.isConstrained accepts it, otherwise ConstraintsState.ConstraintsMet.
                                val constraintState: ConstraintsState = if (controller.isConstrained(tracker.state)) {
                                    ConstraintsState.ConstraintsNotMet(controller.stopReason())
                                } else {
                                    ConstraintsState.ConstraintsMet
                                }
                                // The first value is sent while tracker.lock is still held, so it
                                // is based on the tracker state as it stood under that lock.
                                scope.trySendValue(constraintState)
                            }
                        }
                        // CloseBlock receives the controller and the same listener that was added
                        // above.
                        val unregister = CloseBlock(2, extra as ConstraintController, listener)
                        label = 1
                        // Suspends until the producer's channel closes; the resume at label 1 then
                        // ends with Unit.
                        if (UpdaterHelpers.awaitClose(scope, unregister, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Shows the tooltip through TooltipStateHolder with MutatePriority.PreventUserInput
            // when the trigger reports shown, then dismisses it when it is still visible but the
            // trigger no longer reports shown.
            6 -> {
                // Both casts run on every step, including resumes, because later steps also need
                // both values.
                val handler = state as TooltipTrigger
                val toolbar = extra as TooltipStateHolder
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        if (handler.isShown()) {
                            label = 1
                            // When the trigger is not shown, nothing suspends and control goes
                            // straight to the dismiss check.
                            if (toolbar.show(MutatePriority.PreventUserInput, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // handler.isShown() is read again after the suspension, because it may have changed
                // meanwhile. toolbar.dismiss() runs only when toolbar.isVisible() holds and the handler now
                // reports false.
                if (toolbar.isVisible() && !handler.isShown()) {
                    toolbar.dismiss()
                }
                return Unit
            }
            // Asks the node in state to bring a rectangle into view. The GeometryRect in extra is
            // wrapped in a RectSupplier and passed to bringIntoView, and the body ends with Unit
            // once that call returns.
            7 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        // RectSupplier is built with the fixed argument 0 alongside the rectangle.
                        val block = RectSupplier(extra as GeometryRect, 0)
                        label = 1
                        if (ComposeHelpers.bringIntoView(state as DelegatableNode, block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Does the same as kind 7, except that extra is already a supplier function and is
            // passed to bringIntoView unchanged.
            8 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        label = 1
                        if (ComposeHelpers.bringIntoView(state as DelegatableNode, extra as () -> Any?, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Forwards each interaction of the InteractionSourceBox in state to the collector in
            // extra through ForwardingCollector. It returns suspended right after starting
            // collection, without checking what collect returned.
            9 -> {
                return when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val flow = (state as InteractionSourceBox).interactionFlow
                        val collector = ForwardingCollector(1, extra as FlowCollector<Any?>)
                        label = 1
                        SharedFlowBox.collect(flow, collector, this)
                        suspended
                    }
                    // A resume at label 1 ends the body with Unit.
                    1 -> {
                        ResultHelpers.throwOnFailure(result)
                        Unit
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Collects the StateFlow taken from the RequestBuilder in extra through a
            // TransformedFlow. Each element goes to a DistinctIntCollector built from the shared
            // IntRef and the collector in state.
            10 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val collector = state as FlowCollector<Any?>
                        val previous = Ref.IntRef()
                        // previous.element holds Int.MIN_VALUE before any element is collected. The same
                        // holder is shared with the collector through DistinctIntCollector.
                        previous.element = Int.MIN_VALUE
                        // The flow is cast to StateFlow, so a flow of any other kind fails here
                        // before collection starts.
                        val flow = (extra as RequestBuilder).flow as StateFlow<Any?>
                        val mapped = TransformedFlow(2, flow, IdentityTransform(2, null, 0))
                        label = 1
                        if (mapped.collect(DistinctIntCollector(previous, collector), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Collects the flow in state through a DistinctIntCollector into a ForwardingCollector
            // that wraps the RequestBuilder in extra. The DistinctIntCollector arguments come in
            // the opposite order from kind 10.
            11 -> {
                val unit = Unit
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val flow = state as Flow<Any?>
                        val collector = ForwardingCollector(2, extra as RequestBuilder)
                        label = 1
                        // Unlike in kind 10, this IntRef keeps its default element of 0 and is not
                        // set to Int.MIN_VALUE.
                        val previous = Ref.IntRef()
                        val collected = flow.collect(DistinctIntCollector(collector, previous), this)
                        // Any result other than suspension is replaced by Unit, so only suspension
                        // is tested and the value that collect returned is dropped.
                        if ((if (collected !== suspended) unit else collected) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Reads the first value of the view model's call permission flow, then sends a
            // CallEvent for the number in extra to the event sink. The action is CallAction.Call
            // when that value is true and CallAction.Dial when it is false.
            12 -> {
                val viewModel = state as ContactsViewModel
                var value = result
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val permission = viewModel.callPermission
                        label = 1
                        // value gets the Boolean from first either directly, or through result
                        // when the body resumes at label 1.
                        value = FlowChannel.first(permission, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    // label 2 means the event was sent after a suspension, so only the failure
                    // check remains.
                    2 -> {
                        ResultHelpers.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The cast fails if the permission flow's first value is not a Boolean.
                val canCall = value as Boolean
                val sink = viewModel.eventSink
                val action = if (canCall) CallAction.Call else CallAction.Dial
                val event = CallEvent(extra as String, action)
                label = 2
                if (sink.a(this, event) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Hands the channel producer in state to ChannelFlowBody.collectTo and ends with Unit
            // once that call completes.
            13 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        label = 1
                        if ((extra as ChannelFlowBody).collectTo(state as ChannelProducer, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Hands the collector in state to the ChannelFlowOperatorBody in extra and ends with
            // Unit once that call completes.
            14 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        label = 1
                        if ((extra as ChannelFlowOperatorBody).i(state as FlowCollector<Any?>, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Animates the dismissible offset back by its current value. Only after that animation
            // has finished, whether it suspended or not, is the visibility flag set to false and
            // the Runnable in extra run.
            15 -> {
                val unit = Unit
                val dismissible = state as DismissibleState
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        // The offset value is read once, when the animation starts, and that read
                        // fixes the distance it moves.
                        val offset = dismissible.offset
                        label = 1
                        // The argument is the negated current value, for example -120.0 when
                        // offset.value is 120.0.
                        val animated = offset.animateBy(0.0f - offset.value, this)
                        if ((if (animated !== suspended) unit else animated) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (dismissible.visibility.visible as MutableState<Any?>).setValue(false)
                (extra as Runnable).run()
                // Unit is returned on both paths, whatever animateBy returned.
                return unit
            }
            // Calls the BinaryLambda in state with extra as its first argument and this as the
            // continuation, and returns its result directly. On a resume, the result the callee
            // delivered becomes the body's result.
            16 -> {
                return when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        label = 1
                        // The cast to Any fails when extra is null.
                        val value = (state as BinaryLambda).g(extra as Any, this)
                        if (value === suspended) suspended else value
                    }
                    1 -> {
                        ResultHelpers.throwOnFailure(result)
                        result
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Does the same as kind 16, but the argument is whatever the ObjectRef in extra held
            // when the body started.
            17 -> {
                return when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        // The element is read only once, so a later change to the ref is not
                        // passed to the lambda.
                        val argument = (extra as Ref.ObjectRef<*>).element
                        label = 1
                        val value = (state as BinaryLambda).g(argument, this)
                        if (value === suspended) suspended else value
                    }
                    1 -> {
                        ResultHelpers.throwOnFailure(result)
                        result
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Consumes the contacts view model's events channel until it ends. A
            // RequestCallPermission event launches the CALL_PHONE permission request, and a
            // CallEvent starts a CALL or DIAL intent for a tel URI built from its number.
            18 -> {
                val activity = extra as ContactsActivity
                var value = result
                val iterator: ChannelIteration
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val events = activity.viewModel.events
                        iterator = ChannelIteration(events)
                        state = iterator
                        label = 1
                        // hasNext may suspend until an event arrives or the channel closes, and
                        // its Boolean answer comes back as result on the resume at label 1.
                        value = iterator.hasNext(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        iterator = state as ChannelIteration
                        ResultHelpers.throwOnFailure(result)
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                do {
                    // The loop ends when iterator.hasNext reports no further element. The iterator is
                    // stored in state before every wait so a resume at label 1 can find it.
                    if (!(value as Boolean)) {
                        return Unit
                    }
                    when (val event = iterator.next() as ContactsEvent) {
                        RequestCallPermission -> activity.permissionLauncher.launch("android.permission.CALL_PHONE")
                        is CallEvent -> {
                            // This when is used as an expression, so it must cover every
                            // CallAction; a new action value needs its own branch here.
                            val intentAction = when (event.action) {
                                CallAction.Call -> "android.intent.action.CALL"
                                CallAction.Dial -> "android.intent.action.DIAL"
                            }
                            // fromParts treats the number as the scheme-specific part, so tel with
                            // 12345 gives tel:12345.
                            val uri = Uri.fromParts("tel", event.number, null)
                            activity.launchIntent(Intent(intentAction, uri))
                        }
                    }
                    // The loop repeats without suspending for as long as hasNext answers at once.
                    state = iterator
                    label = 1
                    value = iterator.hasNext(this)
                } while (value !== suspended)
                return suspended
            }
            // Shows a snackbar with the error_occurred text and a details action label, using the
            // reporter's context for both strings.
            19 -> {
                val reporter = state as ErrorReporter
                val context = reporter.context
                var value = result
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val host = reporter.snackbarHostState
                        val message = context.getString(R.string.error_occurred)
                        val actionLabel = context.getString(R.string.details)
                        label = 1
                        value = SnackbarHostStateHolder.showSnackbar(host, message, actionLabel, this, 4)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Only ActionPerformed opens the details, passing the stack trace of the Exception
                // in extra; any other DismissState ends the body with Unit.
                if (value as DismissState === DismissState.ActionPerformed) {
                    val stackTrace = ComposeHelpers.stackTraceToString(extra as Exception)
                    val details = reporter.details
                    details.open(DetailsKind.a, DetailsContent(stackTrace, details))
                }
                return Unit
            }
            // Runs awaitEachGesture on the PointerInputScope in state, with a GestureBlock around
            // the PointerHandler in extra, and ends with Unit when that call returns.
            20 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val block = GestureBlock(extra as PointerHandler, 1)
                        label = 1
                        if (GestureHelpers.awaitEachGesture(state as PointerInputScope, block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Makes the cursor blink. It cancels and joins any earlier Job in state, shows the
            // cursor, and while blinking is on switches alpha between 1 and 0 every 500 ms. Any
            // exception, cancellation included, sets alpha to 0 before it propagates.
            21 -> {
                val cursor = extra as CursorAnimationState
                // 0: show, then wait; 2: resumed after cancellation; 3: blink loop; 4: show, then blink loop
                val step: Int
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val job = state as Job?
                        if (job != null) {
                            label = 1
                            // The earlier job is cancelled and joined first, so it has stopped
                            // before this loop starts writing alpha.
                            if (JobHelpers.cancelAndJoin(job, this) === suspended) {
                                return suspended
                            }
                        }
                        step = 0
                    }
                    1 -> {
                        ResultHelpers.throwOnFailure(result)
                        step = 0
                    }
                    // A resume from awaitCancellation or from a delay continues at the step that
                    // matches its label.
                    2, 3, 4 -> step = label
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    when (step) {
                        2 -> {
                            ResultHelpers.throwOnFailure(result)
                            // A failed resume at label 2 is rethrown by throwOnFailure, and a
                            // successful one ends in KotlinNothingValueException; either way the
                            // catch sets alpha to 0.
                            throw KotlinNothingValueException()
                        }
                        3 -> ResultHelpers.throwOnFailure(result)
                        4 -> {
                            ResultHelpers.throwOnFailure(result)
                            cursor.alpha.set(1.0f)
                        }
                        else -> {
                            cursor.alpha.set(1.0f)
                            // When cursor.blinks is false, the cursor stays shown and CoroutineHelpers.awaitCancellation suspends at
                            // label 2 instead of blinking.
                            if (!cursor.blinks) {
                                label = 2
                                CoroutineHelpers.awaitCancellation(this)
                                return suspended
                            }
                        }
                    }
                    // Step 3 resumes after the shown wait and goes straight to hiding. Steps 0 and
                    // 4 first wait 500 ms with the cursor shown.
                    if (step != 3) {
                        label = 3
                        if (CoroutineHelpers.delay(500L, this) === suspended) {
                            return suspended
                        }
                    }
                    // Before each delay, label is set to the step that follows it: 4 after the
                    // hidden wait, 3 after the shown wait.
                    do {
                        cursor.alpha.set(0.0f)
                        label = 4
                        if (CoroutineHelpers.delay(500L, this) === suspended) {
                            // Both break and a suspending shown delay lead to the return of
                            // suspended below.
                            break
                        }
                        cursor.alpha.set(1.0f)
                        label = 3
                    } while (CoroutineHelpers.delay(500L, this) !== suspended)
                    return suspended
                } catch (e: Throwable) {
                    // Hides the cursor on any exception, for example the cancellation that comes
                    // out of a delay.
                    cursor.alpha.set(0.0f)
                    throw e
                }
            }
            // Collects the Flow in extra into a SendingCollector built around the channel producer
            // in state, and ends with Unit when the flow completes.
            22 -> {
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val collector = SendingCollector(state as ChannelProducer, 1)
                        label = 1
                        if ((extra as Flow<Any?>).collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Bridges LiveData to a channel. On the main immediate dispatcher it runs a
            // LiveDataObserverBlock built with 1 for the source and a LiveDataObserver of the
            // producer, then waits until it is cancelled. Afterwards it runs a block built with 2
            // under NonCancellable and rethrows the error that ended it.
            23 -> {
                val source = extra as LiveData<Any?>
                val handle: LiveDataObserver
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        // The observer wraps the producer and is kept in state, so that labels 1
                        // and 2 can reach it on resume.
                        handle = LiveDataObserver(0, state as ChannelProducer)
                        try {
                            val dispatcher = MainDispatcher.INSTANCE.immediate
                            val block = LiveDataObserverBlock(source, handle, null, 1)
                            state = handle
                            label = 1
                            if (WithContext.runIn(dispatcher, block, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // A failure of the first block skips the wait and goes straight to
                            // cleanup, carrying that error.
                            failure = e
                        }
                    }
                    1 -> {
                        handle = state as LiveDataObserver
                        try {
                            ResultHelpers.throwOnFailure(result)
                        } catch (e: Throwable) {
                            // A failed resume from the first block is handled like a direct
                            // failure: it goes straight to cleanup with that error.
                            failure = e
                        }
                    }
                    2 -> {
                        handle = state as LiveDataObserver
                        try {
                            ResultHelpers.throwOnFailure(result)
                            throw KotlinNothingValueException()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    3 -> {
                        val error = state as Throwable
                        ResultHelpers.throwOnFailure(result)
                        throw error
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Without an earlier failure, the body waits for cancellation, and the exception
                // that ends the wait becomes the error to rethrow.
                val error: Throwable = failure ?: try {
                    state = handle
                    label = 2
                    CoroutineHelpers.awaitCancellation(this)
                    return suspended
                } catch (e: Throwable) {
                    // The caught exception is used as the error value and is not rethrown yet, so
                    // that cleanup can run first.
                    e
                }
                // Clean up on the dispatcher even though this coroutine was cancelled.
                val dispatcher = MainDispatcher.INSTANCE.immediate
                // The second LiveDataObserverBlock block always runs after any failure. The error is saved in state
                // so that a resume at label 3 rethrows it. This body never returns normally.
                val context = CoroutineHelpers.plus(dispatcher, NonCancellable)
                // The cleanup block gets the same source and observer as the first block.
                val block = LiveDataObserverBlock(source, handle, null, 2)
                state = error
                label = 3
                // If the cleanup block completes without suspending, the error is thrown right
                // here.
                if (WithContext.runIn(context, block, this) !== suspended) {
                    throw error
                }
                return suspended
            }
            // Collects interactions from the InteractionSourceBox in state into a FocusCollector,
            // which gets a new list and the MutableStateBox in extra. Like kind 9, it reports
            // suspension right after starting collection.
            24 -> {
                return when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        // A new empty list is made for each run, so no entries carry over between
                        // invocations.
                        val items = ArrayList<Any?>()
                        val flow = (state as InteractionSourceBox).interactionFlow
                        val collector = FocusCollector(2, items, extra as MutableStateBox)
                        label = 1
                        SharedFlowBox.collect(flow, collector, this)
                        suspended
                    }
                    1 -> {
                        ResultHelpers.throwOnFailure(result)
                        Unit
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Posts a JSON body built from the id set in extra to the last-task path of the
            // ApiServer in state, waits for the HTTP call, and parses the response into a TaskInfo
            // or null.
            25 -> {
                var value = result
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val builder = RequestBuilder(5)
                        // Each call builds its own request. It adds the X-Nativeclient header and
                        // passes extra as a Set to UpdaterHelpers.postJson.
                        builder.url((state as ApiServer).baseUrl + "/api/app/taskplaner/last-task")
                        builder.addHeader("X-Nativeclient", "yes")
                        UpdaterHelpers.postJson(builder, IdsJsonWriter(9, extra as Set<*>))
                        val request = HttpRequest(builder)
                        val client = ApiClients.client()
                        val call = HttpCall(client, request)
                        label = 1
                        // await suspends until the call finishes; a failed call reaches the resume
                        // as a failure, and throwOnFailure rethrows it.
                        value = IntrinsicHelpers.await(call, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // use closes the response once parsing is done, and also when parsing throws.
                return (value as Closeable).use { response ->
                    val httpResponse = response as HttpResponse
                    ModifierHelpers.checkSuccess(httpResponse)
                    // checkSuccess runs before the body is read. body!! throws
                    // NullPointerException when the response has no body, and the inner use closes
                    // the reader.
                    JsonReader(httpResponse.body!!.charStream()).use { reader ->
                        reader.beginObject()
                        // task stays null when the top-level object has no task_info key, and the
                        // body then returns null.
                        var task: TaskInfo? = null
                        while (reader.hasNext()) {
                            // A later task_info replaces an earlier one. Example:
                            // {"task_info":{"id":7,"title":"A","owner_id":3},"x":1} gives
                            // TaskInfo(7, "A", 3), and x is skipped.
                            if (reader.nextName() == "task_info") {
                                reader.beginObject()
                                var id: Long? = null
                                var ownerId: Long? = null
                                var title: String? = null
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "id" -> id = reader.nextLong()
                                        "title" -> title = reader.nextString()
                                        "owner_id" -> ownerId = reader.nextLong()
                                        else -> reader.skipValue()
                                    }
                                }
                                reader.endObject()
                                // A missing id, title or owner_id throws NullPointerException
                                // here; a JSON null in one of them fails earlier, in nextLong or
                                // nextString.
                                task = TaskInfo(id!!, title!!, ownerId!!)
                                continue
                            }
                            // Skips any other top-level field together with everything nested
                            // inside it.
                            reader.skipValue()
                        }
                        reader.endObject()
                        task
                    }
                }
            }
            // Runs the suspend function in state through a MutatorBlock on the mutex of the owner
            // held by the MutatorOwner in extra, and ends with Unit once the mutation completes.
            26 -> {
                val unit = Unit
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val owner = (extra as MutatorOwner).owner
                        label = 1
                        val done = owner.mutex.mutate(MutatorBlock(owner, state as suspend () -> Any?, null, 2), this)
                        // As in kind 11, any result other than suspension is replaced by Unit
                        // before the test.
                        if ((if (done !== suspended) unit else done) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Establishes a text input session on the modifier node in state, with the session
            // block in extra. The block's type returns Nothing, so a successful resume at label 1
            // ends in nothingReturned.
            27 -> {
                return when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        label = 1
                        TextInputSessions.establishTextInputSession(state as PlatformTextInputModifierNode, extra as suspend PlatformTextInputSessionScope.() -> Nothing, this)
                        // Returns suspended without checking what the call returned.
                        suspended
                    }
                    1 -> {
                        ResultHelpers.throwOnFailure(result)
                        ThrowHelpers.nothingReturned()
                        null
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Provides a channel of the current date. It registers one receiver for DATE_CHANGED,
            // TIME_SET and TIMEZONE_CHANGED and sends today's date at once. When the channel
            // closes, awaitClose is handed a CloseBlock built from the context and the receiver.
            28 -> {
                val context = extra as Context
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val scope = state as ChannelProducer
                        // Emit the current date whenever date, time or time zone change.
                        val receiver = DateChangeReceiver(1, scope)
                        // The same receiver object is passed to three separate registerReceiver
                        // calls, one per filter.
                        context.registerReceiver(receiver, IntentFilter("android.intent.action.DATE_CHANGED"))
                        context.registerReceiver(receiver, IntentFilter("android.intent.action.TIME_SET"))
                        context.registerReceiver(receiver, IntentFilter("android.intent.action.TIMEZONE_CHANGED"))
                        // The date is sent before the wait, so a collector gets a value without
                        // waiting for the first broadcast.
                        checkTodayResult(scope)
                        val unregister = CloseBlock(context, receiver)
                        // state is cleared because nothing after the wait needs the producer.
                        state = null
                        label = 1
                        if (UpdaterHelpers.awaitClose(scope, unregister, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultHelpers.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                // Kind 29 consumes the main view model's launch requests until the channel ends,
                // passing the input of each request to the activity's launcher.
                val activity = extra as MainActivity
                var value = result
                val iterator: ChannelIteration
                when (label) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val requests = activity.viewModel.launchRequests
                        iterator = ChannelIteration(requests)
                        state = iterator
                        label = 1
                        value = iterator.hasNext(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        iterator = state as ChannelIteration
                        ResultHelpers.throwOnFailure(result)
                    }
                    else -> {
                        ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                do {
                    if (!(value as Boolean)) {
                        return Unit
                    }
                    // The cast assumes every element of the launchRequests channel is a
                    // LaunchRequest.
                    val request = iterator.next() as LaunchRequest
                    try {
                        // When no activity can handle the input, the exception is caught: a
                        // no_app_for_action message is shown, LaunchFailed is sent to the view
                        // model, and the loop goes on with the next request.
                        activity.launcher.launch(request.input)
                    } catch (e: ActivityNotFoundException) {
                        activity.messages().show(R.string.no_app_for_action)
                        activity.viewModel.onEvent(MainEvent.LaunchFailed)
                    }
                    // The iterator is stored again before each wait so that a resume at label 1
                    // can read it.
                    state = iterator
                    label = 1
                    value = iterator.hasNext(this)
                } while (value !== suspended)
                return suspended
            }
        }
    }

    /**
     * Holds the date-sending step that kind 28 calls once, right after registering its receiver.
     */
    companion object {
        /** Sends the current date to the scope's channel; throws if the channel has failed. */
        @JvmStatic
        fun checkTodayResult(scope: ChannelProducer) {
            // Any result that is not ChannelFailed counts as delivered.
            val result = scope.producerChannel.trySendValue(LocalDate.now())
            // A successful send returns here, and the channel keeps the date.
            if (result !is ChannelFailed) {
                return
            }
            // A closed result whose stored throwable is not null throws that throwable as is. A
            // closed result without one, and any other failure, fall through to the illegal state
            // error.
            if (result is ChannelClosed) {
                val cause = result.a
                if (cause != null) {
                    throw cause
                }
            }
            // The failed result is passed along with the fixed text of the error message.
            ThrowHelpers.illegalStateWith(result, "Trying to call 'getOrThrow' on a failed channel result: ")
        }
    }
}
