/*
 * Serves as the JAXB registry for the CORBA binding extension types: each no-argument create
 * method returns a new, empty instance of one element or type class, and the five JAXBElement
 * factories wrap a value under a fixed qualified name. The QName constants and the @XmlElementDecl
 * annotations must name the same element, because JAXB uses the annotation to tie an element name
 * to its factory method. The class holds no instance state, so any instance gives the same
 * results.
 */
package org.apache.cxf.binding.corba.wsdl;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Policy_QNAME = new QName(
            "http://cxf.apache.org/bindings/corba", "policy");
    private final static QName _Binding_QNAME = new QName(
            "http://cxf.apache.org/bindings/corba", "binding");
    private final static QName _TypeMapping_QNAME = new QName(
            "http://cxf.apache.org/bindings/corba", "typeMapping");
    private final static QName _Address_QNAME = new QName(
            "http://cxf.apache.org/bindings/corba", "address");
    private final static QName _Operation_QNAME = new QName(
            "http://cxf.apache.org/bindings/corba", "operation");

    /**
     * The class has no state to set up, so the public no-argument constructor is empty.
     */
    public ObjectFactory() {
    }

    /**
     * The plain create methods just call the class's no-argument constructor, so every field
     * starts at its default and any list fields stay null until first read.
     */
    public ParamType createParamType() {
        return new ParamType();
    }

    public NamedType createNamedType() {
        return new NamedType();
    }

    public AddressType createAddressType() {
        return new AddressType();
    }

    public Enum createEnum() {
        return new Enum();
    }

    public Sequence createSequence() {
        return new Sequence();
    }

    public Struct createStruct() {
        return new Struct();
    }

    public ArgType createArgType() {
        return new ArgType();
    }

    public Const createConst() {
        return new Const();
    }

    public Union createUnion() {
        return new Union();
    }

    /**
     * The declared result is CorbaType but the object built is CorbaTypeImpl, so callers that need
     * the concrete class must cast.
     */
    public CorbaType createCorbaType() {
        return new CorbaTypeImpl();
    }

    public BindingType createBindingType() {
        return new BindingType();
    }

    public Anonarray createAnonarray() {
        return new Anonarray();
    }

    public RaisesType createRaisesType() {
        return new RaisesType();
    }

    public Enumerator createEnumerator() {
        return new Enumerator();
    }

    public OperationType createOperationType() {
        return new OperationType();
    }

    public Anonfixed createAnonfixed() {
        return new Anonfixed();
    }

    public TypeMappingType createTypeMappingType() {
        return new TypeMappingType();
    }

    public CaseType createCaseType() {
        return new CaseType();
    }

    public Anonwstring createAnonwstring() {
        return new Anonwstring();
    }

    public Anonstring createAnonstring() {
        return new Anonstring();
    }

    public Any createAny() {
        return new Any();
    }

    public MemberType createMemberType() {
        return new MemberType();
    }

    public Array createArray() {
        return new Array();
    }

    public Fixed createFixed() {
        return new Fixed();
    }

    public Anonsequence createAnonsequence() {
        return new Anonsequence();
    }

    public PolicyType createPolicyType() {
        return new PolicyType();
    }

    public Alias createAlias() {
        return new Alias();
    }

    public Unionbranch createUnionbranch() {
        return new Unionbranch();
    }

    public Exception createException() {
        return new Exception();
    }

    public Object createObject() {
        return new Object();
    }

    /**
     * The element factories pass a null scope, which JAXBElement turns into global scope, so these
     * elements are treated as top-level declarations. The value is stored as passed, and a null
     * value is not rejected here.
     */
    @XmlElementDecl(namespace = "http://cxf.apache.org/bindings/corba", name = "policy")
    public JAXBElement<PolicyType> createPolicy(PolicyType value) {
        return new JAXBElement<>(
                _Policy_QNAME, PolicyType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://cxf.apache.org/bindings/corba", name = "binding")
    public JAXBElement<BindingType> createBinding(BindingType value) {
        return new JAXBElement<>(
                _Binding_QNAME, BindingType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://cxf.apache.org/bindings/corba", name = "typeMapping")
    public JAXBElement<TypeMappingType> createTypeMapping(TypeMappingType value) {
        return new JAXBElement<>(
                _TypeMapping_QNAME, TypeMappingType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://cxf.apache.org/bindings/corba", name = "address")
    public JAXBElement<AddressType> createAddress(AddressType value) {
        return new JAXBElement<>(
                _Address_QNAME, AddressType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://cxf.apache.org/bindings/corba", name = "operation")
    public JAXBElement<OperationType> createOperation(OperationType value) {
        // The operation element is built the same way as the other four, using its own QName and
        // OperationType as the declared type.
        return new JAXBElement<>(
                _Operation_QNAME, OperationType.class, null, value);
    }

}
