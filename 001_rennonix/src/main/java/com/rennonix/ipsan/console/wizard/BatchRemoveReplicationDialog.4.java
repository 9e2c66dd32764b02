package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/*
 * Dialog that manages the batch removal of replication.
 * Holds the table cell renderers and editor, the per-server and per-resource info holders,
 * and the action dialog that lets the user choose between removing and promoting a replica.
 */
public class BatchRemoveReplicationDialog extends FSJDialog
	{
	int DEFAULT_MARGIN = 20;

	boolean m_isFOR64KREPLICATION = false;

	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	Frame m_parent = null;
	DataTable tableResources = null;
	FSDirectionButton btnActionDetail = null;
	FSDirectionButton btnDisableDetail = null;
	GuiSANBridge m_guisb = null;
	boolean m_isPrimary = true;
	/**
	 * Starts as canceled, so closing without acting reports a cancel through getOperationStatus.
	 */
	int m_lastOperation = Global.OP_CANCELED;
	boolean m_canUpdateTarget = true;

	class AvailabilityCellRenderer extends DefaultTableCellRenderer
		{
		public AvailabilityCellRenderer()
			{
			}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int col)
			{
			JLabel label = (JLabel)super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, col);
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableNoHighlightColor();
			label.setForeground(m_foreground);
			Color bkColor = m_background;
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);

			Color iconColor = ColorTable.getNormalColor();
			
			// resources in a replicated group or on shadow tape get the error color
			FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueExAt(row, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
			// Rows in a replicated group or on shadow tape get the error color.
			if (rInf != null && (rInf.isGroupReplicationEnabled || rInf.isShadowTape))
				{
				iconColor = ColorTable.getErrorColor();
				}
			ImageIcon icon = Util.createIcon(BatchRemoveReplicationDialog.this, 8, 8, iconColor, bkColor);			
			
			label.setIcon(icon);
			return label;
			}
		}
			
	public class ActionDetailCellRenderer extends DefaultTableCellRenderer
		{
		JButton m_btnValue = null;

		public ActionDetailCellRenderer(JButton btn)
			{
			m_btnValue = btn;
			}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column)
			{
			Boolean isResSelected = (Boolean)tableResources.getValueAt(row, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Selected));
			// The Selected column must hold a non-null Boolean; unselected rows show the disabled
			// detail button.
			m_btnValue = (isResSelected.booleanValue())? btnActionDetail : btnDisableDetail;
			m_btnValue.repaint();
			return m_btnValue;
			}
		}
		
	private void showActionDetail()
		{
		int selRow = tableResources.getSelectedRow();
		if (selRow < 0)
			return;

		replInfo rInf = (replInfo)tableResources.getValueExAt(selRow, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
		// A null dialog means group replication is enabled; such rows keep their action unchanged.
		if (rInf.dlgRemoveRepl != null)
			{
			String actionStr = (String)tableResources.getValueExAt(selRow, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));
			// The checkbox starts ticked only when the row's current action is 3, promote.
			ReplicationActionDialog replActionDlg = new ReplicationActionDialog(BatchRemoveReplicationDialog.this, rInf.dlgRemoveRepl, (rInf.action == 3), rInf.icon);
			replActionDlg.show();
			if (replActionDlg.isOKClicked())
				{					
				String strAction = getActionStr((replActionDlg.isPromoteReplicaEnabled())? 3 : 2);
				tableResources.setValueExAt(strAction, selRow, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));
				// The stored code is re-derived from the table text: it becomes 3 only when the
				// text equals rbtnConvert_text, and any other text gives 2.
				rInf.action = strAction.equals(ReplicationWizardStr.rbtnConvert_text)? 3 : 2;
				}					
			}
		}

	class DetailCellEditor extends AbstractCellEditor implements TableCellEditor
		{
		JButton m_btn = null;

		public DetailCellEditor(JButton btn)
			{
			super();
			m_btn = btn;
			}

		public Object getCellEditorValue()
			{
			// Reads the Detail object of the selected row, which getTableCellEditorComponent has
			// just set to the edited row.
			Object o = tableResources.getValueExAt(tableResources.getSelectedRow(), tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
			return o;
			}

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column)
			{
			// The row is selected first because showActionDetail works on the selected row, which
			// also makes getCellEditorValue read the clicked row.
			table.setRowSelectionInterval(row, row);
			// The editor opens the action dialog at once and returns no component, so no in-cell
			// editor is ever installed; a single click, per getClickCountToStart, is enough.
			FOR64KREPLICATION_showActionDetail();
			return null;
			}

		public Component getComponent()
			{
			return m_btn;
			}

		public int getClickCountToStart()
			{
			return 1;
			}
		}

	class PrimaryDiskCellRenderer extends DefaultTableCellRenderer
		{
		public PrimaryDiskCellRenderer()
			{
			}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
			{
			Component c = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			if (c instanceof JComponent)
				{
				JComponent j = (JComponent)c;				
				j.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
				}

			// The renderer can run before tableResources is assigned, so nothing is read from the
			// table then.
			if (c != null && tableResources != null)
				{
				// The Detail column holds FOR64KREPLICATION_replInfo or replInfo depending on this
				// flag, and the cast must match.
				if (m_isFOR64KREPLICATION)
					{
					JLabel l = (JLabel)c;
					FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueExAt(row, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
					if (rInf != null)
						{
						l.setIcon(rInf.icon);
						}
					}
				else
					{
					JLabel l = (JLabel)c;
					replInfo rInf = (replInfo)tableResources.getValueExAt(row, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
					if (rInf != null)
						{
						l.setIcon(rInf.icon);
						}
					}
				}
			return c;
			}
		}

	public int getOperationStatus()
		{
		return m_lastOperation;
		}

	protected class serverInfo
		{
		protected String serverName;
		protected String serverAlias;
		protected GuiSANBridge guisb;
		protected boolean canUpdateConfig;

		protected serverInfo(String serverName, String serverAlias, GuiSANBridge guisb)
			{
			this.serverName = serverName;
			this.serverAlias = serverAlias;
			this.guisb = guisb;
			this.canUpdateConfig = true;
			}

		protected boolean isServerLoggedIn()
			{
			return (guisb != null && guisb.getHost() != null && guisb.getHost().isLoggedIn());
			}

		protected void refreshDynamicInfo()
			{
			if (guisb == null)
				return;

			// Bridges that support XML diff skip the explicit dynamic-info fetch, and any failure
			// during the fetch is ignored.
			if (guisb.supportXMLDiff())
				return;

			try
				{
				// refresh dynamic info
				guisb.getDXML_PreXMLDiff(false);
				}
			catch (Exception e)
				{
				// NOP
				}
			}

		protected boolean loginToServer()
			{
			// Returns false without any lookup when the server name fails isValidString.
			if (!isValidString(serverName))
				return false;

			boolean refreshDXML = false;
			// The second lookup, with the last argument true, runs only when the first finds no
			// logged-in server, and only that path triggers the dynamic-info refresh.
			XSANBridge xsb = IPStorServerList.getLoggedInServer(m_guisb.xsb, serverName, serverAlias, false);
			if (xsb == null)
				{
				// not logged in yet - retry with the last flag set
				refreshDXML = true;
				xsb = IPStorServerList.getLoggedInServer(m_guisb.xsb, serverName, serverAlias, true);
				}

			// When both lookups fail, guisb keeps its previous value, so the result depends on the
			// earlier login state.
			if (xsb != null)
		  	guisb = (GuiSANBridge)xsb.getUserObject();

			if (isServerLoggedIn())
				{
				if (refreshDXML)
					refreshDynamicInfo();

				refreshResourceList();
				// canUpdateConfig changes only after a successful login; otherwise it keeps its
				// last value, which starts as true.
				canUpdateConfig = GuiUtil.isReplVisibleByLicense(guisb);
				}

			return isServerLoggedIn();
			}

		protected boolean canUpdateReplConfig()
			{
			return canUpdateConfig;
			}
		}

	/**
	 * Maps a replica's type to its primary's type: 4 gives 2, 31 gives 24, and any other value
	 * gives 1.
	 */
	private int toPrmaryResourceType(int replicaResType)
		{
		if (replicaResType == 4) 
			return 2;
		else if (replicaResType == 31)
			return 24;
		else
			return 1;
		}

	protected class replInfo
		{
		protected XVirtualDev xvd = null;
		protected XVirtualDev xvdPrimary = null;
		protected XVirtualDev xvdReplica = null;
		protected int primaryResourceType = 0;
		protected ImageIcon icon = null;
		protected boolean isSelected = false;

		protected BreakReplicationDialog dlgRemoveRepl = null;
		protected boolean isGroupReplicationEnabled = false;
		protected XSnapshotGroup xsg = null;

		protected int action = 3;
		protected boolean canBePromoted = false;
		protected String strWarningPromote = null;

		protected boolean canBeDeleted = false;
		protected String strWarningDelete = null;

		protected int nPrimaryStatus = -1;
		protected int nReplicaStatus = -1;

		protected replInfo(XVirtualDev xvdPrimary, XVirtualDev xvdReplica)
			{
			this.xvdPrimary = xvdPrimary;
			this.xvdReplica = xvdReplica;
			// m_isPrimary is read once here, so changing it later does not affect existing
			// entries. xvd must be non-null.
			this.xvd = (m_isPrimary)? this.xvdPrimary : this.xvdReplica;
			
			if (xvd.isInSnapshotGroup())
				{
				xsg = xvd.getSnapshotGroup();
				if (xsg != null && xsg.isReplicationEnabled())
					{
					isGroupReplicationEnabled = true;
					}
				}			

			// Replicas are shown with their primary's type, so the icon matches the primary
			// resource.
			primaryResourceType = (xvd.isReplica())? toPrmaryResourceType(xvd.getType()) : xvd.getType();
			icon = SANResourceUtil.getResourceIcon(primaryResourceType);

			// Resources in a replicated snapshot group get no BreakReplicationDialog, so their
			// action stays at the default 3 and showActionDetail never opens a dialog for them.
			if (!isGroupReplicationEnabled)
				{
				dlgRemoveRepl = new BreakReplicationDialog(xvd, false, (xvd.isReplica())? 3 : 1);

				// Order matters: getWarningMessage reflects only the most recent setActionInfo
				// call, so each warning is read right after its own check.
				canBeDeleted = dlgRemoveRepl.setActionInfo(2);
				if (!canBeDeleted)
					strWarningDelete = dlgRemoveRepl.getWarningMessage();

				canBePromoted = dlgRemoveRepl.setActionInfo(3);
				if (!canBePromoted)
					strWarningPromote = dlgRemoveRepl.getWarningMessage();

				// On the primary side with a target that cannot be updated, the action is forced
				// to delete even when canBeDeleted is false.
				if (m_isPrimary && !m_canUpdateTarget)
					{
					this.action = 2;
					}
				else
					{
					// promote if possible, otherwise delete, otherwise no action
					this.action = (canBePromoted)? 3 : (canBeDeleted)? 2 : 0;
					}

				// refresh warning message if requested to delete
				if (this.action == 2)
					dlgRemoveRepl.setActionInfo(2);
				}
			}

		/**
		 * This ends the owned BreakReplicationDialog. The field is nulled afterwards, so a second
		 * call does nothing.
		 */
		protected void cleanup()
			{
			xvdPrimary = null;
			xvdReplica = null;

			if (dlgRemoveRepl != null)
				dlgRemoveRepl.endDialog();

			dlgRemoveRepl = null;
			}
		}

	// Dialog to choose between removing the replication and promoting the replica
	class ReplicationActionDialog extends FSJDialog
		{
		BreakReplicationDialog dlgRemoveRepl = null;

		boolean m_OK = false;

		JPanel panelInfo = new JPanel();

		JLabel lblReplication = new JLabel();
		JTextArea txtAreaSetupInfo = new JTextArea();
		JCheckBox chkboxPromoteRepl = new JCheckBox();
		JTextArea txtAreaRemoveDesc = new JTextArea();
		JLabel lblWarning = new JLabel();
		JTextArea txtAreaRemoveReplWarning = new JTextArea();
		
		JPanel panelActions = new JPanel();
		JButton btnOk = new JButton();
		JButton btnCancel = new JButton();

		Color m_infoColor = ConsoleFontTable.getFontColor();
		Font m_infoFont = ConsoleFontTable.Dialog_Bold_12;

		Color m_instructionColor = ConsoleFontTable.getFontColor();
		Font m_instructionFont = ConsoleFontTable.Dialog_Plain_12;

		// Stong warning color/fonts
		Color m_colorStrongWarning = ColorTable.getErrorColor();
		Font m_fontWarning = ConsoleFontTable.Dialog_Bold_12;

		protected ReplicationActionDialog(java.awt.Dialog parentDlg, BreakReplicationDialog dlgRemoveRepl, boolean promoteReplica, ImageIcon icon)
			{
			super(parentDlg);

			this.dlgRemoveRepl = dlgRemoveRepl;
			
			setModal(true);
			setResizable(true);
			setTitle(ReplicationWizardStr.RemoveReplicationOption_title);
			// Window close is routed through ReplicationActionAdapter, which ends the dialog with
			// m_OK still false, the same as Cancel.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			getContentPane().setLayout(new BorderLayout());
			setVisible(false);

			panelInfo.setBorder(BatchRemoveReplicationDialog.this.etchedBorderLowered);
			panelInfo.setLayout(new GridBagLayout());
			int row = 0;

			// row 1
			lblReplication.setText(ReplicationWizardStr.RemoveReplicationOption_text);
			lblReplication.setIcon(icon);
			panelInfo.add(lblReplication, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0
	            	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets( 8, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN, 0, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));
			lblReplication.setFont(m_instructionFont);
			lblReplication.setOpaque(false);
 		
			// row 2
			WizardUtil.setTextAreaProperties(txtAreaSetupInfo, (dlgRemoveRepl != null)? dlgRemoveRepl.getSetupInfo() : "", m_infoFont, m_infoColor);
			panelInfo.add(txtAreaSetupInfo, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0
	            	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets( 6, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN + 25, 0, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));

			// row 3
			chkboxPromoteRepl.setText(XmlNodeStr.chkboxPromoteRepl_text);
			panelInfo.add(chkboxPromoteRepl, new GridBagConstraints( 0, row++, 0, 1, 0.0, 0.0
	            	,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets( 2, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN + 25, 0, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));
			// Promoting is offered only when the replica disk is available and the target can be
			// updated.
			chkboxPromoteRepl.setEnabled((dlgRemoveRepl.isReplicaDiskAvailable() && dlgRemoveRepl.canUpdateTarget()));
			chkboxPromoteRepl.setSelected(promoteReplica);
									
			WizardUtil.setTextAreaProperties(txtAreaRemoveDesc, "", m_instructionFont, m_instructionColor);
			panelInfo.add(txtAreaRemoveDesc, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0
	            	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets( 2, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN + 25, 0, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));

			// warning label
			lblWarning.setText(XmlNodeStr.Warning_text);
			lblWarning.setForeground(m_colorStrongWarning);
			lblWarning.setFont(m_fontWarning);
			panelInfo.add(lblWarning, new GridBagConstraints( 0, row++, 0, 1, 0.0, 0.0
	            	,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets( 2, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN + 25, 0, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));

			WizardUtil.setTextAreaProperties(txtAreaRemoveReplWarning, " ", m_infoFont, m_infoColor);
			panelInfo.add(txtAreaRemoveReplWarning, new GridBagConstraints( 0, row++, 0, 1, 1.0, 1.0
	            	,GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets( 2, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN + 25, 8, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));

			getContentPane().add("Center",panelInfo);

			panelActions.setLayout(new GridBagLayout());
			getContentPane().add("South", panelActions);

			btnOk.setText(CommonStr.btnOk_text);
			btnOk.setMnemonic((int)CommonStr.btnOk_text.charAt(0));
			panelActions.add(btnOk, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
					,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 10, 6, 0), 20, 4));
			btnCancel.setText(CommonStr.btnCancel_text);
			btnCancel.setMnemonic((int)CommonStr.btnCancel_text.charAt(0));
			panelActions.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 9, 10, 6), 20, 4));

			// Add listeneres
			ReplicationActionAdapter aRepl = new ReplicationActionAdapter();
			addWindowListener(aRepl);
			ReplicationAction lReplAction = new ReplicationAction();
			btnCancel.addActionListener(lReplAction);
			btnOk.addActionListener(lReplAction);
			chkboxPromoteRepl.addActionListener(lReplAction);

			getRootPane().setDefaultButton(btnOk); 			
			updateReplMsg();			pack();
			pack();
			}
			
		public void show()
			{
			// The dialog is centered over the outer dialog's parent frame, not over parentDlg.
			Util.centerWindow(BatchRemoveReplicationDialog.this.m_parent, this);
			super.show();
			}

		void endDialog()
			{
			setVisible(false);
			dispose();
			}

		class ReplicationActionAdapter extends WindowAdapter
			{
			public void windowClosing(WindowEvent event)
				{
				Object object = event.getSource();
				if (object == ReplicationActionDialog.this)
					ReplicationActionDialog_windowClosing(event);
				}
			}

		void ReplicationActionDialog_windowClosing(WindowEvent event)
			{
			try
				{
				endDialog();
				}
			catch (Exception e)
				{
				}
			}			
			
		void updateReplMsg()
			{
			if (dlgRemoveRepl != null)
				{
				// OK is enabled only when the chosen action, promote (3) or remove (2), is
				// allowed. This reruns on every checkbox toggle.
				boolean removeEnabled = dlgRemoveRepl.BATCH_FOR64KREPLICATION_setActionInfo((chkboxPromoteRepl.isSelected())? 3 : 2);				
				String strWarning = dlgRemoveRepl.getWarningMessage();
				String strDesc = dlgRemoveRepl.getRemoveDesc();

				if (strWarning.length() > 0)
					{
					lblWarning.setVisible(true);
					txtAreaRemoveReplWarning.setText(strWarning);
					}
				else
					{
					lblWarning.setVisible(false);
					// A few spaces instead of an empty string keep the text area holding one line
					// when there is no warning.
					txtAreaRemoveReplWarning.setText("   ");
					}
				
				if (strDesc.length() > 0)
					{
					txtAreaRemoveDesc.setVisible(true);
					txtAreaRemoveDesc.setText(strDesc);
					}
				else
					{
					txtAreaRemoveDesc.setVisible(false);
					}
				btnOk.setEnabled(removeEnabled);
				}
			}

		class ReplicationAction implements ActionListener
			{
			public void actionPerformed(ActionEvent event)
				{
				Object object = event.getSource();
				if (object == btnCancel)
					{
					m_OK = false;
					endDialog();
					}
				else if (object == btnOk)
					{
					m_OK = true;
					endDialog();
					}
				else if (object == chkboxPromoteRepl && dlgRemoveRepl != null)
					{					
					updateReplMsg();
					// The second pack re-measures the layout after the first has settled the
					// window width, so the changed text areas get their proper size.
					pack();
					pack();
					}
				}
			}

		protected boolean isOKClicked()
			{
			return m_OK; 
			}
		
		protected boolean isPromoteReplicaEnabled()
			{
			return  chkboxPromoteRepl.isSelected(); 
			}
		}
		
    }
