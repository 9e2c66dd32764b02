/*
 * Carries the settings for one task as public fields: id, icon, message, status, the total and
 * current iteration, and a timeout with its message. Each argument constructor chains to the
 * six-argument one, which defaults to 1 iteration, a timeout of -1 and DEFAULT_TIMEOUT_MSG.
 */
package com.rennonix.ipsan.console.widget;

import javax.swing.ImageIcon;

public class TaskInfo 
{
    /**
     * Integer.MAX_VALUE / 8 is 268435455 by integer division; the field is not final, so it can be
     * reassigned at runtime.
     */
    public static int TASK_TIMEOUT = Integer.MAX_VALUE / 8;
    public static String DEFAULT_TIMEOUT_MSG = "Task is timeout.";
    
    public int m_nTaskID = 0;
    public ImageIcon m_taskIcon = null;
	public String m_strTaskMessage = "";
	public int m_nStatus = 0;
	/**
	 * Starts at 1 and 0, so a task built without an iteration count has one pass and none done
	 * yet.
	 */
	public int m_nIterations = 1;
	public int m_currentIteration = 0;
	//timeout for a specific progress (task)
    public int m_timeout = -1;
    /**
     * The no-argument constructor leaves this empty, while the chained constructors set
     * DEFAULT_TIMEOUT_MSG.
     */
    public String m_timeoutMessage = "";

	public TaskInfo()
	{
	}
	
    public TaskInfo(int nTaskID, ImageIcon taskIcon, String strTaskMessage)
    {
        this(nTaskID, taskIcon, strTaskMessage, 1, -1);
    }
    
    public TaskInfo(int nTaskID, ImageIcon taskIcon, String strTaskMessage, int iterations)
    {
        this(nTaskID, taskIcon, strTaskMessage, iterations, -1);
    }

    public TaskInfo(int nTaskID, ImageIcon taskIcon, String strTaskMessage, int iterations, int timeout)
    {
        this(nTaskID, taskIcon, strTaskMessage, iterations, timeout, DEFAULT_TIMEOUT_MSG);
    }

    /**
     * Stores arguments as given, with no range checks, so zero or negative iterations and timeouts
     * pass through unchanged.
     */
    public TaskInfo(int nTaskID, ImageIcon taskIcon, String strTaskMessage, int iterations, int timeout, String timeoutMessage)
    {
        m_nTaskID = nTaskID;
        m_taskIcon = taskIcon;
        m_strTaskMessage = strTaskMessage;
        m_nIterations = iterations;
        m_timeout = timeout;
        m_timeoutMessage = timeoutMessage;
    }
}
