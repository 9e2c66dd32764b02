/*
 * A network interface record holding a serial number, an IP address and a netmask, with both
 * addresses stored as dotted strings. One constructor takes the strings as given; the other builds
 * them from a VirtualIP's first four address and mask bytes.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.VirtualIP;

class Interface{
	int m_sno;
	String m_ip;
	String m_netmask;

	Interface(int sno, String ip, String netmask){
		m_sno = sno;
		m_ip = ip;
		m_netmask = netmask;
	}

	Interface(VirtualIP vip) {
		m_sno = vip.number;
		byte ip[] = vip.ip.ip;
		// Masking with 255 reads each signed byte as 0 to 255, e.g. byte -64 becomes 192.
		int num1 = (int)ip[0]&255;
		int num2 = (int)ip[1]&255;
		int num3 = (int)ip[2]&255;
		int num4 = (int)ip[3]&255;
		m_ip = "" + num1 + "." + num2 + "." + num3 + "." + num4;

		byte mask[] = vip.netmask.ip;
		int nums1 = (int)mask[0]&255;
		int nums2 = (int)mask[1]&255;
		int nums3 = (int)mask[2]&255;
		int nums4 = (int)mask[3]&255;
		m_netmask = "" + nums1 + "." + nums2 + "." + nums3 + "." + nums4;
	}

	public int getSerialNo(){
		return m_sno;
	}

	public String getIP(){
		return m_ip;
	}

	public String getNetmask(){
		return m_netmask;
	}

	public void setSerailNo(int sno) {
		m_sno = sno;
	}

	public void setIP(String ip) {
		m_ip = ip;
	}

	public void setNetmask(String netmask) {
		m_netmask = netmask;
	}
}
