/*
 * Staged fluent builder for a CCManager: newBuilder, then withConfiguration, then withProvider,
 * then the optional withDataBase and withAlgorithms, and finally build. build passes the collected
 * values to CCManagerFactory.newInstance. Each stage is an inner class, so a later step can only
 * be reached through the earlier ones. The inner Provider class here is not
 * java.security.Provider.
 */
package com.elreno.components.ccmanager.factory;

import com.elreno.components.ccmanager.CCManager;
import com.elreno.components.ccmanager.DataBase;
import com.elreno.components.ccmanager.exceptions.CCManagerException;
import com.elreno.components.ccmanager.exceptions.CCManagerFactoryException;
import com.elreno.components.ccmanager.impl.AlgorithmsManager;

/**
 * 
 * 
 * This class allows the user to manage its CC using and its certificates.
 * 
 * To identify the correct part of the certificate database to perform all the
 * operations a configuration and the {@link DataBase}
 * ({@link DataBaseX509Array}) must be specified
 *
 */

public class CCManagerBuilder {

	public static CCManagerBuilder newBuilder() {

		return new CCManagerBuilder();
	}

	public Provider withConfiguration(String conf) {
		return new Provider(conf);
	}

	/**
	 * Holds only the configuration text: setProvider stores that text, and withProvider carries it
	 * into a new Configuration.
	 */
	public class Provider {
		private String conf;

		protected Provider(String conf) {
			setProvider(conf);
		}

		public Configuration withProvider(String provider) {
			return new Configuration(getConf(), provider);
		}

		public String getConf() {
			return conf;
		}

		public void setProvider(String conf) {
			this.conf = conf;
		}

	}

	public class Configuration {

		private String conf = null;
		private DataBase dt = null;
		private AlgorithmsManager alm = null;
		private String provider = null;

		protected Configuration(String library, String provider) {
			this.setConf(library);
			this.setProvider(provider);
		}

		/**
		 * Returns this so calls can be chained; it must be called before build, because the
		 * factory reads the database's class.
		 */
		public Configuration withDataBase(DataBase db) {
			setDt(db);
			return this;
		}

		public Configuration withAlgorithms(AlgorithmsManager am) {
			setAlm(am);
			return this;
		}

		private String getConf() {
			return conf;
		}

		private void setConf(String conf) {
			this.conf = conf;
		}

		private DataBase getDt() {
			return dt;
		}

		private void setDt(DataBase dt) {
			this.dt = dt;
		}

		private AlgorithmsManager getAlm() {
			return alm;
		}

		private void setAlm(AlgorithmsManager alm) {
			this.alm = alm;
		}

		private String getProvider() {
			return provider;
		}

		private void setProvider(String provider) {
			this.provider = provider;
		}

		public CCManager build() throws CCManagerException, CCManagerFactoryException {
			return CCManagerFactory.newInstance(getDt(), getConf(), getAlm(), getProvider());
		}

		/**
		 * Clears the database, algorithms and configuration but keeps the provider name, so
		 * withDataBase is needed again before build.
		 */
		public void reset() {
			this.alm = null;
			this.conf = null;
			this.dt = null;
		}
	}
}
