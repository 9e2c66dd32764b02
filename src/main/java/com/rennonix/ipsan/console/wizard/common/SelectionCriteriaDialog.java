/*
 * Modal dialog that shows disk selection rules as check boxes and turns the user's choices back
 * into a DiskSelectionRules list. The constructor builds the layout. When no rules are passed it
 * falls back to default rules chosen by the device type string. It ticks boxes from each rule
 * through setChkBoxSelected, then sizes the window. show positions the dialog and blocks because
 * it is modal. OK rebuilds m_rules in btnOk_actionPerformed from the boxes, while Cancel or
 * closing the window leaves it untouched, so getSelectedRules returns null unless OK completed.
 * The rule codes written on OK must match the ones decoded in setChkBoxSelected.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SelectionCriteriaDialog
	extends FSJDialog
{
	static final int DEFAULT_WIDTH = 250;
	static final int DEFAULT_HEIGHT = 260;
	static final int EXTENDED_HEIGHT = 370;
	static final int VERTICAL_SPACE = 6;	// in pixels
	static final int DEFAULT_DESC_MARGIN = 6;	// in pixels
	static final int DEFAULT_MARGIN = 20;	// in pixels

	DiskSelectionRules		m_rules = null;
	Dialog				m_parentDlg = null;
	XVirtualDev			m_xvdev = null;
	/**
	 * Row index that addChkBox treats as the last row of a panel and pads with VERTICAL_SPACE
	 * below.
	 */
	int				m_nLast = 8;
	boolean				m_init = true;	// class initializing

	/**
	 * Running row counter shared by panelPreferred and then panelFilter; it is reset to 0 before
	 * each panel is filled.
	 */
	int				index = 0;

	protected BevelBorder bevelBorderRaised = new BevelBorder( BevelBorder.RAISED );
	protected EtchedBorder etchedBorderLowered = new EtchedBorder( EtchedBorder.LOWERED );
	JPanel panelRules = new JPanel();
	JCheckBox chkBoxSingleDiskOnly = new JCheckBox();
	JLabel lblGeneral = new JLabel();
	JLabel lblForBothSelection = new JLabel();
	JPanel panelPreferred = new JPanel();
	JCheckBox chkBoxSeparateAdapter = new JCheckBox();
	JCheckBox chkBoxSeparateChannel = new JCheckBox();
	JCheckBox chkBoxSeparateSCSIID = new JCheckBox();
	JCheckBox chkBoxPrefRequired = new JCheckBox();
	JLabel lblForSingleDiskSelection = new JLabel();
	JPanel panelFilter = new JPanel();
	JCheckBox chkBoxAlreadyAllocated = new JCheckBox();
	JCheckBox chkBoxApplyMinThreshold = new JCheckBox();
	JLabel lblThreshold = new JLabel();
	NumericTextField txtFldThreshold = new NumericTextField();
	JLabel lblMB = new JLabel();
	JCheckBox chkBoxFilterRequired = new JCheckBox();
	JCheckBox chkBoxSmallerAvailSpace = new JCheckBox();
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();

	Font m_fontNormal = ConsoleFontTable.Dialog_Plain_11;
	Font m_fontBold = ConsoleFontTable.Dialog_Bold_11;

	/**
	 * Cleared for direct device types; a false value forces the single-disk box on and disables
	 * it.
	 */
	boolean m_isVirtual = true;

	/**
	 * rules may be null. Defaults are then taken only when strType is a virtual or direct device
	 * string, and xvdev picks between the secondary and plain defaults. A non-null xvdev also adds
	 * the preference section and the taller window height.
	 */
	public SelectionCriteriaDialog(Dialog parentDlg, DiskSelectionRules rules, XVirtualDev xvdev, String strType)
	{
		super(parentDlg);

		m_parentDlg = parentDlg;
		m_xvdev = xvdev;

		// For system defined default rules (rules == null) only
		if (rules == null && strType != null) 
		{
			if (SANResourceUtil.isVirtualDeviceStr(strType)) 
			{
				if (xvdev != null) 
				{
					rules = DiskSelectionRules.defaultVirtualDeviceRulesForSecondary(xvdev, 0L);
				} 
				else 
				{
					rules = DiskSelectionRules.defaultVirtualDeviceRules(0L);
				}
			} 
			else if (SANResourceUtil.isDirectDeviceStr(strType)) 
			{
				// A direct device type with no xvdev gets no default rules, so every box starts
				// clear except the forced single-disk box.
				if (xvdev != null) 
				{
					rules = DiskSelectionRules.defaultDirectDiskRulesForSecondary(xvdev);
				}
				m_isVirtual = false;
			} 
		}

		// Checked again here so a direct type also locks the single-disk box when the caller
		// passed explicit rules.
		if (strType != null && SANResourceUtil.isDirectDeviceStr(strType))
			m_isVirtual = false;

		setModal(true);
		setResizable(true);
		setTitle(CommonWizardStr.SelectionCriteria_title);
		// Closing from the title bar goes through DlgWindow, which calls endDialog just like
		// Cancel.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		panelRules.setLayout(new GridBagLayout());
		panelRules.setBorder(etchedBorderLowered);
		int mainIndex = 0;

		// Section: General rule for both selections
		lblGeneral.setFont(m_fontBold);
		lblGeneral.setText(CommonWizardStr.lblGeneral_text);
		panelRules.add(lblGeneral,
				new GridBagConstraints(0, mainIndex++, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(0, SelectionCriteriaDialog.DEFAULT_DESC_MARGIN, 0, 0), 0, 0));
		addChkBox(panelRules, chkBoxSingleDiskOnly, mainIndex++, 3, CommonWizardStr.single_disk_only_text);

		// Direct devices always use a single disk
		if (!m_isVirtual) 
		{
			chkBoxSingleDiskOnly.setSelected(true);
			chkBoxSingleDiskOnly.setEnabled(false);
		}
		else
		{
			chkBoxSingleDiskOnly.setEnabled(true); 
		}
		
		// Section: Preferences (both selections)
		panelPreferred.setLayout(new GridBagLayout());
		panelPreferred.setBorder(etchedBorderLowered);
		index = 0;
		
		// The preference heading and panel are only shown when a source device is given.
		if (xvdev != null) 
		{
			lblForBothSelection.setFont(m_fontBold);
			lblForBothSelection.setText(CommonWizardStr.lblForBothSelection_text);
			panelRules.add(lblForBothSelection,
					new GridBagConstraints(0, mainIndex++, 1, 1, 1.0, 0.0, 
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
							new Insets(SelectionCriteriaDialog.DEFAULT_DESC_MARGIN, SelectionCriteriaDialog.DEFAULT_DESC_MARGIN, 0, 0), 0, 0));

			addChkBox(panelPreferred, chkBoxSeparateAdapter, index++, 3, CommonWizardStr.separate_adapter_text);
			addChkBox(panelPreferred, chkBoxSeparateChannel, index++, 3, CommonWizardStr.separate_channel_text);
			addChkBox(panelPreferred, chkBoxSeparateSCSIID, index++, 3, CommonWizardStr.separate_SCSIID_text);
			addChkBox(panelPreferred, chkBoxPrefRequired, index++, 3, CommonWizardStr.required_text);
			chkBoxPrefRequired.setFont(m_fontBold);
		
			// panelPreferred spans four rows of panelRules, so mainIndex advances by 4 to keep the
			// next heading below it.
			panelRules.add(panelPreferred,
					new GridBagConstraints(0, mainIndex, 1, 4, 1.0, 0.0, 
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
							new Insets(0, 0, 0, 0), 0, 0));
			mainIndex += 4;
		}
		
		// Section: Filter rules (for single disk selection)
		lblForSingleDiskSelection.setFont(m_fontBold);
		lblForSingleDiskSelection.setText(CommonWizardStr.lblForSingleDiskSelection_text);
		panelRules.add(lblForSingleDiskSelection,
				new GridBagConstraints(0, mainIndex++, 1, 1, 1.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(SelectionCriteriaDialog.DEFAULT_DESC_MARGIN, SelectionCriteriaDialog.DEFAULT_DESC_MARGIN, 0, 0), 0, 0));

		panelFilter.setLayout(new GridBagLayout());
		panelFilter.setBorder(etchedBorderLowered);
		index = 0;

		addChkBox(panelFilter, chkBoxAlreadyAllocated, index++, 3, CommonWizardStr.disk_already_allocated_text);
		addChkBox(panelFilter, chkBoxApplyMinThreshold, index++, 3, CommonWizardStr.apply_min_threshold_text);

		// insert the threshold
		lblThreshold.setFont(m_fontNormal);
		lblThreshold.setText(CommonWizardStr.lblThreshold_text);
		// The threshold label, field and MB unit share one row in columns 0 to 2, which is why the
		// check boxes span a width of 3.
		panelFilter.add(lblThreshold, new GridBagConstraints(0, index, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(0, 35, 0, 0), 
				0, 0));
		txtFldThreshold.setFont(m_fontNormal);
		panelFilter.add(txtFldThreshold, new GridBagConstraints(1, index, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 50, 4));
		lblMB.setFont(m_fontNormal);
		lblMB.setText(CommonWizardStr.lblMB_text);
		panelFilter.add(lblMB, new GridBagConstraints(2, index++, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		
		addChkBox(panelFilter, chkBoxFilterRequired, index++, 3, CommonWizardStr.required_text);
		chkBoxFilterRequired.setFont(m_fontBold);
		
		panelRules.add(panelFilter,
				new GridBagConstraints(0, mainIndex, 1, 4, 1.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(0, 0, 0, 0), 0, 0));
		mainIndex += 4;
		
		// Section: generic rule (for single disk selection)
		addChkBox(panelRules, chkBoxSmallerAvailSpace, mainIndex++, 3, CommonWizardStr.smaller_avail_space_text);

		getContentPane().add(BorderLayout.CENTER, panelRules);
		panelActions.setLayout(new GridBagLayout());
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setActionCommand(CommonStr.btnOk_text);
		btnOk.setMnemonic((int) CommonWizardStr.SelectionCriteriaDialog_Mnemonic_btnOk.charAt(0));
		panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(SelectionCriteriaDialog.DEFAULT_DESC_MARGIN, 0, SelectionCriteriaDialog.DEFAULT_DESC_MARGIN, 0), 54, VERTICAL_SPACE));
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(btnOk);
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setActionCommand(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) CommonWizardStr.SelectionCriteriaDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(SelectionCriteriaDialog.DEFAULT_DESC_MARGIN, 9, SelectionCriteriaDialog.DEFAULT_DESC_MARGIN, 0), 44, VERTICAL_SPACE));
		getContentPane().add(BorderLayout.SOUTH, panelActions);

		setVisible(false);

		// Boxes are ticked only after every widget exists; setSelected fires no ActionEvent, and
		// the listeners are attached afterwards anyway.
		if (rules != null) 
		{
			for (int i = 0; i < rules.getCount(); i ++) 
			{
				DiskSelectionRule rule = rules.getAt(i);
				setChkBoxSelected(rule.getRule(), rule.isRequired(), rule.getParam());
			}
		}
		
		// add listeners
		DlgWindow aDlgWindow = new DlgWindow();
		addWindowListener(aDlgWindow);
		DlgAction lDlgAction = new DlgAction();
		btnOk.addActionListener(lDlgAction);
		btnCancel.addActionListener(lDlgAction);

		// Toggling this box enables or disables the threshold field through DlgAction.
		chkBoxApplyMinThreshold.addActionListener(lDlgAction);

		// Runs last because it measures the heading labels already placed in panelRules.
		adjustDialogSize();
	}

	public DiskSelectionRules getSelectedRules()
	{
		return m_rules;
	}


	/**
	 * Moves the requested point up or left so the dialog fits on screen, leaving DEFAULT_MARGIN
	 * pixels at the bottom. Example: on a 1024x768 screen, a 250x260 dialog asked for at (900,
	 * 600) opens at (774, 488). Because the dialog is modal, super.show() returns only after
	 * endDialog.
	 */
	public void show(Point ptLocation)
	{
		Dimension dmScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Copied so the clamping does not change the caller's Point.
		Point pt = new Point(ptLocation);
		if (pt.x + getWidth() > dmScreenSize.width)
			pt.x = dmScreenSize.width - getWidth();
		if (pt.y + getHeight() > dmScreenSize.height - DEFAULT_MARGIN)
			pt.y = dmScreenSize.height - DEFAULT_MARGIN - getHeight();

		setLocation(pt);
		super.show();
	}

	/**
	 * Shared exit for OK, Cancel and window close; dispose releases the native window, which ends
	 * the modal show().
	 */
	private void endDialog()
	{
		setVisible(false); // Hide the dialog box
		dispose();
	}

	/**
	 * Once the native peer exists, grows the window by the frame insets so the size set by
	 * adjustDialogSize becomes the inner area.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		super.addNotify();

		// The flag keeps the insets from being added again if addNotify runs more than once.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);

		fComponentsAdjusted = true;
	}
	boolean fComponentsAdjusted = false;


	class DlgWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == SelectionCriteriaDialog.this)
			{
				endDialog();
			}
		}
	}

	/**
	 * One listener serves both buttons and the threshold check box, told apart by the event
	 * source.
	 */
	class DlgAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == chkBoxApplyMinThreshold)
				txtFldThreshold.setEnabled(chkBoxApplyMinThreshold.isSelected());
		}
	}


	void btnCancel_actionPerformed(java.awt.event.ActionEvent event)
	{
		endDialog();
	}

	void btnOk_actionPerformed(java.awt.event.ActionEvent event)
	{
		// A fresh list is built on every OK press, so rules from an earlier attempt are dropped.
		m_rules = new DiskSelectionRules();

		if (chkBoxSmallerAvailSpace.isSelected())
		{
			m_rules.add(new DiskSelectionRule(1, null, false));
		}

		if (chkBoxSingleDiskOnly.isSelected())
		{
			m_rules.add(new DiskSelectionRule(16392, null, false));
		}

		if (chkBoxAlreadyAllocated.isSelected())
		{
			// Both filter rules take their required flag from the one shared filter Required box.
			m_rules.add(new DiskSelectionRule(8194, null, chkBoxFilterRequired.isSelected()));
		}

		// Empty or non-numeric threshold text makes parseLong throw. m_rules is then reset to
		// null, and the dialog beeps, focuses the field and stays open for correction.
		if (chkBoxApplyMinThreshold.isSelected())
		{
			try
			{
				m_rules.add(new DiskSelectionRule(8196,
						new Long(Long.parseLong(txtFldThreshold.getText())), chkBoxFilterRequired.isSelected()));
			}
			catch (NumberFormatException e)
			{
				m_rules = null;
				Toolkit.getDefaultToolkit().beep();
				txtFldThreshold.requestFocus();
				return;
			}
		}

		// Preference rules are combined into a single bit mask
		int prefRule = 0;
		// Each box adds its own bit on top of the 0x1000 group bit (4113 is 0x1011). Example:
		// adapter plus channel gives 0x1011 | 0x1012 = 0x1013. setChkBoxSelected reads that back
		// as adapter and channel but not SCSI ID, since 0x1013 & 0x1014 is 0x1010. The source
		// device is stored as the rule parameter.
		if (chkBoxSeparateAdapter.isSelected())
			prefRule = 4113;
		if (chkBoxSeparateChannel.isSelected())
			prefRule |= 0x1012;
		if (chkBoxSeparateSCSIID.isSelected())
			prefRule |= 0x1014;
		if (prefRule != 0)
			m_rules.add(new DiskSelectionRule(prefRule, m_xvdev, chkBoxPrefRequired.isSelected()));

		endDialog();
	}

	/**
	 * Places the box in column 0 of row y, spanning w columns and indented by DEFAULT_MARGIN. It
	 * gets VERTICAL_SPACE above row 0 and below row m_nLast; each panel counts its rows
	 * separately.
	 */
	private void addChkBox(JPanel panelParent, JCheckBox chkBox, int y, int w, String strDesc)
	{
		chkBox.setFont(m_fontNormal);
		chkBox.setText(strDesc);
		// Extra padding above the first row and below the last row
		int top = y == 0 ? VERTICAL_SPACE : 0;
		int bottom = y == m_nLast ? VERTICAL_SPACE : 0;
		panelParent.add(chkBox,
				new GridBagConstraints(0, y, w, 1, 1.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(top, DEFAULT_MARGIN, bottom, 0), 0, 0));
	}
	
	/**
	 * Inverse of btnOk_actionPerformed for one rule. Codes 1 and 16392 must match exactly, while
	 * codes carrying bit 0x2000 or 0x1000 are tested bit by bit, so one combined mask can tick
	 * several boxes. A required flag on any rule of a group ticks that group's Required box, which
	 * is never cleared here. The threshold parameter must be a Long.
	 */
	private void setChkBoxSelected(int rule, boolean isRequired, Object param) 
	{
		if (rule == 1)
			chkBoxSmallerAvailSpace.setSelected(true);

		if (rule == 16392)
			chkBoxSingleDiskOnly.setSelected(true);
			
		// Filter rule group
		if ((rule & 0x2000) != 0)
		{
			// Example: 8196 is 0x2004, so the masked value equals it only when both the group bit
			// and the threshold bit are set.
			if ((rule & 0x2004) == 8196) 
			{
				chkBoxApplyMinThreshold.setSelected(true);
				txtFldThreshold.setText(((Long)param).toString());
			}	
	
			if ((rule & 0x2002) == 8194) 
			{
				chkBoxAlreadyAllocated.setSelected(true);
			}
			
			if (isRequired) 
			{
				chkBoxFilterRequired.setSelected(true);
			}
		}

		// Preference rule group
		if ((rule & 0x1000) != 0) 
		{
			if ((rule & 0x1011) == 4113)
				chkBoxSeparateAdapter.setSelected(true);
			if ((rule & 0x1012) == 4114)
				chkBoxSeparateChannel.setSelected(true);
			if ((rule & 0x1014) == 4116)
				chkBoxSeparateSCSIID.setSelected(true);

			if (isRequired) 
			{
				chkBoxPrefRequired.setSelected(true);
			}

		}

	}
	/**
	 * Widens the dialog to fit the widest JLabel placed directly in panelRules, never below
	 * DEFAULT_WIDTH. Check boxes and nested panels are not measured. Example: a 300 px label gives
	 * 312. The height is EXTENDED_HEIGHT when preference rules are shown, else DEFAULT_HEIGHT.
	 */
	private void adjustDialogSize()
	{
		int nMax = DEFAULT_WIDTH;
		int nWidth = 0;
		Component c = null;

		int nCount = panelRules.getComponentCount();
		for (int i = 0; i < nCount; i ++)
		{
			c = panelRules.getComponent(i);
			if (c == null || ! (c instanceof JLabel))
				continue;

			JLabel lbl = (JLabel) c;
			FontMetrics fm = lbl.getFontMetrics(lbl.getFont());
			nWidth = fm.stringWidth(lbl.getText());
			nWidth += SelectionCriteriaDialog.DEFAULT_DESC_MARGIN * 2;
			if (nMax < nWidth)
				nMax = nWidth;
		}

		setSize(nMax, m_xvdev != null ? EXTENDED_HEIGHT : DEFAULT_HEIGHT);
	}
}
