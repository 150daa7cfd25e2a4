package net.garlavia.util.logging;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.UnsupportedTemporalTypeException;
import java.util.Date;
import java.util.Objects;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.garlavia.util.mutable.MString;

/**
 * Static helpers for java.util.logging loggers and handlers. Except for createFileHandler, every
 * method does nothing when given a null logger or handler.
 */
public final class LoggingUtil {

    /**
     * Log current time on the provided logger at the provided level as well as any provided custom messages.
     *
     * @param logger the logger instance to log things on; if {@code null}, this method will have no effect
     * @param level optional level to log the message at; {@code null} stipulates that {@link Level#INFO} be used
     * @param prefix optional custom prefix to prepend before the timestamp
     * @param suffix optional custom suffix to append after the timestamp
     */
    public static void logTime(final Logger logger,
                               final Level level,
                               final String prefix, final String suffix) {
        
        // ignore call if no logger has been provided
        if(logger == null) {
            return;
        }
        
        // make sure a level has been provided
        final Level lev = (level == null ? Level.INFO : level);

        // compose timestamp string
        final StringBuilder sb;
        sb = new StringBuilder();
        
        if(prefix != null) {
            // Message layout is "prefix; timestamp: ...; suffix", with each optional part present
            // only when non-null.
            sb.append(prefix).append("; ");
        }
        sb.append("timestamp: ");
        // formatTo can read fields from an Instant only because the formatter carries a zone.
        // UnsupportedTemporalTypeException is caught so the line still gets logged, with
        // Instant.toString as a fallback.
        final Instant now = Instant.now();
        try {
            dateTimeFormatter.formatTo(now, sb);
        } catch (UnsupportedTemporalTypeException utte) {
            // this should never happen!
            sb.append(" [error formatting; ").append(now.toString()).append(']');
        }
        if(suffix != null) {
            sb.append("; ").append(suffix);
        }
        
        // log message
        logger.log(lev, sb.toString());
    }

    /**
     * Log current time on the provided logger at the provided level.
     *
     * @param logger the logger instance to log things on; if {@code null}, this method will have no effect
     * @param level optional level to log the message at; {@code null} stipulates that {@link Level#INFO} be used
     * @see #logTime(Logger, Level, String, String)
     */
    public static void logTime(final Logger logger, final Level level) {
        logTime(logger, level, null, null);
    }
    
    /**
     * Flush all of the logger's handlers.
     *
     * @param logger the logger, presumably, whose handlers to flush
     */
    public static void flush(final Logger logger) {
        if(logger == null) {
            return;
        }
        // Null entries are skipped, and an empty array flushes nothing.
        final Handler[] handlers = logger.getHandlers();
        for(final Handler h : handlers) {
            if(h != null) {
                h.flush();
            }
        }
    }

    /**
     * Create a new {@link FileHandler} at the specified directory location using default formatter/heuristic.
     *
     * @param logFileLocation the location of the log file
     * @param logNamePrefix optional pattern found at the beginning of the log file
     * @param logNameEnd optional pattern appended to the log file's name
     * @param append {@code true}: append to existing file if it already exists;
     *          {@code false}: create a new instance of file 
     * @return a newly-created {@code FileHandler} instance
     * @throws IOException on I/O error
     * @see SimpleLogging.LogFileDirectory
     */

    public static FileHandler createFileHandler(
            final SimpleLogging.LogFileDirectory logFileLocation,
            final String logNamePrefix,
            final SimpleLogging.LogFileNameEnd logNameEnd,
            final boolean append, final MString fileNamePattern) throws IOException {

        // A null directory throws NullPointerException. NoFile returns null instead of a handler,
        // so callers must accept a null result.
        final SimpleLogging.LogFileDirectory tmp_locEnum = Objects.requireNonNull(logFileLocation, "log file directory");
        if(SimpleLogging.LogFileDirectory.NoFile.equals(tmp_locEnum)) {
            return null;
        }
        
        // determine the log file pattern
        final String fileLoc;
        fileLoc: {
            final StringBuilder sb;
            {
                sb = new StringBuilder();
                // The directory becomes part of the pattern either way. If it does not exist, the
                // FileHandler constructor below throws IOException.
                String tmp = tmp_locEnum.getDirectoryPattern();
                if(tmp != null) {
                    // the result of creating the sub-directory is not acted upon
                    if(!tmp_locEnum.createSubDir()) {
                    }
                    sb.append(tmp);
                }
            }
            {
                String tmp = logNamePrefix;
                if(tmp == null) {
                    sb.append("log");
                } else {
                    sb.append(tmp);
                }
            }
            {
                final SimpleLogging.LogFileNameEnd tmp_logNameEnd = ( logNameEnd == null ? SimpleLogging.LogFileNameEnd.StartingDateTime : logNameEnd);
                String tmp = tmp_logNameEnd.getDateTimeFormat();
                if(tmp != null) {
                    // A new SimpleDateFormat is made on each call and uses the default time zone.
                    // A space separates the date text from the prefix.
                    final SimpleDateFormat sdf = new SimpleDateFormat(tmp);
                    sb.append(' ').append(sdf.format(new Date()));
                }
            }
            // The result is a FileHandler pattern rather than a literal path, so tokens such as %h
            // and %t are expanded when the handler opens the file. For UserHome_Logs, prefix "app"
            // and Nothing, the pattern is "%h/logs/app.log".
            sb.append(".log");
            
            fileLoc = sb.toString();
        }
        
        // create a FileHandler instance
        final FileHandler fh = new FileHandler(fileLoc, append);
        
        // set up the FileHandler instance with a newly-created Formatter instance
        fh.setFormatter(new HumanFormatter());
        // Files default to CONFIG; SimpleLogging sets the same level again when it attaches the
        // handler.
        fh.setLevel(SimpleLogging.DEFAULT_LEVEL_TOFILE);
        
        // update the fileLoc string pattern, if one was provided
        if(fileNamePattern != null) {
            // Receives the unexpanded pattern, and only after the handler has been created.
            fileNamePattern.set(fileLoc);
        }
            
        return fh;
    }

    /**
     * Create a new {@link FileHandler} at the specified directory location using default formatter/heuristic.
     * This method will append to an existing file.
     *
     * @param logFileLocation the location of the log file
     * @param logNamePrefix optional pattern found at the beginning of the log file
     * @param logNameEnd optional pattern appended to the log file's name
     * @return a newly-created {@code FileHandler} instance
     * @throws IOException on I/O error
     * @see SimpleLogging.LogFileDirectory
     */
    public static FileHandler createFileHandler(
            final SimpleLogging.LogFileDirectory logFileLocation,
            final String logNamePrefix,
            final SimpleLogging.LogFileNameEnd logNameEnd, final MString fileNamePattern) throws IOException {
        return createFileHandler(logFileLocation, logNamePrefix, logNameEnd, true, fileNamePattern);
    }
    
    /**
     * Create a new {@link FileHandler} at the specified directory location using default formatter/heuristic.
     *
     * @param logFileLocation the location of the log file
     * @param logNamePrefix optional pattern found at the beginning of the log file
     * @param logNameEnd optional pattern appended to the log file's name
     * @param append {@code true}: append to existing file if it already exists;
     *          {@code false}: create a new instance of file 
     * @return a newly-created {@code FileHandler} instance
     * @throws IOException on I/O error
     * @see SimpleLogging.LogFileDirectory
     */
    public static FileHandler createFileHandler(
            final SimpleLogging.LogFileDirectory logFileLocation,
            final String logNamePrefix,
            final SimpleLogging.LogFileNameEnd logNameEnd, final boolean append) throws IOException {
        return createFileHandler(logFileLocation, logNamePrefix, logNameEnd, append, null);
    }
    
    /**
     * Create a new {@link FileHandler} at the specified directory location using default formatter/heuristic.
     * This method will append to an existing file.
     *
     * @param logFileLocation the location of the log file
     * @param logNamePrefix optional pattern found at the beginning of the log file
     * @param logNameEnd optional pattern appended to the log file's name
     * @return a newly-created {@code FileHandler} instance
     * @throws IOException on I/O error
     * @see SimpleLogging.LogFileDirectory
     */
    public static FileHandler createFileHandler(
            final SimpleLogging.LogFileDirectory logFileLocation,
            final String logNamePrefix,
            final SimpleLogging.LogFileNameEnd logNameEnd) throws IOException {
        return createFileHandler(logFileLocation, logNamePrefix, logNameEnd, true, null);
    }
    
    /**
     * Create a new {@link FileHandler} at the specified directory location using default formatter/heuristic.
     *
     * @param logFileLocation the location of the log file
     * @param logNamePrefix optional pattern found at the beginning of the log file
     * @param logNameEnd optional pattern appended to the log file's name
     * @param append {@code true}: append to existing file if it already exists;
     *          {@code false}: create a new instance of file 
     * @return a newly-created {@code FileHandler} instance
     * @throws IOException on I/O error
     * @see SimpleLogging.LogFileDirectory
     */
    @Deprecated
    public static FileHandler createFileHandler(
            final Class<?> class_forTime_FIXME,
            final SimpleLogging.LogFileDirectory logFileLocation,
            final String logNamePrefix,
            final SimpleLogging.LogFileNameEnd logNameEnd, final boolean append) throws IOException {
        // The Class argument is ignored; this forwards with no pattern receiver.
        return createFileHandler(logFileLocation, logNamePrefix, logNameEnd, append, null);
    }
    
    /**
     * Create a new {@link FileHandler} at the specified directory location using default formatter/heuristic.
     * This method will append to an existing file.
     *
     * @param logFileLocation the location of the log file
     * @param logNamePrefix optional pattern found at the beginning of the log file
     * @param logNameEnd optional pattern appended to the log file's name
     * @return a newly-created {@code FileHandler} instance
     * @throws IOException on I/O error
     * @see SimpleLogging.LogFileDirectory
     */
    @Deprecated
    public static FileHandler createFileHandler(
            final Class<?> class_forTime_FIXME,
            final SimpleLogging.LogFileDirectory logFileLocation,
            final String logNamePrefix,
            final SimpleLogging.LogFileNameEnd logNameEnd) throws IOException {
        return createFileHandler(logFileLocation, logNamePrefix, logNameEnd, true, null);
    }

    /**
     * Make sure that the handler log's at the requested level (or at a more verbose level).
     * If the handler is already logging at a more verbose level, this call will have no effect.
     *
     * @param h the handler to alter
     * @param logThisVerbosely log at a more verbose level
     */
    public static void logAtLeast(final Handler h, final Level logThisVerbosely) {
        if((h == null) || (logThisVerbosely == null)) {
            return;
        }
        final Level currentLogLvl = h.getLevel();
        if(currentLogLvl == null) { // just a precaution
            return;
        }
        // A lower intValue means more verbose, so this only ever lowers the threshold: INFO (800)
        // against FINE (500) becomes FINE, while FINEST stays FINEST.
        if(currentLogLvl.intValue() > logThisVerbosely.intValue()) {
            h.setLevel(logThisVerbosely);
        }
    }

    /**
     * Make sure that all of the iteratable's handlers log at the requested level (or at a more verbose level).
     * If a handler is already logging at a more verbose level, that handler will be ignored.
     *
     * @param itbl the list of handlers to alter
     * @param logThisVerbosely log at a more verbose level
     * @see #logAtLeast(Handler, Level)
     */
    public static void logAtLeast(final Iterable<Handler> itbl, final Level logThisVerbosely) {
        if((itbl == null) || (logThisVerbosely == null)) {
            return;
        }
        // Null elements are passed on and ignored by the single-handler overload.
        for(final Handler h : itbl) {
            logAtLeast(h, logThisVerbosely);
        }
    }

    /**
     * Make sure that the logger logs at the requested level (or at a more verbose level).
     * If the logger is already logging at a more verbose level, this call will have no effect.
     *
     * @param lgr the logger to alter
     * @param logThisVerbosely log at a more verbose level
     */
    public static void logAtLeast(final Logger lgr, final Level logThisVerbosely) {
        if((lgr == null) || (logThisVerbosely == null)) {
            return;
        }
        // Logger.getLevel returns null when the level is inherited from a parent, so the
        // nearest ancestor's level is used instead.
        Level currentLogLvl = lgr.getLevel();
        for(Logger p = lgr.getParent(); (currentLogLvl == null) && (p != null); p = p.getParent()) {
            currentLogLvl = p.getLevel();
        }
        if(currentLogLvl == null) { // just a precaution
            return;
        }
        if(currentLogLvl.intValue() > logThisVerbosely.intValue()) {
            lgr.setLevel(logThisVerbosely);
        }
    }

    /**
     * Special {@link java.time.format.DateTimeFormatter} instance.
     */
    private final static DateTimeFormatter dateTimeFormatter = new DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .appendLiteral(" at ")
            .append(DateTimeFormatter.ISO_LOCAL_TIME)
            .appendLiteral(" ").appendPattern("Z")
            .appendLiteral(" (").appendPattern("EEEE, MMMM d, yyyy 'at' h:mm:ss a, zzzz").appendLiteral(")")
            .toFormatter()
            .withZone(ZoneId.systemDefault());

}
