/*
 * Declares an empty public class, with no fields, constructors or methods of its own.
 */
package net.garlavia.string;

public class DelimiterSeparatedValuesSettings {
}
