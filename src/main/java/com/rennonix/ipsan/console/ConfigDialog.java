package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** Dialog to set configurable options for the IPStorConsole
 */
public class ConfigDialog extends FSJDialog
{

	static final int DEFAULT_WIDTH = 550;
	static final int DEFAULT_HEIGHT = 350;
	
	static final int COL_OPTIONS = 0;
	static final int COL_VALUE = 1;
	
	Vector content = new Vector();
	
	Properties consoleProp;
	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED); 
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED); 
	JPanel tablePanel = new JPanel(); 
	JPanel buttonPanel = new JPanel(); 
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	
	JTextField txtField = new JTextField();
	JComboBox comboBox = new JComboBox();
	
	final JTableX m_configTable = new JTableX();
	final MyTableModel m_configModel = new MyTableModel();
	final RowEditorModel rm = new RowEditorModel();

	String[] configTableColumnName = 
	{ 
		ConsoleStr.Column_ConsoleOptions_text, 
		ConsoleStr.Column_Values_text  
	};
	
	TableColumn valueColumn;	
	
	Vector m_configList = null;
		
	public ConfigDialog(JDialog parent)
	{	super(parent);
		initDialog();
	}

	/**
	 * Builds a modal, resizable dialog. The button panel goes south, spacer labels go west and
	 * east, and the table goes in the centre. Enter triggers OK.
	 */
	private void initDialog()
	{	setModal(true);
		setResizable(true);
		setTitle(ConsoleStr.IPStorConsole_title);
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);		

		getContentPane().setLayout(new BorderLayout());

		buttonPanel.setLayout(new GridBagLayout());
		
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int) ConsoleStr.ConfigDialog_Mnemonic_btnOk.charAt(0));

		buttonPanel.add(btnOk, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST
		    , GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 20, 4));

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) ConsoleStr.ConfigDialog_Mnemonic_btnCancel.charAt(0));
		
		buttonPanel.add(btnCancel
			, new GridBagConstraints(-1, 1, 0, 1, 0.0, 0.0
			, GridBagConstraints.WEST
		    , GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 10, 4));
		
		Util.setButtonFont(btnOk);
		Util.setButtonFont(btnCancel);
		
		BtnAction btnAction = new BtnAction();
		
		btnOk.addActionListener(btnAction);
		btnCancel.addActionListener(btnAction);
		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		getContentPane().add(new Label(" ") , BorderLayout.WEST);
		getContentPane().add(new Label(" ") , BorderLayout.EAST);
		getContentPane().add(new Label(ConsoleStr.Configure_ConsoleOptions_text), BorderLayout.NORTH);
		
		configParamsPanel();
						
		getRootPane().setDefaultButton(btnOk);
	}

	class	BtnAction implements ActionListener {
		public void actionPerformed(ActionEvent event){	
		    Object object = event.getSource();
		    if (object == btnOk)
		    	btnOk_actionPerformed(event);
		    else if (object == btnCancel)
		    	btnCancel_actionPerformed(event);
		}
	}
		
	void btnOk_actionPerformed(ActionEvent event)
	{	int ret=saveConfigList();
		if (ret==0)
			endDialog();
	}

	void btnCancel_actionPerformed(ActionEvent event)
	{	endDialog();
	}

	void endDialog()
	{	setVisible(false);
		dispose();  // to cause WindowClosed event to be delivered
	}

	class MyTableModel extends AbstractTableModel {
	
	    public void reload() {
		
			// Each row is the same Object[] held in m_configList, so an edit through setValueAt
			// also changes that list entry.
			content.removeAllElements();
			
	        if(m_configList == null || m_configList.size() == 0)
				return;
						    
			for(int i = 0; i < m_configList.size(); i++)
			{				
				Object details[] = (Object[])m_configList.elementAt(i);
								
				content.add(details);
			}					
									
	        fireTableChanged(new TableModelEvent(this));		
	    }
	
	    public int getColumnCount() {
	        return configTableColumnName.length;	        
	    }
	
	    public int getRowCount() {
	       return (content == null) ? 0 : content.size();
	    }
	 
	    public String getColumnName(int col) {	    	
	        return configTableColumnName[col];
	    }
	
	    public Object getValueAt(int row, int col) {						
			Object details[] = (Object[])content.elementAt(row);
										
			return details[col];
	    }
	    
	    public Class getColumnClass(int c)
		{
			// The column class is taken from row 0, so every row is treated as having the type of
			// the first row's value.
			return getValueAt(0, c).getClass();
		}
	    
	    public boolean isCellEditable ( int row, int col )
	    {	        			
	        if(col == COL_OPTIONS)
	        	return false;
	        else
	        	return true;
	        
	    }
	    
	    public void setValueAt(Object value, int row, int col){	   
			Object details[] = (Object[])content.elementAt(row);
			
			// Value edits are copied into consoleProp, because saveConfigList writes consoleProp
			// and never reads the table. The cast relies on both row editors handing back Strings.
			details[col] = value;
			
	        fireTableCellUpdated(row, col);
	        
	        if(col == COL_VALUE)
	        {	        
	        	consoleProp.setProperty((String)details[COL_OPTIONS],(String)value);
	        }
	    }
	}
		
						
	void configParamsPanel()
	{		
		m_configTable.setRowSelectionAllowed( true ) ;			
		m_configTable.setPreferredScrollableViewportSize(new Dimension(200, 250));
		m_configTable.setSelectionBackground(ColorTable.getColor("paleblue"));
		m_configTable.setSelectionForeground(Color.black);
		
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;		
		
		m_configTable.setModel(m_configModel);		
		m_configTable.setRowEditorModel(rm);
		
		valueColumn = m_configTable.getColumnModel().getColumn(1);
		// One combo box is shared by every true/false row. Each boolean row gets its own
		// DefaultCellEditor wrapping this same instance.
		comboBox.addItem("true");
		comboBox.addItem("false");
		comboBox.setEditable(false);
		
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer(); 
		valueColumn.setCellRenderer(renderer);				
		
		headerRenderer = new FSHeaderCellRenderer(3);
		tcm = m_configTable.getColumnModel();
		headerRenderer.setColumnAlignment(1, 0);
					
		for ( int i = 0; i < m_configModel.getColumnCount(); i++ )
		 	tcm.getColumn( i ).setHeaderRenderer( headerRenderer ) ;
		 					
		// The option column is held between 300 and 400 pixels. At the 550-pixel default width the
		// value column gets the remaining space.
		tcm.getColumn( 0 ).setMinWidth( 300 );			
		tcm.getColumn( 0 ).setPreferredWidth( 350 ) ;
		tcm.getColumn( 0 ).setMaxWidth( 400 );	
					
		setColumnRenderer( 0, new DefaultTableCellRenderer(), m_configTable) ;  
		setColumnRenderer( 1, new DefaultTableCellRenderer(), m_configTable) ;				
		
		tablePanel.setLayout(new BorderLayout());		
		tablePanel.setBorder(bevelBorderLowered);						
		tablePanel.add( new FSJScrollPane( m_configTable ) , BorderLayout.CENTER) ;			
		getContentPane().add(tablePanel, BorderLayout.CENTER);				
		
		// The model and per-row editor map must be attached before loading, because loadConfigList
		// fills rm and then fires the reload event.
		loadConfigList();				
		
		ListSelectionModel configRowSM = m_configTable.getSelectionModel();
        configRowSM.addListSelectionListener(new ListSelectionListener(){        	
          public void valueChanged(ListSelectionEvent e) {        
            // When the selection is cleared, getSelectedRow is -1 and no editor is stored for it.
            // The column editor then becomes null, and JTable falls back to the default editor for
            // the column class.
            TableCellEditor tce = rm.getEditor(m_configTable.getSelectedRow());
            
            valueColumn.setCellEditor(tce);
            
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;
          }
        });
	} 	
		
	private void loadConfigList()
	{			
		consoleProp = new Properties();
		m_configList = new Vector();
		// configProp only supplies the key names from IPStorConsole.cfg. If that read fails, names
		// is empty and no rows are shown.
		Properties configProp = new Properties();
		
		try {
			FileInputStream fis = new FileInputStream("IPStorConsole.cfg");
			configProp.load(fis);
			fis.close();
		} catch(Exception e) {}
		
		Set names = configProp.keySet();
		
		try {
			FileInputStream fis = null;
	
			fis = new FileInputStream("IPStorConsole.cfg");
			// The custom file is loaded after the base file, so its values replace base values for
			// the same key. If either file cannot be read, the method returns with no rows.
			consoleProp.load(fis);		
			fis.close();
			
			fis = new FileInputStream("IPStorConsole.custom");		
			consoleProp.load(fis);		
			fis.close();
				
		} catch(Exception e) {
			e.printStackTrace();
			return;
		}
		
		Object entry1[] = null;
		String key = null;		
				
		// Keys are sorted so rows appear alphabetically. The same sort in saveConfigList writes
		// them in the same order.
		SortedSet sortedProperties = new TreeSet(consoleProp.keySet());
		Iterator keys = sortedProperties.iterator();   
		int i=0;
		while (keys.hasNext()) 
		{
			key = (String)keys.next();
			// Skipped keys do not advance i, so each editor index stays equal to its row's
			// position in m_configList.
			if (key.startsWith("Gui"))
				continue;
			
			// Only keys present in IPStorConsole.cfg are listed. Keys found only in the custom
			// file are hidden here but still written back on save.
			if (!names.contains(key))
				continue;
						
			entry1 = new Object[m_configModel.getColumnCount()];
			entry1[COL_OPTIONS] = key;			
			entry1[COL_VALUE] = consoleProp.get(key);
			
			m_configList.add(entry1);
								
			String temp = (String)entry1[COL_VALUE];
			// The case-insensitive match means "TRUE" or "False" also get the combo box, whose
			// items are lowercase.
			if (temp.equalsIgnoreCase("true") || temp.equalsIgnoreCase("false"))
			{			
				rm.addEditorForRow(i, new DefaultCellEditor(comboBox));
				comboBox.setSelectedItem(temp);
			}
			else
				rm.addEditorForRow(i, new DefaultCellEditor(txtField));
			
			i++;
		}			
		
		m_configModel.reload();
		
	}

	/*
	Set the renderer for a column,
	pass the column no and the cell renderer
	*/
	public void setColumnRenderer( int nCol,
	                               TableCellRenderer cellRenderer, JTable table) 
	{
		if ( nCol < 0 || nCol >= table.getModel().getColumnCount() )
			return ;
		 
		TableColumnModel tcm = table.getColumnModel();
		
		if (tcm == null)
		 	return;
		
		TableColumn tc = tcm.getColumn( nCol );
		if (tc==null)
			return;
		
		tc.setCellRenderer( cellRenderer );		
	}
	
	private int saveConfigList()
	{			
		FileOutputStream out;
		
		try {
		
			File file = new File("IPStorConsole.custom");
			
			// canWrite is also false when the file does not exist, so a missing custom file is
			// reported as read-only.
			if (!file.canWrite())
			{
				JOptionPane.showMessageDialog(this
					,ConsoleStr.ConfigFile_ReadOnlyError_text
					,ConsoleStr.IPStorConsole_title
					,JOptionPane.ERROR_MESSAGE);		
				return -1;			
			}
			
			// The whole custom file is rewritten from consoleProp. Keys starting with "Gui" are
			// skipped, so they are not carried into the new file.
			out = new FileOutputStream("IPStorConsole.custom");
			
			SortedSet sortedProperties = new TreeSet(consoleProp.keySet());
			Iterator keys = sortedProperties.iterator();   
			
			while (keys.hasNext()) 
			{
				String key = (String)keys.next();
				
				if (key.startsWith("Gui"))
					continue;
				
				// Pairs are written as key=value lines with Properties escaping, so every char
				// passed to write(int) is ASCII.
				String pair = escapeProp(key, true) + "=" + escapeProp((String)consoleProp.get(key), false) + "\n";
				
				char chars[] = pair.toCharArray();
				
				for(int i = 0; i < chars.length; i++)
					out.write(chars[i]);			
			}
			out.close();
		} catch(Exception e) {
			JOptionPane.showMessageDialog(this
				,e.toString()
				,ConsoleStr.IPStorConsole_title
				,JOptionPane.ERROR_MESSAGE);
			return -1;
		}
					
		// This runs only after the custom file was written without an exception.
		IPStorConsole.setGlobalVariables();					
								
		return 0;
	}

	private static String escapeProp(String s, boolean isKey)
	{	StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{	char c = s.charAt(i);
			if (c == '\\' || c == '=' || c == ':' || c == '#' || c == '!')
				sb.append('\\').append(c);
			else if (c == ' ' && (isKey || i == 0))
				sb.append("\\ ");
			else if (c == '\t')
				sb.append("\\t");
			else if (c == '\n')
				sb.append("\\n");
			else if (c == '\r')
				sb.append("\\r");
			else if (c == '\f')
				sb.append("\\f");
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04X", Integer.valueOf(c)));
			else
				sb.append(c);
		}
		return sb.toString();
	}
	
	/**
	 * An instance of this class can map rows to table cell editors.
	 * It is used by a JTableX to return a special editor for a particular row.
	 */
	class RowEditorModel
	{	private Hashtable data;
	
		/**
		 * Maps a row index to its editor. Indices are fixed at load time and assume the row order
		 * does not change afterwards.
		 */
		public RowEditorModel()
		{	data = new Hashtable();
		}
	
		/**
		 * Tell the row model that a particular row in the table
		 * should use a particular editor instead of the default
		 * editor for that column.
		 * @param row   the row number to override
		 * @param e     the cell editor to use for cells in the given row
		 */
		public void addEditorForRow(int row, TableCellEditor e)
		{	data.put(Integer.valueOf(row), e);
		}
	
	
		/**
		 * Remove the editor stored for a particular row, if any.
		 * @param row   the row number in the table to remove the editor for
		 */
		public void removeEditorForRow(int row)
		{	data.remove(Integer.valueOf(row));
		}
	
		/**
		 * Return a previously-stored editor for a particular row,
		 * or null if no such editor has been stored for this row.
		 * @param row   the row number in the table to return an editor for
		 * @return      previously stored TableCellEditor for this row,
		 *              or null if no such editor has been stored
		 */
		public TableCellEditor getEditor(int row)
		{	return (TableCellEditor)data.get(Integer.valueOf(row));
		}
	}

	/**
	 * This table class lets you specify the cell editor on a per-row basis
	 * by specifying a RowEditorModel object containing a row-to-editor mapping.
	 */
	class JTableX extends JTable
	{	protected RowEditorModel rm;
	
		public JTableX()
		{	super();
			rm = null;
			// Only the no-argument constructor sets the 18-pixel row height.
			setRowHeight(18);
		}
	
		public JTableX(TableModel tm)
		{	super(tm);
			rm = null;
		}
	
		public JTableX(TableModel tm, TableColumnModel cm)
		{	super(tm, cm);
			rm = null;
		}
	
		public JTableX(TableModel tm, TableColumnModel cm
			, ListSelectionModel sm)
		{	super(tm, cm, sm);
			rm = null;
		}
	
		public JTableX(int rows, int cols)
		{	super(rows, cols);
			rm = null;
		}
	
		public JTableX(Vector rowData, Vector columnNames)
		{	super(rowData, columnNames);
			rm = null;
		}
	
		public JTableX(Object[][] rowData, Object [] colNames)
		{	super(rowData, colNames);
			rm = null;
		}
	
		public JTableX(TableModel tm, RowEditorModel rm)
		{	super(tm, null, null);
			this.rm = rm;
		}
	
		public void setRowEditorModel(RowEditorModel rm)
		{	this.rm = rm;
		}
	
		public RowEditorModel getRowEditorModel()
		{	return rm;
		}
	
		/**
		 * Get the cell editor to use for a specific cell.
		 *
		 * When a cell is about to be edited, this method is called to
		 * return a TableCellEditor for that grid cell.
		 *
		 * Before checking the column editor, this table will check
		 * whether the RowEditorModel has a non-null entry for the row.
		 * If so, the TableCellEditor in the RowEditorModel
		 * overrides the one in the TableColumn.
		 * If the RowEditorModel has no entry for that row,
		 * it uses the TableCellEditor that was set for that column.
		 * If none was, it uses the default editor for that column type.
		 *
		 * @param row   The row of the cell to edit, where 0 is the first row.
		 * @param col   The column of the cell to edit,
		 *              where 0 is the first column.
		 * @return      The editor for this cell.
		 *
		 * @see RowEditorModel
		 * @see TableColumn#setCellEditor
		 * @see DefaultCellEditor
		 */
		public TableCellEditor getCellEditor(int row, int col)
		{	/*
			 * Check the row editor first.
			 */
			TableCellEditor tmpEditor = null;
			// The row's editor applies to every column. Column 0 is never edited, because
			// isCellEditable rejects it.
			if (rm != null)
				tmpEditor = rm.getEditor(row);
	
			if (tmpEditor != null)
				return tmpEditor;
	
			/*
			 * If we have no special editor for this row, use the default.
			 */
			return super.getCellEditor(row, col);
		}
	}
}
