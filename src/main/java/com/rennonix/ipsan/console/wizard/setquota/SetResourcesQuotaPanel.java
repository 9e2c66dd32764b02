/*
 * Lets a wizard step collect soft and hard quota limits, in MB, for NAS virtual devices and passes
 * them to the data source as a list of ResourceQuota objects. init reads the controller's
 * SetQuotaDataSource and builds one of two layouts: two numeric fields when the data source
 * reports a single device, or a device table otherwise. In the table layout, DeviceQuotaModel
 * keeps m_nasDevicesList and m_selectedDevices as parallel arrays indexed by row. Editing a limit
 * ticks that row's checkbox, whether the edit is made in the table or through EditQuotaDialog for
 * all selected rows. goNext validates the values, gathers the ticked quotas (or the single one)
 * into setChangedList and names the final panel.
 */
package com.rennonix.ipsan.console.wizard.setquota;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/*******************************************************************************
 * This panel is to set the resources quota (for hard and soft limits).
 * The operator can set one by one or click them and push the button to set. 
 * 
 ******************************************************************************/
public class SetResourcesQuotaPanel extends ActionPanel
{
	/**
	 * Set in init before either layout is built. DeviceQuotaModel reads it while loading, so the
	 * model must not be created before this is assigned.
	 */
	SetQuotaDataSource m_dataSource;
	/**
	 * ResourceQuota entries sorted by virtual device name. Index i matches table row i and
	 * m_selectedDevices[i]; the list is filled by DeviceQuotaModel.
	 */
	LinkedList         m_nasDevicesList;
	/**
	 * Checkbox state per row, all false after loading. goNext submits only the rows set to true.
	 */
	boolean[]          m_selectedDevices;
	
	JLabel  labPrompt       = new JLabel();
	JButton butSetQuota;

	DeviceQuotaModel m_deviceQuotaModel;
	JTable           resourcesQuotaTB;

	JDialog           m_parentDialog;
	/**
	 * Used only by the single-device layout, where goNext parses their text directly.
	 */
	NumericTextField  m_softNumTF;
	NumericTextField  m_hardNumTF;
	
	public SetResourcesQuotaPanel()
	{
		super();
		setPanelDefault();
	}

	/**
	 * Builds the multi-device layout: prompt, device table, set-quota button and next-step hint,
	 * stacked in successive GridBag rows. A gridwidth of 0 is GridBagConstraints.REMAINDER, so
	 * each of these spans the full row.
	 */
	private void initChooseDeviceUI()
	{
		int row = 0;
		add(labPrompt,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 0, 0), 0, 0));
		labPrompt.setText(SetQuotaWizardStr.SRQ_promptabel);
		labPrompt.setForeground(getInstructionColor());
		labPrompt.setFont(getInstructionFont());

		m_deviceQuotaModel = new DeviceQuotaModel();
		resourcesQuotaTB = new JTable(m_deviceQuotaModel);
		FSFocusTraversalPolicy
				.setTabForwardAndShiftTabBackwardTraversal(resourcesQuotaTB);
		resourcesQuotaTB.setBorder(bevelBorderLowered);
		resourcesQuotaTB.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// The listener reads butSetQuota only when a click happens, so it can be registered before
		// the button is created below. Each click re-syncs the button's enabled state with whether
		// any row is selected.
		resourcesQuotaTB.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (resourcesQuotaTB.getSelectedRowCount() == 0)
					butSetQuota.setEnabled(false);
				else
					butSetQuota.setEnabled(true);

				// right-click, optionally with Shift or Ctrl, opens the edit dialog
				int mod = e.getModifiers();
				// The value is compared with legacy InputEvent masks, where 4 is the third-button
				// mask and adding 1 or 2 adds Shift or Ctrl. The match is exact, so a right-click
				// with both Shift and Ctrl (7) or with Alt does not open the dialog.
				if (mod == 4 || mod == 5 || mod == 6)
				{
					popupEditDialog();
				}
			}
		});

		add(new JScrollPane(resourcesQuotaTB), new GridBagConstraints(0, row++,
				0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 40, 0, 50), 0, 0));

		// Column 0 holds the checkbox. It is pinned to 18 pixels so auto-resizing gives the
		// remaining width to the name and limit columns.
		TableColumnModel tcm = resourcesQuotaTB.getColumnModel();
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);

		butSetQuota = new JButton(SetQuotaWizardStr.SRQ_setQuotaButton);
		// Stays disabled until a mouse click leaves at least one row selected.
		butSetQuota.setEnabled(false);
		butSetQuota.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				popupEditDialog();
			}
		});
		add(butSetQuota,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0));

		JLabel lblClickNext = new JLabel(SetQuotaWizardStr.SRQ_promptPushNext);
		add(lblClickNext,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.SOUTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(5, 30, 0, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	/**
	 * Builds the single-device layout: soft and hard limit fields, each followed by an MB label,
	 * on two GridBag rows. Both fields start with the wizard's default limit value.
	 */
	public void initSetQuotaUI()
	{
		int row = 0;
		add(labPrompt,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 0, 0), 0, 0));
		labPrompt.setText(SetQuotaWizardStr.SRQ_promptSetQuota);
		labPrompt.setForeground(getInstructionColor());
		labPrompt.setFont(getInstructionFont());

		JLabel labSoft = new JLabel(SetQuotaWizardStr.SRQ_labeSoftLimit);
		add(labSoft,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(8, 40, 0, 0), 0, 0));
		m_softNumTF = new NumericTextField(7,
				SetQuotaWizardStr.SRQ_defaultLimitValue, false);
		add(m_softNumTF,
				new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, 0),
						0, 0));
		JLabel labSoftMB = new JLabel(SetQuotaWizardStr.SRQ_labelMB);
		add(labSoftMB,
				new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(8, 5, 0, 150), 0, 0));

		JLabel labHard = new JLabel(SetQuotaWizardStr.SRQ_labelHardLimit);
		// A weighty of 1.0 on the hard-limit row takes the spare vertical space, which keeps both
		// rows near the top.
		add(labHard,
				new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
						GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
						new Insets(8, 40, 0, 0), 0, 0));
		m_hardNumTF = new NumericTextField(7,
				SetQuotaWizardStr.SRQ_defaultLimitValue, false);

		add(m_hardNumTF,
				new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, 0),
						0, 0));
		JLabel labHardMB = new JLabel(SetQuotaWizardStr.SRQ_labelMB);
		add(labHardMB,
				new GridBagConstraints(2, row++, 1, 1, 0.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(8, 5, 0, 150), 0, 0));

		JLabel lblClickNext = new JLabel(SetQuotaWizardStr.SRQ_promptPushNext);
		add(lblClickNext,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.SOUTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(5, 30, 0, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return SetQuotaWizardStr.SRQ_heading;
	}

	public String getSubHeading()
	{
		return SetQuotaWizardStr.SRQ_subHeading;
	}

	public String getIconName()
	{
		return null;
	}

	/**
	 * The data source's single-device flag decides which layout is built. goNext branches on the
	 * same flag and relies on the fields of the matching layout.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (SetQuotaDataSource) m_controller.getDataSource();
		if (m_dataSource.getOnlyOneDevice())
		{
			initSetQuotaUI();
		}
		else
		{
			initChooseDeviceUI();
		}
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
	}

	public String getName()
	{
		return "SetResourcesQuotaPanel";
	}

	// go to the previous panel. 
	public String goBack()
	{
		return "SelectQuotaUsersPanel";
	}

	/**
	 * Returns the next panel name, or null after showing a warning when validation fails. In the
	 * single-device case, soft 500 with hard 400 gives the hard-lower warning, while soft 400 with
	 * hard 500 builds one ResourceQuota for the data source's only device.
	 */
	public String goNext()
	{
		// we'll add the changed qouta to the LinkedList. 
		LinkedList quotaChangedList = new LinkedList();

		if (m_dataSource.getOnlyOneDevice())
		{
			// Long.parseLong throws NumberFormatException on text that is not a plain integer.
			long softValue = Long.parseLong(m_softNumTF.getText());
			long hardValue = Long.parseLong(m_hardNumTF.getText());
			if (hardValue < softValue)
			{
				JOptionPane.showMessageDialog(
						m_controller.getWizardDialog(),
						SetQuotaWizardStr.SRQ_hardLower,
						SetQuotaWizardStr.NormalDialog_title,
						JOptionPane.WARNING_MESSAGE);
				return null;
			}

			XVirtualDev xvd = m_dataSource.getOnlyOneXVD();
			ResourceQuota resourceQuota = new ResourceQuota(xvd);
			resourceQuota.setSoft(softValue);
			resourceQuota.setHard(hardValue);
			quotaChangedList.add(resourceQuota);
		}
		else
		{
			// Commits a cell that is still being typed into, so its value reaches the model before
			// it is checked and submitted. Without this step the half-edited entry would be left
			// out.
			if (resourcesQuotaTB.isEditing())
			{
				int col = resourcesQuotaTB.getEditingColumn();
				int row = resourcesQuotaTB.getEditingRow();
				DefaultCellEditor editor = (DefaultCellEditor) resourcesQuotaTB
						.getCellEditor(row, col);
				editor.stopCellEditing();
			}

			// checkTheLimit examines every row, ticked or not, and corrects at most one value per
			// call.
			if (!checkTheLimit())
				return null;

			ResourceQuota resourceQuota = null;
			// The list and the selection array share indices, so i picks the checkbox state for
			// the same device.
			for (int i = 0; i < m_nasDevicesList.size(); i++)
			{
				resourceQuota = (ResourceQuota) m_nasDevicesList.get(i);
				if (m_selectedDevices[i])
					quotaChangedList.add(resourceQuota);
			}
		}
		// If no row is ticked, an empty list is still passed on.
		m_dataSource.setChangedList(quotaChangedList);
		return "SetQuotaFinalPanel";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The third wizard button is labelled with the wizard's Cancel text.
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Checks each row in order: soft must not be negative, soft and hard must be within the device
	 * size in MB, and hard must not be below soft. At the first failure it warns, selects the
	 * cell, writes the nearest valid value and returns false, so the user sees the correction and
	 * must press Next again. For a 1000 MB device, a soft limit of 1200 becomes 1000; on the next
	 * press, soft 300 with hard 200 raises hard to 300.
	 */
	private boolean checkTheLimit()
	{
		for (int i = 0; i < m_deviceQuotaModel.getRowCount(); i++)
		{
			ResourceQuota client = (ResourceQuota) m_nasDevicesList.get(i);

			XVirtualDev xvd = client.xvd;
			long vdevSize = Util.toMB(xvd.getSize());

			// Limits are stored as Long but narrowed to int here before they are compared.
			int soft = ((Long) m_deviceQuotaModel.getValueAt(i, 2)).intValue();
			int hard = ((Long) m_deviceQuotaModel.getValueAt(i, 3)).intValue();
			if (soft < 0)
			{
				showWarningMessage(SetQuotaWizardStr.SRQ_warnSoftLessThanZero);
				resourcesQuotaTB.changeSelection(i, 2, false, false);
				// Writing through the table reaches DeviceQuotaModel.setValueAt, which also ticks
				// this row.
				resourcesQuotaTB.setValueAt(new Long(0L), i, 2);
				return false;
			}
			if (soft > vdevSize)
			{
				showWarningMessage(SetQuotaWizardStr.SRQ_warnSoftOverVdevSize);
				resourcesQuotaTB.changeSelection(i, 2, false, false);
				resourcesQuotaTB.setValueAt(new Long(vdevSize), i, 2);
				return false;
			}
			if (hard > vdevSize)
			{
				showWarningMessage(SetQuotaWizardStr.SRQ_warnHardOverVdevSize);
				resourcesQuotaTB.changeSelection(i, 3, false, false);
				resourcesQuotaTB.setValueAt(new Long(vdevSize), i, 3);
				return false;
			}
			if (hard < soft)
			{
				showWarningMessage(SetQuotaWizardStr.SRQ_warnSoftOverHard);
				resourcesQuotaTB.changeSelection(i, 3, false, false);
				resourcesQuotaTB.setValueAt(new Long(soft), i, 3);
				return false;
			}
		}
		return true;
	}

	/**
	 * Does nothing when no row is selected. Otherwise the dialog's constructor shows it modally
	 * and returns once it is closed.
	 */
	private void popupEditDialog()
	{
		int[] rows = resourcesQuotaTB.getSelectedRows();
		if (rows.length == 0)
			return;
		m_parentDialog = m_controller.getWizardDialog();
		new EditQuotaDialog(m_parentDialog);
	}

	/**
	 * Modal dialog that applies one soft/hard pair to every selected table row. All setup and
	 * display happen in the constructor, which blocks on setVisible(true) until OK or Cancel
	 * disposes the dialog.
	 */
	class EditQuotaDialog extends JDialog
	{
		NumericTextField ntfSoft;
		NumericTextField ntfHard;

		public EditQuotaDialog(JDialog owner)
		{
			super(owner, SetQuotaWizardStr.SRQ_setQuotaDialogTitle, true);
			getContentPane().setLayout(new BorderLayout(0, 0));
			setResizable(false);

			JPanel basePanel = new JPanel()
			{
				public Insets getInsets()
				{
					return new Insets(10, 10, 10, 10);
				}
			};
			basePanel.setOpaque(false);
			GridBagLayout gbl = new GridBagLayout();
			basePanel.setLayout(gbl);

			int row = 0;
			JLabel labPrompt = new JLabel(SetQuotaWizardStr.SRQ_setQuotaForResLabel);
			GBUtil.addControl(basePanel, gbl, labPrompt, 0, row++, 0, 1, 0.0,
					0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH,
					null);

			JLabel labSoft = new JLabel(SetQuotaWizardStr.SRQ_labeSoftLimit);
			GBUtil.addControl(basePanel, gbl, labSoft, 0, row, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(5, 10, 5, 5));
			ntfSoft = new NumericTextField(7,
					SetQuotaWizardStr.SRQ_defaultLimitValue, false);
			GBUtil.addControl(basePanel, gbl, ntfSoft, 1, row, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
			JLabel labSoftMB = new JLabel(SetQuotaWizardStr.SRQ_labelMB);
			GBUtil.addControl(basePanel, gbl, labSoftMB, 2, row++, 1, 1, 0.0,
					0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(5, 5, 5, 20));

			JLabel labHard = new JLabel(SetQuotaWizardStr.SRQ_labelHardLimit);
			GBUtil.addControl(basePanel, gbl, labHard, 0, row, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(5, 10, 5, 5));
			ntfHard = new NumericTextField(7,
					SetQuotaWizardStr.SRQ_defaultLimitValue, false);
			GBUtil.addControl(basePanel, gbl, ntfHard, 1, row, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
			JLabel labHardMB = new JLabel(SetQuotaWizardStr.SRQ_labelMB);
			GBUtil.addControl(basePanel, gbl, labHardMB, 2, row++, 1, 1, 0.0,
					0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(5, 5, 5, 20));

			basePanel.setBorder(BorderFactory.createEtchedBorder());
			getContentPane().add(basePanel, BorderLayout.CENTER);

			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5)); // gap_h,gap_v

			JButton theOKButton = new JButton(SetQuotaWizardStr.SRQ_buttonOK);
			theOKButton
			.setMnemonic(SetQuotaWizardStr.SetResourcesQuotaPanel_Mnemonic_theOKButton.charAt(0));
			JButton theCancelButton = new JButton(SetQuotaWizardStr.SRQ_buttonCancel);
			theCancelButton
					.setMnemonic(SetQuotaWizardStr.SetResourcesQuotaPanel_Mnemonic_theCancelButton
							.charAt(0));
			buttonPanel.add(theOKButton);
			buttonPanel.add(theCancelButton);

			buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3)); // top,left,bottom,right

			getContentPane().add(buttonPanel, BorderLayout.SOUTH);

			theOKButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					String soft = ntfSoft.getText();
					String hard = ntfHard.getText();
					// new Long throws NumberFormatException on text that is not an integer, and
					// the comparison below uses the int values.
					Long softInt = new Long(soft);
					Long hardInt = new Long(hard);
					if (hardInt.intValue() < softInt.intValue())
					{
						JOptionPane.showMessageDialog(
								EditQuotaDialog.this,
								SetQuotaWizardStr.SRQ_warnSoftOverHard,
								SetQuotaWizardStr.NormalDialog_title,
								JOptionPane.WARNING_MESSAGE);
						return;
					}

					EditQuotaDialog.this.setVisible(false);
					// Row indices come from the table's selection. The table is built here with no
					// sorter, so they equal model indices. Each setValueAt also ticks its row, so
					// every edited device is submitted by goNext.
					int[] rows = resourcesQuotaTB.getSelectedRows();
					for (int i = 0; i < rows.length; i++)
					{
						m_deviceQuotaModel.setValueAt(softInt, rows[i], 2);
						m_deviceQuotaModel.setValueAt(hardInt, rows[i], 3);
					}
					// The model's setValueAt fires no event itself, so the whole table is
					// refreshed once here.
					m_deviceQuotaModel.fireTableDataChanged();

					EditQuotaDialog.this.dispose();
				}
			});

			theCancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					EditQuotaDialog.this.setVisible(false);
					EditQuotaDialog.this.dispose();
				}
			});

			setSize(280, 180);
			// Pressing Enter activates OK.
			getRootPane().setDefaultButton(theOKButton);
			Util.centerWindow(
					SetResourcesQuotaPanel.this.m_controller
							.getWizardDialog(), this);

			setVisible(true);
		}
	}

	/**
	 * Table model over the outer m_nasDevicesList and m_selectedDevices, with columns for the
	 * checkbox, device name, soft limit and hard limit. It also serves as its own Comparator when
	 * the list is sorted by device name.
	 */
	class DeviceQuotaModel extends FSAbstractTableModel implements Comparator
	{
		String[] columnName = 
		{ SetQuotaWizardStr.SQU_checkSymbol, SetQuotaWizardStr.SRQ_columnNasResName,
				SetQuotaWizardStr.SRQ_columnSL, SetQuotaWizardStr.SRQ_columnHL };
		
		public DeviceQuotaModel()
		{
			m_nasDevicesList = new LinkedList();
			loadData();
		}
		
		/**
		 * Walks the SAN bridge's NAS virtual devices and keeps those whose file system is absent
		 * or is not an XReiserFileSystem. It then sorts the list and allocates a selection array
		 * of the same length.
		 */
		private void loadData()
		{
			XVirtualDev xvd = null;
			XSANBridge xsb = m_dataSource.getXSANBridge();
			XLogicalResources xlr = xsb.getLogicalResources();
			XNASResources xnr = xlr.getNASResources();
			Enumeration enumeration = xnr.enumVirtualDevs();

			while (enumeration.hasMoreElements())
			{
				xvd = (XVirtualDev) enumeration.nextElement();
					XFileSystem xfs = xvd.getFileSystem();
					if(xfs == null || ! (xfs instanceof XReiserFileSystem))
					{
						ResourceQuota resource = new ResourceQuota(xvd);
						m_nasDevicesList.add(resource);
					}
			}
			Collections.sort(m_nasDevicesList, this);
			m_selectedDevices = new boolean[m_nasDevicesList.size()];
		}

		public void reload()
		{

		}

		public String getColumnName(int col)
		{
			return columnName[col];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public int getRowCount()
		{
			return (m_nasDevicesList == null) ? 0 : m_nasDevicesList.size();
		}

		public Object getValueAt(int row, int col)
		{
			// Column 0 comes from the selection array. Any column other than 0, 1 or 2 falls
			// through to the hard limit.
			if (col == 0)
				return new Boolean(m_selectedDevices[row]);

			ResourceQuota client = (ResourceQuota) m_nasDevicesList.get(row);
			if (col == 1)
				return client.getVdevName();
			else if (col == 2)
				return new Long(client.soft);

			return new Long(client.hard);
		}

		/**
		 * Null values are ignored. Column 0 sets the checkbox, while a write to any other column
		 * first ticks the row, so changing a limit marks that device for submission.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			if (value == null)
				return;
			if (col == 0)
			{
				m_selectedDevices[row] = ((Boolean) value).booleanValue();
				return;
			}

			if (!m_selectedDevices[row])
				m_selectedDevices[row] = true;

			ResourceQuota client = (ResourceQuota) m_nasDevicesList.get(row);
			if (col == 2)
			{
				try
				{
					client.setSoft(((Long) value).longValue());
				}
				catch (NumberFormatException nfex)
				{
				}
			}
			else if (col == 3)
			{
				try
				{
					client.setHard(((Long) value).longValue());
				}
				catch (NumberFormatException nfex)
				{
				}
			}
		}

		/**
		 * Only the name column is read-only; the checkbox and both limits can be edited in place.
		 */
		public boolean isCellEditable(int row, int col)
		{
			if (col == 1)
				return false;
			return true;
		}

		/**
		 * Column classes come from the first row's values, so the checkbox column reports Boolean
		 * and the limit columns report Long.
		 */
		public Class getColumnClass(int c)
		{
			return getValueAt(0, c).getClass();
		}

		/**
		 * Uses case-sensitive String.compareTo on names, so "vol10" sorts before "vol2", and "Vol"
		 * sorts before "vol".
		 */
		public int compare(Object o1, Object o2)
		{
			String str1 = ((ResourceQuota) o1).getVdevName();
			String str2 = ((ResourceQuota) o2).getVdevName();
			return str1.compareTo(str2);
		}
	}

	/**
	 * Shows a modal warning over the wizard dialog; checkTheLimit uses it for each rejected value.
	 */
	private void showWarningMessage(String message)
	{
		JOptionPane.showMessageDialog(m_controller.getWizardDialog(), message,
				SetQuotaWizardStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
	}
}
