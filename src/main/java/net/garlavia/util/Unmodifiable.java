package net.garlavia.util;

import java.util.BitSet;
import java.util.Objects;

/**
 *
 * Container for utility functions for things which also don't belong in {@link java.util.Collections} or {@link java.util.Arrays}.
 */
public final class Unmodifiable
        {
        private Unmodifiable()
        {
        }

        /**
         * Returns a BitSetView wrapping b. b must not be null.
         */
        public static BitSet createView(BitSet b)
            {
            Objects.requireNonNull(b);
            return new BitSetView(b);
            }
        }
