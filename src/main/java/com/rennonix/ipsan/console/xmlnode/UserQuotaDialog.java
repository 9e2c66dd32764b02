/*
 * Lets an administrator view and change one Windows user's soft and hard disk quotas on every
 * non-Reiser NAS resource, then push the result to the server. DeviceQuotaModel lists the
 * resources sorted by name, reads quotas from the user's NUserDiskQuotaList, and keeps every edit
 * as a separate NDiskQuota in m_changedDeviceQuotaList until OK is pressed. EditQuotaDialog
 * applies one soft/hard pair to all selected rows through the same model. On OK, checkTheLimit
 * validates each row, and the changes are merged into the user's list inside a bridge transaction.
 * The whole NAS XML is then sent by RPC, and the NAS config is committed or aborted from the
 * return code.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.rpc.NASSetXMLUserQuotaArgs;
import com.rennonix.ipsan.xmlconfig.NDiskQuota;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList;
import com.rennonix.ipsan.xmlconfig.NUserQuotaList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;

/**
 *  If the system supports NAS function, this is the dialog to let user set the quota value of files
 *  that belong to this user.
 */
public class UserQuotaDialog extends FSJDialog
{
    private int m_height  = 380;
    private int m_width = 450;
    /**
     * Table model shared by the table, checkTheLimit and EditQuotaDialog; it also owns the row
     * order of m_resourcesList.
     */
    DeviceQuotaModel resQuotaModel;
    JTable resQuotaTB;
    JButton theOKButton;
    JButton butSetQuota;

    // For NDiskQuota modification
    GuiNode m_issueNode;
    NWindowsUser m_nwu;
    NNASConfig m_nasConfig;
    NUserQuotaList m_nuql;
    NUserDiskQuotaList m_nudql;
    /**
     * Null until the first cell edit; holds at most one NDiskQuota per virtual device ID, and
     * getValueAt prefers these entries over the saved ones. Its being null is what lets OK close
     * without any server call.
     */
    private LinkedList m_changedDeviceQuotaList;
    
    /**
     * Table rows as XVirtualDev objects, created by the DeviceQuotaModel constructor and filled by
     * loadData, so the model must exist before anything reads it.
     */
    LinkedList m_resourcesList;

    /**
     *  Constructs a user quota dialog.
     *
     *  @param nwu the user who owns this quota data.
     */
    public UserQuotaDialog(NWindowsUser nwu, NNASConfig nasConfig, GuiNode issueNode)
    {
        // Modal, so the owner frame stays blocked while quotas are edited.
        super(Global.frame, XmlNodeStr.UQD_title, true);
        
        m_nwu = nwu;
        m_nasConfig = nasConfig;
        m_nuql = nasConfig.getUserQuotaList();
        // May be null when the user has no quota list yet; getValueAt then shows zeros and
        // setValueAt creates the list on first edit.
        m_nudql = m_nuql.getQuotaListByUserID(nwu.getUserID());
        m_issueNode = issueNode;

        getContentPane().setLayout(new BorderLayout());

        JPanel basePanel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets(10,20,10,20);
            }
        };
        basePanel.setOpaque(false);
        GridBagLayout gbl = new GridBagLayout();
        basePanel.setLayout(gbl);

        int row = 0;
        
        JLabel labPrompt = new JLabel(XmlNodeStr.UQD_lblPrompt);
        GBUtil.addControl(basePanel, gbl, labPrompt, 0, row++, 0,1, 0.0,0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, null);
        JLabel labPromptDefault = new JLabel(XmlNodeStr.QM_lblPromptDefault);
        GBUtil.addControl(basePanel, gbl, labPromptDefault, 0, row++, 0,1, 0.0,0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, null);
        
        resQuotaModel = new DeviceQuotaModel();
        resQuotaTB = new JTable(resQuotaModel);
        FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(resQuotaTB);
        resQuotaTB.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        GBUtil.addControl(basePanel, gbl, new JScrollPane(resQuotaTB), 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,5,10,5));
        
        // Every click syncs the Set Quota button with the current selection, so the button is only
        // usable when rows are selected.
        resQuotaTB.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if( resQuotaTB.getSelectedRowCount() == 0){ butSetQuota.setEnabled(false);}
                else{ butSetQuota.setEnabled(true);}
                
                // Right click, optionally with Shift or Ctrl, opens the quota editor
                int mod = e.getModifiers();
                // Modifiers are compared exactly, so right-click alone or with only Shift or only
                // Ctrl opens the editor; a combination such as Ctrl+Shift+right-click does not
                // match.
                if( mod == InputEvent.BUTTON3_MASK ||
                    mod == (InputEvent.BUTTON3_MASK | InputEvent.SHIFT_MASK) ||
                    mod == (InputEvent.BUTTON3_MASK | InputEvent.CTRL_MASK))
                {
                    popupEditDialog();
                }
            }
        });
        
        butSetQuota = new JButton(XmlNodeStr.UQD_btnSetQuota);
        // Starts disabled because the table starts with no selection.
        butSetQuota.setEnabled(false);
        GBUtil.addControl(basePanel, gbl, butSetQuota, 0, row++, 0,0, 1.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,10,5));

        butSetQuota.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                popupEditDialog();
            }
        });

        basePanel.setBorder(BorderFactory.createEtchedBorder());
        getContentPane().add(basePanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

        theOKButton = new JButton(XmlNodeStr.btnOk_text);
        theOKButton.setMnemonic(XmlNodeStr.UserQuotaDialog_Mnemonic_theOKButton.charAt(0));
        JButton theCancelButton = new JButton(XmlNodeStr.btnCancel_text);
        theCancelButton.setMnemonic(XmlNodeStr.UserQuotaDialog_Mnemonic_theCancelButton.charAt(0));
        
        // Enter in the main dialog triggers the OK handler.
        getRootPane().setDefaultButton(theOKButton);

        buttonPanel.add(theOKButton);
        buttonPanel.add(theCancelButton);

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        //add actionListener
        theOKButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
            	// Commits a cell still being edited so the model holds the typed value before
            	// checkTheLimit reads it; without this the last typed number would be lost.
            	if(resQuotaTB.isEditing())
            	{
            		int col = resQuotaTB.getEditingColumn();
            		int row = resQuotaTB.getEditingRow();
            		DefaultCellEditor editor = (DefaultCellEditor) resQuotaTB.getCellEditor(row,col);
            		editor.stopCellEditing();
            	}
				// A failed check has already warned, selected the offending cell and corrected it,
				// so the dialog stays open for review.
				if (checkTheLimit() == false)
				{
					return;			
				}
            	
        		// No cell was ever set, so there is nothing to send and no transaction is started.
        		if(m_changedDeviceQuotaList == null)
        		{
        	        setVisible(false);
        	        dispose();

        			return;
        		}
        		
        		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
                SANHost sanHost = (SANHost)guisb.getSANHost();
                int ret = 0; 
                
                // Modify the XML first
                ret = guisb.beginTransaction(0, true, UserQuotaDialog.this, XmlNodeStr.GuiVirtualDev_title);
                // A transaction that cannot start leaves the dialog open and nothing merged.
                if (ret != 0)
                {
                    return;
                }

                NDiskQuota ndq = null;
                // Merging happens only here, after validation and inside the transaction, so the
                // saved list is untouched if the user cancels.
                for(int i = 0; i < m_changedDeviceQuotaList.size(); i++)
                {
                	ndq = (NDiskQuota)(m_changedDeviceQuotaList.get(i));
                	m_nudql.addDiskQuota(ndq);
                }
                
                // Only this user's ID is passed, while the full NAS XML built next already
                // contains the merged quotas.
                int[] userIDArray = new int[1];
                userIDArray[0] = m_nwu.getUserID();
                NASSetXMLUserQuotaArgs nasSetXMLUserQuota = new NASSetXMLUserQuotaArgs(sanHost.getHandle(), userIDArray, GuiUtil.getEntireNASXML(guisb));

                int rtn = 0;
                try
                {
                    rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLUserQuota_1(nasSetXMLUserQuota);
                }
                catch ( Exception rpcex )
                {
                    rpcex.printStackTrace();
                    rtn = -1;
                }
                finally
                {
                	// Runs whether the RPC returned or threw, so the transaction begun above is
                	// always ended.
                	guisb.endTransaction();
                }
                
                // An exception counts as -1, so the config is aborted and the failure shown. The
                // dialog closes in both cases.
                if (rtn != 0)
                {
                    guisb.abortNASConfig();
                    JOptionPane.showMessageDialog(UserQuotaDialog.this, XmlNodeStr.WindowsClientProperties_FailToSaveConfig,
                                                  XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    guisb.commitNASConfig();
                }
                
                setVisible(false);
                dispose();
            }
        });

        theCancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
                dispose();
            }
        });
        
        initData();

        this.setResizable(true);
        this.pack();
        Util.centerWindow(Global.frame, this);
    }

    private void initData()
    {
    	// Fills m_resourcesList before pack so the table's preferred size includes its rows.
    	resQuotaModel.loadData();
    }

    private void popupEditDialog()
    {
        int[] rows = resQuotaTB.getSelectedRows();
    	// A right-click with no selected row opens nothing.
    	if (rows.length == 0)
    	{
    		return;
    	}
        // The constructor shows the modal editor itself and returns only after it closes.
        new EditQuotaDialog();
    }
    
    /**
     * Supplies the three columns (name, soft, hard) and doubles as the comparator that sorts rows
     * by device name.
     */
    class DeviceQuotaModel extends FSAbstractTableModel implements Comparator
    {
        String[] columnName = { XmlNodeStr.UQD_columnNasResName, XmlNodeStr.UQD_columnSL, XmlNodeStr.UQD_columnHL };
        /**
         * Shared zero returned for every quota that is not set.
         */
        Long zeroL = new Long(0);

        public DeviceQuotaModel()
        {
        	m_resourcesList = new LinkedList();
        }

        private void loadData()
        {
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
            XSANBridge xsb = guisb.getSANBridge();

            Enumeration enumNASRes = xsb.enumNASResources();
            while (enumNASRes.hasMoreElements())
            {
            	XVirtualDev xvd = (XVirtualDev)enumNASRes.nextElement();            	
            	XFileSystem xfs = xvd.getFileSystem();
            	// Reiser file systems are left out of the quota table; resources with no file
            	// system are kept.
            	if (xfs != null && xfs instanceof XReiserFileSystem)
                {
                	continue;
                }
            	
                m_resourcesList.add(xvd);
            }
            
            // String.compareTo is case-sensitive and character-based, so "Vol10" sorts before
            // "Vol2" and "Zeta" before "alpha".
            Collections.sort(m_resourcesList,this);
        }

        public void reload()
        {
        }

        public String getColumnName(int col){ return columnName[col]; }
        public int getColumnCount(){ return columnName.length; }
        public int getRowCount(){ return m_resourcesList == null ? 0 : m_resourcesList.size(); }

        // Get value from NDiskQuota
        public Object getValueAt(int row, int col)
        {
           	// Column 0 is the name; for quota columns a pending edit wins, then the saved list,
           	// and zero if neither has an entry.
           	XVirtualDev xvd = (XVirtualDev) m_resourcesList.get(row);
          
        	if (col == 0)
        	{
        		return xvd.getName();
        	}
        	
        	NDiskQuota ndq = null;
        	if (m_changedDeviceQuotaList != null)
        	{
	           	// ndq is reset to null on each miss, so it stays null unless a changed entry
	           	// matches this device.
	           	for(int i = 0; i<m_changedDeviceQuotaList.size(); i++)
	            {
	            	ndq = (NDiskQuota)m_changedDeviceQuotaList.get(i);
	            	if (ndq.getVdevID() == xvd.getID())
	            	{
	            		break;
	            	}
	            	else
	            	{
	            		ndq = null;
	            	}
	            }
        	}
        	
        	/**
        	 * Return 0 if xvd does not exist or if no user quota has ever been specified
        	 */
        	if (m_nudql == null) 
        	{
        		return zeroL;
        	}
        	
        	// Get it from NUserQuotaList
        	if (ndq == null)
        	{
        		ndq = m_nudql.getDiskQuotaByVID(xvd.getID());
        		
        		// This xvd does not set the quota yet.
        		if (ndq == null)
        		{
        			return zeroL;
        		}
        	}
        	
        	// ndq should not be null here.
        	if (ndq == null)
        	{
        		return zeroL;
        	}
        	
        	// Column 1 is soft; any other column reaching here is treated as hard.
        	if (col == 1)
        	{
        		return new Long(ndq.getSoftQuota());
        	}
             
        	return new Long(ndq.getHardQuota());
        }

        public void setValueAt(Object value, int row, int col)
        {
            // A null value is ignored and does not mark the dialog as changed.
            if( value == null ) return;
            
            if (m_changedDeviceQuotaList == null)
            {
            	m_changedDeviceQuotaList = new LinkedList();
            }
            
            // The new list is registered with the user quota list right away, at edit time rather
            // than on OK.
            if (m_nudql == null)
            {
                m_nudql = new NUserDiskQuotaList();
                m_nudql.setUserID(m_nwu.getUserID());
                m_nuql.addUserDiskQuota(m_nudql);
            }
            
            XVirtualDev xvd = (XVirtualDev) m_resourcesList.get(row);
            
           	NDiskQuota ndq = null;
           	for(int i = 0; i<m_changedDeviceQuotaList.size(); i++)
            {
           		ndq = (NDiskQuota)m_changedDeviceQuotaList.get(i);
            	if (ndq.getVdevID() == xvd.getID())
            	{
            		break;
            	}
            	else
            	{
            		ndq = null;
            	}
            }
           	
           	// A first edit for a device copies the saved soft and hard values, so the column not
           	// being edited keeps its current number.
           	if (ndq == null)
           	{
           		ndq = new NDiskQuota();
           		ndq.setVdevID(xvd.getID());
           		NDiskQuota ndqO = m_nudql.getDiskQuotaByVID(xvd.getID());
           		
           		// This xvd is not set the quota yet
           		if (ndqO != null)
           		{
           			ndq.setSoftQuota(ndqO.getSoftQuota());
           			ndq.setHardQuota(ndqO.getHardQuota());
           		}
           		
           		m_changedDeviceQuotaList.add(ndq);
           	}
           	
           	// Setting soft also sets hard to the same value, while setting hard leaves soft alone.
           	// Example: saved 50/200, soft edited to 100 gives 100/100.
           	if(col == 1)
           	{
           		ndq.setSoftQuota(((Long)value).longValue());
           		ndq.setHardQuota(((Long)value).longValue());
           	}
           	else if(col == 2)
           	{
           		ndq.setHardQuota(((Long)value).longValue());
           	}
        }

        public boolean isCellEditable(int row, int col)
        {
            // Only the soft and hard columns accept edits; the name column is read-only.
            if( col != 1 && col != 2) return false;
            
            return true;
        }

        /**
         * Column class comes from row 0's value, so quota columns report Long and the table picks
         * a numeric editor for them.
         */
        public Class getColumnClass(int c){ return getValueAt(0, c).getClass();}

		public int compare(Object arg0, Object arg1)
		{
         	String str1 = ((XVirtualDev)arg0).getName();
         	String str2 = ((XVirtualDev)arg1).getName();
         	return str1.compareTo(str2);
		}
    }
    
    /**
     *  This function checks the limit of soft quota and hard quota.
     *  @return true if all quota values are within the limits.
     */
    private boolean checkTheLimit()
    {
    	// Stops at the first row that fails, in this order: soft below zero, soft above device
    	// size, hard above device size, hard below soft. The bad cell is corrected, selected and
    	// reported, and false is returned.
    	for(int i=0; i<resQuotaModel.getRowCount(); i++)
    	{
            XVirtualDev xvd = (XVirtualDev) m_resourcesList.get(i);
            // Device size converted to MB; quota values are compared against this number directly.
            long vdevSize = Util.toMB(xvd.getSize());
            
			long soft = ((Long)(resQuotaModel.getValueAt(i,1))).longValue();
			long hard = ((Long)(resQuotaModel.getValueAt(i,2))).longValue();
			if( soft<0)
			{
	    		showWarningMessage(XmlNodeStr.UQD_warnSoftLessThanZero);
	    		resQuotaTB.changeSelection(i, 1, false, false);
	    		// Writing through the table reaches setValueAt with column 1, so the hard limit is
	    		// reset to 0 as well.
	    		resQuotaTB.setValueAt(new Long(0), i, 1);
	    		return false;
			}
			
			if( soft > vdevSize )
			{
	    		showWarningMessage(XmlNodeStr.QM_warnSoftOverVdevSize);
	    		resQuotaTB.changeSelection(i, 1, false, false);
	    		// Example: a 500 MB device with soft 600 sets soft to 500, and because this is
	    		// column 1 hard also becomes 500.
	    		resQuotaTB.setValueAt(new Long(vdevSize), i, 1);
				return false;
			}
			
			if( hard > vdevSize )
			{
	    		showWarningMessage(XmlNodeStr.QM_warnHardOverVdevSize);
	    		resQuotaTB.changeSelection(i, 2, false, false);
	    		resQuotaTB.setValueAt(new Long(vdevSize), i, 2);
				return false;
			}
			
			// Also catches a negative hard limit when soft is valid: soft 10, hard -5 sets hard to
			// 10.
			if( hard < soft)
			{
				showWarningMessage(XmlNodeStr.UQD_warnSoftOverHard);
	    		resQuotaTB.changeSelection(i, 2, false, false);
	    		resQuotaTB.setValueAt(new Long(soft), i, 2);
				return false;
			}
    	}
    	
    	return true;
    }
    
    private void showWarningMessage(String message)
    {
    	// Modal warning owned by this dialog, so the user must dismiss it before continuing.
    	JOptionPane.showMessageDialog( UserQuotaDialog.this, message, XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Modal editor for one soft/hard pair applied to every row selected in the quota table.
     */
    class EditQuotaDialog extends JDialog
    {
        NumericTextField ntfSoft;
        NumericTextField ntfHard;

        public EditQuotaDialog()
        {
            super(UserQuotaDialog.this, XmlNodeStr.UQD_SQtitle, true);

            getContentPane().setLayout(new BorderLayout(0, 0));

            JPanel basePanel = new JPanel()
            {
                public Insets getInsets()
                {
                    return new Insets(10,10,10,10);
                }
            };
            basePanel.setOpaque(false);
            GridBagLayout gbl = new GridBagLayout();
            basePanel.setLayout(gbl);

            int row = 0;
            JLabel labPrompt = new JLabel(XmlNodeStr.UQD_SQlblPrompt);
            GBUtil.addControl(basePanel, gbl, labPrompt, 0, row++, 0,1, 0.0,0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, null);
            JLabel labSoft = new JLabel(XmlNodeStr.UQD_SQlblSL);
            GBUtil.addControl(basePanel, gbl, labSoft, 0, row, 1,1, 0.0,0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,10,5,5));
            ntfSoft = new NumericTextField(7, XmlNodeStr.UQD_SQdefaultQuota, false);
            GBUtil.addControl(basePanel, gbl, ntfSoft, 1, row, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5));
            JLabel labSoftMB = new JLabel(XmlNodeStr.UQD_SQlblMB);
            GBUtil.addControl(basePanel, gbl, labSoftMB, 2, row++, 1,1, 0.0,0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,5,5,20));
            
            JLabel labHard = new JLabel(XmlNodeStr.UQD_SQlblHL);
            GBUtil.addControl(basePanel, gbl, labHard, 0, row, 1,1, 0.0,0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,10,5,5));
            ntfHard = new NumericTextField(7, XmlNodeStr.UQD_SQdefaultQuota, false);
            GBUtil.addControl(basePanel, gbl, ntfHard, 1, row, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5));
            JLabel labHardMB = new JLabel(XmlNodeStr.UQD_SQlblMB);
            GBUtil.addControl(basePanel, gbl, labHardMB, 2, row++, 1,1, 0.0,0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,5,5,20));

            basePanel.setBorder(BorderFactory.createEtchedBorder());
            getContentPane().add(basePanel, BorderLayout.CENTER);

            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

            JButton theOKButton = new JButton(XmlNodeStr.btnOk_text);
            theOKButton.setMnemonic(XmlNodeStr.UserQuotaDialog_Mnemonic_theOKButton.charAt(0));
            JButton theCancelButton = new JButton(XmlNodeStr.btnCancel_text);
            theCancelButton.setMnemonic(XmlNodeStr.UserQuotaDialog_Mnemonic_theCancelButton.charAt(0));

            buttonPanel.add(theOKButton);
            buttonPanel.add(theCancelButton);

            buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);

            getRootPane().setDefaultButton(theOKButton);

            theOKButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    String soft = ntfSoft.getText();
                    String hard = ntfHard.getText();
                    Long softL;
                    Long hardL;
                    try
                    {
                        // Both fields must parse as longs; range checks are left to checkTheLimit
                        // on the main OK.
                        softL = new Long(soft);
                        hardL = new Long(hard);
                    }
                    catch (NumberFormatException nfe)
                    {
                        // A field is empty or not a number, so the dialog stays open.
                        return;
                    }

                    setVisible(false);
                    
                    // Uses the selection in the quota table at the moment OK is pressed.
                    int[] rows = resQuotaTB.getSelectedRows();
                    for(int i =0; i<rows.length; i++)
                    {
                        // Soft is written before hard because writing soft also overwrites hard;
                        // in the other order hard would end up equal to soft.
                        resQuotaModel.setValueAt(softL, rows[i], 1);
                        resQuotaModel.setValueAt(hardL, rows[i], 2);
                    }

                    // setValueAt fires no events, so the table is refreshed here once for all
                    // rows.
                    resQuotaModel.fireTableDataChanged();
                    
                    dispose();
                }
            });

            theCancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setVisible(false);
                    dispose();
                }
            });

            // show this dialog
            setSize(280, 180);
        	Util.centerWindow(Global.frame, this);
            // Modal, so this call blocks until OK or Cancel disposes the dialog.
            setVisible(true);
        }
     }
}
