/*
 * Static Java entry points into Compose and the Kotlin runtime. Modifiers cross the boundary as
 * WrappedModifier. Each modifier method unwraps its input with Held.unwrap, calls the library and
 * boxes the result again with ModifierBox.of; the cast to Modifier throws if the unwrapped value
 * is anything else. The remaining methods forward straight to the matching library function.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/** Static Compose helpers (a merged holder). */
public class ComposeHelpers {
    /**
     * Material 3 AlertDialog as the code calls it: slot 4 is the text (icon and title were dropped);
     * null and 0L arguments take the library's defaults, so changed/defaults are not needed.
     */
    public static void alertDialog(Function0<?> onDismiss, Object confirm, Object modifier, Object dismiss, Object text, Object shape,
            long containerColor, long iconColor, long titleColor, long textColor, Object properties,
            ComposerBase composer, int changed, int defaults) {
        ComposeBridge.alertDialog(onDismiss, confirm, modifier, dismiss, text, shape, containerColor, iconColor,
                titleColor, textColor, properties, composer, 0, 0);
    }

    /** materializeModifier(composer, modifier). */
    public static WrappedModifier materializeModifier(ComposerBase composer, WrappedModifier modifier) {
        // Runs the factories of any composed modifiers in the chain against this composer and
        // returns the resulting plain chain, boxed.
        return ModifierBox.of(ComposedModifierKt.materializeModifier(composer, (Modifier) Held.unwrap(modifier)));
    }

    /** Modifier.composed(factory). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static WrappedModifier composed(WrappedModifier modifier, TernaryLambda factory) {
        // At runtime factory must be a kotlin Function3 of modifier, composer and changed;
        // NoInspectorInfo leaves the modifier without inspector data.
        return ModifierBox.of(ComposedModifierKt.composed((Modifier) Held.unwrap(modifier),
                androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo(), (kotlin.jvm.functions.Function3) factory));
    }

    // SuspendLambdaHelper: Kotlin runtime helpers and bringIntoView.

    /** Continuation.intercepted(). */
    public static Continuation<Object> intercepted(Continuation<Object> continuation) {
        // intercepted returns the continuation wrapped by its dispatcher when there is one,
        // otherwise the continuation itself; that result then goes through ContinuationImpl.of.
        return ContinuationImpl.of(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
    }

    /** bringIntoView: asks the node's parents to scroll the bounds into view. */
    public static Object bringIntoView(androidx.compose.ui.node.DelegatableNode node, Function0<?> bounds, Continuation<Object> continuation) {
        return SuspendLambdaLibsKt.bringIntoView(node, bounds, continuation);
    }

    /** Throwable.stackTraceToString(). */
    public static String stackTraceToString(Throwable error) {
        return kotlin.ExceptionsKt.stackTraceToString(error);
    }

    // ComposeLambda: TypeIntrinsics.beforeCheckcastToFunctionOfArity and materializeImpl (its public entry).
    public static void beforeCheckcastToFunctionOfArity(int arity, Object function) {
        // The library takes the function first and the arity second, the reverse of this method's
        // parameters; it throws ClassCastException for a Kotlin lambda of another arity.
        kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }

    public static WrappedModifier materializeImpl(ComposerBase composer, WrappedModifier modifier) {
        // Same steps as materializeModifier above.
        return ModifierBox.of(ComposedModifierKt.materializeModifier(composer, (Modifier) Held.unwrap(modifier)));
    }
}
