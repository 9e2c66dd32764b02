/*
 * Wizard page listing replication target servers in a one-column table, where the user can add a
 * server by logging in to it. The server list, default selection and chosen server all live in the
 * IReplicationPolicyDataSource bound in init, which must run before the other methods. Next passes
 * the selected row to the data source and moves on only if it accepts. Back and Next route through
 * the data source when it is an IPanelDispatcher, or else through the settable page names. Rows
 * are drawn with icons showing each server's login state.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class SelReplicationServerPanel extends ActionPanel implements SupportContextHelp
{	
    JLabel                                      lblSubTitle = new JLabel();
    JLabel                                      lblClickNext = new JLabel();
    JButton                                     btnAdd = new JButton();
    /**
     * Built in the constructor with one row per available server, in the order the data source
     * gives them, so a row index is what the data source receives.
     */
    DataTable                           		tableBridges = null;
    
    IReplicationPolicyDataSource			m_SANDataSource = null;
	/**
	 * Default page names for goBack and goNext. setPrevPanel and setNextPanel change them, and a
	 * dispatcher data source receives them along with this page's name.
	 */
	String								  							m_strPrevPanel = "SelTargetServerTypePanel";
	String								  							m_strNextPanel = "GetReplicationServerIPPanel";


    public SelReplicationServerPanel()
    {
        int             row = 0;

        setPanelDefault();

        lblSubTitle.setText(ReplicationWizardStr.lblSubTitleGetTarget_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 4, 1, 1.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
       
        DataTableColumns        columnsBridge = new DataTableColumns();
        columnsBridge.addColumn(CommonWizardStr.BridgeColumn_BridgeName,        String.class,         0,              184,            184);
        DataTableInfo           tableInfoBridges = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsBridge, 0);
        tableBridges = new DataTable(tableInfoBridges);
        tableBridges.setBorder(bevelBorderLowered);
		JScrollPane                 spaneBridges = new JScrollPane(tableBridges);
        add(spaneBridges, new GridBagConstraints(0, row, 3, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(4, 30, 0, 4), 0, 0));
            
        tableBridges.setColumnRenderer(
								tableBridges.getColumnIndex(CommonWizardStr.BridgeColumn_BridgeName), 
								new ServerTableCellRenderer());

        btnAdd.setText(ReplicationWizardStr.btnAddServer_text);
        // Shares the table's grid row but sits in column 3, to the right of the three-column-wide
        // table.
        add(btnAdd, new GridBagConstraints(3, row++, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(4, 4, 0, 30), 6, 2));

        lblClickNext.setText(com.rennonix.ipsan.console.wizard.base.WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0 
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(8, 30, 0, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

        // The listener reads m_SANDataSource, which is set only in init.
        AddAction loginAction = new AddAction();
        btnAdd.addActionListener(loginAction);
	}

    public boolean  hasHeader(){return true;}

    public String   getHeading(){return ReplicationWizardStr.lblHeadingGetTarget_text;}

    public String   getSubHeading(){return ReplicationWizardStr.lblSubHeadingGetTarget_text;}

    public String   getIconName(){return "GetReplicationServer.gif";}
    
	public void init(WizardController theController)
	{
		super.init(theController);
		m_SANDataSource = (IReplicationPolicyDataSource)m_controller.getDataSource();
		// A null list leaves the table as built; an empty list loads it but selects nothing.
		Vector              tableRows = m_SANDataSource.getAvailSANBridges();
		if(tableRows!=null)
		{
	        tableBridges.initDataTable(tableRows);
	        if(tableRows.size()>0)
    		{
    			int		nBridge = m_SANDataSource.getDefaultSANBridge();
    			// An out-of-range default falls back to the first row: with 3 rows, a default of
    			// -1 or 3 selects row 0.
    			if(nBridge<0 || nBridge>=tableRows.size())
    				nBridge=0;
    	        tableBridges.setRowSelectionInterval(nBridge, nBridge);
    		}
			}
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		// Next is enabled only while the table holds at least one server, on every arrival from
		// either direction.
		m_controller.getWizardDialog().enableNext(tableBridges.getRowCount()>0);
	}
	
	public String getName()
	{
		return "SelReplicationServerPanel";
	}

	public String goBack()
	{
		if(m_SANDataSource instanceof IPanelDispatcher)
				return ((IPanelDispatcher)m_SANDataSource).getPrevPanel(getName(), m_strPrevPanel);
		else
				return m_strPrevPanel;
	}

	public String goNext()
	{    
		// With no rows nothing is sent to the data source.
		if(tableBridges.getRowCount()<=0)
			return null;
	    
	    int	  ret;
        // A nonzero result is treated as a refusal of the selected row.
        ret = m_SANDataSource.setSelectedSANBridge(tableBridges.getSelectedRow(), m_controller.getWizardDialog());
	    if (ret != 0)
	    {
	   			String	errMsg = "";
	            errMsg = m_SANDataSource.getLastErrorMessage();
	            // A refusal returns null whether or not a message was shown; an empty message only
	            // skips the dialog.
	            if (errMsg.length() > 0)
				{
					//Display error message
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg,
						m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
				}
	    			return null;
			}
	    // A dispatcher data source may redirect Next; otherwise m_strNextPanel follows.
	    if(m_SANDataSource instanceof IPanelDispatcher)
	    		return ((IPanelDispatcher)m_SANDataSource).getNextPanel(getName(), m_strNextPanel);
	    else
	    		return m_strNextPanel;
	}

	public String getText4Back()
	{
        return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
        return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
        return WizardBaseStr.btnCancel_text;     
	}  

    class AddAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object          object = event.getSource();
            // Opens the login flow. When local replication is not allowed, the primary server name
            // is passed as the last argument; otherwise it is null.
            if(object == btnAdd)
            {
                ((IConsoleFrame)Global.frame).loginToBridge(null, true, 
											true, false, 
											true,
											false, m_SANDataSource.isLocalReplicationAllowed()?null:m_SANDataSource.getPrimaryServerName());
			// The index returned here is the row to select after reloading; a negative value
			// leaves the table untouched.
			int			nIndex = m_SANDataSource.updateSANBridgeList();
			if(nIndex>=0)
			{
				Vector              tableRows = m_SANDataSource.getAvailSANBridges();
				if(tableRows!=null)
				{
					tableBridges.initDataTable(tableRows);
					if(tableRows.size()>0)
	        			tableBridges.setRowSelectionInterval(nIndex, nIndex);
				}
			}
			// Checked again after every add attempt, so Next turns on as soon as the first server
			// appears.
			m_controller.getWizardDialog().enableNext(tableBridges.getRowCount()>0);
            }
        }
    }

	public void setFocusToNextComponent()
	{
		// Focus goes to the Add button rather than the table.
		btnAdd.requestFocus();
	}

	public void setNextPanel(String strNextPanel){m_strNextPanel = strNextPanel;}
	public void setPrevPanel(String strPrevPanel){m_strPrevPanel = strPrevPanel;}

	/**
	 * Loaded lazily on the first call to getServerIcon and reused for later cells.
	 */
	ImageIcon				m_iconLogin = null;
	ImageIcon				m_iconLogout = null;

	/**
	 * Local servers get the cached logged-in icon. Others are looked up among the logged-on
	 * servers: a found server with a GUI object gets its small icon overlaid with top-left and
	 * bottom-right mask icons, and every other case gets the small logged-out icon.
	 */
	ImageIcon getServerIcon(String serverName, boolean	isLocal)
	{
		ImageIcon			icon = null;
		if(m_iconLogin==null)
			m_iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
		if(m_iconLogout==null)
			m_iconLogout = Gallery.getImageIcon("tree_server_logged_out.gif");
		if(isLocal)
			icon = m_iconLogin;
		else if(Global.currentGuiSANBridge!=null)
		{
			XSANBridge						theServer = 
					((GuiSANBridge)Global.currentGuiSANBridge).findLoggedOnBridge(serverName, false, true);
			if(theServer==null)
				icon = Gallery.getImageIcon("tree_server_logged_out_18.gif");
			else
			{
				GuiSANBridge				guisb = (GuiSANBridge)theServer.getUserObject();
				if(guisb!=null)
				{
					icon = Util.mergeImages(Gallery.getImageIcon(guisb.getSmallIconName()), Gallery.getImageIcon(guisb.getTLMaskIconName(true)), 2); // left top
					icon = Util.mergeImages(icon, Gallery.getImageIcon(guisb.getBRMaskIconName(true)), 3); // right bottom
				}
				else
					icon = Gallery.getImageIcon("tree_server_logged_out_18.gif");
			}
		}
		else
			icon = Gallery.getImageIcon("tree_server_logged_out_18.gif");
		return icon;
	}
	
	public String contextHelpURL() { return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#2486449"; }
	  
  /**
   * Renderer for the server-name column. It spots local servers by a name suffix, colours them
   * navy and the others black, and sets the icon from getServerIcon.
   */
  class ServerTableCellRenderer
              extends DefaultTableCellRenderer
  {
      public ServerTableCellRenderer()
      {
      }

      // return this label object
      public Component getTableCellRendererComponent(JTable table,
          Object value,
          boolean isSelected,
          boolean hasFocus,
          int row,
          int column)
      {
          Component   c = super.getTableCellRendererComponent(table,
                  value, isSelected, hasFocus,
                  row, column);
                                      
          // Empty cells keep the default rendering, with no colour or icon change.
          if(value==null)
						return c;
          JLabel           l = (JLabel)c;
          String           serverName = (String)value;
					boolean						isLocal = serverName.endsWith(CommonWizardStr.LocalServer_text);
					if(isLocal)
						l.setForeground(ColorTable.getColor("navy"));
					else
						l.setForeground(Color.black);
          ImageIcon        icon = getServerIcon(serverName, isLocal);

          // The label (table cell) has no border, its contents will appear
          // too close left or right. Introduce some left/right spaces.
          l.setBorder(new EmptyBorder( new Insets( 1, 10, 1, 1 ) ));
					int							iconW = 0;
					if(icon!=null)
						iconW = icon.getIconWidth();
          // A gap of 44 minus the icon width keeps the text aligned across rows: a 16-pixel icon
          // gets a 28-pixel gap and no icon gets 44. Either way, the text starts 54 pixels from
          // the cell edge, counting the 10-pixel left border.
          l.setIconTextGap(24-iconW+20);
          l.setIcon(icon);
          return c;
      }
  }
}
