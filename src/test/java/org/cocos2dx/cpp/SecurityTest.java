/*
 * Checks Security.verifyPurchase with a freshly generated RSA key pair. A SHA1withRSA signature
 * over "data" must verify, the same signature over other text must be rejected, and an unreadable
 * key must throw IOException.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void verifiesTheSignatureUnderTheKey() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("data".getBytes());
        // Both values go through Base64 as real inputs do; DEFAULT adds line breaks, which
        // decoding accepts.
        String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);

        assertTrue(Security.verifyPurchase(key, "data", signature));
        assertFalse(Security.verifyPurchase(key, "other data", signature));
    }

    @Test(expected = IOException.class)
    public void aKeyThatCannotBeReadThrows() throws Exception {
        // Only the key matters here, since the exception is thrown before the signature is
        // decoded.
        Security.verifyPurchase(BillingManager.LICENSE_KEY, "data", "c2lnbmF0dXJl");
    }
}
