/*
 * Lets the operator add one alias WWPN to a physical adapter, picking soft or hard ALPA
 * addressing, and pushes the change to the server over RPC. The constructor rejects unsupported
 * cases, resolves an optional failover partner adapter and only then builds and shows the modal
 * form. Pressing OK runs addOneLimitedAlia, which builds row vectors of order, WWPN and ALPA,
 * opens transactions on one or both bridges and hands the rows to addAliasWWPNRPC through the task
 * processor. _addAliasWWPN edits the XML node, sends the whole configuration, commits or aborts,
 * and mirrors the new aliases into the partner's standby list. The isHardAlpa flag is shared by
 * the form, the row builders and the inner confirmation dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.AddAliasWWPNArgs;
import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XAliasWWPNList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList;
import com.rennonix.ipsan.xmlconfig.XWWPN;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog bound to one GuiPhysicalAdapter; most fields stay at their defaults if the
 * constructor returns early.
 */
public class AddAliasWWPNDialog extends FSJDialog implements SupportContextHelp {
	static final int[] ALPA_VALUES = XmlUtil.ALPA_VALUES;
	/**
	 * Upper bound on the number of used indices getAvailWWPNStr accepts before returning null.
	 */
	static final int MAX_WWPN_INDEX_VALUE = 16;
	static final int MAX_ALPA_VALUE_INDEX = XmlUtil.MAX_ALPA_VALUE_INDEX;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	static final int DEFAULT_MARGIN = 20;
	static final int MIN_WIDTH = 400;

	JLabel lblAdapterInfoTag = new JLabel();
	JLabel lblAdapterInfo = new JLabel();
	JLabel lblWWPNTag = new JLabel();
	JLabel lblWWPN = new JLabel();
	JLabel lblAlpaTag = new JLabel();
	JLabel lblAlpa = new JLabel();
	JLabel lblCurrAliasWWPNTag = new JLabel();
	JLabel lblCurrAliasWWPN = new JLabel();
	JLabel lblMaxAliasWWPNTag = new JLabel();
	JLabel lblMaxAliasWWPN = new JLabel();

	JRadioButton btnSoftAlpa = new JRadioButton();
	JRadioButton btnHardAlpa = new JRadioButton();
	ButtonGroup groupBtns = new ButtonGroup();

	JLabel lblAddAliasPrefixTag = new JLabel();
	JLabel lblAddAliasSuffixTag = new JLabel();

	FSJSpinner txtFldAddAliasWWPN = new FSJSpinner();

	JButton btnOk = new JButton(CommonStr.btnOk_text);
	JButton btnCancel = new JButton(CommonStr.btnCancel_text);

	Frame m_parent = null;
    GuiSANBridge m_guisb = null;
    GuiSANBridge m_guisbFO = null;
	GuiPhysicalAdapter m_guipa = null;
	XPhysicalAdapter m_xpa = null;
	XPhysicalAdapter m_xpaFO = null;
	/**
	 * Alias count read from the adapter's alias list; stays 0 when the adapter has no list yet.
	 */
	int m_currAliasCount = 0;
	/**
	 * Number of aliases processAddAliasWWPN generates; addOneLimitedAlia resets it to 1.
	 */
	int m_addAliasCount = 1;
	int m_maxAliasCount;
	/**
	 * Read by _getNewAliasList, processAddAliasWWPN and the confirmation dialog; addOneLimitedAlia
	 * refreshes it from the radio buttons.
	 */
	boolean isHardAlpa = false;
	TaskProcessDialog m_taskProcessDlg = null;
	TaskInfo[] m_taskInfoList = null;

	int m_lastOperation = Global.OP_CANCELED;
	String m_strTitle = "";

	Random indexRand = null;
	Random alpaRand = null;

	JComboBox comboxHardAlfa = new JComboBox();
	JLabel lblHardAlfaTag = null;

	JLabel lblSoftAlfaTag = null;
	JLabel lblSoftAlfa = null;
	
	/**
	 * Evaluated at construction and assumes Global.frame is a ConsoleFrame, otherwise the cast
	 * throws.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

    /**
     * Every rejection path returns before initDialog, so no form is shown. When initDialog runs,
     * its setVisible(true) on a modal dialog blocks, so the constructor returns only after the
     * dialog closes.
     */
    public AddAliasWWPNDialog(Frame parentFrame, GuiPhysicalAdapter guipa) {
		super(parentFrame);

		m_parent = parentFrame;
		m_guipa = guipa;

		if (m_guipa == null)
			return;

		m_guisb = GuiUtil.getGuiSANBridge(m_guipa);
		m_xpa = (XPhysicalAdapter) m_guipa.getXNode();
		m_strTitle = XmlNodeStr.AddAliasWWPNDialog_title;

		if (m_guipa == null || m_guisb == null)
			return;

		// A failover setup is accepted only for EMC bridges, so past this check any failover case
		// is EMC.
		if (m_guisb.xsb.hasFailoverSetup() && !GuiUtil.isEMC(m_guisb)) {
			JOptionPane.showMessageDialog(parentFrame, XmlNodeStr.NoAddingAliasForFailover_text,
					m_strTitle, JOptionPane.ERROR_MESSAGE);

			return;
		}

		XAliasWWPNList aliasList = m_xpa.getAliasWWPNList();
		m_maxAliasCount = m_xpa.getMaxAliasCount();
		if (aliasList != null) {
			m_currAliasCount = aliasList.getWWPNCount();
			// Only an exact match with the maximum stops here; an adapter with no alias list skips
			// the check.
			if (m_currAliasCount == m_maxAliasCount) {
				String errMsg = Util.formatMessage(XmlNodeStr.GuiPhysicalAdapter_ReachMaxAliasCount_Error_text, m_maxAliasCount + "\t", "\t");
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errMsg,
						XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);

				return;
			}
		}

		// The partner adapter is looked up by the same adapter number on the partner bridge; both
		// partner fields stay null without failover.
		if (m_guisb.xsb.hasFailoverSetup()) {
			m_guisbFO = ((GuiPhysicalAdapter) m_xpa.getUserObject()).getEMCFailoverPartnerToSwitchMode(
					m_guisb);

			if (m_guisbFO == null)
				return;

			m_xpaFO = m_guisbFO.xsb.getPhysicalAdapter(m_xpa.getNumber());
			if (m_xpaFO == null) {
				String errMsg = Util.formatMessage(XmlNodeStr.GuiPhysicalAdapter_StandbyAdapterNotSetup_text,
						m_guisb.xsb.getName(), "\t");
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errMsg,
						XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);

				return;
			}
		}

		initDialog();
	}

	/**
	 * Lays out a two-column info grid, the soft/hard ALPA group, then OK and Cancel, and shows the
	 * dialog modally.
	 */
	void initDialog() {
		this.setResizable(true);
		this.setModal(true);
		this.setTitle(m_strTitle);
		this.getContentPane().setLayout(new GridBagLayout());

		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBorder(etchedBorderLowered);
		this.getContentPane().add(contentPanel,
				new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		int row = 0;
		lblAdapterInfoTag.setText(XmlNodeStr.AddAliasWWPN_AdapterInfo_text);
		lblAdapterInfoTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblAdapterInfoTag.setForeground(ConsoleFontTable.getFontColor());
		contentPanel.add(lblAdapterInfoTag,
				new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

		lblAdapterInfo.setText(m_xpa.getNumber() + "-" + m_xpa.getInfo());
		contentPanel.add(lblAdapterInfo,
				new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN, 2, 0, DEFAULT_MARGIN), 0, 0));
		lblAdapterInfo.setFont(ConsoleFontTable.Dialog_Plain_12);
		lblAdapterInfo.setForeground(ConsoleFontTable.getFontColor());

		lblWWPNTag.setText(XmlNodeStr.lblAdapterWWPNTag_text);
		contentPanel.add(lblWWPNTag,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, 0, 0), 0, 0));
		lblWWPNTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblWWPNTag.setForeground(ConsoleFontTable.getFontColor());

		lblWWPN.setText(Util.toHexDisplayString(m_xpa.getWWPN()));
		contentPanel.add(lblWWPN,
				new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0));
		lblWWPN.setFont(ConsoleFontTable.Dialog_Plain_12);
		lblWWPN.setForeground(ConsoleFontTable.getFontColor());

		lblAlpaTag.setText(XmlNodeStr.lblAdapterAlpaTag_text);
		contentPanel.add(lblAlpaTag,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, 0, 0), 0, 0));
		lblAlpaTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblAlpaTag.setForeground(ConsoleFontTable.getFontColor());

		lblAlpa.setText(m_xpa.getAlpa());
		contentPanel.add(lblAlpa,
				new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0));
		lblAlpa.setFont(ConsoleFontTable.Dialog_Plain_12);
		lblAlpa.setForeground(ConsoleFontTable.getFontColor());

		JPanel addCountPanel = new JPanel();
		addCountPanel.setBorder(new TitledBorder(LineBorder.createGrayLineBorder(),
				XmlNodeStr.AddAliasCountPanel_title));
		addCountPanel.setLayout(new GridBagLayout());
		// Once an adapter has aliases, the addressing mode is fixed to the one already in use and
		// both radio buttons are disabled.
		boolean isFirstTime = !m_xpa.hasAliasWWPN();

		if (!isFirstTime)
			isHardAlpa = !m_xpa.hasSoftAlpa();

		btnSoftAlpa.setText(XmlNodeStr.btnSoftAlpa_text);
		btnSoftAlpa.setActionCommand(XmlNodeStr.btnSoftAlpa_text);
		btnSoftAlpa.setSelected(!isHardAlpa);
		btnSoftAlpa.setEnabled(isFirstTime);

		btnHardAlpa.setText(XmlNodeStr.btnHardAlpa_text);
		btnHardAlpa.setActionCommand(XmlNodeStr.btnHardAlpa_text);
		btnHardAlpa.setSelected(isHardAlpa);
		btnHardAlpa.setEnabled(isFirstTime);

		groupBtns.add(btnSoftAlpa);
		groupBtns.add(btnHardAlpa);

		// Soft mode always shows "ff" as the ALPA; _getNewAliasList copies this label text into
		// the row.
		lblSoftAlfaTag = new JLabel(XmlNodeStr.lblAdapterAlpaTag_text);
		lblSoftAlfa = new JLabel("ff");
		lblHardAlfaTag = new JLabel(XmlNodeStr.lblAdapterAlpaTag_text);

		// An empty ALPA on the adapter is treated as 0xFF. The adapter's own ALPA is excluded, so
		// the combo lists only ALPAs other than it.
		Vector usedAlpas = new Vector();
		if (m_xpa.getAlpa().trim().equals(""))
			usedAlpas.add(new Integer(0xFF));
		else
			usedAlpas.add(new Integer(Integer.parseInt(m_xpa.getAlpa().trim(), 16)));
		Vector alpaList = XmlUtil.getAllAvailAlpas(usedAlpas);
		for (int i = 0; i < alpaList.size(); i++)
			comboxHardAlfa.addItem((String) alpaList.elementAt(i));

		addCountPanel.add(btnSoftAlpa, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
		addCountPanel.add(lblSoftAlfaTag, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 0, 0), 0, 0));
		addCountPanel.add(lblSoftAlfa, new GridBagConstraints(2, 1, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));

		addCountPanel.add(btnHardAlpa, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 8, 0), 0, 0));
		addCountPanel.add(lblHardAlfaTag, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 0, 0), 0, 0));
		addCountPanel.add(comboxHardAlfa, new GridBagConstraints(2, 2, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));

		contentPanel.add(addCountPanel,
				new GridBagConstraints(0, row++, 0, 0, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN / 2, DEFAULT_MARGIN, DEFAULT_MARGIN / 2, DEFAULT_MARGIN), 0, 0));

		// OK is also the root pane default button, so Enter triggers addOneLimitedAlia.
		btnOk.setSelected(true);
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic(XmlNodeStr.AddAliasWWPNDialog_Mnemonic_btnOk.charAt(0));
		this.getContentPane().add(btnOk,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.NONE, new Insets(6, 0, 6, DEFAULT_MARGIN / 2), DEFAULT_MARGIN, 2));

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic(XmlNodeStr.AddAliasWWPNDialog_Mnemonic_btnCancel.charAt(0));
		this.getContentPane().add(btnCancel,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(6, DEFAULT_MARGIN / 10, 6, 0), DEFAULT_MARGIN / 2, 2));

		DlgWindow aDlgWindow = new DlgWindow();
		this.addWindowListener(aDlgWindow);
		DlgAction lDlgAction = new DlgAction();
		btnOk.addActionListener(lDlgAction);
		btnCancel.addActionListener(lDlgAction);
		this.getRootPane().setDefaultButton(btnOk);
		this.setResizable(true);
		// Packs to preferred size, then widens to MIN_WIDTH (400) if narrower, keeping the packed
		// height.
		this.pack();
        if (getWidth() < MIN_WIDTH)
        	setSize(MIN_WIDTH, getHeight());
        Util.centerWindow(m_parent, this);
        this.setVisible(true);
	}

	/**
	 * Closing with the window control behaves like Cancel: no transaction is opened.
	 */
	class DlgWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == AddAliasWWPNDialog.this)
				AddAliasWWPNDialog.this.endDialog();
		}
	}

	void endDialog() {
		setVisible(false);
		dispose();
	}

	class DlgAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();

			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
		}
	}

	void btnCancel_actionPerformed(ActionEvent event) {
		endDialog();
	}
	
	void btnOk_actionPerformed(ActionEvent event) {
		addOneLimitedAlia();
	}
	
	/**
	 * Returns the first ALPA from XmlUtil.getAllAvailAlpas that differs from xpa's own (empty
	 * counts as 0xFF), or "" when the list is null.
	 */
	String getDefaultAlpa(XPhysicalAdapter xpa) {
		Vector usedAlpas = new Vector();

		if (xpa.getAlpa().trim().equals(""))
			usedAlpas.add(new Integer(0xFF));
		else
			usedAlpas.add(new Integer(Integer.parseInt(xpa.getAlpa().trim(), 16)));

		Vector alpaList = XmlUtil.getAllAvailAlpas(usedAlpas);

		return (alpaList != null) ? (String) alpaList.elementAt(0) : "";
	}

	/**
	 * Builds a one-row list for xpa: order "0", the next free alias WWPN and an ALPA. In hard mode
	 * useDefault picks getDefaultAlpa instead of the combo selection, because the combo was filled
	 * for m_xpa only.
	 */
	Vector _getNewAliasList(XPhysicalAdapter xpa, boolean useDefault) {
		// The monitor WWPN is set on the node directly, before any transaction is opened by the
		// caller.
		xpa.setMonitorWWPN(xpa.getWWPN());

		String baseWWPN = Util.toHexDisplayString(xpa.getWWPN());
		Vector usedIndices = new Vector();
		// The base WWPN's own index is marked used so the alias never takes it; each existing
		// alias index is added too.
		usedIndices.add(new Integer(getIndex(baseWWPN)));
		Enumeration enumIS = xpa.enumWWPNs();
		if (enumIS != null) {
			while (enumIS.hasMoreElements()) {
				XWWPN wwpn = (XWWPN) enumIS.nextElement();
				usedIndices.add(new Integer(getIndex(Util.toHexDisplayString(wwpn.getName()))));
			}
		}

		Vector newAliasList = new Vector();
		String wwpnStr = getAvailWWPNStr(baseWWPN, usedIndices);
    	Vector row = new Vector();
    	row.add("0");
    	row.add(wwpnStr);
        if (isHardAlpa) {
        	if (useDefault)
        		row.add(getDefaultAlpa(xpa));
        	else
        		row.add((String) comboxHardAlfa.getSelectedItem());
        } else
        	row.add(lblSoftAlfa.getText());
       	newAliasList.add(row);

		return newAliasList;
	}

	/**
	 * Handles OK: adds one alias to m_xpa and, when the failover partner has no aliases yet, one
	 * to the partner as well, in a single task.
	 */
	public void addOneLimitedAlia() {
		m_addAliasCount = 1;

	    // If the server configuration changed since it was loaded, the operation is marked failed
	    // and the dialog closes without changes.
	    if (m_guisb.isConfigChanged(m_parent, m_strTitle)) {
    	    Global.lastOperation = Global.OP_FAILED;
    	    endDialog();

            return;
        }

	    // The radio selection overrides isHardAlpa here, since in first-time mode the user may
	    // have switched it after initDialog set it.
	    ButtonModel bm = groupBtns.getSelection();
	    if (bm!=null)
	    {
	    	String strCommand = bm.getActionCommand();
	    	if (strCommand.equals(XmlNodeStr.btnHardAlpa_text))
	    	{
	    		isHardAlpa=true;
	    	}
	    	else
	    	{
	    		isHardAlpa=false;
	    	}
	    }
		
    	Vector newAliasList = _getNewAliasList(m_xpa, false);
    	Vector newAliasListForFO = new Vector();
		// The partner gets a list only while it has no aliases; otherwise the empty Vector makes
		// addAliasWWPNRPC skip the partner pass.
		if (m_guisbFO != null && m_xpaFO != null && !m_xpaFO.hasAliasWWPN())
			newAliasListForFO = _getNewAliasList(m_xpaFO, true);

		int ret = m_guisb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(), m_strTitle);
		if (ret != 0)
			Global.lastOperation = Global.OP_FAILED;
		else if(m_guisbFO != null) {
			ret = m_guisbFO.beginTransaction(0, true,
					Global.findTopMostActiveWindow(), m_strTitle);
			// If the partner transaction cannot begin, the main one already begun is ended so it
			// is not left open.
			if (ret != 0) {
				Global.lastOperation = Global.OP_FAILED;
				m_guisb.endTransaction();
			}
		}

		if (ret == 0) {
			// The array order matches the parameters of addAliasWWPNRPC, which the name passed to
			// invokeDefaultTaskProcessor refers to.
			Object[] args = {newAliasList, newAliasListForFO};
	        ret = GuiUtil.invokeDefaultTaskProcessor(this, "addAliasWWPNRPC", args,
	        		m_strTitle, XmlNodeStr.AddAliasWWPN_Progress_text 
						+ " " + Util.toHexDisplayString(m_xpa.getWWPN()));
	        // Both transactions are ended whatever the task returned.
	        m_guisb.endTransaction();
			if (m_guisbFO != null)
				m_guisbFO.endTransaction();

			if (ret != 0) {
	        	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
	        			Util.formatMessage(XmlNodeStr.StatusMsg_FailToAddAliasWWPN_text,
	        					m_xpa.getNumber() + "", "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
	            Global.lastOperation = Global.OP_FAILED;
	        } else {
	            Global.lastOperation = Global.OP_SUCCEEDED;
	        }
		}
        // Both the success and failure texts are passed; which one is shown is left to
        // Global.addStatusMessage.
        Global.addStatusMessage(m_guipa,
				Util.formatMessage(XmlNodeStr.StatusMsg_AddAliasWWPNSuccess_text, m_xpa.getNumber() + "", "\t"),
        		Util.formatMessage(XmlNodeStr.StatusMsg_FailToAddAliasWWPN_text, m_xpa.getNumber() + "", "\t"));
		endDialog();
	}

	/**
	 * A count equal to the maximum is allowed. With a maximum of 8, a count of 9 shows the error
	 * and returns false.
	 */
	boolean isAddAliasWWPNAllowed(int aliasCount) {
		if (aliasCount > m_maxAliasCount) {
			String errMsg = Util.formatMessage(XmlNodeStr.GuiPhysicalAdapter_ExceedMaxAliasCount_Error_text,
			aliasCount + "\t" + m_maxAliasCount, "\t");
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errMsg,
					XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);

			return false;
		}

		return true;
	}

	/**
	 * Reads the second dash-separated field as hex. "20-05-00-e0" gives 5, and a string with two
	 * or fewer fields gives -1.
	 */
	private int getIndex(String wwpn) {
		int index = -1;
		String[] partList = splitString(wwpn, '-');
		if (partList.length > 2)
			index = Integer.parseInt(partList[1], 16);

		return  index;
	}

	// Builds an alias WWPN from the base one: fixed leading bytes, the first
	// unused index as the second byte, and the base's trailing bytes.
	private String getAvailWWPNStr(String base, Vector usedIndices) {
		if (usedIndices.size() > MAX_WWPN_INDEX_VALUE)
			return null;

		String newWWPN = "";

		if (indexRand == null)
			indexRand = new Random();
		// Takes the smallest index from 1 upward that is not used. With used indices {0, 1, 2} the
		// loop stops at 3, and hex padding turns 3 into "03" and 10 into "0a".
		int index = 0;
		do {
			index++;
		} while (usedIndices.contains(new Integer(index)));

		String indexStr = Integer.toHexString(index);
		if (indexStr.length() == 1)
			indexStr = "0" + indexStr;

		// Base "20-00-00-e0-8b-12-34-56" with index 3 yields "21-03-00-0D-77-12-34-56", keeping
		// the base's separator count.
		String[] partList = splitString(base, '-');
		for (int i = 0; i < partList.length; i++) {
			if (i == 0)
				newWWPN = newWWPN + "21";
			else if (i == 1)
				newWWPN = newWWPN + indexStr;
			else if (i == 2)
				newWWPN = newWWPN + "00";
            else if (i == 3)
                newWWPN = newWWPN + "0D";
            else if (i == 4)
                newWWPN = newWWPN + "77";
			else
				newWWPN = newWWPN + partList[i];
			if (i != partList.length - 1)
				newWWPN = newWWPN + "-";
		}

		return newWWPN;
	}

	/**
	 * Generates m_addAliasCount rows with successive free indices and, in hard mode, successive
	 * free ALPAs, lets the user confirm or edit them, then sends them in one transaction.
	 */
	void processAddAliasWWPN() {
		String baseWWPN = Util.toHexDisplayString(m_xpa.getWWPN());

		Vector usedIndices = new Vector();
		Vector usedAlpas = new Vector();
		//insert self wwpn into used indices
		usedIndices.add(new Integer(getIndex(baseWWPN)));
		// The adapter's own ALPA is marked used, with an empty value counted as 0xFF.
		if (m_xpa.getAlpa().trim().equals(""))
			usedAlpas.add(new Integer(0xFF));
		else
			usedAlpas.add(new Integer(Integer.parseInt(m_xpa.getAlpa().trim(), 16)));

		Enumeration enumIS = m_xpa.enumWWPNs();
		if (enumIS != null) {
			for (; enumIS.hasMoreElements(); ) {
				XWWPN wwpn = (XWWPN) enumIS.nextElement();
				String wwpnStr = Util.toHexDisplayString(wwpn.getName());
				usedIndices.add(new Integer(getIndex(wwpnStr)));
				if (m_xpa.getAlpa().trim().equals(""))
					usedAlpas.add(new Integer(0xFF));
				else
					usedAlpas.add(new Integer(Integer.parseInt(wwpn.getAlpa().trim(), 16)));
			}
		}

		// Stays null in soft mode; the confirmation dialog reads it only when isHardAlpa is set.
		Vector availAlpaList = null;
		if (isHardAlpa)
			availAlpaList = XmlUtil.getAllAvailAlpas(usedAlpas);

    	Vector newAliasList = new Vector();
		for (int i = 0; i < m_addAliasCount; i++) {
			String wwpnStr = getAvailWWPNStr(baseWWPN, usedIndices);
			// The new index is recorded before the next pass, so each generated alias gets a
			// different index.
			usedIndices.add(new Integer(getIndex(wwpnStr)));
        	Vector row = new Vector();
        	row.add(i + "");
        	row.add(wwpnStr);
            if (isHardAlpa) {
            	int alpa = XmlUtil.getAvailAlpa(usedAlpas);
            	// Likewise, each ALPA picked is marked used so the next row receives another one.
            	usedAlpas.add(new Integer(alpa));
            	String alpaStr = Integer.toHexString(alpa);
            	if (alpaStr.length() == 1)
            		alpaStr = "0" + alpaStr;
            	row.add(alpaStr);
	        } else {
	            row.add("ff");
	        }
        	newAliasList.add(row);
		}

		// show() on the modal confirmation blocks until it closes. In hard mode the dialog writes
		// the edited ALPAs back into these same row vectors before returning.
		AliasConfirmDialog dlg = new AliasConfirmDialog(this, newAliasList, availAlpaList);
		dlg.show();
		if (!dlg.isOKClicked())
			return;

		int ret = m_guisb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(), m_strTitle);
		if (ret != 0)
			Global.lastOperation = Global.OP_FAILED;
		else {
			Object[] args = {newAliasList};
		    ret = GuiUtil.invokeDefaultTaskProcessor(this, "addAliasWWPNRPC", args,
        			m_strTitle, XmlNodeStr.AddAliasWWPN_Progress_text);
	        m_guisb.endTransaction();
	        if (ret != 0) {
	        	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
	        			Util.formatMessage(XmlNodeStr.StatusMsg_FailToAddAliasWWPN_text,
	        					m_addAliasCount + "\t" + m_xpa.getNumber(), "\t"),
	        			m_strTitle, JOptionPane.ERROR_MESSAGE);
	            Global.lastOperation = Global.OP_FAILED;
	        } else {
	            Global.lastOperation = Global.OP_SUCCEEDED;
	        }
		}
        Global.addStatusMessage(m_guipa,
        		Util.formatMessage(XmlNodeStr.StatusMsg_AddAliasWWPNSuccess_text,
        				m_addAliasCount + "\t" + m_xpa.getNumber(), "\t"),
        		Util.formatMessage(XmlNodeStr.StatusMsg_FailToAddAliasWWPN_text,
        				m_addAliasCount + "\t" + m_xpa.getNumber(), "\t"));

		endDialog();
	}

	/**
	 * Splits on separator into count+1 pieces. "20-00-aa" gives {"20","00","aa"}. The last piece
	 * is stored only when longer than one character; otherwise its slot stays null.
	 */
	private String[] splitString(String s, char separator) {
		char[] charList = s.toCharArray();
		int count = 1;
		for (int i = 0; i < charList.length; i++) {
			if (charList[i] == separator)
				count++;
		}

		String[] strList = new String[count];
		int j = 0, begin = 0;
		for (int i = 0; i < charList.length; i++) {
			if (charList[i] == separator) {
				strList[j] = s.substring(begin, i);
				j++;
				begin = i + 1;
			}
		}
		if (begin < s.length() - 1)
			strList[j] = s.substring(begin);

		return strList;
	}

	/**
	 * Parses each dash-separated field as hex: "20-0a" gives {32, 10}.
	 */
	private int[] convertToIntArray(String wwpn) {
		String[] parts = splitString(wwpn, '-');
		int[] intArray = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			intArray[i] = Integer.parseInt(parts[i], 16);

		return intArray;
	}

    /**
     * Adds the main list on m_xpa with the partner as standby target. Only on success, and only
     * when the partner list is non-empty, does it run the same step with the roles swapped, so
     * each side's aliases reach the other's standby list.
     */
    public Integer addAliasWWPNRPC(Vector newAliasList, Vector newAliasListForFO) {
        int nRet = _addAliasWWPN(newAliasList, m_guisb, m_xpa, m_guisbFO, m_xpaFO);
        if (nRet == 0 && newAliasListForFO != null
        		&& newAliasListForFO.size() > 0 && m_guisbFO != null && m_xpaFO != null) {
        	nRet = _addAliasWWPN(newAliasListForFO, m_guisbFO, m_xpaFO, m_guisb, m_xpa);
        }

        return new Integer(nRet);
    }

    /**
     * Returns 0 on success or an error code from the RPC, the exception or the partner save.
     */
    int _addAliasWWPN(Vector newAliasList, GuiSANBridge guisb, XPhysicalAdapter xpa,
    		GuiSANBridge guisbFO, XPhysicalAdapter xpaFO) {
		int nRet = 0;

		// Standby copies are collected only when there is a partner bridge.
		Vector ssAliasList = (guisbFO != null) ? new Vector() : null;

        if (xpa.getAliasWWPNList() == null)
            xpa.setAliasWWPNList(new XAliasWWPNList());
        // The adapter and every new alias are put in target mode before the XML is produced.
        xpa.setToTargetMode();
        XAliasWWPNList xawl = xpa.getAliasWWPNList();

        RPCWWPNList[] rpcWWPNList = new RPCWWPNList[newAliasList.size()];
        for (int i = 0 ; i < newAliasList.size(); i++) {
        	Vector row = (Vector) newAliasList.elementAt(i);
            // Row element 1 is the display WWPN and element 2 the ALPA; the display form is
            // converted to a plain hex string for both the node name and the RPC bytes.
            String wwpnStr = Util.toHexString((String) row.elementAt(1));
            String alpa = (String) row.elementAt(2);

            rpcWWPNList[i] = new RPCWWPNList(Util.HexStrToBytes(wwpnStr));
            XWWPN xwwpn = new XWWPN();
            xwwpn.setName(wwpnStr);
            xwwpn.setMode("target");
            xwwpn.setAlpa(alpa);
            // Aliases are added to the XML node before the RPC, so the whole configuration sent
            // below already contains them.
            xawl.addWWPN(xwwpn);

            if (ssAliasList != null)
            	ssAliasList.add(xwwpn);
        }

        SANHost sanHost = guisb.getHost();
        try {
            String xml = GuiUtil.getEntireXML(guisb);
            // A null XML is routed through the catch block so it is turned into an error code like
            // any other failure.
            if (xml == null)
                throw new Exception();
            AddAliasWWPNArgs args = new AddAliasWWPNArgs(sanHost.getHandle(),
                    Util.HexStrToBytes(xpa.getWWPN()), rpcWWPNList, xml.getBytes());
            nRet = sanHost.getRPCServer().SANConsoleRPCAddAliasWWPN_1(args);
        } catch (Exception ex) {
        	nRet = IPStorError.getErrorCode(ex);
        }

        // Commit or abort is called on the bridge whose transaction the caller opened.
        if (nRet == 0)
			guisb.commit();
		else
			guisb.abort();

		// After a successful add, each new alias is copied into the partner's standby list and the
		// partner configuration is saved. The result of that save becomes the return value.
		if (nRet == 0 && guisbFO != null && ssAliasList != null && xpaFO != null) {
	        if (xpaFO.getStandbyAliasWWPNList() == null)
	            xpaFO.setStandbyAliasWWPNList(new XStandbyAliasWWPNList());
	        XStandbyAliasWWPNList xsawl = xpaFO.getStandbyAliasWWPNList();
			for (int i = 0; i < ssAliasList.size(); i++) {
				XWWPN xwwpn = (XWWPN) ssAliasList.elementAt(i);

				if (xwwpn != null) {
					XWWPN xswwpn = new XWWPN();
					xswwpn.setName(xwwpn.getName());
					xswwpn.setMode("target");
					xswwpn.setAlpa(xwwpn.getAlpa());
					xsawl.addWWPN(xswwpn);
				}
			}

        	nRet = GuiUtil.saveServerConfiguration(guisbFO);
		}

		return nRet;
    }

	/**
	 * Help URL in the VTL help file, with a fixed anchor for this topic.
	 */
	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1074663";
	}

	/**
	 * Modal table of the generated rows. In hard mode the ALPA column is editable through a combo
	 * of available ALPAs, and OK checks the ALPAs for duplicates before closing.
	 */
	class AliasConfirmDialog extends FSJDialog {
		/**
		 * Becomes true only when OK passes the ALPA checks; closing the window or Cancel leaves it
		 * false.
		 */
		boolean okClicked = false;
		DefaultCellEditor cellEditorAlpa = null;
		DataTable.comboBoxCellRenderer cellRendererAlpa = null;
		JComboBox m_cboAlpaValue = new JComboBox();
		Vector m_availAlpaList = null;
		DataTable table = null;
    	Vector m_wwpnList = null;

		public AliasConfirmDialog(JDialog parent, Vector wwpnList, Vector availAlpaList) {
			super(parent);

			setModal(true);
			setTitle(m_strTitle);
			m_availAlpaList = availAlpaList;
	    	// The same Vector the caller passed, not a copy, so refreshWWPNList writes edits back
	    	// to the caller's rows.
	    	m_wwpnList = wwpnList;

			// title panel
			JPanel titlePanel = new JPanel();
			titlePanel.setLayout(new BorderLayout());
			titlePanel.setOpaque(true);
			titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
			titlePanel.setBorder(BorderFactory.createEtchedBorder());

			JLabel title = new JLabel(Util.formatMessage(XmlNodeStr.AddAliasWWPNConfirmation_text,
							m_xpa.getNumber() + "\t", "\t"));
			titlePanel.add(title, BorderLayout.CENTER);

			// button panel
			JPanel btnPanel = new JPanel();
			JButton btnOK = new JButton(XmlNodeStr.btnOK_text);
			JButton btnCancel = new JButton(XmlNodeStr.cancel_text);
			btnOK.setMnemonic(XmlNodeStr.AddAliasWWPNDialog_Mnemonic_btnOk.charAt(0));
			btnCancel.setMnemonic(XmlNodeStr.AddAliasWWPNDialog_Mnemonic_btnCancel.charAt(0));

			btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			btnPanel.add(btnOK);
			btnPanel.add(btnCancel);

			// WWPN List table
			DataTable table4WWPNs = create4WWPNTable();
			JScrollPane spane4WWPNs = new JScrollPane(table4WWPNs);
			// create4WWPNTable has already set the table field that checkAlpas and refreshWWPNList
			// read.
			if (wwpnList.size() > 0)
				table4WWPNs.initDataTable(wwpnList);

			// central panel
			JPanel panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			int row = 0;
			panel.add(spane4WWPNs,
					new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
							GridBagConstraints.BOTH, new Insets(2, DEFAULT_MARGIN / 2, 0, DEFAULT_MARGIN / 2), 0, 0));

			JLabel lblFinish = new JLabel(XmlNodeStr.LabelFinish_text);
			panel.add(lblFinish,
					new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN / 10 * 4, DEFAULT_MARGIN / 2, 0, DEFAULT_MARGIN / 2), 0, 0));

			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(titlePanel, BorderLayout.NORTH);
			getContentPane().add(panel, BorderLayout.CENTER);
			getContentPane().add(btnPanel, BorderLayout.SOUTH);
			getRootPane().setDefaultButton(btnOK);

			pack();
			Util.centerWindow(parent, this);

			addWindowListener(new WindowAdapter() {
		        public void windowClosing(WindowEvent event) {
		            Object object = event.getSource();
		            // Calls the inner endDialog, which closes only this confirmation dialog.
		            if (object == AliasConfirmDialog.this)
		                endDialog();
		        }
		    });

			btnCancel.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent event) {
		           okClicked = false;
		           endDialog();
		        }
		    });

			btnOK.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent event) {
		        	// In soft mode the ALPAs are fixed, so no check or write-back is needed.
		        	if (isHardAlpa) {
		        		if (!checkAlpas())
		        			return;
		        		refreshWWPNList();
		        	}
		        	okClicked = true;
		            endDialog();
		        }
		    });
		}

		/**
		 * Copies each table row's ALPA into the last element of the matching row vector; this
		 * relies on table rows keeping the order of m_wwpnList.
		 */
		private void refreshWWPNList() {
	        int nRows = table.getRowCount();
	        Vector item = null;

	        for (int i = 0; i < nRows; i++) {
	    		String alpaStr = (String) table.getValueExAt(i,
	    				table.getColumnIndex(XmlNodeStr.AliasWWPNInfo_Alpa));

	            item = (Vector) m_wwpnList.elementAt(i);
	            item.setElementAt(alpaStr, item.size() - 1);
	        }
		}

		/**
		 * Pairwise duplicate check in table order. With ALPAs "e8", "e4", "e8", the third row
		 * matches row 0, so the message gets "2" and "0" and false is returned.
		 */
		private boolean checkAlpas() {
	        int nRows = table.getRowCount();
	        int[] alpaList = new int[nRows];

	        for (int i = 0; i < nRows; i++) {
	    		String alpaStr = (String) table.getValueExAt(i,
	    				table.getColumnIndex(XmlNodeStr.AliasWWPNInfo_Alpa));
	    		int alpaVal = Integer.parseInt(alpaStr, 16);
	        	for (int j = 0; j < i; j++) {
	        		if (alpaVal == alpaList[j]) {
	        			String errStr = Util.formatMessage(XmlNodeStr.AlpaConflict_text,
	        					i + "\t" + j, "\t");
	        			JOptionPane.showMessageDialog(m_parent, errStr, m_strTitle,
	        					JOptionPane.ERROR_MESSAGE);

	        			return false;
	        		}
	        	}
	        	alpaList[i] = alpaVal;
	        }

	        return true;
		}

		/**
		 * Builds three columns: order, WWPN and ALPA. It also stores the table in the field used
		 * by the OK handler.
		 */
		private DataTable create4WWPNTable() {
			DataTableColumns columnsWWPN = new DataTableColumns();
			columnsWWPN.addColumn(XmlNodeStr.AliasWWPNInfo_Order, String.class,
					0, 10, 10);
			columnsWWPN.addColumn(XmlNodeStr.AliasWWPNInfo_WWPN, String.class,
					0, 120, 120);
			if (isHardAlpa)
				columnsWWPN.addColumn(XmlNodeStr.AliasWWPNInfo_Alpa, String.class,
						1, 40, 40);
			else
				columnsWWPN.addColumn(XmlNodeStr.AliasWWPNInfo_Alpa, String.class,
						0, 40, 40);
			columnsWWPN.setVisibleColumns(3);

			DataTableInfo tableInfo = new DataTableInfo(new Dimension(350, 118), 4, 1,
				columnsWWPN, 0);
			table = new DataTable(tableInfo);
			table.setIsManagingFocus(false);
			table.setBorder(bevelBorderLowered);
			table.setRowHeight(19);

	        // The editor and the renderer each get their own combo box, both filled from
	        // m_availAlpaList.
	        if (isHardAlpa) {
		        JComboBox comboCellEditor = new JComboBox();
		        for (int i = 0; i < m_availAlpaList.size(); i++) {
		            comboCellEditor.addItem((String) m_availAlpaList.elementAt(i));
		            m_cboAlpaValue.addItem((String) m_availAlpaList.elementAt(i));
		        }
		        cellEditorAlpa = new DefaultCellEditor(comboCellEditor);
		        table.setColumnCellEditor(table.getColumnIndex(XmlNodeStr.AliasWWPNInfo_Alpa),
		        		cellEditorAlpa);
				cellRendererAlpa = table.createComboBoxCellRenderer(m_cboAlpaValue);
				table.setColumnRenderer(table.getColumnIndex(XmlNodeStr.AliasWWPNInfo_Alpa),
						cellRendererAlpa);
		        // A single click starts editing an ALPA cell.
		        cellEditorAlpa.setClickCountToStart(1);
	    	}

			return table;
		}

		/**
		 * Shadows the outer endDialog inside this class, so listeners here close only the
		 * confirmation dialog.
		 */
		void endDialog() {
			setVisible(false);
			dispose();
		}

		public boolean isOKClicked() {
			return okClicked;
		}
	}
}
