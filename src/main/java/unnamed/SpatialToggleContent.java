package unnamed;

/**
 * Draws content inside a selectable box. It counts as checked when from equals to. Checked targets
 * opacity 0 and scale 0.8, and unchecked targets opacity 1 and scale 1.
 */
public final class SpatialToggleContent implements zg0 {
    public final String label;
    public final va0 onValueChange;
    public final x02 from;
    public final x02 to;

    public SpatialToggleContent(x02 from, x02 to, va0 onValueChange, String label) {
        this.from = from;
        this.to = to;
        this.onValueChange = onValueChange;
        this.label = label;
    }

    @Override
    public final Object f(Object p1, Object p2, Object p3) {
        yg0 content = (yg0) p1;
        rh0 c = (rh0) p2;
        int changed = ((Number) p3).intValue();
        int flags = changed;
        // When the caller left the content bits (mask 6) unset, they are filled in here: 4 if c.h
        // reports content changed, else 2.
        if ((changed & 6) == 0) {
            int contentChanged = c.h(content) ? 4 : 2;
            flags |= contentChanged;
        }
        // 19 is binary 10011 and 18 is 10010.
        if (c.O(1 & flags, (flags & 19) != 18)) {
            boolean checked = pp0.r(this.from, this.to);
            y41 budget = y41.FastEffects;
            q22 opacitySpec = ts0.H(budget, c);
            boolean toggleChanged = c.f(this.from) | c.h(this.onValueChange);
            Object toggleHolder = c.L();
            if (toggleChanged || toggleHolder == ur.a) {
                toggleHolder = new i(23, this.from, this.onValueChange);
                c.g0(toggleHolder);
            }
            ValueSupplier onToggle = (ValueSupplier) toggleHolder;
            Object opacityHolder = c.L();
            if (opacityHolder == ur.a) {
                // The starting value is used only on the first pass. Later changes of checked
                // animate from the held value through the effect below.
                opacityHolder = fo.a(!checked ? 1.0f : 0.0f);
                c.g0(opacityHolder);
            }
            wa opacity = (wa) opacityHolder;
            // The | operator is used instead of || so every check runs on each pass.
            boolean opacityInvalid = c.h(opacity) | c.g(checked) | c.h(opacitySpec) | c.f(onToggle);
            Object opacityEffect = c.L();
            if (opacityInvalid || opacityEffect == ur.a) {
                opacityEffect = new vt0(opacity, checked, opacitySpec, onToggle, null);
                c.g0(opacityEffect);
            }
            a6.e((yg0) opacityEffect, c, Boolean.valueOf(checked));
            yb opacityAnimation = opacity.c;
            q22 scaleSpec = ts0.H(y41.FastSpatial, c);
            Object scaleHolder = c.L();
            if (scaleHolder == ur.a) {
                scaleHolder = fo.a(checked ? 0.8f : 1.0f);
                c.g0(scaleHolder);
            }
            wa scale = (wa) scaleHolder;
            boolean scaleInvalid = c.h(scale) | c.g(checked) | c.h(scaleSpec);
            Object scaleEffect = c.L();
            if (scaleInvalid || scaleEffect == ur.a) {
                scaleEffect = new o00(scale, checked, scaleSpec, null);
                c.g0(scaleEffect);
            }
            a6.e((yg0) scaleEffect, c, Boolean.valueOf(checked));
            yb scaleAnimation = scale.c;
            f41 modifier = f41.a;
            // Both axes read the same animation, so scaling is always uniform.
            float scaleX = ((Number) scaleAnimation.g.getValue()).floatValue();
            float scaleY = ((Number) scaleAnimation.g.getValue()).floatValue();
            i41 graphicsLayer = a6.z(modifier, scaleX, scaleY, ((Number) opacityAnimation.g.getValue()).floatValue(), 0.0f, null, 131064);
            boolean selectionInvalid = c.g(checked) | c.f(this.from) | c.f(this.label);
            Object onSelect = c.L();
            if (selectionInvalid || onSelect == ur.a) {
                onSelect = new t02(checked, this.label, this.from);
                c.g0(onSelect);
            }
            i41 selectable = uw1.a(graphicsLayer, false, (ug0) onSelect);
            i21 measurePolicy = ph.d(AppServices.topStart, false);
            int compositeKey = FloatFormat.t(c);
            ug1 localMap = c.l();
            i41 materialized = fd2.J(c, selectable);
            rr.c_2.getClass();
            hs nodeFactory = qr.b;
            c.Z();
            if (c.S) {
                c.k(nodeFactory);
            } else {
                c.j0();
            }
            nu0.v(qr.e, c, measurePolicy);
            nu0.v(qr.d, c, localMap);
            oa setCompositeKey = qr.f;
            if (c.S || !pp0.r(c.L(), Integer.valueOf(compositeKey))) {
                ac1.s(compositeKey, c, compositeKey, setCompositeKey);
            }
            nu0.v(qr.c, c, materialized);
            // Only the content bits (mask 14) are passed on.
            content.g(c, flags & 14);
            c.p(true);
        } else {
            c.R();
        }
        return ce2.a;
    }
}
