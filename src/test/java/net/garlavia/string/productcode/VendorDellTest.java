/*
 * Checks two-way conversion between a decimal express service code and a service tag. The code can
 * be given as a string or as a long.
 */
package net.garlavia.string.productcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class VendorDellTest {

    @Test
    void expressServiceCodeAndServiceTagConvertBothWays() {
        // Spaces around the code are trimmed, and the string and long forms give the same tag. Tag
        // input is read without regard to case.
        assertEquals("KF12OI", VendorDell.toServiceTag(" 1234567890 "));
        assertEquals("KF12OI", VendorDell.toServiceTag(1234567890L));
        assertEquals("1234567890", VendorDell.toExpressServiceCode("KF12OI"));
        assertEquals("1234567890", VendorDell.toExpressServiceCode("kf12oi"));
    }

    @Test
    void blankNegativeOrInvalidCodesGiveNull() {
        // Blank, null, negative or non-digit codes give null. For tags, an empty string, a leading
        // minus or a hyphen gives null.
        assertNull(VendorDell.toServiceTag(" "));
        assertNull(VendorDell.toServiceTag(null));
        assertNull(VendorDell.toServiceTag("-5"));
        assertNull(VendorDell.toServiceTag(-5L));
        assertNull(VendorDell.toServiceTag("12a"));
        assertNull(VendorDell.toExpressServiceCode(""));
        assertNull(VendorDell.toExpressServiceCode("-Z"));
        assertNull(VendorDell.toExpressServiceCode("KF-12"));
    }
}
