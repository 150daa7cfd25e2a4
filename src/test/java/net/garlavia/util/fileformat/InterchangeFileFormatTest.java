/*
 * Writes chunked binary files byte by byte, runs InterchangeFileFormat's main on them in a
 * separate JVM, and checks the printed chunk tree, the error for a bad length, that later
 * arguments still run, and the files each chunk's data is dumped to.
 */
package net.garlavia.util.fileformat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InterchangeFileFormatTest {

    /** A chunk: ID, big-endian length of the data (pad byte not counted), data, then the given padding. */
    private static byte[] chunk(String id, int pad, byte[]... parts) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            data.writeBytes(part);
        }
        int length = data.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(id.getBytes(StandardCharsets.US_ASCII));
        // The length goes out as four big-endian bytes, computed before padding so pad bytes are
        // not counted.
        out.writeBytes(new byte[] {(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length});
        out.writeBytes(data.toByteArray());
        out.writeBytes(new byte[pad]);
        return out.toByteArray();
    }

    private static byte[] text(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    void programPrintsChunkTreeDumpsChunksAndGoesOnAfterABadFile(@TempDir Path dir) throws Exception {
        // Sizes: NAME is 8+3+1=12 bytes, LIST 8+28=36, CAT 8+26=34, so FORM holds 4+12+36+34=86
        // data bytes and 94 in all.
        byte[] form = chunk("FORM", 0, text("TEST"),
            chunk("NAME", 1, text("abc")),
            chunk("LIST", 0, text("TEST"), chunk("FORM", 0, text("TEST"), chunk("BODY", 0, text("1234")))),
            chunk("CAT ", 0, text("TEST"), chunk("FORM", 0, text("TEST"), chunk("BODY", 1, text("Z")))));
        // the CAT chunk's length counts the pad byte of the BODY inside it
        assertEquals(94, form.length);
        Files.write(dir.resolve("good.iff"), form);
        // A 12-byte FORM holding only its type ID.
        byte[] bad = chunk("FORM", 0, text("TEST"));
        bad[7] = 99; // length 99 runs past the 12-byte file
        Files.write(dir.resolve("bad.iff"), bad);
        // Four bytes: an ID with no length after it.
        Files.write(dir.resolve("short.iff"), text("FORM"));
        // NONE carries a length of zero and no data.
        Files.write(dir.resolve("empty.iff"), chunk("FORM", 0, text("TEST"), chunk("NONE", 0)));

        // A fresh JVM with the same class path runs in the temporary folder, with standard error
        // sent to a file; good.iff appears twice to show work goes on after bad.iff.
        Process process = new ProcessBuilder(
                System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"),
                InterchangeFileFormat.class.getName(), "good.iff", "bad.iff", "good.iff", "short.iff", "empty.iff")
            .directory(dir.toFile())
            .redirectError(dir.resolve("err.txt").toFile())
            .start();
        // Standard output is read to its end before waitFor, so a full pipe cannot stall the
        // child.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Bad files still end with exit status 0.
        assertEquals(0, process.waitFor());
        String err = Files.readString(dir.resolve("err.txt"));

        // Start index is where a chunk's data begins, past its 8-byte header: NAME's header sits
        // at 12 after the 8-byte FORM header and TEST, so its data starts at 20.
        String tree = "data \"FORM\";  chunk data length 86=0x56;  start index 8=0x8;  sub-chunks 3\n"
            + "\tdata \"NAME\";  chunk data length 3=0x3;  start index 20=0x14\n"
            + "\tdata \"LIST\";  chunk data length 28=0x1c;  start index 32=0x20;  sub-chunks 1\n"
            + "\t\tdata \"FORM\";  chunk data length 16=0x10;  start index 44=0x2c;  sub-chunks 1\n"
            + "\t\t\tdata \"BODY\";  chunk data length 4=0x4;  start index 56=0x38\n"
            + "\tdata \"CAT \";  chunk data length 26=0x1a;  start index 68=0x44;  sub-chunks 1\n"
            + "\t\tdata \"FORM\";  chunk data length 14=0xe;  start index 80=0x50;  sub-chunks 1\n"
            + "\t\t\tdata \"BODY\";  chunk data length 1=0x1;  start index 92=0x5c\n";
        String empty = "data \"FORM\";  chunk data length 12=0xc;  start index 8=0x8;  sub-chunks 1\n"
            + "\tdata \"NONE\";  chunk data length 0=0x0;  start index 20=0x14\n";
        // Tree lines come only from the two good.iff runs and empty.iff; standard error is shown
        // if it fails.
        assertEquals(tree + tree + empty, output.replace(System.lineSeparator(), "\n"), err);
        assertTrue(err.contains("ERROR: parsing chunk:") && err.contains("read chunk length 99=0x63 exceeds byte[] length 12"), err);
        // Output folders are numbered by argument, so file 3 holds the second good.iff.
        assertTrue(Files.isDirectory(dir.resolve("file 3")), "third argument still processed");

        // Chunks are numbered in tree order below the root, each dumped into a file named like its
        // folder; the pad byte is left out and CAT loses its trailing space.
        assertEquals("abc", Files.readString(dir.resolve("file 1/1 NAME/1 NAME")));
        assertEquals("1234", Files.readString(dir.resolve("file 1/2 LIST/3 FORM/4 BODY/4 BODY")));
        assertEquals("Z", Files.readString(dir.resolve("file 1/5 CAT/6 FORM/7 BODY/7 BODY")));
    }
}
