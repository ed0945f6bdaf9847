package pt.nortenex.ccc.longterm.preservation;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the pt.nortenex.ccc.longterm.preservation package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: pt.nortenex.ccc.longterm.preservation
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link LongtermPreservationRequest }
     * 
     */
    public LongtermPreservationRequest createLongtermPreservationRequest() {
        // The returned request has xades null and preservationYears 0 until its setters are
        // called.
        return new LongtermPreservationRequest();
    }

    /**
     * Create an instance of {@link LongtermPreservationResponse }
     * 
     */
    public LongtermPreservationResponse createLongtermPreservationResponse() {
        // The returned response has both result and errorMessage null.
        return new LongtermPreservationResponse();
    }

}
