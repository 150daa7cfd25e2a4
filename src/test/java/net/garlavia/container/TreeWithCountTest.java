/*
 * Checks TreeWithCount, a tree keyed by path segments where inc adds to the count at the end of a
 * path. Totals sum a node with all its descendants, and the tree can be walked or printed in
 * comparator order.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

class TreeWithCountTest {

    @Test
    void countsKeyPathsTotalsAndPrintsTheTree() {
        TreeWithCount<String> tree = new TreeWithCount<>();
        tree.inc(List.of("usr", "bin"));
        // The null segment in the array is skipped, so this is a second hit on usr/bin, giving 2.
        tree.inc(new String[] {"usr", null, "bin"});
        tree.inc(List.of("usr", "lib"), 5);
        tree.inc("etc");
        assertEquals(2, tree.getCount(List.of("usr", "bin")));
        assertEquals(0, tree.getCount(List.of("usr", "nope")));
        assertEquals(2, tree.getChild("usr").getChildrenCount());
        // usr's subtree total is bin's 2 plus lib's 5, which is 7; the root adds etc's 1 for 8.
        assertEquals(7, tree.getChild("usr").totalChildrenValues());
        assertEquals(8, tree.totalAllValues());

        List<List<String>> paths = new ArrayList<>();
        tree.keysIterator(Comparator.naturalOrder()).forEachRemaining(paths::add);
        // The walk is depth-first with each parent before its children: the root appears first as
        // the empty path, and siblings follow comparator order.
        assertEquals(List.of(List.of(), List.of("etc"), List.of("usr"), List.of("usr", "bin"), List.of("usr", "lib")), paths);
        // Each line shows the node's own count, its subtree total and its key indented two spaces
        // per level; the root's key prints as null.
        assertEquals("0\t8\tnull\n1\t1\t  etc\n0\t7\t  usr\n2\t2\t    bin\n5\t5\t    lib\n",
            tree.toFormattedString(Comparator.naturalOrder()));
    }
}
