/*
 * Holds the mirror wizard's start-mode constants (0 normal, 1 express, 2 custom, default normal)
 * and a string lookup backed by a resource bundle loaded once in the static initializer.
 * isValidStartUpMode accepts only 0 through 2.
 */
package com.rennonix.ipsan.console.wizard.snapshotmirror;

import com.rennonix.ipsan.util.Resource;

import java.util.ResourceBundle;

public class MirrorUtil {

	public static final int START_MODE_NORMAL = 0;
	public static final int START_MODE_EXPRESS = 1;
	public static final int START_MODE_CUSTOM = 2;
	public static final int DEFAULT_START_MODE = START_MODE_NORMAL;
	
	static ResourceBundle mirrorBundle = null;
	static {
		mirrorBundle = Resource.getResourceHandle("com.rennonix.ipsan.console.wizard.mirror.MirrorWizardStrConst");
	}
	
	public static String getString(String key) {
		return Resource.getString(mirrorBundle, key);
	}
	
	public static boolean isValidStartUpMode(int mode) {
		return (mode >= START_MODE_NORMAL && mode <= START_MODE_CUSTOM);
	}

	public static int getDefaultStartUpMode() {
		return DEFAULT_START_MODE;
	}

}
