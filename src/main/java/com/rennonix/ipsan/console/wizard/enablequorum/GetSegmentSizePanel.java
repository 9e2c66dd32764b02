/*
 * Wizard panel where the user decides how much of the selected physical device or segment to use
 * for the quorum virtual device: all of it, or a size typed in MB. It needs `init` first, because
 * `init` stores the data source that every later call reads. On each forward entry with a newly
 * selected device, `refreshData` fills the info labels and computes the upper size limit
 * `m_lnSizeMB`. `goNext` checks the choice with `isValidSize`, converts MB to sectors and hands
 * the range to `addToVirtual`. It sets `m_isDirty` so that the next `goNext` calls
 * `restoreDeviceInfo` first. The inner listener enables the size field only while the partial
 * option is chosen.
 */
package com.rennonix.ipsan.console.wizard.enablequorum;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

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

public class GetSegmentSizePanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblDeviceInfoLine1 = new JLabel();
	JLabel lblDeviceInfoLine2 = new JLabel();
	JTextArea txtAreaDeviceHeaderInfo = new JTextArea();

	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnEntireDisk = new JRadioButton();
	JRadioButton rbtnPartialDisk = new JRadioButton();
	JLabel lblSizeTag = new JLabel();
	NumericTextField txtFldSize = new NumericTextField();
	JLabel lblMB = new JLabel();
	
	ButtonGroup grpDevTypes = new ButtonGroup();	
    ImageIcon iconW = WizardUtil.getWizardIcon("GetDiskSize.gif");
	
	/**
	 * Set in `init`; `refreshData`, `goBack` and `goNext` all use it, so `init` must run before
	 * them.
	 */
	EnableQuorumDataSource m_dataSource = null;
	
	/**
	 * Size read from the data source in `refreshData`; `goBack` writes this same value back, not
	 * the text typed in the field.
	 */
	long m_lnSelectedSize = 0;
	/**
	 * True once `goNext` has called `addToVirtual`; the next `goNext` then calls
	 * `restoreDeviceInfo` before adding again, and `refreshData` clears it for a new device.
	 */
	boolean m_isDirty = false;
	
	/**
	 * Upper bound in MB for the size, set in `refreshData`; it stays null until then, and
	 * `isValidSize` unboxes it.
	 */
	Long m_lnSizeMB = null;
	
	boolean m_bExpanding = false;
	

	/**
	 * Lays out one grid row each for the subtitle, two device info lines, the header text area and
	 * the two radio buttons, then one shared row for the size label, field and MB label, then the
	 * click-next text.
	 */
	public GetSegmentSizePanel()
	{
		setPanelDefault();         
        int row = 0;

        lblSubTitle.setText( CommonWizardStr.lblSubTitleGetSize_text );
        add( lblSubTitle, 
       		 new GridBagConstraints(0, row++, 7, 1, 1.0, 0.0,
            					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8) );
        lblSubTitle.setForeground( getInstructionColor() );
		lblSubTitle.setFont(getInstructionFont());                      
        lblSubTitle.setOpaque(false); 
        
        lblDeviceInfoLine1.setText("");
        add( lblDeviceInfoLine1, 
            	new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0,
            					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 8) );
        lblDeviceInfoLine1.setForeground( getInfoColor() );
        lblDeviceInfoLine1.setFont(getInfoFont());                      
        lblDeviceInfoLine1.setOpaque(false); 	        
		
        lblDeviceInfoLine2.setText("");
        add( lblDeviceInfoLine2, 
            	new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0,
            					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 8) );
        lblDeviceInfoLine2.setForeground( getInfoColor() );
        lblDeviceInfoLine2.setFont(getInfoFont());                      
        lblDeviceInfoLine2.setOpaque(false); 	        

    	WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "", getInstructionFont(), getInstructionColor());
    	add(txtAreaDeviceHeaderInfo, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 0));
    	
        // An empty tooltip string is turned into null, so Swing shows no tooltip instead of an
        // empty one.
        rbtnEntireDisk.setToolTipText( CommonWizardStr.rbtnEntireDisk_toolTipText.length() != 0 ? CommonWizardStr.rbtnEntireDisk_toolTipText : null);
        rbtnEntireDisk.setText( CommonWizardStr.rbtnEntireDisk_text );
        rbtnEntireDisk.setActionCommand( CommonWizardStr.rbtnEntireDisk_actionCommand  );
        add( rbtnEntireDisk, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0,
                						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 3) );
        rbtnEntireDisk.setOpaque(false); 
        rbtnEntireDisk.setForeground( getInfoColor() );
        rbtnEntireDisk.setFont(getInfoFont());                      

        rbtnPartialDisk.setToolTipText( CommonWizardStr.rbtnPartialDisk_toolTipText.length() != 0 ? CommonWizardStr.rbtnPartialDisk_toolTipText : null);
        rbtnPartialDisk.setText( CommonWizardStr.rbtnPartialDisk_text );
        rbtnPartialDisk.setActionCommand( CommonWizardStr.rbtnPartialDisk_actionCommand  );
        add( rbtnPartialDisk , new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
                						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 40, 0, 0), 0, 3 ) );
        rbtnPartialDisk.setOpaque(false); 
        rbtnPartialDisk.setForeground( getInfoColor() );
        rbtnPartialDisk.setFont(getInfoFont());                      

        lblSizeTag.setText( CommonWizardStr.lblSizeTag_text );
        // `row` is not advanced here or for the text field, so the label, field and MB label sit
        // in columns 0, 1 and 4 of one row; `lblMB` advances it.
        add( lblSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 8 ) );
        lblSizeTag.setForeground( getInstructionColor() );
        lblSizeTag.setFont(getInstructionFont());                      
        
        txtFldSize.setBorder( bevelBorderLowered );
        txtFldSize.setText( CommonWizardStr.txtFldSize_text );
        add( txtFldSize, new GridBagConstraints(1, row, 3, 1, 0.0, 0.0,
                						GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 50, 6) );
        
        lblMB.setText( CommonWizardStr.lblMB_text );
        add( lblMB, new GridBagConstraints(4, row++, 1, 1, 0.0, 0.0,
        						GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 8) );
        lblMB.setForeground( getInstructionColor() );
        lblMB.setFont(getInstructionFont());                      
        lblMB.setOpaque(false); 
                
        
        lblClickNext.setText( CommonWizardStr.lblClickNext_text );
        // The vertical weight of 1.0 with a SOUTHWEST anchor gives this label all leftover height,
        // which keeps its text at the bottom of the panel.
        add( lblClickNext, new GridBagConstraints(0, row, 8, 1, 0.0, 1.0,
												GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0 ), 0, 8 ) );
        lblClickNext.setForeground( getInfoColor() );
		lblClickNext.setFont(getInstructionFont());                      

		grpDevTypes.add( rbtnEntireDisk );
		grpDevTypes.add( rbtnPartialDisk );
	
		
		// One listener serves both buttons and tells them apart by event source.
		panelAction listener = new panelAction();
        rbtnEntireDisk.addActionListener(listener);
        rbtnPartialDisk.addActionListener(listener);		
	
	}
		
	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return CommonWizardStr.lblHeadingGetSize_text;
	}

	public String getSubHeading()
	{
	    return CommonWizardStr.lblSubHeadingGetSize_text;
	}
	
	public String getIconName()
	{
	    return "GetDiskSize.gif";
	}
		
	public void init(final WizardController theController)
	{
		super.init(theController);

		m_dataSource = (EnableQuorumDataSource)m_controller.getDataSource();
	}
	
	/**
	 * Rebuilds the page only on forward entry and only when the data source reports a newly
	 * selected device; otherwise the previous contents and choice remain.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
				
		if ( !bBackward )
		{	
			if ( m_dataSource.isNewSelectedPhysicalDevice() )
			{				
				rbtnEntireDisk.setSelected(true);
		
				PhysicalDevice pDev = m_dataSource.getSelectedPhysicalDevice();
				lblDeviceInfoLine1.setText( pDev.getDevName() + ", " +
							  	   		 CommonWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER + "  " + pDev.getSCSIAdapter() + ",  " +
							  	   		 CommonWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL + "  " + pDev.getSCSIChannel() + ",  " +
							  	   		 CommonWizardStr.PhysicalDeviceTableColumn_SCSIID + "  " + pDev.getSCSIID() + ",  " +
										 CommonWizardStr.PhysicalDeviceTableColumn_SCSILUN + "  " + pDev.getSCSILUN()
										);

				// Example: a 10240 MB device with a maximum allowed size of 8192 is capped to
				// 8192, and an overhead that `toMB` turns into 64 leaves a limit of 8128.
				long lnMB = WizardUtil.toMB(pDev.getSize());
				
				// Adjust the max size allowed, based upon the maximum virtual device size allowed.
				if (lnMB > m_dataSource.getCurrentMaxAllowedSize())
					lnMB = m_dataSource.getCurrentMaxAllowedSize();
				
				// subtract off server overhead
				lnMB -= WizardUtil.toMB(m_dataSource.getOverhead());
					
				m_lnSizeMB = new Long(lnMB);
				
	    		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

	    		String strHeaderInfo = m_dataSource.getDeviceHeaderDisplayInfo();
	    		
	    		// Header sectors and header size count only when header display info is non-empty;
	    		// otherwise both are 0, so the shown capacity is the full size and the range
	    		// starts at the device's first sector.
	    		long headerSectors = (strHeaderInfo != null && strHeaderInfo.length() > 0) ? 
	    				SANResourceUtil.getDeviceHeaderSectors(m_dataSource.getSANBridge(), pDev.getSectorSize().intValue() ) : 0;
	    		
	    		long headerSize = (strHeaderInfo != null && strHeaderInfo.length() > 0) ? 
    				Util.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_dataSource.getSANBridge())) : 0;
	    		
	    		// Text appended to the "entire" option: capacity less the header size, and the
	    		// sector range starting just after the header sectors.
	    		String strSegmentSize = "  ( " + CommonWizardStr.segment_capacity_text + 
    								df.format(WizardUtil.toMB(pDev.getSize().longValue()) - headerSize) + " " + CommonWizardStr.lblMB_text + ", " +
									CommonWizardStr.sectors_text + 
	    							df.format(pDev.getFirstSector().longValue() + headerSectors) + " - " + 
									df.format(pDev.getLastSector().longValue()) + " )";
				long lastSector = 0;
				long firstSector = 0;
				int sectorSize = 0;
				
				// A disk segment takes its sector size from the `XPhysicalDev` located by device
				// ID and gets segment wording; a whole disk uses the `PhysicalDevice` sector size
				// and disk wording.
				if ( m_dataSource.isDiskSegment(pDev.getDevID(), pDev.getFirstSector(), pDev.getSectors()) )
				{
					XPhysicalDev xPDev = PhysicalDeviceList.locateDevice( pDev.getDevID(), m_dataSource.getSANBridge() );
					
					sectorSize = xPDev.getSectorSize();	
					
					rbtnEntireDisk.setText( CommonWizardStr.rbtnEntireSegment_text + strSegmentSize );
					rbtnPartialDisk.setText( CommonWizardStr.rbtnPartialSegment_text );
				}
				else
				{
					sectorSize = pDev.getSectorSize();
					
					rbtnEntireDisk.setText( CommonWizardStr.rbtnEntireDisk_text + strSegmentSize );
					rbtnPartialDisk.setText( CommonWizardStr.rbtnPartialDisk_text );
				}

				firstSector = m_dataSource.getDeviceFirstSector(pDev);
				lastSector = m_dataSource.getDeviceLastSector(pDev);
										
				// Total capacity of the device in MB.
				long totalCapacity = WizardUtil.toMB( (lastSector - firstSector + 1) * sectorSize );
				lblDeviceInfoLine2.setText( CommonWizardStr.total_capacity_text + 
											df.format(totalCapacity) + " " + CommonWizardStr.lblMB_text + ",  " +
											CommonWizardStr.sectors_text + 
											df.format(firstSector) + " - " + 
											df.format(lastSector) 
											);
				
				
				// The header text area is shown only when there is header info to display.
				if ( strHeaderInfo != null && strHeaderInfo.length() > 0 )
				{
					txtAreaDeviceHeaderInfo.setText(strHeaderInfo);
					txtAreaDeviceHeaderInfo.setVisible(true);
				}
				else
					txtAreaDeviceHeaderInfo.setVisible(false);
				
				// A stored size within the limit is shown as is. If it is larger, say 10000
				// against a limit of 8128, the field shows 8128 and the partial option is
				// selected.
				m_lnSelectedSize = m_dataSource.getSelectedSize();
					
				if (m_lnSelectedSize <= m_lnSizeMB)
					txtFldSize.setText( new Long(m_lnSelectedSize).toString() );
				else
				{
					txtFldSize.setText( m_lnSizeMB.toString() );
					rbtnPartialDisk.setSelected(true);
				}
					
				// `setSelected` fires no action event, so the listener does not run here and the
				// field state has to be set by hand.
				txtFldSize.setEnabled( rbtnPartialDisk.isSelected() );
				
				m_isDirty = false;
			}
		}
	}
	
	public String getName()
	{
	    return "GetSegmentSizePanel";
	}
	
	public String goBack()
	{
		m_dataSource.setSelectedSize(m_lnSelectedSize);
		return "SelPhysicalSegmentPanel";
	}

	/**
	 * Returns null to keep the wizard on this panel when the size is invalid.
	 */
	public String goNext()
	{
		if ( m_isDirty )
		{
			m_dataSource.restoreDeviceInfo();
			m_isDirty = false;
		}
		
		String strNext = "";
		
		PhysicalDevice pDev = m_dataSource.getSelectedPhysicalDevice();
		
		if ( isValidSize(pDev) )
		{
			// The entire choice uses every sector of the device; the partial choice replaces this
			// count.
			Long lnSectors = pDev.getSectors();
			
			long nSectors = lnSectors.longValue();
			
			if ( rbtnPartialDisk.isSelected() )
			{
				Long sizeMB = new Long( txtFldSize.getText() );
				
				// Example: 100 MB with 512-byte sectors gives 104857600 / 512 = 204800 sectors;
				// the next check caps it at the device's sector count.
				nSectors = (sizeMB.longValue() * 1024 * 1024) / pDev.getSectorSize().longValue();
				
				if ( nSectors > lnSectors.longValue() )
					nSectors = lnSectors.longValue();
			}
			
			m_dataSource.addToVirtual( pDev.getDevID(), pDev.getFirstSector(), new Long(nSectors) );
			
			m_isDirty = true;

			strNext = "ConfigureQuorumDiskPanel";
		}
		else
			return null;
			
		return strNext;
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
	    return WizardBaseStr.btnCancel_text;
	}
	
	/**
	 * Enables the size field only for the partial option; choosing partial also focuses the field
	 * and selects its text, so typing replaces it.
	 */
	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			
			if ( object == rbtnEntireDisk )
			{
				txtFldSize.setEnabled(false);
			}
			else if ( object == rbtnPartialDisk )
			{
				txtFldSize.setEnabled(true);
				txtFldSize.requestFocus();
				txtFldSize.setSelectionStart(0);
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
			}
			
		}
	}
	
	/**
	 * Returns true only for a size from 1 to `m_lnSizeMB`. On an empty field or an out-of-range
	 * size, it shows an error dialog, focuses the field and returns false.
	 */
	private boolean isValidSize(PhysicalDevice pDev)
	{
		Long sizeMB = null;
		if ( rbtnEntireDisk.isSelected() )
		{
			// For the entire choice, the checked size is the device size less overhead, converted
			// to MB; it passes only if it does not exceed `m_lnSizeMB`.
			sizeMB = new Long(WizardUtil.toMB(pDev.getSize().longValue() - m_dataSource.getOverhead()));
		}
		else
		{
			String strSize = txtFldSize.getText();
			if ( strSize.length() <= 0 )
			{
				JOptionPane.showMessageDialog( this, CommonWizardStr.invalidSize_text, CommonWizardStr.SANResWizard_title, JOptionPane.ERROR_MESSAGE);
				txtFldSize.requestFocus();
				return false;
			}
			
			sizeMB = new Long( strSize );
		}
			
		if ( (sizeMB.longValue() > 0) && (sizeMB.longValue() <= m_lnSizeMB.longValue()) )
		{
			return true;
		}
		else
		{
			// The message gives the allowed range, for example "1 - 8128" when the limit is 8128.
			String errMsg = CommonWizardStr.invalidSizeRange_text + " 1 - " + m_lnSizeMB.toString();
			JOptionPane.showMessageDialog( this, errMsg, CommonWizardStr.SANResWizard_title, JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
	}
	
}
