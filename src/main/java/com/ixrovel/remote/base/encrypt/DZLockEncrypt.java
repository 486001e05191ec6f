/*
 * Encodes a Bluetooth MAC string as letters only. It prefixes "MAC", XORs each character with a
 * repeating 8-entry key, and writes each result as two letters, one for each 4-bit half.
 */
package com.ixrovel.remote.base.encrypt;

public class DZLockEncrypt extends ILockEncrypt {

    private final int KEY_LEN = 8 ;

    // key placeholder
    private final int[] keyDK = { 0, 0, 0, 0, 0, 0, 0, 0 };

    @Override
    public String encypt(String btMac) {

        String v = "";

        char[] value = new char[65];

        char[] tmp;
        // btMac must not be null. Only its first 12 characters are used, so the prefixed text has
        // at most 15 characters and the output at most 30 letters, inside the 65-slot buffer.
        if(btMac.length() > 12)
        {
            tmp = ("MAC" + btMac.substring(0, 12)).toCharArray();
        }
        else
        {
            tmp = ("MAC" + btMac).toCharArray();
        }
        
        for (int i = 0; i < tmp.length; i++) {
            // A nibble from 0 to 15 plus 'A' gives 'A' to 'P', and rot then moves it 13 places
            // within the alphabet, so the output is uppercase letters.
            value[i * 2] = (char) rot(((tmp[i] ^ keyDK[i % KEY_LEN]) >> 4 & 0xf) + 'A');
            value[i * 2 + 1] = (char) rot(((tmp[i] ^ keyDK[i % KEY_LEN]) & 0xf) + 'A');
        }
        for (int i = 0; i < value.length; i++) {
            if (value[i] != (char) 0) {
                v = v + value[i];
            }
        }

        return v;
    }

    private int rot(int c) {
        int v = c;
        if (c <= 'm' && c >= 'a') {
            v += 13;
        } else if (c >= 'n' && c <= 'z') {
            v -= 13;
        } else if (c <= 'M' && c >= 'A') {
            v += 13;
        } else if (c >= 'N' && c <= 'Z') {
            v -= 13;
        }
        return v;
    }

}
