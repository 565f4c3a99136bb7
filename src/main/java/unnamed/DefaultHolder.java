/*
 * Creates static CompositionLocals whose fallback value comes from a DefaultProvider chosen by a
 * selector number. Each local is kept in a static key field of a small holder class. ScopeKey,
 * ProviderHolder and BooleanHolder differ from DefaultHolder only in type. Each key is created
 * when its holder class is first loaded.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;

/**
 * A Compose CompositionLocal whose default comes from a DefaultProvider selector; the holder classes
 * below are the locals DefaultProvider reads (their key fields start them).
 */
public class DefaultHolder {
    public final ProvidableCompositionLocal<Object> local;

    public DefaultHolder(Function0<Object> defaultValue) {
        // Reading a static local with no provider in scope calls the DefaultProvider, and changing
        // a provided value recomposes everything under the provider, not only its readers.
        local = CompositionLocalKt.staticCompositionLocalOf(defaultValue);
    }
}

class ScopeKey extends DefaultHolder {
    ScopeKey(int selector) {
        super(new DefaultProvider(selector));
    }
}

class ProviderHolder extends DefaultHolder {
    ProviderHolder(int selector) {
        super(new DefaultProvider(selector));
    }
}

class BooleanHolder extends DefaultHolder {
    BooleanHolder(int selector) {
        super(new DefaultProvider(selector));
    }
}

final class ProviderRegistry {
    /**
     * Each key is one local, so code must read and provide this same instance; a new holder with
     * the same selector is a different local.
     */
    static final ProviderHolder key = new ProviderHolder(2);
}

final class ScopeRegistry {
    static final ScopeKey key = new ScopeKey(3);
}

final class NullProvider {
    static final DefaultHolder key = new DefaultHolder(new DefaultProvider(9));
}

final class EmptyProvider {
    static final DefaultHolder key = new DefaultHolder(new DefaultProvider(16));
}

final class BooleanProvider {
    static final BooleanHolder key = new BooleanHolder(17);
}

final class NoOwner {
    static final ScopeKey key = new ScopeKey(23);
}

final class NoSaveRegistry {
    static final ScopeKey key = new ScopeKey(24);
}

final class SaveRegistry {
    static final DefaultHolder key = new DefaultHolder(new DefaultProvider(25));
}

final class FalseHolder {
    static final DefaultHolder key = new DefaultHolder(new DefaultProvider(29));
}

/** Defaults of locals 2 and 3 (objects the code does not name further). */
final class EmptyValue {
    /**
     * A single shared instance, so these defaults are the same object wherever they are read.
     */
    static final EmptyValue INSTANCE = new EmptyValue();
}

final class ZeroValue {
    static final ZeroValue INSTANCE = new ZeroValue();
}
