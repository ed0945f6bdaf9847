package com.elreno.components.xadesinterface.services.timestamp;

import com.elreno.components.tsa.client.TSAClient;
import com.elreno.components.tsa.client.TSAResult;
import com.elreno.components.tsa.client.exceptions.TimeStampException;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadest.services.TimeStampService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A Wrapper class. {@link TSAClient client}. It implements
 * {@link TimeStampService} interface.
 * 
 * 
 */
public class TimeStampClientService implements TimeStampService {

	private Log log = LogFactory.getLog(this.getClass().getName());

	/**
	 * The TSAClient client.
	 */
	private final TSAClient tsaClient;

	/**
	 * Constructor of the TimeStampClientService class.
	 * 
	 * @param tsaClient
	 *            {@link TSAClient} for communication with the tsa server.
	 */
	public TimeStampClientService(TSAClient tsaClient) {
		this.tsaClient = tsaClient;
	}

	/**
	 * Implementation of {@link TimeStampService#getTimestamp(byte[])}.
	 */
	@Override
	public byte[] getTimestamp(byte[] signatureValue) throws XadesException {
		TSAResult tsaResult = null;
		try {
			// The signature value is passed to the client unchanged.
			tsaResult = getTsaClient().requestTS(signatureValue);
		} catch (TimeStampException e) {
			log.error("Error while trying to generate Signature Time Stamp", e);
			// Client errors are logged here and rethrown with the client's own message and cause.
			throw new XadesException(e.getMessage(), e);
		}

		// Returns the client's response bytes as received.
		return tsaResult.getResponse();
	}

	/**
	 * Gets the tsa client used internally.
	 * 
	 * @return The tsa client used.
	 */
	public TSAClient getTsaClient() {
		return tsaClient;
	}

}
