// Stand-in for Forge 47: LazyOptional.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {
    private static final LazyOptional<Object> EMPTY = new LazyOptional<>(null);
    private NonNullSupplier<T> supplier;
    private T value;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }
    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T value() {
        // A null from the supplier counts as empty and is asked for again next time; Forge instead
        // throws.
        if (value == null && supplier != null) value = supplier.get();
        return supplier == null ? null : value;
    }
    public boolean isPresent() { return value() != null; }
    public Optional<T> resolve() { return Optional.ofNullable(value()); }
    public T orElse(T other) { T v = value(); return v != null ? v : other; }
    public void invalidate() { supplier = null; value = null; }
}
