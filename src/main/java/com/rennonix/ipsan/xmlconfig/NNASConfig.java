/*
 * Holds the NAS server configuration tree and keeps it in step with XML from the server. The
 * children are the NAS properties, share list, NFS client list, user quota list, file system lists
 * and quota properties. A DOM Node build creates each recognised child afresh. An XMLNode carries
 * a command per child: ADD replaces the child, UPDATE edits it in place and DELETE sets it to
 * null. write emits the tree again as a NASConfig element. Most accessors reach through nnp's
 * Windows properties or through nnsl, so those must be set before they are used, and commit keeps
 * a deep copy that getClonedNASConfig returns.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.StringTokenizer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The constructors are protected, so instances are made only from this package or from subclasses;
 * each one chains straight to the matching NNode constructor.
 */
public class NNASConfig extends NNode
{

    /**
     * Counter written as the instance attribute of NASConfig; it is read from incoming XML and can
     * be bumped with incrementInstance.
     */
    protected int instance;
    protected NSupportedFileSystemList nsfsl;
    protected NSupportedVFSList nsvfsl;
    protected NFileSystemList nfsl;
    protected NNASProperties nnp;
    protected NNASShareList nnsl;
    protected NNFSClientList nncl;
    protected NUserQuotaList nuql;
    protected NQuotaProperties nqp;  
    /**
     * Snapshot made by cloneMyself or commit; it is null until one of them has run, and each call
     * replaces the previous snapshot.
     */
    private NNASConfig nncCloned;

    // the flag indicates whether the document contains any configuration of the NAS server or not.
    private boolean isConfigured;

    /**
     * Read only by supportXMLDiff, so it must be set through setCompatibilityTable before that
     * call.
     */
    private CompatibilityTable m_ct;

    protected NNASConfig()
    {
        super();
    }
    
    protected NNASConfig(Node node, NNode parent)
    {
        super(node, parent);
    }
    
    protected NNASConfig(XMLNode node, NNode parent)
    {
        super(node, parent);
    }
    
    /**
     * Gives every child an empty object, so the delegating accessors and writeChildren have
     * non-null targets before any XML arrives; it also resets instance to 0 and marks the config
     * as not yet configured.
     */
    public void setDefaults()
    {
        super.setDefaults();        
        nnp = new NNASProperties();
        nnsl = new NNASShareList();
        nncl = new NNFSClientList();
        nuql = new NUserQuotaList();
        nfsl = new NFileSystemList();
        nsfsl = new NSupportedFileSystemList();        
        nsvfsl = new NSupportedVFSList();
        nqp = new NQuotaProperties();
        isConfigured = false;
        instance = 0;
    }

    /**
     * Maps a node's type name to the child that handles it: "NNASConfig" gives this object, each
     * listed child name gives its field, and any other name gives null. The result can also be
     * null when a DELETE has cleared that child.
     */
    public NNode getNNodeByKey(XMLNode node)
    {
        String nodeName = new String(node.objType);

        if ( nodeName.equals("NNASConfig") )
            return this;
        else if ( nodeName.equals("NASProperties") )
            return nnp;
        else if ( nodeName.equals("NASShareList") )
            return nnsl;
        else if ( nodeName.equals("NFSClientList") )
            return nncl;
        else if ( nodeName.equals("UserQuotaList") )
            return nuql;
        else if ( nodeName.equals("FileSystemList") )
            return nfsl;
        else if ( nodeName.equals("SupportedFileSystemList") )
            return nsfsl;        
        else if ( nodeName.equals("QuotaProperties") )
            return	nqp;
        else
            return	null;
    }

    /**
     * Only the attribute named "instance" is used, matched without regard to case; every other
     * attribute is ignored. If "instance" appears twice, the last value wins.
     */
    protected void populateAttributes(XMLNode node)
    {
        byte[] attrValue = null;
        String attrName = null;

        for ( int index = 0; index < node.attr.length; index++ )
        {
            attrName = new String(node.attr[index].name);	

            attrValue = node.attr[index].value;

            if ( attrName.equalsIgnoreCase("instance") )
                setInstance(getAttributeInt(attrValue));
        }
    }

    /**
     * Applies the server's per-child command. ADD builds a new child from the subnode and drops
     * the old one. UPDATE edits the existing child, so that child must not be null at that point.
     * DELETE sets the field to null, and writeChildren then leaves it out. Any other command, and
     * any unrecognised child name, leaves the tree unchanged.
     */
    protected void traverseChildren(XMLNode node)
    {
        XMLNode subNode;
        String sChildName = null;

        for ( int index = 0; index < node.subNode.length; index++ )
        {
            subNode = node.subNode[index];
            sChildName = new String(subNode.objType);

            // Each branch below follows the same ADD, UPDATE, DELETE pattern for one child field.
            if ( sChildName.equals("NASProperties") )
            {
                if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
                    nnp = new NNASProperties(subNode, this);
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
                    nnp.updateNNode(subNode);	
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )	
                    nnp = null;

            }
            else if ( sChildName.equals("NASShareList") )
            {
                if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
                    nnsl = new NNASShareList(subNode, this);
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
                    nnsl.updateNNode(subNode);	
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )	
                    nnsl = null;
            }
            else if ( sChildName.equals("NFSClientList") )
            {
                if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
                    nncl = new NNFSClientList(subNode, this);
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
                    nncl.updateNNode(subNode);	
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )	
                    nncl = null;
            }
            else if ( sChildName.equals("UserQuotaList") )
            {
                if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
                    nuql = new NUserQuotaList(subNode, this);
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
                    nuql.updateNNode(subNode);	
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )	
                    nuql = null;
            }
            else if ( sChildName.equals("FileSystemList") )
            {
                if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
                    nfsl = new NFileSystemList(subNode, this);
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
                    nfsl.updateNNode(subNode);	
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )	
                    nfsl = null;
            }
            else if ( sChildName.equals("SupportedFileSystemList") )
            {
                if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
                    nsfsl = new NSupportedFileSystemList(subNode, this);
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
                    nsfsl.updateNNode(subNode);	
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )	
                    nsfsl = null;
            }
            else if ( sChildName.equals("QuotaProperties") )
            {
                if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
                    nqp = new NQuotaProperties(subNode, this);
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
                    nqp.updateNNode(subNode);	
                else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )	
                    nqp = null;
            }
        }
    }
    

    /**
     * The DOM path reads the instance attribute by exact name, unlike the XMLNode path, which
     * ignores case.
     */
    protected void populateAttributes(Node node)
    {
        setInstance(getNamedAttributeInt(node, "instance"));
    }
    
    /**
     * Every matching child element replaces the field outright, so if a name appears twice, the
     * later element wins. Text or whitespace nodes have names that match no branch and are
     * skipped.
     */
    protected void traverseChildren(Node node)
    {
        Node subNode = null;
        String nodeName = null;

        NodeList nodeList = node.getChildNodes();

        for ( int i=0; i < nodeList.getLength(); i++ )
        {
            subNode = nodeList.item(i);
            nodeName = subNode.getNodeName();

            if ( nodeName.equals("NASProperties") )
                nnp = new NNASProperties(subNode, this);
            else if ( nodeName.equals("NASShareList") )
                nnsl = new NNASShareList(subNode, this);
            else if ( nodeName.equals("NFSClientList") )
                nncl = new NNFSClientList(subNode, this);
            else if ( nodeName.equals("UserQuotaList") )
                nuql = new NUserQuotaList(subNode, this);
            else if ( nodeName.equals("FileSystemList") )
                nfsl = new NFileSystemList(subNode, this);
            else if ( nodeName.equals("SupportedFileSystemList") )
                nsfsl = new NSupportedFileSystemList(subNode, this);
            else if ( nodeName.equals("SupportedVFSList") )
                nsvfsl = new NSupportedVFSList(subNode, this);
            else if ( nodeName.equals("QuotaProperties") )
                nqp = new NQuotaProperties(subNode, this);
        }
    }
    
    /**
     * Any exception is passed on to the caller as an unchecked exception.
     */
    public void write(Writer w, int indent)
    {
        try
        {
            // Output has the form <NASConfig instance="n" ...base attributes...>, followed by the
            // children one indent level deeper and a closing tag at the original indent.
            this.writeIndent(w, indent);
            w.write("<NASConfig");
            w.write(" instance=\"" + instance + "\"");

            writeBaseAttributes(w);
            w.write(">\n");

            writeChildren(w, indent+1);

            writeIndent(w, indent);
            w.write("</NASConfig>\n");
        }
        catch ( Exception e )
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Children are written in this fixed order. A child that a DELETE set to null is skipped.
     */
    protected void writeChildren(Writer w, int indent)
    {
        if ( nsfsl != null )
            nsfsl.write(w, indent);
        // Written back only when the server listed supported VFS modules.
        if ( nsvfsl.getSupportedVFSVector().size() > 0 )
            nsvfsl.write(w, indent);
        if ( nfsl != null )
            nfsl.write(w, indent);
        if ( nnp != null )
            nnp.write(w, indent);
        if ( nnsl != null )
            nnsl.write(w, indent);
        if ( nncl != null )
            nncl.write(w, indent);
        if ( nuql != null )
            nuql.write(w, indent);
        if ( nqp != null )
            nqp.write(w, indent);
    }

    /**
     * Keeps no state and changes nothing, so the snapshot from the last commit stays available
     * through getClonedNASConfig.
     */
    public final void abort()
    {
        // do nothing
    }

    /**
     * Each commit overwrites the previous snapshot with a deep copy of the current tree.
     */
    public final void commit()
    {
        // update the backup
        cloneMyself();
    }

    public final void cloneMyself()
    {
        nncCloned = XClone.cloneObject(this, new Hashtable());
    }

    public final NNASConfig getClonedNASConfig()
    {
        return nncCloned;
    }

    public final NNASProperties getNASProperties()
        { return nnp; }
    public final void setNASProperties(NNASProperties np)
    { nnp = np; }

    public final NQuotaProperties getQuotaProperties()
        { return nqp; }
    public final void setQuotaProperties(NQuotaProperties qp)
        { nqp = qp; }

    /**
     * Requires nnp to be non-null; after a DELETE of NASProperties it is null.
     */
    public final NWindowsProperties getWindowsProperties()
        { return nnp.getWindowsProperty(); }

    public final NNASShareList getNASShareList()
        { return nnsl; }
    public final void setNASShareList(NNASShareList nsl)
        { nnsl = nsl; }

    public final NNFSClientList getNFSClientList()
        { return nncl; }
    public final void setNFSClientList(NNFSClientList ncl)
        { nncl = ncl; }

    public final NUserQuotaList getUserQuotaList()
        { return nuql; }
    public final void setUserQuotaList(NUserQuotaList uql)
        { nuql = uql; }

    public final NFileSystemList getFileSystemList()
        { return nfsl; }
    public final void setFileSystemList(NFileSystemList fsl)
        { nfsl=fsl; }

    public final NSupportedFileSystemList getSupportedFileSystemList()
        { return nsfsl; }
    public final void setSupportedFileSystemList(NSupportedFileSystemList sfsl)
        { nsfsl=sfsl; }

    public final void addNASShare(NNASShare ns)
    {
        if(ns == null)
            return;

        // Example: if "/data" is already shared, the old entry is removed and the new share takes
        // its place under a fresh ID. A null or empty path skips the duplicate check and is simply
        // added.
        String newSharePath = ns.getPath();

        // if a path is already in the share list, remove the old item then add the new one.
        if(newSharePath != null && newSharePath.length()!=0)
        {
            // remove the old item if it exists
            NNASShare duplicate = nnsl.getShareByPath(newSharePath);
            if(duplicate != null)
                nnsl.removeShareByPath(newSharePath);
        }

        // The ID is taken after any removal, so the replaced entry no longer counts in the list
        // when the next ID is worked out.
        ns.setShareID(nnsl.getNextShareID());
        nnsl.addNewShare(ns);
    }


    public final void setWindowsAuthMode(String mode)
    {
        // Each Windows accessor below reads nnp.getWindowsProperty() on every call, so replacing
        // nnp through setNASProperties or an XML ADD takes effect at once.
        NWindowsProperties wp = nnp.getWindowsProperty();
        wp.setSecurity(mode);
    }
    /**
     * The mode by number, as getWindowsAuthMode2 gives it: 1 DOMAIN, 2 SERVER, any other SHARE.
     */
    public final void setWindowsAuthMode(int mode)
    {
        if ( mode == 1 )
            setWindowsAuthMode(NWindowsProperties.SECURITY_DOMAIN);
        else if ( mode == 2 )
            setWindowsAuthMode(NWindowsProperties.SECURITY_SERVER);
        else
            setWindowsAuthMode(NWindowsProperties.SECURITY_SHARE);
    }
    public final String getWindowsAuthMode()
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        return wp.getSecurity();
    }

    /**
     * The security mode as a number: 1 for DOMAIN, 2 for SERVER, 0 for any other mode.
     */
    public final int getWindowsAuthMode2()
    {
        // The modes are compared with equals on the returned string, so the security value must
        // not be null.
        String mode = getWindowsAuthMode();
        if ( mode.equals(NWindowsProperties.SECURITY_DOMAIN) )
            return 1;
        if ( mode.equals(NWindowsProperties.SECURITY_SERVER) )
            return 2;
        return 0;
    }

    public final NSupportedVFSList getSupportedVFSList()
    {
        return nsvfsl;
    }

    public final void setWindowsComment(String comment)
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        wp.setComment(comment);
    }
    public final String getWindowsComment()
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        return wp.getComment();
    }

    public final void setWindowsAuthServer(String server)
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        wp.setPasswdServer(server);
    }
    public final String getWindowsAuthServer()
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        return wp.getPasswdServer();
    }

    public final void setWindowsWorkgroup(String wg)
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        wp.setWorkGroup(wg);
    }
    public final String getWindowsWorkgroup()
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        return wp.getWorkGroup();
    }

    public final void setWindowsClientCodePage(String codePage)
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        wp.setClientCodePage(codePage);
    }
    public final String getWindowsClientCodePage()
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        return wp.getClientCodePage();
    }

    public final void setWindowsCodingSystrem(String cs)
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        wp.setCodingSystem(cs);
    }
    public final String getWindowsCodingSystrem()
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        return wp.getCodingSystem();
    }

    /* Active Directory - begin */
    public final String getFsdsType()
    {
        // Each Active Directory accessor goes from nnp to its Windows properties and then to the
        // FSDS properties, so all three levels must be present.
        NWindowsProperties wp = nnp.getWindowsProperty();
        NFsdsProperties fp = wp.getFsdsProperties();
        return fp.getType();
    }
    public final void setFsdsType(String type)
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        NFsdsProperties fp = wp.getFsdsProperties();
        fp.setType(type);
    }

    public final String getActiveDirSite()
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        NFsdsProperties fp = wp.getFsdsProperties();
        return fp.getSiteName();
    }
    public final void setActiveDirSite(String site)
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        NFsdsProperties fp = wp.getFsdsProperties();
        fp.setSiteName(site);
    }

    public final String getActiveDirBindPoint()
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        NFsdsProperties fp = wp.getFsdsProperties();
        return fp.getBindPoint();
    }
    public final void setActiveDirBindPoint(String bindPoint)
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        NFsdsProperties fp = wp.getFsdsProperties();
        fp.setBindPoint(bindPoint);
    }

    public final String getActiveDirCookie()
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        NFsdsProperties fp = wp.getFsdsProperties();
        return fp.getCookie();
    }
    public final void setActiveDirCookie(String cookie)
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        NFsdsProperties fp = wp.getFsdsProperties();
        fp.setCookie(cookie);
    }

    public final NFsdsFilterList getActiveDirFilters()
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        NFsdsProperties fp = wp.getFsdsProperties();
        return fp.getFsdsFilterList();
    }
    public final void setActiveDirFilters(NFsdsFilterList filters)
    {
        NWindowsProperties wp = nnp.getWindowsProperty();
        NFsdsProperties fp = wp.getFsdsProperties();
        fp.setFsdsFilterList(filters);
    }
    /* Active Directory - end */

    public final void resetWindowsShareAssigned()
    {
        // Share-list operations go straight to nnsl, which must not have been deleted.
        nnsl.resetWindowsShareAssigned();
    }
    public final void clearWindowsShare()
    {
        nnsl.clearWindowsShare();
    }

    public final void resetUserQuota()
    {
        nuql.clearUserQuota();
    }
    
    public final int removeShareByPath(String path)
    {
        return nnsl.removeShareByPath(path);
    }

    public final void addNFSHost(String name, String machine, String comment)
    {
        // No client ID is set on the new client here; it is only labelled and described before
        // being handed to the client list.
        NNFSClient client = new NNFSClient();
        client.setLabel(name);
        client.setMachine(machine);
        client.setComment(comment);

        addNFSClient(client);
    }
    public final void addNFSClient(NNFSClient client)
    {
        nncl.addNFSClient(client);
    }
    public final NNFSClient getNFSClientByID(int id)
    {
        return nncl.getNFSClientByID(id);
    }
    public final int getNextNFSClientID()
    {
        return nncl.getNextClientID();
    }

    public final int revokeShareAssignedToNFSHost(int hostID)
    {
        // Removes the host only from the shares' assignments; removeNFSClient is the call that
        // removes the client itself.
        return nnsl.revokeNFSHostByID(hostID);
    }
    public final void removeNFSClient(int id)
    {
        nncl.removeClientByID(id);
    }
    
    public final void setWindowsBindInterface(boolean bindInterfaceOnly)
    {
        // With an empty list, turning bind-interface-only on adds no interfaces.
        setWindowsBindInterface(bindInterfaceOnly, "");
    }

    public final void setWindowsBindInterface(boolean bindInterfaceOnly, String ipList)
    {
        NWindowsProperties nwp = nnp.getWindowsProperty();
        nwp.setBindInterfaceOnly(bindInterfaceOnly);

        if(bindInterfaceOnly)
        {
            StringTokenizer stk = new StringTokenizer(ipList, " ");

            while(stk.hasMoreTokens()){
                nwp.addBindInterface(stk.nextToken());
            }
        }
    }

    public final void setCIFSToDefault()
    {
        // Only the Windows properties are reset; bind interfaces and Active Directory settings are
        // left as they were.
        NWindowsProperties nwp = nnp.getWindowsProperty();
        nwp.setComment(XmlConfigStr.DefaultNASServerComment);
        nwp.setWorkGroup(XmlConfigStr.DefaultNASWorkgroup);

        nwp.setPasswdServer("");
        nwp.setSecurity("SHARE");
        nwp.setClientCodePage("437");
        nwp.setCodingSystem("");
        nwp.setCodePageLibraryPath("");
    }

    public final void removeQuotaByVdevID(int vid)
    {
        nuql.removeUserQuotaByVdevID(vid);
    }

    /**
     * The flag changes only through the boolean overload of isConfigured, and setDefaults resets
     * it to false.
     */
    public final boolean isConfigured()
        { return isConfigured; }

    public final void isConfigured(boolean configured)
        { isConfigured = configured; }

    public final boolean isWindowsShareMode()
    {
        NWindowsProperties nwp = nnp.getWindowsProperty();
        return nwp.isSecurityShareMode();
    }

    public final LinkedList getSharesByNFSClient(NNFSClient nfsClient)
    {
        // Scans the shares in nnsl's order and collects those assigned to the client's ID. The
        // result is a new list, so changing it does not touch the share list, and a client with no
        // shares gives an empty list.
        int id = nfsClient.getClientID();

        LinkedList resultList = new LinkedList();
        Enumeration enumSL = nnsl.getNASShareList();
        NNASShare nns = null;
        while(enumSL.hasMoreElements())
        {
            nns = (NNASShare)enumSL.nextElement();
            if(nns.isAssignedToNFSClient(id))
                resultList.add(nns);
        }
        return resultList;
    }

    public final LinkedList getRWSharesByNFSClient(NNFSClient nfsClient)
    {
        // Same scan, but it keeps only shares with a read-write assignment for this client.
        int id = nfsClient.getClientID();

        LinkedList resultList = new LinkedList();
        Enumeration enumSL = nnsl.getNASShareList();
        NNASShare nns = null;
        while(enumSL.hasMoreElements())
        {
            nns = (NNASShare)enumSL.nextElement();
            if(nns.isAssignedToNFSClientRW(id))
                resultList.add(nns);
        }
        return resultList;
    }

    public final LinkedList getROSharesByNFSClient(NNFSClient nfsClient)
    {
        // Same scan, but it keeps only shares with a read-only assignment for this client.
        int id = nfsClient.getClientID();

        LinkedList resultList = new LinkedList();
        Enumeration enumSL = nnsl.getNASShareList();
        NNASShare nns = null;
        while(enumSL.hasMoreElements())
        {
            nns = (NNASShare)enumSL.nextElement();
            if(nns.isAssignedToNFSClientRO(id))
                resultList.add(nns);
        }
        return resultList;
    }

    public final LinkedList getSharesByWinUser(NWindowsUser winUserClient)
    {
        // Same scan, keyed on the Windows user's ID, for any assignment.
        int id = winUserClient.getUserID();

        LinkedList resultList = new LinkedList();
        Enumeration enumSL = nnsl.getNASShareList();
        NNASShare nns = null;
        while(enumSL.hasMoreElements())
        {
            nns = (NNASShare)enumSL.nextElement();
            if(nns.isAssignedToWinUser(id))
                resultList.add(nns);
        }
        return resultList;
    }

    public final LinkedList getRWSharesByWinUser(NWindowsUser winUserClient)
    {
        // Keeps only shares where this Windows user has a read-write assignment.
        int id = winUserClient.getUserID();

        LinkedList resultList = new LinkedList();
        Enumeration enumSL = nnsl.getNASShareList();
        NNASShare nns = null;
        while(enumSL.hasMoreElements())
        {
            nns = (NNASShare)enumSL.nextElement();
            if(nns.isAssignedToWinUserRW(id))
                resultList.add(nns);
        }
        return resultList;
    }

    public final LinkedList getROSharesByWinUser(NWindowsUser winUserClient)
    {
        // Keeps only shares where this Windows user has a read-only assignment.
        int id = winUserClient.getUserID();

        LinkedList resultList = new LinkedList();
        Enumeration enumSL = nnsl.getNASShareList();
        NNASShare nns = null;
        while(enumSL.hasMoreElements())
        {
            nns = (NNASShare)enumSL.nextElement();
            if(nns.isAssignedToWinUserRO(id))
                resultList.add(nns);
        }
        return resultList;
    }

    public final LinkedList getSharesByWinGroup(NWindowsGroup winGroupClient)
    {
        // Same scan, keyed on the Windows group's ID, for any assignment.
        int id = winGroupClient.getGroupID();

        LinkedList resultList = new LinkedList();
        Enumeration enumSL = nnsl.getNASShareList();
        NNASShare nns = null;
        while(enumSL.hasMoreElements())
        {
            nns = (NNASShare)enumSL.nextElement();
            if(nns.isAssignedToWinGroup(id))
                resultList.add(nns);
        }
        return resultList;
    }

    public final LinkedList getRWSharesByWinGroup(NWindowsGroup winGroupClient)
    {
        // Keeps only shares where this Windows group has a read-write assignment.
        int id = winGroupClient.getGroupID();

        LinkedList resultList = new LinkedList();
        Enumeration enumSL = nnsl.getNASShareList();
        NNASShare nns = null;
        while(enumSL.hasMoreElements())
        {
            nns = (NNASShare)enumSL.nextElement();
            if(nns.isAssignedToWinGroupRW(id))
                resultList.add(nns);
        }
        return resultList;
    }

    public final LinkedList getROSharesByWinGroup(NWindowsGroup winGroupClient)
    {
        // Keeps only shares where this Windows group has a read-only assignment.
        int id = winGroupClient.getGroupID();

        LinkedList resultList = new LinkedList();
        Enumeration enumSL = nnsl.getNASShareList();
        NNASShare nns = null;
        while(enumSL.hasMoreElements())
        {
            nns = (NNASShare)enumSL.nextElement();
            if(nns.isAssignedToWinGroupRO(id))
                resultList.add(nns);
        }
        return resultList;
    }

    public final boolean containsNFSLabel(String label)
    {
        // True when the client list holds a client with exactly this label.
        NNFSClient nnc = nncl.getNFSClientByLabel(label);
        return (nnc != null);
    }

    // total UIDs in the configured ranges minus the Windows users assigned to all shares
    public final int getAvailableUIDCount()
    {
        // Example: ranges that total 100 UIDs and two shares with 3 and 5 assigned users give 100
        // - 8 = 92. A user assigned to two shares is counted once per share, and the result can go
        // below zero.
        NUIDRangeList nurl = nnp.getUIDRangeList();
        int totalUID = nurl.getTotalUIDCount();
        Enumeration enu = nnsl.getNASShareList();
        int usedUID = 0;

        while(enu.hasMoreElements()){
            NNASShare ns = (NNASShare)enu.nextElement();
            usedUID += ns.getWindowsUserAssignedCount();
        }

        return totalUID - usedUID;
    }

    public final LinkedList getSharesOfPath(String path)
    {
        String nns_path = null;
        
        LinkedList<NNASShare> resultList = new LinkedList<NNASShare>();
        Enumeration enumSL = nnsl.getNASShareList();
        
        NNASShare nns = null;
        
        while(enumSL.hasMoreElements())
        {
            nns = (NNASShare)enumSL.nextElement();
            nns_path = nns.getPath();            
            
            // Matches the path itself and anything below it at a '/' boundary. With path "/vol/a",
            // the shares "/vol/a" and "/vol/a/b" match but "/vol/ab" does not, because the
            // character after the prefix must be '/'. A share with a null path would fail here.
            if ( nns_path.startsWith(path) )
            {
                if ( nns_path.length() > path.length() )
                {
                    if ( nns_path.charAt(path.length()) == '/' )
                        resultList.add(nns);
                }
                else
                    resultList.add(nns);
            }
                
        }

        return resultList;
    }
    
    public final void setInstance(int instance)
    {
        this.instance = instance;
    }
    
    public final int getInstance()
    {
        return this.instance;
    }
    
    public final void incrementInstance()
    {
        // No upper bound is checked: past Integer.MAX_VALUE the counter wraps to a negative value.
        this.instance++;
    }

    public final void setCompatibilityTable(CompatibilityTable ct)
    {
        m_ct = ct;
    }
    
    public final boolean supportXMLDiff()
    {
        // Fails if setCompatibilityTable has not been called, because m_ct is then null.
        return m_ct.supportXMLDiff;
    }
}
