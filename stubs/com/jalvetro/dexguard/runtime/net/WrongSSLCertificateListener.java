// Stand-in for the protection library's (not served) listener told of a server certificate that fails the pin.
package com.jalvetro.dexguard.runtime.net;

import android.net.Uri;

public interface WrongSSLCertificateListener {
    void onWrongCertificate(Uri uri);
}
