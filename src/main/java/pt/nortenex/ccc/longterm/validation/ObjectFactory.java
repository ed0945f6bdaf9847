package pt.nortenex.ccc.longterm.validation;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the pt.nortenex.ccc.longterm.validation package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: pt.nortenex.ccc.longterm.validation
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link LongtermValidationRequest }
     * 
     */
    public LongtermValidationRequest createLongtermValidationRequest() {
        // The new request has an empty hash list created on first access and xades set to null.
        return new LongtermValidationRequest();
    }

    /**
     * Create an instance of {@link SignedDataHash }
     * 
     */
    public SignedDataHash createSignedDataHash() {
        // The new entry has filename and hash both null, though the schema requires both of them.
        return new SignedDataHash();
    }

    /**
     * Create an instance of {@link LongtermValidationResponse }
     * 
     */
    public LongtermValidationResponse createLongtermValidationResponse() {
        // The new response has result and errorMessage both null.
        return new LongtermValidationResponse();
    }

}
