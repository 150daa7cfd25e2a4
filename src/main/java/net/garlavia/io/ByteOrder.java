package net.garlavia.io;

/**
 * Defines the byte order as a simple "enum."
 * Used as a "container" to identify the common byte orders
 * of most-significant-byte-first and least-significant-byte-first.
 * Each value is paired with the equivalent java.nio.ByteOrder.
 */
public enum ByteOrder {

    /**
     * Each constant carries its java.nio.ByteOrder, so getInstance and getNIO convert back and
     * forth between the two forms.
     */
    MSB_to_LSB(java.nio.ByteOrder.BIG_ENDIAN,
        "most significant byte to least significant byte; also known as \"big endian format\" and \"network byte order\""),
    LSB_to_MSB(java.nio.ByteOrder.LITTLE_ENDIAN,
        "least significant byte to most significant byte; also known as \"Intel format\" and \"little endian format\"")
    ;

    /**
     * Set once in the constructor and never changed, so each constant always reports the same NIO
     * order and description.
     */
    private final java.nio.ByteOrder nioBO;
    private final String description;

    /**
     * Constructor
     * @param bo NIO byte order this byte order corresponds to
     * @param desc human readable description
     */
    private ByteOrder(final java.nio.ByteOrder bo, final String desc) {
        this.nioBO = bo;
        this.description = desc;
    }

    /**
     * Get a ByteOrder instance for the given type of NIO java.nio.ByteOrder.
     *
     * If there is code using java.nio that needs to use this library,
     * then they can create an appropriate ByteOrder instance simply with:
     * <code>ByteOrder.getInstance( nioByteOrder );</code>
     * @param order NIO byte order to look up
     * @return matching ByteOrder, or null if there is none
     */
    public static ByteOrder getInstance(final java.nio.ByteOrder order) {
        // equals is called on the NIO constant rather than on the argument, so a null order falls
        // through to the null result instead of throwing.
        if (java.nio.ByteOrder.BIG_ENDIAN.equals(order)) return MSB_to_LSB;
        else if (java.nio.ByteOrder.LITTLE_ENDIAN.equals(order)) return LSB_to_MSB;
        else return null;
    }

    /**
     * Get the NIO ByteOrder instance this ByteOrder is based on.
     * This method is provided to help other code that uses NIO to interoperate
     * with this library.
     * @return NIO java.nio.ByteOrder instance this ByteOrder is based upon
     */
    public java.nio.ByteOrder getNIO() {
        return this.nioBO;
    }

    /**
     * Get a human readable description of this byte order.
     * @return description of this byte order
     */
    public String getDescription() {
        return this.description;
    }
}
