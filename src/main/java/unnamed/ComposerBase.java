/*
 * Wraps a real Compose Composer and implements the Composer interface by forwarding every member
 * to it, so one wrapper can go anywhere Compose expects a composer. Short-named methods bundle the
 * calls the program makes: opening and closing restart, replace and node groups, comparing
 * parameters, and reading and writing remembered slots. Starts and ends must still pair up as
 * Compose requires, because each start opens a group on the real composer that only a matching end
 * closes. S is the wrapper's only state of its own.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ScopeUpdateScope;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The code's composer (ComposerBase <- Composer <- UiComposer; every instance is a UiComposer, one per real
 * Composer): itself a real Compose Composer handing every call on, plus the names the code calls.
 */
@SuppressWarnings("deprecation")
public abstract class ComposerBase implements androidx.compose.runtime.Composer {
    /**
     * Set once in the constructor, so every call through this wrapper reaches the same
     * composition.
     */
    public final androidx.compose.runtime.Composer real;
    /** inserting, as compiled code reads it right after startReusableNode (Z). */
    public boolean S;

    ComposerBase(androidx.compose.runtime.Composer real) {
        this.real = real;
    }

    /**
     * The returned composer is dropped so callers keep using this wrapper. The group must later be
     * closed by r or endRestartGroup.
     */
    public final void X(int key) { real.startRestartGroup(key); }
    /**
     * Each changed call consumes the next slot and stores the new value. Every composition must
     * therefore make the same sequence of calls, or the slots stop lining up.
     */
    public final boolean f(Object value) { return real.changed(value); }
    public final boolean g(boolean value) { return real.changed(value); }
    /**
     * Compares by identity rather than equals, so an equal but newly created lambda object reports
     * a change.
     */
    public final boolean h(Object value) { return real.changedInstance(value); }

    /** shouldExecute; runtime 1.7 has none: the body runs when parameters changed or skipping is off. */
    public final boolean O(int changedBit, boolean parametersChanged) { return parametersChanged || !real.getSkipping(); }
    /**
     * Gives the same result as O. On a recomposition that may skip, parametersChanged false
     * returns false and the body is skipped; while inserting, skipping is off and it returns true.
     */
    public final boolean shouldExecute(int changedBit, boolean parametersChanged) { return O(changedBit, parametersChanged); }
    /**
     * Returns ComposerSentinels.EMPTY when nothing has been stored in this slot yet. Callers test
     * for it before computing a value and storing it with g0.
     */
    public final Object L() { return real.rememberedValue(); }
    /**
     * Overwrites the slot the preceding L read, so the two must be called in that order.
     */
    public final void g0(Object value) { real.updateRememberedValue(value); }
    /**
     * Keeps what the current group produced last time and jumps to its end; this is the path for a
     * body that need not run.
     */
    public final void R() { real.skipToGroupEnd(); }
    public final RestartScope r() { return endRestartGroup(); }
    /**
     * Returns a new wrapper on every call, so two results are never the same object even when they
     * hold the same map.
     */
    public final CompositionLocals l() { return new CompositionLocals(real.getCurrentCompositionLocalMap()); }
    /**
     * After a node starts, Compose needs exactly one of createNode (k) or useNode (j0): k when S
     * is true, j0 otherwise. Calling the wrong one corrupts the applier's node tree.
     */
    public final void Z() { real.startReusableNode(); S = real.getInserting(); }
    public final void k(Function0<?> factory) { real.createNode(factory); }
    public final void j0() { real.useNode(); }
    public final void W(int key) { real.startReplaceGroup(key); }

    /** end(isNode): true closes a node, false a replace group. */
    public final void p(boolean isNode) {
        // The flag must match what was opened: p(true) after Z, p(false) after W. A mismatch
        // unbalances the group stack and the runtime fails.
        if (isNode) real.endNode(); else real.endReplaceGroup();
    }

    public final void endReplaceGroup(boolean isNode) { p(isNode); }
    public final void startGroup(int key) { W(key); }
    public final void endGroup(boolean isNode) { p(isNode); }

    @Override
    public RestartScope endRestartGroup() {
        // The runtime returns null when the group read no state that could invalidate it, so no
        // restart is needed. Otherwise the scope is wrapped so the caller can attach its restart
        // block.
        ScopeUpdateScope scope = real.endRestartGroup();
        return scope == null ? null : new RestartScope(scope);
    }

    // The real Composer's members, handed on.
    @Override public Applier<?> getApplier() { return real.getApplier(); }
    /**
     * Every override forwards one to one, so the slot position lives only in real and these calls
     * mix freely with the short-named ones.
     */
    @Override public boolean getInserting() { return real.getInserting(); }
    @Override public boolean getSkipping() { return real.getSkipping(); }
    @Override public boolean getDefaultsInvalid() { return real.getDefaultsInvalid(); }
    @Override public RecomposeScope getRecomposeScope() { return real.getRecomposeScope(); }
    @Override public Object getRecomposeScopeIdentity() { return real.getRecomposeScopeIdentity(); }
    @Override public int getCompoundKeyHash() { return real.getCompoundKeyHash(); }
    @Override public void startReplaceableGroup(int p0) { real.startReplaceableGroup(p0); }
    @Override public void endReplaceableGroup() { real.endReplaceableGroup(); }
    @Override public void startReplaceGroup(int p0) { real.startReplaceGroup(p0); }
    @Override public void endReplaceGroup() { real.endReplaceGroup(); }
    @Override public void startMovableGroup(int p0, Object p1) { real.startMovableGroup(p0, p1); }
    @Override public void endMovableGroup() { real.endMovableGroup(); }
    @Override public void startDefaults() { real.startDefaults(); }
    @Override public void endDefaults() { real.endDefaults(); }
    /**
     * Returns the real composer, not this wrapper, so a caller that continues with the result
     * bypasses S and the short-named methods.
     */
    @Override public androidx.compose.runtime.Composer startRestartGroup(int p0) { return real.startRestartGroup(p0); }
    @Override public void insertMovableContent(MovableContent<?> p0, Object p1) { real.insertMovableContent(p0, p1); }
    @Override public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> p0) { real.insertMovableContentReferences(p0); }
    @Override public void sourceInformation(String p0) { real.sourceInformation(p0); }
    @Override public void sourceInformationMarkerStart(int p0, String p1) { real.sourceInformationMarkerStart(p0, p1); }
    @Override public void sourceInformationMarkerEnd() { real.sourceInformationMarkerEnd(); }
    @Override public void skipToGroupEnd() { real.skipToGroupEnd(); }
    @Override public void deactivateToEndGroup(boolean p0) { real.deactivateToEndGroup(p0); }
    @Override public void skipCurrentGroup() { real.skipCurrentGroup(); }
    @Override public void startNode() { real.startNode(); }
    /**
     * S is refreshed only by Z, so a node started here leaves S at its previous value.
     */
    @Override public void startReusableNode() { real.startReusableNode(); }
    @Override public <T> void createNode(Function0<? extends T> p0) { real.createNode(p0); }
    @Override public void useNode() { real.useNode(); }
    @Override public void endNode() { real.endNode(); }
    @Override public void startReusableGroup(int p0, Object p1) { real.startReusableGroup(p0, p1); }
    @Override public void endReusableGroup() { real.endReusableGroup(); }
    @Override public void disableReusing() { real.disableReusing(); }
    @Override public void enableReusing() { real.enableReusing(); }
    @Override public int getCurrentMarker() { return real.getCurrentMarker(); }
    @Override public void endToMarker(int p0) { real.endToMarker(p0); }
    /**
     * The block is recorded and runs against the node when changes are applied, not during this
     * call.
     */
    @Override public <V, T> void apply(V p0, Function2<? super T, ? super V, Unit> p1) { real.apply(p0, p1); }
    @Override public Object joinKey(Object p0, Object p1) { return real.joinKey(p0, p1); }
    @Override public Object rememberedValue() { return real.rememberedValue(); }
    @Override public void updateRememberedValue(Object p0) { real.updateRememberedValue(p0); }
    @Override public boolean changed(Object p0) { return real.changed(p0); }
    @Override public boolean changed(boolean p0) { return real.changed(p0); }
    @Override public boolean changed(char p0) { return real.changed(p0); }
    @Override public boolean changed(byte p0) { return real.changed(p0); }
    @Override public boolean changed(short p0) { return real.changed(p0); }
    @Override public boolean changed(int p0) { return real.changed(p0); }
    @Override public boolean changed(float p0) { return real.changed(p0); }
    @Override public boolean changed(long p0) { return real.changed(p0); }
    @Override public boolean changed(double p0) { return real.changed(p0); }
    @Override public boolean changedInstance(Object p0) { return real.changedInstance(p0); }
    @Override public void recordUsed(RecomposeScope p0) { real.recordUsed(p0); }
    @Override public void recordSideEffect(Function0<Unit> p0) { real.recordSideEffect(p0); }
    @Override public CompositionLocalMap getCurrentCompositionLocalMap() { return real.getCurrentCompositionLocalMap(); }
    @Override public <T> T consume(CompositionLocal<T> p0) { return real.consume(p0); }
    @Override public void startProviders(ProvidedValue<?>[] p0) { real.startProviders(p0); }
    @Override public void endProviders() { real.endProviders(); }
    @Override public void startProvider(ProvidedValue<?> p0) { real.startProvider(p0); }
    @Override public void endProvider() { real.endProvider(); }
    @Override public androidx.compose.runtime.tooling.CompositionData getCompositionData() { return real.getCompositionData(); }
    @Override public void collectParameterInformation() { real.collectParameterInformation(); }
    @Override public CompositionContext buildContext() { return real.buildContext(); }
    @Override public CoroutineContext getApplyCoroutineContext() { return real.getApplyCoroutineContext(); }
    @Override public ControlledComposition getComposition() { return real.getComposition(); }
    @Override public void disableSourceInformation() { real.disableSourceInformation(); }
}
