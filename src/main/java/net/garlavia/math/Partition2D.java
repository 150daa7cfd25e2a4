package net.garlavia.math;

import java.util.Objects;

/**
 * Simple library for filling a parallelogram (a rectangle
 * is a specific type of parallelogram) with equal
 * amounts of subparallelograms or points.
 * <pre>
 * Assume:
 *    - a rectangle is given with dimensions width X height,
 *      with (0, 0) consistency represented in the upper left;
 *    - a thread is to be treated as a point (i.e. has no height/width itself)
 *
 * Cases:
 * 1   - all threads must be in the rectangle (even future threads to be added [see next method])
 *     - there is always at least 1 thread in the rectangle
 *     - if there are T threads, there are at least T subrectangles
 *
 * 2   - there is no statement about future subrectangles to be added.
 *
 * 3   - each subrectangle may or may not have its own thread. If all other threads
 *       have their own threads, then a subrectangle may have no threads _inside it_.
 *       Any threads on the subrectangle are considered to be in that subrectangle
 *     - each subrectangle must have the same area UNLESS some subrectangles have threads
 *       and at least one subrectangle is lacking any thread, then the dimensions
 *       of subrectangles having threads &gt; the dimensions of subrectangles WITHOUT threads
 *     - for any subrectangle, its area affects the dimensions of the
 *       subrectangle to its immediate left and immediate right
 * o   - if a subrectangle is added, it must be done to change the dimensions
 *       of the encompassing parent. For starters, create a linearly-oriented tree
 *       that is to be balanced later. It is expected that the number of threads will
 *       always change. The system must handle this in real time without big
 *       penalties. Threads must be balanced. When a thread is added, it is
 *       added to the height of the parent or a duplicate of the root of the
 *       current tree.
 * o   - if a subrectangle is removed, then the environment variable of the parent
 *       must be changed. Recursively the sibling nodes are investigated for
 *       reabsorbation. If so, then are split equally to satisfy by rule o(1).

 * 4   - it is ultimately the goal to keep all threads of a rectangle near each other
 *       for benefit such as low communication latency and cache benefits, and to
 *       load balance automatically.
 * </pre>
 */
public final class Partition2D
{

	/**
	 * Calculates boundaries of case 3 range partitions
	 * @param start   first number of the range
	 * @param length  length of range
	 * @param parts   number of parts (the return array will have parts+1 elements)
	 * @return an immutably allocated distribution array with starting and ending
	 *         values, plus the separators between each part
	 */
	public static int[] calcPartitionBounds(int start, int length, int parts)
	{
		// parts sizes the result array, so it must be positive.
		if (parts < 1) throw new IllegalArgumentException("number of partitions must be positive; given " + parts);

		var result = new int[parts + 1];  // partitions + 1 is always needed to return

		result[0] = start;
		// Both ends are set directly so rounding never moves them.
		result[parts] = start + length;

		// Integer division floors each inner bound for non-negative lengths, so leftover units
		// land in later parts. Start 10, length 10, parts 3 gives {10, 13, 16, 20}. More parts
		// than length gives repeated bounds, i.e. empty parts: start 0, length 2, parts 3 gives
		// {0, 0, 1, 2}.
		for (var i = 1; i < parts; ++i) result[i] = start + ((i * length) / parts);

		return  result;
	}


	/**
	 * Finds in which subrange a number typically exists (for calculating
	 * children rectangle immediate neighbors).
	 * @param number  number to search for in the range array
	 * @param range   range to search
	 * @return index of this number in this range; -1 means the number is smaller
	 *         than the first number, range.length - 1 means that this number is
	 *         the last element of the range array or larger than the last element
	 */
	public static int findLocSorted(int number, int[] range)
	{
		Objects.requireNonNull(range);

		var len = range.length;
		var max = len - 1;

		if (len == 0) throw new IllegalArgumentException("number list must have at least a single element");

		// For a sorted array, the result is the index of the last element not greater than number:
		// {0, 3, 6, 10} with 7 gives 2.
		if (number < range[0]) return -1;
		if (number >= range[max]) return max;
		// intermediate portion
		int left = 0, right = max, c = 0, mid, guess, maxLoops = (int)(Math.log(max)/Math.log(2));
		for ( ; ; )
		{
			// The unsigned shift keeps the midpoint non-negative even if the sum exceeds the int
			// range.
			mid = (left + right) >>> 1; // division by base 2 because of binary number representation
			// On duplicates, an exact match returns whichever equal element mid lands on, not
			// necessarily the first.
			guess = number - range[mid];
			if (guess < 0) right = mid;
			else if (guess > 0)
			{
				// mid is below right, so mid + 1 never passes max. If the next element already
				// exceeds number, mid is the answer.
				if (number < range[left = mid + 1]) return mid; // upper bound? yes! we are done!
				// else binary search instead on positive side
			}
			else return mid;  // exact guess? yes! we are done!
			// Exceeding the loop bound is taken as unsorted input and reported as an exception.
			if (c++ > maxLoops) throw new IllegalArgumentException("number array must be sorted, but it was not, because seach exceeded maximum possible loops, " + maxLoops);
			if (!(right - left > 0)) break;
		}

		return mid; // it is done!
	}


	///////////
	// Ctors
	//////////

	private Partition2D() { return; }

}
