/*
 * Displays a hosted backup client selected in the console tree through two tabs. One tab gives
 * general facts and the other lists the virtual devices the client uses. On load, each tab stores
 * the selected node in the outer panel's shared guihbc field and rebuilds its table model on the
 * calling thread. Both models read the node's tape library emulation and walk its devices reserved
 * for local use. The general tab counts them, and the resources tab makes one row per device, with
 * an icon list whose order matches the rows.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiHostedBackupClient;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class HostedBackupClientPanel extends DataViewPanel 
{
  /**
   * Shared by both tabs; set by whichever tab's load runs and read by its model's reload, so it
   * must be set before reload.
   */
  GuiHostedBackupClient guihbc = null;
  
  public HostedBackupClientPanel() 
  {
    super();
  }

  @Override
  public void create() {
    // Tab order here fixes the order in which the tabs are shown.
    addTab(ViewStr.SANClient_General_tab_text, new GeneralInformationTabPanel());
    addTab(ViewStr.SANClient_SANResources_tab_text, new ResourcesTabPanel());
  }

  @Override
  public void load(DefaultMutableTreeNode treeNode) 
  {
    super.load(treeNode);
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

  /**
   * Two-row name/value table: client type and number of devices reserved for local use.
   */
  class GeneralInformationTabPanel extends TabDataViewPanel 
  {
    FSJTable m_giTable = null;

    GeneralInformationModel m_giModel = new GeneralInformationModel();

    @Override
    public void create() 
    {
      FSContentCellRenderer cellRenderer = null;
      FSHeaderCellRenderer headerRenderer = null;
      TableColumnModel tcm = null;

      setLayout(new BorderLayout());

      m_giTable = new FSJTable();
      // Small preferred viewport, sized for the two rows this table holds.
      m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 40));

      add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);

      m_giTable.setModel(m_giModel);
      
      cellRenderer = new FSContentCellRenderer();
      headerRenderer = new FSHeaderCellRenderer();

      tcm = m_giTable.getColumnModel();
      for (int i=0;i<m_giModel.getColumnCount();i++)
      {
        tcm.getColumn(i).setCellRenderer(cellRenderer);
        tcm.getColumn(i).setHeaderRenderer(headerRenderer);
      }
    }

    @Override
    public void load(DefaultMutableTreeNode treeNode) 
    {
      // The tree node must be a GuiHostedBackupClient, or the cast throws.
      guihbc = (GuiHostedBackupClient) treeNode;
      m_giModel.reload();
    }

    class GeneralInformationModel extends FSAbstractTableModel 
    {
      String[] columnName =
          { ViewStr.SANClient_Column_Name, ViewStr.SANClient_Column_Value };

      Vector content = new Vector();

      String[] detail = null;

      public GeneralInformationModel() {}

      /**
       * Clears and rebuilds the rows from the current guihbc each time.
       */
      public void reload() 
      {
        content.removeAllElements();
        // The node's configuration node must be a tape library emulation; the cast throws
        // otherwise.
        XTapeLibraryEmulation xtle = (XTapeLibraryEmulation) guihbc.getXNode();
        
        detail = new String[getColumnCount()];
        detail[0] = ViewStr.SANClient_Column_ClientType;
        if (null != guihbc) {
        	detail[1] = guihbc.getLabel();
        } else {
        	detail[1] = XmlUtil.getHostedBackupClientName(xtle.getSANBridge());
        }
        content.addElement(detail);
        
        // The enumeration is only walked to count devices; the devices themselves are not used
        // here.
        Enumeration enumDevs = xtle.enumDevicesReserveForLocalUse();
        int count =0;
        while (enumDevs.hasMoreElements()) {
          enumDevs.nextElement();
          count++;
        }
        
        detail = new String[getColumnCount()];
        detail[0] = ViewStr.SANClient_ResourceCount_text;
        detail[1] = ""+count;
        content.addElement(detail);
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
       * No bounds check: an out-of-range row or column throws.
       */
      public Object getValueAt(int row, int col) 
      {
        return ((String[]) content.elementAt(row))[col];
      }

      public boolean isCellEditable(int row, int col) 
      {
        return false;
      }
      
    }

  
  
  }
  
  /**
   * One row per device reserved for local use: its name, its SCSI address on the local system
   * adapter, and its access mode.
   */
  class ResourcesTabPanel extends TabDataViewPanel 
  {
    FSJTable m_rTable = null;

    ResourcesModel m_rModel = new ResourcesModel();

    @Override
    public void create() 
    {
      FSContentCellRenderer cellRenderer = null;
      FSHeaderCellRenderer headerRenderer = null;
      TableColumnModel tcm = null;

      setLayout(new BorderLayout());

      m_rTable = new FSJTable();
      m_rTable.setPreferredScrollableViewportSize(new Dimension(100, 40));

      add(new FSJScrollPane(m_rTable), BorderLayout.CENTER);

      m_rTable.setModel(m_rModel);
      
      cellRenderer = new FSContentCellRenderer(true, true, m_rModel.getColumnCount());
      headerRenderer = new FSHeaderCellRenderer();

      tcm = m_rTable.getColumnModel();
      for (int i=0;i<m_rModel.getColumnCount();i++)
      {
        tcm.getColumn(i).setCellRenderer(cellRenderer);
        tcm.getColumn(i).setHeaderRenderer(headerRenderer);
      }
    }

    @Override
    public void load(DefaultMutableTreeNode treeNode) 
    {
      // Sets the same shared guihbc field as the general tab before rebuilding.
      guihbc = (GuiHostedBackupClient) treeNode;
      m_rModel.reload();
    }

    class ResourcesModel extends FSAbstractTableModel 
    {
      String[] columnName =
          { ViewStr.SANClientResources_Column_VirtualDevice, 
            ViewStr.SANClientResources_Column_SCSIAddress, 
            ViewStr.SANClientResources_Column_Access};

      Vector content = new Vector();

      String[] detail = null;
      
      Vector imageIconList = new Vector();

      public ResourcesModel() {}

      /**
       * Clears both the rows and the icons together so the two lists keep the same length and
       * order.
       */
      public void reload() 
      {
        imageIconList.removeAllElements();
        content.removeAllElements();
        
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        XTapeLibraryEmulation xtle = (XTapeLibraryEmulation) guihbc.getXNode();

        XSANBridge xsb = xtle.getSANBridge();
        XPhysicalAdapter xpa = xsb.getVTLLocalSystemAdapter();
        // The local system adapter's number becomes the first part of every SCSI address below.
        int id = xpa.getNumber();
        
        Enumeration enumDevs = xtle.enumDevicesReserveForLocalUse();
        while (enumDevs.hasMoreElements()) 
        {
          XVirtualDev xvd = (XVirtualDev) enumDevs.nextElement();
          detail = new String[getColumnCount()];
          detail[0] = xvd.getName();
          // Address format adapter:0:SCSI ID:LUN, e.g. adapter 3, SCSI ID 1, LUN 0 gives
          // "3:0:1:0".
          detail[1] = ""+id+":0:"+xvd.getVTLLocalSystemSCSIID()+":"+xvd.getVTLLocalSystemLUN();
          
          // Every row shows the same access text.
          detail[2] = XmlConfigStr.Write_non_excl_access_text;
          content.addElement(detail);
          
          // A device with no GUI node as its user object gets a null icon, but an entry is still
          // added so the indexes stay matched to the rows.
          GuiNode guinode = (GuiNode)xvd.getUserObject();
          ImageIcon iconImage = null;
          if(guinode != null)
          {
            iconImage = Gallery.getImageIcon(guinode.getSmallIconName());
          }
          
          imageIconList.addElement(iconImage);
        }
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

      public Object getValueAt(int row, int col) 
      {
        return ((String[]) content.elementAt(row))[col];
      }

      public boolean isCellEditable(int row, int col) 
      {
        return false;
      }
      
      /**
       * Only the device-name column has an icon, looked up by row in the list that parallels
       * content.
       */
      public ImageIcon getIconAt(int row, int col,boolean isSelected,boolean hasFocus)
      {
        if (col==0)
          return (ImageIcon)imageIconList.elementAt(row);
        else  
          return null;
      }
    }

  }
}
