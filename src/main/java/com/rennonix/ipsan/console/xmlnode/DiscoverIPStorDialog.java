/*
 * Collects a subnet and mask in a modal dialog and, on OK, probes host numbers 1 to 253 of that
 * subnet for storage servers over RPC, adding each server it accepts to the console tree. A
 * spawner thread starts one DiscoveryThread per host number the mask's last byte allows, and slows
 * down while more than 20 are running. Each worker connects, checks the server, and hands an
 * accepted host to the event thread through invokeLater. Workers share synchronized counters,
 * tagged by a per-session thread-name prefix, and a timeout thread that each counter change
 * resets. The session ends when isDiscoveryReady finds all expected workers done, or when the idle
 * timeout expires.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.rpc.GetISInfoRes;
import com.rennonix.ipsan.rpc.GetNameArgs;
import com.rennonix.ipsan.rpc.GetNameRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 	Dialog that asks for a subnet and discovers the storage servers on it.
*/
public class DiscoverIPStorDialog extends FSJDialog implements SupportContextHelp {
	SANHost					m_host = null;
	private IPTextField		m_subnetFilterTF = null;
	private IPTextField		m_subnetMaskTF = null;
	private Frame			m_owner = null;
	private boolean 		m_isClientMachineUp = false;
	private boolean 		m_isSANClientRunning = false;

	JButton theFindButton = null;
	JButton theVerifyButton = null;
	JButton theOKButton = null;
	JButton theCancelButton = null;


	/**
	 * Workers of the current session still running; raised when a worker starts and lowered when
	 * it finishes.
	 */
	private int  nDiscoveryThreadCount = 0;
	private DiscoveryTimeoutThread m_discoveryTimeoutThread = null;
	/**
	 * Workers of the current session that have started; isDiscoveryReady compares it with
	 * nDiscoveryExpectedCount.
	 */
	private int  nDiscoveryAddThreadCount = 0;
	/**
	 * Defaults to 253, the host numbers 1 to 253 the spawner loops over; the spawner replaces it
	 * with the count its mask allows before starting any worker.
	 */
	private int  nDiscoveryExpectedCount = 253;
	/**
	 * Prefix of each worker's thread name in the current session, set to the spawn time in
	 * milliseconds; counter updates from threads without it are ignored, so leftover workers of an
	 * older session do not skew a new one's counts.
	 */
	private String sessionThreadName = new String();
	/**
	 * True from spawn until isDiscoveryReady drops the timeout thread or the counters are reset; a
	 * finishing worker posts the completion status only while it holds.
	 */
	private boolean m_bInSession = false;
	/**
	 * Set once the first added server refreshes the selected list node's menus; never cleared, so
	 * this happens once per dialog instance.
	 */
	private boolean firstFound = false;
    /**
     * Labels of the nodes under each group in the tree, rebuilt at each spawn; a server whose name
     * is listed here is not added again.
     */
    private Vector bridgeInGroup = null;
    AccessibilityPackage	m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

	public DiscoverIPStorDialog(Frame owner)
	{
		// Modal, so setVisible(true) blocks the caller until OK, Cancel or the close box hides the
		// dialog.
		super(owner,XmlNodeStr.DiscoverIPStorDialog_title);
		setModal(true);

		getContentPane().setLayout(new BorderLayout());
		JPanel basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};
		basePanel.setOpaque(false);

		GridBagLayout gbl = new GridBagLayout();

		// subnetFilter
		JLabel m_subnetFilterL = new JLabel(XmlNodeStr.DiscoverIPStorDialog_lblSubnetFilter);
		String localIP = "";
		// Suggests the local host's subnet by replacing the last octet with 255, so a.b.c.d
		// becomes a.b.c.255. An address with no dot makes lastIndexOf return -1 and substring
		// throw, which falls back to the loopback address like any other failure.
		try {
			localIP = InetAddress.getLocalHost().getHostAddress();
			localIP = localIP.substring(0, localIP.lastIndexOf('.')) + ".255";
		} catch (Exception e) {
			localIP = "127.0.0.1";
		}

		m_subnetFilterTF = new IPTextField(XmlNodeStr.DiscoverIPStorDialog_lblSubnetFilter);
		m_subnetFilterTF.setIP(localIP, false);

		// subnetMask
		JLabel m_subnetMaskL = new JLabel(XmlNodeStr.DiscoverIPStorDialog_lblSubnetMask);
		m_subnetMaskTF = new IPTextField(XmlNodeStr.DiscoverIPStorDialog_lblSubnetMask);
		// With this default mask, every host number from 1 to 253 passes the spawner's mask test.
		m_subnetMaskTF.setIP("255.255.255.0", false);
		// only the last byte stays editable
		m_subnetMaskTF.setEditable(0, false);
		m_subnetMaskTF.setEditable(1, false);
		m_subnetMaskTF.setEditable(2, false);

		GBUtil.addControl(basePanel, gbl, m_subnetFilterL,
		                  0, 0, 1, 1, 0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,null);
		GBUtil.addControl(basePanel, gbl, m_subnetFilterTF,
		                  1, 0, GridBagConstraints.REMAINDER, 1, 1.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,null);
		GBUtil.addControl(basePanel, gbl, m_subnetMaskL,
		                  0, 1, 1, 1, 0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE,null);
		GBUtil.addControl(basePanel, gbl, m_subnetMaskTF,
		                  1, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 1.0,0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,null);
		basePanel.setLayout(gbl);
		getContentPane().add(basePanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		GridBagLayout gbl2 = new GridBagLayout();
		buttonPanel.setLayout(gbl2);
		buttonPanel.setOpaque(false);

		theOKButton = new JButton(XmlNodeStr.btnOK_text);
		theCancelButton = new JButton(XmlNodeStr.btnCancel_text);

		Insets insets = new Insets(0, 5, 0, 5);

		GBUtil.addControl(buttonPanel, gbl2, theOKButton,
		                  0, 0, 1,  1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets);
		GBUtil.addControl(buttonPanel, gbl2, theCancelButton,
		                  1, 0, GridBagConstraints.REMAINDER,  GridBagConstraints.REMAINDER, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// OK hides the modal dialog first, so the blocked caller resumes, and then starts
		// discovery on its own thread so the event thread is not held while probing.
		theOKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae)
			{
				setVisible(false);
				probeIPStorServers();
			} 
		});

		theCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				setVisible(false);
			}
		});

		// Closing the window only hides it, as Cancel does, so the dialog and its entered values
		// stay for reuse.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});


		setResizable(true);
		pack();
		Util.centerWindow(owner, this);

		// Enter in a field triggers OK and so starts discovery.
		getRootPane().setDefaultButton(theOKButton);
	}

        /**
         * Scans only the root's direct children and, for each GuiGroup among them, the labels of
         * that group's direct children; other nodes and deeper levels are skipped. It must run
         * before any worker calls isInGroup, which reads the vector built here.
         */
        private void getBridgeNameInGroup() {
                bridgeInGroup = new Vector();
                GuiNode root = (GuiNode)Global.treeModel.getRoot();
                Enumeration enumChild = root.children();
                while (enumChild.hasMoreElements()) {
                        GuiNode guinode = (GuiNode) enumChild.nextElement();
                        if (!(guinode instanceof GuiGroup)) continue;
                        Enumeration enumBridge = guinode.children();
                        while (enumBridge.hasMoreElements()) {
                                GuiNode node = (GuiNode) enumBridge.nextElement();
                                bridgeInGroup.add(node.getLabel());
                        }
                }
        }

        /**
         * Linear, case-sensitive equals match against the labels gathered by getBridgeNameInGroup;
         * a null bridge gives false because equals is called on the stored names.
         */
        private boolean isInGroup(String bridge) {
                Enumeration enumBridge = bridgeInGroup.elements();
                while (enumBridge.hasMoreElements()) {
                        String name = (String) enumBridge.nextElement();
                        if (name.equals(bridge))
                                return true;
                }

                return false;
        }

	/**
	 * Requests focus for the subnet field before showing, because a modal show blocks until the
	 * dialog is hidden.
	 */
	public void setVisible(boolean vis) {
		if (vis)
			m_subnetFilterTF.requestFocus();

		super.setVisible(vis);
	}

	//===========================	Thread Classes	=====================================================//
	class DiscoveryThread extends Thread {

		String ipAddress;

		public DiscoveryThread(String ipAddress) {
			this.ipAddress = ipAddress;
		}

		/**
		 * Probes one address: counts itself in, opens an RPC client to port 11576, asks the server
		 * for its name or version, and queues an accepted server for the tree. Any exception, such
		 * as no server answering, just ends the probe; the client is closed, then the thread
		 * counts itself out and checks whether it was the session's last.
		 */
		public void run() {
	        SANConsoleRPC client = null;
	        try {
		        // Counting in before the connection attempt means a slow connect is already seen
		        // as running and restarts the idle timeout.
		        incrementDiscoveryThreadCount(getName());
	            client = new SANConsoleRPC(InetAddress.getByName(ipAddress), 11576, true);
                        SANHost sanHost = null;
                        // A title containing this fixed marker selects the name-only query. The
                        // reply's bridgeName is a zero-terminated char array, and len counts chars
                        // up to the first zero, so {'a','b',0,...} gives "ab"; with no zero the
                        // index runs out of bounds, the exception is caught and the server is
                        // skipped.
                        if (Global.frame.getTitle().indexOf("EMC") >= 0) {
                                char[] caller = new char[128];
                                GetNameArgs args = new GetNameArgs(caller);
                                GetNameRes res = client.SANConsoleRPCGetName_1(args);
                                int len = 0;
                                for (int i = 0; res.bridgeName[i] != 0; i++)
                                        len++;
                                String serverName = new String(res.bridgeName, 0, len);
                                sanHost = new SANHost(serverName, ipAddress, ipAddress,
                                        Global.username);
                        } else {
                                GetISInfoRes res = client.SANConsoleRPCGetISInfo_1(0);

                                // Servers newer than the console are skipped: a higher major, or
                                // the same major with a higher minor, gives null. With the console
                                // at 6.0, a server at 6.1 or 7.0 is skipped, and one at 5.9 or 6.0
                                // is added.
                                if (res.major > Global.major)
                                        sanHost = null;
                                else if (res.major == Global.major && res.minor > Global.minor)
                                        sanHost = null;
                                else
                                        // save the info into SANHost
                                        sanHost = new SANHost(res.name, ipAddress, ipAddress, Global.username);
                        }
                        // The tree change is queued to the event thread, since Swing components
                        // must be changed there.
                        if (sanHost != null && !isInGroup(sanHost.getHostname())) {
                                GuiSANBridge guisb = new GuiSANBridge(sanHost);

                                AddIPStorServerThread addThr = new AddIPStorServerThread(guisb);
                                // invokeLater calls run on the event thread; this Thread subclass
                                // is never started.
                                SwingUtilities.invokeLater(addThr);
                        }

		    } catch (Exception e) {
	            // no server answering at the address
	        } finally {
	            if (client != null) {
	                try {
	                    client.getClient().close();
	                } catch (Exception e) {
	                }
	            }
	        }
	        // Counting out comes after the finally block, so a failed probe still lowers the
	        // running count.
	        decrementDiscoveryThreadCount(getName());
	        // If this was the last thread, then update status
	        if (m_bInSession && isDiscoveryReady()) {
				Global.addStatusInfo(XmlNodeStr.StatusMsg_DiscoverServersCompleted_text);
		        GuiUtil.saveServerInfo();
	        } 
		}
	}

	class AddIPStorServerThread extends Thread {

		GuiSANBridge guisb;

		public AddIPStorServerThread(GuiSANBridge guisb) {
			this.guisb = guisb;
		}

		/**
		 * Runs on the event thread through invokeLater. The first server added while a
		 * GuiSANBridgeList node is selected refreshes that node's menus; later ones skip this.
		 */
		public void run() {
			// add to ipstor list
			GuiUtil.addBridgeTreeNode(guisb);

                        if (!firstFound && Global.tree.getLastSelectedPathComponent() instanceof GuiSANBridgeList) {
                                firstFound = true;
                                GuiNode bridgeList = (GuiNode)Global.tree.getLastSelectedPathComponent();
                                bridgeList.updateMenuState(true);
                        }
		}
	}

	/**
	 * Returns at once: the spawner reads the subnet and mask in its constructor on this calling
	 * thread, then does the rest in the background.
	 */
	public final void probeIPStorServers() {
		new DiscoverySpawnerThread().start();
	}
	
	/**
	 * Ignores threads whose names lack the current session prefix. Each counted start also
	 * restarts the idle timeout.
	 */
	private final synchronized void incrementDiscoveryThreadCount(String threadName) {
		if (!threadName.startsWith(sessionThreadName)) {
			return;
		}
	 	nDiscoveryAddThreadCount++;	// Does not count down
		// Currently running count
	 	nDiscoveryThreadCount++;
	 	resetDiscoveryTimeout();
	}  
	
	/**
	 * Lowers only the running count and keeps the started count, which isDiscoveryReady compares
	 * with the expected count.
	 */
	private final synchronized void decrementDiscoveryThreadCount(String threadName) {
		if (!threadName.startsWith(sessionThreadName)) {
			return;
		}
	 	nDiscoveryThreadCount--;
	 	resetDiscoveryTimeout();
	}  
	
	private final synchronized void setDiscoveryExpectedCount(int count) {
		nDiscoveryExpectedCount = count;
	}

	private final synchronized int getThreadRunning() {
		return nDiscoveryThreadCount;	
	}	 
	    
	/**
	 * Clears both counts and ends the session; called at each spawn and by the timeout thread when
	 * discovery stalls.
	 */
	private final synchronized void resetDiscoveryThreadCount() {

		nDiscoveryThreadCount = 0;
		nDiscoveryAddThreadCount = 0;
		m_bInSession = false;
	}
	
	
	public final synchronized boolean isDiscoveryReady() {
		// nDiscoveryExpectedCount is the number of threads the spawner starts for the mask. Discovery is not
		// ready while some but not all of them have started, or while any is still running.
		if (((nDiscoveryAddThreadCount != 0) && (nDiscoveryAddThreadCount < nDiscoveryExpectedCount))
				|| (nDiscoveryThreadCount > 0)) {
			// With 253 expected, 100 started and none running, 100 < 253 still means not ready, so
			// a gap while the spawner is slowed does not end the session early. After a reset both
			// counts are zero, which reads as ready.
			return false;
		}
		
		// Remove timeout thread if done
		if (m_discoveryTimeoutThread != null) {
			// The timeout thread is stopped and dropped here and the session ends, so workers that
			// finish later see m_bInSession false and post no second completion message.
			m_discoveryTimeoutThread.stopMe();
			m_discoveryTimeoutThread = null;
			m_bInSession = false;
		}

		return true;		
	}  
	
	
	/**
	 * Start a discovery timeout thread. This thread gets
	 * reset every time a discover thread is run.
	 * When the timeout expires, the discovery counts
	 * are reset.
	 */
	private final synchronized void startDiscoveryTimeoutThread() {
		// Only one timeout thread is tracked; the previous one is stopped before it is replaced.
		if (m_discoveryTimeoutThread != null) {
			m_discoveryTimeoutThread.stopMe();
		}
		m_discoveryTimeoutThread = new DiscoveryTimeoutThread();
		m_discoveryTimeoutThread.start();
	}
	
	
	/**
	 * Resets the timeout in case discovery is taking
	 * a while... 
	 */
	public final synchronized void resetDiscoveryTimeout() {
		// Does nothing when no timeout thread is active, for instance after isDiscoveryReady
		// dropped it.
		if (m_discoveryTimeoutThread != null) {
			m_discoveryTimeoutThread.resetTimeout();	
		}
	}

	
	public String contextHelpURL()
	{
		// Joins the help directory and help file with a fixed anchor to locate this dialog's help
		// page.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1376431";
	}

	/**
	 	When this thread timeouts, it resets the discovery thread count.
	*/
	public class DiscoveryTimeoutThread extends Thread {

		/**
		 * Both the sleep length and the idle limit, in milliseconds. Idle time is checked only
		 * after each full sleep, so a stall is reported 40 to 80 seconds after the last reset: a
		 * reset at 10 s is checked at 40 s (idle 30 s, keep going) and again at 80 s (idle 70 s,
		 * time out).
		 */
		private long TIMEOUT_INTERVAL = 40000;
		private long m_idleStartTime = 0l;
	
		/**
		 * Set to the running thread in run; stopMe clears it and the loop stops at its next check,
		 * which comes only after the current sleep ends, because stopMe does not interrupt.
		 */
		private Thread blinker = null;
		private long now = 0l;
		private boolean bSuspendReset = false;
		boolean	bTimerRunning = false;
		
		
		public DiscoveryTimeoutThread() {
			super();
			resetTimeout();
		}
		
		public void suspendTimeout(boolean bSuspend) {
			bSuspendReset = bSuspend;	
		}
		
		public void resetTimeout() {
			m_idleStartTime = System.currentTimeMillis();
		}
		
		public boolean isTimerRunning() {
			return bTimerRunning;	
		}

		public synchronized void stopMe() {
			blinker = null;
			notify();
		}
		
		public void run() {
			bSuspendReset = false;
	        Thread thisThread = Thread.currentThread();

	        blinker = Thread.currentThread();
			while (blinker == thisThread) {
				try {
	                Thread.sleep(TIMEOUT_INTERVAL);
	                synchronized (this) {
	                    // While suspended, the thread waits here instead of checking idle time;
	                    // the notify in stopMe wakes it.
	                    while (bSuspendReset && (blinker == thisThread)) {
	                        wait();
	                    }
	                }
				} catch (InterruptedException e){}

	            now = System.currentTimeMillis();
	            if (blinker == thisThread) {
	            	long diff = now - m_idleStartTime;
	            	// Idle longer than the interval: clear the counts and end the session, report
	            	// the time-out, save the server list and leave the loop.
	            	if (diff > (TIMEOUT_INTERVAL)) {
	            		resetDiscoveryThreadCount();
	        			Global.addStatusInfo(XmlNodeStr.StatusMsg_DiscoverServersTimedOut_text);
	        			GuiUtil.saveServerInfo();
	        			break;
	            	}		            	
	            }
			}
		}
	}
	

	class DiscoverySpawnerThread extends Thread {
		// Taken on the event thread that starts the probe, as the fields stand at OK.
		String subnet = m_subnetFilterTF.getText();
		String mask = m_subnetMaskTF.getText();

		public DiscoverySpawnerThread() {
		}

		/**
		 * Resets the counts and the timeout, snapshots the group members and opens a new session
		 * before any worker starts, so every worker carries the new prefix. Address and mask are
		 * ANDed byte by byte; only the first three results form the prefix, and the host part is
		 * each i from 1 to 253 that sets no bit which is set in the mask's last byte.
		 */
		public void run() {
		       	DiscoveryThread discThr = null;
        	
        	System.gc();
         	resetDiscoveryThreadCount();
         	startDiscoveryTimeoutThread();
                getBridgeNameInGroup();
			Global.addStatusInfo(XmlNodeStr.StatusMsg_DiscoverServersStarted_text);

           	sessionThreadName = String.valueOf(System.currentTimeMillis());
           	m_bInSession = true;

        	try {
				byte[] subnetIP = InetAddress.getByName(subnet).getAddress();
				byte[] subnetMask = InetAddress.getByName(mask).getAddress();
				int[] ip = new int[4];
				for (int i = 0; i < 4; i++)
					ip[i] = subnetIP[i] & subnetMask[i] & 0xFF;

				String ipPrefix = "" + ip[0] + "." + ip[1] + "." + ip[2] + ".";
				int expected = 0;
				// ~subnetMask[3] works on the sign-extended byte: a mask byte of 0 gives ~0 = -1,
				// so all 253 pass; 192 is the byte -64 and ~(-64) = 63, so i from 1 to 63 pass and
				// 63 workers are expected.
				for (int i = 1; i < 254; i++)
					if ((i & ~subnetMask[3]) == i)
						expected++;
				// Set before any worker starts, so isDiscoveryReady never compares against the
				// previous session's expected count.
				setDiscoveryExpectedCount(expected);
        		for (int i = 1; i < 254; i++) {
	            	// some juggling to see if we can narrow down the number of
	            	// potential Storage servers we query.

					if ((i & ~subnetMask[3]) == i) {
		    			try{
			       			discThr = new DiscoveryThread(ipPrefix + i);
                            // Prefixing the default name with the session stamp lets the counters
                            // tell this session's workers apart.
                            discThr.setName(sessionThreadName + discThr.getName());
							discThr.start();
							
							synchronized (this) {
								// sleep is static, so it pauses the spawner, not the new worker:
								// while more than 20 are running, each further spawn is delayed by
								// 50 ms.
								if (getThreadRunning() > 20) {
					    			discThr.sleep(50);
								}
							}
			   			}
			   			catch(Exception e) {
			   			}
					}
		    	}
			}
			catch(Exception e) {
			}
	    }
	}
}
