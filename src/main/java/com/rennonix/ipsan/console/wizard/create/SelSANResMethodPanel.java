/*
 * Builds the wizard page where the user picks how a SAN resource is created or expanded: Express
 * (enter a size in MB), Custom (go on to pick a physical device) or Batch (go on to pick physical
 * devices or resources). The controller calls init first, which binds the shared
 * SANConfigDataSource and copies its expanding flag. getSubHeading, refreshData and goNext all
 * dereference that data source, so they need init to have run. refreshData sets which controls are
 * visible, works out the available size and may preselect a method. goNext validates the choice,
 * records it in the data source and returns the next panel's name, or null to stay on this page.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * All three method radio buttons share one ButtonGroup, so at most one is selected, and goNext
 * reads that selection through its action command string.
 */
public class SelSANResMethodPanel extends ActionPanel
{
	// visual components.
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnCustom = new JRadioButton();
	JTextArea txtAreaCustom = new JTextArea();
	JRadioButton rbtnExpress = new JRadioButton();
	JTextArea txtAreaExpress = new JTextArea();
	JRadioButton rbtnBatch = new JRadioButton();
	JTextArea txtAreaBatch = new JTextArea();
	JLabel lblTotalAvailableSizeTag = new JLabel();
	JLabel lblSizeTag = new JLabel();
	NumericTextField txtFldSize = new NumericTextField();
	JLabel lblMB = new JLabel();
	ButtonGroup grpSANResMethods = new ButtonGroup();
	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");
	
	// data source
	SANConfigDataSource m_SANDataSource = null;
	
	// built-in arguments.
	static final int DEFAULT_ALLOC_SIZE =100;
	/**
	 * Upper limit shown in the available-size label, in MB; refreshData recomputes it, and on
	 * paths that return early it keeps its previous value.
	 */
	long m_lnTotalAvailMB = 0;
	/**
	 * Read from the "Wizard.Express.Default" console property in the constructor, falling back to
	 * 100 when the property is absent.
	 */
	int m_defaultSizeMB = DEFAULT_ALLOC_SIZE;
	/**
	 * Stays false until init copies it from the data source, so the constructor always picks the
	 * non-expanding text keys and init replaces them.
	 */
	boolean m_bExpanding = false;

	/**
	 * Lays controls out in a GridBag with nRow advancing after each full-width row, so each radio
	 * button sits above its description text area.
	 */
	public SelSANResMethodPanel() {
		m_defaultSizeMB= ConsoleProperty.getParameterInt("Wizard.Express.Default" , DEFAULT_ALLOC_SIZE);
		int nRow = 0;
		
		String key = m_bExpanding ? "lblSubTitleSelSANResMethodExp_text" : "lblSubTitleSelSANResMethod_text";
		lblSubTitle.setText(WizardStr.getString(key));
		add(lblSubTitle,
		    new GridBagConstraints(0, nRow ++, 7, 1, 1.0, 0, GridBagConstraints.WEST,
		                           GridBagConstraints.HORIZONTAL,
		                           new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground( getInstructionColor() );
		lblSubTitle.setFont		(getInstructionFont());
		lblSubTitle.setOpaque(false);		
		
		rbtnCustom.setText(CommonWizardStr.rbtnCustom_text);
		rbtnCustom.setActionCommand("Custom");
		add(rbtnCustom,
		    new GridBagConstraints(0, nRow ++, 7, 1, 0, 0, GridBagConstraints.WEST,
		                           GridBagConstraints.HORIZONTAL, 
		                           new Insets(2, 40, 0, 0),0,0));	
		rbtnCustom.setOpaque(false);		           
		rbtnCustom.setForeground( getInfoColor() );
		rbtnCustom.setFont		( getInfoFont() );

		   // text area
		key = m_bExpanding ? "txtAreaCustomExp_Text" : "txtAreaCustom_Text";
		setTextAreaProperties(txtAreaCustom, WizardStr.getString(key));
		add(txtAreaCustom,
		    new GridBagConstraints(0, nRow ++, 7, 1, 0, 0, GridBagConstraints.WEST,
		                           GridBagConstraints.HORIZONTAL,
		                           new Insets(2,55, 0, 10), 0, 0));
		rbtnExpress.setText(CommonWizardStr.rbtnExpress_text);
		rbtnExpress.setActionCommand("Express");
		add(rbtnExpress,
		    new GridBagConstraints(0, nRow ++, 1, 1, 0, 0, GridBagConstraints.WEST,
		                           GridBagConstraints.HORIZONTAL,
		                           new Insets(2, 40, 0, 0), 0, 0));
		rbtnExpress.setOpaque(false);		
		rbtnExpress.setForeground( getInfoColor() );
		rbtnExpress.setFont		(getInfoFont());

		key = m_bExpanding ? "txtAreaExpressExp_Text" : "txtAreaExpress_Text";
		setTextAreaProperties(txtAreaExpress, WizardStr.getString(key));
		add(txtAreaExpress,
		    new GridBagConstraints(0, nRow ++, 7, 1, 0, 0, GridBagConstraints.WEST,
		                           GridBagConstraints.HORIZONTAL,
		                           new Insets(2,55, 0, 10), 0, 0));
		
		    // size
		lblSizeTag.setText(CommonWizardStr.lblSizeTag_text);
		// Label, size field, MB label and available-size label share one row at columns 0, 1 to 3,
		// 4 and 5; only the last add advances nRow.
		add(lblSizeTag,
		    new GridBagConstraints(0, nRow, 1, 1, 0, 0, GridBagConstraints.WEST,
		                           GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0,
		                           6));
		lblSizeTag.setForeground( getInstructionColor() );
		lblSizeTag.setFont		(getInstructionFont());		                           
		
		   		
		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText("");
		add(txtFldSize,
		    new GridBagConstraints(1, nRow, 3, 1, 0, 0, GridBagConstraints.CENTER,
		                           GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 50, 6));
		    // MB
		lblMB.setText(CommonWizardStr.lblMB_text);
		add(lblMB,
		    new GridBagConstraints(4, nRow, 1, 1, 0, 0, GridBagConstraints.CENTER,
		                           GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 8));
		lblMB.setForeground( getInstructionColor() );
		lblMB.setFont		(getInstructionFont());
		lblMB.setOpaque(false);		    
		
		    // Available Disk Size
		lblTotalAvailableSizeTag.setFont( getInfoFont() );
		lblTotalAvailableSizeTag.setForeground( getInfoColor() );
		lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text);
		add(lblTotalAvailableSizeTag,
		    new GridBagConstraints(5, nRow ++, 1, 1, 0, 0, GridBagConstraints.WEST,
		                           GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0,
		                           8));
		// add Batch Mode
		rbtnBatch.setText(CommonWizardStr.rbtnBatch_text);
		rbtnBatch.setActionCommand("Batch");
		add(rbtnBatch,
		    new GridBagConstraints(0, nRow ++, 1, 1, 0, 0, GridBagConstraints.WEST,
		                           GridBagConstraints.HORIZONTAL,
		                           new Insets(2, 40, 0, 0), 0, 0));
		rbtnBatch.setOpaque(false);		
		rbtnBatch.setForeground( getInfoColor() );
		rbtnBatch.setFont		(getInfoFont());
		setTextAreaProperties(txtAreaBatch, CommonWizardStr.txtAreaBatch_Text);	
		add(txtAreaBatch,
		    new GridBagConstraints(0, nRow ++, 7, 1, 0, 0, GridBagConstraints.WEST,
		                           GridBagConstraints.HORIZONTAL,
		                           new Insets(2,55, 0, 10), 0, 0));
		                                                      
				                                               
			// glue
		JTextArea tmp = new JTextArea();
		// Blank text area with weights 1.0 in both directions soaks up the spare height, which
		// pushes the Click Next label to the bottom.
		setTextAreaProperties(tmp, " ");	                                                                                               
		add(tmp, new GridBagConstraints(0, nRow ++, 7, 1, 1.0, 1.0,
		                                        GridBagConstraints.WEST,
		                                        GridBagConstraints.BOTH,
		                                        new Insets(2,55, 0, 10), 0, 0));		    
		// add Click Next
		lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
		add(lblClickNext,
		    new GridBagConstraints(0, nRow ++, 8, 1, 0, 1.0,
		                           GridBagConstraints.SOUTHWEST,
		                           GridBagConstraints.HORIZONTAL,
		                           new Insets(8, 30, 3, 0), 0, 8));	
		lblClickNext.setForeground( getInfoColor() );
		lblClickNext.setFont		(getInstructionFont());		                            
		// Grouping makes the three choices mutually exclusive; nothing is selected until
		// refreshData or the user picks one.
		grpSANResMethods.add(rbtnExpress);
		grpSANResMethods.add(rbtnCustom);		

		this.grpSANResMethods.add(rbtnBatch);
		
		// One shared listener turns the size field on only for Express.
		panelAction action = new panelAction();
		rbtnExpress.addActionListener(action);
		rbtnCustom.addActionListener(action);

		rbtnBatch.addActionListener(action);
	}

	public boolean hasHeader(){return true;}
	public String getHeading(){
		return WizardStr.getString(this.m_bExpanding? "lblHeadingSelSANResMethodExp_text" : "lblHeadingSelSANResMethod_text");		
	}
	/**
	 * Key is built from suffixes, e.g. when expanding with resource type 2 it becomes
	 * "lblSubHeadingSelSANResMethodExp4NAS_text".
	 */
	public String getSubHeading(){
		String sKey = "lblSubHeadingSelSANResMethod";
		if( this.m_bExpanding )
			sKey += "Exp";
		if( this.m_SANDataSource.getResourceType() == 2 )
			sKey += "4NAS";
		
		return WizardStr.getString(sKey + "_text");		
	}
	public String getIconName(){return "SelSANResMethod.gif";}

	/**
	 * Suffixes always go in the order Exp, 4NAS, _Text, e.g. "txtAreaCustomExp4NAS_Text" for an
	 * expansion with resource type 2.
	 */
	public void init(WizardController controller){
		super.init(controller);
		m_SANDataSource = (SANConfigDataSource)m_controller.getDataSource();
		this.m_bExpanding = m_SANDataSource.isExpanding();
		 // text area
		String key = "txtAreaExpress";
		if( m_bExpanding )
			key += "Exp";
		if( m_SANDataSource.getResourceType() == 2 )
			key += "4NAS";
		key += "_Text";
		setTextAreaProperties(txtAreaExpress, WizardStr.getString(key));
		
		String strKey = "txtAreaCustom";
		if( m_bExpanding )
			strKey += "Exp";
		if( m_SANDataSource.getResourceType() == 2 )
			strKey += "4NAS";
		strKey += "_Text";
		setTextAreaProperties(txtAreaCustom, WizardStr.getString(strKey));
	
		
				
        strKey = this.m_bExpanding ? "lblSubTitleSelSANResMethodExp_text" : "lblSubTitleSelSANResMethod_text";

		this.lblSubTitle.setText(WizardStr.getString(strKey));
				
		// With a positive replica size difference, the Express text is replaced by the common base
		// text plus a replica note, formatted with that difference in MB, so the Exp/4NAS variant
		// set above is discarded.
		if( m_SANDataSource.getSizeDiffOfReplica() > 0 ){
			DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
			String sFinalMsg = CommonWizardStr.txtAreaExpress_Text + CommonWizardStr.txtAreaExpressReplicaDiffSize_Text;
			txtAreaExpress.setText( 
				Util.formatMessage( sFinalMsg, df.format(WizardUtil.toMB(m_SANDataSource.getSizeDiffOfReplica())), "\t"));
		}
		// For SED expansion, Custom is disabled and Express preselected, and the Express text is
		// replaced once more; it is built from the primary-disk text and the resource type name
		// joined by a tab, with a tab also passed as the last argument.
		if( m_SANDataSource.isSEDExpansion() ){
			this.rbtnCustom.setEnabled( false );
			this.rbtnExpress.setSelected(true);
			this.setTextAreaProperties(this.txtAreaExpress,
				Util.formatMessage(CommonWizardStr.txtAreaExpressExp4SED_Text, CommonWizardStr.PrimaryDisk_text + "\t" +
				SANResourceUtil.getResourceTypeString(m_SANDataSource.getResourceType()), "\t"));
			
		}
			
	}
	
	/**
	 * The service-enabled check runs first, so a category that passes both checks gets the SED
	 * description.
	 */
	void setBatchModeDesc(int deviceType){
		if( XmlUtil.isServiceEnabledDevice( deviceType ))
			txtAreaBatch.setText( CommonWizardStr.txtAreaBatchSED_Text );
		else if( XmlUtil.isDirectDevice( deviceType ))
			txtAreaBatch.setText( CommonWizardStr.txtAreaBatchDirect_Text );
		else
			txtAreaBatch.setText(CommonWizardStr.txtAreaBatch_Text);
		
	}
	/**
	 * Reloads the device list only when bForward is true; when it is false, a method is also
	 * preselected further down.
	 */
	public void refreshData(boolean bForward){
		super.refreshData( bForward );
		if( bForward  )
			this.m_SANDataSource.reloadDevices();
		
		// SED expansion limit comes from the maximum SED expansion size in MB; the early return
		// skips the visibility, batch description and label updates below.
		if( m_SANDataSource.isSEDExpansion() ){			
			m_lnTotalAvailMB = WizardUtil.toMB(m_SANDataSource.getMaxSEDExpansionSize());
			if( bForward==false ){
				this.rbtnExpress.setSelected(true);
				txtFldSize.setEnabled(true);
				txtFldSize.setText(String.valueOf(m_lnTotalAvailMB));
				txtFldSize.requestFocus();
	
			}				
			return;	
		}			
		// Express and all size controls are shown only for virtual device categories.
		rbtnExpress.setVisible( XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		txtAreaExpress.setVisible( XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		setSizeComponents( XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		
			// Batch mode is offered only when not expanding.
		rbtnBatch.setVisible(this.m_bExpanding == false);
		txtAreaBatch.setVisible(this.m_bExpanding == false);
		
		setBatchModeDesc( m_SANDataSource.getDeviceCategory() );
		// Non-virtual categories stop here without computing a size, and Batch is preselected when
		// bForward is false.
		if( XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()) == false ){
			if( !bForward ) rbtnBatch.setSelected( true );
			return;
		}
		
		m_lnTotalAvailMB = this.m_SANDataSource.getTotalAvailDiskSize();

		// Expanding a resource that has a mirror which is not an SED mirror halves the limit, e.g.
		// 1000 MB becomes 500 MB.
		if( this.m_bExpanding && 
		    this.m_SANDataSource.hasMirror() && m_SANDataSource.isSEDMirror() == false )
			m_lnTotalAvailMB /= 2;

		// On creation the device header size, converted to MB, is subtracted, e.g. 1000 MB minus a
		// header that converts to 8 MB leaves 992.
		if( m_bExpanding == false  )
			m_lnTotalAvailMB = m_lnTotalAvailMB - WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_SANDataSource.getSANBridge()));
			// when expanding, the size is limited by the replica's disk.
		else if(this.m_SANDataSource.hasReplica() ){
			// Bytes to MB by two divisions, e.g. 2147483648 bytes gives 2048; an available 5000 MB
			// is then capped to 2048.
			long lnSizeOfReplicaMB = this.m_SANDataSource.getTotalSizeOnReplica()/ 1024L / 1024L;
			if( m_lnTotalAvailMB > lnSizeOfReplicaMB )
				m_lnTotalAvailMB =  lnSizeOfReplicaMB;					
		}
		
		lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text +
			                                  m_lnTotalAvailMB + " " + CommonWizardStr.lblMB_text);
		// When bForward is false, Express is preselected and prefilled with the data source
		// default; the field is disabled for fixed sizes and gets focus only when enabled.
		if( !bForward ){
			long lnSize = m_SANDataSource.getDefaultSizeMB();
			rbtnExpress.setSelected(true);
			txtFldSize.setText(String.valueOf(lnSize));
			txtFldSize.setEnabled(!m_SANDataSource.isFixedSize());
			if( txtFldSize.isEnabled())
				txtFldSize.requestFocus();
		}
	}

	public String getName(){
		return "SelSANResMethodPanel";
	}

	/**
	 * Reloads devices before leaving an expansion, then chooses the previous panel.
	 */
	public String goBack(){
		if( this.m_bExpanding )
			this.m_SANDataSource.reloadDevices();


		// Creating a resource of type 1 on a bridge with a copy manager goes back to the disk type
		// or resource type panel; otherwise expansion goes to its welcome panel, a negative bridge
		// index to the create welcome panel, and anything else to the bridge panel.
		if( !this.m_bExpanding && 
				this.m_SANDataSource.getResourceType() == 1 && 
							this.m_SANDataSource.getSANBridge().hasCopyManager() ){
			if( this.m_SANDataSource.isSelectingDiskType() )
				return "SelDiskTypePanel";
			else
				return "SelSANResTypePanel";				
		}
		
		if( this.m_bExpanding )
			return "SANExpandResWelcomePanel";
		else if( m_SANDataSource.getSelectedSANBridge() < 0)
			return "SANResWelcomePanel";
		else
			return "GetSANBridgePanel";		
	}

	/**
	 * Config mode is stored from the action command before any validation, so a failed Express
	 * check still leaves the mode recorded.
	 */
	public String goNext(){
		ButtonModel bm = grpSANResMethods.getSelection();
		if( bm != null ){
				long lnSize;
				String s = bm.getActionCommand();
				m_SANDataSource.setConfigMode(s);
				if (s.equals("Express")) {
					// isValidSize shows its own error dialog, so a false result only needs to
					// return null.
					if( !isValidSize() )
						return null;
					 // Parsed again here after isValidSize has parsed and range-checked the same
					 // text.
					 lnSize =  Long.parseLong(txtFldSize.getText());
					
					DiskSelectionRules diskSelectRule = m_SANDataSource.getDiskSelectionRules();
					// A nonzero result means configuration failed; the data source's last error is
					// shown and the page stays open with focus on the size.
					if (m_SANDataSource.configureVirtualDevice(lnSize,diskSelectRule) != 0)
					{
						JOptionPane.showMessageDialog(
						this, m_SANDataSource.getLastErrorMessage(),
						m_controller.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
						txtFldSize.requestFocus();
						return null;
					}
					
					// Expansion skips naming and goes straight to device creation.
					if( m_bExpanding ){
						return "CreateSANDevicePanel";
					}										
					else{
						return "InputSANDeviceNamePanel";
					}
					
				}
				else if( s.equals("Batch") ){
					// Uses the same service-enabled/direct test as setBatchModeDesc, so the page
					// the user is sent to matches the batch description they saw.
					if( XmlUtil.isServiceEnabledDevice( m_SANDataSource.getDeviceCategory()) ||
						XmlUtil.isDirectDevice( m_SANDataSource.getDeviceCategory() ))
						return "SelPhysicalDevicesPanel";
					else
						return "SelPhysicalResourcesPanel";
				}				
				else if( s.equals("Custom") ){
					// Express configuration is switched off before moving on to manual device
					// selection.
					m_SANDataSource.setExpressConfigOff();
					return "SelPhysicalDevicePanel";
				}
		}
		// No selection, or an unknown command, keeps the wizard on this page.
		return null;
	}
	public String getText4Back(){
		return BaseStr.getString("btnBack_text");
	}
	public String getText4Next(){
		return BaseStr.getString("btnNext_text");
	}
	public String getText4Final(){
		return BaseStr.getString("btnCancel_text");
	}
	/**
	 * Express enables the field and selects all its text so that typing replaces the prefilled
	 * value; Custom and Batch disable it.
	 */
	class panelAction implements ActionListener{
		public void actionPerformed(ActionEvent ae){

			Object obj =ae.getSource();
			if( obj == rbtnCustom ){
				txtFldSize.setEnabled(false);
			}else if( obj == rbtnExpress ){
				txtFldSize.setEnabled(true);
				txtFldSize.requestFocus();
				txtFldSize.setSelectionStart(0);
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
			}else if( obj ==rbtnBatch)
				txtFldSize.setEnabled(false);
		}
	}
	
	/**
	 * Makes a text area act as a wrapped read-only label: it is disabled with its disabled color
	 * set to the instruction color so it looks normal, and its selection colors match the
	 * background so a selection does not show.
	 */
	private void setTextAreaProperties(JTextArea txta, String str) {
	    txta.setFont(getInstructionFont());
	    txta.setText(str);
	    txta.setForeground(getInstructionColor());
	    txta.setEditable(false);
	    txta.setOpaque(false);
	    txta.setDisabledTextColor(getInstructionColor());
	    txta.setEnabled(false);
	    txta.setSelectionColor(this.getBackground());
	    txta.setSelectedTextColor(getInstructionColor());
	    txta.setLineWrap(true);
	    txta.setWrapStyleWord(true);
	}	
	/**
	 * Empty text is rejected before parsing. The minimum is converted with toMB while the maximum
	 * is compared as returned; e.g. with a converted minimum of 10 and a maximum of 2048, an entry
	 * of 5 fails and the message ends "10 - 2048".
	 */
	private boolean isValidSize(){
		String sSize = txtFldSize.getText();
		if( sSize.length() <=0 ){
			JOptionPane.showMessageDialog(this, CommonWizardStr.invalidSize_text,
			                              m_controller.getWizardDialog().getTitle(),
			                              JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		long lnSize = Long.parseLong(sSize);

		long lnMaxMB = m_SANDataSource.getMaxAllowedSize();
		
		if( lnSize < WizardUtil.toMB(m_SANDataSource.getMinAllowedSize())|| lnSize > lnMaxMB  ){  
			JOptionPane.showMessageDialog(this, CommonWizardStr.invalidSizeRange_text + " " +
			                                   WizardUtil.toMB(m_SANDataSource.getMinAllowedSize()) + " - " + lnMaxMB,
			                              m_controller.getWizardDialog().getTitle(),
			                              JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		else
			return true;
		
	}
	
	/**
	 * The four size controls are always shown or hidden together.
	 */
	void setSizeComponents(boolean bVisible){
		lblTotalAvailableSizeTag.setVisible(bVisible);
		lblSizeTag.setVisible(bVisible);
		txtFldSize.setVisible(bVisible);
		lblMB.setVisible(bVisible);
	}		
}
