package com.rennonix.ipsan.console.wizard.base;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Vector;

/**
 * The main class that organize action panels. Operations related to panel
 * organization (Add, remove, etc.) shall be done through this class.
 * 
 * 
 */
public class WizardController {

	/**
	 * Indicate that running a wizard as an action is successfully completed.
	 * 
	 */
	public static final int ACTION_STATUS_SUCCESSFUL = 0;

	/**
	 * Indicate that running a wizard is aborted by the user.
	 * 
	 * 
	 */
	public static final int ACTION_STATUS_USER_ABORT = 1;

	/**
	 * Indicate that some errors happened during the update.
	 * 
	 * 
	 */
	public static final int ACTION_STATUS_UPDATE_ERROR = 2;

	/**
	 * Indicate that some mirror configurations are changed after mirrors are
	 * created.
	 */
	public static final int ACTION_STATUS_CONFIG_CHANGED = 3;

	/**
	 * Object ID for generic PopupTracker interface
	 * 
	 * @see com.rennonix.ipsan.console.iface.IPopupTracker
	 */
	public static final int INTERFACE_POPUP_TRACKER = 1;

	/**
	 * Provide access to data source for this wizard.
	 */
	ConfigDataSource m_dataSource = null;

	/**
	 * The collection of action panels for this wizard.
	 */
	Vector <ActionPanel> m_actionPanels = new Vector <ActionPanel> ();

	/**
	 * Host the action panels for this wizard.
	 */
	WizardDialog m_wizardDialog = null;

	/**
	 * The startup panel for this wizard.
	 */
	String m_strFirstPanelClass = "";

	/**
	 * The panel currently displayed on the dialog.
	 */
	ActionPanel m_currentPanel = null;

	/**
	 * The panel displayed previously on the dialog.
	 */
	ActionPanel m_previousPanel = null;

	/**
	 * The largest panel width
	 */
	int m_nWidth = 0;

	/**
	 * The largest panel height
	 */
	int m_nHeight = 0;

	/**
	 * If up-level components need to be refreshed.
	 */
	boolean m_bCompleted = false;

	/**
	 * Current GuiSANBridge object
	 */
	GuiSANBridge guisb = null;

	/**
	 * The data source's popup tracker that the window was added to
	 */
	IPopupTracker m_popupTracker = null;

	// the updated data backfilled by action panels
	protected Object m_updatedData = null;

	/**
	 * Constructor
	 */
	public WizardController() {
	}
	
	/**
	 * Without a data source, getInterface returns null, setInterface and setActionStatus do
	 * nothing, and getActionStatus reports ACTION_STATUS_USER_ABORT.
	 */
	public void setDataSource( ConfigDataSource dataSource ) {
		m_dataSource = dataSource;
	}

	public ConfigDataSource getDataSource() {
		return m_dataSource;
	}

	public WizardDialog getWizardDialog() {
		return m_wizardDialog;
	}

	/**
	 * Return the updated data backfilled by action panels.
	 * 
	 * @return The updated data backfilled by action panels.
	 */
	public Object getUpdatedData() {
		return m_updatedData;
	}

	/**
	 * Reads the same flag as isCompleted, so a successful finish also requests a view refresh.
	 */
	public boolean needToRefreshView() {
		return m_bCompleted;
	}

	/**
	 * Return the maximum width of the panels.
	 */
	public int getMaxActionPanelWidth() {
		// The size is computed once and then cached, so panels added after the first call are not
		// counted.
		getPanelSize();
		return m_nWidth;
	}

	/**
	 * Return the mamximum height of the panels.
	 */
	public int getMaxActionPanelHeight() {
		getPanelSize();
		return m_nHeight;
	}

	/**
	 * Return the total number of action panels.
	 * 
	 * @return The total number of action panels.
	 */
	public int getTotalActionPanels() {
		return m_actionPanels.size();
	}

	/**
	 * Obtain the action panel with the given index.
	 * 
	 * @param nIndex Panel index
	 * @return Action panel or null if not found.
	 */
	public ActionPanel getActionPanel(int nIndex) {
		// Only the upper bound is checked; a negative index reaches Vector.get and throws instead
		// of returning null.
		if (nIndex < getTotalActionPanels()) {
			return m_actionPanels.get(nIndex);
		} else {
			return null;
		}
	}

	/**
	 * Set the first panel class name.
	 * 
	 * @param strFirstPanelClass First panel class name.
	 */
	public void setFirstPanelClass(String strFirstPanelClass) {
		m_strFirstPanelClass = strFirstPanelClass;
	}

	/**
	 * Add action panel into the maintained panel collection.
	 * 
	 * @param actionPanel ActionPanel to be added.
	 * @return True if successful; otherwise, false.
	 */
	public boolean addActionPanel(ActionPanel actionPanel) {
		if (actionPanel != null) {
			// The panel is already in the collection when its init runs, so lookups made from init
			// can find it.
			m_actionPanels.add(actionPanel);
			actionPanel.init(this);
			// The first panel added becomes the start panel unless one was set before. A later
			// setFirstPanelClass call still overrides it. The name must not be null here, because
			// equals is called on it.
			if (m_strFirstPanelClass.equals("")) {
				m_strFirstPanelClass = actionPanel.getName();
			}
			// Only the first panel added starts out current and visible; every later one is hidden
			// until it is navigated to.
			if (m_currentPanel == null) {
				m_currentPanel = actionPanel;
				actionPanel.setVisible(true);
			} else {
				actionPanel.setVisible(false);
			}
			return true;
		}

		return false;
	}

	/**
	 * Remove the target panel with the given panel class name.
	 * 
	 * @param strPanelClass Class name of panel.
	 * @return True if successful; otherwise, false.
	 */
	public boolean removeActionPanel(String strPanelClass) {
		int nPanelIndex = findActionPanelIndex(strPanelClass);

		if (nPanelIndex == -1) {
			return false;
		} else {
			// Only the first panel with that name is removed. The current and previous panel
			// references are left as they are.
			m_actionPanels.remove(nPanelIndex);
			return true;
		}
	}

	/**
	 * Go to a target panel.
	 * 
	 * @param strPanelClass Class name of target panel.
	 * @return True if successful; otherwise, false.
	 */
	public boolean setCurrentActionPanel(String strPanelClass) {
		ActionPanel newPanel = findActionPanel(strPanelClass);

		if (newPanel != null) {
			if (m_currentPanel != null) {
				// The old panel is hidden here, but the new one is shown only through the dialog.
				// With no dialog yet, the new panel stays hidden. The previous panel is not
				// recorded; callers use setPreviousActionpanel for that.
				m_currentPanel.setVisible(false);
			}

			m_currentPanel = newPanel;

			if (m_wizardDialog != null) {
				m_wizardDialog.showCurrentPanel(m_currentPanel);
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Return the current panel.
	 * 
	 * @return The current panel.
	 */
	public ActionPanel getCurrentActionPanel() {
		return m_currentPanel;
	}

	/**
	 * Return the previous panel.
	 * 
	 * @return The previous panel.
	 */
	public ActionPanel getPreviousActionPanel() {
		return m_previousPanel;
	}

	/**
	 * Set the previous panel.
	 * 
	 * @param prevPanel The panel to be remembered as the previous one.
	 */
	public void setPreviousActionpanel(ActionPanel prevPanel) {
		m_previousPanel = prevPanel;
	}

	/**
	 * Obtain the target panel with the given panel class name.
	 * 
	 * @param strPanelClass Class name of target panel.
	 * @return Target panel or null if the panel cannot be found.
	 */
	public ActionPanel findActionPanel( String strPanelClass ) {
		int nIndex = findActionPanelIndex( strPanelClass );

		if (nIndex == -1) {
			return null;
		} else {
			return m_actionPanels.get( nIndex );
		}
	}

	/**
	 * Return the panel index with the given class name
	 * 
	 * @param strPanelClass Panel class name.
	 * @return Panel index or -1 if the panel cannot be found.
	 */
	public int findActionPanelIndex( String strPanelClass ) {
		int nPanels = m_actionPanels.size();

		// Linear search where the first match wins. Null entries are skipped, and a null name
		// never matches, so it gives -1.
		for (int i = 0; i < nPanels; i++) {
			ActionPanel aPanel = m_actionPanels.get( i );
			if ((aPanel != null) && (aPanel.getName().equals( strPanelClass ))) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * All actions are enabled by default.
	 * @return Always return true.
	 */
	public boolean actionAllowed(int nActionType) {
		return true;
	}

	/**
	 * Return whether or not the "Back" button should be disabled for the given
	 * panel.
	 * 
	 * @return True for "Back" button enabled; otherwise, false.
	 */
	public boolean isActionBackEnabled() {
		// Back is disabled only on the start panel. With no current panel or no start name, it
		// stays enabled.
		if ((m_currentPanel == null) || (m_strFirstPanelClass == null)
			 || !m_currentPanel.getName().equals(m_strFirstPanelClass)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Open the wizard dialog.
	 * 
	 * @param parent User-defined parent component.
	 * @param strTitle Dialog title.
	 * @param bModal Modal or not.
	 * @param ptLocation Dialog location.
	 * 
	 * @return True if successful; otherwise, false.
	 */
	public boolean showWizard(
		Component parent,
		String strTitle,
		boolean bModal,
		Point ptLocation,
		String strDefaultIconName
	) {
		return showWizard( parent, strTitle, bModal, ptLocation, strDefaultIconName, false );
	}
	
	public boolean showWizard(
		Component parent,
		String strTitle,
		boolean bModal,
		Point ptLocation,
		String strDefaultIconName,
		boolean bSizeable
	) {
		// Passes 0 for both minimum sizes.
		return showWizard( parent, strTitle, bModal, ptLocation, strDefaultIconName, bSizeable, 0, 0 );
	}

	public boolean showWizard(
		Component parent,
		String strTitle,
		boolean bModal,
		Point ptLocation,
		String strDefaultIconName,
		boolean bSizeable,
		int minWidth,
		int minHeight
	) {
		
		// Only a Frame or a Dialog can own the wizard. Any other component, or null, returns false
		// and no dialog is created. Each call replaces the dialog kept in m_wizardDialog.
		if (parent instanceof Frame) {
			Frame parentFrame = (Frame) parent;
			m_wizardDialog = new WizardDialog(
				parentFrame,
				strTitle,
				bModal,
				this,
				ptLocation,
				strDefaultIconName,
				bSizeable,
				minWidth,
				minHeight
			);
		} else if (parent instanceof Dialog) {
			Dialog parentDlg = (Dialog) parent;
			m_wizardDialog = new WizardDialog(
				parentDlg,
				strTitle,
				bModal,
				this,
				ptLocation,
				strDefaultIconName,
				bSizeable,
				minWidth,
				minHeight
			);		
		} else {
			return false;
		}

		if (m_wizardDialog != null) {
			m_wizardDialog.show();
			return true;
		}

		return false;		
	}

	/**
	 * Show the wizard dialog with the given frame.
	 * 
	 * @param parentFrame parent frame for the wizard dialog.
	 * @param strTitle Dialog title.
	 * @param bModal Modal or not.
	 * @param ptLocation Dialog location.
	 * 
	 * @return True if the dialog is opened successfully; otherwise, false.
	 */
	public boolean showWizard(
		Frame parentFrame,
		String strTitle,
		boolean bModal,
		Point ptLocation,
		String strDefaultIconName
	){
		// The cast picks the Component overload; without it, the call would bind to a Frame
		// overload.
		return showWizard( ( Component )parentFrame, strTitle, bModal, ptLocation, strDefaultIconName, false );
	}

	/**
	 * Show the wizard dialog with the given frame and sizeable parameter.
	 * 
	 * @param parentFrame parent frame for the wizard dialog.
	 * @param strTitle Dialog title.
	 * @param bModal Modal or not.
	 * @param ptLocation Dialog location.
	 * @param bSizeable Whether wizard dialog is sizeable
	 * 
	 * @return True if the dialog is opened successfully; otherwise, false.
	 */
	public boolean showWizard(
		Frame parentFrame,
		String strTitle,
		boolean bModal,
		Point ptLocation,
		String strDefaultIconName,
		boolean bSizeable
	) {
		// Without the Component cast, this call would resolve to this same method and recurse
		// without end.
		return showWizard( ( Component )parentFrame, strTitle, bModal, ptLocation, strDefaultIconName, bSizeable );		
	}
	
	/**
	 * Show the wizard dialog with the given dialog.
	 * 
	 * @param parentDlg parent dialog for the wizard dialog.
	 * @param strTitle Dialog title.
	 * @param bModal Modal or not.
	 * @param ptLocation Dialog location.
	 * 
	 * @return True if the dialog is opened successfully; otherwise, false.
	 */
	public boolean showWizard(
		Dialog parentDlg,
		String strTitle,
		boolean bModal,
		Point ptLocation,
		String strDefaultIconName
	){
		return showWizard( ( Component )parentDlg, strTitle, bModal, ptLocation, strDefaultIconName, false );
	}

	/**
	 * Show the wizard dialog with the given dialog and sizeable parameter.
	 * 
	 * @param parentDlg parent dialog for the wizard dialog.
	 * @param strTitle Dialog title.
	 * @param bModal Modal or not.
	 * @param ptLocation Dialog location.
	 * @param bSizeable Whether wizard dialog is sizeable
	 * 
	 * @return True if the dialog is opened successfully; otherwise, false.
	 */
	public boolean showWizard(
		Dialog parentDlg,
		String strTitle,
		boolean bModal,
		Point ptLocation,
		String strDefaultIconName,
		boolean bSizeable
	){
		// Without the Component cast, this call would resolve to this same method and recurse
		// without end.
		return showWizard( ( Component )parentDlg, strTitle, bModal, ptLocation, strDefaultIconName, bSizeable );
	}
	/**
	 * Indicate whether a wizard is completed successfully.
	 * 
	 * @return Completion flag for a wizard.
	 */
	public boolean isCompleted() {
		return m_bCompleted;
	}

	/**
	 * Add the window to the popup window list
	 * 
	 * @param window Window to be added
	 */
	public void addPopupWindow( Window window ) {
		// A tracker from the data source takes priority. Otherwise the global bridge is used. The
		// one used is kept (m_popupTracker or guisb), so the matching removal reaches it even after
		// the data source has switched to another server.
		IPopupTracker ifPopupTracker = (IPopupTracker)getInterface( INTERFACE_POPUP_TRACKER );
		if( ifPopupTracker != null ) {
			m_popupTracker = ifPopupTracker;
			ifPopupTracker.addPopupWindow( window );
		}
		else {
			if( Global.currentGuiSANBridge != null ) {
				guisb = (GuiSANBridge)Global.currentGuiSANBridge;
				guisb.addPopupWindow( window );
			}
		}
	}

	/**
	 * Remove a window from the popup window list.
	 * 
	 * @param window Window to be removed
	 */
	public void removePopupWindow( Window window ) {
		if( m_popupTracker != null ) {
			m_popupTracker.removePopupWindow( window );
			m_popupTracker = null;
		}
		else {
			// The bridge is forgotten after one removal. A second removal, with no add in between,
			// is ignored.
			if( guisb != null ) {
				guisb.removePopupWindow( window );
				guisb = null;
			}
		}
	}

	/**
	 * Return an object with the given ID.
	 * 
	 * @param id Object ID.
	 * @return An object associated with the given ID.
	 */
	public Object getInterface( int id ) {
		// Returns null when no data source is set, which sends popup tracking to the global
		// bridge.
		if( m_dataSource != null ) {
			return m_dataSource.getInterface( id );
		}

		return null;
	}

	/**
	 * Set data in the collection with the given object ID.
	 * 
	 * @param theInterface Object to be stored.
	 * @param id Object ID.
	 */
	public void setInterface( Object theInterface, int id ) {
		if( m_dataSource != null ) {
			m_dataSource.setInterface( theInterface, id );
		}
	}

	/**
	 * Compute the size of the largest panel.
	 */
	private void getPanelSize() {
		// Both values at 0 means "not computed yet". If every panel has zero size, the scan runs
		// again on each call. Example: panels of 400x300 and 500x250 give 500x300, so the width
		// and height can come from different panels.
		if( m_nWidth == 0 && m_nHeight == 0 ) {
			int i, nPanels;
	
			nPanels = m_actionPanels.size();
			for( i = 0; i < nPanels; i++ ) {
				ActionPanel aPanel = m_actionPanels.get( i );
	
				if( aPanel.getWidth() > m_nWidth ) {
					m_nWidth = aPanel.getWidth();
				}
				if( aPanel.getHeight() > m_nHeight ) {
					m_nHeight = aPanel.getHeight();
				}
			}
		}
	}
	
	/**
	 * Set the completion flag.
	 * 
	 * @param bCompleted Whether or not the wizard is completed successfully.
	 */
	protected void setCompletionFlag( boolean bCompleted ) {
		// This one flag backs both isCompleted and needToRefreshView.
		m_bCompleted = bCompleted;
	}	
	
	/**
	 * Set the action status
	 */
	public void setActionStatus(int status) {
		if( m_dataSource != null ) {
			m_dataSource.setActionStatus(status);
		}
	}
	
	/**
	 * Get the action status
	 */
	public int getActionStatus() {
		if( m_dataSource != null ) {
			return m_dataSource.getActionStatus();
		}
		// Set to user abort as the default value
		return ACTION_STATUS_USER_ABORT;		
	}
	
  
}
