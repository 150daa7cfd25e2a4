package net.garlavia.string;

import java.util.BitSet;
import java.util.Objects;

/**
 *   Opposite of removing substrings from a String: reduce characters in a String.
 *   Escaping or unescaping strings are really useful when manipulating text.
 * 
 */
public final class StringEscape {
	private StringEscape() {
	}
	
	/**
	 *   Escape the {@code toEscape} characters in {@code source} by adding an {@code escapeCharacter}
	 * before the character to escape.
	 *   There will be a character {@code escapeCharacter} before <b>each</b> occurence of one of the
	 * {@code toEscape} characters, even if it was already escaped.
	 * @param output the buffer
	 * @param source the string to escape
	 * @param escapeCharacter the character added to escape the others
	 * @param toEscape all characters to escape
	 * @return the number of characters escaped
	 * @throws NullPointerException if {@code output} or {@code source} is {@code null}
	 * 
	 */
	public static int escape(StringBuilder output, CharSequence source, char escapeCharacter, char toEscape) {
		Objects.requireNonNull(output, "item to append to"); // NullPointerException
		Objects.requireNonNull(source, "string to escape"); // NullPointerException
		
		int occurencesFound = 0;
		
		final int sourceLen = source.length();
		int lastAddedCharPos = 0;
		int sourceCurrentPos;
		for (sourceCurrentPos = 0; sourceCurrentPos < sourceLen; sourceCurrentPos++) {
			final char sourceCurrent = source.charAt(sourceCurrentPos);
			// The escape character is escaped too, so unescape can read the result back. With '\'
			// escaping '"', a"b\c becomes a\"b\\c and 2 is returned.
			if (sourceCurrent == toEscape || sourceCurrent == escapeCharacter) {
				if (lastAddedCharPos != sourceCurrentPos) {
					output.append(source.subSequence(lastAddedCharPos, sourceCurrentPos));
				}
				output.append(escapeCharacter).append(sourceCurrent);
				// The count includes escaped escape characters; zero means output received the
				// source unchanged.
				occurencesFound++;
				lastAddedCharPos = sourceCurrentPos + 1;
			}
		}
		
		if (lastAddedCharPos != sourceLen) {
			output.append(source.subSequence(lastAddedCharPos, sourceLen));
		}
		
		return occurencesFound;
	}
	
	/**
	 *   Escape the {@code toEscape} characters in {@code source} by adding an {@code escapeCharacter}
	 * before the character to escape.
	 *   There will be a character {@code escapeCharacter} before <b>each</b> occurence of one of the
	 * {@code toEscape} characters, even if it was already escaped.
	 * @param source the string to escape
	 * @param escapeCharacter the character added to escape the others
	 * @param toEscape all characters to escape
	 * @return a copy of {@code source} escaped or if any character wasn't found, a reference to {@code source}
	 * @throws NullPointerException if {@code source} is {@code null}
	 * 
	 */
	public static String escape(CharSequence source, char escapeCharacter, char toEscape) {
		Objects.requireNonNull(source, "string to escape"); // NullPointerException
		
		StringBuilder sb = new StringBuilder();
		int occurencesFound = escape(sb, source, escapeCharacter, toEscape);
		if (occurencesFound == 0) {
			// For a String source, toString returns the same object; any other CharSequence yields
			// a new String.
			return source.toString();
		}
		return sb.toString();
	}
	
	/**
	 *   Escape the {@code toEscape} characters in {@code source} by adding an {@code escapeCharacter}
	 * before the character to escape.
	 *   There will be a character {@code escapeCharacter} before <b>each</b> occurence of one of the
	 * {@code toEscape} characters, even if it was already escaped.
	 * @param output the buffer
	 * @param source the string to escape
	 * @param escapeCharacter the character added to escape the others
	 * @param toEscape all characters to escape
	 * @return the number of characters escaped
	 * @throws NullPointerException if {@code output} or {@code source} is {@code null}
	 * 
	 */
	public static int escape(StringBuilder output, CharSequence source, char escapeCharacter, char[] toEscape) {
		// A null toEscape throws NullPointerException from createBitSet.
		return escape(output, source, escapeCharacter, StringBitSet.createBitSet(toEscape));
	}
	
	/**
	 *   Escape the {@code toEscape} characters in {@code source} by adding an {@code escapeCharacter}
	 * before the character to escape.
	 *   There will be a character {@code escapeCharacter} before <b>each</b> occurence of one of the
	 * {@code toEscape} characters, even if it was already escaped.
	 * @param source the string to escape
	 * @param escapeCharacter the character added to escape the others
	 * @param toEscape all characters to escape
	 * @return a copy of {@code source} escaped or if any character wasn't found, a reference to {@code source}
	 * @throws NullPointerException if {@code source} is {@code null}
	 * 
	 */
	public static String escape(CharSequence source, char escapeCharacter, char[] toEscape) {
		Objects.requireNonNull(source, "string to escape"); // NullPointerException
		
		StringBuilder sb = new StringBuilder();
		int occurencesFound = escape(sb, source, escapeCharacter, StringBitSet.createBitSet(toEscape));
		if (occurencesFound == 0) {
			return source.toString();
		}
		return sb.toString();
	}
	
	/**
	 *   Escape the {@code toEscape} characters in {@code source} by adding an {@code escapeCharacter}
	 * before the character to escape.
	 *   There will be a character {@code escapeCharacter} before <b>each</b> occurence of one of the
	 * {@code toEscape} characters, even if it was already escaped.
	 * @param output the buffer
	 * @param source the string to escape
	 * @param escapeCharacter the character added to escape the others
	 * @param toEscape all characters to escape
	 * @return the number of characters escaped
	 * @throws NullPointerException if {@code output}, {@code source} or {@code toEscape} is {@code null}
	 * 
	 */
	public static int escape(StringBuilder output, CharSequence source, char escapeCharacter, BitSet toEscape) {
		Objects.requireNonNull(output, "item to append to"); // NullPointerException
		Objects.requireNonNull(source, "string to escape"); // NullPointerException
		Objects.requireNonNull(toEscape, "characters to escape"); // NullPointerException
		
		// the escape character itself always needs to be escaped
		BitSet neverSkip;
		// Clone before adding the escape character so the caller's set is never changed. When the
		// set already holds it, it is used as is.
		if (! toEscape.get(escapeCharacter)) {
			neverSkip = (BitSet)toEscape.clone();
			neverSkip.set(escapeCharacter);
		} else {
			neverSkip = toEscape;
		}
		
		int occurencesFound = 0;
		
		final int sourceLen = source.length();
		for (int charPos = 0; charPos < sourceLen; charPos++) {
			final char current = source.charAt(charPos);
			// Gives the same output as the single-character overload, written one char at a time.
			if (neverSkip.get(current)) {
				// move the character to be escaped away from its position
				// simple append of the escaping character before it avoid solving collisions with other escaped characters
				output.append(escapeCharacter);
				occurencesFound++;
			}
			output.append(current);
		}
		
		return occurencesFound;
	}
	
	/**
	 *   Escape the {@code toEscape} characters in {@code source} by adding an {@code escapeCharacter}
	 * before the character to escape.
	 *   There will be a character {@code escapeCharacter} before <b>each</b> occurence of one of the
	 * {@code toEscape} characters, even if it was already escaped.
	 * @param source the string to escape
	 * @param escapeCharacter the character added to escape the others
	 * @param toEscape all characters to escape
	 * @return a copy of {@code source} escaped or if any character wasn't found, a reference to {@code source}
	 * @throws NullPointerException if {@code source} or {@code toEscape} is {@code null}
	 * 
	 */
	public static String escape(CharSequence source, char escapeCharacter, BitSet toEscape) {
		Objects.requireNonNull(source, "string to escape"); // NullPointerException
		
		StringBuilder sb = new StringBuilder();
		int occurencesFound = escape(sb, source, escapeCharacter, toEscape);
		if (occurencesFound == 0) {
			return source.toString();
		}
		return sb.toString();
	}
	
	/**
	 *   Reduce characters that were escaped by the {@code escapeCharacter} by one unit (removes one {@code escapeCharacter}).
	 *   In the case where {@code addOneAtTheEnd} is {@code true}, an escaping character at the end of the String
	 * that refers to a non-existing character is kept in the output.
	 * @param output the buffer
	 * @param source the string to unescape
	 * @param escapeCharacter the character to remove from {@code source}
	 * @param addOneAtTheEnd whether to keep a trailing {@code escapeCharacter} at the end of {@code source}
	 * @return the number of characters escaped
	 * @throws NullPointerException if {@code output} or {@code source} is {@code null}
	 * 
	 */
	public static int unescape(StringBuilder output, String source, char escapeCharacter, boolean addOneAtTheEnd) {
		Objects.requireNonNull(output, "item to append to"); // NullPointerException
		Objects.requireNonNull(source, "string to escape"); // NullPointerException
		
		int occurencesFound = 0;
		final int sourceLen = source.length();
		int lastAddedCharPos = 0;
		int index;
		do {
			// The search restarts after the last copied character, so a character taken after an
			// escape is never rescanned: a doubled escape character comes out as one.
			index = source.indexOf(escapeCharacter, lastAddedCharPos);
			if (index == -1) {
				break;
			}
			// Counted even for a trailing escape character that gets dropped, so the String
			// overload still returns a new string in that case.
			occurencesFound++;
			if (lastAddedCharPos != index) {
				output.append(source.subSequence(lastAddedCharPos, index));
			}
			// escape always puts a character after each escape character, so unescape(escape(s))
			// gives s back. A lone trailing one only comes from other input.
			if (index + 1 != sourceLen /* an escape character as last character escapes nothing*/) {
				// The next character is copied as is, whatever it is, and both positions are
				// skipped. With '\', the input a\"b\\ gives a"b\ and a count of 2.
				output.append(source.charAt(index + 1));
				lastAddedCharPos = index + 2;
			} else if (addOneAtTheEnd) {
				output.append(source.charAt(index));
				lastAddedCharPos = sourceLen;
				break;
			} else /* end of source has been reached */ {
				lastAddedCharPos = sourceLen;
				break;
			}
		} while (true);
		
		// store the rest
		if (lastAddedCharPos != sourceLen) {
			output.append(source.subSequence(lastAddedCharPos, sourceLen));
		}
		
		return occurencesFound;
	}
	
	/**
	 *   Reduce characters that were escaped by the {@code escapeCharacter} by one unit (removes one {@code escapeCharacter}).
	 *   An escaping character at the end of the String that refers to a non-existing character is dropped.
	 * @param source the string to unescape
	 * @param escapeCharacter the character to remove from {@code source}
	 * @return a copy of {@code source} unescaped or if any character wasn't found, a reference to {@code source}
	 * @throws NullPointerException if {@code source} is {@code null}
	 * 
	 */
	public static String unescape(String source, char escapeCharacter) {
		Objects.requireNonNull(source, "string to unescape");
		
		StringBuilder sb = new StringBuilder();
		// A lone trailing escape character is dropped: with '\', ab\ becomes ab.
		int occurencesFound = unescape(sb, source, escapeCharacter, false);
		if (occurencesFound == 0) {
			return source;
		}
		return sb.toString();
	}
}
