/*
 * Turns each java.util.logging record into one tab-separated line of timestamp, level, source
 * class and method, and message. The line then gets the system line ending and, if the record has
 * one, the thrown exception's stack trace. A byte bitmask passed to the constructor says which
 * parts to leave out. The constructor picks a matching date/time formatter once, and format()
 * tests the same bits for every record, building each line in a fresh StringBuilder.
 */
package net.garlavia.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoUnit;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import net.garlavia.string.Newlines;

public class HumanFormatter extends Formatter {

    private final DateTimeFormatter dateTimeFormatter;
    
    /**
     * Bit values for the constructor mask. Combining them with | yields an int, so a combined mask
     * must be cast back to byte when it is passed; all seven together sum to 127, which fits a
     * positive byte.
     */
    public static final byte FLAG_OMIT_DATE = 1;
    public static final byte FLAG_OMIT_TIME = 2;
    public static final byte FLAG_OMIT_LEVEL = 4;
    public static final byte FLAG_OMIT_CLASSNAME = 8;
    public static final byte FLAG_OMIT_METHODNAME = 16;
    public static final byte FLAG_OMIT_MESSAGE = 32;
    public static final byte FLAG_OMIT_STACKTRACE = 64;
    
    public HumanFormatter() {
        this(FLAGS_SHOW_ALL);
    }
    
    /**
     * The DATE and TIME bits choose the formatter. Neither set gives date, two spaces, then time;
     * only DATE set gives time alone; only TIME set gives date alone. Both set leaves it null, and
     * format() then never touches it.
     */
    public HumanFormatter(final byte flagsHideItems) {
        super();
        this.flagsHideItems = flagsHideItems;
        DateTimeFormatter dtf = null;
        if((this.flagsHideItems & FLAG_OMIT_DATE) == FLAG_OMIT_DATE) {
            if((this.flagsHideItems & FLAG_OMIT_TIME) == FLAG_OMIT_TIME) {
                dtf = null;
            } else {
                dtf = DateTimeFormatter.ISO_LOCAL_TIME;
            }
        } else {
            if((this.flagsHideItems & FLAG_OMIT_TIME) == FLAG_OMIT_TIME) {
                dtf = DateTimeFormatter.ISO_LOCAL_DATE;
            } else {
                dtf = new DateTimeFormatterBuilder()
                        .append(DateTimeFormatter.ISO_LOCAL_DATE)
                        .appendLiteral("  ")
                        .append(DateTimeFormatter.ISO_LOCAL_TIME)
                        .toFormatter();
            }
        }
        // An Instant carries no zone, so the formatter needs one to render a local date and time;
        // the JVM default zone read here stays fixed for this instance.
        if(dtf != null) {
            dtf = dtf.withZone(ZoneId.systemDefault());
        }
        dateTimeFormatter = dtf;
    }
    
    @Override
    public String format(final LogRecord recd) {
        final StringBuilder sb = new StringBuilder();

        // date/time
        if((flagsHideItems & (FLAG_OMIT_DATE | FLAG_OMIT_TIME)) != (FLAG_OMIT_DATE | FLAG_OMIT_TIME)) {
            // Dropping sub-second precision keeps ISO_LOCAL_TIME from printing a fraction, so a
            // record at 12:00:05.734 prints as 12:00:05.
            final Instant ts = Instant.ofEpochMilli( recd.getMillis() ).truncatedTo(ChronoUnit.SECONDS);
            this.dateTimeFormatter.formatTo( ts , sb);
            sb.append(SEP_AFTER_DATETIME);
        }
        
        // level
        if((flagsHideItems & FLAG_OMIT_LEVEL) != FLAG_OMIT_LEVEL ) {
            sb.append(recd.getLevel().getLocalizedName()).append(SEP_AFTER_LOGLEVEL);
        }
        
        // class and method
        if((flagsHideItems & FLAG_OMIT_CLASSNAME) != FLAG_OMIT_CLASSNAME) {
            String tmp = recd.getSourceClassName();
            if(tmp != null) {
                sb.append( tmp );
            } else {
                sb.append('?');
            }
            // The dot goes only between class and method; when the method is hidden, a tab ends
            // the class instead.
            if((flagsHideItems & FLAG_OMIT_METHODNAME) != FLAG_OMIT_METHODNAME) {
                sb.append(SEP_CLASS_METHOD);
            } else {
                sb.append(SEP_AFTER_METHOD);
            }
        }
        if((flagsHideItems & FLAG_OMIT_METHODNAME) != FLAG_OMIT_METHODNAME) {
            String tmp = recd.getSourceMethodName();
            if(tmp != null) {
                sb.append( tmp );
            } else {
                sb.append('?');
            }
            sb.append(SEP_AFTER_METHOD);
        }
        
        // message
        if((flagsHideItems & FLAG_OMIT_MESSAGE) != FLAG_OMIT_MESSAGE) {
            // Formatter.formatMessage applies the record's resource bundle and parameters before
            // the text is appended.
            final String msgStr = formatMessage(recd);
            if(msgStr != null) {
                sb.append(msgStr);
            }
        }
        
        Throwable tri;

        // remove trailing whitespace
        {
            int rem;
            int len = sb.length();
            // Scanning back from the end strips the separators left by hidden or empty trailing
            // fields. For example, "WARNING<tab>A.b<tab>" with an empty message becomes
            // "WARNING<tab>A.b".
            for(rem = len - 1; rem >= 0 ; --rem) {
                if( ! Character.isWhitespace(sb.charAt(rem))) {
                    break;
                }
            }
            // rem holds the index of the last character to keep, so incrementing it gives the
            // length to keep. An all-whitespace line leaves rem at -1, which becomes 0 and empties
            // the builder.
            if(++rem < len) {
                sb.setLength(rem);
            }
        }
        // end of line
        sb.append(SEP_AFTER_MESSAGE);
        
        // thrown
        if(((flagsHideItems & FLAG_OMIT_STACKTRACE) != FLAG_OMIT_STACKTRACE)
                && ( (tri = recd.getThrown()) != null )) {
            final StringWriter strw = new StringWriter();
            final PrintWriter prnw = new PrintWriter(strw);
            tri.printStackTrace(prnw);
            // Closing flushes the PrintWriter, so the whole trace is in the StringWriter before it
            // is read.
            prnw.close();
            sb.append( strw.toString() );
        }
        
        return sb.toString();
    }

    private final byte flagsHideItems;

    public static final byte FLAGS_SHOW_ALL = 0;
    
    private static final char SEP_AFTER_DATETIME = '\t';
    private static final char SEP_AFTER_LOGLEVEL = '\t';

    private static final String SEP_CLASS_METHOD = ".";

    private static final char SEP_AFTER_METHOD = '\t';
    private static final String SEP_AFTER_MESSAGE = Newlines.SYSTEM_EOL;

}
