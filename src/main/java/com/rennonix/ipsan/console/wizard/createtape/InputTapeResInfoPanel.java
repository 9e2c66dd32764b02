/*
 * A wizard step in tape creation that shows the requested size and count of each resource and lets
 * the user choose a range of barcodes for the new tapes. The CreateTapeDataSource fetched in init
 * is the single store: init and refreshData copy its values into the widgets. The default ending
 * barcode is computed from the start barcode and the tape count whenever the checkbox is selected,
 * the default button is pressed, or the start field loses focus. goNext hands the checkbox state
 * and both barcodes to the data source, which decides whether the wizard may advance. The
 * m_processNext flag stops focus handling from recomputing the ending barcode while that hand-off
 * runs.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.BarcodeTextField;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class InputTapeResInfoPanel extends ActionPanel implements SupportContextHelp {

	/**
	 * Left inset, and for the default button also right inset, used inside the barcode group so
	 * its rows line up.
	 */
	static final int DEFAULT_MARGIN_=21;
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblSizeTag = new JLabel();
	JLabel  lblSize = new JLabel();
	JLabel lblCountTag = new JLabel();
	JLabel  lblCount = new JLabel();
	
	JCheckBox	chkboxUseBarcodes;
	FSCheckBoxPanel		pnlBarcodes;
	JLabel	lblBarcodeStart;
	BarcodeTextField	txtFldBarcodeStart;
	JLabel	lblBarcodeEnd;
	BarcodeTextField	txtFldBarcodeEnd;
	JButton btnDefBarcodeEnd;
	JTextArea	txtAreaBarcodesDesc;
	
        /**
         * Assigned in init; every method that reads it assumes init has already run.
         */
        CreateTapeDataSource m_dataSource = null;
        /**
         * True only while goNext is inside setUsedBarcodes; FocusHandler checks it to skip the
         * deferred default computation.
         */
        boolean m_processNext = false;

	/** The correct number format for the locale.*/
	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
	/**
	 * Lays out the subtitle row and the size/count row, then appends the barcode group below them
	 * through addCutomComponents.
	 */
	public InputTapeResInfoPanel()
	{
		// the panel default
		setPanelDefault();
		// Running GridBag row index; each row++ moves the next component to a new row.
		int row = 0;
		
		lblSubTitle.setText(CreateResourceStr.lblSubTitleBarcodeRange_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans every column to
		// the end of its row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
		lblSizeTag.setText(CreateResourceStr.lblSingleResSizeTag_text);
		add(lblSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 55, 0, 0), 0, 0));
		lblSizeTag.setForeground(getTagColor());
		lblSizeTag.setFont(getTagFont());
		
		lblSize.setText("");
		// Size and count start empty and are filled in refreshData; the ipadx of 50 keeps room for
		// the number before any text is set.
		add(lblSize, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(2, 4, 0, 0), 50, 0));
		
		lblCountTag.setText(CommonWizardStr.lblCountTag_text);
		add(lblCountTag, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 4, 0, 0), 0, 0));
		lblCountTag.setForeground(getTagColor());
		lblCountTag.setFont(getTagFont());
		
		lblCount.setText("");
		add(lblCount, new GridBagConstraints(3, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(2, 4, 0, 0), 50, 0));
		
		addCutomComponents(row);
	    
	} 
	/**
	 * Builds the barcode group inside an FSCheckBoxPanel headed by the checkbox. It wires one
	 * shared action listener and a focus listener on the start field, and returns the next free
	 * row of the outer panel.
	 */
	public int addCutomComponents(int row)
	{	
		chkboxUseBarcodes 	= new JCheckBox();
		pnlBarcodes 		= new FSCheckBoxPanel(chkboxUseBarcodes);
		lblBarcodeStart 	= new JLabel();
		txtFldBarcodeStart 	= new BarcodeTextField();
		lblBarcodeEnd 		= new JLabel();
		txtFldBarcodeEnd 	= new BarcodeTextField();
		btnDefBarcodeEnd 	= new JButton();
		txtAreaBarcodesDesc = new JTextArea();
		pnlBarcodes.getContentPane().setLayout(new GridBagLayout());
		// Use barcodes for creation checkbox	
		chkboxUseBarcodes.setText(CreateResourceStr.UseBarcodesForCreation_text);
		chkboxUseBarcodes.setFont(getInfoFont());
		// A weighty of 3.0 gives this group most of the spare vertical space in the panel.
		add(pnlBarcodes,
				new GridBagConstraints(	0, row++, 0, 1, 1.0, 3.0,
							GridBagConstraints.WEST, GridBagConstraints.BOTH,
							new Insets(6, 30, 15, 30),
							0, 0));
		// uncheck checkbox at initial...
		chkboxUseBarcodes.setSelected(false);
		
		// Barcode start
		lblBarcodeStart.setText(CreateResourceStr.lblBarcodeStart_text);
		lblBarcodeStart.setForeground(getTagColor());
		lblBarcodeStart.setFont(getTagFont());
		pnlBarcodes.getContentPane().add(lblBarcodeStart,
				new GridBagConstraints(	0, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(5, DEFAULT_MARGIN_, 0, 0),
							0, 0));
		pnlBarcodes.getContentPane().add(txtFldBarcodeStart,
				new GridBagConstraints(	1, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(5, 5, 0, 0),
							20, 0));		
		txtFldBarcodeStart.setEnabled(true);
		
		// Barcode end		
		lblBarcodeEnd.setText(CreateResourceStr.lblBarcodeEnd_text);
		lblBarcodeEnd.setForeground(getTagColor());
		lblBarcodeEnd.setFont(getTagFont());
		pnlBarcodes.getContentPane().add(lblBarcodeEnd,
				new GridBagConstraints(	2, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(5, 20, 0, 0),
							0, 0));
		pnlBarcodes.getContentPane().add(txtFldBarcodeEnd,
				new GridBagConstraints(	3, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(5, 5, 0, 0),
							20, 0));
		
		// The ending field is disabled and styled like a label, with no border, the panel
		// background and normal text colour. It reads as a computed value, not an input.
		txtFldBarcodeEnd.setEnabled(false);
		txtFldBarcodeEnd.setBorder(null);
		txtFldBarcodeEnd.setBackground(pnlBarcodes.getBackground());
		txtFldBarcodeEnd.setDisabledTextColor(txtFldBarcodeEnd.getForeground());
		
		// Default ending barcode button
		btnDefBarcodeEnd.setText(CreateResourceStr.SetDefaultEndingBarcode_text);
		btnDefBarcodeEnd.setFont(getTagFont());
		pnlBarcodes.getContentPane().add(btnDefBarcodeEnd,
				new GridBagConstraints(	4, 1, 0, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(5, 5, 0, DEFAULT_MARGIN_),
							4, 0));
		
		// Barcode description
		WizardUtil.setTextAreaProperties(txtAreaBarcodesDesc,
										 CreateResourceStr.TapeCreationBarcodeRange_text, 
										 getInstructionFont(),
										 getInstructionColor());
		pnlBarcodes.getContentPane().add(txtAreaBarcodesDesc,
				new GridBagConstraints(	0, 2, 0, 1, 1.0, 1.0,
							GridBagConstraints.WEST, GridBagConstraints.BOTH,
							new Insets(10, DEFAULT_MARGIN_, 5, DEFAULT_MARGIN_),
							0, 0));
		
		
		// register its own action handler
		panelAction actionListener = new panelAction();
		// The checkbox and the default button share one listener, which dispatches on the event
		// source.
		chkboxUseBarcodes.addActionListener(actionListener);
		btnDefBarcodeEnd.addActionListener(actionListener);
		
		FocusHandler focusHandler = new FocusHandler();
		// Only the start field gets focus handling, because the ending barcode is derived from it.
		txtFldBarcodeStart.addFocusListener(focusHandler);
		
		return row;
	}
	/** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#hasHeader().
	 */	
	public boolean hasHeader()
	{
		return true;
	}

	/** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getHeading().
	 */
	public String getHeading() {
		return CreateResourceStr.lblHeadingBarcodeRange_text;
	}

	/** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getSubHeading().
	 */
	public String getSubHeading() {
		return CreateResourceStr.lblSubHeadingBarcodeRange_text;
	}

	/** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getIconName().
	 */
	public String getIconName() {
		return "InputSANDeviceName.gif";
	}

	/** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#init(com.rennonix.ipsan.console.wizard.base.WizardController theController).
	 */
	public void init(WizardController theController) {
		super.init(theController);
                // The cast requires the controller's data source to be a CreateTapeDataSource; any
                // other type fails here with a ClassCastException.
                m_dataSource = (CreateTapeDataSource) m_controller.getDataSource();
                lblSubTitle.setIcon(m_dataSource.getResourceIcon());
	    lblSizeTag.setText(Util.formatMessage(CreateResourceStr.lblSingleResSizeTag1_text, m_dataSource.getResourceTypeStr(),"\t"));	
		lblCountTag.setText(Util.formatMessage(CreateResourceStr.lblCountTag1_text, m_dataSource.getResourceTypeStr(),"\t"));
		
		// Use barcodes for creation
		txtAreaBarcodesDesc.setText(Util.formatMessage(CreateResourceStr.TapeCreationBarcodeRange_text, m_dataSource.getVlibBarcodeRangeString(),"\t"));
		// Enabled states follow the stored choice, so a wizard that reopens with barcodes off
		// shows the start field, end field and button disabled.
		chkboxUseBarcodes.setSelected(m_dataSource.getUseBarcodes());
		txtFldBarcodeStart.setEnabled(chkboxUseBarcodes.isSelected());
		txtFldBarcodeEnd.setEnabled(chkboxUseBarcodes.isSelected());	
		btnDefBarcodeEnd.setEnabled(chkboxUseBarcodes.isSelected());
		
		txtFldBarcodeStart.setText(m_dataSource.getBarcodeStart());		
		txtFldBarcodeEnd.setText(m_dataSource.getBarcodeEnd());
	}

	/** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#refreshData(boolean bBackward).
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		// The size is shown only for virtual devices. The count is also shown when a resource
		// policy is being applied.
		lblSizeTag.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
		lblSize.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
		lblCountTag.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())||m_dataSource.isApplyingResourcePolicy());
		lblCount.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())||m_dataSource.isApplyingResourcePolicy());
		
		if (XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())) {
			
			// df uses the default locale's grouping, so a size of 20480 shows as "20,480" plus the
			// MB label in a US locale.
			lblSize.setText(df.format(m_dataSource.getRequestedTapeSizeMB()) + " " + CommonWizardStr.lblMB_text);
		}
		if(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())||
		   m_dataSource.isApplyingResourcePolicy()
		  ) {
			
			lblCount.setText(df.format(m_dataSource.getRequestedTapeCount()));
		}
		
		// Use barcodes for creation
		chkboxUseBarcodes.setSelected(m_dataSource.getUseBarcodes());
		txtFldBarcodeStart.setText(m_dataSource.getBarcodeStart());		
		// Moving forward with barcodes on recomputes the ending barcode, since the tape count may
		// have changed on earlier steps. Moving backward, or with barcodes off, restores the
		// stored ending barcode instead.
		if(!bBackward && chkboxUseBarcodes.isSelected()){// jump to this panel from other panel
			setDefaultBarcodeEnd();
		}else 
			txtFldBarcodeEnd.setText(m_dataSource.getBarcodeEnd());
		txtFldBarcodeStart.setEnabled(chkboxUseBarcodes.isSelected());
		
		boolean  bEnable = (chkboxUseBarcodes.isSelected() && txtFldBarcodeStart.isValidLength() && 
					txtFldBarcodeEnd.isValidLength()) || !chkboxUseBarcodes.isSelected();
	}
	public String getName() {		
		return "InputTapeResInfoPanel";
	}
	/** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#goBack().
	 */
	public String goBack() {
		// Returns to the remote server step when a remote auto-archive option exists, otherwise to
		// the batch mode step.
		if (m_dataSource.hasRemoteAutoArchiveOption()) {
                    return "SelRemoteServerPanel";
                }
		
		return "InputBatchModeInfoPanel";
	}

	/** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#goNext().
	 */
	public String goNext() {
                // Set before setUsedBarcodes so that any focus loss of the start field delivered
                // during the call returns early, without queuing a new default.
                m_processNext = true;
                String strNextPanel = "CreateResourcesPanel";
                // When the data source rejects the choice or range, goNext returns null instead of
                // the next panel name.
                if(!m_dataSource.setUsedBarcodes(m_controller.getWizardDialog(), 
                    chkboxUseBarcodes.isSelected(), 
                    txtFldBarcodeStart.getText(), 
                    txtFldBarcodeEnd.getText()))
                    strNextPanel = null;
		
		// Cleared on both outcomes, so later focus loss again recomputes the default.
		m_processNext = false;
		
		return strNextPanel;
	}

	/** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getText4Back().
	 */
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/** @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getText4Next().
	 */
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}
	 
	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getText4Final()
	 */
	public String getText4Final() {
		
		// The final button on this step is labelled Cancel.
		return WizardBaseStr.btnCancel_text;
	}
	
	 void setDefaultBarcodeEnd() {
		 // The default comes from the trimmed start text and the requested tape count. A null
		 // result leaves whatever the ending field already shows.
		 String s = m_dataSource.getDefaultBarcodeEnd(m_controller.getWizardDialog(), txtFldBarcodeStart.getText().trim(), m_dataSource.getRequestedTapeCount());
		 if (s != null)
			 txtFldBarcodeEnd.setText(s);
	 }
	 /**
	  * Handles the barcode checkbox and the default ending barcode button.
	  */
	 class panelAction implements ActionListener {	    
        /**
         * Whenever an action occurs it is processed by this method.
         * @param event an ActionEvent object that describes the action
         */
        public void actionPerformed(ActionEvent event) {
            //Retrieve the event source
            Object object = event.getSource();

            if (object == chkboxUseBarcodes) {
            	//Enable/disable the barcodes text fields according to the checkbox
            	txtFldBarcodeStart.setEnabled(chkboxUseBarcodes.isSelected());
            	btnDefBarcodeEnd.setEnabled(chkboxUseBarcodes.isSelected());
            	// Selecting the checkbox fills in a default end at once. Clearing it only disables
            	// the controls and keeps both texts.
            	if(chkboxUseBarcodes.isSelected())
            		setDefaultBarcodeEnd();
            } else if (object == btnDefBarcodeEnd) {
            	setDefaultBarcodeEnd();
            }
        } // actionPerformed
    } // panelAction
	 
	 // Makes the enabled barcode start field focusable again and sets the default ending barcode when it loses the focus.
	 class FocusHandler extends FocusAdapter
	 {

		@Override
		public void focusGained(FocusEvent e) 
		{
			super.focusGained(e);
			
			
			// Restores focusability of the start field whenever it is enabled but not focusable,
			// on both gain and loss of focus.
			if (txtFldBarcodeStart.isEnabled() && !txtFldBarcodeStart.isFocusable())
					txtFldBarcodeStart.setFocusable(true);

		}

		@Override
		public void focusLost(FocusEvent e) 
		{
			super.focusLost(e);
			
			if (txtFldBarcodeStart.isEnabled() && !txtFldBarcodeStart.isFocusable())
				txtFldBarcodeStart.setFocusable(true);
			
			Object src = e.getSource();
			
			// Focus events from any other source only get the focusability check above.
			if ( src== txtFldBarcodeStart){
				if (m_processNext) 
					return;
				// invokeLater defers the computation until the current focus event has been
				// dispatched, so it runs after events already queued.
				SwingUtilities.invokeLater(  
					    new Runnable() {  
					      public void run() {  	
					    	Debug.out(5, "lose focus", "set default barcode end");
					    	setDefaultBarcodeEnd();
					      }  
					    }  
					  ); 
			}
				
		}
	 
	 }
	/**
	 * Derived from SupportContextHelp.
	 */
	public String contextHelpURL()
	{
		// Builds the help location from the global help directory and the tape help file, with a
		// fixed anchor for this step.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1076925";
	} // end contextHelpURL
}
