/*
 * Declares a byte sequence read by index, exported as byte arrays, or converted to IByteArray or
 * MByteArray.
 */
package net.garlavia.container.array;

public interface ByteArray {
    
    byte[] toArrayOfBytes ();

    byte[] copyArrayOfBytes ();
    
    IByteArray toIByteArray ();
    
    MByteArray toMByteArray ();
    
    boolean isImmutable ();
    
    boolean isMutable ();
    
    /**
     * Callers may get IndexOutOfBoundsException here, as the throws clause declares.
     */
    byte get ( int idx ) throws IndexOutOfBoundsException;
    
}
