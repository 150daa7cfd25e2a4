package net.garlavia.util.logging;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.garlavia.util.mutable.MString;

/**
 * Sets up a logger with a console handler on System.err and an optional file handler. Default
 * thresholds are FINE for the logger, CONFIG for the file and WARNING for the console.
 */
public class SimpleLogging {

    /**
     * Enum constants for specific file names and locations.
     * <p>Although there are various convenience-default constants provided,
     * for occasions in which the user wants to provide different values, note
     * that the location-string could accept a number of variables.
     */
    public enum LogFileDirectory /*NOSONAR*/{
        /**
         * Log file in the current working directory, as determined by the system property {@code user.dir}.
         * See {@link System#getProperty(String)} for details about how the current working directory is defined.
         */
        CurrentWorking("./") /*NOSONAR*/,
        /**
         * Log file in the current working directory, as determined by the system property {@code user.dir}.
         * See {@link System#getProperty(String)} for details about how the current working directory is defined.
         * The logging API will create a new child directory, if one does not exist.
         */
        CurrentWorking_Logs("./", SUBDIR_LOGS) /*NOSONAR*/,
        /**
         * User home directory, as determined by the system property {@code user.home}.
         * See {@link System#getProperty(String)} for details about how the user home directory is defined.
         */
        UserHome("%h/") /*NOSONAR*/,
        /**
         * User home directory, as determined by the system property {@code user.home}.
         * See {@link System#getProperty(String)} for details about how the user home directory is defined.
         * The logging API will create a new child directory, if one does not exist.
         */
        UserHome_Logs("%h/", SUBDIR_LOGS) /*NOSONAR*/,
        /**
         * System temporary directory, as determined by the system property {@code java.io.tmpdir}.
         * See {@link System#getProperty(String)} for details about how the system temporary directory is defined.
         */
        Temporary("%t/") /*NOSONAR*/,
        /**
         * System temporary directory, as determined by the system property {@code java.io.tmpdir}.
         * See {@link System#getProperty(String)} for details about how the system temporary directory is defined.
         * The logging API will create a new child directory, if one does not exist.
         */
        Temporary_Logs("%t/", SUBDIR_LOGS) /*NOSONAR*/,
        /**
         * Pattern-string as provided in argument.
         * Note that the user is responsible for creating a directory at the destination indicated by the string pattern!
         */
        AsGiven("") /*NOSONAR*/,
        /**
         * Do not create a log file.
         */
        NoFile(null);

        /**
         * Ends with '/' unless empty; null means no log file. Tokens such as %h and %t are left
         * for FileHandler to expand.
         */
        private final String dirLocStart;
        
        private final String dirLocEndSingle;

        /**
         * @param dirLocStart the prefixing part of the location string;
         *          if {@code null}, then do not create a log file at all
         * @see java.util.logging.FileHandler#FileHandler(String)
         */
        private LogFileDirectory(final String dirLocStart) {
            this(dirLocStart, null);
        }

        /**
         * @param dirLocStart the prefixing part of the location string;
         *          if {@code null}, then do not create a log file at all
         * @param dirLocEndSingle the single directory that will be created if it does not already exist
         * @see java.util.logging.FileHandler#FileHandler(String)
         */
        private LogFileDirectory(final String dirLocStart, final String dirLocEndSingle) {
            if(dirLocStart == null) {
                this.dirLocStart = null;
                this.dirLocEndSingle = null;
            } else {
                // ensure the string pattern ends with at most one occurrence of one slash
                {
                    // An empty start stays empty, so AsGiven adds no directory. "%h" would become
                    // "%h/", while "./" is kept as is.
                    if(dirLocStart.length() == 0) {
                        this.dirLocStart = "";
                    } else if(dirLocStart.charAt(dirLocStart.length() - 1) == DIRSEP) {
                        this.dirLocStart = dirLocStart;
                    } else {
                        this.dirLocStart = dirLocStart + DIRSEP;
                    }
                }
                // An empty sub-directory counts as none.
                if(dirLocEndSingle == null || dirLocEndSingle.length() == 0) {
                    this.dirLocEndSingle = null;
                } else {
                    if(dirLocEndSingle.charAt(dirLocEndSingle.length() - 1) == DIRSEP) {
                        this.dirLocEndSingle = dirLocEndSingle;
                    } else {
                        this.dirLocEndSingle = dirLocEndSingle + DIRSEP;
                    }
                }
            }
        }

        /**
         * Get the file location directory pattern.
         *
         * @return the file location directory pattern;
         *          {@code null} indicates that no log file will be created
         */
        String getDirectoryPattern() {
            // Example: Temporary_Logs gives "%t/" + "logs/" = "%t/logs/".
            if(this.dirLocEndSingle == null) {
                return dirLocStart;
            }
            if(this.dirLocStart == null) { // just to be safe
                return null;
            }
            if(this.dirLocStart.length() == 0) {
                return this.dirLocEndSingle;
            }
            return this.dirLocStart + this.dirLocEndSingle;
        }

        /**
         * Create the single-directory ending as necessary.
         *
         * @return {@code true} on success;
         *          {@code false} on failure
         */
        boolean createSubDir() {
            if(this.dirLocEndSingle == null) {
                return true; // no problem
            }
            // Only one level is created, and only under a start directory that already exists. An
            // existing non-directory at that name yields false.
            // %h and %t are expanded here as FileHandler expands them in the pattern.
            final File directoryStart = new File(this.dirLocStart.replace("%h", System.getProperty("user.home"))
                    .replace("%t", System.getProperty("java.io.tmpdir")));
            if( ! directoryStart.exists() || ! directoryStart.isDirectory()) {
                return false;
            }
            final File directoryEnd = new File(directoryStart, this.dirLocEndSingle);
            if(directoryEnd.exists()) {
                return directoryEnd.isDirectory();
            }
            return directoryEnd.mkdir();
        }
       

    }

    /**
     * Enum constants for more specific file names.
     */
    @SuppressWarnings("squid:S3008")
    public enum LogFileNameEnd /*NOSONAR*/{
        /**
         * Appends starting date/time at which the log file was first created.
         */
        StartingDateTime("yyyy-MM-dd @ HHmmss") /*NOSONAR*/,
        /**
         * Appends date at which the log file was first created.
         * If the file already exists at that time, its contents will be appended.
         */
        StartingDate("yyyy-MM-dd") /*NOSONAR*/,
        /**
         * Appends nothing to the file name.
         * Note that the user is responsible for using this option wisely!
         * For example, appending to a prior year's log file is probably not a good idea.
         */
        Nothing(null);

        
        /**
         * String used to format the date/time string that is appended to the filename.
         *
         */
        private final String dateFormat;
        
        /**
         * @param dateFormat the date/time pattern-string, or {@code null} for none
         * @see java.text.SimpleDateFormat#SimpleDateFormat(String)
         */
        private LogFileNameEnd(final String dateFormat) {
            // Null means nothing is appended to the file name.
            this.dateFormat = dateFormat;
        }

        /**
         * @return the pattern-string used to format the date/time string;
         * {@code null} indicates that nothing will be appended to the filename
         */
        String getDateTimeFormat() {
            return this.dateFormat;
        }
    }

    /**
     * This constructor and the next three use an anonymous logger; the ones without a
     * logStartEndTimes argument log start and end times.
     */
    public SimpleLogging(final LogFileDirectory locEnum) {
        this(null, locEnum, null, null, true);
    }

    public SimpleLogging(final LogFileDirectory locEnum, final String filePrefix) {
        this(null, locEnum, filePrefix, null, true);
    }

    public SimpleLogging(final LogFileDirectory locEnum, final String filePrefix, final LogFileNameEnd nameEnd) {
        this(null, locEnum, filePrefix, nameEnd, true);
    }

    public SimpleLogging(final LogFileDirectory locEnum, final String filePrefix,
            final LogFileNameEnd nameEnd, final boolean logStartEndTimes) {
        this(null, locEnum, filePrefix, nameEnd, logStartEndTimes);
    }
    
    public SimpleLogging(final Class<?> loggingClass, final LogFileDirectory locEnum, final String filePrefix) {
        this(loggingClass, locEnum, filePrefix, null, true);
    }

    public SimpleLogging(final Class<?> loggingClass, final LogFileDirectory locEnum, final String filePrefix,
            final LogFileNameEnd nameEnd) {
        this(loggingClass, locEnum, filePrefix, nameEnd, true);
    }

    /**
     * An I/O failure while creating the file does not escape; the instance is built without a file
     * handler and the error is logged. A null directory still throws NullPointerException.
     */
    public SimpleLogging(final Class<?> loggingClass, final LogFileDirectory logFileDirEnum, final String filePrefix,
            final LogFileNameEnd nameEnd, final boolean logStartEndTimes) {

        // checks
        Objects.requireNonNull(logFileDirEnum, "log file directory enum");
        
        // copy inputs into fields
        this.logStartAndEndTime = logStartEndTimes;

        // create console handler and set it to only show warnings
        this.handlerConsole = new ConsoleHandler();
        this.handlerConsole.setFormatter(new HumanFormatter(HumanFormatter.FLAG_OMIT_DATE));
        this.handlerConsole.setLevel(DEFAULT_LEVEL_TOCONSOLE);

        // allocate file handler (no handler if an error occurs!)
        String exceptionMsg = null;
        IOException ioe = null; // may remain null!
        Handler fh;
        final MString fileNamePattern = new MString();
        try {
            // Uses the appending overload. For NoFile the result is null and no pattern is
            // recorded, so the start line says "no file".
            fh = LoggingUtil.createFileHandler(logFileDirEnum, filePrefix, nameEnd, fileNamePattern);
        } catch (IOException e) {
            exceptionMsg = "I/O exception while attempting to create log file (proceeding with no log file)";
            ioe = e;
            fh = null;
        }
        this.handlerFile = fh; // may remain null depending on the IOException
        String fileNamePatternMsg = (fileNamePattern.isNull() ? null : "file pattern \"" + fileNamePattern.get() + "\"");

        // create a logger (anonymous or for the class) and add handlers
        this.constructorsHelperMiddle(loggingClass, this.handlerFile, fileNamePatternMsg);
        
        // log IOException (if any) after setting up the logger (otherwise, issue with possible null logger below)
        if(exceptionMsg != null) {
            // Logged only now because the logger is created in constructorsHelperMiddle. SEVERE
            // passes the console's WARNING level, so the failure shows there.
            this.logger.log(Level.SEVERE, exceptionMsg, ioe);
            exceptionMsg = null;
            ioe = null;
        }
        
    }
    
    /**
     * The caller supplies the file handler, which may be null; its level is replaced by CONFIG.
     */
    public SimpleLogging(final Class<?> loggingClass, final Handler fileHandler,
                            final boolean logStartEndTimes,
                            final String fileNamePatternMsg) {
        
        // copy inputs into fields
        this.logStartAndEndTime = logStartEndTimes;

        // create console handler and set it to only show warnings
        this.handlerConsole = new ConsoleHandler();
        this.handlerConsole.setFormatter(new HumanFormatter(HumanFormatter.FLAG_OMIT_DATE));
        this.handlerConsole.setLevel(DEFAULT_LEVEL_TOCONSOLE);

        // might be a null handler or file
        this.handlerFile = fileHandler;

        // create logger, set it up, and add relevant handlers
        this.constructorsHelperMiddle(loggingClass, this.handlerFile, fileNamePatternMsg);

    }

    private void constructorsHelperMiddle(final Class<?> loggingClass,
                                          final Handler fileHandler,
                                          final String fileNamePatternMsg) {

        Logger lgr;

        // create logger for a class (or anonymous)
        if(loggingClass == null) {
            // An anonymous logger is new on every call, but a named logger is shared per class
            // name. Two instances for the same class therefore add their handlers to the same
            // logger.
            lgr = Logger.getAnonymousLogger();
        } else {
            lgr = Logger.getLogger(loggingClass.getName());
        }
        lgr.setLevel(DEFAULT_LEVEL_LOGGER);
        // Without this, records would also go to the parent handlers and could appear twice on the
        // console.
        lgr.setUseParentHandlers(false); // so no extra console output from global handler (if one was already tied in)
        lgr.addHandler(this.handlerConsole);
        
        // add the file handler as well, if there is one
        if(fileHandler != null) {
            // Overrides whatever level the supplied handler had.
            fileHandler.setLevel(DEFAULT_LEVEL_TOFILE);
            lgr.addHandler(fileHandler);
        }
        
        // hold onto logger
        this.logger = lgr;

        // log start time, if requested
        if(this.logStartAndEndTime) {
            
            // create title message
            final StringBuilder sb = new StringBuilder();
            if(fileHandler == null) {
                sb.append("no file");
            }
            if(fileNamePatternMsg != null) {
                if(sb.length() != 0) {
                    sb.append("; ");
                }
                sb.append(fileNamePatternMsg);
            }
            
            // temporarily elevate console verbosity level
            final Level lvl = this.handlerConsole.getLevel();
            // The console normally passes only WARNING and above. Raising it to INFO for this
            // single call lets the start line reach the console too; the previous level is
            // restored afterwards.
            this.handlerConsole.setLevel(LEVEL_LOG_SELF);

            //  now log to console
            LoggingUtil.logTime(this.logger, LEVEL_LOG_SELF, "start logging", sb.toString());

            // restore console verbosity level
            this.handlerConsole.setLevel(lvl);

        }
        
    }

    public Logger getLogger() {
        return logger;
    }

    public Handler getHandlerConsole() {
        return handlerConsole;
    }

    public Handler getHandlerFile() {
        return this.handlerFile;
    }

    /**
     * Make sure that the logger and its handlers are all logging at the requested level (or at a more verbose level).
     * If the loggers are already logging at a more verbose level, this call will have no effect.
     *
     * @param logThisVerbosely log at a more verbose level
     */
    public void logAtLeast(final Level logThisVerbosely) {
        // The file handler may be null, which LoggingUtil ignores. Levels are only lowered, never
        // raised.
        if(logThisVerbosely == null) {
            return;
        }

        LoggingUtil.logAtLeast(this.logger, logThisVerbosely);

        LoggingUtil.logAtLeast(this.handlerConsole, logThisVerbosely);
        
        LoggingUtil.logAtLeast(this.handlerFile, logThisVerbosely);
    }
    
    
    /**
     * Shut down logger and handlers, etc.
     */
    public void simpleShutDown() {

        // copy reference and check to see if it has already been shut down
        Logger lgr;
        // Clearing the field under the lock makes later calls return early; getLogger returns null
        // afterwards.
        synchronized (this) {
            lgr = this.logger;
            if (lgr == null) {
                return; // already shut down
            }
            this.logger = null; // allow reference to logger to make its way to garbage collection
        }

        // log final time
        if(this.logStartAndEndTime) {
            // There is no console elevation here, so with default levels the shutdown line reaches
            // the file handler (CONFIG) but not the console (WARNING).
            LoggingUtil.logTime(lgr, LEVEL_LOG_SELF, "shutting down", null);
        }

        // flush all handlers from logger
        LoggingUtil.flush(lgr);

        // close all handlers
        Handler[] list;
        
        // close file handler
        list = new Handler[] { this.handlerFile };
        // Fields are cleared before closing, so the getters return null once shutdown has begun.
        this.handlerFile = null; // allow reference to file handler to make its way to garbage collection
        for(final Handler tmp_h : list) {
            if(tmp_h == null) {
                continue;
            }
            lgr.removeHandler(tmp_h);
            tmp_h.close();
        }
        
        // close console handler
        list = new Handler[] { this.handlerConsole };
        this.handlerConsole = null; // allow reference to console handler to make its way to garbage collection
        for(final Handler tmp_h : list) {
            if(tmp_h == null) {
                continue;
            }
            lgr.removeHandler(tmp_h);
            tmp_h.close();
        }

        // this method removes its own handlers from the logger before closing them (manually invoked shutdown)
        
    }
    
    // default
    private static final Level DEFAULT_LEVEL_LOGGER = Level.FINE;
    /**
     * Package-private because LoggingUtil applies it to new file handlers.
     */
    static final Level DEFAULT_LEVEL_TOFILE = Level.CONFIG;
    private static final Level DEFAULT_LEVEL_TOCONSOLE = Level.WARNING;

    // log time output
    private static final Level LEVEL_LOG_SELF = Level.INFO;

    // helper for given directory pattern
    private static final char DIRSEP = '/';
    private static final String SUBDIR_LOGS = "logs/";
    
    private Logger logger = null;

    private Handler handlerConsole = null;

    private Handler handlerFile = null;

    private final boolean logStartAndEndTime;
            
}
