package com.rennonix.ipsan.xmlconfig;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The default name the create-resource wizard proposes (CreateResourceDataSource): the prefix
 * XmlUtil builds from the resource type and the selected disk of the stand-in configuration,
 * joined to the next device ID and checked against the names the server holds.
 */
public class DefaultNameTest {

    @Test
    public void sanResourceOnAVirtualDiskIsNamedLikeSANDisk00004() throws Exception {
        XSANBridge xsb = ConfigChangeTest.read();
        XPhysicalDev xpd = xsb.getPhysicalResources().getPhysicalDevs()
                .getPhysicalDev("standin-pdev-0000-0000-000000000001");

        String prefix = XmlUtil.getDefaultResourceName(1, xpd);
        assertEquals("SANDisk-00004",
                XmlUtil.resolveDuplicateResourceName(xsb, XmlUtil.makeResourceName(prefix, 4)));
    }
}
