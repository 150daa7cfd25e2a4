package net.garlavia.string;

import java.io.IOException;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.garlavia.string.SimpleHTML.WrapSettings.TagWhenEmptyContents;

/**
 *   Simple and stateless methods for creating HTML elements.
 *   This class provides methods for escaping a String in order to avoid inserting HTML content into an HTML document.
 *   It also provides a simple {@code <tag>contents</tag>} builder.
 * 
 */
public final class SimpleHTML {
	/**
	 * All methods are static and the class keeps no mutable state, so instances are never needed;
	 * only the settings objects passed in carry configuration.
	 */
	private SimpleHTML() {
	}
	
	/**
	 *   Escapes HTML special characters as HTML entities in order to display the same characters on the output instead of
	 * interpreting them in the context of a HTML document.
	 *   If the source does not contain any special character, the {@code output} receives the source unchanged and the method returns {@code false}.
	 * Otherwise {@code true} is returned.
	 * @param output the item to append sanitized characters and sequences
	 * @param source the text to sanitize as HTML
	 * @param settings what characters needs to be escaped
	 * @return whether or not characters were escaped
	 * @throws NullPointerException if a required parameter is {@code null}
	 * @throws IllegalArgumentException if the setttings are inconsistent, mainly because a replace isn't defined for a character
	 * 
	 */
	public static boolean escapeHTML(StringBuilder output, String source, EscapeHTMLSettings settings) {
		Objects.requireNonNull(output, "output");
		Objects.requireNonNull(settings, "settings");
		
		// A null source is not an error: output is left untouched and false is returned. Only a
		// null output or null settings throw.
		if (source == null) {
			return false;
		}
		
		// The settings are read directly, not copied. Every bit set in specialChars must have an
		// entry in charReplacement; the updateMapping methods keep the two in step.
		BitSet specialChars = settings.specialChars;
		Map<Character, String> charReplacement = settings.charReplacement;
		
		final int len = source.length();
		// last is the index of the first source character not yet written. Runs of plain
		// characters are copied as one substring instead of char by char.
		int last = 0;
		boolean found = false;
		
		int curr;
		for (curr = 0; curr < len; curr++) {
			final char c = source.charAt(curr);
			// The char value itself is the bit index, so any UTF-16 unit from 0 to 0xFFFF can be
			// marked special. The two halves of a surrogate pair are checked separately.
			if (specialChars.get(c)) {
				found = true;
				// With the default settings, "a<b" writes "a", then "&lt;", and moves last to 2.
				// The tail "b" is written after the loop, giving "a&lt;b".
				if (last != curr) {
					String addThis = source.substring(last, curr);
					output.append(addThis);
				}
				// Move past the special character before the lookup, so the next plain run starts
				// right after it.
				last = curr + 1;
				
				String replacement;
				if ((replacement = charReplacement.get(c)) != null) {
					output.append(replacement);
				} else {
					// When this is thrown, output already holds everything before the character;
					// nothing appended to the caller's buffer is taken back.
					throw new IllegalArgumentException("at source index " + curr + ", unknown how to handle special character '" + c + "' (" + (int)c + " decimal)");
				}
			}
		}
		
		// After the loop curr equals len, so this writes the last plain run. With no special
		// character at all it writes the whole source, so a false result still leaves a full copy
		// in output.
		if (last < curr) {
			String addThis = source.substring(last);
			output.append(addThis);
		}
		
		return found;
	}
	
	/**
	 *   Escapes HTML special characters as HTML entities in order to display the same characters on the output instead of
	 * interpreting them in the context of a HTML document.
	 *   If the source contains any special character, the method will return an escaped copy of the source, otherwise this same reference
	 * is returned (same behavior as with the {@code trim} method of {@link String}).
	 * @param source the text to sanitize as HTML
	 * @param settings what characters needs to be escaped
	 * @return an escaped version of the source
	 * @throws NullPointerException if a required parameter is {@code null}
	 * @throws IllegalArgumentException if the setttings are inconsistent, mainly because a replace isn't defined for a character
	 * 
	 */
	public static String escapeHTML(String source, EscapeHTMLSettings settings) {
		// Nothing escaped means the builder is discarded and the very same source reference is
		// returned, null and empty strings included.
		StringBuilder sb = new StringBuilder();
		if (escapeHTML(sb, source, settings)) {
			return sb.toString();
		}
		return source;
	}
	
	/**
	 *   Escapes HTML special characters as HTML entities in order to display the same characters on the output instead of
	 * interpreting them in the context of a HTML document.
	 *   If the source does not contain any special character, the {@code output} receives the source unchanged and the method returns {@code false}.
	 * Otherwise {@code true} is returned.
	 * @param output the item to append sanitized characters and sequences
	 * @param source the text to sanitize as HTML
	 * @param settings what characters needs to be escaped
	 * @return whether or not characters were escaped
	 * @throws IOException throws by {@code output}
	 * @throws NullPointerException if a required parameter is {@code null}
	 * @throws IllegalArgumentException if the setttings are inconsistent, mainly because a replace isn't defined for a character
	 * 
	 */
	public static boolean escapeHTML(Appendable output, String source, EscapeHTMLSettings settings) throws IOException {
		// Same walk as the StringBuilder overload, and both must stay in step. Any append may
		// throw IOException, leaving output partly written.
		Objects.requireNonNull(output, "output");
		Objects.requireNonNull(settings, "settings");
		
		if (source == null) {
			return false;
		}
		
		BitSet specialChars = settings.specialChars;
		Map<Character, String> charReplacement = settings.charReplacement;
		
		final int len = source.length();
		int last = 0;
		boolean found = false;
		
		int curr;
		for (curr = 0; curr < len; curr++) {
			final char c = source.charAt(curr);
			if (specialChars.get(c)) {
				found = true;
				if (last != curr) {
					String addThis = source.substring(last, curr);
					output.append(addThis);
				}
				last = curr + 1;
				
				String replacement;
				if ((replacement = charReplacement.get(c)) != null) {
					output.append(replacement);
				} else {
					throw new IllegalArgumentException("at source index " + curr + ", unknown how to handle special character '" + c + "' (" + (int)c + " decimal)");
				}
			}
		}
		
		if (last < curr) {
			String addThis = source.substring(last);
			output.append(addThis);
		}
		
		return found;
	}
	
	/**
	 *   Handle contiguous spaces by removing extra ones or changing some of them into non-breaking spaces.
	 *   Note some character sequences like {@code&nbsp;} are not detected by this method and should be handled manually.
	 * @param output the item to append sanitized characters and sequences
	 * @param source the text to change
	 * @param contiguousSpaces how to handle contiguous spaces
	 * @return whether or not the output was changed
	 * @throws NullPointerException if a required parameter is {@code null}
	 * @throws IllegalArgumentException if an unknown mode is given in parameter
	 */
	public static boolean escapeContiguousSpaces(StringBuilder output, String source, ContiguousSpaces contiguousSpaces) {
		Objects.requireNonNull(output, "output");
		Objects.requireNonNull(contiguousSpaces, "contiguous spaces settings");
		
		// Null and empty sources append nothing and report no change.
		if (source == null || source.length() == 0) {
			return false;
		}
		
		// UNCHANGED still copies the source but returns false, so the String overload hands back
		// the original reference.
		if (ContiguousSpaces.UNCHANGED.equals(contiguousSpaces)) {
			output.append(source);
			return false;
		}
		
		boolean outputChanged = false;
		final int len = source.length();
		int curr;
		// Only U+0020 counts as a space; tabs and newlines are copied as plain characters. The
		// mode is only checked once a space is met, so text without spaces passes through whatever
		// the mode.
		for (curr = 0; curr < len; curr++) {
			char c = source.charAt(curr);
			// The first space of each run is always written as a plain space; only the spaces
			// after it are dropped or rewritten.
			output.append(c);
			if (c == ' ') {
				// A single trailing space ends the walk here, with nothing left after it.
				if (++curr == len) {
					// nothing left to process
					return outputChanged;
				}
				// currentlyAt is the position just after the first space. If curr has not moved
				// from it, the run was a single space and nothing changed.
				int currentlyAt = curr;
				if (ContiguousSpaces.COLLAPSE.equals(contiguousSpaces)) {
					while (curr < len && ' ' == (c = source.charAt(curr))) {
						++curr;
					}
					// The inner loop stops on the first non-space character, which is written
					// here; the for loop's increment then steps past it. For example, "a   b"
					// writes "a", one space, skips two spaces and writes "b", giving "a b" with a
					// true result.
					if (curr < len) {
						output.append(c);
					}
				} else if (ContiguousSpaces.ALTERNATE_NBSP.equals(contiguousSpaces)) {
					// Spaces after the first alternate, starting with the entity. Four spaces in
					// "a    b" give "a &nbsp; &nbsp;b", so no two plain spaces ever touch.
					boolean currentlySpace = true;
					while (curr < len && ' ' == (c = source.charAt(curr))) {
						if (currentlySpace) {
							// The entity is written raw. Escaping this output afterwards would
							// turn its ampersand into &amp; and show the entity as text.
							output.append("&nbsp;");
						} else {
							output.append(' ');
						}
						currentlySpace = ! currentlySpace;
						++curr;
					}
					if (curr < len) {
						output.append(source.charAt(curr));
					}
				} else {
					// Reached only for a ContiguousSpaces constant with no branch here, and only
					// after a space has been met. By then output already holds the text up to that
					// space.
					throw new IllegalArgumentException("unknown way to handle multiple spaces: " + contiguousSpaces);
				}
				
				// A run of two or more spaces counts as a change, even in ALTERNATE_NBSP where
				// nothing is removed.
				if (currentlyAt != curr) {
					outputChanged = true;
				}
			}
		}
		
		return outputChanged;
	}
	
	/**
	 *   Handle contiguous spaces by either removing extra ones or changing some of them into non-breaking spaces.
	 *   If such spaces are found, the method will return a copy of the source; if nothing need to be changed, the same reference is returned
	 * (same behavior as with the {@code trim} method of {@link String}).
	 * @param source the text to change
	 * @param contiguousSpaces how to handle contiguous spaces
	 * @return a String based on the source
	 * @throws NullPointerException if a required parameter is {@code null}
	 * @throws IllegalArgumentException if an unknown mode is given in parameter
	 */
	public static String escapeContiguousSpaces(String source, ContiguousSpaces contiguousSpaces) {
		// The same source reference comes back when nothing changed: null, empty, UNCHANGED, or
		// text where every space stands alone.
		StringBuilder sb = new StringBuilder();
		if (escapeContiguousSpaces(sb, source, contiguousSpaces)) {
			return sb.toString();
		}
		return source;
	}
	
	/**
	 *   Handle contiguous spaces by removing extra ones or changing some of them into non-breaking spaces.
	 *   Note some character sequences like {@code&nbsp;} are not detected by this method and should be handled manually.
	 * @param output the item to append sanitized characters and sequences
	 * @param source the text to change
	 * @param contiguousSpaces how to handle contiguous spaces
	 * @return whether or not the output was changed
	 * @throws IOException throws by {@code output}
	 * @throws NullPointerException if a required parameter is {@code null}
	 * @throws IllegalArgumentException if an unknown mode is given in parameter
	 */
	public static boolean escapeContiguousSpaces(Appendable output, String source, ContiguousSpaces contiguousSpaces)
			throws IOException {
		// Same walk as the StringBuilder overload, and both must stay in step. An IOException from
		// output leaves it partly written.
		Objects.requireNonNull(output, "output");
		Objects.requireNonNull(contiguousSpaces, "contiguous spaces settings");
		
		if (source == null || source.length() == 0) {
			return false;
		}
		
		if (ContiguousSpaces.UNCHANGED.equals(contiguousSpaces)) {
			output.append(source);
			return false;
		}
		
		boolean outputChanged = false;
		final int len = source.length();
		int curr;
		for (curr = 0; curr < len; curr++) {
			char c = source.charAt(curr);
			output.append(c);
			if (c == ' ') {
				if (++curr == len) {
					// nothing left to process
					return outputChanged;
				}
				int currentlyAt = curr;
				if (ContiguousSpaces.COLLAPSE.equals(contiguousSpaces)) {
					while (curr < len && ' ' == (c = source.charAt(curr))) {
						++curr;
					}
					if (curr < len) {
						output.append(c);
					}
				} else if (ContiguousSpaces.ALTERNATE_NBSP.equals(contiguousSpaces)) {
					boolean currentlySpace = true;
					while (curr < len && ' ' == (c = source.charAt(curr))) {
						if (currentlySpace) {
							output.append("&nbsp;");
						} else {
							output.append(' ');
						}
						currentlySpace = ! currentlySpace;
						++curr;
					}
					if (curr < len) {
						output.append(source.charAt(curr));
					}
				} else {
					throw new IllegalArgumentException("unknown way to handle multiple spaces: " + contiguousSpaces);
				}
				
				if (currentlyAt != curr) {
					outputChanged = true;
				}
			}
		}
		
		return outputChanged;
	}
	
	/**
	 *  Writes a piece of HTML code to {@code output}.
	 *  The {@code sanitizeHTMLSettings} could be {@code null}; in this case the contents are not HTML-escaped, only
	 * contiguous spaces are handled.
	 * @param output the item to append sanitized characters and sequences
	 * @param tagName the name of the tag to add, can be empty for simple generation of contents
	 * @param contents the contents of the tag (can be {@code null})
	 * @param wrapSettings how to perform tag contents writing
	 * @param sanitizeHTMLSettings how to handle sanitization; if {@code null}, the contents are given as they are
	 * @throws NullPointerException if {@code output}, {@code tagName} or {@code wrapSettings} parameters are {@code null}
	 * @throws IllegalArgumentException if the setttings are inconsistent, mainly because a replace isn't defined for a character
	 * 
	 */
	public static void wrapTag(StringBuilder output, String tagName, String contents, WrapSettings wrapSettings, EscapeHTMLSettings sanitizeHTMLSettings) {
		Objects.requireNonNull(output, "output"); //NullPointerException
		Objects.requireNonNull(tagName, "tag name"); //NullPointerException
		Objects.requireNonNull(wrapSettings, "wrap settings"); //NullPointerException
		
		// An empty tag name writes the contents with no tags around them. With empty contents it
		// then writes nothing, whatever the empty-contents mode.
		final boolean hasTagName = tagName != null && tagName.length() != 0;
		
		String update;
		if (wrapSettings.shouldTrim()) {
			update = StringRemove.trim(contents);
		} else {
			update = contents;
		}
		
		// Emptiness is judged after the optional trim, so with trimming on, contents made only of
		// trimmed characters also take this branch.
		if (update == null || update.length() == 0) {
			if (hasTagName) {
				// see settings
				TagWhenEmptyContents tagWhenEmptyContents = wrapSettings.tagWhenEmptyContents();
				if (TagWhenEmptyContents.OMIT.equals(tagWhenEmptyContents)) {
					// no tag written
				} else if (TagWhenEmptyContents.SEPARATE_CLOSE.equals(tagWhenEmptyContents)) {
					output.append('<').append(tagName).append('>').append("</").append(tagName).append('>');
				} else if (TagWhenEmptyContents.SELF_CLOSE_SPACE.equals(tagWhenEmptyContents)) {
					// XHTML style (with standard HTML, some elements ignore the "/")
					output.append('<').append(tagName).append(" />");
				} else if (TagWhenEmptyContents.SELF_CLOSE_NOSPACE.equals(tagWhenEmptyContents)) {
					// XHTML style (with standard HTML, some elements ignore the "/")
					output.append('<').append(tagName).append("/>");
				} else {
					throw new IllegalArgumentException("unknown way to handle when empty contents: " + tagWhenEmptyContents);
				}
			}
			return;
		}
		
		// The opening tag is written before escaping runs. An IllegalArgumentException from the
		// settings therefore leaves the opening tag and part of the contents in output.
		if (hasTagName) {
			output.append('<').append(tagName).append('>');
		}
		
		ContiguousSpaces contiguousSpaces = wrapSettings.contiguousSpaces();
		
		if (sanitizeHTMLSettings == null) {
			SimpleHTML.escapeContiguousSpaces(output, update, contiguousSpaces);
		} else {
			// not using the return value: the results goes in the output anyway, it is used already
			if (ContiguousSpaces.UNCHANGED.equals(contiguousSpaces)) {
				// With spaces left alone, escaping writes straight to output with no intermediate
				// string.
				escapeHTML(output, update, sanitizeHTMLSettings);
			} else {
				// Escaping must come first. Done the other way, the &nbsp; entities added by
				// ALTERNATE_NBSP would have their ampersand escaped and appear as literal text.
				escapeContiguousSpaces(output, escapeHTML(update, sanitizeHTMLSettings), contiguousSpaces);
			}
		}
		
		if (hasTagName) {
			output.append("</").append(tagName).append('>');
		}
	}
	
	/**
	 *  Writes a piece of HTML code to {@code output}.
	 *  Similar to {@code wrapTag(output, tagName, contents, wrapSettings, null)}.
	 * @param output the item to append sanitized characters and sequences
	 * @param tagName the name of the tag to add, can be empty for simple generation of contents
	 * @param contents the contents of the tag (can be {@code null})
	 * @param wrapSettings how to perform tag contents writing
	 * @throws NullPointerException if {@code output}, {@code tagName} or {@code wrapSettings} parameters are {@code null}
	 * @throws IllegalArgumentException if the setttings are inconsistent, mainly because a replace isn't defined for a character
	 * 
	 */
	public static void wrapTag(StringBuilder output, String tagName, String contents, WrapSettings wrapSettings) {
		wrapTag(output, tagName, contents, wrapSettings, null);
	}
	
	/**
	 *  Builds a piece of HTML code.
	 *  The {@code sanitizeHTMLSettings} could be {@code null}; in this case the contents are not HTML-escaped, only
	 * contiguous spaces are handled.
	 * @param tagName the name of the tag to add, can be empty for simple generation of contents
	 * @param contents the contents of the tag (can be {@code null})
	 * @param wrapSettings how to perform tag contents writing
	 * @param sanitizeHTMLSettings how to handle sanitization; if {@code null}, the contents are given as they are
	 * @return the written HTML code
	 * @throws NullPointerException if {@code tagName} or {@code wrapSettings} parameters are {@code null}
	 * @throws IllegalArgumentException if the setttings are inconsistent, mainly because a replace isn't defined for a character
	 * 
	 */
	public static String wrapTag(String tagName, String contents, WrapSettings wrapSettings, EscapeHTMLSettings sanitizeHTMLSettings) {
		// Always returns a new string, even when nothing was written, as with empty contents and
		// OMIT.
		StringBuilder sb = new StringBuilder();
		wrapTag(sb, tagName, contents, wrapSettings, sanitizeHTMLSettings);
		return sb.toString();
	}
	
	/**
	 *  Builds a piece of HTML code.
	 *  Similar to {@code wrapTag(tagName, contents, wrapSettings, null)}.
	 * @param tagName the name of the tag to add, can be empty for simple generation of contents
	 * @param contents the contents of the tag (can be {@code null})
	 * @param wrapSettings how to perform tag contents writing
	 * @return the written HTML code
	 * @throws NullPointerException if {@code tagName} or {@code wrapSettings} parameters are {@code null}
	 * @throws IllegalArgumentException if the setttings are inconsistent, mainly because a replace isn't defined for a character
	 * 
	 */
	public static String wrapTag(String tagName, String contents, WrapSettings wrapSettings) {
		StringBuilder sb = new StringBuilder();
		wrapTag(sb, tagName, contents, wrapSettings, null);
		return sb.toString();
	}
	
	/**
	 *  Writes a piece of HTML code to {@code output}.
	 *  The {@code sanitizeHTMLSettings} could be {@code null}; in this case the contents are not HTML-escaped, only
	 * contiguous spaces are handled.
	 * @param output the item to append sanitized characters and sequences
	 * @param tagName the name of the tag to add, can be empty for simple generation of contents
	 * @param contents the contents of the tag (can be {@code null})
	 * @param wrapSettings how to perform tag contents writing
	 * @param sanitizeHTMLSettings how to handle sanitization; if {@code null}, the contents are given as they are
	 * @throws IOException throws by {@code output}
	 * @throws NullPointerException if {@code output}, {@code tagName} or {@code wrapSettings} parameters are {@code null}
	 * @throws IllegalArgumentException if the setttings are inconsistent, mainly because a replace isn't defined for a character
	 * 
	 */
	public static void wrapTag(Appendable output, String tagName, String contents, WrapSettings wrapSettings, EscapeHTMLSettings sanitizeHTMLSettings) throws IOException {
		// Same steps as the StringBuilder overload, and both must stay in step. When spaces are
		// handled, the escaped contents still go through an intermediate String first.
		Objects.requireNonNull(output, "output"); //NullPointerException
		Objects.requireNonNull(tagName, "tag name"); //NullPointerException
		Objects.requireNonNull(wrapSettings, "wrap settings"); //NullPointerException
		
		final boolean hasTagName = tagName != null && tagName.length() != 0;
		
		String update;
		if (wrapSettings.shouldTrim()) {
			update = StringRemove.trim(contents);
		} else {
			update = contents;
		}
		
		if (update == null || update.length() == 0) {
			if (hasTagName) {
				// see settings
				TagWhenEmptyContents tagWhenEmptyContents = wrapSettings.tagWhenEmptyContents();
				if (TagWhenEmptyContents.OMIT.equals(tagWhenEmptyContents)) {
					// no tag written
				} else if (TagWhenEmptyContents.SEPARATE_CLOSE.equals(tagWhenEmptyContents)) {
					output.append('<').append(tagName).append('>').append("</").append(tagName).append('>');
				} else if (TagWhenEmptyContents.SELF_CLOSE_SPACE.equals(tagWhenEmptyContents)) {
					// XHTML style (with standard HTML, some elements ignore the "/")
					output.append('<').append(tagName).append(" />");
				} else if (TagWhenEmptyContents.SELF_CLOSE_NOSPACE.equals(tagWhenEmptyContents)) {
					// XHTML style (with standard HTML, some elements ignore the "/")
					output.append('<').append(tagName).append("/>");
				} else {
					throw new IllegalArgumentException("unknown way to handle when empty contents: " + tagWhenEmptyContents);
				}
			}
			return;
		}
		
		if (hasTagName) {
			output.append('<').append(tagName).append('>');
		}
		
		ContiguousSpaces contiguousSpaces = wrapSettings.contiguousSpaces();
		
		if (sanitizeHTMLSettings == null) {
			SimpleHTML.escapeContiguousSpaces(output, update, contiguousSpaces);
		} else {
			// not using the return value: the results goes in the output anyway, it is used already
			if (ContiguousSpaces.UNCHANGED.equals(contiguousSpaces)) {
				escapeHTML(output, update, sanitizeHTMLSettings);
			} else {
				escapeContiguousSpaces(output, escapeHTML(update, sanitizeHTMLSettings), contiguousSpaces);
			}
		}
		
		if (hasTagName) {
			output.append("</").append(tagName).append('>');
		}
	}
	
	/**
	 *  Writes a piece of HTML code to {@code output}.
	 *  Similar to {@code wrapTag(output, tagName, contents, wrapSettings, null)}.
	 * @param output the item to append sanitized characters and sequences
	 * @param tagName the name of the tag to add, can be empty for simple generation of contents
	 * @param contents the contents of the tag (can be {@code null})
	 * @param wrapSettings how to perform tag contents writing
	 * @throws IOException throws by {@code output}
	 * @throws NullPointerException if {@code output}, {@code tagName} or {@code wrapSettings} parameters are {@code null}
	 * @throws IllegalArgumentException if the setttings are inconsistent, mainly because a replace isn't defined for a character
	 * 
	 */
	public static void wrapTag(Appendable output, String tagName, String contents, WrapSettings wrapSettings) throws IOException {
		wrapTag(output, tagName, contents, wrapSettings, null);
	}
	
	/**
	 * Settings for escaping HTML characters as HTML entities in order to output unmodified the characters if they were part of the source.
	 *
	 */
	public static class EscapeHTMLSettings {
		/**
		 * Creates a settings with escaping for ampersand and angle brackets (less than, greater than).
		 */
		public EscapeHTMLSettings() {
			// The default set is &, < and >. Quotes and square brackets stay off until enabled.
			escapeAmp(true);
			escapeLTGT(true);
		}
		
		/**
		 * Creates a settings with preference of escaping for ampersand and angle brackets (less than, greater than) or none.
		 */
		public EscapeHTMLSettings(boolean defaultAll) {
			// With defaultAll false nothing is special, so escapeHTML copies every source
			// unchanged and returns false.
			if (defaultAll) {
				escapeAmp(true);
				escapeLTGT(true);
			}
		}
		
		/**
		 * Creates a settings from another one.
		 * @param copy the settings to copy
		 * @throws NullPointerException if the input is {@code null}
		 */
		public EscapeHTMLSettings(EscapeHTMLSettings copy) {
			// Only the four built-in groups are copied, through their getters. A pair counts as on
			// only when both characters are set, and replacements added through
			// updateMapping(char, String) are not carried over.
			Objects.requireNonNull(copy);
			escapeAmp(copy.escapeAmp());
			escapeLTGT(copy.escapeLTGT());
			escapeStraightQuotes(copy.escapeStraightQuotes());
			escapeSquareBrackets(copy.escapeSquareBrackets());
		}
		
		/**
		 * Defines whether to escape ampersand ({@code &}).
		 * @param escapeAmp {@code true} to escape, {@code false} to not
		 */
		public EscapeHTMLSettings escapeAmp(boolean escapeAmp) {
			updateMapping(C_AMP, STR_AMP, escapeAmp);
			return this;
		}
		
		/**
		 * Checks if ampersand ({@code &}) is set to be escaped.
		 * @return {@code true} if this character is set to be escaped, {@code false} otherwise
		 */
		public boolean escapeAmp() {
			return specialChars.get(C_AMP);
		}
		
		/**
		 * Defines whether to escape less than and greater than angle brackets ({@code < &gt;}).
		 * @param escapeLTGT {@code true} to escape, {@code false} to not
		 */
		public EscapeHTMLSettings escapeLTGT(boolean escapeLTGT) {
			updateMapping(C_LT, STR_LT, escapeLTGT);
			updateMapping(C_GT, STR_GT, escapeLTGT);
			return this;
		}
		
		/**
		 * Checks if angle bracket less than ({@code <}) and greater than ({@code >}) are set to be escaped.
		 * @return {@code true} if both characters are set to be escaped, {@code false} otherwise
		 */
		public boolean escapeLTGT() {
			// A pair left half set through updateMapping reads as off here.
			return specialChars.get(C_LT) && specialChars.get(C_GT);
		}
		
		/**
		 * Defines whether to escape straight quotes ({@code "} and {@code '}).
		 * @param escapeStraightQuotes {@code true} to escape, {@code false} to not
		 */
		public EscapeHTMLSettings escapeStraightQuotes(boolean escapeStraightQuotes) {
			updateMapping(C_QUOT, STR_QUOT, escapeStraightQuotes);
			updateMapping(C_APOS, STR_APOS, escapeStraightQuotes);
			return this;
		}
		
		/**
		 * Checks if straight quotes ({@code "} and {@code '}) are set to be escaped.
		 * @return {@code true} if both characters are set to be escaped, {@code false} otherwise
		 */
		public boolean escapeStraightQuotes() {
			return specialChars.get(C_QUOT) && specialChars.get(C_APOS);
		}
		
		/**
		 * Defines whether to escape square brackets ({@code [} and {@code ]}).
		 * @param escapeSquareBrackets {@code true} to escape, {@code false} to not
		 */
		public EscapeHTMLSettings escapeSquareBrackets(boolean escapeSquareBrackets) {
			updateMapping(C_LBRACK, STR_LBRACK, escapeSquareBrackets);
			updateMapping(C_RBRACK, STR_RBRACK, escapeSquareBrackets);
			return this;
		}
		
		/**
		 * Checks if square brackets ({@code [} and {@code ]}) are set to be escaped.
		 * @return {@code true} if both characters are set to be escaped, {@code false} otherwise
		 */
		public boolean escapeSquareBrackets() {
			return specialChars.get(C_LBRACK) && specialChars.get(C_RBRACK);
		}
		
		/**
		 * Provides a default replacement, based on the reference table. Strings {@code null} aren't accepted by this method, use {@link #updateMapping(char, String)} instead.
		 * @param character the character to find in the source
		 * @param replacement the string that will replace the character when generating the output
		 * @param special whether the character should be considered as special
		 * @throws NullPointerException if a parameter is null
		 */
		protected void updateMapping(char character, String replacement, boolean special) {
			// Null is rejected even when clearing, so callers must pass a replacement either way.
			Objects.requireNonNull(replacement);
			// The bit and the map entry change together. escapeHTML throws for any set bit with no
			// replacement, so this pairing must hold.
			specialChars.set(character, special);
			if (special) {
				charReplacement.put(character, replacement);
			} else {
				charReplacement.remove(character);
			}
		}
		
		/**
		 * Sets the replacement of a character, or stops treating it as special when the replacement is {@code null}.
		 * @param character the character to consider as special, to find in the source
		 * @param replacement the replacement to use with this character or null
		 */
		protected void updateMapping(char character, String replacement) {
			// Same pairing rule as the three-argument form, with null meaning clear. A later call
			// such as escapeAmp(false) also removes a custom replacement for that character, and
			// escapeAmp(true) overwrites it.
			if (replacement == null) {
				specialChars.clear(character);
				charReplacement.remove(character);
			} else {
				specialChars.set(character);
				charReplacement.put(character, replacement);
			}
		}
		
		/**
		 * Indexed by char value, from 0 to 0xFFFF. Both structures are final but mutable, and
		 * escapeHTML reads them in place, so any change affects every later call made with this
		 * object.
		 */
		private final BitSet specialChars = new BitSet();
		private final Map<Character, String> charReplacement = new HashMap<Character, String>();
		
		private static final char C_AMP = '&';
		private static final char C_LT = '<';
		private static final char C_GT = '>';
		private static final char C_QUOT = '"';
		private static final char C_APOS = '\'';
		private static final char C_LBRACK = '[';
		private static final char C_RBRACK = ']';
	}
	
	
	/**
	 * Settings for containing text inside a HTML tag.
	 *
	 */
	public static class WrapSettings {
		/**
		 * Creates a settings with default values.
		 */
		public WrapSettings() {
		}
		
		/**
		 * Creates a settings from another one.
		 * @param copy the settings to copy
		 * @throws NullPointerException if the input is {@code null}
		 */
		public WrapSettings(WrapSettings copy) {
			// Copies through the setters, so the same null checks apply.
			Objects.requireNonNull(copy);
			shouldTrim(copy.shouldTrim());
			tagWhenEmptyContents(copy.tagWhenEmptyContents());
			contiguousSpaces(copy.contiguousSpaces());
		}
		
		/**
		 * Defines whether to trim the contents (sequences less or equal to 0x20). By default, does not trim.
		 * @param shouldTrim {@code true} to trim, {@code false} to preserve
		 * @return itself
		 */
		public WrapSettings shouldTrim(boolean shouldTrim) {
			this.shouldTrim = shouldTrim;
			return this;
		}
		
		/**
		 * Tells if the contents will be trimmed of control or space characters.
		 * @return whether or not the contents will be trimmed
		 */
		public boolean shouldTrim() {
			return shouldTrim;
		}
		
		/**
		 * Defines how the tag will be handled in the generated document when the contents is empty.
		 * The default behavior never writes the tag.
		 * @param tagWhenEmptyContents what to do when contents is empty
		 * @return itself
		 * @throws NullPointerException if parameter is {@code null}
		 */
		public WrapSettings tagWhenEmptyContents(TagWhenEmptyContents tagWhenEmptyContents) {
			Objects.requireNonNull(tagWhenEmptyContents);
			this.tagWhenEmptyContents = tagWhenEmptyContents;
			return this;
		}
		
		/**
		 * Tells what will be written in the document when the contents is empty.
		 * @return the way to handle empty contents
		 */
		public TagWhenEmptyContents tagWhenEmptyContents() {
			return tagWhenEmptyContents;
		}
		
		/**
		 * Defines how to handle contiguous spaces (the doc is free to apply the rule after this step though, therefore multiple spaces may dissapear after rendering).
		 * The default behavior is not to modify spaces.
		 * @param contiguousSpaces how to handle contiguous spaces
		 * @return itself
		 * @throws NullPointerException if parameter is {@code null}
		 */
		public WrapSettings contiguousSpaces(ContiguousSpaces contiguousSpaces) {
			Objects.requireNonNull(contiguousSpaces);
			this.contiguousSpaces = contiguousSpaces;
			return this;
		}
		
		/**
		 * Checks what is done to contiguous spaces when writing tag and their contents.
		 * @return how to handle contiguous spaces
		 */
		public ContiguousSpaces contiguousSpaces() {
			return contiguousSpaces;
		}
		
		/** Defines what to do with an empty contents when creating a tag, when {@link WrapSettings#tagWhenEmptyContents(TagWhenEmptyContents) created with an empty contents}.*/
		public enum TagWhenEmptyContents {
			/** Skips writing the tag completely.*/
			OMIT,
			/** Write the tag but with a separated closing tag: {@code <tag></tag>} (avoids {@code <tag/>}).*/
			SEPARATE_CLOSE,
			/** Write the tag as is with a self closing tag: {@code <tag />} (avoids {@code <tag>}).*/
			SELF_CLOSE_SPACE,
			/** Write the tag as is with a self closing tag: {@code <tag/>} (avoids {@code <tag>}).*/
			SELF_CLOSE_NOSPACE
		}
		
		/**
		 * Defaults are no trim, no tag for empty contents, and spaces untouched. The setters
		 * reject null, so wrapTag never sees a null mode.
		 */
		private boolean shouldTrim = false;
		private TagWhenEmptyContents tagWhenEmptyContents = TagWhenEmptyContents.OMIT;
		private ContiguousSpaces contiguousSpaces = ContiguousSpaces.UNCHANGED;
	}
	
	
	/** Defines what to do when encountering contiguous spaces when creating the tag contents: make them contiguous or replace the spaces by non-breaking spaces.*/
	public enum ContiguousSpaces {
		/** Don't modifiy anything and just copy the spaces given by {@code contents}.*/
		UNCHANGED,
		/** Reduce contiguous spaces into single spaces. Note the Doc may not render something sequences of multiple spaces anyway.*/
		COLLAPSE,
		/** Replace spaces by a non-breaking space every other contiguous spaces.*/
		ALTERNATE_NBSP
	}
	
	
	private static final String STR_AMP = "&amp;";
	private static final String STR_APOS = "&#39;";
	private static final String STR_GT = "&gt;";
	private static final String STR_LBRACK = "&#91;";
	private static final String STR_LT = "&lt;";
	private static final String STR_QUOT = "&quot;";
	private static final String STR_RBRACK = "&#93;";
}
