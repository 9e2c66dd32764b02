/*
 * Shows a modal dialog for viewing and changing a storage server's date, time, time zone and NTP
 * server list, then applies the changes through RPC calls to the server and, where it is logged
 * in, its failover partner. The constructors store or fetch the time zone and network
 * configuration results before any tab is built, because the tabs read those results while they
 * are built. The OK handler runs changeSetting through the task processor, which applies the time
 * zone first, then the date and time, then the NTP list. The outer class holds the old and new
 * values that the inner panels compare against, so the panels only work inside this dialog.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.DateTextField;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.GetNetworkConfig3Res;
import com.rennonix.ipsan.rpc.GetTimeZoneInfoRes;
import com.rennonix.ipsan.rpc.NTP;
import com.rennonix.ipsan.rpc.NTPServerList;
import com.rennonix.ipsan.rpc.NetworkConfig;
import com.rennonix.ipsan.rpc.SetNetworkConfig3Args;
import com.rennonix.ipsan.rpc.SetTimeZoneInfoArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;

public class ServerTimeDialog extends FSJDialog
{
	static final int DEFAULT_WIDTH = 280;
	static final int DEFAULT_HEIGHT = 180;
	/**
	 * Set only after changeSetting returns 0 on OK; Cancel and a failed apply leave it false.
	 */
	boolean m_isOkClicked = false;
	/**
	 * True when the NTP list was changed and the user agreed to the console logout that this
	 * requires.
	 */
	boolean m_isLogout = false;
	JButton btnOk = new JButton(ConsoleStr.Status_btnOk_text);
	JButton btnCancel = new JButton(ConsoleStr.Status_btnCancel_text);

	Font m_font = ConsoleFontTable.Dialog_Plain_11;
	Color m_textColor = ConsoleFontTable.getFontColor();
	GuiSANBridge m_guisb = null;
	DateTimePanel dtPanel = null;
	TimeZonePanel tzPanel = null;
	NTPPanel ntpPanel = null;
	/**
	 * Network configuration used by the NTP tab. NTPPanel copies m_svrTimeDlgNTPRes3 here, and the
	 * OK handler and changeSetting only touch NTP when it holds msgCode 0.
	 */
	GetNetworkConfig3Res res3 = null;

	/**
	 * m_oldNTP is the list as loaded from the server; m_newNTP is rebuilt from the table on OK,
	 * and the two are compared to decide whether anything must be sent.
	 */
	NTP m_oldNTP = null;
	NTP m_newNTP = null;
	/**
	 * Filled by DateTimePanel with the text first shown, so setTime can tell whether the user
	 * edited the date or time.
	 */
	String m_oldTime = "";
	String m_oldDate = "";
	
	GetTimeZoneInfoRes m_svrTImeDlgTimeZoneRes = null;
	GetNetworkConfig3Res m_svrTimeDlgNTPRes3 = null;

	/**
	 * Takes results already fetched by the caller. If ncfgRes is null, initDialog fetches both
	 * results again.
	 */
	public ServerTimeDialog(GuiSANBridge guisb,GetTimeZoneInfoRes tzRes, GetNetworkConfig3Res ncfgRes)
	{
		super(Global.frame);
		m_svrTImeDlgTimeZoneRes = tzRes;
		m_svrTimeDlgNTPRes3 = ncfgRes;
		initDialog(guisb);
	}
	
	/**
	 * Leaves both results null, so initDialog always fetches them before building the tabs.
	 */
	public ServerTimeDialog(GuiSANBridge guisb)
	{
		super(Global.frame);
		initDialog(guisb);
	}
	
	public void getTimeDialogRes(){
		Object[] object = {m_guisb};		
		// The RPC method is named here by a string, so renaming callRPC_getTimeDialogRes also
		// means changing this string. The title and text are shown by the task processor while it
		// runs.
		GuiUtil.invokeDefaultTaskProcessor(this, "callRPC_getTimeDialogRes", object, ConsoleStr.Status_DateTimeProperties_title, ConsoleStr.Status_DateTimeProperties_text);
	}
	
	/**
	 * Each query runs only if the server supports that feature. A failed call prints its stack
	 * trace and leaves the field as it was, so the tab built from it shows no data. The result is
	 * 0 in every case.
	 */
	public Integer callRPC_getTimeDialogRes(GuiSANBridge guisb){
		SANHost sanHost = guisb.getHost();
		if(guisb.xsb.supportTimeZone()){
			try {
				m_svrTImeDlgTimeZoneRes = sanHost.getRPCServer().SANConsoleRPCGetTimeZoneInfo_1(sanHost.getHandle());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if(guisb.xsb.supportNTP()){
			try {
				m_svrTimeDlgNTPRes3 = sanHost.getRPCServer().SANConsoleRPCGetNetworkConfig3_1(sanHost.getHandle());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return new Integer(0);
	}
	
	public void initDialog(GuiSANBridge guisb)
	{
		m_guisb = guisb; 

		// Must run before the panels are created, because TimeZonePanel and NTPPanel read the
		// result fields in their constructors.
		if(m_svrTimeDlgNTPRes3 == null)
			getTimeDialogRes();
		
		getContentPane().setLayout(new BorderLayout());

		setTitle(ConsoleStr.Status_DateTimeProperties_title);
		setModal(true);

		JTabbedPane tabPane = new JTabbedPane();

		// The date/time tab is always added. The time zone and NTP tabs are added only when the
		// server reports support, so tzPanel and ntpPanel stay null otherwise.
		dtPanel = new DateTimePanel();
		tabPane.add(dtPanel, ConsoleStr.DateTime_Title);
		if (m_guisb.xsb.supportTimeZone()) {
			tzPanel = new TimeZonePanel();
			tabPane.add(tzPanel, ConsoleStr.TimeZone_Title);
		}
		if (m_guisb != null)
		{
			if (m_guisb.xsb.supportNTP())
			{
				ntpPanel = new NTPPanel();
				tabPane.add(ntpPanel, XmlNodeStr.NetworkConfigDialog_NTP);
			}
		}

		this.getContentPane().add(tabPane, BorderLayout.CENTER);

		btnOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {

				boolean islogout = false;
				if (m_guisb.xsb.supportNTP())
				{
					// Only a loaded configuration can be compared. Any difference in the NTP list,
					// including a different order, asks the user to accept a logout, and choosing
					// No leaves the dialog open with nothing applied.
					if(res3 != null && res3.msgCode == 0) {
						m_newNTP = ntpPanel.getNTP();
						if(!ntpPanel.isEqualNTP(m_oldNTP, m_newNTP)) {
							int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ConfigNTPDialog_ConsoleLogout,
									XmlNodeStr.ConfigNTPDialog_Title, JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE);
							if (reply != JOptionPane.YES_OPTION)
								return;
							islogout = true;
						}
					}
				}
				Object[] args = new Object[0];
				// changeSetting is named by string. A non-zero result keeps the dialog open so the
				// user can retry or cancel.
				int ret = GuiUtil.invokeDefaultTaskProcessor(ServerTimeDialog.this, "changeSetting", args, 
						ConsoleStr.Status_DateTimeProperties_title, XmlNodeStr.SetServerTime_progress_text);
				
				
				if(ret != 0)
					return;

				m_isOkClicked = true;

				setVisible(false);

				// a changed NTP server list requires the console to log out
				if(islogout){
					m_isLogout = true;
					m_guisb.logout();
				}
			}
		});
		btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				setVisible(false);
			}
		});
		JPanel btnPanel = new JPanel();
		btnPanel.add(btnOk);
		btnPanel.add(btnCancel);
		// Without write access the user can browse but not apply anything.
		btnOk.setEnabled(guisb.getHost().hasWriteAccess());
		this.getContentPane().add(btnPanel, BorderLayout.SOUTH);

		this.setResizable(true);
		this.pack();
		this.setVisible(true);
	}

	/**
	 * Runs as a task in three steps. A time zone failure returns -1 before the date, time and NTP
	 * list are touched. After that, the result is 0 even if the NTP update fails, because setNTP
	 * reports its own error in a message box.
	 */
	public Integer changeSetting()
	{
		if (m_guisb.xsb.supportTimeZone())
		{
			if(tzPanel.setTimeZone() != 0)
				return new Integer(-1);
		}
		dtPanel.setTime();
		if (m_guisb.xsb.supportNTP()) {
			if(res3 != null && res3.msgCode == 0) {
				ntpPanel.setNTP();
			}
		}
		return new Integer(0);
	}

	public boolean isOkClicked() {
		return m_isOkClicked;
	}
	
	public boolean isLogout(){ return m_isLogout; }

    /**
     * Returns 0 unless setTime sent an edited date and time.
     */
    public long getTime() {
    	return dtPanel.getTime();
    }
    
    /**
     * Fills the given row of a GridBagLayout panel with a blank, disabled text area that spans
     * width columns and height rows, with weight 1.0 both ways and 110 pixels of internal height.
     * It pads the tab so the fields above stay at the top.
     */
    public void addSpaces(JPanel parentPanel, int row, int width, int height) {
    	JTextArea txtAreaDummy = new JTextArea();
		txtAreaDummy.setText(" ");
		txtAreaDummy.setBorder(null);
		txtAreaDummy.setBackground(parentPanel.getBackground());
		txtAreaDummy.setOpaque(false);
		txtAreaDummy.setEditable(false);
		txtAreaDummy.setEnabled(false);
		parentPanel.add(txtAreaDummy, new GridBagConstraints(0, row, width, height, 1.0, 1.0
		        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 110));    	
    }

	class DateTimePanel extends JPanel
	{
		BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
		EtchedBorder  etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
		DateTextField dateField = null;
		TimeTextField timeField = null;
		ServerDateTime serverDateTime = null;
		long m_currTime = 0;
		
		DateTimePanel()
		{
			// The date field is created with the server's own time zone, so the dates shown and
			// parsed match the server and not the console machine.
			serverDateTime = (ServerDateTime)m_guisb.getServerDateTime();
			dateField = new DateTextField(true, serverDateTime.getTimeZone(), ServerTimeDialog.this, ConsoleStr.Status_ServerDate_text);
			timeField = new TimeTextField(ConsoleStr.Status_ServerTime_text);
			dateField.setBorder(bevelBorderLowered);
	        dateField.setFont(m_font);
	        dateField.setForeground(m_textColor);
			timeField.setBorder(bevelBorderLowered);
	        timeField.setFont(m_font);
	        timeField.setForeground(m_textColor);		
			
			// Both fields are set from the same server system time, and the exact text they return
			// is kept for comparison in setTime.
			dateField.setDate(serverDateTime.getDateString(serverDateTime.getSystemTime()));
			m_oldDate = dateField.getDateString();
			timeField.setTime(	serverDateTime.getTimeString(serverDateTime.getSystemTime()));
			m_oldTime = timeField.getTimeString();
			setLayout(new GridBagLayout());
			JLabel lblDate = new JLabel(ConsoleStr.Status_ServerDate_text);
			add(lblDate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));			
			add(dateField, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 20), 0, 0));
			JLabel lblTime = new JLabel(ConsoleStr.Status_ServerTime_text);
			add(lblTime, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 10, 0), 0, 0));			
			add(timeField, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 20), 0, 0));
			
	    	addSpaces(this, 2, 2, 5);
		}
		
	    // sets the server time and keeps the failover partner in sync
		void setTime(){

			// If neither field was edited, the server time is not changed. The primary's current
			// time is still pushed to a logged-in failover partner, so the pair stays aligned, and
			// m_currTime stays 0.
			if(m_oldDate.equals(dateField.getDateString()) &&
				m_oldTime.equals(timeField.getTimeString()) )
			{
				GuiSANBridge guisbfo = m_guisb.getFailoverPartnerGuiNode();
				if(guisbfo!=null&&guisbfo.isLoggedIn())
				{	
					
						guisbfo.setServerTime(m_guisb.getServerTime());
					
				}
				
				return;
			}

			// The edited date and time are turned into a time value, which is divided by 1000
			// before it is sent. The same value goes to the primary and to a logged-in partner.
			m_currTime = serverDateTime.getTime(dateField.getDateString(), timeField.getTimeString());
			m_guisb.setServerTime(m_currTime/1000L);
			
			GuiSANBridge guisbfo = m_guisb.getFailoverPartnerGuiNode();
			if(guisbfo!=null&&guisbfo.isLoggedIn())
			{	
				
					guisbfo.setServerTime(m_currTime/1000L);
				
			}
		}

		long getTime()
		{
			return m_currTime;
		}
		
	}
	
	public class NTPPanel extends JPanel implements ActionListener
	{
		FSJButton btnNTP = new FSJButton(XmlNodeStr.NetworkConfigDialog_NTP);
		/**
		 * Add is disabled once the table holds this many servers.
		 */
		int MAX_SERVERS = 5;
		DataTable tblNTP = null;
		DataTableModel mdlNTP = null;
		JScrollPane scrlPane = null;

		JLabel lblNTP = new JLabel(XmlNodeStr.ConfigNTPDialog_ConfigNTP);
		FSJButton btnEdit = new FSJButton(XmlNodeStr.btnEdit_text);
		FSJButton btnAdd = new FSJButton(XmlNodeStr.btnAdd_text);
		FSJButton btnDelete = new FSJButton(XmlNodeStr.btnDelete_text);
		FSJButton btnUp = new FSJButton(XmlNodeStr.btnUp_text);
		FSJButton btnDown = new FSJButton(XmlNodeStr.btnDown_text);

		NTPPanel()
		{
			GridBagLayout gbl = new GridBagLayout();
			
			setLayout(gbl);
			
			GBUtil.addControl(this, gbl, lblNTP,		0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST	, GridBagConstraints.BOTH	, new Insets(0, 5, 5, 5));			
			
			DataTableColumns clmnNTP = new DataTableColumns();
			clmnNTP.addColumn(XmlNodeStr.ConfigNTPDialog_ServerName, String.class, 0, 100, 100);
			// Builds a single-column table listing server names.
			DataTableInfo tiNTP = new DataTableInfo(new Dimension(220,98), 4, 1, clmnNTP, 0);
			mdlNTP = new DataTableModel(clmnNTP);
			tblNTP = new DataTable(tiNTP, mdlNTP) {
				public void valueChanged(ListSelectionEvent e) {
					try {
						super.valueChanged(e);
						// Every selection change updates which buttons are enabled, so Up and Down
						// are never enabled when they have no neighbor to swap with.
						enableButtons();
					} catch (Exception ex) {}
				}
			};
			tblNTP.setBorder(new BevelBorder(BevelBorder.LOWERED));
			scrlPane = new JScrollPane( tblNTP );
			GBUtil.addControl(this, gbl, scrlPane,		0, 1, 1, 0, 1.0, 1.0, GridBagConstraints.WEST	, GridBagConstraints.BOTH	, new Insets(0, 5, 5, 5));			

			GBUtil.addControl(this, gbl, btnEdit,			1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH 	, GridBagConstraints.HORIZONTAL	, new Insets(0, 10, 0, 10));			
			GBUtil.addControl(this, gbl, btnDelete,			1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH 	, GridBagConstraints.HORIZONTAL	, new Insets(10, 10, 0, 10));			
			GBUtil.addControl(this, gbl, btnAdd,			1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH 	, GridBagConstraints.HORIZONTAL	, new Insets(10, 10, 0, 10));			
			GBUtil.addControl(this, gbl, btnUp,			1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH 	, GridBagConstraints.HORIZONTAL	, new Insets(10, 10, 0, 10));			
			GBUtil.addControl(this, gbl, btnDown,			1, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH 	, GridBagConstraints.HORIZONTAL	, new Insets(10, 10, 0, 10));			

			btnEdit.addActionListener(this);
			btnAdd.addActionListener(this);
			btnDelete.addActionListener(this);
			btnUp.addActionListener(this);
			btnDown.addActionListener(this);

			m_guisb.getHost();

			try
			{
				if (m_guisb.xsb.supportNTP())
				{					
					// Shares the result with the outer dialog through res3. If it is missing,
					// failed or throws while the table is filled, all controls are disabled and
					// the label says NTP is not enabled.
					res3 =  m_svrTimeDlgNTPRes3; 
					if(res3 != null && res3.msgCode == 0)
					{
						controlSetEnabled(true);
						// The old and new lists start as the same object; getNTP later builds a
						// new NTP object, so comparing them never changes the loaded list.
						m_newNTP = m_oldNTP = res3.ntp;
						NTP ntp = m_newNTP;
						Vector rows = new Vector();		
						for( int i=0 ; i<ntp.list.length ; i++ ) {
							Vector row = new Vector();
							row.add(ntp.list[i].server);
							rows.add(row);
						}	
						if (rows.size() > 0) {
							tblNTP.initDataTable(rows);
							// Selecting the first row means Edit and Delete act on a row at once.
							tblNTP.setRowSelectionInterval(0,0);
						}	
						enableButtons();					
					}
					else
						controlSetEnabled(false);
				}
				else
					controlSetEnabled(false);
			}
			catch(Exception ex)
			{
				controlSetEnabled(false);
			}

		}
		
    	/**
    	 * Gives the tab a 20-pixel margin at the top and bottom and 10 pixels at the sides.
    	 */
    	public Insets getInsets() 
    	{
			return new Insets(20, 10, 20, 10);	
		}
    	
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if(object == btnEdit)
				btnEdit_actionPerformed();
			else if(object == btnAdd)
				btnAdd_actionPerformed();
			else if(object == btnDelete)
				btnDelete_actionPerformed();
			else if(object == btnUp)
				btnUp_actionPerformed();
			else if(object == btnDown)
				btnDown_actionPerformed();
		}

		private void btnEdit_actionPerformed() {
			int selectedRow = tblNTP.getSelectedRow();
			if (selectedRow < 0)
				return;
			String name = (String)tblNTP.getValueExAt(selectedRow, tblNTP.getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName));
			NTPServerDialog dlg = new NTPServerDialog(ServerTimeDialog.this, name);
			dlg.show();
			// The table is changed only if the user clicked OK and the name actually changed.
			if(dlg.isOkClicked() && !dlg.getServerName().equals(name))
				tblNTP.setValueExAt(dlg.getServerName(), selectedRow, tblNTP.getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName));
			dlg.dispose();
		}

		private void btnAdd_actionPerformed() {
			tblNTP.getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName);
			Vector names = new Vector();
			for(int i=0 ; i<mdlNTP.getRowCount() ; i++) {
				Object name = mdlNTP.getValueAt(i, tblNTP.getColumnIndex(XmlNodeStr.NASCIFS_Name_text));
				names.add(name);
			}		
		
			// Starts with an empty name. On OK the new server is added as the last row, which is
			// then selected and scrolled into view.
			NTPServerDialog dlg = new NTPServerDialog(ServerTimeDialog.this, "");
			dlg.show();
			if(dlg.isOkClicked()) {
				Vector row = new Vector();	
				row.add(dlg.getServerName());
				mdlNTP.addRow(row);
				
				int count = mdlNTP.getRowCount();
				tblNTP.setRowSelectionInterval(count-1,count-1);
				// Scrolling to the top first lets scrollRectToVisible bring the target row into
				// view from a known position.
				scrlPane.getViewport().setViewPosition(new Point(0,0));
				scrlPane.getViewport().scrollRectToVisible(tblNTP.getCellRect(count-1, 0, false)); 	
					
			}
			dlg.dispose();
			enableButtons();



		}

		private void btnDelete_actionPerformed() {
			int row = tblNTP.getSelectedRow();
			if (row < 0)
				return;

			int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ConfigNTPDialog_ConfirmToDeleteItem_text,
					XmlNodeStr.ConfigNTPDialog_Title, JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
				return;

			// After a removal, the same index stays selected. If the last row was removed, the one
			// before it is selected; for example, with 3 rows and row 2 deleted, 2 rows remain and
			// row 1 is selected.
			mdlNTP.removeRowAt(row);
			mdlNTP.fireTableStructureChanged();

			if( mdlNTP.getRowCount() > 0 ) {
				if( row >= mdlNTP.getRowCount() )
					tblNTP.setRowSelectionInterval(row-1,row-1);
				else
					tblNTP.setRowSelectionInterval(row,row);
			}
			enableButtons();
		}

		/**
		 * Swaps the names in the selected row and the row above, then selects the row above. It
		 * relies on enableButtons enabling Up only when the selected row is above 0; for example,
		 * selected row 2 swaps with row 1 and row 1 becomes selected.
		 */
		private void btnUp_actionPerformed() {

			int row = tblNTP.getSelectedRow();
			int col = tblNTP.getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName);

			String name1 = (String)tblNTP.getValueExAt(row, col);
			String name2 = (String)tblNTP.getValueExAt(row-1, col);
			tblNTP.setValueExAt(name2, row, col);
			tblNTP.setValueExAt(name1, row-1, col);
			tblNTP.setRowSelectionInterval(row-1,row-1);
			
			scrlPane.getViewport().setViewPosition(new Point(0,0));
			scrlPane.getViewport().scrollRectToVisible(tblNTP.getCellRect(row-1, 0, false)); 
			
			enableButtons();			
		}

		/**
		 * Mirror of Up. Down is enabled only when the selected row is below count-1, so row+1
		 * always exists.
		 */
		private void btnDown_actionPerformed() {
			int row = tblNTP.getSelectedRow();
			int col = tblNTP.getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName);

			String name1 = (String)tblNTP.getValueExAt(row, col);
			String name2 = (String)tblNTP.getValueExAt(row+1, col);
			tblNTP.setValueExAt(name2, row, col);
			tblNTP.setValueExAt(name1, row+1, col);

			tblNTP.setRowSelectionInterval(row+1,row+1);
			scrlPane.getViewport().setViewPosition(new Point(0,0));
			scrlPane.getViewport().scrollRectToVisible(tblNTP.getCellRect(row+1, 0, false)); 
			
			enableButtons();
		}
		
		/**
		 * Builds a new NTP object from the table in display order, one entry per row, with the
		 * name and two zero values. An empty table gives a list of length 0.
		 */
		public NTP getNTP() {
			int count = mdlNTP.getRowCount();
			int col = tblNTP.getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName);

			NTP ntp = new NTP();
			ntp.list = new NTPServerList[count];
			for(int i=0 ; i<count ; i++) {
				ntp.list[i] = new NTPServerList((String)mdlNTP.getValueAt(i, col),0,0);
			}
			return ntp;
		}

		/**
		 * Every enabled button also needs write access. With no rows, only Add can be enabled;
		 * with rows, Add stays enabled only below MAX_SERVERS.
		 */
		private void enableButtons() {
			int count = mdlNTP.getRowCount();
			if( count == 0 ) {
				btnEdit.setEnabled(false);
				btnAdd.setEnabled(m_guisb.getHost().hasWriteAccess());
				btnDelete.setEnabled(false);
				btnUp.setEnabled(false);
				btnDown.setEnabled(false);
			} else {
				int selected = tblNTP.getSelectedRow();
				btnEdit.setEnabled(m_guisb.getHost().hasWriteAccess());
				btnAdd.setEnabled(count<MAX_SERVERS && m_guisb.getHost().hasWriteAccess());
				btnDelete.setEnabled(m_guisb.getHost().hasWriteAccess());
				btnDown.setEnabled(selected>=0 && selected<count-1 && m_guisb.getHost().hasWriteAccess());
				btnUp.setEnabled(selected>0 && m_guisb.getHost().hasWriteAccess());
			}
		}		
		
		/**
		 * Switches the whole tab between active and inactive, and changes the label to explain why
		 * the tab is inactive.
		 */
		private void controlSetEnabled(boolean enabled) {
			if (enabled)
				lblNTP.setText(XmlNodeStr.ConfigNTPDialog_ConfigNTP);
			else
				lblNTP.setText(XmlNodeStr.ConfigNTPDialog_NTP_NotEnabled);
			tblNTP.setEnabled(enabled);
			scrlPane.setEnabled(enabled);
			btnEdit.setEnabled(enabled);
			btnAdd.setEnabled(enabled);
			btnDelete.setEnabled(enabled);
			btnUp.setEnabled(enabled);
			btnDown.setEnabled(enabled);
		}
		
		/**
		 * Replaces res3 with a freshly fetched configuration, whose config field setNTP sends
		 * back.
		 */
		public Integer callRPC_SANConsoleRPCGetNetworkConfig3_1(SANHost sanHost) throws Exception {
			res3 = sanHost.getRPCServer().SANConsoleRPCGetNetworkConfig3_1(sanHost.getHandle());
			return new Integer(0);
		}		

		/**
		 * Sends nothing if the list is unchanged. Otherwise it sends the server's current network
		 * config unchanged, together with the new NTP list. An exception is turned into an error
		 * code, and any negative result shows an error message.
		 */
		public void setNTP()
		{
		    m_newNTP = getNTP();
		    if(!isEqualNTP(m_oldNTP, m_newNTP))
		    {			
				NetworkConfig nc = res3.config;
				SANHost sanHost = m_guisb.getHost();
				SetNetworkConfig3Args arg = new SetNetworkConfig3Args(sanHost.getHandle(), nc, m_newNTP, 0, 0, 1);
				int nRet;
				try {
					nRet = sanHost.getRPCServer().SANConsoleRPCSetNetworkConfig3_1(arg);
				} catch (Exception ex) {
					nRet = IPStorError.getErrorCode(ex);
				}
				if(nRet < 0)
					JOptionPane.showMessageDialog(ServerTimeDialog.this, XmlNodeStr.ConfigNTPDialog_NTP_SetFailure, ConsoleStr.Status_DateTimeProperties_title, JOptionPane.ERROR_MESSAGE);
		    }
		}
		
		
		/**
		 * Same RPC as setNTP, but returns the result code instead of showing a message, with
		 * exceptions converted to codes.
		 */
		public Integer setNetworkConfig3RPC_NTP(SetNetworkConfig3Args arg, SANHost sanHost) {
			int nRet;
			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCSetNetworkConfig3_1(arg);
			} catch (Exception ex) {
				nRet = IPStorError.getErrorCode(ex);
			}

			return new Integer(nRet);
		}		

		/**
		 * Compares only the server names, position by position, so reordering counts as a change;
		 * for example, [a, b] against [b, a] returns false. A null argument also returns false,
		 * which treats the list as changed.
		 */
		private boolean isEqualNTP(NTP ntp1, NTP ntp2)
		{
			if(ntp1 == null || ntp2 == null)
				return false;

			NTPServerList[] list1 = ntp1.list;
			NTPServerList[] list2 = ntp2.list;
			if(list1.length != list2.length)
				return false;
			for(int i = 0; i < list1.length; i++)
			{
				if(!list1[i].server.equals(list2[i].server))
					return false;
			}

			return true;
		}
	}

	class TimeZonePanel extends JPanel
	{
		JComboBox cmbTimeZone = new JComboBox();
		String oldTimeZone = "";
		String newTimeZone ="";
		
		
		TimeZonePanel(){
			this.setLayout(new GridBagLayout());
			JLabel lblTimeZone = new JLabel(ConsoleStr.TimeZone_Label);
			
			add(lblTimeZone, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
			        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 0), 0, 0));	
			add(cmbTimeZone, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
			        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 20), 0, 0));
			loadData();
		}
		
		/**
		 * With no result or a non-zero msgCode, the combo box stays empty and setTimeZone then
		 * does nothing.
		 */
		private void loadData(){			
			cmbTimeZone.removeAllItems();
			GetTimeZoneInfoRes res = m_svrTImeDlgTimeZoneRes;			
			if( null == res || res.msgCode != 0){				
				return;
				}
			oldTimeZone = res.current_timezone;	
			loadTimeZoneItem(res.timezone_list, res.current_timezone);
			
			
		}
		/**
		 * The list is one string separated by spaces; for example, "UTC EST PST" with current
		 * "EST" gives three items with index 1 selected. If the current zone is not in the list,
		 * the first item is selected, so it differs from oldTimeZone and would be sent on OK.
		 */
		private void loadTimeZoneItem(String timezone, String current){
			int index = -1;
			String[] tz = timezone.split(" ");
			for(int i =0;i<tz.length;i++){
				cmbTimeZone.addItem(tz[i]);
				if(current.equals(tz[i])) index =i;
			}
			
			if(cmbTimeZone.getItemCount()>0)
				cmbTimeZone.setSelectedIndex((index>-1)?index:0);
			
			
		}
		String getTimeZoneString() {
			return newTimeZone;
		}

		int setTimeZone(){	
			
			// An empty combo box means no data was loaded, and this counts as success.
			if(cmbTimeZone.getItemCount() == 0) return 0;
				
				int ret =0;
			
				newTimeZone = (String)cmbTimeZone.getSelectedItem();
				// The RPC is sent only when the selection differs from the loaded zone. On
				// success, the local ServerDateTime is updated so that later date parsing uses the
				// new zone.
				if(!newTimeZone.equals(oldTimeZone)){
					ret =setTimeZoneRPC(m_guisb, newTimeZone);
				
					if(ret == 0){
						ServerDateTime serverDateTime = (ServerDateTime) m_guisb.getServerDateTime();
						serverDateTime.setTimeZone(newTimeZone);
					}					
					
				}
				// Runs whenever ret is 0, even if the zone did not change, so a logged-in partner
				// is always given the selected zone. A failure on the partner does not change the
				// returned value.
				if(ret == 0){
					// also apply the time zone to the failover partner
					GuiSANBridge guisbfo = m_guisb.getFailoverPartnerGuiNode();
					if(guisbfo!=null&&guisbfo.isLoggedIn())
					{	
						if(setTimeZoneRPC(guisbfo, newTimeZone) == 0){
							ServerDateTime serverDateTime = (ServerDateTime) guisbfo.getServerDateTime();
							serverDateTime.setTimeZone(newTimeZone);
						}
					}
				}
		
			return ret;

		}	
		/**
		 * Returns the server's result code, or -1 if the call throws.
		 */
		private int setTimeZoneRPC(GuiSANBridge guisb, String timezone){
			int ret = 0;
			try{			
				SANHost sanHost = guisb.getHost();
				SetTimeZoneInfoArgs arg = new SetTimeZoneInfoArgs(sanHost.getHandle(),timezone);
				ret = sanHost.getRPCServer().SANConsoleRPCSetTimeZoneInfo_1(arg);
				
			}catch(Exception ex){
				ex.printStackTrace();
				ret = -1;
			}
			
			return ret;
		}		
	}
}
