/*
 * Supplies localized strings for the server throughput report from a bundle named after
 * ServerThroughput. getStatus maps the shared status codes to the StatusActive and StatusDeleted
 * labels, which are fetched once during class initialization.
 */
package com.rennonix.ipsan.report.serverthroughput;

import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class ServerThroughputResources
{
	/**
	 * Declared before StatusActive and StatusDeleted so it is loaded before their initializers
	 * call getString; moving it below them would leave it unset during those calls.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(ServerThroughput.class.getName());

    public static final String getString(String key)
    {
    	try 
    	{
    		return bundle.getString(key);
    	} 
    	catch (MissingResourceException mre) 
    	{
    		
			mre.printStackTrace();
			
    		// A missing key is returned as the label itself, so the report still renders.
    		return key;
    	} 
	}

	public static final String getStatus(int status)
	{
		String str;
		
		switch(status)
		{
			case ServerThroughput.STATUS_ACTIVE:
				str = StatusActive;
				break;
			case ServerThroughput.STATUS_DELETED:
				str = StatusDeleted;
				break;
			default:
				// Unknown codes are shown as their decimal value, e.g. 7 gives "7".
				str = String.valueOf(status);
		}
		
		return str;
	}
				
	public static String StatusActive  	   	        		= getString("com.rennonix.ipsan.report.serverthroughput.status.active");
	public static String StatusDeleted     		        = getString("com.rennonix.ipsan.report.serverthroughput.status.deleted");
}
