/*
 * Wraps a reference that can be replaced later, with a flag fixed at construction that decides
 * whether null may be held. Each constructor and set path checks that flag before storing, so a
 * holder created with mayBeNull false never contains null. Equality and hash combine the flag with
 * the wrapped value.
 */
package net.garlavia.util.mutable;

import java.util.Objects;

public class MObject<T> implements MutableObject<T> {

    private T wrapped;
    private final boolean mayBeNull;

    public MObject() {
        wrapped = null;
        mayBeNull = true;
    }

    public MObject(T value) {
        wrapped = value;
        mayBeNull = true;
    }

    public MObject(T value, boolean mayBeNull) {
        if (!mayBeNull && value == null) {
            throw new NullPointerException(MSG_NPE);
        }
        this.wrapped = value;
        this.mayBeNull = mayBeNull;
    }

    /**
     * mayBeNull must be assigned before set runs, because set reads it to reject null.
     */
    public MObject(MObject<T> mutableObject) {
        Objects.requireNonNull(mutableObject);
        mayBeNull = mutableObject.mayWrapNull();
        set(mutableObject.get());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MObject)) return false;
        // hashCode depends on mayBeNull, so equality must too
        if (mayBeNull != ((MObject) obj).mayBeNull) return false;
        Object otherWrapped = ((MObject) obj).wrapped;
        Object thisWrapped = wrapped;
        if (thisWrapped == null) return otherWrapped == null;
        return thisWrapped.equals(otherWrapped);
    }

    /**
     * Holders that reject null complement the hash, which separates them from null-allowing
     * holders of the same value: a wrapped Integer 5 hashes to 5 or to ~5 = -6.
     */
    @Override
    public int hashCode() {
        int hc = Objects.hashCode(wrapped);
        return mayBeNull ? hc : ~hc;
    }

    @Override
    public String toString() {
        return Objects.toString(wrapped);
    }

    @Override
    public void set(T value) {
        if (!mayBeNull && value == null) {
            throw new NullPointerException(MSG_NPE);
        }
        this.wrapped = value;
    }

    @Override
    public T get() {
        return wrapped;
    }

    @Override
    public boolean mayWrapNull() {
        return mayBeNull;
    }

    @Override
    public String toStringFull() {
        StringBuilder sb = new StringBuilder();
        sb.append("allow null=").append(mayBeNull)
                .append(", ");
        sb.append(wrapped);
        return sb.toString();
    }

    @Override
    public boolean isNull() {
        return wrapped == null;
    }

    @Override
    public boolean isNonNull() {
        return wrapped != null;
    }

    /**
     * Copies the other holder's current reference, not the holder itself, so later changes to the
     * source are not seen here. A null source counts as setting null, and the (T) cast picks
     * set(T) over this overload.
     */
    public void set(MObject<T> mutableObject) {
        if (mutableObject == null) {
            if (!mayWrapNull()) {
                throw new NullPointerException("given null reference to value, but nulls may not be wrapped");
            }
            set((T) null);
        } else {
            set(mutableObject.get());
        }
    }

    /**
     * A missing holder and a holder of null are treated alike.
     */
    public static boolean isNull(MObject<?> mutableObject) {
        return mutableObject == null || mutableObject.wrapped == null;
    }
    public static boolean isNonNull(MObject<?> mutableObject) {
        return mutableObject != null && mutableObject.wrapped != null;
    }

    /**
     * Shared with MString so that both report the same message.
     */
    static final String MSG_NPE = "this instance does not allow wrapping null";
}
