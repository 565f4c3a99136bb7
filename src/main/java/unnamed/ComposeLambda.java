package unnamed;

/**
 * One class for several small lambdas. switchCase picks the body and fixes the expected types of
 * both arguments and of captured. A mismatched type fails with ClassCastException.
 */
public final class ComposeLambda extends rr0 implements yg0 {
    public final Object captured;
    public final int switchCase;

    /**
     * arityCode is not used, and the arity passed up is always 2.
     */
    public ComposeLambda(int arityCode, int switchCase, Object captured) {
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
        f41 modifier = f41.a;
        ce2 unit = ce2.a;
        Object captured = this.captured;
        switch (i) {
            case 0: {
                rh0 composer = (rh0) p1;
                int intValue = ((Number) p2).intValue();
                // (intValue & 3) != 2 is false only when the low two bits are binary 10, e.g. for
                // 2 or 6.
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    ((w) captured).a(0, composer);
                    return unit;
                }
                composer.R();
                return unit;
            }
            case 1: {
                rh0 composer = (rh0) p1;
                int intValue = ((Number) p2).intValue();
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    Object remembered = composer.L();
                    // f5.l is stored on the first pass and read back from the slot afterwards.
                    if (remembered == ur.a) {
                        remembered = f5.l;
                        composer.g0(remembered);
                    }
                    pp0.m(uw1.a(modifier, false, (ug0) remembered), (yg0) ((s61) captured).getValue(), composer, 0);
                    return unit;
                }
                composer.R();
                return unit;
            }
            case 2: {
                z80 current = (z80) p1;
                z80 target = (z80) p2;
                // True only when both states are PostExit and the captured flag d is false.
                return Boolean.valueOf(current == z80.PostExit && target == z80.PostExit && !((ra0) captured).a.d);
            }
            case 3: {
                rh0 composer = (rh0) p1;
                ((Number) p2).intValue();
                ph.a((i41) captured, composer, et0.L(1));
                return unit;
            }
            case 4: {
                rh0 composer = (rh0) p1;
                ((Number) p2).intValue();
                ((sr) captured).a(et0.L(1), composer);
                return unit;
            }
            case 5: {
                i41 rest = (i41) p1;
                i41 element = (g41) p2;
                rh0 context = (rh0) captured;
                if (element instanceof tr) {
                    zg0 factory = ((tr) element).a;
                    fd2.m(3, factory);
                    element = fd2.I(context, (i41) factory.f(modifier, context, 0));
                }
                return rest.d(element);
            }
            case 6: {
                rh0 composer = (rh0) p1;
                ((Number) p2).intValue();
                composer.W(-1744780674);
                String text = et0.G(((d72) captured).f, composer);
                composer.p(false);
                return text;
            }
            case 7: {
                rh0 composer = (rh0) p1;
                ((Number) p2).intValue();
                pp0.l((s82) captured, composer, et0.L(1));
                return unit;
            }
            case 8: {
                rh0 composer = (rh0) p1;
                ((Number) p2).intValue();
                ((y30) captured).a(et0.L(1), composer);
                return unit;
            }
            case 9: {
                rh0 composer = (rh0) p1;
                ((Number) p2).intValue();
                ((hn0) captured).a(et0.L(1), composer);
                return unit;
            }
            case 10: {
                rh0 composer = (rh0) p1;
                ((Number) p2).intValue();
                ResultChecker.a((tq) captured, composer, et0.L(7));
                return unit;
            }
            case 11: {
                rk1 scope = (rk1) p1;
                long delta = ((m91) p2).a;
                ((i72) captured).e(delta);
                return unit;
            }
            case 12: {
                rh0 composer = (rh0) p1;
                ((Number) p2).intValue();
                ((ml1) captured).a(et0.L(1), composer);
                return unit;
            }
            case 13: {
                float first = ((Number) p1).floatValue();
                float second = ((Number) p2).floatValue();
                lv1 target = (lv1) captured;
                // Returns TRUE at once, because the work runs in a coroutine launched on
                // target.r0() and is not awaited.
                CoroutineBuilders.x(target.r0(), null, null, new kv1(target, first, second, null), 3);
                return Boolean.TRUE;
            }
            default: {
                long packed = ((wo0) p1).a;
                xr0 layoutScope = (xr0) p2;
                // Only the low 32 bits of packed are passed, and the result is masked to 32 bits
                // as well. If a returns -1, the stored value is 4294967295 (0xFFFFFFFF), not -1.
                return new po0(((pg) captured).a(0, (int) (packed & 4294967295L)) & 4294967295L);
            }
        }
    }
}
