/*
 * Modal dialog that lets the user pick one replica cluster of a SIR group and remove the
 * replication link between that cluster and the group. Pressing OK asks for confirmation, then
 * checks that the chosen replica matches a SIR group node in the tree whose roots are all logged
 * in and whose cluster membership is complete. It then runs callDisableSIRReplicationRPC through
 * TaskCall with that group as argument. The call first drops the replica entry from each active
 * source member, then drops the replicator entry from each active target member and sends each
 * target member the list of storage guids found in the source cluster info. The m_replicas array
 * feeds the table rows and the selection lookup, so table row indexes map straight onto array
 * positions.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.sirreplication.EnableSIRReplicationWizardStr;
import com.rennonix.ipsan.rpc.PersistentDiskName;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.rpc.SirReplicator;
import com.rennonix.ipsan.rpc.SirStorage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class RemoveSIRReplicationDialog extends FSJDialog {
  /**
   * Fixed dialog width and height, applied after pack() so they override the packed size.
   */
  private int        wid                 = 360;
  private int        hgt                 = 400;

  private ReplicationTargetPanel   m_targetPanel       = null;
  private FSJButton  btnOk               = new FSJButton( XmlNodeStr.btnOk_text );
  private FSJButton  btnCancel           = new FSJButton( XmlNodeStr.btnCancel_text );

  private GuiSIRGroup       m_guig              = null;
  /**
   * Kept in table order: getSelectedReplica turns the selected row number directly into an index
   * into this array.
   */
  private SirReplica[]        m_replicas          = null;
  
  public RemoveSIRReplicationDialog( Frame parent, GuiSIRGroup guig, SirReplica[] replicas )
  {
    super( parent, XmlNodeStr.RemoveSIRReplicationDialog_title, true );
    m_guig = guig;
    m_replicas = replicas;
    initUI();

    //-- Event Handler
    getRootPane().setDefaultButton( btnOk );
    
    // The dialog is disposed only when doOk returns true, so a declined confirmation or a failed
    // check leaves it open for another choice.
    btnOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				int reply = JOptionPane.showConfirmDialog( Global.findTopMostActiveWindow(), XmlNodeStr.ConfirmToRemoveSIRReplication, XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
				if( reply != JOptionPane.YES_OPTION )
					return;
				if( !doOk() )
					return;
				dispose();	
			}
    });
    
    btnCancel.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e) {
        dispose();
       }
    } );
    
    pack();
    setSize(wid, hgt);
    setResizable(false);
    Util.centerWindow( parent, this );
    getRootPane().setDefaultButton( btnOk );  
    // Closing the window only hides the dialog; only the two buttons call dispose().
    setDefaultCloseOperation(HIDE_ON_CLOSE);
  }
  
  private void initUI()
  {
    GridBagLayout gbl = new GridBagLayout();
    
    JPanel container = new JPanel(){
      public Insets getInsets(){ return new Insets(10, 5, 10, 5); }
    };
    container.setBorder( new BevelBorder( BevelBorder.RAISED ) );
    container.setLayout( gbl );
    getContentPane().add( container, BorderLayout.CENTER );

    JLabel lblPermission = new JLabel( XmlNodeStr.RemoveSIRReplicationDialog_SelectReplicaSIRToRemove );
    GBUtil.addControl( container, gbl, lblPermission,
                                      0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 15, 10, 0, 0 ));
    m_targetPanel = new ReplicationTargetPanel();
    GBUtil.addControl( container, gbl, m_targetPanel,
                                      0, 1, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, null );
    
    JPanel buttonPanel = new JPanel(){
      public Insets getInsets(){ return new Insets( 15, 0, 15, 0 ); }
    };
    buttonPanel.setLayout( gbl );
    
    btnOk.setBorder( new BevelBorder( BevelBorder.RAISED ) );
    btnOk.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnOk.charAt(0));
    GBUtil.addControl( buttonPanel, gbl, btnOk, 
                                         0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0) );
    
    btnCancel.setBorder( new BevelBorder( BevelBorder.RAISED ) );
    btnCancel.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnCancel.charAt(0));
    GBUtil.addControl( buttonPanel, gbl, btnCancel,
                                         1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20) );
    getContentPane().add( buttonPanel, BorderLayout.SOUTH );
  }


  /**
   * Runs the checks in order and stops at the first that fails, showing its message and returning
   * false: a row must be selected, the replica must match a group node, all roots must be logged
   * in, and membership must be complete.
   */
  private boolean doOk(){
	  SirReplica replica = m_targetPanel.getSelectedReplica();
  	if( replica == null ){
  		JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.RemoveSIRReplicationDialog_MustSelectOneReplica, XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.ERROR_MESSAGE );
  		return false;	
  	}
  	
  	GuiSIRGroup target = getSelectedGuiSIRGroup( replica );
  	if( target == null ){
  		JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.RemoveSIRReplicationDialog_MustLoginReplica, XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.ERROR_MESSAGE );
  		return false;
  	}

  	if( !target.allRootLoggedIn() ){
  		JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), EnableSIRReplicationWizardStr.NotAllRootLoggedIn, XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.ERROR_MESSAGE );
  		return false;
  	}

  	if( !target.isClusterMemberComplete() ){
  		JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.GuiSIRGroup_ClusterMemberIncomplete, XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.ERROR_MESSAGE );
  		return false;
  	}
  	
    // The method to run is named by a string, so this string must change along with
    // callDisableSIRReplicationRPC if that method is renamed.
    int ret = TaskCall.call( this, "callDisableSIRReplicationRPC", XmlNodeStr.GuiSANBridge_title,
    		                   XmlNodeStr.RemoveSIRReplicationDialog_RemoveReplication, target );
    if( ret != 0 ){
      // m_errMsg holds the text that callDisableSIRReplicationRPC stored when a member failed.
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), m_errMsg, XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.ERROR_MESSAGE );
      return false;
    }

    // ret is always 0 at this point, so this returns true.
    return ret == 0;
  }

	/**
	 * Written by callDisableSIRReplicationRPC on failure and read by doOk once the task returns.
	 */
	String m_errMsg = "";
  public int callDisableSIRReplicationRPC( GuiSIRGroup target )
  {
  	SirGetClusterRes sirCluster = null;
    int ret = 0;
    List<GuiSANBridge> lstSource = m_guig.enumActiveMembers();
  	for( GuiSANBridge guisb : lstSource ){
    	// Each member gets its own entry that names the target group by label and guid; removal
    	// relies on that match.
    	SirReplica replica = new SirReplica( target.getLabel(), target.getGuid() );
    	// Cluster info is requested from each member in turn until one returns a non-null result;
    	// later members are not asked again.
    	if( sirCluster == null )
    		sirCluster = guisb.getSIRClusterInfo();
    	ret = disableReplica( guisb, replica );
    	// Stops at the first member that fails. Members handled earlier keep the replica removed,
    	// while disableReplica restores the failing member's own entry.
    	if( ret != 0 ){
    		m_errMsg = Util.formatMessage( EnableSIRReplicationWizardStr.FailedToRemoveReplication, guisb.xsb.getName(), "\t" );
    		return ret;
      }
    }

  	// Collects one disk name, with an empty name and 0, for every storage guid in every hash slice
  	// of every node. For example, two nodes with one slice of three storages each give six
  	// entries. If no cluster info was obtained, the list stays empty.
  	List<PersistentDiskName> list = new Vector<PersistentDiskName>();
		if( sirCluster != null ){
  	  for( SirNode node : sirCluster.cluster.param1.node )
  	  	for( SirHashSlice slice : node.hashAssignment.hashSlice )
  			  for( SirStorage storage : slice.dataStorageList.sirStorage )
  			  	list.add( new PersistentDiskName( storage.guid, "", 0 ) );
    }
  		
    List<GuiSANBridge> lstTarget = target.enumActiveMembers();
    for( GuiSANBridge guisb : lstTarget ){
      // Names the source group, so every target member drops the replicator that points back at
      // m_guig.
      SirReplicator replicator = new SirReplicator( m_guig.getLabel(), m_guig.getGuid() );
      ret = disableReplicator( guisb, replicator );
      if( ret != 0 ){
        m_errMsg = Util.formatMessage( EnableSIRReplicationWizardStr.FailedToRemoveReplication, guisb.xsb.getName(), "\t" );
        return ret;
      }
      
      // The disk name list is sent only when it is not empty. Its result is not checked, so only a
      // failed replicator removal aborts the loop.
      if( list.size() > 0 )
        RPC.call.setSIRPersistentDiskName( guisb, list, 1 );
    }
    
    return 0;
  }

  /**
   * Removes the entry locally first, then sends the member's full current replica and replicator
   * lists. If the call returns nonzero, the entry is added back so the local lists match what the
   * member still holds.
   */
  private int disableReplica( GuiSANBridge guisb, SirReplica replica )
  {
  	guisb.removeSirReplica( replica );
    int ret = RPC.call.setSIRReplicationRPC( guisb, guisb.getSirReplica(), guisb.getSirReplicator(), true );
  	if( ret != 0 )
  		guisb.addSirReplica( replica );  	
  	return ret;
  }

  /**
   * Mirrors disableReplica for the replicator list, with the same restore on failure.
   */
  private int disableReplicator( GuiSANBridge guisb, SirReplicator replicator )
  {
  	guisb.removeSirReplicator( replicator );
    int ret = RPC.call.setSIRReplicationRPC( guisb, guisb.getSirReplica(), guisb.getSirReplicator(), true );
  	if( ret != 0 )
  		guisb.addSirReplicator( replicator );  	
  	return ret;
  }

  /**
   * Scans only the direct children of the tree root and returns the first SIR group whose label
   * equals the replica name. It returns null if none matches, which doOk reports as a replica that
   * must be logged in.
   */
  private GuiSIRGroup getSelectedGuiSIRGroup( SirReplica replica )
	{
  	GuiSANBridgeList guiSBL = (GuiSANBridgeList)Global.treeModel.getRoot();
  	for( Enumeration enumChildren = guiSBL.children(); enumChildren.hasMoreElements(); ){
  		GuiNode guinode = (GuiNode)enumChildren.nextElement();
  		if( guinode instanceof GuiSIRGroup && guinode.getLabel().equals( replica.name ) )
  		  return (GuiSIRGroup)guinode;
  	}
  	
	  return null;
	}

  private class ReplicationTargetPanel extends JPanel
  {
    DataTable  tableTargets           = null;

    public ReplicationTargetPanel(){
     GridBagLayout gbl = new GridBagLayout();
     setLayout( gbl );
    
     DataTableColumns columnsTarget = new DataTableColumns();
     columnsTarget.addColumn( EnableSIRReplicationWizardStr.Column_Cluster_text,
     		                     String.class, 0, 184, 184 );
     DataTableInfo tableInfoTargets = new DataTableInfo( new Dimension( 512, 118 ), 
	    				                                         4,
	                                                         1, 
	                                                         columnsTarget, 0 );
     tableTargets = new DataTable( tableInfoTargets );
     JScrollPane spaneTargets = new JScrollPane(tableTargets);
     add(spaneTargets, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH,
					                                        new Insets(10, 10, 10, 10), 0, 0));
	   tableTargets.setRowHeight( 24 );
     // The column is looked up by its header text, so the renderer follows that column wherever it
     // sits.
     tableTargets.setColumnRenderer( tableTargets.getColumnIndex( EnableSIRReplicationWizardStr.Column_Cluster_text ), new TargetTableCellRenderer() );

		 // Builds one row per replica, holding only its name, in the same order as m_replicas.
		 Vector tableRows = new Vector();
		 for( SirReplica replica : m_replicas ){
			 Vector row = new Vector();
			 row.add( replica.name );
			 tableRows.add(row);
		 }
		 	  		 
		 tableTargets.initDataTable(tableRows);
		 // Preselects the first row so OK works without a click. With no replicas there is no
		 // selection, and doOk reports that one must be selected.
		 if( tableRows.size() > 0 )
		   tableTargets.setRowSelectionInterval( 0, 0 );
    }

		public SirReplica getSelectedReplica()
		{
			int row = tableTargets.getSelectedRow();
		  // getSelectedRow returns -1 when no row is selected, and that case gives null.
		  if( row < 0 )
		  	return null;
		  return m_replicas[row]; 
		}
  }
  
  private class TargetTableCellRenderer extends DefaultTableCellRenderer
  {
    public TargetTableCellRenderer(){
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      
      // The cast holds because DefaultTableCellRenderer returns itself, and it is a JLabel.
      JLabel l = (JLabel) c;
      // The foreground is forced to black even for selected rows.
      l.setForeground(Color.black);

      ImageIcon icon = Gallery.getImageIcon( "tree_sir_cluster.gif" );

      l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1)));
      int iconW = 0;
      if(icon != null){
        iconW = icon.getIconWidth();
      }
      // The gap plus the icon width always comes to 44 pixels, so the text lines up whatever the
      // icon size. For example, a 16-pixel icon gives a gap of 28, and a missing icon gives a gap
      // of 44.
      l.setIconTextGap( 24 - iconW + 20 );
      l.setIcon(icon);
      return c;
    }
  }

}
