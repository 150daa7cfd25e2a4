package net.garlavia.util;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

import net.garlavia.container.array.ArrayUtil;
import net.garlavia.string.StringSplitJoin;

/**
 * Implementation of iterator/generator of permutations using Heap's algorithm.
 */
public class PermutationsHeapIterator<T> implements Iterator<T[]> {

    /**
     * Construct permutation generator for an array.
     *
     * @param array  Input array
     * @throws IllegalArgumentException if the array has no elements
     */
    public PermutationsHeapIterator(T[] array) {
        // requires 1 or more elements, else exception thrown
        Objects.requireNonNull(array);
        if (array.length == 0)  throw new IllegalArgumentException();
        // array is guaranteed to be nonzero length
        this.p = ArrayUtil.createArray(array);
        if (p.length == 0)  throw new IllegalArgumentException("must contain at least one element");
    }

    /**
     * Construct permutation generator for a collection
     *
     * @param collection maintained order of objects, and then permutated
     * @throws IllegalArgumentException if the collection has no elements
     */
    @SuppressWarnings("unchecked")
    public PermutationsHeapIterator(Collection<T> collection) {
        Objects.requireNonNull(collection);
        // The array takes the nearest class shared by the non-null elements, so a list of strings
        // gives String[] permutations.
        Class<?> type = null;
        for (T item : collection) {
            if (item == null)  continue;
            if (type == null)  type = item.getClass();
            while (! type.isInstance(item))  type = type.getSuperclass();
        }
        this.p = collection.toArray((T[]) Array.newInstance(type == null ? Object.class : type, 0));
        if (p.length == 0)  throw new IllegalArgumentException("must contain at least one element");
    }

    /**
     * The next result from the iterator.
     * Once it is returned via next(), it is set back to null.
     */
    private T[] nextResult = null;

    /**
     * The queue of permutations not yet returned.
     * generate() fills it with all permutations at once, in this order:
     *
     * Permutations for A: A
     * Permutations for A, B: AB, BA
     * Permutations for A, B, C: ABC, BAC, CAB, ACB, BCA, CBA
     *
     */
    private final Queue<T[]> futureResults = new LinkedList<>();

    // Do not generate anymore values for futureResults, and futureResults has no values left, then hasNext is false
    private boolean ALL_DONE = false;

    // The working array, of the same length as the input array.
    // Represents the current permutation.
    private final T[] p;

    // Add a copy of the current permutation to the queue (futureResults)
    private void addToQueue() {
        // Queued entries must be arrays separate from p, because p keeps being swapped after this
        // returns.
        T[] newPermutation = ArrayUtil.createArray(p);
        futureResults.add(newPermutation);
    }

    /**
     * Generate the complete set, and save to futureResults
     */
    @SuppressWarnings("Duplicates")
    private void generate(int numberOfElements) {
        // Called with numberOfElements = p.length the first time

        if (numberOfElements == 1) {
            // One element has exactly one arrangement, which is p as it stands.
            addToQueue();
        } else if (numberOfElements == 3) {
            // explicitly state a fast, unrolled, 3 a b c case to generate all permutations

            T a = p[0], b = p[1], c = p[2];

            // Starting from A B C, the six adds give ABC, BAC, CAB, ACB, BCA, CBA. Each step
            // rewrites only two slots, using the saved a, b and c.
            addToQueue();

            // swap a, b
            p[0] = b;     p[1] = a;
            addToQueue();

            p[0] = c;     p[2] = b;
            addToQueue();

            p[0] = a;     p[1] = c;
            addToQueue();

            p[0] = b;     p[2] = a;
            addToQueue();

            p[0] = c;     p[1] = b;
            // This last add leaves p as c, b, a rather than back at a, b, c, and the loop of the
            // calling level carries on from that state.
            addToQueue();
        } else {
            // k is the last index of the part being permuted
            final int k = numberOfElements - 1;

            // Heap's rule: an even-sized part swaps slot i with the last slot, and an odd-sized
            // part swaps slot 0 with it. When i equals k, the even swap changes nothing.
            if (numberOfElements % 2 == 0) {
                // even number of elements: swap positions i, k
                for(int i = 0; i < numberOfElements; i++) {
                    generate(k);
                    T tmp = p[i];      // swap positions i, k
                    p[i] = p[k];
                    p[k] = tmp;
                }
            } else {
                // odd number of elements (but not 3): swap positions 0, k
                for(int i = 0; i < numberOfElements; i++) {
                    // swap positions 0, k
                    generate(k);
                    T tmp = p[0];
                    p[0] = p[k];
                    p[k] = tmp;
                }
            }
        }

        // Only the outermost call has numberOfElements equal to p.length, so recursive calls never
        // mark the iterator finished.
        if (numberOfElements == p.length)  ALL_DONE = true;
    }

    /**
     * Take the next permutation.
     * When it is taken from the futureResults queue, it is set to the nextResult field.
     *
     * If a permutation has already been taken, then this does nothing
     *
     * When generate(p.length) is called, then it will create all permutations
     */
    private void calculatePermutation() {
        // already have a permutation --- don't need to compute another yet
        if (nextResult != null)  return;

        // if the futureResults queue is empty
        if (futureResults.isEmpty()) {
            // either the first time, or all permutations have been returned
            if (ALL_DONE)  return;

            // generate() adds all possible permutations to futureResults
            generate(p.length);

            // generate queues all n! copies at once before the first one is returned, e.g. 120
            // arrays for five elements.
            if (futureResults.isEmpty())  throw new NoSuchElementException("should be at least one element remaining");
        }

        // Holding one result in nextResult lets repeated hasNext calls report the same pending
        // permutation without consuming more.
        nextResult = futureResults.remove();
    }

    @Override
    public boolean hasNext() {
        calculatePermutation();
        // if calculation was successful, it is in the next field
        // permutations are never null - actually are arrays of items
        return nextResult != null;
    }

    @Override
    public T[] next() {
        // next works without a prior hasNext, since both fill nextResult the same way.
        calculatePermutation();
        if (nextResult != null) {
            T[] result = nextResult;
            nextResult = null;
            return result;
        }

        // if there was an issue, then this will be thrown
        if (ALL_DONE)  throw new NoSuchElementException();
        else  throw new NoSuchElementException("no more elements, but somehow not marked as all done");
    }

    /** test only */
    public static void main(String[] args) {
        final String[] one = new String[] { "A" };
        final String[] two = new String[] { "A", "B" };
        final String[] three = new String[] { "A", "B", "C" };
        final String[] for4 = new String[] { "A", "B", "C", "D" };
        final String[] for5 = new String[] { "A", "B", "C", "D", "E" };

        // test some
        final String[][] tests = new String[][] { one, two, three, for4, for5 };

        final PrintStream ps = System.out;
        for(int test = 0; test < tests.length; test++) {
            String[] elements = tests[test];

            ps.println("test " + (test+1) + "/" + tests.length + ": " + elements.length + " elements");

            PermutationsHeapIterator<String> permutations = new PermutationsHeapIterator<>(elements);
            int count = 0;
            Set<String> permutationsFoundForTest = new HashSet<>();

            while (permutations.hasNext()) {
                String[] result = permutations.next();
                String resultString = StringSplitJoin.join(' ', result);

                permutationsFoundForTest.add(resultString);

                ps.println("\t" + count + ": " + resultString);
                count++;
            }

            // The set holds distinct joined strings, so this total is below count only if a
            // permutation repeats. Five elements should give 120.
            ps.println("\ttotal permutations: " + permutationsFoundForTest.size());
            permutationsFoundForTest.clear();
        }
    }
}
