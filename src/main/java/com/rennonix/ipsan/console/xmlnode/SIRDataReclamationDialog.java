/*
 * Modal dialog for starting disk space reclamation on one RDE server that the user picks from a
 * list. The constructor loads the servers through a progress dialog, fills a JList backed by
 * m_SIRClusters, preselects the first entry and builds the title, list and button panels, but
 * leaves the dialog hidden. show() then checks what loading left behind and closes instead of
 * displaying when loading failed or found no servers. Reclaim validates the selection and passes
 * the method name "SIRReclaimDiskSpaceRPC" to GuiUtil's task processor. It reports the returned
 * code to the user, then disposes the dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rde.RDEServer;
import com.rennonix.ipsan.console.util.ServerFinder;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.DoGarbageCollectionArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SIRDataReclamationDialog extends FSJDialog   
{
    int DEFAULT_MARGIN = 30;

    Frame m_parent = null;
    
    JButton reclaimButton =new JButton(XmlNodeStr.SIRDataReclamationDialog_ReclaimButton);
    JButton cancelButton =new JButton(XmlNodeStr.cancel_text);
    DeleteDrivesDialog.SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    
    Color  selectionBk_hasFocus = null;
    Color  selectionBk_hasNoFocus = null;
    JScrollPane       scrollPane = null;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered=new EtchedBorder(EtchedBorder.LOWERED);
	
	// Task process dialog
	TaskProcessDialog   m_deleteTaskProcessDlg = null; 
	TaskInfo[]        m_deleteTaskInfoList = null;
	
	/**
	 * Zero means loading succeeded; loadAssociatedSIRClusters stores IPStorError's code here on
	 * failure, and show() reads it to decide whether to display at all.
	 */
	private int errcodeOfLoadingClustersFailed = 0; 
	GuiNode m_guiNode = null;
	/**
	 * Filled only by loadAssociatedSIRClusters; show() uses its size to refuse display when no
	 * server was found.
	 */
	Vector<RDEServer> m_SIRClusters=new Vector<RDEServer>();
    private JList m_serverList=new JList(m_SIRClusters);
	private JComponent serversTabContainer= new JPanel(new java.awt.BorderLayout(10,10)); 
    
	public SIRDataReclamationDialog(Frame parentFrame, GuiNode guinode)
	{
		super(parentFrame, XmlNodeStr.SIRDataReclamationDialog_Title, true);
		m_parent = parentFrame;   
		this.m_guiNode = guinode;   
	    // Server loading starts here in the constructor rather than in show(), so show() can act
	    // on the error code and server count that loading leaves in the fields.
	    new SimpleTaskProcessDialog<Void>(Global.frame, null, XmlNodeStr.SIRDataReclamationDialog_LoadingRDEServersInfo_text,
		        new Callable<Void>() {
					@Override
					public Void call() {
						loadAssociatedSIRClusters();
						return null;
					}
				});
	    // make button
	    reclaimButton.setMnemonic((int) XmlNodeStr.SIRDataReclamationDialog_Mnemonic_ReclaimButton.charAt(0));
	    // Disabled only briefly; setButtonStatus below enables it unconditionally once the panels
	    // are built.
	    reclaimButton.setEnabled(false);
	    cancelButton.setMnemonic((int) XmlNodeStr.SIRDataReclamationDialog_Mnemonic_cancelButton.charAt(0));
	    
		// create title panel and buttons panel
		JPanel titlePanel = new JPanel() {
			// Overriding getInsets gives the title a fixed padding of 10 pixels top and bottom and
			// 5 at the sides, whatever border is set.
			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};
		JPanel tablePanel = new JPanel();
		JPanel btnPanel =  new JPanel();
		
		//make title panel
		titlePanel.setLayout(new BorderLayout());
		// title panel is opaqued
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
	
		JLabel title = new JLabel(XmlNodeStr.SIRDataReclamationDialog_ReclaimInstruction);
		titlePanel.add(title, BorderLayout.CENTER);
	
	    // add button to button panel
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(reclaimButton);
		btnPanel.add(cancelButton);
	
	
		// cancel button action adapter
		SIRDataReclamationDialogAction lKeyAction = new SIRDataReclamationDialogAction();
		// This listener serves only the cancel button; Reclaim gets its own anonymous listener
		// further down.
		cancelButton.addActionListener(lKeyAction);
		
		// Table to contain all possible RDE servers
        tablePanel.setLayout(new BorderLayout());
		tablePanel.setBorder(this.etchedBorderLowered);
		// Must run before serversTabContainer is added so the container already holds the scrolled
		// server list.
		setupSelectClusterPanel();
		tablePanel.add(this.serversTabContainer, BorderLayout.CENTER);
		
		// add all child components of this dialog
	    getContentPane().setLayout(new BorderLayout());
	    getContentPane().add(titlePanel, BorderLayout.NORTH);
	    getContentPane().add(tablePanel, BorderLayout.CENTER);     
	    getContentPane().add(btnPanel, BorderLayout.SOUTH);     
	    
	    setButtonStatus();
	    // Makes Enter trigger Reclaim, which is also why the button is enabled just above.
	    getRootPane().setDefaultButton(reclaimButton);
	    
	    // set focus to Reclaim button
	    reclaimButton.requestFocus();
	    
		// add action adapter
		reclaimButton.addActionListener(new ActionListener(){				
			public void actionPerformed(ActionEvent e)
			{		              
				// Null when nothing is selected, for example when the user has cleared the list
				// selection.
				RDEServer svr = getCurrentRDEServer();
				if(svr==null){		
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
							XmlNodeStr.SIRDataReclamationDialog_Title, 
							XmlNodeStr.SIRDataReclamationDialog_NoClusterSelected);
					return;
				}
				// The outcome message is shown inside SIRReclaimDiskSpace, and the dialog then
				// closes whether the request succeeded or failed.
				SIRReclaimDiskSpace();
				endDialog();
			}		
		});
		
		// final
		setResizable(true);
		pack();
		// The dialog stays hidden until the caller calls show(), which first checks the loading
		// results.
		setVisible(false);
	}
		
	/**Step1：start SIR disk space reclaiming */ 
	private void SIRReclaimDiskSpace(){
	    // The method named in this string is SIRReclaimDiskSpaceRPC below; its int result arrives
	    // in ret, where 0 means success.
	    int ret = GuiUtil.invokeDefaultTaskProcessor(this, "SIRReclaimDiskSpaceRPC",
                null, XmlNodeStr.IPStorConsoleTitle, XmlNodeStr.GuiSIRPolicies_Start_SIR_Reclaiming_Disk_Space_text);       
	    if (ret != 0){
	        String errormsg = XmlNodeStr.GuiSIRPolicies_Start_SIR_Reclaim_Disk_Space_Failed_text;
	        // A return of -1 gives only the generic failure text; any other nonzero code, say 5,
	        // adds a second line from IPStorError.getRPCError(5).
	        if (ret !=-1) {
	            errormsg = 
	            XmlNodeStr.GuiSIRPolicies_Start_SIR_Reclaim_Disk_Space_Failed_text + "\n" + IPStorError.getRPCError(ret);
	        }
	        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),errormsg,XmlNodeStr.IPStorConsoleTitle,JOptionPane.ERROR_MESSAGE);                
	    }else{
	        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),XmlNodeStr.GuiSIRPolicies_Start_SIR_Reclaim_Disk_Space_Succeed_text,XmlNodeStr.IPStorConsoleTitle,JOptionPane.INFORMATION_MESSAGE);              
	    }
	}
	
	/**Step2：start SIR disk space reclaiming */
	public int SIRReclaimDiskSpaceRPC(){
		// Stays -1 if the call throws, so the caller shows the generic failure without RPC
		// details.
		int ret=-1;
		// The GuiNode passed to the constructor must be a GuiSANBridge; this cast sits outside the
		// try, so a different node type is not turned into -1.
		SANConsoleRPC client=(SANConsoleRPC)((GuiSANBridge)this.m_guiNode).getRPCServer();
		try{
			// The request carries the bridge handle and the selected server's name, and relies on
			// the Reclaim listener having checked that a server is selected.
			DoGarbageCollectionArgs arg=new DoGarbageCollectionArgs(((GuiSANBridge)this.m_guiNode).getHandle(),getCurrentRDEServer().getName());
			ret=client.SANConsoleRPCDoGarbageCollection_1(arg);
		}catch(Exception e){
			e.printStackTrace();
			return -1;
		}
		if(ret!=0)
			System.out.println("Call rpc SANConsoleRPCDoGarbageCollection ret="+ret);
		return ret;
	}
	
	//
    // Set status of button 
    //
	private void setButtonStatus()
	{
			// Reclaim is always enabled; a missing selection is caught when the button is pressed
			// instead.
			reclaimButton.setEnabled(true);
	}
	
	//--------------------------------------------------------
	// Show VTS servers.
	//--------------------------------------------------------
	private void setupSelectClusterPanel()
	{
		this.serversTabContainer.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		// create selection panel for server
		Container serverContainer=new JPanel(new BorderLayout(15, 5));
		
		this.serversTabContainer.add(serverContainer, BorderLayout.CENTER);
        
        //Created server list, create the cell renderer which displays the content of a row.
        serverContainer.add(new JScrollPane(this.m_serverList),BorderLayout.CENTER);
        // Rows are drawn with the renderer defined in SIRClusterAssociationDialog, so both dialogs
        // display servers the same way.
        ListCellRenderer serverListCellRenderer= new SIRClusterAssociationDialog.ServerListCellRenderer();
        this.m_serverList.setCellRenderer(serverListCellRenderer);
	}	
	
	
	//--------------------------------------------------------
	// Load all VTS servers.
	//--------------------------------------------------------
	private int loadAssociatedSIRClusters(){
		try{
			Collection c=ServerFinder.getServersFromIMA(5);
	        for (Iterator iterator = c.iterator(); iterator.hasNext();)
	        {
	            RDEServer server = (RDEServer) iterator.next();
	            this.m_SIRClusters.add(server);
	        }
			// The list is reset from the vector after filling so it shows the loaded servers.
			this.m_serverList.setListData(this.m_SIRClusters);
	        // Set the selection index to the first value
		    if(this.m_SIRClusters.size()>0)
		    	this.m_serverList.setSelectedIndex(0);
		}catch (Exception ex){		
			System.out.println("Cannot get VTS servers");
		    ex.printStackTrace();
		    // The code is stored for show() as well as returned, since the field is what show()
		    // checks.
		    this.errcodeOfLoadingClustersFailed=IPStorError.getErrorCode(ex);
		    return IPStorError.getErrorCode(ex);
		}    		
		return 0;
	}
	
	//---------------------------------------------
	// Get the currently selected server, or null
	//---------------------------------------------
	private RDEServer getCurrentRDEServer()
	{
		// JList reports -1 when no row is selected, so that case yields null.
		if (this.m_serverList.getSelectedIndex() >=0 ) 
		{   // get the first selected row
			return (RDEServer)this.m_serverList.getSelectedValue();
		}    
		return null;
	}

    
    //---------------------------------------------
    // Show() method.
    //---------------------------------------------
    public void show()
    {    
    	// A failed load shows an error and disposes the dialog without ever making it visible.
    	if(this.errcodeOfLoadingClustersFailed!=0){
    		System.out.println("errcodeOfLoadingClustersFailed="+this.errcodeOfLoadingClustersFailed);
			JOptionPane.showMessageDialog(m_parent,
					XmlNodeStr.SIRDataReclamationDialog_LoadingRDEServersInfo_Failed_text, 
					XmlNodeStr.SIRDataReclamationDialog_Title,
                    JOptionPane.ERROR_MESSAGE);
            endDialog();
            return;
        }
    	
    	// Loading succeeded but returned no servers, so there is nothing to reclaim and the dialog
    	// closes with its own message.
    	if(this.m_SIRClusters.size()==0){
    		JOptionPane.showMessageDialog(m_parent, XmlNodeStr.SIRDataReclamationDialog_NoClusterAssociated,
					XmlNodeStr.SIRDataReclamationDialog_Title,
                    JOptionPane.ERROR_MESSAGE);
            endDialog();
            return;
    	}
       
    	// The dialog is centered over the parent frame before the superclass makes it visible.
    	Util.centerWindow(m_parent, this); 
        super.show();
    }
    //
    // endDialog()
    // Hide dialog and remove it from window stack
    //
    void endDialog()
    {
        setVisible(false);
        // Disposing after hiding releases the window, so this instance is not meant to be shown
        // again.
        dispose();
    }
    
    //
    // Action event listener
    //
    class SIRDataReclamationDialogAction implements ActionListener 
    { 
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource(); 
            if (object == cancelButton) 				
            {
                // The dialog closes only when the cancel button holds focus at the time of the
                // event.
                if ( cancelButton.hasFocus() )
                    endDialog();
            }
        } 
    }
}
