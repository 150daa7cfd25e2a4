/*
 * Builds SimpleLogging with its home and temporary folder choices and checks which levels reach
 * the console and the log file, then checks HumanFormatter's tab-separated fields, NullLogger
 * dropping all records, and LoggingUtil.logAtLeast lowering levels.
 */
package net.garlavia.util.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.garlavia.util.logging.SimpleLogging.LogFileDirectory;
import net.garlavia.util.logging.SimpleLogging.LogFileNameEnd;

class SimpleLoggingTest {

    /**
     * Points the given system property at dir and System.err at a buffer, logs at three levels,
     * then restores both and returns the log file's text.
     */
    private static String logToFileAndConsole(String property, Path dir, LogFileDirectory where) throws Exception {
        String oldProperty = System.getProperty(property);
        PrintStream oldErr = System.err;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Set before SimpleLogging is built, as the log is then expected under dir.
        System.setProperty(property, dir.toString());
        // Swapped before SimpleLogging is built, so its console output lands in the buffer.
        System.setErr(new PrintStream(console, true, StandardCharsets.UTF_8));
        try {
            SimpleLogging logging = new SimpleLogging(where, "app", LogFileNameEnd.Nothing, false);
            logging.getLogger().info("to file only");
            logging.getLogger().warning("to both");
            // FINER is below what the file and the console take, so it reaches neither.
            logging.getLogger().finer("to neither");
            // Logging is shut down before the file is read back.
            logging.simpleShutDown();
        } finally {
            System.setErr(oldErr);
            // The JVM always sets user.home and java.io.tmpdir, so oldProperty is not null here.
            System.setProperty(property, oldProperty);
        }
        String text = console.toString(StandardCharsets.UTF_8);
        // The source method recorded is this helper, the caller of the logger methods.
        assertTrue(text.contains("\tWARNING\tnet.garlavia.util.logging.SimpleLoggingTest.logToFileAndConsole\tto both"), text);
        // INFO goes to the file but not to the console.
        assertFalse(text.contains("to file only"), text);
        // With LogFileNameEnd.Nothing the name app gets only the .log extension, in a logs folder.
        return Files.readString(dir.resolve("logs/app.log"));
    }

    @Test
    void logsIntoLogsFolderUnderHomeOrTemporaryFolder(@TempDir Path home, @TempDir Path tmp) throws Exception {
        for (String log : new String[] {
                logToFileAndConsole("user.home", home, LogFileDirectory.UserHome_Logs),
                logToFileAndConsole("java.io.tmpdir", tmp, LogFileDirectory.Temporary_Logs)}) {
            assertTrue(log.contains("\tINFO\tnet.garlavia.util.logging.SimpleLoggingTest.logToFileAndConsole\tto file only"), log);
            assertTrue(log.contains("\tWARNING\t") && log.contains("to both"), log);
            assertFalse(log.contains("to neither"), log);
        }
    }

    @Test
    void humanFormatterJoinsShownFieldsWithTabs() {
        LogRecord record = new LogRecord(Level.INFO, "hello");
        record.setSourceClassName("my.Cls");
        record.setSourceMethodName("m");
        // The flags are bits to OR together; leaving out date and time makes the output fixed.
        byte noDate = HumanFormatter.FLAG_OMIT_DATE | HumanFormatter.FLAG_OMIT_TIME;
        String eol = System.lineSeparator();
        assertEquals("INFO\tmy.Cls.m\thello" + eol, new HumanFormatter(noDate).format(record));
        // Omitting one name leaves the other; with both shown they are joined by a dot.
        assertEquals("INFO\tmy.Cls\thello" + eol,
            new HumanFormatter((byte) (noDate | HumanFormatter.FLAG_OMIT_METHODNAME)).format(record));
        assertEquals("INFO\tm\thello" + eol,
            new HumanFormatter((byte) (noDate | HumanFormatter.FLAG_OMIT_CLASSNAME)).format(record));
        // Omitting the message also drops the tab before it.
        assertEquals("INFO\tmy.Cls.m" + eol,
            new HumanFormatter((byte) (noDate | HumanFormatter.FLAG_OMIT_MESSAGE)).format(record));
        // A thrown exception follows on its own line, starting with its type and message.
        record.setThrown(new IllegalStateException("boom"));
        assertTrue(new HumanFormatter(noDate).format(record).startsWith(
            "INFO\tmy.Cls.m\thello" + eol + "java.lang.IllegalStateException: boom" + eol));
    }

    @Test
    void nullLoggerDropsEverythingAndLogAtLeastOnlyLowersLevels() {
        List<LogRecord> seen = new ArrayList<>();
        Handler handler = new StreamHandler() {
            @Override
            public void publish(LogRecord record) {
                seen.add(record);
            }
        };
        // A null logger is turned into one that drops everything; convertToNull maps it back to
        // null.
        Logger nullLogger = NullLogger.convertToInstance(null);
        nullLogger.addHandler(handler);
        // Even SEVERE records never reach the added handler.
        nullLogger.severe("dropped");
        nullLogger.log(new LogRecord(Level.SEVERE, "dropped"));
        assertTrue(seen.isEmpty());
        assertFalse(nullLogger.isLoggable(Level.SEVERE));
        assertNull(NullLogger.convertToNull(nullLogger));

        handler.setLevel(Level.INFO);
        LoggingUtil.logAtLeast(handler, Level.FINE);
        assertEquals(Level.FINE, handler.getLevel());
        // WARNING is above FINE, so the level is not raised.
        LoggingUtil.logAtLeast(handler, Level.WARNING);
        assertEquals(Level.FINE, handler.getLevel());
        // A new logger has no level of its own; logAtLeast gives it FINE explicitly.
        Logger inheriting = Logger.getLogger(SimpleLoggingTest.class.getName() + ".inheriting");
        LoggingUtil.logAtLeast(inheriting, Level.FINE);
        assertEquals(Level.FINE, inheriting.getLevel());
    }
}
