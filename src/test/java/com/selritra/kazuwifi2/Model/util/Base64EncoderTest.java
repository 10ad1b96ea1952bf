/*
 * Checks Base64Encoder against the JDK's standard Base64 encoder on random bytes.
 */
package com.selritra.kazuwifi2.Model.util;

import static org.junit.Assert.assertEquals;

import java.util.Base64;
import java.util.Random;
import org.junit.Test;

public class Base64EncoderTest {

    @Test
    public void encodesTheAdImageLikeStandardBase64ForEveryPaddingCase() {
        // The fixed seed gives the same bytes on every run.
        Random random = new Random(7);
        // Lengths 0 to 10 cover the empty input and every length remainder modulo 3, so padding of
        // none, one and two characters is covered.
        for (int length = 0; length <= 10; length++) {
            byte[] data = new byte[length];
            random.nextBytes(data);
            assertEquals(Base64.getEncoder().encodeToString(data), Base64Encoder.encode(data));
        }
    }
}
