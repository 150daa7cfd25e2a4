package net.garlavia.string.transform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiPredicate;

import net.garlavia.string.StringRemove;
import net.garlavia.string.StringUtil;

/**
 * provides storage of data via create methods in a {@link Map}
 *
 * example usage:
 * {@code
 * // create map and storage provider
 * Map<String, String> scratch = new HashMap<>();
 * StorageTransformsProvider storeProv = new StorageTransformsProvider(scratch);
 * // add provider, etc.
}
 *
 * NOTE: this class is not optimal for multi-threaded programs, as there will be collisions in storage.
 *
 */
public class StorageTransformsProvider extends TransformsProvider {

	// region:  init methods .................................................................................

	/**
	 * create storage with a new HashMap
	 */
	public StorageTransformsProvider() {
		// Passing null makes the other constructor create a private HashMap.
		this(null);
	}

	/**
	 * create storage with a shared HashMap
	 *
	 * @param sharedStorage if null, a new HashMap will be used instead
	 */
	public StorageTransformsProvider(Map<String, String> sharedStorage) {
		// A shared map lets several providers read and write the same keys. The caller keeps its
		// own reference to that map.
		storage = (sharedStorage != null ? sharedStorage : new HashMap<>());
		// The default "get" and "getremove" transforms are registered during construction.
		createDefaultTransformations();
	}

	private void createDefaultTransformations() {

		// This must run while no transforms exist yet, so it is only valid from the constructor.
		if (!transforms.isEmpty()) {
			throw new IllegalStateException("expected transforms should be empty, but has size " +
					transforms.size());
		}

		boolean noneReplaced = true;

		// The argument-less "get" uses the input string itself as the key. For example, input "k"
		// returns storage["k"].
		noneReplaced |= this.addTransform(new Transform("get") {
			@Override
			public String apply(String toTransform) {
				return storage.get(toTransform);
			}
		});

		// The argument-less "getremove" removes the input string's key and returns its old value,
		// or null.
		noneReplaced |= this.addTransform(new Transform("getremove") {
			@Override
			public String apply(String toTransform) {
				return storage.remove(toTransform);
			}
		});

		if (!noneReplaced) {
			System.err.println("WARNING ABOUT INTERNAL STATE: StorageTransformsProvider.createDefaultTransformations: " +
					"replaced already-existing transformation[s]");
		}
	}

	// endregion

	// region:  storage ..................................................................................

	protected final Map<String, String> storage;
	// TODO consider making a ConcurrentHashMap version for multi-threaded usage

	/**
	 * returns the storage for this provider
	 *
	 * @return the storage for this provider
	 */
	public Map<String, String> getStorage() {
		// This returns the live map, not a copy, so changes made through it affect every transform
		// here.
		return storage;
	}

	/** remove all elements from storage */
	public void clearStorage() {
		storage.clear();
	}

	// endregion

	// region:  init provider methods ........................................................................

	@Override
	protected Transform createTransform(final String baseName, final List<String> args) {

		Objects.requireNonNull(baseName, "transformation name");
		// Null args count as zero arguments. Each argument read below must be non-null, because
		// length() is called on it.
		final int argsLength = (args == null ? 0 : args.size());

		if ("put".equals(baseName)) {

			// put(KEY) stores the input and returns it unchanged, so it can sit in the middle of a
			// chain.
			if (argsLength == 1) {

				final String key = args.get(0);
				if (key.length() == 0) {
					logWarning(baseName + "(KEY): missing KEY");
					return null;
				}
				// put(key): transformedString -> key new value transformedString
				return new Transform(baseName, args) {
					@Override
					public String apply(String toTransform) {
						storage.put(key, toTransform);
						return toTransform;
					}
				};
			}

			if (argsLength == 2) {

				final String key = args.get(0);
				// note: no need to check value
				final String value = args.get(1);
				// The value may be anything. Only an empty key is rejected.
				if (key.length() == 0) {
					logWarning(baseName + "(KEY,VALUE): missing KEY");
					return null;
				}
				// put(key,value): transformedString -> key value
				return new Transform(baseName, args) {
					@Override
					public String apply(String toTransform) {
						storage.put(key, value);
						// The input is ignored, and the fixed value is both stored and returned.
						return value;
					}
				};
			}

			// Argument counts other than 1 or 2 give null.
			return null;
		}

		if ("get".equals(baseName)) {

			if (argsLength != 1) {
				return null;
			}

			final String key = args.get(0);
			if (key.length() == 0) {
				logWarning(baseName + "(KEY): missing KEY");
				return null;
			}
			// get(key): transformedString -> current value of storage[key]
			return new Transform(baseName, args) {
				@Override
				public String apply(String toTransform) {
					// The input is ignored. The result is whatever storage holds for the key at
					// apply time, or null.
					return storage.get(key);
				}
			};
		}

		if ("getput".equals(baseName)) {

			if (argsLength == 1) {
				final String key = args.get(0);
				if (key.length() == 0) {
					logWarning(baseName + "(KEY): missing KEY");
					return null;
				}
				// getput(key): transformedString -> stale value of storage[key] with transformedString set as new value
				return new Transform(baseName, args) {
					@Override
					public String apply(String toTransform) {
						// Map.put returns the previous value, or null if the key was absent. For
						// example, with storage{k="old"}, input "new" returns "old" and leaves
						// k="new".
						return storage.put(key, toTransform);
					}
				};
			}

			if (argsLength == 2) {
				final String key = args.get(0);
				// note: no need to check value
				final String value = args.get(1);
				if (key.length() == 0) {
					logWarning(baseName + "(KEY,VALUE): missing KEY");
					return null;
				}
				// getput(key,value): transformedString -> stale value of storage[key] with value set as new value
				return new Transform(baseName, args) {
					@Override
					public String apply(String toTransform) {
						return storage.put(key, value);
					}
				};
			}

			return null;
		}

		if ("getremove".equals(baseName)) {

			if (argsLength != 1) {
				return null;
			}

			final String key = args.get(0);
			if (key.length() == 0) {
				logWarning("remove(KEY): missing KEY");
				return null;
			}

			// getremove(key): transformedString -> stale value of storage[key] after removal
			return new Transform(baseName, args) {
				@Override
				public String apply(String toTransform) {
					// This returns the removed value, or null if the key was absent.
					return storage.remove(key);
				}
			};
		}



		// putorremoveother - put or remove a different storage[key]
		// args: KEY COMPARISON_TYPE LITERAL_TO_COMPARE_TO OPERATION KEY_TO_CHANGE
		//   KEY: empty value counts as null; null will use the transform's input string
		// if keyToCompare.value COMPARISON_TYPE LITERAL_TO_COMPARE_TO
		//   then  OPERATION[ keyToChange ] using the compared value
		//   else  do nothing
		// in both cases the transform's input string is returned
		// COMPARISON_TYPE: "equals", "==", "not equals", "!="
		// OPERATION: "put", "remove", "null" for explicit null assignment (usually indicates error)
		if ("putorremoveother".equals(baseName)) {

			if (argsLength != 5) {
				return null;
			}

			String _key = args.get(0);
			// A null or empty key means the comparison uses the transform's input instead of a
			// stored value.
			final String sourceKey = (_key == null || _key.length() == 0 ? null : _key);

			// The comparison type and the operation are trimmed, so blank text counts as missing.
			// matchLiteral and keyToChange are not trimmed.
			String _comparisonType = StringRemove.trimToNull(args.get(1));
			if (_comparisonType == null) {
				logWarning(baseName + ": missing COMPARISON_TYPE");
				return null;
			}

			BiPredicate<String, String> comparisonType;

			if ("equals".equals(_comparisonType) || "==".equals(_comparisonType)) {
				comparisonType = (value1, value2) -> StringUtil.equals(value1, value2);
			} else if ("not equals".equals(_comparisonType) || "!=".equals(_comparisonType)) {
				comparisonType = (value1, value2) -> !StringUtil.equals(value1, value2);
			} else {
				logWarning(baseName + ": invalid COMPARISON_TYPE \"" + _comparisonType + "\"");
				return null;
			}

			final String matchLiteral = args.get(2);

			String _operation = StringRemove.trimToNull(args.get(3));
			if (_operation == null) {
				logWarning(baseName + ": missing OPERATION");
				return null;
			}

			final String keyToChange = args.get(4);
			if (keyToChange == null || keyToChange.length() == 0) {
				logWarning(baseName + ": missing KEY_TO_CHANGE");
				return null;
			}

			if ("put".equals(_operation)) {

				// For example, putorremoveother(src,==,yes,put,dst) sets storage[dst]="yes" when
				// storage[src] equals "yes". The value stored is the compared value, not the
				// literal.
				return new Transform(baseName, args) {
					@Override
					public String apply(String toTransform) {

						String comparison = (sourceKey == null ? toTransform : storage.get(sourceKey));
						if (comparisonType.test(comparison, matchLiteral)) {
							storage.put(keyToChange, comparison);
						}

						// The input is returned unchanged whether or not the comparison matched.
						return toTransform;
					}
				};

			} else if ("remove".equals(_operation)) {
				return new Transform(baseName, args) {
					@Override
					public String apply(String toTransform) {

						String comparison = (sourceKey == null ? toTransform : storage.get(sourceKey));
						if (comparisonType.test(comparison, matchLiteral)) {
							storage.remove(keyToChange);
						}

						return toTransform;
					}
				};
			} else if ("null".equals(_operation)) {

				// note: this is a 'put' with null as the stored value
				return new Transform(baseName, args) {
					@Override
					public String apply(String toTransform) {

						String comparison = (sourceKey == null ? toTransform : storage.get(sourceKey));
						if (comparisonType.test(comparison, matchLiteral)) {
							// A HashMap keeps the key with a null value, so containsKey stays
							// true. This differs from the "remove" operation.
							storage.put(keyToChange, null);
						}

						return toTransform;
					}
				};
			} else {
				logWarning(baseName + ": invalid OPERATION \"" + _operation + "\"");
				return null;
			}
		}

		// TODO consider adding a lambda-like transform maker


		return null;
	}

	// endregion

}
