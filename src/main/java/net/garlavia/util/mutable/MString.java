/*
 * Holds a replaceable String whose response to being given null is fixed at construction by
 * HANDLE_GIVEN_NULL: keep null, store an empty string, or throw. Constructors that take a policy
 * send the value through set, so the policy applies from the start. The constructors without a
 * policy use ALLOW and store the value directly. Equality and hashing combine the policy with the
 * text.
 */
package net.garlavia.util.mutable;

import java.util.Objects;

public class MString implements MutableObject<String> {

    private String wrapped;
    private final HANDLE_GIVEN_NULL handleGivenNull;

     public MString() {
        wrapped = null;
        handleGivenNull = HANDLE_GIVEN_NULL.ALLOW;
    }

    public MString(String value) {
        this.wrapped = value;
        handleGivenNull = HANDLE_GIVEN_NULL.ALLOW;
    }

    /**
     * The policy must be assigned before set runs, because set reads it; a null policy is rejected
     * so set never sees one.
     */
    public MString(String value, HANDLE_GIVEN_NULL howToHandleGiveNull) {
        Objects.requireNonNull(howToHandleGiveNull, "how to handle null");
        this.handleGivenNull = howToHandleGiveNull;
        set(value);
    }

    public MString(MString mutableString) {
        Objects.requireNonNull(mutableString);
        handleGivenNull = mutableString.getHandleGivenNull();
        set(mutableString.get());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MString)) return false;
        MString other = (MString) obj;
        if (!handleGivenNull.equals(other.handleGivenNull)) return false;
        Object otherWrapped = other.wrapped;
        Object thisWrapped = wrapped;
        if (thisWrapped == null) return otherWrapped == null;
        return thisWrapped.equals(otherWrapped);
    }

    @Override
    public int hashCode() {
        return Objects.hash(wrapped, handleGivenNull);
    }

    /**
     * Returns the wrapped text itself, which is null when the holder is empty, unlike
     * MObject.toString, which gives "null".
     */
    @Override
    public String toString() {
        return wrapped;
    }

    /**
     * Under TO_EMPTY, set(null) stores "" so get() returns "" and isNull() is false; under
     * THROW_NPE it throws and keeps the old text.
     */
    @Override
    public void set(String value) {
        if (value == null) {
            if (HANDLE_GIVEN_NULL.ALLOW.equals(handleGivenNull)) {
                this.wrapped = null;
                return;
            }
            if (HANDLE_GIVEN_NULL.TO_EMPTY.equals(handleGivenNull)) {
                this.wrapped = "";
                return;
            }
            if (HANDLE_GIVEN_NULL.THROW_NPE.equals(handleGivenNull)) {
                throw new NullPointerException(MObject.MSG_NPE);
            }
            throw new IllegalArgumentException("unknown how to handle null: " + handleGivenNull);
        }
        this.wrapped = value;
    }

    @Override
    public String get() {
        return wrapped;
    }

    /**
     * TO_EMPTY also answers true even though set never stores null under it; only THROW_NPE
     * reports false.
     */
    @Override
    public boolean mayWrapNull() {
        return !HANDLE_GIVEN_NULL.THROW_NPE.equals(handleGivenNull);
    }

    @Override
    public String toStringFull() {
        StringBuilder sb = new StringBuilder();
        sb.append("handle null=").append(handleGivenNull)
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
     * With TO_EMPTY a null source ends up as "", because the null check here passes and
     * set(String) then converts it.
     */
    public void set(MString mutableString) {
        if (mutableString == null) {
            if (!mayWrapNull()) {
                throw new NullPointerException("given null reference to value, but nulls may not be wrapped");
            }
            set((String) null);
        } else {
            set(mutableString.get());
        }
    }

    public static boolean isNull(MString mutableString) {
        return mutableString == null || mutableString.wrapped == null;
    }

    public static boolean isNonNull(MString mutableString) {
        return mutableString != null && mutableString.wrapped != null;
    }

    public HANDLE_GIVEN_NULL getHandleGivenNull() {
        return handleGivenNull;
    }

    /**
     * The policy that set(String) applies when it receives null.
     */
    public static enum HANDLE_GIVEN_NULL {
        ALLOW, TO_EMPTY, THROW_NPE;
    }
}
