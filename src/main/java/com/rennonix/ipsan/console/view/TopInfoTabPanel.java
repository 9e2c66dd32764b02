/*
 * Shows a server's process and resource snapshot as six label rows above a CPU table and a process
 * table. create() builds the layout and must run before load(), because showTopInfo() writes into
 * the labels and models it makes. load() fetches the snapshot on a worker thread, then hands it to
 * showTopInfo() on the event thread. showTopInfo() stores it in m_topInfo, where both inner models
 * read it when they rebuild their rows. The panel and both models format every hundredths figure
 * with the shared nf.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.CPUInfo;
import com.rennonix.ipsan.rpc.GetTopInfoRes;
import com.rennonix.ipsan.rpc.MemInfo;
import com.rennonix.ipsan.rpc.PSInfo;
import com.rennonix.ipsan.rpc.TopInfo;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Server tab that shows the server's "top" snapshot (SANConsoleRPCGetTopInfo through
 * GuiSANBridge.getTopInfoRPC): up time, load average, users, process counts, memory and swap,
 * one row per CPU and one row per process. CPU, load and usage figures arrive in hundredths
 * (4537 is 45.37), as MemNCPUStatisticPanel reads them.
 */
class TopInfoTabPanel extends TabDataViewPanel
{
	/**
	 * Set on each load() from the tree node; when the node gives no bridge, load() returns and
	 * nothing is fetched.
	 */
	GuiSANBridge guisb = null;

	JLabel m_uptimeVal = null, m_loadAvgVal = null, m_userVal = null, m_processesVal = null;
	JLabel m_memVal = null, m_swapVal = null;

	FSJTable m_cpuTable = null;
	CPUInfoModel m_cpuModel = null;
	FSJTable m_psTable = null;
	PSInfoModel m_psModel = null;

	/**
	 * The last good reply; both models read it on reload.
	 */
	TopInfo m_topInfo = null;

	/**
	 * Shared by the load-average label and both models. create() fixes it to exactly two decimals,
	 * so 0.01 * 45 gives "0.45" and 0.01 * 4500 gives "45.00", with the default locale's
	 * separators.
	 */
	NumberFormat nf = NumberFormat.getNumberInstance();

	public void create()
	{
		super.create();
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		m_uptimeVal = new JLabel();
		m_loadAvgVal = new JLabel();
		m_userVal = new JLabel();
		m_processesVal = new JLabel();
		m_memVal = new JLabel();
		m_swapVal = new JLabel();

		// Each addRow call returns the next free grid row, so the six rows take rows 0 to 5. The
		// CPU heading and table then land on 6 and 7, and the process heading and table on 8 and
		// 9.
		int row = 0;
		row = addRow(ViewStr.TopInfo_UPTime_text, m_uptimeVal, row);
		row = addRow(ViewStr.TopInfo_loadAverageTag_text, m_loadAvgVal, row);
		row = addRow(ViewStr.TopInfo_userNum_text, m_userVal, row);
		row = addRow(ViewStr.TopInfo_Processes_text, m_processesVal, row);
		row = addRow(ViewStr.TopInfo_MemInfo_text, m_memVal, row);
		row = addRow(ViewStr.TopInfo_SwapInfo_text, m_swapVal, row);

		m_cpuModel = new CPUInfoModel();
		// Right-aligns model columns 1 to 4 (user, nice, system, idle); the CPU name in column 0
		// stays left.
		m_cpuTable = createTable(m_cpuModel, "1,2,3,4");
		JLabel cpuTag = new JLabel(ViewStr.TopInfo_CPUInfoArea_text);
		cpuTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		// Gridwidth 2 spans both the tag column and the value column used by addRow.
		add(cpuTag, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 0, 2, 0), 0, 0));
		// Weighty 0 keeps the CPU table at its preferred height, so extra vertical space goes only
		// to the process table below.
		add(new FSJScrollPane(m_cpuTable), new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		m_psModel = new PSInfoModel();
		// Right-aligns the numeric columns: pid, ppid, priority, nice, size, RSS, share, CPU time,
		// CPU usage and memory usage. User, status, start time and command stay left.
		m_psTable = createTable(m_psModel, "0,1,3,4,5,6,7,9,10,11");
		JLabel psTag = new JLabel(ViewStr.TopInfo_Processes_text);
		psTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		add(psTag, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 0, 2, 0), 0, 0));
		add(new FSJScrollPane(m_psTable), new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * The tag goes in column 0 with weightx 0 and the value in column 1 with weightx 1.0, so only
	 * the value column takes extra width.
	 */
	private int addRow(String tag, JLabel value, int row)
	{
		JLabel lblTag = new JLabel(tag);
		lblTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		value.setFont(ConsoleFontTable.Dialog_Plain_12);
		add(lblTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 0, 0, 10), 0, 0));
		add(value, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
		return row + 1;
	}

	/**
	 * The model is set before the column model is read, so it already holds one column per model
	 * column. A single cell renderer and a single header renderer serve all the columns.
	 */
	private FSJTable createTable(FSAbstractTableModel model, String rightColumns)
	{
		FSJTable table = new FSJTable();
		table.setModel(model);
		FSContentCellRenderer cellRenderer = new FSContentCellRenderer(null, model.getColumnCount());
		cellRenderer.setColumnAlignment(rightColumns, JLabel.RIGHT);
		FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(model.getColumnCount());
		headerRenderer.setColumnAlignment(rightColumns, JLabel.RIGHT);
		TableColumnModel tcm = table.getColumnModel();
		for (int i = 0; i < model.getColumnCount(); i++)
		{
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		return table;
	}

	/**
	 * The remote call runs on its own thread; the labels and tables are filled on the event
	 * thread once it returns. A failed call (null reply or nonzero msgCode) keeps the last
	 * values shown.
	 */
	public void load(DefaultMutableTreeNode treeNode)
	{
		guisb = GuiUtil.getGuiSANBridge(treeNode);
		if (guisb == null)
			return;

		// A final copy is captured for the anonymous thread, so the thread keeps the bridge it
		// started with even if a later load() reassigns guisb.
		final GuiSANBridge bridge = guisb;
		// This is the thread that cleanup() interrupts.
		m_thread = new Thread("TopInfoTabPanel") {
			public void run()
			{
				final GetTopInfoRes res = bridge.getTopInfoRPC();
				// A reply is rejected if it is missing, has a nonzero msgCode or carries no
				// topinfo.
				if (res == null || res.msgCode != 0 || res.topinfo == null)
					return;
				// Swing components may only be changed on the event thread, so the update is
				// posted there rather than run on the worker.
				SwingUtilities.invokeLater(new Runnable() {
					public void run()
					{
						showTopInfo(res.topinfo);
					}
				});
			}
		};
		m_thread.start();
	}

	/**
	 * Runs on the event thread. m_topInfo is assigned first because the model reloads below read
	 * it.
	 */
	void showTopInfo(TopInfo topInfo)
	{
		m_topInfo = topInfo;

		// uptime is in seconds, e.g. 93784 gives "1 days 02:03:04".
		int days = topInfo.uptime / 86400;
		int secs = topInfo.uptime % 86400;
		m_uptimeVal.setText(days + " " + ViewStr.TopInfo_UPTimeDays_text + " "
				+ twoDigits(secs / 3600) + ":" + twoDigits((secs % 3600) / 60) + ":" + twoDigits(secs % 60));

		// Each of the three av entries is in hundredths, so 125 is shown as "1.25".
		m_loadAvgVal.setText(nf.format(0.01 * topInfo.av[0]) + ", " + nf.format(0.01 * topInfo.av[1]) + ", "
				+ nf.format(0.01 * topInfo.av[2]));
		m_userVal.setText(String.valueOf(topInfo.numuser));
		// For example, 3 running, 120 sleeping, 0 stopped and 1 zombie gives "124 (3 R, 120 S, 0
		// T, 1 Z)".
		int total = topInfo.totalrun + topInfo.totalsleep + topInfo.totalstop + topInfo.totalzombie;
		m_processesVal.setText(total + " (" + topInfo.totalrun + " R, " + topInfo.totalsleep + " S, "
				+ topInfo.totalstop + " T, " + topInfo.totalzombie + " Z)");

		MemInfo mem = topInfo.meminfo;
		// With no meminfo, the memory and swap labels keep the text from the previous snapshot.
		if (mem != null)
		{
			m_memVal.setText(mem.kb_main_total + "K / " + mem.kb_main_used + "K / " + mem.kb_main_free + "K / "
					+ mem.kb_main_shared + "K / " + mem.kb_main_buffers + "K");
			m_swapVal.setText(mem.kb_swap_total + "K / " + mem.kb_swap_used + "K / " + mem.kb_swap_free + "K / "
					+ mem.kb_swap_cached + "K");
		}

		// The CPU table is refreshed through loadAndAdjustRowCount, while the steps below reload,
		// notify and resize the process table.
		loadAndAdjustRowCount(m_cpuTable, m_cpuModel, 1, 0);
		m_psModel.reload();
		// reload() only swaps the row vector, so the table must be told its data changed before it
		// repaints.
		m_psModel.fireTableDataChanged();
		// The viewport height is the row height times getViewableRowCount of the row count. The
		// width of 100 is only a preferred value, since the scroll pane fills horizontally.
		m_psTable.setPreferredScrollableViewportSize(new Dimension(100, m_psTable.getRowHeight()
				* getViewableRowCount(m_psModel.getRowCount())));
		revalidate();
		repaint();
	}

	/**
	 * Pads a value below 10 with a leading zero, so 7 gives "07" and 42 stays "42".
	 */
	private static String twoDigits(int n)
	{
		return (n < 10 ? "0" : "") + n;
	}

	/**
	 * Reads a NUL-terminated byte buffer: it stops at the first zero byte or at the array end. It
	 * decodes with the platform default charset, and null gives "".
	 */
	private static String str(byte[] b)
	{
		if (b == null)
			return "";
		int len = 0;
		while (len < b.length && b[len] != 0)
			len++;
		return new String(b, 0, len);
	}

	public void cleanup()
	{
		if (m_thread != null && m_thread.isAlive())
			m_thread.interrupt();
		m_thread = null;
	}

	/**
	 * One row per CPU entry; with several CPUs the server sends the total as the last entry,
	 * shown under TopInfo_TotalCPUInfoArea_text.
	 */
	class CPUInfoModel extends FSAbstractTableModel
	{
		/**
		 * The order of these names must match the detail indexes filled in reload().
		 */
		String[] columnName = { ViewStr.TopInfo_Column_CPUName, ViewStr.TopInfo_Column_CPUUser,
				ViewStr.TopInfo_Column_CPUNice, ViewStr.TopInfo_Column_CPUSystem, ViewStr.TopInfo_Column_CPUIdle };

		Vector content = new Vector();

		public void reload()
		{
			// A new vector is made each time, so missing data leaves the table empty rather than
			// showing stale rows.
			content = new Vector();
			if (m_topInfo == null || m_topInfo.cpuinfo == null)
				return;
			CPUInfo[] cpus = m_topInfo.cpuinfo;
			for (int i = 0; i < cpus.length; i++)
			{
				String[] detail = new String[columnName.length];
				// The total label is used only when there are several entries. With 3 entries the
				// rows read CPU0, CPU1 and the total label, while a single entry shows as "CPU0".
				detail[0] = (cpus.length > 1 && i == cpus.length - 1) ? ViewStr.TopInfo_TotalCPUInfoArea_text : ("CPU" + i);
				detail[1] = nf.format(0.01 * cpus[i].cpu_user) + "%";
				detail[2] = nf.format(0.01 * cpus[i].cpu_nice) + "%";
				detail[3] = nf.format(0.01 * cpus[i].cpu_sys) + "%";
				detail[4] = nf.format(0.01 * cpus[i].cpu_idle) + "%";
				content.addElement(detail);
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
			return content.size();
		}

		public Object getValueAt(int row, int col)
		{
			return ((String[]) content.elementAt(row))[col];
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	}

	/**
	 * One row per process. status is the process state letter (R, S, D, T, Z); cputime is in
	 * hundredths of a second and shown as minutes:seconds.hundredths; start_time is in seconds
	 * since the epoch.
	 */
	class PSInfoModel extends FSAbstractTableModel
	{
		String[] columnName = { ViewStr.TopInfo_Column_PSPid, ViewStr.TopInfo_Column_PSPPid,
				ViewStr.TopInfo_Column_PSUser, ViewStr.TopInfo_Column_PSPriority, ViewStr.TopInfo_Column_PSNice,
				ViewStr.TopInfo_Column_PSSize, ViewStr.TopInfo_Column_PSRSS, ViewStr.TopInfo_Column_PSShare,
				ViewStr.TopInfo_Column_PSStatus, ViewStr.TopInfo_Column_PSCPUTime, ViewStr.TopInfo_Column_PSCPUUsage,
				ViewStr.TopInfo_Column_PSMemUsage, ViewStr.TopInfo_Column_PSStartTime, ViewStr.TopInfo_Column_PSCmdName };

		Vector content = new Vector();
		/**
		 * Short date plus medium time in the default locale and time zone.
		 */
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

		public void reload()
		{
			content = new Vector();
			if (m_topInfo == null || m_topInfo.psinfo == null)
				return;
			for (int i = 0; i < m_topInfo.psinfo.length; i++)
			{
				PSInfo ps = m_topInfo.psinfo[i];
				String[] detail = new String[columnName.length];
				// The running index keeps each value in the same order as columnName.
				int col = 0;
				detail[col++] = String.valueOf(ps.pid);
				detail[col++] = String.valueOf(ps.ppid);
				detail[col++] = str(ps.username);
				detail[col++] = String.valueOf(ps.priority);
				detail[col++] = String.valueOf(ps.nice);
				detail[col++] = ps.tasksize + "K";
				detail[col++] = ps.rss + "K";
				detail[col++] = ps.share + "K";
				// A status byte that is a letter is shown as that letter, so 82 becomes "R"; any
				// other value is shown as its number.
				detail[col++] = Character.isLetter((char) ps.status) ? String.valueOf((char) ps.status) : String.valueOf(ps.status);
				// For example, 12345 hundredths gives 12345 / 6000 = 2 minutes, 123 % 60 = 3
				// seconds and 45 hundredths, shown as "2:03.45".
				detail[col++] = (ps.cputime / 6000) + ":" + twoDigits((ps.cputime / 100) % 60) + "." + twoDigits(ps.cputime % 100);
				detail[col++] = nf.format(0.01 * ps.cpuusage) + "%";
				detail[col++] = nf.format(0.01 * ps.memusage) + "%";
				// Multiplying by 1000L makes the product a long, so the milliseconds do not
				// overflow int.
				detail[col++] = df.format(new Date(ps.start_time * 1000L));
				detail[col++] = str(ps.cmdname);
				content.addElement(detail);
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
			return content.size();
		}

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
