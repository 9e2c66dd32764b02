package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.rpc.SetStatisticIntervalArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XReplicationOption;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog of server-wide options on tabs. It also acts as a direction-key listener and supplies a
 * context-help URL for the selected tab.
 */
public class ServerOptionsDialog extends FSJDialog implements FSDirectionKeyEventListener, SupportContextHelp
{
	JTabbedPane serverOptionsTabbedPane = new JTabbedPane();
    JPanel activityLogParamsPanel = new JPanel();

	JPanel snmpParamsPanel	= new JPanel();

    JPanel statisticParamsPanel = new JPanel();
    JPanel performanceParamsPanel = new JPanel();

	JPanel autoSaveConfigPanel = new JPanel();
	JPanel storageThresholdPanel = new JPanel();

    JRadioButton m_jrbPercentage = new JRadioButton(XmlNodeStr.IBMR_Used_disk_size);
    JRadioButton m_jrbExactSize = new JRadioButton(XmlNodeStr.IBMR_Original_disk_size);
    JRadioButton m_jrbSpecifySize = new JRadioButton(XmlNodeStr.IBMR_Fixed_disk_size);
    FSNumericTextField m_fsNumPercentage = createFSNumericTextField("0",XmlNodeStr.IBMR_Original_disk_size);
    FSNumericTextField m_fsNumSpecifySize = createFSNumericTextField("1000",XmlNodeStr.IBMR_Fixed_disk_size);
    FSNumericTextField m_fsNumMaxSize = createFSNumericTextField("0",XmlNodeStr.IBMR_MaximumDiskSize);

	FSJSpinner txtFldStatsRefreshRate = null;
    FSJSpinner txtFldMirrorNumCmd = null;
    JComboBox txtFldMirrorBlockSize = null;
    FSJSpinner txtFldReplWinSize = null;
    JCheckBox chkboxReplMicroScan = null;

	FSJSpinner txtFldLatency 	 = null;
	JTextField txtPipeSize 		 = null;
	FSJSpinner txtFldPipePercentage = null;

	GuiSANBridge m_guiSANBridge = null;
    XSANBridge m_SANBridge = null;
    XProperties m_props = null;

    /**
     * Builds the statistics tab with one row: label, refresh-rate spinner limited to 1..30, and a
     * seconds label.
     */
    void createStatisticParamsPanel()
	{
		statisticParamsPanel.setLayout(new GridBagLayout());

		int refreshRate = 1;
		refreshRate = m_SANBridge.getStatisticInterval();

		int row = 0;
		JLabel lblRefreshRate = createLabel(XmlNodeStr.Statistics_RefreshRate_text);
		statisticParamsPanel.add(lblRefreshRate, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 20, 0, 2 ), 0, 0 ));

		txtFldStatsRefreshRate = createFSJSpinner(String.valueOf(refreshRate));
		txtFldStatsRefreshRate.setMinValue(new Integer(1));
		txtFldStatsRefreshRate.setMaxValue(new Integer(30));
		statisticParamsPanel.add(txtFldStatsRefreshRate, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 10, 0, 2 ), 20, 4 ));

		JLabel lblSeconds = createLabel(XmlNodeStr.Seconds_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the seconds label closes the row.
		statisticParamsPanel.add(lblSeconds, new GridBagConstraints(3, row++, 0, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 2, 0, 2 ), 0, 0 ));

		addSpaces(statisticParamsPanel, row, 4, 1);
	}

    /**
     * Returns true when there is nothing to send or the server accepted the new interval. Returns
     * false to keep the dialog open after a warning, a refused transaction or an RPC error.
     */
    private boolean saveStatisticParams()
	{
		if( ! isStatisticParamsUpdated() ) {
			return true;
		}

		// Integer.parseInt throws NumberFormatException if the spinner text is not a whole number.
		int interval = Integer.parseInt(txtFldStatsRefreshRate.getText());

		// The upper limit of 30 matches the spinner maximum set in createStatisticParamsPanel;
		// change both together.
		if( interval > 30 ){
			showWarning(Util.formatMessage(XmlNodeStr.Exceed_statistic_maxInterval,"30","\t"));
			return false;
		}

		// Any nonzero result means the transaction was not opened, so there is nothing to abort or
		// end here.
		if( m_guiSANBridge.beginTransaction(0,true,Global.findTopMostActiveWindow(),XmlNodeStr.ServerOptionsDialog_title) != 0 ){
            return false;
		}

		SetStatisticIntervalArgs arg = new SetStatisticIntervalArgs(m_guiSANBridge.getHandle(),interval);
		int nRet = -1;
		Object[] args = {arg};
		nRet = GuiUtil.invokeDefaultTaskProcessor(this,"setStatisticIntervalRPC",args,XmlNodeStr.ServerOptionsDialog_title,
				 XmlNodeStr.SetStatisticInterval_Progress_text);

		// On failure the transaction is aborted before it is ended, and the error dialog comes
		// only after the transaction is closed.
		if ( nRet < 0 )
		{
			m_guiSANBridge.abort();
			m_guiSANBridge.endTransaction();

			new ErrorMessageDialog(this, XmlNodeStr.ServerOptionsDialog_title, nRet);
			return false;
		}

		// Commit must come before endTransaction; ending first would leave the change uncommitted.
		m_guiSANBridge.commit();
		m_guiSANBridge.endTransaction();

		return true;
	}

	/**
	 * Invoked by name through GuiUtil.invokeDefaultTaskProcessor in saveStatisticParams. Renaming
	 * it or changing its parameter breaks that string lookup, so it stays public.
	 */
	public Integer setStatisticIntervalRPC( SetStatisticIntervalArgs arg )
    {
    	int nRet;
    	try{
			nRet = m_guiSANBridge.getHost().getRPCServer().SANConsoleRPCSetStatisticInterval_1(arg);
		}catch(Exception ex) {
			// Exceptions become an error code, so the caller handles transport and server failures
			// through the same nRet check.
			nRet = IPStorError.getErrorCode(ex);
		}

		return new Integer(nRet);
	}

	/**
	 * Compares the interval held by m_guiSANBridge.xsb with the spinner text. Any difference
	 * counts as an update, with no range check here.
	 */
	private boolean isStatisticParamsUpdated()
	{
		int rate = m_guiSANBridge.xsb.getStatisticInterval();

		if( rate != Integer.parseInt(txtFldStatsRefreshRate.getText()) ){
			return true;
		}

		return false;
    }

	/**
	 * Builds the performance tab as one titled replication box. Latency runs 1..200 ms, pipe size
	 * 1.0..1000.0 and pipe percentage 1..100.
	 */
	void createPerformanceParamsPanel()
    {
		performanceParamsPanel.setLayout(new GridBagLayout());

		// Replication part
        JPanel replicSubpanel = new JPanel();
        replicSubpanel.setLayout(new GridBagLayout());

		BevelBorder bevelBorder = new BevelBorder(0);
        // The etched border takes its colours from a bevel border, so it follows the current look
        // and feel.
        Color shadowColor = bevelBorder.getShadowOuterColor(this);
        Color highlightColor = bevelBorder.getHighlightOuterColor(this);

        TitledBorder title = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED,highlightColor,shadowColor) , "  "+XmlNodeStr.Performance_Replication_text+"  ");
		title.setTitleJustification(TitledBorder.LEFT);
		title.setTitleColor(Color.black);
		// A throwaway label supplies the font, keeping the title consistent with the other labels.
		title.setTitleFont(createLabel("tmp").getFont());
		replicSubpanel.setBorder(title);

		XReplicationOption xro = m_props.getReplicatonOption();

        int latency = xro.getLatency();
		String pipeSize = xro.getPipeSize();
		int pipePercentage = xro.getPipePercentage();

		int row = 0;
        JLabel lblLatency = createLabel(XmlNodeStr.Performance_Latency_text);
        replicSubpanel.add(lblLatency, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 20, 2, 2 ), 0, 0 ));

		txtFldLatency = createFSJSpinner(latency, 1, 200);
        replicSubpanel.add(txtFldLatency, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 10, 2, 2 ), 0, 0 ));
		replicSubpanel.add(new JLabel(XmlNodeStr.MilliSeconds_text), new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 4, 2, 2 ), 0, 0 ));



		JLabel lblPipeSize = createLabel(XmlNodeStr.Performance_PipeSize_text);
        replicSubpanel.add(lblPipeSize, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 20, 2, 2 ), 0, 0 ));

        txtPipeSize = createFloatTextField(pipeSize, (float)1.0, (float)1000.0);
        replicSubpanel.add(txtPipeSize, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 10, 2, 2 ), 0, 0 ));

		replicSubpanel.add(new JLabel(XmlNodeStr.Mbs_text), new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 4, 2, 2 ), 0, 0 ));


		JLabel lblPipePercentage = createLabel(XmlNodeStr.Performance_PipePercentage_text);
        replicSubpanel.add(lblPipePercentage, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 20, 2, 2 ), 0, 0 ));

        txtFldPipePercentage = createFSJSpinner(pipePercentage, 1, 100);
 		replicSubpanel.add(txtFldPipePercentage, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 10, 2, 2 ), 0, 0 ));
        replicSubpanel.add(new JLabel(XmlNodeStr.Percentage_text), new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 4, 2, 2 ), 0, 0 ));


        addSpaces(replicSubpanel,row,5,1);
        // Width REMAINDER, weights 1.0 and fill BOTH let the box take the whole tab.
        performanceParamsPanel.add(replicSubpanel, new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0,
                          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 10, 10));
    }


	/**
	 * Older layout with separate mirror and replication sections. Out-of-range stored values are
	 * replaced by defaults before the widgets are filled.
	 */
	void createPerformanceParamsPanel_old()
    {
		performanceParamsPanel.setLayout(new GridBagLayout());

		// Mirror part
		int mirrorNumCmds  = m_props.getMirrorOption().getCmdsout();
        if( mirrorNumCmds < 1 ){
        	mirrorNumCmds = 2; // default to 2
		}

        int mirrorBlockSize = m_props.getMirrorOption().getBlockSize();	// in KByte
        // The combo box below offers only powers of two from 1 to 256. Any other stored value
        // would not match an item, so it falls back to 64.
        if( mirrorBlockSize < 1 || mirrorBlockSize > 256 || !isPowerOfTwo(mirrorBlockSize) ){
        	mirrorBlockSize = 64; // default to 64K
        }

        // Replication part
		int replWinSize = m_props.getReplicatonOption().getWindowSize();	// in packets
        if( replWinSize < 1 ){
        	replWinSize = 300; // default to 300
		}

        boolean replEnableMicroScan = m_props.getReplicatonOption().isMicroScanEnabled();

		int row = 0;
		JLabel lblMirror = createLabel(XmlNodeStr.Performance_MirrorSection_text);
		lblMirror.setFont(ConsoleFontTable.Dialog_Bold_12);
        performanceParamsPanel.add(lblMirror, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 20, 7, 2 ), 0, 0 ));

        JLabel lblMirrorNumCmd = createLabel(XmlNodeStr.Performance_Mirror_NumCmd_text);
        performanceParamsPanel.add(lblMirrorNumCmd, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 30, 0, 2 ), 0, 0 ));

        txtFldMirrorNumCmd = createFSJSpinner(String.valueOf(mirrorNumCmds));
        txtFldMirrorNumCmd.setMinValue(new Integer(1));
        txtFldMirrorNumCmd.setMaxValue(new Integer(8));
        performanceParamsPanel.add(txtFldMirrorNumCmd, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 2 ), 20, 0 ));


        JLabel lblMirrorBlockSize = createLabel(XmlNodeStr.Performance_Mirror_BlockSize_text);
        performanceParamsPanel.add(lblMirrorBlockSize, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 2 ), 0, 0 ));

        txtFldMirrorBlockSize = new JComboBox();
        // Items are 2^0..2^8, that is 1, 2, 4 ... 256, stored as Integer so setSelectedItem
        // matches by equals.
        for( int i = 0; i < 9; ++i ){ txtFldMirrorBlockSize.addItem(new Integer((int)Math.pow(2,i))); }
        txtFldMirrorBlockSize.setSelectedItem(new Integer(mirrorBlockSize));
        performanceParamsPanel.add(txtFldMirrorBlockSize, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 2 ), 16, 0 ));

        JLabel lblKBUnit = createLabel(XmlNodeStr.KBUnit_text);
        performanceParamsPanel.add(lblKBUnit, new GridBagConstraints(4, row++, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 30 ), 0, 0 ));


		JLabel lblReplSection = createLabel(XmlNodeStr.Performance_ReplSection_text);
		lblReplSection.setFont(ConsoleFontTable.Dialog_Bold_12);
        performanceParamsPanel.add(lblReplSection, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 15, 20, 0, 2 ), 0, 0 ));

        JLabel lblReplWinSize = createLabel(XmlNodeStr.Performance_ReplWinSize_text);
        performanceParamsPanel.add(lblReplWinSize, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 30, 0, 2 ), 0, 0 ));

        txtFldReplWinSize = createFSJSpinner(String.valueOf(replWinSize));
        txtFldReplWinSize.setMinValue(new Integer(1));
        // A stored window size below 1 has already become 300 above, so the spinner starts inside
        // 1..32767.
        txtFldReplWinSize.setMaxValue(new Integer(32767));
 		performanceParamsPanel.add(txtFldReplWinSize, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 2 ), 20, 0 ));


        JLabel lblPacket = createLabel(XmlNodeStr.Packets_text);
        performanceParamsPanel.add(lblPacket, new GridBagConstraints(4, row++, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 30 ), 0, 0 ));

        chkboxReplMicroScan = new JCheckBox(XmlNodeStr.Performance_Repl_MicroScan_text);
        chkboxReplMicroScan.setSelected(replEnableMicroScan);
        Util.setLabelFont(chkboxReplMicroScan);
        performanceParamsPanel.add(chkboxReplMicroScan, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 30, 0, 2 ), 0, 0 ));

        JTextArea txtAreaDescMicroScan = new JTextArea();
        Util.setTextAreaProperties(txtAreaDescMicroScan, XmlNodeStr.Performance_Repl_MicroScanDesc_text, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());
        // Gridheight 0 with weights 1.0 lets the description take all leftover space below the
        // checkbox.
        performanceParamsPanel.add(txtAreaDescMicroScan, new GridBagConstraints(0, row++, 0, 0, 1.0, 1.0,
                          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 0, 30, 0, 10 ), 0, 0 ));
    }

    /**
     * x&(x-1) clears the lowest set bit. For example 64&63 is 0, but 48&47 is 32. Zero also yields
     * true, so the caller rejects values below 1 first.
     */
    private boolean isPowerOfTwo(int x)
	{
		return (x&(x-1))==0;
	}

	/**
	 * Disabling turns off every self-registration control. Enabling restores the radio buttons and
	 * the maximum size field. The exact-size choice has no field of its own.
	 */
	private void enableSelfReg(boolean bool)
	 {
		m_jrbPercentage.setEnabled(bool);
		m_jrbExactSize.setEnabled(bool);
		m_jrbSpecifySize.setEnabled(bool);
		m_fsNumMaxSize.setEnabled(bool);
		// size fields follow their radio buttons only while self registration is enabled
		if (bool){
		  m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
		  m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
		}
		else{
		  m_fsNumPercentage.setEnabled(bool);
		  m_fsNumSpecifySize.setEnabled(bool);
		}
    }

    /**
     * Shown with the error icon under the generic dialog title. It is modal, so the save stops
     * until the user dismisses it.
     */
    private void showWarning(String message)
    {
		JOptionPane.showMessageDialog(this, message, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Right-aligned numeric field; the second argument is its accessible description.
     */
    private FSNumericTextField createFSNumericTextField(String strText,String a_accLabelDesc)
    {
        FSNumericTextField txtFldNum = new FSNumericTextField(a_accLabelDesc);
        txtFldNum.setText(strText);
        txtFldNum.setOpaque(true);
        txtFldNum.setHorizontalAlignment(JTextField.RIGHT);
        return txtFldNum;
	}

    /**
     * Maps the selected tab to a help anchor. Any tab not listed here, including statistics and
     * performance, yields null.
     */
    public String contextHelpURL() {
		Component c = serverOptionsTabbedPane.getSelectedComponent();
    	if ( c == autoSaveConfigPanel ) { // auto save config
			return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#1084401";
		}
		if (c == activityLogParamsPanel) { // activity log
			return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#1099750";
		}
		if (c == snmpParamsPanel) { // SNMP
			return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#1099755";
		}
		if (c == storageThresholdPanel) { // storage threshold
			return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#11199755";
		}

        return null;
    }

}
