/*
 * Shows the physical device picked on an earlier wizard page, with its sector range and capacity,
 * and lets the user use all of it or a typed number of megabytes for the replica. All state is
 * shared with the other pages through the ReplicationDataSource that init takes from the
 * controller, so init must run before refreshData, goNext or goBack. refreshData fills the labels
 * and picks a default radio button from that source. goNext checks the size, turns it into a
 * sector count and registers it with addToVirtual. A flag remembers this so a later goNext first
 * calls restoreDeviceInfo, and goBack writes the remembered selected size back.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Wizard panel that lets the user choose how much of the selected physical device is used for the replica disk.
 */


public class GetReplicaDiskSizePanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblSourceDiskInfo = new JLabel();
	JLabel lblDeviceInfoLine1 = new JLabel();
	JLabel lblDeviceInfoLine2 = new JLabel();
	JTextArea txtAreaDeviceHeaderInfo = new JTextArea();
	JLabel lblRemainingSize = new JLabel();
	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnEntireDisk = new JRadioButton();
	JRadioButton rbtnPartialDisk = new JRadioButton();
	JLabel lblSizeTag = new JLabel();
	NumericTextField txtFldSize = new NumericTextField();
	JLabel lblMB = new JLabel();
	ButtonGroup grpDevTypes = new ButtonGroup();
	
	ImageIcon iconW = WizardUtil.getWizardIcon("GetReplicaDiskSize.gif");
	
	/**
	 * Shared wizard data source, cast from the controller's data source in init; it stays null
	 * until init has run.
	 */
	ReplicationDataSource	m_SANDataSource = null;
	/**
	 * Selected size read from the data source in refreshData and written back unchanged in goBack,
	 * so leaving backwards restores it.
	 */
	long m_lnSelectedSize = 0;
	
	/**
	 * Set once goNext has called addToVirtual; the next goNext first calls restoreDeviceInfo.
	 * refreshData clears it whenever it loads a newly selected device.
	 */
	boolean m_isDirty = false;
	
	/**
	 * Device size minus the data source overhead, both run through toMB. isValidSize uses it as
	 * one of the two upper bounds, so refreshData must have loaded a device before validation.
	 */
	Long m_lnSizeMB = null;	
	
	boolean m_bExpanding = false;
		
	public boolean hasHeader()
	{
		return true;
	}
		
	public String getHeading() 
	{
		return ReplicationWizardStr.lblHeadingGetSize_text;
	}

	public String getSubHeading() 
	{
 		return ReplicationWizardStr.lblSubHeadingGetSize_text;
	}
	
	public String getIconName() 
	{
		return "GetReplicaDiskSize.gif";
	}
	
	/**
	 * Primary resource type 1 selects the plain source-disk prefix; any other type selects the NAS
	 * prefix.
	 */
	public void init(WizardController controller) 
	{
		super.init(controller);		
		
		m_SANDataSource = (ReplicationDataSource) m_controller.getDataSource();
		
		String strPrefix = m_SANDataSource.getPrimaryResourceType() == 1 ? ReplicationWizardStr.lblSourceDiskInfo_text
                : ReplicationWizardStr.lblSourceDiskInfo4NAS_text;		
				
		lblSourceDiskInfo.setText(strPrefix + m_SANDataSource.getSourceDiskInfo());
		
	} // end of init(...)	
	
	/**
	 * The labels, defaults and cached sizes are rebuilt only when fromForwardButton is false and
	 * the data source reports a newly selected device; otherwise the page keeps what the user last
	 * saw and typed.
	 */
	public void refreshData(boolean fromForwardButton)
	{
		super.refreshData(fromForwardButton);
		
		if(!fromForwardButton && m_SANDataSource.isNewSelectedPhysicalDevice())
		{
			PhysicalDevice phyDiskRef = m_SANDataSource.getSelectedPhysicalDevice();
			
			lblDeviceInfoLine1.setText(phyDiskRef.getDevName() + ", " +
			ReplicationWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER + "  " + phyDiskRef.getSCSIAdapter() + ",  " +
			ReplicationWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL + "  " + phyDiskRef.getSCSIChannel() + ",  " +
			ReplicationWizardStr.PhysicalDeviceTableColumn_SCSIID + "  " + phyDiskRef.getSCSIID() + ",  " +
			ReplicationWizardStr.PhysicalDeviceTableColumn_SCSILUN + "  " + phyDiskRef.getSCSILUN());
			
			// Setup maximum size.
			long lnSizeMB = WizardUtil.toMB(phyDiskRef.getSize()) - WizardUtil.toMB(m_SANDataSource.getOverhead());
		
			// For example, if toMB yields 10240 for the device and 2 for the overhead, the cap
			// stored here is 10238.
			m_lnSizeMB = new Long(lnSizeMB);

			// Calculate device header sectors and size
			
			DecimalFormat formatter = (DecimalFormat) DecimalFormat.getInstance();
			// A non-empty header text means the target bridge reserves a device header. Only then
			// are the header sectors and header size computed; otherwise both stay zero and the
			// full range is shown.
			String deviceHeaderDisplayInfo = m_SANDataSource.getDeviceHeaderDisplayInfo();
			long deviceHeaderSectors=0;
			if(deviceHeaderDisplayInfo!=null&&deviceHeaderDisplayInfo.length()>0)
			{
				deviceHeaderSectors=SANResourceUtil.getDeviceHeaderSectors(m_SANDataSource.getTargetSANBridge(),phyDiskRef.getSectorSize().intValue());
			}
			
			long deviceHeaderSize = 0;
						
			if(deviceHeaderDisplayInfo!=null&&deviceHeaderDisplayInfo.length()>0)
				deviceHeaderSize = Util.toMB( SANResourceUtil.getDeviceHeaderSizeEx(m_SANDataSource.getTargetSANBridge() ) );
			
			// The entire-disk label shows the capacity minus the header and the range starting
			// after the header sectors. For example, first sector 0, 128 header sectors and last
			// sector 2097151 display as 128 - 2097151.
			String segmentCapacityInfo = "  ( " + ReplicationWizardStr.segment_capacity_text + formatter.format(WizardUtil.toMB(
					phyDiskRef.getSize().longValue()) - deviceHeaderSize) + " " + ReplicationWizardStr.lblMB_text +
				", " + ReplicationWizardStr.sectors_text + formatter.format(phyDiskRef.getFirstSector().longValue() + deviceHeaderSectors) + " - " + 
					formatter.format(phyDiskRef.getLastSector().longValue()) + " )";
			
			long lnRealFirstSector = 0;
			long lnRealLastSector = 0;
			
			long lnRealSectors = 0;
			
			// To see if the selected disk is a segment.
			long lnDeviceSectorSize = 0;
			// For a segment, the sector size comes from the parent device, looked up by ID on the
			// target bridge; for a whole disk it comes from the selected device itself.
			if(m_SANDataSource.isDiskSegment(phyDiskRef.getDevID(), phyDiskRef.getFirstSector(), phyDiskRef.getSectors()))
			{
				lnDeviceSectorSize = PhysicalDeviceList.locateDevice(phyDiskRef.getDevID(),
						m_SANDataSource.getTargetSANBridge()).getSectorSize();
				
				//set text of selection for segment				
				rbtnEntireDisk.setText(ReplicationWizardStr.rbtnEntireSegment_text + segmentCapacityInfo);
				rbtnPartialDisk.setText(ReplicationWizardStr.rbtnPartialSegment_text);
			}
			else
			{								
				lnDeviceSectorSize = phyDiskRef.getSectorSize().intValue();
				
				//set text of selection for a whole disk		
				rbtnEntireDisk.setText(ReplicationWizardStr.rbtnEntireDisk_text + segmentCapacityInfo);
				rbtnPartialDisk.setText(ReplicationWizardStr.rbtnPartialDisk_text);
			}			
			
			// Calculate the real first and last sector and size.
			lnRealFirstSector = m_SANDataSource.getDeviceFirstSector(phyDiskRef);
			lnRealLastSector = m_SANDataSource.getDeviceLastSector(phyDiskRef);
			// The range is inclusive, hence the + 1. For example, sectors 0 to 2097151 at 512
			// bytes give 2097152 * 512 = 1073741824 before toMB.
			long lnRealSizeMB = (lnRealLastSector - lnRealFirstSector + 1) * lnDeviceSectorSize;
			lnRealSizeMB = WizardUtil.toMB(lnRealSizeMB);
			
			lblDeviceInfoLine2.setText(ReplicationWizardStr.total_capacity_text + formatter.format(lnRealSizeMB) + " " + ReplicationWizardStr.lblMB_text +
				",  " + ReplicationWizardStr.sectors_text + formatter.format(lnRealFirstSector) + " - " + 
				formatter.format(lnRealLastSector));			
			
			//setup the Device Header information	
			
			if(deviceHeaderDisplayInfo!=null&&deviceHeaderDisplayInfo.length()>0)
			{
				// The header text area is shown only when there is header text, so it takes no
				// space otherwise.
				this.txtAreaDeviceHeaderInfo.setText(deviceHeaderDisplayInfo);
				this.txtAreaDeviceHeaderInfo.setVisible(true);
			}				
			else 
			{
				this.txtAreaDeviceHeaderInfo.setVisible(false);
			}
				
			
			// Setup the initial size.
			long lnRemainingSize = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
			
			// The initial size is the smaller of the remaining size and the stored selected size.
			// For example, 500 remaining and 800 selected puts 500 in the field.
			m_lnSelectedSize = m_SANDataSource.getSelectedSize();
			long lnInitSize = lnRemainingSize > m_lnSelectedSize ? m_lnSelectedSize : lnRemainingSize;
			//Setup other properties.
			txtFldSize.setText(String.valueOf(lnInitSize));

			lblRemainingSize.setText(ReplicationWizardStr.lblRemainingSize_text + lnRemainingSize +
				" " + ReplicationWizardStr.lblMB_text);

			// If the remaining size covers the selected size, whole-device use is offered and
			// preselected with the field locked. Otherwise whole-device use is disabled and
			// partial entry is forced.
			if(lnRemainingSize >= m_lnSelectedSize)
			{
				
				rbtnEntireDisk.setEnabled(true);			
				rbtnEntireDisk.setSelected(true);		
				txtFldSize.setEnabled(false);
			}
			else
			{
				
				rbtnEntireDisk.setEnabled(false);	
				rbtnPartialDisk.setSelected(true);								
				txtFldSize.setEnabled(true);
			}						
			
			// A fresh device has not been added to the virtual layout by this page yet.
			m_isDirty = false;
		}
	} // end of refreshData(boolean)
	
	public String getName() 
	{
		return "GetReplicaDiskSizePanel";
	}
	
	public String goBack()
	{
		// Nothing here touches the virtual layout; only the selected size is handed back before
		// returning to the device selection page.
		m_SANDataSource.setSelectedSize(m_lnSelectedSize);
		
		return "SelPhysicalDiskPanel";
	}
	
	public String goNext()
	{
		// Undoes the addToVirtual from an earlier goNext, so repeated Next clicks do not register
		// the device twice.
		if(m_isDirty)
		{
			m_SANDataSource.restoreDeviceInfo();
			m_isDirty = false;
		}
		
		String strPanelName = "";
		
		PhysicalDevice physicalDeviceRef = 
        				m_SANDataSource.getSelectedPhysicalDevice();
		
		// Returning null keeps the wizard on this page; validation runs before anything is added.
		if(!isValidSize())
			return null;
					
		strPanelName = "ConfigureReplicaDiskPanel";
		
		// By default the whole device is taken as its full sector count.
		Long lShowRealSectors = physicalDeviceRef.getSectors();
		
		/* Check if selected "Partial disk", and get disk size from texted size.
		 */
		
		long lnSizeMB = lShowRealSectors;
				
		// Megabytes typed by the user become sectors. For example, 100 MB at 512-byte sectors
		// gives 100 * 1048576 / 512 = 204800 sectors, which is then capped at the device's own
		// sector count.
		if(rbtnPartialDisk.isSelected())
		{
			lnSizeMB = new Long(txtFldSize.getText()).longValue() * 1024 * 1024 / 
			physicalDeviceRef.getSectorSize().longValue();
			
			if(lnSizeMB > lShowRealSectors)
				lnSizeMB = lShowRealSectors;			
		}
		
		// Check to see if the size is larger than remaining.
		long lnRemainingSize = m_SANDataSource.getRemainingSize();
		// The remaining size becomes sectors the same way, so the final count never exceeds what
		// is left; the local variable holds sectors from here on.
		lnRemainingSize = lnRemainingSize / physicalDeviceRef.getSectorSize().longValue();
		
		if(lnSizeMB > lnRemainingSize)
			lnSizeMB = lnRemainingSize;				
		// Registers the device ID, its first sector and the sector count; m_isDirty then marks
		// that this has to be undone before the next registration.
		m_SANDataSource.addToVirtual(physicalDeviceRef.getDevID(), physicalDeviceRef.getFirstSector(), new Long(lnSizeMB));
		
		m_isDirty = true;
		
		return strPanelName;
	}
	
	public String getText4Back()
	{
		return ReplicationWizardStr.btnBack_text;
	}
	public String getText4Next()
	{
		return ReplicationWizardStr.btnNext_text;
	}
	public String getText4Final()
	{
		return ReplicationWizardStr.btnCancel_text;
	}
       
    /**
     * Locks the size field for whole-device use and unlocks it for partial use. On partial it
     * focuses the field and selects its text so typing replaces the old value.
     */
    class panelAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();

            if(source == rbtnEntireDisk)
            {
            	txtFldSize.setEnabled(false);
            }
            else if(source == rbtnPartialDisk)
            {
            	txtFldSize.setEnabled(true);
            	txtFldSize.requestFocus();
				txtFldSize.setSelectionStart(0);
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
            }

        }
    }

	/**
	 * Builds a GridBag layout one row per component. The size tag, size field, MB label and
	 * remaining-size label share one row, and the click-next hint sits below them.
	 */
	public GetReplicaDiskSizePanel() 
	{
		setPanelDefault();
		
		int row=0;
		
		lblSubTitle.setText(ReplicationWizardStr.lblSubTitleGetSize_text);
		add(lblSubTitle,
			new GridBagConstraints(0, row++, 7, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(ReplicationWizardStr.lblSourceDiskInfo_text);
		add(lblSourceDiskInfo,
			new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,40, 0, 0), 0, 8));
		
		lblDeviceInfoLine1.setText("");	
		add(lblDeviceInfoLine1,
			new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,40, 0, 0), 0, 8));
		lblDeviceInfoLine1.setForeground(getInfoColor());
		lblDeviceInfoLine1.setFont(getInfoFont());
		lblDeviceInfoLine1.setOpaque(false);
		
		lblDeviceInfoLine2.setText("");		
		add(lblDeviceInfoLine2,
			new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,40, 0, 0), 0, 8));	
		lblDeviceInfoLine2.setForeground(getInfoColor());
		lblDeviceInfoLine2.setFont(getInfoFont());
		lblDeviceInfoLine2.setOpaque(false);
		
		WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "", getInstructionFont(), getInstructionColor());
		
		add(txtAreaDeviceHeaderInfo,
			new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,40, 0, 0), 0, 0));	
				
		rbtnEntireDisk.setText(ReplicationWizardStr.rbtnEntireDisk_text);
		rbtnEntireDisk.setActionCommand(ReplicationWizardStr.rbtnEntireDisk_actionCommand);
		add(rbtnEntireDisk, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 3));
		rbtnEntireDisk.setOpaque(false);
		rbtnEntireDisk.setForeground(getInfoColor());
		rbtnEntireDisk.setFont(getInfoFont());
		
		rbtnPartialDisk.setText(ReplicationWizardStr.rbtnPartialDisk_text);
		rbtnPartialDisk.setActionCommand(ReplicationWizardStr.rbtnPartialDisk_actionCommand);
		
		add(rbtnPartialDisk, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 40, 0, 0), 0, 3));
		rbtnPartialDisk.setOpaque(false);
		rbtnPartialDisk.setForeground(getInfoColor());
		rbtnPartialDisk.setFont(getInfoFont());																
		
		lblSizeTag.setText(ReplicationWizardStr.lblSizeTag_text);
		add(lblSizeTag,
			new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 8));
		lblSizeTag.setForeground(getInstructionColor());
		lblSizeTag.setFont(getInstructionFont());		
		
		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText(ReplicationWizardStr.txtFldSize_text);
		add(txtFldSize,
			new GridBagConstraints(1, row, 3, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 50, 6));		
	
		lblMB.setText(ReplicationWizardStr.lblMB_text);
		add(lblMB,
			new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 8));
		lblMB.setForeground(getInstructionColor());
		lblMB.setFont(getInstructionFont());
		lblMB.setOpaque(false);		
		
		lblRemainingSize.setText(ReplicationWizardStr.lblRemainingSize_text);
		add(lblRemainingSize,
			new GridBagConstraints(5, row++, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 8));
		lblRemainingSize.setForeground(getInfoColor());
		lblRemainingSize.setFont(getInfoFont());
		lblRemainingSize.setOpaque(false);
		
		lblClickNext.setText(ReplicationWizardStr.lblClickNext_text);
		add(lblClickNext,
			new GridBagConstraints(0, row, 8, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
		
		// The button group makes the two choices exclusive; the shared listener keeps the size
		// field's state in line with the choice.
		grpDevTypes.add(this.rbtnEntireDisk);
		grpDevTypes.add(this.rbtnPartialDisk);
		
		panelAction panelAction = new panelAction();
		rbtnEntireDisk.addActionListener(panelAction);
		rbtnPartialDisk.addActionListener(panelAction);
	}							
	
	/**
	 * Whole-device use is always accepted. A typed size must be non-empty and lie from 1 up to the
	 * smaller of the remaining size and m_lnSizeMB. For example, with 500 remaining and a cap of
	 * 10238 the bound is 500, so 600 or 0 shows the range message.
	 */
	private boolean isValidSize()
    {
    	long lnRemainingSize = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
		long lnTopSize = lnRemainingSize > m_lnSizeMB.longValue() ? m_lnSizeMB.longValue() : lnRemainingSize;
			
		String strInvalidSize = ReplicationWizardStr.invalidSizeRange_text + " 1 - " + String.valueOf(lnTopSize);
		
		// Check the size of segment or disk.			
		
		if(rbtnEntireDisk.isSelected())
		{
			return true;					
		} 
			
		// The wizard dialog's title is used as the title of the error boxes.
		String strMachine = m_controller.getWizardDialog().getTitle();
		
		String strNewSize = txtFldSize.getText();
		
		long lnNewSize = 0;
		
		if (strNewSize.length() <= 0)
		{		
			JOptionPane.showMessageDialog(this, ReplicationWizardStr.invalidSize_text,
        	 	strMachine, JOptionPane.ERROR_MESSAGE);

			// Focus returns to the field so the user can correct the value at once.
			txtFldSize.requestFocus();
			
			return false;			
		}
		
		// Check the size of disk.			
		
		lnNewSize = Long.parseLong(strNewSize);						
		
		// Compare with the top size and lowest size.
		if ( ( lnNewSize > lnTopSize ) || lnNewSize <= 0 )			
        {              
            //Show error information.
        	JOptionPane.showMessageDialog(this, strInvalidSize, 
        		strMachine, JOptionPane.ERROR_MESSAGE);

			txtFldSize.requestFocus();
			
           return false;
        }

		return true;
    }		
} // end of GetReplicaDiskSizePanel
