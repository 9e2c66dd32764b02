package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XWWPN;
import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;
import javax.swing.JOptionPane;

public class SANFailOverDataSource extends ConfigDataSource {

	XSANBridge	m_SANBridgePrimary = null;
	XSANBridge	m_SANBridgeSecondary = null;

	boolean m_isMutual = false;
	boolean m_forMutualFailoverSetupOnly = false;

	class FCTargetAdapter {
		protected XPhysicalAdapter xpa = null;
		// vec<vec<targetWWPN, secondaryWWPN, monitorWWPN> >
		protected Vector WWPNs  = new Vector();
		protected FCTargetAdapter(XPhysicalAdapter xpa, Vector WWPNs) {
			this.xpa = xpa;
			this.WWPNs = WWPNs;
		}
	}

	Vector m_primaryTargetAdapters      = null;		// vec<FCTargetAdapter>
	Vector m_secondaryInitiatorAdapters = null;		// vec<XPhysicalAdapter>
	Vector m_secondaryTargetAdapters    = null;		// vec<FCTargetAdapter>
	Vector m_primaryInitiatorAdapters   = null;		// vec<XPhysicalAdapter>

	boolean m_setFCFailover = false;
	boolean m_setPrimaryFCFailover = false;
	boolean m_setSecondaryFCFailover = false;

	int m_currentServerType = 1;	// 1:Primary 2:Secondary
	/**
	 * The cursor is (server type, adapter index, alias index); the alias index is 0 for adapters
	 * without target-mode aliases.
	 */
	int m_currentFCIndex = 0;
	int m_currentAliasIndex = 0;

	/**
	 * Builds "21" plus 14 hex digits from a random long, padded on the left with zeros. Example:
	 * 0x1a2b gives "2100000000001a2b", always 16 characters.
	 */
	String generateWWPN() {
		Random random = new Random();
		long l = random.nextLong();
		String s = "0000000000000000" + Long.toString(l, 16);
		s = s.substring(s.length()-14);
		String wwpn = "21"+s;
		return wwpn;
	}
	/**
	 * Returns true when the target alias has no ALPA or its ALPA is "FF". Otherwise it rejects an
	 * ALPA already used by an alias on the chosen standby initiator, or by an earlier slot that
	 * picked the same standby WWPN.
	 */
	protected boolean validateDuplicateAlpa(Dialog wizardDialog, String secondaryStandbyWWPN, String currTargetWWPN) {
		Vector tAdapterList = (m_currentServerType == 1)?m_primaryTargetAdapters:m_secondaryTargetAdapters;
		FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(m_currentFCIndex);
		XWWPN		xwwpn = tAdapter.xpa.findAliasTargetWWPN(currTargetWWPN);
		if (xwwpn == null) return true;
		String	alpaCurr = xwwpn.getAlpa();
		if (alpaCurr == null || alpaCurr.equalsIgnoreCase("FF")) {
			return true;
		}
		
		// check against assigned standby target adapters
		Vector iAdapterList = getInitiatorAdapterList(m_currentServerType);
		for (int i = 0; i < iAdapterList.size(); i++) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) iAdapterList.elementAt(i);
			if ((xpa.isLSI() || xpa.isMIDQLogic())
					&& xpa.getWWPN().equals(secondaryStandbyWWPN)
					&& xpa.getTargetModeAliasWWPNCount() > 0) {
				Enumeration enumA = xpa.enumTargetModeAliasWWPNs();
				while (enumA.hasMoreElements()) {
					XWWPN nextWWWPN = (XWWPN) enumA.nextElement();
					if (nextWWWPN.getAlpa().equals(alpaCurr)) {
						JOptionPane.showMessageDialog(wizardDialog, 
								Util.formatMessage(FailOverWizardStr.DuplicateAlpaInStandyByAdapter_text, xwwpn.getAlpa()+"\t"+nextWWWPN.getName()+"\t"+xpa.getInfo(), "\t"), 
								wizardDialog.getTitle(), 
								JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
		}

		// check against assigned entries
		for (int i = 0; i < (m_currentFCIndex+1); i++) {
			FCTargetAdapter nextAdapter = (FCTargetAdapter) tAdapterList.elementAt(i);
			// On the current adapter only slots before the current alias are compared, so the slot
			// being edited is not matched against itself.
			int	lastIndex = (i == m_currentFCIndex) ? m_currentAliasIndex : nextAdapter.WWPNs.size(); 
			for (int j = 0; j < lastIndex; j++) {
				Vector nextEntry = (Vector) nextAdapter.WWPNs.elementAt(j);
				if (nextEntry != null) {
					String nextSWWPN = (String) nextEntry.elementAt(1);
					if (nextSWWPN.equals(secondaryStandbyWWPN)) {
						String nextTWWPN = (String) nextEntry.elementAt(0);
						XWWPN	nextWWPN = nextAdapter.xpa.findAliasTargetWWPN(nextTWWPN);
						if (nextWWPN != null) {
							if (nextWWPN.getAlpa().equals(alpaCurr)) {
								JOptionPane.showMessageDialog(wizardDialog, 
										Util.formatMessage(FailOverWizardStr.DuplicateAlpa_text, 
																nextWWPN.getAlpa()+"\t"+nextWWPN, 
																"\t"), 
										wizardDialog.getTitle(), 
										JOptionPane.ERROR_MESSAGE);
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	protected boolean setCurrentWWPNEntry(Dialog wizardDialog, String secondaryStandbyWWPN) {
		Vector tAdapterList = (m_currentServerType == 1)?m_primaryTargetAdapters:m_secondaryTargetAdapters;
		FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(m_currentFCIndex);
		Vector entry = (Vector) tAdapter.WWPNs.elementAt(m_currentAliasIndex);
		if (entry == null) return false;
		// Validation runs before the write, so a rejected choice leaves the entry unchanged.
		if (!validateDuplicateAlpa(wizardDialog, secondaryStandbyWWPN, (String) entry.elementAt(0))) return false;
		entry.setElementAt(secondaryStandbyWWPN, 1);
		String monitorWWPN = getCurrentMonitorWWPN();
		// A monitor WWPN already in the entry is kept; one is only generated when the entry has
		// none.
		if (monitorWWPN == null || monitorWWPN.length() == 0) {
			monitorWWPN = generateMonitorWWPN(secondaryStandbyWWPN);
			entry.setElementAt(monitorWWPN, 2);
		}
		return true;
	}
	
	protected String getCurrentServerName() {
		if ( m_currentServerType == 1)
			return m_SANBridgePrimary.getName();
		return m_SANBridgeSecondary.getName();
	}
	
	protected String getCurrentTargetWWPNInfo() {
		Vector adapterList = getTargetAdapterList(m_currentServerType);
		FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(m_currentFCIndex);
		if (tAdapter.xpa.hasTargetModeAlias()) {
			return Util.formatMessage(FailOverWizardStr.lblAliasTargetWWPN_text, ""+(m_currentAliasIndex+1), "\t");
		}
		return FailOverWizardStr.lblTargetWWPN_text;
	}


	protected int getCurrentAdapter() {
		return getFCTargetAdapter(m_currentServerType, m_currentFCIndex);
	}

	protected int getFCTargetAdapter(int serverType, int index) {
		Vector adapterList = getTargetAdapterList(serverType);
		FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(index);
		return tAdapter.xpa.getNumber();
	}

	protected int getFCAdapter(int serverType, int index) {
		Vector adapterList = getInitiatorAdapterList(serverType);
		XPhysicalAdapter xpa = (XPhysicalAdapter) adapterList.elementAt(index);
		return xpa.getNumber();
	}

	protected String getAdapterInfo() {
		return getAdapterInfo(m_currentServerType, m_currentFCIndex);
	}

	/**
	 * Keeps the text up to the first space, e.g. "QLA2342 port1" gives "QLA2342".
	 */
	protected String getAdapterInfo(int serverType, int index) {
		Vector adapterList = getTargetAdapterList(serverType);
		XPhysicalAdapter xpa = ((FCTargetAdapter) adapterList.elementAt(index)).xpa;
		String strInf = xpa.getInfo();
		int sinx = strInf.indexOf(' ');
		if (sinx >= 0) strInf = strInf.substring(0, sinx);
		return strInf;
	}

	protected Vector getCurrentAvailWWPNList() {
		return getAvailWWPNList(m_currentServerType, m_currentFCIndex, m_currentAliasIndex);
	}

	private Vector getCurrentWWPNEntry() {
		Vector adapterList = getTargetAdapterList(m_currentServerType);
		FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(m_currentFCIndex);
		Vector entry = (Vector) tAdapter.WWPNs.elementAt(m_currentAliasIndex);
		return entry;
	}

	protected String getCurrentTargetWWPN() {
		Vector entry = getCurrentWWPNEntry();
		return (entry != null)?getWWPN(entry, 0):"";
	}

	protected String getCurrentSecondaryStandbyWWPN() {
		Vector entry = getCurrentWWPNEntry();
		return (entry != null)?getWWPN(entry, 1):"";
	}
	protected String getCurrentMonitorWWPN() {
		Vector entry = getCurrentWWPNEntry();
		return (entry != null)?getWWPN(entry, 2):"";
	}

	/**
	 * Updates the first entry whose target WWPN matches; does nothing if none matches. Entries
	 * scanned here must be non-null.
	 */
	protected void setWWPNEntry(int serverType, String targetWWPN, String secondaryStandbyWWPN, String monitorWWPN) {
		if (!isValidServerType(serverType)) return;
		Vector adapterList = getTargetAdapterList(serverType);
		for (int i = 0; i < adapterList.size(); i++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(i);
			for (int j = 0; j < tAdapter.WWPNs.size(); j++) {
				Vector entry = (Vector) tAdapter.WWPNs.elementAt(j);
				String tWWPN = (String) entry.elementAt(0);
				if (tWWPN.equals(targetWWPN)) {
					entry.setElementAt(secondaryStandbyWWPN, 1);
					entry.setElementAt(monitorWWPN, 2);
					return;
				}
			}
		}
	}

	protected Vector getWWPNEntry(int serverType, String targetWWPN) {
		if (!isValidServerType(serverType)) return null;
		Vector adapterList = getTargetAdapterList(serverType);
		for (int i = 0; i < adapterList.size(); i++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(i);
			for (int j = 0; j < tAdapter.WWPNs.size(); j++) {
				Vector entry = (Vector) tAdapter.WWPNs.elementAt(j);
				String tWWPN = (String) entry.elementAt(0);
				if (tWWPN.equals(targetWWPN)) return entry;
			}
		}
		return null;
	}

	/**
	 * Target adapters fail over to initiators on the other server: server 1 gets the secondary's
	 * initiators, server 2 the primary's.
	 */
	protected Vector getInitiatorAdapterList(int serverType) {
		// vec<XPhysicalAdapter>
		if (!isValidServerType(serverType)) return null;
		if (serverType == 2)
			return m_primaryInitiatorAdapters;
		return m_secondaryInitiatorAdapters;
	}

	protected Vector getTargetAdapterList(int serverType) {
		// vec<FCTargetAdapter>
		if (!isValidServerType(serverType)) return null;
		if (serverType == 1)
			return m_primaryTargetAdapters;
		return m_secondaryTargetAdapters;
	}

	/**
	 * Inserts before the first element that is >= wwpn, keeping ascending order. Equal values go
	 * ahead of existing ones; an empty list just appends.
	 */
	void addWWPNSorted(Vector wList, String wwpn) {
		for (int i = 0; i < wList.size(); i++) {
			if (((String) wList.elementAt(i)).compareTo(wwpn) >= 0) {
				wList.insertElementAt(wwpn, i);
				return;
			}
		}
		wList.add(wwpn);
	}

	/**
	 * Counts slots before (adapterIndex, aliasIndex) whose standby WWPN is iWWPN: all alias slots
	 * of earlier adapters and the current adapter's slots below aliasIndex. Adapters without
	 * target-mode aliases are not counted.
	 */
	private int getInitiatorAssignedCount(Vector tAdapterList, int adapterIndex, int aliasIndex, String iWWPN) {
		int count = 0;
		int assignedCount = 0;
		for (int i = 0; i <= adapterIndex; i++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(i);
			if (tAdapter.xpa.hasTargetModeAlias()) {
				int aCount = (i < adapterIndex) ? tAdapter.xpa.getTargetModeAliasWWPNCount() : aliasIndex;
				for (int j = 0; j < aCount; j++) {
					String swwpn = getWWPN((Vector) tAdapter.WWPNs.elementAt(j), 1);
					if (swwpn.equals(iWWPN)) {
						assignedCount++;
					}
				}
			}
		}
		return assignedCount;
	}

	/**
	 * Side effect: if the current slot's standby WWPN is empty or not offered, the slot is
	 * overwritten with the first offered WWPN. Calling this changes the model.
	 */
	protected Vector getAvailWWPNList(int serverType, int adapterIndex, int aliasIndex) {
		String iWWPNFirst = null;
		if (!isValidServerType(serverType)) return null;
		// vec<String>
		Vector iAdapterList = getInitiatorAdapterList(serverType);
		Vector tAdapterList = getTargetAdapterList(serverType);
		FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(adapterIndex);
		int count = 0;
		Vector availList = new Vector();
		Vector warningList = new Vector();
		// Alias-capable target adapters pair with alias-capable initiators of the same families.
		// An initiator that itself uses aliases must match the target's soft-ALPA setting.
		if ((tAdapter.xpa.isLSI() || tAdapter.xpa.isMIDQLogic())
				&& tAdapter.xpa.hasTargetModeAlias()) {
			boolean needSoftAlpa = tAdapter.xpa.hasSoftAlpa();
			for (int i = 0; i < iAdapterList.size(); i++) {
				XPhysicalAdapter xpaInitiator = (XPhysicalAdapter) iAdapterList.elementAt(i);
				if ((xpaInitiator.isLSI() || xpaInitiator.isMIDQLogic())
						&& xpaInitiator.getMaxAliasCount() > 0) {
					if (xpaInitiator.hasTargetModeAlias()) {
						if (xpaInitiator.hasSoftAlpa() != needSoftAlpa) continue;
					} 
					// An initiator stays offered while the earlier slots using it are fewer than
					// its available standby alias count.
					if (getInitiatorAssignedCount(tAdapterList, adapterIndex, aliasIndex, xpaInitiator.getWWPN()) < xpaInitiator.getAvailStandbyAliasWWPNCount()) {
						// available for another LSI<>LSI assignment
						if (isAnyDeviceAssignedToInitiator(xpaInitiator.getWWPN())) {
							warningList.add(xpaInitiator.getWWPN());
						} else {
							availList.add(xpaInitiator.getWWPN());
						}
					}
				}
			}
		} else if (!tAdapter.xpa.isLSI() && !tAdapter.xpa.isMIDQLogic() 
				&& tAdapter.xpa.isFibreChannelTargetMode()) {
			// Plain FC target adapters use one initiator each. Initiators already chosen in slot 0
			// of an earlier plain adapter are excluded.
			Vector assignedList = new Vector();
			for (int i = 0; i < adapterIndex; i++) {
				FCTargetAdapter nextAdapter = (FCTargetAdapter) tAdapterList.elementAt(i);
				if (!nextAdapter.xpa.isLSI() && !nextAdapter.xpa.isMIDQLogic() 
						&& nextAdapter.xpa.isFibreChannelTargetMode()) {
					assignedList.add(getWWPN((Vector) nextAdapter.WWPNs.elementAt(count), 1));
				}
			}
			for (int i = 0; i < iAdapterList.size(); i++) {
				XPhysicalAdapter xpaInitiator = (XPhysicalAdapter) iAdapterList.elementAt(i);
				if (!xpaInitiator.isLSI() && !xpaInitiator.isMIDQLogic() 
						&& xpaInitiator.getMaxAliasCount() <= 0) {
					if (!assignedList.contains(xpaInitiator.getWWPN())) {
						if (isAnyDeviceAssignedToInitiator(xpaInitiator.getWWPN())) {
							warningList.add(xpaInitiator.getWWPN());
						} else {
							availList.add(xpaInitiator.getWWPN());
						}
					}
				}
			}
		}
		
		// Initiators that already have devices assigned are still offered, but after the unused
		// ones, so the default pick prefers a free initiator.
		if (warningList.size() > 0) {
			for (int i = 0; i < warningList.size(); i++) {
				availList.add(warningList.elementAt(i));
			}
		}
		
		if (aliasIndex < tAdapter.WWPNs.size()) {
			String iWWPN = getWWPN((Vector) tAdapter.WWPNs.elementAt(aliasIndex), 1);
			if (iWWPN == null || iWWPN.length() == 0 || !availList.contains(iWWPN)) {
				if (availList.size() > 0) {
					iWWPN = (String) availList.elementAt(0);
					setWWPN((Vector) tAdapter.WWPNs.elementAt(aliasIndex), 1, iWWPN);
				}
			}
		}

		return availList;
	}

	protected boolean isDuplicateMonitorWWPN(String monitorWWPN) {
		return isDuplicateMonitorWWPN(m_currentServerType, m_currentFCIndex, monitorWWPN);
	}

	/**
	 * A monitor WWPN clashes with initiator WWPNs already on either bridge. In mutual mode on the
	 * secondary it also clashes with any primary entry. On the current server only adapters before
	 * index are checked.
	 */
	private boolean isDuplicateMonitorWWPN(int serverType, int index, String monitorWWPN) {
		if (m_SANBridgePrimary.isDuplicateInitiatorWWPN(monitorWWPN)
				|| m_SANBridgeSecondary.isDuplicateInitiatorWWPN(monitorWWPN)) {
			return true;
		}

		if (m_isMutual && serverType == 2 && m_setPrimaryFCFailover) {
			if (_isDuplicateMonitorWWPN(1, monitorWWPN))
				return true;
		}
		Vector tAdapterList = getTargetAdapterList(serverType);
		if (tAdapterList == null) return false;
		for (int i = 0; i < index; i++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(i);
			for (int j = 0; j < tAdapter.WWPNs.size(); j++) {
				if (monitorWWPN.equals(getWWPN((Vector) tAdapter.WWPNs.elementAt(j), 2))) {
					return true;
				}
			}
		}
		return false;
	}

	protected void rewindFCIndex() {
		updateFCIndex(-1);
	}

	protected void forwardFCIndex() {
		updateFCIndex(+1);
	}

	/**
	 * The first position is on the primary when the primary pass is enabled, otherwise on the
	 * secondary.
	 */
	protected boolean isFirstFCIndex() {
		if (m_setPrimaryFCFailover) {
			if (m_currentServerType == 1 && m_currentFCIndex == 0 && m_currentAliasIndex == 0) {
				return true;
			}
		} else {
			if (m_currentServerType == 2 && m_currentFCIndex == 0 && m_currentAliasIndex == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The end is reached when the adapter index reaches size() on the server where the walk
	 * finishes.
	 */
	protected boolean isLastFCIndex() {
		Vector adapterList = getTargetAdapterList(m_currentServerType);
		if (m_isMutual && m_setSecondaryFCFailover) {
			if (m_currentServerType == 2 && m_currentFCIndex >= adapterList.size()) {
				return true;
			}
		} else {
			if (m_currentServerType == 1 && m_currentFCIndex >= adapterList.size()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves the wizard cursor one step. Alias slots of an alias-capable adapter are walked first;
	 * only past either end does the adapter index move, and the alias index restarts at 0.
	 */
	private void updateFCIndex(int direction) {
		Vector adapterList = getTargetAdapterList(m_currentServerType);
		if (m_currentFCIndex >= 0 && m_currentFCIndex < adapterList.size()) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(m_currentFCIndex);
			if (tAdapter.xpa.hasTargetModeAlias()) {
				m_currentAliasIndex += direction;
				if (direction > 0) {
					if (m_currentAliasIndex < tAdapter.xpa.getTargetModeAliasWWPNCount()) {
						return;
					}
					m_currentAliasIndex = 0;
				} else {
					if (m_currentAliasIndex >= 0) {
						return;
					}
				}
			}
		}
		// Also reached when the adapter index is already outside the list, such as at the end
		// marker, so alias stepping is skipped there.
		m_currentAliasIndex = 0;
		m_currentFCIndex += direction;
		if (m_currentServerType == 1) {
			if (direction > 0) {
				// Going forward past the last primary adapter switches to the secondary only in
				// mutual mode with secondary failover. Otherwise the index stays at size(), which
				// isLastFCIndex reads as the end.
				if (m_currentFCIndex >= adapterList.size() && m_isMutual && m_setSecondaryFCFailover) {
					m_currentServerType = 2;
					m_currentFCIndex = 0;
				}
			}
		} else {
			// Going back on the secondary lands on the last alias slot of the previous adapter.
			// Below index 0 it returns to the last slot of the last primary adapter, but only when
			// the primary pass is enabled.
			if (direction < 0) {
				if (m_currentFCIndex >= 0) {
					FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(m_currentFCIndex);
					if (tAdapter.xpa.hasTargetModeAlias()) {
						m_currentAliasIndex = tAdapter.xpa.getTargetModeAliasWWPNCount() - 1;
					}
				} else if (m_currentFCIndex < 0 && m_setPrimaryFCFailover) {
					m_currentServerType = 1;
					adapterList = getTargetAdapterList(m_currentServerType);
					m_currentFCIndex = adapterList.size() - 1;
					FCTargetAdapter tAdapter = (FCTargetAdapter) adapterList.elementAt(m_currentFCIndex);
					if (tAdapter.xpa.hasTargetModeAlias()) {
						m_currentAliasIndex = tAdapter.xpa.getTargetModeAliasWWPNCount() - 1;
					}
				}				
			}
		}
	}

	/**
	 * In mutual-only setup the primary's entries are shown but cannot be changed.
	 */
	protected boolean isCurrentWWPNUpdatable() {
		if (m_currentServerType == 1 && m_forMutualFailoverSetupOnly)
			return false;
		return true;
	}


	private boolean _isDuplicateMonitorWWPN(int serverType, String wwpn) {
		Vector tAdapterList = getTargetAdapterList(serverType);
		if (tAdapterList == null) return false;
		for (int i = 0; i < tAdapterList.size(); i++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) tAdapterList.elementAt(i);
			for (int j = 0; j < tAdapter.WWPNs.size(); j++) {
				if (wwpn.equals(getWWPN((Vector) tAdapter.WWPNs.elementAt(j), 2))) {
					return true;
				}
			}
		}
		return false;
	}

	private String getWWPN(Vector wwpnEntry, int col) {
		return (String) wwpnEntry.elementAt(col);
	}
	private void setWWPN(Vector wwpnEntry, int col, String wwpn) {
		wwpnEntry.setElementAt(wwpn, col);
	}

	/**
	 * Type 2 is rejected only when neither mutual mode nor secondary failover is set. Type 1 needs
	 * primary failover. The list getters return null for rejected types.
	 */
	private boolean isValidServerType(int serverType) {
		if (serverType == 2 && !m_isMutual && !m_setSecondaryFCFailover) return false;
		if (serverType != 1 && serverType != 2) return false;
		if (serverType == 1 && !m_setPrimaryFCFailover) return false;
		return true;
	}

	protected boolean settingFCFailover() {
		return m_setFCFailover && !isSecondaryPreConfigured();
	}

	/**
	 * Only plain FC target-mode adapters are searched. Returns the target WWPN of the first entry
	 * using iWWPN as standby, or "" if there is none.
	 */
	protected String findTargetWWPNByInitiatorWWPN(Vector fcTargetAdapters, String iWWPN) {
		for (int t = 0; t < fcTargetAdapters.size(); t++) {
			FCTargetAdapter tAdapter = (FCTargetAdapter) fcTargetAdapters.elementAt(t);
			if (tAdapter.xpa.isLSI() || tAdapter.xpa.isMIDQLogic()
					|| !tAdapter.xpa.isFibreChannelTargetMode()) continue;
			{
				for (int i = 0; i < tAdapter.WWPNs.size(); i++) {
					if (iWWPN.equals(getWWPN((Vector) tAdapter.WWPNs.elementAt(i), 1))) {
						return getWWPN((Vector) tAdapter.WWPNs.elementAt(i), 0);
					}
				}
			}
		}
		return "";
	}
}
