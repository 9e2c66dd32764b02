/*
 * Shows a read-only table of HBA BIOS settings for the physical adapter selected in the console
 * tree, with each setting's current value, default value and allowed values. load works out the
 * adapter number and the host that owns it. It then fetches that host's default settings over RPC
 * on a worker thread, or reuses them when the host is unchanged, and on the Swing thread passes
 * the table and model to loadAndAdjustRowCount. The model's _reload fetches current settings,
 * merges them with the defaults by trimmed setting name, and swaps the new rows in on the Swing
 * thread. Fetching defaults and _reload both hold the model's monitor, so they never overlap.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetHBABiosSettingsRes;
import com.rennonix.ipsan.rpc.GetHBADefaultRes;
import com.rennonix.ipsan.rpc.HBADefault;
import com.rennonix.ipsan.rpc.HBASettings;
import com.rennonix.ipsan.rpc.RPCPair;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

class HbaBiosInfoTabPanel extends TabDataViewPanel 
{
  /**
   * Verbosity level passed to every Debug.out call in this file.
   */
  public final int DEBUG_LEVEL = 10;

  FSJTable m_biosTable = null;
  HbaBiosInfoModel m_biosModel = new HbaBiosInfoModel();

  private GridBagLayout gbl = null;
  private FSJScrollPane fsjpane = null;
  private JLabel lblEmptyTable = null;
  private JLabel space = null;
  private double weighty = 0;
  XNode xnode = null;
  /**
   * Last successful default-settings reply, or null after a failed or errored RPC; written on
   * worker threads and read by the model's _reload.
   */
  GetHBADefaultRes hbaDefaultRes = null;
  /**
   * Host whose defaults are held in hbaDefaultRes; load compares its hostname with the newly
   * selected host to decide whether to refetch.
   */
  SANHost sanHost = null;
  /**
   * Adapter number of the selected adapter; _reload uses it to pick this adapter's entry out of
   * the current-settings reply.
   */
  int adapter;

  public HbaBiosInfoTabPanel() 
  {
    super();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void create() 
  {
    FSContentCellRenderer cellRenderer = null;
    FSHeaderCellRenderer headerRenderer = null;
    TableColumnModel tcm = null;

    gbl = new GridBagLayout();

    m_biosTable = new FSJTable();
    m_biosTable.setBorder(null);

    // Grid row counter: table, then empty-table label, then spacer, each taking the next row.
    int row = 0;
    
    fsjpane = new FSJScrollPane(m_biosTable);
    GBUtil.addControl(this, this.gbl, this.fsjpane, 0, row++, 0, 1,
        1, 0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

    // Hidden until _reload finds no rows to show.
    lblEmptyTable = new JLabel(" " + ViewStr.HbaBiosInfoTabPanel_EmptyTable_text);
    lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);

    lblEmptyTable.setVisible(false);
    GBUtil.addControl(this, this.gbl, this.lblEmptyTable, 0, row++, 0, 1,
        1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
    
    // Invisible filler that takes the vertical weight while the table is empty, keeping the label
    // at the top.
    space = new JLabel();
    space.setVisible(false);
    GBUtil.addControl(this, this.gbl, this.space, 0, row++, 0, 1,
        1, 1, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

    setLayout(this.gbl);
    
    m_biosTable.setModel(m_biosModel);
    
    // One renderer and one header renderer instance are shared by all columns.
    cellRenderer = new FSContentCellRenderer(true, true, m_biosModel.getColumnCount());
    headerRenderer = new FSHeaderCellRenderer();

    tcm = m_biosTable.getColumnModel();
    for (int i=0;i<m_biosModel.getColumnCount();i++)
    {
      tcm.getColumn(i).setCellRenderer(cellRenderer);
      tcm.getColumn(i).setHeaderRenderer(headerRenderer);
    }
  }

  @Override
  public void load(DefaultMutableTreeNode treeNode) 
  {
    if (treeNode instanceof GuiPhysicalAdapter)
    {
      xnode = ((GuiPhysicalAdapter)treeNode).xpa;
      adapter = ((XPhysicalAdapter)xnode).getNumber();
      
      // Without an owning SAN bridge there is no host to query, so nothing is loaded.
      GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) treeNode);
      if(guisb == null)
        return;

      SANHost host = guisb.getHost();
      if (hbaDefaultRes != null && sanHost != null && host.getHostname().equalsIgnoreCase(sanHost.getHostname()))
      {
        // use previous to load and adjust table is enough
        loadAndAdjustRowCount(m_biosTable, m_biosModel);
      }
      else
      {
        Debug.out(DEBUG_LEVEL, "HbaBiosInfoTabPanel", "load default settings");
        
        sanHost = host;
        // The RPC runs off the Swing thread; the table refresh is queued back onto the Swing
        // thread only after the fetch has returned.
        new Thread(new Runnable(){
          public void run(){
            // Same monitor that the synchronized _reload holds, so a reload waits until the
            // defaults are in place.
            synchronized (m_biosModel) {
              getHBADefaultSettings();
            }
            SwingUtilities.invokeLater(new Runnable(){
              public void run(){
                loadAndAdjustRowCount(m_biosTable, m_biosModel);
              }
            });
          }
        }).start();
      }

      return;
    }
  }
  
  protected void getHBADefaultSettings()
  {
    if(!Global.isRemoteXML)
      hbaDefaultRes = null;
    
    try
    {
      // Any nonzero msgCode or any exception leaves hbaDefaultRes null, which _reload treats as an
      // empty table.
      hbaDefaultRes = sanHost.getRPCServer().SANConsoleRPCGetHBADefault_1(sanHost.getHandle());
      if(hbaDefaultRes.msgCode != 0)
      {
        Debug.out(DEBUG_LEVEL, "HbaBiosInfoTabPanel", "failed in getting bios settings ");
        hbaDefaultRes = null;
        return;
      }      
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      hbaDefaultRes = null;
      return;
    }
  }

  class HbaBiosInfoModel extends FSAbstractTableModel 
  {
    /**
     * Setting type whose items are the bounds of a numeric range, not a list of named choices.
     */
    public static final int RANGE_TYPE = 2;
    
    /**
     * Column order matches the order in which _reload fills each row array.
     */
    String[] columnName =
        {
        ViewStr.HBABiosInfo_Column_Name,
        ViewStr.HBABiosInfo_Column_CurrentVal,
        ViewStr.HBABiosInfo_Column_DefaultVal, 
        ViewStr.HBABiosInfo_Column_ValueDesc };

    /**
     * Each element is one String[] row with one entry per column; replaced as a whole on the Swing
     * thread rather than edited in place.
     */
    Vector content = new Vector();

    GetHBABiosSettingsRes hbaCurrentRes = null;
    
    /**
     * Same failure rule as the defaults fetch: a nonzero msgCode or an exception leaves
     * hbaDefaultRes's counterpart, hbaCurrentRes, null.
     */
    protected void getHBACurrentSettings()
    {
      if(!Global.isRemoteXML)
        hbaCurrentRes = null;
      
      Debug.out(DEBUG_LEVEL, "HbaBiosInfoTabPanel", "load current settings");
      
      try
      {
        hbaCurrentRes = sanHost.getRPCServer().SANConsoleRPCGetHBABiosSettings_1(sanHost.getHandle());
        if(hbaCurrentRes.msgCode != 0)
        {
          Debug.out(DEBUG_LEVEL, "HbaBiosInfoTabPanel", "failed in getting current bios settings ");
          hbaCurrentRes = null;
          return;
        }      
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        hbaCurrentRes = null;
        return;
      }
    }

    /**
     * Runs _reload on a new thread so the RPC does not block the caller.
     */
    public void reload() 
    {
      new Thread(new Runnable(){
         public void run(){
            _reload();
         }
      }).start();
      
    }
    
    /**
     * Builds every row on the calling worker thread, then publishes them on the Swing thread.
     */
    private synchronized void _reload()
    {
      // Without defaults there is nothing to list, so the table is emptied.
      if(hbaDefaultRes == null)
      {
        hbaCurrentRes = null;
      }
      
      // get current bios settings
      if(hbaDefaultRes != null)
        getHBACurrentSettings();
      
      Hashtable currList = null;
      HBASettings currVals = null;
      if(hbaCurrentRes != null)
      {
        boolean found = false;
        Debug.out(DEBUG_LEVEL, "HbaBiosInfoTabPanel", "curr res len = "+hbaCurrentRes.hba.length);
        // Linear search for the reply entry whose adapter number matches the selected adapter.
        for(int i=0;i<hbaCurrentRes.hba.length;i++)
        {
          currVals = hbaCurrentRes.hba[i];
          Debug.out(DEBUG_LEVEL, "HbaBiosInfoTabPanel", "adapter = "+currVals.adapter);
          if(currVals.adapter == adapter)
          {
            found = true;
            break;
          }
        }
        
        // If no entry matches, currList stays null and every row shows the default value as its
        // current value.
        if(found)
        {
          currList = new Hashtable();
          RPCPair pair = null;
          for(int i=0;i<currVals.pair.length;i++)
          {
            pair = currVals.pair[i];
            Debug.out(DEBUG_LEVEL, "HbaBiosInfoTabPanel", "name = "+new String(pair.name)+", val = "+new String(pair.value));
            // Keys are trimmed so they match the trimmed default-setting names used for lookup
            // below.
            currList.put( new String(pair.name).trim(), new String(pair.value));
          }
        }
      }
      
      final Vector rows = new Vector();

      HBADefault hbaDefault = null;
      String[] detail = null;
      // The null check sits in the loop condition, so missing defaults give zero rows.
      for(int i=0;hbaDefaultRes != null && i<hbaDefaultRes.hba.length;i++)
      {
        hbaDefault = hbaDefaultRes.hba[i];
       
        int col = 0;
        detail = new String[getColumnCount()];
        
        String name = new String(hbaDefault.name).trim();
        detail[col++] = new String(hbaDefault.description);
        
        // Starts from the default and is replaced by the adapter's current value when one exists
        // under the same name.
        String currValue = hbaDefault.defaultValue+"";
        if(currList != null)
        {
          String val = (String) currList.get(name);
          if (val != null)
          {
            currValue = val;
          }
        }

        Vector itemList = new Vector();
        String itemDes = "";
        for(int j=0;j<hbaDefault.item.length;j++)
        {
          // Range items are joined as bounds, e.g. item values 0 and 255 give "0 - 255".
          if(hbaDefault.type == RANGE_TYPE)
          {
            itemDes = itemDes + hbaDefault.item[j].value;
            if (j < (hbaDefault.item.length-1) )
              itemDes = itemDes +" - ";
          }
          else 
          {
            String s = new String(hbaDefault.item[j].description);
            // Each description is stored at the index given by its item value, so for choices the
            // value works as an index into itemList.
            itemList.insertElementAt(s, hbaDefault.item[j].value);
            itemDes = itemDes + s;
            if (j < (hbaDefault.item.length-1) )
              itemDes = itemDes +", ";
          }
        }
        
        // Range settings show raw numbers; choice settings map the number to its description. For
        // example, items 0 "A" and 1 "B" with current "1" and default 0 show "B", "A" and "A, B".
        if (hbaDefault.type == RANGE_TYPE)
        {
          detail[col++] = currValue;
          detail[col++] = hbaDefault.defaultValue+"";
        }
        else
        {
          // For choice settings the current value must be an integer string; parseInt throws
          // otherwise.
          int index = Integer.parseInt(currValue);
          // A current value with no matching description is shown as the raw number.
          if(index < itemList.size())
          {
            detail[col++] = (String) itemList.elementAt(index);
          }
          else
          {
            detail[col++] = currValue;
          }
          detail[col++] = (String) itemList.elementAt(hbaDefault.defaultValue);
        }

        detail[col++] = itemDes;

        rows.add(detail);
      }
      
      // All Swing and layout changes happen on the Swing thread.
      SwingUtilities.invokeLater(new Runnable(){
        public void run(){
      content = rows;
      m_biosTable.setPreferredScrollableViewportSize(m_biosTable.getPreferredSize());
      
      // When empty, the label and spacer are shown and the table gets no vertical weight;
      // otherwise the table takes all extra height.
      if (getRowCount() == 0)
      {
        lblEmptyTable.setVisible(true);
        space.setVisible(true);
        weighty = 0;
      }
      else
      {
        lblEmptyTable.setVisible(false);
        space.setVisible(false);
        weighty = 1;
      }
      
      // Re-applies the scroll pane's constraints with the new weighty; gridwidth 0 makes it span
      // the remaining columns.
      GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1, 
          weighty, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
          new Insets(0, 0, 0, 0), 0, 0);
      gbl.setConstraints(fsjpane, gbc);
      
      HbaBiosInfoTabPanel.this.revalidate();
        }
      });

    }

    public String getColumnName(int col) 
    {
      return columnName[col];
    }

    public int getColumnCount() 
    {
      return columnName.length;
    }

    public int getRowCount() 
    {
      return (content == null) ? 0 : content.size();
    }

    /**
     * Returns null instead of throwing when the row or column is out of range.
     */
    public Object getValueAt(int row, int col) 
    {
      if ((row > getRowCount() - 1) || (col > getColumnCount() - 1))
        return null;
      else
        return ((String[]) content.elementAt(row))[col];
    }

    @Override
    public boolean isCellEditable(int row, int col) 
    {
      return false;
    }

    @Override
    public ImageIcon getIconAt(int row, int col, boolean isSelected,
        boolean hasFocus) 
    {
      return null;
    }

  }

  @Override
  public String getTitleString() 
  {
    return "";
  }

  @Override
  public String getBackgroundIconName() 
  {
    return null;
  }
}
