/*
 * Shows SCSI inquiry pages for the device behind a console tree node as a hex dump beside a
 * printable-character column. The constructor builds a combo box of page codes, fetches every
 * listed page in one RPC call through loadInquiryPage, then renders the current choice with
 * setInquiryPage, which the combo box listener calls again on each selection. The pages array is
 * the only state shared between loading and rendering. It stays null when Global.isRemoteXML is
 * false, for node types with no GUID lookup, or when the call fails, and rendering then leaves
 * both text areas empty.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.GetInquiryPagesArgs;
import com.rennonix.ipsan.rpc.GetInquiryPagesRes;
import com.rennonix.ipsan.rpc.InquiryPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

class SCSIInquiryPagePanel extends JPanel{

	static final int DEFAULT_MARGIN = 20;

	/**
	 * Hex digit table indexed by a nibble value from 0 to 15, used by toHexString.
	 */
	protected static char map[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C',
	                               'D','E','F'};

	JComboBox cmbPageNo = null;
	/*
	 * The supported pages are hardcoded here; only one
	 * page is rendered at a time, chosen by the user.
	 */
	String[] items = {"80h","83h"};
	/**
	 * Page codes requested from the host and looked up on selection; entry i is the page for combo
	 * index i in items, so both arrays must keep the same length and order.
	 */
	int[] pageNo = {
	            0x80,
	            0x83
	        };
	/**
	 * Pages returned by the last successful load, in whatever order the host sent them; null until
	 * then.
	 */
	InquiryPage[] pages = null;

	JTextArea txtPageHex = null;
	JTextArea txtPageStr = null;

	GuiNode m_guinode = null;

	public SCSIInquiryPagePanel(GuiNode guinode)
	{
		m_guinode = guinode;
		this.setLayout(new GridBagLayout());

		JLabel lblPageNo = new JLabel(XmlNodeStr.InquiryPageNumber_text);
		add(lblPageNo,new GridBagConstraints(0,0,
		                1,1,
		                0,0,
		                GridBagConstraints.WEST,
		                GridBagConstraints.NONE,
		                new Insets(10,5,0,0),
		                0,0));

		cmbPageNo = new JComboBox(items);
		add(cmbPageNo,new GridBagConstraints(1,0,
		                1,1,
		                1,0,
		                GridBagConstraints.WEST,
		                GridBagConstraints.NONE,
		                new Insets(10,20,0,5),
		                0,0));

		txtPageHex = new JTextArea();
	    txtPageHex.setOpaque(false);
	    // A disabled text area cannot be edited, and the black disabled text colour keeps the dump
	    // readable instead of greyed out.
	    txtPageHex.setEnabled(false);
	    txtPageHex.setDisabledTextColor(Color.black);
	    // The hex dump spans grid columns 0 and 1 below the label and combo box, and the character
	    // column sits to its right in column 2, so matching rows appear side by side.
	    add(txtPageHex,new GridBagConstraints(0,1,
	                                          2,1,
	                                          1,1,
	                                          GridBagConstraints.NORTHWEST,
	                                          GridBagConstraints.NONE,
	                                          new Insets(10,5,10,0),
	                                          0,0));

	    txtPageStr = new JTextArea();
	    txtPageStr.setOpaque(false);
	    txtPageStr.setEnabled(false);
	    txtPageStr.setDisabledTextColor(Color.black);
	    add(txtPageStr,new GridBagConstraints(2,1,
	                                          1,1,
	                                          0,1,
	                                          GridBagConstraints.NORTH,
	                                          GridBagConstraints.NONE,
	                                          new Insets(10,20,10,5),
	                                          0,0));


		cmbPageNo.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e)
					{
						setInquiryPage(pageNo[cmbPageNo.getSelectedIndex()]);
					}
				}
				);

		// Loading must come before the first render, otherwise setInquiryPage finds pages null and
		// shows nothing for the initial selection.
		loadInquiryPage();

		// initialize the initial choice
		setInquiryPage(pageNo[cmbPageNo.getSelectedIndex()]);
	}

	protected void loadInquiryPage()
	{

		// No RPC is made here, so pages stays null and every page renders empty.
		if(Global.isRemoteXML == false)
			return;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
		SANHost sanHost = guisb.getHost();

		// find the guid
		String guid = null;
		// The GUID comes from the device object held by the node; any other node kind returns
		// early and leaves pages null.
		if (m_guinode instanceof GuiPhysicalDev)
		{
			GuiPhysicalDev guipd = (GuiPhysicalDev)m_guinode;
			guid = guipd.xpd.getGuid();
		}
		else if (m_guinode instanceof GuiVirtualDev)
		{
			GuiVirtualDev guivd = (GuiVirtualDev)m_guinode;
			guid = guivd.xvd.getGuid();
		}
		else if (m_guinode instanceof GuiNASDevice)
		{
			GuiNASDevice guind = (GuiNASDevice)m_guinode;
			guid = guind.xvd.getGuid();
		}
		else if (m_guinode instanceof GuiReplicaDisk)
		{
			GuiReplicaDisk guird = (GuiReplicaDisk)m_guinode;
			guid = guird.xvd.getGuid();
		}
		else
		{
			return;
		}


		// All codes in pageNo are requested together, so switching the combo box later needs no
		// further call.
		GetInquiryPagesArgs arg =
			new GetInquiryPagesArgs(
					sanHost.getHandle(),
					guid.getBytes(),
					pageNo
				);

		try
		{
			GetInquiryPagesRes res =
				sanHost.getRPCServer().
				SANConsoleRPCGetInquiryPages_1(
							arg
						);

			// A nonzero message code counts as failure and leaves pages null.
			if (res.msgCode !=0 )
			{
				return;
			}
			pages = res.page;

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected void setInquiryPage(int pageNo)
	{
		byte[] data = null;

		// clear the text
		txtPageHex.setText("");
		txtPageStr.setText("");

		if (pages == null)
			return;

		int i;
		// Linear search by page code; if nothing matches, data stays null and the short-circuit
		// below never reads pages[i] with i equal to pages.length.
		for(i=0;i < pages.length;i++)
		{
			if (pages[i].pageNo == pageNo)
			{
				data = pages[i].data;
				break;
			}
		}

		// A page that is missing from the reply or flagged as unsupported shows a message in the
		// hex area instead of a dump.
		if (data == null ||
		    pages[i].isSupported == 0)
		{
			// no valid data here
			txtPageHex.setText(
					XmlNodeStr.InquiryPageNumberNotSupported_text
			);
			return;
		}

		StringBuffer buf = new StringBuffer();
		for (i=0;i < data.length;i++)
		{
			// Each row holds 16 bytes and starts with its offset, e.g. byte 17 lands on the second
			// row, which begins with "10: "; only the low byte of the offset is printed, so at
			// byte 256 the prefix reads "00" again.
			if  ( (i % 16) == 0)
			{
				if (i!=0)
					buf.append("\n");

				buf.append(toHexString((byte)(((i/16) << 4) )));
				buf.append(": ");
			}

			buf.append(toHexString(data[i]));
			buf.append(" ");
		}
		txtPageHex.setText(buf.toString());

		buf = new StringBuffer();
		// Uses the same 16-byte rows as the hex dump, so line n of each text area covers the same
		// bytes.
		for (i=0;i < data.length;i++)
		{
			if (i!=0 &&
			    ((i % 16) == 0) )
			{
				buf.append("\n");
			}

			buf.append(toCharString(data[i]));
		}

		txtPageStr.setText(buf.toString());
	}

	/**
	 * Splits a byte into two nibbles, e.g. (byte)0xAB gives 'A' from the high nibble and 'B' from
	 * the low one; masking with 0xF drops the sign bits the byte carries after being widened to
	 * int.
	 */
	protected String toHexString(byte b)
	{
		char[] ch = new char[2];
		ch[0] = map[(b >>> 4) & 0xF];
		ch[1] = map[b & 0xF];
		return new String(ch);
	}

	protected String toCharString(byte b)
	{
		// Control characters print as a dot; bytes 0x80 to 0xFF are negative as Java bytes, so
		// they also satisfy b < 32 and print as a dot.
		if(b < 32 || b > 127)
			return ".";
		return Character.toString((char)b);
	}
}
