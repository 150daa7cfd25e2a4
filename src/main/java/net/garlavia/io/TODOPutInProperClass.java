package net.garlavia.io;

/**
 * Placeholder for code that has yet to find its proper class.
 *
 * @deprecated holds nothing.
 */
@Deprecated
public class TODOPutInProperClass {
}
