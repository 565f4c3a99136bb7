/*
 * Sits between Compose's restart scope and code that works with UiComposer; setD keeps the stored
 * block and the adapter it registers in step.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * What endRestartGroup returns: a block set as d (or block) goes to the real updateScope, and
 * recomposition calls it with the wrapper composer.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class RestartScope implements ScopeUpdateScope {
    private final ScopeUpdateScope scope;
    private Object block;

    RestartScope(ScopeUpdateScope scope) {
        this.scope = scope;
    }

    public Object getD() {
        return block;
    }

    // The block is stored first, so getD and getBlock return it at once; the cast to Function2
    // happens when recomposition runs the adapter, so a block of the wrong type fails then, not
    // here.
    public void setD(Object block) {
        this.block = block;
        scope.updateScope((composer, changed) -> {
            ((Function2) block).invoke(UiComposer.of(composer), changed);
            return Unit.INSTANCE;
        });
    }

    public Object getBlock() {
        return block;
    }

    public void setBlock(Object block) {
        setD(block);
    }

    @Override
    public void updateScope(Function2<? super androidx.compose.runtime.Composer, ? super Integer, Unit> block) {
        // A block given here is not stored, so getD keeps returning the last block set through
        // setD.
        scope.updateScope(block);
    }
}
