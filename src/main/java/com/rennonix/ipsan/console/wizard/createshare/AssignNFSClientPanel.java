/*
 * Builds the create-share wizard step where the user picks NFS clients for the share and sets
 * export options for each one. On init it reads the data source from the controller, loads every
 * configured NFS client as a sorted NameWithPermission row, and presets selection and options from
 * the share's existing assignments. The row vector and the parallel m_selectedClient array are
 * shared by the table model, the select-all checkbox, the add-client button and goNext, so they
 * must keep the same length and order. Table edits change the row objects in place, and goNext
 * copies the selected rows into the data source. init must run before any handler, because the
 * handlers read m_shareDataSource.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.AddNewHostDialog;
import com.rennonix.ipsan.console.xmlnode.GuiNASManagement;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.INASClient;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNFSClientAssignment;
import com.rennonix.ipsan.xmlconfig.NNFSClientList;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AssignNFSClientPanel extends ActionPanel implements ActionListener
{

	JLabel							labPrompt					= new JLabel();
	CreateShareDataSource	m_shareDataSource;
	NNASConfig				m_nnc;

	/**
	 * Holds one NameWithPermission per table row, in display order; index i here matches index i
	 * of m_selectedClient.
	 */
	Vector						m_NFSClientsVector	= new Vector();

	/**
	 * Checked state of each row. It is created in loadData and replaced by a longer copy when a
	 * client is added, so it always has one entry per vector element.
	 */
	boolean[]					m_selectedClient;

	NFSAllClientsModel		nfsClientsModel;
	
	/** Client Table */
	JTable						nfsClientTB;
	/** Adds a new NFS client */
	JButton						butNewClients;
	JCheckBox					ckSelectAll;

	/**
	 * Constructor
	 */
	public AssignNFSClientPanel()
	{
		this.setPanelDefault();

		int row = 0;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the prompt spans the whole row; the
		// scroll pane and the click-Next label use the same setting.
		this.add(this.labPrompt, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
		this.labPrompt.setText(CreateShareStr.lblSelectNFSClients);
		this.labPrompt.setForeground(this.getInstructionColor());
		this.labPrompt.setFont(this.getInstructionFont());

		this.nfsClientsModel = new NFSAllClientsModel();
		this.nfsClientTB = new JTable(this.nfsClientsModel);
		this.nfsClientTB.setBorder(this.bevelBorderLowered);
		this.nfsClientTB.setRowHeight(19);
		this.nfsClientTB.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Selection colours are set to the normal colours so clicked rows do not look highlighted;
		// the checkbox in column 0 is the only visible sign of selection.
		this.nfsClientTB.setSelectionForeground(this.nfsClientTB.getForeground());
		this.nfsClientTB.setSelectionBackground(this.nfsClientTB.getBackground());

		// Column 7 (access right) gets one combo for rendering and a separate combo for editing,
		// so painting other cells cannot change the item the editor has selected.
		JComboBox m_cboClientAccessCR = new JComboBox();
		m_cboClientAccessCR.addItem("ReadWrite");
		m_cboClientAccessCR.addItem("ReadOnly");
		final TableColumn column = this.nfsClientTB.getColumnModel().getColumn(7);
		column.setCellRenderer(new comboBoxCellRenderer(m_cboClientAccessCR));

		JComboBox m_cboClientAccessCE = new JComboBox();
		m_cboClientAccessCE.addItem("ReadWrite");
		m_cboClientAccessCE.addItem("ReadOnly");
		final ClientAccessCellEditor accessCellEditor = new ClientAccessCellEditor(m_cboClientAccessCE);
		// With a click count of 1, one click on an access cell opens the combo instead of needing
		// a double click.
		accessCellEditor.setClickCountToStart(1);
		column.setCellEditor(accessCellEditor);

		this.add(new JScrollPane(this.nfsClientTB), new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 40, 5, 30), 0, 0));

		// Fixes widths for every column except the client name (column 1), so only the name column
		// absorbs resizing.
		TableColumnModel tcm = this.nfsClientTB.getColumnModel();
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);
		tcm.getColumn(2).setMinWidth(58);
		tcm.getColumn(2).setMaxWidth(58);
		tcm.getColumn(3).setMinWidth(88);
		tcm.getColumn(3).setMaxWidth(88);
		tcm.getColumn(4).setMinWidth(64);
		tcm.getColumn(4).setMaxWidth(64);
		tcm.getColumn(5).setMinWidth(30);
		tcm.getColumn(5).setMaxWidth(30);
		tcm.getColumn(6).setMinWidth(66);
		tcm.getColumn(6).setMaxWidth(66);
		tcm.getColumn(7).setMinWidth(90);
		tcm.getColumn(7).setMaxWidth(90);
		
		// Select All Checkbox
		this.ckSelectAll = new JCheckBox(CreateShareStr.cbSelAllNfs);
		this.ckSelectAll.setMnemonic((int)CreateShareStr.AssignNFSClientPanel_Mnemonic_ckSelectAll.charAt(0));		
		this.add(this.ckSelectAll, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0));
		this.ckSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				final boolean b = AssignNFSClientPanel.this.ckSelectAll.isSelected();
				
				// Checking select-all is refused while the share's full path is longer than 1023
				// characters. The box is unchecked again and no row changes. Unchecking is always
				// allowed.
				if (b && AssignNFSClientPanel.this.m_shareDataSource.getFullPath().length() > 1023)
				{
					JOptionPane.showMessageDialog(
						AssignNFSClientPanel.this.m_controller.getWizardDialog(),
						CreateShareStr.NFSPathExceedMaxLength,
						CreateShareStr.NormalDialog_title,
						JOptionPane.WARNING_MESSAGE);	
					AssignNFSClientPanel.this.ckSelectAll.setSelected(false);
					return;
				}
				
				// Sets every row to the checkbox state directly instead of going through
				// setValueAt, so the per-row path check and dialog run once rather than once per
				// row.
				for(int i=0;i<AssignNFSClientPanel.this.m_selectedClient.length;i++) 
				{
					AssignNFSClientPanel.this.m_selectedClient[i] = b;
				}
				
				AssignNFSClientPanel.this.nfsClientsModel.fireTableDataChanged();
			}
		});
		// Binds Enter on the focused select-all box to the wizard's Next action, so the key
		// advances the wizard rather than toggling the box.
		this.ckSelectAll.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "CBNFS_EnterKey");
		this.ckSelectAll.getActionMap().put("CBNFS_EnterKey", new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(!(e.getSource() == AssignNFSClientPanel.this.ckSelectAll))
				{
					return;
				}
				
				AssignNFSClientPanel.this.doNext();
			}
		});
		
		
		this.butNewClients = new JButton(CreateShareStr.btnAddNewNFSClient);
		this.butNewClients.setMnemonic((int)CreateShareStr.AssignNFSClientPanel_Mnemonic_butNewClients.charAt(0));
		// The panel itself handles the add-client button; see actionPerformed at the end of the
		// class.
		this.butNewClients.addActionListener(this);
		this.add(this.butNewClients, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, 
			GridBagConstraints.NONE, new Insets(0, 10, 0, 30), 0, 0));
		
		final JLabel lblClickNext = new JLabel();
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 3));
		lblClickNext.setForeground(this.getInfoColor());
		lblClickNext.setFont(this.getInstructionFont());
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#hasHeader()
	 */
	public boolean hasHeader()
	{
		return true;
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#getHeading()
	 */
	public String getHeading()
	{
		return CreateShareStr.lblAssignNFSClientHeading;
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#getSubHeading()
	 */
	public String getSubHeading()
	{
		return CreateShareStr.lblAssignNFSClientSubHeading;
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#getIconName()
	 */
	public String getIconName()
	{
		return null;
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#init(com.rennonix.ipsan.console.wizard.base.WizardController)
	 */
	public void init(WizardController theController)
	{
		// The superclass init stores the controller in m_controller. The data source and the NAS
		// config must be read before loadData, which needs both.
		super.init(theController);
		this.m_shareDataSource = (CreateShareDataSource)this.m_controller.getDataSource();
		this.m_nnc = this.m_shareDataSource.getNNASConfig();
		this.nfsClientsModel.loadData();
		// For a new share, NFS export starts enabled only when a Windows share is enabled. goNext
		// overwrites this flag according to whether any client ends up selected.
		if(this.m_shareDataSource.isCreatingNewShare())
		{
			if(!this.m_shareDataSource.getEnableWindowsShare())
			{
				this.m_shareDataSource.setEnableNFSShare(false);
			}
			else
			{
				this.m_shareDataSource.setEnableNFSShare(true);
			}
			
		}
		
		TableColumnModel tcm = this.nfsClientTB.getColumnModel();
		GuiNode issueNode = this.m_shareDataSource.getIssueNode();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(issueNode);
		// On a Solaris bridge the all-squash column (4) is hidden by giving it a width of 0.
		// Otherwise it gets back its fixed width of 64, because init may run for a different issue
		// node.
		if(guisb.isSolaris())
		{
			tcm.getColumn(4).setMinWidth(0);
			tcm.getColumn(4).setMaxWidth(0);
		}
		else
		{
			tcm.getColumn(4).setMinWidth(64);
			tcm.getColumn(4).setMaxWidth(64);
		}
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#refreshData(boolean)
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		if(!bBackward && this.m_shareDataSource.isCreatingNewShare() && !this.m_shareDataSource.getEnableWindowsShare())
		{
		}
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#getName()
	 */
	public String getName()
	{
		return "AssignNFSClientPanel";
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#goBack()
	 */
	public String goBack()
	{
		// Returns to the Windows client step only when a Windows share is enabled; otherwise it
		// returns to the Windows share settings step.
		if(this.m_shareDataSource.getEnableWindowsShare())
		{
			return "AssignWindowsClientPanel";
		}

		return "WindowsShareSettingPanel";
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#goNext()
	 */
	public String goNext()
	{
		// Clears earlier assignments first, so moving back and forward through the wizard does not
		// add the same client twice.
		this.m_shareDataSource.removeAllNFSClient();
		boolean assignedToNFSCleint = false;
		for(int i=0;i<this.m_selectedClient.length;i++)
		{
			if(this.m_selectedClient[i])
			{
				NameWithPermission permission = (NameWithPermission)this.m_NFSClientsVector.get(i);
				this.m_shareDataSource.addNFSClient(permission);
				assignedToNFSCleint = true;
			}
		}
		// NFS export is enabled exactly when at least one row is checked. For example, with three
		// rows and none checked the flag becomes false and the wizard still goes to the final
		// panel.
		this.m_shareDataSource.setEnableNFSShare(assignedToNFSCleint);
		return "CreateShareFinalPanel";
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#getText4Back()
	 */
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#getText4Next()
	 */
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.WizardPanel#getText4Final()
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Table model over the panel's row vector and selection array. Columns are: 0 selection, 1
	 * client name, 2 insecure, 3 root squash, 4 all squash, 5 sync, 6 no_wdelay, 7 access right.
	 */
	class NFSAllClientsModel extends FSAbstractTableModel
	{
		String[] columnName =
		{
			CreateShareStr.columnSelection,
			CreateShareStr.columnNFSClientName,
			CreateShareStr.columnInsecure,
			CreateShareStr.columnRootSquash,
			CreateShareStr.columnAllSquash,
			CreateShareStr.columnSync,
			CreateShareStr.columnNo_wdelay,
			CreateShareStr.columnAccessRight };

		public NFSAllClientsModel()
		{
		}

		/**
		 * Appends rows to the shared vector rather than replacing it. It is called from init after
		 * m_shareDataSource and m_nnc are set.
		 */
		private void loadData()
		{
			NNASShare nns = AssignNFSClientPanel.this.m_shareDataSource.getNNASShare();
			NNFSClientList nncl = AssignNFSClientPanel.this.m_nnc.getNFSClientList();
			for(Enumeration enumeration = nncl.enumerateClients(); enumeration.hasMoreElements();)
			{
				INASClient account = (INASClient)enumeration.nextElement();
				// Every client starts with ReadWrite access and the squash value "root". Those
				// defaults stay in place unless the share already has an assignment for that
				// client.
				NameWithPermission permission = new NameWithPermission(account, "ReadWrite", 3, "root");
				AssignNFSClientPanel.this.m_NFSClientsVector.add(permission);
			}
			// Sorts before the selection array is built and filled, so each selection flag lines
			// up with its sorted row.
			Collections.sort(AssignNFSClientPanel.this.m_NFSClientsVector, new ClientComparator());

			// Preset selection and permissions from the share's existing client assignments
			AssignNFSClientPanel.this.m_selectedClient = new boolean[AssignNFSClientPanel.this.m_NFSClientsVector.size()];
			for(int i = 0; i < AssignNFSClientPanel.this.m_NFSClientsVector.size(); i++)
			{
				NameWithPermission permission = (NameWithPermission)AssignNFSClientPanel.this.m_NFSClientsVector.get(i);
				INASClient account = permission.client;
				// Existing assignments are looked up by the client's XML ID. A client with no
				// assignment stays unchecked and keeps its defaults.
				NNFSClientAssignment nnca = nns.getNNFSClientAssignmentByID(account.getClientXmlID());
				if(nnca != null)
				{
					AssignNFSClientPanel.this.m_selectedClient[i] = true;
					permission.squash = nnca.getNFSSquash();
					// Each option is only ever set to TRUE here, so any value it does not set
					// keeps whatever the NameWithPermission constructor gave it.
					if(!nnca.isNFSSecure())
					{
						permission.insecure = Boolean.TRUE;
					}
					if(nnca.isNFSSync())
					{
						permission.sync = Boolean.TRUE;
					}
					if(nnca.isNoWDeley())
					{
						permission.no_wdelay = Boolean.TRUE;
					}
					if(nnca.isAccessReadOnly())
					{
						permission.right = "ReadOnly";
					}
				}
			}
		}

		/**
		 * @see com.rennonix.ipsan.console.widget.FSAbstractTableModel#reload()
		 */
		public void reload()
		{
			
			
		}

		/**
		 * @see javax.swing.table.TableModel#getColumnName(int)
		 */
		public String getColumnName(int col)
		{
			return this.columnName[col];
		}

		/**
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getColumnCount()
		{
			return this.columnName.length;
		}

		/**
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		public int getRowCount()
		{
			// Returns 0 when the vector is null; otherwise one row per client.
			return AssignNFSClientPanel.this.m_NFSClientsVector == null ? 0 : AssignNFSClientPanel.this.m_NFSClientsVector.size();
		}

		/**
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int row, int col)
		{
			// Column 0 reads the selection array rather than the row object. Squash columns 3 and
			// 4 are both derived from the single squash string.
			if(col == 0)
			{
				return new Boolean(AssignNFSClientPanel.this.m_selectedClient[row]);
			}

			NameWithPermission permission = (NameWithPermission)AssignNFSClientPanel.this.m_NFSClientsVector.get(row);
			if(col == 1)
			{
				return permission.getClientName();
			}
			else if(col == 2)
			{
				return permission.insecure;
			}
			else if(col == 3)
			{
				return this.getRootSquash(permission.squash);
			}
			else if(col == 4)
			{
				return this.getAllSquash(permission.squash);
			}
			else if(col == 5)
			{
				return permission.sync;
			}
			else if(col == 6)
			{
				return permission.no_wdelay;
			}
			else if(col == 7)
			{
				return permission.right;
			}

			return "";
		}

		/**
		 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
		 */
		public void setValueAt(Object value, int row, int col)
		{
			// Unchecking a row always succeeds. Checking one is refused with a warning while the
			// full path is over 1023 characters, and the row keeps its old value.
			if(col == 0)
			{
				boolean v = ((Boolean)value).booleanValue();
				
				if (v && AssignNFSClientPanel.this.m_shareDataSource.getFullPath().length() > 1023)
				{
					JOptionPane.showMessageDialog(
						AssignNFSClientPanel.this.m_controller.getWizardDialog(),
						CreateShareStr.NFSPathExceedMaxLength,
						CreateShareStr.NormalDialog_title,
						JOptionPane.WARNING_MESSAGE);	
					return;
				}
				
				AssignNFSClientPanel.this.m_selectedClient[row] = v;
				// Unchecking any row also clears select-all, so the box never shows checked while
				// a row is unchecked.
				if(!AssignNFSClientPanel.this.m_selectedClient[row] && AssignNFSClientPanel.this.ckSelectAll.isSelected())
				{
					AssignNFSClientPanel.this.ckSelectAll.setSelected(false);
				}
				
				return;
			}

			// Option cells of unchecked rows accept edits but discard them, so only selected
			// clients can change their settings.
			if(!AssignNFSClientPanel.this.m_selectedClient[row])
			{
				return;
			}

			NameWithPermission permission = (NameWithPermission)AssignNFSClientPanel.this.m_NFSClientsVector.get(row);
			if(col == 2)
			{
				permission.insecure = (Boolean)value;
			}
			else if(col == 3)
			{
				// The root and all squash columns share one squash string: "all" shows both
				// checked, "root" shows only root checked, and "no" shows neither.
				if(((Boolean)value).booleanValue())
				{
					permission.squash = "root";
				}
				else
				{
					// Root squash cannot be cleared while all squash is on. The recursive call
					// sets squash to "root", and the next line puts back "all", so the cell stays
					// checked.
					if(permission.squash == "all")
					{
						this.setValueAt(Boolean.TRUE, row, col);
						permission.squash = "all";
					}
					else
					{
						permission.squash = "no";
					}
				}
			}
			else if(col == 4)
			{
				// Checking all squash first checks root squash through the column-3 branch, then
				// sets squash to "all". Clearing it leaves squash at "root".
				if(((Boolean)value).booleanValue()) // All_Squash 
				{
					this.setValueAt(value, row, col - 1);
					permission.squash = "all";
				}
				else
				{
					permission.squash = "root";
				}
			}
			else if(col == 5)
			{
				Boolean boolSync = (Boolean)value;
				// Clearing sync while no_wdelay is checked clears no_wdelay first, so no_wdelay is
				// only on while sync is also on.
				if(!boolSync.booleanValue() && ((Boolean)this.getValueAt(row, col + 1)).booleanValue())
				{
					this.setValueAt(Boolean.FALSE, row, col + 1);
				}
				permission.sync = boolSync;
			}

			if(col == 6)
			{
				Boolean bool = (Boolean)value;
				// Turning on no_wdelay while sync is off asks for confirmation. If the user
				// declines, nothing changes; if the user agrees, sync is turned on before
				// no_wdelay is stored.
				if(bool.booleanValue() && !((Boolean)this.getValueAt(row, col - 1)).booleanValue()) // NoWdelay and Sync
				{
					int confirm = JOptionPane.showConfirmDialog(
						AssignNFSClientPanel.this.m_controller.getWizardDialog(),
						CreateShareStr.ANCP_txtWarnNoWdelayOption,
						CreateShareStr.NormalDialog_title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
					if(confirm != JOptionPane.YES_OPTION)
					{
						return;
					}

					this.setValueAt(Boolean.TRUE, row, col - 1);
				}
				
				permission.no_wdelay = bool;
			}
			else if(col == 7)
			{
				permission.right = (String)value;
			}
		}

		/**
		 * @see javax.swing.table.TableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int col)
		{
			// Only the client name is read-only. The selection cell and the option cells are
			// editable, though setValueAt drops option edits on unchecked rows.
			if(col == 1)
			{
				return false;
			}

			return true;
		}

		/**
		 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
		 */
		public Class getColumnClass(int c)
		{
			// Column classes come from the values in row 0. That makes Boolean columns render as
			// checkboxes and columns 1 and 7 as strings.
			return this.getValueAt(0, c).getClass();
		}

		/**
		 * Root squash reads as on for both "root" and "all", because all squash includes it.
		 */
		private Boolean getRootSquash(String squash)
		{
			if(squash == "root" || squash == "all")
			{
				return Boolean.TRUE;
			}

			return Boolean.FALSE;
		}

		private Boolean getAllSquash(String squash)
		{
			if(squash == "all")
			{
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}
	}

	/**
	 * Orders rows by client name using String.compareTo, which is case-sensitive and compares
	 * character codes.
	 */
	class ClientComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			String str1 = ((NameWithPermission)o1).getClientName();
			String str2 = ((NameWithPermission)o2).getClientName();
			return str1.compareTo(str2);
		}

		public boolean equals(Object obj)
		{
			return super.equals(obj);
		}
	}

	/**
	 * Cell editor for comboBox
	 */
	class ClientAccessCellEditor extends DefaultCellEditor
	{
		JComboBox	m_cboClientAccess	= null;

		public ClientAccessCellEditor(JComboBox comboBox)
		{
			super(comboBox);
			this.m_cboClientAccess = comboBox;
			// Sets the editor combo's background to white only when the Global flag is false.
			if(!Global.hasSetBackgroundBug)
			{
				this.m_cboClientAccess.setBackground(Color.white);
			}
		}

		/**
		 * @see javax.swing.DefaultCellEditor#getCellEditorValue()
		 */
		public Object getCellEditorValue()
		{
			// Returns the selected combo item, "ReadWrite" or "ReadOnly", which setValueAt then
			// stores as the row's access right.
			final String strNewAccess = (String)m_cboClientAccess.getSelectedItem();
			return strNewAccess;
		}
	}

	/**
	 * Cell render for Combo Box.
	 */
	public class comboBoxCellRenderer extends DefaultTableCellRenderer
	{
		JComboBox	m_cbo	= null;

		public comboBoxCellRenderer(JComboBox cbo)
		{
			this.m_cbo = cbo;
		}

		/** Display the right value for this combobox. */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// If no combo was given, it falls back to the default label renderer.
			if(this.m_cbo == null)
			{ // abnormal case
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}

			String strValue = (String)value;

			// Selects the combo item whose text equals the cell value. If nothing matches, the
			// combo keeps the item it last showed.
			for(int i = 0; i < this.m_cbo.getItemCount(); i++)
			{
				String s = (String)this.m_cbo.getItemAt(i);
				if(strValue.equals(s))
				{
					this.m_cbo.setSelectedIndex(i);
					break;
				}
			}
			this.m_cbo.setFont(table.getFont());

			// The same combo instance is returned for every access cell and is only repositioned
			// for each paint.
			return this.m_cbo;
		}
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		
		
		// Adding a client is refused outright while the full path is over 1023 characters, because
		// the new row would be preselected.
		if (m_shareDataSource.getFullPath().length() > 1023)
		{
			JOptionPane.showMessageDialog(
				m_controller.getWizardDialog(),
				CreateShareStr.NFSPathExceedMaxLength,
				CreateShareStr.NormalDialog_title,
				JOptionPane.WARNING_MESSAGE);	
			return;
		}
		
		
		GuiNode issueNode = this.m_shareDataSource.getIssueNode();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(issueNode);
		GuiNASManagement guinm = guisb.guinm;

		// The dialog works on the SAN bridge's NAS config and NFS host. Its result is read after
		// setVisible returns, and null means no client was created.
		AddNewHostDialog addNewHostDig = new AddNewHostDialog(this.m_controller.getWizardDialog(), guisb.getNNASConfig(), guinm.getNFSHost());
		addNewHostDig.setVisible(true);
		NNFSClient nnc = addNewHostDig.getNewNFSClient();
		if(nnc == null)
		{
			return;
		}

		// The new client is appended at the end without re-sorting, so it appears last until
		// loadData runs again.
		NameWithPermission permission = new NameWithPermission(nnc, "ReadWrite", 3);
		this.m_NFSClientsVector.add(permission);
		// Grows the selection array by one, copying the existing flags so indexes still match the
		// vector, then checks the new last row.
		boolean[] tmp = new boolean[this.m_NFSClientsVector.size()];
		System.arraycopy(this.m_selectedClient, 0, tmp, 0, this.m_selectedClient.length);
		this.m_selectedClient = tmp;
		this.m_selectedClient[this.m_selectedClient.length - 1] = true;

		this.nfsClientsModel.fireTableDataChanged();
		// Enables Next, since at least one client is now selected.
		this.m_controller.getWizardDialog().enableNext(true);
		addNewHostDig = null;
	}

}
