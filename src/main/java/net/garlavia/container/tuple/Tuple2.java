package net.garlavia.container.tuple;

/**
 * A tuple of 2 elements (2 "slots").
 *
 * @param <T0> Type for first item.
 * @param <T1> Type for second item.
 */
public final class Tuple2<T0, T1>
	implements Cloneable
{
	/**
	 * Default constructor.  All slots are initialized to null.
	 */
	public Tuple2()
	{
		item0 = null;
		item1 = null;
	}

	/**
	 * Constructor.
	 *
	 * @param item0 Item to use for first slot.
	 * @param item1 Item to use for second slot.
	 */
	public Tuple2(T0 item0, T1 item1)
	{
		// Items are stored as given, and null is allowed in either slot.
		this.item0 = item0;
		this.item1 = item1;
	}

	/**
	 * Set the first and second elements.
	 *
	 * @param item0 Item0 to set.
	 * @param item1 Item1 to set.
	 */
	public void setAll(T0 item0, T1 item1)
	{
		this.item0 = item0;
		this.item1 = item1;
	}

	/**
	 * Set first element to given value.
	 *
	 * @param item0 Item0 to set.
	 */
	public void set0(T0 item0)
	{
		this.item0 = item0;
	}

	/**
	 * Set second element to given value.
	 *
	 * @param item1 Item1 to set.
	 */
	public void set1(T1 item1)
	{
		this.item1 = item1;
	}

	/**
	 * Returns the first element.
	 *
	 * @return first element
	 */
	public T0 get0()
	{
		return item0;
	}

	/**
	 * Returns the second element.
	 *
	 * @return second element
	 */
	public T1 get1()
	{
		return item1;
	}

	/**
	 * Returns a copy of this Tuple.
	 */
	@Override
	public Tuple2<T0,T1> clone()
	{
		// Shallow copy: the new tuple refers to the same item objects.
		return new Tuple2<T0,T1>(item0, item1);
	}

	/**
	 * Asserts (1) strict class equality, and (2) equality of items
	 * ==, .equals, or (null, null);
	 */
	@Override
	public boolean equals(Object other)
	{
		// This also rejects null before other.getClass() is called below.
		if (!(other instanceof Tuple2))
			return false;

		// for strict equality, ensure other is our exact class.
		if (this.getClass() != other.getClass())
			return false;

		Tuple2 that;
		try {
			that = (Tuple2) other;
		}
		catch (ClassCastException cce) {
			return false;
		}

		// invalid cases of not both nulls
		if (this.item0 == null && that.item0 != null)
			return false;
		// Together these four checks require each slot to be null in both tuples or in neither.
		if (this.item0 != null && that.item0 == null)
			return false;
		if (this.item1 == null && that.item1 != null)
			return false;
		if (this.item1 != null && that.item1 == null)
			return false;

		// equal cases of == or .equals
		if (this.item0 != null && that.item0 != null)
		if (this.item0 != that.item0 && !this.item0.equals(that.item0))
			return false;
		// Runs only when both item1 values are non-null, so equals is never called on null. The
		// item0 check above works the same way.
		if (this.item1 != null && that.item1 != null)
		if (this.item1 != that.item1 && !this.item1.equals(that.item1))
			return false;

		return true;
	}

	/**
	 * Hash code.
	 *
	 * @return Hash code.
	 */
	@Override
	public int hashCode()
	{
		// assay cases of nullity to that which can't be null
		int h0, h1;
		// Null items hash as HASH_NULL. Example: hashes 1 and 2 combine to (1<<8)+2+1 = 259.
		// Swapping the items changes the result, and overflow wraps silently.
		if (item0 == null)
			h0 = HASH_NULL;
		else
			h0 = item0.hashCode();
		if (item1 == null)
			h1 = HASH_NULL;
		else
			h1 = item1.hashCode();

		// combine them (and reduce some bias)
		return (h0 << 8) + h1 + (h0 & 0xff);
	}

	/**
	 * Create a string representing this object.
	 *
	 * @return String describing Tuple contents.
	 */
	@Override
	public String toString()
	{
		// Null items print as "null".
		return new StringBuilder().append("2-tuple = {")
			.append(item0).append(", ").append(item1).append('}')
			.toString();
	}

	/** Item 0. */
	private T0 item0;
	/** Item 1. */
	private T1 item1;

	/** Hash code used if item is null. */
	private static final int HASH_NULL = 5132354;
}
