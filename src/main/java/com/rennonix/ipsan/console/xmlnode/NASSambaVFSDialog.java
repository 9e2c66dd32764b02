/*
 * Modal dialog that lets the user choose a Samba VFS object for a share: none, audit or antivirus.
 * The constructor builds the widgets in initUI, then initData loads the sorted share paths from
 * the NAS config and restores the earlier choice from the parallel name/value vectors. When audit
 * is chosen, a table lets the user tick one share path. The inner table model reads and writes the
 * dialog's m_selectedIndex directly. After the dialog is hidden, the public getters report the
 * result; they compare the current choice against m_option and m_originalIndex, which are captured
 * when the dialog opens.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NSupportedVFS;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumnModel;

public class NASSambaVFSDialog extends FSJDialog {

	
	/**
	 * Codes kept in m_option to record which object was active when the dialog opened.
	 */
	protected static int VFS_NONE		= 0;
	protected static int VFS_AUDIT		= 1;
	protected static int VFS_ANTIVIRUS	= 2;
	
	private int wid = 380;
	private int hgt = 440;

	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);

	private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);

	private int m_option = 0;

	private boolean m_changed = false;
	
	private NNASConfig m_nnc = null;

	private String m_vfsObject = null;

	/**
	 * Value that was paired with the NASVFSOption name on open; it is matched case-insensitively
	 * against the share paths.
	 */
	private String m_vfsOptions	= null;

	/**
	 * m_name and m_value are parallel: index i of m_name names the setting whose value sits at
	 * index i of m_value.
	 */
	private Vector m_name;

	private Vector m_value;

	private VFSOptionsTableModel tmVFSOptions;
	
	private JRadioButton rdbtnNone 			= new JRadioButton(XmlNodeStr.NASSambaVFSDialog_None);
	
	private JRadioButton rdbtnAudit 		= new JRadioButton(XmlNodeStr.NASSambaVFSDialog_Audit);
	
	private JRadioButton rdbtnAntiVirus		= new JRadioButton(XmlNodeStr.NASSambaVFSDialog_AntiVirus);

	private ButtonGroup bgVFSObject = new ButtonGroup();

	private JLabel lblVFSOptions = null;
	
	private JTable tblVFSOptions = null;
	
	private JScrollPane vfsOptionsSP = null;
	
	
	/**
	 * Index into m_sharePath of the ticked share, or -1 for none; the table model reads and writes
	 * this field.
	 */
	private int m_selectedIndex		= -1;
	
	/**
	 * Selected index at open time, kept so that isSettingChanged can detect a different share
	 * choice.
	 */
	private int m_originalIndex		= -1;
	
	/**
	 * Share paths sorted alphabetically; their order is the table's row order, and both index
	 * fields refer to it.
	 */
	private String[] m_sharePath = new String[0];

	/**
	 * Becomes true only when OK passes validation; closing the window or pressing Cancel leaves it
	 * false.
	 */
	private boolean m_isOkClicked	= false;

	
	public NASSambaVFSDialog(JDialog f, NNASConfig nnc, Vector name, Vector value) 
	{
		super(f, XmlNodeStr.NASSambaVFSDialog_title, true);
		
		m_nnc	= nnc;
		
		m_name	= name;
		m_value	= value;

		// initUI must run first, because initData uses the radio buttons, label, scroll pane and
		// table model that initUI creates.
		initUI();
		
		initData();
		
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionevent) {
				
				// check share selection
				if (rdbtnAudit.isSelected() && m_selectedIndex == -1)
				{
					JOptionPane.showMessageDialog(NASSambaVFSDialog.this,
							XmlNodeStr.NASSambaVFSDialog_SelectShare,
							XmlNodeStr.NASSambaVFSDialog_title,
							JOptionPane.ERROR_MESSAGE);						
				}
				else
				{				
					m_isOkClicked = true;
					
					// Hiding the modal dialog ends its blocking setVisible(true) call, so the
					// caller can then read the getters.
					setVisible(false);
				}	
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionevent) {
				setVisible(false);
			}
		});

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowevent) {
				setVisible(false);
			}
		});

		pack();
		// The fixed 380x440 size replaces the size chosen by pack.
		setSize(wid, hgt);
		Util.centerWindow(f, this);

		getRootPane().setDefaultButton(btnOk);
		// The dialog is hidden rather than disposed, so its state stays readable after it closes.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	
	
	private void initData()
	{
		//get the NAS SHARES info
		NNASShareList obj = m_nnc.getNASShareList();
		
		// The array is sized from getSharesCount, so the enumeration below must not yield more
		// shares than that.
		m_sharePath = new String[obj.getSharesCount()];
		
        Enumeration e = obj.getNASShareList();
        int counter = 0;

        while (e.hasMoreElements()) 
        {
        	NNASShare share = (NNASShare) e.nextElement();
			
        	m_sharePath[counter++] = share.getPath();
        }
        
        // Sorting happens before the saved option is matched, so the matched index refers to the
        // sorted row order.
        Arrays.sort(m_sharePath);
		 
		m_selectedIndex		= -1;
		
		m_originalIndex		= -1;
		
		int find = 0;
		// The loop stops at the end of the shorter vector, and only the first NASVFSOption entry
		// counts. For example, the value "/data" selects a row whose path is "/DATA"; a value that
		// matches no path leaves both indices at -1.
		for (int i=0;m_value!=null && m_name!=null&& i < m_value.size() && i < m_name.size();i++)
		{
			String name = (String) m_name.elementAt(i);
			if (name.equals(NWindowsShare.NASVFSOption))
			{
				m_vfsOptions = (String) m_value.elementAt(i);
				
				for (int j=0;j<m_sharePath.length;j++)
				{
					if (m_sharePath[j].equalsIgnoreCase(m_vfsOptions))
					{
						m_selectedIndex = j;
						m_originalIndex	= j;
						break;
					}
				}
				
				break;
			}
		}
		
		// Values are scanned, not names; the first audit or antivirus object string found decides
		// the radio button, and none is the fallback below.
		for (int i=0;m_value!=null && i < m_value.size();i++)
		{
			String str = (String) m_value.elementAt(i);
			
			if (str.equals(NWindowsShare.NASVFSAuditObject))
			{
				m_option = VFS_AUDIT;
				rdbtnAudit.setSelected(true);
				rdbtnAudit.requestFocus();
				find = 1;
				break;
			}
			
			if (str.equals(NWindowsShare.NASVFSAntiVirusObject))
			{
				m_option = VFS_ANTIVIRUS;
				rdbtnAntiVirus.setSelected(true);
				rdbtnAntiVirus.requestFocus();
				find = 1;
				break;
			}
		}
		
		if (find == 0)
		{
			m_option = VFS_NONE;
			rdbtnNone.setSelected(true);
			rdbtnNone.requestFocus();
		}
		
		// Visibility follows the radio button restored above, and the table is refreshed now that
		// m_sharePath is filled.
		setTableEnabled();
		tmVFSOptions.fireTableDataChanged();
	}
	
	
	private void initUI()
	{
		GridBagLayout gridbaglayout = new GridBagLayout();

		JPanel jpanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(20, 20, 10, 20);
			}
		};
		jpanel.setLayout(gridbaglayout);
		jpanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		
		JPanel vfsObjectPanel = new JPanel();
		vfsObjectPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), XmlNodeStr.NASSambaVFSDialog_VFSObject));
		vfsObjectPanel.setLayout(gridbaglayout);
		
		GBUtil.addControl(vfsObjectPanel, gridbaglayout, rdbtnNone, 
				   0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,10,0,10));
		
		GBUtil.addControl(vfsObjectPanel, gridbaglayout, rdbtnAudit, 
				   0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,10,0,10));
		
		GBUtil.addControl(vfsObjectPanel, gridbaglayout, rdbtnAntiVirus, 
				   0, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,10,0,10));

		bgVFSObject.add(rdbtnNone);
		bgVFSObject.add(rdbtnAudit);
		bgVFSObject.add(rdbtnAntiVirus);
		
		// Each radio button re-evaluates whether the share table is shown.
		rdbtnNone.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionevent) {
				setTableEnabled();
			}
		});
		
		rdbtnAudit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionevent) {
				setTableEnabled();
			}
		});
		
		rdbtnAntiVirus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionevent) {
				setTableEnabled();
			}
		});

		GBUtil.addControl(jpanel, gridbaglayout, vfsObjectPanel, 
				   0, 0, 0, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0));
		
		
		lblVFSOptions = new JLabel(XmlNodeStr.NASSambaVFSDialog_VFSOptionsDescription);
		
		GBUtil.addControl(jpanel, gridbaglayout, lblVFSOptions, 
				   0, 1, 0, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,0,5,0));
		
		
		// share selection table
		tmVFSOptions = new VFSOptionsTableModel(this);
		tblVFSOptions = new JTable(tmVFSOptions);
		tblVFSOptions.getTableHeader().setReorderingAllowed(false);
		// Row selection is off, so a share can be picked only through the tick box in column 0.
		tblVFSOptions.setRowSelectionAllowed(false);

		TableColumnModel colModel = tblVFSOptions.getColumnModel();
		// Column 0 is pinned to 18 pixels to hold just the tick box.
		colModel.getColumn(0).setMinWidth(18);
		colModel.getColumn(0).setMaxWidth(18);
		colModel.getColumn(1).setMinWidth(100);
		colModel.getColumn(2).setMinWidth(230);

		vfsOptionsSP = new JScrollPane(this.tblVFSOptions);

		GBUtil.addControl(jpanel, gridbaglayout, vfsOptionsSP,
				   0, 2, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 5, 0));
		
		
		
		GBUtil.addControl(jpanel, gridbaglayout, new JLabel(""),
				   0, 2, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 5, 0));
		
		
		JPanel jpnl = new JPanel() {
			public Insets getInsets() {
				return new Insets(15, 0, 15, 0);
			}
		};
		jpnl.setLayout(gridbaglayout);

		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASSambaVFSDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(jpnl, gridbaglayout, btnOk, 
						   0, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
		
		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASSambaVFSDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(jpnl, gridbaglayout, btnCancel, 
						   1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));

		getContentPane().add(jpanel, BorderLayout.CENTER);
		getContentPane().add(jpnl, BorderLayout.SOUTH);		
	}

	
	/**
	 * Only audit compares the share choice as well. Example: the dialog opens on audit with row 2
	 * ticked and the user ticks row 0, so 2 != 0 and the result is true. For none or antivirus,
	 * only the object is compared.
	 */
	public boolean isSettingChanged()
	{
		if (rdbtnNone.isSelected())
		{
			return (m_option != VFS_NONE);
		}
		else if (rdbtnAudit.isSelected())
		{
			if (m_option != VFS_AUDIT)
			{
				return true;
			}
			else
			{
				// check options
				return (m_originalIndex != m_selectedIndex);  
			}
		}
		else if (rdbtnAntiVirus.isSelected())
		{
			return (m_option != VFS_ANTIVIRUS);
		}
		
		// Not reached after initData, because initData always selects one of the three buttons.
		return false;
	}
	

	/**
	 * Shows the share label and table only while audit is selected; other choices hide them rather
	 * than disable them.
	 */
	private void setTableEnabled() 
	{
		lblVFSOptions.setVisible(rdbtnAudit.isSelected());
		vfsOptionsSP.setVisible(rdbtnAudit.isSelected());
	}

	
	public String getVFSObject()
	{
		if (rdbtnAudit.isSelected())
		{
			return NWindowsShare.VFS_OBJECT_AUDIT;
		}
		else if (rdbtnAntiVirus.isSelected())
		{
			return NWindowsShare.VFS_OBJECT_ANTIVIRUS;
		}
		else
		{
			return  NWindowsShare.VFS_OBJECT_NONE;
		}
	}
	

	public String getVFSOptions()
	{
		// Returns the ticked share path, or an empty string when no row is ticked.
		return m_selectedIndex>=0?m_sharePath[m_selectedIndex]:"";
	}
	

	public boolean isOkClicked()
	{
		return m_isOkClicked;
	}
	
	
	
	/**
	 * Three columns: tick, Windows share name and path. Each row is one entry of the owner's
	 * m_sharePath.
	 */
	static class VFSOptionsTableModel extends FSAbstractTableModel 
	{
		String columnName[] = { "*", XmlNodeStr.NASSambaVFSDialog_ShareName, XmlNodeStr.NASSambaVFSDialog_SharePath };
		
		private final NASSambaVFSDialog owner;

		VFSOptionsTableModel(NASSambaVFSDialog owner) {
			this.owner	= owner;
		}

		public void reload() {
		}

		public String getColumnName(int index) {
			return columnName[index];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return owner.m_sharePath.length;
		}

		public Object getValueAt(int row, int col) {
			if (col == 0)
			{
				return (owner.m_selectedIndex == row ? Boolean.TRUE : Boolean.FALSE);
			}
			else if (col == 1)
			{
				// The share name is looked up by path through the config on every call; nothing is
				// cached.
				return owner.m_nnc.getNASShareList().getShareByPath(owner.m_sharePath[row]).getWindowsShareName();
			}
			else
			{
				return owner.m_sharePath[row];
			}
		}

		public void setValueAt(Object value, int row, int col) 
		{
			if (col == 0)
			{
				// The selection is cleared first, so ticking a row makes it the only ticked row
				// and unticking leaves -1. Example: with row 1 ticked, ticking row 3 sets the
				// index to 3, and the refresh redraws row 1 unticked.
				owner.m_selectedIndex = -1;
				if (((Boolean) value).booleanValue())
				{
					owner.m_selectedIndex = row;
				}				
				owner.tmVFSOptions.fireTableDataChanged();
			}
		}

		public boolean isCellEditable(int row, int col) {
			return (col == 0);
		}

		public Class getColumnClass(int col) {
			// Column 0 yields Boolean, which makes JTable render and edit that column as a check
			// box.
			return getValueAt(0, col).getClass();
		}
	}
	
	
	/**
	 * Always returns two names, object then option, in the same order as the entries of
	 * getVFSValue.
	 */
	public Vector getVFSName() 
	{
		Vector v = new Vector();
		v.addElement(NWindowsShare.NASVFSObject);
		v.addElement(NWindowsShare.NASVFSOption);

		return v;
	}

	/**
	 * For audit or antivirus, the first supported VFS of the matching type supplies the object. If
	 * the supported list is empty, built-in defaults are used instead; a non-empty list with no
	 * match yields an empty vector. With none selected, the vector is empty. The audit option is
	 * the ticked share path, while the antivirus option comes from the supported entry or its
	 * default.
	 */
	public Vector getVFSValue() 
	{
		Vector v = new Vector();
		
		Vector vTmp = m_nnc.getSupportedVFSList().getSupportedVFSVector();
		NSupportedVFS supportedVFS 	= null;
		
		if (rdbtnAudit.isSelected())
		{
			if (vTmp.size()>0)
			{
				for (int i=0;i<vTmp.size();i++)
				{
					supportedVFS = (NSupportedVFS) vTmp.elementAt(i);
					if (supportedVFS.getType().equals("audit"))
					{
						v.add(supportedVFS.getObject());
						v.add(m_selectedIndex>=0?m_sharePath[m_selectedIndex]:"");
						break;
					}					
				}
			}
			else
			{
				v.add(NWindowsShare.NASVFSAuditObject);
				v.add(m_selectedIndex>=0?m_sharePath[m_selectedIndex]:"");
			}
		}
		else if (rdbtnAntiVirus.isSelected())
		{
			if (vTmp.size()>0)
			{
				for (int i=0;i<vTmp.size();i++)
				{
					supportedVFS = (NSupportedVFS) vTmp.elementAt(i);
					if (supportedVFS.getType().equals("antivirus"))
					{
						v.add(supportedVFS.getObject());
						v.add(supportedVFS.getOption());
						break;
					}					
				}
			}
			else
			{
				v.add(NWindowsShare.NASVFSAntiVirusObject);
				v.add(NWindowsShare.NASVFSAntiVirusOption);
			}
		}
		
		return v;
	}
}
