/*
 * Checks Md5Hasher.toHex against fixed lowercase hex digests for "abc" and the empty string, and
 * that a null input gives null instead of throwing.
 */
package com.zenreren.sdk.digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class Md5HasherTest {

    @Test
    public void toHexGivesTheLowercaseMd5OfTheUtf8Text() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hasher.toHex("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Hasher.toHex(""));
        assertNull(Md5Hasher.toHex(null));
    }
}
