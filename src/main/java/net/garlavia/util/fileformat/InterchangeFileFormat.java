package net.garlavia.util.fileformat;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.garlavia.container.ImmutableEmptyContainer;
import net.garlavia.io.ByteOrder;
import net.garlavia.io.ByteOrderUtil;
import net.garlavia.string.StringRemove;
import net.garlavia.util.mutable.MInteger;

/**
 * Parser for Interchange File Format (IFF) data, splitting it into chunks and sub-chunks.
 */
public class InterchangeFileFormat {

    /**
     * Set the byte order for all subsequent multi-byte reads.  In other words, this changes the byte order for all
     * fields delineated in multiple bytes of the original file, on which readXXX methods have not yet been called.
     *
     * @param newOrder the new byte order for all subsequent multi-byte reads
     */
    public void setByteOrder(ByteOrder newOrder) {
        // Null is rejected so later reads always have an order. Chunks already read keep the
        // lengths they were parsed with.
        this.byteOrder = Objects.requireNonNull(newOrder);
    } // setByteOrder( ByteOrder )



    /**
     * Get the current byte order used for parsing multi-byte data from the source files.
     *
     * @return the current byte order
     */
    public ByteOrder getByteOrder() {
        return this.byteOrder;
    } // getByteOrder( )



    /**
     * Return the unsigned value of the next byte in the underlying binary data.
     *
     * @param rdr the stream to read from
     * @return the unsigned byte value, in the range [0x00-0xFF], or -1 at the end of the stream
     * @throws IOException if there is an underlying I/O exception
     */
    private int readUBYTE(final InputStream rdr)
            throws IOException {
        Objects.requireNonNull(rdr);
        // End of stream gives -1 rather than an exception, so callers must check for it.
        return rdr.read();
    } // readUBYTE( InputStream )


    /**
     * Return the next two bytes as a signed {@code short} value, according to the current byte order.
     *
     * @param rdr the stream to read from
     * @throws IOException if there is an underlying I/O exception
     * @return the next signed 16-bit {@code short} value
     */
    private short readWORD(InputStream rdr)
            throws IOException {
        Objects.requireNonNull(rdr);
        return ByteOrderUtil.readShort(rdr, this.byteOrder);
    } // readWORD( InputStream )


    /**
     * Return the next two bytes as an unsigned 16-bit value, according to the current byte order.
     *
     * @param rdr the stream to read from
     * @return the next unsigned 16-bit value
     * @throws IOException if there is an underlying I/O exception
     */
    private int readUWORD(final InputStream rdr)
            throws IOException {
        Objects.requireNonNull(rdr);
        return ByteOrderUtil.readUShort(rdr, this.byteOrder);
    } // readUWORD( InputStream )


    /**
     * Return the next four bytes as a signed {@code int} (32-bit) value, according to the current byte order.
     *
     * @param rdr the stream to read from
     * @return the value of the next four bytes (as a signed {@code int} value)
     * @throws IOException if there is an underlying I/O exception
     */
    private int readLONG(InputStream rdr)
            throws IOException {
        Objects.requireNonNull(rdr);
        return ByteOrderUtil.readInt(rdr, this.byteOrder);
    } // readLONG( InputStream )


    /**
     * Return the unsigned value of the byte at the given index of the binary data.
     *
     * @param riffData the binary data
     * @param riffIndex the index to read at
     * @return the unsigned byte value, in the range [0x00-0xFF]
     * @throws IOException if the value cannot be read
     */
    private int readUBYTE(final byte[] riffData, final int riffIndex) throws IOException {
        Objects.requireNonNull(riffData);
        return ByteOrderUtil.readUByte(riffData, riffIndex, this.byteOrder);
    } // readUBYTE( byte[], int )


    /**
     * Return the two bytes at the given index as a signed {@code short} value, according to the current byte order.
     *
     * @param riffData the binary data
     * @param riffIndex the index to read at
     * @throws IOException if the value cannot be read
     * @return the signed 16-bit {@code short} value
     */
    private short readWORD(final byte[] riffData, final int riffIndex) throws IOException {
        Objects.requireNonNull(riffData);
        return ByteOrderUtil.readShort(riffData, riffIndex, this.byteOrder);
    } // readWORD( byte[], int )



    /**
     * Returns the two bytes at riffIndex as an unsigned 16-bit value in an int, according to the
     * current byte order.
     */
    private int readUWORD(final byte[] riffData, final int riffIndex) throws IOException {
        Objects.requireNonNull(riffData);
        return ByteOrderUtil.readUShort(riffData, riffIndex, this.byteOrder);
    } // readUWORD( byte[], int )



    /**
     * Return the four bytes at the given index as a signed {@code int} (32-bit) value, according to the current
     * byte order.
     *
     * @param riffData the binary data
     * @param riffIndex the index to read at
     * @return the value of the four bytes (as a signed {@code int} value)
     * @throws IOException if the value cannot be read
     */
    private int readLONG(final byte[] riffData, final int riffIndex) throws IOException {
        Objects.requireNonNull(riffData);
        return ByteOrderUtil.readInt(riffData, riffIndex, this.byteOrder);
    } // readLONG( byte[], int)


    /**
     * A single chunk of IFF data, referring to a region of a byte array, with optional sub-chunks.
     */
    private class IFFChunk {

        // The chunk-related data

        /** The ID of this chunk. */
        private String chunkID = null;

        /**
         * The data length of this chunk, obtained from the header of this chunk.
         * In general, this is the length of data read in from the original file, from {@link #chunkData} starting
         * at {@link #chunkDataStart}.
         * However, this may be overwritten by
         * {@link #setDataLength(int)} or {@link #setData(byte[])}.
         */
        private int lenData = IFFChunk.CHUNK_LENGTH_UNKNOWN;

        /**
         * The index within {@link #chunkData} at which the actual <i>data</i> for this chunk begins.
         * In general, this is the value of the index into the original file immediately after reading in the 4-byte
         * {@link #chunkID} and the 4-byte chunk length (not including this 8-byte chunk information header).
         * However, this may be overwritten by {@link #setStartingIndex(int)} or {@link #setData(byte[])}.
         */
        private int chunkDataStart = 0;

        /**
         * A reference to the original byte array from which this chunk is constructed.
         * In general, this is the bytes read in from the original file.
         * However, this may be overwritten by {@link #setData(byte[])}.<br>
         * {@code null} means this {@link #IFFChunk()} instance is empty.
         */
        private byte[] chunkData = null;

        /**
         * The internal list of sub-chunks of this {@link #IFFChunk()}.<br>
         * {@code null} indicates that sub-chunks have not been searched for yet.
         */
        private List<IFFChunk> subChunks = null;


        // The class constants

        private static final int CHUNK_ID_LENGTH = 4;
        /**
         * Four spaces, so it matches the fixed ID length; isFiller compares against it.
         */
        private static final String CHUNK_ID_FILLER = "    ";
        private static final int CHUNK_LEN_LENGTH = 4;
        /**
         * Sentinel accepted by setDataLength and set by setData(null); getDataCopy returns null
         * while it is set.
         */
        public static final int CHUNK_LENGTH_UNKNOWN = -1;
        private static final boolean ENSURE_CHUNK_LENGTH_EVEN = true;


        /**
         * Empty chunk: null ID and data, unknown length, and sub-chunks not yet searched.
         */
        public IFFChunk( ) { } // default constructor

        public IFFChunk(byte[] data) {
            setData(data);
        } // (data) constructor


        /**
         * The data is set before the ID is checked. If the ID has the wrong length, the exception
         * leaves the data set and the ID null.
         */
        public IFFChunk(byte[] data, String id) {
            setData(data);
            setID(id);
        } // (data, ID) constructor


        /**
         * Set the <i>Interchange File Format identifier</i> for this {@link IFFChunk} instance.  This only affects the
         * ID for this chunk, not any reference to the data comprising this chunk within the byte array provided in
         * {@link #setData(byte[])} or {@link #readChunk(byte[], int)}; thus this method can be used to modify the ID
         * without affecting the data referred to by this chunk
         *
         * @param chunkID the new ID to be assigned to this {@link IFFChunk} instance, or {@code null}
         * @throws IllegalArgumentException if {@code chunkID.length() != CHUNK_ID_LENGTH}
         */
        public void setID(String chunkID) {
            // Null is allowed and clears the ID; any other value must be exactly four chars.
            if (chunkID != null && chunkID.length() != IFFChunk.CHUNK_ID_LENGTH)
                throw new IllegalArgumentException("chunk ID length must be " + IFFChunk.CHUNK_ID_LENGTH
                        + " but \"" + chunkID + "\" has length " + chunkID.length());
            this.chunkID = chunkID;
        } // setID( String )


        /**
         * Get the ID for this chunk.
         *
         * @return the chunk ID
         */
        public String getID( ) {
            return this.chunkID;
        } // getID( )


        /**
         * Set the length of the data of this chunk.
         *
         * @param lenData the new data length, non-negative or {@link #CHUNK_LENGTH_UNKNOWN}
         */
        public void setDataLength(final int lenData) {
            // Only the sentinel may be negative; the value is not checked against the backing
            // array.
            if (lenData < 0 && lenData != IFFChunk.CHUNK_LENGTH_UNKNOWN)
                throw new IllegalArgumentException("invalid chunk data length: " + lenData);
            this.lenData = lenData;
        } // setDataLength( int )


        public int getDataLength( ) {
            return this.lenData;
        } // getDataLength( )


        /**
         * Not checked against the array length, so a later copy can go out of bounds.
         */
        public void setStartingIndex(final int chunkDataStart) {
            if (chunkDataStart < 0)
                throw new IllegalArgumentException("invalid starting index: " + chunkDataStart);
            this.chunkDataStart = chunkDataStart;
        } // setStartingIndex( int )


        public int getStartingIndex( ) {
            return this.chunkDataStart;
        } // getStartingIndex( )


        /**
         * The whole array becomes the chunk data with no header: start 0, length array.length. The
         * ID and any sub-chunks already found are kept.
         */
        public void setData(final byte[] chunkData) {
            this.chunkData = chunkData;
            this.chunkDataStart = 0;
            this.lenData = (chunkData == null ? IFFChunk.CHUNK_LENGTH_UNKNOWN : chunkData.length);
        } // setData( byte[] )


        /**
         * Returns the shared backing array, which after readChunk holds the whole file; this
         * chunk's bytes are only the start index and length region.
         */
        public byte[] getData( ) {
            return this.chunkData;
        } // getData( )


        /**
         * Copies only this chunk's region. For example, start 8 and length 4 copy bytes 8 to 11.
         */
        public byte[] getDataCopy( ) {
            final byte[] chunkData = this.chunkData;
            if (chunkData == null)
                return null;
            final int chunkDataStart = this.chunkDataStart;
            final int lenData = this.lenData;
            if (lenData == IFFChunk.CHUNK_LENGTH_UNKNOWN)
                return null;
            byte[] copy = new byte[lenData];
            System.arraycopy(chunkData, chunkDataStart, copy, 0, lenData);
            return copy;
        } // getDataCopy( )


        /**
         * Results are cached. Once sub-chunks are non-null, later calls return at once, so a
         * non-recursive first call stops a later recursive one from descending.
         */
        public void findSubChunks(boolean recursive) throws IOException {
            if (this.subChunks != null) // already found sub-chunks
                return;

            // only chunk types "FORM", "LIST", "PROP", "CAT " have sub-chunks
            if (!InterchangeFileFormat.CHUNK_TYPES_WITH_SUBCHUNKS.contains(this.chunkID)) {
                // Non-null even when empty, so the early return above also marks non-container
                // chunks as searched.
                this.subChunks = new ImmutableEmptyContainer<>( );
            } else {
                this.subChunks = new ArrayList<>( );
                int nextChunk = this.chunkDataStart + CHUNK_ID_LENGTH; // skip the type the data begins with
                while (nextChunk + CHUNK_ID_LENGTH + CHUNK_LEN_LENGTH <= this.chunkDataStart + this.lenData) {
                    IFFChunk subChunk = new IFFChunk( );
                    // readChunk returns the index after the sub-chunk, so every pass advances. If
                    // it throws, the partly filled list stays and is not searched again.
                    nextChunk = subChunk.readChunk(this.chunkData, nextChunk);
                    this.subChunks.add(subChunk);
                    if (recursive)
                        subChunk.findSubChunks(recursive);
                }
            }
        } // findSubChunks( boolean )

        public List<IFFChunk> getSubChunks( ) {
            return this.subChunks;
        } // getSubChunks( )


        public boolean isFiller( ) {
            return IFFChunk.CHUNK_ID_FILLER.equals(this.chunkID);
        } // isFiller( )


        /**
         * The level is the number of leading tabs; children print one level deeper.
         */
        private void displayChunkInfo(PrintStream out, int level) {
            Objects.requireNonNull(out);
            if (level < 0)
                throw new IllegalArgumentException("level " + level + " must be non-negative");
            StringBuilder builder = new StringBuilder( );
            for (int i = 0; i < level; ++ i) {
                builder.append('\t');
            }
            // For example: data "BODY";  chunk data length 12=0xc;  start index 8=0x8
            builder.append("data \"").append(this.chunkID).append("\";  chunk data length ")
                   .append(this.lenData).append("=0x").append(Integer.toHexString(this.lenData))
                   .append(";  start index ").append(this.chunkDataStart)
                   .append("=0x").append(Integer.toHexString(this.chunkDataStart));
            // Null means findSubChunks was never called, so no children are printed.
            if (this.subChunks == null) {
                builder.append(";  unknown if sub-chunks");
                out.println(builder.toString());
                return;
            } else if (this.subChunks.size( ) != 0) {
                builder.append(";  sub-chunks ").append(this.subChunks.size( ));
            }
            out.println(builder.toString( ));
            ++ level;
            for (final IFFChunk child : this.subChunks) {
                child.displayChunkInfo(out, level);
            }
        } // displayChunkInfo( PrintStream, int )


        public void displayChunkInfo(PrintStream out) {
            this.displayChunkInfo(out, 0);
        } // displayChunkInfo( PrintStream )


        public void dumpToFiles(final Path parentDir) throws IOException {
            // One counter is shared across the whole tree, so every chunk gets a distinct number.
            this.dumpToFiles(parentDir, new MInteger( ));
        } // dumpToFiles( Path )


        private void dumpToFiles(final Path parentDir, final MInteger chunkIndex) throws IOException {
            Objects.requireNonNull(parentDir, "base directory");
            Objects.requireNonNull(chunkIndex, "sequence number");

            // dump this chunk to file
            if (this.subChunks == null || this.subChunks.size( ) == 0) {
                // IDs are reduced to fileSafeChars. A null ID or one with no kept chars gives a
                // name that is just the number; "CAT " gives "3 CAT".
                String filterID = StringRemove.keep(this.chunkID, InterchangeFileFormat.fileSafeChars);
                Path writeTo;
                if (filterID == null || filterID.length( ) == 0) {
                    writeTo = parentDir.resolve(chunkIndex.toString( ));
                } else {
                    writeTo = parentDir.resolve(chunkIndex + " " + filterID);
                }
                // ensure we don't overwrite a file during processing
                if (Files.exists(writeTo)) {
                    throw new IOException("unable to write chunk " + chunkIndex + " because file \"" + writeTo
                            + "\" already exists");
                }
                byte[] chunkDataCopy = new byte[this.lenData];
                System.arraycopy(this.chunkData, this.chunkDataStart, chunkDataCopy, 0, this.lenData);
                Files.write(writeTo, chunkDataCopy); // create if non-existent
            }
            // Incremented for every chunk in pre-order, leaf or not.
            chunkIndex.inc( ); // write output from successive chunks to successive numbers

            // reckon if we have sub-chunks and dump them to files in a sub-directory
            if (this.subChunks == null || this.subChunks.size( ) == 0) {
                return;
                // we are already done
            }
            for (IFFChunk subChunk : this.subChunks) {
                // create the sub-directory to write the sub-chunks
                String filterSubID = StringRemove.keep(subChunk.chunkID, InterchangeFileFormat.fileSafeChars);
                String writeSubName = (filterSubID == null || filterSubID.length( ) == 0) ? chunkIndex.toString( ) :
                        (chunkIndex + " " + filterSubID);
                Path writeSubDir = parentDir.resolve(writeSubName);
                // An existing directory is reused; an existing non-directory aborts the dump.
                if (Files.exists(writeSubDir)) {
                    if (!Files.isDirectory(writeSubDir)) {
                        throw new IOException("unable to create directory for sub-chunk because file \"" + writeSubName
                                + "\" already exists");
                    }
                } else {
                    // Non-recursive; parentDir already exists because main or the enclosing call
                    // created it.
                    Files.createDirectory(writeSubDir);
                }
                // actually write the sub-chunk data into the new directory
                subChunk.dumpToFiles(writeSubDir, chunkIndex);
            }
            return;
        } // dumpToFiles( Path, MInteger )


        /**
         * Read a chunk from the specified buffer of data, starting at the specified position.
         *
         * @param binData the data to read the chunk from
         * @param position the index at which the chunk ID begins
         * @return the index at which the <i>next</i> chunk ID should begin
         * @throws ArrayIndexOutOfBoundsException if {@code position < 0} or {@code position + 4 >= binData.length}
         * @throws IOException if the chunk length read is negative or extends beyond the end of the data
         */
        public int readChunk(byte[] binData, int position) throws ArrayIndexOutOfBoundsException, IOException {
            Objects.requireNonNull(binData);
            if (position < 0) {
                throw new ArrayIndexOutOfBoundsException("starting index must be non-negative: " + position);
            }
            final int binDataLen = binData.length;
            if (position >= binDataLen) {
                throw new ArrayIndexOutOfBoundsException("starting index " + position
                        + " too high for array length " + binDataLen);
            }
            // Requires at least one byte past the four-byte ID; reading the length may still fail
            // if the four length bytes are not all present.
            if (position + CHUNK_ID_LENGTH >= binDataLen) {
                throw new ArrayIndexOutOfBoundsException("unable to read chunk ID starting at " + position
                        + " for array length " + binDataLen);
            }
            StringBuilder builder = new StringBuilder(IFFChunk.CHUNK_ID_LENGTH);
            for (int nextID = position, endID = nextID + IFFChunk.CHUNK_ID_LENGTH; nextID < endID; ++ nextID) {
                // Each byte becomes one char, so the ID always has exactly CHUNK_ID_LENGTH chars,
                // as setID requires.
                builder.append((char) binData[nextID]);
            }
            String chunkID = builder.toString( );
            builder.setLength(0);
            // Uses the enclosing parser's current byte order, which is why IFFChunk is an inner
            // class.
            int lenData = InterchangeFileFormat.this.readLONG(binData, position + CHUNK_ID_LENGTH);
            // The length is read as a signed int, so values with the top bit set, such as
            // 0x80000000, are rejected here.
            if (lenData < 0) {
                throw new IOException("read negative chunk length " + lenData);
            }

            // at this point, we can assume that the whole argument array contains the complete file data
            final int endIndex = position + IFFChunk.CHUNK_ID_LENGTH + IFFChunk.CHUNK_LEN_LENGTH + lenData;
            if (lenData > binDataLen - position - IFFChunk.CHUNK_ID_LENGTH - IFFChunk.CHUNK_LEN_LENGTH) {
                throw new IOException("read chunk length " + lenData + "=0x" + Integer.toHexString(lenData)
                        + " exceeds byte[] length " + binDataLen + "=0x" + Integer.toHexString(binDataLen)
                        + " when starting chunk at " + position + "=0x" + Integer.toHexString(position));
            }
            // Fields are assigned only after every check passes, so a failed read leaves this
            // chunk unchanged.
            this.chunkID = chunkID;
            this.lenData = lenData;
            this.chunkDataStart = position + IFFChunk.CHUNK_ID_LENGTH + IFFChunk.CHUNK_LEN_LENGTH;
            this.chunkData = binData;
            // A chunk of odd length is followed by a pad byte, which the next chunk starts after.
            return (ENSURE_CHUNK_LENGTH_EVEN && lenData % 2 != 0) ? endIndex + 1 : endIndex;
        } // readChunk( byte[], int )


    } // IFFChunk (class)


    /**
     * The static default is set during class initialisation, before any instance field runs, so
     * declaring it below is fine.
     */
    private ByteOrder byteOrder = InterchangeFileFormat.DEFAULT_BYTE_ORDER;
    private static final ByteOrder DEFAULT_BYTE_ORDER = ByteOrder.MSB_to_LSB;


    /**
     * "CAT " keeps its trailing space because IDs are always four chars.
     */
    private static final Set<String> CHUNK_TYPES_WITH_SUBCHUNKS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("FORM", "LIST", "PROP", "CAT ")));


    /*
     * Parses each file given on the command line, prints its chunk structure and dumps the chunks into
     * a directory "file N" per file.
     */
    public static void main(String[] args) {
        // arguments are the names of the files to be parsed
        if (args == null || args.length == 0) {
            System.err.println("give IFF file[s] as command-line arguments");
            return;
        }

        // get the default file system to resolve all path names
        final FileSystem localFileSystem = FileSystems.getDefault( );

        // operate on the list of file names from the command-line arguments
        int argIndex = 0; // merely for printing out
        // argIndex is 1-based and names both the messages and the "file N" output directory.
        for (String argFileName : args) {
            ++ argIndex;

            Path argPath = localFileSystem.getPath(argFileName);
            if (!Files.isRegularFile(argPath)) {
                System.err.println("file #" + argIndex + " not regular file: " + argPath);
                continue; // guard against the possibility file does not exist, or is directory, etc.
            }

            // read the contents of the file into memory
            final byte[] chunkData;
            try {
                // The whole file is held in memory, and every chunk in its tree refers to this one
                // array.
                chunkData = Files.readAllBytes(argPath);
            } catch (IOException ioe) {
                System.err.println("I/O problem reading file #" + argIndex + " \"" + argPath + "\":");
                ioe.printStackTrace( );
                continue;
            }

            // parse the chunks from the file---this should parse just the top-level chunk presently.
            InterchangeFileFormat iff = new InterchangeFileFormat( );
            InterchangeFileFormat.IFFChunk argChunk = iff.new IFFChunk( );
            int nextPosition = -1;
            try {
                nextPosition = argChunk.readChunk(chunkData, 0);
            } catch (IOException | IndexOutOfBoundsException ioe) {
                System.err.println("ERROR: parsing chunk:");
                ioe.printStackTrace( );
                continue;
            }
            // Bytes after the top-level chunk are only reported, not parsed. For example, a
            // 110-byte file whose chunk ends at 108 reports 2 extra bytes.
            if (nextPosition != chunkData.length) {
                System.err.println("WARNING: position after parsing " + nextPosition+"=0x"+Integer.toHexString(nextPosition)
                        + " is not equal to bytes read from file " + chunkData.length+"=0x"+Integer.toHexString(chunkData.length)
                        + " (bytes read from file longer by " + (chunkData.length - nextPosition) + ")");
            }

            // parse the sub-chunks, if applicable
            try {
                // On failure the partial tree is still displayed and dumped.
                argChunk.findSubChunks(true);
            } catch (IOException ioe) {
                System.err.println("WARNING: error while finding sub-chunks for file #" + argIndex
                        + "; breakdown may be incomplete");
                ioe.printStackTrace( );
            }

            argChunk.displayChunkInfo(System.out);

            Path writeTo;
            try {
                // Relative to the working directory, for example "./file 1".
                writeTo = localFileSystem.getPath(".", "file " + argIndex);
            } catch (InvalidPathException ipe) {
                System.err.println("unable to determine directory for output for file #" + argIndex);
                ipe.printStackTrace( );
                continue;
            }
            // An existing directory is reused, but dumpToFiles refuses to overwrite any file
            // already in it.
            if (Files.isDirectory(writeTo)) {
            } else if (Files.exists(writeTo)) {
                System.err.println("unable to create output directory with same name as already-existing file");
                continue;
            } else {
                try {
                    Files.createDirectory(writeTo);
                } catch (IOException ioe) {
                    System.err.println("unable to create output directory for file #" + argIndex);
                    ioe.printStackTrace( );
                    continue;
                }
            }
            try {
                // An IOException stops this file's dump partway through; the loop goes on with the
                // next argument.
                argChunk.dumpToFiles(writeTo);
            } catch (IOException ioe) {
                System.err.println("problem while dumping to files for file #" + argIndex);
                ioe.printStackTrace( );
            }
        } // end main processing loop
    } // main( String[] )


    /**
     * Bit set indicating characters that should be safe to use in a file name under <i>most</i> operating systems.
     * Used by {@link net.garlavia.string.StringRemove#keep(String, BitSet)}.
     */
    private static final BitSet fileSafeChars = new BitSet( );
    static {
        //  <alpha> ::= a-z | A-Z
        // <digit>  ::= 0-9
        // <other>  ::= - | _
        // the upper bound of BitSet.set(int, int, boolean) is exclusive
        fileSafeChars.set('A', 'Z' + 1, true);
        fileSafeChars.set('a', 'z' + 1, true);
        fileSafeChars.set('0', '9' + 1, true);
        // Space is not included, so the ID "CAT " is reduced to "CAT".
        fileSafeChars.set('-');
        fileSafeChars.set('_');
    } // static


} // InterchangeFileFormat (class)
