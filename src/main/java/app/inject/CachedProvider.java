/*
 * A Supplier that forwards each get() to the wrapped provider and keeps a Scope alongside it. The
 * provider field is volatile, so other threads see a replacement.
 */
package app.inject;

import app.provider.Supplier;
import app.scope.Scope;

public class CachedProvider<T> implements Supplier<T> {
    public static final int UNINITIALIZED = 0;
    public volatile Supplier<T> provider;
    public Scope scope;

    public CachedProvider(Scope scope, Supplier<T> provider) {
        this.scope = scope;
        this.provider = provider;
    }

    @Override
    public T get() {
        return provider.get();
    }
}
