package com.elreno.components.xadesinterface.services.signer;

import com.elreno.components.hsminterface.HsmManager;
import com.elreno.components.hsminterface.exceptions.HsmManagerException;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.services.SignerProvider;
import com.elreno.components.xadesinterface.services.utils.XAdESServicesUtils;

import java.security.cert.X509Certificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Signs and fetches certificate chains through an HSM manager, connecting it first if sign finds
 * it disconnected.
 */
public class HSMSignerProvider implements SignerProvider {
    private Log log = LogFactory.getLog(this.getClass().getName());
    /**
     * The HSM Manager used by the provider
     */
    private final HsmManager hsmManager;

    /**
     * The alias for the desired certificate
     */
    private String alias;

    /**
     * Class constructor, using the HSMmanager
     * 
     * @param hsmManager
     *            The HSM Manager used
     */
    public HSMSignerProvider(HsmManager hsmManager) {
        this.hsmManager = hsmManager;
    }

    /**
     * Generates CMS Signature of the provided bytes through the HSM Manager,
     * connecting it first if needed
     * 
     * @param dataToSign
     *            Data that will be signed
     * @param alias
     *            Alias of the certificate on the HSM
     * @return CMS Signature of the provided data
     * @throws XadesException
     *             Any error while generating the signature
     */
    @Override
    public byte[] sign(byte[] dataToSign, String alias) throws XadesException {
        byte[] signature = null;
        try {

            // Connects on demand, so callers need not connect the manager first; a failed connect
            // is reported the same way as a failed signing.
            if (!this.hsmManager.isConnected()) {
                this.hsmManager.connect();
            }
            signature = getHSMManager().sign(dataToSign, alias);

        } catch (HsmManagerException e) {
            // The alias appears in both the log and the exception message, so a failure can be
            // traced to the key involved.
            log.error("Error while generating signature with "
                    + alias, e);
            throw new XadesException(
                    "Error while generating signature with " + alias,
                    e);
        }
        return signature;
    }

    /**
     * Generates certificate chain of the provided alias certificate
     * 
     * @param alias
     *            Alias of the certificate on the HSM
     * @return Certificate chain of the provided alias certificate
     * @throws XadesException
     */
    @Override
    public X509Certificate[] retrieveCertChain(String alias)
            throws XadesException {

        X509Certificate[] certificates = null;
        try {
            // The manager's chain is converted to X509Certificate by the shared utility; manager
            // errors are logged and rewrapped with the alias.
            certificates = XAdESServicesUtils.toX509(getHSMManager().getCertificateChain(alias));
        } catch (HsmManagerException e) {
            log.error("Error while generating signature with "
                    + alias, e);
            throw new XadesException(
                    "Error while generating signature with " + alias,
                    e);
        }
        return certificates;
    }


    /**
     * Getter for the HSM Manager used
     * 
     * @return The HSM Manager
     */
    public HsmManager getHSMManager() {
        return hsmManager;
    }

    /**
     * Sets the alias used to select the desired certificate
     * 
     * @param alias
     *            Certificates alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Gets the alias used ot select the desired certificate
     * 
     * @return The certificates alias
     */
    public String getAlias() {
        return alias;
    }

}
