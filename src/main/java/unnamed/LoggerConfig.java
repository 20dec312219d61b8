/*
 * Locates logger.properties in two ways: as a relative file path and as a resource inside the
 * plug-in bundle, which is looked up when the class loads.
 */
package unnamed;

import com.selnelor.debugger.Activator;

import java.net.URL;

public class LoggerConfig {
	public static String loggerConfigPath = "./logger.properties";

	public static final URL loggerConfigUrl = Activator.getInstance()
			.getBundle()
			.getResource("logger.properties");
}
