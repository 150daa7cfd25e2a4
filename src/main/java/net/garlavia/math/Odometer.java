package net.garlavia.math;

import java.util.Objects;

import net.garlavia.util.ArgumentCountException;

/**
 *
 * Imagine a car's odometer. It is simply a
 * counting device with a range of values.
 * For example, if an odometer has values from 0 to 9999,
 * then when it increases past 9999 it rolls over to 0
 * and records that an overflow occurred.
 *
 * For another example, an 8 bit binary counter is à la:
 * <pre>
 *     Odometer binCnt = new Odometer(8, 0, 1);
 *     int[] bits = new int[8];
 *     do {
 *         binCnt.getValues(bits);
 *         //print out "V" shaped bits and current number as decimal
 *     } while (!binCnt.inc().overflowed() );
 * </pre>
 *
 */
public class Odometer
{
	/**
	 * Instantiates an odometer where each output has the same low bounds and high bounds.
	 * @param count   number of output counts
	 * @param low     lowest value each element can be
	 * @param high    highest value each element can be
	 */
	public Odometer(int count, int low, int high)
	{
		// Each element needs at least two values. With equal bounds every inc would roll over at
		// once, so there would be nothing to count.
		if (count < 1)    throw new IllegalArgumentException("count must be at least 1; given " + count);
		if (low >= high)  throw new IllegalArgumentException("lower bounds " + low +
		                                                     " is not less than higher bounds " + high);
		COUNT = count;
		values = new int[COUNT];
		boundLow = new int[COUNT];
		boundHigh = new int[COUNT];

		for (int i = 0; i < COUNT; ++i)
		{
			// Counting starts at the low bound, so a new odometer reads 0 from getValue().
			values[i] = boundLow[i] = low;
			boundHigh[i] = high;
		}

		return;
	}


	/**
	 * Instantiates an odometer where:
	 * <ul>
	 *     <li>each element has the same low bound,</li>
	 *     <li>each element has the same high bound, and</li>
	 *     <li>each element has the same initial value.</li>
	 * </ul>
	 *
	 * @param count             number of output counts
	 * @param low               lowest value each element can be
	 * @param high              highest value each element can be
	 * @param initial           initial value of odometer
	 * @param initialFromLower  whether the initial value is regarded as:
	 *                          <ul>
	 *                             <li>being relative to '0' (when {@code true}),
	 *                                 so if the initial value is 1 and the lower bound is 5, the
	 *                                 initial value given to each element would be 6, or</li>
	 *                             <li>being regarded as absolute
	 *                                 (when {@code false})</li>
	 *                          </ul>
	 */
	public Odometer(int count, int low, int high, int initial, boolean initialFromLower)
	{
		if (count < 1)        throw new IllegalArgumentException("count must be at least 1; given " + count);
		if (low >= high)      throw new IllegalArgumentException("lower bounds " + low +
		                                                         " is not less than higher bounds " +
		                                                         high);
		int value;

		if (initialFromLower)
		{
			// Range is the number of values per element; for example, low 0 and high 9 give 10.
			value = high - low + 1; // reusing for range
			if ((initial < 0) || (initial >= value))

			    throw new IllegalArgumentException("when initial value is based on lower bound, must be >= 0 and < " +
			                                           value + " ; given " + initial);
			// else non-negative, relative, and less than range, so add to low bound
			// to set the initial value
			value = low + initial;
		}
		else
		{
			if (initial < low)    throw new IllegalArgumentException("intial value " + initial +
			                                                         " is less than lower bounds " + low);
			if (initial > high)   throw new IllegalArgumentException("intial value " + initial +
			                                                         " is greater than higher bounds " + high);
			value = initial; // if absolute and between low and high, treat as is
		}

		COUNT = count; // final
		values = new int[COUNT];
		boundLow = new int[COUNT];
		boundHigh = new int[COUNT];

		for (int i = 0; i < COUNT; ++i)
		{
			values[i] = value;
			boundLow[i] = low;
			boundHigh[i] = high;
		}

		return;
	}


	/**
	 * Instantiates an odometer where:
	 * <ul>
	 *     <li>each element's low bound is the related element's value
	 *         within {@code lowerBounds},</li>
	 *     <li>each element's high bound is the related element's value
	 *     within {@code upperBounds}, and</li>
	 *     <li>each element's initial value is the related low bound's value.</li>
	 *  </ul>
	 *
	 * @param lowerBounds  array of the lowest values each element can be
	 * @param upperBounds  array of the highest values each element can be
	 */
	public Odometer(int[] lowerBounds, int[] upperBounds) throws IllegalArgumentException
	{
		Objects.requireNonNull(lowerBounds, "lower bounds");
		Objects.requireNonNull(upperBounds, "upper bounds");

		COUNT = lowerBounds.length;
		if (COUNT != upperBounds.length)
		{
			throw new IllegalArgumentException("array lengths are unequal; lower length=" + COUNT +
			                                   ", upper length=" + upperBounds.length);
		}

		boundLow = new int[COUNT];
		boundHigh = new int[COUNT];
		values = new int[COUNT];

		for (int i = 0, a, b; i < COUNT; ++i)
		{
			// if low >= high, then ranges cannot be found for each element
			// meaning that there is nothing to count, which is bad too
			// (because it would otherwise overflow while attempting the first count)
			a = lowerBounds[i];
			b = upperBounds[i];

			values[i] = boundLow[i] = a;

			// boundHigh is stored before the comparison. On failure the exception discards the
			// whole object anyway.
			if ((boundHigh[i] = b) <= a)
			{
				throw new IllegalArgumentException("at index " + i +
				                                   ", lower bounds " + a +
				                                   " is not greater than higher bounds " + b);
			}
		}

		return;
	}


	/**
	 * Instantiates an odometer where:
	 * <ul>
	 *     <li>each element's low bound is the related element's value
	 *     within {@code lowerBounds},</li>
	 *     <li>each element's high bound is the related element's value
	 *     within {@code upperBounds}, and</li>
	 *     <li>each element's initial value is taken from the related element
	 *     within {@code initialValues}.</li>
	 * </ul>
	 *
	 * @param lowerBounds       array of the lowest values each element can be
	 * @param upperBounds       array of the highest values each element can be
	 * @param initialValues     array of the initial values each element will start counting from
	 * @param initialFromLower  whether the initial value is regarded as:
	 *                          <ul>
	 *                             <li>being relative to '0' (when {@code true}),
	 *                                 so if the initial value is 1 and the lower bound at that
	 *                                 index is 5, the initial value given to that element would be 6, or</li>
	 *                              <li>being regarded as absolute
	 *                                  (when {@code false})</li>
	 *                          </ul>
	 */
	public Odometer(int[] lowerBounds, int[] upperBounds, int[] initialValues, boolean initialFromLower)
	{
		Objects.requireNonNull(lowerBounds, "lower bounds");
		Objects.requireNonNull(upperBounds, "upper bounds");
		Objects.requireNonNull(initialValues, "initial values");

		COUNT = lowerBounds.length;
		if ( (COUNT != upperBounds.length) || (COUNT != initialValues.length))
		{
			throw new IllegalArgumentException("array lengths are unequal; lower length=" + COUNT +
			                                   ", upper length=" + upperBounds.length +
			                                   ", initial length=" + initialValues.length);
		}

		boundLow = new int[COUNT];
		boundHigh = new int[COUNT];
		values = new int[COUNT];

		// ranges is filled here only for relative initial values. Otherwise calcRanges builds it
		// on first use.
		if (initialFromLower) ranges = new int[COUNT];

		for (int i = 0, a, b, init; i < COUNT; ++i)
		{
			// make sure bounds work
			// if low >= high, then ranges cannot be found for each element
			// meaning that there is nothing to count, which is bad too
			// (because it would otherwise overflow while attempting the first count)

			a = boundLow[i] = lowerBounds[i];
			if ((boundHigh[i] = b = upperBounds[i]) <= a)
			{
				throw new IllegalArgumentException("at index " + i +
				                                   ", lower bounds " + a +
				                                   " is not greater than higher bounds " + b);
			}

			// make sure initial value is within bounds
			init = initialValues[i];
			if (initialFromLower)  // relative initial value?
			{
				// if using values relative to a lower bound,
				// each initial value will be an offset from the lower bound
				// of that element

				// check that init is non-negative and below range
				ranges[i] = (b = boundHigh[i]) - a + 1;
				if (init < 0 || init >= ranges[i])
				{
					throw new IllegalArgumentException("when initial value is based on lower bound, " +
					                                   "must be >= 0 and < " + ranges[i] +
					                                   " ; given " + init + " at index " + i);
				}

				// else non-negative, relative, and less than range, so add to low bound
				// to set the initial value
				values[i] = a + init;
			}
			else // absolute initial values
			{
				// if absolute, make sure init is between the bounds
				if ( (init < boundLow[i]) || (init > boundHigh[i]) ) throw new IllegalArgumentException(
								"when initial value is based on current value, " +
								"must be between lower bound (" + boundLow[i] + ") " +
								"and higher bound (" + boundHigh[i] + "), inclusive; " +
								"given " + init + " at index " + i);

				// else is between bounds
				values[i] = init;
			}
		}

		return;
	}

	/**
	 * Instantiates an odometer that is a copy of the original odometer.
	 * @param odometer to duplicate
	 */
	public Odometer(Odometer odometer)
	{
		Objects.requireNonNull(odometer);
		COUNT = odometer.COUNT;

		// Bound arrays are shared, not copied. The shown code never writes them after
		// construction, and the getters hand out copies.
		boundLow = odometer.boundLow; // immutable
		boundHigh = odometer.boundHigh;
		// Computing ranges on the original first lets both odometers share one array instead of
		// each building its own.
		odometer.calcRanges(); // only calculated if needed
		ranges = odometer.ranges; // immutable

		// Locking the original reads values and overflow together as one state.
		synchronized (odometer)
		{
			values = new int[COUNT];
			System.arraycopy(odometer.values, 0, values, 0, COUNT);
			overflow = odometer.overflow;
		}
	}


	/**
	 * Gets number of outputs odometer has.
	 */
	public int getCount()
	{
		return COUNT;
	}


	/**
	 * Gets the current values of the odometer.
	 * @return  an array of the current values of the odometer where
	 *          the array element order corresponds to the element order
	 *          given when the odometer was instantiated
	 */
	public int[] getValues()
	{
		int[] result = new int[COUNT];

		// thread safe return
		synchronized (this)
		{
			System.arraycopy(values, 0, result, 0, COUNT);
		}

		return result;
	}


	/**
	 * Sets the target array with the the current values of the odometer.
	 * @param target  an array whose size must be
	 *                the size of the odometer
	 */
	public void getValues(int[] target)
	{
		Objects.requireNonNull(target);
		if (target.length != COUNT)
		{
			throw new ArgumentCountException(COUNT, target.length);
		}

		// thread safe return
		synchronized (this)
		{
			System.arraycopy(values, 0, target, 0, COUNT);
		}

		return;
	}


	/**
	 * Gets the current value of the specified index.
	 * @param index  index of number to get, beginning with 0
	 * @return value of the odometer at the given index
	 */
	public int getValue(int index) throws ArrayIndexOutOfBoundsException
	{
		if (index < 0)        throw new ArrayIndexOutOfBoundsException("index " + index +
		                                                               " must be a non-negative integer");
		if (index >= COUNT)   throw new ArrayIndexOutOfBoundsException("index " + index +
		                                                               " is too high; there are " +
		                                                               COUNT + " elements (a maximum index of " +
		                                                               (COUNT-1) + ")");

		// thread safe return
		synchronized (this)
		{
			return values[index];
		}
	}


	/**
	 * Gets the current value of the odometer as a single number.
	 * Each element is treated as a digit whose offset from its lower bound
	 * is weighted by the product of the ranges of all lower-indexed elements,
	 * so element 0 is the least significant.
	 * @return a value that counts from 0 up to the product of all ranges minus 1
	 */
	public long getValue()
	{
		// This is a mixed-radix reading with element 0 least significant. With ten values per
		// element, {8,4,0,3,0,0} gives 8 + 4*10 + 0*100 + 3*1000 = 3048.
		calcRanges(); // only if needed

		long mult = 1;
		long result;

		synchronized (this)
		{
			result = values[0] - boundLow[0];

			for (int i = 1; i < COUNT; ++i)
			{
				// mult is the product of the ranges of all lower elements, e.g. 1, 10, 100, 1000
				// for decimal digits.
				mult *= ranges[i-1];
				result += mult * (values[i]-boundLow[i]);
			}
		}

		return result;
	}


	/**
	 * Gets lowest allowed values of each index going from element 0 to element (count-1).
	 *
	 * @return immutably-allocated integer array of the lowest allowed values
	 */
	public int[] getMins()
	{
		int[] result = new int[COUNT];
		// A copy is returned so callers cannot alter bounds that copies of this odometer share.
		System.arraycopy(boundLow, 0, result, 0, COUNT);
		return result;
	}


	/**
	 * Gets requested max values that the odometer will go to before rolling over
	 * to the min.
	 * @return immutably-allocated integer array of max values of odometer elements
	 */
	public int[] getMaxs()
	{
		int[] result = new int[COUNT];
		System.arraycopy(boundHigh, 0, result, 0, COUNT);
		return result;
	}


	/**
	 * Calculates difference between the maximum value and
	 * the minimum value all elements that increment
	 * from lowest to highest going for element 0 to element (count-1)
	 * @return integer array of deltas between the highest allowed element value
	 *         and lowest allowed element value
	 */
	public int[] getDeltas()
	{
		calcRanges(); // only if needed

		int[] result = new int[COUNT];
		for (int i = 0; i < COUNT; ++i)
		{
			// Range minus one equals high minus low, e.g. 9 for bounds 0..9.
			result[i] = ranges[i] - 1;
		}
		return result;
	}


	/**
	 * Calculates number of values that can be
	 * given to each element of the odometer.
	 * @return all values and index correspond
	 *         to the value and index of {@code getValue()}
	 */
	public int[] getRanges()
	{
		calcRanges(); // only if needed

		int[] result = new int[COUNT];
		System.arraycopy(ranges, 0, result, 0, COUNT);
		return result;
	}


	/**
	 * Gets whether the odometer has rolled over.
	 * @return true if an {@code inc} or {@code dec} operation rolled over the odometer
	 *         and {@code clearOverflow} was not used since
	 */
	public synchronized boolean overflowed()
	{
		return overflow;
	}


	/**
	 * Clears status of whether the odometer has rolled over.
	 */
	public synchronized void clearOverflow()
	{
		overflow = false;
	}


	/**
	 * Increments odometer by one tick,
	 * <em>unless</em> the odometer value
	 * has maxed out, in which case {@code overflow}
	 * status is called for the caller to reset
	 * or stop using this odometer.
	 * @return this object for chaining operations
	 */
	public Odometer inc()
	{
		synchronized (this)
		{
			int i = 0;
			for (; i < COUNT; ++i)
			{
				// The carry runs from element 0 upward. An element at its high bound wraps to low
				// and the next element is tried, as 0999 becomes 1000.
				if (values[i] == boundHigh[i]) values[i] = boundLow[i];
				else
				{
					++values[i];
					break;
				}
			}

			// i reaches COUNT only when every element was at its high bound and wrapped, leaving
			// all at low. The flag then stays set until clearOverflow.
			if (i == COUNT) overflow = true;
		}

		return this;
	}


	/**
	 * Increments by the specified increment amount.
	 * If {@code amount} is negative,
	 * then an equivalent decrement occurs
	 * so that overflow is correctly recorded.
	 * Each incremental step is repeatedly modified until
	 * the desired amount has been given to the odometer
	 * @param amount  amount to increment odometer by
	 * @return this object for chaining operations
	 */
	public Odometer inc(int amount)
	{
		if (amount < 0)
		{
			// The lock is held across both calls so no other thread interleaves. The inner calls
			// reenter the same monitor.
			synchronized (this)
			{
				dec();
				// Splitting off one step keeps the negation in range. For Integer.MIN_VALUE,
				// -(amount+1) is Integer.MAX_VALUE, and the extra dec() supplies the last step.
				// For -75 this is one dec plus dec(74).
				dec(-(amount+1));
			}

			return this;
		}
	    else if (amount == 0) return this;
		else
		    synchronized (this)
		    {
			    // Cost grows linearly with amount.
			    for (var i = 0; i < amount; ++i) // step by step in order to get overflow recorded
			    {
				    inc();
			    }
		    }

		return this;
	}


	/**
	 * Decrements odometer by one tick,
	 * <em>unless</em> the odometer value
	 * has minimized out, in which case {@code overflow}
	 * status is called for the caller to reset
	 * or stop using this odometer.
	 * @return this object for chaining operations
	 */
	public Odometer dec()
	{
		synchronized (this)
		{
			int i = 0;
			for (; i < COUNT; ++i)
			{
				// The borrow mirrors inc: an element at its low bound wraps to high and the borrow
				// moves to the next element.
				if (values[i] == boundLow[i]) values[i] = boundHigh[i];
				else
				{
					--values[i];
					break;
				}
			}

			// Every element was at its low bound, so all now sit at high.
			if (i == COUNT)  overflow = true;
		}

		return this;
	}


	/**
	 * Decrements by the specified decrement amount.
	 * If {@code amount} is negative,
	 * then an equivalent increment occurs so that
	 * overflow is correctly recorded.
	 * Each decremental step is repeatedly modified until
	 * the desired amount has been taken from the odometer
	 * @param amount  amount to decrement odometer by
	 * @return this object for chaining operations
	 */
	public Odometer dec(int amount)
	{
		if (amount < 0)
		{
			synchronized (this)
			{
				inc();
				// This is the same split as in inc(int), so Integer.MIN_VALUE does not overflow on
				// negation.
				inc(-(amount+1));
			}

			return this;
		}
		else if (amount == 0) return this;
		else
			synchronized (this)
			{
				 // step by step in order to get overflow recorded
				for (var i = 0; i < amount; ++i)
				{
					dec();
				}
			}

		return this;
	}

	/**
	 * Sets the odometer values. Assumes that the indexes correspond
	 * to the element numberings.
	 * @param values  values to set; they must be set between the lower bound and upper
	 *                bound of the odometer counters
	 */
	public void set(int[] values)
	{
		Objects.requireNonNull(values);
		if (values.length != COUNT) throw new ArgumentCountException(COUNT, values.length);

		// The copy is taken so later changes to the caller's array do not reach the odometer.
		var copy = new int[COUNT];
		System.arraycopy(values, 0, copy, 0, COUNT);

		// Every element is checked before state changes, so a rejected array leaves the odometer
		// untouched.
		for (int i = 0, value; i < COUNT; ++i)
		{
			value = values[i];
			if (value < boundLow[i]) throw new IllegalArgumentException(
								"index " + i + " with value " + value +
								" is below minimum bounds of " + boundLow[i]);

			if (value > boundHigh[i]) throw new IllegalArgumentException(
								"index " + i + " with value " + value +
								" is above maximum bounds of " + boundHigh[i]);
		}

		// The overflow flag is left as it was.
		synchronized (this)  { this.values = copy; }
		return;
	}


	private void calcRanges()
	{
		// Bounds never change after construction, so ranges is built once. This is not
		// synchronized; concurrent first callers would each build arrays with equal contents.
		if (ranges != null) return;  // if set already, do not reset

		var result = new int[COUNT];

		for (var i = 0; i < COUNT; ++i)
		{
			// Bounds 0..9 give 10.
			result[i] = boundHigh[i] - boundLow[i] + 1; // range is HIGH - LOW + 1
		}

		ranges = result;

		return;
	}


	/////////////////
	// test cases ///
	////////////////

	private static boolean testSampleBinaryCount()
	{
		System.out.println("test: binary count class documentation example");

		var s = new StringBuffer();
		var bSetters = new int[8];
		var bAdders = new int[8];
		var testVal = 0;
		var count = 0;

		// bSetters[i] masks bit i of the count.
		for (var testIndex = 0; testIndex < 8; ++testIndex) bSetters[testIndex] = 1 << testIndex;

		// { Example of 8-bit binary counter to 256 (2^8) (1 byte)
		Odometer odometer = new Odometer(8, 0, 1);
		// Eight elements of 0..1 step through 2^8 = 256 states before the all-ones state wraps and
		// sets the flag.
		do
		{
			// current value via results
			testVal = count;

			// actual internal current value of odometer
			if (testVal != odometer.getValue())
			{
				System.err.println("\tcorrect value " + testVal + " does not match actual internal value of " + odometer.getValue());
				return false;
			}

			// bits compared with decimal value
			s.append('\t');
			odometer.getValues(bAdders);
			for (var i = 7; i >= 0; --i)
			{
				// The element value shifted into bit position i must equal the masked bit of the
				// count.
				if (bAdders[i] << i != (testVal & bSetters[i]))
				{
					System.err.println("\tbit " + i + " was " + bAdders[i] + " but should be " +
							               ((testVal & bSetters[i]) >> i));
					return false;
				}

				s.append(bAdders[i]);
			}
			s.append(" binary is ").append(testVal).append(" decimal");
			System.out.println(s);
			s.setLength(0);

			// continue loop
			odometer.inc();
			++count;
		} while (! odometer.overflowed());
		// }

		// last value check
		if (count != 256)
		{
			System.err.println("\tlooped improper number of times; final value should have been 256 but was " + count);
			return false;
		}
		System.out.println("\ttest passed");

		return true;
	}


	private static boolean testSampleBadCarOdometer()
	{
		System.out.println("test: binary count class documentation example");

		// 6-element car odometer
		// { Example of significantly-abused car odometer
		Odometer carOdo = new Odometer(6, 0, 9, 0, false);
		int cumulativeDistance = 3048;
		// Element 0 is least significant, so this array reads 3048.
		carOdo.set(new int[] {8, 4, 0, 3, 0, 0});
		if (carOdo.getValue() != cumulativeDistance)
		{
			System.err.println("\tcar distance was " + carOdo.getValue() +
					               " but should have been " + cumulativeDistance + " at initialization");
			return false;
		}
		else System.out.println("\tstarting odometer reading = " + carOdo.getValue());

		carOdo.inc(6);
		cumulativeDistance += 6; // drive home
		if (carOdo.getValue() != cumulativeDistance)
		{
			System.err.println("\tcar distance was " + carOdo.getValue() +
					               " but should have been " + cumulativeDistance + " after driving home from dealer");
			return false;
		}

		carOdo.inc();
		++cumulativeDistance; // drive to neighbor's house by accident
		if (carOdo.getValue() != cumulativeDistance)
		{
			System.err.println("\tcar distance was " + carOdo.getValue() +
					               " but should have been " + cumulativeDistance + " after driving to neighbor's house");
			return false;
		}

		carOdo.dec(2);
		cumulativeDistance -= 2; // 2 miles illegally in reverse to get back at original number
		if (carOdo.getValue() != cumulativeDistance)
		{
			System.err.println("\tcar distance was " + carOdo.getValue() +
					               " but should have been " + cumulativeDistance + " after driving backwards for neighbor");
			return false;
		}

		carOdo.inc();
		++cumulativeDistance; // drive back home
		if (carOdo.getValue() != cumulativeDistance)
		{
			System.err.println("\tcar distance was " + carOdo.getValue() +
					               " but should have been " + cumulativeDistance + " after driving back home from neighbor's house");
			return false;
		}

		// illegally roll odometer back
		carOdo.inc(-75);
		cumulativeDistance -= 75;
		if (carOdo.getValue() != cumulativeDistance)
		{
			System.err.println("\tcar distance was " + carOdo.getValue() +
					               " but should have been " + cumulativeDistance + " after rolling back car's odometer");
			return false;
		}

		// go back to car dealer, which is right next door
		carOdo.inc(6);
		cumulativeDistance += 6;
		if (carOdo.getValue() != cumulativeDistance)
		{
			System.err.println("\tcar distance was " + carOdo.getValue() +
					               " but should have been " + cumulativeDistance + " after driving back to shady car dealer");
			return false;
		}

		// for sale sign goes up for only this many miles traveled
		System.out.println("\tfinal odometer reading = " + carOdo.getValue());

		// }

		if (carOdo.getValue() != 2985L)
		{
			System.err.println("\toops, the test method itself was incorrect");
			return false;
		}


		System.out.println("\ttest passed");

		return true;
	}

	public static void main(String[] args)
	{
		int testsPassed = 0;
		int testsFailed = 0;

		if (testSampleBinaryCount()) ++testsPassed;
		else ++testsFailed;

		if (testSampleBadCarOdometer()) ++testsPassed;
		else ++testsFailed;

		int total = testsPassed + testsFailed;
		// The summary goes to stderr, while per-test progress goes to stdout.
		System.err.print("\nsummary: ");
		System.err.println(testsFailed == 0 ? "PASS" : "FAIL" );
		System.err.println("\tattempted: " + total);
		System.err.println("\tpassed: " + testsPassed);
		System.err.println("\tfailed: " + testsFailed);

		return;
	}


	///////////
	// Fields
	///////////////////////////////////////////////////////////

	private static final boolean TESTS_SHOW_OUTPUT = true;

	private boolean overflow = false;
	private final int[] boundLow;
	private final int[] boundHigh;
	private transient int[] ranges = null;

	private final int COUNT;
	private int[] values;

}
//end class
