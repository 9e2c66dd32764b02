/*
 * Loads icons from an images folder next to a named class and caches them by resource URL in a
 * static table, so each image is fetched from the classpath once. loadIcons fills the shared
 * bridge icon and the fallback icon. getImageIcon returns the fallback for a missing image, and
 * the fallback stays null until loadIcons has run.
 */
package com.rennonix.ipsan.console.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class Gallery {

    private static Hashtable m_imageCache = new Hashtable();

	static ImageIcon bridgeIcon;

	static ImageIcon m_defaultIcon;

	static boolean bDefaultIconsLoaded = false;

	static String imagePath = "com/rennonix/ipsan/console";

	public static void loadIcons()  {

		// The flag is set before loading, so a failed load is not retried.
		if (bDefaultIconsLoaded ) {
			return;
		}

		// only load once: defaults and common icons
		bDefaultIconsLoaded = true;


		try {
			bridgeIcon = getImageIcon("sanbridge.gif");

			m_defaultIcon= getImageIcon("unknown.gif");
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// note that getImageIcon caches each image loaded thru it
	}




	public static URL getResourceURL(Class clazz, String strFile)
	{
        URL url = null;

		// A relative name resolves against the package of clazz.
		url = clazz.getResource(strFile);
		if (url != null)
			return url;

        return null;
    }

	//////////////////////////////////////////////////////////////////
	//
	private static String normalizePath(String strURL) {

		// join the path segments with '/', dropping "." and ".." along with the segment before ".."

		StringTokenizer	tok = new StringTokenizer( strURL, "/\\" );
		// Splits on both '/' and '\', then drops ".", "..", and each segment followed by "..":
		// "a/b/../c" becomes "a/c".
		StringBuffer	strbuf = new StringBuffer();
		int nMax = tok.countTokens();
		String[] strings = new String[ nMax ];
		int i = 0;
		while( tok.hasMoreTokens() ) {
			strings[i++] = tok.nextToken();
		}

		for( i=0; i < nMax; i++ ) {
			if(( i + 1 < nMax && strings[i+1].equals("..") )
			|| strings[i].equals("..")
			|| strings[i].equals("."))
				continue;

			if( i != 0 )
				strbuf.append('/');

			strbuf.append( strings[i] );
		}

		return strbuf.toString();
	}

	//////////////////////////////////////////////////////////////////
	//
	public static ImageIcon getImageIcon(String imageName )
	{
		return getImageIcon( imageName, "com.rennonix.ipsan.console.IPStorConsole" );
	}

	//////////////////////////////////////////////////////////////////
	//
	public static ImageIcon getImageIcon(String imageName, String strClassName) {
		Object cacheImage = null;

		Class	cls = null;
		try {
			// An unknown class name gives null, not the fallback icon.
			cls = Class.forName( strClassName );
		} catch (ClassNotFoundException e) {
			return null;
		}

		URL url = getResourceURL( cls, "images/" + imageName );
		if( url == null ) {
			// All missing images share the fallback icon.
			return m_defaultIcon;
		}

		cacheImage = m_imageCache.get( url );
		if ( cacheImage != null) {
			return (ImageIcon) cacheImage;
		}

		ImageIcon imageIcon = null;
		try {
			// The new icon is cached under its URL, so later calls for the same image return the
			// same instance.
			Image image = Toolkit.getDefaultToolkit().getImage( url );
			imageIcon = new ImageIcon( image );
			m_imageCache.put(url, imageIcon);
			return imageIcon;

		}
		catch (Exception e) {
			System.out.println("Image " + imageName + " not found.");
			return null;
		}
	}

}
