/*
 * Produces lowercase hex MD5 digests of strings and short random ids built from them. md5 hashes
 * the string's bytes, and bytesToHex then hands the 16-byte digest to bytesRangeToHex. That method
 * writes two characters per byte through appendHexByte, which looks them up in the shared
 * HEX_DIGITS table. generateId builds on md5 by hashing a fresh random UUID string.
 */
package com.meituan.android.sakbus.core.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class HashUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(4074417835342600563L);
    }

    /**
     * Indexed by a 4-bit value from 0 to 15, giving that value's hex character.
     */
    public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                                              'b', 'c', 'd', 'e', 'f' };

    private static void appendHexByte(byte b, StringBuffer buf) {
        ChangeQuickRedirect changeQuickRedirect = HashUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Byte(b), buf}, null, changeQuickRedirect, 14713361)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b), buf}, null, changeQuickRedirect, 14713361);
            return;
        }
        // The mask removes the sign extension of the byte before shifting. For example, byte 0xAB
        // (-85) gives 'a' from the high nibble and 'b' from the low one.
        buf.append(HEX_DIGITS[(b & 0xf0) >> 4]);
        buf.append(HEX_DIGITS[b & 0x0f]);
    }

    private static String bytesRangeToHex(byte[] ba, int startIdx, int len) {
        ChangeQuickRedirect changeQuickRedirect = HashUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{ba, new Integer(startIdx), new Integer(len)}, null, changeQuickRedirect, 1415452)) {
            return (String) PatchProxy.accessDispatch(new Object[]{ba, new Integer(startIdx), new Integer(len)}, null, changeQuickRedirect, 1415452);
        }
        // Capacity is two characters per byte. The caller must keep startIdx + len within the
        // array, or indexing throws.
        StringBuffer buf = new StringBuffer(len * 2);
        int endIdx = startIdx + len;

        for (int i = startIdx; i < endIdx; i++) {
            appendHexByte(ba[i], buf);
        }

        return buf.toString();
    }

    public static String generateId() {
        ChangeQuickRedirect changeQuickRedirect = HashUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1240962)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1240962);
        }
        try{
            String uuid = UUID.randomUUID().toString();
            String md5 = md5(uuid);
            // The 32-character MD5 hex is cut in half, and the last 16 characters become the id.
            // If md5 returns null, length() throws and the catch falls through to "unknown".
            int len = md5.length() / 2;
            md5 = md5.substring(len);
            return md5;
        }catch (Exception e){
        }
        return "unknown";
    }

    public static String md5(String text) {
        ChangeQuickRedirect changeQuickRedirect = HashUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, 2678499)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, 2678499);
        }
        MessageDigest md = null;
        try {
            // On NoSuchAlgorithmException the trace is printed and md stays null, so the method
            // returns null instead of throwing.
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if(md == null)
        {
            return null;
        }
        // getBytes uses the platform default charset, so the digest of non-ASCII text depends on
        // that charset.
        md.update(text.getBytes());
        return bytesToHex(md.digest());
    }

    private static String bytesToHex(byte[] bytes) {
        ChangeQuickRedirect changeQuickRedirect = HashUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, 6490176)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, 6490176);
        }
        return bytesRangeToHex(bytes, 0, bytes.length);
    }
}
