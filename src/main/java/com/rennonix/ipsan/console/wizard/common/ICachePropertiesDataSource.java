/*
 * Declares what a cache properties data source supplies: a resource icon and description, four
 * cache settings passed together to one setter with a separate getter for each,
 * getCachePropertiesGeneration, and range constants for three of those settings.
 */
package com.rennonix.ipsan.console.wizard.common;

import javax.swing.ImageIcon;

public interface ICachePropertiesDataSource {

	/**
	 * Each setting has MIN, MAX and DEFAULT constants, and each default equals its minimum:
	 * threshold 0 within 0 to 100, inactivity 0 within 0 to 9999999, command count 1 within 1 to
	 * 64.
	 */
	public static final int MIN_THRESHOLD = 0;
	public static final int MAX_THRESHOLD = 100;
	public static final int DEFAULT_THRESHOLD = 0;
	public static final int MIN_INACTIVITY = 0;
	public static final int MAX_INACTIVITY = 9999999;
	public static final int DEFAULT_INACTIVITY = 0;
	public static final int MIN_CMDCOUNT = 1;
	public static final int MAX_CMDCOUNT = 64; 
	public static final int DEFAULT_CMDCOUNT = 1;

	public ImageIcon getResourceIcon();
	public String getResourceDesc();
	
	public void setCacheProperties(int cacheThreshold, int inactivity, int cmdcount, boolean skipDup);
	public int getCacheThreshold();
	public int getInactivity();
	public int getCmdCount();
	public boolean getSkipDup();
	public int getCachePropertiesGeneration();
}
