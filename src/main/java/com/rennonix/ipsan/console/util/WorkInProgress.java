package com.rennonix.ipsan.console.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class shows a modal "please wait" dialog, created and shown on a
 * separate thread, while the caller performs a task.
 *
 * Following is a template of how to use this class.
 * <pre>
 *		WorkInProgress wip = new WorkInProgress(parentFrame);
 *
 *		// ...do stuff...
 *
 *		if (noError)
 *			wip.done("..."); // show "done" message and enable the OK button
 *		else 
 *			wip.stop();
 *	</pre>
 */
public class WorkInProgress {
    Frame m_parent = null;
    /**
     * The lock and wait/notify monitor between the worker thread and done(). Not the parent frame:
     * the event thread takes a frame's monitor while it holds the AWT tree lock, which creating
     * the dialog under the lock needs.
     */
    final Object m_lock = new Object();
    WorkerThread    m_workerThread    = null;
    WaitDialog        m_waitDialog    = null;
    /**
     * Counted down when the worker's modal show has shown the dialog.
     */
    final CountDownLatch m_opened = new CountDownLatch(1);
    
    String m_dialogMessage    = null;
    String m_waitMessage    = null;
        
    public WorkInProgress(Frame parent)
    {
    	this(parent,
    		 UtilStr.WorkInProgress_SavingConfigurationToServer,
    		 UtilStr.WorkInProgress_PleaseWait);
    }
    
/**
 * Constructor
 * @param parent
 * @param message1 message shown in the dialog
 * @param message2 wait message shown below it
 */
    public WorkInProgress(Frame parent, String message1, String message2)
    {
        m_parent = parent;
        m_dialogMessage = message1;
        m_waitMessage = message2;
        
        // The constructor returns at once; the dialog is created on the worker thread, so
        // m_waitDialog may still be null here.
        m_workerThread = new WorkerThread(m_parent);
        m_workerThread.start();
    }
    
/**
 * Modify WaitDialog with a new message.
 * This method is to send done message to dialog.
 * 
 * @param message String Message which is shown in the dialog.
 * @see com.rennonix.ipsan.console.util.WorkInProgress.WaitDialog#done(String)
 */
    public void done(String message)
    {
        synchronized (m_lock)
        {
            try
            {
                // Waits for the worker to create the dialog; the worker sets the field and
                // notifies under the same lock.
                if (m_waitDialog == null)
                	m_lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            m_waitDialog.done(message);
        }
    }
    
/**
 * Stop and destroy WaitDialog.
 * This method is used when there is an error and cannot send done message.
 * 
 * @see com.rennonix.ipsan.console.util.WorkInProgress.WaitDialog#setVisible(boolean)
 * @see com.rennonix.ipsan.console.util.WorkInProgress.WaitDialog#dispose()
 */
    public void stop()
    {
        try
        {
            // Waits until the worker has created and shown the dialog: hidden before, its modal
            // show would stay open for good.
            m_opened.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        m_waitDialog.setVisible(false);
        m_waitDialog.dispose();        
    }
        
/**
 * Modify WaitDialog with the default "configuration file saved" message
 * Expects user to press OK
 * 
 */
	public void done()
	{
	    synchronized (m_lock)
	    {
	        try
	        {
		        if (m_waitDialog == null)
		        	m_lock.wait();
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
	        
		    m_waitDialog.done();
        }
	    
	}

/**
 * Threads which creates and shows the waiting dialog
 *
 */
	class WorkerThread extends Thread
	{
	    Frame m_parent = null;
	    public WorkerThread(Frame parent)
	    {
	        m_parent = parent;
	    }
	    
	    public void run()
	    {
	        // Creating and notifying under the lock lets a waiting done() see the new dialog.
	        synchronized (m_lock)
	        {
	            m_waitDialog = new WaitDialog(m_parent);
	            m_lock.notifyAll();
	        }
	                        
	        // Showing a modal dialog blocks this thread until it is hidden. It happens outside the
	        // lock, or done() could never acquire it.
	        m_waitDialog.setVisible(true);	        
	    }
	}
	  
/**
 * Modal dialog shown while the task is running.
 *
 */
	class WaitDialog extends JDialog
	{        
    	private 	JPanel		basePanel		= null;
    	private 	GridBagLayout gbl			= null;	    	
    	private		JLabel		m_dialogMessageL= null;
    	private		JLabel		m_waitMessageL  = null;
    	private     JButton theOKButton			= null;
	    
	    public WaitDialog(Frame parent)
	    {	
	        // Reads the enclosing m_dialogMessage and m_waitMessage, which are set before the
	        // worker starts.
	        super(parent, UtilStr.WorkInProgress_title);
	        
	        setModal(true);
	        getContentPane().setLayout(new BorderLayout());
	        basePanel = new JPanel()
							{
								public Insets getInsets()
								{
									return new Insets(5, 5, 5, 5);
								}
							};

			basePanel.setOpaque(false);
			gbl					= new GridBagLayout();
			m_dialogMessageL    = new JLabel(m_dialogMessage);
			m_waitMessageL     	= new JLabel(m_waitMessage);
			theOKButton         = new JButton("OK");
			// OK stays disabled until done enables it.
			theOKButton.setEnabled(false);
            GBUtil.addControl(basePanel,gbl,m_dialogMessageL,
                              0,0,0,1,1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,null);
            GBUtil.addControl(basePanel,gbl,m_waitMessageL,
                              0,1,0,1,1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,null);
            GBUtil.addControl(basePanel,gbl,theOKButton,
                              0,2,0,0,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,null);
			
			
			basePanel.setLayout(gbl);
			getContentPane().add(basePanel, BorderLayout.CENTER);
			
			theOKButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae)
                {
                    // Hiding the dialog ends the modal show and lets the worker thread finish.
                    setVisible(false);
                    dispose();
                }
            });
			
			getRootPane().setDefaultButton(theOKButton);
			
			addWindowListener(new WindowAdapter() {
                public void windowOpened(WindowEvent e)
                {
                    m_opened.countDown();
                }
            });
			
			// Closing the window is ignored while work runs; done switches this to
			// DISPOSE_ON_CLOSE.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	    }
	    
	    public void setVisible(boolean vis)
	    {
	        if (vis)
	        {
	            // Packs before centering so the window is centered at its final size.
	            pack();
	            Util.centerWindow(m_parent, this);
	        }
	        super.setVisible(vis);
	    }   

        public void done()
	    {
	        done(UtilStr.WorkInProgress_ConfigurationFileSaved);
	    }
       
        public void done(String doneMessage)
        {
            // Sizes are captured before and after the text change so the dialog width can follow
            // the wider label.
            Dimension prevSize1 = m_dialogMessageL.getPreferredSize();
            Dimension prevSize2 = m_waitMessageL.getPreferredSize();
            m_dialogMessageL.setText(doneMessage);
            m_waitMessageL.setText("");
            Dimension newSize1 = m_dialogMessageL.getPreferredSize();
            Dimension newSize2 = m_waitMessageL.getPreferredSize();
            theOKButton.setEnabled(true);
            
            Dimension size = getSize();
            // If the widest label goes from 200 to 260 pixels, the dialog grows by 60; the height
            // is unchanged.
            size.width += Math.max(newSize1.width, newSize2.width) - 
                          Math.max(prevSize1.width, prevSize2.width);
            m_dialogMessageL.setSize(m_dialogMessageL.getPreferredSize());
            setSize(size);
            invalidate();
            validate();
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        }
	}
}
