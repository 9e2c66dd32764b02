/*
 * Background thread that calls timeout() on each registered TimeoutListener once the time since
 * the last resetTimeout exceeds TIMEOUT_INTERVAL. run sleeps for the remaining idle time instead
 * of polling. The start time is volatile because other threads may reset it while run reads it.
 * The loop exits only when the thread is interrupted.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.util.Debug;

import java.util.Enumeration;
import java.util.Vector;

public class TimeoutThread 
extends Thread 
{	
	/**
	 * Static, so setTimeoutInterval on any instance changes it for all.
	 */
	public static long TIMEOUT_INTERVAL = 10*60*1000; // time out interval in 10 minutes
	Vector listeners					= new Vector();
	private long m_idleTime				= 0; //idle Time
	private volatile long m_idleStartTime	= 0; //idle start Time
	private long now 					= 0;
	private boolean stopFlag			= false;
	
	public TimeoutThread()
	{
		stopFlag = false;
		resetTimeout();
	}

    public final void setTimeoutInterval (int minutes){
		// Zero means Integer.MAX_VALUE milliseconds, roughly 24.8 days.
		if (minutes == 0) {
			// never timeout
			TIMEOUT_INTERVAL = Integer.MAX_VALUE;
		} else {
			TIMEOUT_INTERVAL = minutes * 60 * 1000;
		}	
	}
	
	public void resetTimeout ()	{
        m_idleStartTime = System.currentTimeMillis();
		Debug.out(20L, "TimeoutThread::resetTimeout()", "" + m_idleStartTime);
    }
    
	public void addTimeoutListener (TimeoutListener listener) {
		listeners.addElement (listener);
	}
	
	public void removeTimeoutListener (TimeoutListener listener) {
		listeners.removeElement (listener);
    }

	/**
	 * Listeners run in registration order on the calling thread, which is this thread when called
	 * from run.
	 */
	public void fireEvent () {
		Enumeration enumIS = listeners.elements();
		while (enumIS.hasMoreElements ()) {
			TimeoutListener listener = (TimeoutListener) enumIS.nextElement ();
			listener.timeout();
		}
	}

	public void run () {
		long timeout = TIMEOUT_INTERVAL;
		while (true) {
			try {
				sleep(timeout);
				now = System.currentTimeMillis();
				if (now - m_idleStartTime > TIMEOUT_INTERVAL) {
					Debug.out(2L, "TimeoutThread:timed out", "" + now);
					fireEvent();   // notify timed out
                    // re-read the time, the listeners may have taken a while
				    now = System.currentTimeMillis();
                }
				// Example: with 600000 ms and idle since 200000 ms, the next sleep is 400000 ms.
				// Clamping to 1 keeps sleep from getting a negative value, which it rejects.
				timeout = TIMEOUT_INTERVAL - (now - m_idleStartTime);
				if (timeout < 1) {
					timeout = 1;
				}
			} catch (InterruptedException e) {
				Debug.out(2L, "TimeoutThread", "Got Interrupted, ready to exit");
				break;
			}
		}
	}
	
//	 to check if timeout already (synchronous call)
	public boolean isTimeoutAlready() {
		now = System.currentTimeMillis();		
		long timeout = TIMEOUT_INTERVAL - (now - m_idleStartTime);
				
		// True once elapsed time is at least the interval, whereas run fires only when it is
		// strictly greater.
		if (timeout < 1) {
			return true;
		}		
		else 
			return false;		
	}	
	
	public void markStop(boolean stop) {
	    stopFlag = stop;
	}
	
	public boolean isStop() {
	    return stopFlag;
	}
}
