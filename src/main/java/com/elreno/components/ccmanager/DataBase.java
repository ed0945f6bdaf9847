package com.elreno.components.ccmanager;

/**
 * 
 * 
 * This interface represents a database of different technologies. To add a
 * different technology implement this interface.
 * 
 *
 * @param <T> represent the type of the certificates data structure
 */
public interface DataBase<T> {
	/**
	 *  
	 * @return a certificate database
	 */
	public T getDataBase();
}
