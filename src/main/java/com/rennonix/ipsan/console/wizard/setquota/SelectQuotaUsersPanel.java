/*
 * A wizard step that lists Windows users in a two-column table of a checkbox and a name. The user
 * can tick users one by one or all at once, and Next stays enabled only while at least one user is
 * ticked. init must run first: it takes the client list from the data source and then builds the
 * UI, whose table model fills m_WindowsClientsVector and sizes m_selectedClient. goNext stores the
 * ticked users in the data source and names SetResourcesQuotaPanel as the next step.
 */
package com.rennonix.ipsan.console.wizard.setquota;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class SelectQuotaUsersPanel extends ActionPanel{
	
	SetQuotaDataSource m_dataSource;
	NWindowsClientList m_nwcl;
	/**
	 * Works as a pair with m_selectedClient: entry i of the boolean array is the tick state of the
	 * user at index i of this vector.
	 */
	Vector m_WindowsClientsVector = new Vector();
	boolean [] m_selectedClient;
	
	JLabel labPrompt = new JLabel();

	JCheckBox ckSelectAll;
	WinAllClientsModel winClientsModel;
	JTable winClientTB;
		
	
	public SelectQuotaUsersPanel()
	{
		super();		
		setPanelDefault();
	}
		
	
	private void initUI()
	{		
		//for window panel
		int row = 0;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component added in this method
		// spans the rest of its row.
		add(labPrompt,
				new GridBagConstraints(
					0, row++, 0, 1, 
					0.0, 0.0, GridBagConstraints.NORTHWEST, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(8, 30, 0, 0), 0, 0)); 
	
		labPrompt.setText(SetQuotaWizardStr.SQU_promptLabel);					 								
		labPrompt.setForeground(getInstructionColor());
		labPrompt.setFont(getInstructionFont());	
		
		winClientsModel = new WinAllClientsModel();
		winClientTB = new JTable(winClientsModel);
		FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(winClientTB);
		winClientTB.setBorder(bevelBorderLowered);
		winClientTB.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		winClientTB.setSelectionForeground(winClientTB.getForeground());
		// With the selection colours equal to the normal colours, selected rows are not
		// highlighted, so the ticks are the only visible choice.
		winClientTB.setSelectionBackground(winClientTB.getBackground());
		
		add(new JScrollPane(winClientTB),  
				new GridBagConstraints(
					0, row++, 0, 1, 
					1.0, 1.0, GridBagConstraints.WEST, 
					GridBagConstraints.BOTH, 
					new Insets(5, 40, 0, 50), 0, 0));		
		
		TableColumnModel tcm = winClientTB.getColumnModel();
		// Fixing the minimum and maximum width pins the checkbox column at 18 pixels, and the name
		// column gets the rest of the width.
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);
		
		ckSelectAll = new JCheckBox(SetQuotaWizardStr.SQU_selectAllWinClients);
		add(ckSelectAll,
				new GridBagConstraints(
					0, row++, 0, 1, 
					0.0, 0.0, GridBagConstraints.NORTHWEST, 
					GridBagConstraints.NONE, 
					new Insets(5, 40, 0, 50), 0, 0));
		
		// Select-all overwrites every tick with the box's state, redraws the table and enables
		// Next exactly when the box is checked. The box itself is not updated when single rows are
		// ticked later.
		ckSelectAll.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e){
	    		boolean b = ckSelectAll.isSelected();
	    		for(int i=0; i<m_selectedClient.length; i++)
	    			m_selectedClient[i] = b;
	    		
	    		winClientsModel.fireTableDataChanged();
	    		m_controller.getWizardDialog().enableNext(b);	    		
	    	}});
		
		JLabel lblClickNext = new JLabel(SetQuotaWizardStr.SQU_promptNext);
		add(lblClickNext, 
				new GridBagConstraints(
					0, row++, 0, 1, 
					0.0, 0.0, GridBagConstraints.SOUTHWEST, 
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
		return SetQuotaWizardStr.SQU_heading; 
	}
	public String getSubHeading() 
	{
		return SetQuotaWizardStr.SQU_subHeading; 
	}	
	public String getIconName() 
	{ 
		return null; 
	}
	
	/**
	 * initUI runs after m_nwcl is assigned because the table model constructor reads the user list
	 * from it.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);			
		m_dataSource = (SetQuotaDataSource)m_controller.getDataSource();
		m_nwcl = m_dataSource.getNWindowsClientList();

		initUI();

		m_nwcl.getWindowsUserList();			
	}	
	
	/**
	 * On every visit, including a return via Back, Next is enabled or disabled from the ticks kept
	 * from earlier.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);		
		m_controller.getWizardDialog().enableNext(isUserSelected());
	}
	
	/**
	 * Returns true as soon as any tick is found, and false for an empty array.
	 */
	private boolean isUserSelected()
	{
		for(int i=0; i<m_selectedClient.length; i++)
			if (m_selectedClient[i])
				return true;	
		return false;
	}

	public String getName() 
	{
		return "SelectQuotaUsersPanel";
	}
	
	public String goBack(){
		return "SetQuotaWelcomePanel"; 
	}
	
	/**
	 * Collects ticked users in table order. For example, ticks [true, false, true] give a list
	 * holding users 0 and 2.
	 */
	public String goNext(){
		
		LinkedList selectedClientList = new LinkedList();
		for(int i=0; i<m_selectedClient.length; i++)
		{
			if(m_selectedClient[i])
				selectedClientList.add(m_WindowsClientsVector.get(i));
		}
		m_dataSource.setSelectedClientList(selectedClientList);
		
		return "SetResourcesQuotaPanel";		
	}
	
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}
	public String getText4Next() { 
		return WizardBaseStr.btnNext_text;
	}
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
	
	/**
	 * Loads its rows once, in the constructor. Column 0 is an editable Boolean tick and column 1
	 * is the user's Windows name.
	 */
	class WinAllClientsModel extends FSAbstractTableModel
	{	
		
		String[] columnName ={ 
				SetQuotaWizardStr.SQU_checkSymbol, 
				SetQuotaWizardStr.SQU_tableColClientName
		};
		
		public WinAllClientsModel()
		{
			loadData();
		}
		
		private void loadData()
		{
			NWindowsUserList nwul = m_nwcl.getWindowsUserList();
			Enumeration enumeration = nwul.enumerateWindowsUsers();
			while(enumeration.hasMoreElements())
			{
				NWindowsUser nwu = (NWindowsUser)enumeration.nextElement();
				m_WindowsClientsVector.add(nwu);
			}
			// The array is sized only after the vector is filled, so it has one entry per user,
			// and every entry starts false.
			m_selectedClient = new boolean[m_WindowsClientsVector.size()];
		}
		
	    public void reload(){	    	
	    }	
		
	    public String getColumnName(int col){
	        return columnName[col];
	    }
	    
		public int getColumnCount(){
			return columnName.length;
		}
		
		public int getRowCount(){ 
			return m_WindowsClientsVector == null ? 0 : m_WindowsClientsVector.size(); 
		}
		
		/**
		 * Column 0 boxes the tick state, column 1 returns the name, and any other column returns
		 * null.
		 */
		public Object getValueAt(int row, int col){
			if(col == 0)
				return new Boolean(m_selectedClient[row]);
			
			
			NWindowsUser nwu = (NWindowsUser)m_WindowsClientsVector.get(row);			
			if (col == 1){
				return nwu.getWindowsName();
			}
			else{
				return null;
			}			
		}
		
		/**
		 * Only column 0 edits are stored, and each one re-checks whether Next should stay enabled.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			if(col == 0){
				m_selectedClient[row] = ((Boolean)value).booleanValue();
				m_controller.getWizardDialog().enableNext(isUserSelected());
			}
		}			
		
		public boolean isCellEditable(int row, int col)
		{ 
			if(col == 0)
				return true;			
			return false; 
		}
		
	    /**
	     * The class is taken from row 0's value, so column 0 reports Boolean and is drawn as a
	     * checkbox.
	     */
	    public Class getColumnClass(int c){
	        return getValueAt(0, c).getClass();
	    }
	}
	
	/**
	 * Orders users by Windows name, ignoring case.
	 */
	class ClientComparator implements Comparator{
		
		public int compare(Object o1, Object o2){
			String str1 = ((NWindowsUser)o1).getWindowsName();
			String str2 = ((NWindowsUser)o2).getWindowsName();
			
			return str1.compareToIgnoreCase(str2);						
		}
		
		public boolean equals(Object obj){
			return super.equals(obj);
		}
		
	}
	
}
