/*
 * Composable content lambda whose constructor picks one of two layouts. switchCase 0 emits a
 * column node whose modifier comes from subject plus vertical scrolling, with extra as the scroll
 * state. switchCase 1 emits a box node whose modifier is built from a TooltipAnimation over
 * subject. Both follow the same node-emitting sequence and then hand the node's content to sink,
 * with a column scope or with extra as the scope.
 */
package unnamed;

import kotlin.Unit;

public final class RenderLambda implements BinaryLambda {
    public final Object extra;
    public final Object subject;
    public final ComposableScopeLambda sink;
    public final int switchCase;

    /**
     * Fixes switchCase 0, so subject must be a WrappedModifier and extra a ScrollStateHolder for
     * the casts in g to succeed.
     */
    public RenderLambda(WrappedModifier subject, ScrollStateHolder extra, ComposableScopeLambda sink) {
        this.switchCase = 0;
        this.subject = subject;
        this.extra = extra;
        this.sink = sink;
    }

    /**
     * Fixes switchCase 1, with subject a TransitionHolder and extra a TooltipScopeWrapper.
     */
    public RenderLambda(TransitionHolder subject, ComposableScopeLambda sink, TooltipScopeWrapper extra) {
        this.switchCase = 1;
        this.subject = subject;
        this.sink = sink;
        this.extra = extra;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        int i = this.switchCase;
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        ComposableScopeLambda sink = this.sink;
        Object subject = this.subject;
        switch (i) {
            case 0:
                ComposerBase composer = (ComposerBase) p1;
                int intValue = ((Number) p2).intValue();
                // The work runs only when composer.O accepts bit 0 of the flags and whether the
                // low two bits differ from 2; otherwise only composer.R() is called.
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    // The modifier chain is built in a fixed order: FloatFormat.G on subject with
                    // 0 and 8, then widthMax, then verticalScroll with extra.
                    WrappedModifier padded = FloatFormat.G((WrappedModifier) subject, 0.0f, 8.0f, 1);
                    WrappedModifier cleared = IntrinsicWidth.widthMax(padded);
                    WrappedModifier then = ModifierHelpers.verticalScroll(cleared, (ScrollStateHolder) extra);
                    MeasurePolicyBox measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.Top, AppServices.verticalTop, composer, 0);
                    int compositeKey = FloatFormat.t(composer);
                    CompositionLocals localMap = composer.l();
                    WrappedModifier materialized = ComposeHelpers.materializeModifier(composer, then);
                    ComposeUiNodeRef.Companion.getClass();
                    NodeFactory nodeFactory = UiNodeSetters.Constructor;
                    composer.Z();
                    boolean inserting = composer.S;
                    // composer.S decides between creating a node with nodeFactory and calling
                    // composer.j0(); the setters below run in both cases.
                    if (inserting) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    UpdaterHelpers.set(UiNodeSetters.SetMeasurePolicy, composer, measurePolicy);
                    UpdaterHelpers.set(UiNodeSetters.SetResolvedCompositionLocals, composer, localMap);
                    NodeSetter setCompositeKey = UiNodeSetters.SetCompositeKeyHash;
                    // The key hash is applied when composer.S is true or when the value from
                    // composer.L() differs from compositeKey as an Integer; otherwise that setter
                    // is skipped.
                    if (composer.S || !IntrinsicHelpers.areEqual(composer.L(), Integer.valueOf(compositeKey))) {
                        KeyHashApplier.applyKeyHash(compositeKey, composer, compositeKey, setCompositeKey);
                    }
                    UpdaterHelpers.set(UiNodeSetters.SetModifier, composer, materialized);
                    // Children are emitted after the node's measure policy, locals, key hash and
                    // modifier have been set, and before composer.p(true).
                    sink.f(ColumnScopes.INSTANCE, composer, 6);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return unit;
            default:
                ComposerBase composer2 = (ComposerBase) p1;
                int intValue2 = ((Number) p2).intValue();
                if (composer2.O(intValue2 & 1, (intValue2 & 3) != 2)) {
                    TooltipAnimation source = new TooltipAnimation(1, (TransitionHolder) subject);
                    ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                    // Unlike case 0, the modifier starts from the bare modifier companion, so
                    // subject reaches the layout only through TooltipAnimation.
                    WrappedModifier generated = ComposeHelpers.composed(modifier, source);
                    TooltipScopeWrapper descriptor = (TooltipScopeWrapper) extra;
                    MeasurePolicyBox measurePolicy2 = BoxHelpers.boxMeasurePolicy(AppServices.alignTopStart, false);
                    int compositeKey2 = FloatFormat.t(composer2);
                    CompositionLocals localMap2 = composer2.l();
                    WrappedModifier materialized2 = ComposeHelpers.materializeModifier(composer2, generated);
                    ComposeUiNodeRef.Companion.getClass();
                    NodeFactory nodeFactory2 = UiNodeSetters.Constructor;
                    composer2.Z();
                    boolean inserting2 = composer2.S;
                    if (inserting2) {
                        composer2.k(nodeFactory2);
                    } else {
                        composer2.j0();
                    }
                    UpdaterHelpers.set(UiNodeSetters.SetMeasurePolicy, composer2, measurePolicy2);
                    UpdaterHelpers.set(UiNodeSetters.SetResolvedCompositionLocals, composer2, localMap2);
                    NodeSetter setCompositeKey2 = UiNodeSetters.SetCompositeKeyHash;
                    if (composer2.S || !IntrinsicHelpers.areEqual(composer2.L(), Integer.valueOf(compositeKey2))) {
                        KeyHashApplier.applyKeyHash(compositeKey2, composer2, compositeKey2, setCompositeKey2);
                    }
                    UpdaterHelpers.set(UiNodeSetters.SetModifier, composer2, materialized2);
                    // extra itself is passed as the content scope here, where case 0 passes
                    // ColumnScopes.INSTANCE; 6 is the same changed value in both cases.
                    sink.f(descriptor, composer2, 6);
                    composer2.p(true);
                } else {
                    composer2.R();
                }
                return unit;
        }
    }
}
