package net.garlavia.string.transform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.garlavia.container.MapUtil;

/**
 * add one or more mappings from one String to another; can be extended with more
 * transformations as necessary
 */
public class MappingTransformsProvider extends TransformsProvider {

	// region:  mapping transforms ....................................................................

	/**
	 * add a transformation to map/translate one string to another
	 *
	 * @param name              name of the mapping; used as the first argument of the "map"
	 *                          transformation.  For example "map_host".
	 * @param map               string to string mapping; mutable variable NOT copied
	 * @param fallbackWhenNoKey fallback value when mapping doesn't have key
	 *
	 * @return new transformation
	 *
	 * @throws NullPointerException if name or map is null
	 * @see Transform#name
	 */
	public MappingTransform addMappingTransform(final String name, final Map<String, String> map,
			final String fallbackWhenNoKey) {

		// Both checks run before any transform is built, so a null name or map registers nothing.
		Objects.requireNonNull(name, "map name");
		Objects.requireNonNull(map, "mapping");

		MappingTransform mapTrans;

		if (fallbackWhenNoKey == null) {

			// Without a fallback only the name is passed as an argument, so this form differs from
			// one that has a fallback.
			mapTrans = new MappingTransform("map", name, map) {
				@Override
				public String apply(String sourceText) {
					// Unmapped input gives null. A key mapped to null also gives null.
					return mapping.getOrDefault(sourceText, null);
				}
			};

		} else {

			// The fallback is carried as a second argument next to the name. For example, name
			// "map_host" with fallback "unknown" gives the arguments [map_host, unknown].
			mapTrans = new MappingTransform("map", new String[] { name, fallbackWhenNoKey },
				map) {
				@Override
				public String apply(String sourceText) {
					// getOrDefault uses the fallback only when the key is absent. A key present
					// with a null value still returns null.
					return mapping.getOrDefault(sourceText, fallbackWhenNoKey);
				}
			};
		}

		// The transform is registered before it is returned. The result of addTransform is not
		// checked here.
		this.addTransform(mapTrans);
		return mapTrans;
	}

	/**
	 * add a transformation to map/translate one string to another
	 *
	 * @param name name of the mapping; used as the first argument of the "map" transformation.
	 *             For example "map_host".
	 * @param map  string to string mapping; mutable variable NOT copied
	 *
	 * @return new transformation
	 *
	 * @throws NullPointerException if name or map is null
	 * @see Transform#name
	 */
	public MappingTransform addMappingTransform(final String name, final Map<String, String> map) {
		// A null fallback selects the form that returns null for unmapped input.
		return addMappingTransform(name, map, null);
	}

	/**
	 * add a transformation to map/translate one string to another
	 *
	 * @param name              name of the mapping; used as the first argument of the "map"
	 *                          transformation.  For example "map_host".
	 * @param keyValuePairs     mapping string to string; repeated key/value pairs; length must be
	 *                          even
	 * @param fallbackWhenNoKey fallback value when mapping doesn't have key
	 *
	 * @return new transformation
	 *
	 * @throws NullPointerException     if name or keyValuePairs is null
	 * @see Transform#name
	 */
	public MappingTransform addMappingTransform(final String name, final String[] keyValuePairs,
			final String fallbackWhenNoKey) {

		Objects.requireNonNull(name, "map name");
		Objects.requireNonNull(keyValuePairs, "key/value pairs");

		// The null checks are repeated here so the exception names the key/value pairs before
		// MapUtil sees them. How an odd length is handled is left to MapUtil.createMap.
		return addMappingTransform(name, MapUtil.createMap(keyValuePairs), fallbackWhenNoKey);
	}

	/**
	 * add a transformation to map/translate one string to another
	 *
	 * @param name          name of the mapping; used as the first argument of the "map"
	 *                      transformation.  For example "map_host".
	 * @param keyValuePairs mapping string to string; repeated key/value pairs; length must be
	 *                      even
	 *
	 * @return new transformation
	 *
	 * @throws NullPointerException     if name or keyValuePairs is null
	 * @see Transform#name
	 */
	public MappingTransform addMappingTransform(final String name, final String[] keyValuePairs) {

		Objects.requireNonNull(name, "map name");
		Objects.requireNonNull(keyValuePairs, "key/value pairs");
		return addMappingTransform(name, MapUtil.createMap(keyValuePairs), null);
	}

	/**
	 * add a transformation to map/translate one string to another
	 *
	 * @param name              name of the mapping; used as the first argument of the "map"
	 *                          transformation.  For example "map_host".
	 * @param keyValuePairs     mapping string to string; repeated key/value pairs; length must be
	 *                          even
	 * @param fallbackWhenNoKey fallback value when mapping doesn't have key
	 *
	 * @return new transformation
	 *
	 * @throws NullPointerException     if name or keyValuePairs is null
	 * @see Transform#name
	 */
	public MappingTransform addMappingTransform(final String name,
			final Iterable<String> keyValuePairs, final String fallbackWhenNoKey) {

		Objects.requireNonNull(name, "map name");
		Objects.requireNonNull(keyValuePairs, "key/value pairs");
		return addMappingTransform(name, MapUtil.createMap(keyValuePairs), fallbackWhenNoKey);
	}

	/**
	 * add a transformation to map/translate one string to another
	 *
	 * @param name          name of the mapping; used as the first argument of the "map"
	 *                      transformation.  For example "map_host".
	 * @param keyValuePairs mapping string to string; repeated key/value pairs; length must be
	 *                      even
	 *
	 * @return new transformation
	 *
	 * @throws NullPointerException     if name or keyValuePairs is null
	 * @see Transform#name
	 */
	public MappingTransform addMappingTransform(final String name,
			final Iterable<String> keyValuePairs) {

		Objects.requireNonNull(name, "map name");
		Objects.requireNonNull(keyValuePairs, "key/value pairs");
		return addMappingTransform(name, MapUtil.createMap(keyValuePairs), null);
	}

	/**
	 * add mapping transformations for many transforms
	 *
	 * @param mapOfMaps map of maps with multiple mappings; Map&lt;MAPPING_NAME,Map&lt;FROM,TO>>
	 *
	 * @throws NullPointerException if mapOfMaps is null
	 */
	public void addMappingTransforms(Map<String, Map<String, String>> mapOfMaps) {

		// A null outer map throws, but null entries inside it are skipped below.
		Objects.requireNonNull(mapOfMaps);

		for (Map.Entry<String, Map<String, String>> transform : mapOfMaps.entrySet()) {

			String mapName = transform.getKey();
			// Entries with a null name or a null map are skipped silently, unlike
			// addMappingTransform, which throws on them.
			if (mapName == null) {
				continue;
			}

			Map<String, String> map = transform.getValue();
			if (map == null) {
				continue;
			}

			// Every transform added here has no fallback, so unmapped input gives null.
			addMappingTransform(mapName, map, null);
		}
	}

	/**
	 * for each given map in mapOfMaps, either add a new mapping transform or update an existing
	 * mapping transform
	 *
	 * @param mapOfMaps     Map&lt;MAPPING_NAME,Map&lt;FROM,TO>>
	 * @param transformsMap Map&lt;MAPPING_NAME,MappingTransform>; modified and assumed not null
	 */
	public void addOrUpdateMappingTransforms(Map<String, Map<String, String>> mapOfMaps,
			Map<String, MappingTransform> transformsMap) {

		Objects.requireNonNull(mapOfMaps, "multiple mappings");
		Objects.requireNonNull(transformsMap, "transformations to update");

		for (Map.Entry<String, Map<String, String>> transform : mapOfMaps.entrySet()) {

			String mapName = transform.getKey();
			if (mapName == null) {
				continue;
			}

			Map<String, String> map = transform.getValue();
			if (map == null) {
				continue;
			}

			// transformsMap records what was added, so a later call with the same name merges into
			// it instead of registering a second transform.
			MappingTransform trans = transformsMap.get(mapName);
			if (trans == null) {

				trans = addMappingTransform(mapName, map, null);
				transformsMap.put(mapName, trans);

			} else {

				// The existing transform's map is merged in place. Keys already present are
				// overwritten by the values from mapOfMaps, and the instance stays the same.
				trans.getMap().putAll(map);
			}
		}
	}

	// endregion

	// region:  init provider methods ..................................................................

	@Override
	protected MappingTransform createTransform(final String baseName, final List<String> args) {

		Objects.requireNonNull(baseName, "transformation name");
		// Null args count as zero arguments.
		final int argsLength = (args == null ? 0 : args.size());

		if ("mapfallthrough".equals(baseName)) {

			// An odd count is rejected with a warning. Zero arguments is even and gives an empty
			// map, so every input passes through unchanged.
			if (argsLength % 2 != 0) {
				logWarning("create mapfallthrough: must have an even number of arguments; given " +
						argsLength);
				return null;
			}

			Map<String, String> map = new HashMap<>();
			// The arguments are taken as alternating keys and values.
			MapUtil.putAll(map, args);
			// unmapped input is returned unchanged
			return new MappingTransform(baseName, args, map) {
				@Override
				public String apply(String toTransform) {
					// Input that is not a key, including null unless null is mapped, is returned
					// as is.
					return mapping.getOrDefault(toTransform, toTransform);
				}
			};
		}

		// Any other base name gives null, meaning this provider does not create it.
		return null;
	}

	// endregion

}
