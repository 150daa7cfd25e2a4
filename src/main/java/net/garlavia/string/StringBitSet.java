package net.garlavia.string;

import java.util.BitSet;
import java.util.ConcurrentModificationException;
import java.util.Objects;

/**
 *   BitSet for CharSequences, based on {@code char}.
 *   These methods are used for working with character sets using bitset instead of the linear dynamic structure: they are easier
 * to edit and use a fixed size data.
 *   Most of the methods here can be used to create a BitSet from the characters in a {@code char} array or {@code CharSequence}
 * or feed an existing BitSet with the character values in a {@code char} array.
 *   
 */
public final class StringBitSet {
	/**
	 * All methods are static. A BitSet built here is indexed by char value, so bit n stands for
	 * the character (char) n and indices stay within 0 to 0xFFFF.
	 */
	private StringBitSet() {
	}
	
	/**
	 *   Creates a bitset from a sequence of characters. The number of actual characters in this {@code csq}
	 * is the length {@code csq.length}. Each character will be stored as if it was handled as an {@code int}:
	 * calling {@code set(csq.charAt(0))} will set the bit {@code csq.charAt(0)} to {@code true}.
	 * @param csq the characters to set
	 * @return a new BitSet
	 * @throws NullPointerException if the input parameter is {@code null}
	 * 
	 */
	public static BitSet createBitSet(CharSequence csq) {
		Objects.requireNonNull(csq); // NullPointerException
		// Duplicates set the same bit once and order is lost: "bab" gives bits for 'a' and 'b'
		// only. An empty sequence gives an empty set.
		BitSet set = new BitSet();
		final int len = csq.length();
		for (int i = 0; i < len; i++) {
			// using "& 0xffff" automatically turns the char into int(0-0xffff)
			set.set(csq.charAt(i) & 0xffff);
		}
		return set;
	}
	
	/**
	 *   Creates a bitset from a list of characters. The number of actual characters in this {@code chars}
	 * is {@code chars.length}. Each character will be stored as if it was handled as an {@code int}:
	 * calling {@code set(chars[0])} will set the bit {@code chars[0]} to {@code true}.
	 * @param chars the characters to set
	 * @return a new BitSet
	 * @throws NullPointerException if the input parameter is {@code null}
	 * 
	 */
	public static BitSet createBitSet(char[] chars) {
		Objects.requireNonNull(chars); // NullPointerException
		BitSet set = new BitSet();
		for (char c: chars) {
			// using "& 0xffff" automatically turns the char into int(0-0xffff)
			set.set(c & 0xffff);
		}
		return set;
	}
	
	/**
	 *   Creates a bitset from 1 character.
	 * @param c1 the first character to set
	 * @return a new BitSet
	 * 
	 */
	public static BitSet createBitSet(char c1) {
		BitSet set = new BitSet();
		// A char widens on its own to an int from 0 to 0xFFFF, so this matches the masked form
		// used in the sequence and array overloads.
		set.set(c1);
		return set;
	}
	
	/**
	 *   Creates a bitset from 2 characters.
	 * @param c1 the first character to set
	 * @param c2 the second character to set
	 * @return a new BitSet
	 * 
	 */
	public static BitSet createBitSet(char c1, char c2) {
		BitSet set = new BitSet();
		set.set(c1);
		set.set(c2);
		return set;
	}
	
	/**
	 *   Creates a bitset from 3 characters.
	 * @param c1 the first character to set
	 * @param c2 the second character to set
	 * @param c3 the third character to set
	 * @return a new BitSet
	 * 
	 */
	public static BitSet createBitSet(char c1, char c2, char c3) {
		BitSet set = new BitSet();
		set.set(c1);
		set.set(c2);
		set.set(c3);
		return set;
	}
	
	/**
	 *   Creates a bitset from 4 characters.
	 * @param c1 the first character to set
	 * @param c2 the second character to set
	 * @param c3 the third character to set
	 * @param c4 the fourth character to set
	 * @return a new BitSet
	 * 
	 */
	public static BitSet createBitSet(char c1, char c2, char c3, char c4) {
		BitSet set = new BitSet();
		set.set(c1);
		set.set(c2);
		set.set(c3);
		set.set(c4);
		return set;
	}
	
	/**
	 *   Creates a bitset from 5 characters.
	 * @param c1 the first character to set
	 * @param c2 the second character to set
	 * @param c3 the third character to set
	 * @param c4 the fourth character to set
	 * @param c5 the fifth character to set
	 * @return a new BitSet
	 * 
	 */
	public static BitSet createBitSet(char c1, char c2, char c3, char c4, char c5) {
		BitSet set = new BitSet();
		set.set(c1);
		set.set(c2);
		set.set(c3);
		set.set(c4);
		set.set(c5);
		return set;
	}
	
	/**
	 *   Creates a bitset from 6 characters.
	 * @param c1 the first character to set
	 * @param c2 the second character to set
	 * @param c3 the third character to set
	 * @param c4 the fourth character to set
	 * @param c5 the fifth character to set
	 * @param c6 the sixth character to set
	 * @return a new BitSet
	 * 
	 */
	public static BitSet createBitSet(char c1, char c2, char c3, char c4, char c5, char c6) {
		BitSet set = new BitSet();
		set.set(c1);
		set.set(c2);
		set.set(c3);
		set.set(c4);
		set.set(c5);
		set.set(c6);
		return set;
	}
	
	/**
	 *   Creates a bitset from 7 characters.
	 * @param c1 the first character to set
	 * @param c2 the second character to set
	 * @param c3 the third character to set
	 * @param c4 the fourth character to set
	 * @param c5 the fifth character to set
	 * @param c6 the sixth character to set
	 * @param c7 the seventh character to set
	 * @return a new BitSet
	 * 
	 */
	public static BitSet createBitSet(char c1, char c2, char c3, char c4, char c5, char c6, char c7) {
		BitSet set = new BitSet();
		set.set(c1);
		set.set(c2);
		set.set(c3);
		set.set(c4);
		set.set(c5);
		set.set(c6);
		set.set(c7);
		return set;
	}
	
	/**
	 *   Creates a bitset from 8 characters.
	 * @param c1 the first character to set
	 * @param c2 the second character to set
	 * @param c3 the third character to set
	 * @param c4 the fourth character to set
	 * @param c5 the fifth character to set
	 * @param c6 the sixth character to set
	 * @param c7 the seventh character to set
	 * @param c8 the eighth character to set
	 * @return a new BitSet
	 * 
	 */
	public static BitSet createBitSet(char c1, char c2, char c3, char c4, char c5, char c6, char c7, char c8) {
		BitSet set = new BitSet();
		set.set(c1);
		set.set(c2);
		set.set(c3);
		set.set(c4);
		set.set(c5);
		set.set(c6);
		set.set(c7);
		set.set(c8);
		return set;
	}
	
	/**
	 *   Creates a bitset from 9 characters.
	 * @param c1 the first character to set
	 * @param c2 the second character to set
	 * @param c3 the third character to set
	 * @param c4 the fourth character to set
	 * @param c5 the fifth character to set
	 * @param c6 the sixth character to set
	 * @param c7 the seventh character to set
	 * @param c8 the eighth character to set
	 * @param c9 the ninth character to set
	 * @return a new BitSet
	 * 
	 */
	public static BitSet createBitSet(char c1, char c2, char c3, char c4, char c5, char c6, char c7, char c8, char c9) {
		BitSet set = new BitSet();
		set.set(c1);
		set.set(c2);
		set.set(c3);
		set.set(c4);
		set.set(c5);
		set.set(c6);
		set.set(c7);
		set.set(c8);
		set.set(c9);
		return set;
	}
	
	/**
	 *   Creates a bitset from 10 characters.
	 * @param c1 the first character to set
	 * @param c2 the second character to set
	 * @param c3 the third character to set
	 * @param c4 the fourth character to set
	 * @param c5 the fifth character to set
	 * @param c6 the sixth character to set
	 * @param c7 the seventh character to set
	 * @param c8 the eighth character to set
	 * @param c9 the ninth character to set
	 * @param c10 the 10th character to set
	 * @return a new BitSet
	 * 
	 */
	public static BitSet createBitSet(char c1, char c2, char c3, char c4, char c5, char c6, char c7, char c8, char c9, char c10) {
		BitSet set = new BitSet();
		set.set(c1);
		set.set(c2);
		set.set(c3);
		set.set(c4);
		set.set(c5);
		set.set(c6);
		set.set(c7);
		set.set(c8);
		set.set(c9);
		set.set(c10);
		return set;
	}
	
	/**
	 *   Creates a char array from a bitset. The number of actual {@code true} bits in this {@code set}
	 * is the length {@code chars.length}. Each bit at the index {@code ci} is the character
	 * {@code chars[ci]} or {@code (char)ci}.
	 * @param set the characters
	 * @return a new list of char
	 * 
	 */
	public static char[] createCharArray(BitSet set) {
		Objects.requireNonNull(set); // NullPointerException
		// cardinality is read once to size the array. BitSet is not synchronized, so the walk
		// below checks the set still has exactly that many bits.
		final int len = set.cardinality();
		char[] array = new char[len];
		int i = 0;
		int nextSet = set.nextSetBit(0);
		// nextSetBit walks in ascending index order, so the array comes out sorted by char value:
		// a set built from "bab" gives {'a', 'b'}.
		while (nextSet >= 0) {
			if (i >= len) {
				// Checked before writing, so extra bits raise this exception instead of an
				// ArrayIndexOutOfBoundsException.
				throw new ConcurrentModificationException("at least one bit was set");
			}
			// The cast keeps only the low 16 bits, so a bit at 65601 would come out as (char) 65
			// (65601 - 65536). Sets passed here must stay below 0x10000 to map back one to one.
			array[i++] = (char)nextSet;
			nextSet = set.nextSetBit(nextSet + 1);
		}
		// Paranoid safety check
		if (i != len) {
			// Fewer bits than counted would otherwise leave zero chars at the end of the array.
			throw new ConcurrentModificationException("at least one bit was cleared");
		}
		return array;
	}
	
	/**
	 *   Adds the characters in {@code chars} to {@code set} by setting the bits in the double length type of the characters.
	 * @param set the bitset to alter
	 * @param chars the list of characters to add
	 * @throws NullPointerException if any required parameter is {@code null}
	 * 
	 */
	public static void addToBitSetFromChar(BitSet set, char[] chars) {
		Objects.requireNonNull(set, "set of bits"); // NullPointerException
		Objects.requireNonNull(chars, "characters"); // NullPointerException
		// Setting a bit that is already set, or passing an empty array, leaves the set as it was.
		for (char c: chars) {
			// using "& 0xffff" automatically turns the char into int(0-0xffff)
			set.set(c & 0xffff);
		}
	}
	
	/**
	 *   Removes the characters in {@code chars} to {@code set} by clearing the bits in the double length type of the characters.
	 * @param set the bitset to alter
	 * @param chars the list of characters to remove
	 * @throws NullPointerException if any required parameter is {@code null}
	 * 
	 */
	public static void removeFromBitSetFromChar(BitSet set, char[] chars) {
		Objects.requireNonNull(set, "set of bits"); // NullPointerException
		Objects.requireNonNull(chars, "characters"); // NullPointerException
		// Clearing a bit that is not set changes nothing.
		for (char c: chars) {
			// using "& 0xffff" automatically turns the char into int(0-0xffff)
			set.clear(c & 0xffff);
		}
	}
}
