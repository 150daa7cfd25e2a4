package net.garlavia.io;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.Objects;

/**
 * FileFilter implementation that will match on the extension(s) given.
 *
 * It can be used to filter input arrays by calling <code>FileFilter.accept(File)</code>
 * on each File found to do a filtering list.
 */
public class ExtensionFileFilter implements FileFilter, Serializable {

    /** Extensions to match to; not null */
    private final String[] filterExts;

    /** Match options for how to match, this will be a logical combination of the MATCH_* constants */
    private final byte matchOptions;

    /** Bit flag for how to match a file or folder, to match the filename case-sensitively, set bit 0 */
    public static final byte MATCH_CASE_SENSITIVE     = (byte) 0x01;

    /** Bit flag for how to match a file or folder, to match directories by their extension like files, set bit 1.
        If not set, then a directory will always be accepted */
    public static final byte MATCH_DIR_NORMAL         = (byte) 0x02;

    /** Bit flag for reversing the !match to match, to reverse the logic of the match filter, set bit 3 */
    public static final byte MATCH_REVERSE_EXT_MATCH  = (byte) 0x08;

    /** Match options for used when creating a filter instance without match options, the default filter option value */
    public static final byte MATCH_DEFAULT            = (byte) 0x00;

    /**
     * Constructor with a given extension to match and match options.
     *
     * The given extension will be "cleaned" by passing it through
     * <code> FileUtil.cleanExtension( extension )</code>.
     *
     * @param extension String filename extension to match, not null; to match on filenames without an extension,
     *                  simply pass the empty string "", a String with a length of 0
     * @param matchOptions how to perform the filtering on the given extension; see: MATCH_* bit flags
     */
    public ExtensionFileFilter(final String extension, final byte matchOptions) {
        Objects.requireNonNull(extension);
        // A single extension is stored as a one-element array, so accept handles every constructor
        // the same way.
        this.filterExts = new String[]{ FileUtil.cleanExtension(extension) };
        this.matchOptions = matchOptions;
    }

    /**
     * Constructor with a given extension to match and default match options, MATCH_DEFAULT.
     *
     * The given extension will be "cleaned" by passing it through
     * <code> FileUtil.cleanExtension( extension )</code>.
     *
     * @param extension String filename extension to match, not null; to match filenames without an extension,
     *                  simply pass the empty string "", a String with a length of 0
     */
    public ExtensionFileFilter(final String extension) {
        Objects.requireNonNull(extension);
        this.filterExts = new String[]{ FileUtil.cleanExtension(extension) };
        this.matchOptions = ExtensionFileFilter.MATCH_DEFAULT;
    }

    /**
     * Constructor with an array of filename extensions to match, with the given match options.
     *
     * The given extensions are copied and "cleaned" by passing them through
     * <code> FileUtil.copyAndCleanExtensions( extensions )</code>.
     *
     * @param extensions array of String extension values to match on; not null.
     *                   To match a file without an extension, use "" as the element value
     * @param matchOptions how to perform filtering when matching a file; see: MATCH_* bit flags
     */
    public ExtensionFileFilter(final String[] extensions, final byte matchOptions) {
        Objects.requireNonNull(extensions);
        // The field must never be null, because accept reads its length and every element without
        // checking.
        this.filterExts = FileUtil.copyAndCleanExtensions(extensions);
        this.matchOptions = matchOptions;
    }

    /**
     * Constructor with an array of filename extensions to match, with default matching option, MATCH_DEFAULT.
     *
     * The given extensions are copied and "cleaned" by passing them through
     * <code> FileUtil.copyAndCleanExtensions( extensions )</code>.
     *
     * @param extensions array of String extension values to match on; not null.
     *                   To match a file without an extension, use "" as the element value
     */
    public ExtensionFileFilter(final String[] extensions) {
        Objects.requireNonNull(extensions);
        this.filterExts = FileUtil.copyAndCleanExtensions(extensions);
        this.matchOptions = ExtensionFileFilter.MATCH_DEFAULT;
    }

    /**
     * Whether the given file is accepted by this filter.
     * @param file abstract path to the file to test, can be null which will result in accept() result as false.
     * @return whether the given file is accepted by this filter
     */
    @Override
    public boolean accept(final File file) {
        //if no file given, then nothing to test or possibly match
        if (file == null) return false;

        //Directories are always accepted unless they are to be matched normally
        if (file.isDirectory() && (this.matchOptions & ExtensionFileFilter.MATCH_DIR_NORMAL) != ExtensionFileFilter.MATCH_DIR_NORMAL) {
            // Directories return true here before the reverse flag is looked at. So without
            // MATCH_DIR_NORMAL, a reverse filter still accepts every directory.
            return true;
        }
        String fName = file.getName();
        // The reverse flag inverts every result below; the null file and directory cases above are
        // not affected.
        boolean doReverseMatch = ((this.matchOptions & MATCH_REVERSE_EXT_MATCH) == MATCH_REVERSE_EXT_MATCH);

        //given a file name, look for the last dot and then the extension after that
        //if a dot is not present, the file has no extension
        int fpos = fName.lastIndexOf('.');
        // The extension is taken from after the last dot only. For example, "a.tar.gz" gives "gz",
        // and a name with no dot has the empty extension.
        String filExt = (fpos == -1) ? "" : FileUtil.cleanExtension(fName, fpos + 1);
        //If zero-length extension in filter are to be matched, then match if any are zero-length
        if (filExt.length() == 0) {
            // A file with no extension can match only an empty entry in the filter. The
            // case-sensitivity flag has no effect on it.
            for (int i = 0; i < this.filterExts.length; i++) {
                if (this.filterExts[i].length() == 0) return !doReverseMatch;  //found a zero-length extension to match
            }
            return doReverseMatch;  //did not find a zero-length extension, accept if we are doing a reverse match (inverse filtering)
        }
        // MATCH_DEFAULT is 0, so matching ignores case unless MATCH_CASE_SENSITIVE is set.
        if ((this.matchOptions & MATCH_CASE_SENSITIVE) == MATCH_CASE_SENSITIVE) {  //case-sensitive matching
            for (int i = 0; i < this.filterExts.length; i++) {
                if (filExt.equals(this.filterExts[i])) return !doReverseMatch;    //given filter is this extension we are looking for
            }
        } else {   //case-insensitive matching
            // The first matching entry ends the search, so repeated extensions in the filter do
            // not change the result.
            for (int i = 0; i < this.filterExts.length; i++) {
                if (filExt.equalsIgnoreCase(this.filterExts[i])) return !doReverseMatch;  //given filter is this extension we are looking for
            }
        }
        //no match, if not reverse matching, then return false for not accepted
        //if we are reverse matching, then we return true as not accepted is good for those doing a reverse match
        return doReverseMatch;
    }
}
