package com.elreno.project.ccc.dao.repository;

/**
 * Stored data of the attribute suppliers.
 */
public interface AttributeSupplierRepository {

	/**
	 * The bitmap image of the supplier with the given Id.
	 */
	byte[] findSupplierImageByUriId(String supplierId);

}
