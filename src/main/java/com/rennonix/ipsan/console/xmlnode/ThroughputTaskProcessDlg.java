/*
 * Runs five disk throughput measurements against one physical device, one after another, on a
 * background thread, while a modal dialog shows the current step, a block per measurement and a
 * progress bar. show() centres the dialog, starts run() on a new thread and then blocks in the
 * modal show. run() opens a transaction on the device's bridge, calls processTask for each entry
 * of m_taskInfoList, which sends one RPC through getTestThroughput, and closes the transaction
 * before reporting the outcome and calling endDialog. A Swing timer on the event thread advances
 * m_tick, and the worker also raises it, both under a lock on m_timer. m_taskStatus is written by
 * the Stop button and by the timeout prompt, and the worker checks it before each iteration.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.DataViewPanel;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.WidgetStr;
import com.rennonix.ipsan.rpc.DiskThroughput2Args;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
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
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class ThroughputTaskProcessDlg extends FSJDialog implements
		Runnable 
{
	/**
	 * Values for m_taskStatus; in the code here only STOPPED is ever assigned after start, by the
	 * Stop button or the Abort choice in the timeout prompt.
	 */
	static final int		RUNNING					= 0;
	static final int		STOPPING				= 1;
	static final int		STOPPED					= 2;
	
	static final int		PAGE_WIDTH				= 340;
	static final int		PAGE_HEIGHT				= 160;	
	/**
	 * One timer tick per second, so the shared progress maximum of TASK_TIMEOUT * 5 is 85 ticks,
	 * roughly 85 seconds for all five measurements.
	 */
	static final int		TICK_INTERVAL			= 1000;	// miliseconds
	static final int		TASK_TIMEOUT			= 17;	// seconds
	
	/**
	 * These IDs serve three purposes: the index into m_taskInfoList, the switch key in
	 * processTask, and the bit position of the RPC test type, 2^id. That gives 1, 2, 4, 8 and 16
	 * for the five tests.
	 */
	static final int		SEQUENTIAL_BYTES		= 0;
	static final int		RANDOM_BYTES			= 1;
	static final int		SEQUENTIAL_IOS			= 2;
	static final int		RANDOM_IOS				= 3;
	static final int		SEQUENTIAL_LATENCY		= 4;
	
	/**
	 * Bit flags that are ORed together; processTask always sends all three, which is 7.
	 */
	static final int		BEGIN_SECTION			= 1;
	static final int		MIDDLE_SECTION			= 2;
	static final int		END_SECTION				= 4;
	
	/**
	 * run() sleeps for whatever part of this remains after a fast iteration; at its default of 0
	 * it never pauses.
	 */
	long					m_interval;						// miliseconds, the interval between 2 diskthroughput

	Timer					m_timer					= null;	// timer
	JProgressBar			m_progressBar;					// progress bar

	// the total work, seconds, means the timeout
	int						m_timeout				= -1;
	// how many ticks has processed
	int						m_tick					= 0;	

	//--------------------------------------------------------------------
	// member objects
	BevelBorder				bevelBorderLowered		= new BevelBorder(
															BevelBorder.LOWERED);
	BevelBorder				bevelBorderRaised		= new BevelBorder(
															BevelBorder.RAISED);
		
	EtchedBorder			etchedBorderLowered		= new EtchedBorder(
															EtchedBorder.LOWERED);
	JLabel					lblIcon					= new JLabel();
	JTextArea				txtAreaTaskMessage		= new JTextArea();	
	Window					m_parentWindow			= null;
	
	// storage task information list
	TaskInfo				m_taskInfoList[]		= null;
	
	// customer's look-and-feel settings
	Color                   m_textColor              = ConsoleFontTable.getFontColor();
	Font                    m_textFont               = ConsoleFontTable.Dialog_Plain_14;
	
	//--------------------------------------------------------------------
	// Buttons
	FSJButton				btnStop					= new FSJButton(
															XmlNodeStr.Stop_text);
	
	// process status of whold task
	private volatile int	m_taskStatus			= RUNNING;
	// if the task was timeout, it will display in the timeout dialog
	String					m_taskTimeoutMsg		= "";
	// if the timeout dialog was show, this flag will be set.
	private boolean			m_bTimeoutDlgUp			= false;
	
	/**
	 * Device under test; getTestThroughput reads its SCSI address, and both run() and
	 * getTestThroughput fetch the bridge from it.
	 */
	GuiPhysicalDev          m_guipd                  = null;
	// record the executing sub task
	int                     doingTaskID              = 0; 
	
	final String[]      taskNameList        = { XmlNodeStr.DiskThroughput_SeqBytes_Symbol,
	 												XmlNodeStr.DiskThroughput_RandomBytes_Symbol, 
	                                                XmlNodeStr.DiskThroughput_SeqIOs_Symbol, 
	                                                XmlNodeStr.DiskThroughput_RandomIOs_Symbol, 
	                                                XmlNodeStr.DiskThroughput_SeqLatency_Symbol 
	};
	
	// constructor
	public ThroughputTaskProcessDlg(GuiPhysicalDev guipd, final Frame parentWindow, String strTitle	)
	{
		super(parentWindow);
		
		m_guipd = guipd;
		
		m_parentWindow = parentWindow;
		if (strTitle != null)
		{
			setTitle(strTitle);
		}

		// construct the task list, each task runs once
		m_taskInfoList = new TaskInfo[] 
         { new TaskInfo(SEQUENTIAL_BYTES,     null, XmlNodeStr.DiskThroughput_SeqBytes_text,        1, TASK_TIMEOUT), 
           new TaskInfo(RANDOM_BYTES,      null, XmlNodeStr.DiskThroughput_RadomBytes_text,      1, TASK_TIMEOUT),
           new TaskInfo(SEQUENTIAL_IOS,    null, XmlNodeStr.DiskThroughput_SeqIOs_text,          1, TASK_TIMEOUT),
           new TaskInfo(RANDOM_IOS,   null, XmlNodeStr.DiskThroughput_RandomIOs_text,       1, TASK_TIMEOUT),
           new TaskInfo(SEQUENTIAL_LATENCY,   null, XmlNodeStr.DiskThroughput_SeqLatency_text,       1, TASK_TIMEOUT)
         };
		
		
		// no task has a status yet
		for ( int i = 0; i < m_taskInfoList.length; i++ )
		{
			// -1 marks a measurement that has not run yet. CompletedPartsPanel paints a block
			// green and endDialog switches tabs only when the status is exactly 0, the success
			// code stored by processTask.
			m_taskInfoList[i].m_nStatus = -1;
		}
		 		
		// The components and the timer must exist before show() starts the worker, because run()
		// uses both immediately.
		init();		
	}

	//function: set timer.
	//==========================================
	public void init()
	{
		int row = 0;
		// Being modal, the dialog blocks the thread that calls show() until endDialog disposes it,
		// which is why the worker thread is started first.
		setModal(true);
		setVisible(false);
		setResizable(true);
		setSize(PAGE_WIDTH, PAGE_HEIGHT);
		// Together with the empty windowClosing, this makes the title-bar close do nothing,
		// leaving the Stop button and the timeout prompt as the only ways to end early.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridBagLayout());
		
		txtAreaTaskMessage.setFont(m_textFont);
		txtAreaTaskMessage.setText("");
		txtAreaTaskMessage.setForeground(m_textColor);
		txtAreaTaskMessage.setEditable(false);
		
		// The text area is non-opaque and disabled so it reads like a label, and the disabled and
		// selection colours are set so its text keeps m_textColor.
		txtAreaTaskMessage.setOpaque(false);
		txtAreaTaskMessage.setDisabledTextColor(m_textColor);
		txtAreaTaskMessage.setEnabled(false);
		txtAreaTaskMessage.setSelectionColor(m_textColor);
		txtAreaTaskMessage.setSelectedTextColor(m_textColor);
		
		txtAreaTaskMessage.setLineWrap(true);
		txtAreaTaskMessage.setWrapStyleWord(true);
		getContentPane().add(txtAreaTaskMessage, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));	
		
		// Row of one coloured block per measurement; the ipady of 20 gives the panel its height.
		JPanel completedPartsPanel = new CompletedPartsPanel();
		getContentPane().add(completedPartsPanel, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 20)); 
		  	
		// The maximum stays 0 and the bar stays hidden until startTimer sets the real limit.
		m_progressBar = new JProgressBar(0, 0); 		
		m_progressBar.setVisible(false);
		m_progressBar.setValue(0);
		
		getContentPane().add(m_progressBar, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 20, 5, 20), 0, 0));		
		//--------------------------------------------------------------------
		btnStop.setMnemonic(XmlNodeStr.ThroughputTaskProcessDlg_Mnemonic_btnStop.charAt(0));
		getContentPane().add(
				btnStop,
				new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(10, 0, 5, 0), 0, 0));
		
		// when press the button, set the m_taskStatus stop 
		btnStop.addActionListener(new ActionListener() {
			// The worker only sees STOPPED at the start of its next iteration, so an RPC already
			// in progress finishes first; disabling the button prevents repeated presses
			// meanwhile.
			public void actionPerformed(ActionEvent e)
			{					
				btnStop.setText(XmlNodeStr.Stopping_text);
				btnStop.setEnabled(false);
				m_taskStatus = STOPPED;
			}
		});
		
		m_timer = new Timer(TICK_INTERVAL, new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				
				
				// With the 85-tick limit, this branch is reached from the 86th tick onward, and
				// the bar turns indeterminate because the real duration is no longer known.
				if ( m_tick > m_timeout )
				{
					if ( m_progressBar.isIndeterminate() == false )
					{
						m_progressBar.setIndeterminate(true);   	
					}
					
					// if the timeout dialog wasn't display( m_bTimeoutDlgUp = false) and not doing stopping
					if ( m_bTimeoutDlgUp == false && m_taskStatus == RUNNING )
					{
						m_bTimeoutDlgUp = true;
						// show the timeout dialog
						Object[] options = { WidgetStr.TaskTimeoutAbort_option,
								 WidgetStr.TaskTimeoutContinue_option };
						String strMsg = WidgetStr.TaskTimeoutMeaning_text +  
										WidgetStr.TaskTimeoutAbort_text;			
						if ( m_taskTimeoutMsg != null && m_taskTimeoutMsg.length() > 0)
						{
							strMsg = m_taskTimeoutMsg + "\n" + strMsg;
						}
						
						// The prompt blocks inside the timer callback. Abort is option index 0,
						// which equals YES_OPTION, and Continue is the preselected default.
						int n = JOptionPane.showOptionDialog(
								Global.findTopMostActiveWindow(), strMsg,
								WidgetStr.TaskTimeoutDialog_title,
								JOptionPane.DEFAULT_OPTION,
								JOptionPane.ERROR_MESSAGE, null, options,
								options[1]);
						//abort process
						if (n == JOptionPane.YES_OPTION)
						{
							m_taskStatus = STOPPED;
						}// end of if YES_OPTION
						// Returning here skips the tick increment for the tick that raised the
						// prompt.
						return; 
					}
				}
				// within the timeout, reset the progress to indeterminate false
				else if ( m_progressBar.isIndeterminate() == true )
				{
					m_progressBar.setIndeterminate(false);
				}
				
				if (m_taskStatus != STOPPING)
				{
					// The lock keeps this increment from interleaving with the worker's jump of
					// m_tick in run().
					synchronized (m_timer)
					{
						m_progressBar.setValue(++m_tick);
					}
				}
			} // enf of actionPerformed function
		});
		
		// Under the large-font theme the dialog is packed to its preferred size instead of keeping
		// the fixed 340 by 160.
		if ( m_accPkg.isLargeFontThemeOn() == true )	
			pack();
		
		DlgWindow aDlgWindow = new DlgWindow();
		addWindowListener(aDlgWindow);	

		invalidate();
	}// end of init() function

	/**
	 * Each call resets the tick count and the bar and clears m_bTimeoutDlgUp, so a fresh run can
	 * raise the timeout prompt again.
	 */
	private void startTimer(int max)
	{
		m_timeout = max;
		
		m_tick = 0;
		m_progressBar.setValue(0);
		m_progressBar.setMaximum(m_timeout);
		m_progressBar.setVisible(true);
		m_timer.start();
		m_bTimeoutDlgUp = false;
	}

	void stopTimer()
	{
		m_timer.stop();
		m_progressBar.setVisible(false);
	}

	private void resetTimer()
	{
		m_tick = 0;
		m_progressBar.setValue(0);
	}

	private boolean isTimerRunning()
	{
		return m_timer.isRunning();
	}

	/**
	 * Enlarges the dialog by its insets and shifts each component by the top-left inset, so the
	 * content keeps the size set in init. fComponentsAdjusted makes this happen only once, even if
	 * addNotify runs again.
	 */
	public void addNotify()
	{
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	boolean	fComponentsAdjusted	= false;

	class DlgWindow extends WindowAdapter
	{

		public DlgWindow()
		{
			super();
		}

		// closing the window is ignored while the tasks run
		public void windowClosing(WindowEvent event)
		{
		}
	}// end of DlgWindow class

	/**
	 * Called from the worker thread. Hiding and disposing are posted to the event thread. Then, if
	 * the first measurement succeeded, it polls every 500 ms until the current data view has the
	 * throughput tab and selects it. It keeps waiting for as long as the tab is absent.
	 */
	void endDialog()
	{
		// Closing is posted to the event thread, so it runs after a modal show() started there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try
				{
					ThroughputTaskProcessDlg.this.setVisible(false);
					ThroughputTaskProcessDlg.this.dispose();
				} 
				catch (Exception e)
				{
				}
			}
		});
		
		if ( m_taskInfoList[0].m_nStatus == 0 ) // first task is normal, so update status
		{									
			DataViewPanel viewPanel = ((ConsoleFrame) Global.frame).getCurrentDataViewPanel();
			while (viewPanel.indexOfTab(ViewStr.PhysicalDev_Throughput_tab_text) < 0) // not find throughput tab
			{
				try
				{
					Thread.sleep(500);
				} 
				catch (InterruptedException e)
				{
				}	
			}	
			
			viewPanel.setSelectedView(ViewStr.PhysicalDev_Throughput_tab_text);
		}
	}

	// function: show dialog
	// ==========================================
	public void show()
	{		
		// Order matters: the worker is started before super.show(), because the modal show blocks
		// this thread until endDialog runs.
		Util.centerWindow(m_parentWindow, this);	
		startProcessing();
		super.show();
	}

	void startProcessing()
	{
		Thread startThread = new Thread(this);
		
		startThread.start();		
	}

	public void setDialogText(String text)
	{
		setDialogText(text, 500);
	}

	/**
	 * Sleeps the calling thread for milisec after setting the text, 500 ms by default, so each
	 * message stays readable. Called from run(), this pauses the worker, not the event thread.
	 */
	public void setDialogText(String text, long milisec)
	{
		try
		{
			txtAreaTaskMessage.setText(text);
			Thread.sleep(milisec);
		} 
		catch (InterruptedException e)
		{
			System.out.println("catch an exception when set text to dialog");
		}
	}

	public void appendDialogText(String text)
	{
		appendDialogText(text, 500);
	}

	/**
	 * Same as setDialogText, but appends to the current text instead of replacing it.
	 */
	public void appendDialogText(String text, long milisec)
	{
		try
		{			
			txtAreaTaskMessage.setText(txtAreaTaskMessage.getText() + text);
			Thread.sleep(milisec);
		} 
		catch (InterruptedException e)
		{
			System.out.println("catch an exception when append text to dialog");
		}
	}

	// ==========================================
	public void run()
	{
		// Without a task list the dialog closes at once, without opening a transaction.
		if (m_taskInfoList == null)
		{
			endDialog();
			return;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guipd);
		// A non-zero result from beginTransaction means no measurement is attempted and the dialog
		// just closes.
		if (guisb.beginTransaction(0, true, this,
				XmlNodeStr.GuiPhysicalDev_title) != 0)
		{								
			endDialog();
			return;
		}
		
		int i = 0;
		int ret = 0;
			
		try
		{
			// A single timer spans all five measurements: 17 * 5 gives a maximum of 85 ticks.
			startTimer(TASK_TIMEOUT * 5);		
    		for (i = 0; i < m_taskInfoList.length; i++)
    		{    	
    			if (m_taskInfoList[i] == null)
    				continue;
    			
    			doingTaskID = i;
    			
    			// if task timeout == 0, don't set time out value
    			if ( m_taskInfoList[i].m_timeout > 0  )
    			{
    				m_taskTimeoutMsg = m_taskInfoList[i].m_timeoutMessage; // timeout meaage
    			}
    			for (int j = 0; j < m_taskInfoList[i].m_nIterations; j++)
    			{    			
    				
    				// task is stopping, pause 0.5 sec to wait.
    				while ( m_taskStatus == STOPPING )
    				{
    					Thread.sleep(500);
    				}
    				
    				// An abort closes the dialog directly, skipping the result messages below;
    				// endTransaction still runs in the finally block.
    				if (m_taskStatus == STOPPED)
    				{    					
    					if (isTimerRunning())
    					{
    						stopTimer();
    					}
    					
    					endDialog();
    					return;
    				}
    				
    				if ( m_taskInfoList[i].m_taskIcon != null )
    					lblIcon.setIcon(m_taskInfoList[i].m_taskIcon);
    				else
    					lblIcon.setIcon(null); // display nil icon
    				
    				txtAreaTaskMessage.setText(m_taskInfoList[i].m_strTaskMessage); 
    					
    				if ( m_taskInfoList[i].m_timeout > 0 )
    				{
    					m_taskTimeoutMsg = m_taskInfoList[i].m_timeoutMessage; // timeout message
    				}
    				
    				invalidate();
    				
    				repaint();    				
    				
    				Date start = new Date();
    				
    				// Each entry is created with one iteration, so j is always 0 here.
    				m_taskInfoList[i].m_currentIteration = j;   				
    						
    				// A non-zero code stops both loops and leaves i at the failing entry, which
    				// the reporting code after the finally block uses.
    				ret = processTask(m_taskInfoList[i]);    
    				
    				if (ret != 0)
    				{
    					break;    					
    				}
    		
    				Date end = new Date();
    					
    				if (end.getTime() - start.getTime() < m_interval)
    				{
    					Thread.sleep(m_interval - (end.getTime() - start.getTime()));
    				}
    				
    				if (isTimerRunning())
    				{    			        				
    					// Floor for the progress after entry i finishes: (85 / 5) * (i + 1). For
    					// example, after the third entry (i = 2) m_tick becomes at least 51. It
    					// only ever raises m_tick, never lowers it.
    					int escapedTM = (m_timeout / m_taskInfoList.length)	* (i + 1);	
    					if (escapedTM > m_tick)
    					{
    						synchronized (m_timer)
    						{
    							m_tick = escapedTM;
    						}
    					}
    				}
    				
    			}
    			
    			if (ret != 0)
					break;
    		}
    			
    		if (isTimerRunning())
    		{
    			stopTimer();
    		}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		} finally 
		{
			// The transaction is closed even if a measurement throws.
			guisb.endTransaction();	
		}		
		
		// Only a TASK_TIMEOUT code gets the timeout wording, built from the message of the entry
		// that stopped the loop.
		if (ret == TaskInfo.TASK_TIMEOUT)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
			    						  m_taskInfoList[i].m_timeoutMessage + "\n" + WidgetStr.TaskTimeoutMeaning_text,
			    						  WidgetStr.TaskTimeoutDialog_title,
			    						  JOptionPane.ERROR_MESSAGE);
		}
		else if ( ret != 0 && m_taskInfoList[i].m_nStatus != 0 )
		{					
			// Falls back to the generic throughput error text when the RPC error lookup is empty
			// or begins with the error-code prefix.
			String errMsg = IPStorError.getRPCError(ret);
			if ( errMsg == null || errMsg.length() == 0 || errMsg.startsWith(ErrMsgStr.STR_ERROR_CODE))
			{
				errMsg = XmlNodeStr.GuiPhysicalDev_GetDiskThroughput_Error_text;										
			}					
			    	
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										  errMsg,
										  XmlNodeStr.DiskThroughput_title_text,
										  JOptionPane.ERROR_MESSAGE);
			

		}
		else //success 
		{
			// Reached whenever ret is 0, including when the try block ended by printing an
			// exception.
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										  XmlNodeStr.GuiPhysicalDev_Throughput_Result_text,
										  XmlNodeStr.DiskThroughput_title_text,
										  JOptionPane.INFORMATION_MESSAGE);   
		}
		
    	endDialog();
	}
	// ==========================================
	// end of run() function
	// ==========================================

	public boolean wasStopped()
	{
		return (m_taskStatus == STOPPED);
	}
	// ==========================================
	// process each task
	// ==========================================
	int processTask(TaskInfo currentTaskInfo)
	{		
		
		// Set the dialog text
		setDialogText(currentTaskInfo.m_strTaskMessage);	

		int type = 0;// Sequential =1/ Random=2, by Sequential =4 / Random=8, by Sequential=16;
		int section = 0;// BEGIN_SECTION = 1, MIDDLE_SECTION = 2,END_SECTION = 4 / Begin and End value can be grouped together so 5 and 7 are valid values too
		int transferSize = 0;
		int cmdsout = 8;// AddCmdsOut
		int testDuration = 0;// based on seconds

		// All three section flags, 1 | 2 | 4 = 7, are sent for every test.
		section = BEGIN_SECTION | MIDDLE_SECTION | END_SECTION;
		
		
		int ret = 0;
		//test throughput
	  
		switch (currentTaskInfo.m_nTaskID)
		{
			case SEQUENTIAL_BYTES: // means test sequential bytes

				// Sequential bytes: type 1, with 64 KiB transfers and 8 commands outstanding.
				type = (int) Math.pow(2,SEQUENTIAL_BYTES);
				transferSize= 65536; // set default
				ret=getTestThroughput(type, section, transferSize,cmdsout,testDuration);
				// The result is stored at the index that matches the ID, which is what
				// CompletedPartsPanel and endDialog read.
				m_taskInfoList[0].m_nStatus = ret;
				break;
				
			case RANDOM_BYTES: // means test random bytes		
				
				type = (int) Math.pow(2, RANDOM_BYTES);
				transferSize= 65536;
				ret=getTestThroughput(type, section, transferSize,cmdsout,testDuration);
				m_taskInfoList[1].m_nStatus = ret;
				break;
				
			case SEQUENTIAL_IOS: // means test sequential IOs	
				
				type  = (int) Math.pow(2, SEQUENTIAL_IOS);		
				// The two I/O-count tests use 512-byte transfers, with the default 8 commands
				// outstanding.
				transferSize= 512;
				ret=getTestThroughput(type, section, transferSize,cmdsout,testDuration);
				m_taskInfoList[2].m_nStatus = ret;
				break;
				
			case RANDOM_IOS: // means test random IOs
				type  = (int) Math.pow(2, RANDOM_IOS);
				transferSize = 512;					
				ret=getTestThroughput(type, section, transferSize,cmdsout,testDuration);
				m_taskInfoList[3].m_nStatus = ret;
				break;
				
			case SEQUENTIAL_LATENCY:
				// Latency: type 16, 512-byte transfers and a single outstanding command.
				type = (int) Math.pow(2, SEQUENTIAL_LATENCY);
				transferSize = 512;
				cmdsout = 1;
				ret=getTestThroughput(type, section, transferSize,cmdsout,testDuration);
				m_taskInfoList[4].m_nStatus = ret;
				break;	
				
			default:
				break;
		} // end of for switch

		
		// 0 is success; any other value is an RPC or error code that run() reports.
		return ret;
	}
	// ==============================================	
	String getErrorMessage(int errorCode)
	{	
		return "";
	}
	
	// ==============================================	
	public int getTestThroughput(int testType, int section,int transferSize,int cmdsout,int testDuration) {		
    	// Stays -1 only if the lookups before the try block throw before an assignment, since the
    	// catch always sets a code.
    	int nRet = -1;
		
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guipd);
        
        XSCSIAddress xsa = m_guipd.xpd.getSCSIAddress();
        
    	// The device is addressed by the host handle plus adapter, channel, ID and LUN;
    	// testDuration is always 0 from processTask.
    	DiskThroughput2Args args = new DiskThroughput2Args(guisb.getHost().getHandle(), xsa.getAdapter(), xsa.getChannel(), 
    		  	                                       xsa.getID(), xsa.getLUN(),testType,section,transferSize,cmdsout,testDuration);
    	
    	try{
		 	// The RPC's integer result is returned as is; an exception is printed and turned into
		 	// an error code instead.
		 	nRet = guisb.getHost().getRPCServer().SANConsoleRPCDiskThroughput2_1( args );
		 	
	    } catch( Exception e )
	    {
	    	e.printStackTrace();
	    	nRet = IPStorError.getErrorCode(e);
	    }
	    return nRet;
	}
	
	/**
	 * Draws one block per entry of m_taskInfoList, left to right.
	 */
	class  CompletedPartsPanel extends JPanel
    {
		protected void paintComponent(Graphics g)
		{
			Insets insets = getInsets();
		    int w = getWidth() - insets.left - insets.right;
		    int h = getHeight() - insets.top - insets.bottom;
		    // Integer division. For example, 300 px across 5 entries gives 60 px slots, and each
		    // block is drawn 50 px wide, leaving a 10 px gap.
		    int eachw = w/m_taskInfoList.length;
		    		    
		    Graphics2D g2 = (Graphics2D) g;		      		      
		 
		    g2.setFont(ConsoleFontTable.Dialog_Plain_9);		    
		    
		    for ( int i = 0 ; i < m_taskInfoList.length; i++ )
		    {    	
		    	if ( m_taskInfoList[i].m_nStatus == 0 )
		    	{
		    		g2.setColor(Color.green);
		    		// A succeeded measurement gets a raised 3D green block; any other status,
		    		// including a failure, is drawn flat.
		    		g2.fill3DRect(eachw * i, 0, eachw-10, h-2, true);
		    	}
		    	else 
		    	{
		    		// other status: yellow for the executing task, grey otherwise
		    		if ( doingTaskID == i )
		    			g2.setColor(Color.yellow);
		    		else
		    			g2.setColor(Color.gray);
		    		g2.fillRect(eachw * i, 0, eachw-10, h-2);		    		
		    	}
		    	
		    	g2.setColor(ConsoleFontTable.getFontColor());
		    	FontMetrics metrics = g2.getFontMetrics();
		    	int fh = metrics.getAscent();
		    }
			
		}
	}
    
} // end of ThroughputTaskProcessDlg class
// ==========================================
