/*
 * Groups stateless helpers in a companion object: a compact binary encoding for work-request
 * key/value data, Compose modifiers and animation values, a WebView screen, contact-list rows with
 * lazily built vector icons, and small array, file and reflection utilities. Encoding runs
 * serializeData, which calls writeDataEntry once per entry. Decoding runs deserializeData, which
 * calls readDataValue once per entry. Both sides must therefore keep the same type codes and the
 * same order of value before key. Each icon is built on the first request and stored in a static
 * cache, and later calls return the cached instance. buildContactItems calls buildContactItem for
 * each grouped record and places relation rows between the two record groups.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.inputmethod.ExtractedText
import android.webkit.WebView

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.work.impl.WorkDatabase
import de.draviro.android.R

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable
import java.lang.reflect.Constructor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow

/**
 * Declares six abstract hooks for subclasses to implement. All concrete helpers live in the
 * companion object and need no instance.
 */
abstract class CommonUtils {

    abstract fun resolveNames(name: String, list: List<String>): List<String>

    abstract fun isEqualContent(diff: DiffCallback, oldItem: Any?, newItem: Any?): Boolean

    abstract fun isSameEntry(diff: DiffCallback, oldEntry: Entry, newEntry: Entry): Boolean

    abstract fun isSameItem(diff: DiffCallback, oldItem: Item, newItem: Item): Boolean

    abstract fun transferEntry(source: Item, target: Item)

    abstract fun uncaughtException(entry: Item, thread: Thread)

    companion object {
        // Shared zero-length arrays let callers return an empty result without allocating a new
        // array each time.
        val EMPTY_CONTINUATION_ARRAY: Array<Continuation> = arrayOf()
        @JvmField
        var cakeIcon: ImageVector? = null
        var fallbackIcon: ImageVector? = null
        // Each style wraps a LambdaBlock with a different argument (3 to 6) in a ComposableLambda.
        // The integer key and the false flag are passed through unchanged.
        val bodyTextStyle = ComposableLambda(2075334381, false, LambdaBlock(3))
        val titleTextStyle = ComposableLambda(1082570016, false, LambdaBlock(4))
        val labelTextStyle = ComposableLambda(-550876898, false, LambdaBlock(5))
        val captionTextStyle = ComposableLambda(2132380085, false, LambdaBlock(6))
        val EMPTY_INT_ARRAY: IntArray = intArrayOf()
        val EMPTY_LONG_ARRAY: LongArray = longArrayOf()
        val EMPTY_OBJECT_ARRAY: Array<Any> = arrayOf()

        val primaryColor: ColorRole = ColorRole.Primary
        val onSurfaceColor: ColorRole = ColorRole.OnSurface
        // lowAlpha, mediumAlpha and fullAlpha are plain opacity factors in the range 0 to 1.
        val lowAlpha: Float = 0.1f
        val onSurfaceVariantColor: ColorRole = ColorRole.OnSurfaceVariant
        val mediumAlpha: Float = 0.38f
        val fullAlpha: Float = 1f
        val onPrimaryColor: ColorRole = ColorRole.OnPrimary
        // Only the object identity of this value matters, because a fresh Any() is unequal to
        // every other object.
        val NO_VALUE_LOCK: Any = Any()
        // Companion properties initialise in declaration order, so this alias must stay below
        // primaryColor, or it would read the field before that field is assigned.
        val defaultColor: ColorRole = primaryColor
        // Shared by every ConditionalModifier that conditionalModifier builds with withHolder set.
        val emptyHolder: ValueHolder = ValueHolder()

        // A FailureHolder is never returned as is: its exception goes to
        // ResultChecker.unwrapFailure, and that call's result is returned. Any other value,
        // including null, passes through untouched.
        fun unwrapState(value: Any?): Any? {
            if (value is FailureHolder) return ResultChecker.unwrapFailure(value.exception)
            return value
        }

        // Builds a FocusModifier with false. withClearFocus appends the same modifier type with
        // true.
        fun createNoOpModifier(): Modifier = FocusModifier(false)

        // Returns true when other is null, or when other is a StaticSlot and item a DynamicSlot.
        // Returns false outright when item is static and other dynamic. Otherwise a different kind
        // or index, or a larger measure for other, makes it true. For example, two slots of equal
        // kind and index where other measures 12 and item measures 10 give true.
        fun shouldReplaceItem(item: SlotItem, other: SlotItem?, measurer: Measurer): Boolean {
            return other == null ||
                (other is StaticSlot && item is DynamicSlot) ||
                (!(item is StaticSlot && other is DynamicSlot) &&
                    (item.kind != other.kind ||
                        item.index != other.index ||
                        other.measure(measurer) > item.measure(measurer)))
        }

        // Returns NoModifier.instance unchanged unless both enabled and the global
        // FeatureFlags.enabled switch are on. Only then is a ModifierBlock for valueSupplier
        // appended.
        fun conditionalModifier(
            enabled: Boolean,
            withHolder: Boolean,
            valueSupplier: ValueSupplier
        ): Modifier {
            val modifier = NoModifier.instance
            // Checking both flags first means a disabled modifier never creates a
            // ConditionalModifier or a ModifierBlock.
            if (!enabled || !FeatureFlags.enabled) return modifier
            val modifier2 = if (withHolder) {
                ConditionalModifier(emptyHolder)
            } else {
                modifier
            }
            // With withHolder false, the block is chained straight onto NoModifier.instance, so
            // the result holds only the ModifierBlock.
            return modifier2.then(ModifierBlock(valueSupplier))
        }

        // Writes a two-short header, an entry count and then each entry through writeDataEntry. An
        // empty map therefore takes 2 + 2 + 4 = 8 bytes.
        fun serializeData(data: WorkData): ByteArray {
            val values = data.values
            return try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                DataOutputStream(byteArrayOutputStream).use { dataOutputStream ->
                    // Header: magic number followed by the format version.
                    dataOutputStream.writeShort(-21521)
                    dataOutputStream.writeShort(1)
                    // The count comes before the entries so that deserializeData knows how many
                    // entries to read without a terminator.
                    dataOutputStream.writeInt(values.size)
                    for ((key, value2) in values) {
                        writeDataEntry(dataOutputStream, key, value2)
                    }
                    // Flushing first makes size() count every buffered byte before the limit
                    // check.
                    dataOutputStream.flush()
                    // check throws IllegalStateException, which the IOException handler below does
                    // not catch. Data larger than 10240 bytes therefore fails the caller instead
                    // of being logged.
                    check(dataOutputStream.size() <= 10240) {
                        "Data cannot occupy more than 10240 bytes when " +
                            "serialized"
                    }
                    byteArrayOutputStream.toByteArray()
                }
            } catch (e: IOException) {
                // On an IOException the error is logged and an empty array is returned.
                // deserializeData maps an empty array back to WorkData.EMPTY.
                val logger = WorkLogger.getInstance()
                val tag = LogTags.TAG
                logger.error(
                    tag,
                    "Error in Data#toByteArray: ",
                    e
                )
                ByteArray(0)
            }
        }

        // Writes one type-code byte, then the payload for that type, and then the key as modified
        // UTF-8. Codes 0 to 7 cover null and the scalar types, and codes 8 to 14 cover arrays of
        // those scalars. readDataValue must decode the same codes.
        fun writeDataEntry(
            dataOutputStream: DataOutputStream,
            key: String,
            value: Any?
        ) {
            // A null value writes only its type code, 0, with no payload before the key.
            if (value == null) {
                dataOutputStream.writeByte(0)
            } else if (value is Boolean) {
                dataOutputStream.writeByte(1)
                dataOutputStream.writeBoolean(value)
            } else if (value is Byte) {
                dataOutputStream.writeByte(2)
                // writeByte keeps only the low 8 bits of the int, so the byte round-trips exactly,
                // including negative values.
                dataOutputStream.writeByte(value.toInt())
            } else if (value is Int) {
                dataOutputStream.writeByte(3)
                dataOutputStream.writeInt(value)
            } else if (value is Long) {
                dataOutputStream.writeByte(4)
                dataOutputStream.writeLong(value)
            } else if (value is Float) {
                dataOutputStream.writeByte(5)
                dataOutputStream.writeFloat(value)
            } else if (value is Double) {
                dataOutputStream.writeByte(6)
                dataOutputStream.writeDouble(value)
            } else if (value is String) {
                dataOutputStream.writeByte(7)
                dataOutputStream.writeUTF(value)
            } else {
                // Only object arrays pass this check. Primitive arrays such as IntArray are not
                // Array<*>, so they throw IllegalArgumentException here.
                require(value is Array<*>) {
                    "Unsupported value " +
                        "type ${value::class.simpleName}"
                }
                // Arrays carry a type code, their length and then each element.
                val num = when (value::class) {
                    // The match uses the runtime array class. An Array<Int?> has the same class as
                    // Array<Int> and also takes code 10, while any other element type throws
                    // below.
                    Array<Boolean>::class -> 8
                    Array<Byte>::class -> 9
                    Array<Int>::class -> 10
                    Array<Long>::class -> 11
                    Array<Float>::class -> 12
                    Array<Double>::class -> 13
                    Array<String>::class -> 14
                    else -> throw IllegalArgumentException(
                        "Unsupported value type " +
                            "${value::class.qualifiedName}"
                    )
                }
                dataOutputStream.writeByte(num)
                // The length is written before the elements, so the reader can size its array
                // first.
                dataOutputStream.writeInt(value.size)
                // A null element of a non-string array is written as that type's zero or false.
                // For example, an Int array of 1 and null writes code 10, length 2, then 1 and 0,
                // so the null is not restored on reading.
                for (element in value) {
                    if (num == 8) {
                        dataOutputStream.writeBoolean((element as? Boolean) ?: false)
                    } else if (num == 9) {
                        dataOutputStream.writeByte((element as? Byte)?.toInt() ?: 0)
                    } else if (num == 10) {
                        dataOutputStream.writeInt((element as? Int) ?: 0)
                    } else if (num == 11) {
                        dataOutputStream.writeLong((element as? Long) ?: 0L)
                    } else if (num == 12) {
                        dataOutputStream.writeFloat((element as? Float) ?: 0.0f)
                    } else if (num == 13) {
                        dataOutputStream.writeDouble((element as? Double) ?: 0.0)
                    } else if (num == 14) {
                        // Null strings are written as a fixed marker value.
                        val str = (element as? String) ?: ("" + "androidx.work.Data" + '-' +
                            "95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")
                        dataOutputStream.writeUTF(str)
                    }
                }
            }
            // The key is written after the value. deserializeData depends on this order because it
            // reads the type byte and value first, then the key.
            dataOutputStream.writeUTF(key)
        }

        // Reports the whole buffer, with no partial range, to an input connection as
        // ExtractedText. The selection start and end are taken from the TextFieldValue selection.
        fun toExtractedText(state: TextFieldValue): ExtractedText {
            val extractedText = ExtractedText()
            val str = state.buffer.text
            extractedText.text = str
            extractedText.startOffset = 0
            // partialStartOffset -1 marks the whole text as changed rather than a sub-range, so
            // partialEndOffset just mirrors the length.
            extractedText.partialEndOffset = str.length
            extractedText.partialStartOffset = -1
            val selection = state.selection
            extractedText.selectionStart = SelectionUtils.start(selection)
            extractedText.selectionEnd = SelectionUtils.end(selection)
            // Flag 1 (single line) is set only when the text has no newline. A buffer containing a
            // newline reports 0.
            extractedText.flags = if (!StringUtils.containsChar(
                    state.buffer.text,
                    '\n'
                )
            ) {
                1
            } else {
                0
            }
            return extractedText
        }

        fun withClearFocus(modifier: Modifier): Modifier {
            return modifier.then(FocusModifier(true))
        }

        // Java callers see this as stateIn. It passes the flow, the ViewModel's scope and a
        // RetryPolicy built from 1000 and Long.MAX_VALUE to CoroutinesRoom.toStateFlow.
        @JvmStatic @JvmName("stateIn")
        fun createRetryFlow(flow: Flow<Any?>, viewModel: androidx.lifecycle.ViewModel): ValueFlow {
            return CoroutinesRoom.toStateFlow(
                flow,
                ViewModelScope.of(viewModel),
                RetryPolicy(1000L, Long.MAX_VALUE)
            )
        }

        // Rewrites a work spec that names a remote package and class so that it runs through the
        // delegating worker. The original worker class name is kept in its input data.
        fun wrapRemoteWorkerRequest(
            list: List<String>,
            workSpec: WorkSpec
        ): WorkSpec {
            val data = workSpec.input
            val containsKey = data.contains(
                "androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME"
            )
            val containsKey2 = data.contains(
                "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME"
            )
            val containsKey3 = data.contains(
                "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME"
            )
            // Returns the spec unchanged if it already carries a remote worker name, or if either
            // the package or the class argument is missing. Repeated calls therefore wrap a spec
            // at most once.
            if (containsKey || !containsKey2 || !containsKey3) {
                return workSpec
            }
            val workerClassName = workSpec.workerClassName
            // The values are copied into a new builder, so the original spec's input map is not
            // modified.
            val workDataBuilder = WorkDataBuilder(0)
            workDataBuilder.putAll(data.values)
            val values = workDataBuilder.values
            values.put(
                "androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME",
                workerClassName
            )
            val newData = WorkData(values)
            // The returned bytes are not used, but the call still runs the 10240-byte check, so
            // oversized new input throws IllegalStateException before any spec is built.
            serializeData(newData)
            // Every field except workerClassName and input is copied from the source positionally.
            // Adding or reordering a WorkSpec constructor parameter requires updating this list.
            return WorkSpec(
                workSpec.id,
                workSpec.state,
                "androidx.work.multiprocess.RemoteListenableDelegatingWorker",
                workSpec.inputMergerClassName,
                newData,
                workSpec.output,
                workSpec.initialDelay,
                workSpec.intervalDuration,
                workSpec.flexDuration,
                workSpec.constraints,
                workSpec.runAttemptCount,
                workSpec.backoffPolicy,
                workSpec.backoffDelayDuration,
                workSpec.lastEnqueueTime,
                workSpec.minimumRetentionDuration,
                workSpec.scheduleRequestedAt,
                workSpec.expedited,
                workSpec.outOfQuotaPolicy,
                workSpec.periodCount,
                workSpec.generation,
                workSpec.nextScheduleTimeOverride,
                workSpec.nextScheduleTimeOverrideGeneration,
                workSpec.stopReason,
                workSpec.traceTag,
                workSpec.backOffOnSystemInterruptions
            )
        }

        // Bit value 2 in flags forces the start value to 0. For example, flags 3 gives 3 and 2 =
        // 2, so the value is 0f, while flags 1 keeps elevation. Both time fields start at
        // Long.MIN_VALUE and running starts false.
        fun createSpacing(elevation: Float, flags: Int): YSpacing {
            val value = if (flags and 2 != 0) 0.0f else elevation
            return YSpacing(
                ValueConverters.floatType,
                0.0f,
                AnimationVector1D(value),
                Long.MIN_VALUE,
                Long.MIN_VALUE,
                false
            )
        }

        // The display density and font scale come from the context's resources. The font converter
        // comes from FontScaleConverters.forScale, and when that returns null a FontScaleFallback
        // built from the same scale is used.
        fun createDensity(context: Context): Density =
            Density(
                context.resources.displayMetrics.density,
                context.resources.configuration.fontScale,
                FontScaleConverters
                    .forScale(context.resources.configuration.fontScale)
                    ?: FontScaleFallback(
                        context.resources
                            .configuration.fontScale
                    )
            )

        // Composable that hosts a remembered WebView. It shows a dialog while an info value is
        // present, shows a floating button unless content is in the Working state, and routes back
        // presses to a callback. Remembered values are recreated only when their inputs change,
        // and the restart scope re-invokes this function with the same arguments.
        fun WebViewContent(
            state: SuccessState,
            viewState: ViewState,
            supplier: ValueSupplier,
            secondSupplier: ValueSupplier,
            condition: Condition,
            composer: Composer,
            changed: Int
        ) {
            // This restart group must be closed by the endRestartGroup call below on every path,
            // including the skip path.
            composer.startRestartGroup(181121567)
            // Combines the incoming changed bits with one changed-or-unchanged bit pair for each
            // of the five parameters. Static parameters use changed, and instance parameters use
            // changedInstance.
            val dirty = changed or
                (if (composer.changed(state)) 4 else 2) or
                (if (composer.changedInstance(viewState)) 32 else 16) or
                (if (composer.changedInstance(supplier)) 256 else 128) or
                (if (composer.changedInstance(secondSupplier)) 2048 else 1024) or
                (if (composer.changedInstance(condition)) 16384 else 8192)
            // When no parameter changed and nothing forces execution, the body is skipped through
            // skipToGroupEnd, and the slots remembered last time are reused.
            if (composer.shouldExecute(dirty and 1, (dirty and 9363) != 9362)) {
                val context = composer.consume(Locals.context) as Context
                // Each rememberedValue call reads the next slot in order. The sequence of remember
                // calls must stay the same on every pass, or slots would be read as the wrong
                // type.
                var loading = composer.rememberedValue()
                val empty = ComposerSentinels.EMPTY
                if (loading === empty) {
                    // The loading flag starts false and persists across recompositions. It drives
                    // the back handler at the end.
                    loading = ValueFactory.stateOf(false)
                    composer.updateRememberedValue(loading)
                }
                val loadingState = loading as MutableState<*>
                // Collects viewState.infoFlow as Compose state, so a new info value triggers
                // recomposition and the dialog below.
                val infoState = ValueFactory.collectState(
                    viewState.infoFlow,
                    null,
                    null,
                    composer,
                    48,
                    2
                )
                var stateFactory = composer.rememberedValue()
                if (stateFactory === empty) {
                    stateFactory = ResultAction(7)
                    composer.updateRememberedValue(stateFactory)
                }
                // Uses an empty key array, so the content state is created once through
                // ResultAction(7) and never reset by later argument changes.
                val contentState = ComposeStates.rememberState(
                    arrayOf<Any>(),
                    stateFactory as ValueSupplier,
                    composer
                ) as MutableState<*>
                val webViewFactory = WebViewFactory(context, 1)
                val contextChanged = composer.changedInstance(context)
                var contextHolder = composer.rememberedValue()
                // The holder is rebuilt when the Context instance changes, so the WebView factory
                // never keeps a stale context.
                if (contextChanged || contextHolder === empty) {
                    contextHolder = ContextHolder(25, context)
                    composer.updateRememberedValue(contextHolder)
                }
                // The WebView is created once for this composition through the factory and holder,
                // and the same instance is reused on later passes.
                val webView = ComposeStates.rememberWebView(
                    arrayOf<Any>(),
                    webViewFactory,
                    contextHolder as ValueSupplier,
                    composer,
                    0
                ) as WebView
                val contentModifier = LayoutModifiers.content
                // The effect is rebuilt if the WebView, viewState or content state changes, or if
                // the state, condition or either supplier is flagged as changed in dirty. A stale
                // effect would otherwise keep old callbacks.
                val effectChanged = composer.changedInstance(webView) or
                    composer.changedInstance(viewState) or
                    ((dirty and 14) == 4) or
                    ((57344 and dirty) == 16384) or
                    composer.changed(contentState) or
                    ((896 and dirty) == 256) or
                    ((7168 and dirty) == 2048)
                var effect = composer.rememberedValue()
                if (effectChanged || effect === empty) {
                    effect = CaptureCondition(
                        webView,
                        viewState,
                        state,
                        condition,
                        loadingState,
                        contentState,
                        supplier,
                        secondSupplier
                    )
                    composer.updateRememberedValue(effect)
                }
                // Starts the remembered effect with the content layout modifier. Because the
                // effect object is reused while its inputs are unchanged, the effect sees each set
                // of inputs only once.
                Effects.start(effect as Condition, contentModifier, null, composer, 48)
                // A non-null info value shows a dialog, and a null value shows nothing.
                val info = infoState.value as ViewInfo?
                if (info != null) {
                    // Each branch opens a replace group with its own key, so the composer discards
                    // the dialog's slots when info turns null instead of reusing them.
                    composer.startReplaceGroup(1317924359)
                    val infoChanged = composer.changed(info)
                    var dismissAction = composer.rememberedValue()
                    if (infoChanged || dismissAction === empty) {
                        // The dismiss action is rebuilt only when info changes, so it always
                        // refers to the info currently shown.
                        dismissAction = ValueSupplierAction(info, 2)
                        composer.updateRememberedValue(dismissAction)
                    }
                    // The three remembered lambdas render the dialog parts for indices 0, 1 and 2
                    // of the same info value.
                    ColorUtils.showDialog(
                        dismissAction as ValueSupplier,
                        Utils.rememberLambda(
                            -162881550,
                            ChipContent(info, 0),
                            composer
                        ),
                        null,
                        Utils.rememberLambda(
                            -948879440,
                            ChipContent(info, 1),
                            composer
                        ),
                        Utils.rememberLambda(
                            -2127876275,
                            ChipContent(info, 2),
                            composer
                        ), null, 0L, 0L, 0L, 0L, null,
                        composer, 1575984, 16308
                    )
                    composer.endReplaceGroup(false)
                } else {
                    composer.startReplaceGroup(1311970499)
                    composer.endReplaceGroup(false)
                }
                // The floating button is shown for every content state except Working.
                if (contentState.value as ContentState != ContentState.Working) {
                    composer.startReplaceGroup(1319012738)
                    FloatingButton.render(
                        contentModifier,
                        null,
                        0L,
                        0L,
                        0.0f,
                        0.0f,
                        Utils.rememberLambda(
                            -793968820,
                            ContentAction(
                                6,
                                contentState,
                                webView
                            ),
                            composer
                        ),
                        composer,
                        12582918,
                        126
                    )
                } else {
                    // The empty branch opens a group with the same key as the empty branch above.
                    // The single endReplaceGroup after this if/else closes whichever group was
                    // opened.
                    composer.startReplaceGroup(1311970499)
                }
                composer.endReplaceGroup(false)
                // The back handler is enabled while loading is true and disabled once loading
                // returns to false.
                val status = loadingState.value as Boolean

                // The callback is rebuilt when the content state or WebView changes, so back
                // presses act on the current pair.
                val callbackChanged = (composer.changed(contentState) or
                    composer.changedInstance(webView))
                var callback = composer.rememberedValue()
                if (callbackChanged || (callback === empty)) {
                    callback = ContentCallback(
                        webView,
                        contentState, 1
                    )
                    composer.updateRememberedValue(callback)
                }
                // Registers the back callback with the loading flag as its enabled state.
                FlowUtils.onBack(
                    status, callback as ValueSupplier,
                    composer,
                    0, 0
                )
            } else {
                composer.skipToGroupEnd()
            }
            // endRestartGroup returns null when nothing can trigger a restart. Otherwise the block
            // re-invokes this function with the original arguments.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block =
                    WebViewContentBlock(state, viewState, supplier, secondSupplier, condition, changed)
            }
        }

        // Tests whether a root-relative position lies inside the node's bounds, edges included.
        // Returns false whenever the modifier node or the outer coordinator's tail is detached.
        fun isPointInBounds(node: LayoutNode, position: Long): Boolean {
            if (node.modifierNode.isAttached) {
                // Converting to root coordinates needs an attached coordinator chain, which is why
                // both attachment checks come first.
                val coordinator = ListUtils.requireLayoutNode(node).nodes.outerCoordinator
                if (coordinator.tail.isAttached) {
                    // Packed offsets hold x in the high and y in the low 32 bits.
                    val origin = coordinator.localToRoot(0L)
                    val left = Float.fromBits((origin shr 32).toInt())
                    val top = Float.fromBits((origin and 0xffffffffL).toInt())
                    // The size holds the integer width in the high 32 bits and the height in the
                    // low 32 bits. For example, an origin of (10, 20) and a size of 100x50 give
                    // the bounds x 10..110 and y 20..70.
                    val size = node.size
                    val bottom = (size and 0xffffffffL).toInt() + top
                    val x = Float.fromBits((position shr 32).toInt())
                    // Continuing that example, position (50, 80) passes the x test, but 80 is
                    // greater than 70, so the method returns false.
                    if (left <= x && x <= (size shr 32).toInt() + left) {
                        val y = Float.fromBits((position and 0xffffffffL).toInt())
                        if (top <= y && y <= bottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        // Repeats host.process with the same pass until no entry in the latest batch is pending,
        // then returns Unit. If the first batch has nothing pending, process is never called.
        suspend fun invokeSuspendingChain(
            host: ChainHost,
            input: PointerEventPass
        ): Any? {
            // Each loop reads only the list returned by the last process call. The host's state
            // batch is read once, at the start.
            var list = host.state.batch.entries
            while (true) {
                var pending = false
                for (next in list) {
                    if ((next as ChainEntry).pending) {
                        pending = true
                        break
                    }
                }
                if (!pending) {
                    return Unit
                }
                // The result is cast to ChainBatch, so process must return that type or the cast
                // throws ClassCastException.
                list = (host.process(input) as ChainBatch).entries
            }
        }

        // Wraps block in a TaskBlock bound to the caller's coroutine context and hands it to the
        // scope, which must be a PointerEventHost, or the cast throws. Returns Unit once
        // runWithScope returns.
        suspend fun runBlockingTask(
            scope: PointerEventScope,
            block: TwoArgFunction
        ): Any? {
            val context = coroutineContext
            val task = TaskBlock(context, block, null, 0)
            (scope as PointerEventHost).runWithScope(task)
            return Unit
        }

        // Appends a DelayModifier after the existing chain. The delay and the function are passed
        // through unchanged.
        fun withDelay(
            modifier: Modifier,
            delay: Long,
            function: TwoArgFunction
        ): Modifier {
            return modifier.then(
                DelayModifier(
                    delay,
                    function
                )
            )
        }

        // Binary search over the first size elements, which must be sorted ascending. It returns a
        // matching index, or the inverse of the insertion point. For example, searching [1, 3, 5]
        // for 4 ends with low = 2, and the method returns -3.
        fun binarySearchInt(ints: IntArray, size: Int, value: Int): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                // Shifting the unsigned sum gives the midpoint even when low + high exceeds
                // Int.MAX_VALUE.
                val mid = (low + high) ushr 1
                val midValue = ints[mid]
                when {
                    midValue < value -> low = mid + 1
                    // This branch is reached only when midValue is not less than value, so the
                    // comparison here means equality.
                    midValue <= value -> return mid
                    else -> high = mid - 1
                }
            }
            // low.inv() equals -(low + 1), so a miss is always negative, even when the insertion
            // point is 0.
            return low.inv()
        }

        // Same search as binarySearchInt over longs. It returns the index of a match, or the
        // inverse of the insertion point when the value is absent.
        fun binarySearchLong(longs: LongArray, size: Int, value: Long): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = longs[mid]
                when {
                    midValue < value -> low = mid + 1
                    midValue <= value -> return mid
                    else -> high = mid - 1
                }
            }
            return low.inv()
        }

        // Counts the requests in node and its parents whose constraints hold at least one content
        // URI trigger.
        // That count plus the number already enqueued, read from the database, must not exceed
        // configuration.contentUriTriggerWorkersLimit; otherwise require throws
        // IllegalArgumentException with the message below.
        fun checkContentUriWorkerLimit(
            database: WorkDatabase,
            configuration: OwnerHolder,
            node: WorkRequestNode
        ) {
            // Walks the node and its ancestors as a stack. A parent listed by several nodes is
            // pushed, and its requests counted, once for each node that lists it.
            val queue = ListUtils.arrayListOf(arrayOf(node))
            var contentUriTriggersWorkersCount = 0
            while (!queue.isEmpty()) {
                // removeLast makes this a depth-first walk. The order does not affect the total,
                // only which node is visited first.
                val current = IterableUtils.removeLast(queue) as WorkRequestNode
                val requests = current.requests
                val count = if (requests.isEmpty()) 0 else {
                    var count1 = 0
                    for (request in requests) {
                        // A request counts only when its constraints list at least one content URI
                        // trigger. The pre-increment turning negative means the count wrapped past
                        // Int.MAX_VALUE.
                        if (!(request.workSpec.constraints.contentUriTriggers as Collection<*>).isEmpty() &&
                            ++count1 < 0
                        ) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                    count1
                }
                contentUriTriggersWorkersCount += count
                // A node with null parents ends that branch of the walk.
                current.parents?.let { queue.addAll(it) }
            }
            // The database is queried only when the new work adds at least one trigger worker.
            if (contentUriTriggersWorkersCount != 0) {
                val jobSchedulerContentUriTrigger = (CoroutinesRoom.runQuery(
                    database.x().a,
                    true,
                    false,
                    LimitSupplier(0)
                ) as Number).toInt()
                // For example, a limit of 8 with 6 already enqueued and 3 new gives 6 + 3 = 9, so
                // the require fails.
                val limit = configuration.contentUriTriggerWorkersLimit
                require(jobSchedulerContentUriTrigger + contentUriTriggersWorkersCount <= limit) {
                    "Too many workers with contentUriTriggers are enqueued:\n" +
                        "contentUriTrigger workers limit: $limit;\n" +
                        "already enqueued count: $jobSchedulerContentUriTrigger;\n" +
                        "current enqueue operation count: $contentUriTriggersWorkersCount." +
                        "\n" +
                        "To address this issue you can: \n" +
                        "1. enqueue less workers or batch some of workers with content uri" +
                        " triggers together;\n" +
                        "2. increase limit via Configuration.Builder.setContentUriTriggerWork" +
                        "ersLimit;\n" +
                        "Please beware that workers with content uri triggers immediately occ" +
                        "upy slots in JobScheduler so no updates to content uris are missed."
                }
            }
        }

        // Calls ModifierFactory.padding with zero for both float arguments, the given function and
        // the integer flag 518143, passed through unchanged.
        fun withPadding(modifier: Modifier, function: TwoArgFunction): Modifier {
            return ModifierFactory.padding(
                modifier,
                0.0f,
                0.0f,
                function,
                518143
            )
        }

        // Same call as withPadding, but with no function and the integer flag 520191.
        fun withDefaultPadding(modifier: Modifier): Modifier {
            return ModifierFactory.padding(
                modifier,
                0.0f,
                0.0f,
                null,
                520191
            )
        }

        // Returns a copy with a new value that keeps the converter, timing and running flag. The
        // velocity goes into a fresh AnimationVector1D, so the two instances do not share a
        // mutable vector.
        fun withElevation(spacing: YSpacing, value: Float): YSpacing {
            val vector = (spacing.velocity as AnimationVector1D).value
            return YSpacing(
                spacing.converter,
                value,
                AnimationVector1D(vector),
                spacing.lastFrameTime,
                spacing.finishedTime,
                spacing.running
            )
        }

        // Creates a ViewModel through the type's no-argument constructor. A missing constructor,
        // an instantiation failure or an access failure goes to Preconditions.reportCreation, and
        // the method returns null if that call returns.
        fun newInstanceOf(type: Class<*>): ViewModel? {
            val declaredConstructor: Constructor<*>
            try {
                declaredConstructor = type.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                Preconditions.reportCreation(
                    "Cannot create an instance of ",
                    type,
                    e
                )
                return null
            }
            // A constructor that exists but is not public throws RuntimeException instead of being
            // reported.
            if (!java.lang.reflect.Modifier.isPublic(declaredConstructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $type")
            }
            return try {
                // The cast throws ClassCastException if the type is not a ViewModel. Exceptions
                // thrown inside the constructor arrive wrapped by reflection and are not caught
                // here.
                declaredConstructor.newInstance() as ViewModel
            } catch (e: java.lang.InstantiationException) {
                Preconditions.reportCreation(
                    "Cannot create an instance of ",
                    type,
                    e
                )
                null
            } catch (e: IllegalAccessException) {
                Preconditions.reportCreation(
                    "Cannot create an instance of ",
                    type,
                    e
                )
                null
            }
        }

        // Returns true for any non-directory without checking the result of delete. For a
        // directory, it recurses into every child.
        fun deleteRecursively(file: File): Boolean {
            if (!file.isDirectory) {
                file.delete()
                return true
            }
            // listFiles returns null when the directory cannot be listed, and in that case the
            // method returns false.
            val listFiles = file.listFiles() ?: return false
            var z = true
            for (file2 in listFiles) {
                // The recursive call comes first in the condition, so every child is still visited
                // after an earlier child failed. Any failure leaves z false.
                if (!deleteRecursively(file2) || !z) z = false
            }
            return z
        }

        // Builds the rows in three sections: "contact" records, then one map row per relation,
        // then "relation" records. Records in any other group are dropped.
        fun buildContactItems(
            records: List<ContactRecord>,
            relations: List<RelationRecord>,
            condition: Condition,
            context: Context
        ): ArrayList<ContactItem> {
            // LinkedHashMap keeps the order in which records arrive within each group. Only the
            // two named groups are read afterwards.
            val groups = LinkedHashMap<String, ArrayList<ContactRecord>>()
            for (record in records) {
                val group = record.group
                var groupList = groups[group]
                if (groupList == null) {
                    groupList = ArrayList()
                    groups[group] = groupList
                }
                groupList.add(record)
            }
            // A missing group becomes an empty iterable, so that section adds no rows.
            val contactRecords: Iterable<ContactRecord> =
                groups["contact"]
                    ?: ListDefaults.empty
            val relatedRecords: Iterable<ContactRecord> =
                groups["relation"]
                    ?: ListDefaults.empty
            val contactItems = ArrayList<ContactItem>(ListUtils.size(contactRecords))
            for (record in contactRecords) {
                contactItems.add(buildContactItem(condition, context, record))
            }
            val relationItems = ArrayList<ContactItem>(ListUtils.size(relations))
            for (relation in relations) {
                val address = relation.address
                val name = relation.name
                // The map icon is built only on the first call and stored in IconCache.mapIcon.
                // Later relations and later calls reuse it.
                var icon = IconCache.mapIcon
                if (icon == null) {
                    val builder = IconBuilder("Filled.Map", 96)
                    val brush = SolidBrush(Colors.iconColor)
                    val pathBuilder = PathBuilder(1)
                    pathBuilder.moveTo(20.5f, 3.0f)
                    pathBuilder.relativeLineTo(-0.16f, 0.03f)
                    pathBuilder.lineTo(15.0f, 5.1f)
                    pathBuilder.lineTo(9.0f, 3.0f)
                    pathBuilder.lineTo(3.36f, 4.9f)
                    pathBuilder.relativeCurveTo(-0.21f, 0.07f, -0.36f, 0.25f, -0.36f, 0.48f)
                    pathBuilder.verticalLineTo(20.5f)
                    pathBuilder.relativeCurveTo(0.0f, 0.28f, 0.22f, 0.5f, 0.5f, 0.5f)
                    pathBuilder.relativeLineTo(0.16f, -0.03f)
                    pathBuilder.lineTo(9.0f, 18.9f)
                    pathBuilder.relativeLineTo(6.0f, 2.1f)
                    pathBuilder.relativeLineTo(5.64f, -1.9f)
                    pathBuilder.relativeCurveTo(0.21f, -0.07f, 0.36f, -0.25f, 0.36f, -0.48f)
                    pathBuilder.verticalLineTo(3.5f)
                    pathBuilder.relativeCurveTo(0.0f, -0.28f, -0.22f, -0.5f, -0.5f, -0.5f)
                    pathBuilder.close()
                    pathBuilder.moveTo(15.0f, 19.0f)
                    pathBuilder.relativeLineTo(-6.0f, -2.11f)
                    pathBuilder.verticalLineTo(5.0f)
                    pathBuilder.relativeLineTo(6.0f, 2.11f)
                    pathBuilder.verticalLineTo(19.0f)
                    pathBuilder.close()
                    IconBuilder.addPath(builder, pathBuilder.nodes, brush)
                    icon = builder.build()
                    IconCache.mapIcon = icon
                }
                // Each relation row gets an "open map" button whose action carries the relation
                // itself.
                val label = context.getString(R.string.access_open_map)
                val button = ContactButton(label, IndexedAction(10, condition, relation))
                // The relation's name goes in the first slot and its address in the third, with no
                // secondary text.
                relationItems.add(ContactItem(name, icon, address, null, false, button, 48))
            }
            val relatedItems = ArrayList<ContactItem>(ListUtils.size(relatedRecords))
            for (record in relatedRecords) {
                relatedItems.add(buildContactItem(condition, context, record))
            }
            // Joining the lists in this order fixes the section order of the returned rows.
            val sections = ListUtils.listOf(arrayOf(contactItems, relationItems, relatedItems))
            val result = ArrayList<ContactItem>()
            for (section in sections) {
                IterableUtils.addAll(result, section)
            }
            return result
        }

        // Maps one record to a row. The icon depends on the scheme: tel, fax, mailto, xmpp, or any
        // entry of WebSchemes.list; other schemes get no icon. Only tel, mailto, xmpp and
        // acceptable web addresses get an action button.
        fun buildContactItem(
            condition: Condition,
            context: Context,
            record: ContactRecord
        ): ContactItem {
            val scheme = record.scheme
            val value = record.value
            // Phone numbers go through PhoneNumberUtils.formatNumber, which supplies both texts.
            // Every other value becomes the first text with a null second text.
            val contentType = if (scheme == "tel") {
                PhoneNumberUtils.formatNumber(value)
            } else {
                ObjectPair(value, null)
            }
            // The casts require the pair's first element to be a String and the second to be a
            // String or null.
            val a2 = contentType.first as String
            val b = contentType.second as String?
            val d = record.label
            // Each branch reads a static cache and builds its vector only if the cache is still
            // null, so each icon is built at most once per process.
            var contactIconTypeRes: ImageVector?
            if (scheme == "tel") {
                contactIconTypeRes = PhoneIcon.cached
                if (contactIconTypeRes == null) {
                    val builder = IconBuilder("Filled.Phone", 96)
                    val brush = SolidBrush(Colors.iconColor)
                    val pathBuilder = PathBuilder(1)
                    pathBuilder.moveTo(6.62f, 10.79f)
                    pathBuilder.relativeCurveTo(1.44f, 2.83f, 3.76f, 5.14f, 6.59f, 6.59f)
                    pathBuilder.relativeLineTo(2.2f, -2.2f)
                    pathBuilder.relativeCurveTo(0.27f, -0.27f, 0.67f, -0.36f, 1.02f, -0.24f)
                    pathBuilder.relativeCurveTo(1.12f, 0.37f, 2.33f, 0.57f, 3.57f, 0.57f)
                    pathBuilder.relativeCurveTo(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    pathBuilder.verticalLineTo(20.0f)
                    pathBuilder.relativeCurveTo(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                    pathBuilder.relativeCurveTo(-9.39f, 0.0f, -17.0f, -7.61f, -17.0f, -17.0f)
                    pathBuilder.relativeCurveTo(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    pathBuilder.horizontalLineTo(3.5f)
                    pathBuilder.relativeCurveTo(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    pathBuilder.relativeCurveTo(0.0f, 1.25f, 0.2f, 2.45f, 0.57f, 3.57f)
                    pathBuilder.relativeCurveTo(0.11f, 0.35f, 0.03f, 0.74f, -0.25f, 1.02f)
                    pathBuilder.relativeLineTo(-2.2f, 2.2f)
                    pathBuilder.close()
                    IconBuilder.addPath(builder, pathBuilder.nodes, brush)
                    contactIconTypeRes = builder.build()
                    PhoneIcon.cached = contactIconTypeRes
                }
            } else if (scheme == "fax") {
                contactIconTypeRes = FaxIcon.cached
                if (contactIconTypeRes == null) {
                    val builder = IconBuilder("Filled.Fax", 96)
                    val brush = SolidBrush(Colors.iconColor)
                    val pathBuilder = PathBuilder(1)
                    pathBuilder.moveTo(19.0f, 9.0f)
                    pathBuilder.horizontalLineTo(-1.0f)
                    pathBuilder.verticalLineTo(4.0f)
                    pathBuilder.horizontalLineToAbsolute(8.0f)
                    pathBuilder.relativeLineToRel(14.5f)
                    pathBuilder.verticalLineTo(20.0f)
                    pathBuilder.horizontalLineTo(14.0f)
                    pathBuilder.relativeLineToRel(-8.0f)
                    pathBuilder.curveTo(22.0f, 10.34f, 20.66f, 9.0f, 19.0f, 9.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(10.0f, 6.0f)
                    pathBuilder.horizontalLineTo(6.0f)
                    pathBuilder.relativeLineToRel(3.0f)
                    pathBuilder.horizontalLineTo(-6.0f)
                    pathBuilder.verticalLineTo(6.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(14.0f, 17.0f)
                    pathBuilder.horizontalLineTo(-4.0f)
                    pathBuilder.relativeLineToRel(-5.0f)
                    pathBuilder.horizontalLineTo(4.0f)
                    pathBuilder.verticalLineTo(17.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(16.0f, 17.0f)
                    pathBuilder.relativeCurveTo(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    pathBuilder.relativeCurveTo(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    pathBuilder.reflectiveCurveTo(1.0f, 0.45f, 1.0f, 1.0f)
                    pathBuilder.curveTo(17.0f, 16.55f, 16.55f, 17.0f, 16.0f, 17.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(16.0f, 14.0f)
                    pathBuilder.relativeCurveTo(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    pathBuilder.relativeCurveTo(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    pathBuilder.reflectiveCurveTo(1.0f, 0.45f, 1.0f, 1.0f)
                    pathBuilder.curveTo(17.0f, 13.55f, 16.55f, 14.0f, 16.0f, 14.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(19.0f, 17.0f)
                    pathBuilder.relativeCurveTo(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    pathBuilder.relativeCurveTo(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    pathBuilder.reflectiveCurveTo(1.0f, 0.45f, 1.0f, 1.0f)
                    pathBuilder.curveTo(20.0f, 16.55f, 19.55f, 17.0f, 19.0f, 17.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(19.0f, 14.0f)
                    pathBuilder.relativeCurveTo(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    pathBuilder.relativeCurveTo(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    pathBuilder.reflectiveCurveTo(1.0f, 0.45f, 1.0f, 1.0f)
                    pathBuilder.curveTo(20.0f, 13.55f, 19.55f, 14.0f, 19.0f, 14.0f)
                    pathBuilder.close()
                    IconBuilder.addPath(builder, pathBuilder.nodes, brush)
                    // The fax icon adds a second path to the same builder before building, so the
                    // cached vector holds both paths.
                    val handsetBrush = SolidBrush(Colors.iconColor)
                    val handsetNodes = ArrayList<Any>(32)
                    handsetNodes.add(PathNode.MoveTo(4.5f, 8.0f))
                    handsetNodes.add(PathNode.CurveTo(3.12f, 8.0f, 2.0f, 9.12f, 2.0f, 10.5f))
                    handsetNodes.add(PathNode.RelativeVerticalTo(8.0f))
                    handsetNodes.add(PathNode.CurveTo(2.0f, 19.88f, 3.12f, 21.0f, 4.5f, 21.0f))
                    handsetNodes.add(PathNode.ReflectiveCurveTo(7.0f, 19.88f, 7.0f, 18.5f))
                    handsetNodes.add(PathNode.RelativeVerticalTo(-8.0f))
                    handsetNodes.add(PathNode.CurveTo(7.0f, 9.12f, 5.88f, 8.0f, 4.5f, 8.0f))
                    handsetNodes.add(CloseNode.instance)
                    IconBuilder.addPath(builder, handsetNodes, handsetBrush)
                    contactIconTypeRes = builder.build()
                    FaxIcon.cached = contactIconTypeRes
                }
            } else if (scheme == "mailto") {
                contactIconTypeRes = ResultChecker.mailIcon
                if (contactIconTypeRes == null) {
                    val builder = IconBuilder("Filled.Mail", 96)
                    val brush = SolidBrush(Colors.iconColor)
                    val pathBuilder = PathBuilder(1)
                    pathBuilder.moveTo(20.0f, 4.0f)
                    pathBuilder.lineTo(4.0f, 4.0f)
                    pathBuilder.relativeCurveTo(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    pathBuilder.lineTo(2.0f, 18.0f)
                    pathBuilder.relativeCurveTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    pathBuilder.horizontalLineTo(16.0f)
                    pathBuilder.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    pathBuilder.lineTo(22.0f, 6.0f)
                    pathBuilder.relativeCurveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(20.0f, 8.0f)
                    pathBuilder.relativeLineTo(-8.0f, 5.0f)
                    pathBuilder.relativeLineTo(-8.0f, -5.0f)
                    pathBuilder.lineTo(4.0f, 6.0f)
                    pathBuilder.relativeLineTo(8.0f, 5.0f)
                    pathBuilder.relativeLineTo(8.0f, -5.0f)
                    pathBuilder.relativeLineToRel(2.0f)
                    pathBuilder.close()
                    IconBuilder.addPath(builder, pathBuilder.nodes, brush)
                    contactIconTypeRes = builder.build()
                    ResultChecker.mailIcon = contactIconTypeRes
                }
            } else if (scheme == "xmpp") {
                contactIconTypeRes = CoroutineBuilders.chatIcon
                if (contactIconTypeRes == null) {
                    val builder = IconBuilder("Filled.Chat", 96)
                    val brush = SolidBrush(Colors.iconColor)
                    val pathBuilder = PathBuilder(1)
                    pathBuilder.moveTo(20.0f, 2.0f)
                    pathBuilder.lineTo(4.0f, 2.0f)
                    pathBuilder.relativeCurveTo(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    pathBuilder.lineTo(2.0f, 22.0f)
                    pathBuilder.relativeLineTo(4.0f, -4.0f)
                    pathBuilder.horizontalLineTo(14.0f)
                    pathBuilder.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    pathBuilder.lineTo(22.0f, 4.0f)
                    pathBuilder.relativeCurveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(6.0f, 9.0f)
                    pathBuilder.horizontalLineTo(12.0f)
                    pathBuilder.relativeLineToRel(2.0f)
                    pathBuilder.lineTo(6.0f, 11.0f)
                    pathBuilder.lineTo(6.0f, 9.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(14.0f, 14.0f)
                    pathBuilder.lineTo(6.0f, 14.0f)
                    pathBuilder.relativeLineToRel(-2.0f)
                    pathBuilder.horizontalLineTo(8.0f)
                    pathBuilder.relativeLineToRel(2.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(18.0f, 8.0f)
                    pathBuilder.lineTo(6.0f, 8.0f)
                    pathBuilder.lineTo(6.0f, 6.0f)
                    pathBuilder.horizontalLineTo(12.0f)
                    pathBuilder.relativeLineToRel(2.0f)
                    pathBuilder.close()
                    IconBuilder.addPath(builder, pathBuilder.nodes, brush)
                    contactIconTypeRes = builder.build()
                    CoroutineBuilders.chatIcon = contactIconTypeRes
                }
            } else if (IterableUtils.contains(
                    WebSchemes.list,
                    scheme
                )
            ) {
                // Web schemes share a single cached icon, whichever scheme in the list matched.
                contactIconTypeRes = WebIcon.cached
                if (contactIconTypeRes == null) {
                    val builder = IconBuilder("Filled.Web", 96)
                    val brush = SolidBrush(Colors.iconColor)
                    val pathBuilder = PathBuilder(1)
                    pathBuilder.moveTo(20.0f, 4.0f)
                    pathBuilder.lineTo(4.0f, 4.0f)
                    pathBuilder.relativeCurveTo(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    pathBuilder.lineTo(2.0f, 18.0f)
                    pathBuilder.relativeCurveTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    pathBuilder.horizontalLineTo(16.0f)
                    pathBuilder.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    pathBuilder.lineTo(22.0f, 6.0f)
                    pathBuilder.relativeCurveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(15.0f, 18.0f)
                    pathBuilder.lineTo(4.0f, 18.0f)
                    pathBuilder.relativeLineToRel(-4.0f)
                    pathBuilder.horizontalLineTo(11.0f)
                    pathBuilder.relativeLineToRel(4.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(15.0f, 13.0f)
                    pathBuilder.lineTo(4.0f, 13.0f)
                    pathBuilder.lineTo(4.0f, 9.0f)
                    pathBuilder.horizontalLineTo(11.0f)
                    pathBuilder.relativeLineToRel(4.0f)
                    pathBuilder.close()
                    pathBuilder.moveTo(20.0f, 18.0f)
                    pathBuilder.horizontalLineTo(-4.0f)
                    pathBuilder.lineTo(16.0f, 9.0f)
                    pathBuilder.horizontalLineTo(4.0f)
                    pathBuilder.relativeLineToRel(9.0f)
                    pathBuilder.close()
                    IconBuilder.addPath(builder, pathBuilder.nodes, brush)
                    contactIconTypeRes = builder.build()
                    WebIcon.cached = contactIconTypeRes
                }
            } else {
                contactIconTypeRes = null
            }
            // The button checks do not mirror the icon checks. A fax record gets an icon, and it
            // gets a button only if its scheme also appears in WebSchemes.list.
            val button = if (scheme == "tel") {
                ContactButton(
                    context.getString(R.string.access_open_phone),
                    ContactAction(
                        condition,
                        record,
                        0
                    )
                )
            } else if (scheme == "mailto") {
                ContactButton(
                    context.getString(R.string.access_open_mail),
                    ContactAction(
                        condition,
                        record,
                        1
                    )
                )
            } else if (scheme == "xmpp") {
                ContactButton(
                    context.getString(R.string.access_open_chat),
                    ContactAction(
                        condition,
                        record,
                        2
                    )
                )
            } else {
                val schemes = WebSchemes.list
                if (IterableUtils.contains(schemes, scheme)) {
                    // A value without any colon is treated as a bare host and prefixed with https.
                    // A value that already has a colon is parsed as is.
                    val address = if (!StringUtils.containsString(
                            value,
                            ":",
                            false
                        )
                    ) {
                        "https://" + value
                    } else {
                        value
                    }
                    // The parsed scheme is checked again, so a value like mailto:x in the web
                    // branch yields no button.
                    val parse = Uri.parse(address)
                    val uriScheme = parse.scheme
                    if (IterableUtils.contains(schemes, uriScheme)) {
                        ContactButton(
                            context.getString(R.string.access_open_web),
                            IndexedAction(
                                9,
                                condition,
                                parse
                            )
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            // Rows are built with the record label first, the formatted texts third and fourth,
            // false, the button and 48.
            return ContactItem(
                d,
                contactIconTypeRes,
                a2,
                b,
                false,
                button,
                48
            )
        }

        // Reverses serializeData and also accepts the older Java object-stream layout. Over 10240
        // bytes: the message goes to Preconditions.report, then null. An empty array yields
        // WorkData.EMPTY. A read error keeps the entries decoded so far.
        fun deserializeData(bs: ByteArray): WorkData? {
            val size = bs.size

            return if (size > 10240) {
                Preconditions.report("Data cannot occupy more than 10240 bytes when serialized")
                null
            } else {
                if (bs.isEmpty()) {
                    WorkData.EMPTY
                } else {
                    val values = LinkedHashMap<String, Any?>()
                    try {
                        val inputStream = ByteArrayInputStream(bs)
                        // Two bytes are read only to choose the format. The result is not checked,
                        // so an input of one byte leaves the second header byte as 0.
                        val header = ByteArray(2)
                        inputStream.read(header)
                        // Java object streams start with the bytes 0xAC 0xED.
                        val isObjectStream = header[0] == (-84).toByte() && header[1] == (-19).toByte()
                        // ByteArrayInputStream.reset returns to the start, because no mark was
                        // set, so the chosen reader sees the header again.
                        inputStream.reset()
                        if (isObjectStream) {
                            // The object-stream layout has an int count, then pairs of a key and
                            // an object, with the key read first.
                            ObjectInputStream(inputStream).use { objectInput ->
                                val readInt = objectInput.readInt()
                                var i = 0
                                while (i < readInt) {
                                    values[objectInput.readUTF()] = objectInput.readObject()
                                    i++
                                }
                            }
                        } else {
                            // The binary layout mirrors serializeData: a magic short, a version
                            // short, an int count, then each type byte, value and key.
                            DataInputStream(inputStream).use { dataInput ->
                                val readShort = dataInput.readShort()

                                if (readShort == (-21521).toShort()) {
                                    val readShort2 = dataInput.readShort()

                                    // Only version 1 is accepted. If reportInvalid returns,
                                    // reading continues with the count as if the header were
                                    // valid.
                                    if (readShort2 != 1.toShort()) {
                                        Preconditions.reportInvalid(
                                            Messages.withNumber(
                                                "Unsupported version number: ", readShort2
                                            )
                                        )
                                    }
                                } else {
                                    Preconditions.reportInvalid(
                                        Messages.withNumber(
                                            "Magic number doesn't match: ",
                                            readShort
                                        )
                                    )
                                }
                                // The count comes from the input. A count larger than the real
                                // number of entries ends with an EOF IOException, which is logged
                                // below.
                                val readInt2 = dataInput.readInt()
                                var i2 = 0
                                while (i2 < readInt2) {
                                    val value2 = readDataValue(
                                        dataInput,
                                        dataInput.readByte()
                                    )
                                    // The key is read after the value, matching writeDataEntry. A
                                    // later duplicate key overwrites the earlier value in the map.
                                    values[dataInput.readUTF()] = value2
                                    i2++
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // Both exception types are only logged. The catch falls through, so the
                        // partly filled map is still returned.
                        WorkLogger.getInstance().error(LogTags.TAG, "Error in Data#fromByteArray: ", e)
                    } catch (e: ClassNotFoundException) {
                        WorkLogger.getInstance().error(LogTags.TAG, "Error in Data#fromByteArray: ", e)
                    }

                    WorkData(values)
                }
            }
        }

        // Decodes one value for the type code already read. Codes 8 to 14 read an int length and
        // then that many elements into a boxed array. An unknown code goes to
        // Preconditions.report, and null is returned if that call returns.
        fun readDataValue(
            dataInputStream: DataInputStream,

            b:
            Byte
        ): Serializable? {
            val serializable: Serializable?
            serializable = if (b.toInt() == 0) {
                null
            } else {
                if (b.toInt() == 1) {
                    dataInputStream.readBoolean()
                } else if (b.toInt() == 2) {
                    dataInputStream.readByte()
                } else if (b.toInt() == 3) {
                    dataInputStream.readInt()
                } else if (b.toInt() == 4) {
                    dataInputStream.readLong()
                } else if (b.toInt() == 5) {
                    dataInputStream.readFloat()
                } else if (b.toInt() == 6) {
                    dataInputStream.readDouble()
                } else if (b.toInt() == 7) {
                    dataInputStream.readUTF()
                } else if (b.toInt() == 8) {
                    // Array elements are read in order by the initializer, one stream read per
                    // index. The length must match what the writer produced.
                    Array(dataInputStream.readInt()) { dataInputStream.readBoolean() }
                } else if (b.toInt() == 9) {
                    Array(dataInputStream.readInt()) { dataInputStream.readByte() }
                } else if (b.toInt() == 10) {
                    Array(dataInputStream.readInt()) { dataInputStream.readInt() }
                } else if (b.toInt() == 11) {
                    Array(dataInputStream.readInt()) { dataInputStream.readLong() }
                } else if (b.toInt() == 12) {
                    Array(dataInputStream.readInt()) { dataInputStream.readFloat() }
                } else if (b.toInt() == 13) {
                    Array(dataInputStream.readInt()) { dataInputStream.readDouble() }
                } else if (b.toInt() == 14) {
                    Array(dataInputStream.readInt()) {
                        // A string equal to the marker that writeDataEntry writes for null
                        // elements becomes null again. Any other string, including an empty one,
                        // is kept.
                        var i: String? = dataInputStream.readUTF()
                        // The marker value stands for a null string.
                        if (i == "" + "androidx.work.Data" + '-' + "95ed6082-b8e9-46e8-a73f-ff56f00f5d9d") {
                            i = null
                        }
                        i
                    }
                } else {
                    // No bytes are consumed for an unknown code, so the next readUTF would read
                    // the payload as a key.
                    Preconditions.report(
                        Messages.withNumber(

                            "Unsupported type ", b
                        )
                    )
                    null
                }
            }
            return serializable
        }

        // Returns the cached cake vector, building it on the first call. The result is stored in
        // cakeIcon, so later calls return the same instance.
        fun getCakeIcon(): ImageVector {
            val cached = cakeIcon
            if (cached != null) return cached
            val builder = IconBuilder(
                "Filled.Cake",
                96
            )
            val solidBrush = SolidBrush(
                Colors.iconColor
            )
            val pathBuilder = PathBuilder(1)
            pathBuilder.moveTo(12.0f, 6.0f)
            pathBuilder.relativeCurveTo(
                1.11f, 0.0f, 2.0f, -0.9f,
                2.0f, -2.0f
            )
            pathBuilder.relativeCurveTo(
                0.0f, -0.38f, -0.1f, -0.73f,
                -0.29f, -1.03f
            )
            pathBuilder.lineTo(12.0f, 0.0f)
            pathBuilder.relativeLineTo(
                -1.71f, 2.97f
            )
            pathBuilder.relativeCurveTo(
                -0.19f, 0.3f, -0.29f, 0.65f,
                -0.29f, 1.03f
            )
            pathBuilder.relativeCurveTo(
                0.0f, 1.1f, 0.9f, 2.0f,
                2.0f, 2.0f
            )
            pathBuilder.close()
            pathBuilder.moveTo(16.6f, 15.99f)
            pathBuilder.relativeLineTo(
                -1.07f, -1.07f
            )
            pathBuilder.relativeLineTo(
                -1.08f, 1.07f
            )
            pathBuilder.relativeCurveTo(
                -1.3f, 1.3f, -3.58f, 1.31f,
                -4.89f, 0.0f
            )
            pathBuilder.relativeLineTo(
                -1.07f, -1.07f
            )
            pathBuilder.relativeLineTo(
                -1.09f, 1.07f
            )
            pathBuilder.curveTo(
                6.75f, 16.64f, 5.88f, 17.0f,
                4.96f, 17.0f
            )
            pathBuilder.relativeCurveTo(
                -0.73f, 0.0f, -1.4f, -0.23f,
                -1.96f, -0.61f
            )
            pathBuilder.lineTo(3.0f, 21.0f)
            pathBuilder.relativeCurveTo(
                0.0f, 0.55f, 0.45f, 1.0f,
                1.0f, 1.0f
            )
            pathBuilder.horizontalLineTo(16.0f)
            pathBuilder.relativeCurveTo(
                0.55f, 0.0f, 1.0f, -0.45f,
                1.0f, -1.0f
            )
            pathBuilder.relativeLineToRel(
                -4.61f
            )
            pathBuilder.relativeCurveTo(
                -0.56f, 0.38f, -1.23f, 0.61f,
                -1.96f, 0.61f
            )
            pathBuilder.relativeCurveTo(
                -0.92f, 0.0f, -1.79f, -0.36f,
                -2.44f, -1.01f
            )
            pathBuilder.close()
            pathBuilder.moveTo(18.0f, 9.0f)
            pathBuilder.horizontalLineTo(
                -5.0f
            )
            pathBuilder.lineTo(13.0f, 7.0f)
            pathBuilder.horizontalLineTo(
                -2.0f
            )
            pathBuilder.relativeLineToRel(
                2.0f
            )
            pathBuilder.lineTo(6.0f, 9.0f)
            pathBuilder.relativeCurveTo(
                -1.66f, 0.0f, -3.0f, 1.34f,
                -3.0f, 3.0f
            )
            pathBuilder.relativeLineToRel(
                1.54f
            )
            pathBuilder.relativeCurveTo(
                0.0f, 1.08f, 0.88f, 1.96f,
                1.96f, 1.96f
            )
            pathBuilder.relativeCurveTo(
                0.52f, 0.0f, 1.02f, -0.2f,
                1.38f, -0.57f
            )
            pathBuilder.relativeLineTo(
                2.14f, -2.13f
            )
            pathBuilder.relativeLineTo(
                2.13f, 2.13f
            )
            pathBuilder.relativeCurveTo(
                0.74f, 0.74f, 2.03f, 0.74f,
                2.77f, 0.0f
            )
            pathBuilder.relativeLineTo(
                2.14f, -2.13f
            )
            pathBuilder.relativeLineTo(
                2.13f, 2.13f
            )
            pathBuilder.relativeCurveTo(
                0.37f, 0.37f, 0.86f, 0.57f,
                1.38f, 0.57f
            )
            pathBuilder.relativeCurveTo(
                1.08f, 0.0f, 1.96f, -0.88f,
                1.96f, -1.96f
            )
            pathBuilder.lineTo(20.99f, 12.0f)
            pathBuilder.curveTo(
                21.0f, 10.34f, 19.66f, 9.0f,
                18.0f, 9.0f
            )
            pathBuilder.close()
            IconBuilder.addPath(
                builder, pathBuilder.nodes,
                solidBrush
            )
            val icon = builder.build()
            // Storing the icon before returning it means later calls take the early return at the
            // top.
            cakeIcon = icon
            return icon
        }

        // Appends a ClickModifier for condition after the existing chain, so elements already in
        // modifier stay in front of it.
        fun withClickHandler(
            modifier: Modifier,
            condition: Condition
        ): Modifier {
            return modifier.then(
                ClickModifier(
                    condition
                )
            )
        }
    }
}
