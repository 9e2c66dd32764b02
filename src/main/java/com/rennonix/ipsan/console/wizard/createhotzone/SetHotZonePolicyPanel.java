/*
 * Wizard page that collects a hot zone policy: a zone size chosen as a power-of-two count with a
 * KB, MB or GB unit, and a monitoring interval of 1 to 99 minutes or hours. The constructor lays
 * out the widgets row by row and seeds them from its arguments. init binds the controller's data
 * source and refreshData reloads stored values from it, so init must run before headings, refresh
 * or goNext touch m_dataSource. Whenever the disk size is known or the unit changes,
 * resetZoneSizeValue trims the unit list and rebuilds the size list so that no choice exceeds the
 * disk. goNext reads the widgets back and writes them to the data source only in wizard mode.
 */
package com.rennonix.ipsan.console.wizard.createhotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SetHotZonePolicyPanel extends ActionPanel
{   
    static final int DATAENTRY_HEIGHT = 20;                        
    static final int DATAENTRY_WIDTH = 30;  
    /**
     * Also sets the indent of the description text areas, at twice this value plus 10, which is 50
     * pixels.
     */
    static final int  DEFAULT_MARGIN_ = 20;
    
    // policy default value
    static final int DEFAULT_ZONE_SIZE = 1;  // 1MB
    /**
     * With DEFAULT_ZONE_SIZE this gives the no-arg constructor's default of 1 MB, and with the
     * interval below 30 minutes.
     */
    static final String DEFAULT_ZONE_SIZE_UNIT = XmlConfigStr.MB_text;
    static final int DEFAULT_MONITOR_INTERVAL = 30;	// 30 minutes
    static final String DEFAULT_MONITOR_INTERVAL_UNIT = HotZoneStr.lblMinutes_text;

    /**
     * Full unit list in fixed order; resetZoneSizeValue removes MB and GB from it and reinserts
     * them at the indices below.
     */
    String [] ZoneSizeUnits = new String[]{XmlConfigStr.KB_text, XmlConfigStr.MB_text, XmlConfigStr.GB_text};
    String [] IntervalUnits = new String[]{HotZoneStr.lblMinutes_text, HotZoneStr.lblHours_text};
    /**
     * Positions in the full list. Once MB is removed, GB slides down to MB_UNIT_INDEX, which is
     * why the under-1MB branch looks for GB there.
     */
    static final int MB_UNIT_INDEX = 1;
    static final int GB_UNIT_INDEX = 2;
    
    JTextArea txtAreaResourceInfo = new JTextArea();
    JLabel lblSubTitle = new JLabel();

    JLabel lblClickNext = new JLabel();
    
    // hot zone size
    JLabel lblZoneSize = new JLabel();
    JComboBox comboZoneSize = new JComboBox();               
    JComboBox comboZoneSizeUnit = new JComboBox();
    JTextArea txtAreaDescZoneSize = new JTextArea();
    
    // hot zone interval
    JLabel lblMonitorInterval = new JLabel();
    FSJSpinner numFldMonitorInterval = new FSJSpinner();
    JComboBox comboIntervalUnit = new JComboBox();
    JTextArea txtAreaDescMonitorInterval = new JTextArea();
    
    
    
    /**
     * Null until init, so methods that dereference it need init to have run.
     */
    IHotZonePolicyDataSource m_dataSource = null;
    
    /**
     * When false, the size combos start disabled, the click-next hint is left out and goNext does
     * not write to the data source.
     */
    boolean m_bWizardMode = true;
    Dialog m_parentDlg = null;
    
    int m_zoneSize;
    String m_zoneSizeUnit;
    int m_monitorInterval;
    String m_intervalUnit;
    
    /**
     * Default targets, replaceable through the setters; goBack may still let the data source
     * choose.
     */
    String m_strNextPanel = "SetHotZoneAccessPolicyPanel";
    String m_strPrevPanel = "InputResourceNamePanel";
    
    ImageIcon m_resIcon = null;
    /**
     * Disk size, compared against byte counts in resetZoneSizeValue; zero or less means unknown
     * and skips the trimming.
     */
    long m_hotzoneSize;
    
	public SetHotZonePolicyPanel()
	{
        this(DEFAULT_ZONE_SIZE, DEFAULT_ZONE_SIZE_UNIT, 
        		DEFAULT_MONITOR_INTERVAL, DEFAULT_MONITOR_INTERVAL_UNIT, true, null, 0L);
	}
    
    public SetHotZonePolicyPanel(int zoneSize, String zoneUnit, int interval, String intervalUnit, boolean bWizardMode, Dialog parentDlg, long hzSize)
    {
       	m_bWizardMode = bWizardMode;
    	
    	m_zoneSize = zoneSize;
    	m_zoneSizeUnit = zoneUnit;
    	m_monitorInterval = interval;
    	m_intervalUnit = intervalUnit;
    	m_parentDlg = parentDlg;
    	m_hotzoneSize = hzSize;
    	
        setPanelDefault();
        
        int row = 0;

        // for resource info display
        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this area spans the full row; the
        // unit combos use it to end their rows.
        this.add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));

        // sub title
        lblSubTitle.setText(HotZoneStr.lblSubTitlePolicy_text);
        this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 10, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);		// set false for image to be see thru.
                
        // hot zone size
        lblZoneSize.setText(HotZoneStr.lblZoneSize_text);
        lblZoneSize.setFont(getInfoFont());
        this.add(lblZoneSize, new GridBagConstraints(0, row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 4, 0), 0, 0));

        this.add(comboZoneSize, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 0), DATAENTRY_WIDTH, 0));
        
        for (int i = 0; i < ZoneSizeUnits.length; i++)
        	comboZoneSizeUnit.addItem(ZoneSizeUnits[i]);
        
        // The unit must be selected before resetZoneSizeValue, which reads it back from this
        // combo. The size list is still empty here, so m_zoneSize keeps the constructor value.
        comboZoneSizeUnit.setSelectedItem(m_zoneSizeUnit);
        if (m_hotzoneSize > 0L)
        	resetZoneSizeValue();
        
        this.add(comboZoneSizeUnit, new GridBagConstraints(2, row++, 0, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaDescZoneSize, HotZoneStr.txtAreaDescZoneSize_text, getInstructionFont(), getInstructionColor());
        this.add(txtAreaDescZoneSize, new GridBagConstraints(0, row++, 0, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, DEFAULT_MARGIN_*2 + 10, 15, 10), 0, 0));

        // monitoring interval
        lblMonitorInterval.setText(HotZoneStr.lblMonitorInterval_text);
        lblMonitorInterval.setFont(getInfoFont());
        numFldMonitorInterval.setMinimumSize(new Dimension(DATAENTRY_WIDTH,DATAENTRY_HEIGHT));
        numFldMonitorInterval.setMinValue(new Integer(1));    // start from 1
        numFldMonitorInterval.setMaxValue(new Integer( 99));  // max number to enter is 99
        numFldMonitorInterval.setMaxLen(2);     // accept 2 digits.
        this.add(lblMonitorInterval, new GridBagConstraints(0, row, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 30, 4, 0), 0, 0));

        this.add(numFldMonitorInterval, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 4, 0), DATAENTRY_WIDTH, 0));
        
        for (int i = 0; i < IntervalUnits.length; i++)
        	comboIntervalUnit.addItem(IntervalUnits[i]);
        
        // Only a placeholder; setDefaultPolicy below selects m_intervalUnit.
        comboIntervalUnit.setSelectedIndex(0);
        
        this.add(comboIntervalUnit, new GridBagConstraints(2, row++, 0, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 4, 0), 0, 0));
        
        WizardUtil.setTextAreaProperties(txtAreaDescMonitorInterval, HotZoneStr.txtAreaDescMonitorInterval_text, getInstructionFont(), getInstructionColor());
        this.add(txtAreaDescMonitorInterval, new GridBagConstraints(0, row++, 0, 1, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, DEFAULT_MARGIN_*2 + 10, 8, 10), 0, 0));

        if( m_bWizardMode )
        {
	        // line to instruct user to click next
	        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
	        this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0, 0,
	            GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 2, 10), 0, 0));
	        lblClickNext.setForeground(getInfoColor());
	        lblClickNext.setFont(getInstructionFont());
        }

        // Runs after every list is filled, because selecting by value only matches existing
        // entries.
        setDefaultPolicy();
        
        if(!m_bWizardMode)
        {
        	comboZoneSize.setEnabled(false);
        	comboZoneSizeUnit.setEnabled(false);
        }
        
        // Attached last, so the selection changes made during setup do not trigger
        // resetZoneSizeValue.
        panelAction lpanelAction = new panelAction();
        comboZoneSizeUnit.addActionListener(lpanelAction);
    }
    
    public boolean hasHeader()
    {
    	return true;
    }
    
    public String getHeading()
    {
        // Needs init to have set m_dataSource.
        return Util.formatMessage(HotZoneStr.lblHeadingPolicy_text, m_dataSource.getResourceTypeStr(), "\t");
    }
    
    public String getSubHeading()
    {
        return HotZoneStr.lblSubHeadingPolicy_text;
    }
    
    public String getIconName()
    {
        return "SetReplicationPolicy.gif";
    }

    public void init(WizardController theController)
    {
        super.init(theController);

        // The controller's data source must implement IHotZonePolicyDataSource, or this cast
        // throws.
        m_dataSource = (IHotZonePolicyDataSource) m_controller.getDataSource();
        
        txtAreaResourceInfo.setText(getResourceDesc());
        // Hidden when blank, for instance when getResourceDesc returns "" for other data source
        // types.
        txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
        
        lblSubTitle.setText( Util.formatMessage(
    			HotZoneStr.lblSubTitlePolicy_text, 
    			m_dataSource.getResourceTypeStr(),
    			"\t"
    			));
        
        // get the disk size from the data source.
        m_hotzoneSize = m_dataSource.getDiskSize();
        // The size list may already hold entries here, so its current selection carries over into
        // m_zoneSize.
        if (m_hotzoneSize > 0L)
        	resetZoneSizeValue();
    }
    
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        
        lblSubTitle.setIcon(getResourceIcon());
        
        m_zoneSize = m_dataSource.getZoneSize();
        m_zoneSizeUnit = m_dataSource.getZoneSizeUnit();
        m_monitorInterval = m_dataSource.getMonitorInterval();
        m_intervalUnit = m_dataSource.getIntervalUnit();
        m_hotzoneSize = m_dataSource.getDiskSize();
        if (m_hotzoneSize > 0L) {
        	// Cleared first so resetZoneSizeValue cannot read a stale selection over the stored
        	// m_zoneSize; the stored unit is selected for the same reason.
        	comboZoneSize.removeAllItems();
        	comboZoneSizeUnit.setSelectedItem(m_zoneSizeUnit);
        	resetZoneSizeValue();
        }
        
        setDefaultPolicy();
    }
    
    public String getName()
    {
        return "SetHotZonePolicyPanel";
    }
    
    public String goBack()
    {
        // A dispatching data source may reroute Back and gets the default target to fall back on.
        if (m_dataSource instanceof IPanelDispatcher)
            return ((IPanelDispatcher)m_dataSource).getPrevPanel(getName(), m_strPrevPanel);
        return m_strPrevPanel;
    }

    public String goNext()    
    {
    	m_zoneSizeUnit = getZoneSizeUnit();
    	m_zoneSize = getZoneSize();
    	m_intervalUnit = getIntervalUnit();
    	m_monitorInterval = getMonitorInterval();

    	// In non-wizard mode the values stay only in this panel's fields.
    	if( m_bWizardMode )
    		m_dataSource.setHZSizeNIntervalPolicy(m_zoneSize, m_zoneSizeUnit, m_monitorInterval, m_intervalUnit);
    	
        return m_strNextPanel;
    }
    
    public int getMonitorInterval()
    {
    	// Throws NumberFormatException if the field text is blank or not a number.
    	return Integer.parseInt(numFldMonitorInterval.getText());
    }
    
    public String getIntervalUnit()
    {
    	return (String) comboIntervalUnit.getSelectedItem();
    }

    public int getZoneSize()
    {
    	// Expects the size list to have a selection; a null item cannot be unboxed.
    	return ((Integer) comboZoneSize.getSelectedItem()).intValue();
    }

    public String getZoneSizeUnit()
    {
    	return (String) comboZoneSizeUnit.getSelectedItem();
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }
    
    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final()
    {
        // The third button of this step is labelled Cancel.
        return WizardBaseStr.btnCancel_text;
    }

    void setDefaultPolicy()
    {
    	// Integer equality matches the list entries; a value not in the list leaves the current
    	// selection unchanged.
    	comboZoneSize.setSelectedItem(new Integer(m_zoneSize));
    	comboZoneSizeUnit.setSelectedItem(m_zoneSizeUnit);
    	numFldMonitorInterval.setText(String.valueOf(m_monitorInterval));
    	comboIntervalUnit.setSelectedItem(m_intervalUnit);
    }

    public void setNextPanel(String strNextPanel)
    {
        m_strNextPanel = strNextPanel;
    }
    
    public void setPrevPanel(String strPrevPanel)
    {
        m_strPrevPanel = strPrevPanel;
    }
    
	class panelAction implements ActionListener {
	    
	    public void actionPerformed(ActionEvent event) {
	    	
	    	Object object = event.getSource();
	    	
			if(object == comboZoneSizeUnit) {
				resetZoneSizeValue();
			}
	    }
	}
	
	private void resetZoneSizeValue() {
		// Below 1 MB only KB is offered, so a 512 KB disk drops MB and GB from the list.
		if( m_hotzoneSize < 1*1024*1024 ) { // 1MB
        	comboZoneSizeUnit.removeItem(XmlConfigStr.MB_text);

       		// With MB gone, GB sits at index 1; the selection moves to KB before GB is removed so
       		// that it does not point at a removed item.
       		if (comboZoneSizeUnit.getItemAt(MB_UNIT_INDEX) != null && 
       				((String) comboZoneSizeUnit.getItemAt(MB_UNIT_INDEX)).equals(XmlConfigStr.GB_text)) {
       			if (comboZoneSizeUnit.getSelectedIndex() == MB_UNIT_INDEX) {
       				comboZoneSizeUnit.setSelectedIndex(0);
       			}
       			comboZoneSizeUnit.removeItem(XmlConfigStr.GB_text);
       		}
       } else { // >= 1MB
       		// Restores MB at its usual position if an earlier smaller disk size removed it.
       		if( comboZoneSizeUnit.getItemAt(MB_UNIT_INDEX) == null ||
       				!((String) comboZoneSizeUnit.getItemAt(MB_UNIT_INDEX)).equals(XmlConfigStr.MB_text) ) {
       			comboZoneSizeUnit.insertItemAt(XmlConfigStr.MB_text, MB_UNIT_INDEX);
       		}
       		
       		// 1*1024*1024*1024 is 1073741824, which still fits in an int.
       		if( m_hotzoneSize >= 1*1024*1024*1024 ) {	// 1GB
       			if (comboZoneSizeUnit.getItemAt(GB_UNIT_INDEX) == null ||
       					!((String) comboZoneSizeUnit.getItemAt(GB_UNIT_INDEX)).equals(XmlConfigStr.GB_text)) {
       				comboZoneSizeUnit.insertItemAt(XmlConfigStr.GB_text, GB_UNIT_INDEX);
       			}
       		} else { // < 1GB
               	// A disk under 1 GB keeps no GB entry; if GB was selected, the selection falls
               	// back to MB first.
               	if( comboZoneSizeUnit.getItemAt(GB_UNIT_INDEX) != null ) {
               		if( comboZoneSizeUnit.getSelectedIndex() == GB_UNIT_INDEX )
               			comboZoneSizeUnit.setSelectedIndex(MB_UNIT_INDEX);
               		
                	comboZoneSizeUnit.removeItem(XmlConfigStr.GB_text);
               	}
       		}
        }
		
		// Unit and size are read from the widgets before the size list is cleared, so the user's
		// choice survives the rebuild.
		if (comboZoneSizeUnit.getSelectedItem() != null)
			m_zoneSizeUnit = (String)comboZoneSizeUnit.getSelectedItem();
		
       	if( comboZoneSize.getSelectedItem() != null )
       		m_zoneSize = ((Integer) comboZoneSize.getSelectedItem()).intValue();

       	comboZoneSize.removeAllItems();
       	// Entries are 2^i for i from startVal to endVal-1: MB gives 1 to 512, KB gives 64 to 512
       	// and GB gives 1 and 2.
       	int startVal = 0;
       	int endVal = 10;
       	
       	if( m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.KB_text) )
       		startVal = 6;		// kb
        
        if( m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.GB_text) )
        	endVal = 2;

        for( int i = startVal; i < endVal; i++ )
        {
           	int val = (int)Math.pow(2, i);
           	long size = 0;
           	
           	if( m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.KB_text) )
	        	size = val*1024L;
           	else if( m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.MB_text) )
	        	size = val*1024L*1024L;
	        else if( m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.GB_text) )
	        	size = val*1024L*1024L*1024L;

           	// Keeps only sizes that fit the disk. For a 100 MB disk in MB, 1, 2, 4, 8, 16, 32 and
           	// 64 pass, and 128 MB exceeds it.
           	if( m_hotzoneSize >= size )
           	{
           		comboZoneSize.addItem( new Integer(val));
           	}
        }
        
        // If nothing fits, as with a disk under 64 KB in KB, a single entry (64 for KB, otherwise
        // 1) keeps the list from being empty.
        if (comboZoneSize.getItemCount() < 1) {
        	if( m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.KB_text) )
        		comboZoneSize.addItem( new Integer(64));
        	else
        		comboZoneSize.addItem( new Integer(1));
        }
        
        // The previous size is only raised to the smallest entry. A larger value that is missing
        // from the list leaves the selection as the rebuild set it.
        int minVal = ((Integer)comboZoneSize.getItemAt(0)).intValue(); 
       	if( m_zoneSize < minVal )
       		m_zoneSize = minVal;
        comboZoneSize.setSelectedItem( new Integer(m_zoneSize));
	}
	
	public void enableZoneSizeBtn()
	{
		// Reverses the disabling that non-wizard mode applies in the constructor.
		comboZoneSize.setEnabled(true);
		comboZoneSizeUnit.setEnabled(true);
	}
	
    public String getResourceDesc()
    {
        if( m_dataSource == null)
            return "";
        
        // Only the create-hot-zone data source supplies a description; any other type gets "".
        if( !(m_dataSource instanceof CreateHotZoneDataSource ))
            return "";
        
        return ((CreateHotZoneDataSource)m_dataSource).getResourceDesc();
    }

    public void setResourceIcon(ImageIcon icon)
    {
    	m_resIcon = icon;
    	lblSubTitle.setIcon(m_resIcon);
    }
    
    public ImageIcon getResourceIcon()
    {
        if( m_dataSource == null)
            return m_resIcon;
        
        // Other data source types fall back to the icon given to setResourceIcon.
        if( !(m_dataSource instanceof CreateHotZoneDataSource ))
            return m_resIcon;
        
        return ((CreateHotZoneDataSource)m_dataSource).getResourceIcon();
    }
    
}
