/*
 * Zero-argument Kotlin lambda that, when invoked, asks the signer's launcher handler for entries
 * matching the configured endpoint host and the provider's certificate list, and returns that
 * result.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import java.security.cert.Certificate;
import java.util.List;

public final class CertificateChainTask extends Lambda implements Function0 {
    public final SignatureHolder signerInfo;
    public final CertificateProvider certificateSource;
    public final RequestConfig config;

    public CertificateChainTask(SignatureHolder signerInfo, CertificateProvider certificateSource,
                               RequestConfig config) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.signerInfo = signerInfo;
        this.certificateSource = certificateSource;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        LauncherInterface launcher = signerInfo.handler;
        // The handler goes through this call before any certificates are fetched, so that step
        // always runs first.
        Intrinsics.HST5E3IJSo4LUTMir(launcher);
        List<Certificate> certificates = certificateSource.getCertificates();
        return launcher.getEntries(
                config.endpoint.host,
                certificates
        );
    }
}
