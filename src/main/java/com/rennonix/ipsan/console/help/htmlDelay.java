/*
 * Pauses the calling thread for d milliseconds, ignoring interruption.
 */
package com.rennonix.ipsan.console.help;

class htmlDelay
{
	public static void delayby(int d)
	{
		try{Thread.sleep(d);}
		catch(InterruptedException e){}
	}
}
