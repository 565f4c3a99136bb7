/*
 * Runs one coroutine per call of f, which starts a new instance holding the collector and the
 * flags pair. With retry false, enabled chooses between opening a channel and emitting only
 * CallerInfoLocked.INSTANCE; with retry true a channel is always opened and !enabled goes into the
 * event. An opened channel is placed in the emitted event and then drained here, each element
 * yielding one CallerInfoWrite run on IoDispatchers.shared, with mode 0 or 1 by path. Before each
 * suspending call the locals and the next state are saved into the fields, and a resume rebuilds
 * the locals from them.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.FlowCollector

/**
 * States: 1 is after the opening event, 2 is waiting on iterator.hasNext, 3 is waiting on WithContext.runIn with CallerInfoWrite
 * mode 0, and 4 is after CallerInfoLocked.INSTANCE. States 5–7 repeat 1–3 for the retry path with CallerInfoWrite mode 1.
 */
class ChannelFlowCollector(@JvmField val owner: PhoneAccountViewModel, completion: Continuation<Any?>?) : SuspendLambdaBase(3, completion), TernaryLambda {
    /**
     * The channel opened in state 0, kept only across a suspension of the first emit. It is set to
     * null once draining starts, and the drain reads consumedChannel instead.
     */
    @JvmField var channel: FlowChannel? = null
    /**
     * The channel being drained. It is saved before each hasNext or runIn suspension so that
     * stages 2, 3, 6 and 7 resume on it and can cancel it when they end.
     */
    lateinit var consumedChannel: ReceivingChannel
    /**
     * Copy of owner saved with the loop state; resumed stages read owner from here rather than
     * from the constructor field.
     */
    lateinit var currentOwner: PhoneAccountViewModel
    /**
     * Must survive from hasNext to next, because a resume in stage 2 or 6 calls next on this same
     * iterator.
     */
    lateinit var iterator: ChannelIteration
    /**
     * enabled and retry are decoded once in state 0 and saved so that resumed stages keep the same
     * path.
     */
    @JvmField var enabled = false
    @JvmField var retry = false
    @JvmField var index = 0
    @JvmField var count = 0
    /**
     * Resume point read by s. It is 0 before anything runs, and afterwards holds the value stored
     * just before the latest suspending call; any value outside 0 to 7 reaches the illegalState
     * branch.
     */
    @JvmField var state = 0
    /**
     * Read only in state 0, to emit the single event.
     */
    @JvmField var sink: FlowCollector<Any?>? = null
    @JvmField var flags: Pair<*, *>? = null

    /**
     * Each call builds a fresh instance, so state and saved locals are never shared between runs;
     * the receiving instance only supplies owner.
     */
    override fun f(o: Any?, o1: Any?, o2: Any?): Any? {
        val collector = o as FlowCollector<Any?>?
        val pair = o1 as Pair<*, *>?
        val completion = o2 as Continuation<Any?>?
        val lambda = ChannelFlowCollector(owner, completion)
        lambda.sink = collector
        lambda.flags = pair
        return lambda.s(Unit)
    }

    /**
     * Picks up at this.state. Each suspending call returns COROUTINE_SUSPENDED straight away if
     * the callee suspended, and the later resume passes the callee's answer or failure in o.
     */
    override fun s(o: Any?): Any? {
        var result = o
        val sink = this.sink
        val flags = this.flags
        val state = this.state
        var owner = this.owner
        var index = 0
        val suspended: Any = COROUTINE_SUSPENDED
        var enabled = false
        var retry = false
        // stage starts as the stored state but is moved to 1 or 5 when the state-0 emit does not
        // suspend, so the same call falls straight into the drain code. state stays 0 in that
        // case, and the drain code checks it to tell a fresh start from a real resume.
        var stage = state
        lateinit var opened: FlowChannel
        if (state == 0) {
            ResultHelpers.throwOnFailure(result)
            // flags must be non-null with Boolean first and second, or this throws before anything is
            // emitted.
            enabled = flags!!.first as Boolean
            retry = flags.second as Boolean
            if (!retry) {
                if (enabled) {
                    // The same channel goes into the event and is then iterated below.
                    val created: FlowChannel = CoroutineHelpers.channel(0, 7, null)
                    val event = CallerInfoOff(CallerInfoSwitch(created, 0))
                    // sink and flags are only needed in state 0, so they are cleared before the
                    // first suspension and no resumed stage reads them.
                    this.sink = null
                    this.flags = null
                    this.channel = created
                    this.enabled = enabled
                    this.retry = retry
                    this.state = 1
                    // A suspended emit resumes with state 1, which restores channel and rethrows
                    // any emit failure before draining.
                    if (sink!!.emit(event, this) === suspended) {
                        return suspended
                    }
                    // Non-suspending emit: opened and stage carry the channel into the stage-1
                    // branch within this same call.
                    opened = created
                    stage = 1
                } else {
                    this.sink = null
                    this.flags = null
                    this.enabled = enabled
                    this.retry = retry
                    this.state = 4
                    if (sink!!.emit(CallerInfoLocked.INSTANCE, this) === suspended) {
                        return suspended
                    }
                    // No channel is opened on this path. A non-suspending emit ends the run here,
                    // and a suspended one ends through state 4.
                    return Unit
                }
            } else {
                val created: FlowChannel = CoroutineHelpers.channel(0, 7, null)
                // This path puts !enabled into the event and later runs CallerInfoWrite with 1 instead of 0.
                val event = CallerInfoOn(CallerInfoSwitch(created, 1), !enabled)
                this.sink = null
                this.flags = null
                this.channel = created
                this.enabled = enabled
                this.retry = retry
                this.state = 5
                if (sink!!.emit(event, this) === suspended) {
                    return suspended
                }
                opened = created
                stage = 5
            }
        }
        when (stage) {
            1, 2, 3 -> {
                val received: ReceivingChannel
                lateinit var iterator: ChannelIteration
                var count = 0
                if (stage == 1) {
                    if (state == 1) {
                        retry = this.retry
                        enabled = this.enabled
                        opened = this.channel!!
                        ResultHelpers.throwOnFailure(result)
                    }
                    received = opened
                } else {
                    // Stages 2 and 3 rebuild every local from the fields saved before suspending;
                    // channel is not read because it was cleared when draining began.
                    count = this.count
                    index = this.index
                    retry = this.retry
                    enabled = this.enabled
                    iterator = this.iterator
                    owner = this.currentOwner
                    received = this.consumedChannel
                }
                try {
                    if (stage == 1) {
                        // Only stage 1 creates the iterator; every later stage reuses the saved
                        // one.
                        iterator = received.iterator()
                        index = 0
                        count = 0
                    } else {
                        // In stage 3 this rethrows a failure of the CallerInfoWrite run, which
                        // lands in the catch below and cancels the channel.
                        ResultHelpers.throwOnFailure(result)
                    }
                    // At stage 2, result already holds the answer of iterator.hasNext, so it is not
                    // asked again.
                    if (stage != 2) {
                        this.sink = null
                        this.flags = null
                        this.channel = null
                        this.consumedChannel = received
                        this.currentOwner = owner
                        this.iterator = iterator
                        this.enabled = enabled
                        this.retry = retry
                        this.index = index
                        this.count = count
                        this.state = 2
                        val next = iterator.hasNext(this)
                        if (next === suspended) {
                            return suspended
                        }
                        result = next
                    }
                    // Each pass runs one next, then one write, then one hasNext, so at most one
                    // write is running at a time. The loop ends when hasNext answers false.
                    while (result as Boolean) {
                        // The received value is discarded. Each element only triggers one run of
                        // CallerInfoWrite on IoDispatchers.shared.
                        iterator.next()
                        DispatchersInit.dispatchers // value unused
                        val context = IoDispatchers.shared
                        val block = CallerInfoWrite(owner, null, 0)
                        this.sink = null
                        this.flags = null
                        this.channel = null
                        this.consumedChannel = received
                        this.currentOwner = owner
                        this.iterator = iterator
                        this.enabled = enabled
                        this.retry = retry
                        this.index = index
                        this.count = count
                        this.state = 3
                        // A suspended runIn resumes with state 3, whose branch goes straight on to
                        // the next hasNext.
                        if (WithContext.runIn(context, block, this) === suspended) {
                            return suspended
                        }
                        // Reached only when runIn returned without suspending. state goes back to
                        // 2 first, so a suspension in hasNext resumes with its answer.
                        this.sink = null
                        this.flags = null
                        this.channel = null
                        this.consumedChannel = received
                        this.currentOwner = owner
                        this.iterator = iterator
                        this.enabled = enabled
                        this.retry = retry
                        this.index = index
                        this.count = count
                        this.state = 2
                        // Once the block has run, iterator.hasNext is asked for the next element.
                        val next = iterator.hasNext(this)
                        if (next === suspended) {
                            return suspended
                        }
                        result = next
                    }
                } catch (e: Throwable) {
                    // StdlibHelpers.cancelConsumed gets the channel and the failure before the failure is rethrown. On
                    // normal exhaustion received.f(null) runs instead, so only one of the two is
                    // called.
                    try {
                        throw e
                    } finally {
                        StdlibHelpers.cancelConsumed(received, e)
                    }
                }
                received.cancelWith(null)
                return Unit
            }
            // Reached only when the CallerInfoLocked emit suspended; the result is checked for
            // failure and nothing else happens.
            4 -> {
                ResultHelpers.throwOnFailure(result)
                return Unit
            }
            // Unlike stages 1 to 3, a stage-6 resume deals with its pending element before the
            // loop, and the loop itself always begins with hasNext.
            5, 6, 7 -> {
                val received: ReceivingChannel
                lateinit var iterator: ChannelIteration
                var count = 0
                if (stage == 5) {
                    if (state == 5) {
                        retry = this.retry
                        enabled = this.enabled
                        opened = this.channel!!
                        ResultHelpers.throwOnFailure(result)
                    }
                    received = opened
                } else {
                    count = this.count
                    index = this.index
                    retry = this.retry
                    enabled = this.enabled
                    iterator = this.iterator
                    owner = this.currentOwner
                    received = this.consumedChannel
                }
                try {
                    var more = true
                    when (stage) {
                        // A fresh retry drain starts a new iterator and goes straight to the loop,
                        // where the first hasNext is asked.
                        5 -> {
                            iterator = received.iterator()
                            count = 0
                        }
                        6 -> {
                            ResultHelpers.throwOnFailure(result)
                            // Stage 6 resumes with the answer of iterator.hasNext. False ends the loop
                            // without another call.
                            if (result as Boolean) {
                                iterator.next()
                                DispatchersInit.dispatchers // value unused
                                val context = IoDispatchers.shared
                                val block = CallerInfoWrite(owner, null, 1)
                                this.sink = null
                                this.flags = null
                                this.channel = null
                                this.consumedChannel = received
                                this.currentOwner = owner
                                this.iterator = iterator
                                this.enabled = enabled
                                this.retry = retry
                                this.index = index
                                this.count = count
                                this.state = 7
                                if (WithContext.runIn(context, block, this) === suspended) {
                                    return suspended
                                }
                            } else {
                                // A false answer on resume skips the loop, so the channel is
                                // cancelled with null right after.
                                more = false
                            }
                        }
                        else -> ResultHelpers.throwOnFailure(result)
                    }
                    // Stage 7 and the direct path both arrive here and ask iterator.hasNext for the next
                    // element.
                    while (more) {
                        // Every pass saves the locals and state 6 first, because hasNext may
                        // suspend and stage 6 then resumes with its answer.
                        this.sink = null
                        this.flags = null
                        this.channel = null
                        this.consumedChannel = received
                        this.currentOwner = owner
                        this.iterator = iterator
                        this.enabled = enabled
                        this.retry = retry
                        this.index = index
                        this.count = count
                        this.state = 6
                        val next = iterator.hasNext(this)
                        if (next === suspended) {
                            return suspended
                        }
                        // false ends the drain normally; true is followed by exactly one next and
                        // one mode-1 write.
                        if (!(next as Boolean)) {
                            break
                        }
                        iterator.next()
                        DispatchersInit.dispatchers // value unused
                        val context = IoDispatchers.shared
                        val block = CallerInfoWrite(owner, null, 1)
                        this.sink = null
                        this.flags = null
                        this.channel = null
                        this.consumedChannel = received
                        this.currentOwner = owner
                        this.iterator = iterator
                        this.enabled = enabled
                        this.retry = retry
                        this.index = index
                        this.count = count
                        this.state = 7
                        // A suspended write resumes with state 7, which only rethrows a failure
                        // and comes back to this loop for the next hasNext.
                        if (WithContext.runIn(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    try {
                        throw e
                    } finally {
                        // As on the other path, the channel is cancelled with the failure and then
                        // the failure is rethrown.
                        StdlibHelpers.cancelConsumed(received, e)
                    }
                }
                // Normal end of the retry drain, reached after hasNext answered false.
                received.cancelWith(null)
                return Unit
            }
            else -> {
                // States are only ever set to 0 through 7, so any other value lands here.
                ThrowHelpers.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }
}
