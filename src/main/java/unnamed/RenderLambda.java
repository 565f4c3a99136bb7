package unnamed;

/**
 * The constructor chooses the body: the first sets switchCase 0 and the second sets 1, with
 * different field types. The casts in g must match the constructor used.
 */
public final class RenderLambda implements yg0 {
    public final Object extra;
    public final Object subject;
    public final tq sink;
    public final int switchCase;

    public RenderLambda(i41 subject, av1 extra, tq sink) {
        this.switchCase = 0;
        this.subject = subject;
        this.extra = extra;
        this.sink = sink;
    }

    public RenderLambda(zb2 subject, tq sink, cb2 extra) {
        this.switchCase = 1;
        this.subject = subject;
        this.sink = sink;
        this.extra = extra;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        int i = this.switchCase;
        ce2 unit = ce2.a;
        Object extra = this.extra;
        tq sink = this.sink;
        Object subject = this.subject;
        switch (i) {
            case 0:
                rh0 composer = (rh0) p1;
                int intValue = ((Number) p2).intValue();
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    i41 padded = FloatFormat.G((i41) subject, 0.0f, 8.0f, 1);
                    i41 cleared = op0.I(padded);
                    i41 then = hv0.w(cleared, (av1) extra);
                    yo measurePolicy = wo.a(ld.c, AppServices.verticalTop, composer, 0);
                    int compositeKey = FloatFormat.t(composer);
                    ug1 localMap = composer.l();
                    i41 materialized = fd2.J(composer, then);
                    rr.c_2.getClass();
                    hs nodeFactory = qr.b;
                    // Node setup order matters. The node is opened, created when inserting or
                    // reused otherwise, and given its measure policy, locals, composite key and
                    // modifier. Only then are children emitted, and p(true) closes it.
                    composer.Z();
                    boolean inserting = composer.S;
                    if (inserting) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    nu0.v(qr.e, composer, measurePolicy);
                    nu0.v(qr.d, composer, localMap);
                    oa setCompositeKey = qr.f;
                    // The composite key is written only when inserting or when the stored value
                    // differs.
                    if (composer.S || !pp0.r(composer.L(), Integer.valueOf(compositeKey))) {
                        ac1.s(compositeKey, composer, compositeKey, setCompositeKey);
                    }
                    nu0.v(qr.c, composer, materialized);
                    sink.f(zo.a, composer, 6);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return unit;
            default:
                rh0 composer2 = (rh0) p1;
                int intValue2 = ((Number) p2).intValue();
                if (composer2.O(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Same node sequence as case 0, with the modifier built from subject and the
                    // descriptor handed to sink.
                    n72 source = new n72(1, (zb2) subject);
                    f41 modifier = f41.a;
                    i41 generated = fd2.u(modifier, source);
                    cb2 descriptor = (cb2) extra;
                    i21 measurePolicy2 = ph.d(AppServices.alignTopStart, false);
                    int compositeKey2 = FloatFormat.t(composer2);
                    ug1 localMap2 = composer2.l();
                    i41 materialized2 = fd2.J(composer2, generated);
                    rr.c_2.getClass();
                    hs nodeFactory2 = qr.b;
                    composer2.Z();
                    boolean inserting2 = composer2.S;
                    if (inserting2) {
                        composer2.k(nodeFactory2);
                    } else {
                        composer2.j0();
                    }
                    nu0.v(qr.e, composer2, measurePolicy2);
                    nu0.v(qr.d, composer2, localMap2);
                    oa setCompositeKey2 = qr.f;
                    if (composer2.S || !pp0.r(composer2.L(), Integer.valueOf(compositeKey2))) {
                        ac1.s(compositeKey2, composer2, compositeKey2, setCompositeKey2);
                    }
                    nu0.v(qr.c, composer2, materialized2);
                    sink.f(descriptor, composer2, 6);
                    composer2.p(true);
                } else {
                    composer2.R();
                }
                return unit;
        }
    }
}
