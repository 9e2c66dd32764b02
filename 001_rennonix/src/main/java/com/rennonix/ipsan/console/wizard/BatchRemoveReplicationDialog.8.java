package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.IterateTaskProcessDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class BatchRemoveReplicationDialog extends FSJDialog {
    AccessibilityPackage                 m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();
    
BevelBorder bevelBorderLowered = new javax.swing.border.BevelBorder(BevelBorder.LOWERED);
Frame         m_parent                       = null;    
JCheckBox      m_chkboxSelection              = new JCheckBox();

    DataTable   tableResources         = null;
    SelectionCellEditor cellEditorSelection     = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    
    JScrollPane     spane4Resources    = null;
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;
    

    FSDirectionButton btnActionDetail = null;
    FSDirectionButton btnDisableDetail = null;

    AvailabilityCellRenderer availabilityCellRenderer = null;
  ActionDetailCellRenderer detailCellRenderer = null;
    Vector    m_removeList                  = null;


    public  class ActionDetailCellRenderer extends DefaultTableCellRenderer 
{
        JButton m_btnValue = null; 
    public ActionDetailCellRenderer( JButton btn )
    {
    m_btnValue = btn; 
    }

  public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column )
  {
   // The Selected cell of the row must hold a non-null Boolean. Selected rows get the enabled
   // shared button, and all other rows get the disabled one.
   Boolean isResSelected = (Boolean) tableResources.getValueAt(row, 
                             tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Selected));
   // Both buttons are shared by every row, so the button is chosen again on each render call.
   m_btnValue = isResSelected.booleanValue()?btnActionDetail:btnDisableDetail;
   m_btnValue.repaint();
   return m_btnValue;
  }
    }

    class DetailCellEditor extends AbstractCellEditor implements TableCellEditor 
{
      JButton  m_btn = null; 

  public DetailCellEditor( JButton  btn )
  {
    m_btn = btn;
  }

        public Object getCellEditorValue() 
    {
      // Returns the hidden Detail value of the selected row, not the row being edited.
      Object o = tableResources.getValueExAt(tableResources.getSelectedRow(), 
                                                  tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail) );
      return o;
    }

        public Component getTableCellEditorComponent(JTable table, Object value, 
            boolean isSelected, int row, int column) 
    {
      // A single click selects the row and opens the action dialog at once. Returning null
      // installs no editor component in the cell.
      table.setRowSelectionInterval(row, row);
      FOR64KREPLICATION_showActionDetail();
      return null;     
    }

    public Component getComponent()
    {
    return m_btn; 
    }

  public int getClickCountToStart()
  {
    return 1; 
  }
}

GuiSANBridge m_guisbPrimary                = null;
GuiSANBridge m_guisbTarget                     = null;



    public void FOR64KREPLICATION_createResourceTable()
    {
    DataTableColumns columnsResource = new DataTableColumns();
    columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Selected,
    Boolean.class, 2, 8, 8);
    columnsResource.addColumn(ReplicationWizardStr.ReplColumn_PrimaryDisk, String.class,
              0, 120, 120);
    columnsResource.addColumn(ReplicationWizardStr.ReplColumn_ReplicaDisk, String.class,
    0, 160, 160);
   columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Status, String.class,
   0, 60, 60);
    columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Action, String.class, 0,
    80, 80);
    columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Detail, String.class, 3,
    8, 8);

    DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(520, 140), 2,
    1, columnsResource, 0);
    tableResources = new DataTable(tableInfo4Devices);
    tableResources.setIsManagingFocus(false);
    tableResources.setBorder(bevelBorderLowered);
    
    spane4Resources = new JScrollPane(tableResources);

    //for the selection panel.
    selectionBk_hasFocus = tableResources.setSelectionBackground( m_accPkg.getDataTableNoHighlightColor(), 
                                                             true );
    selectionBk_hasNoFocus = tableResources.setSelectionBackground( m_accPkg.getDataTableNoHighlightColor(),
                                                             false );
    m_chkboxSelection.addActionListener( new java.awt.event.ActionListener() 
                            {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                     // Toggling a checkbox refreshes the button state right away.
                                     FOR64KREPLICATION_setButtonStatus();
                                 }
                            });

    cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
    tableResources.setColumnCellEditor(tableResources.getColumnIndex("*"),cellEditorSelection);

    cellRendererSelection = tableResources.createSelectionCellRenderer(new JCheckBox());
    tableResources.setColumnRenderer(tableResources.getColumnIndex("*"),cellRendererSelection);

    cellEditorSelection.setClickCountToStart(1);

    TableColumnModel tcm = tableResources.getColumnModel();
    // The checkbox column is pinned to 15 pixels and the Detail column to 18, so resizing cannot
    // change them.
    tcm.getColumn(tableResources.getColumnIndex("*")).setMinWidth(15);
    tcm.getColumn(tableResources.getColumnIndex("*")).setMaxWidth(15);

    tableResources.setSelectionForeground(tableResources.getForeground());
    tableResources.setSelectionBackground(tableResources.getBackground());
    
    cellRendererSelection.setSelectionBackgrounds( selectionBk_hasFocus, selectionBk_hasNoFocus );
 
    availabilityCellRenderer = new AvailabilityCellRenderer();
    tableResources.setColumnRenderer(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Status),
        availabilityCellRenderer);
    btnActionDetail = new FSDirectionButton(3,m_parent);
    btnDisableDetail = new FSDirectionButton(3,m_parent);
    
    btnActionDetail.setEnabled(true);
    // This disabled button is what unselected rows show in the Detail column.
    btnDisableDetail.setEnabled(false);
    
    btnActionDetail.addActionListener(new ActionListener()
    {
           public void actionPerformed(ActionEvent e)
           {
           FOR64KREPLICATION_showActionDetail();
           }                                      
    }
    );

    tableResources.setColumnRenderer( tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_PrimaryDisk), 
    new PrimaryDiskCellRenderer() ); 
    detailCellRenderer = new ActionDetailCellRenderer(btnActionDetail);
    tableResources.setColumnRenderer( tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail), 
                                      detailCellRenderer );
    tcm.getColumn(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail)).setMinWidth(18);
    tcm.getColumn(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail)).setMaxWidth(18);

    DetailCellEditor detailCellEditor = new DetailCellEditor(btnActionDetail);
    tableResources.setColumnCellEditor( tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail), 
                                                                          detailCellEditor );
    }

  //for 64K replication only. 
  private void FOR64KREPLICATION_showActionDetail()
  {
    int selRow = tableResources.getSelectedRow();
    // Nothing happens when no row is selected.
    if ( selRow<0 )
    {
      return;
    }
    
    FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueExAt(selRow, 
                                       tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail) );
    // Only entries that carry dlgRemoveRepl open the action dialog. rInf.action starts the dialog
    // as promote when it is 3.
    if ( rInf.dlgRemoveRepl != null )
    { 
        String actionStr = (String)tableResources.getValueExAt(selRow,
        tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));
        // action 3: promote (convert) the replica, action 2: delete the replica
        ReplicationActionDialog replActionDlg = new ReplicationActionDialog(this,rInf.dlgRemoveRepl,rInf.action==3,rInf.icon);
        replActionDlg.show();
        if (replActionDlg.isOKClicked() )
        {
          String strAction = getActionStr( 
             replActionDlg.isPromoteReplicaEnabled()? 3 : 2);
          tableResources.setValueExAt(strAction, selRow, 
          tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));
          // The numeric action follows the displayed text: 3 when the text equals
          // rbtnConvert_text, and 2 for anything else. The table cell and rInf.action therefore
          // stay in step.
          rInf.action = strAction.equals(ReplicationWizardStr.rbtnConvert_text)? 3: 2;
        }
    }
  }
  
  // for 64K Replication only.   
  Vector<BVirtualTape> FOR64KREPLICATION_getValidVdev( Vector rinfList, boolean isReplica)
  {
    Vector<BVirtualTape> xvdList = new Vector<BVirtualTape>(); 
    // A null or empty list gives an empty vector.
    if ( rinfList == null || rinfList.size()==0 )
    {
      return xvdList;
    }
    for ( int i=0; i<rinfList.size(); i++ )
    {
      FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)rinfList.elementAt(i);
      // Every element must be non-null. An entry without the requested tape is left out and, as a
      // side effect, has its matching status set to 0.
      if ( isReplica&&rInf.bvtReplica!=null )
      {
        xvdList.add(rInf.bvtReplica);
      }
      else if ( !isReplica && rInf.bvtPrimary !=null )
      {
        xvdList.add(rInf.bvtPrimary);
      }
      else if ( isReplica && rInf.bvtReplica == null )
      {
        rInf.nReplicaStatus = 0;
      }
      else if ( !isReplica && rInf.bvtPrimary == null )
      {
        rInf.nPrimaryStatus = 0;
      }
    }
    return xvdList;
  }
  
  // for 64K Replication only. 
  FOR64KREPLICATION_replInfo FOR64KREPLICATION_findReplInfoInList( Vector rinfList, boolean isReplica, BVirtualTape xvd )
  {
    // rinfList must not be null. Null entries are skipped, and the first entry whose primary or
    // replica VID matches wins.
    for ( int i=0; i<rinfList.size(); i++)
    {
      FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)rinfList.elementAt(i);
      if ( rInf != null )
      {
      if (    (isReplica && rInf.bvtReplica != null && rInf.bvtReplica.getVID() == xvd.getVID() )
           || (!isReplica && rInf.bvtPrimary != null && rInf.bvtPrimary.getVID() == xvd.getVID() ) )
      {
        return rInf;
      }
      }
    }
    return null;
  }

  // resets the replica or primary status of each entry matching an updated resource to 0
  void FOR64KREPLICATION_setProcessingStatus( Vector rinfList, Vector updatedResources, boolean isReplica )
  {
    // Note: the updatedResource will be updated with primary Vdev or replica Vdev depending on isReplica. 
    for ( int i=0; i<updatedResources.size(); i++)
    {
      BVirtualTape xvd = (BVirtualTape)updatedResources.elementAt(i);
      // Resources with no matching entry are ignored.
      FOR64KREPLICATION_replInfo rInf = FOR64KREPLICATION_findReplInfoInList(rinfList, isReplica, xvd);
      if ( rInf!= null )
      {
        if ( isReplica )
        {
          rInf.nReplicaStatus = 0;
        }
        else
        {
          rInf.nPrimaryStatus = 0;
        }
      }
    }
  }
    int m_ALL_totalResourceNum = 0;
    int m_ALL_batchNum         = 0;
    int m_ALL_batchRound       = 0;
    int m_ALL_oneBatchBegin    = 0;
    int m_ALL_oneBatchEnd      = 0;
    int m_ALL_currentRound     = 0;        // {0,...,m_ALL_batchRound-1}
    FOR64KREPLICATION_replInfo m_rInf = null;

    static final int FOR64KREPLICATION_REPLICATION_INIT_inOne = 9;
    static final int FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne = 10;
    static final int FOR64KREPLICATION_UPDATE_TARGET = 11;
    static final int FOR64KREPLICATION_UPDATE_PRIMARY = 12;

    class ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne implements ITaskProcessor 
    {
        int errCode=0;
        /**
         * The status goes both to the task and to errCode, so getErrorCode reports the last task
         * run. An unknown task ID returns 0 without touching either.
         */
        public int processTask(TaskInfo currentTaskInfo)
        {
            switch (currentTaskInfo.m_nTaskID)
            {
            case FOR64KREPLICATION_REPLICATION_INIT_inOne: // 9
                currentTaskInfo.m_nStatus = initReplicationRemoveRoundVectors();
        errCode = currentTaskInfo.m_nStatus;
                return currentTaskInfo.m_nStatus;
            case FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne: // 10
                currentTaskInfo.m_nStatus = prepareNextRound();
        errCode = currentTaskInfo.m_nStatus;
                return currentTaskInfo.m_nStatus;
            case FOR64KREPLICATION_UPDATE_TARGET: // 11
                currentTaskInfo.m_nStatus = updateTarget();
        errCode = currentTaskInfo.m_nStatus;
                return currentTaskInfo.m_nStatus;
            case FOR64KREPLICATION_UPDATE_PRIMARY: // 12
                currentTaskInfo.m_nStatus = updatePrimary();
        errCode = currentTaskInfo.m_nStatus;
                return currentTaskInfo.m_nStatus;
            }
            return 0;
        }
        public String getErrorMessage(int errorCode){return "";}
    public int    getErrorCode(){return errCode;}
    }

    IterateTaskProcessDialog  m_FOR64KREPLICATION_taskProcessDlg_inOne = null;
    final static int                 TASKDLG_WIDTH               = 380;
    final static int                 TASKDLG_HEIGHT              = 160;
    
    ImageIcon                 FOR64KREPLICATION_iconServers        = Gallery.getImageIcon("tree_servers.gif");
    

    /**
     * processTask dispatches on the task IDs in this array. prepareNextRound reads status from
     * index 2 onward, and the round code writes its heading into index 0, so the order must stay
     * as it is.
     */
    TaskInfo[]            m_FOR64KREPLICATION_replTaskInfoList_inOne =
    new TaskInfo[] {
    new TaskInfo(FOR64KREPLICATION_REPLICATION_INIT_inOne,FOR64KREPLICATION_iconServers,""),
    new TaskInfo(FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne,FOR64KREPLICATION_iconServers,""),
    new TaskInfo(FOR64KREPLICATION_UPDATE_TARGET,FOR64KREPLICATION_iconServers, ReplicationWizardStr.updateTargetXML_text),
    new TaskInfo(FOR64KREPLICATION_UPDATE_PRIMARY,FOR64KREPLICATION_iconServers, ReplicationWizardStr.updatePrimaryXML_text)
    };
       
    //// for multi-transaction
    static final int FOR64KREPLICATION_REPLICATION_INIT_inOne_MultiTrans = 9;
    static final int FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne_MultiTrans = 10;
    static final int FOR64KREPLICATION_UPDATE_TARGET_MultiTrans = 11; 
    
    int initReplicationRemoveRoundVectors( )
    {
      m_ALL_currentRound = 0;
      // The round starts at 0, so the first batch covers 0..m_ALL_batchNum-1. The end is clamped
      // so that a short list does not run past the last index.
      m_ALL_oneBatchBegin = m_ALL_batchNum * m_ALL_currentRound;
      m_ALL_oneBatchEnd = m_ALL_batchNum * (m_ALL_currentRound+1) -1; 
      if ( m_ALL_oneBatchEnd > m_ALL_totalResourceNum - 1 )
      {
        m_ALL_oneBatchEnd = m_ALL_totalResourceNum - 1;
      }
      
      // A round sets m_rInf and the heading only when it holds exactly one resource. With
      // m_ALL_batchNum 1 and five resources, round 0 covers 0..0, so m_rInf becomes the first
      // entry. With a larger batch size, m_rInf keeps its earlier value.
      if ( m_ALL_oneBatchBegin == m_ALL_oneBatchEnd )
      {
      m_rInf = (FOR64KREPLICATION_replInfo)m_removeList.elementAt(m_ALL_oneBatchBegin);
        //add the detail message
        StringBuffer strHeading = new StringBuffer();
        strHeading.append("Processing ").append(m_ALL_totalResourceNum).append(" replication remove ... \n");
        if ( null != m_rInf )
        {
        strHeading.append(m_rInf.getPrimaryString()+"\n");
        strHeading.append(m_rInf.getReplicaString()+"\n");
      }
      strHeading.append("\n");
      m_FOR64KREPLICATION_replTaskInfoList_inOne[0].m_strTaskMessage = strHeading.toString();
      }
      return 0;
    }

    int prepareNextRound( )
    {
      boolean isThisRoundSuccess = true;
      
      // check if there is error in the round just finished.
      for (int j = 2;j<m_FOR64KREPLICATION_replTaskInfoList_inOne.length;j++)
      {
        if( m_FOR64KREPLICATION_replTaskInfoList_inOne[j].m_nStatus != 0 ) 
        {
          isThisRoundSuccess = false;
        }
      }
      
      // update the round value. 
      m_ALL_currentRound ++;  
      // Returns -2 once every round has run. With three resources and m_ALL_batchRound 3, rounds
      // 0, 1 and 2 run, and the increment after round 2 makes 3, which ends the loop.
      if ( m_ALL_currentRound >= m_ALL_batchRound ) 
      {
        return -2;
      }

    // update the new begin/end
      m_ALL_oneBatchBegin = m_ALL_batchNum * m_ALL_currentRound;
        m_ALL_oneBatchEnd = m_ALL_batchNum * (m_ALL_currentRound+1) -1; 
        if ( m_ALL_oneBatchEnd > m_ALL_totalResourceNum - 1 )
        {
          m_ALL_oneBatchEnd = m_ALL_totalResourceNum - 1;
        }
        
    // Only the entry at the start of the batch becomes m_rInf. The update tasks then act on that
    // one entry alone.
    if ( m_ALL_oneBatchBegin <= m_ALL_oneBatchEnd )
    {
    m_rInf = (FOR64KREPLICATION_replInfo)m_removeList.elementAt(m_ALL_oneBatchBegin);
        //add the detail message
        StringBuffer strHeading = new StringBuffer();
        strHeading.append("Processing ").append(m_ALL_totalResourceNum).append(" replication remove ... \n");
        if ( null != m_rInf )
        {
        strHeading.append(m_rInf.getPrimaryString()+"\n");
        strHeading.append(m_rInf.getReplicaString()+"\n");
      }
      strHeading.append("\n");
      // This rewrites the message of task 0 so the progress dialog names the resource of the
      // coming round.
      m_FOR64KREPLICATION_replTaskInfoList_inOne[0].m_strTaskMessage = strHeading.toString();
    }
      return 0;  // proceed
    }
    
    int updateTarget()
    {
      // Returns -1 when no round has picked an entry. Every other early exit below returns 0, so a
      // missing server or a missing replica counts as success.
      if ( null == m_rInf )
      {
        return -1;
      }

      // action 3: promote the replica
      if ( m_rInf.action == 3 ) 
        {
        if ( m_guisbTarget == null || m_guisbTarget.xsb == null )
        {
          return 0;
        }
        
        if ( m_rInf.bvtReplica == null )
        {
          m_rInf.nReplicaStatus = 0;
          return 0;
        }
        
      Vector<BVirtualTape> xvdReplicaList = new Vector<BVirtualTape>();
      xvdReplicaList.add(m_rInf.bvtReplica);

        if ( xvdReplicaList == null || xvdReplicaList.size()==0 ) 
        {
          return 0;
        }

      Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();
      int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch( m_guisbTarget,
          xvdReplicaList, createdResources,
          9,
          "promoteReplicaInBatch", false );
      // The replica status is cleared only when the call returns 0 and reports at least one
      // resource back. A zero return with an empty result leaves the status as it is.
      if ( ( retCode == 0 ) && (createdResources.size()>0) )
          {
          m_rInf.nReplicaStatus = 0;
          }
      return retCode;
          }
        // action 2: delete the replica
        else   if ( m_rInf.action == 2 )
        {
          if ( m_guisbTarget == null ||  m_guisbTarget.xsb == null )
          {
            return 0;
          }
            
          if ( m_rInf.bvtReplica == null )
          {
            m_rInf.nReplicaStatus = 0;
          return 0;
          }
        
      Vector<BVirtualTape> xvdReplicaList = new Vector<BVirtualTape>();
      xvdReplicaList.add(m_rInf.bvtReplica);

          if ( xvdReplicaList == null || xvdReplicaList.size()==0 )
          {
            return 0;
          }
            
      Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();
      int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch( m_guisbTarget,
          xvdReplicaList, createdResources,
          8,
          "deleteReplicaInBatch", false );
      if ( ( retCode == 0 ) && (createdResources.size()>0) )
          {
          m_rInf.nReplicaStatus = 0;
          }
      return retCode;
      }
        return 0;
    }
    int updatePrimary()
    {
      if ( null == m_rInf )
      {
        return -1;
      }

        if ( m_guisbPrimary == null ||  m_guisbPrimary.xsb == null )
        {
          return 0;
        }
          
      // A missing primary tape counts as already handled. Its status is cleared and the task
      // reports success.
      if ( m_rInf.bvtPrimary == null )
      {
      m_rInf.nPrimaryStatus = 0;
        return 0;
      }  
        
    Vector<BVirtualTape> xvdPrimaryList = new Vector<BVirtualTape>();
    xvdPrimaryList.add(m_rInf.bvtPrimary);
    
      if ( xvdPrimaryList == null || xvdPrimaryList.size()==0 )
      {
      return 0;
      }

    Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();
      int retCode = ServerResources.FOR64KREPLICATION_removeReplicationOnPrimaryServerInBatch( m_guisbPrimary,
              xvdPrimaryList, createdResources );
      // As on the target side, the primary status is cleared only when the call returns 0 and also
      // returns resources.
      if ( ( retCode == 0 ) && (createdResources.size()>0) )
          {
          m_rInf.nPrimaryStatus = 0;
          }
      return retCode; 
      
    }
}
