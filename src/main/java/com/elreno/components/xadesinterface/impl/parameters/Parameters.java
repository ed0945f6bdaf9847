/*
 * Holds an alias string, fixed at construction and inherited by subclasses.
 */
package com.elreno.components.xadesinterface.impl.parameters;

public class Parameters {
	
	private final String alias;
	
	public Parameters(String alias) {
		this.alias = alias;
	}
	
	public String getAlias() {
		return alias;
	}

}
