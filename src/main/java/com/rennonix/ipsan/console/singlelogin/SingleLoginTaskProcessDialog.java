/*
 * Runs a round of console logins, one per server, and shows one status line per server in a modal
 * dialog. The round number (1 or 2) picks which pair of shared Global vectors is used: server
 * aliases, and wrapped bridge entries at matching indexes. show() starts one singleLoginThread per
 * entry and then blocks in the modal show. Each worker connects, verifies the user, loads the
 * server's configuration into the shared tree, and marks its entry finished; the last finisher
 * closes the dialog. A ten-second Swing timer offers to abort stragglers, and run() separately
 * drives a TaskInfo list through an ITaskProcessor.
 */
package com.rennonix.ipsan.console.singlelogin;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.XMLTree;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.WidgetStr;
import com.rennonix.ipsan.console.xmlnode.DynamicInfoThread;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.ConsoleLoginArgs;
import com.rennonix.ipsan.rpc.ConsoleLoginRes;
import com.rennonix.ipsan.rpc.GetConfVolStatusRes;
import com.rennonix.ipsan.rpc.GetNameArgs;
import com.rennonix.ipsan.rpc.GetNameRes;
import com.rennonix.ipsan.rpc.GetServerInfoRes;
import com.rennonix.ipsan.rpc.GetServerTimeRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.xmlconfig.DSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridgeList;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.rpc.RPCTimeoutException;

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
import java.net.InetAddress;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultTreeModel;

/**
 * Modal progress dialog for a login round, shared by the per-server worker threads it starts and
 * the Swing timer it owns.
 */
public class SingleLoginTaskProcessDialog
    extends FSJDialog implements Runnable
{
    /**
     * Values of m_taskStatus; only run() acts on them, while the stop button and the timeout
     * prompt set them on the event thread.
     */
    static final int RUNNING = 0;
    static final int STOPPING = 1;
    static final int STOPPED = 2;
    /**
     * Fair, single-permit semaphore. loginPrimarySANBridge holds it around the tree lookup and
     * getSANBridgeConfig, so workers load server configurations into the shared tree one at a
     * time.
     */
    private final Semaphore available = new Semaphore(1, true);

    static final int PAGE_WIDTH = 520;
    static final int PAGE_HEIGHT = 60;
    /**
     * Starts at PAGE_HEIGHT and grows by one_server_height per server row in init.
     */
    int m_page_height = PAGE_HEIGHT;
    int one_server_height = 15;

    static final int ONE_SECOND = 1000;
    static final int TEN_SECOND = 10 * ONE_SECOND;
    static final int ONE_MINUTE = 60 * ONE_SECOND;

    /**
     * Minimum milliseconds one iteration takes in run(); a faster iteration sleeps off the
     * difference.
     */
    long m_interval;
    Timer m_timer = null;
    /**
     * Tick limit for the timeout prompt, -1 until startTimer sets it. m_tick counts ten-second
     * timer firings; the prompt appears once m_tick exceeds m_timeout.
     */
    int m_timeout = -1;
    int m_tick = 0;


  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
  EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    JLabel lblIcon = new JLabel();
    JTextArea txtAreaTaskMessage = new JTextArea();
    /**
     * One text area per server row. Its index matches the Global vector index and the worker's
     * m_index, which setDialogText(String, int) uses to address the row.
     */
    Vector<JTextArea> m_TextVector = new Vector<JTextArea>();

    Window m_parentWindow = null;

    /**
     * Processor and task list driven by run(); run() returns at once if either is null.
     */
    ITaskProcessor m_taskProcessor = null;
    TaskInfo [] m_taskInfoList = null;

    Color m_textColor = Color.black;
    Font m_textFont = new Font("Dialog", Font.PLAIN, 12);

    FSJButton btnStop = new FSJButton(WidgetStr.Stop_text);

    /**
     * <code>m_taskStatus</code> may have values:
     * <ul>
     * <li> <code>RUNNING</code>
     * <li> <code>STOPPING</code>
     * <li> <code>STOPPED</code>
     * </ul>
     */
    private volatile int m_taskStatus = RUNNING;

    // handle task timeout
    String m_taskTimeoutMsg = "";
    /**
     * Set while the timeout prompt is open, so further timer firings skip the check instead of
     * stacking prompts.
     */
    private boolean m_bTimeoutDlgUp = false;
    /**
     * Selects the Global vectors for this round. Only the round-number constructor changes it from
     * 1; with any value other than 1 or 2, init adds no rows and show() returns without
     * displaying.
     */
    public int m_roundNumber = 1;
    /**
     * Dialog-parented, round 1, one-second interval, no stop button.
     */
    public SingleLoginTaskProcessDialog(Dialog parentWindow,
				String strTitle,
				ITaskProcessor taskProcessor,
				TaskInfo [] taskInfoList) {
	super(parentWindow);
	init(parentWindow, strTitle, taskProcessor, taskInfoList, ONE_SECOND, false);
    }

    public SingleLoginTaskProcessDialog(Frame parentWindow,
				String strTitle,
				ITaskProcessor taskProcessor,
				TaskInfo [] taskInfoList, int roundNumber) {
	super(parentWindow);
	// Must be assigned before init, because init sizes the page and builds the rows from the round
	// number.
	m_roundNumber = roundNumber;
	init(parentWindow, strTitle, taskProcessor, taskInfoList, ONE_SECOND, false);
    }

    public SingleLoginTaskProcessDialog(Frame parentWindow,
				String strTitle,
				ITaskProcessor taskProcessor,
				TaskInfo [] taskInfoList) {
	super(parentWindow);
	init(parentWindow, strTitle, taskProcessor, taskInfoList, ONE_SECOND, false);
    }

    public SingleLoginTaskProcessDialog(Dialog parentWindow,
				String strTitle,
				ITaskProcessor taskProcessor,
				TaskInfo [] taskInfoList,
				long interval) {
	super(parentWindow);
	init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, false);
    }

    public SingleLoginTaskProcessDialog(Frame parentWindow,
				String strTitle,
				ITaskProcessor taskProcessor,
				TaskInfo [] taskInfoList,
				long interval) {
	super(parentWindow);
	init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, false);
    }

    public SingleLoginTaskProcessDialog(Dialog parentWindow,
				String strTitle,
				ITaskProcessor taskProcessor,
				TaskInfo [] taskInfoList,
				long interval,
				boolean bCancelButton) {
	super(parentWindow);
	init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, bCancelButton);
    }

    public SingleLoginTaskProcessDialog(Frame parentWindow,
				String strTitle,
				ITaskProcessor taskProcessor,
				TaskInfo [] taskInfoList,
				long interval,
				boolean bCancelButton) {
	super(parentWindow);
	init(parentWindow, strTitle, taskProcessor, taskInfoList, interval, bCancelButton);
    }

    /**
     * Initialization of the dialog.
     * @param parentWindow the parent window
     * @param strTitle title of the dialog
     * @param taskProcessor a class that implements ITaskProcessor, and does the processTask() method
     * @param taskInfoList the tasks' information
     * @param interval minimum time in milliseconds for one task iteration
     * @param bCancelButton whether to show the stop button
     */
    public void init(Window parentWindow,
		     String strTitle,
		     ITaskProcessor taskProcessor,
		     TaskInfo [] taskInfoList,
		     long interval,
		     boolean bCancelButton)
    {
	m_parentWindow = parentWindow;
        m_taskProcessor = taskProcessor;
        m_taskInfoList = taskInfoList;
        m_interval = interval;
        // Being modal, super.show() in show() blocks its caller until endDialog hides and disposes
        // the dialog.
        this.setModal(true);

        if (strTitle != null) {
            this.setTitle(strTitle);
        }
        this.setVisible(false);
        // Height grows per server; for example, three round-1 servers give 60 + 3 * 15 = 105
        // pixels before addNotify adds the insets.
        if(1 == m_roundNumber){
        m_page_height += one_server_height * Global.firstLoginGuisb.size();
        	}
        else if (2 == m_roundNumber){
        m_page_height += one_server_height * Global.secondLoginGuisb.size();
        }
        this.setSize(PAGE_WIDTH, m_page_height);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        JTextArea temp_textArea;

        this.getContentPane().setLayout(new GridBagLayout());
        int row = 0;

        if(null == m_TextVector)
        {
        	m_TextVector = new Vector<JTextArea>();
        }

        if(1 == m_roundNumber)
        {
	    // One disabled, non-opaque, wrapping text area per server, stacked in consecutive grid
	    // rows; the Global size read here is also the number of workers startProcessing will
	    // create.
	    for(int i=0;i<Global.firstLoginGuisb.size();i++){
	        temp_textArea = new JTextArea();
	    	temp_textArea.setFont(m_textFont);
	    	temp_textArea.setText("");
	    	temp_textArea.setForeground(m_textColor);
	    	temp_textArea.setEditable(false);
	    	temp_textArea.setOpaque(false);
	    	temp_textArea.setDisabledTextColor(m_textColor);
	    	temp_textArea.setEnabled(false);
	    	temp_textArea.setSelectionColor(m_textColor);
	    	temp_textArea.setSelectedTextColor(m_textColor);
	    	temp_textArea.setLineWrap(true);
	    	temp_textArea.setWrapStyleWord(true);
	    	m_TextVector.add(temp_textArea);

	    	this.getContentPane().add(temp_textArea,
        			      new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
						     GridBagConstraints.CENTER,
						     GridBagConstraints.BOTH,
						     new Insets(1, 10, 1, 10), 0, 2));
	        }
        }
        else if(2 == m_roundNumber)
        {
	    for(int i=0;i<Global.secondLoginGuisb.size();i++){
	        temp_textArea = new JTextArea();
	    	temp_textArea.setFont(m_textFont);
	    	temp_textArea.setText("");
	    	temp_textArea.setForeground(m_textColor);
	    	temp_textArea.setEditable(false);
	    	temp_textArea.setOpaque(false);
	    	temp_textArea.setDisabledTextColor(m_textColor);
	    	temp_textArea.setEnabled(false);
	    	temp_textArea.setSelectionColor(m_textColor);
	    	temp_textArea.setSelectedTextColor(m_textColor);
	    	temp_textArea.setLineWrap(true);
	    	temp_textArea.setWrapStyleWord(true);
	    	m_TextVector.add(temp_textArea);

	    	this.getContentPane().add(temp_textArea,
        			      new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
						     GridBagConstraints.CENTER,
						     GridBagConstraints.BOTH,
						     new Insets(1, 10, 1, 10), 0, 2));
	        }
        }


        // Target of the single-area setDialogText and appendDialogText overloads.
        txtAreaTaskMessage.setFont(m_textFont);
        txtAreaTaskMessage.setText("");
        txtAreaTaskMessage.setForeground(m_textColor);
        txtAreaTaskMessage.setEditable(false);
        txtAreaTaskMessage.setOpaque(false);
        txtAreaTaskMessage.setDisabledTextColor(m_textColor);
        txtAreaTaskMessage.setEnabled(false);
        txtAreaTaskMessage.setSelectionColor(m_textColor);
        txtAreaTaskMessage.setSelectedTextColor(m_textColor);
        txtAreaTaskMessage.setLineWrap(true);
        txtAreaTaskMessage.setWrapStyleWord(true);

        lblIcon.setOpaque(false);

        if (bCancelButton) {
            btnStop.setMnemonic(WidgetStr.Stop_text.charAt(0));
            // The button spans two columns on the row after the last server line.
            this.getContentPane().add(btnStop, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
					        GridBagConstraints.CENTER, GridBagConstraints.NONE,
					         new Insets(5, 0, 5, 0), 0 ,0));

            btnStop.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    // STOPPING is set before the confirmation opens, so run() waits in its sleep
                    // loop while the user decides. "No" restores RUNNING, and "Yes" sets STOPPED,
                    // which run() answers by ending the dialog.
                    m_taskStatus = STOPPING;
                    int reply = JOptionPane.showConfirmDialog(m_parentWindow,
			    						WidgetStr.ConfirmStop_text,
									WidgetStr.IPStorConsole_title,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE);
                    if (reply != JOptionPane.YES_OPTION) {
                        m_taskStatus = RUNNING;
                        return;
                    }
                    btnStop.setText(WidgetStr.Stopping_text);
                    btnStop.setEnabled(false);
                    m_taskStatus = STOPPED;
                }
            });
        }

        // Fires every ten seconds on the event thread. With startTimer(6) the prompt first appears
        // on the eighth firing, when m_tick is 7, about 80 seconds after the start.
        m_timer = new Timer(TEN_SECOND,
			    new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
				    // Prompts only when no prompt is open, the task is RUNNING, and the tick limit
				    // has been passed.
				    if (!m_bTimeoutDlgUp
					&& m_taskStatus == RUNNING
					&& m_tick > m_timeout) {
					// set flag so that actionPerformed() returns immediately
					m_bTimeoutDlgUp = true;
					// Before prompting, checks whether every entry of the round is already
					// finished; if so, the dialog just closes.
					boolean done = true;

					if (1 == m_roundNumber) {
		for (int i = 0; i < Global.firstLoginGuisb.size(); i++) {
	if (Global.firstLoginGuisb.elementAt(i).getFinished() == false) {
		done = false;
	  break;
			}
		}
	}
					else if (2 == m_roundNumber) {
for (int i = 0; i < Global.secondLoginGuisb.size(); i++) {
	if (Global.secondLoginGuisb.elementAt(i).getFinished() == false) {
		done = false;
		break;
		}
	}
}

					if(done == true)
					{
						endDialog();
					}
					else
					{
	    				Object[] options =
	        			{
					  WidgetStr.TaskTimeoutAbort_option,
					  WidgetStr.TaskTimeoutContinue_option
	        			};
					String strMsg = WidgetStr.TaskTimeoutMeaning_text+
							WidgetStr.TaskTimeoutAbort_text;

	    				if (m_taskTimeoutMsg != null && m_taskTimeoutMsg.length() > 0) {
	    				    strMsg = m_taskTimeoutMsg + "\n" + strMsg;
	    				}
	    				// The first option (Abort) comes back as index 0, which equals YES_OPTION,
	    				// so this branch is the abort choice.
	    				if (JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(),
					    	 strMsg,
					    	 WidgetStr.TaskTimeoutDialog_title,
					    	 JOptionPane.DEFAULT_OPTION,
					    	 JOptionPane.ERROR_MESSAGE,
					    	 null,
	            				 options,
					    	 options[1]) == JOptionPane.YES_OPTION) {
					    		// abort the task
					    	m_taskStatus = STOPPED;
					    	// Unfinished entries get setForcedToEnd(true); a worker whose entry is
					    	// forced to end logs its bridge out when it completes.
					    	if (1 == m_roundNumber) {
								for (int i = 0; i < Global.firstLoginGuisb.size(); i++) {
									if (Global.firstLoginGuisb.elementAt(i).getFinished() == false) {
									Global.firstLoginGuisb.elementAt(i).setForcedToEnd(true);
									serverNameAlias temp_name = Global.firstLoginServers.elementAt(i);
									}
								}
							}
							else if (2 == m_roundNumber) {
								for (int i = 0; i < Global.secondLoginGuisb.size(); i++) {
									if (Global.secondLoginGuisb.elementAt(i).getFinished() == false) {
									Global.secondLoginGuisb.elementAt(i).setForcedToEnd(true);
									serverNameAlias temp_name = Global.secondLoginServers.elementAt(i);
									}
								}
							}
					    	 // directly end the dialog.
					    	 endDialog();
					    } else {
					    	 // Continue restarts the tick count from zero and lets the prompt appear again.
					    	 resetTimer();
					    	 m_bTimeoutDlgUp = false;
					    }
					}
	      }
 		 // Counts every firing, including those skipped while the prompt is open.
 		 m_tick++;
		 }
					}
       		 );

	// With DO_NOTHING_ON_CLOSE and an empty windowClosing, the title-bar close button has no
	// effect; the dialog ends only through endDialog.
	DlgWindow aDlgWindow = new DlgWindow();
	this.addWindowListener(aDlgWindow);
        this.invalidate();
    }

	/**
	 * Arms the timeout: sets the tick limit, zeroes the count, starts the timer, and clears the
	 * prompt flag.
	 */
	private void startTimer(int max) {
		 		 	m_timeout = max;
						m_tick = 0;
						m_timer.start();
					m_bTimeoutDlgUp = false;
	}

	void stopTimer(){
 		 		 	m_timer.stop();

	}

	/**
	 * Zeroes the tick count without touching the limit or the timer.
	 */
	private void resetTimer(){
 		 		 	m_tick = 0;
	}

	private boolean isTimerRunning()
	{
		return m_timer.isRunning();
	}

 /**
  * Grows the dialog once by its frame insets and shifts each component by the top-left inset. For
  * example, with insets of 8 on the left and right and 30 at the top and bottom, a 520x105 page
  * becomes 536x165. The size is read before super.addNotify because the insets are known only
  * after it.
  */
 public void addNotify() {
        Dimension d = getSize();
        super.addNotify();
        if (fComponentsAdjusted){
            return;
        	}

        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width,
                insets.top + insets.bottom + d.height);
        Component components[] = getContentPane().getComponents();
        for (int i=0;i<components.length;i++){
        	Point p = components[i].getLocation();
        	p.translate(insets.left, insets.top);
        	components[i].setLocation(p);
        	}
        fComponentsAdjusted = true;
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted  = false;

    /**
     * Empty windowClosing; it takes no action on a close request.
     */
    class DlgWindow
        extends WindowAdapter
    {
	public void windowClosing(WindowEvent event)
	{
	}
    }

    /**
     * Called from worker threads, run() and the timer. Each call queues a stop, hide and dispose
     * on the event thread, so a call made before the modal show has started takes effect after it.
     */
    void endDialog()
    {
	// Closing is posted to the event thread, so it runs after a modal show() started there.
	SwingUtilities.invokeLater(new Runnable() {
	public void run() {
	try {
		{
		    m_timer.stop();
		    SingleLoginTaskProcessDialog.this.setVisible(false);
			    SingleLoginTaskProcessDialog.this.dispose();
		}
	} catch (Exception e) {
	    e.printStackTrace();
	}
	}
	});
    }

   /**
    * Workers are started before super.show() because the modal show blocks this thread until the
    * dialog is disposed. Exceptions from the show are ignored.
    */
   public void show()
    {
	if(m_roundNumber != 1 && m_roundNumber != 2){
	    return;
	}

	if(m_roundNumber == 1){
	    for(int i=0;i<Global.firstLoginServers.size();i++){
		}
    	}
	else if(2 == m_roundNumber){
	    for(int i=0;i<Global.secondLoginServers.size();i++){
		}
    	}

	Util.centerWindow(m_parentWindow, this);

	startProcessing();
	try {
		super.show();
	} catch (Exception e) {}
    }

/**
 * For a non-empty round, arms a six-tick timeout, then creates every worker thread in the round's
 * Global thread array before starting any. That way the array is fully populated once threads run.
 * An empty round starts neither the timer nor any thread.
 */
void startProcessing() {

    	if(1 == m_roundNumber)
	{
		if(Global.firstLoginGuisb.size() > 0){

				startTimer(6);

				// Each call replaces the round's shared thread array, one slot per wrapped entry.
				Global.firstloginThreadArray = new Thread[Global.firstLoginGuisb.size()];
				for (int i=0;i<Global.firstloginThreadArray.length;i++)
		    			{
				 	Global.firstloginThreadArray[i] = null;
				    }

				for(int i =0;i<Global.firstLoginGuisb.size();i++)
			     	{
			    		Thread startThread = new Thread(new singleLoginThread(i));
			    		Global.firstloginThreadArray[i] = startThread;
			     	}

				for(int i =0;i<Global.firstLoginGuisb.size();i++)
			     	{
			    		Thread startThread = Global.firstloginThreadArray[i];
			    		startThread.start();
			     	}

		}
	}
	else if(2 == m_roundNumber)
	 {
  		if(Global.secondLoginGuisb.size() > 0){

  			startTimer(6);

				Global.secondloginThreadArray = new Thread[Global.secondLoginGuisb.size()];
				for (int i=0;i<Global.secondloginThreadArray.length;i++)
		    			 {
				 	Global.secondloginThreadArray[i] = null;
				 }

		 for(int i =0;i<Global.secondLoginGuisb.size();i++)
		     {
			    Thread startThread = new Thread(new singleLoginThread(i));
			    Global.secondloginThreadArray[i] = startThread;
		     }

		 for(int i =0;i<Global.secondLoginGuisb.size();i++)
		     {
			Thread startThread = Global.secondloginThreadArray[i];
			startThread.start();
		     }

 			}
 		}
    }


    /**
     * Sets the single message area and then sleeps 500 ms on the calling thread.
     */
    public void setDialogText(String text)
    {
        setDialogText(text, 500L);
    }

    /**
     * A negative delay sets the text and skips the sleep; an interrupt during the sleep is only
     * logged.
     */
    public void setDialogText(String text, long milisec)
    {
        {
            txtAreaTaskMessage.setText(text);
            if (milisec < 0) {
                return;
            }
            try
            {
                Thread.sleep(milisec);
            }
            catch(InterruptedException e)
            {
                System.out.println("catch an exception when set text to dialog");
            }
        }
    }


    /**
     * Writes to the server row at index; an index past the last row is ignored. The calling thread
     * always then sleeps 500 ms, so every status update delays a worker by half a second.
     */
    public void setDialogText(String text, int index)
    {
         	if(null != m_TextVector && index < m_TextVector.size())
         	{
            		m_TextVector.elementAt(index).setText(text);
         	}
        long milisec = 500;
        if (milisec < 0)
        {
            return;
        }
        try
        {
            Thread.sleep(milisec);
        }
        catch(InterruptedException e)
        {
            System.out.println("catch an exception when set text to dialog");
        }
    }


    /**
     * Appends to the single message area and sleeps 500 ms.
     */
    public void appendDialogText(String text)
    {
        appendDialogText(text, 500);
    }

    public void appendDialogText(String text, long milisec)
    {
        {
            try
            {
                txtAreaTaskMessage.setText(txtAreaTaskMessage.getText() + text);
                Thread.sleep(milisec);
            }
            catch(InterruptedException e)
            {
                System.out.println("catch an exception when append text to dialog");
            }
        }
    }


    /**
     * Drives m_taskInfoList in order, skipping null entries, running each task m_nIterations times
     * through the processor. It honours stop requests, arms the timer for tasks with a timeout,
     * and pads each iteration to m_interval. The first non-zero processor result stops all further
     * work. The dialog is always ended when run() returns, except when it returns early on a null
     * list or processor.
     */
    public void run()
    {
        {
		    if (m_taskInfoList == null || m_taskProcessor == null) {
		        return;
		    }
		    int i = 0;
		    int ret = 0;
		    try {
		        for (i = 0; i < m_taskInfoList.length; i++) {
		            if (m_taskInfoList[i] == null) {
		                continue;
		            }
		            if (m_taskInfoList[i].m_timeout > 0) {
		            	   m_taskTimeoutMsg = m_taskInfoList[i].m_timeoutMessage;
		            }
		            for (int j = 0; j < m_taskInfoList[i].m_nIterations; j++) {
		                // While the stop confirmation is open, waits in 500 ms steps with the
		                // timer stopped.
		                while (m_taskStatus == STOPPING) {
		                    Thread.sleep(500);
		                    if(isTimerRunning())
		                    	stopTimer();

		                }
		                // A confirmed stop ends the dialog before the next iteration begins.
		                if (m_taskStatus == STOPPED) {
		                    if(isTimerRunning())
		                    	stopTimer();
		                    endDialog();

		                    return;
		                }

		                if (m_taskInfoList[i].m_taskIcon != null) {
		                    lblIcon.setIcon(m_taskInfoList[i].m_taskIcon);
		                } else {
		                    lblIcon.setIcon(null);
						}

		                // The task message is shown once per task, on its first iteration.
		                if (j == 0) {
		                	   txtAreaTaskMessage.setText(m_taskInfoList[i].m_strTaskMessage);
		                }

		             // A task with a positive timeout rearms the timer with its own tick limit;
		             // otherwise any running timer is stopped.
		             if (m_taskInfoList[i].m_timeout > 0) {
		            	 	m_taskTimeoutMsg = m_taskInfoList[i].m_timeoutMessage;
			        	 startTimer(m_taskInfoList[i].m_timeout);
		             }
		            else if (isTimerRunning()) {
			        		 stopTimer();
			        	 }

		         	this.invalidate();
		         	this.repaint();

		         	Date start = new Date();

 		                // Records the iteration index on the task before handing it to the
 		                // processor.
 		                m_taskInfoList[i].m_currentIteration = j;
		                ret = m_taskProcessor.processTask(m_taskInfoList[i]);
		                if(isTimerRunning())
                    	stopTimer();
		              if (ret != 0) {
		                    break;
		                }
		                Date end = new Date();
		                // sleep for the rest of the interval
		                 if (end.getTime() - start.getTime() < m_interval)
		            	       Thread.sleep(m_interval - (end.getTime() - start.getTime()));
		            }
		            if( ret != 0) {
				break;
			}
		 }
		 } catch (Exception e) {
		     e.printStackTrace();
		 }
				 // i still indexes the task whose non-zero result broke the loops, so its timeout
				 // message is the one shown.
				 if (ret == TaskInfo.TASK_TIMEOUT) {
					 JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									m_taskInfoList[i].m_timeoutMessage + "\n" + WidgetStr.TaskTimeoutMeaning_text,
									 WidgetStr.TaskTimeoutDialog_title,
									 JOptionPane.ERROR_MESSAGE);
								}
		endDialog();
		return;
        }
    }

    /**
     * Did the user click on the <code>btnStop</code> and responded <b>YES</b> to stop this task?
     * @return true if the task was stopped by the user. Otherwise, returns false.
     */
    public boolean wasStopped()
    {
        // Also true after Abort at the timeout prompt, which sets STOPPED as well.
        return m_taskStatus == STOPPED;
    }

    /**
     * Worker for one server in the round, identified by m_index into the round's Global vectors;
     * its fields carry state between the login steps.
     */
    class singleLoginThread implements Runnable {

  	  public int m_index;
  	  /**
  	   * RPC connection opened by bind_primary_server and used by checkUser.
  	   */
  	  SANConsoleRPC mthread_bridge = null;
      SANHost mthread_host;
      WrappedGuisb mthread_wrappedguisb = null;
      serverNameAlias mthread_NameAlias = null;
      String mthread_errMsg = null;
      /**
       * Set when an existing logged-out tree node for the same host is reused; run() moves it into
       * the wrapped entry and clears it.
       */
      GuiSANBridge mthread_useOldGuiSANBridge = null;
      StringBuffer mthread_msgPrimary = null;
      /**
       * Set by getSANBridgeConfig_post when the host has write access and a new-device check was
       * requested.
       */
      private boolean mthread_newDevice;
      private GuiSANBridge mthread_deviceBridge = null;

	  singleLoginThread(int a_index)
	  {
		  m_index = a_index;
	  }

	  /**
	   * Runs connect, verify user and load configuration in order; each step runs only if the
	   * previous one returned 0. The entry's return code becomes 0 only when all three step
	   * statuses are 0. The entry is then marked finished, its bridge may be logged out, and the
	   * worker that finds the whole round finished closes the dialog.
	   */
	  public void run()
	  {
          int stepdone =1;
		  // Alias comes from the round's server vector at the same index as the wrapped entry.
		  if(1==SingleLoginTaskProcessDialog.this.m_roundNumber)
          	mthread_NameAlias = Global.firstLoginServers.elementAt(m_index);
          else if(2==SingleLoginTaskProcessDialog.this.m_roundNumber)
          	mthread_NameAlias = Global.secondLoginServers.elementAt(m_index);

      	mthread_msgPrimary = new StringBuffer();

          setDialogText(ConsoleStr.SingleLogin_Login_Text +
	  		       displayAlias(mthread_NameAlias.getServerAlias()) +
	  		       ConsoleStr.SingleLogin_TryingToConnect_Text,m_index);

	if(0==bind_primary_server()){
		stepdone++;

		if(0==check_primary_user()){
			stepdone++;
			login_primary_bridge();
		}
	}

	// On a failed bind or user check, the later step statuses are not set by this worker, but the
	// failed step's -1 already makes the return code -1.
	if(mthread_wrappedguisb.stepStatus1 == 0&&
	       mthread_wrappedguisb.stepStatus2 == 0&&
	       mthread_wrappedguisb.stepStatus3 == 0)
	       {
			 mthread_wrappedguisb.setRetCode(0);
	}
	else mthread_wrappedguisb.setRetCode(-1);

	if (mthread_useOldGuiSANBridge != null)
	     {
		mthread_wrappedguisb.setGuisb(mthread_useOldGuiSANBridge);
 		mthread_useOldGuiSANBridge = null;
	     }

	if(0 == mthread_wrappedguisb.getRetCode() ){
		setDialogText(ConsoleStr.SingleLogin_Login_Text + displayAlias(mthread_NameAlias.getServerAlias()) +
	  		     ConsoleStr.SingleLogin_LoginSuccess_Text,m_index);

	}
	else{
		setDialogText(ConsoleStr.SingleLogin_Login_Text + displayAlias(mthread_NameAlias.getServerAlias()) +
	  		     ConsoleStr.SingleLogin_FailedLogin_Text,m_index);

	}

	// The entry is marked finished before the round scan below. More than one worker may find the
	// round complete and call endDialog; each call queues its own close.
	if(1==SingleLoginTaskProcessDialog.this.m_roundNumber){
		Global.firstLoginGuisb.elementAt(m_index).setFinished(true);
	 }
	else if(2==SingleLoginTaskProcessDialog.this.m_roundNumber){
		Global.secondLoginGuisb.elementAt(m_index).setFinished(true);
	 }

	// mthread_wrappedguisb is the entry just marked finished, so a logged-in bridge is logged out
	// here when the entry was forced to end or m_rc is non-zero. Logout errors are ignored.
	if((mthread_wrappedguisb.getGuisb().isLoggedIn())&&(!mthread_wrappedguisb.getFinished() || mthread_wrappedguisb.m_forcedToEnd || mthread_wrappedguisb.m_rc!= 0))
	{
		try
		{
			mthread_wrappedguisb.getGuisb().logout();
		}
		catch(Exception e){}
	}

	boolean done = true;

	if (1 == m_roundNumber)
	{
		for (int i = 0; i < Global.firstLoginGuisb.size(); i++)
		{
	if (Global.firstLoginGuisb.elementAt(i).getFinished() == false)
	     {
			done = false;

			break;
	     }
		}
	}
	else if(2 == m_roundNumber)
    	{
		for (int i = 0; i < Global.secondLoginGuisb.size(); i++)
		   {
	if (Global.secondLoginGuisb.elementAt(i).getFinished() == false)
	        {

		  done = false;
		  break;
	        }
		 }
    	}

	if(done == true)
	{
		 endDialog();
	}
	}

    /**
     * Picks this worker's wrapped entry and connects to the server by alias. Returns 0 on success.
     * Returns -1 when the connection fails, or when the server already appears logged in; in that
     * case the connection is closed. isServerAlreadyLoggedIn also stores the server-reported name
     * as the host name, which checkUser later uses.
     */
    public  int bind_primary_server(){
	setDialogText(ConsoleStr.SingleLogin_Login_Text +
	  		      displayAlias(mthread_NameAlias.getServerAlias()) +
	  		      ConsoleStr.Login_ConnectServer_text,m_index);

	if(1== SingleLoginTaskProcessDialog.this.m_roundNumber)
	  mthread_wrappedguisb = Global.firstLoginGuisb.elementAt(m_index);
	else if(2== SingleLoginTaskProcessDialog.this.m_roundNumber)
	  mthread_wrappedguisb = Global.secondLoginGuisb.elementAt(m_index);

	mthread_host =  mthread_wrappedguisb.getGuisb().getHost();
	mthread_bridge = boundToSANServer(mthread_host,mthread_NameAlias.getServerAlias());
	mthread_wrappedguisb.getGuisb().setHost(mthread_host);
	if(null != mthread_bridge){
		if(isServerAlreadyLoggedIn(mthread_host)) {
	    mthread_wrappedguisb.stepStatus1 = -1;
	    mthread_bridge.close();
	}
	else mthread_wrappedguisb.stepStatus1 = 0;
	}
	else{
		mthread_wrappedguisb.stepStatus1 = -1;
		setDialogText(ConsoleStr.SingleLogin_Login_Text +
	  		      displayAlias(mthread_NameAlias.getServerAlias()) +
	  		     ConsoleStr.Login_ConnectServer_text + "  " +
	  		     ConsoleStr.Login_FailedStatus_text,m_index);

	}
	return mthread_wrappedguisb.stepStatus1;
    }

    /**
     * Sets stepStatus2 from checkUser and returns it; on failure the row shows the failed-verify
     * text.
     */
    public  int check_primary_user(){
	setDialogText(ConsoleStr.SingleLogin_Login_Text +
	  		      displayAlias(mthread_NameAlias.getServerAlias()) + ConsoleStr.Login_VerifyUsernamePassword_text,m_index);
	boolean bRet = checkUser(mthread_bridge);
	if (bRet) {
	    mthread_wrappedguisb.stepStatus2 = 0;
	} else {
	    mthread_wrappedguisb.stepStatus2 = -1;

	    setDialogText(ConsoleStr.SingleLogin_Login_Text + displayAlias(mthread_NameAlias.getServerAlias()) + ConsoleStr.Login_VerifyUsernamePassword_text
	    + "   " + 	ConsoleStr.Login_FailedStatus_text,m_index);

	}
	return mthread_wrappedguisb.stepStatus2;
    }

    /**
     * Loads the configuration through loginPrimarySANBridge; if a reused tree node was found, it
     * becomes the entry's bridge.
     */
    public  int login_primary_bridge(){
	setDialogText(ConsoleStr.SingleLogin_Login_Text +
	  		      displayAlias(mthread_NameAlias.getServerAlias()) +
	  		      ConsoleStr.Login_RetrieveConfig_text,m_index);

	mthread_wrappedguisb.stepStatus3 = loginPrimarySANBridge(true, true, false);

	if(mthread_useOldGuiSANBridge != null)
	    mthread_wrappedguisb.setGuisb(mthread_useOldGuiSANBridge);

	return mthread_wrappedguisb.stepStatus3;
    }

	  	  	// routines related with login to bridge.
    /**
     * @param bCheckNewDevice
     * 	also check new device?
     * @return
     * 	0: success
     * 	-1: failed
     */
	 private int loginPrimarySANBridge(boolean bCheckNewDevice,
	 				   boolean bDispAccessMsg,
	 				   boolean bForce)
    {
				// Takes the single permit. Each exit path below releases it, and the dynamic
				// thread and post-processing run after the release.
				try {
					available.acquire();
				} catch (Exception e) {}

        GuiSANBridge guisb = mthread_wrappedguisb.getGuisb();
        XMLTree tree = ((XMLTree)Global.tree);

    		  SANHost host = guisb.getHost();
        // reuse an existing, logged-out bridge node for the same host
        boolean updateViewPanel = false;
        // Reuses a tree node for this host name only when it is logged out and is a different
        // object from the entry's own bridge.
        GuiSANBridge guisb_old = tree.getGuiSANBridge(host.getHostname());
        if(guisb_old != null && !guisb_old.isLoggedIn()
           && guisb_old != guisb)
        {
          // abort if name changes
          if(null != guisb_old.getHostname() && !guisb_old.getHostname().trim().equals(host.getHostname().trim()))
        	{
            System.out.println("Error notification, the old guisb is selected with error.");
            available.release();
            return -1;
          }

          guisb_old.setHost(host);
          guisb = guisb_old;
          mthread_useOldGuiSANBridge = guisb;
          updateViewPanel = true;
        }

        if(getSANBridgeConfig(true, guisb, bDispAccessMsg) != 0)
        {
	    available.release();
    	    return -1;
        }

        // A reused node has its view panel refreshed and its tree path expanded.
        if (updateViewPanel)
        {
    		  guisb.refreshViewPanel();
    		  tree.expandPath(com.rennonix.ipsan.console.xmlnode.GuiUtil.getTreePath(guisb));
        }
        available.release();


        //start dynamic thread
        startDynamicThread(guisb);

        //do some processing
        return getSANBridgeConfig_post(true, guisb, bCheckNewDevice, bDispAccessMsg, bForce);

    }
	 /**
     * @return
     * 	0: success
     * 	-1: failed
     * 	-2: failed, the bridge could not be initialized
     */
    private int getSANBridgeConfig(boolean primaryLogin,
				   Object o,
				   boolean bDispAccessMsg)
    {
		    // Loads server information over RPC, rejects builds newer than the console or older
		    // than the minimum, adds or selects the tree node, initialises the bridge, and wires
		    // up its configuration objects. Returns 0 on success, -1 for the rejections, and -2
		    // when bridge initialisation or the timeout thread fails. Error text for -1 is
		    // collected in mthread_msgPrimary.
		    XMLTree tree = ((XMLTree)Global.tree);

        GuiSANBridge guisb = (GuiSANBridge)o;
        XSANConfig 			    xsc=null;
        XSANBridgeList      	xsbl=null;
        XSANBridge 			    xsb=null;
        DSANBridge			    dsb=null;

    		  SANHost host = guisb.getHost();

        // Computed before the node is added below, so it means that no node for this host name
        // existed before this login.
        boolean isNewLogin = (tree.getGuiSANBridge(host.getHostname()) == null);

        Global.addStatusInfo(guisb, XmlNodeStr.GuiSANBridge_Logged_in);

        //get server info
        GetServerInfoRes gsires = null;
        boolean hasError = false;
        try
        {
            gsires = host.getRPCServer().SANConsoleRPCGetServerInfo_1(host.getHandle());
            if(gsires.msgCode < 0)
        		{
              hasError = true;
            }
        }
        catch (Exception e) {
        	  e.printStackTrace();
            hasError = true;
        }

        // Any failure ends the server session over RPC (errors ignored) and then logs the host out
        // locally.
        if(hasError){
            try{
              host.getRPCServer().SANConsoleRPCLogout_1(host.getHandle());
        		}
        	  catch(Exception e){}
            host.logout();
            mthread_msgPrimary.append(ConsoleStr.ConsoleFrame_GetServerInfo_error + "\n");
            return -1;
        		}
        host.setServerInfo(gsires);

        if(host.getBuildNumber() > ConsoleFrame.getConsoleBuildNumber())
        	{
            try{
              host.getRPCServer().SANConsoleRPCLogout_1(host.getHandle());
        			}
        	catch(Exception e){}
            host.logout();
            mthread_msgPrimary.append(Util.formatMessage(ConsoleStr.ConsoleFrame_HigherVersionServer_error,
						   ConsoleStr.BuildNumber + "\t" + host.getBuildNumber(),
						   "\t"));
            return -1;
        		}
        // Builds below 1320 are rejected; for EMC bridges no message is added.
        int supportedServerVersion = 1320;
        if(host.getBuildNumber() < supportedServerVersion)
        	{
            try
            {
              host.getRPCServer().SANConsoleRPCLogout_1(host.getHandle());
        	  }
        catch(Exception e){}
            host.logout();
            if (!guisb.isEMC())
            	{
              mthread_msgPrimary.append(Util.formatMessage(ConsoleStr.ConsoleFrame_LowerVersionServer_error,
              supportedServerVersion + "\t" + host.getBuildNumber(),
              "\t"));
        			}
            return -1;
        		}

        //insert node to the tree
        if(isNewLogin){
		    Debug.out(2L, "CFrame", host.getHostAlias()+" is newly logged in");
		// if it is a new node, add a bridge node
	    	    com.rennonix.ipsan.console.xmlnode.GuiUtil.addBridgeTreeNode(guisb);

	    	    tree.setSelectionPath(com.rennonix.ipsan.console.xmlnode.GuiUtil.getTreePath(guisb));
        		}

        // initialize the SAN Bridge.
        if(!guisb.initSANBridge()){
          host.setIsValidXML(false);
          return -2;
        	}
        guisb.getHost().setGuiSANBridge(guisb);

        // load the license keycode
        host.loadLicenseKeycode();
        // get server date and time to support day light saving and time zone
        loadServerDateTime(guisb, host);
        if (host.isReplicationEnabled())
        {
         	 Debug.out(3L, "ConsoleFrame", "setReplicationEnabled=" + com.rennonix.ipsan.console.xmlnode.GuiUtil.isReplVisibleByLicense(guisb));
          	host.setReplicationEnabled(com.rennonix.ipsan.console.xmlnode.GuiUtil.isReplVisibleByLicense(guisb));
        }
        //Start Timeout Thread for console client
        try
        {
        	guisb.startTimeoutThread();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            host.setIsValidXML(false);
            return -2;
        }


        // set up all the data
        xsc = new XSANConfig();
        xsbl = new XSANBridgeList();
        xsc.setSANBridgeList(xsbl);
        xsb = guisb.xsb;
        xsbl.setSANBridge(xsb);
        guisb.setSANConfig(xsc);

    	setDialogText(ConsoleStr.SingleLogin_Login_Text +
	  		       displayAlias(mthread_NameAlias.getServerAlias()) +
	  		      ConsoleStr.Login_UpdateGUI_text,m_index);

        // Starts as having an active configuration volume; getSANBridgeConfig_post may clear this.
        guisb.getHost().setHasActiveConfVol(true);

        guisb.setNASWriteAccess(false);
        guisb.getHost().setGuiSANBridge(guisb);

        return 0;
    	}
    /**
     * When the host has a configuration volume, queries its status and records its GUID on
     * success. When the volume is not active, removes every child node except GuiPhysicalResources
     * from the bridge node. It also records new-device work and pairs failover partners. Returns
     * 0, or -1 after logging out.
     */
    private int getSANBridgeConfig_post(boolean primaryLogin,
					Object o,
					boolean bCheckNewDevice,
					boolean bDispAccessMsg,
					boolean bForce)
    {
        GuiSANBridge   guisb = (GuiSANBridge)o;
        XSANBridge	   xsb = guisb.xsb;
    		  SANHost host = guisb.getHost();
        if(hasConfigVolume(guisb)){
	    	boolean fail = false;
	    	try
	    	{
	    		SANHost h = guisb.getHost();
	    		GetConfVolStatusRes res = h.getRPCServer().SANConsoleRPCGetConfVolStatus_1(h.getHandle());
	    		if (res.msgCode < 0){
	    			fail = true;
	    		} else {
	    			xsb.setConfVolGuid(new String(res.guid));
	    			}
	    	} catch (Exception e) {
	    		fail = true;
	    		e.printStackTrace();
	    	}
	    	guisb.getHost().setHasActiveConfVol(!fail);
	    	if(fail && guisb.getHost().hasActiveConfVol()){
	            guisb.logout();

	            return -1;
	    		}

	    	// Children are removed from the last index down, so each removal leaves the unvisited
	    	// lower indexes unchanged; with three children it visits 2, 1, 0.
	    	if(!guisb.getHost().hasActiveConfVol()){
		    guisb.children();
		    int count = guisb.getChildCount();

		    // Tree-model changes are made while holding the Global.tree lock, which checkUser and
		    // isServerAlreadyLoggedIn also take.
		    synchronized(Global.tree){
			// should synchronize the tree model.
			for(int i = (count - 1); i >= 0; i--){
							 GuiNode guiNode = (GuiNode)guisb.getChildAt(i);
			     		if (!(guiNode instanceof GuiPhysicalResources)){
									 ((DefaultTreeModel)(Global.tree.getModel())).removeNodeFromParent(guiNode);
									 }
					}
		    	}
		}
}
	if (host.hasWriteAccess() && bCheckNewDevice){
       	    mthread_newDevice = true;
		mthread_deviceBridge = guisb;


	    	}
        //Set timeout partner
        GuiSANBridge guisb2 = guisb.getFailoverPartnerGuiNode();
        if (guisb2 != null)
            {
	    	guisb.setTimeoutPartner(guisb2);
	    	guisb2.setTimeoutPartner(guisb);

        	}

        return 0;
	}

    /**
     * Starts a DynamicInfoThread for the bridge and keeps it in m_diThread.
     */
    private void startDynamicThread(GuiSANBridge guisb)
    {
        guisb.m_diThread = new DynamicInfoThread(guisb);
        guisb.m_diThread.start();
    }

    /**
     * Returns false with mthread_errMsg set when the host already has a logged-in tree node, the
     * connection is null, password setup fails or the login RPC fails. Every failure after the
     * null check closes the connection. On success, stores the login result and credentials on the
     * host and fills in a missing alias or host name.
     */
    public boolean checkUser(SANConsoleRPC bridge)
    {
        String hostname =mthread_host.getHostname();

        XMLTree tree = null;
        GuiSANBridge gsb = null;
        synchronized(Global.tree)
        {
            tree = (XMLTree)Global.tree;
            gsb = tree.getGuiSANBridge(hostname);
            if(gsb != null && gsb.isLoggedIn()){
                mthread_errMsg = ConsoleStr.ConsoleLogin_IPStorServer_text + " " + hostname + " " + ConsoleStr.ConsoleLogin_AlreadyConnected_text;
                return false;
            	}
        }

        if(bridge == null)
        	{
            mthread_errMsg = ConsoleStr.ConsoleLogin_FailToConnectToIPStor_text;
            return false;
        	}

	// Try to log in
        ConsoleLoginArgs clargs = null;
        ConsoleLoginRes res = null;

        try
        {
            bridge.secure_password(getUserName(), getPassword());
        }
        catch(Exception e)
        {
            mthread_errMsg = ConsoleStr.ConsoleLogin_AuthenticationFailed_text;
            bridge.close();
            return false;
        }

        try
        {
	    	int major = ConsoleFrame.getConsoleMajorNumber();
	    	int minor = ConsoleFrame.getConsoleMinorNumber();
	    	int build = ConsoleFrame.getConsoleBuildNumber();
	    	// Packs the console version as major in the top byte, minor in the next byte and build
	    	// in the low 16 bits. For example, 7.0 build 1500 gives 117440512 | 1500 = 117442012.
	    	// The fields stay apart only while minor is below 256 and build below 65536.
	    	int version = (major << 24) | (minor << 16) | (build);
          clargs = new ConsoleLoginArgs(getUserName().getBytes(), getPassword().getBytes(), version, 100);
          res = bridge.SANConsoleRPCLogin_1(clargs);
        } catch(RPCTimeoutException e) {
            mthread_errMsg = ConsoleStr.ConsoleLogin_ServerBusy_text;
            bridge.close();
        		return false;
        	} catch(Exception e) {
            mthread_errMsg = ConsoleStr.ConsoleLogin_Failed_text;
            bridge.close();

            return false;
        	}
        // A message code of zero or below is a failure. The listed codes add a specific ErrMsgStr
        // text; any other code leaves the extra text empty.
        if(res.msgCode <= 0)
        	{
            String errMsg = "";
            if(res.msgCode == -2147462912){
                errMsg = ErrMsgStr.STR_ERR_MC_OLD_CONSOLE;
        		}else if(res.msgCode == -2147462656){
	            errMsg = ErrMsgStr.STR_ERR_MC_MISMATCH_SERVER_TYPE;
         	  }else if(res.msgCode == -2147483392){
	            errMsg = ErrMsgStr.STR_ERR_MC_BUFFER_OVERFLOW;
        	   }else if(res.msgCode == -2147352320){
         	   errMsg = ErrMsgStr.STR_ERR_MC_GET_XML_BASE_DIR_FAIL;
         	   }else if(res.msgCode == -2147417600){
	            errMsg = ErrMsgStr.STR_ERR_MC_TOO_MANY_CONNECTIONS;
        		}

            mthread_errMsg = ConsoleStr.ConsoleLogin_Failed_text + "\n" + errMsg;
            bridge.close();

            return false;
        	}

        //Success, store the login info in the host
       	mthread_host.login(res);

       	// An empty alias is filled from this round's server alias entry.
       	if (mthread_host.isHostAliasEmpty())
         {
       		mthread_host.setHostAlias(mthread_NameAlias.getServerAlias());
       	 }
       	 mthread_host.setUsername(getUserName());
       	 mthread_host.setPassword(getPassword());
        // An empty host name is asked from the server at its alias; a failed lookup stores an
        // empty string.
        if(mthread_host.isHostnameEmpty())
        {
            String strHostName = findIPStorServerName(mthread_host.getHostAlias());
            mthread_host.setHostname(strHostName);

        	  }

	       Global.username = getUserName();
	       Global.password = getPassword();
      	return true;
    	}
    /**
     * Opens a separate RPC connection to ipName and reads the server's name up to its first zero
     * character. Returns an empty string for a null or blank input or for any failure, closing the
     * client where one was created.
     */
    private String findIPStorServerName(String ipName)
    {
        String serverName = "";
        if(null == ipName || ipName.trim().length() <= 0){
            return serverName;
        	}

        SANConsoleRPC client = null;
        try
        {
            client = new SANConsoleRPC(InetAddress.getByName(ipName), 11576, true);
            char buffer[] = new char[128];
            GetNameArgs args = new GetNameArgs(buffer);
            GetNameRes res = client.SANConsoleRPCGetName_1(args);

            int len = 0;
            for(int i = 0; res.bridgeName[i] != 0; i++)
        		{
              len++;
        		}
            serverName = new String(res.bridgeName, 0, len);
            client.getClient().close();

        	  }
        catch(Exception e)
        	{
            try
            {
                if(client != null)
                    client.getClient().close();
            }
            catch(Exception ex){}
        	}
        return serverName;
    	}

    /**
     * Credentials are the shared Global values, so every worker logs in with the same user and
     * password.
     */
    public String getUserName()
    {
        return Global.username;
    	}

    private String getPassword()
    {
        return Global.password;
    	}
    /**
     * Asks the server for its name, trims it at the first zero character, and stores it as the
     * host's host name. Returns whether a tree node with that name is currently logged in. Returns
     * false when no node exists or on any exception.
     */
    public final boolean isServerAlreadyLoggedIn(SANHost host)
    {
        try
        {
            char buffer[] = new char[128];
            GetNameArgs args = new GetNameArgs(buffer);
            GetNameRes res = host.getRPCServer().SANConsoleRPCGetName_1(args);

            int len = 0;
            for(int i = 0; res.bridgeName[i] != 0; i++)
	    	{
		    len++;
	    	}
            String serverName = new String(res.bridgeName, 0, len);

          	host.setHostname(serverName);

            XMLTree tree = null;
            GuiSANBridge guisb = null;
            boolean loggedIn = false;
            synchronized(Global.tree)
        	{
              tree = (XMLTree)Global.tree;
              guisb = tree.getGuiSANBridge(serverName);
              if(guisb == null)
		{
		    return false;
		}
              loggedIn = guisb.isLoggedIn();
            	}
	    return loggedIn;
		}
        catch(Exception e){}

        return false;
    	}
    /**
     * Returns false only for a string that Util.isIPAddress accepts and that ends in a dot; every
     * other string passes.
     */
    private boolean isValidHostname(String hostname)
    {


        if(Util.isIPAddress(hostname) && hostname.charAt(hostname.length() - 1) == '.')
        	{
            return false;
        	}
        return true;
    	}

    /**
     * When hostname equals the host's current host name, connects to the host alias instead. On
     * success the host keeps the connection and the resolved IP address. Returns null when the
     * name fails isValidHostname or when resolution or connection throws.
     */
    public SANConsoleRPC boundToSANServer(SANHost host, String hostname)
    {
        SANConsoleRPC bridge = null;
        String hostAddr = hostname;
        try
        {
            if(hostname.equals(mthread_host.getHostname()))
        	{
              hostAddr = mthread_host.getHostAlias();
        	}
            if (isValidHostname(hostAddr)) {
              InetAddress inetaddress = InetAddress.getByName(hostAddr);
              bridge = new SANConsoleRPC(inetaddress, 11576, true);
              bridge.setMachineName(host.getHostname());
              host.setRPCServer(bridge);
              host.setHostIP(inetaddress.getHostAddress());
        	}
        }
        catch(Exception e)
        {
            bridge = null;
        	}
        return bridge;
    	}
    public boolean hasConfigVolume(GuiSANBridge guisb)
    {
       return guisb.getHost().hasConfVol();
    	}
    // pads or truncates the alias to a fixed display width
    public String displayAlias(String serverAlias)
    {
        // Pads or cuts the alias to a fixed width. A null or blank alias gives 18 spaces, and
        // "srv1" gives "srv1" followed by 14 spaces. A trimmed alias longer than 18 keeps only its
        // first 17 characters, unpadded, so "storage-node-alpha-01" becomes "storage-node-alph".
        int displaylength =18;
				StringBuffer strBuf = new StringBuffer(displaylength);
        if(null == serverAlias || serverAlias.trim().length() <= 0)
        {

					for(int i = strBuf.length() ; i < displaylength; i++)
			    	{
			    		strBuf.append(" ");
			    		}
			    	return strBuf.toString();
        }
        if(serverAlias.trim().length() > displaylength)
        {
        	strBuf = new StringBuffer(serverAlias.trim().substring(0, displaylength - 1));
        }
        else
        {
			strBuf = new StringBuffer(serverAlias.trim());
					for(int i = strBuf.length() ; i < displaylength; i++)
			    	{
			    		strBuf.append(" ");
			    		}
        }
        return strBuf.toString();
    	}

    /**
     * Stores a ServerDateTime built from the server's reply, with each time value multiplied by
     * 1000L. A null reply, a non-zero message code or an exception leaves the default
     * ServerDateTime instead.
     */
    private void loadServerDateTime(GuiSANBridge guisb, SANHost sanHost)
    {
        GetServerTimeRes res = null;
        try
        {
            res = sanHost.getRPCServer().SANConsoleRPCGetServerTime_1(sanHost.getHandle());
            if(res != null && res.msgCode == 0)
            	{
                ServerDateTime serverDateTime = new ServerDateTime(res.baseTime * 1000L, res.rawOffset * 1000L, (res.useDST == 1), new String(res.tz), res.time * 1000L);
                sanHost.setServerDateTime(serverDateTime);
                return;
            	}
        	} catch(Exception e){ e.printStackTrace();}

        // fall back to a default server date and time
        sanHost.setServerDateTime(new ServerDateTime());
    	}

} //end of Inner class -- 	singleLoginThread implements Runnable

 class singleLoginMonitorThread implements Runnable
 {
    public void run(){

    }

} //end of Inner class -- singleLoginMonitorThread implements Runnable
}
