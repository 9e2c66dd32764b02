/*
 * Shows a modal progress dialog and, on a worker thread started once the window opens, feeds a
 * TaskInfo list to an ITaskProcessor. Entry 0 runs first, then entries from index 2 each run
 * m_nIterations times, paced by m_interval, then entry 1 runs; the pass from index 2 repeats while
 * entry 1 returns 0. For tasks with a timeout, a Swing timer ticks once a second into a progress
 * bar and asks to abort or continue once the timeout is exceeded. The optional stop button and the
 * timeout prompt set the volatile m_taskStatus, which the worker polls before each iteration.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/* this class uses an initial/terminate task around the iterated tasks. */
public class IterateTaskProcessDialog extends FSJDialog implements Runnable
{
	// flags for stopping 
	static final int RUNNING = 0;
	static final int STOPPING = 1;
	static final int STOPPED = 2;
	//**********************************************************************
	// Constructors
	//**********************************************************************

    public IterateTaskProcessDialog(Dialog parentWindow, String strTitle, ITaskProcessor taskProcessor, TaskInfo[] taskInfoList)
    {
    	// Without an interval, iterations are padded to at least 1000 ms and no stop button is
    	// added.
    	super(parentWindow);
    	init(parentWindow, strTitle, taskProcessor, taskInfoList, 1000, false);
    }
    
    public IterateTaskProcessDialog(Frame parentWindow, String strTitle, ITaskProcessor taskProcessor, TaskInfo[] taskInfoList)
    {
    	super(parentWindow);
    	init(parentWindow, strTitle, taskProcessor, taskInfoList, 1000, false);
    }
    
    public IterateTaskProcessDialog(Dialog parentWindow, String strTitle, ITaskProcessor taskProcessor, TaskInfo[] taskInfoList, long interval)
    {
    	super(parentWindow);
    	init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, false);
    }
    
    public IterateTaskProcessDialog(Frame parentWindow, String strTitle, ITaskProcessor taskProcessor, TaskInfo[] taskInfoList, long interval)
    {
    	super(parentWindow);
    	init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, false);
    }
    /**
     * bCancelButton adds the stop button, which lets the user end the run between iterations.
     */
    public IterateTaskProcessDialog(Dialog parentWindow, String strTitle, ITaskProcessor taskProcessor, TaskInfo[] taskInfoList, long interval, boolean bCancelButton)
    {
    	super(parentWindow);
    	init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, bCancelButton);
    }
    public IterateTaskProcessDialog(Frame parentWindow, String strTitle, ITaskProcessor taskProcessor, TaskInfo[] taskInfoList, long interval, boolean bCancelButton)
    {
    	super(parentWindow);
    	init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, bCancelButton);
    }
    
	

	//**********************************************************************
	// Data members
	//**********************************************************************
    
	// timer stuff
    static final int ONE_SECOND = 1000;
    long m_interval;  // interval between tasks in miliseconds
    JProgressBar m_progressBar;
    javax.swing.Timer m_timer = null; // timer is used for time out purpose
    
    
    // timeout value. If it is -1, the timer was not started.
    int m_timeout = -1;
    /**
     * Seconds counted since startTimer or the last resetTimer; each timer event increments it and
     * copies it into the progress bar.
     */
    int m_tick = 0;
    
	private void startTimer(final int max) {
		// The worker thread calls this, so the body is rerun on the event dispatch thread while
		// the caller waits, keeping the progress bar and timer changes on that thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						startTimer(max);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// The bar maximum is the timeout in seconds, so a 30 second timeout fills the bar after 30
		// ticks; clearing m_bTimeoutDlgUp lets this task raise its own timeout prompt.
		m_timeout = max;
		m_tick = 0;
		m_progressBar.setValue(0);
		m_progressBar.setMaximum(m_timeout);
		m_progressBar.setVisible(true);
		m_timer.start();
		m_bTimeoutDlgUp = false;
	}
    
    void stopTimer() {
		m_timer.stop();
    	m_progressBar.setVisible(false);
    }
    
    private void resetTimer() {
    	// Used when the user chooses Continue at the timeout prompt, so the count and bar start
    	// again from zero.
    	m_tick = 0;
    	m_progressBar.setValue(0);
    }    
    
    private boolean isTimerRunning() {
    	return m_timer.isRunning();
    }
    
    
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    JLabel lblIcon = new JLabel();
    JTextArea txtAreaTaskMessage = new JTextArea();

    Window m_parentWindow = null;
    
    
    ITaskProcessor m_taskProcessor = null;
    TaskInfo[] m_taskInfoList = null;
    
    // const for display
    static final int PAGE_WIDTH = 340;
    static final int PAGE_HEIGHT = 120;
    Color m_textColor = Color.BLACK;
    Font m_textFont = new Font("Dialog", Font.PLAIN, 12);
    FSJButton btnStop = new FSJButton(WidgetStr.Stop_text);
    
    // member var for task status
    private volatile int m_taskStatus = RUNNING;
    
    
    /**
     * Prefix for the timeout prompt, copied from the current task's m_timeoutMessage; null or
     * empty leaves only the standard text.
     */
    String m_taskTimeoutMsg = "";
    /**
     * Set once the timeout prompt for the current timed task has been shown, so later timer events
     * open no second prompt until startTimer clears it.
     */
    private boolean m_bTimeoutDlgUp = false;
    
	//**********************************************************************
	// Methods
	//**********************************************************************
    /**
     * Set up the dialog components and the timeout timer
     */
    
	public void init(Window parentWindow, String strTitle,
			ITaskProcessor taskProcessor, TaskInfo[] taskInfoList,
			long interval, boolean bCancelButton) {
		m_parentWindow = parentWindow;
        m_taskProcessor = taskProcessor;
        m_taskInfoList = taskInfoList;
        m_interval = interval;
       
		// Being modal, show() blocks its caller until endDialog disposes the dialog.
		setModal(true);
		if (strTitle != null)
			setTitle(strTitle);

		setVisible(false);
        setSize(PAGE_WIDTH, PAGE_HEIGHT);
		// Together with DlgWindow's empty windowClosing, this keeps the user from closing the
		// dialog mid-run; only endDialog closes it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		getContentPane().setLayout(new GridBagLayout());

		txtAreaTaskMessage.setFont(m_textFont);
		txtAreaTaskMessage.setText("");
		txtAreaTaskMessage.setForeground(m_textColor);
		txtAreaTaskMessage.setEditable(false);
		txtAreaTaskMessage.setOpaque(false);
		txtAreaTaskMessage.setDisabledTextColor(m_textColor);
		// Disabled so the text cannot be focused or edited, while the disabled and selection
		// colours keep it drawn in m_textColor.
		txtAreaTaskMessage.setEnabled(false);
		
		
		txtAreaTaskMessage.setSelectionColor(m_textColor);
		txtAreaTaskMessage.setSelectedTextColor(m_textColor);
		txtAreaTaskMessage.setLineWrap(true);
		txtAreaTaskMessage.setWrapStyleWord(true);
		
		lblIcon.setOpaque(false);
		
		// aligns the components within the cells and allows the text area to grow on resizing
		getContentPane().add(
				lblIcon,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0,
						0));
		
		getContentPane().add(
				txtAreaTaskMessage,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(5, 10, 5, 10), 0, 20));
		
		if (bCancelButton) {
			btnStop.setMnemonic(WidgetStr.Stop_text.charAt(0));
			getContentPane().add(
					btnStop,
					new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(5, 0, 5, 0), 0, 0));
			// Status becomes STOPPING before the confirm dialog, so the worker pauses at its next
			// iteration check while the user decides; No restores RUNNING, Yes sets STOPPED and
			// the worker ends the dialog at that check.
			btnStop.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Set task status
					m_taskStatus = STOPPING;
					// Show confirm dialog
					int reply = JOptionPane.showConfirmDialog(
							m_parentWindow, WidgetStr.ConfirmStop_text,
							WidgetStr.IPStorConsole_title,
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);

					if (reply != JOptionPane.YES_OPTION) {
						// resume the task
						m_taskStatus = RUNNING;
						return;
					}
					// disable the stop button
					btnStop.setText(WidgetStr.Stopping_text);
					btnStop.setEnabled(false);
					// stop the task
					m_taskStatus = STOPPED;
				}
			});
		}
		
        // Starts with a 0 to 0 range and hidden; startTimer sets the real maximum and shows it for
        // tasks with a timeout.
        m_progressBar = new JProgressBar(0, 0);
        m_progressBar.setVisible(false);
    	m_progressBar.setValue(0);
    	getContentPane().add(
				m_progressBar,
				new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 20, 5, 20), 0, 0));
    	
    	m_timer = new javax.swing.Timer(ONE_SECOND, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Trace for a 30 second timeout: events 1 to 31 raise m_tick to 31, and the 32nd
            	// event finds 31 > 30 and switches the bar to indeterminate.
            	if (m_tick > m_timeout) // time out
            	{
            		if (m_progressBar.isIndeterminate() != true)
            			m_progressBar.setIndeterminate(true);
            		// The option dialog pumps events, so the timer keeps firing while it is up;
            		// the flag keeps those events from opening a second prompt, and no prompt
            		// appears while a stop is pending. After Continue, a second overrun only turns
            		// the bar indeterminate. Abort, option index 0, sets STOPPED for the worker.
            		if (!m_bTimeoutDlgUp && m_taskStatus == RUNNING)
            		{
            			m_bTimeoutDlgUp = true;
            		
            			Object[] options = { WidgetStr.TaskTimeoutAbort_option,
						WidgetStr.TaskTimeoutContinue_option };
            			String strMsg = WidgetStr.TaskTimeoutMeaning_text 
            						+ WidgetStr.TaskTimeoutAbort_text;
            			if (m_taskTimeoutMsg != null && m_taskTimeoutMsg.length() > 0)
                			strMsg = m_taskTimeoutMsg + "\n" + strMsg;

            			if (JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(), 
            						strMsg,
           							WidgetStr.TaskTimeoutDialog_title, 
           							JOptionPane.DEFAULT_OPTION,
           							JOptionPane.ERROR_MESSAGE, 
           							null, 
           							options,
           							options[1]) == 0)
            			{
            				// set task status as to quit for thread
        					m_taskStatus = STOPPED;
            			}
            			else
            			{
            				// if continue, restart previous progress
            				resetTimer();
            			}
            			// Returning skips the increment below, so after Continue the count resumes
            			// from zero on the next event.
            			return;
            		}
            	}
            	else if (m_progressBar.isIndeterminate() == true)
        			m_progressBar.setIndeterminate(false);
            	m_progressBar.setValue(++m_tick);
            }   // end of actionPerformed
    	}); // end of timer defination
    	
		// windowOpened in DlgWindow starts the worker, so tasks begin only once the modal dialog
		// is on screen.
		DlgWindow aDlgWindow = new DlgWindow();
		addWindowListener(aDlgWindow);
		invalidate();
	}

	/**
	 * Once the native peer exists, the insets are known. The window grows by them so the content
	 * keeps the recorded size: 340x120 with side insets of 4, top 30 and bottom 4 becomes 348x154.
	 * Each content component is shifted by the left and top insets, and fComponentsAdjusted limits
	 * this to the first call.
	 */
	@Override
	public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top
                + insets.bottom + d.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;

    }    

	boolean fComponentsAdjusted = false;
	
	class DlgWindow extends WindowAdapter
	{
		// closing the window is ignored while tasks run
		@Override
		public void windowClosing(WindowEvent event)
		{
		}

		@Override
		public void windowOpened(WindowEvent event)
		{
			startProcessing();
		}
	}

    /**
     * Shut down the dialog
     */
	void endDialog()
	{
		try
		{
			// Disposing the modal dialog lets the blocked show() call return in the thread that
			// opened it.
			setVisible(false);
			dispose();
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void show()
	{
		// Centered over the parent before the blocking modal show.
		Util.centerWindow(m_parentWindow, this);
		
		// super.show() blocks on the modal dialog until endDialog; the worker starts once the
		// window has opened.
		super.show();
	}
	
	void startProcessing()
	{
		// Tasks run off the event dispatch thread so the dialog keeps repainting and handling the
		// stop button; the thread runs this object's run().
		Thread startThread = new Thread(this);
		startThread.start();
	}
	
	public void setDialogText(String text)
	{
		setDialogText(text, 500);
	}
	/**
	 * Sleeps on the calling thread after updating the text, 500 ms by default, so each message
	 * stays readable; a negative delay skips the wait. Called on the event thread, the sleep would
	 * freeze the dialog.
	 */
	public void setDialogText(String text, long milisec)
	{
		txtAreaTaskMessage.setText(text);
		if (milisec < 0)
			return;
		try {
			Thread.sleep(milisec);
		} catch (InterruptedException e ) {
			System.out.println("catch an exception when set text to dialog");
		}
	}
	
	public void appendDialogText(String text)
	{
		appendDialogText(text, 500);
	}

	/**
	 * Appends to the current text, then sleeps the given time on the calling thread.
	 */
	public void appendDialogText(String text, long milisec)
	{
		try {
			txtAreaTaskMessage.setText(txtAreaTaskMessage.getText() + text);
			Thread.sleep(milisec);
		} catch (InterruptedException e ) {
			System.out.println("catch an exception when append text to dialog");
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		// Declared outside the loops so that after a timeout break it still indexes the task whose
		// message the final dialog shows.
		int i = 0;
		if (m_taskInfoList == null || m_taskProcessor == null)
		{
			endDialog();
			return;
		}
		// A two-entry list holds only the initial and terminate tasks with nothing to iterate, so
		// the dialog closes at once; a null initial task does the same.
		if (m_taskInfoList.length == 2 || null == m_taskInfoList[0])
		{
			endDialog();
			return;
		}
		
		//	 assume one initial task and one terminate task.
		int ret = 0;
		try {
			// A nonzero result here skips all iterated tasks and the terminate task.
			int passFirstInitailTask = m_taskProcessor.processTask(m_taskInfoList[0]);
			while (passFirstInitailTask == 0)
			{
				// Indexes 0 and 1 hold the initial and terminate tasks, so iteration starts at 2;
				// null entries are skipped.
				for (i = 2; i < m_taskInfoList.length; i++) {
					if (null == m_taskInfoList[i])
						continue;
					
					if (m_taskInfoList[i].m_timeout > 0)
						m_taskTimeoutMsg = m_taskInfoList[i].m_timeoutMessage;
					for (int j = 0; j < m_taskInfoList[i].m_nIterations; j++)
					{
						// While the user answers the stop confirmation, the worker waits here in
						// 500 ms steps with the timer stopped.
						while (m_taskStatus == STOPPING)
						{
							// stop the timer
							Thread.sleep(500);
							if (isTimerRunning())
								stopTimer();
						}
						if (m_taskStatus == STOPPED)
						{
							if (isTimerRunning())
								stopTimer();
							endDialog();
							return;
						}
						
						if (m_taskInfoList[i].m_taskIcon != null )
						{
							lblIcon.setIcon(m_taskInfoList[i].m_taskIcon);
						}else{
							lblIcon.setIcon(null);
						}
						// The message is set once per task, on its first iteration, prefixed with
						// the initial task's message.
						if ( 0 == j )
							txtAreaTaskMessage.setText(m_taskInfoList[0].m_strTaskMessage + m_taskInfoList[i].m_strTaskMessage);
				
						// if timeout value is set, set the perentage on time:
						if ( m_taskInfoList[i].m_timeout > 0) {
							m_taskTimeoutMsg =	m_taskInfoList[i].m_timeoutMessage;
							startTimer(m_taskInfoList[i].m_timeout);
						} else {
							// no timeout for this task
							if (isTimerRunning())
								stopTimer();
						}
						this.invalidate();
						this.repaint();
						Date start = new Date();
						// m_currentIteration tells the processor which pass of this task it is
						// running.
						m_taskInfoList[i].m_currentIteration = j;
						ret = m_taskProcessor.processTask(m_taskInfoList[i]);
						if (true == isTimerRunning())
						{
							stopTimer();
						}
						
						// A nonzero result leaves this task's iterations; the check after the loop
						// then leaves the task list, and the terminate task still runs.
						if (ret != 0) {
							// dead lock of task if ret is TaskInfo.TASK_TIMEOUT
							break;
						}

						Date end = new Date();
						// Pads each iteration to at least m_interval: with 1000 ms and a task
						// taking 300 ms, the worker sleeps 700 ms.
						if (end.getTime() - start.getTime() < m_interval  )
							Thread.sleep(m_interval - (end.getTime() - start.getTime()));
					}
					if (ret != 0) { // dead lock of task if ret is TaskInfo.TASK_TIMEOUT
						break;
					}
				}
				
				// process task terminate
				passFirstInitailTask = m_taskProcessor.processTask(m_taskInfoList[1]);
			}

		} catch ( Exception e ) {
			e.printStackTrace();
		}
		// The message comes from the task at index i, left there by the break.
		if ( ret == TaskInfo.TASK_TIMEOUT ) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					m_taskInfoList[i].m_timeoutMessage
							+ "\n"
							+ WidgetStr.TaskTimeoutMeaning_text,
					WidgetStr.TaskTimeoutDialog_title,
					JOptionPane.ERROR_MESSAGE);
			
		}		
		// Reached after the loop ends normally or through a caught exception; closing the dialog
		// releases the modal show() call.
		endDialog();
	}
	
	/**
	 * Both a confirmed stop and Abort at the timeout prompt set STOPPED, so after show() returns
	 * callers can tell either from a normal finish.
	 */
	public boolean wasStopped()
	{
		return (m_taskStatus == STOPPED);
	}
}
