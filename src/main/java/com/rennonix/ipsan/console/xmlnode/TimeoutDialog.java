/*
 * Shows a modal countdown warning that the connection to a host is about to time out, and records
 * whether the user chose to stay connected or to log off. The constructors differ only in parent
 * type and wait time, and each hands off to createDialog, which builds the layout, wires the
 * buttons and close handler, and starts a one-second Swing timer. Every tick lowers the remaining
 * seconds and updates the label. The Renew button, the Exit button, closing the window and
 * reaching zero each stop the timer, set the logoff flag and dispose the dialog. Afterwards the
 * caller reads the outcome through isLogoff.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * This is connection timeout dialog
 * 
 */
public class TimeoutDialog extends FSJDialog
{
	/**
	 * Timer tick interval in milliseconds, so each tick takes one second off the countdown.
	 */
	public static final int ONE_SECOND = 1000;
	/**
	 * Countdown length used when the caller passes no positive wait time.
	 */
	private final int DEFAULT_DOWNTIMER = 10; //timer 10 second		
	/**
	 * Seconds left before an automatic logoff; the timer lowers it by one per tick and mirrors it
	 * into lblTimerValue.
	 */
	private int downTimer;
	/**
	 * Outcome read by isLogoff; it stays false unless Exit, window close or expiry sets it.
	 */
	private boolean logoff = false;
	/**
	 * Built in createDialog and stopped by every path that disposes the dialog, so no tick can
	 * fire after disposal.
	 */
	private Timer timer = null;
	
	private JLabel lblTimerValue;
		
	/**
	 * Constructor -Create a dialog instance with a parent and an input
	 * @param parentFrame Dialog parent frame
	 * @param hostName hostname
	 */
	public TimeoutDialog(Frame parentFrame, String hostName) 
	{
		super(parentFrame, true);
		this.createDialog(hostName, -1);
	}
	
	public TimeoutDialog(Dialog parentFrame, String hostName) 
	{
		super(parentFrame, true);
		this.createDialog(hostName, -1);
	}
	
	//Constructor -Accept an integer parameter that can define wait time before logoff.
	public TimeoutDialog(Frame parentFrame, String hostName, int waitTime) 
	{
		super(parentFrame, true);
		this.createDialog(hostName, waitTime);
	}
	
	public TimeoutDialog(Dialog parentFrame, String hostName, int waitTime) 
	{
		super(parentFrame, true);
		this.createDialog(hostName, waitTime);
	}
	
	/**
	 * Builds the whole dialog and starts the countdown at once, so time runs from construction
	 * rather than from when the dialog is shown. A waitTime of zero or less, such as the -1 passed
	 * by the two-argument constructors, gives the 10-second default.
	 */
	public void createDialog(String hostName, int waitTime)
	{
		String titleStr = Util.formatMessage(XmlNodeStr.TimeoutTitleStr, 
									hostName, "\t" );
		this.setTitle( titleStr );
		if (waitTime > 0 )
			downTimer = waitTime;
		else
			downTimer = DEFAULT_DOWNTIMER;
		this.setModal(true);
		getContentPane().setLayout( new GridBagLayout() );
		
		//contentPane panel : top panel--warning message panel
		JPanel warningPanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets( 5, 10, 5, 10 );
			}
		};
		// The warning text is formatted once with the starting count; only lblTimerValue changes
		// as time runs down.
		String msg = Util.formatMessage( XmlNodeStr.TimeoutWarningMsg, 
								Integer.toString(downTimer), "\t" );		
		//fixed size label for the warning message
		JLabel lblMessage = new JLabel(msg) 
		{
			// The three size overrides pin the message label to 280 by 50 pixels, so the layout
			// does not grow or shrink with the length of the message.
			public Dimension getPreferredSize()
			{
				return new Dimension(280, 50);
			}
			public Dimension getMinimumSize()
			{
				return new Dimension(280, 50);
			}
			public Dimension getMaximumSize()
			{
				return new Dimension(280, 50);
			}
		};
				
		JLabel lblTimer = new JLabel( XmlNodeStr.RemainingSeconds_text );		
		
		//the timer value label 		
		lblTimerValue = new JLabel( Integer.toString(downTimer) );		
		lblTimerValue.setForeground( ConsoleFontTable.getFontColor() );
		lblTimerValue.setFont( ConsoleFontTable.Dialog_Bold_12 );
		
		warningPanel.setLayout(new GridBagLayout());	
		
		warningPanel.add( lblMessage, 
					new GridBagConstraints( 0, 0, 2, 1, 1.0, 0.9, 
					GridBagConstraints.WEST, GridBagConstraints.NONE, 
					new Insets( 8, 4, 4, 4 ), 0, 0 ) );		
		warningPanel.add( lblTimer, 
					new GridBagConstraints( 0, 1, 1, 1, 0, 0.1, 
					GridBagConstraints.WEST, GridBagConstraints.NONE, 
					new Insets( 4, 4, 4, 4 ), 0, 0 ) );
		// A gridwidth of 0 (GridBagConstraints.REMAINDER) makes the value label the last cell in
		// its row.
		warningPanel.add( lblTimerValue, 
					new GridBagConstraints( 1, 1, 0, 1, 0, 0.1, 
					GridBagConstraints.WEST, GridBagConstraints.NONE, 	
					new Insets( 4, 4, 4, 0 ), 0, 0 ) );		
				
		warningPanel.setBorder( BorderFactory.createCompoundBorder( 
			BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5,5,5,5 ) ) );		
		
		getContentPane().add( warningPanel, 
			new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.8, 
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
			new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		
		//botom panel -- button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder( BorderFactory.createEmptyBorder( 3, 3, 5, 3 ) );
		buttonPanel.setLayout( new FlowLayout() );
		buttonPanel.setOpaque( false );
		
		JButton theRenewButton = new JButton( XmlNodeStr.RenewConnection_text );
		theRenewButton.setMnemonic( XmlNodeStr.TimeoutDialog_Mnemonic_theRenewButton.charAt(0));
		JButton theExitButton = new JButton( XmlNodeStr.ExitRightNow_text );
		theExitButton.setMnemonic( XmlNodeStr.TimeoutDialog_Mnemonic_theExitButton.charAt(0));
		buttonPanel.add( theRenewButton );
		buttonPanel.add( theExitButton );		
		getContentPane().add( buttonPanel, 
			new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.2, 
			GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, 
			new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		
		// Pressing Enter triggers Renew, so the keyboard default keeps the connection rather than
		// logging off.
		getRootPane().setDefaultButton( theRenewButton );
		
		// timer starting
		//inner class
		timer = new Timer( ONE_SECOND, new ActionListener()        
		{           
			// Example with the default of 10: ticks leave 9, 8, … 0 at about one-second intervals,
			// and at 0 the dialog beeps, stops the timer, marks a logoff and closes. The equality
			// test is enough because the count starts positive and drops by exactly one each tick.
			public void actionPerformed( java.awt.event.ActionEvent event )
			{               
				downTimer--;               
				lblTimerValue.setText( Integer.toString( downTimer ) );               
				if (downTimer==0)
				{                   
					Toolkit.getDefaultToolkit().beep();   
					timer.stop();                   
					logoff = true;                    
					dispose();                    
					return;                
				}            
			}        
		});               
		
		theRenewButton.addActionListener(new ActionListener(){
			// Renew is the only path that leaves logoff false.
			public void actionPerformed(ActionEvent e){
				timer.stop();  
				logoff = false;
				dispose();
			}
		});
		theExitButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				timer.stop();  
				logoff = true;
				dispose();
			}
		});

		// Stops the window from closing on its own, so closing goes through the listener below,
		// which stops the timer and counts as a logoff.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				timer.stop(); 
				logoff = true;
				dispose();
			}
		});
	
		setResizable( true );
		pack();
		Util.centerWindow( Global.frame, this );
			
		// The beep announces the warning as the countdown starts.
		Toolkit.getDefaultToolkit().beep();		
		timer.start();
		
	}
	
	/**
	 * Tells the caller whether the dialog ended with a logoff.
	 * @return boolean
	 */
	public boolean isLogoff()
	{
		// Meaningful only after the dialog has been disposed; before that it still holds its
		// initial false.
		return logoff;
	}
}
