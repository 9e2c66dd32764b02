/*
 * Lets the user set a hot-zone access policy, either as a wizard page or inside a dialog. The read
 * weight is picked from a combo of three access-type strings, and the IO weight is shown as fixed,
 * non-editable text. XmlUtil converts both weights between display strings and ints:
 * setDefaultPolicy pushes m_readWeight into the combo, and getReadWeight and getIOWeight read the
 * widgets back. In wizard mode, goNext saves both weights to the data source. Page targets come
 * from the stored names or, when the data source implements IPanelDispatcher, from the dispatcher.
 * getHeading and refreshData need init to have set the data source first.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SetHotZoneAccessPolicyPanel extends ActionPanel {
	/**
	 * Used as horizontal internal padding for the two entry widgets.
	 */
	static final int DATAENTRY_WIDTH = 30;
	static final int DATAENTRY_HEIGHT = 20;
	static final int DEFAULT_MARGIN_ = 20;

	/**
	 * These defaults apply to the no-argument wizard constructor; the read default reaches the
	 * combo through XmlUtil.getReadWeightStr.
	 */
	static final int DEFAULT_READ_WEIGHT 	= 50;
	static final int DEFAULT_IO_WEIGHT		= 100;
	/**
	 * Combo items are added in this order, and getReadWeight maps the selected string back to an
	 * int.
	 */
	String[] AccessType = {
			HotZoneStr.readOnly_text, 
			HotZoneStr.writeOnly_text, 
			HotZoneStr.readNwrite_text		
	};
	String[] AccessLoad = { HotZoneStr.IOsOnly_text };

	JLabel  lblSubTitle = new JLabel();
    JLabel  lblClickNext = new JLabel();

	JLabel lblReadWeight = new JLabel();
	JComboBox comboReadWeight = new JComboBox();
	JTextArea txtAreaDescReadWeight = new JTextArea();
	
	JLabel lblIOWeight = new JLabel();
	/**
	 * Despite its name this is a text field; the shown code only ever sets it to the IOs-only
	 * text, and it is not editable.
	 */
	JTextField comboIOWeight = new JTextField();
	JTextArea txtAreaDescIOWeight = new JTextArea();


	/**
	 * Set only by init, so in dialog use it stays null unless init is called.
	 */
	IHotZonePolicyDataSource	m_dataSource = null;
	/**
	 * Controls whether the Click Next label is added and whether goNext saves the weights to the
	 * data source.
	 */
	boolean m_bWizardMode = true;
	Dialog	m_parentDlg = null;
	
	/**
	 * The constructor seeds these fields, refreshData reloads them from the data source, and
	 * goNext reads them from the widgets.
	 */
	int m_readWeight;
	int m_ioWeight;
	
	/**
	 * These are the default targets; setNextPanel and setPrevPanel replace them, and a dispatching
	 * data source may still override them.
	 */
	String m_strNextPanel = "EnableHotZoneResourcePanel";
	String m_strPrevPanel = "SetHotZonePolicyPanel";

	/**
	 * This constructor is to build main panel for wizard 
	 */
	public SetHotZoneAccessPolicyPanel() {
		// Wizard defaults: the default weights, wizard mode and no parent dialog.
		this(DEFAULT_READ_WEIGHT, DEFAULT_IO_WEIGHT, true, null);
	}
	
	/**
	 * This constructor is to build main panel for dialog
	 * 
	 * @param readWeight
	 * @param IOWeight
	 * @param bWizardMode
	 * @param parentDlg
	 */
	public SetHotZoneAccessPolicyPanel(int readWeight, int IOWeight
							, boolean bWizardMode, Dialog parentDlg) 
	{
		super();
		
		m_bWizardMode = bWizardMode;
		
		m_readWeight = readWeight;
		m_ioWeight = IOWeight;
		m_parentDlg = parentDlg;
		
		setPanelDefault();

		int y = 0;
		lblSubTitle.setText(HotZoneStr.lblSubTitlePolicy_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle ends its row.
		add(lblSubTitle, new GridBagConstraints(0, y++, 0, 1, 1, 0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(8, DEFAULT_MARGIN_, DEFAULT_MARGIN_, 0), 
			0, 0));
		lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());		
        lblSubTitle.setOpaque(false);		

        lblReadWeight.setText(HotZoneStr.lblReadWeight_text);
        lblReadWeight.setFont(getInfoFont());
		for( int i=0; i< AccessType.length; i++ )
	        	comboReadWeight.addItem(AccessType[i]);
        comboReadWeight.setSelectedIndex(0);
        // The label takes column 0 without advancing y, so the combo at column 1 shares its row
        // before y moves on.
        add(lblReadWeight, new GridBagConstraints(0, y, 1, 1, 0, 0,
											GridBagConstraints.WEST,
											GridBagConstraints.NONE,
											new Insets(4, 30, 5, 0), 0, 0));
        add(comboReadWeight, new GridBagConstraints(1, y++, 0, 1, 0, 0,
									 GridBagConstraints.WEST,
									 GridBagConstraints.NONE,
									 new Insets(2, 0, 5, 0),
									 DATAENTRY_WIDTH, 0));


       	WizardUtil.setTextAreaProperties(txtAreaDescReadWeight
       			, HotZoneStr.txtAreaDescReadWeight_text
       			, getInstructionFont(), getInstructionColor());
		add(txtAreaDescReadWeight, new GridBagConstraints(0, y++, 0, 1, 0, 0, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
			new Insets(0, 50, DEFAULT_MARGIN_, 10), 0, 0));

        lblIOWeight.setText(HotZoneStr.lblIOWeight_text);
        lblIOWeight.setFont(getInfoFont());
        comboIOWeight.setText(HotZoneStr.IOsOnly_text);
        comboIOWeight.setEditable(false);        
        add(lblIOWeight, new GridBagConstraints(0, y, 1, 1, 0, 0,
											GridBagConstraints.WEST,
											GridBagConstraints.NONE,
											new Insets(4, 30, 5, 0), 0, 0));
        add(comboIOWeight, new GridBagConstraints(1, y++, 0, 1, 0, 0,
									 GridBagConstraints.WEST,
									 GridBagConstraints.NONE,
									 new Insets(2, 5, 5, 0),
									 DATAENTRY_WIDTH, 0));

       	WizardUtil.setTextAreaProperties(txtAreaDescIOWeight
       			, HotZoneStr.txtAreaDescIOWeight_text
       			, getInstructionFont(), getInstructionColor());
		// Weighty 1 on this last text area makes it take the spare vertical space, keeping the
		// rows above at the top.
		add(txtAreaDescIOWeight, new GridBagConstraints(0, y++, 0, 1, 0, 1, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
			new Insets(0, 50, DEFAULT_MARGIN_, 10), 0, 0));

		if ( m_bWizardMode )
		{
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			add(lblClickNext, new GridBagConstraints(0, y++, 0
				, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(10, 30, 2, 10), 0, 0));
			lblClickNext.setForeground(getInfoColor());
			lblClickNext.setFont(getInstructionFont());
		}

		// Runs after the combo is filled, so the weight's display string can match an existing
		// item; for a non-editable JComboBox, an item not in the list leaves the current
		// selection, index 0, in place.
		setDefaultPolicy();
	}
	
    public boolean hasHeader() {
		return true;
	}

    public String getHeading() {
        return Util.formatMessage(HotZoneStr.lblHeadingPolicy_text, 
        	SANResourceUtil.getResourceTypeDisplayString(m_dataSource.getResourceType()), "\t");
    }

    public String getSubHeading() {
        return HotZoneStr.lblSubHeadingPolicy_text;
    }


    public String getIconName() 
    {
        return "SetReplicationPolicy.gif";
    }

    public void init(WizardController controller) {
        super.init(controller);
        m_dataSource = (IHotZonePolicyDataSource)m_controller.getDataSource();
    }

    public void refreshData(boolean restore) {
        super.refreshData(restore);

        // Each refresh reloads the weights from the data source, replacing whatever the widgets
        // showed before.
        m_readWeight	= m_dataSource.getReadWeight();
        m_ioWeight		= m_dataSource.getIOWeight();      

        setDefaultPolicy();
    }
    
    public String getName() {
        return "SetHotZoneAccessPolicyPanel";
    }

    public String goBack() {
    	
    	// The dispatcher receives this panel's name and the default target, and its answer wins.
    	if( m_dataSource instanceof IPanelDispatcher )
    		return ((IPanelDispatcher)m_dataSource).getPrevPanel(getName()
    				, m_strPrevPanel);
    	
    	return m_strPrevPanel;
    }

    public String goNext() 
    {
    	// Weights are copied from the widgets in both modes; in dialog mode they stay only in
    	// these fields.
    	m_readWeight 	= getReadWeight();
    	m_ioWeight		= getIOWeight();
    	
    	if( m_bWizardMode )
    	{
			// save policy data for next step
			m_dataSource.setHotZoneAccessPolicy(m_readWeight, m_ioWeight);
    	}
    	
		if( m_dataSource instanceof IPanelDispatcher )
    		return ((IPanelDispatcher)m_dataSource).getNextPanel(getName()
    				, m_strNextPanel);
		
        return m_strNextPanel;
    }


    public int getReadWeight()
    {
    	// Inverse of the getReadWeightStr mapping used in setDefaultPolicy.
    	return XmlUtil.getReadWeightValue((String)comboReadWeight.getSelectedItem());
	}

    public int getIOWeight()
    {
    	return XmlUtil.getIOWeightValue(comboIOWeight.getText());
	}

	public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

	void setDefaultPolicy() 
	{
		// The IO text is reset too, so the IO weight always shows the IOs-only value.
		comboReadWeight.setSelectedItem(XmlUtil.getReadWeightStr(m_readWeight));
		comboIOWeight.setText(HotZoneStr.IOsOnly_text);
	}

    public void setNextPanel(String strNextPanel) {
    	m_strNextPanel = strNextPanel;
    }

    public void setPrevPanel(String strPrevPanel) {
    	m_strPrevPanel = strPrevPanel;
    }

}
