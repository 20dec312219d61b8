/*
 * Writes one message at each Log4j 2 level from debug to fatal, then a DEBUG message through the
 * generic log call, which shows which levels pass the configured threshold.
 */
package unnamed;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoggerTest {
	/**
	 * The logger is named after this class's full name, so configuration for that name controls
	 * what appears.
	 */
	static  Logger logger =LogManager.getLogger(LoggerTest.class.getName());
	
	public static void logTestMessages(String[] argv) {
	    logger.debug("2Start of the main()");
	    logger.info("2Just testing a log message with priority set to INFO");
	    logger.warn("2Just testing a log message with priority set to WARN");
	    logger.error("2Just testing a log message with priority set to ERROR");
	    logger.fatal("2Just testing a log message with priority set to FATAL");
	    logger.log(Level.DEBUG, "Testing a log message use a alternate form");
	    logger.debug("2End of the main()");
	}
}
