/*
 * Looks up a package's signing certificates through PackageManager and returns the lowercase hex
 * SHA-1 digest of each, in the order PackageInfo lists them. An unknown package or a missing SHA1
 * algorithm is printed and yields the digests collected so far, possibly an empty list, never
 * null.
 */
package com.valralio.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Returns the hex-encoded SHA1 digests of an installed package's signatures.
 */
public abstract class SignatureDigests {

    public static List<String> getSignatureDigests(Context context, String packageName) {
        List<String> sigDigests = new ArrayList<String>();

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature sig : info.signatures) {
                // A fresh digest per signature keeps state from carrying between certificates.
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                digest.update(sig.toByteArray());
                byte[] digestBytes = digest.digest();
                sigDigests.add(HexEncoder.toHex(digestBytes));
            }
        } catch (PackageManager.NameNotFoundException ne) {
            ne.printStackTrace();
        } catch (NoSuchAlgorithmException nsa) {
            nsa.printStackTrace();
        }

        return sigDigests;
    }
}
