/*
 * Holds a single int that can be changed in place and implements the MNumber contract. The inc,
 * dec, add and subtract methods change the field and return the same instance, so calls chain: new
 * MInteger().inc().inc(5) leaves 6. Arguments that are wider than int or fractional are narrowed
 * back into int. Equality and hashing follow the current value, so a holder's hash changes
 * whenever it is mutated.
 */
package net.garlavia.util.mutable;

import java.util.Objects;

public class MInteger extends MNumber {
    private static final int DEFAULT = 0;

    protected int value;

    public MInteger() {
        value = DEFAULT;
    }

    public MInteger(int value) {
        this.value = value;
    }

    /**
     * A null Integer gives 0 instead of throwing, unlike setValue(Integer).
     */
    public MInteger(Integer integer) {
        value = integer == null ? DEFAULT : integer.intValue();
    }

    public MInteger(MNumber number) {
        value = number == null ? DEFAULT : number.intValue();
    }

    @Override
    public int intValue() {
        return value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public MInteger inc() {
        value++;
        return this;
    }

    @Override
    public MInteger dec() {
        value--;
        return this;
    }

    @Override
    public MInteger inc(int i) {
        value += i;
        return this;
    }

    @Override
    public MInteger dec(int i) {
        value -= i;
        return this;
    }

    /**
     * The compound assignment casts the long sum back to int, so the result wraps around on
     * overflow.
     */
    @Override
    public MInteger inc(long l) {
        value += l;
        return this;
    }

    @Override
    public MInteger dec(long l) {
        value -= l;
        return this;
    }

    /**
     * The sum is computed in double and truncated toward zero: value 5 with add(2.7) gives (int)
     * 7.7 = 7, and add(-2.7) gives (int) 2.3 = 2.
     */
    @Override
    public MNumber add(double d) {
        value += d;
        return this;
    }

    @Override
    public MNumber subtract(double d) {
        value -= d;
        return this;
    }

    @Override
    public MNumber add(float f) {
        value += f;
        return this;
    }

    @Override
    public MNumber subtract(float f) {
        value -= f;
        return this;
    }


    @Override
    public void setValue(int i) {
        this.value = i;
    }

    /**
     * Only the low 32 bits are kept, so 4294967297L becomes 1.
     */
    @Override
    public void setValue(long l) {
        this.value = (int) l;
    }

    @Override
    public void setValue(short s) {
        this.value = s;
    }

    @Override
    public void setValue(byte b) {
        this.value = b;
    }

    @Override
    public void setValue(float f) {
        this.value = (int) f;
    }

    /**
     * Truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3; NaN becomes 0.
     */
    @Override
    public void setValue(double d) {
        this.value = (int) d;
    }

    @Override
    public void setValue(MNumber mNumber) {
        Objects.requireNonNull(mNumber);
        this.value = mNumber.intValue();
    }

    public void setValue(Integer integer) {
        Objects.requireNonNull(integer);
        value = integer;
    }

    public static int asInt(MInteger mInteger) {
        return mInteger == null ? DEFAULT : mInteger.intValue();
    }

    public static int asInt(MInteger mInteger, final int defaultValueIfNull) {
        return mInteger == null ? defaultValueIfNull : mInteger.intValue();
    }


    @Override
    public String toString() {
        return Integer.toString(value);
    }

    /**
     * Only another MInteger holding the same current value matches, never an Integer or another
     * MNumber type holding the same number.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MInteger
                && ((MInteger) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
