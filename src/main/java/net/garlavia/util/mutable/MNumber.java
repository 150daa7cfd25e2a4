/*
 * Abstract base for mutable numeric holders. Subclasses store the value and implement the int,
 * long and double views and the in-place arithmetic, and the narrower views and float arithmetic
 * are derived from those.
 */
package net.garlavia.util.mutable;

public abstract class MNumber {

    public abstract int intValue();

    public abstract long longValue();

    public short shortValue() {
        return (short) intValue();
    }

    /**
     * The narrowing cast keeps the low 8 bits, so an intValue of 300 gives 44.
     */
    public byte byteValue() {
        return (byte) intValue();
    }

    public float floatValue() {
        return (float) doubleValue();
    }

    public abstract double doubleValue();

    public abstract MNumber inc();
    public abstract MNumber dec();

    public abstract MNumber inc(int i);
    public abstract MNumber dec(int i);

    public abstract MNumber inc(long l);
    public abstract MNumber dec(long l);

    public abstract MNumber add(double d);
    public abstract MNumber subtract(double d);

    /**
     * Widening to double lets a subclass implement only add(double), though MInteger overrides
     * this anyway.
     */
    public MNumber add(float f){
        return add((double) f);
    }

    public MNumber subtract(float f){
        return subtract((double) f);
    }


    public abstract void setValue(int i);

    public abstract void setValue(long l);

    public abstract void setValue(short s);

    public abstract void setValue(byte b);

    public abstract void setValue(float f);

    public abstract void setValue(double d);

    public abstract void setValue(MNumber mNumber);


}
