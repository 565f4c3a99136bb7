/*
 * Composable content wrapper that renders one snackbar inside an animated box. checked is true
 * when from equals to, and it drives an opacity animation and a scale animation, each started by
 * an effect keyed on checked. The animated values feed a graphics layer, a semantics block built
 * from checked, label and from is added, and the box node is emitted before content runs inside
 * it. Each remembered object is rebuilt only when the slot read returns ComposerSentinels.EMPTY or
 * when one of the inputs tested just before it reports a change.
 */
package unnamed;

import androidx.compose.material3.SnackbarData;

import kotlin.Unit;

public final class SpatialToggleContent implements TernaryLambda {
    public final String label;
    public final FadeInFadeOutState onValueChange;
    public final SnackbarData from;
    public final SnackbarData to;

    public SpatialToggleContent(SnackbarData from, SnackbarData to, FadeInFadeOutState onValueChange, String label) {
        this.from = from;
        this.to = to;
        this.onValueChange = onValueChange;
        this.label = label;
    }

    @Override
    public final Object f(Object p1, Object p2, Object p3) {
        BinaryLambda content = (BinaryLambda) p1;
        ComposerBase c = (ComposerBase) p2;
        int changed = ((Number) p3).intValue();
        int flags = changed;
        // When the caller's flags have bits 1 and 2 clear, this adds 4 if c.h(content) is true and
        // 2 otherwise; for example, changed 0 with a true check gives flags 4.
        if ((changed & 6) == 0) {
            int contentChanged = c.h(content) ? 4 : 2;
            flags |= contentChanged;
        }
        // With flags 4, flags & 19 is 4, not 18, so the second argument is true; flags 18 would
        // make it false.
        if (c.O(1 & flags, (flags & 19) != 18)) {
            boolean checked = IntrinsicHelpers.areEqual(this.from, this.to);
            MotionSchemeKeyTokens budget = MotionSchemeKeyTokens.FastEffects;
            FloatAnimationSpec opacitySpec = StatementHelpers.motionSpec(budget, c);
            boolean toggleChanged = c.f(this.from) | c.h(this.onValueChange);
            Object toggleHolder = c.L();
            if (toggleChanged || toggleHolder == ComposerSentinels.EMPTY) {
                // The toggle callback is rebuilt when from or onValueChange changes, and the
                // opacity effect below depends on it.
                toggleHolder = new CloseBlock(23, this.from, this.onValueChange);
                c.g0(toggleHolder);
            }
            ValueSupplier onToggle = (ValueSupplier) toggleHolder;
            Object opacityHolder = c.L();
            if (opacityHolder == ComposerSentinels.EMPTY) {
                // Opacity starts at 0 when checked and at 1 otherwise; this start is chosen only
                // when the slot is empty, so a later change of checked does not reset it here.
                opacityHolder = StdlibHelpers.animatable(!checked ? 1.0f : 0.0f);
                c.g0(opacityHolder);
            }
            AnimatableHolder opacity = (AnimatableHolder) opacityHolder;
            boolean opacityInvalid = c.h(opacity) | c.g(checked) | c.h(opacitySpec) | c.f(onToggle);
            Object opacityEffect = c.L();
            if (opacityInvalid || opacityEffect == ComposerSentinels.EMPTY) {
                opacityEffect = new OpacityAnimationBlock(opacity, checked, opacitySpec, onToggle, null);
                c.g0(opacityEffect);
            }
            // checked is passed as the effect's key.
            ComposeEffectHelpers.launchedEffect((BinaryLambda) opacityEffect, c, Boolean.valueOf(checked));
            AnimationStateRef opacityAnimation = opacity.state;
            FloatAnimationSpec scaleSpec = StatementHelpers.motionSpec(MotionSchemeKeyTokens.FastSpatial, c);
            Object scaleHolder = c.L();
            if (scaleHolder == ComposerSentinels.EMPTY) {
                // Scale starts at 0.8 when checked and at 1 otherwise, again chosen only when the
                // slot is empty.
                scaleHolder = StdlibHelpers.animatable(checked ? 0.8f : 1.0f);
                c.g0(scaleHolder);
            }
            AnimatableHolder scale = (AnimatableHolder) scaleHolder;
            boolean scaleInvalid = c.h(scale) | c.g(checked) | c.h(scaleSpec);
            Object scaleEffect = c.L();
            if (scaleInvalid || scaleEffect == ComposerSentinels.EMPTY) {
                scaleEffect = new ScaleAnimationBlock(scale, checked, scaleSpec, null);
                c.g0(scaleEffect);
            }
            ComposeEffectHelpers.launchedEffect((BinaryLambda) scaleEffect, c, Boolean.valueOf(checked));
            AnimationStateRef scaleAnimation = scale.state;
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            float scaleX = ((Number) scaleAnimation.value.getValue()).floatValue();
            // Both axes read the same animated value, so the scale is uniform; the opacity value
            // becomes the next argument.
            float scaleY = ((Number) scaleAnimation.value.getValue()).floatValue();
            WrappedModifier graphicsLayer = ComposeEffectHelpers.graphicsLayer(modifier, scaleX, scaleY, ((Number) opacityAnimation.value.getValue()).floatValue(), 0.0f, null, 131064);
            // The semantics block is rebuilt when checked, from or label changes.
            boolean selectionInvalid = c.g(checked) | c.f(this.from) | c.f(this.label);
            Object onSelect = c.L();
            if (selectionInvalid || onSelect == ComposerSentinels.EMPTY) {
                onSelect = new SnackbarSemantics(checked, this.label, this.from);
                c.g0(onSelect);
            }
            WrappedModifier selectable = SemanticsModifier.semantics(graphicsLayer, false, (UnaryLambda) onSelect);
            MeasurePolicyBox measurePolicy = BoxHelpers.boxMeasurePolicy(AppServices.topStart, false);
            int compositeKey = FloatFormat.t(c);
            CompositionLocals localMap = c.l();
            WrappedModifier materialized = ComposeHelpers.materializeModifier(c, selectable);
            ComposeUiNodeRef.Companion.getClass();
            NodeFactory nodeFactory = UiNodeSetters.Constructor;
            c.Z();
            if (c.S) {
                c.k(nodeFactory);
            } else {
                c.j0();
            }
            UpdaterHelpers.set(UiNodeSetters.SetMeasurePolicy, c, measurePolicy);
            UpdaterHelpers.set(UiNodeSetters.SetResolvedCompositionLocals, c, localMap);
            NodeSetter setCompositeKey = UiNodeSetters.SetCompositeKeyHash;
            // Same key-hash rule as the other node emitters: the hash is applied when c.S is true
            // or when the stored value differs from compositeKey.
            if (c.S || !IntrinsicHelpers.areEqual(c.L(), Integer.valueOf(compositeKey))) {
                KeyHashApplier.applyKeyHash(compositeKey, c, compositeKey, setCompositeKey);
            }
            UpdaterHelpers.set(UiNodeSetters.SetModifier, c, materialized);
            // Content receives only bits 1 to 3 of flags, after all node setters have run and
            // before c.p(true).
            content.g(c, flags & 14);
            c.p(true);
        } else {
            c.R();
        }
        return Unit.INSTANCE;
    }
}
