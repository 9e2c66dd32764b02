/*
 * Shows the segment layout of one virtual tape as a read-only table that a background thread
 * refreshes every three seconds. load takes the tape from a GuiBVTape tree node and starts the
 * thread once. Each pass fetches the layout into m_layoutRes and hands the table and model to
 * loadAndAdjustRowCount, while the model's reload turns m_layoutRes into rows. tabSwitchOut and
 * tabSwitchIn pause and resume the thread through m_suspendThread and the model's monitor, and
 * cleanup interrupts it so a later load can start a fresh one. create must run before load,
 * because the thread locks on and fills the model that create builds.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.rpc.TLEGetVirtualTapeLayoutRes;
import com.rennonix.ipsan.rpc.VirtualSegment;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualTapeLayoutTabPanel extends TabDataViewPanel {

  FSJNameLabelEx m_plL = null;
  FSJTable m_plTable = null;
  VirtualTapeLayoutModel m_plModel = null;
  /**
   * Tape whose layout is shown; it is replaced on each load and read by the refresh thread on
   * every pass, so switching nodes changes what the running thread fetches.
   */
  BVirtualTape m_bvt;
  String iconName = null;
  Thread m_layoutThread = null;
  /**
   * Set while the tab is hidden; the refresh thread checks it at the top of each pass and waits on
   * m_plModel until tabSwitchIn clears it and notifies.
   */
  boolean m_suspendThread = false;
  /**
   * Latest layout result, written by the refresh thread and read by the model's reload; it stays
   * null until the first fetch, which keeps reload from building rows.
   */
  TLEGetVirtualTapeLayoutRes m_layoutRes = null;

  public void VirtualTapeLayoutPanel() {
  }

  public void create() {
	/* ============================ Create Component ============================ */
	m_plL = new FSJNameLabelEx(ViewStr.VirtualDev_Label_PrimaryLayout);
	m_plTable = new FSJTable();
	m_plModel = new VirtualTapeLayoutModel();

	/* ============================ Set Layout ============================ */
	GridBagLayout gbl = new GridBagLayout();

	int row = 0;
	GBUtil.addControl(this, gbl, new FSJScrollPane(m_plTable), 0, row++, 0, 1, 1, 0, GridBagConstraints.WEST,
	    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
	GBUtil.addControl(this, gbl, new JLabel(), 0, row++, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
	    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

	setLayout(gbl);

	/* ===========================Set table cell renderer ============================ */
	FSContentCellRenderer cellRenderer = null;
	FSHeaderCellRenderer headerRenderer = null;
	TableColumnModel tcm = null;

	// The icon name is only looked up from a physical device node while it is still unset.
	if (iconName == null) {
	  iconName = new GuiPhysicalDev().getIconName();
	}

	m_plTable.setModel(m_plModel);
	cellRenderer = new FSContentCellRenderer(iconName, m_plModel.getColumnCount());
	cellRenderer.setColumnAlignment("1234", SwingConstants.RIGHT);

	headerRenderer = new FSHeaderCellRenderer(m_plModel.getColumnCount());
	headerRenderer.setColumnAlignment("1234", SwingConstants.RIGHT);

	// Set the cell renderer
	tcm = m_plTable.getColumnModel();
	// Every column shares one content renderer and one header renderer, both sized to the model's
	// five columns.
	for (int i = 0; i < m_plModel.getColumnCount(); i++) {
	  tcm.getColumn(i).setCellRenderer(cellRenderer);
	  tcm.getColumn(i).setHeaderRenderer(headerRenderer);
	}
  }

  public void load(DefaultMutableTreeNode treeNode) {
	// Other node types leave the panel and any running refresh thread unchanged.
	if (!(treeNode instanceof GuiBVTape)) {
	  return;
	}
	m_bvt = ((GuiBVTape) treeNode).bvt();

	if (m_bvt == null) {
	  return;
	}

	createThread();
  }

  public void tabSwitchIn() {
	m_suspendThread = false;
	if (m_plModel != null) {
	  // notifyAll must be called while holding the model's monitor, the same lock the refresh
	  // thread waits on, or it throws IllegalMonitorStateException.
	  synchronized (m_plModel) {
		m_plModel.notifyAll();
	  }
	}
  }

  public void tabSwitchOut() {
	m_suspendThread = true;
  }

  public void cleanup() {
	// Interrupting wakes the thread from wait or sleep with InterruptedException, which ends its
	// run; clearing the field lets createThread start a new thread on the next load.
	if (m_layoutThread != null) {
	  m_layoutThread.interrupt();
	  m_layoutThread = null;
	}
	super.cleanup();
  }

  public void createThread() {
	// Only one refresh thread per panel: repeated loads reuse the running one, which picks up the
	// new m_bvt on its next pass.
	if (m_layoutThread != null) {
	  return;
	}

	// Refreshes the layout every 3 seconds; waits on the model while the tab is switched out
	m_layoutThread = new Thread(new Runnable() {
	  public void run() {
		try {
		  while (true) {
			synchronized (m_plModel) {
			  // The check loops so that a wake-up while the flag is still set goes back to
			  // waiting.
			  while (m_suspendThread) {
				m_plModel.wait();
			  }
			}
			try {
			  if (m_bvt != null) {
				m_layoutRes = BVTapeUtil.getVirtualTapeLayoutInfo(m_bvt);
			  }
			  loadAndAdjustRowCount(m_plTable, m_plModel, 0);
			} catch (Exception e) {
			  e.printStackTrace();
			}
			Thread.currentThread().sleep(3000);
		  }
		}
		catch (java.lang.InterruptedException ie) {
		  return;
		} catch (Exception e) {
		  e.printStackTrace();
		  return;
		}
	  }
	});

	m_layoutThread.start();
  }

  /*
   * ================================================================================
   * ======== Sub Classes
   * ============================================================
   * ================================================================================
   */
  /**
   * Virtual Device Layout Table Model
   */
  private class VirtualTapeLayoutModel extends FSAbstractTableModel {
	String[] m_columnName = { ViewStr.VirtualDev_Column_Name, ViewStr.VirtualDev_Column_SCSIAddress,
	    ViewStr.VirtualDev_Column_FirstSector, ViewStr.VirtualDev_Column_LastSector,
	    ViewStr.VirtualDev_Column_SizeMB };
	Vector m_content = new Vector();
	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

	public VirtualTapeLayoutModel() {
	}

	public void reload() {
	  if ((m_bvt == null) || (m_layoutRes == null)) {
		return;
	  }

	  m_content = new Vector();

	  String[] detail = null;
	  long totalSize = 0;
	  for (int i = 0; i < m_layoutRes.segment.length; i++) {
		VirtualSegment segment = m_layoutRes.segment[i];

		// Segments whose adapter, channel, id and lun are all -1 produce no row.
		if ((segment.adapter == -1) && (segment.channel == -1) && (segment.id == -1) && (segment.lun == -1)) {
		  continue;
		}

		detail = new String[getColumnCount()];

		// Virtual header segments get a label instead of a device name and a blank size, and are
		// left out of the total, though their address and sectors are still shown.
		if (segment.isVirtualHeader != 0) {
		  detail[0] = ViewStr.Value_VirtualHeader;
		  detail[4] = "";
		} else {
		  // Size in bytes from an inclusive range of 512-byte sectors: first 0 and last 2047 give
		  // 2048 sectors, so 1048576 bytes.
		  long size = ((segment.lastSector - segment.firstSector) + 1) * 512;
		  totalSize += size;
		  detail[0] = segment.physicalDevName;
		  detail[4] = df.format(Util.toMB(size));
		}

		detail[1] = "" + segment.adapter + ":" + segment.channel + ":" + segment.id + ":" + segment.lun;
		detail[2] = df.format(segment.firstSector);
		detail[3] = df.format(segment.lastSector);

		m_content.addElement(detail);
	  }

	  // A total row summing the non-header segment sizes is appended unless isDATape is true.
	  if (!m_bvt.isDATape()){
		detail = new String[getColumnCount()];
		detail[0] = ViewStr.Value_Total;
		detail[1] = "";
		detail[2] = "";
		detail[3] = "";
		detail[4] = df.format(Util.toMB(totalSize));
		m_content.addElement(detail);
	  }
	}

	public String getColumnName(int col) {
	  return m_columnName[col];
	}

	public int getColumnCount() {
	  return m_columnName.length;
	}

	public int getRowCount() {
	  return (m_content == null ? 0 : m_content.size());
	}

	public Object getValueAt(int row, int col) {
	  // Rows past the end return an empty string instead of throwing.
	  if (row >= m_content.size()) {
		return "";
	  }
	  return ((String[]) m_content.elementAt(row))[col];
	}

  }
}
