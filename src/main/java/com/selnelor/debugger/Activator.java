/*
 * Provides the plugin's lifecycle hooks and image loading. start records the running instance and
 * subscribes the telnet manager to connection-manager changes, and stop reverses both. loadImage
 * works inside or outside a running workbench: inside, it goes through the plugin's image registry
 * helpers; outside, it reads the image file straight from a URL next to the plugin's code
 * location.
 */
package com.selnelor.debugger;

import com.selnelor.debugger.core.TelnetManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.soyatec.connector.manager.ConnectionManager;

public class Activator extends AbstractUIPlugin
{

	public static final String PLUGIN_ID = "com.selnelor.debugger";

	/**
	 * Returns a new SWT Image for a plugin-relative path, or null if it cannot be read; read or
	 * URL errors are printed and null is returned. The caller owns the returned Image and must
	 * dispose it, as SWT requires.
	 */
	public static Image loadImage(String imagePath)
	{
		ImageDescriptor imageDesc = null;
		if (!PlatformUI.isWorkbenchRunning())
		{
			// Outside the workbench: resolve the image relative to the plugin's location
			URL url = Activator.class.getResource(".");
			String urlStr = url.toString();
			int index = urlStr.indexOf(PLUGIN_ID);
			// Cuts the class URL just after the plugin id. For example,
			// "file:/x/com.selnelor.debugger/bin/com/selnelor/debugger/" becomes
			// "file:/x/com.selnelor.debugger".
			urlStr = urlStr.substring(0, index + PLUGIN_ID.length());
			
			// Adds exactly one separator, so "icons/a.gif" and "/icons/a.gif" both give
			// ".../com.selnelor.debugger/icons/a.gif".
			urlStr += (imagePath.startsWith("/") ? imagePath : "/" + imagePath);
			
			try
			{
				url = new URL(urlStr);
				
				InputStream sourceStream = url.openStream();

				ImageData source;
				try
				{
					source = new ImageData(sourceStream);
				}
				finally
				{
					// Closing in finally releases the stream even when the bytes are not a
					// decodable image.
					sourceStream.close();
				}
				ImageData mask = source.getTransparencyMask();

				// A null device makes SWT use the current display; the mask keeps transparent
				// pixels transparent.
				return new Image(null, source, mask);
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			imageDesc = imageDescriptorFromPlugin(PLUGIN_ID, imagePath);
		}

		// Reached only on the workbench path, or after a caught exception, where imageDesc is
		// still null.
		if (imageDesc == null)
			return null;
		else
			return imageDesc.createImage();
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		
		// Set before the listener is added, so getInstance is non-null once start has finished.
		instance = this;
		
		ConnectionManager.INSTANCE.addManagerChangedListener(TelnetManager.instance);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared first, so getInstance returns null for the rest of shutdown.
		instance = null;
		super.stop(context);
		
		ConnectionManager.INSTANCE.removeManagerChangedListener(TelnetManager.instance);
	}

	private static Activator instance;
	
	/**
	 * Null before start and after stop.
	 */
	public static Activator getInstance()
	{
		return instance;
	}
	
	public static ImageDescriptor getImageDescriptor(String path)
	{
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
	
}
