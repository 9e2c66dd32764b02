package com.rennonix.ipsan.console.wizard.cachemirror;

import com.rennonix.ipsan.util.Resource;

import java.util.ResourceBundle;

/**
 * mirror wizard specific util functions
 * 
 */
public class MirrorUtil {

	static ResourceBundle mirrorBundle = null;
	static {
		// The bundle is loaded once when the class loads, and every getString call reads from it.
		mirrorBundle = Resource
				.getResourceHandle("com.rennonix.ipsan.console.wizard.mirror.MirrorWizardStrConst");
	} // end of static

	public static String getString(String key) {
		return (Resource.getString(mirrorBundle, key));
	} // end of getString

	// start up mode
	public static final int START_MODE_NORMAL = 0;
	public static final int START_MODE_EXPRESS = 1;
	public static final int START_MODE_CUSTOM = 2;
	public static final int DEFAULT_START_MODE = START_MODE_NORMAL;

	public static boolean isValidStartUpMode(int startMode) {
		// Valid modes are the contiguous range NORMAL through CUSTOM. A new mode outside that
		// range needs this check widened.
		return ((startMode >= START_MODE_NORMAL) && (startMode <= START_MODE_CUSTOM));
	} // end of isValidStartUpMode

	public static int getDefaultStartUpMode() {
		return( DEFAULT_START_MODE);
	}

} // end of class
