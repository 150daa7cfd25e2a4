package net.garlavia.string.transform;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

import net.garlavia.string.StringSplitJoin;

/**
 * base class for transformations, as well as helper methods  for both
 *
 * See package documentation for more information on interacting with instances of this class.
 *
 */
public abstract class Transform implements UnaryOperator<String> {

	// region:  init methods .................................................................................

	/**
	 * Constructor
	 *
	 * @param name name of transformation
	 * @throws NullPointerException if name is null
	 * @see #name
	 */
	protected Transform(String name) {
		// With no arguments, the lookup key is just the name.
		this.name = Objects.requireNonNull(name, "name");
		this.arguments = null;
	}

	/**
	 * Constructor
	 *
	 * @param name request name of transformation
	 * @param args        arguments to transformation; can be null or empty; data is copied to private list
	 * @throws NullPointerException if name is null
	 * @see #name
	 */
	protected Transform(String name, List<String> args) {

		this.name = Objects.requireNonNull(name, "name");
		// Null and empty arguments are both stored as null, so both give the same key. For
		// example, "trim" in either case.
		if (args == null || args.size() == 0) {
			this.arguments = null;
		} else {
			// Copying the list means later changes to the caller's list cannot alter the arguments
			// or the cached key.
			this.arguments = new ArrayList<>(args.size());
			this.arguments.addAll(args);
		}
	}

	/**
	 * Constructor
	 *
	 * @param name request name of transformation
	 * @param args        arguments to transformation; can be null or empty; data is copied to private list
	 * @throws NullPointerException if name is null
	 * @see #name
	 */
	protected Transform(String name, String[] args) {

		this.name = Objects.requireNonNull(name, "name");
		if (args == null || args.length == 0) {
			this.arguments = null;
		} else {
			// The array is copied element by element, so the caller's array stays independent of
			// this object.
			this.arguments = new ArrayList<>(args.length);
			for (String sArg : args) {
				this.arguments.add(sArg);
			}
		}
	}

	/**
	 * "Constructor"
	 *
	 * @param name request name of transformation
	 * @param singleArg   single argument
	 * @throws NullPointerException if name is null
	 * @see #name
	 */
	protected Transform(String name, String singleArg) {

		this.name = Objects.requireNonNull(name, "name");
		// Unlike the list and array forms, this always stores exactly one element, even when
		// singleArg is null.
		this.arguments = new ArrayList<>(1);
		this.arguments.add(singleArg);
	}

	// endregion

	// region:  transformation method .................................................................................

	/**
	 * transform a string into another string; delegates to {@link #apply(String)}
	 *
	 * @param toTransform thing to be transformed; nullable
	 * @return transformed thing
	 *
	 * @deprecated use native {@link #apply(String)} instead
	 */
	@Deprecated
	public String transform(String toTransform) {
		// This only delegates, so subclasses override apply, not this method.
		return this.apply(toTransform);
	}

	@Override
	public abstract String apply(String toTransform);

	// endregion

	// region:  helper methods

	/**
	 * create a lookup key from a name and arguments: the name, followed by the arguments joined
	 * with {@link #ARG_SEP} between {@link #ARG_START} and {@link #ARG_END} if there are any
	 *
	 * @param name      name to use
	 * @param arguments arguments to transformation; can be null or empty
	 * @return a lookup key from a name and arguments; will not be null
	 * @throws NullPointerException if name is null
	 * @see #name
	 */
	protected static String createLookupKey(String name, List<String> arguments) {

		Objects.requireNonNull(name, "name");

		StringBuilder sb = new StringBuilder();
		sb.append(name);

		// For example, name "changecase" with [upper] gives "changecase(upper)", and "map" with
		// [a,b] gives "map(a,b)".
		if (arguments != null && arguments.size() != 0) {

			sb.append(ARG_START);
			sb.append(StringSplitJoin.join(ARG_SEP, arguments));
			sb.append(ARG_END);
		}

		return sb.toString();
	}

	// endregion

	// region:  java essentials methods .................................................................................

	/**
	 * returns text that would look up a transformation with the default transformation manager, that was used to create this instance
	 * @return text that would look up a transformation with the default transformation manager, that was used to create this instance
	 *
	 * @see #createLookupKey(String, List)
	 */
	@Override
	public String toString() {

		// The key is computed on first use and then reused. name and arguments are final and
		// private, so the key cannot change after construction.
		String s = this.cachedForm;
		if (s != null) {
			return s;
		}

		return this.cachedForm = createLookupKey(name, arguments);
	}

	// endregion

	// region:  fields

	/** name of transformation as should be used by an external TransformManager; <b>does not</b> include arguments */
	private final String name;

	/**
	 * list of zero or more arguments used to create this specific object; null if there are none.
	 * Concurrent modification of this should be strictly avoided, thus {@code private final}.
	 */
	private final ArrayList<String> arguments;

	/** cached lookup key of this object; null if not yet created */
	private transient String cachedForm;

	// endregion

	// region:  string parsing constants

	/** transform request argument start character */
	static final char ARG_START = '(';

	/** transform request argument end character */
	static final char ARG_END = ')';

	/** transform request argument separator character */
	static final char ARG_SEP = ',';

	// endregion

}
