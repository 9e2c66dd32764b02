/*
 * Shows a description above a two-column table of item names and their results, with an OK button
 * that closes the dialog. The constructors store the description and the parallel names and codes
 * arrays, then initUI builds the table panel and the button bar. Code 0 reads as the success text
 * with a normal-color icon; any other code shows its RPC error text and the error color.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class SimpleStatusDialog extends FSJDialog {
	
	static final int DLG_WIDTH = 420;
	static final int DLG_HEIGHT = 300;	

	FSJButton btnOk = new FSJButton(CommonStr.btnOk_text);
	String m_desc = null;
	String[] 	m_names = null;
	/**
	 * Parallel to m_names: entry i is the result code for name i, where 0 means success.
	 */
	int[]		m_codes = null;
	
	public SimpleStatusDialog(Dialog parent, String title,
			String desc, String[] names, int[] codes)
	{
		super(parent, title, true);
		m_desc = desc;
		m_names = names;
		m_codes = codes;
		initUI();
	}

	public SimpleStatusDialog(Frame parent, String title,
			String desc, String[] names, int[] codes)
		{
			super(parent, title, true);
			m_desc = desc;
			m_names = names;
			m_codes = codes;
			initUI();
		}

	private void initUI()
	{
		StatusPanel statusPanel = new StatusPanel();
		getContentPane().add(statusPanel, BorderLayout.CENTER);

		// The anonymous subclass pads the button bar 5 pixels above and below.
		JPanel buttonPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5,0,5,0);
			}
		};

		GridBagLayout gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);

		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		// Weight 1.0 with the EAST anchor pushes the OK button to the right edge, 20 pixels in,
		// and widens it by 20 pixels of internal padding.
		buttonPanel.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5,5,5,20), 20, 0));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding and then disposing releases the window; the title-bar close button only
				// hides it.
				setVisible(false);
				dispose();
			}
		});

		pack();
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	private class StatusPanel extends JPanel {

		StatusPanel(){
			GridBagLayout gbl = new GridBagLayout();
			setLayout(gbl);
			setBorder(BorderFactory.createEtchedBorder());

			JTextArea txtTitle = new JTextArea();
			Util.setTextAreaProperties(txtTitle, m_desc,
					ConsoleFontTable.Dialog_Bold_12,
					ConsoleFontTable.getFontColor());
			
			GBUtil.addControl(this, gbl, txtTitle,
					0, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
					new Insets(20, 20, 0, 20));

			DataTableColumns columns = new DataTableColumns();
			columns.addColumn(CommonStr.Column_Name, String.class, 0, 20, 20);
			columns.addColumn(CommonStr.Column_Status, String.class, 0, 50, 50);
			
			DataTableInfo tableInfo = new DataTableInfo(
					new Dimension(512, 118), 4, 1, columns, 0);

			DataTable table = new DataTable(tableInfo);
			table.setIsManagingFocus(false);
			table.setBorder(new EtchedBorder(EtchedBorder.RAISED));
			// Selection colors equal the normal colors, so clicking a row shows no highlight.
			table.setSelectionForeground(table.getForeground());
			table.setSelectionBackground(table.getBackground());
					
			StatusCellRenderer cr = new StatusCellRenderer();
			TableColumnModel tcm = table.getColumnModel();
			tcm.getColumn(1).setCellRenderer(cr);
	
			Vector    rows = new Vector();
			// Only as many rows as the shorter array are built; with three names and two codes the
			// third name is not shown.
			int count = Math.min(m_names.length, m_codes.length);
			for ( int i = 0; i < count; i++ ){
				Vector	row = new Vector();
				row.add(m_names[i]);
				// A code of 0 shows the success text; any other code is turned into its RPC error
				// message.
				row.add( (m_codes[i] == 0) ? CommonStr.successful_text : IPStorError.getRPCError(m_codes[i]) );
				rows.add(row);
			}
			
			table.initDataTable(rows);
						
			GBUtil.addControl(this, gbl, new JScrollPane(table),
					0, 1, 1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.BOTH,
					new Insets(6, 20, 20, 20));
			
		}
		
	    // Cell Renderer for status column
	    class StatusCellRenderer extends DefaultTableCellRenderer {
	        public StatusCellRenderer() {
	            super();
	        }

	        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
	            // Reuses the default label for text and colors, then adds a small left pad and a
	            // status icon before the text.
	            JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
	            label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
	            Color iconColor = getStatusColor(row);
	            // The icon is drawn in the status color against the renderer's current background.
	            ImageIcon icon = Util.createIcon(SimpleStatusDialog.this, 8, 8, iconColor, getBackground());
	            label.setIcon(icon);
	            return label;
	        }

	        private Color getStatusColor(int row) {
	         	// The row index goes straight into m_codes, which matches because rows were added
	         	// in the same order as the arrays.
	         	return (m_codes[row] == 0) ? ColorTable.getNormalColor() : ColorTable.getErrorColor();
	        }
	    }

	}
}
