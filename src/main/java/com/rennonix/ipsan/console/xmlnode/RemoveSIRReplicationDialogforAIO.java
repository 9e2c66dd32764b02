/*
 * Shows a modal list of SIR replicas for one source group and, after the user picks one and
 * confirms, removes that replication relationship from both ends. doOk looks up the chosen replica
 * as a live tree node through getSelectedServer and checks login and cluster state. It then passes
 * the name of one of three public worker methods to TaskCall.call. Each worker removes the replica
 * from every active source member and, when the target is reachable, removes the replicator from
 * every active target member, pushing the updated lists by RPC. It then prunes leftover physical
 * devices, SAN-client devices and repository pools. A worker reports failure through a nonzero
 * return plus the shared m_errMsg string, which doOk displays.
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
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.EnableSIRReplicationWizardStr;
import com.rennonix.ipsan.rpc.PersistentDiskName;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.rpc.SirReplicator;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XStoragePool;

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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A source is either a GuiGroup or a GuiSIRGroup. The constructor records which one through
 * sourceType, and every worker branches on that value to pick the member list and the replicator
 * identity.
 */
public class RemoveSIRReplicationDialogforAIO extends FSJDialog
{
	/**
	 * Fixed dialog size in pixels. The constructor applies it after pack, so it replaces the
	 * packed size, and resizing is then turned off.
	 */
	private int wid = 360;
	private int hgt = 400;
	
	/**
	 * Holds the replica table. doOk reads the selection once, while
	 * callDisableSIRReplicationRPCForAIOTarget reads it again for each source member.
	 */
	private ReplicationTargetPanel m_targetPanel = null;
	
	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
	
	/**
	 * The source group. Whichever of these two is non-null decides sourceType, and the workers use
	 * it for the source member list, the replicator label and guid, and the repository pool name.
	 */
	private GuiGroup m_aio_guig = null;
	private GuiSIRGroup m_sir_guig = null;
	
	private GuiGroup m_aio_target = null;
	private GuiSIRGroup m_sir_target = null;
	
	/**
	 * Replicas in table row order. getSelectedReplica uses the selected row index directly as an
	 * index into this array.
	 */
	private SirReplica[] m_replicas = null;
	
	/**
	 * Each worker tests sourceType only against SERVER_TYPE_AIO, so any other value, including the
	 * initial 0, takes the SIR-source branch. getSelectedServer sets targetType.
	 */
	private int sourceType = 0;
	private int targetType = 0;
	
	/**
	 * Markers for the two kinds of side: AIO sides are handled as GuiGroup, SIR sides as
	 * GuiSIRGroup.
	 */
	public static int SERVER_TYPE_AIO = 1;
	public static int SERVER_TYPE_SIR = 2;
	
	/**
	 * guig and guisirg name the source. If both are non-null the SIR group wins because it is
	 * tested second; if both are null sourceType stays 0.
	 */
	public RemoveSIRReplicationDialogforAIO( Frame parent, GuiGroup guig, GuiSIRGroup guisirg, SirReplica[] replicas )
	{
		super(parent, XmlNodeStr.RemoveSIRReplicationDialog_title, true);
		
		m_aio_guig = guig;
		m_sir_guig = guisirg;
		
		if( m_aio_guig != null )
			sourceType = SERVER_TYPE_AIO;
		if( m_sir_guig != null )
			sourceType = SERVER_TYPE_SIR;
		
		// Must be set before initUI, because the ReplicationTargetPanel built there reads
		// m_replicas in its constructor to fill its rows.
		m_replicas = replicas;
		
		initUI();
		
		this.getRootPane().setDefaultButton(btnOk);
		
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae)
			{
				// The confirmation comes first. If doOk then returns false, after its own error
				// message or after the user picked Retry, the dialog stays open so another replica
				// can be chosen or the attempt repeated.
				int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ConfirmToRemoveSIRReplication,
				        XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				if (reply != JOptionPane.YES_OPTION)
					return;
				
				if( !doOk() )
					return;
				
				// Reached only when a worker task returned 0.
				dispose();
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Cancel closes the dialog without sending any RPC.
				dispose();
			}
		});
		
		// pack lays out the children first, then the fixed wid by hgt size replaces the packed
		// size.
		pack();
		setSize(wid, hgt);
		setResizable(false);
		
		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);
		// Closing through the window frame only hides the dialog, while OK on success and Cancel
		// dispose it.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}
	
	private void initUI()
	{
		GridBagLayout gbl = new GridBagLayout();
		
		// Anonymous subclass whose only purpose is to give fixed 10/5-pixel padding inside the
		// bevel border.
		JPanel container = new JPanel(){
			public Insets getInsets()
			{
				return new Insets( 10, 5, 10, 5 );
			}
		};
		container.setBorder(new BevelBorder(BevelBorder.RAISED));
		container.setLayout(gbl);
		getContentPane().add(container, BorderLayout.CENTER);
		
		JLabel lblPermission = new JLabel(XmlNodeStr.RemoveSIRReplicationDialog_SelectReplicaSIRToRemove);
		GBUtil.addControl(container, gbl, lblPermission, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 15, 10, 0, 0 ));
		
		// Created here, after m_replicas is set. Weights of 1.0 with BOTH fill let the table take
		// the space below the label.
		m_targetPanel = new ReplicationTargetPanel();
		GBUtil.addControl(container, gbl, m_targetPanel, 0, 1, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
		
		JPanel buttonPanel = new JPanel(){
			public Insets getInsets()
			{
				return new Insets( 15, 0, 15, 0 );
			}
		};
		buttonPanel.setLayout(gbl);
		
		btnOk.setBorder( new BevelBorder( BevelBorder.RAISED ) );
		// Mnemonic letters reuse the first character of the NAS directory dialog's OK and Cancel
		// strings.
		btnOk.setMnemonic( XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnOk.charAt(0) );
		// OK takes the spare horizontal weight and anchors east, which pushes the pair to the
		// right. Cancel follows with 20-pixel side insets.
		GBUtil.addControl( buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ) );
		btnCancel.setBorder( new BevelBorder( BevelBorder.RAISED ) );
		btnCancel.setMnemonic( XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnCancel.charAt(0) );
		GBUtil.addControl( buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 20, 0, 20 ) );
		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Returns true only when a worker task returned 0. Every false return has already shown a
	 * message, or follows the user choosing Retry or closing the choice box.
	 */
	private boolean doOk()
	{
		SirReplica replica = m_targetPanel.getSelectedReplica();
		
		if( replica == null )
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.RemoveSIRReplicationDialog_MustSelectOneReplica, XmlNodeStr.RemoveSIRReplicationDialog_title,
					JOptionPane.ERROR_MESSAGE);
			
			return false;
		}
		
		// Null means no matching node was found among the tree root's direct children.
		Object targetObj = getSelectedServer(replica);
		
		int ret = 0;
		
		// The group path is taken when the lookup found a wrapped server bridge, or when it found
		// nothing but the name has the guigroup_ prefix. Any other null result falls to the SIR
		// branch, where it is reported as not logged in.
		if( targetObj instanceof GuiGroup || ( targetObj == null && replica.name.startsWith("guigroup_") ) )
		{
			GuiGroup target = (GuiGroup)targetObj;
			if( target == null )
			{
				// The remove-unreachable option is offered only when the current console bridge
				// reports isAllInOneVersion. Otherwise the user is told to log in to the replica
				// first.
				GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		
				if( guisb == null || !guisb.isAllInOneVersion() )
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.RemoveSIRReplicationDialog_MustLoginReplica, XmlNodeStr.RemoveSIRReplicationDialog_title,
					JOptionPane.ERROR_MESSAGE);
					 		
					return false;
				}
				
				// Choice 0 is Retry and choice 1 removes the replica on the source side only.
				// Retry, or closing the box with -1, returns false so the user can log in and
				// press OK again.
				Object option[] = {"Retry", "Remove unreachable target server" };
				int choice = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(),
						EnableSIRReplicationWizardStr.NotRootLoggedIn_forVTR_withRemoveUnreachableTargetOption,
						XmlNodeStr.RemoveSIRReplicationDialog_title,
			    		JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
			    		null, option, option[0] );
				if( choice == 1 )
				{
					// The target was not found, so only source-side state is changed.
					// removeUnreachedSIRReplica is named as a string, so its name here and its
					// declaration must match.
					ret = TaskCall.call(this, "removeUnreachedSIRReplica", XmlNodeStr.GuiSANBridge_title,
					XmlNodeStr.RemoveSIRReplicationDialog_RemoveReplication, replica);
					if( ret != 0 )
					{
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), m_errMsg,
						        XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.ERROR_MESSAGE);
						
						return false;
					}
					else
						return ret == 0 ? true : false;
				}
			
				return false;
			}

			// The target was found but not every member is logged in as root. The same two-way
			// choice is offered, and choosing removal again leaves the target side untouched.
			if( !target.allRootLoggedIn() )
			{
				GuiSANBridge guisb = (GuiSANBridge)Global.currentGuiSANBridge;
		
				if( guisb == null || !guisb.isAllInOneVersion() )
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						EnableSIRReplicationWizardStr.NotRootLoggedIn_forVTR, XmlNodeStr.RemoveSIRReplicationDialog_title,
					JOptionPane.ERROR_MESSAGE);
					 		
					return false;
				}
				
				Object option[] = {"Retry", "Remove unreachable target server" };
				int choice = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(),
						EnableSIRReplicationWizardStr.NotRootLoggedIn_forVTR_withRemoveUnreachableTargetOption,
						XmlNodeStr.RemoveSIRReplicationDialog_title,
			    		JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
			    		null, option, option[0] );
				if( choice == 1 )
				{
					ret = TaskCall.call(this, "removeUnreachedSIRReplica", XmlNodeStr.GuiSANBridge_title,
					XmlNodeStr.RemoveSIRReplicationDialog_RemoveReplication, replica);
					if( ret != 0 )
					{
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), m_errMsg,
						        XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.ERROR_MESSAGE);
						
						return false;
					}
					else
						return ret == 0 ? true : false;
				}
				
				return false;
			}

			// Checked only after the login checks pass, so an incomplete member list is reported
			// after login problems.
			if( !target.isClusterMemberComplete() )
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiGroup_ClusterMemberIncomplete, XmlNodeStr.RemoveSIRReplicationDialog_title,
				JOptionPane.ERROR_MESSAGE);
		 				 		
				return false;
			}

			// Runs the full two-sided removal as a task named by string. On a nonzero result doOk
			// shows m_errMsg, which the worker set.
			ret = TaskCall.call(this, "callDisableSIRReplicationRPCForAIOTarget", XmlNodeStr.GuiSANBridge_title,
					XmlNodeStr.RemoveSIRReplicationDialog_RemoveReplication, target);
			if( ret == 0 )
			{
				return ret == 0 ? true : false;
			}
			else
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), m_errMsg,
			        XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.ERROR_MESSAGE);
				
				return false;
			}
		}
		else
		{
			// The SIR branch, also reached with a null lookup for names without the guigroup_
			// prefix. No remove-unreachable option is offered, so the user must log in to the SIR
			// group.
			GuiSIRGroup target = (GuiSIRGroup)targetObj;
			if( target == null )
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.RemoveSIRReplicationDialog_MustLoginReplica, XmlNodeStr.RemoveSIRReplicationDialog_title,
						JOptionPane.ERROR_MESSAGE);
				
				return false;
			}
			
			// Unlike the group branch, a SIR target that is not fully logged in as root is simply
			// refused.
			if( !target.allRootLoggedIn() )
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							EnableSIRReplicationWizardStr.NotAllRootLoggedIn, XmlNodeStr.RemoveSIRReplicationDialog_title,
							JOptionPane.ERROR_MESSAGE);
					 		
				return false;
			}
			
			if( !target.isClusterMemberComplete() )
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiSIRGroup_ClusterMemberIncomplete, XmlNodeStr.RemoveSIRReplicationDialog_title,
						JOptionPane.ERROR_MESSAGE);
		 				 		
				return false;
			}
			
			// Same task mechanism as the group branch, so callDisableSIRReplicationRPCForSIRTarget
			// must keep this exact name.
			ret = TaskCall.call(this, "callDisableSIRReplicationRPCForSIRTarget", XmlNodeStr.GuiSANBridge_title,
					XmlNodeStr.RemoveSIRReplicationDialog_RemoveReplication, target);
			if( ret == 0 )
			{
				return ret == 0 ? true : false;
			}
			else
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), m_errMsg,
			        XmlNodeStr.RemoveSIRReplicationDialog_title, JOptionPane.ERROR_MESSAGE);
				
				return false;
			}
		}
	}
	
	/**
	 * Error text written by the workers just before they return nonzero, and shown by doOk. It is
	 * not cleared between attempts.
	 */
	String m_errMsg = "";
	
	/**
	 * Works in three phases: remove the replica from each active source member, remove the
	 * source's replicator from each active target member, then delete leftover devices. The first
	 * nonzero RPC result stops the work and is returned, and members handled before it keep their
	 * change. Once both RPC loops succeed the method returns 0 whatever the cleanup does.
	 */
	public int callDisableSIRReplicationRPCForAIOTarget( GuiGroup target )
	{
		SirGetClusterRes sirCluster = null;
		int ret = 0;
		
		// Target membership is read here and read again before the replicator loop.
		List<GuiSANBridge> lstTarget = target.enumActiveMembers();
		List<GuiSANBridge> lstSource = null;
		if( sourceType == SERVER_TYPE_AIO )
			lstSource = m_aio_guig.enumActiveMembers();
		else
			lstSource = m_sir_guig.enumActiveMembers();
		for( GuiSANBridge guisb : lstSource )
		{
			// The selection is read again for each source member. If its guid differs from the
			// replica built from the target group's label and guid, the selected replica is
			// removed; otherwise the built one is.
			SirReplica selected_replica = m_targetPanel.getSelectedReplica();
			SirReplica replica = new SirReplica(target.getLabel(), target.getGuid());
			// The cluster layout comes from the first source member that returns non-null. The
			// cleanup phase later walks it to find replicated storage.
			if( sirCluster == null )
				sirCluster = guisb.getSIRClusterInfo();
			if( selected_replica != null && !selected_replica.guid.equals(replica.guid) )
				ret = disableReplica(guisb, selected_replica);
			else
				ret = disableReplica(guisb, replica);
			if( ret != 0 )
			{
				// The failing member's server name is placed into the message, so the user sees
				// which server rejected the change.
				m_errMsg = Util.formatMessage(EnableSIRReplicationWizardStr.FailedToRemoveReplication, guisb.xsb.getName(), "\t");
				return ret;
			}
		}
		
		List<PersistentDiskName> list = new Vector<PersistentDiskName>();
		lstTarget = target.enumActiveMembers();
		for( GuiSANBridge guisb : lstTarget )
		{
			// The replicator is identified by the source group's label and guid. For a group
			// source that is m_aio_guig, otherwise m_sir_guig.
			SirReplicator replicator = null;
			if( sourceType == SERVER_TYPE_AIO )
				replicator = new SirReplicator(m_aio_guig.getLabel(), m_aio_guig.getGuid());
			else
				replicator = new SirReplicator(m_sir_guig.getLabel(), m_sir_guig.getGuid());
			
			ret = disableReplicator(guisb, replicator);
			if( ret != 0 )
			{
				m_errMsg = Util.formatMessage(EnableSIRReplicationWizardStr.FailedToRemoveReplication, guisb.xsb.getName(), "\t");
				return ret;
			}
			
			if( list.size() > 0 )
			{
				RPC.call.setSIRPersistentDiskName(guisb, list, 1);
			}
		}
		
		// Cleanup visits every storage in every hash slice of every node, for every pair of active
		// source and target members. For example, 2 storages with 2 source members and 1 target
		// member give 4 passes.
		if( sirCluster != null )
		{
			for( SirNode node : sirCluster.cluster.param1.node )
			{
				for( SirHashSlice slice : node.hashAssignment.hashSlice )
				{
					for( SirStorage storage : slice.dataStorageList.sirStorage )
					{
						list.add(new PersistentDiskName(storage.guid, "", 0));
						
						for( GuiSANBridge guisb : lstSource )
						{
							for( GuiSANBridge target_guisb : lstTarget )
							{
								GuiISCSITarget theguiiscsitargetnode = null;
								// On the target member, physical devices whose FA guid equals the
								// storage guid are removed. A device with a tree node is deleted
								// through that node; one without is removed straight from its
								// XPhysicalDevs parent.
								Enumeration enumpdevs = target_guisb.xsb.enumPhysicalDevs();
								if (enumpdevs != null)
								{
									boolean updatexml = false;
									while (enumpdevs.hasMoreElements())
									{
										XPhysicalDev xpd = (XPhysicalDev) enumpdevs.nextElement();
										if ((xpd != null) && (storage.guid.equals(xpd.getFAGuid()))) 
										{
											GuiPhysicalDev guipd = (GuiPhysicalDev)xpd.getUserObject();
											if (guipd != null)
												guipd.delete(false);
											else
											{
												updatexml = true;
												XPhysicalDevs xpds = (XPhysicalDevs) xpd.getParent();
												xpds.removePhysicalDev(xpd);
											}
										}
									}
									
									// The configuration is saved once per target member after the
									// scan, and only when at least one device had no tree node.
									if( updatexml )
										GuiUtil.saveServerConfiguration(target_guisb, true, false, null, null);
								}
								
								// On the source member, the replica's devices sit under a SAN
								// client named after the target host: for example, host nodeA
								// gives nodeA-SIRReplica.
								Enumeration sanclients = guisb.xsb.enumSANClients();
								while (sanclients.hasMoreElements())
								{
									XSANClient xsc = (XSANClient) sanclients.nextElement();
									if( xsc.getName().equals(target_guisb.getHostname() + "-SIRReplica") )
									{
										// Fibre Channel devices are matched by label against the
										// storage name. The client node is deleted once it has no
										// FC or iSCSI devices left.
										Enumeration enumFCVD = xsc.enumFCDevices();
										if (enumFCVD != null)
										{
											while (enumFCVD.hasMoreElements())
											{
												XFibreChannelDevice xfcvd = (XFibreChannelDevice) enumFCVD.nextElement();
												if(xfcvd != null)
												{
													GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcvd.getUserObject();
													if (guifcd.getLabel().equals(storage.name))
													{
														GuiSANClient guisanclientnode = (GuiSANClient) guifcd.getParent();
														guifcd.delete(guisb, false, false);
														if (!xsc.enumFCDevices().hasMoreElements()
																&& !xsc.enumFCDevices().hasMoreElements()
																&& !xsc.enumiSCSIDevices().hasMoreElements())
															guisanclientnode.delete(false, true);
													}
												}
											}
										}
										
										// iSCSI devices are matched the same way. Their parent
										// iSCSI target is saved in theguiiscsitargetnode for the
										// sweep below and deleted if it becomes empty, then the
										// client is deleted when no devices remain.
										Enumeration enumISVD = xsc.enumiSCSIDevices();
										if (enumISVD != null)
										{
											while (enumISVD.hasMoreElements())
											{
												XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice) enumISVD.nextElement();
												if(xisvd != null)
												{
													GuiISCSIVirtualDevice guiivd = (GuiISCSIVirtualDevice) xisvd.getUserObject();
													if (guiivd.getLabel().equals(storage.name))
													{
														GuiISCSITarget guiiscsitargetnode = (GuiISCSITarget) guiivd.getParent();
														GuiSANClient guisanclientnode = (GuiSANClient) guiiscsitargetnode.getParent();
														
														theguiiscsitargetnode = guiiscsitargetnode;
														
														guiivd.delete(guisb, false, true, false);
														if( guiiscsitargetnode.getChildCount() == 0 )
														{
															guiiscsitargetnode.delete(false, true);
															if (!xsc.enumiSCSIDevices().hasMoreElements()
																	&& !xsc.enumFCDevices().hasMoreElements()
																	&& !xsc.enumiSCSIDevices().hasMoreElements()
																	&& guisanclientnode != null)
																guisanclientnode.delete(false, true);
														}
													}
												}
											}
										}
										
										// A second pass finds the same client name and tidies
										// xsc's tree node. It is deleted if it has no children;
										// otherwise an empty iSCSI target with the saved label is
										// removed, and the client is deleted if that leaves it
										// empty.
										Enumeration allsanclients = guisb.xsb.enumSANClients();
										while (allsanclients.hasMoreElements())
										{
											XSANClient thexsc = (XSANClient) allsanclients.nextElement();
											if( thexsc.getName().equals(target_guisb.getHostname() + "-SIRReplica") )
											{
												if( xsc.getUserObject() != null )
												{
													GuiSANClient guisanclientnode = (GuiSANClient) xsc.getUserObject();
													if (guisanclientnode != null)
													{
														GuiUtil.getGuiSANBridge(guisanclientnode);
	
														if ((guisanclientnode.enumChildren() == null)
																|| ((guisanclientnode.enumChildren() != null) 
																	&& (!guisanclientnode.enumChildren().hasMoreElements()))) 
														{
															guisanclientnode.delete(false, true);
														} 
														else 
														{
															Enumeration enumchildren = guisanclientnode.enumChildren(); 
															while (enumchildren.hasMoreElements()) 
															{
																GuiNode treenode = (GuiNode)enumchildren.nextElement();
																if (treenode instanceof GuiISCSITarget) 
																{
																	GuiISCSITarget iscsitargetnode = (GuiISCSITarget)treenode;
																	if ((theguiiscsitargetnode != null)
																			&& (theguiiscsitargetnode.getLabel().equals(treenode.getLabel()))
																			&& (iscsitargetnode.getChildCount() == 0)) 
																	{
																		iscsitargetnode.delete(false, true);
																	}
																}
															}
															
															if (guisanclientnode.getChildCount() == 0)
																guisanclientnode.delete(false, true);
														}
													}
												}
												break;
											}
										}
										
										// Only the first client with the matching name is handled
										// for each storage and member pair.
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Reached only after both RPC loops succeeded; cleanup results never change the return
		// value.
		return 0;
	}
	
	/**
	 * Uses the same phases as the group-target worker, with two extra steps on the target side.
	 * Each active target member is sent the cluster's storage guids through
	 * setSIRPersistentDiskName, and the source's replica repository pool is deleted. The replica
	 * to remove is always built from the target group's label and guid; the table selection is not
	 * consulted.
	 */
	public int callDisableSIRReplicationRPCForSIRTarget(GuiSIRGroup target)
	{
		SirGetClusterRes sirCluster = null;
		int ret = 0;
		List<GuiSANBridge> lstSource = null;
		if( sourceType == SERVER_TYPE_AIO )
			lstSource = m_aio_guig.enumActiveMembers();
		else
			lstSource = m_sir_guig.enumActiveMembers();
		for( GuiSANBridge guisb : lstSource )
		{
			SirReplica replica = new SirReplica(target.getLabel(), target.getGuid());
			if( sirCluster == null )
				sirCluster = guisb.getSIRClusterInfo();
			ret = disableReplica(guisb, replica);
			if( ret != 0 )
			{
				m_errMsg = Util.formatMessage(EnableSIRReplicationWizardStr.FailedToRemoveReplication, guisb.xsb.getName(), "\t");
				return ret;
			}
		}
		
		// Filled with every storage guid from the cluster layout, each with an empty name and 0,
		// before the target loop, so each target member receives the full list.
		List<PersistentDiskName> list = new Vector<PersistentDiskName>();
		if( sirCluster != null )
		{
			for( SirNode node : sirCluster.cluster.param1.node )
			{
				for( SirHashSlice slice : node.hashAssignment.hashSlice )
				{
					for( SirStorage storage : slice.dataStorageList.sirStorage )
					{
						list.add(new PersistentDiskName(storage.guid, "", 0));
					}
				}
			}
		}
			
		List<GuiSANBridge> lstTarget = target.enumActiveMembers();
		for( GuiSANBridge guisb : lstTarget )
		{
			SirReplicator replicator = null;
			if( sourceType == SERVER_TYPE_AIO )
				replicator = new SirReplicator(m_aio_guig.getLabel(), m_aio_guig.getGuid());
			else
				replicator = new SirReplicator(m_sir_guig.getLabel(), m_sir_guig.getGuid());
			ret = disableReplicator(guisb, replicator);
			if( ret != 0 )
			{
				m_errMsg = Util.formatMessage(EnableSIRReplicationWizardStr.FailedToRemoveReplication, guisb.xsb.getName(), "\t");
				return ret;
			}
			
			// Skipped when no layout was obtained or the layout listed no storage.
			if( list.size() > 0 )
			{
				RPC.call.setSIRPersistentDiskName(guisb, list, 1);
			}
		}
		
		// Pool names depend on the source kind. A group source uses its real bridge's hostname; a
		// SIR source uses its group label, for example clusterX gives "clusterX Replica
		// Repository". A pool without a tree node is not deleted.
		for( GuiSANBridge guisb : lstTarget )
		{
			if( sourceType == SERVER_TYPE_AIO )
			{
				XStoragePool xpool = guisb.xsb.getPhysicalResources().getStoragePool(m_aio_guig.getVTRRealGUISANBridge().getHostname() + " Replica Repository");
				if( xpool != null && xpool.getUserObject() != null )
				{
					GuiStoragePool guipool = (GuiStoragePool)xpool.getUserObject();
					guipool.delete( false, false, false );
				}
			}
			else
			{
				XStoragePool xpool = guisb.xsb.getPhysicalResources().getStoragePool(m_sir_guig.getLabel() + " Replica Repository");
				if( xpool != null && xpool.getUserObject() != null )
				{
					GuiStoragePool guipool = (GuiStoragePool)xpool.getUserObject();
					guipool.delete( false, false, false );
				}
			}
		}
		
		// Same device cleanup as callDisableSIRReplicationRPCForAIOTarget, walking every storage
		// over every source and target member pair.
		if( sirCluster != null )
		{
			for( SirNode node : sirCluster.cluster.param1.node )
			{
				for( SirHashSlice slice : node.hashAssignment.hashSlice )
				{
					for( SirStorage storage : slice.dataStorageList.sirStorage )
					{
						list.add(new PersistentDiskName(storage.guid, "", 0));
						
						for( GuiSANBridge guisb : lstSource )
						{
							for( GuiSANBridge target_guisb : lstTarget )
							{
								GuiISCSITarget theguiiscsitargetnode = null;
								Enumeration enumpdevs = target_guisb.xsb.enumPhysicalDevs();
								if (enumpdevs != null)
								{
									boolean updatexml = false;
									while (enumpdevs.hasMoreElements())
									{
										XPhysicalDev xpd = (XPhysicalDev) enumpdevs.nextElement();
										if ((xpd != null) && (storage.guid.equals(xpd.getFAGuid()))) 
										{
											GuiPhysicalDev guipd = (GuiPhysicalDev)xpd.getUserObject();
											if (guipd != null)
												guipd.delete(false);
											else
											{
												updatexml = true;
												XPhysicalDevs xpds = (XPhysicalDevs) xpd.getParent();
												xpds.removePhysicalDev(xpd);
											}
										}
									}
									
									if( updatexml )
										GuiUtil.saveServerConfiguration(target_guisb, true, false, null, null);
								}
								
								Enumeration sanclients = guisb.xsb.enumSANClients();
								while (sanclients.hasMoreElements())
								{
									XSANClient xsc = (XSANClient) sanclients.nextElement();
									// The client name is built from the target member's hostname,
									// as in the group-target worker.
									if( xsc.getName().equals(target_guisb.getHostname() + "-SIRReplica") )
									{
										Enumeration enumFCVD = xsc.enumFCDevices();
										if (enumFCVD != null)
										{
											while (enumFCVD.hasMoreElements())
											{
												XFibreChannelDevice xfcvd = (XFibreChannelDevice) enumFCVD.nextElement();
												if(xfcvd != null)
												{
													GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcvd.getUserObject();
													if (guifcd.getLabel().equals(storage.name))
													{
														GuiSANClient guisanclientnode = (GuiSANClient) guifcd.getParent();
														guifcd.delete(guisb, false, false);
														if (!xsc.enumFCDevices().hasMoreElements()
																&& !xsc.enumFCDevices().hasMoreElements()
																&& !xsc.enumiSCSIDevices().hasMoreElements())
															guisanclientnode.delete(false, true);
													}
												}
											}
										}
										
										Enumeration enumISVD = xsc.enumiSCSIDevices();
										if (enumISVD != null)
										{
											while (enumISVD.hasMoreElements())
											{
												XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice) enumISVD.nextElement();
												if(xisvd != null)
												{
													GuiISCSIVirtualDevice guiivd = (GuiISCSIVirtualDevice) xisvd.getUserObject();
													if (guiivd.getLabel().equals(storage.name))
													{
														GuiISCSITarget guiiscsitargetnode = (GuiISCSITarget) guiivd.getParent();
														theguiiscsitargetnode = guiiscsitargetnode;
														GuiSANClient guisanclientnode = (GuiSANClient) guiiscsitargetnode.getParent();
														
														guiivd.delete(guisb, false, true, false);
														if( guiiscsitargetnode.getChildCount() == 0 )
														{
															guiiscsitargetnode.delete(false, true);
															if (!xsc.enumiSCSIDevices().hasMoreElements()
																	&& !xsc.enumFCDevices().hasMoreElements()
																	&& !xsc.enumiSCSIDevices().hasMoreElements()
																	&& guisanclientnode != null)
																guisanclientnode.delete(false, true);
														}
													}
												}
											}
										}
										
										Enumeration allsanclients = guisb.xsb.enumSANClients();
										while (allsanclients.hasMoreElements())
										{
											XSANClient thexsc = (XSANClient) allsanclients.nextElement();
											if( thexsc.getName().equals(target_guisb.getHostname() + "-SIRReplica") )
											{
												if( xsc.getUserObject() != null )
												{
													GuiSANClient guisanclientnode = (GuiSANClient) xsc.getUserObject();
													if (guisanclientnode != null)
													{
														GuiUtil.getGuiSANBridge(guisanclientnode);
	
														if ((guisanclientnode.enumChildren() == null)
																|| ((guisanclientnode.enumChildren() != null) 
																	&& (!guisanclientnode.enumChildren().hasMoreElements()))) 
														{
															guisanclientnode.delete(false, true);
														} 
														else 
														{
															Enumeration enumchildren = guisanclientnode.enumChildren(); 
															while (enumchildren.hasMoreElements()) 
															{
																GuiNode treenode = (GuiNode)enumchildren.nextElement();
																if (treenode instanceof GuiISCSITarget) 
																{
																	GuiISCSITarget iscsitargetnode = (GuiISCSITarget)treenode;
																	if ((theguiiscsitargetnode != null)
																			&& (theguiiscsitargetnode.getLabel().equals(treenode.getLabel()))
																			&& (iscsitargetnode.getChildCount() == 0)) 
																	{
																		iscsitargetnode.delete(false, true);
																	}
																}
															}
															
															if (guisanclientnode.getChildCount() == 0)
																guisanclientnode.delete(false, true);
														}
													}
												}
												break;
											}
										}
										
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Only the RPC loops can make this return nonzero.
		return 0;
	}
	
	/**
	 * Removes the replica from each active source member and cleans that side's SAN-client
	 * devices. Target members are never contacted, so their replicator entries, physical devices
	 * and pools stay as they are. It expects replica.name to begin with guigroup_, which holds for
	 * both calls from doOk.
	 */
	public int removeUnreachedSIRReplica( SirReplica replica )
	{
		SirGetClusterRes sirCluster = null;
		int ret = 0;
		List<GuiSANBridge> lstSource = null;
		if( sourceType == SERVER_TYPE_AIO )
			lstSource = m_aio_guig.enumActiveMembers();
		else
			lstSource = m_sir_guig.enumActiveMembers();
				
		// A nonzero RPC result stops the loop, and earlier source members keep the removal.
		for( GuiSANBridge guisb : lstSource )
		{
			if( sirCluster == null )
				sirCluster = guisb.getSIRClusterInfo();
			ret = disableReplica(guisb, replica);
			if( ret != 0 )
			{
				m_errMsg = Util.formatMessage(EnableSIRReplicationWizardStr.FailedToRemoveReplication, guisb.xsb.getName(), "\t");
				return ret;
			}
		}
		
		if( sirCluster != null )
		{
			for( SirNode node : sirCluster.cluster.param1.node )
			{
				for( SirHashSlice slice : node.hashAssignment.hashSlice )
				{
					for( SirStorage storage : slice.dataStorageList.sirStorage )
					{
						for( GuiSANBridge guisb : lstSource )
						{
							Enumeration sanclients = guisb.xsb.enumSANClients();
							while (sanclients.hasMoreElements())
							{
								XSANClient xsc = (XSANClient) sanclients.nextElement();
								// The client name is rebuilt from the replica name: guigroup_nodeA
								// becomes nodeA-SIRReplica.
								if( xsc.getName().equals(replica.name.substring("guigroup_".length(), replica.name.length()) + "-SIRReplica") )
								{
									Enumeration enumFCVD = xsc.enumFCDevices();
									if (enumFCVD != null)
									{
										while (enumFCVD.hasMoreElements())
										{
											XFibreChannelDevice xfcvd = (XFibreChannelDevice) enumFCVD.nextElement();
											if(xfcvd != null)
											{
												GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcvd.getUserObject();
												if (guifcd.getLabel().equals(storage.name))
												{
													GuiSANClient guisanclientnode = (GuiSANClient) guifcd.getParent();
													guifcd.delete(guisb, false, false);
													// The client node is deleted only when it exists and
													// no FC or iSCSI devices remain under the client.
													if (!xsc.enumFCDevices().hasMoreElements()
															&& !xsc.enumFCDevices().hasMoreElements()
															&& !xsc.enumiSCSIDevices().hasMoreElements())
														if( guisanclientnode != null )
															guisanclientnode.delete(false, true);
												}
											}
										}
									}
									
									Enumeration enumISVD = xsc.enumiSCSIDevices();
									if (enumISVD != null)
									{
										while (enumISVD.hasMoreElements())
										{
											XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice) enumISVD.nextElement();
											if(xisvd != null)
											{
												GuiISCSIVirtualDevice guiivd = (GuiISCSIVirtualDevice) xisvd.getUserObject();
												if (guiivd.getLabel().equals(storage.name))
												{
													GuiISCSITarget guiiscsitargetnode = (GuiISCSITarget) guiivd.getParent();
													GuiSANClient guisanclientnode = (GuiSANClient) guiiscsitargetnode.getParent();
													
													guiivd.delete(guisb, false, true, false);
													// The iSCSI target is removed only when it exists
													// and has no children left; the client then follows
													// under the same no-devices test.
													if( guiiscsitargetnode != null && guiiscsitargetnode.getChildCount() == 0 )
													{
														guiiscsitargetnode.delete(false, true);
														if (!xsc.enumiSCSIDevices().hasMoreElements()
																&& !xsc.enumFCDevices().hasMoreElements()
																&& !xsc.enumiSCSIDevices().hasMoreElements()
																&& guisanclientnode != null)
															guisanclientnode.delete(false, true);
													}
												}
											}
										}
									}
									
									// This path has no second sweep over the client's children,
									// unlike the reachable-target workers.
									break;
								}
							}
						}
					}
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Edits the bridge's local replica list first, then sends the whole replica and replicator
	 * lists in one setSIRReplicationRPC call. On a nonzero result the replica is added back, so
	 * the local list holds it again and the caller gets the RPC's code.
	 */
	private int disableReplica(GuiSANBridge guisb, SirReplica replica)
	{
		guisb.removeSirReplica(replica);
		int ret = RPC.call.setSIRReplicationRPC(guisb, guisb.getSirReplica(), guisb.getSirReplicator(), true);
		if( ret != 0 )
		{
			guisb.addSirReplica(replica);
		}
		
		return ret;
	}
	
	/**
	 * Mirrors disableReplica for the replicator list. It sends both lists again, so any earlier
	 * local replica change on the same bridge goes out too.
	 */
	private int disableReplicator(GuiSANBridge guisb, SirReplicator replicator)
	{
		guisb.removeSirReplicator(replicator);
		int ret = RPC.call.setSIRReplicationRPC(guisb, guisb.getSirReplica(), guisb.getSirReplicator(), true);
		if( ret != 0 )
		{
			guisb.addSirReplicator(replicator);
		}
		
		return ret;
	}
	
	/**
	 * Searches only the tree root's direct children. A guigroup_ name matches a GuiSANBridge whose
	 * label equals the rest of the name, and a new GuiGroup wrapping that bridge is returned. Any
	 * other name must equal a GuiSIRGroup's label. Returns null when nothing matches, and sets
	 * targetType on a match.
	 */
	private Object getSelectedServer( SirReplica replica )
	{
		GuiSANBridgeList guiSBL = (GuiSANBridgeList)Global.treeModel.getRoot();
		Enumeration enumChildren = guiSBL.children();
		while (enumChildren.hasMoreElements())
		{
			GuiNode guinode = (GuiNode) enumChildren.nextElement();
			if(  replica.name.startsWith("guigroup_") )
			{
		        if( guinode instanceof GuiSANBridge && ("guigroup_" + guinode.getLabel()).equals(replica.name) )
		        {
		        	// A new wrapper is built on each call, named after the replica, with the
		        	// matched bridge attached through setVTRRealGUISANBridge.
		        	GuiGroup the_target = new GuiGroup(replica.name);
		        	the_target.setVTRRealGUISANBridge((GuiSANBridge)guinode);
		        	
		        	targetType = SERVER_TYPE_AIO;
		        	
		        	return the_target;
		        }
			}
			else
			{
				if( guinode instanceof GuiSIRGroup && guinode.getLabel().equals(replica.name) )
				{
					targetType = SERVER_TYPE_SIR;
					return (GuiSIRGroup)guinode;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * A single-column table with one row per entry of m_replicas, in array order. The first row is
	 * preselected when there is at least one.
	 */
	private class ReplicationTargetPanel extends JPanel
    { 	
    	DataTable tableTargets = null;
    	public ReplicationTargetPanel () 
    	{
    		GridBagLayout gbl = new GridBagLayout();
    		 
    		setLayout(gbl);
    		
    		DataTableColumns columnsTarget = new DataTableColumns();
            columnsTarget.addColumn(EnableSIRReplicationWizardStr.Column_Cluster_text, String.class, 
            		0, 184, 184);
            DataTableInfo tableInfoTargets = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsTarget,
                    0);                     
            tableTargets = new DataTable(tableInfoTargets);
            JScrollPane spaneTargets = new JScrollPane(tableTargets);
            add(spaneTargets, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(10, 10, 10, 10), 0, 0));
            // Row height 24 is also the base the renderer uses for its icon-to-text gap.
            tableTargets.setRowHeight(24);
            tableTargets.setColumnRenderer(tableTargets.getColumnIndex(EnableSIRReplicationWizardStr.Column_Cluster_text),
            		new TargetTableCellRenderer());
            
            Vector tableRows = new Vector();
            for( SirReplica replica : m_replicas )
            {
            	Vector row = new Vector();
            	// The raw name is stored with any prefix. The renderer strips guigroup_ only for
            	// display, so the selection still maps to the full replica.
            	row.add(replica.name);
            	tableRows.add(row);
            }
            tableTargets.initDataTable(tableRows);
            
            if( tableRows.size() > 0 )
        		tableTargets.setRowSelectionInterval( 0, 0 );
    	}
    	
    	/**
    	 * Returns null when no row is selected, for example with an empty replica array, which
    	 * doOk reports as an error. The row index maps straight into m_replicas, which holds while
    	 * table rows keep their insertion order.
    	 */
    	public SirReplica getSelectedReplica()
    	{
    		int row = tableTargets.getSelectedRow();
    		if( row < 0 )
    			return null;
    		
    		return m_replicas[row];
    	}
    }
    
    /**
     * Draws a guigroup_ name with a server icon and the prefix removed, and any other name
     * unchanged with a cluster icon. Text is always black, even on selected rows.
     */
    private class TargetTableCellRenderer extends DefaultTableCellRenderer
    {
    	public TargetTableCellRenderer()
    	{	
    	}
    	
        public Component getTableCellRendererComponent(JTable table, Object value,  
                                                       boolean isSelected,  
                                                       boolean hasFocus, 
                                                       int row, int column) 
        {
            Component c = null;
            // For example, guigroup_nodeA is displayed as nodeA.
            if( value instanceof String && ((String)value).startsWith("guigroup_") )
            {
            	String newvalue = ((String)value).substring("guigroup_".length(), ((String)value).length());
            	c = super.getTableCellRendererComponent(table, newvalue, isSelected,  
                                                         hasFocus, row, column);
            }
            else
            	c = super.getTableCellRendererComponent(table, value, isSelected,  
                                                         hasFocus, row, column);
                         
            JLabel l = (JLabel)c;
            l.setForeground(Color.black);
			ImageIcon icon = Gallery.getImageIcon("tree_sir_cluster.gif");
			if( value instanceof String && ((String)value).startsWith("guigroup_") )
				icon = Gallery.getImageIcon("tree_server.gif");
			
			// A 10-pixel left inset keeps the icon away from the cell edge.
			l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1)));

			// gap between icon and text, based on the row height and icon width
			int iconW = 0;
			if ( icon != null ) {
				iconW = icon.getIconWidth();
			}
			// With a 16-pixel-wide icon the gap is (24 - 16) + 20 = 28. If the image is missing,
			// iconW stays 0 and the gap is 44.
			l.setIconTextGap((24 - iconW)+20);
			
			l.setIcon(icon);
            
            return c;
        }
    }
}
