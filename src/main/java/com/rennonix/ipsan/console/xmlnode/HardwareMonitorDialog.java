/*
 * Shows a modal table of IPMI hardware sensor readings fetched from the SAN host over RPC, with a
 * status icon per row. refreshData runs callRPC through GuiUtil's task processor; on success
 * callRPC parses each sensor string into a HardwareMonitorItem and stores them in fullItems.
 * collectDisplayItems then derives dispItems from fullItems and the detail checkbox, and the table
 * model reads dispItems directly. Because of this shared state, dispItems must be recomputed
 * before each table reload. The constructor performs the first fetch itself, so opening the dialog
 * triggers an RPC.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.rpc.GetIPMISensorsRes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumnModel;

public class HardwareMonitorDialog extends FSJDialog {
	private int wid = 600, hgt = 400;
	/**
	 * Severity codes stored in HardwareMonitorItem.state and mapped to icons in getIconAt.
	 */
	private final static int SEVERITY_NORMAL = 0;
	private final static int SEVERITY_WARNING = 1;
	private final static int SEVERITY_ALERT = 2;

	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	private FSJButton btnRefresh = new FSJButton(XmlNodeStr.HardwareMonitor_Refresh);
	private JCheckBox chkDetail = new JCheckBox(XmlNodeStr.HardwareMonitor_Detail);
	/**
	 * All sensors from the last successful fetch; it stays null until a fetch succeeds.
	 */
	private HardwareMonitorItem[] fullItems = null;
	/**
	 * Rows the table model actually reads: either fullItems itself or a filtered copy of it.
	 */
	private HardwareMonitorItem[] dispItems = null;
	private HardwareMonitorTable tblMonitor = new HardwareMonitorTable();
	private GuiSANBridge m_guisb = null;

	public HardwareMonitorDialog(Frame parent, GuiSANBridge guisb){
		super(parent, XmlNodeStr.HardwareMonitor_Title, true);
		m_guisb = guisb;
		initUI();
        getRootPane().setDefaultButton(btnOk);

		btnOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				dispose();
			}
		});

		btnRefresh.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				refreshData();
			}
		});

		// Toggling the checkbox only rebuilds dispItems from the cached fullItems and makes no new
		// RPC.
		chkDetail.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				collectDisplayItems();
				tblMonitor.reload();
			}
		});

		pack();
		setSize(wid, hgt);		
		Util.centerWindow(parent, this);
        getRootPane().setDefaultButton(btnOk);
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		// Runs the first fetch after sizing and centering, so that an error dialog has this dialog
		// as its positioned owner.
		refreshData();
	}

	private void initUI(){	
        // add main panel
		JPanel container = new JPanel(){
			public Insets getInsets(){
				return new Insets(15, 5, 5, 5);
			}
		};
		container.setLayout(new BorderLayout());
		container.setBorder(new BevelBorder(BevelBorder.RAISED));
		container.add(new FSJScrollPane(tblMonitor), BorderLayout.CENTER);
		getContentPane().add(container, BorderLayout.CENTER);

        // add buttons panel
		JPanel buttonPanel = new JPanel(){
			public Insets getInsets(){
				return new Insets(15, 0, 15, 0);
			}
		};
		GridBagLayout gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		// add Refresh button
		btnRefresh.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnRefresh.setMnemonic(XmlNodeStr.HardwareMonitor_Refresh.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnRefresh, 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,20,0,20));		
		// add OK button
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.btnOk_text.charAt(0));		
		GBUtil.addControl(buttonPanel, gbl, btnOk, 1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,0,20));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	
	private void refreshData(){
		// The task processor is given the method name "callRPC" and the dialog titles; its return
		// value is compared against zero as a message code.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this,
				"callRPC",
				null,
				XmlNodeStr.HardwareMonitor_Title,
				XmlNodeStr.HardwareMonitor_RetrieveData);
		// On failure the table is not reloaded, so it keeps showing whatever rows it had before.
		if(ret != 0){
			new ErrorMessageDialog(HardwareMonitorDialog.this, XmlNodeStr.HardwareMonitor_Title, ret);
			return;
		}
		collectDisplayItems();
		tblMonitor.reload();
	}
	
	/**
	 * Returns the RPC message code boxed as an Integer; zero means the sensors were read and
	 * fullItems was replaced.
	 */
	public Integer callRPC(){
    	SANHost sanHost = m_guisb.getHost();
    	GetIPMISensorsRes res = null;
    	int msgCode;
		try{
			res = sanHost.getRPCServer().SANConsoleRPCGetIPMISensors_1(sanHost.getHandle());
			msgCode = res.msgCode;
		}
		catch(Exception ex){
			// Any exception from the RPC call is reported as this fixed message code instead of
			// being rethrown.
			msgCode = 0x9000002;
			ex.printStackTrace();
		}

		// fullItems is replaced only on success, so a failed refresh leaves the previous readings
		// in place.
		if(res != null && res.msgCode == 0){
			fullItems = new HardwareMonitorItem[res.sensors.length];
			for(int i=0; i<res.sensors.length; i++)
				fullItems[i] = new HardwareMonitorItem(res.sensors[i].sensor);			
		}

    	return new Integer(msgCode);
	}
	
	private void collectDisplayItems(){
		// With details on, or before any data exists, dispItems aliases fullItems rather than
		// copying it.
		if(chkDetail.isSelected() || fullItems == null){
			dispItems = fullItems;
			return;
		}
		
		// First counts the base items to size the array exactly, then copies them in their
		// original order.
		int count=0;
		for(int i=0; i<fullItems.length; i++){
			if(fullItems[i].isBase())
				count++;
		}

		dispItems = new HardwareMonitorItem[count];
		for(int i=0,j=0; i<fullItems.length && j<count; i++){
			if(fullItems[i].isBase())
				dispItems[j++] = fullItems[i];
		}
	}


	class HardwareMonitorItem{
		private static final String STATUS_OK = "ok";
		private static final String STATUS_CRITICAL = "cr";
	
		int state;
		String name;
		String value;
		String discreteValue;
		String unit;
		String low;
		String high;
		
		/**
		 * Every string field starts as "" so the getters never return null, even when parsing
		 * stops early.
		 */
		HardwareMonitorItem(String item){
			name = "";
			value = "";
			discreteValue = "";
			unit = "";
			low = "";
			high = "";
			parseItem(item);
		}
		
		// sensor fields are separated by '|'; missing fields keep their defaults
		private void parseItem(String item){
			String[] part = tokenize(item);
			// Fields are assigned in index order, and the first missing index throws and ends
			// parsing. For example, with 6 tokens, name through low are set but high stays "".
			// With 4 tokens, low and high both stay "".
			try{
				name = part[0].trim();
				value = part[1].trim();
				unit = part[2].trim();
				discreteValue = part[3].trim();
				state = getState(part[3].trim());
				low = part[5].trim();
				high = part[8].trim();
			}
			catch(Exception ex){
			}
		}

		/**
		 * StringTokenizer drops empty fields, so "a||b" produces two tokens and every later field
		 * moves to a lower index.
		 */
		private String[] tokenize(String item){
			StringTokenizer st = new StringTokenizer(item, "|");
			String[] token = new String[st.countTokens()];
			int i=0;
			while(st.hasMoreTokens())
				token[i++] = st.nextToken();
			return token;
		}
		
		boolean isBase(){
			return true;
		}
		
		/**
		 * Only "cr" in any letter case gives SEVERITY_ALERT; every other status gives
		 * SEVERITY_NORMAL.
		 */
		int getState(String item){
			if (item.equalsIgnoreCase(STATUS_CRITICAL))
				return SEVERITY_ALERT;
			else
				return SEVERITY_NORMAL;
		}
		
		int getState(){
			return state;
		}
		
		String getName(){
			return name;
		}
		
		String getValue(){
			return value;
		}
		
		String getDiscreteValue(){
			return discreteValue;
		}
		
		String getUnit(){
			return unit;
		}
		
		String getLow(){
			return low;
		}
		
		String getHigh(){
			return high;
		}
		
		/**
		 * Discrete sensors display discreteValue in the Value column instead of the numeric value.
		 */
		boolean isDiscrete(){
			return unit.equals("discrete");
		}
	}

	
	class HardwareMonitorTable extends FSJTable{
		HardwareMonitorTableModel m_model = null;
		/**
		 * The empty first header is the icon column; the array length sets the model's column
		 * count and the renderers' sizes.
		 */
		String[] ColumnName = {
				"",
				XmlNodeStr.HardwareMonitor_Name,
				XmlNodeStr.HardwareMonitor_Value,
				XmlNodeStr.HardwareMonitor_Unit,			
				XmlNodeStr.HardwareMonitor_Low,
				XmlNodeStr.HardwareMonitor_High
		};

		HardwareMonitorTable(){
			m_model = new HardwareMonitorTableModel();
			setModel(m_model);
			FSContentCellRenderer cellRenderer = new FSContentCellRenderer(true, true, ColumnName.length);
			FSHeaderCellRenderer headerRenderer=  new FSHeaderCellRenderer(ColumnName.length);
			TableColumnModel tcm = getColumnModel();
			for (int i = 0; i < m_model.getColumnCount(); i++) {
				headerRenderer.setColumnAlignment(i, SwingConstants.CENTER);
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
			// Fixing column 0 at 25 pixels keeps the icon column from being widened by resizing.
			tcm.getColumn(0).setMinWidth(25);
			tcm.getColumn(0).setMaxWidth(25);
		}

		void reload(){
			// The preferred viewport height is row height times row count, for example 16 × 10
			// rows = 160 pixels.
			setPreferredScrollableViewportSize(new Dimension(100, getRowHeight()*m_model.getRowCount()));
			resizeAndRepaint();
		}

		class HardwareMonitorTableModel extends FSAbstractTableModel{
			public void reload(){}
			
			public String getColumnName(int col) {
				return ColumnName[col];
			}

			public int getColumnCount(){
				return ColumnName.length;
			}

			public int getRowCount(){
				return (dispItems == null) ? 0 : dispItems.length;
			}

			/**
			 * Column 0 returns "" because its content comes from getIconAt instead.
			 */
			public Object getValueAt(int row, int col){
				if (col == 1)
					return dispItems[row].getName();
				else if (col == 2)
					return (dispItems[row].isDiscrete()) ? dispItems[row].getDiscreteValue() : dispItems[row].getValue();
				else if (col == 3)
					return dispItems[row].getUnit();
				else if (col == 4)
					return dispItems[row].getLow();
				else if (col == 5)
					return dispItems[row].getHigh();
				else
					return "";
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}

			public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus){
				if (col == 0){
					// A state outside the three severity codes falls through and gets no icon.
					int severity = dispItems[row].getState();
					if (severity == SEVERITY_NORMAL)
						return Gallery.getImageIcon("SANEventLogInformation.gif");
					else if (severity == SEVERITY_WARNING)
						return Gallery.getImageIcon("SANEventLogWarning.gif");
					else if (severity == SEVERITY_ALERT)
						return Gallery.getImageIcon("SANEventLogError.gif");
				}

				return null;
			}
		}
	}
}
