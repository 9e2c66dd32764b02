package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

// Remove, purge and key-comparison helpers for the XML diff entries.
public final class XDiff
{
  /**
   * Swapped in for null lists during each purge so the loops need no null checks. It is then
   * recognised by identity and turned back into null. Nothing may ever be added to it, because
   * every purge in this class shares this one instance.
   */
  private static final Vector EmptyVector = new Vector();

/**
 * Tag names are resolved once, when the class loads, through getXMLTag, and every command built
 * below uses these fields.
 */
public static String    TAG_NQuotaProperties              = getXMLTag ("NQuotaProperties");
public static String    TAG_NNotification                 = getXMLTag ("NNotification");
public static String    TAG_NNode                         = getXMLTag ("NNode");
public static String    TAG_NNFSProperties                = getXMLTag ("NNFSProperties");
public static String    TAG_NNFSClientList                = getXMLTag ("NNFSClientList");
public static String    TAG_NNFSClient                    = getXMLTag ("NNFSClient");
public static String    TAG_NNFSClientAssignmentList      = getXMLTag ("NNFSClientAssignmentList");
public static String    TAG_NNFSClientAssignment          = getXMLTag ("NNFSClientAssignment");
public static String    TAG_NNetBiosAliasList             = getXMLTag ("NNetBiosAliasList");
public static String    TAG_NNetBiosAlias                 = getXMLTag ("NNetBiosAlias");
public static String    TAG_NNASShareList                 = getXMLTag ("NNASShareList");
public static String    TAG_NNASShare                     = getXMLTag ("NNASShare");
public static String    TAG_NNASProperties                = getXMLTag ("NNASProperties");
public static String    TAG_NNASConfig                    = getXMLTag ("NNASConfig");
public static String    TAG_NLog                          = getXMLTag ("NLog");
public static String    TAG_NLMHostList                   = getXMLTag ("NLMHostList");
public static String    TAG_NLMHost                       = getXMLTag ("NLMHost");
public static String    TAG_NInterfaceList                = getXMLTag ("NInterfaceList");
public static String    TAG_NInterface                    = getXMLTag ("NInterface");
public static String    TAG_NInfoItem                     = getXMLTag ("NInfoItem");
public static String    TAG_NGroupAssignmentList          = getXMLTag ("NGroupAssignmentList");
public static String    TAG_NGroupAssigned                = getXMLTag ("NGroupAssigned");
public static String    TAG_NGIDRangeList                 = getXMLTag ("NGIDRangeList");


/**
 * The command carries only the tag, because this type has no keys, and newObj is never read.
 */
public static XMLNode xdRemoveNQuotaProperties (NQuotaProperties newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NQuotaProperties );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NQuotaProperties );

  // Remove NQuotaProperties has no keys
  return cmd;
}


/**
 * This type has no key fields, so two instances never count as the same entry, even when newObj
 * and oldObj are the same object.
 */
public static boolean xdKeyEqualsNNotification (NNotification newObj, NNotification oldObj)
{
  return false;
}


public static XMLNode xdRemoveNNotification (NNotification newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNotification );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNotification );

  // Remove NNotification has no keys
  return cmd;
}


public static boolean xdKeyEqualsNNode (NNode newObj, NNode oldObj)
{
  return false;
}


public static XMLNode xdRemoveNNode (NNode newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNode );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNode );

  // Remove NNode has no keys
  return cmd;
}


public static boolean xdKeyEqualsNNFSProperties (NNFSProperties newObj, NNFSProperties oldObj)
{
  return false;
}


public static XMLNode xdRemoveNNFSProperties (NNFSProperties newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNFSProperties );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNFSProperties );

  // Remove NNFSProperties has no keys
  return cmd;
}


public static boolean xdKeyEqualsNNFSClientList (NNFSClientList newObj, NNFSClientList oldObj)
{
  return false;
}


public static XMLNode xdRemoveNNFSClientList (NNFSClientList newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNFSClientList );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNFSClientList );

  // Remove NNFSClientList has no keys
  return cmd;
}


  // Remove the <NNFSClient> tags that are in <oldObj> but not in <newObj>
public static boolean xdPurgeNNFSClientList (NNFSClientList newObj, NNFSClientList oldObj, XMLNode parent )
{
  // Returns true once any old entry had no key match in the new list, whether or not diffAddCmd
  // produced a node. Both arguments must be non-null, or a NullPointerException follows. Their
  // list fields are rewritten during the call and set back before it returns.
  boolean ret = false;
  int i, j;

  // A null list is handled as empty. A null new list sends a remove for every old entry, and a
  // null old list sends nothing.
  if ( newObj.ncList == null ) {
    newObj.ncList = EmptyVector; }
  if ( oldObj.ncList == null ) {
    oldObj.ncList = EmptyVector; }

  // This is a nested scan doing old size times new size key comparisons. Old entries that share a
  // key each get their own remove command, while duplicate keys in the new list change nothing.
  for ( i = 0; i < oldObj.ncList.size(); i++ ) {
    NNFSClient old__NNFSClient = (NNFSClient) oldObj.ncList.elementAt(i);

    for ( j = 0; j < newObj.ncList.size(); j++ ) {
      NNFSClient new__NNFSClient = (NNFSClient) newObj.ncList.elementAt(j);

      // The argument order is (new, old), as every xdKeyEquals method here declares it.
      if ( xdKeyEqualsNNFSClient ( new__NNFSClient , old__NNFSClient ) ) {
        break; } }

    // j only reaches the size when the inner loop ended without a break, so no new entry shares
    // this key. For example, old ids 1, 2, 3 against new ids 2, 3 send one remove, for id 1.
    if ( j >= newObj.ncList.size() ) {
      // The old element is passed because only it holds the key that is being dropped.
      xdRemoveNNFSClient (old__NNFSClient, parent );
      ret = true; } }

  // This is an identity test, so only the shared substitute is reset to null. A list that was
  // empty but non-null on entry is left as the same object.
  if ( newObj.ncList == EmptyVector ) {
    newObj.ncList = null; }
  if ( oldObj.ncList == EmptyVector ) {
    oldObj.ncList = null; }

  return ret;
}


public static boolean xdKeyEqualsNNFSClient (NNFSClient newObj, NNFSClient oldObj)
{
  // An NNFSClient is matched by its id alone, so other fields may differ and the entry still
  // counts as kept.
  return newObj.id  ==  oldObj.id ;
}


public static XMLNode xdRemoveNNFSClient (NNFSClient newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNFSClient );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNFSClient );
  // Key attributes are added only when a command node exists. With no node the method returns null
  // and adds nothing.
  if (cmd != null) {
    Debug.out  (10L, "XDiff", "  @" + "id" + "=" + newObj.id );
    // The attribute name matches the field that xdKeyEqualsNNFSClient compares, so the remove
    // names the same key the purge matched on.
    diffAddKeyPair (cmd,  "id" ,  newObj.id ); }

  return cmd;
}


public static boolean xdKeyEqualsNNFSClientAssignmentList (NNFSClientAssignmentList newObj, NNFSClientAssignmentList oldObj)
{
  return false;
}


public static XMLNode xdRemoveNNFSClientAssignmentList (NNFSClientAssignmentList newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNFSClientAssignmentList );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNFSClientAssignmentList );

  // Remove NNFSClientAssignmentList has no keys
  return cmd;
}


  // Remove the <NNFSClientAssignment> tags that are in <oldObj> but not in <newObj>
public static boolean xdPurgeNNFSClientAssignmentList (NNFSClientAssignmentList newObj, NNFSClientAssignmentList oldObj, XMLNode parent )
{
  boolean ret = false;
  int i, j;

  if ( newObj.clientAssignList == null ) {
    newObj.clientAssignList = EmptyVector; }
  if ( oldObj.clientAssignList == null ) {
    oldObj.clientAssignList = EmptyVector; }

  for ( i = 0; i < oldObj.clientAssignList.size(); i++ ) {
    NNFSClientAssignment old__NNFSClientAssignment = (NNFSClientAssignment) oldObj.clientAssignList.elementAt(i);

    for ( j = 0; j < newObj.clientAssignList.size(); j++ ) {
      NNFSClientAssignment new__NNFSClientAssignment = (NNFSClientAssignment) newObj.clientAssignList.elementAt(j);

      if ( xdKeyEqualsNNFSClientAssignment ( new__NNFSClientAssignment , old__NNFSClientAssignment ) ) {
        break; } }

    if ( j >= newObj.clientAssignList.size() ) {
      xdRemoveNNFSClientAssignment (old__NNFSClientAssignment, parent );
      ret = true; } }

  if ( newObj.clientAssignList == EmptyVector ) {
    newObj.clientAssignList = null; }
  if ( oldObj.clientAssignList == EmptyVector ) {
    oldObj.clientAssignList = null; }

  return ret;
}


public static boolean xdKeyEqualsNNFSClientAssignment (NNFSClientAssignment newObj, NNFSClientAssignment oldObj)
{
  // As with clients, assignments match on id only, and other changed fields never cause a remove.
  return newObj.id  ==  oldObj.id ;
}


public static XMLNode xdRemoveNNFSClientAssignment (NNFSClientAssignment newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNFSClientAssignment );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNFSClientAssignment );
  if (cmd != null) {
    Debug.out  (10L, "XDiff", "  @" + "id" + "=" + newObj.id );
    diffAddKeyPair (cmd,  "id" ,  newObj.id ); }

  return cmd;
}


public static boolean xdKeyEqualsNNetBiosAliasList (NNetBiosAliasList newObj, NNetBiosAliasList oldObj)
{
  return false;
}


public static XMLNode xdRemoveNNetBiosAliasList (NNetBiosAliasList newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNetBiosAliasList );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNetBiosAliasList );

  // Remove NNetBiosAliasList has no keys
  return cmd;
}


  // Remove the <NNetBiosAlias> tags that are in <oldObj> but not in <newObj>
public static boolean xdPurgeNNetBiosAliasList (NNetBiosAliasList newObj, NNetBiosAliasList oldObj, XMLNode parent )
{
  boolean ret = false;
  int i, j;

  if ( newObj.netBiosAliasList == null ) {
    newObj.netBiosAliasList = EmptyVector; }
  if ( oldObj.netBiosAliasList == null ) {
    oldObj.netBiosAliasList = EmptyVector; }

  for ( i = 0; i < oldObj.netBiosAliasList.size(); i++ ) {
    NNetBiosAlias old__NNetBiosAlias = (NNetBiosAlias) oldObj.netBiosAliasList.elementAt(i);

    for ( j = 0; j < newObj.netBiosAliasList.size(); j++ ) {
      NNetBiosAlias new__NNetBiosAlias = (NNetBiosAlias) newObj.netBiosAliasList.elementAt(j);

      if ( xdKeyEqualsNNetBiosAlias ( new__NNetBiosAlias , old__NNetBiosAlias ) ) {
        break; } }

    if ( j >= newObj.netBiosAliasList.size() ) {
      xdRemoveNNetBiosAlias (old__NNetBiosAlias, parent );
      ret = true; } }

  if ( newObj.netBiosAliasList == EmptyVector ) {
    newObj.netBiosAliasList = null; }
  if ( oldObj.netBiosAliasList == EmptyVector ) {
    oldObj.netBiosAliasList = null; }

  return ret;
}


public static boolean xdKeyEqualsNNetBiosAlias (NNetBiosAlias newObj, NNetBiosAlias oldObj)
{
  return strcmp( newObj.name ,  oldObj.name ) == 0;
}


public static XMLNode xdRemoveNNetBiosAlias (NNetBiosAlias newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNetBiosAlias );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNetBiosAlias );
  if (cmd != null) {
    Debug.out  (10L, "XDiff", "  @" + "name" + "=" + newObj.name );
    diffAddKeyPair (cmd,  "name" ,  newObj.name ); }

  return cmd;
}


public static boolean xdKeyEqualsNNASShareList (NNASShareList newObj, NNASShareList oldObj)
{
  return false;
}


public static XMLNode xdRemoveNNASShareList (NNASShareList newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNASShareList );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNASShareList );

  // Remove NNASShareList has no keys
  return cmd;
}


  // Remove the <NNASShare> tags that are in <oldObj> but not in <newObj>
public static boolean xdPurgeNNASShareList (NNASShareList newObj, NNASShareList oldObj, XMLNode parent )
{
  boolean ret = false;
  int i, j;

  if ( newObj.nsList == null ) {
    newObj.nsList = EmptyVector; }
  if ( oldObj.nsList == null ) {
    oldObj.nsList = EmptyVector; }

  for ( i = 0; i < oldObj.nsList.size(); i++ ) {
    NNASShare old__NNASShare = (NNASShare) oldObj.nsList.elementAt(i);

    for ( j = 0; j < newObj.nsList.size(); j++ ) {
      NNASShare new__NNASShare = (NNASShare) newObj.nsList.elementAt(j);

      if ( xdKeyEqualsNNASShare ( new__NNASShare , old__NNASShare ) ) {
        break; } }

    if ( j >= newObj.nsList.size() ) {
      xdRemoveNNASShare (old__NNASShare, parent );
      ret = true; } }

  if ( newObj.nsList == EmptyVector ) {
    newObj.nsList = null; }
  if ( oldObj.nsList == EmptyVector ) {
    oldObj.nsList = null; }

  return ret;
}


public static boolean xdKeyEqualsNNASShare (NNASShare newObj, NNASShare oldObj)
{
  // shareID is the only key, so a share whose other fields change is kept rather than removed.
  return newObj.shareID  ==  oldObj.shareID ;
}


public static XMLNode xdRemoveNNASShare (NNASShare newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNASShare );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNASShare );
  if (cmd != null) {
    Debug.out  (10L, "XDiff", "  @" + "shareID" + "=" + newObj.shareID );
    // The attribute is named shareID, not id, to match the field compared in xdKeyEqualsNNASShare.
    diffAddKeyPair (cmd,  "shareID" ,  newObj.shareID ); }

  return cmd;
}


public static boolean xdKeyEqualsNNASProperties (NNASProperties newObj, NNASProperties oldObj)
{
  return false;
}


public static XMLNode xdRemoveNNASProperties (NNASProperties newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNASProperties );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNASProperties );

  // Remove NNASProperties has no keys
  return cmd;
}


public static boolean xdKeyEqualsNNASConfig (NNASConfig newObj, NNASConfig oldObj)
{
  return false;
}


public static XMLNode xdRemoveNNASConfig (NNASConfig newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NNASConfig );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NNASConfig );

  // Remove NNASConfig has no keys
  return cmd;
}


public static boolean xdKeyEqualsNLog (NLog newObj, NLog oldObj)
{
  return false;
}


public static XMLNode xdRemoveNLog (NLog newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NLog );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NLog );

  // Remove NLog has no keys
  return cmd;
}


public static boolean xdKeyEqualsNLMHostList (NLMHostList newObj, NLMHostList oldObj)
{
  return false;
}


public static XMLNode xdRemoveNLMHostList (NLMHostList newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NLMHostList );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NLMHostList );

  // Remove NLMHostList has no keys
  return cmd;
}


  // Remove the <NLMHost> tags that are in <oldObj> but not in <newObj>
public static boolean xdPurgeNLMHostList (NLMHostList newObj, NLMHostList oldObj, XMLNode parent )
{
  boolean ret = false;
  int i, j;

  if ( newObj.LMHostList == null ) {
    newObj.LMHostList = EmptyVector; }
  if ( oldObj.LMHostList == null ) {
    oldObj.LMHostList = EmptyVector; }

  for ( i = 0; i < oldObj.LMHostList.size(); i++ ) {
    NLMHost old__NLMHost = (NLMHost) oldObj.LMHostList.elementAt(i);

    for ( j = 0; j < newObj.LMHostList.size(); j++ ) {
      NLMHost new__NLMHost = (NLMHost) newObj.LMHostList.elementAt(j);

      if ( xdKeyEqualsNLMHost ( new__NLMHost , old__NLMHost ) ) {
        break; } }

    if ( j >= newObj.LMHostList.size() ) {
      xdRemoveNLMHost (old__NLMHost, parent );
      ret = true; } }

  if ( newObj.LMHostList == EmptyVector ) {
    newObj.LMHostList = null; }
  if ( oldObj.LMHostList == EmptyVector ) {
    oldObj.LMHostList = null; }

  return ret;
}


public static boolean xdKeyEqualsNLMHost (NLMHost newObj, NLMHost oldObj)
{
  // Hosts are matched by name only, so renaming a host makes the purge remove the old name.
  return strcmp( newObj.name ,  oldObj.name ) == 0;
}


public static XMLNode xdRemoveNLMHost (NLMHost newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NLMHost );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NLMHost );
  if (cmd != null) {
    Debug.out  (10L, "XDiff", "  @" + "name" + "=" + newObj.name );
    diffAddKeyPair (cmd,  "name" ,  newObj.name ); }

  return cmd;
}


public static boolean xdKeyEqualsNInterfaceList (NInterfaceList newObj, NInterfaceList oldObj)
{
  return false;
}


public static XMLNode xdRemoveNInterfaceList (NInterfaceList newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NInterfaceList );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NInterfaceList );

  // Remove NInterfaceList has no keys
  return cmd;
}


  // Remove the <NInterface> tags that are in <oldObj> but not in <newObj>
public static boolean xdPurgeNInterfaceList (NInterfaceList newObj, NInterfaceList oldObj, XMLNode parent )
{
  boolean ret = false;
  int i, j;

  if ( newObj.interfaceList == null ) {
    newObj.interfaceList = EmptyVector; }
  if ( oldObj.interfaceList == null ) {
    oldObj.interfaceList = EmptyVector; }

  for ( i = 0; i < oldObj.interfaceList.size(); i++ ) {
    NInterface old__NInterface = (NInterface) oldObj.interfaceList.elementAt(i);

    for ( j = 0; j < newObj.interfaceList.size(); j++ ) {
      NInterface new__NInterface = (NInterface) newObj.interfaceList.elementAt(j);

      if ( xdKeyEqualsNInterface ( new__NInterface , old__NInterface ) ) {
        break; } }

    if ( j >= newObj.interfaceList.size() ) {
      xdRemoveNInterface (old__NInterface, parent );
      ret = true; } }

  if ( newObj.interfaceList == EmptyVector ) {
    newObj.interfaceList = null; }
  if ( oldObj.interfaceList == EmptyVector ) {
    oldObj.interfaceList = null; }

  return ret;
}


public static boolean xdKeyEqualsNInterface (NInterface newObj, NInterface oldObj)
{
  // Interfaces are matched by ipAddress only, so changing an address removes the entry under its
  // old address.
  return strcmp( newObj.ipAddress ,  oldObj.ipAddress ) == 0;
}


public static XMLNode xdRemoveNInterface (NInterface newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NInterface );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NInterface );
  if (cmd != null) {
    Debug.out  (10L, "XDiff", "  @" + "ipAddress" + "=" + newObj.ipAddress );
    diffAddKeyPair (cmd,  "ipAddress" ,  newObj.ipAddress ); }

  return cmd;
}


public static boolean xdKeyEqualsNInfoItem (NInfoItem newObj, NInfoItem oldObj)
{
  // Both name and value make up the key, so an item whose value changes no longer matches and is
  // purged. For example, name "a" with value "1" is not equal to name "a" with value "2".
  return strcmp( newObj.name ,  oldObj.name ) == 0
    && strcmp( newObj.value ,  oldObj.value ) == 0;
}


public static XMLNode xdRemoveNInfoItem (NInfoItem newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NInfoItem );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NInfoItem );
  if (cmd != null) {
    Debug.out  (10L, "XDiff", "  @" + "name" + "=" + newObj.name );
    diffAddKeyPair (cmd,  "name" ,  newObj.name ); }

  // Both key pairs go on the same command, in the order the comparison checks them, so the remove
  // carries the full key.
  if (cmd != null) {
    Debug.out  (10L, "XDiff", "  @" + "value" + "=" + newObj.value );
    diffAddKeyPair (cmd,  "value" ,  newObj.value ); }

  return cmd;
}


public static boolean xdKeyEqualsNGroupAssignmentList (NGroupAssignmentList newObj, NGroupAssignmentList oldObj)
{
  return false;
}


public static XMLNode xdRemoveNGroupAssignmentList (NGroupAssignmentList newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NGroupAssignmentList );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NGroupAssignmentList );

  // Remove NGroupAssignmentList has no keys
  return cmd;
}


  // Remove the <NGroupAssigned> tags that are in <oldObj> but not in <newObj>
public static boolean xdPurgeNGroupAssignmentList (NGroupAssignmentList newObj, NGroupAssignmentList oldObj, XMLNode parent )
{
  boolean ret = false;
  int i, j;

  if ( newObj.ngaList == null ) {
    newObj.ngaList = EmptyVector; }
  if ( oldObj.ngaList == null ) {
    oldObj.ngaList = EmptyVector; }

  for ( i = 0; i < oldObj.ngaList.size(); i++ ) {
    NGroupAssigned old__NGroupAssigned = (NGroupAssigned) oldObj.ngaList.elementAt(i);

    for ( j = 0; j < newObj.ngaList.size(); j++ ) {
      NGroupAssigned new__NGroupAssigned = (NGroupAssigned) newObj.ngaList.elementAt(j);

      if ( xdKeyEqualsNGroupAssigned ( new__NGroupAssigned , old__NGroupAssigned ) ) {
        break; } }

    if ( j >= newObj.ngaList.size() ) {
      xdRemoveNGroupAssigned (old__NGroupAssigned, parent );
      ret = true; } }

  if ( newObj.ngaList == EmptyVector ) {
    newObj.ngaList = null; }
  if ( oldObj.ngaList == EmptyVector ) {
    oldObj.ngaList = null; }

  return ret;
}


public static boolean xdKeyEqualsNGroupAssigned (NGroupAssigned newObj, NGroupAssigned oldObj)
{
  // Group assignments are matched by id only, the same rule used for clients.
  return newObj.id  ==  oldObj.id ;
}


public static XMLNode xdRemoveNGroupAssigned (NGroupAssigned newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NGroupAssigned );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NGroupAssigned );
  if (cmd != null) {
    Debug.out  (10L, "XDiff", "  @" + "id" + "=" + newObj.id );
    diffAddKeyPair (cmd,  "id" ,  newObj.id ); }

  return cmd;
}


public static boolean xdKeyEqualsNGIDRangeList (NGIDRangeList newObj, NGIDRangeList oldObj)
{
  return false;
}


public static XMLNode xdRemoveNGIDRangeList (NGIDRangeList newObj, XMLNode parent )
{
  Debug.out (10L, "XDiff", "cmd=remove " + TAG_NGIDRangeList );
  XMLNode cmd = diffAddCmd (parent, 2, TAG_NGIDRangeList );

  // Remove NGIDRangeList has no keys
  return cmd;
}

}
