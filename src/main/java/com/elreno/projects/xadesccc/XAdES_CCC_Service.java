package com.elreno.projects.xadesccc;

import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.projects.xadesccc.exceptions.XAdESCCCException;

/**
 * XAdES-CCC Interface
 *
 * @param <T> type of the signature instance
 * @param <R> type of the result
 */
public interface XAdES_CCC_Service<T, R> {

    /**
     *
     * @param toSign - unsigned instance to be signed in XAdES-BES. Document is
     * mandatory
     * @return - instance of XAdES-BES signed according to the specified
     * requirements
     * @throws XAdESCCCException
     */
    R generate(T toSign) throws XAdESCCCException;

    /**
     *
     * @param toSign - signature instance to be counter signed, in XAdES-BES,
     * C, A, etc.
     * @return - the signature instance counter signed according to the defined
     * requisites
     * @throws XAdESCCCException
     */
    R sign(Signer_Parameters<T> toSign) throws XAdESCCCException;

}
