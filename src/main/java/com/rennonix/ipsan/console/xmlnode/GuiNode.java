/*
 * Abstract base for the console's tree nodes: it extends Swing's DefaultMutableTreeNode with
 * defaults for labels, icons, popup menus and help, and subclasses override these. Refresh
 * requests go onto the Swing event queue and act only if the node is still the frame's current
 * node when they run. Menu state is reduced by turning off writable actions that every node
 * shares. Every action field is static and is looked up from Global.actions while the class
 * initializes, so that registry must already be filled in; a null registry makes class
 * initialization throw.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IAction;
import com.rennonix.ipsan.console.iface.IConsoleDataNode;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.view.VirtualTapesUpperPanel;
import com.rennonix.ipsan.console.widget.FSAbstractAction;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Children are kept twice: enumChildren reads m_childList, while breadthFirstEnumeration and
 * removeAllChildren use the superclass's own child list, so code that adds a child must keep both
 * in step.
 */
public abstract class GuiNode extends DefaultMutableTreeNode
    implements IConsoleDataNode, SupportContextHelp
{
  /**
   * Pass one of these as the selected argument of updateMenuState; LOST_SELECTION makes it return
   * at once without changing any action.
   */
  public static final boolean LOST_SELECTION = false;
  public static final boolean GAINED_SELECTION = true;

  public DefaultMutableTreeNode m_treeNode = null;
  public GuiSANBridge m_guisb = null;
  /**
   * Only setParent(GuiNode) updates this field. That method is an overload, not an override, so a
   * call through the MutableTreeNode signature leaves it unchanged; DefaultMutableTreeNode.insert
   * makes such a call.
   */
  public GuiNode m_parent = null;
  /**
   * cleanup sets this to null, so enumChildren must not be called on a node after its cleanup.
   */
  public Vector m_childList = new Vector();


  /**
   * Each concrete node supplies its own configuration node here; the base class has no default.
   */
  abstract public XNode getXNode();
  public String getClassName() { return "com.rennonix.ipsan.console.view.SANConfigPanel"; }
  public String getLabel() { return "Label is missing"; }
  public Color getColor() { return null; }
  /**
   * Empty by default, so a rename on a node whose class does not override this is silently dropped
   * while getLabel keeps returning the same text.
   */
  public void setLabel(String label) { }
  // ••••••••••••••••••••••••••••••••••••••••••••
  // Following is for GUI Tree Nodes
  // ••••••••••••••••••••••••••••••••••••••••••••
  public String getIconName() { return "XSANConfig.gif"; }
  public String getSmallIconName() { return "XSANConfig.gif"; }
  /**
   * All four corner mask getters return null here; a subclass returns an icon name only for the
   * corners it wants filled.
   */
  public String getTLMaskIconName() { return null; }
  public String getTRMaskIconName() { return null; }
  public String getBLMaskIconName() { return null; }
  public String getBRMaskIconName() { return null; }

  public String contextHelpURL() { return "HTMLUserGuideTOC.html"; }
  public Enumeration enumChildren() { return m_childList.elements(); }

  public void setParent(GuiNode parent)
  { super.setParent(parent); m_parent = parent; }

  /**
   * Null means the node offers no popup items; subclasses return their own arrays, which may reuse
   * the shared _separatorMenuItem.
   */
  public Object[] getPopupMenuItemList() { return null; }
  public Object[] getMSPopupMenuItemList(FSVidsWrap vidsWrap) { return null; }

  public void actionPerformed(ActionEvent e) {}

  public JComponent[] getPrintComponents() { return null; }

  public boolean isInitialExpanded() { return true; }

  /**
   * A GuiBVTape is swapped for its folder before the check. For example, refreshing a tape whose
   * folder is the current node redraws the folder's view, but if the tape itself is current, the
   * comparison against the folder fails and nothing is redrawn.
   */
  public void refreshViewPanel() { 
    // a tape refreshes the view of the folder that holds it
    final GuiNode self = (this instanceof GuiBVTape) ? ((GuiBVTape)this).getFolder() : this;

    // The redraw is queued rather than run inline, so this can be called from any thread while
    // frame calls still happen on the Swing event thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // The test runs when the task runs, not when it is queued, so a refresh for a node the
        // user has moved away from in the meantime does nothing.
        if (Global.currentTreeNode == self) {
          ((IConsoleFrame) Global.frame).nodeSwitchedTo(self);
        }
      }
    });
  }

  /**
   * Unlike the no-argument form, this does not redirect tapes to their folder; after switching to
   * the node it also selects the panel view named by the title.
   */
  public void refreshViewPanel(String strViewTitle){
    final GuiNode self = this;
    final String titleString = strViewTitle;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (Global.currentTreeNode == self) {
          ((IConsoleFrame) Global.frame).nodeSwitchedTo(self);
          ((IConsoleFrame) Global.frame).setCurrentPanelView(titleString);
        }
      }
    });
   }

  /**
   * These action objects are static and shared across the whole console, so this greys them out
   * for every node. Nothing here turns them back on; re-enabling is left to other code.
   */
  public void disableWritableOperations() {
    GuiNode.newAction.setEnabled(false);
    GuiNode.deleteAction.setEnabled(false);
    GuiNode.renameAction.setEnabled(false);
    GuiNode.saveAction.setEnabled(false);
    GuiNode.restoreAction.setEnabled(false);
    GuiNode.propertiesAction.setEnabled(false);
  }

  /**
   * Each check returns early, so actions change only when the node was just selected, a bridge is
   * found, and its host is logged in. A logged-in host whose server is up and which has write
   * access leaves every action as it is.
   */
  public void updateMenuState(boolean selected) {
    if (!selected) return;

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null) return;

    SANHost sanHost = guisb.getHost();
    if (!sanHost.isLoggedIn()) return;
    if (!sanHost.isServerUp() || 
        !sanHost.hasWriteAccess()) { // read-only or server is down
      disableWritableOperations();
    }
  }

  /**
   * Walks up parents to the nearest GuiSANBridge; the node must sit under one, since above the
   * root getParent yields null and the next loop pass throws on it. The search then runs breadth
   * first from the bridge, so the shallowest GuiSANClientList wins, and null is returned if there
   * is none.
   */
  public GuiSANClientList getGuiSANClientList() {
    GuiNode node = this;
    while (!(node instanceof GuiSANBridge))
      node = (GuiNode)node.getParent();
    GuiSANBridge guisb = (GuiSANBridge) node;
    
    GuiSANClientList lst = null;
    Enumeration enumIS = guisb.breadthFirstEnumeration();
    while (enumIS.hasMoreElements()) {
      // Every descendant of the bridge is cast to GuiNode, so a tree node of any other kind under
      // a bridge throws ClassCastException here.
      node = (GuiNode)enumIS.nextElement();
      if (node instanceof GuiSANClientList) {
        lst = (GuiSANClientList) node;
        break;
      }
    }
    return lst;
  }
  
  /**
   * Overrides the superclass behaviour of showing the user object, so any code that prints a node
   * gets its runtime class name, not its label.
   */
  public String toString() { 
    return getClass().getName();
  }
  
  public StatisticsProcessor getStatisticsProcessor() {
    return null;
  }

  public final void setGuiSANBridge(GuiSANBridge guisb) { m_guisb = guisb; }
  /**
   * Only this node's references are dropped; its children are detached from the superclass list
   * but their own cleanup is not called. removeAllChildren still works after m_childList is nulled
   * because it uses the superclass list.
   */
  public void cleanup() {
    m_treeNode = null; m_guisb = null; m_parent = null;
    m_childList = null; removeAllChildren();
  }

  SearchCriteria searchCriteria = null;
  /**
   * Only XMLLessNode instances keep the criteria. Other nodes still get true back but the value is
   * discarded, and getSearchCriteria returns null for them.
   */
  public boolean setSearchCriteria(SearchCriteria crit)
  {
    if (this instanceof XMLLessNode)
      searchCriteria = crit;

    return true;
  }

  public SearchCriteria getSearchCriteria()
  {
    if (this instanceof XMLLessNode)
      return searchCriteria;

    return null;
  }

  /**
   * Like the criteria and view fields, this is stored only for XMLLessNode instances; getTapeCount
   * returns -1 for every other node, so callers can tell a real zero from "not tracked".
   */
  private int tapeCount;
  public void setTapeCount(int i)
  {
    if (this instanceof XMLLessNode)
      tapeCount = i;
  }

  public int getTapeCount()
  {
    if (this instanceof XMLLessNode)
      return tapeCount;

    return -1;
  }

  private VirtualTapesUpperPanel view = null;
  /**
   * Same rule as the tape count: other node types ignore the panel and getView returns null for
   * them.
   */
  public void setView(VirtualTapesUpperPanel v)
  {
    if (this instanceof XMLLessNode)
      view = v;
  }

  public VirtualTapesUpperPanel getView()
  {
    if (this instanceof XMLLessNode)
      return view;

    return null;
  }

  /**
   * Observable notifies only while its changed flag is set, and setChanged is protected, so this
   * subclass sets the flag first. Each plain notifyObservers() call then reaches every observer
   * and clears the flag again. Calling notifyObservers(Object) directly skips this override and
   * notifies no one.
   */
  public final Observable tapeLoadObservable = new Observable()
      {
        public void notifyObservers()
        {
          setChanged();
          super.notifyObservers();

        }

      };


  // references to GUI actions
  public static IAction actions = Global.actions;

  /**
   * Whether each kind of node is shown in the tree, by class name; every node class registers
   * itself when it loads.
   */
  static Hashtable m_visibleNodeClasses = new Hashtable();

  /**
   * Replaces any earlier entry for the same class. Hashtable rejects null keys, so className must
   * not be null.
   */
  public static void setVisible(String className, boolean isVisible) {
    m_visibleNodeClasses.put(className, Boolean.valueOf(isVisible));
  }

  // •••••••••••••••••••••••••••••••••••••••
  // SAN Rescource Wizard Actions
  // •••••••••••••••••••••••••••••••••••••••
  public static FSAbstractAction createSANResourceWizardAction = 
    (FSAbstractAction) actions.getAction("Tools.CreateSANResourceWizard");
  /**
   * Static initializers run in source order, so each lookup below happens after actions is
   * assigned. The result of every getAction call is cast; an entry of any other type makes class
   * initialization fail with ClassCastException.
   */
  public static FSAbstractAction assignSANResourceWizardAction = 
    (FSAbstractAction) actions.getAction("Tools.AssignSANResourceWizard");
  public static FSAbstractAction assignClientWizardAction = 
    (FSAbstractAction) actions.getAction("Tools.AssignClientWizard");
   public static FSAbstractAction expandSANResourceWizardAction = 
     (FSAbstractAction) actions.getAction("Tools.ExpandSANResourceWizard");
  // ••••••••••••••••••••••••••••••••••••••••••••
  // NAS Rescource Wizard Actions
  // ••••••••••••••••••••••••••••••••••••••••••••
   public static FSAbstractAction createNASResourceWizardAction = 
      (FSAbstractAction) actions.getAction("Tools.CreateNASResourceWizard");
   public static FSAbstractAction expandNASResourceWizardAction = 
     (FSAbstractAction) actions.getAction("Tools.ExpandNASResourceWizard");

  // •••••••••••••••••••••••••••••••••••••••
  // Other Wizard Actions
  // •••••••••••••••••••••••••••••••••••••••
  public static FSAbstractAction createMirrorWizardAction =
    (FSAbstractAction) actions.getAction("Tools.CreateMirrorWizard");
  public static FSAbstractAction createSnapshotMirrorWizardAction =
    (FSAbstractAction) actions.getAction("Tools.CreateSnapshotMirrorWizard");
  public static FSAbstractAction createCacheMirrorWizardAction =
    (FSAbstractAction) actions.getAction("Tools.CreateCacheMirrorWizard");
  public static FSAbstractAction createHotZoneMirrorWizardAction =
    (FSAbstractAction) actions.getAction("Tools.CreateHotZoneMirrorWizard");
  public static FSAbstractAction createCacheWizardAction =
    (FSAbstractAction) actions.getAction("Tools.CreateCacheWizard");

  public static FSAbstractAction createHotZoneWizardAction =
    (FSAbstractAction) actions.getAction("Tools.CreateHotZoneWizard");
 

  public static FSAbstractAction replicationSetupWizardAction =
    (FSAbstractAction) actions.getAction("Tools.ReplicationSetupWizard");

  public static FSAbstractAction relocateReplicaWizardAction =
    (FSAbstractAction) actions.getAction("Tools.RelocateReplicaWizard");

  public static FSAbstractAction failoverSetupWizardAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverSetupWizard");

  public static FSAbstractAction failoverSetupMutualWizardAction =
    (FSAbstractAction) actions.getAction("Tools.SetupMutualFailoverWizard");

  /**
   * These failover dialog actions share names with the failover menu actions further down but use
   * separate registry keys, so enabling one does not affect the other.
   */
  public static FSAbstractAction failoverRemoveFailoverDialogAction =
   (FSAbstractAction) actions.getAction("Tools.RemoveFailoverDialog");

  public static FSAbstractAction failoverRepairFailoverDialogAction =
    (FSAbstractAction) actions.getAction("Tools.RepairFailoverDialog");

  public static FSAbstractAction failoverFailoverPropertiesDialogAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverPropertiesDialog");
 
  public static FSAbstractAction createSnapshotGroupWizardAction =
    (FSAbstractAction) actions.getAction("Tools.CreateSnapshotGroupWizard");

    public static FSAbstractAction diskPreparationWizardAction =
    (FSAbstractAction) actions.getAction("Tools.DiskPreparationWizard");

   public static FSAbstractAction fcTargetPortBindingWizardAction =
     (FSAbstractAction) actions.getAction("Tools.FCTargetPortBindingWizard");

  public static FSAbstractAction nasSetupWizardAction = 
    (FSAbstractAction) actions.getAction("Tools.NASSetupWizard");

public static FSAbstractAction enableTimeMarkWizardAction = 
        (FSAbstractAction) actions.getAction("Tools.EnableTimeMarkWizard");


  public static FSAbstractAction snapshotCopyWizardAction = 
    (FSAbstractAction) actions.getAction("Tools.SnapshotCopyWizard");
  public static FSAbstractAction tapeCopyWizardAction =
    (FSAbstractAction) actions.getAction("Tools.TapeCopyWizard");
  public static FSAbstractAction timemarkCopyWizardAction =
    (FSAbstractAction) actions.getAction("Tools.TimeMarkCopyWizard");
  public static FSAbstractAction removeMirrorAction = 
    (FSAbstractAction) actions.getAction("Tools.RemoveMirror");
  public static FSAbstractAction syncMirrorAction = 
    (FSAbstractAction) actions.getAction("Tools.SynchronizeMirror");
  public static FSAbstractAction swapMirrorAction = 
    (FSAbstractAction) actions.getAction("Tools.SwapMirror");
  public static FSAbstractAction addNewClientAction = 
    (FSAbstractAction) actions.getAction("Tools.AddNewClient");
  public static FSAbstractAction changeSCSIAddressAction =
  (FSAbstractAction) actions.getAction("Tools.ChangeSCSIAddress");

  // •••••••••••••••••••••••••••••••••••••••
  // Other Menu Actions
  // •••••••••••••••••••••••••••••••••••••••
  public static FSAbstractAction newAction = 
    (FSAbstractAction) actions.getAction("Edit.New");
  public static FSAbstractAction addAction = 
    (FSAbstractAction) actions.getAction("Edit.Add");
  /**
   * deleteAction is one of the six actions disableWritableOperations turns off, with newAction,
   * renameAction, saveAction, restoreAction and propertiesAction; addAction is not among them.
   */
  public static FSAbstractAction deleteAction = 
    (FSAbstractAction) actions.getAction("Edit.Delete");
  public static FSAbstractAction renameAction = 
    (FSAbstractAction) actions.getAction("Edit.Rename");
  public static FSAbstractAction propertiesAction = 
    (FSAbstractAction) actions.getAction("Edit.Properties");
   public static FSAbstractAction exportLogAction = 
     (FSAbstractAction) actions.getAction("File.ExportLog");
  /**
   * Save and restore sit in the Tools group of the registry but are still switched off as writable
   * operations when the host is read-only or its server is down.
   */
  public static FSAbstractAction saveAction = 
    (FSAbstractAction) actions.getAction("Tools.SaveConfiguration");
  public static FSAbstractAction restoreAction = 
    (FSAbstractAction) actions.getAction("Tools.RestoreConfiguration");
  public static FSAbstractAction addPatchAction = 
    (FSAbstractAction) actions.getAction("Tools.AddPatch");
  public static FSAbstractAction rollbackPatchAction =
    (FSAbstractAction) actions.getAction("Tools.RollbackPatch");
  public static FSAbstractAction captureXRayAction =
    (FSAbstractAction) actions.getAction("Tools.CaptureXRay");
  public static FSAbstractAction setDebugLevelAction =
    (FSAbstractAction) actions.getAction("Tools.SetDebugLevel");

  public static FSAbstractAction printAction = 
    (FSAbstractAction) actions.getAction("File.Print");
  public static FSAbstractAction filterAction = 
    (FSAbstractAction) actions.getAction("View.Filter");
  public static FSAbstractAction refreshAction = 
      (FSAbstractAction) actions.getAction("View.Refresh");
   public static FSAbstractAction displayInDecimalAction = 
       (FSAbstractAction) actions.getAction("View.DisplayInDecimal");

  public static FSAbstractAction createReportAction = 
       (FSAbstractAction) actions.getAction("Tools.CreateReport");
  public static FSAbstractAction oneToOneAction = 
       (FSAbstractAction) actions.getAction("Tools.Advanced.OneToOne");
  public static FSAbstractAction allToOneAction = 
       (FSAbstractAction) actions.getAction("Tools.Advanced.AllToOne");
  public static FSAbstractAction rescanAdapterAction =
    (FSAbstractAction) actions.getAction("Tools.RescanAdapter");
  public static FSAbstractAction rescanAllAdaptersAction =
    (FSAbstractAction) actions.getAction("Tools.RescanAllAdapters");
  public static FSAbstractAction libraryConfigurationAction =
    (FSAbstractAction) actions.getAction("Tools.LibraryConfiguration");
  public static FSAbstractAction userManagerAction =
    (FSAbstractAction) actions.getAction("Tools.UserManager");
  public static FSAbstractAction changePasswordAction =
    (FSAbstractAction) actions.getAction("Tools.ChangePassword");

  /**
   * Each failover step has its own action object, so its enabled state can be set on its own for
   * the selected node.
   */
  public static FSAbstractAction failoverSetupAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverSetup");
  public static FSAbstractAction failoverRemoveAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverRemove");
  public static FSAbstractAction failoverSetupMutualAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverSetupMutual");
  public static FSAbstractAction failoverStartTakeOverAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverStartTakeOver");
  public static FSAbstractAction failoverStopTakeOverWithRecoveringPrimaryAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverStopTakeOverWithRecoveringPrimary");
  public static FSAbstractAction failoverStopTakeOverWithoutRecoveringPrimaryAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverStopTakeOverWithoutRecoveringPrimary");
  public static FSAbstractAction failoverSuspendFailoverAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverSuspendFailover");
  public static FSAbstractAction failoverResumeFailoverAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverResumeFailover");
  public static FSAbstractAction failoverOptionsAction =
    (FSAbstractAction) actions.getAction("Tools.FailoverOptions");
  /**
   * The key sits on its own continuation line, but the lookup and cast follow the same rules as
   * the other fields.
   */
  public static FSAbstractAction failoverRepairAction = (FSAbstractAction) actions
      .getAction("Tools.FailoverRepair");

  public static FSAbstractAction logoutAction =
    (FSAbstractAction) actions.getAction("Connection.Logout");
   public static FSAbstractAction serverOptionsAction =
     (FSAbstractAction) actions.getAction("Tools.ServerOptions");
   public static FSAbstractAction consoleOptionsAction =
     (FSAbstractAction) actions.getAction("Tools.ConsoleOptions");
   public static FSAbstractAction ipturnkEnableAction =
     (FSAbstractAction) actions.getAction("Tools.EnableIPTrunk");
   public static FSAbstractAction ipturnkDisableAction =
     (FSAbstractAction) actions.getAction("Tools.DisableIPTrunk");

public static FSAbstractAction enableTLEWizardAction =
  (FSAbstractAction) actions.getAction("Tools.EnableTLEWizard");

 public static FSAbstractAction createLibraryResourceWizardAction =
    (FSAbstractAction) actions.getAction("Tools.CreateLibraryResourceWizard");

  public static FSAbstractAction createDriveResourceWizardAction =
    (FSAbstractAction) actions.getAction("Tools.CreateDriveResourceWizard");

   public static FSAbstractAction createTapeWizardAction =
      (FSAbstractAction) actions.getAction("Tools.CreateTapeWizard");

    public static FSAbstractAction addClientWizardAction =
      (FSAbstractAction) actions.getAction("Tools.AddClientWizard");

   public static FSAbstractAction exportTapeWizardAction =
      (FSAbstractAction) actions.getAction("Tools.ExportTapeWizard");

   public static FSAbstractAction importTapeWizardAction =
      (FSAbstractAction) actions.getAction("Tools.ImportTapeWizard");

  public static FSAbstractAction ACLManagementAction =
    (FSAbstractAction) actions.getAction("Tools.ACLManagement");

  /**
   * The six archive navigation actions are separate objects looked up under the Archive prefix of
   * the registry, so each can be enabled on its own.
   */
  public static FSAbstractAction NavigateArchiveFirstAction = 
    (FSAbstractAction) actions.getAction("Archive.NavigateFirst");
  public static FSAbstractAction NavigateArchivePrevAction = 
    (FSAbstractAction) actions.getAction("Archive.NavigatePrev");
  public static FSAbstractAction NavigateArchiveNextAction = 
    (FSAbstractAction) actions.getAction("Archive.NavigateNext");
  public static FSAbstractAction NavigateArchiveLastAction = 
    (FSAbstractAction) actions.getAction("Archive.NavigateLast");
  public static FSAbstractAction NavigateArchiveJumpAction = 
    (FSAbstractAction) actions.getAction("Archive.NavigateJump");
  public static FSAbstractAction NavigateArchiveStopAction = 
    (FSAbstractAction) actions.getAction("Archive.NavigateStop");
  
  public static FSAbstractAction moveTapeInPLibWizardAction =
    (FSAbstractAction) actions.getAction("Tools.MoveTapeInPLibWizard");
  public static FSAbstractAction roleReversalWizardAction =
    (FSAbstractAction) actions.getAction("Tools.RoleReversalWizard");

  public static FSAbstractAction reclaimTapeWizardAction = 
    (FSAbstractAction) actions.getAction("Tools.ReclaimTapeWizard");
  
  /**
   * A single separator instance is created while the class initializes and shared by every node
   * that adds it to a popup list.
   */
  public static PopupMenuItem _separatorMenuItem = (new PopupMenuItem());
  
}
