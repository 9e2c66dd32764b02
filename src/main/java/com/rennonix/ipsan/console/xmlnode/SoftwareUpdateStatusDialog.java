/*
 * A resizable modal dialog with a title strip, one status label and an OK button that starts out
 * disabled. Callers replace the label text through updateStatus and call enableOKButton once the
 * update has finished. Closing the window and pressing OK both route to endDialog, which hides and
 * disposes the dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal dialog showing the progress of a software update.
 */


public class SoftwareUpdateStatusDialog extends FSJDialog
{

	/**
	 * Used both as the window title and as the text shown in the title strip.
	 */
	final static String SUBTITLE = new String("Software Update Status");
	
	JTextArea txtSubtitle = new JTextArea();
	/**
	 * Placeholder status text, replaced by each updateStatus call.
	 */
	JLabel lbl = new JLabel("Start Software Updating");
	

	JButton btnOk = new JButton();

	String m_strHostname = null;
	Container m_parentDlg = null;
	GuiSANBridge m_guiSANBridge = null;
	
	/**
	 * This is evaluated during construction, so Global.frame must already hold a ConsoleFrame. A
	 * null frame throws NullPointerException, and any other frame type throws ClassCastException.
	 */
	AccessibilityPackage m_accPkg =((ConsoleFrame)Global.frame).getAccessibilityPackage();

	
	
	public SoftwareUpdateStatusDialog(Frame parentDlg,
			                          GuiSANBridge guiSANBridge)

	{
		super(parentDlg);
		
		m_parentDlg = parentDlg;	

		m_guiSANBridge = guiSANBridge;
    
		// Field initializers run right after super returns, so m_accPkg is already set when
		// initDialog reads the title colour.
		initDialog();
		
	}                                           
	
	private void initDialog()
	{
		this.setResizable(true);
		this.setModal(true);
		this.setTitle(SUBTITLE);

		getContentPane().setLayout(new BorderLayout());
		
		GridBagLayout gbl = new GridBagLayout();
		 //----- Create title panel
		 JPanel titlePanel  = new JPanel()
			{
			  // Fixed padding around the subtitle: 5 px above and below, 10 px on the left and
			  // right.
			  public Insets getInsets()
			  {
				 return new Insets(5,10,5,10);
			  } 
			};
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(false);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		
		// The subtitle is a read-only, word-wrapping text area with no painted background, so it
		// sits flush on the title panel.
		txtSubtitle.setText(SUBTITLE);
		txtSubtitle.setEditable(false);
		txtSubtitle.setLineWrap(true);
		txtSubtitle.setWrapStyleWord(true);
		txtSubtitle.setOpaque(false);
				
		titlePanel.add(txtSubtitle,BorderLayout.CENTER);
		getContentPane().add(titlePanel,BorderLayout.NORTH);

		//----- Main panel
		JPanel basePanel = new JPanel()
		{
		  public Insets getInsets()
	   	  {
		     return new Insets(5,5,5,5);
     	  }	 			   			  			  
		};
	      
      // status label
      basePanel.add(lbl,BorderLayout.CENTER);
     
      getContentPane().add(basePanel,BorderLayout.CENTER); 
      basePanel.setOpaque(false);
      basePanel.setBorder(BorderFactory.createEtchedBorder());
      
      //------ button
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3,3,5,3));
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);
	
		
		btnOk.setText(XmlNodeStr.btnOk_text);
		// Uses the first character of the localized string as the mnemonic, so an empty string
		// throws StringIndexOutOfBoundsException.
		btnOk.setMnemonic(XmlNodeStr.SoftwareUpdateStatusDialog_Mnemonic_btnOk.charAt(0)); 

		GBUtil.addControl(buttonPanel, gbl, btnOk,        0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
		
		// Once OK is enabled, Enter anywhere in the dialog presses it.
		getRootPane().setDefaultButton(btnOk);   
				
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		
		//--- Do some dialog controller
		DlgWindow aDlgWindow = new DlgWindow();
		this.addWindowListener(aDlgWindow);
		
		DlgAction lDlgAction = new DlgAction();
		
		
		btnOk.addActionListener(lDlgAction);
		// OK stays disabled until enableOKButton is called, so the user cannot dismiss the dialog
		// through OK while the update is still being reported.
		btnOk.setEnabled(false);
		
		
		this.setResizable(true);
		// Sizes the dialog from its initial contents; later label changes do not pack it again.
		this.pack();
	}
	/**
	 * Only replaces the label text; the dialog keeps the size it was packed to, so a much longer
	 * message can be clipped.
	 */
	public final void updateStatus(String text)
	{
		lbl.setText(text);
	
	}
	public final void enableOKButton()
	{
		btnOk.setEnabled(true);
	}
	
	class DlgWindow extends WindowAdapter
    {
	    /**
	     * Reacts only to close requests whose source is this dialog, then closes it the same way
	     * OK does.
	     */
	    public void windowClosing(WindowEvent e) 
		{
			Object object = e.getSource();
			if (object == SoftwareUpdateStatusDialog.this)
			{
				endDialog();
			}
		}
    }

	/**
	 * Hides the dialog before disposing it, which frees its window resources. Any exception thrown
	 * while closing is discarded.
	 */
	void endDialog()
	{
		try
		{
		// --- close dialog
			setVisible(false);
			dispose(); 
		} catch (Exception e) {}
	}


	//----- Action area
	class DlgAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object object = e.getSource();
			if (object == btnOk)
			{
				endDialog();
			}
		}
	}
}
