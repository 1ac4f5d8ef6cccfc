package oracle.retail.stores.foundation.utility.xml;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.retail.stores.foundation.utility.xml.helper.XMLStreamHelper;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class converts native Java object structures into XML object elements and refs.
 */
public class NativeToXML extends XMLStreamConverter implements XMLConverterIfc
{
    /** Current element being used for processing. **/
    protected org.w3c.dom.Element currentElement  = null;
    /** Document element being used for processing **/
    protected org.w3c.dom.Document document = null;

    /** Variables used for node & instance ids **/
    protected long nodeID       = 1;
    protected long instanceID   = 1;

    /** Distinct objects tracker **/
    protected Hashtable instances = new Hashtable(1);

    /**
      * Initialize the instance.
      */
    public void init()
    {
        nodeID          = 1;
        instanceID      = 1;
        instances.clear();
    }


    /**
      * return Current element being used for processing
      * @return currentElement
      */
    public Element getCurrentElement()
    {
        return currentElement;
    }

//--------------------------------------------------------------------------
    /**
      * translate a java bean into an XML.
      * @param obj is the java object instance.
      * @return Element for the object.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Element getDOMElement(Object obj) throws XMLConversionException
    {
        Document tempDoc = XMLUtility.createDocument();
        return(getDOMElement(obj,tempDoc));
    }

//--------------------------------------------------------------------------
    /**
      * translate a java bean into an XML.
      * @param obj is the java object instance.
      * @param ownerDocument if provided this document will
      *                      be the owner of the file otherwise
      *                      the stream will create the document.
      * @return Element for the object.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Element getDOMElement(Object obj, Document ownerDocument)
    throws XMLConversionException
    {
        return(translateToElement(obj,ownerDocument));
    }

//--------------------------------------------------------------------------
    /**
      * translate a property element into java object.
      * @param element is the XML element for the property node.
      * @return Object is a java object given by the element.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Object getPropertyObject(Element element)
    throws XMLConversionException
    {
        throw new XMLConversionException("OPERATION NOT SUPPORTED");
    }

//--------------------------------------------------------------------------
    /**
      * create the XML document element to reference a property
      * without explicitly setting a value.
      * @param propName is the property name
      * @param propType is the property type
      * @param isNull true if property element value is null
      * @param document is the owner document
      * @return property element
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Element createPropertyElement(String  propName, String  propType,
                                         boolean isNull  , Document document)
    throws XMLConversionException
    {
        Element element = null;
        if (isNull)
        {
            element = createPropertyElement(propName,document);
            element.setAttribute("class","null");
        }
        else
        {
            element = createPropertyElement(propName,propType,document);
        }
        return (element);
    }

//--------------------------------------------------------------------------
    /**
      * create the XML document element to reference a property
      * and set the property value.
      * @param propName is the property name
      * @param propType is the property type
      * @param value is the property value
      * @param document is the owner document
      * @return property element
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Element createPropertyElement(String propName,String propType,
                                         String value  , Document document)
    throws XMLConversionException
    {
        Element element = createPropertyElement(propName,propType,document);
        setElementText(element,value);
        return (element);
    }

//--------------------------------------------------------------------------
    /**
      * create the XML document element to reference a collection type class.
      * @param propType is the collection class type
      * @param ownerDocument is the owner document
      * @return property element
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Element createCollectionElement(String propType, Document ownerDocument)
    throws XMLConversionException
    {
        Element element = ownerDocument.createElement("OBJECT");
        element.setAttribute("class",    propType);
        element.setAttribute("nodeid",   Long.toString(nodeID++));
        return (element);
    }

//--------------------------------------------------------------------------
    /**
      * create the XML document element to reference an object.
      * @param obj is the java object instance
      * @return propertyElement for the new element
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Element createObjectElement(Object obj)
    throws XMLConversionException
    {
        Element objectElement = null;

        try {
            Document tempDoc = XMLUtility.createDocument();
            objectElement = translateToElement(obj,tempDoc);
        }
        catch(Exception exml) {
            throw new XMLConversionException("NativeToString.createObjectElement() - " + exml.toString());
        }
        return (objectElement);
    }

//--------------------------------------------------------------------------
    /**
      * create the XML document element to reference an object.
      * @param obj is the java object instance
      * @param ownerDocument is the owner document
      * @return propertyElement for the new element
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Element createObjectElement(Object obj, Document ownerDocument)
    throws XMLConversionException
    {
        Element element = translateToElement(obj,ownerDocument);
        return (element);
    }

//--------------------------------------------------------------------------
    /**
      * translate an XML element into a java object.
      * @param element is the XML element
      * @return Object is a java object given by the element.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Object getObject(Element element)
    throws XMLConversionException
    {
        throw new XMLConversionException("OPERATION NOT SUPPORTED");
    }

//--------------------------------------------------------------------------
    /**
      * translate a java bean into an XML document fragment.<P>
      * @param obj is the java object instance.
      * @param ownerDocument if provided this document will
      *                      be the owner of the file otherwise
      *                      the stream will create the document.
      * @return Element for the object.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public DocumentFragment getDocumentFragment(Object     obj,
                                                Document   ownerDocument)
    throws XMLConversionException
    {
        try
        {
            DocumentFragment docFrag = ownerDocument.createDocumentFragment();
            docFrag.appendChild(translateToElement(obj,ownerDocument));
            return docFrag;
        }
        catch (Exception exml)
        {
            throw new XMLConversionException("NativeToXML.getDocumentFragment() - "
                                              + exml.toString());
        }
    }

//--------------------------------------------------------------------------
    /**
      * translate a java bean into an XML document fragment.<P>
      * @param obj is the java object instance.
      * @return Element for the object.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public DocumentFragment getDocumentFragment(Object   obj)
    throws XMLConversionException
    {
        Document tempDoc = XMLUtility.createDocument();
        return getDocumentFragment(obj,tempDoc);
    }

//--------------------------------------------------------------------------
    /**
      * translate a java bean into an XML element.
      * @param obj is the java object instance.
      * @return Element for the object.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Element translateToElement(Object obj)
    throws XMLConversionException
    {
        Document  doc   = XMLUtility.createDocument();
        return translateToElement(obj,doc);
    }

//--------------------------------------------------------------------------
    /**
      * translate a java bean into an XML element.
      * @param bean is the java object instance.
      * @param ownerDocument if provided this document will
      *                      be the owner of the file otherwise
      *                      the stream will create the document.
      * @return Element for the object.
      * @exception XMLConversionException XML conversion error has occurred
      */
    public Element translateToElement(Object bean, Document ownerDocument)
    throws XMLConversionException
    {
        Element  results = null;
        String   refID   = null;

        // check for null reference
        if (bean == null)
        {
            results = createNullObjectElement(ownerDocument);
        }
        // check if we are already tracking this object
        else
        {
            refID = (String)instances.get(bean);
            if (refID != null)
            {
                results = createObjectReferenceElement(refID,ownerDocument);
            }
            else
            {
                results = createNewObjectElement(bean,ownerDocument);
            }
        }
        return results;
    }

    //----------------------------------------------------------------------
    /**
     * Create the XML element for a null object.  If we want to maintain nullity
     * we need to create a placeholder for the element so the object nodeid can
     * still be tracked.
     *
     * @param    ownerDocument if provided this document will
     *                         be the owner of the file otherwise
     *                         the stream will create the document.
     * @return   Element for a null object.
     */
    protected Element createNullObjectElement(Document  ownerDocument)
    {
        Element nullElement = ownerDocument.createElement("OBJECT");
        nullElement.setAttribute("class","null");
        nullElement.setAttribute("nodeid",Long.toString(nodeID++));
        return nullElement;
    }

    //----------------------------------------------------------------------
    /**
     * Create an XML reference element to an object.  All objects should have
     * a unique identifier associated with them.  Whenever the same object is
     * encountered in a stream, we do not duplicate the information we have
     * for the object.  Instead we have a reference identifier which matches
     * the identifier of the object element.
     *
     * @param    refID         is the objects instance id
     * @param    ownerDocument if provided this document will
     *                         be the owner of the file otherwise
     *                         the stream will create the document.
     * @return   Element for the object reference.
     */
    protected Element createObjectReferenceElement(String   refID,Document ownerDocument)
    {
        Element element = ownerDocument.createElement("OBJECTREF");
        element.setAttribute("object",refID);
        element.setAttribute("nodeid",Long.toString(nodeID++));
        return (element);
    }

//--------------------------------------------------------------------------
    /**
      * Creates a new element for an object instance.
      * @param    obj is the object instance
      * @param    ownerDocument is the owner document
      * @return   Element for new object
      * @exception XMLConversionException XML conversion error has occurred
      */
    protected Element createNewObjectElement(Object obj, Document ownerDocument)
    throws XMLConversionException
    {
            Class    objClass   = obj.getClass();
            String   refID      = "ID_" + Long.toString(instanceID++);
            Element  element    = null;

            // track the object
            instances.put(obj,refID);

            element = ownerDocument.createElement("OBJECT");
            element.setAttribute("iid",      refID);
            element.setAttribute("class",    objClass.getName());
            element.setAttribute("nodeid",   Long.toString(nodeID++));
            try
            {
                if (objClass.isArray())
                {
                    // translate the array elements
                    Class compClass = objClass.getComponentType();
                    if (compClass == null)
                    {
                        throw new XMLConversionException("Error getting component type for class " + objClass.getName());
                    }
                    int length      = Array.getLength(obj);
                    element.setAttribute("class",    compClass.getName());
                    element.setAttribute("array",  Integer.toString(length));
                    if (compClass.isPrimitive() == false)
                    {
                        translateObjectArray(element,(Object[])obj,length,ownerDocument);
                    }
                    else
                    {
                        translatePrimitiveArray(element,obj,compClass.getName(),length,ownerDocument);
                    }
                }
                else if (obj instanceof Vector)
                {
                    translateVectorElements(element,(Vector)obj,ownerDocument);
                }
                else if (obj instanceof Hashtable)
                {
                    translateHashtableElements(element,(Hashtable)obj,ownerDocument);
                }
                else if (selfTranslate(element,obj))
                {
                    // this class has control over its translation
                }
                else if (streamHelpers.get(objClass.getName()) != null)
                {
                    XMLStreamHelper helper = (XMLStreamHelper)streamHelpers.get(objClass.getName());
                    helper.setPropertyElement(obj,objClass,element);
                }
                else
                {
                    translateObjectProperties(element,obj,ownerDocument);
                }
            }
            catch(XMLConversionException etrans)
            {
                throw etrans;
            }
            catch(Exception eoth)
            {
                throw new XMLConversionException(eoth.toString());
            }

            return (element);
    }

    /**
     * Executes the defined translateToElement method that `obj` "knows".
     *
     * @param   element
     * @param   obj
     * @return  true for successfull translation; false for !successful
     * @throws  XMLConversionException XML conversion error has occurred
     */
    protected boolean selfTranslate(Element element, Object obj)
       throws XMLConversionException
    {
        Method      xmlWriter    = null;
        Object[]    args         = null;
        boolean     isTranslated = false;


        try
        {
            xmlWriter = obj.getClass().getMethod("translateToElement", XMLConverterIfc.class);
            if (xmlWriter != null) {
                currentElement  = element;
                args    = new Object[1];
                args[0] = (XMLConverterIfc)this;
                xmlWriter.invoke(obj,args);
                isTranslated = true;
            }
        }
        // Doesn't "know" about a defined method
        catch(NoSuchMethodException ensm)
        {
            isTranslated = false;
        }
        catch(Exception e)
        {
            throw new XMLConversionException(e.toString());
        }
        return isTranslated;
    }

//--------------------------------------------------------------------------
    /**
     * Extracts individual property elements from an object.
     *
     * @param element           is the node to which the property elements will be added
     * @param obj               is the object whose properties is being introspected
     * @exception XMLConversionException XML conversion error has occurred
     */
    protected void translateObjectProperties(Element element, Object obj, Document ownerDocument)
          throws XMLConversionException
    {


            Method  m           = null;

            PropertyDescriptor[] pdList = null;
            Object propObj = null;
            BeanInfo   bi = null;
            Class   testClass = obj.getClass();

        try
        {
            bi = Introspector.getBeanInfo(testClass);
            pdList = bi.getPropertyDescriptors();
            if (pdList.length == 0
                || (pdList.length == 1 && pdList[0].getName().equals("class")))
            {
                setElementText(element,obj.toString());
            }
            for (int i = 0; i < pdList.length; i++)
            {
                // skip these read properties
                if (pdList[i].getName().equals("class") == false
                    && pdList[i].getName().equals("modifiers") == false
                    && pdList[i].getReadMethod() != null)
                {
                    m = pdList[i].getReadMethod();
                    Class returnClass = m.getReturnType();
                    propObj = m.invoke(obj,(Object[])null);
                    createPropertyElement(element,pdList[i].getName(),propObj,returnClass,ownerDocument);
                }
            }
        }
        catch(IntrospectionException ex)
        {
            throw new XMLConversionException(ex.toString());
        }
        catch(XMLConversionException etrans)
        {
            throw etrans;
        }
        catch(IllegalAccessException ex)
        {
            throw new XMLConversionException(ex.toString());
        }
        catch(InvocationTargetException etarg)
        {
            throw new XMLConversionException(etarg.toString());
        }
        catch(Exception eoth)
        {
            throw new XMLConversionException(eoth.toString());
        }
    }

//--------------------------------------------------------------------------
    /**
     * Constructs a property element for a specific property name and property Class.
     * This method is invoked from translateObjectProperties().
     *
     * @param parent  is the the element to which the property elements will be added
     * @param propName is the name of the property being added
     * @param propObj is the object value for the property element
     * @param propClass is the Class of the parameter for the property
     * @exception XMLConversionException XML conversion error has occurred
     */
    protected void createPropertyElement(Element parent, String propName, Object propObj, Class propClass, Document ownerDocument)
          throws XMLConversionException
    {
        Element propElement = null;

        // Null values only get a marked property element; values with a
        // registered stream helper are written by the helper.
        if (propObj == null)
        {
            propElement = createObjectPropertyElement(propName,true,ownerDocument);
            parent.appendChild(propElement);
        }
        else
        {
            XMLStreamHelper helper = (XMLStreamHelper)streamHelpers.get(propClass.getName());

            if (helper != null)
            {
                propElement = createPropertyElement(propName,ownerDocument);
                helper.setPropertyElement(propObj,
                                          propClass,
                                          propElement);
                parent.appendChild(propElement);
            }
            // this is a java object
            else
            {
                propElement = this.createObjectPropertyElement(propName,false,ownerDocument);
                parent.appendChild(propElement);
                propElement.appendChild(translateToElement(propObj,ownerDocument));
            }
        }
    }

//--------------------------------------------------------------------------
    /**
     * Extracts array elements from a java primitive array.
     *
     * @param parent is the element for the array node
     * @param primArray is the java primitive array
     * @param type is the node element type
     * @param  length is the length of the primitive array
     * @exception XMLConversionException XML conversion error has occurred
     */
    protected void translatePrimitiveArray(Element  parent, Object primArray,
                                           String   type  , int length  , Document ownerDoc)
          throws XMLConversionException
    {
        Element  child    = null;
        String   value    = null;
        Element  element  = ownerDoc.createElement("ELEMENTS");
        parent.appendChild(element);

        for (int i = 0; i < length; i++)
        {
            value   = Array.get(primArray,i).toString();
            child   = createIndexedElement(i,ownerDoc);
            setElementText(child,value);
            element.appendChild(child);
        }
    }

//--------------------------------------------------------------------------
    /**
     * Creates an indexed element for an array or otherwise listed item
     * @param index is the index for the element
     * @return Element is the new indexed elelemt
     **/
    protected Element createIndexedElement(int index, Document ownerDoc)
    {
        Element element = ownerDoc.createElement("ELEMENT");
        element.setAttribute("index", Integer.toString(index));
        element.setAttribute("nodeid",Long.toString(nodeID++));
        return element;
    }

//--------------------------------------------------------------------------
    /**
     * Extracts array elements from an object reference array.
     *
     * @param parent is the element for the array node
     * @param array is the java array being translated
     * @param length is the length of the java array
     * @param ownerDoc is the owner document for the array structure
     * @exception XMLConversionException XML conversion error has occurred
     */
    protected void translateObjectArray(Element parent, Object[] array,
                                        int length    , Document ownerDoc)
          throws XMLConversionException
    {
        Element objElement  = null;
        Element contElement = ownerDoc.createElement("ELEMENTS");
        Element infoElement = null;
        parent.appendChild(contElement);
        for (int i = 0; i < length; i++)
        {
            objElement = translateToElement(array[i],ownerDoc);
            infoElement = createIndexedElement(i,ownerDoc);
            infoElement.appendChild(objElement);
            contElement.appendChild(infoElement);
        }
    }

//--------------------------------------------------------------------------
    /**
     * Extracts elements from a Hashtable.
     *
     * @param    parent        is the node to which the Collection elements will be added
     * @param    table         is the table to extract the elements from
     * @param    ownerDoc      is the owner document
     * @exception XMLConversionException XML conversion error has occurred
     */
    protected void translateHashtableElements(Element parent, Hashtable table, Document ownerDoc)
          throws XMLConversionException
    {
        Element  contElement    = ownerDoc.createElement("ELEMENTS");
        parent.appendChild(contElement);

        Element keyValueElement = null;
        Element keyElement      = null;
        Element valueElement    = null;
        Element temp            = null;

        Object key              = null;
        Object value            = null;

        Enumeration keys        = table.keys();


        while (keys.hasMoreElements())
        {
            key           = keys.nextElement();
            value         = table.get(key);
            keyElement    = translateToElement(key,ownerDoc);
            valueElement  = translateToElement(value,ownerDoc);

            keyValueElement = ownerDoc.createElement("KEYVALUEPAIR");

            temp = ownerDoc.createElement("KEY");
            keyValueElement.appendChild(temp);
            temp.appendChild(keyElement);

            temp = ownerDoc.createElement("VALUE");
            temp.appendChild(valueElement);
            keyValueElement.appendChild(temp);
            contElement.appendChild(keyValueElement);
        }
    }



//--------------------------------------------------------------------------
    /**
     * Extracts elements from a Vector.
     *
     * @param parent   is the node to which the Vector elements will be added
     * @param vector   is the vector to extract the elements from
     * @param ownerDoc is the owner document
     * @exception XMLConversionException XML conversion error has occurred
     */
    protected void translateVectorElements(Element parent, Vector vector, Document ownerDoc)
          throws XMLConversionException
    {
        Element  objElement  = null;
        Element  infoElement = null;
        Element  contElement = ownerDoc.createElement("ELEMENTS");
        parent.appendChild(contElement);
        for (int i = 0; i < vector.size(); i++)
        {
            objElement  = translateToElement(vector.elementAt(i),ownerDoc);
            infoElement = createIndexedElement(i,ownerDoc);
            infoElement.appendChild(objElement);
            contElement.appendChild(infoElement);
        }
    }

//--------------------------------------------------------------------------
    /**
      * This method finds the first Textual element in a node.
      * @return the first textual element, null otherwise
      */
    protected Text getFirstTextElement(Element element)
    {
        NodeList  list = element.getChildNodes();
        Text      textChild = null;
        Node      child     = null;

        for (int i = 0; i < list.getLength() && textChild == null; i++)
        {
            child = list.item(i);
            if (child.getNodeType() == Node.TEXT_NODE)
            {
                textChild = (Text)child;
            }
        }
        return textChild;
    }

//--------------------------------------------------------------------------
     /**
       * create the XML document element to reference a property
       * without explicitly setting a value.
       * @param name is the property name
       * @param type is the property type
       * @param ownerDocument is the owner document
       * @return property element
       */
     public Element createPropertyElement(String name,String type,Document ownerDocument)
     {
         Element element = ownerDocument.createElement("PROPERTY");
         element.setAttribute("name",  name);
         element.setAttribute("class", type);
         element.setAttribute("nodeid",   Long.toString(nodeID++));
         return element;
     }

    //----------------------------------------------------------------------
    /**
     * Create an element representing a property in an XML property stream.
     *
     * @param    name          is the name of the property to create
     * @return   the property element
     */
    protected Element createPropertyElement(String name,Document ownerDocument)
    {
        Element element = ownerDocument.createElement("PROPERTY");
        element.setAttribute("name",  name);
        element.setAttribute("nodeid",   Long.toString(nodeID++));
        return (element);
    }

    //----------------------------------------------------------------------
    /**
     * Create an element representing an object property in an XML property stream.
     *
     * @param    name   is the name of the property to create
     * @param    isNull true if the property value is null otherwise false.
     * @return   the property element
     */
    public Element createObjectPropertyElement(String name,boolean isNull,Document ownerDocument)
    {
        Element element = ownerDocument.createElement("PROPERTY");
        element.setAttribute("name",   name);
        if (isNull) element.setAttribute("null", "y");
        element.setAttribute("nodeid",   Long.toString(nodeID++));
        return (element);
    }

}
