package com.rennonix.ipsan.xmlconfig;

/**
 * Public constants that map names to class-name strings for XML cloning.
 */
public final class XClone
{

   /**
    * Each value is this package's name followed by the part of the constant name after HASH_.
    * These are plain strings, not class literals, so the compiler does not check them. Renaming or
    * moving one of these classes still compiles, but the matching string here must be changed by
    * hand. Adding a class takes a new constant with the same pattern.
    */
   public final static String HASH_NNetBiosAlias = "com.rennonix.ipsan.xmlconfig.NNetBiosAlias";
   public final static String HASH_NNASShareList = "com.rennonix.ipsan.xmlconfig.NNASShareList";
   public final static String HASH_NNASShare = "com.rennonix.ipsan.xmlconfig.NNASShare";
   public final static String HASH_NNASProperties = "com.rennonix.ipsan.xmlconfig.NNASProperties";
   public final static String HASH_NNASConfig = "com.rennonix.ipsan.xmlconfig.NNASConfig";
   public final static String HASH_NLog = "com.rennonix.ipsan.xmlconfig.NLog";
   public final static String HASH_NLMHostList = "com.rennonix.ipsan.xmlconfig.NLMHostList";
   public final static String HASH_NLMHost = "com.rennonix.ipsan.xmlconfig.NLMHost";
   public final static String HASH_NInterfaceList = "com.rennonix.ipsan.xmlconfig.NInterfaceList";
   public final static String HASH_NInterface = "com.rennonix.ipsan.xmlconfig.NInterface";
   public final static String HASH_NInfoItem = "com.rennonix.ipsan.xmlconfig.NInfoItem";
   public final static String HASH_NGroupAssignmentList = "com.rennonix.ipsan.xmlconfig.NGroupAssignmentList";
   public final static String HASH_NGroupAssigned = "com.rennonix.ipsan.xmlconfig.NGroupAssigned";
   public final static String HASH_NGIDRangeList = "com.rennonix.ipsan.xmlconfig.NGIDRangeList";
   public final static String HASH_NGIDRange = "com.rennonix.ipsan.xmlconfig.NGIDRange";
   public final static String HASH_NFsdsProperties = "com.rennonix.ipsan.xmlconfig.NFsdsProperties";
   public final static String HASH_NFsdsFilterList = "com.rennonix.ipsan.xmlconfig.NFsdsFilterList";
   public final static String HASH_NFsdsFilter = "com.rennonix.ipsan.xmlconfig.NFsdsFilter";
   public final static String HASH_NFileSystemList = "com.rennonix.ipsan.xmlconfig.NFileSystemList";
   public final static String HASH_NFileSystem = "com.rennonix.ipsan.xmlconfig.NFileSystem";
   public final static String HASH_NFileSystemCommands = "com.rennonix.ipsan.xmlconfig.NFileSystemCommands";
   public final static String HASH_NEventLog = "com.rennonix.ipsan.xmlconfig.NEventLog";
   public final static String HASH_NDiskQuota = "com.rennonix.ipsan.xmlconfig.NDiskQuota";
   public final static String HASH_NClientCodePageList = "com.rennonix.ipsan.xmlconfig.NClientCodePageList";
   public final static String HASH_NClientCodePage = "com.rennonix.ipsan.xmlconfig.NClientCodePage";
}
