/*
 * Points System.out and System.err at one shared UTF-8 buffer, runs the given main and returns
 * what it printed. The finally block restores both streams even when main throws, and the
 * exception still propagates.
 */
package net.garlavia;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/** Runs a program's main in-process and returns what it printed on System.out and System.err. */
public final class MainOutput {

    private MainOutput() {
    }

    public static String of(Consumer<String[]> main, String... args) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush is on, so printed text is already in the buffer when it is read.
        PrintStream both = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        System.setOut(both);
        System.setErr(both);
        try {
            main.accept(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
