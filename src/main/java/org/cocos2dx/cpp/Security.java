/*
 * Checks a base64 SHA1withRSA signature over a string against a base64 X.509 RSA public key,
 * telling an unreadable key (IOException) apart from a bad signature (false).
 */
package org.cocos2dx.cpp;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class Security {

    // Whether signature (base64) is a valid SHA1withRSA signature of signedData under the RSA
    // public key given as base64 X.509; a key that can't be read throws IOException.
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature)
            throws IOException {
        PublicKey key;
        try {
            // Bad base64 (IllegalArgumentException) and key-spec failures both become IOException,
            // so callers can tell a broken key from a failed check.
            key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new IOException("Invalid public key", e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // getBytes uses the platform default charset, so the signer must have signed those
            // same bytes.
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return false;
        }
    }
}
