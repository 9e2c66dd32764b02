package com.rennonix.ipsan.console.wizard.hotzonemirror;

import com.rennonix.ipsan.util.Resource;

import java.util.ResourceBundle;

/**
 * The MirrorUtil class provides some auxiliary and functional utility methods
 * for mirror wizard framework.
 *
 */
public class MirrorUtil
{
	/**
	 * Start-up modes provided in the Mirror Wizard.
	 */
	public static final int   START_MODE_NORMAL  = 0;

	/**
	 * The start-mode values are positions in HotZoneMirrorWelcomePanel.nextPanels, so their order
	 * must match that array.
	 */
	public static final int   START_MODE_EXPRESS = 1;

	public static final int   START_MODE_CUSTOM  = 2;

	public static final int   DEFAULT_START_MODE = START_MODE_NORMAL;

	static ResourceBundle mirrorBundle    = null;
	/**
	 * The bundle is loaded once, when the class loads. Its base name is in the mirror package, not
	 * hotzonemirror.
	 */
	static
	{
		mirrorBundle = Resource.getResourceHandle("com.rennonix.ipsan.console.wizard.mirror.MirrorWizardStrConst");
	}

	// Gets a String resource for the given key
	public static String getString(String key)
	{
		return Resource.getString(mirrorBundle, key);
	}

	/**
	 * Checks if the given mode is a valid start-up mode for the Mirror Wizard.
	 *
	 * @param mode The start-up mode
	 * @return a boolean value indicates whether it is a valid start-up mode.
	 */
	public static boolean isValidStartUpMode(int mode)
	{
		// This check assumes the modes are the contiguous values 0 to 2.
		return (mode >= START_MODE_NORMAL && mode <= START_MODE_CUSTOM);
	}

	/**
	 * Gets the default start-up mode for Mirror Wizard.
	 *
	 */
	public static int getDefaultStartUpMode()
	{
		return	DEFAULT_START_MODE;
	}
}
