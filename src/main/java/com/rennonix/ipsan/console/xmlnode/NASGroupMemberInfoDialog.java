/*
 * Shows a modal, read-only dialog listing every Windows group in the SAN bridge's client list,
 * along with its members, in a two-column table. initUI builds the table and fills it in one pass
 * over the groups, with users resolved by ID from the same client list. GroupMemberCellRenderer
 * adds a group or user icon to each non-blank cell. The single OK button just disposes the dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupMember;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class NASGroupMemberInfoDialog extends FSJDialog {
	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	
	/**
	 * Used only to reach the SAN bridge's Windows client list.
	 */
	private GuiNode m_guinode;

	public NASGroupMemberInfoDialog(Frame parent, GuiNode guinode) {
		super(parent, XmlNodeStr.NASGroupMemberInfoDialog_title, true);
		m_guinode = guinode;
		initUI();

		getRootPane().setDefaultButton(btnOk);

		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});

		// Sized to its content by pack, with no fixed size applied afterwards.
		pack();

		com.rennonix.ipsan.console.util.Util.centerWindow(parent, this);

		getRootPane().setDefaultButton(btnOk);
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}

	private void initUI() {
		GridBagLayout gbag = new GridBagLayout();
		JPanel panelMain = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};

		panelMain.setBorder(new BevelBorder(BevelBorder.RAISED));
		panelMain.setLayout(gbag);
		getContentPane().add(panelMain, BorderLayout.CENTER);

		DataTableInfo             info;
		DataTableModel            model;
		DataTable                 table;
		GroupMemberCellRenderer   cr;
		TableColumnModel          cm;
		
		Object                   lr = null;
		Object                     r = null;
		DataTableColumns columns    = new DataTableColumns();
        
		columns.addColumn(XmlNodeStr.NASGroupMemberInfoDialog_Column_Group, String.class, 0, 50, 50);
		columns.addColumn(XmlNodeStr.NASGroupMemberInfoDialog_Column_Member, String.class, 0, 50, 50);

		info = new DataTableInfo(new Dimension(412, 118), 4, 1, columns, 0);
		model = new DataTableModel(columns);
		table = new DataTable(info, model);

		// One renderer instance serves both columns and tells them apart by column index.
		cr = new GroupMemberCellRenderer(this);
		cm = table.getColumnModel();
		cm.getColumn(0).setCellRenderer(cr);
		cm.getColumn(1).setCellRenderer(cr);

		table.setBorder(new BevelBorder(BevelBorder.LOWERED));
		// The table is for display only, so rows cannot be selected.
		table.setRowSelectionAllowed(false);
		GBUtil.addControl(panelMain, gbag, new JScrollPane(table), 0, 0, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5));
		
		// One row per member; the group name appears only on the group's first row.
		Vector vTable = new Vector();
		NWindowsClientList wcl = GuiUtil.getGuiSANBridge(m_guinode).getNWindowsClientList();
		
		Enumeration enumGroup = wcl.getWindowsGroupList().enumerateWindowsGroups();
		while(enumGroup.hasMoreElements()) {
			NWindowsGroup group = (NWindowsGroup)enumGroup.nextElement();
			Enumeration enumMemb = group.getMemberList().enumWindowsGroupMember();
			NWindowsUser user = null;
			// A group with no members still gets one row, with a blank member cell. For example,
			// Admins with users A and B plus an empty Guests gives [Admins, A], ["", B], [Guests,
			// ""].
			if(enumMemb.hasMoreElements()) {
				NWindowsGroupMember membState = (NWindowsGroupMember)enumMemb.nextElement();
				user = wcl.getWindowsUserByID(membState.getUserID());
				
				Vector vRow = new Vector();
				vRow.add(group.getWindowsName());
				vRow.add(user.getWindowsName());
				vTable.add(vRow);
				
				while(enumMemb.hasMoreElements()) {
					membState = (NWindowsGroupMember)enumMemb.nextElement();
					user = wcl.getWindowsUserByID(membState.getUserID());
					
					Vector vRowSub = new Vector();
					vRowSub.add("");
					vRowSub.add(user.getWindowsName());
					vTable.add(vRowSub);
				}
			} else {
				Vector vRow = new Vector();
				vRow.add(group.getWindowsName());
				vRow.add("");
				vTable.add(vRow);
			}
		}
		// With no groups, initDataTable is skipped and the table stays empty.
		if (vTable.size() > 0) {
			table.initDataTable(vTable);
		}

		
		// Create button panel.
		JPanel panelButtons = new JPanel() {
			public Insets getInsets() {
				return new Insets(15, 0, 15, 0);
			}
		};
		panelButtons.setLayout(gbag);

		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		// The mnemonic is the first character of this constant, not of the button's label.
		btnOk.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(panelButtons, gbag, btnOk, 0, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20));

		getContentPane().add(panelButtons, BorderLayout.SOUTH);
	}

	/**
	 * Chooses the icon from the cell text. Non-blank text gets the group icon in column 0 and the
	 * user icon in any other column, while blank cells get none.
	 */
	public static class GroupMemberCellRenderer extends DefaultTableCellRenderer {
		private final NASGroupMemberInfoDialog dialog;

		public GroupMemberCellRenderer(NASGroupMemberInfoDialog dialog) {
			this.dialog = dialog;
		}

		public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row,int column) {
			// DefaultTableCellRenderer returns itself as a JLabel, so the cast below always holds,
			// and the same label is reused for every cell.
			Component component = super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);

			JLabel label = (JLabel) component;
			if(label.getText().trim().length() > 0) {
				if(column == 0) {
					label.setIcon(Gallery.getImageIcon("tree_nas_group_18.gif"));
				} else {
					label.setIcon(Gallery.getImageIcon("tree_nas_user_18.gif"));
				}
			} else {
				// The icon must be cleared because the label is reused. Otherwise blank
				// continuation and member cells would show the icon left from the previous cell.
				label.setIcon(null);
			}
			return component;
		}
	}
}
