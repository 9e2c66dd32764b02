/*
 * Holds the mirror wizard's start-up mode constants and reads its localized strings from a
 * resource bundle loaded once when the class initializes.
 */
package com.rennonix.ipsan.console.wizard.mirror;

import com.rennonix.ipsan.util.Resource;

import java.util.ResourceBundle;

public class MirrorUtil
{

	public static final int START_MODE_NORMAL = 0;

	public static final int START_MODE_EXPRESS = 1;

	public static final int START_MODE_CUSTOM = 2;

	public static final int DEFAULT_START_MODE = START_MODE_NORMAL;

	static ResourceBundle mirrorBundle = null;

	static
	{
		mirrorBundle = Resource.getResourceHandle("com.rennonix.ipsan.console.wizard.mirror.MirrorWizardStrConst");

	}

	public static String getString(String strName)
	{
		return Resource.getString(mirrorBundle, strName);
	}

	public static boolean isValidStartUpMode(int iMode)
	{
		// Accepts only 0 through 2, that is normal, express or custom; any other value is
		// rejected.
		return (iMode >= START_MODE_NORMAL && iMode <= START_MODE_CUSTOM);
	}

	public static int getDefaultStartUpMode()
	{
		return DEFAULT_START_MODE;
	}
}
