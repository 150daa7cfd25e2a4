package net.garlavia.util.debug;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Renders an object as indented text, one line per entry. Elements of object arrays and non-empty
 * collections become child lines one tab deeper. Each distinct object, judged by equals/hashCode
 * in a HashMap, is expanded only once.
 */
public class DataToPrettyString {

	private static final String dataGlobalStart = "{";

private static final String elementVeryStart = "";
private static final String eachIndentStart = "\t";
private static final String elementJustBefore = "";
private static final String elementJustAfter = "";
private static final String eachIndentEnd = "";
private static final String elementVeryEnd = "\n";

private static final String dataGlobalEnd = "}\n";

	/**
	 * String concatenation turns null into the text "null".
	 */
	private static final String displayNull = null+"";
	
	private static enum ElementCountLocation {
		SUPPRESS,
		BEFORE_ALL,
		BETWEEN_VERYSTART_AND_INDENTS,
		BETWEEN_INDENTS_AND_ELEMENT,
		BETWEEN_ELEMENT_AND_OUTDENTS,
		BETWEEN_OUTDENTS_AND_VERYEND,
		AFTER_ALL
	}
	private static final ElementCountLocation showElementLocation = ElementCountLocation.BETWEEN_INDENTS_AND_ELEMENT;
	private static final String beforeElementNumber = "";
	private static final String afterElementNumber = ":";
	
	private void createTreeHelper(final StringBuilder destination, final Object object
			, final Map<Object,Integer> visited, final int maxRecursionLimit, final int currentDepth) {
		Objects.requireNonNull(destination, "destination");
		Objects.requireNonNull(visited, "visited elements");
		if(maxRecursionLimit != RECURSE_UNLIMITED && maxRecursionLimit < 0)
			throw new IllegalArgumentException("recursion limit must be non-negative or special value indicating no limit");
		if(currentDepth < 0)
			throw new IllegalArgumentException("curent depth must not be negative");
		// Taken before this object is recorded. The line is labelled with visitCount, and the map
		// stores the same value, so an object first labelled "0:" later appears as "duplicate #0".
		final int visitCount = visited.size();

		// initialise datum suffix for future usage
		String countString = ElementCountLocation.SUPPRESS.equals(showElementLocation) ? null : visitCount+":";

		// if between all elements, clarify number of elements as first thing
		if(ElementCountLocation.BEFORE_ALL.equals(showElementLocation))
			destination.append(countString);

		// clarify very start of this element and potential datum suffix
		destination.append(elementVeryStart);
		if(ElementCountLocation.BETWEEN_VERYSTART_AND_INDENTS.equals(showElementLocation))
			destination.append(countString);

		// indent appropriately according to tree depth
		for(int i=0; i < currentDepth; ++i)
			destination.append(eachIndentStart);

		// if between start of datum and actual datum, then append datum suffix
		if(ElementCountLocation.BETWEEN_INDENTS_AND_ELEMENT.equals(showElementLocation))
			destination.append(countString);

		// add all the preceeding data before the datum
		destination.append(elementJustBefore);

		// construct end 1. stuff building order will be as per buffer reading order, 2. stuff storage order will be as per printed
		final StringBuilder endStuffReversed = new StringBuilder();

		// add all the terminating data after the datum
		endStuffReversed.append(elementJustAfter);

		// if between datum and terminating data, then append datum suffix
		if(ElementCountLocation.BETWEEN_ELEMENT_AND_OUTDENTS.equals(showElementLocation))
			endStuffReversed.append(countString);

		// undent appropriately according to tree depth
		for(int i=0; i < currentDepth; ++i)
			endStuffReversed.append(eachIndentEnd);

		// if between end of datum and terminating newline, then append datum suffix
		if(ElementCountLocation.BETWEEN_OUTDENTS_AND_VERYEND.equals(showElementLocation))
			endStuffReversed.append(countString);

		// end the very end of the output datum
		endStuffReversed.append(elementVeryEnd);

		// if between all elements, clarify number of elements as last thing
		if(ElementCountLocation.AFTER_ALL.equals(showElementLocation))
			endStuffReversed.append(countString);
		
		// construct appropriate output for a null reference
		if(object == null) {
			// A null prints "null" and is never added to visited, so every null gets its own line.
			destination.append(displayNull);
			destination.append(endStuffReversed);
			return;
		}
		
		String report = null;
		Object[] children = null;
		final Class type = object.getClass();
		final String name = type.getName();
		if(type.isPrimitive()) {
			report = name;
		} else if(type.isArray()) {
			destination.append(name).append(' ');
			// NOTE: due to situation with class hierarchy, we can't convert arrays to Object[]
			if(object instanceof int[]) {
				final int[] data = (int[]) object;
				report = ".length=" + data.length;
				// The array contents come before the report, giving a line like
				// "[Ljava.lang.String; [a, b].length=2".
				destination.append(Arrays.toString(data));
			} else if(!(object instanceof Object[])) {
				report = ".length=" + java.lang.reflect.Array.getLength(object);
			} else {
				children = (Object[]) object;
				report = ".length=" + children.length;
				destination.append(Arrays.toString(children));
			}
		} else {
			// pack keeps its trailing dot. Classes under java. and javax. print by simple name
			// ("java.util.ArrayList" becomes "ArrayList"); all others print fully qualified.
			final int lastDot = name.lastIndexOf('.');
			final String pack = lastDot == -1 ? null : name.substring(0, lastDot+1);
			final String justName = lastDot == -1 ? name : name.substring(lastDot+1);
			final String nameReport;
			if(pack == null)
				nameReport = justName;
			else if(pack.startsWith("java.")|| pack.startsWith("javax."))
				nameReport = justName;
			else
				nameReport = name;
			if(object instanceof Collection) {
				final Collection col = (Collection) object;
				final int size = col.size();
				report = nameReport + ".size()=" + size;
				// only load up the elements if there are indeed any elements at all to process
				children = size == 0 ? null : col.toArray();
			} else {
				report = nameReport;
			}
		}
		if(report != null) {
			destination.append(report);
		}
		
		// a duplicate of earlier entries in the tree
		if(visited.containsKey(object)) {
			destination.append("duplicate #"+visited.get(object));
			destination.append(endStuffReversed);
			return; // duplicate entries aren't added twice
		} else
			visited.put(object, visitCount);

		// Only entries without children print "=" plus toString. An empty collection is one of
		// these; an empty ArrayList shows "=[]".
		if(children == null)
			destination.append('=').append(object.toString());

		destination.append(endStuffReversed); // terminate this entry
		
		// only scan children if there are some
		if(children == null)
			return;

		// JIC tree grows too deep or too massive for stackoverflow or million-year-long processing
		final int summedDepth = currentDepth + 1;
		// With a limit L, children are visited only while currentDepth+1 < L, so L=1 prints the
		// root alone. createTree always passes RECURSE_UNLIMITED.
		if(maxRecursionLimit != RECURSE_UNLIMITED && summedDepth >= maxRecursionLimit)
			return;
		final int len = children.length;
		for(int i=0; i < len; ++i) {
			createTreeHelper(destination, children[i], visited, maxRecursionLimit, summedDepth);
		}
	}

	// do NOT allow negative numbers like -1, that's just the sentinel. Don't use zero
	private int RECURSE_UNLIMITED = -1;
	/**
	 * The whole output is wrapped as "{" ... "}\n", and each entry sits on its own line.
	 */
	public StringBuilder createTree(final Object object) {
		final int maxRecursionLimit = RECURSE_UNLIMITED;
		if(maxRecursionLimit < 0 && maxRecursionLimit != RECURSE_UNLIMITED)
			throw new IllegalArgumentException("recursion limit must be positive or the special value of "
										+RECURSE_UNLIMITED+" for no limit; given "+maxRecursionLimit);
		final int currentDepth = 0;
		final StringBuilder buf = new StringBuilder();
		final Map<Object,Integer> visited = new HashMap<Object,Integer>();
		buf.append(dataGlobalStart);
		createTreeHelper(buf, object, visited, maxRecursionLimit, currentDepth);
		buf.append(dataGlobalEnd);
		return buf;
	}
}
