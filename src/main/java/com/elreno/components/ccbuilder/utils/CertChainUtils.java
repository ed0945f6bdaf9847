/*
 * Static helpers for X.509 chains: validity-period checks, null or empty input checks, and
 * ordering of an unordered chain. sortCertChain moves certificates from an unsorted list into a
 * sorted one through three private helpers, putting the leaf first and the top issuer last. It
 * compares only subject and issuer name strings, and no signatures are checked.
 */
package com.elreno.components.ccbuilder.utils;

import com.elreno.components.ccbuilder.exceptions.CCBuilderBaseException;
import com.elreno.components.ccbuilder.exceptions.CCValidatorBaseException;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CertChainUtils {
	
	public static boolean isCertificateValid(X509Certificate cert) {
		// Bounds are inclusive because before and after are strict, so a time equal to notBefore
		// or notAfter still yields true.
		Date now = new Date(System.currentTimeMillis());		
		if(now.before(cert.getNotBefore()))
			return false;
		
		if(now.after(cert.getNotAfter()))
			return false;
		
		return true;
	}
	
	public static boolean isCertificateValid(X509Certificate cert,Date date) {
				
		if(date.before(cert.getNotBefore()))
			return false;
		
		if(date.after(cert.getNotAfter()))
			return false;
		
		return true;
	}
	
	public static List<X509Certificate> sortCertChain(X509Certificate[] chain) throws CCBuilderBaseException	{
		boolean found;
		LinkedList<X509Certificate> sorted = new LinkedList<>();
		LinkedList<X509Certificate> unsorted = new LinkedList<>(Arrays.asList(chain));
		
		// A self-signed certificate anchors the chain at its top, so the chain only needs to grow
		// toward the leaf.
		found = findSelfSigned(unsorted, sorted);
		if(found) {
			findChilds(sorted, unsorted);			
		}
		else {
			// Otherwise the first array entry anchors the chain, and it grows both ways; an empty
			// array makes get(0) throw IndexOutOfBoundsException.
			sorted.add(unsorted.get(0));
			unsorted.remove(0);
			findChilds(sorted, unsorted);
			findParents(sorted, unsorted);
		}
		
		// Example: [leaf, root, intermediate] becomes [leaf, intermediate, root], while any
		// certificate whose names link to nothing stays in unsorted and triggers this exception.
		if(!unsorted.isEmpty())
			throw new CCBuilderBaseException("IncorrectChain: One or more certificates are not related");
		
		return sorted;
	}
	
	public static X509Certificate[] toX509CertificateArray(List<X509Certificate> chain) {
		X509Certificate[] result = new X509Certificate[chain.size()];
		
		for(int i=0; i<chain.size(); i++) {
			result[i] = chain.get(i);
		}
		
		return result;
	}
	
	private static boolean findSelfSigned(LinkedList<X509Certificate> unsorted, LinkedList<X509Certificate> sorted) {
		for(X509Certificate c : unsorted) {
			if(c.getSubjectX500Principal().getName().equals(c.getIssuerX500Principal().getName())) {
				sorted.add(c);
				// Returning right after the removal keeps the for-each iterator from advancing
				// over the modified list.
				unsorted.remove(c);
				return true;
			}
		}
		
		return false;
	}
	
	private static void findChilds(LinkedList<X509Certificate> sorted, LinkedList<X509Certificate> unsorted) {
		boolean found = false;
		
		// Only the first certificate issued by the current head is taken on each pass, so two
		// siblings leave one behind and sortCertChain rejects the chain.
		for(int j=0; !found && j<unsorted.size(); j++) {
			if(sorted.getFirst().getSubjectX500Principal().getName().equals(unsorted.get(j).getIssuerX500Principal().getName())) {
				sorted.addFirst(unsorted.get(j));
				unsorted.remove(j);
				found = true;
			}
		}
		
		if(found && !unsorted.isEmpty()) {
			findChilds(sorted, unsorted);
		}
	}
	
	private static void findParents(LinkedList<X509Certificate> sorted, LinkedList<X509Certificate> unsorted) {
		boolean found = false;
		
		for(int j=0; !found && j<unsorted.size(); j++) {
			// Mirror of findChilds: it appends the issuer of the current tail, so the chain grows
			// toward the top.
			if(sorted.getLast().getIssuerX500Principal().getName().equals(unsorted.get(j).getSubjectX500Principal().getName())) {
				sorted.addLast(unsorted.get(j));
				unsorted.remove(j);
				found = true;
			}
		}
		
		if(found && !unsorted.isEmpty()) {
			findParents(sorted, unsorted);
		}
	}
	
	/**
	 * Checks if the chain is null or empty
	 * 
	 * @param chain the chain to be check
	 * @throws CCValidatorBaseException throw the exception if the {@code chain} is not correct
	 */
	public static void checkChainNullOrEmpty(Certificate[] chain) throws CCValidatorBaseException {
		if(chain == null || chain.length < 1) {
			throw new CCValidatorBaseException("IncorrectInputValues: The Certificate chain received is null or empty");
		}
	}
	
	/**
	 * Checks if the certificate is null
	 * 
	 * @param certificate - the certificate to be checked
	 * @throws CCValidatorBaseException throw the exception if the {@code certificate} is null
	 */
	public static void checkCertificateNull(Certificate certificate) throws CCValidatorBaseException {
		if(certificate == null) {
			throw new CCValidatorBaseException("IncorrectInputValues: A certificate received is null");
		} 
	}
}
