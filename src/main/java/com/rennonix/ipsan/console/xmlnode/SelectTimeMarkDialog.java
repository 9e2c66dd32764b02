/*
 * Shows a modal dialog that lists a virtual device's time marks and asks the server to select one
 * of them. The constructor builds the table with create4TimemarksTable and fills it with rows from
 * getTimeMarkInfo. It then selects the first row and enables OK only when rows exist. The OK
 * handler reads the hidden integer timestamp of the selected row and passes it to selectTimeMark,
 * which wraps the select-time-mark RPC in a bridge transaction. Both buttons hide and dispose the
 * dialog when they finish.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.SelectTimeMarkArgs;
import com.rennonix.ipsan.rpc.SelectTimeMarkRes;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

public class SelectTimeMarkDialog extends FSJDialog {
	JButton okButton = new JButton(XmlNodeStr.btnOK_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);	
    JPanel titlePanel = new JPanel();    
    /**
     * Holds the rows built by getTimeMarkInfo and stays null until the first record is converted,
     * so a device that returns an empty array also yields null.
     */
    Vector m_TimeMarkList = null;
    int DEFAULT_MARGIN = 30;  
    DataTable table4Timemarks = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    
	int m_nSelectedCount = 0;    
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;    
    JScrollPane spane4Timemarks = null;
    Vector selectList = new Vector();
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);    
	int m_nSelected = 0;
    GuiNode m_guivd = null;
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	public SelectTimeMarkDialog(Frame parentFrame, GuiNode guivd) {
		super(parentFrame, XmlNodeStr.selectTimeMarkTitle_text, true);
		
		m_guivd = guivd;
		
    	okButton.setMnemonic(KeyEvent.VK_O);    	
    	okButton.setEnabled(false);
    	cancelButton.setMnemonic(KeyEvent.VK_C);
		
		JPanel panel = new JPanel();
		JPanel btnPanel = new JPanel();
				
		panel.setLayout(new BorderLayout());
		titlePanel.setLayout(new BorderLayout());		
		titlePanel.setOpaque(true);
	    titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());		
		JLabel title = new JLabel(XmlNodeStr.selectTimeMarkInstruction_text);		
		title.setIcon(Gallery.getImageIcon("tb_login_o.gif"));	
		titlePanel.add(title, BorderLayout.CENTER);
		
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(okButton);		
		btnPanel.add(cancelButton);

		// The table must exist before rows are loaded into it; when getTimeMarkInfo returns null
		// the table is left empty.
		create4TimemarksTable();
		Vector TimeMarkInfo = getTimeMarkInfo();
		if (TimeMarkInfo != null) {
			table4Timemarks.initDataTable(TimeMarkInfo);			
			if (TimeMarkInfo.size() > 0) {
				table4Timemarks.setRowSelectionInterval(0, 0);
			}
		}
		// With an empty table OK stays disabled, so the OK handler normally runs with a row
		// selected.
		okButton.setEnabled(table4Timemarks.getRowCount() > 0);
		
		panel.setLayout(new GridBagLayout());
		int row = 0;
		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, and the 1.0 weights make the scroll
		// pane take all extra space when the dialog is resized.
		panel.add(spane4Timemarks, 
                new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                		new Insets(2, 10, 0, 10), 0, 0));
		
		getContentPane().setLayout(new BorderLayout());		
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);				
				
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
				dispose();
			}
        });
        
        okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {								
								
				// The fifth, hidden column holds the raw timestamp; it is found by column name, so
				// the lookup works even though only four columns are shown.
				Integer nTimemarkstamp = (Integer)table4Timemarks.getValueExAt(table4Timemarks.getSelectedRow(), table4Timemarks.getColumnIndex(XmlNodeStr.TimeMarkInfo_TimestampInt));
				if (nTimemarkstamp != null) {
					String str = null;
					// The failure message is shown only on a false result, because selectTimeMark
					// shows its own success message.
					if (!selectTimeMark(nTimemarkstamp.intValue())) {
						str = XmlNodeStr.SelectTimeMarkDialog_FailMsg;
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), str, XmlNodeStr.selectTimeMarkTitle_text, JOptionPane.ERROR_MESSAGE);
					}
				}
				else {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoAnySelectedTimeMarkMsg, XmlNodeStr.deleteTimeMarkTitle_text, JOptionPane.ERROR_MESSAGE);
				}
				
				// The dialog closes whether or not the selection succeeded.
				setVisible(false);
				dispose();
			}
        });
        
        getRootPane().setDefaultButton(okButton);
        
		setResizable(true);

		pack();
		Util.centerWindow(parentFrame,this);			
	}
	
	/**
	 * Converts each TimeMarkInfo from the device into a row whose cell order must match the
	 * columns of create4TimemarksTable: formatted date, scaled used size, validity text, comment
	 * and the Integer timestamp.
	 */
	public Vector getTimeMarkInfo() {
		Object[] tmArray = null;
	
		tmArray =((IVirtualDev)m_guivd).getTimeMarkInfo();
		if (tmArray == null) {
			System.out.println("tmArray is null");
			return null;
		}
		
		for(int i=0;i<tmArray.length; i++) {
			if (m_TimeMarkList == null)
				m_TimeMarkList = new Vector();
			Vector row = new Vector();
			TimeMarkInfo tm = (TimeMarkInfo)tmArray[i];
			System.out.println("***** "+i+": "+tm.timestamp+" "+tm.usedBlocks+" "+tm.integrityProblem);
			// The timestamp is in seconds and is widened to long before multiplying; for example,
			// 1,700,000,000 × 1000 would overflow an int.
			String timestampStr = new DateTimeUtil().getDateTimeString((long)tm.timestamp*1000);
			row.add(timestampStr);
			row.add(Util.getScalableSize(tm.usedBlocks));
			if (tm.integrityProblem == 0)
				row.add(XmlNodeStr.TimeMarkInfo_Valid_text);
			else row.add(XmlNodeStr.TimeMarkInfo_Invalid_text);
			// The comment bytes are decoded with the platform default charset, and a null or empty
			// comment becomes an empty cell.
			if (tm.comment != null && tm.comment.length > 0)			
				row.add(new String(tm.comment));
			else row.add("");
			row.add(new Integer(tm.timestamp));
			
			m_TimeMarkList.add(row);
		}
		
		return m_TimeMarkList;
	}	
	
    /**
     * Returns true only in remote XML mode when the RPC reports msgCode 0, and a negative
     * timestamp is rejected before any transaction starts.
     */
    public boolean selectTimeMark(int timestamp) {
        GuiSANBridge guisb = null;
        XVirtualDev xvd = null;
        		
		guisb = GuiUtil.getGuiSANBridge(m_guivd);
		xvd = (XVirtualDev)m_guivd.getXNode();
        
		SANHost sanHost = guisb.getHost();
		int ret = -1;
		
		if (timestamp < 0) {
			return false;		
		}
		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		// When beginTransaction fails, the method returns without calling endTransaction.
		if (ret != 0)
			return false;
		
		if (Global.isRemoteXML) {
			try {
				SelectTimeMarkArgs args = new SelectTimeMarkArgs(sanHost.getHandle(), xvd.getID(), timestamp);
				SelectTimeMarkRes res = sanHost.getRPCServer().SANConsoleRPCSelectTimeMark_1(args);
		
				if (res.msgCode == 0) {
					// The transaction is ended before the blocking success message appears.
					guisb.endTransaction();
					// The success text adds the raw device name that the server returns.
					String str = XmlNodeStr.SelectTimeMarkDialog_SucceedMsg+"\n"+Util.formatMessage(com.rennonix.ipsan.console.wizard.common.BackupStr.RawDeviceName_text, new String(res.rawDeviceName), "\t");
					JOptionPane.showMessageDialog(this,
	                        str, XmlNodeStr.selectTimeMarkTitle_text, JOptionPane.INFORMATION_MESSAGE);
					return true;
				}
			} catch (Exception e) {
			}
		}
		
		// Every other path after beginTransaction ends here, including a non-zero msgCode, an
		// exception and non-remote mode.
		guisb.endTransaction();
		return false;
	}
    
	public void create4TimemarksTable() {
        DataTableColumns columnsTimeMark = new DataTableColumns();
    	columnsTimeMark.addColumn(XmlNodeStr.TimeMarkInfo_TimestampStr, String.class, 
    			                   0, 60, 60);
    	columnsTimeMark.addColumn(XmlNodeStr.TimeMarkInfo_UsedBlocks, String.class, 
                                   0, 60, 60);
    	columnsTimeMark.addColumn(XmlNodeStr.TimeMarkInfo_IntegrityProblem, String.class, 
                                   0, 30, 30);
    	columnsTimeMark.addColumn(XmlNodeStr.TimeMarkInfo_Comment, String.class, 
                                   0, 100, 100);
    	columnsTimeMark.addColumn(XmlNodeStr.TimeMarkInfo_TimestampInt, Integer.class, 
                                   0, 80, 80);
    	// The fifth column, which holds the Integer timestamp, stays hidden but is still read by
    	// the OK handler.
    	columnsTimeMark.setVisibleColumns(4); //Only show 4 columns
    	    	
    	DataTableInfo     tableInfo4Timemarks = new DataTableInfo(
       		                     new Dimension(512,118), 4, 1 , columnsTimeMark,
                                 0);
    	
    	table4Timemarks = new DataTable(tableInfo4Timemarks);
    	table4Timemarks.setIsManagingFocus(false);
    	table4Timemarks.setBorder(bevelBorderLowered);
 	
		spane4Timemarks = new JScrollPane(table4Timemarks);
	}
}
