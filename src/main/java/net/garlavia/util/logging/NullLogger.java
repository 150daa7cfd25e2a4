/*
 * Provides a Logger that drops every call: each overridden logging, tracing and level-shortcut
 * method has an empty body, and isLoggable always answers false. The two static helpers convert
 * between the two ways code can mean "no logging". convertToNull maps a NullLogger to null so
 * callers can test with == null, while convertToInstance maps null to a new NullLogger so callers
 * can log without null checks. Because log(LogRecord) is also emptied, records that reach Logger's
 * central publishing path are dropped as well.
 */
package net.garlavia.util.logging;

import java.util.ResourceBundle;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class NullLogger extends Logger {

    /**
     * A Logger built through this protected constructor with a null name is anonymous and is not
     * registered with the LogManager, so each instance stands alone and is never found by name.
     */
    public NullLogger() {
        super(null, null);
    }
    
    /**
     * Both null and any NullLogger give null; any other logger is returned unchanged.
     */
    public static Logger convertToNull(final Logger lgr) {
        return (lgr == null || (lgr instanceof NullLogger) ? null : lgr);
    }

    /**
     * Each null input gets a new NullLogger, so two calls never share an instance; any non-null
     * logger, including a NullLogger, passes through as is.
     */
    public static Logger convertToInstance(final Logger lgr) {
        return (lgr == null ? new NullLogger() : lgr);
    }

    /**
     * Overriding this sink drops any LogRecord handed to it, so attached handlers never see those
     * records.
     */
    @Override
    public void log(final LogRecord lr) { }
    @Override
    public void config(final String msg) { }
    @Override
    public void fine(final String msg) { }
    @Override
    public void finer(final String msg) { }
    @Override
    public void finest(final String msg) { }
    @Override
    public void info(final String msg) { }
    @Override
    public void severe(final String msg) { }
    @Override
    public void warning(final String msg) { }
    /**
     * The suppliers are never invoked, so message text that is costly to build is never computed.
     */
    @Override
    public void config(final Supplier<String> msgSupplier) { }
    @Override
    public void fine(final Supplier<String> msgSupplier) { }
    @Override
    public void finer(final Supplier<String> msgSupplier) { }
    @Override
    public void finest(final Supplier<String> msgSupplier) { }
    @Override
    public void info(final Supplier<String> msgSupplier) { }
    @Override
    public void severe(final Supplier<String> msgSupplier) { }
    @Override
    public void warning(final Supplier<String> msgSupplier) { }

    @Override
    public void entering(final String sourceClass, final String sourceMethod) { }
    @Override
    public void entering(final String sourceClass, final String sourceMethod, final Object param) { }
    @Override
    public void entering(final String sourceClass, final String sourceMethod, final Object[] params) { }
    @Override
    public void exiting(final String sourceClass, final String sourceMethod) { }
    @Override
    public void exiting(final String sourceClass, final String sourceMethod, final Object result) { }
    /**
     * The Throwable is discarded without being recorded.
     */
    @Override
    public void throwing(final String sourceClass, final String sourceMethod, final Throwable thrown) { }

    /**
     * Parameters are neither formatted nor stored, and message strings are never inspected.
     */
    @Override
    public void log(final Level level, final String msg) { }
    @Override
    public void log(final Level level, final String msg, final Object param1) { }
    @Override
    public void log(final Level level, final String msg, final Object params[]) { }
    @Override
    public void log(final Level level, final Supplier<String> msgSupplier) { }
    @Override
    public void log(final Level level, final Throwable thrown, final Supplier<String> msgSupplier) { }
    @Override
    public void logp(final Level level, final String sourceClass, final String sourceMethod, final String msg) { }
    @Override
    public void logp(final Level level, final String sourceClass, final String sourceMethod, final String msg,
            final Object param1) { }
    @Override
    public void logp(final Level level, final String sourceClass, final String sourceMethod, final String msg,
            final Object params[]) { }
    @Override
    public void logp(final Level level, final String sourceClass, final String sourceMethod, final String msg,
            final Throwable thrown) { }
    @Override
    public void logp(final Level level, final String sourceClass, final String sourceMethod, final Supplier<String> msgSupplier) { }
    @Override
    public void logp(final Level level, final String sourceClass, final String sourceMethod, final Throwable thrown,
            final Supplier<String> msgSupplier) { }

    @Override
    public void logrb(final Level level, final String sourceClass, final String sourceMethod, final ResourceBundle bundle,
            final String msg, final Object... params) { }
    @Override
    public void logrb(final Level level, final String sourceClass, final String sourceMethod, final ResourceBundle bundle,
            final String msg, final Throwable thrown) { }
    @Override
    public void logrb(final Level level, final ResourceBundle bundle, final String msg, final Object... params) { }

    /**
     * The named resource bundle is never loaded.
     */
    @Deprecated @Override public void logrb(final Level level, final String sourceClass,
                                            final String sourceMethod, final String bundleName, final String msg) { }
    @Deprecated @Override public void logrb(final Level level, final String sourceClass,
                                            final String sourceMethod, final String bundleName, final String msg,
                                            final Object param1) { }
    @Deprecated @Override public void logrb(final Level level, final String sourceClass,
                                            final String sourceMethod, final String bundleName, final String msg,
                                            final Object params[]) { }
    @Deprecated @Override public void logrb(final Level level, final String sourceClass,
                                            final String sourceMethod, final String bundleName, final String msg,
                                            final Throwable thrown) { }

    /**
     * Always false, so callers that check isLoggable first skip building messages at every level.
     */
    @Override
    public boolean isLoggable(final Level level) {
        return false;
    }

}
