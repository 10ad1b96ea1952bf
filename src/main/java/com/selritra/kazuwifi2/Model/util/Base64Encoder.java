/*
 * Encodes bytes as Base64 text with '=' padding. It copies the input into a buffer two zero bytes
 * longer, packs each 3-byte group into four 6-bit values and maps those to the Base64 alphabet.
 * Finally it overwrites the unused tail with '='.
 */
package com.selritra.kazuwifi2.Model.util;

public class Base64Encoder {

    public static final String encode(byte[] u) {
        if (u == null) return null;
        // The two spare zero bytes let the last group read buf[j0+1] and buf[j0+2] safely. The
        // output length is ((n+2)/3)*4, so n=1 gives 4 and n=4 gives 8.
        byte[] buf = new byte[u.length + 2];
        System.arraycopy(u, 0, buf, 0, u.length);
        int len = (buf.length / 3) * 4;
        byte[] res = new byte[len];
        int j = 0, j0 = 0;
        while (j0 < u.length) {
            // The 077 masks drop the sign-extension bits Java adds when it shifts a negative byte.
            res[j] = (byte) ((buf[j0] >>> 2) & 077);
            res[j + 1] = (byte) ((buf[j0 + 1] >>> 4 & 017) | ((buf[j0] << 4) & 077));
            res[j + 2] = (byte) ((buf[j0 + 2] >>> 6 & 003) | ((buf[j0 + 1] << 2) & 077));
            res[j + 3] = (byte) (buf[j0 + 2] & 077);

            j0 += 3;
            j += 4;
        }

        for (int i = 0; i < res.length; i++) {
            if (res[i] < 26)
                res[i] += 'A';
            else if (res[i] < 52) {
                res[i] = (byte) (res[i] + 'a' - 26);
            } else if (res[i] < 62) {
                res[i] = (byte) (res[i] + '0' - 52);
            } else if (res[i] < 63)
                res[i] = '+';
            else
                res[i] = '/';
        }


        // The padding limit is the integer n*4/3. For n=1 it is 1, so positions 3 and 2 become '='
        // (xx==); for n=2 it is 2, so only position 3 does; for n=3 it is 4, so nothing is padded.
        for (int i = res.length - 1; i > u.length * 4 / 3; i--) {
            res[i] = '=';
        }
        return new String(res);
    }

}
