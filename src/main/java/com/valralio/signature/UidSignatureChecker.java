package com.valralio.signature;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filters calls based on signature of Android applications.
 */
public final class UidSignatureChecker implements UidChecker {

    private final Context context;

    private final List<String> trustedSignatures;

    private boolean hasMatch = false;
    private int matchedUid = -1;

    /**
     * Create a UidSignatureChecker object which trusts the given list of
     * lowercase hex-encoded SHA1 signature digests.
     */
    public UidSignatureChecker(Context context, List<String> trustedSignatures) {
        this.context = context;
        this.trustedSignatures = new ArrayList<String>(trustedSignatures);
    }

    /**
     * @return True if the given uid is held by a trusted app.
     */
    @Override
    public final boolean isTrustedUid(int uid) {
        if (hasMatch && matchedUid == uid) {
            return true;
        }

        PackageManager manager = context.getPackageManager();

        List<String> packagesWithSameUid =
                Arrays.asList(manager.getPackagesForUid(uid));

        // Walk through the list of packages and see if any are trusted.
        for (String pkg : packagesWithSameUid) {
            List<String> sigs = SignatureDigests.getSignatureDigests(context, pkg);
            for (String sig : sigs) {
                for (String trusted : trustedSignatures) {
                    if (trusted.equals(sig)) {
                        hasMatch = true;
                        matchedUid = uid;
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
