package net.garlavia.string.transform;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * add one or more transforms that will be used as-is
 *
 * All transformation instances added will be accessible with each of their names under
 * TransformsProvider.
 */
public class OneOffTransformsProvider extends TransformsProvider {

	/**
	 * add a transform with any name and any mapping function
	 *
	 * @param transform new transform
	 *
	 * @throws NullPointerException if transform is null
	 * @see Transform#name
	 */
	public void add(Transform transform) {
		// A null transform throws before anything is registered.
		Objects.requireNonNull(transform);
		this.addTransform(transform);
	}

	/**
	 * add a custom transform with any name
	 *
	 * @param name name of new transformation
	 * @param func function to transform between strings
	 *
	 * @throws NullPointerException if name or function is null
	 * @see Transform#name
	 */
	public void add(String name, UnaryOperator<String> func) {

		Objects.requireNonNull(name, "transformation name");
		Objects.requireNonNull(func, "function");

		// No arguments are stored, so the lookup key is the bare name.
		this.addTransform(new Transform(name) {
			@Override
			public String apply(String toTransform) {
				return func.apply(toTransform);
			}
		});
	}

	/**
	 * add a custom transform with any name
	 *
	 * @param name name of new transformation
	 * @param func function to transform between strings
	 *
	 * @throws NullPointerException if name or function is null
	 * @see Transform#name
	 */
	public void add(String name, Function<String,String> func) {

		Objects.requireNonNull(name, "transformation name");
		Objects.requireNonNull(func, "function");

		// This overload accepts Function values that are not UnaryOperator, and behaves the same
		// as the one above.
		this.addTransform(new Transform(name) {
			@Override
			public String apply(String toTransform) {
				return func.apply(toTransform);
			}
		});
	}
}
