package net.garlavia.util.mutable;

public interface MutableObject<T> {

    public void set(T value);
    /**
     * Goes through set(), so each implementation's null policy applies: it may throw or store "".
     */
    public default void setToNull(){
        set(null);
    }
    @Deprecated
    public default void setNull() {
        set(null);
    }

    /**
     * Given instance may have "null" concept:
     * is it allowed for instance to have 'null'
     * as value (yes, see {@link MObject} and most other),
     * or is "give me null" == show concept "replace by nothing"
     * (yes, see {@link MString} eg)??
     */
    public boolean mayWrapNull();
    public T get();

    public String toStringFull();

    public default boolean isNull(){
        return get() == null;
    }
    public default boolean isNonNull(){
        return get() != null;
    }

}
