/*
 * Models a remote server by its name, together with its IP, its transport protocol and, for each
 * protocol, the initiator and target endpoints chosen for it. For Fibre Channel, each side keeps a
 * list of FibreChannelWWPN entries, and the selected flags in those lists mark the chosen WWPN.
 * The setters select an entry by value and the getters return the first selected one. For iSCSI,
 * each side is a single string. loadServerInfo fills these fields from an XML reply to an RPC
 * call, and isValid checks that the active protocol has both endpoints chosen.
 */
package com.rennonix.ipsan.console.rdeforAIO;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.RDEGetServerInfoArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StringResponseWithErrCode;
import com.rennonix.rpc.RPCException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RDEServer
{
    private String name;
    private String ip;
    /**
     * Defaults to FIBRE_CHANNEL, and loadServerInfo switches it according to which sections appear
     * in the reply.
     */
    private int protocol = FIBRE_CHANNEL;
    /**
     * Set only when the RPC reply carries a nonzero error code, and isAlive reports its negation.
     */
    private boolean isBad = false;
    public static final int FIBRE_CHANNEL = 0;
    public static final int ISCSI = 1;
    // FC
    private Collection initiatorWWPNsForFC = new ArrayList();
    /**
     * Both WWPN lists must hold only FibreChannelWWPN objects, because the getters, setters and
     * isValid cast every element they read. Any other type placed here through the raw Collection
     * setters raises ClassCastException when read.
     */
    private Collection targetWWPNsForFC = new ArrayList();
    // ISCSI
    private String initiatorForISCSI;
    /**
     * Both iSCSI strings stay null until set, and isValid treats null and blank (whitespace-only)
     * values alike.
     */
    private String targetForISCSI;

    public RDEServer( String argName ) throws RPCException
    {
        name = argName;
    }

    public RDEServer( String argName, String argSourcePoolName ) throws RPCException
    {
        name = argName;
    }

    public RDEServer( GuiSANBridge argGuiSANBridge ) throws RPCException
    {
        throw new RPCException("ab");
    }

    public String getName()
    {
        return name;
    }

    /**
     * Two servers are equal when their names match. IP, protocol and endpoints are not compared.
     */
    public boolean equals(Object argObject)
    {
        if ( !(argObject instanceof RDEServer) )
            return false;

        RDEServer rs = (RDEServer) argObject;

        if ( rs.getName().equals( getName() ) )
            return true;

        return false;
    }

    public int getProtocol()
    {
        return protocol;
    }

    public void setProtocol( int argValue )
    {
        protocol = argValue;
    }

    public boolean isFCProtocol()
    {
        return protocol == FIBRE_CHANNEL;
    }

    public boolean isISCSIProtocol()
    {
        return protocol == ISCSI;
    }

    public String getIP()
    {
        return ip;
    }

    public void setIP( String argIP )
    {
        ip = argIP;
    }

    // FC
    public void setInitiatorWWPNsForFC( Collection argInitiatorWWPNsForFC )
    {
        // Stores the caller's collection reference itself, so later changes made through that
        // reference show up in this server.
        initiatorWWPNsForFC = argInitiatorWWPNsForFC;
    }

    public void addInitiatorWWPNForFC( FibreChannelWWPN argFCAddr )
    {
        initiatorWWPNsForFC.add( argFCAddr );
    }

    public void addInitiatorWWPNForFC( String argWWPN, boolean argSelected )
    {
        initiatorWWPNsForFC.add( new FibreChannelWWPN( argWWPN, argSelected ) );
    }

    /**
     * Returns the WWPN of the first selected target in iteration order. It returns an empty string
     * when no entry is selected or the list is empty.
     */
    public String getTargetWWPNForFC()
    {
        Iterator iterator = targetWWPNsForFC.iterator();

        while ( iterator.hasNext() )
        {
            FibreChannelWWPN fcWWPN = (FibreChannelWWPN) iterator.next();
            if ( fcWWPN.isSelected() )
                return fcWWPN.getWWPN();
        }

        return "";
    }

    /**
     * Does the same first-selected lookup as getTargetWWPNForFC, over the initiator list.
     */
    public String getInitiatorWWPNForFC()
    {
        Iterator iterator = initiatorWWPNsForFC.iterator();

        while ( iterator.hasNext() )
        {
            FibreChannelWWPN fcWWPN = (FibreChannelWWPN) iterator.next();
            if ( fcWWPN.isSelected() )
                return fcWWPN.getWWPN();
        }

        return "";
    }

    /**
     * Selects by value by rewriting the flag on every entry: entries whose WWPN equals argWWPN
     * become selected and all others are cleared. If argWWPN matches nothing, no initiator is left
     * selected. If the list holds the same WWPN twice, both copies become selected.
     */
    public void setInitiatorWWPNForFC( String argWWPN )
    {
        Iterator it = initiatorWWPNsForFC.iterator();
        while ( it.hasNext() )
        {
            FibreChannelWWPN fcWWPN = (FibreChannelWWPN) it.next();
            fcWWPN.setSelected( ( fcWWPN.getWWPN().equals( argWWPN ) ) );
        }
    }

    public Collection getInitiatorWWPNsForFC()
    {
        return initiatorWWPNsForFC;
    }

    public void setTargetWWPNsForFC( Collection argTargetWWPNsForFC )
    {
        targetWWPNsForFC = argTargetWWPNsForFC;
    }

    /**
     * Applies the same select-by-value rewrite as setInitiatorWWPNForFC, over the target list.
     */
    public void setTargetWWPNForFC( String argWWPN )
    {
        Iterator it = targetWWPNsForFC.iterator();
        while ( it.hasNext() )
        {
            FibreChannelWWPN fcWWPN = (FibreChannelWWPN) it.next();
            fcWWPN.setSelected( ( fcWWPN.getWWPN().equals( argWWPN ) ) );
        }
    }

    public void addTargetWWPNForFC( FibreChannelWWPN argFCAddr )
    {
        targetWWPNsForFC.add( argFCAddr );
    }

    public void addTargetWWPNForFC( String argWWPN, boolean argSelected )
    {
        targetWWPNsForFC.add( new FibreChannelWWPN( argWWPN, argSelected ) );
    }

    public Collection getTargetWWPNsForFC()
    {
        return targetWWPNsForFC;
    }

    // ISCSI
    public void setInitiatorForISCSI( String argInitiatorForISCSI )
    {
        initiatorForISCSI = argInitiatorForISCSI;
    }

    public String getInitiatorForISCSI()
    {
        return initiatorForISCSI;
    }

    public void setTargetForISCSI( String argTargetForISCSI )
    {
        targetForISCSI = argTargetForISCSI;
    }

    public String getTargetForISCSI()
    {
        return targetForISCSI;
    }

    public String toString()
    {
        return name;
    }

    /**
     * Checks only the active protocol. iSCSI needs non-blank initiator and target strings, while
     * Fibre Channel needs at least one selected entry in each WWPN list. Any other protocol value
     * falls through the switch and counts as valid.
     */
    public boolean isValid()
    {
        int protocol = getProtocol();
        switch ( protocol )
        {
            case ISCSI:
                {
                    if ( initiatorForISCSI == null || initiatorForISCSI.trim().equals( "" ) )
                        return false;

                    if ( targetForISCSI == null || targetForISCSI.trim().equals( "" ) )
                        return false;

                }
                break;
            case FIBRE_CHANNEL:
                {
                    // The loop stops at the first selected initiator. An empty list leaves the
                    // flag false, which fails validation before the target list is examined.
                    boolean fcInitiator = false;
                    Iterator it = initiatorWWPNsForFC.iterator();
                    while ( it.hasNext() )
                    {
                        FibreChannelWWPN fcWWPN = (FibreChannelWWPN) it.next();
                        if ( fcWWPN.isSelected() )
                        {
                            fcInitiator = true;
                            break;
                        }
                    }
                    if ( !fcInitiator )
                        return false;

                    boolean fcTarget = false;
                    it = targetWWPNsForFC.iterator();
                    while ( it.hasNext() )
                    {
                        FibreChannelWWPN fcWWPN = (FibreChannelWWPN) it.next();
                        if ( fcWWPN.isSelected() )
                        {
                            fcTarget = true;
                            break;
                        }
                    }
                    if ( !fcTarget )
                        return false;
                }
                break;
        }

        return true;
    }

    public boolean isAlive()
    {
        return !isBad;
    }

    /**
     * Calls RPC number 1202 with the bridge's handle, the source pool name and this server's name,
     * then parses the string response as an XML document.
     */
    private void loadServerInfo( String argSourcePoolName ) throws RPCException
    {
        try
        {
            GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
            SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
            RDEGetServerInfoArgs args = new RDEGetServerInfoArgs( guisb.getHandle(), argSourcePoolName, getName() );
            StringResponseWithErrCode res = new StringResponseWithErrCode();
            rpc.call( 1202, args, res );
            // A nonzero error code marks the server as not alive and returns before the IP,
            // protocol or endpoints are touched.
            if ( res.errCode != 0 )
            {
            	isBad = true;
            	return;
            }
            InputSource in = new InputSource( new StringReader( res.response ) );
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities or DTDs from the server response
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse( in );
            Element rootElement = doc.getDocumentElement();
            // The root element's ip attribute becomes the IP. DOM getAttribute returns an empty
            // string when the attribute is absent, so the IP is then set to empty rather than
            // null.
            setIP( rootElement.getAttribute("ip") );

            // Get Fibre Channel information
            NodeList fibreChannelElements = doc.getElementsByTagName("fibreChannel");
            // Only the first fibreChannel element is read. Its WWPNs are appended to the existing
            // lists rather than replacing them.
            if ( fibreChannelElements.getLength() != 0 )
            {
                setProtocol( RDEServer.FIBRE_CHANNEL );
                Element fibreChannelElement = (Element) fibreChannelElements.item( 0 );

                // Initiator
                Collection initiatorWWPNs = new ArrayList();
                // Uses the first initiator element under fibreChannel and reads its wwpn
                // descendants in document order.
                Element initiatorElement = (Element) fibreChannelElement.getElementsByTagName("initiator").item( 0 );
                NodeList initiatorWWPNElements = initiatorElement.getElementsByTagName("wwpn");
                Element initiatorWWPNElement;
                Boolean isSelected;
                String value;
                for ( int i = 0; i < initiatorWWPNElements.getLength(); i++ )
                {
                    initiatorWWPNElement = (Element) initiatorWWPNElements.item( i );
                    // The Boolean(String) constructor yields true only for a case-insensitive
                    // "true". For example, selected="TRUE" selects the entry, while "yes" or a
                    // missing attribute (read as an empty string) leaves it unselected.
                    isSelected = new Boolean( initiatorWWPNElement.getAttribute("selected") );
                    // The WWPN value is the text of the element's first child node.
                    value = initiatorWWPNElement.getFirstChild().getNodeValue();
                    addInitiatorWWPNForFC( value, isSelected.booleanValue() );
                }

                // Target
                Element targetElement = (Element) fibreChannelElement.getElementsByTagName("target").item( 0 );
                NodeList targetWWPNElements = targetElement.getElementsByTagName("wwpn");
                Element targetWWPNElement;
                for ( int i = 0; i < targetWWPNElements.getLength(); i++ )
                {
                    targetWWPNElement = (Element) targetWWPNElements.item( i );
                    isSelected = new Boolean( targetWWPNElement.getAttribute("selected") );
                    value = targetWWPNElement.getFirstChild().getNodeValue();
                    addTargetWWPNForFC( value, isSelected.booleanValue() );
                }
            }

            // Get iSCSI information
            NodeList iSCSIElements = doc.getElementsByTagName("iSCSI");
            // The iSCSI section is handled after Fibre Channel, so a reply containing both
            // sections ends with protocol ISCSI while the FC lists stay filled.
            if ( iSCSIElements.getLength() != 0 )
            {
                setProtocol( RDEServer.ISCSI );
                Element iSCSIElement = (Element) iSCSIElements.item( 0 );

                // Initiator
                Element initiatorElement = (Element) iSCSIElement.getElementsByTagName("initiator").item( 0 );
                // A missing initiator element, or one with no child node, sets the initiator to
                // null, which isValid then rejects.
                setInitiatorForISCSI( initiatorElement != null && initiatorElement.getFirstChild() != null ? initiatorElement.getFirstChild().getNodeValue() : null );

                // Target
                Element targetElement = (Element) iSCSIElement.getElementsByTagName("target").item( 0 );
                // The target name is the text of the first target element's first child.
                setTargetForISCSI( targetElement.getFirstChild().getNodeValue() );
            }
        }
        catch ( ParserConfigurationException pce )
        {
            // Parser configuration, parse and read failures are logged and not rethrown. Fields
            // filled before the failure stay set, and isBad keeps its previous value.
            ClassHierarchyLoggerFactory.getLogger().error(pce);
        }
        catch ( SAXException se )
        {
            ClassHierarchyLoggerFactory.getLogger().error(se);
        }
        catch ( IOException ie )
        {
            ClassHierarchyLoggerFactory.getLogger().error(ie);
        }

    }

    /**
     * Delegates to loadServerInfo with an empty string as the source pool name.
     */
    private void loadServerInfo() throws RPCException
    {
        loadServerInfo( "" );
    }
}
