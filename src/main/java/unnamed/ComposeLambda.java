/*
 * Bundles fifteen unrelated two-argument behaviours, cases 0 to 13 plus default, into one class:
 * switchCase picks the behaviour, and captured is cast to whatever type that case expects. Most
 * cases treat the arguments as a composer and an int of change flags, and they forward captured to
 * a rendering call. The others compare enter/exit states, fold modifier elements, report drags,
 * launch scrolling or compute an alignment offset. If captured has the wrong type for the chosen
 * case, the first call fails with ClassCastException.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeLambda extends LambdaBase implements BinaryLambda {
    public final Object captured;
    public final int switchCase;

    public ComposeLambda(int arityCode, int switchCase, Object captured) {
        // arityCode is not used; the superclass always receives 2, which matches the two-argument
        // g.
        super(2);
        this.switchCase = switchCase;
        this.captured = captured;
    }

    public ComposeLambda(int switchCase, Object captured) {
        this(0, switchCase, captured);
    }

    @Override
    public final Object g(Object p1, Object p2) {
        int i = this.switchCase;
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        Unit unit = Unit.INSTANCE;
        Object captured = this.captured;
        switch (i) {
            case 0: {
                ComposerBase composer = (ComposerBase) p1;
                int intValue = ((Number) p2).intValue();
                // The body runs only when composer.O returns true for bit 0 of the flags and for
                // whether the low two bits differ from 2; for example, flags 2 give (0, false) and
                // flags 3 give (1, true). Otherwise only composer.R() is called.
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    ((ComposeViewBase) captured).a(0, composer);
                    return unit;
                }
                composer.R();
                return unit;
            }
            case 1: {
                ComposerBase composer = (ComposerBase) p1;
                int intValue = ((Number) p2).intValue();
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    Object remembered = composer.L();
                    // SimpleLambdas.dialog is stored on the first pass and read back from the slot afterwards.
                    if (remembered == ComposerSentinels.EMPTY) {
                        remembered = SimpleLambdas.dialog;
                        composer.g0(remembered);
                    }
                    IntrinsicHelpers.dialogLayout(SemanticsModifier.semantics(modifier, false, (UnaryLambda) remembered), (BinaryLambda) ((MutableStateBox) captured).getValue(), composer, 0);
                    return unit;
                }
                composer.R();
                return unit;
            }
            case 2: {
                EnterExitState current = (EnterExitState) p1;
                EnterExitState target = (EnterExitState) p2;
                // True only when both states are PostExit and captured.a.d is false; any other
                // pair gives false.
                return Boolean.valueOf(current == EnterExitState.PostExit && target == EnterExitState.PostExit && !((ExitTransitionRef) captured).a.d);
            }
            case 3: {
                ComposerBase composer = (ComposerBase) p1;
                ((Number) p2).intValue();
                // The int argument is unboxed but not used; the flags passed on come from
                // updateChangedFlags(1), not from it.
                BoxHelpers.box((WrappedModifier) captured, composer, ComposeRuntimeHelpers.updateChangedFlags(1));
                return unit;
            }
            case 4: {
                ComposerBase composer = (ComposerBase) p1;
                ((Number) p2).intValue();
                ((ComposeViewBase) captured).a(ComposeRuntimeHelpers.updateChangedFlags(1), composer);
                return unit;
            }
            case 5: {
                WrappedModifier rest = (WrappedModifier) p1;
                WrappedModifier element = (ElementModifier) p2;
                ComposerBase context = (ComposerBase) captured;
                // Composed elements are expanded first: their three-argument factory is called
                // with the modifier companion, the context and 0, and the result is materialized
                // against the same context before it is chained onto rest. Other elements are
                // chained as they are.
                if (element instanceof ComposedModifier) {
                    TernaryLambda factory = ((ComposedModifier) element).a;
                    ComposeHelpers.beforeCheckcastToFunctionOfArity(3, factory);
                    element = ComposeHelpers.materializeImpl(context, (WrappedModifier) factory.f(modifier, context, 0));
                }
                return rest.d(element);
            }
            case 6: {
                ComposerBase composer = (ComposerBase) p1;
                ((Number) p2).intValue();
                // The string lookup sits between composer.W with a fixed key and
                // composer.p(false), and unlike most cases the resolved string is returned instead
                // of Unit.
                composer.W(-1744780674);
                String text = ComposeRuntimeHelpers.stringResource(((StringLabel) captured).f, composer);
                composer.p(false);
                return text;
            }
            case 7: {
                ComposerBase composer = (ComposerBase) p1;
                ((Number) p2).intValue();
                IntrinsicHelpers.gestureBox((PointerHandler) captured, composer, ComposeRuntimeHelpers.updateChangedFlags(1));
                return unit;
            }
            case 8: {
                ComposerBase composer = (ComposerBase) p1;
                ((Number) p2).intValue();
                ((ComposeViewBase) captured).a(ComposeRuntimeHelpers.updateChangedFlags(1), composer);
                return unit;
            }
            case 9: {
                ComposerBase composer = (ComposerBase) p1;
                ((Number) p2).intValue();
                ((ComposeViewBase) captured).a(ComposeRuntimeHelpers.updateChangedFlags(1), composer);
                return unit;
            }
            case 10: {
                ComposerBase composer = (ComposerBase) p1;
                ((Number) p2).intValue();
                // Same forwarding as cases 3 and 4, but with flags derived from 7.
                ResultChecker.a((ComposableScopeLambda) captured, composer, ComposeRuntimeHelpers.updateChangedFlags(7));
                return unit;
            }
            case 11: {
                PointerChange scope = (PointerChange) p1;
                // Only the packed offset is used; the pointer change is ignored.
                long delta = ((PackedOffset) p2).a;
                ((TextDragObserver) captured).onDrag(delta);
                return unit;
            }
            case 12: {
                ComposerBase composer = (ComposerBase) p1;
                ((Number) p2).intValue();
                ((PopupLayout) captured).a(ComposeRuntimeHelpers.updateChangedFlags(1), composer);
                return unit;
            }
            case 13: {
                float first = ((Number) p1).floatValue();
                float second = ((Number) p2).floatValue();
                ScrollableNode target = (ScrollableNode) captured;
                // Returns TRUE at once, because the work runs in a coroutine launched on
                // target.nodeScope() and is not awaited.
                CoroutineBuilders.launch(target.nodeScope(), null, null, new SemanticsScrollBy(target, first, second, null), 3);
                return Boolean.TRUE;
            }
            default: {
                long packed = ((PackedIntSize) p1).a;
                LayoutDirections layoutScope = (LayoutDirections) p2;
                // Only the low 32 bits of the packed size reach align, and masking the result
                // leaves the upper 32 bits of the offset zero; for example, a packed size whose
                // low half is 40 passes 40 as the second argument.
                return new PackedIntOffset(((VerticalAlignment) captured).align(0, (int) (packed & 4294967295L)) & 4294967295L);
            }
        }
    }
}
