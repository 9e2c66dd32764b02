package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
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

/**
 * This is a modal dialog.
 * This dialog takes task list and iterations of each tasks.
 * (This dialog is made to meet the very basic standard of processing a task.
 *  Don't expect everything can be done.)
 *  
 * The order of the standard process is
 * 1. start processing
 * 2. end processing
 */
public class TaskProcessDialog extends FSJDialog implements Runnable 
{
	final static int RUNNING = 0;
	final static int STOPPING = 1;
	final static int STOPPED = 2;
	
	/** Note: this is the showing board of the panel, not including inset of the frame */
	public final static int PAGE_WIDTH= 340;
	public final static int PAGE_HEIGHT = 120;
	static final int ONE_SECOND = 1000;
	
	long m_interval;
	Timer	m_timer		= null;
	int		m_timeout = -1;
	int		m_tick		= 0;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED); 
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	JLabel lblIcon = new JLabel();
	JTextArea txtAreaTaskMessage = new JTextArea();
	
	Window m_parentWindow = null;
	ITaskProcessor m_taskProcessor = null;
	TaskInfo[] m_taskInfoList = null;
	FSJButton btnStop = new FSJButton(WidgetStr.Stop_text);
	JProgressBar m_progressBar;
	
	/**
	 * Volatile because the Stop button and the timer write it on the event thread while run()
	 * reads it on the worker thread.
	 */
	private volatile int m_taskStatus = RUNNING;
	String m_taskTimeoutMsg = "";
	private boolean m_bTimeoutDlgUp = false;
	private volatile Thread m_startThread = null;

	/** 
	 * Process tasks within a modal dialog. Nothing can be operated in the 
	 * parent window until this dialog is finished.
	 * @param parentWindow The parent window
	 * @param strTitle The title of this dialog
	 * @param taskProcessor The task processor class implements ITaskProcessor interface
	 * @param taskInfoList The task info list
	 */
	public TaskProcessDialog(Dialog parentWindow, String strTitle,
													 ITaskProcessor taskProcessor, TaskInfo[] taskInfoList) {
		super(parentWindow);
		init(parentWindow, strTitle, taskProcessor, taskInfoList, ONE_SECOND, false);
	}
	
	/** 
	 * Process tasks within a modal dialog. Nothing can be operated in the 
	 * parent window until this dialog is finished.
	 * @param parentWindow The parent window
	 * @param strTitle The title of this dialog
	 * @param taskProcessor The task processor class implements ITaskProcessor interface
	 * @param taskInfoList The task info list
	 */
	public TaskProcessDialog(Frame parentWindow, String strTitle, 
													 ITaskProcessor taskProcessor, TaskInfo[] taskInfoList) {
		super(parentWindow);
		init(parentWindow, strTitle, taskProcessor, taskInfoList, ONE_SECOND, false);
		
	}
	
	/** 
	 * Lets you customize the minimum time (in milliseconds) spent on each iteration.
	 * @param parentWindow
	 * @param strTitle
	 * @param taskProcessor
	 * @param taskInfoList
	 * @param interval The minimum time (in milliseconds) of each iteration
	 */
	public TaskProcessDialog(Dialog parentWindow, String strTitle, 
		ITaskProcessor taskProcessor, TaskInfo[] taskInfoList, long interval) {
		super(parentWindow);
		init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, false);
	}
	
	/** 
	 * Lets you customize the minimum time (in milliseconds) spent on each iteration.
	 * @param parentWindow
	 * @param strTitle
	 * @param taskProcessor
	 * @param taskInfoList
	 * @param interval The minimum time (in milliseconds) of each iteration
	 */
	public TaskProcessDialog(Frame parentWindow, String strTitle, 
		ITaskProcessor taskProcessor, TaskInfo[] taskInfoList, long interval) {
		super(parentWindow);
		init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, false);
	}
	
	public TaskProcessDialog(Dialog parentWindow, String strTitle, ITaskProcessor taskProcessor,
			TaskInfo[] taskInfoList, long interval, boolean bCancelButton) {
		super(parentWindow);
		init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, bCancelButton);
	}

	public TaskProcessDialog(Frame parentWindow, String strTitle, ITaskProcessor taskProcessor,
			TaskInfo[] taskInfoList, long interval, boolean bCancelButton) {
		super(parentWindow);
		init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, bCancelButton);
	}

	public void init(Window parentWindow, String strTitle, ITaskProcessor taskProcessor,
			TaskInfo[] taskInfoList, long interval, boolean bCancelButton) {
		m_parentWindow = parentWindow;
		m_taskProcessor = taskProcessor;
		m_taskInfoList = taskInfoList;
		m_interval = interval;

		setModal(true);
		if (strTitle != null) {
		  this.setTitle(strTitle);
		}
		
    this.setVisible(false);
    
		if (m_accPkg.isLargeFontThemeOn()) {
			Insets insets = getInsets();
			this.setSize(insets.left + insets.right + PAGE_WIDTH + 100, 
									 insets.top + insets.bottom + PAGE_HEIGHT + 130);
		} else {
	    this.setSize(PAGE_WIDTH, PAGE_HEIGHT);
		}
    
    // block X-on so it can't be closed
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    
		// main panel
    this.getContentPane().setLayout(new GridBagLayout());
   
		txtAreaTaskMessage.setFont(ConsoleFontTable.Dialog_Plain_12);
		txtAreaTaskMessage.setText("");
		txtAreaTaskMessage.setForeground(ConsoleFontTable.getFontColor()); 			 
		txtAreaTaskMessage.setEditable(false);
		txtAreaTaskMessage.setOpaque(false);
		// A disabled area cannot take focus. Unless a theme is on, the disabled color is set to
		// the normal font color so the text does not look greyed out.
		txtAreaTaskMessage.setEnabled(false);
		txtAreaTaskMessage.setSelectionColor(ConsoleFontTable.getFontColor());
		txtAreaTaskMessage.setSelectedTextColor(ConsoleFontTable.getFontColor());
		txtAreaTaskMessage.setLineWrap(true);
		txtAreaTaskMessage.setWrapStyleWord(true);
		if (!m_accPkg.isThemeOn()) {
			txtAreaTaskMessage.setDisabledTextColor(ConsoleFontTable.getFontColor());
		}
	
		// image panel
		lblIcon.setOpaque(false);

		// main panel component arrangement
		getContentPane().add(lblIcon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		getContentPane().add(txtAreaTaskMessage, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 20));


        // Starts hidden with a maximum of 0. startTimer sets the real maximum and shows the bar
        // only for tasks with a positive timeout.
        m_progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 0);
        m_progressBar.setVisible(false);

    getContentPane().add(m_progressBar, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, 
								GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
								new Insets(10, 20, 5, 20), 0, 0));

        if(bCancelButton) {
	        btnStop.setMnemonic(WidgetStr.Stop_text.charAt(0));
	        getContentPane().add(btnStop, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, 
								GridBagConstraints.CENTER, GridBagConstraints.NONE,
								new Insets(5, 0, 5, 0), 0, 0));
	        btnStop.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                	// STOPPING is set before asking, so the worker pauses at its next
	                	// iteration boundary while the question is open. No restores RUNNING. Yes
	                	// sets STOPPED, and the worker then closes the dialog.
	                	m_taskStatus = STOPPING;
        	            int reply = JOptionPane.showConfirmDialog(m_parentWindow, 
       	                    WidgetStr.ConfirmStop_text, WidgetStr.IPStorConsole_title, 
            	            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	                	if (!(reply == JOptionPane.YES_OPTION)) {
	                		m_taskStatus = RUNNING;
            				return;
            	        }
	                	btnStop.setText(WidgetStr.Stopping_text);
	                	btnStop.setEnabled(false);
	                	m_taskStatus = STOPPED;
	                }
	            }
	        );
        }
        
       m_timer = new Timer(ONE_SECOND, new ActionListener() {
            public void actionPerformed(ActionEvent evt) { 
            	// m_tick counts one-second ticks, so m_timeout is in seconds. The test runs before
            	// the increment. With a timeout of 30, the bar fills at tick 31 and the prompt
            	// appears on tick 32, about 32 seconds after startTimer.
            	if (m_tick > m_timeout) {
            		if (!m_progressBar.isIndeterminate()) {
            			m_progressBar.setIndeterminate(true);
            		}
            		
					// Only startTimer clears this flag, so the prompt appears at most once per
					// timed iteration, even after Continue. The RUNNING test keeps it away while
					// the Stop confirmation is open.
					if (!m_bTimeoutDlgUp && m_taskStatus == RUNNING) {
						m_bTimeoutDlgUp = true;
						
						Object [] options = {
								WidgetStr.TaskTimeoutAbort_option,
								WidgetStr.TaskTimeoutContinue_option
								};
							
							String strMsg = WidgetStr.TaskTimeoutMeaning_text + WidgetStr.TaskTimeoutAbort_text;
							if (m_taskTimeoutMsg != null && m_taskTimeoutMsg.length() > 0) {
								strMsg = m_taskTimeoutMsg + "\n" + strMsg;
							}
							int n = JOptionPane.showOptionDialog(
								Global.findTopMostActiveWindow(),
								strMsg,
								WidgetStr.TaskTimeoutDialog_title,
								JOptionPane.DEFAULT_OPTION,
								JOptionPane.ERROR_MESSAGE,
								null,
								options,
								options[1]); // default option
	
							// Abort only marks the status. The worker sees STOPPED at the next
							// iteration boundary, and a processTask call already running is not
							// interrupted.
							if (n == 0) {
								m_taskStatus = STOPPED;
							} else {
								resetTimer();
							}
							// Returning skips the increment, so the tick that raised the prompt
							// does not advance m_tick.
							return;
						}
            		} else {
            			if (m_progressBar.isIndeterminate()) {
            				m_progressBar.setIndeterminate(false);
            			}
            		}
            	m_progressBar.setValue(++m_tick);
            }
        }); 
       
		// the dialog is not resizable
		this.setResizable(false);
        
	// The bar starts indeterminate. The first tick within the timeout switches it back to a
	// determinate count.
	m_progressBar.setIndeterminate(true);
	// listener that ignores window closing requests
	DlgWindow aDlgWindow = new DlgWindow();
	this.addWindowListener(aDlgWindow);
	
	this.invalidate();
	}


	private void startTimer(int max) {
		// The bar maximum equals the timeout in seconds, so the bar fills as the ticks approach
		// it. Clearing m_bTimeoutDlgUp re-arms the prompt for this iteration.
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
		m_tick = 0;
		m_progressBar.setValue(0);
		// Note: progressbar is not hidden
	}

	private boolean isTimerRunning() {
		return m_timer.isRunning();
	}

    public void addNotify() {        
        // Record the size of the window prior to calling parents addNotify.
        Dimension                   d = getSize();
        super.addNotify();
        // Keeps a second addNotify, after dispose and a new show, from adding the insets to the
        // size and component positions again.
        if ( fComponentsAdjusted )
            return;
        // Adjust components according to the insets
        Insets insets = getInsets();
        // Grows the window by the frame insets so the content keeps its requested size. For
        // example, a width of 340 with 4-pixel side insets becomes 348.
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        Component components[] = getContentPane().getComponents();
        for ( int i = 0 ; i < components.length ; i++ ) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }
    
    
    // Used for addNotify check.
    boolean fComponentsAdjusted = false;
	
	class DlgWindow extends WindowAdapter
	{
		/** restrict user from closing the dialog.
		 *  User must use "Stop" button to stop a task and close this dialog. 
		 */
		public void windowClosing(WindowEvent event)
		{	
		}
	}

	void endDialog() {
		// Closing is posted to the event thread, so it runs after a modal show() started there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
      TaskProcessDialog.this.setVisible(false);
      // Exceptions are ignored so closing never propagates into run().
      TaskProcessDialog.this.dispose();
				}
				catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * Unlike FSJDialog, show this dialog will start task processing.
	 */
	public void show()
	{
		Util.centerWindow (m_parentWindow, this);
		// The worker thread must start before super.show(), because a modal show() blocks this
		// caller until the worker's endDialog() has the dialog disposed.
		startProcessing();
		// call super.show()
		super.show();
	}
	
	void startProcessing() {
		Thread startThread = new Thread(this);
		m_startThread = startThread;
		startThread.start();
	}

	/**
	 * The thread processing the tasks, or null before show() has started it.
	 */
	public Thread getStartThread() {
		return m_startThread;
	}
	
	/**
	 * Set text in the dialog. Text is displayed immediately. 
	 * Previous text is cleared. 
	 * @param text Text to be set
	 */
	public void setDialogText(String text) {
	    // default waiting time: half second
	   	setDialogText(text,500);
	}

	/**
	 * Set text in the dialog. Text is displayed immediately. 
	 * Previous text is cleared. 
	 * @param text Text to be set
	 * @param milisec
	 */	
	public void setDialogText(String text, long milisec) {
		txtAreaTaskMessage.setText(text);
		// A negative milisec sets the text without pausing. The sleep blocks the calling thread,
		// so calling this on the event thread freezes the dialog for that time.
		if(milisec < 0) return;
		try {
			Thread.sleep(milisec);
		}
		catch (InterruptedException e) {
			System.out.println ("catch an exception when set text to dialog");
		}
	}
	
	
	/**
	 * Append text to dialog text. Text is displayed immediately. 
	 * Defalut waiting time: half second 
	 * @param text Text to be appended
	 */
	public void appendDialogText(String text) {
	   	appendDialogText(text,500);
	}

	/**
	 * Append text to dialog text. Text is displayed immediately. 
	 * @param text Text to be appended
	 */	
	public void appendDialogText(String text, long milisec) {
		// Unlike setDialogText, a negative milisec is not skipped here. Thread.sleep rejects it
		// with IllegalArgumentException, which is not caught.
		try {
			txtAreaTaskMessage.setText(txtAreaTaskMessage.getText() + text);
			Thread.sleep(milisec);
		}
		catch (InterruptedException e) {
			System.out.println ("catch an exception when append text to dialog");
		}
	}
		
	/**
	 * Processes each task of the list for its number of iterations,
	 * then closes the dialog.
	 */
	public void run() {
		if (m_taskInfoList == null || m_taskProcessor == null) {
			return;
		}
		int i = 0, ret = 0;
		try {
			// for each task
			for ( i = 0; i < m_taskInfoList.length; i++ ) {
				if (m_taskInfoList[i] != null) {
					if (m_taskInfoList[i].m_timeout > 0) {
						m_taskTimeoutMsg = m_taskInfoList[i].m_timeoutMessage;
					}

					// iterate the task n times
					for ( int j = 0; j < m_taskInfoList[i].m_nIterations; j++ ) {

						// stop task processing here
						while (m_taskStatus == STOPPING) {
							// Polls every half second until the Stop confirmation is answered. The
							// timer is stopped so the timeout prompt cannot fire meanwhile, and
							// after No it restarts only when the next timed iteration calls
							// startTimer.
							Thread.sleep(500);	// 0.5 sec
							if (isTimerRunning()) {
								stopTimer();
							}
					   }

						if (m_taskStatus == STOPPED) {
							if (isTimerRunning()) {
								stopTimer();
							}
							endDialog();
							return;
						}

						// get icon
						if (m_taskInfoList[i].m_taskIcon != null) {
						  lblIcon.setIcon(m_taskInfoList[i].m_taskIcon);
						} else {
		  				lblIcon.setIcon(null);												
						}

						// the task message is only set on the first iteration
						if ( j == 0 ) {
							// Later iterations keep whatever text is showing, including text set
							// through setDialogText.
							txtAreaTaskMessage.setText(m_taskInfoList[i].m_strTaskMessage);
						}

						if (m_taskInfoList[i].m_timeout > 0) {
							m_taskTimeoutMsg = m_taskInfoList[i].m_timeoutMessage;
							startTimer(m_taskInfoList[i].m_timeout);
						} else {
							if (isTimerRunning()) {
								stopTimer();
							}
						}

						invalidate();
						repaint();

						Date start = new Date();

					   // Zero-based index of the current pass, set before the processor is called.
					   m_taskInfoList[i].m_currentIteration = j;
					   ret = m_taskProcessor.processTask(m_taskInfoList[i]);
					   if(isTimerRunning()) {
						 stopTimer();
			 		   }
					   
					   // Success? 
					   // NOTE: if the task failed, do not execute following tasks.
					   if (ret != 0) break;
					   
					   Date end = new Date();
					   // Pads each successful iteration to at least m_interval. With an interval
					   // of 1000 and an iteration that took 300 ms, the worker sleeps 700 ms. A
					   // failed iteration breaks out before this and is not padded.
					   if (end.getTime() - start.getTime() < m_interval) {
					   	  Thread.sleep(m_interval - (end.getTime() - start.getTime()));
					   }
        		}
					// Any nonzero result also ends the outer loop, so i still indexes the task
					// that returned it when the timeout message below is built.
					if (ret != 0) break;
        	}
    	}
    } catch (Exception e) {
		e.printStackTrace();
    }
    
        if (ret == TaskInfo.TASK_TIMEOUT) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), m_taskInfoList[i].m_timeoutMessage+"\n"+
							WidgetStr.TaskTimeoutMeaning_text,
							WidgetStr.TaskTimeoutDialog_title, JOptionPane.ERROR_MESSAGE);
        }
		endDialog();
	}
	
	/**
	 * True only after Yes on the Stop confirmation or Abort on the timeout prompt. Meaningful once
	 * show() has returned.
	 */
	public boolean wasStopped() {
		return (m_taskStatus == STOPPED);
	}
	
}
