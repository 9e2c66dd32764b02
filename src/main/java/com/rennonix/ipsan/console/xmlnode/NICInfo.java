/*
 * Holds one network card's settings for the console: name, DHCP flag, duplex mode, MTU text and an
 * ordered list of Interface entries. The NIC constructor decodes a packed dhcp word into the DHCP
 * flag and duplex mode, and constructDHCP packs the two back. addInterface keeps the interface
 * list in ascending serial-number order. nextSerialNo and getDeviceName derive serial numbers and
 * device names from that order, and the bridge's Solaris flag selects the numbering scheme.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.NIC;

import java.util.Vector;

class NICInfo
{
    String m_name = null;
    boolean m_DHCP;
    Vector m_interfaces = null;
    /**
     * Kept as text; the NIC constructor converts the numeric mtu with String.valueOf.
     */
    String m_MTU;

    GuiSANBridge m_gsb;

    /**
     * 0 means auto, 1 full and 2 half, as the setters below define. The value must fit the two
     * bits constructDHCP keeps.
     */
    int m_duplex = 0;

    /**
     * Defaults are an empty name, DHCP on, an empty MTU, auto duplex and no interfaces; cloneNIC
     * starts from these.
     */
    NICInfo(GuiSANBridge gsb)
    {
        m_name = new String("");
        m_DHCP = true;
        m_MTU = new String();
        m_interfaces = new Vector();

        m_gsb = gsb;

        m_duplex = 0;
    }

    NICInfo(GuiSANBridge gsb, String name, boolean bDHCP, String mtu)
    {
        m_name = name;
        m_DHCP = bDHCP;
        m_MTU = mtu;
        m_interfaces = new Vector();

        m_gsb = gsb;

        m_duplex = 0;
    }

    NICInfo(GuiSANBridge gsb, NIC nic)
    {
        // A null card name becomes the empty string, so getName and getDeviceName never see null
        // from this path.
        if (nic.name == null)
            m_name = new String("");
        else
            m_name = new String(nic.name);

        m_DHCP = isDHCP(nic.dhcp);
        m_duplex = parseDuplexMode(nic.dhcp);
        m_MTU = String.valueOf(nic.mtu);
        m_interfaces = new Vector();
        // Each virtual IP goes through addInterface, so the list ends up sorted by serial number
        // whatever order the RPC supplies.
        for (int i = 0; i < nic.virtualIP.length; i++)
        {
            addInterface(new Interface(nic.virtualIP[i]));
        }

        m_gsb = gsb;
    }

    // The dhcp word holds the DHCP flag in bit 0 and the duplex mode in bits 8-9
    private boolean isDHCP(int dhcp)
    {
        return (dhcp & 0x01) != 0;
    }
    private int parseDuplexMode(int dhcp)
    {
        // For example, a word of 0x201 gives duplex 2 (half), and isDHCP reads DHCP as on.
        return (dhcp & 0x300) >> 8;
    }
    public static int constructDHCP(boolean dhcp, int duplex)
    {
        // For example, (true, 2) gives 0x200 | 0x01 = 0x201. The mask keeps two bits, so a duplex
        // of 5 is stored as 1.
        return (( duplex & 0x03 ) << 8 ) | (dhcp?0x01:0);
    }

    public NICInfo cloneNIC()
    {
        NICInfo nic = new NICInfo(m_gsb);
        nic.setName(getName());
        nic.setDHCPEnabled(isDHCPEnabled());
        nic.setMTU(getMTU());
        nic.setDuplexMode( getDuplexMode());
        // Vector.clone copies only the list, so adding or removing entries in the copy leaves this
        // NIC alone, but the Interface objects are shared.
        nic.setInterfaces((Vector)getInterfaces().clone());
        return nic;
    }

    public void addInterface(Interface iface)
    {
        // getPosition returns the index after every entry with a serial less than or equal to the
        // new one. For example, serials [-1, 0, 2] plus 1 gives index 2 and [-1, 0, 1, 2]; a
        // duplicate lands after its equal.
        int pos = getPosition(iface.getSerialNo());
        insertInterfaceAt(iface, pos);
    }

    public void removeInterfaceAt(int index)
    {
        m_interfaces.removeElementAt(index);
    }
    public Interface interfaceAt(int index)
    {
        return (Interface) m_interfaces.elementAt(index);
    }
    public void setInterfaceAt(Interface iface, int index)
    {
        m_interfaces.setElementAt(iface, index);
    }
    public void insertInterfaceAt(Interface iface, int index)
    {
        m_interfaces.insertElementAt(iface, index);
    }
    public void setInterfaces(Vector v)
    {
        m_interfaces = v;
    }
    public void removeAllInterfaces()
    {
        m_interfaces.removeAllElements();
    }
    public int interfaceSize()
    {
        return m_interfaces.size();
    }
    public String getMTU()
    {
        return m_MTU;
    }
    public void setMTU(String mtu)
    {
        m_MTU = mtu;
    }
    public Vector getInterfaces()
    {
        return m_interfaces;
    }
    public String getName()
    {
        return m_name;
    }
    public void setName(String name)
    {
        m_name = name;
    }
    public boolean isDHCPEnabled()
    {
        return m_DHCP;
    }
    public void setDHCPEnabled(boolean b)
    {
        m_DHCP = b;
    }
    public boolean isStaticEnabled()
    {
        return !m_DHCP;
    }
    public void setStaticEnabled(boolean b)
    {
        m_DHCP = !b;
    }

    public void setDuplexMode( int duplex) { m_duplex = duplex;}
    public int getDuplexMode() { return m_duplex;}
    public void setAutoDuplexMode() { m_duplex = 0;}
    public void setFullDuplexMode() { m_duplex = 1;}
    public void setHalfDuplexMode() { m_duplex = 2;}
    public boolean isAutoDuplexMode(){return (m_duplex == 0);}
    public boolean isFullDuplexMode(){return (m_duplex == 1);}
    public boolean isHalfDuplexMode(){return (m_duplex == 2);}

    // Finds the first gap in the serial numbers; Solaris numbers from 0 after a base entry of -1
    public int nextSerialNo()
    {
        int i, sno;
        // Without Solaris, entry i must carry serial i-1. For example, [-1, 0, 1] returns 2, [-1,
        // 0, 2] returns 1, and an empty list returns -1. With Solaris, entry 0 must be -1 or the
        // result is -1, and entry i must carry serial i. For example, [-1, 1, 3] returns 2, and an
        // empty list returns 0.
        for (i = 0; i < m_interfaces.size(); i++)
        {
            Interface iface = (Interface) m_interfaces.elementAt(i);
            if (m_gsb.isSolaris())
            {
                if (i == 0)
                {
                    if (iface.getSerialNo() != -1)
                    {
                        return -1;
                    }
                }
                else
                {
                    if (i != iface.getSerialNo())
                    {
                        break;
                    }
                }
            }
            else
            {
                sno = i - 1;
                if (sno != iface.getSerialNo())
                {
                    break;
                }
            }
        }

        return (m_gsb.isSolaris() ? i : (i - 1));
    }

    public int getPosition(int sno)
    {
        int i;
        for (i = 0; i < m_interfaces.size(); i++)
        {
            Interface iface = (Interface) m_interfaces.elementAt(i);
            // The first entry with a larger serial ends the scan, which gives the insertion point
            // that keeps the list ascending.
            if (sno < iface.getSerialNo())
                break;
        }
        return i;
    }

    public String getDeviceName(int sno)
    {
        // Negative serials name the card itself; others get a colon suffix, so serial 2 on "nic"
        // gives "nic:2".
        if (sno < 0)
        {
            return m_name;
        }
        return m_name + ":" + String.valueOf(sno);
    }

    public boolean isForPowerManager()
    {
        String ip;
        Interface iface;
        // DHCP cards return false at once; otherwise only the first interface's IP is tested,
        // through the GuiUtil check for this bridge.
        if (isDHCPEnabled())
            return false;
        // An empty list and a null first element both return false.
        iface = interfaceSize() == 0 ? null : interfaceAt(0);
        if (iface == null)
            return false;
        ip = iface.getIP();
        if (ip == null)
            return false;
        if (GuiUtil.isEMCPowerManagerIP(m_gsb, ip))
            return true;
        return false;
    }
}
