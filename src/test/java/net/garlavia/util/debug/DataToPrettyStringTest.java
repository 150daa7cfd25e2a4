/*
 * Checks DataToPrettyString's tree text, with one tab-indented line per object giving its number,
 * class and size or value.
 */
package net.garlavia.util.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataToPrettyStringTest {

    @Test
    void printsObjectTreeOneIndentedLinePerEntry() throws Exception {
        List<Object> inner = new ArrayList<>(List.of("x"));
        List<Object> root = new ArrayList<>(Arrays.asList(inner, null, inner, new String[] {"a"}, 7));
        // The second reference to inner is marked duplicate #1, pointing back to entry 1, and its
        // contents are not printed again.
        assertEquals("{0:ArrayList.size()=5\n"
                + "\t1:ArrayList.size()=1\n"
                + "\t\t2:String=x\n"
                + "\t3:null\n"
                + "\t3:ArrayList.size()=1duplicate #1\n"
                + "\t3:[Ljava.lang.String; [a].length=1\n"
                + "\t\t4:String=a\n"
                + "\t5:Integer=7\n"
                + "}\n",
            new DataToPrettyString().createTree(root).toString());
    }

    @Test
    void classInDefaultPackagePrintsItsName() throws Exception {
        // A class in the default package cannot be imported from a named package, so it is loaded
        // by name through reflection.
        Object plain = Class.forName("Plain").getDeclaredConstructor().newInstance();
        assertEquals("{0:Plain=plain!\n}\n", new DataToPrettyString().createTree(plain).toString());
    }
}
