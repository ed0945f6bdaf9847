/*
 * Declares an empty public class with no fields or methods.
 */
package com.elreno.components.xadesinterface;

public class TEST {
}
