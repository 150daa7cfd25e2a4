package net.garlavia.io;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.Objects;

/**
 * Generic filter class for files.
 * 
 * <p>Filters can be specified to match only a single extension or multiple
 * extensions (where passing one match in the list will make it consider
 * matching overall).
 * 
 * <p><em>Note:</em> Empty extensional filters match on files where the extension is
 * empty, not on everything.
 */
public class FileNameExtensionFilter implements FilenameFilter, Serializable {
    
    /**
     * Entries have already been cleaned, so none has a leading period or surrounding whitespace.
     * An empty entry matches only names with no extension.
     */
    private final String[] filterExts;
    
    private final boolean ignoreCase;
    
    private final boolean reverseTest;
    
    
    /**
     * Creates a single-valued option. Equality may be case-insensitive.
     * 
     * @param ext the extension to filter (without any leading '.')
     * @param ignoreCase {@code true} if extension should be compared with
     * case-insensitive rules, or {@code false} if should be compared exactly
     * @param reverse {@code true} if file matches should be rejected, or
     * {@code false} for normal acceptance testing
     * @throws NullPointerException if ext is {@code null}
     */
    public FileNameExtensionFilter(final String ext, final boolean ignoreCase,
            final boolean reverse) {
        Objects.requireNonNull(ext);
        
        // Cleaning strips leading periods and whitespace and trailing whitespace, so ".txt", " txt
        // " and "txt" all produce the same entry.
        this.filterExts = new String[] { FileUtil.cleanExtension(ext) };
        this.ignoreCase = ignoreCase;
        this.reverseTest = reverse;
    }
    
    /**
     * Creates a single-valued option without the negation parameter.
     * Equivalent to
     * <code>FileNameExtensionFilter(ext, caseInsensitive, false)</code>
     * 
     * @param ext the extension to filter (without leading '.')
     * @param caseInsensitive {@code true} if extension should be compared with
     * case-insensitive rules, or {@code false} if should be compared exactly
     * @throws NullPointerException if ext is {@code null}
     */
    public FileNameExtensionFilter(final String ext,
            final boolean caseInsensitive) {
        Objects.requireNonNull(ext);
        
        this.filterExts = new String[] { FileUtil.cleanExtension(ext) };
        this.ignoreCase = caseInsensitive;
        this.reverseTest = false;
    }
    
    /**
     * Creates a single-valued option without the negation or
     * case-sensitivity parameters. Equivalent to
     * <code>FileNameExtensionFilter(ext, true, false)</code>
     * 
     * @param ext the extension to filter (without leading '.')
     * @throws NullPointerException if ext is {@code null}
     */
    public FileNameExtensionFilter(final String ext) {
        Objects.requireNonNull(ext);
        
        this.filterExts = new String[] { FileUtil.cleanExtension(ext) };
        this.ignoreCase = true;
        this.reverseTest = false;
    }
    
    /**
     * Creates a multiple-valued option. Equality may be
     * case-insensitive.
     * 
     * @param exts the extensions array to filter (without any leading '.').
     * This array is duplicated.
     * @param ignoreCase {@code true} if extension should be compared with
     * case-insensitive rules, or {@code false} if should be compared exactly
     * @param reverse {@code true} if file matches should be rejected, or
     * {@code false} for normal acceptance testing
     * @throws NullPointerException if exts is {@code null} or if any of the
     * elements of exts is {@code null}.
     */
    public FileNameExtensionFilter(final String[] exts, final boolean ignoreCase,
            final boolean reverse) {
        Objects.requireNonNull(exts);
        
        this.filterExts = FileUtil.copyAndCleanExtensions(exts);
        this.ignoreCase = ignoreCase;
        this.reverseTest = reverse;
    }
    
    /**
     * Creates a multiple-valued option without the negation parameter.
     * Equivalent to
     * <code>FileNameExtensionFilter(exts, caseInsensitive, false)</code>
     * 
     * @param exts the extension to filter (without leading '.')
     * @param caseInsensitive {@code true} if extension should be compared with
     * case-insensitive rules, or {@code false} if should be compared exactly
     * @throws NullPointerException if exts is {@code null} or if any of the
     * elements of exts is {@code null}.
     */
    public FileNameExtensionFilter(final String[] exts,
            final boolean caseInsensitive) {
        Objects.requireNonNull(exts);
        
        this.filterExts = FileUtil.copyAndCleanExtensions(exts);
        this.ignoreCase = caseInsensitive;
        this.reverseTest = false;
    }
    
    /**
     * Creates a multiple-valued option without the negation or
     * case-sensitivity parameters. Equivalent to
     * <code>FileNameExtensionFilter(exts, true, false)</code>
     * 
     * @param exts the extension to filter (without leading '.')
     * @throws NullPointerException if exts is {@code null} or if any of the
     * elements of exts is {@code null}.
     */
    public FileNameExtensionFilter(final String[] exts) {
        Objects.requireNonNull(exts);
        
        this.filterExts = FileUtil.copyAndCleanExtensions(exts);
        this.ignoreCase = true;
        this.reverseTest = false;
    }
    
    
    /**
     * Test whether the file extension matches (or does not match) at least one
     * of the filter's values, or the extension is empty and one of  the filter's
     * values is also the empty string.
     * 
     * <p><b>Implementation note:</b> This method does not use
     * <code>dir</code>.
     */
    @Override
    public boolean accept(final File dir, final String name) {
        // A null name is rejected even when reverseTest is set, so reversing never accepts a null
        // name.
        if (name == null)
            return false;
        
        final boolean reverseTest = this.reverseTest;
        final int dot = name.lastIndexOf('.');
        final String[] exts = this.filterExts;
        final int count = exts.length;
        
        // Only the text after the last period counts. "archive.tar.gz" gives "gz" and ".bashrc"
        // gives "bashrc". "README" and "name." both give "", because cleanExtension returns ""
        // when the start index equals the length.
        final String ext = (dot == -1 ? "" : FileUtil.cleanExtension(name, dot + 1));
        
        // A name with no extension can only match an empty filter entry. This holds whatever
        // ignoreCase is set to.
        if (ext.length() == 0) {
            for (int k = 0; k < count; k++) {
                // Does the filter allow empty extensions? If so, we have a match.
                if (exts[k].length() == 0)
                    return !reverseTest;
            }
            
            // No match
            return reverseTest;
        }
        
        // The first matching entry decides. Duplicate entries in the array do not change the
        // result.
        if (ignoreCase) {
            for (int k = 0; k < count; k++) {
                if (ext.equalsIgnoreCase(exts[k]))
                    return !reverseTest;
            }
        } else {
            for (int k = 0; k < count; k++) {
                if (ext.equals(exts[k]))
                    return !reverseTest;
            }
        }
        
        // No entry matched, so normal filtering rejects the name and a reverse filter accepts it.
        return reverseTest;
    }
    
}
