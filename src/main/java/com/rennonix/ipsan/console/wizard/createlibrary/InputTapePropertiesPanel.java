/*
 * Builds the wizard page where a virtual tape library's tape properties are entered or changed:
 * maximum tape capacity, the capacity-on-demand switch with its initial allocation and increment
 * sizes, and the media type shown read-only. In wizard mode the page reads and writes a
 * VirtualLibraryDataSource taken from the controller in init. In change-properties mode it is
 * filled from an XVirtualDev's XTapeProperties. The spinners hold GB or MB according to
 * Global.createTapeInMB, and the get…MB methods convert back to MB. Change listeners keep the
 * capacity spinner's floor at initial plus increment, and goNext validates before updateDataSource
 * copies the values out.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

public class InputTapePropertiesPanel extends ActionPanel implements SupportContextHelp
{
	/**
	 * Used as the horizontal internal padding (ipadx) of the three spinners rather than as a
	 * column count.
	 */
	private static final int TEXTFIELD_WIDTH=15;
	
	JLabel lblSubTitle = new JLabel();
	
	JLabel lblMaxCapTape = new JLabel();
	JLabel lblIncrementSize = new JLabel();
	JLabel lblInitialAllocation = new JLabel();
	JLabel lblMediaType = new JLabel();
	JLabel lblMediaTypeString = new JLabel();
	JLabel lblClickNext = new JLabel();

	/**
	 * All three spinners hold values in the unit shown by their unit label, not necessarily MB;
	 * use the get…MB methods to read them in MB.
	 */
	FSJSpinner txtMaxCapTape		= new FSJSpinner();
	FSJSpinner txtInitialAllocation	= new FSJSpinner();
	FSJSpinner txtIncrementSize		= new FSJSpinner();

    JPanel initPanel                 = new JPanel ();
    JPanel incrementPanel				 = new JPanel ();
	JPanel panelOptions             = new JPanel();
	JCheckBox chkTapeOnDemand		= new JCheckBox();
	FSCheckBoxPanel tapeOnDemandPanel	 = new FSCheckBoxPanel(chkTapeOnDemand);
	JLabel lblUnitMax = new JLabel(CommonWizardStr.lblGBUnit_text);
	JLabel lblUnitInit = new JLabel(CommonWizardStr.lblGBUnit_text);
	JLabel lblUnitIncre = new JLabel(CommonWizardStr.lblGBUnit_text);
	
	JCheckBox chkCompression     = new JCheckBox(CommonWizardStr.lblEnableCompression);
	JCheckBox chkWriteProtected  = new JCheckBox(CommonWizardStr.lblEnableWriteProtection);
	
    /**
     * Created at the end of initPanel and read directly by SpinerModelChangeListener, so initPanel
     * must run before any spinner change event.
     */
    SpinnerNumberModel txtMaxCapTapeModel;
    SpinnerNumberModel txtInitialAllocationModel;
    SpinnerNumberModel txtIncrementSizeModel;
    /**
     * Stays null until init runs or the wizard branch of refreshData fetches it;
     * getTapeInitialAllocationSize and getTapeIncrementSize fall back to m_xvl while it is null.
     */
    VirtualLibraryDataSource m_dataSource 	= null;
    /**
     * When true, initPanel omits the subtitle and the click-next hint, and refreshData reads from
     * m_xvl instead of the data source.
     */
    boolean m_changeProperties = false;
    XVirtualDev m_xvl;

	public InputTapePropertiesPanel()
	{
		super();
		setPanelDefault();
        
         initPanel();
	}

	/**
	 * The mode and device are stored before initPanel because initPanel reads m_changeProperties;
	 * in change mode refreshData runs at once because no wizard controller will drive it.
	 */
	public InputTapePropertiesPanel(boolean changeProperties, XVirtualDev xvl)
	{
		super();
		setPanelDefault();
		m_changeProperties = changeProperties;
		m_xvl = xvl;
		
		initPanel();
		
		if (m_changeProperties)
			refreshData(false);
	}
	
	public void initPanel()
	{
		int row = 0;
		int row2 = 0;
		// The instruction subtitle is only shown when the page runs inside the creation wizard.
		if(!m_changeProperties) {
			lblSubTitle.setText(CommonWizardStr.lblInputTapeProperties_text);
			lblSubTitle.setForeground(this.getInstructionColor());
			lblSubTitle.setFont(this.getInstructionFont());
			// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the rest of
			// its row; later rows use the same value for the same effect.
			add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		}
		
		//On Demand option    
		chkTapeOnDemand.setForeground(getTagColor());
		chkTapeOnDemand.setFont(this.getTagFont());
		chkTapeOnDemand.setText(CommonWizardStr.lblTapeOnDemand_text);
		chkTapeOnDemand.setEnabled(true);
		chkTapeOnDemand.addActionListener(new OnDemandActionListener());
		
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		
		// The initial-allocation and increment rows live inside the checkbox panel's content pane,
		// so they use their own row counter row2, separate from the outer row.
		tapeOnDemandPanel.getContentPane().setLayout(new GridBagLayout());
		                                                                                  
		initPanel.setLayout(new GridBagLayout());
		
		lblInitialAllocation.setText(CommonWizardStr.lblTapeInitialAllocation_text);
		lblInitialAllocation.setForeground(this.getTagColor());
		lblInitialAllocation.setFont(this.getTagFont());
		lblInitialAllocation.setPreferredSize(new Dimension(140,25));
        tapeOnDemandPanel.getContentPane().add(lblInitialAllocation, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
		
		txtInitialAllocation.setForeground(getDataEntryColor());
		txtInitialAllocation.setFont(this.getDataEntryFont());	
		// Starts disabled because capacity on demand starts unchecked; refreshData and
		// OnDemandActionListener toggle it with the checkbox.
		txtInitialAllocation.setEnabled(false); 
		txtInitialAllocation.setPreferredSize(new Dimension(60,25));
        tapeOnDemandPanel.getContentPane().add(txtInitialAllocation, new GridBagConstraints(1, row2, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), TEXTFIELD_WIDTH, 0));

		lblUnitInit.setForeground(this.getTagColor());
		lblUnitInit.setFont(this.getTagFont());
		lblUnitInit.setEnabled(false);
		tapeOnDemandPanel.getContentPane().add(lblUnitInit, new GridBagConstraints(2, row2++, 0, 1, 1.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 20), 0, 0));

		incrementPanel.setLayout(new GridBagLayout());
		
		lblIncrementSize.setText(CommonWizardStr.lblTapeIncrementSize_text);
		lblIncrementSize.setForeground(this.getTagColor());
		lblIncrementSize.setFont(this.getTagFont());
		lblIncrementSize.setPreferredSize(new Dimension(140,25));
        tapeOnDemandPanel.getContentPane().add(lblIncrementSize, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, 
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 10, 0), 0, 0));
		
		txtIncrementSize.setForeground(getDataEntryColor());
		txtIncrementSize.setFont(this.getDataEntryFont());
		txtIncrementSize.setEnabled(false);
		txtIncrementSize.setPreferredSize(new Dimension(60,25));
		tapeOnDemandPanel.getContentPane().add(txtIncrementSize, new GridBagConstraints(1, row2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 10, 0), TEXTFIELD_WIDTH, 0));

		lblUnitIncre.setForeground(this.getTagColor());
		lblUnitIncre.setFont(this.getTagFont());
		lblUnitIncre.setEnabled(false);
		
		tapeOnDemandPanel.getContentPane().add(lblUnitIncre, new GridBagConstraints(2, row2++, 0, 1, 1.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 10, 20), 0, 0));       

		add(tapeOnDemandPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(20, 20, 20, 20), 0, 0));
		
		lblMaxCapTape.setText(CommonWizardStr.lblMaxTapeCap_text);
		lblMaxCapTape.setForeground(this.getTagColor());
		lblMaxCapTape.setFont(this.getTagFont());
        add(lblMaxCapTape, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 45, 0, 0), 0, 0));
        
        txtMaxCapTape.setForeground(this.getDataEntryColor());
        txtMaxCapTape.setFont(this.getDataEntryFont());	
		txtMaxCapTape.setEnabled(true);
		txtMaxCapTape.setPreferredSize(new Dimension(80,25));
        add(txtMaxCapTape, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), TEXTFIELD_WIDTH, 0));          
		
		lblUnitMax.setForeground(this.getTagColor());
		lblUnitMax.setFont(this.getTagFont());
        add(lblUnitMax, new GridBagConstraints(2, row++, 0, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        
        lblMediaType.setText(CommonWizardStr.lblMediaType_text);
        lblMediaType.setForeground(this.getTagColor());
        lblMediaType.setFont(this.getTagFont());
        add(lblMediaType, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 45, 0, 0), 0, 0));
        
        lblMediaTypeString.setText("");
        lblMediaTypeString.setForeground(this.getTagColor());
        lblMediaTypeString.setFont(this.getDataEntryFont());
        add(lblMediaTypeString, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 6, 0, 10), 0, 0));
        
		// An empty, transparent text area with weighty 1.0 takes up the spare vertical space so
		// the rows above stay packed at the top.
		JTextArea padding = new JTextArea();
		padding.setOpaque(false);
		padding.setEditable(false);
		add(padding, new GridBagConstraints(0, row++, 0, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(10, 6, 0, 0), 20, 0));
		
		if(!m_changeProperties) {
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			lblClickNext.setForeground(this.getInfoColor());
			lblClickNext.setFont(this.getInstructionFont());
	        add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0,
	        		GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 3, 0), 0, 8));
		}
		// Only the initial-allocation and increment spinners get a SpinerModelChangeListener;
		// editing the capacity spinner itself triggers no cross-check.
		txtMaxCapTapeModel = new SpinnerNumberModel();
		txtMaxCapTape.setModel(txtMaxCapTapeModel); 
		
		txtInitialAllocationModel = new SpinnerNumberModel();
		txtInitialAllocation.setModel(txtInitialAllocationModel);
		txtInitialAllocation.addChangeListener(new SpinerModelChangeListener(txtInitialAllocation));
		
		txtIncrementSizeModel = new SpinnerNumberModel();
		txtIncrementSize.setModel(txtIncrementSizeModel);
		txtIncrementSize.addChangeListener(new SpinerModelChangeListener(txtIncrementSize));
		
		// Each unit label defaults to GB and is switched here to MB; from then on the label text
		// is the only record of the unit, and every conversion in this class compares it with
		// lblGBUnit_text.
		if(Global.createTapeInMB){
			lblUnitInit.setText(CommonWizardStr.lblMBUnit_text);
			lblUnitIncre.setText(CommonWizardStr.lblMBUnit_text);
			lblUnitMax.setText(CommonWizardStr.lblMBUnit_text);
		}
		
		// GB mode caps each spinner at 9999 and floors the increment at the default minimum
		// increment divided by 1024 with integer division; MB mode allows up to 9999999 with an
		// increment floor of 1.
		if(lblUnitInit.getText().equals(CommonWizardStr.lblGBUnit_text)){
			txtInitialAllocationModel.setMaximum(new Integer(9999));
			txtIncrementSizeModel.setMaximum(new Integer(9999));
			txtMaxCapTapeModel.setMaximum(new Integer(9999));	
			txtIncrementSizeModel.setMinimum(new Integer(VirtualLibraryDataSource.DEFAULT_TAPE_MIN_INCR_SIZE/1024));	
		}else{
			txtInitialAllocationModel.setMaximum(new Integer(9999999));
			txtIncrementSizeModel.setMaximum(new Integer(9999999));
			txtMaxCapTapeModel.setMaximum(new Integer(9999999));	
			txtIncrementSizeModel.setMinimum(new Integer(1));	
		}
		// A provisional floor of 1; init raises the initial-allocation and capacity floors from
		// the data source.
		txtInitialAllocationModel.setMinimum(new Integer(1));
		txtMaxCapTapeModel.setMinimum(new Integer(1));		
	}
	
	public String getHeading()
	{
		return CommonWizardStr.SubTitleInputTapeProperties_text;
	}
	
	public String getSubHeading()
	{
		return "";
	}

	/**
	 * Requires the controller's data source to be a VirtualLibraryDataSource, since it is cast
	 * without a check.
	 */
	public void init( WizardController wizardController )
	{
		super.init( wizardController );
		m_dataSource = (VirtualLibraryDataSource) m_controller.getDataSource();
	
		// The data source minimums are in MB and are turned into GB by integer division, so 5120
		// MB gives 5 GB and 1500 MB is truncated to 1 GB.
		int val = m_dataSource.getDefaultMinInitSizeMB();
		if(lblUnitInit.getText().equals(CommonWizardStr.lblGBUnit_text)){
			val = val / 1024;
		}

		txtInitialAllocationModel.setMinimum(new Integer(val));
		
		val = m_dataSource.getDefaultMinMaxCapSizeMB();
		if(lblUnitMax.getText().equals(CommonWizardStr.lblGBUnit_text)){
			val = val / 1024;
		}
		
		txtMaxCapTapeModel.setMinimum(new Integer(val));
	}
	
	/**
	 * In change mode the values come from m_xvl and the method returns early; in wizard mode they
	 * come from the data source after the base class refresh.
	 */
	public void refreshData(boolean bBackward)
	{
		if(!m_changeProperties)
			super.refreshData( bBackward );
		
		if (m_changeProperties) {
			if(m_xvl != null) {
				XTapeProperties xtp	= m_xvl.getTapeProperties();
				if (xtp != null) {
					String mediaType	= xtp.getMediaType(); 
					lblMediaTypeString.setText(mediaType);
					chkTapeOnDemand.setSelected(xtp.getCapacityOnDemand());
					
					// XTapeProperties stores MB; in GB mode integer division truncates, so 2560 MB
					// is shown as 2 GB.
					int val	= xtp.getMaxTapeCapacityMB();
					if(lblUnitMax.getText().equals(CommonWizardStr.lblGBUnit_text))
						val = val/1024;
					txtMaxCapTape.setValue(new Integer(val));
					
					if (xtp.getCapacityOnDemand()) {
						val	= xtp.getInitialAllocationSizeMB();
						if(lblUnitInit.getText().equals(CommonWizardStr.lblGBUnit_text))
							val = val/1024;
						txtInitialAllocation.setValue(new Integer(val));
						
						val	= xtp.getIncrementMB();
						if(lblUnitIncre.getText().equals(CommonWizardStr.lblGBUnit_text))
							val = val/1024;
						txtIncrementSize.setValue(new Integer(val));
							
					} else{
						// With capacity on demand off, both size spinners are shown as 0, which is
						// also what OnDemandActionListener checks for when it is switched back on.
						txtInitialAllocation.setValue(new Integer(0));
						txtIncrementSize.setValue(new Integer(0));             
					}

		        }else{
					chkTapeOnDemand.setSelected(false);
				}
			}
			
			// Enablement is set by hand because setSelected does not fire the checkbox's
			// ActionListener, so OnDemandActionListener never ran for the value just loaded.
			txtInitialAllocation.setEnabled(chkTapeOnDemand.isSelected());
			txtIncrementSize.setEnabled(chkTapeOnDemand.isSelected());
			lblUnitInit.setEnabled(chkTapeOnDemand.isSelected());
			lblUnitIncre.setEnabled(chkTapeOnDemand.isSelected());
			
			return;
		}
		
		if ( m_dataSource == null )
		{
			// The data source is fetched lazily here in case refreshData runs before init has
			// stored it.
			m_dataSource = (VirtualLibraryDataSource) m_controller.getDataSource();
		}
		
		
		String mediaType	= m_dataSource.getTapeMediaType();
		
		// Unlike change mode, which shows the raw media type string, wizard mode converts it with
		// Util.getMediaTypeDisplayStr.
		lblMediaTypeString.setText( Util.getMediaTypeDisplayStr( mediaType ) );
		
		chkTapeOnDemand.setSelected( m_dataSource.getTapeOnDemand() );

		
		int size = m_dataSource.getMaxTapeCapacity();
		if(lblUnitMax.getText().equals(CommonWizardStr.lblGBUnit_text))
			size = size/1024;
		txtMaxCapTape.setValue( new Integer( size ) );

		if ( m_dataSource.getTapeOnDemand() )
		{
			size = getTapeInitialAllocationSize();
			
			if(lblUnitInit.getText().equals(CommonWizardStr.lblGBUnit_text))
				size = size/1024;
			txtInitialAllocation.setValue( new Integer( size ) );

			size = getTapeIncrementSize();
			
			if(lblUnitIncre.getText().equals(CommonWizardStr.lblGBUnit_text))
				size = size/1024;
			txtIncrementSize.setValue( new Integer( size ) );
		}
		else
		{
			txtInitialAllocation.setValue( new Integer(0));
			txtIncrementSize.setValue( new Integer(0));             
		}
		
		txtInitialAllocation.setEnabled(chkTapeOnDemand.isSelected());
		txtIncrementSize.setEnabled(chkTapeOnDemand.isSelected());
		lblUnitInit.setEnabled(chkTapeOnDemand.isSelected());
		lblUnitIncre.setEnabled(chkTapeOnDemand.isSelected());
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getName()
	{
		return "InputTapePropertiesPanel";
	}

	/**
	 * Values are saved without validation so the user's entries survive a trip back to the
	 * previous page.
	 */
	public String goBack()
	{
		updateDataSource();

		return "InputLibInfoPanel";
	}

	/**
	 * A null result keeps the wizard on this page after validateDataSource has shown its error
	 * dialog.
	 */
	public String goNext()
	{
		if ( validateDataSource() )
		{
			updateDataSource();

			return "VerifyLibInfoPanel";
		}
		else
		{
			return null;
		}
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

	public String getIconName()
	{
		return "";
	}
	
	protected String getMaxCapTapeUnit() {
		return lblUnitMax.getText();
	}
	
	protected String getInitialUnit() {
		return lblUnitInit.getText();
	}
	
	protected String getIncrementUnit() {
		return lblUnitIncre.getText();
	}
	
	/**
	 * Checks run in a fixed order and the first failure shows a dialog, usually moves focus to the
	 * offending spinner, and returns false; all sizes are compared in MB.
	 */
	public boolean validateDataSource()
	{
		boolean validate = true;
		boolean requestFocus = true;
		long maxCap = getMaxTapeCapacityMB();
		long initial = getInitialAllocationSizeMB();
		long increment = getIncrementMB();
		
		// The uncompressed-size check applies only in wizard mode: with export set it is a hard
		// error, otherwise the user may confirm with OK to go on.
		if((!m_changeProperties) && (maxCap > m_dataSource.getUnCompressedTapeSizeMB() )){
			if (m_dataSource.getExport()) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CommonWizardStr.warningExcedeUnCompression,
						CommonWizardStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
				requestFocus = txtMaxCapTape.requestFocusInWindow();
				validate = false;
				return validate;
			} else {
				Object[] options = new Object[] {CommonStr.btnOk_text, CommonStr.btnCancel_text};
				boolean isCreateTapeInMB = m_dataSource.isCreateTapeInMB();
				// The message arguments are joined with tabs and split again by Util.formatMessage
				// on "\t"; sizes are shown in GB by integer division unless the data source
				// creates tapes in MB.
				int ret = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(),
						Util.formatMessage(CreateLibraryWizardStr.exceedUnCompressionSize,
								(isCreateTapeInMB ? maxCap : maxCap/1024)+"\t" +(isCreateTapeInMB ? CommonWizardStr.lblMBUnit_text : CommonWizardStr.lblGBUnit_text) + "\t" 
								+ (isCreateTapeInMB ? m_dataSource.getUnCompressedTapeSizeMB() : m_dataSource.getUnCompressedTapeSizeMB()/1024)+"\t"  +(isCreateTapeInMB ? CommonWizardStr.lblMBUnit_text : CommonWizardStr.lblGBUnit_text),"\t"),
								CommonWizardStr.tapePropertyErrorTitle, JOptionPane.DEFAULT_OPTION,
								JOptionPane.WARNING_MESSAGE, null, options, options[0]);
				// Index 0 is the OK button; Cancel or closing the dialog rejects the page.
				if (ret != 0) {
					requestFocus = txtMaxCapTape.requestFocusInWindow();
					validate = false;
					return validate;
				}
			}
		}
		
		// The SAN bridge comes from the data source's GUI node when there is one, otherwise from
		// the user object of the device's SAN bridge in change mode.
		GuiSANBridge guisb = null;
		if (m_dataSource != null) {
			guisb = GuiUtil.getGuiSANBridge(m_dataSource.getGuiNode());
		} else if (m_changeProperties) {
			guisb = ((GuiSANBridge)m_xvl.getSANBridge().getUserObject());
		}
		
		if (maxCap <= 0) {
			String warning = CommonWizardStr.warningMaxCapLowerBound;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), warning,
			CommonWizardStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
			requestFocus = txtMaxCapTape.requestFocusInWindow();
			validate = false;
			return validate;
		}
			
		// The bridge limit is in GB and is scaled to MB before comparing, so a 2048 GB limit
		// allows at most 2097152 MB.
		if (maxCap > (guisb.xsb.getMaxTapeSizeGB()*1024)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(CommonWizardStr.warningMaxCapExceedUpperBound,
							guisb.xsb.getMaxTapeSizeGB()+"","\t"),
					CommonWizardStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
			requestFocus = txtMaxCapTape.requestFocusInWindow();
			return false;
		}
		
		if (chkTapeOnDemand.isSelected()) {
			if (initial <= 0) {
				String warning = CommonWizardStr.warningInitialLowerBound;
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), warning,
				CommonWizardStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
				requestFocus = txtInitialAllocation.requestFocusInWindow();
				validate = false;
				return validate;
			}
			
			// The smallest allowed increment grows with the maximum capacity; see
			// getDefaultMinIncrementSizeMB.
			int minIncrVal = getDefaultMinIncrementSizeMB(maxCap);
			String unit = lblUnitIncre.getText();
			
			if (minIncrVal > increment) {
				// The minimum is shown in the increment's own unit, divided by 1024 with
				// truncation in GB mode.
				String warning = Util.formatMessage(CreateLibraryWizardStr.warningIncrementLowerBound,
						((unit.equals(CommonWizardStr.lblGBUnit_text)) ? (minIncrVal/1024) : minIncrVal) + "\t" + unit, "\t");
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), warning,
					CommonWizardStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
				requestFocus = txtIncrementSize.requestFocusInWindow();
				validate = false;
				return validate;
			}
			
			if (initial > maxCap) {
				String warning = CommonWizardStr.warningInitialGreaterThanMax;
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), warning,
				CommonWizardStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
				validate = false;
				return validate;
			}
			
			// Initial plus one increment must fit in the tape: for example a 100 GB maximum with
			// 60 GB initial and 50 GB increment gives 110 GB and fails.
			if (initial+increment > maxCap) {
				String warning = CommonWizardStr.warningInitialAndIncrementGreaterThanMax;
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), warning,
				CommonWizardStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
				validate = false;
				return validate;
			}
		}
		
		return validate;
	}
	
	/**
	 * Requires m_dataSource to be set; stores MB values plus the unit label text, and writes 0 for
	 * both on-demand sizes when the option is off.
	 */
	public void updateDataSource()
	{	
		m_dataSource.setTapeOnDemand( chkTapeOnDemand.isSelected() );
		
		int value = getMaxTapeCapacityMB();
		m_dataSource.setMaxCapTapeCapacity(value);
		m_dataSource.setMaxCapTapeUnit(lblUnitMax.getText());
		
		if(chkTapeOnDemand.isSelected()){
			value = getInitialAllocationSizeMB();
			m_dataSource.setTapeInitialAllocationSize(value);
			m_dataSource.setInitialSizeUnit(lblUnitInit.getText());
			
			value = getIncrementMB();
			m_dataSource.setTapeIncrementSize(value);
			m_dataSource.setIncrementSizeUnit(lblUnitIncre.getText());
		}else{
			m_dataSource.setTapeIncrementSize(0);
			m_dataSource.setTapeInitialAllocationSize(0);
		}
	}

	/**
	 * Enables or disables the on-demand fields with the checkbox and, on enabling, refills them
	 * and enlarges the capacity if needed; on disabling it zeroes the sizes.
	 */
	class OnDemandActionListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			if (e.getSource() == chkTapeOnDemand) 
			{
				txtIncrementSize.setEnabled(chkTapeOnDemand.isSelected());
				txtInitialAllocation.setEnabled(chkTapeOnDemand.isSelected());
				lblUnitInit.setEnabled(chkTapeOnDemand.isSelected());
				lblUnitIncre.setEnabled(chkTapeOnDemand.isSelected());
				if(chkTapeOnDemand.isSelected()){
					// The current spinner value wins, then the stored data source or device value,
					// then the class default; a 0 at any step moves on to the next source.
					int initVal	= getInitialAllocationSizeMB();
					if (initVal == 0)
						initVal = getTapeInitialAllocationSize();
					int initValOrDefault	= (initVal==0) ? VirtualLibraryDataSource.DEFAULT_TAPE_INIT_SIZE : initVal;
					initVal	= initValOrDefault;
					
					int incVal	= getIncrementMB();
					if (incVal == 0)
						incVal = getTapeIncrementSize();
					int incValOrDefault = (incVal==0) ? VirtualLibraryDataSource.DEFAULT_TAPE_INCR_SIZE : incVal;
					incVal = incValOrDefault;
					
					// initVal and incVal are in MB at this point, so the sum is compared against
					// the capacity read in MB.
					int val = incVal+initVal;
					
					// grow the max capacity so it can hold initial + increment
					int maxCapVal = getMaxTapeCapacityMB();
					if(maxCapVal < val){
						// Only the capacity spinner's display value is converted; in GB mode the
						// sum is truncated, so 1536 MB of initial plus increment sets 1 GB.
						if(lblUnitMax.getText().equals(CommonWizardStr.lblGBUnit_text))
							val = val / 1024;
						txtMaxCapTape.setValue(new Integer(val));
					}
					
					if(lblUnitIncre.getText().equals(CommonWizardStr.lblGBUnit_text))
						incVal = incVal / 1024;
					txtIncrementSize.setValue(new Integer(incVal));
						
					if(lblUnitInit.getText().equals(CommonWizardStr.lblGBUnit_text))
						initVal = initVal / 1024;
					txtInitialAllocation.setValue(new Integer(initVal));
						
            			}else{
            				// Turning the option off also clears the sizes already stored in the
            				// data source, if there is one.
            				txtIncrementSize.setValue(new Integer(0));
            				txtInitialAllocation.setValue(new Integer(0));
            				if (m_dataSource != null) {
            					m_dataSource.setTapeIncrementSize(0);
            					m_dataSource.setTapeInitialAllocationSize(0);
            				}
            			}
			}
		}

	}

	/**
	 * Used only as a ChangeListener on the initial-allocation and increment spinners; it compares
	 * all three spinner values in their shared display unit.
	 */
	class SpinerModelChangeListener extends JSpinner.NumberEditor
	{
		public SpinerModelChangeListener( JSpinner spinner )
		{
			super( spinner );
		}

		/**
		 * True only when value fits under maxCapTape and value plus other also fits; for example
		 * init 40, increment 30, max 100 passes while init 80, increment 30 fails.
		 */
		public boolean isValidValue(int value, int maxCapTape, int other)
		{
			if (value > maxCapTape)
				return false;
			
			if ((value + other) > maxCapTape)
				return false;
			
			return true;
		}
		
		public void stateChanged(ChangeEvent e)
		{
			try
			{
				int value = 0;
				// The three models are compared directly because initPanel sets all three unit
				// labels to the same unit.
				int maxCapTape = ((Integer)txtMaxCapTapeModel.getValue()).intValue();
				int initSize = ((Integer)txtInitialAllocationModel.getValue()).intValue(); 
				int incrementSize = ((Integer)txtIncrementSizeModel.getValue()).intValue();
				
				// dont allow illegal value in maxcapacity
				if (chkTapeOnDemand.isSelected() &&
					(!isValidValue(initSize, maxCapTape, incrementSize)))
				{
					// When on demand is active and the sizes do not fit, the capacity is raised to
					// their sum and floored there; for example init 60, increment 50, max 100 sets
					// max and its minimum to 110.
					txtMaxCapTape.setValue(new Integer(initSize+incrementSize));
					txtMaxCapTapeModel.setMinimum(new Integer(initSize+incrementSize));
					
				}else if ((e.getSource() == txtInitialAllocation) ||(e.getSource() == txtIncrementSize))
					txtMaxCapTapeModel.setMinimum(new Integer(initSize+incrementSize));				 
			}
			catch (Exception ex)
			{
				// Any failure, such as a model value that is not an Integer, is printed and
				// otherwise ignored so the spinner edit still stands.
				ex.printStackTrace();
			}
		}
	}

	public boolean getCapacityOnDemand(){
		return chkTapeOnDemand.isSelected();
	}
	
	/**
	 * Converts the displayed capacity to MB by multiplying in GB mode, so 5 GB returns 5120.
	 */
	public int getMaxTapeCapacityMB(){		
		String unit = lblUnitMax.getText();
		int val = ((Integer)txtMaxCapTape.getValue()).intValue();
		if(unit.equals(CommonWizardStr.lblGBUnit_text))
			val = val*1024;
		return val;
	}
	
	public int getIncrementMB() {
		String unit = lblUnitIncre.getText();
		int val = ((Integer)txtIncrementSize.getValue()).intValue();
		if(unit.equals(CommonWizardStr.lblGBUnit_text))
			val = val*1024;
		return val;
	}
	
	public int getInitialAllocationSizeMB() {
		String unit = lblUnitInit.getText();
		int val = ((Integer)txtInitialAllocation.getValue()).intValue();
		if(unit.equals(CommonWizardStr.lblGBUnit_text))
			val = val*1024;
		return val;
	}

	@Override
	public String contextHelpURL()
	{
		// Points the help viewer at a fixed anchor inside the library help file.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1076913";
	}
	
	/**
	 * A non-null data source wins even when its stored size is 0; the device's value is only used
	 * in change mode and only when positive, otherwise the class default is returned.
	 */
	private int getTapeInitialAllocationSize() {
		int val = VirtualLibraryDataSource.DEFAULT_TAPE_INIT_SIZE;
		XTapeProperties xtp = null;
		if (m_dataSource != null) {
			val = m_dataSource.getTapeInitialAllocationSize();
		} else if (m_changeProperties) {
			xtp = m_xvl.getTapeProperties();
			if (xtp != null) {
				if ( xtp.getInitialAllocationSizeMB() > 0)
					val	= xtp.getInitialAllocationSizeMB();
			}
		}
		
		return val;
	}
	
	private int getTapeIncrementSize() {
		int val = VirtualLibraryDataSource.DEFAULT_TAPE_INCR_SIZE;
		XTapeProperties xtp = null;
		
		if (m_dataSource != null) {
			val = m_dataSource.getTapeIncrementSize();
		} else if (m_changeProperties) {
			xtp = m_xvl.getTapeProperties();
			if (xtp != null) {
				if ( xtp.getIncrementMB() > 0)
					val	= xtp.getIncrementMB();
			}
		}
		
		return val;
	}
	
	// minimum increment: max capacity spread over the segment limit, rounded up to a whole GB
	private int getDefaultMinIncrementSizeMB(long maxCapacityMB) {
		// In MB mode the increment may be as small as 1 MB regardless of capacity.
		if (Global.createTapeInMB)
			return 1;
		
		int limitSizeMB = 0;
		int left = 0;
		if (maxCapacityMB > 0) {
			// The cast applies to maxCapacityMB before the division; the quotient is then rounded
			// up to a whole multiple of 1024, so 1500 MB becomes 1500 + 548 = 2048 MB.
			limitSizeMB = (int) maxCapacityMB / VirtualLibraryDataSource.MAX_SEGMENT_SIZE;
			left = limitSizeMB % 1024;
			if (left != 0) {
				limitSizeMB = limitSizeMB + (1024 - left);
			}
		}
		
		// The result is never below the default minimum increment, which also covers a capacity of
		// 0 or less, where limitSizeMB stays 0.
		return Math.max(VirtualLibraryDataSource.DEFAULT_TAPE_MIN_INCR_SIZE, limitSizeMB);
	}
	
}
