/*
 * Holds two nullable items that callers can replace at any time, compares pairs by content and
 * derives a hash from both items. clone builds a new pair over the same item references, so the
 * items themselves are shared, not copied.
 */
package net.garlavia.adt.tuple;

/**
 * A mutable ordered pair of 2 items.
 * 
 * @param <T1>
 *            the type for the first item
 * @param <T2>
 *            the type for the second item
 */
@Deprecated
public final class Tuple2<T1, T2> implements Cloneable {

	private T1 item1;
	private T2 item2;

	// constructors

	public Tuple2() {
		item1 = null;
		item2 = null;
	}

	public Tuple2(T1 item1, T2 item2) {
		this.item1 = item1;
		this.item2 = item2;
	}

	// properties

	public void setAll(T1 item1, T2 item2) {
		this.item1 = item1;
		this.item2 = item2;
	}

	public void set1(T1 item1) {
		this.item1 = item1;
	}

	public void set2(T2 item2) {
		this.item2 = item2;
	}

	public T1 get1() {
		return item1;
	}

	public T2 get2() {
		return item2;
	}

	@Override
	public Tuple2<T1, T2> clone() {
		return new Tuple2<T1, T2>(item1, item2);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Tuple2)) {
			return false;
		}
		if (getClass() != other.getClass()) {
			return false;
		}
		Tuple2<T1, T2> tuple;
		try {
			tuple = (Tuple2<T1, T2>) other;
		} catch (ClassCastException e) {
			return false;
		}
		// Two items match when both are null, are the same reference, or are equal by equals.
		// These first two checks reject a null paired with a non-null before equals is ever
		// called.
		if ((item1 == null && tuple.item1 != null)
				|| (item1 != null && tuple.item1 == null)) {
			return false;
		}
		if ((item2 == null && tuple.item2 != null)
				|| (item2 != null && tuple.item2 == null)) {
			return false;
		}
		if (item1 != null && tuple.item1 != null && item1 != tuple.item1
				&& !item1.equals(tuple.item1)) {
			return false;
		}
		if (item2 != null && tuple.item2 != null && item2 != tuple.item2
				&& !item2.equals(tuple.item2)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int nullWeight = 5132354;
		int hc1 = (item1 == null) ? nullWeight : item1.hashCode();
		// Shifts the first hash left by 8 bits and adds its low byte back; e.g. item hashes 3 and
		// 7 give (3 << 8) + 7 + 3 = 778. The int arithmetic wraps on overflow.
		int hc2 = ((hc1 << 8) + (item2 == null ? nullWeight : item2.hashCode())
				+ (hc1 & 0xFF));
		return hc2;
	}

	@Override
	public String toString() {
		return "2-tuple = {" + item1 + ", " + item2 + "}";
	}

}
