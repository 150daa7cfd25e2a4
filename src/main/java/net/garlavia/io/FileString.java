package net.garlavia.io;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;

/**
 * Provides routines to read an entire file and return the contents as a {@code String}.
 * 
 * <h3>Notes on operations:</h3>
 * <ul>
 * <li>Exceptions are based on the file being valid to read, which includes being
 * an accessable file object and the file being readable.
 * </ul>
 */
public final class FileString {
    
    /**
     * Static helpers only; this class is never instantiated.
     */
    private FileString() {}
    
    
    /**
     * Read all of the contents of a file as if they were a string. Returns the
     * contents as a string.
     * 
     * @param filename filename to read from
     * @return contents of file as string
     * @throws IOException if the file was malformed in a fashion such that no
     * string could be formed. Note that an empty file is valid and returns the
     * empty string.
     * @throws NullPointerException if filename is {@code null}
     */
    public static String readFileToString(final String filename) throws IOException {
        Objects.requireNonNull(filename);
        
        // Both readFileToString overloads decode as UTF-8 through readFileToStringBuilder. They do
        // not go through the byte-per-char reading used by readFileToStringBuffer.
        return FileString.readFileToStringBuilder(
                new File(filename), null, false).toString();
    }
    
    /**
     * Read all of the contents of a file as if they were a string. Returns the
     * contents as a string.
     * 
     * @param file file to read from
     * @return contents of file as string
     * @throws IOException if the file was malformed in a fashion such that no
     * string could be formed. Note that an empty file is valid and returns the
     * empty string.
     * @throws NullPointerException if file is {@code null}
     */
    public static String readFileToString(final File file) throws IOException {
        Objects.requireNonNull(file);
        
        return FileString.readFileToStringBuilder(
                file, null, false).toString();
    }
    
    
    /**
     * Read into a fresh string buffer all of the contents of a file as if it were
     * a string.
     * 
     * @param filename filename to read from
     * @return contents of the file as a string buffer
     * @throws FileNotFoundException if the file did not exist
     * @throws IOException if reading produced an error (such as when not a file)
     * @throws NullPointerException if filename is {@code null}
     */
    public static StringBuffer readFileToStringBuffer(final String filename)
            throws IOException
    {
        Objects.requireNonNull(filename);
        
        return readFileToStringBuffer(new File(filename));
    }
    
    /**
     * Read into a fresh string buffer all of the contents of a file as if it were
     * a string.
     * 
     * @param file file to read from
     * @return contents of the file as a string
     * @throws FileNotFoundException if the file did not exist
     * @throws IOException if reading produced an error (such as when not a file)
     * @throws NullPointerException if file is {@code null}
     */
    public static StringBuffer readFileToStringBuffer(final File file)
            throws IOException
    {
        Objects.requireNonNull(file);
        
        // These checks run before any stream is opened, so a missing path gives
        // FileNotFoundException and a directory gives IOException, each with the path in the
        // message.
        if (!file.exists()) {
            throw(new FileNotFoundException(
                    "file \"" +file.getPath() +
                    "\" does not exist"));
        } else if (!file.isFile()) {
            throw(new IOException("\"" +file.getPath() +
                    "\" is not a file"));
        }
        
        final StringBuffer buff = new StringBuffer();
        
        // try-with-resources closes both streams even when a read fails.
        try(final FileInputStream fstream = new FileInputStream(file);
                final BufferedInputStream bstream = new BufferedInputStream(fstream)) {
            
            int b;
            while ((b = bstream.read()) != -1) {
                // Each byte becomes one char with the same value, 0 to 255, with no charset
                // decoding. A two-byte UTF-8 sequence therefore turns into two chars.
                buff.append((char) b);
            }
        }
        
        return buff;
    }
    
    
    
    
    /**
     * Read into a (re)used string builder all of the contents of a file as if it
     * were a string. If the file could not be read, then {@code false} is returned
     * and any characters read so far are kept in the string builder.
     *
     * @param file file to read from
     * @param target target string builder to append to
     * @return {@code true} if file read as intended; {@code false} if the file could
     * not be read for any reason (non-existent, unable to access, etc.)
     * @throws NullPointerException if target is {@code null}
     */
    public static boolean readFileMostly(final File file, final StringBuilder target) {
        // Only target is checked here. A null file still raises NullPointerException from
        // readFileToStringBuilder, and that exception is not caught below.
        Objects.requireNonNull(target,
                "item to store file date into");
        
        try {
            // clearIfError is false, so on failure target keeps whatever was read up to that
            // point, as the method contract says.
            readFileToStringBuilder(file, target, false);
            return true;
        } catch (IOException execaught) {
            // some kind of failure
            return false;
        }
    }
   
    /**
     * Read into a string builder (probably clean but an existing string builder
     * can be reused by calling {@code StringBuilder#setLength(int)} to wipe the
     * content first) all of the contents of a file as if it were a string.
     *
     * @param file file to read from
     * @param target target string builder to append to, or {@code null} to use a
     * new one
     * @param clearIfError {@code true} if the characters appended to the target
     * string builder should be removed in the case of an error reading the file,
     * or {@code false} if characters received so far are kept in while reporting
     * the left-over exception
     * @return if target is {@code null} then a new StringBuilder is created and
     * returned with the file contents as the content, else the target object is
     * returned
     * @throws FileNotFoundException if file is not a trivial file to read (is
     * not a normal file)
     * @throws IOException if reading produced an I/O error (such as when not a file)
     * @throws EOFException if reading zero characters was done (which does not
     * necessarily indicate EOF, but all possible OS-specific behaviours in Java that
     * can obtain EOF are grouped into this behaviour)
     * @throws NullPointerException if file is {@code null}
     */
    public static StringBuilder readFileToStringBuilder(final File file,
            final StringBuilder target, final boolean clearIfError)
        throws IOException
    {
        Objects.requireNonNull(file,
                "file to read");
        
        final StringBuilder buff = (target == null ? (new StringBuilder()) : target);
        
        // length() counts bytes and is 0 when the file is missing. UTF-8 never decodes to more
        // chars than bytes, so this capacity is enough. For example, 1000 bytes with 50 chars
        // already in the builder gives ensureCapacity(1050).
        final long sizeLong = file.length();
        final int bufferCapacityNeeded;
        // The size of a StringBuilder is bounded by int, so the capacity request is capped at
        // Integer.MAX_VALUE.
        if (sizeLong > Integer.MAX_VALUE) {
            buff.ensureCapacity(Integer.MAX_VALUE);
        } else {
            final long sizeNeeded = sizeLong +buff.length();
            bufferCapacityNeeded = (int) ((sizeNeeded > Integer.MAX_VALUE) ?
                    Integer.MAX_VALUE : sizeNeeded);
            buff.ensureCapacity(bufferCapacityNeeded);
        }
        
        final int bytesToTry = 8192;
        
        // Opening happens before the try block, so a failed open throws straight to the caller.
        // Nothing has been appended at that point, so there is nothing to clear.
        final FileInputStream fstream = new FileInputStream(file);
        final InputStreamReader reader = new InputStreamReader(
                fstream, FileUtil.DEFAULT_CHARSET);
        final char[] tmpBuff = new char[bytesToTry];
        int totalGot = 0;
        try {
            int got;
            while ((got = reader.read(tmpBuff, 0, bytesToTry)) != -1) {
                // A zero-length read with a non-zero request is treated as an error instead of
                // being looped on. This prevents a loop that never ends.
                if (got == 0){
                    throw(new EOFException(
                            "did not get EOF, but read 0 characters after" +
                            " successfully reading " +totalGot));
                }// else
                buff.append(tmpBuff, 0, got);
                totalGot += got;
            }
        } catch (IOException ioexecaught) {
            // Only the chars appended by this call are removed. Whatever target held before the
            // call is kept.
            if (clearIfError &&
                    totalGot != 0)
            {
                buff.setLength(buff.length() -totalGot);
            }
            throw ioexecaught;
        } finally {
            // errors while closing are ignored
            try {
                // Closing the reader also closes fstream. The second close below is harmless.
                reader.close();
            } catch (IOException execaught) {}
            try {
                fstream.close();
            } catch (IOException execaught) {}
        }
        
        return buff;
    }
   
    
}
