/*
 * Modal dialog where the user picks five two-option matching criteria for either the SED replica
 * policy or the SED mirror policy, and which saves them to the wizard's data source. The
 * constructor picks the policy kind from the allocation type. initDialog then loads the stored
 * policy into five boolean fields and uses them to preselect the combo boxes. OK copies the combo
 * selections back into the fields and passes them to the matching setter on the data source.
 * Cancel or closing the window leaves the data source untouched, and every exit hides and disposes
 * the dialog.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSEDMirrorPolicy;
import com.rennonix.ipsan.xmlconfig.XSEDReplicaPolicy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class SEDCriteriaDialog extends FSJDialog
{
	/**
	 * Width and height double as the minimum size enforced after pack(); DEFAULT_MARGIN is the
	 * left inset of each label and the right inset of each combo.
	 */
	public static final int DEFAULT_WIDTH = 450;
	public static final int DEFAULT_HEIGHT = 350;
	public static final int DEFAULT_MARGIN = 8;
	
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10;
	static final int TEXTFIELD_WIDTH = 50;
	static final int NUMERICFIELD_WIDTH = 20;
	static final int DEFAULT_HEADING_HEIGHT = 58;
	static final int DEFAULT_TAB_PANEL_WIDTH = 430;
	static final int DEFAULT_TAB_PANEL_HEIGHT = 192;
	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	ActionHeaderPanel panelHeading = null;

	JPanel contentPanel = null;
	JLabel lblModel = null;
	JComboBox  comboModel = null;
	/**
	 * The array order is the combo order, and the OK handler compares selections by reference with
	 * these constants, so the items added must be these same String objects.
	 */
	String[] modelOptions = { ResourcePolicyStr.anyModel_text, ResourcePolicyStr.sameModel_text };

	JLabel lblSize = null;
	JComboBox  comboSize = null;
	String[] sizeOptions = { ResourcePolicyStr.equalOrLargerSize_text, ResourcePolicyStr.equalSize_text};

	JLabel lblSCSI = null;
	JComboBox  comboSCSI = null;
	String[] scsiOptions = { ResourcePolicyStr.anyScsiID_text, ResourcePolicyStr.sameScsiID_text};

	JLabel lblLun = null;
	JComboBox  comboLun = null;
	String[] lunOptions = { ResourcePolicyStr.anyLun_text, ResourcePolicyStr.sameLun_text};
	
	JLabel lblLimit = null;
	JComboBox  comboLimit = null;
	String[] limitOptions = { ResourcePolicyStr.preferRequire_text, ResourcePolicyStr.strictRequire_text};

	/**
	 * The selections shared by getDefaultValues, initDialog and the OK handler. These initial
	 * values apply when the data source has no stored policy: any model, equal size, any SCSI ID,
	 * any LUN, prefer rather than require.
	 */
	boolean useSameModel = false;
	boolean useSameSize  = true;
	boolean useSameScsi  = false;
	boolean useSameLun   = false;
	boolean matchRules   = false;
	/**
	 * Assigned in the constructor before initDialog runs, because both getDefaultValues and the OK
	 * handler branch on it.
	 */
	boolean isSEDReplicaPolicy;

	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	
	/**
	 * Kept only so show() can center this dialog over it.
	 */
	private JDialog m_parentDialog = null;
	private CreateResourcePolicyDataSource m_dataSource;

	
	Font m_font = ConsoleFontTable.Dialog_Plain_12;
	Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
	Color m_textColor = ConsoleFontTable.getFontColor();

	
	public SEDCriteriaDialog(JDialog parentDialog, CreateResourcePolicyDataSource dataSource, int allocType)
	{
		super(parentDialog, true);
		m_parentDialog = parentDialog;
		m_dataSource = dataSource;
		// Allocation type 0 selects the replica policy; every other value selects the mirror
		// policy.
		this.isSEDReplicaPolicy = (allocType == 0) ;
		this.initDialog();
	}
	
	
	/**
	 * Builds the dialog in a fixed order: load defaults, header in North, criteria grid in Center,
	 * buttons in South, listeners, then pack and grow to the minimum size.
	 */
	void initDialog()
	{
		// Must run first, because each combo's initial selection below is chosen from the fields
		// this fills.
		this.getDefaultValues();
		this.setResizable(true);
		this.setTitle(ResourcePolicyStr.SEDCriteriaDialog_title);

		this.getContentPane().setLayout(new BorderLayout());
		this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		this.setVisible(false);
		int row = 0;

		{/* create header panel */
			// The header is created with empty texts, and the heading and subheading are set right
			// after it is added.
			panelHeading = new ActionHeaderPanel(
					"",
					"",
					"",
					new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT),
					null);
			this.getContentPane().add("North", panelHeading);
			panelHeading.setHeading( this.getHeading() );
			panelHeading.setSubHeading(this.getSubHeading());
		}
		{
			contentPanel = new JPanel();
			contentPanel.setLayout( new GridBagLayout());
			row=0;
			lblModel = new JLabel(ResourcePolicyStr.lblModel_text);
			comboModel = new JComboBox();
			for(int i=0; i<modelOptions.length; i++) {
				comboModel.addItem(modelOptions[i]);
			}
			// Selecting by the very constant that was added guarantees the selection matches an
			// existing item.
			if (useSameModel) {
				comboModel.setSelectedItem(ResourcePolicyStr.sameModel_text);
			} else {
				comboModel.setSelectedItem(ResourcePolicyStr.anyModel_text);
			}
		    contentPanel.add(lblModel,
		        		new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST,
		    			GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, PANEL_MARGIN, 0), 0, 0));
		    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the combo fills the rest of the
		    // row and the next label starts a new one; row++ advances only after the combo is
		    // placed, keeping label and combo on the same row.
		    contentPanel.add(comboModel,
		        		new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
		    			GridBagConstraints.HORIZONTAL, new Insets(2, 0, PANEL_MARGIN, DEFAULT_MARGIN), 0, 0));	

			lblSize = new JLabel(ResourcePolicyStr.lblSize_text);
			comboSize = new JComboBox();
			for(int i=0; i<sizeOptions.length; i++) {
				comboSize.addItem(sizeOptions[i]);
			}
			if (useSameSize) {
				comboSize.setSelectedItem(ResourcePolicyStr.equalSize_text);
			} else {
				comboSize.setSelectedItem(ResourcePolicyStr.equalOrLargerSize_text);
			}
		    contentPanel.add(lblSize,
		        		new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST,
		    			GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, PANEL_MARGIN, 0), 0, 0));
		    contentPanel.add(comboSize,
		        		new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
		    			GridBagConstraints.HORIZONTAL, new Insets(2, 0, PANEL_MARGIN, DEFAULT_MARGIN), 0, 0));	

		    lblSCSI = new JLabel(ResourcePolicyStr.lblSCSI_text);
			comboSCSI = new JComboBox();
			for(int i=0; i<scsiOptions.length; i++) {
				comboSCSI.addItem(scsiOptions[i]);
			}
			if (useSameScsi) {
				comboSCSI.setSelectedItem(ResourcePolicyStr.sameScsiID_text);
			} else {
				comboSCSI.setSelectedItem(ResourcePolicyStr.anyScsiID_text);
			}
		    contentPanel.add(lblSCSI,
		        		new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST,
		    			GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, PANEL_MARGIN, 0), 0, 0));
		    contentPanel.add(comboSCSI,
		        		new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
		    			GridBagConstraints.HORIZONTAL, new Insets(2, 0, PANEL_MARGIN, DEFAULT_MARGIN), 0, 0));	
		        		
			lblLun = new JLabel(ResourcePolicyStr.lblLun_text);
			comboLun = new JComboBox();
			for(int i=0; i<lunOptions.length; i++) {
				comboLun.addItem(lunOptions[i]);
			}
			if (useSameLun) {
				comboLun.setSelectedItem(ResourcePolicyStr.sameLun_text);
			} else {
				comboLun.setSelectedItem(ResourcePolicyStr.anyLun_text);
			}
		    contentPanel.add(lblLun,
		        		new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST,
		    			GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, PANEL_MARGIN, 0), 0, 0));
		    contentPanel.add(comboLun,
		        		new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
		    			GridBagConstraints.HORIZONTAL, new Insets(2, 0, PANEL_MARGIN, DEFAULT_MARGIN), 0, 0));	

			lblLimit = new JLabel(ResourcePolicyStr.lblLimit_text);
			comboLimit = new JComboBox();
			for(int i=0; i<limitOptions.length; i++) {
				comboLimit.addItem(limitOptions[i]);
			}
			if (matchRules) {
				comboLimit.setSelectedItem(ResourcePolicyStr.strictRequire_text);
			} else {
				comboLimit.setSelectedItem(ResourcePolicyStr.preferRequire_text);
			}
		    contentPanel.add(lblLimit,
		        		new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST,
		    			GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, PANEL_MARGIN, 0), 0, 0));
		    contentPanel.add(comboLimit,
		        		new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
		    			GridBagConstraints.HORIZONTAL, new Insets(2, 0, PANEL_MARGIN, DEFAULT_MARGIN), 0, 0));	
		}
		this.getContentPane().add("Center", contentPanel);
		
		{ /* create buttons panel */
			this.panelActions.setLayout(new GridBagLayout());
			this.panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
			this.panelActions.setBounds(PANEL_MARGIN, this.contentPanel.getHeight() + PANEL_MARGIN, 
					DEFAULT_WIDTH - PANEL_MARGIN*2-10, DEFAULT_BTN_PANEL_HEIGHT);
			this.getContentPane().add("South", this.panelActions);

			this.btnOk.setBorder(this.bevelBorderRaised);
			this.btnOk.setText(CommonStr.btnOk_text);
			// The mnemonic key is the first character of the localized string.
			this.btnOk.setMnemonic((int) ResourcePolicyStr.SEDCriteriaDialog_Mnemonic_btnOk.charAt(0));
		    this.panelActions.add(
		        this.btnOk,
		        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
		            GridBagConstraints.EAST, GridBagConstraints.NONE,
		            new Insets(PANEL_MARGIN, 0, PANEL_MARGIN, 0), 54, 6));

			this.btnCancel.setBorder(this.bevelBorderRaised);
			this.btnCancel.setText(CommonStr.btnCancel_text);
			this.btnCancel.setMnemonic((int) ResourcePolicyStr.SEDCriteriaDialog_Mnemonic_btnCancel.charAt(0));
		    this.panelActions.add(
		        this.btnCancel,
		        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
		            GridBagConstraints.EAST, GridBagConstraints.NONE,
		            new Insets(PANEL_MARGIN, 9, PANEL_MARGIN, 0), 44, 6));
		}

		/* register listeners */
		OptWindow aOptWindow = new OptWindow();
		this.addWindowListener(aOptWindow);
		OptAction lOptAction = new OptAction();
		this.btnCancel.addActionListener(lOptAction);
		this.btnOk.addActionListener(lOptAction);

		// Pressing Enter fires OK and so saves the current selections.
		this.getRootPane().setDefaultButton(this.btnOk);
		
		// pack() sizes the dialog to the layout; the block below only grows each dimension
		// independently, e.g. a packed 400 x 380 becomes 450 x 380.
		this.pack();
		if((this.getHeight() < DEFAULT_HEIGHT) ||
				(this.getWidth() < DEFAULT_WIDTH)) {
				int h = this.getHeight();
				int w = this.getWidth();
				if (h < DEFAULT_HEIGHT) {
					h = DEFAULT_HEIGHT;
				}			
				if (w < DEFAULT_WIDTH) {
					w = DEFAULT_WIDTH;					
				}
				
				this.setSize(w, h);
			}		
	}

	/* for display this dialog on the center of the parent window */
	@Override
	public void show() {
		// Centering happens on every show, before super.show() displays the modal dialog and
		// blocks the caller until exitDialog hides it.
		Util.centerWindow(m_parentDialog, this);
		super.show();
	}
	/**
	 * Sends the title-bar close to the same exit path as Cancel, so closing the window saves
	 * nothing.
	 */
	class OptWindow extends WindowAdapter
	{
		@Override
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == SEDCriteriaDialog.this)
				SEDCriteriaDialog_windowClosing(event);
		}
	}

	/**
	 * Any exception from hiding or disposing is ignored, so the close event always completes.
	 */
	void SEDCriteriaDialog_windowClosing(WindowEvent event)
	{ 
		try {
			exitDialog();
		}    catch (Exception e) { }
	}

	// inner class for action of the dialog
	class OptAction implements ActionListener
	{
		/**
		 * One listener serves both buttons and picks the handler by comparing the event source
		 * with each button.
		 */
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == SEDCriteriaDialog.this.btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == SEDCriteriaDialog.this.btnOk)
				btnOk_actionPerformed(event);
		}
	}

	void btnCancel_actionPerformed(ActionEvent event) {
		this.exitDialog();
	}

	/**
	 * Each field becomes true only when its combo holds the constant for the non-default choice;
	 * this reference test works because the items are those same String objects. The five values
	 * then go to the replica or mirror setter in the order model, size, SCSI, LUN, rules.
	 */
	void btnOk_actionPerformed(ActionEvent event) {
		
		this.useSameModel = (this.comboModel.getSelectedItem()==ResourcePolicyStr.sameModel_text)? true:false;

		this.useSameSize = (this.comboSize.getSelectedItem()==ResourcePolicyStr.equalSize_text)? true:false;

		this.useSameScsi = (this.comboSCSI.getSelectedItem()==ResourcePolicyStr.sameScsiID_text)? true:false;

		this.useSameLun = (this.comboLun.getSelectedItem()==ResourcePolicyStr.sameLun_text)? true:false;

		this.matchRules = (this.comboLimit.getSelectedItem()==ResourcePolicyStr.strictRequire_text)? true:false;
		
		if (this.isSEDReplicaPolicy) {
			m_dataSource.setSEDReplicaPolicy(this.useSameModel, 
					this.useSameSize, this.useSameScsi, this.useSameLun, this.matchRules);
		} else {
			m_dataSource.setSEDMirrorPolicy(this.useSameModel, 
					this.useSameSize, this.useSameScsi, this.useSameLun, this.matchRules);
		}
		
		this.exitDialog();
	}

	/**
	 * Hiding returns control to the caller blocked in the modal show(); dispose then releases the
	 * window's native resources.
	 */
	void exitDialog() {
		setVisible(false);
		dispose();
	}


	String getHeading() {
		return ResourcePolicyStr.SEDCriteriaDialog_heading_text;
	}
	String getSubHeading() {
 		return " ";
	}

	
	/**
	 * Copies the stored policy of the kind chosen in the constructor into the fields; a null
	 * policy leaves the field initializers in effect. Calling it after initDialog changes only the
	 * fields, not the combos already built.
	 */
	public void getDefaultValues() {

		if (this.isSEDReplicaPolicy) {
			XSEDReplicaPolicy sedPolicy = m_dataSource.getSEDReplicaPolicy();
			if (sedPolicy !=null) {
				useSameModel = sedPolicy.isUseSameModel();
				useSameSize  = sedPolicy.isUseSameSize();
				useSameScsi  = sedPolicy.isUseSameSCSI();
				useSameLun   = sedPolicy.isUseSameLUN();
				matchRules   = sedPolicy.isMatchRules();
			}
		} else {
			XSEDMirrorPolicy sedPolicy = m_dataSource.getSEDMirrorPolicy();
			if (sedPolicy !=null) {
				useSameModel = sedPolicy.isUseSameModel();
				useSameSize  = sedPolicy.isUseSameSize();
				useSameScsi  = sedPolicy.isUseSameSCSI();
				useSameLun   = sedPolicy.isUseSameLUN();
				matchRules   = sedPolicy.isMatchRules();
			}
		}
	}
}
