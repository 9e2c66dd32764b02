package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Fixed-layout tape header. xdr_encode and xdr_decode must list the fields in the same order and
 * use the same int, long or opaque call for each one, or every later field is misread. The record
 * holds 35 ints, 10 longs and four fixed opaques of 32, 16, 32 and 16 bytes. With XDR's 4-byte int
 * and 8-byte hyper, that is 140 + 80 + 96 = 316 bytes.
 */
public class RTapeHeader implements XDRType, Serializable {
    /**
     * Flag to identify if tape block is fixed or variable size
     */
    public int bFixedSizeBlock;

    /**
     * Tape Block Size
     */
    public int ulBlockSizeB;

    /**
     * Flag to identify if tape has compression enabled or not
     */
    public int bCompressionEnabled;

    /**
     * End of data on tape
     */
    public long ullEndOfData;

    /**
     * Actual amount of data on tape
     */
    public long ullActualDataOnTapeB;

    /**
     * Tape Status
     */
    public int uiTapeStatus;

    /**
     * Tape Location
     */
    public int uiTapeLocation;

    /**
     * Tape Slot Number
     */
    public int uiSlotNo;

    /**
     * Drive VID on which it is loaded
     */
    public int TapeDriveVID;

    /**
     * Auto Archive Policy
     */
    public int uiAutoArchPolicy;

    /**
     * Auto archive library VID
     */
    public int AutoArchPLibVID;

    /**
     * Parent library VID
     */
    public int ParentLibVID;

    /**
     * Delete delay period in days
     */
    public int uiDeleteDelayInDays;

    /**
     * Job end time
     */
    public int ulJobEndTime;

    /**
     * Flag to identify if this tape is WORM media
     */
    public int bWormMedia;

    /**
     * Data key name
     */
    public byte ucDataKeyName[] = new byte[32];

    /**
     * Major version
     */
    public int ucMajorVersion;

    /**
     * Minor version
     */
    public int ucMinorVersion;

    /**
     * compression mode on this tape
     */
    public int ucCompressionMode;

    /**
     * Density code
     */
    public int ucDensityCode;

    /**
     * Early warning location
     */
    public long ullEarlyWarningLocB;

    /**
     * No of file Marks
     */
    public int ulNoOfFileMarks;

    /**
     * Flag identifying if replication is active
     */
    public int bReplicationActive;

    /**
     * Last access time
     */
    public int ulLastAccessTime;

    /**
     * Tape caching status
     */
    public int uiTapeCachingStatus;

    /**
     * File mark table version for this tape
     */
    public int uiFMTableVersion;

    // Encryption related

    /**
     * Flag identifying if the key is encrypted
     */
    public int bIsKeyEncrypted;

    /**
     * encryption key buffer
     */
    public byte ucKeyBuf[] = new byte[16];

    /**
     * Key Name
     */
    public byte ucKeyName[] = new byte[32];

    /**
     * data encryption key buffer
     */
    public byte ucDataKeyBuf[] = new byte[16];

    // Replication related

    /**
     * Tape Replication Status
     */
    public int uiTapeReplicationStatus;

    public int uiNumberOfDT;

    /**
     * RDE end of VIT data
     */
    public long ullRdeEndOfVITData;

    /**
     * Amount of native data written in RDE
     */
    public long ullRdeNativeDataWrittenB;

    /**
     * Indicates when the tape was last replicated
     */
    public long lastReplicationTime;

    /**
     * Replication start sector
     */
    public long uiReplicationStartSector;

    /**
     * Replication dirty sectors
     */
    public long uiReplicationDirtySectors;

    /**
     * Flag to identify if the RDE tape is a VIT
     */
    public int bRdeIsVIT;

    /**
     * Flag to identify if the RDE tape is a pure VIT
     */
    public int bRdeIsPureVIT;

    /**
     * Flag to identify if Data is Overwritten
     */
    public int bRdeIsOverWritten;

    /**
     * Flag to identify if Data is encrypted
     */
    public int bIsDataEncrypted;

    /**
     * Flag to identify if Tape Replication is On
     */
    public int bTapeReplication;

    /**
     * Flag to identify if Tape Duplication is On
     */
    public int bTapeDuplication;

    /**
     * Flag to control replication before migration
     */
    public int bReplicationBeforeMigration;

    /**
     * Tape duplication method
     */
    public int ucTapeDuplicationMethod;

    /**
     * Number of tape duplications
     */
    public int ucNumberOfTapeDuplication;
    /**
     * Block List metadata version number
     */
    public int ucBlockListMetadataVersion;
    /**
     * Amount of unique RDE data
     */
    public long ullRdeUniqueDataB;
    /**
     * Amount of deduplicated RDE data
     */
    public long ullRdeDedupedDataB;

    /**
     * All numbers start at 0 and the four byte arrays start zero-filled at their fixed sizes, so a
     * default header can be encoded as it is.
     */
    public RTapeHeader() {
    }

    /**
     * @param arg_bFixedSizeBlock {@link #bFixedSizeBlock}
     * @param arg_ulBlockSizeB {@link #ulBlockSizeB}
     * @param arg_bCompressionEnabled {@link #bCompressionEnabled}
     * @param arg_ullEndOfData {@link #ullEndOfData}
     * @param arg_ullActualDataOnTapeB {@link #ullActualDataOnTapeB}
     * @param arg_uiTapeStatus {@link #uiTapeStatus}
     * @param arg_uiTapeLocation {@link #uiTapeLocation}
     * @param arg_uiSlotNo {@link #uiSlotNo}
     * @param arg_TapeDriveVID {@link #TapeDriveVID}
     * @param arg_uiAutoArchPolicy {@link #uiAutoArchPolicy}
     * @param arg_AutoArchPLibVID {@link #AutoArchPLibVID}
     * @param arg_ParentLibVID {@link #ParentLibVID}
     * @param arg_uiDeleteDelayInDays {@link #uiDeleteDelayInDays}
     * @param arg_ulJobEndTime {@link #ulJobEndTime}
     * @param arg_bWormMedia {@link #bWormMedia}
     * @param arg_ucDataKeyName {@link #ucDataKeyName}
     * @param arg_ucMajorVersion {@link #ucMajorVersion}
     * @param arg_ucMinorVersion {@link #ucMinorVersion}
     * @param arg_ucCompressionMode {@link #ucCompressionMode}
     * @param arg_ucDensityCode {@link #ucDensityCode}
     * @param arg_ullEarlyWarningLocB {@link #ullEarlyWarningLocB}
     * @param arg_ulNoOfFileMarks {@link #ulNoOfFileMarks}
     * @param arg_bReplicationActive {@link #bReplicationActive}
     * @param arg_ulLastAccessTime {@link #ulLastAccessTime}
     * @param arg_uiTapeCachingStatus {@link #uiTapeCachingStatus}
     * @param arg_uiFMTableVersion {@link #uiFMTableVersion}
     * @param arg_bIsKeyEncrypted {@link #bIsKeyEncrypted}
     * @param arg_ucKeyBuf {@link #ucKeyBuf}
     * @param arg_ucKeyName {@link #ucKeyName}
     * @param arg_ucDataKeyBuf {@link #ucDataKeyBuf}
     * @param arg_uiTapeReplicationStatus {@link #uiTapeReplicationStatus}
     * @param arg_uiNumberOfDT {@link #uiNumberOfDT}
     * @param arg_ullRdeEndOfVITData {@link #ullRdeEndOfVITData}
     * @param arg_ullRdeNativeDataWrittenB {@link #ullRdeNativeDataWrittenB}
     * @param arg_lastReplicationTime {@link #lastReplicationTime}
     * @param arg_uiReplicationStartSector {@link #uiReplicationStartSector}
     * @param arg_uiReplicationDirtySectors {@link #uiReplicationDirtySectors}
     * @param arg_bRdeIsVIT {@link #bRdeIsVIT}
     * @param arg_bRdeIsPureVIT {@link #bRdeIsPureVIT}
     * @param arg_bRdeIsOverWritten {@link #bRdeIsOverWritten}
     * @param arg_bIsDataEncrypted {@link #bIsDataEncrypted}
     * @param arg_bTapeReplication {@link #bTapeReplication}
     * @param arg_bTapeDuplication {@link #bTapeDuplication}
     * @param arg_bReplicationBeforeMigration {@link #bReplicationBeforeMigration}
     * @param arg_ucTapeDuplicationMethod {@link #ucTapeDuplicationMethod}
     * @param arg_ucNumberOfTapeDuplication {@link #ucNumberOfTapeDuplication}
     * @param arg_ucBlockListMetadataVersion {@link #ucBlockListMetadataVersion}
     * @param arg_ullRdeUniqueDataB {@link #ullRdeUniqueDataB}
     * @param arg_ullRdeDedupedDataB {@link #ullRdeDedupedDataB}
     */

    public RTapeHeader(int arg_bFixedSizeBlock, int arg_ulBlockSizeB, int arg_bCompressionEnabled, long arg_ullEndOfData, long arg_ullActualDataOnTapeB, int arg_uiTapeStatus, int arg_uiTapeLocation, int arg_uiSlotNo, int arg_TapeDriveVID, int arg_uiAutoArchPolicy, int arg_AutoArchPLibVID, int arg_ParentLibVID, int arg_uiDeleteDelayInDays, int arg_ulJobEndTime, int arg_bWormMedia, byte arg_ucDataKeyName[], int arg_ucMajorVersion, int arg_ucMinorVersion, int arg_ucCompressionMode, int arg_ucDensityCode, long arg_ullEarlyWarningLocB, int arg_ulNoOfFileMarks, int arg_bReplicationActive, int arg_ulLastAccessTime, int arg_uiTapeCachingStatus, int arg_uiFMTableVersion, int arg_bIsKeyEncrypted, byte arg_ucKeyBuf[], byte arg_ucKeyName[], byte arg_ucDataKeyBuf[], int arg_uiTapeReplicationStatus, int arg_uiNumberOfDT, long arg_ullRdeEndOfVITData, long arg_ullRdeNativeDataWrittenB, long arg_lastReplicationTime, long arg_uiReplicationStartSector, long arg_uiReplicationDirtySectors, int arg_bRdeIsVIT, int arg_bRdeIsPureVIT, int arg_bRdeIsOverWritten, int arg_bIsDataEncrypted, int arg_bTapeReplication, int arg_bTapeDuplication, int arg_bReplicationBeforeMigration, int arg_ucTapeDuplicationMethod, int arg_ucNumberOfTapeDuplication, int arg_ucBlockListMetadataVersion, long arg_ullRdeUniqueDataB, long arg_ullRdeDedupedDataB) {
        // The arrays are stored by reference with no length check. Callers should pass arrays of
        // exactly 32, 16, 32 and 16 bytes, the lengths that encode writes.
        this.bFixedSizeBlock = arg_bFixedSizeBlock;
        this.ulBlockSizeB = arg_ulBlockSizeB;
        this.bCompressionEnabled = arg_bCompressionEnabled;
        this.ullEndOfData = arg_ullEndOfData;
        this.ullActualDataOnTapeB = arg_ullActualDataOnTapeB;
        this.uiTapeStatus = arg_uiTapeStatus;
        this.uiTapeLocation = arg_uiTapeLocation;
        this.uiSlotNo = arg_uiSlotNo;
        this.TapeDriveVID = arg_TapeDriveVID;
        this.uiAutoArchPolicy = arg_uiAutoArchPolicy;
        this.AutoArchPLibVID = arg_AutoArchPLibVID;
        this.ParentLibVID = arg_ParentLibVID;
        this.uiDeleteDelayInDays = arg_uiDeleteDelayInDays;
        this.ulJobEndTime = arg_ulJobEndTime;
        this.bWormMedia = arg_bWormMedia;
        this.ucDataKeyName = arg_ucDataKeyName;
        this.ucMajorVersion = arg_ucMajorVersion;
        this.ucMinorVersion = arg_ucMinorVersion;
        this.ucCompressionMode = arg_ucCompressionMode;
        this.ucDensityCode = arg_ucDensityCode;
        this.ullEarlyWarningLocB = arg_ullEarlyWarningLocB;
        this.ulNoOfFileMarks = arg_ulNoOfFileMarks;
        this.bReplicationActive = arg_bReplicationActive;
        this.ulLastAccessTime = arg_ulLastAccessTime;
        this.uiTapeCachingStatus = arg_uiTapeCachingStatus;
        this.uiFMTableVersion = arg_uiFMTableVersion;
        this.bIsKeyEncrypted = arg_bIsKeyEncrypted;
        this.ucKeyBuf = arg_ucKeyBuf;
        this.ucKeyName = arg_ucKeyName;
        this.ucDataKeyBuf = arg_ucDataKeyBuf;
        this.uiTapeReplicationStatus = arg_uiTapeReplicationStatus;
        this.uiNumberOfDT = arg_uiNumberOfDT;
        this.ullRdeEndOfVITData = arg_ullRdeEndOfVITData;
        this.ullRdeNativeDataWrittenB = arg_ullRdeNativeDataWrittenB;
        this.lastReplicationTime = arg_lastReplicationTime;
        this.uiReplicationStartSector = arg_uiReplicationStartSector;
        this.uiReplicationDirtySectors = arg_uiReplicationDirtySectors;
        this.bRdeIsVIT = arg_bRdeIsVIT;
        this.bRdeIsPureVIT = arg_bRdeIsPureVIT;
        this.bRdeIsOverWritten = arg_bRdeIsOverWritten;
        this.bIsDataEncrypted = arg_bIsDataEncrypted;
        this.bTapeReplication = arg_bTapeReplication;
        this.bTapeDuplication = arg_bTapeDuplication;
        this.bReplicationBeforeMigration = arg_bReplicationBeforeMigration;
        this.ucTapeDuplicationMethod = arg_ucTapeDuplicationMethod;
        this.ucNumberOfTapeDuplication = arg_ucNumberOfTapeDuplication;
        this.ucBlockListMetadataVersion = arg_ucBlockListMetadataVersion;
        this.ullRdeUniqueDataB = arg_ullRdeUniqueDataB;
        this.ullRdeDedupedDataB = arg_ullRdeDedupedDataB;
    }

    @Override
    public void xdr_encode(XDRStream xids) {
        // Flags and the uc fields are held as int and sent with xdr_encode_int, not packed into
        // bytes. A 32-bit value above 2147483647 from the peer reads back negative in Java; for
        // example, 0xFFFFFFFF becomes -1.
        xids.xdr_encode_int(this.bFixedSizeBlock);
        xids.xdr_encode_int(this.ulBlockSizeB);
        xids.xdr_encode_int(this.bCompressionEnabled);
        // The ull fields and the time and sector longs use the long calls. A 64-bit value of 2^63
        // or more reads back negative.
        xids.xdr_encode_long(this.ullEndOfData);
        xids.xdr_encode_long(this.ullActualDataOnTapeB);
        xids.xdr_encode_int(this.uiTapeStatus);
        xids.xdr_encode_int(this.uiTapeLocation);
        xids.xdr_encode_int(this.uiSlotNo);
        xids.xdr_encode_int(this.TapeDriveVID);
        xids.xdr_encode_int(this.uiAutoArchPolicy);
        xids.xdr_encode_int(this.AutoArchPLibVID);
        xids.xdr_encode_int(this.ParentLibVID);
        xids.xdr_encode_int(this.uiDeleteDelayInDays);
        xids.xdr_encode_int(this.ulJobEndTime);
        xids.xdr_encode_int(this.bWormMedia);
        // ucDataKeyName sits here, right after bWormMedia, not with the other key fields further
        // down. Its place in the layout is fixed by this order, not by topic.
        xids.xdr_encode_opaque(this.ucDataKeyName, 32);

        xids.xdr_encode_int(this.ucMajorVersion);
        xids.xdr_encode_int(this.ucMinorVersion);
        xids.xdr_encode_int(this.ucCompressionMode);
        xids.xdr_encode_int(this.ucDensityCode);
        xids.xdr_encode_long(this.ullEarlyWarningLocB);
        xids.xdr_encode_int(this.ulNoOfFileMarks);
        xids.xdr_encode_int(this.bReplicationActive);
        // ulLastAccessTime and ulJobEndTime travel as 32-bit ints, while lastReplicationTime below
        // travels as a long. Changing either width would move every field after it.
        xids.xdr_encode_int(this.ulLastAccessTime);
        xids.xdr_encode_int(this.uiTapeCachingStatus);
        xids.xdr_encode_int(this.uiFMTableVersion);
        xids.xdr_encode_int(this.bIsKeyEncrypted);
        // Three fixed opaques in a row, of 16, 32 and 16 bytes. The lengths are written into the
        // code, so encode and decode must keep the same constants.
        xids.xdr_encode_opaque(this.ucKeyBuf, 16);
        xids.xdr_encode_opaque(this.ucKeyName, 32);
        xids.xdr_encode_opaque(this.ucDataKeyBuf, 16);
        xids.xdr_encode_int(this.uiTapeReplicationStatus);
        xids.xdr_encode_int(this.uiNumberOfDT);

        xids.xdr_encode_long(this.ullRdeEndOfVITData);
        xids.xdr_encode_long(this.ullRdeNativeDataWrittenB);
        xids.xdr_encode_long(this.lastReplicationTime);
        // These two are declared long and sent with the long call despite their ui prefix.
        // Switching either one to int would take 4 bytes out of the layout and misalign everything
        // after it.
        xids.xdr_encode_long(this.uiReplicationStartSector);
        xids.xdr_encode_long(this.uiReplicationDirtySectors);
        xids.xdr_encode_int(this.bRdeIsVIT);
        xids.xdr_encode_int(this.bRdeIsPureVIT);
        xids.xdr_encode_int(this.bRdeIsOverWritten);
        xids.xdr_encode_int(this.bIsDataEncrypted);
        xids.xdr_encode_int(this.bTapeReplication);
        xids.xdr_encode_int(this.bTapeDuplication);
        xids.xdr_encode_int(this.bReplicationBeforeMigration);
        xids.xdr_encode_int(this.ucTapeDuplicationMethod);
        xids.xdr_encode_int(this.ucNumberOfTapeDuplication);
        xids.xdr_encode_int(this.ucBlockListMetadataVersion);
        xids.xdr_encode_long(this.ullRdeUniqueDataB);
        xids.xdr_encode_long(this.ullRdeDedupedDataB);
    }

    @Override
    public void xdr_decode(XDRStream xids) throws RPCException {
        // Reads must follow exactly the order that xdr_encode writes. Every field is assigned
        // here, so a reused instance keeps nothing from an earlier decode.
        this.bFixedSizeBlock = xids.xdr_decode_int();
        this.ulBlockSizeB = xids.xdr_decode_int();
        this.bCompressionEnabled = xids.xdr_decode_int();

        this.ullEndOfData = xids.xdr_decode_long();
        this.ullActualDataOnTapeB = xids.xdr_decode_long();
        this.uiTapeStatus = xids.xdr_decode_int();
        this.uiTapeLocation = xids.xdr_decode_int();
        this.uiSlotNo = xids.xdr_decode_int();
        this.TapeDriveVID = xids.xdr_decode_int();
        this.uiAutoArchPolicy = xids.xdr_decode_int();
        this.AutoArchPLibVID = xids.xdr_decode_int();
        this.ParentLibVID = xids.xdr_decode_int();
        this.uiDeleteDelayInDays = xids.xdr_decode_int();
        this.ulJobEndTime = xids.xdr_decode_int();
        this.bWormMedia = xids.xdr_decode_int();

        // This replaces the default array with the one that xdr_decode_opaque returns. The length
        // 32 comes from the code, not from the stream.
        this.ucDataKeyName = xids.xdr_decode_opaque(32);

        this.ucMajorVersion = xids.xdr_decode_int();
        this.ucMinorVersion = xids.xdr_decode_int();
        this.ucCompressionMode = xids.xdr_decode_int();
        this.ucDensityCode = xids.xdr_decode_int();
        this.ullEarlyWarningLocB = xids.xdr_decode_long();

        this.ulNoOfFileMarks = xids.xdr_decode_int();
        this.bReplicationActive = xids.xdr_decode_int();
        this.ulLastAccessTime = xids.xdr_decode_int();
        this.uiTapeCachingStatus = xids.xdr_decode_int();
        this.uiFMTableVersion = xids.xdr_decode_int();

        this.bIsKeyEncrypted = xids.xdr_decode_int();

        // The lengths 16, 32 and 16 mirror the encode calls; the key fields must keep this order
        // in both methods.
        this.ucKeyBuf = xids.xdr_decode_opaque(16);
        this.ucKeyName = xids.xdr_decode_opaque(32);
        this.ucDataKeyBuf = xids.xdr_decode_opaque(16);

        this.uiTapeReplicationStatus = xids.xdr_decode_int();
        this.uiNumberOfDT = xids.xdr_decode_int();

        this.ullRdeEndOfVITData = xids.xdr_decode_long();
        this.ullRdeNativeDataWrittenB = xids.xdr_decode_long();
        this.lastReplicationTime = xids.xdr_decode_long();
        this.uiReplicationStartSector = xids.xdr_decode_long();
        this.uiReplicationDirtySectors = xids.xdr_decode_long();

        this.bRdeIsVIT = xids.xdr_decode_int();
        this.bRdeIsPureVIT = xids.xdr_decode_int();
        this.bRdeIsOverWritten = xids.xdr_decode_int();
        this.bIsDataEncrypted = xids.xdr_decode_int();
        this.bTapeReplication = xids.xdr_decode_int();
        this.bTapeDuplication = xids.xdr_decode_int();
        this.bReplicationBeforeMigration = xids.xdr_decode_int();
        this.ucTapeDuplicationMethod = xids.xdr_decode_int();
        this.ucNumberOfTapeDuplication = xids.xdr_decode_int();
        this.ucBlockListMetadataVersion = xids.xdr_decode_int();
        this.ullRdeUniqueDataB = xids.xdr_decode_long();
        this.ullRdeDedupedDataB = xids.xdr_decode_long();
    }
}
