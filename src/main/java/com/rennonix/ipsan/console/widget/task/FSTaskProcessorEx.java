/*
 * Shows a modal dialog while a queue of tasks runs on a background thread, displaying each task's
 * icon and message as it runs. Tasks are queued with addTask before start. start launches run on a
 * new thread and then blocks in the modal show. run works through the queue in order and keeps
 * each task on screen for at least the interval. It stops at the first nonzero result, at a
 * confirmed Stop, or at an exception, and then closes the dialog through endDialog once the latch
 * shows the dialog has opened. After start returns, getStatus reports the outcome.
 */
package com.rennonix.ipsan.console.widget.task;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class FSTaskProcessorEx extends FSJDialog implements Runnable
{
	/**
	 * Values of m_status. The Stop button writes them on the event thread, and run reads them
	 * between tasks.
	 */
	private static final int RUNNING = 0;
	private static final int STOPPING = 1;
	private static final int STOPPED = 2; 
	
	private class TaskItem
	{
		ImageIcon image = null;
		String msg = null;
		FSTask task = null;
		/**
		 * Stays 0 until the task runs, then holds its doTask result, or -1 if doTask threw.
		 */
		int status = 0;
		
		TaskItem( FSTask task, String msg, ImageIcon image )
		{
			this.task = task;
			this.msg = msg;
			this.image = image;
		}
	}
	
	/**
	 * Run by run in the order added; fill it before start, since adding while run is iterating it
	 * can make the iteration fail.
	 */
	private Vector<TaskItem> m_vctTasks = new Vector<TaskItem>();
	private JTextArea txtMessage = new JTextArea();
	private JLabel lblIcon = new JLabel();
	/**
	 * Minimum time in milliseconds each task stays on screen; the two-argument constructors pass
	 * 1000.
	 */
	private long m_interval = 0;
	/**
	 * volatile so the worker thread sees the Stop button's writes made on the event thread.
	 */
	private volatile int m_status = RUNNING;
	/**
	 * Title for the stop confirmation; stays "" when title is null.
	 */
	private String m_title = "";
	/**
	 * Counted down when show() in start() has shown the dialog.
	 */
	private final CountDownLatch m_opened = new CountDownLatch(1);
	
	public FSTaskProcessorEx( Dialog owner, String title )
	{
		this( owner, title, 1000, false );
	}
	
	public FSTaskProcessorEx( Dialog owner, String title, long interval, boolean bCancelButton )
	{
		super( owner );
		initUI( title, interval, bCancelButton );
	}
	
	public FSTaskProcessorEx( Frame owner, String title )
	{
		this( owner, title, 1000, false );
	}
	
	public FSTaskProcessorEx( Frame owner, String title, long interval, boolean bCancelButton )
	{
		super( owner );
		initUI( title, interval, bCancelButton );
	}
	
	private void initUI( String title, long interval, boolean bCancelButton )
	{
		m_interval = interval;
		
		if( title != null )
		{
			setTitle( title );
			m_title = title;
		}
		
		GridBagLayout gbl = new GridBagLayout();
		
		// Modal, so show in start blocks its caller until endDialog hides the dialog.
		setModal( true );
		setVisible( false );
		setSize( 340, 140 );
		// The close box does nothing: the dialog goes away only when run finishes.
		setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
		addWindowListener( new WindowAdapter()
		{
			public void windowOpened( WindowEvent e )
			{
				// Releases endDialog, which waits on this latch before hiding the dialog.
				m_opened.countDown();
			}
		});
		
		Container container = getContentPane();
		container.setLayout( gbl );
		
		GBUtil.addControl( container, gbl, lblIcon, 0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 10, 0, 20 ));
		
		txtMessage.setFont( new java.awt.Font("Dialog", Font.PLAIN, 12) );
		txtMessage.setText("");
	      txtMessage.setForeground( Color.black );
	      txtMessage.setEditable( false );
	      txtMessage.setOpaque( false );
	      txtMessage.setDisabledTextColor( Color.black );
	      // Disabled so the text cannot be focused or edited; the disabled and selection colours
	      // are black so it still reads as plain black text.
	      txtMessage.setEnabled( false );
	      txtMessage.setSelectionColor( Color.black );
	      txtMessage.setSelectedTextColor( Color.black );
	      txtMessage.setLineWrap( true );
	      txtMessage.setWrapStyleWord( true );
		
		lblIcon.setOpaque( false );
		
		GBUtil.addControl( container, gbl, txtMessage, 1, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 10, 5, 10 ));

		if( bCancelButton )
		{
			// Process Stop button.
			final FSJButton btnStop = new FSJButton("Stop");
			
			// Place a Stop button,
			GBUtil.addControl(container, gbl,
					btnStop, 0, 2, 2, 1, 0, 0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(5, 0, 5, 0));
	
			// Add a stop button action listener.
			btnStop.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Set before the confirmation opens so that run, between tasks, waits in its
					// sleep loop instead of starting the next task while the user decides.
					m_status = STOPPING;
			       
					int reply = JOptionPane.showConfirmDialog
			        	(FSTaskProcessorEx.this, "Are you sure to stop?", m_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
			       
		            // Any answer but Yes, including closing the confirmation, puts the status back
		            // to RUNNING and run carries on.
		            if (reply != JOptionPane.YES_OPTION)
		            {
		            	m_status = RUNNING;
		            	return;
		          	}

		            txtMessage.setText("Stopping");
					btnStop.setEnabled( false );
		            // run sees STOPPED before its next task and breaks out; a task already running
		            // still finishes.
		            m_status = STOPPED;
				}
			});
		}
		
		invalidate();
	}
	
	public void addTask( String title, FSTask task )
	{
		addTask( null, title, task );
	}
	
	public void addTask( ImageIcon image, String title, FSTask task )
	{
		m_vctTasks.add( new TaskItem( task, title, image ) );
	}
	
	public void start()
	{
		// The worker starts before show because show is modal and does not return here until
		// endDialog hides the dialog.
		Thread thread = new Thread(this);
		thread.start();
		
		super.show();
	}
	
	/**
	 * Returns the first nonzero item status in queue order, else 0. Tasks skipped after a Stop
	 * keep 0, so a stop with no failure reads as 0.
	 */
	public int getStatus()
	{
		for( TaskItem item : m_vctTasks )
		{
			if( item.status != 0 )
			{
				return item.status;
			}
		}
		
		return 0;
	}
	
	/**
	 * Called from a task on the worker thread, this keeps each message on screen for at least 500
	 * ms; an interrupt only cuts the pause short.
	 */
	public void setTaskMessage(String msg) {
		txtMessage.setText(msg);	    
	    try {
	    	Thread.sleep(500);
	    } catch (InterruptedException e) {
	    }
	}
	
	/**
	 * Joins with two spaces: "Copying" then "done" shows "Copying  done".
	 */
	public void appendTaskMessage(String msg) {
		setTaskMessage( txtMessage.getText() + "  " + msg );
	}
	
	private void endDialog()
	{
		try
		{
			// Waits until show() in start() has shown the dialog: hidden before, the modal show
			// would stay open for good.
			m_opened.await();
			setVisible(false);
			dispose();
		}
		catch(Exception e)
		{
		}
	}
	
	public void run()
	{
		try
		{	
			for( TaskItem item : m_vctTasks )
			{
				// A null task is skipped, with no interval wait.
				if( item.task != null )
				{
					// While the confirmation is open, poll every 500 ms.
					while(m_status == STOPPING)
					{
						Thread.sleep(500);
					}
					if( m_status == STOPPED )
					{
				         break;
					}
					
					lblIcon.setIcon( item.image );
					txtMessage.setText( item.msg );
					
					invalidate();
					repaint();
		            
					Date start = new Date();
					// A nonzero result ends the queue at once, with no interval padding. A task that
					// throws keeps -1, a failure.
					item.status = -1;
					item.status = item.task.doTask();
					if( item.status != 0 )
					{
						break;
					}
					Date end = new Date();
					
					// Pads short tasks. With an interval of 1000, a task taking 300 ms is followed
					// by a 700 ms sleep, and a task taking 1200 ms gets none.
					if( end.getTime() - start.getTime() < m_interval )
					{
						Thread.sleep( m_interval - (end.getTime() - start.getTime()));
					}
				}
			}
		}
		catch( Exception e )
		{
			// A task that throws, or an interrupted sleep, ends the queue here.
			e.printStackTrace();
		}

		// Reached however the queue ends, so the dialog closes and start's caller unblocks.
		endDialog();
	}
	
	
}
