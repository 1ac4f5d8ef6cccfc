package oracle.retail.stores.foundation.utility.xml;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import oracle.retail.stores.foundation.utility.xml.helper.XMLStreamHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** 
 * This class is responsible for reading in an XML document and generating native Java objects from the data.
 */
public class XMLtoNative extends oracle.retail.stores.foundation.utility.xml.XMLStreamConverter
{                                    
  protected Element currentElement = null;
  protected Document document = null;
  protected Hashtable idrefs = new Hashtable(1);
  //
  // This method initializes the internal structure of the class prior to translating an object.  
  // Since we are always translating objects in a forward manner, we simply need to initialize the 
  // id reference mapping.
  /// 
  protected void init()
  {
    idrefs.clear();
  }
  ////
  // This method returns the element currently being translated.
  ///
  public Element getCurrentElement()
  {
    return currentElement;
  }  
  ///
  // This interface method is not used by this class (used solely for java to xml translation)
  // Consequently, if this method is invoked, it will throw an XMLConversionException.
  ///
  public Element getDOMElement(Object obj, Document ownerDocument) throws XMLConversionException
  {
    throw new XMLConversionException("OPERATION NOT SUPPORTED");
  }
  ///
  // This interface method attempts to obtain a object value from the provided XML property.
  // The first task in performing this operation is to check to see if the object being represented by 
  // the XML is either null, or has a collection of XML elements representing multiple objects (legacy support).
  ///
  public Object getPropertyObject(Element propElement) throws XMLConversionException
  {
    Object ret = null;
    //
    // First let's determine whether or not the object is null
    //
    if ("y".equals(propElement.getAttribute("null")))
    {
      //
      // The object must be null, we don't care about any further processing
      //
      ret = null;
    }
    else
    {
      // first check the helper's
      propElement.getAttribute("class"); 
      XMLStreamHelper helper = (XMLStreamHelper)streamHelpers.get(propElement.getAttribute("class"));
      
      if (helper != null) // then it was an object so use helpers
      {
        ret = (Object)helper.getInstance(propElement);
      }
      else
      {
        //
        // This could either be a new object element, or a collection of legacy object elements
        // We must make sure that we generate an object using the object element
        //
        Element objElement = getFirstObjectElement(propElement);

        //
        // Calling elementToObject will generate the correct object based on the data provided in the
        // object element
        // 
        
        ret = elementToObject(objElement);
      }      
    }

    return ret;
  
  }  
  ///
  // This operation does not supply any value to this class.  Consequently invoking this method will throw
  // an XMLConversionException
  ///
  public Element createPropertyElement(String name, String type, boolean isNull, Document ownerDocument) 
    throws XMLConversionException
  {
    throw new XMLConversionException("OPERATION NOT SUPPORTED");
  }  
  ///
  // This operation does not supply any value to this class.  Consequently invoking this method will throw
  // an XMLConversionException
  ///
  public Element createPropertyElement(String name, String type, String value, Document ownerDocument)
    throws XMLConversionException
  {
    throw new XMLConversionException("OPERATION NOT SUPPORTED");
  }  
  ///
  // This operation does not supply any value to this class.  Consequently invoking this method will throw
  // an XMLConversionException
  ///
  public Element createCollectionElement(String type, Document ownerDocument) throws XMLConversionException
  {
    throw new XMLConversionException("OPERATION NOT SUPPORTED");
  }  
  ///
  // This operation does not supply any value to this class.  Consequently invoking this method will throw
  // an XMLConversionException
  ///
  public Element createObjectElement(Object obj, Document ownerDocument) throws XMLConversionException
  {
    throw new XMLConversionException("OPERATION NOT SUPPORTED");
  }
  ///
  // This method creates a java object instance from the provided xml element.  
  // This method maps to the elementToObject method.
  ///
  public Object getObject(Element element) throws XMLConversionException
  {
    return elementToObject(element);
  } 
  ///
  // This method creates a java object instance from the provided xml element.
  // This is the first method called when an object has to be translated.  The caller should
  // invoke this method with the Element on the root of the XML document.
  ///
  public Object elementToObject(Element element) throws XMLConversionException
  {
    Object obj = null;
    
    if (element == null)
    {
      throw new XMLConversionException("XMLtoNative.elementToObject() - Element is null");
    } 
    //
    // Let's look at the Element to see what type it is
    //
    
    String type = element.getTagName();

    if ("OBJECT".equals(type))
    {
      //
      // This is the simpliest case because we need to obtain the instance of the object to be 
      // returned based on what is stored in the document.
      //
      obj = translateObjectElement(element);
    }
    else if ("OBJECTREF".equals(type))
    {
      //
      // This is also a simple case, because we can simply retrieve the object instance from our
      // translation table.
      //
      String idRef = element.getAttribute("object");
      
      obj = idrefs.get(idRef);

      if (obj == null)
      {
        throw new XMLConversionException("XMLtoNative.elementToObject() - Referenced object " + idRef
            + " not found");
      }
    }
    else
    {
      //
      // This is an invalid element, which means we have a problem.
      //
      throw new XMLConversionException("XMLtoNative.elementToObject() - Element does not contain object information "
          + element.getAttribute("nodeid"));
    }
    
    return obj;
  }                
  ///
  // This method is responsible for taking the XML entities in an object element and generating
  // a worthwhile object instance.  This method is invoked explicitly during the elementToObject.
  ///
  protected Object translateObjectElement(Element element) throws XMLConversionException
  {
    Object obj = null;

    //
    // Before beginning, we need to determine the classname of the object we are to translate.
    // 
    String className = element.getAttribute("class");

    String arrayLength = element.getAttribute("array");
                                                    
    if (className != null && (className.length() == 0 || "null".equals(className)))
    {
      //
      // The object must be null, we don't care about any further processing
      //
      return null;
    }

    if (arrayLength != null && arrayLength.length() > 0)
    {
      //
      // This object is an array, so we must handle it in a different manner.
      //
      obj = translateArray(element, className, arrayLength);
      String idRef = element.getAttribute("iid");

      idrefs.put(idRef, obj);
    }
    else
    {
      //
      // We need to generate the object, either through a stream helper or by using reflection to
      // generate an instance of the object indicated by the string in class attribute.
      //
      obj = getInstance(element, className);
      
      Class objClass = obj.getClass();   
      //
      // We have to track the id of the object read from this object, and add it to the reference table
      //
      String idRef = element.getAttribute("iid");

      idrefs.put(idRef, obj);
  
      if (!selfTranslate(obj, objClass, element))
      {
        //
        // This object does not support self-configuration.  In this case it may be a Hashtable, Vector
        // or a class that is a pojo.
        //
        if (obj instanceof Hashtable)
        {
          translateHashtable((Hashtable)obj, element);
        }
        else if (obj instanceof Vector)
        {
          translateVector((Vector)obj, element);
        }
        else
        {
          translateObjectProperties(obj, objClass, element);
        } 
      }
    }

    return  obj;
  }                     
  ///
  // This method generates the object instance from the class, usually without changing the content.
  ///
  protected Object getInstance(Element element, String className) 
    throws XMLConversionException
  {
    Object obj = null; 
    
    //
    // check the helpers first.
    //
    
    XMLStreamHelper helper = (XMLStreamHelper)streamHelpers.get(className);

    if (helper != null)
    {
      
      obj = helper.getInstance(element);
    }
    else
    {
      try
      { 
        Class objClass = Class.forName(className);
        obj = objClass.newInstance();
      }
      catch(ClassNotFoundException ecnf)
      {
        throw new XMLConversionException(ecnf.toString());
      }
      catch(InstantiationException einst)
      {
        throw new XMLConversionException(einst.toString());
      }
      catch(IllegalAccessException eiacc)
      {
        throw new XMLConversionException(eiacc.toString());
      }
      catch(Exception eoth)
      {
        throw new XMLConversionException(eoth.toString());
      }
    }
    
   
     return obj;
  }
  ///
  // This method is responsible for maintaining the properties and attributes of a POJO object
  // that must be translated from xml.
  ///
  protected void translateObjectProperties(Object obj, Class objClass, Element parent) throws XMLConversionException
  {
    //
    // Get the property element list from the object element
    //
   
    Hashtable properties = getHashedPropertyElements(parent);

    try
    {      
      BeanInfo bi = Introspector.getBeanInfo(obj.getClass()); 

      PropertyDescriptor[] pdList = bi.getPropertyDescriptors();

      for (int i = 0; i < pdList.length; i++)
      {
        //
        // Methods for a POJO follow the JavaBean specification in that the type of method is declared
        // by the method name (ie get, set, is).  Also the actual attribute is determined by the use of
        // the method name in combination with the method type (ie setCaptureCustomer refers to the attribute
        // CaptureCustomer).  We are only interested in the set operations.
        //
        pdList[i].getName();
        Element propElem = (Element)properties.get(pdList[i].getName());;
        
        if (propElem != null)
        {
          String propType = propElem.getAttribute("class");
          Object propObj = null;

          if (propType != null && (propType.length() == 0 || "object".equals(propType)))
          {
            propObj = getPropertyObject(propElem);
          }                                                        
          else // get from the helper's
          {
            XMLStreamHelper propHelper = (XMLStreamHelper)streamHelpers.get(propType);
            propObj = (Object)propHelper.getInstance(propElem);
          }                                  
          //       
          // The property is set through the write method of its property descriptor, if it has one.
          //
          Method m = pdList[i].getWriteMethod();
   
          if (m != null)
          { 
           
            Object[] args = new Object[]{propObj};
            m.invoke(obj, args);
          }
        }
      }
    }
    catch(IntrospectionException eint)
    {
      throw new XMLConversionException("XMLtoNative.translateObjectProperties() - " + eint.toString());
    }
    catch(InvocationTargetException eite)
    {
      throw new XMLConversionException("XMLtoNative.translateObjectProperties() - " + eite);
    }
    catch(IllegalAccessException eill)
    {
      throw new XMLConversionException("XMLtoNative.translateObjectProperties() - " + eill);
    }
    catch(Exception eoth)
    {
      throw new XMLConversionException("XMLtoNative.translateObjectProperties() - " + eoth);
    }
  }                                      
  ///
  // Since self-configurin objects are self-declaring, some of the translation can be performed
  // by the object's translateFromElement method.
  ///
  protected boolean selfTranslate(Object obj, Class objClass, Element properties) throws XMLConversionException
  {
    try
    {
      //
      // In order for this translation to work, we must have a valid method to perform the execution.
      //
      Class[] paramsig = {XMLConverterIfc.class};

      Method m = objClass.getMethod("translateFromElement", paramsig);

      Object[] args = new Object[] {this};
      currentElement = properties;
      m.invoke(obj, args);    
     
      return true;
    }
    catch(NoSuchMethodException ensm)
    {
     return false;
    }
    catch(InvocationTargetException einv)
    {
      einv.printStackTrace();
      System.out.println(einv);
      throw new XMLConversionException(einv.toString());
    }
    catch(IllegalAccessException eiacc)
    {
      throw new XMLConversionException(eiacc.toString());
    }
    catch(Exception eoth)
    {
      throw new XMLConversionException(eoth.toString());
    }
  }
  ///
  // This method is responsible for taking the XML array entities in an object element 
  // and generating a worthwhile object instance.  This method is invoked explicitly during 
  // translateObjectElement.
  ///
  protected Object translateArray(Element arrayElement, String elementClassName, String arrayLength) throws XMLConversionException
  {
    try
    {
      Integer arrayBounds = new Integer(arrayLength);
      
      //
      // An array has a type and a number of elements.  The element class is resolved either
      // through a stream helper or by name.
      //
      Class elementClass;
       // first check the helpers for the array class.
      XMLStreamHelper helper = (XMLStreamHelper)streamHelpers.get(elementClassName);
      if (helper == null)
      {   
        elementClass = Class.forName(elementClassName);
      }
      else
      {
        elementClass = helper.getClass(elementClassName);
      }
     
      //
      // We can now obtain the Object representation of the array which will need to be filled with our elements
      //
      Object arrayObj = Array.newInstance(elementClass, arrayBounds.intValue());
      
        
        //
        // We first obtain the elements of information about the array. This
        // is provided by the element Elements. Each element should have an index.
        //
        Vector arrayElements = getIndexedCollectionElements(arrayElement);
        
        //
        // Each entry of our array must be processed.
        //
       
        if (elementClass.isPrimitive() && helper != null)
        {
          for (int i = 0; i < arrayElements.size(); i++)
          {
            Element element = (Element)arrayElements.elementAt(i);

            // the helper places the primitive value into the array
            helper.setPrimitiveArrayElement(arrayObj, element);
          }
        }
        else
        {
          for (int i = 0; i < arrayElements.size(); i++)
          {
            Element element = (Element)arrayElements.elementAt(i);
            
            Integer index = new Integer(element.getAttribute("index"));

            Vector objects = getObjectElements(element); 
            //
            // There should never be more than one object in an indexed element.  In the event that we have more or less than one
            // we will have to throw an exception.
            //
            if (objects.size() != 1)
            {
              throw new XMLConversionException("XMLtoNative.translateObjectArray() - Element at index "
                  + index.toString() + " has invalid number of object elements");
            }
            
            Object elemObj = elementToObject((Element)objects.elementAt(0));
          
            Array.set(arrayObj, index, elemObj);
          }
        }
        
      return arrayObj;  
    }
    catch(Exception e)
    {
      throw new XMLConversionException("XMLtoNative.translateArray() - " + e.toString());
    }
  }
  ///
  // The method is responsible for reconstructing a Hashtable instance from the provided properties
  ///
  protected void translateHashtable(Hashtable table, Element properties) throws XMLConversionException
  {
    NodeList propList = properties.getChildNodes();
    Element[] kvPair = null;


    //
    // Because the Hashtable should have only 1 collection of element objects, we can be sure
    // that there will be pairs of key value pair objects that need to be resolved.  So we can
    // assume that we can loop through the child nodes of the properties element
    //
    for (int i = 0; i < propList.getLength(); i++)
    {
      Node propNode = propList.item(i);

      if ((Node.ELEMENT_NODE == propNode.getNodeType()) && "ELEMENTS".equals(propNode.getNodeName()))
      {

        //
        // We have found one of our desired nodes, so now we must find out what type of object they are to determine how
        // they get added to the Hashtable.
        //
        NodeList elemList = propNode.getChildNodes();

        for (int j = 0; j < elemList.getLength(); j++)
        {
          Node kvNode = elemList.item(j);

          if ((Node.ELEMENT_NODE == kvNode.getNodeType()) && "KEYVALUEPAIR".equals(kvNode.getNodeName()))
          {
            //
            // Get the key value pair and then generate the objects to remove the object references
            //
            kvPair = getKeyValueElements((Element)kvNode);
            
            Object keyObj = elementToObject(kvPair[0]);
            Object valueObj = elementToObject(kvPair[1]);
           
            table.put(keyObj, valueObj);
          }
        }
        break;
      }
    }
  }
  ///
  // This method is responsible for extracting the information from the XML as provided by the caller
  ///
  protected Element[] getKeyValueElements(Element kvContainer) throws XMLConversionException
  {
    Vector objects = null;
    Element[] kvPair = new Element[]{null,null};

    //
    // There should only be one key value pair of elements and two objects, so we must do some searching
    //
    NodeList temp = kvContainer.getChildNodes();

    for (int i = 0; i < temp.getLength(); i++)
    {
      Node kvNode = temp.item(i);
  
      if (Node.ELEMENT_NODE == kvNode.getNodeType())
      {                                                  
        // we have something, check to see if its a key or value.
        if ("KEY".equals(kvNode.getNodeName()))
        {
          objects = getObjectElements((Element)kvNode);
          //
          // There should never be more than one object in an indexed element.  In the event that we have more or less than one
          // we will have to throw an exception.
          //
          if (objects.size() != 1)
          {
            throw new XMLConversionException("XMLtoNative.getKeyValueElements() - incorrect number of key objects in XML");
          }
          
          kvPair[0] = (Element)objects.elementAt(0);
        }
        else if ("VALUE".equals(kvNode.getNodeName()))
        {
          objects = getObjectElements((Element)kvNode);
          //
          // There should never be more than one object in an indexed element.  In the event that we have more or less than one
          // we will have to throw an exception.
          //
          if (objects.size() != 1)
          {
            throw new XMLConversionException("XMLtoNative.getKeyValueElements() - incorrect number of value objects in XML");
          }
          
          kvPair[1] = (Element)objects.elementAt(0);

        }

        if (kvPair[0] != null && kvPair[1] != null)
        {
          break;
        }
      }
    }
    if (kvPair[0] == null || kvPair[1] == null)
    {
      //
      // We have a major problem, because there was an unbalanced number of keys and values
      //
      throw new XMLConversionException("XMLtoNative.getKeyValueElements() - mismatched key and value elements");
    } 

    return kvPair;
  }
  ///
  // This method is responsible for reconstructing a Vector instance from the provided properties
  ///
  protected void translateVector(Vector vector, Element properties) throws XMLConversionException
  {
    Vector elements = getIndexedCollectionElements(properties);
  
    Object[] indexedObjects = new Object[elements.size()];
    
    //
    // We have to do this, because the index of elements is dependant on the ordering of the
    // actual elements, therefore we have to place the objects in the objects array based on 
    // their individual indexes.
    //
    for (int i = 0; i < elements.size(); i++)
    {
      Element temp = (Element)elements.elementAt(i);

      Integer index = new Integer(temp.getAttribute("index"));
    
      Vector objects = getObjectElements(temp);

      if (objects.size() != 1)
      {
        throw new XMLConversionException("XMLtoNative.translateVector() - invalid number of objects declared in element");
      }
      Element objElement = (Element)objects.elementAt(0);
      Object obj = elementToObject(objElement);
      indexedObjects[index.intValue()] = obj;
    }
    //
    // We have now stored all the objects in their proper indexed location.  Now we can add each element to the
    // vector.
    //
    for (int i = 0; i < indexedObjects.length; i++)
    {
      vector.addElement(indexedObjects[i]);
    }
  }                                                                       
  ///
  // This method is responsible for returning a Hashtable containing the "PROPERTY" nodes found in the parent object.
  ///
  protected Hashtable getHashedPropertyElements(Element parent)
  {
    NodeList tempList = parent.getChildNodes();
    
    Hashtable properties = new Hashtable(1);

    for (int i = 0; i < tempList.getLength(); i++)
    {
      Node node = tempList.item(i);
      
      if ((Node.ELEMENT_NODE == node.getNodeType()) && "PROPERTY".equals(node.getNodeName()))
      {  
       Element tempEl = (Element)node;
       properties.put(tempEl.getAttribute("name"), tempEl); 
      }
    }
    
    return properties;
  }
  ///
  // This method is responsible for returning a Vector containing the "PROPERTY" nodes found in the parent object.
  ///
  protected Vector getPropertyElements(Element parent)
  {
    NodeList tempList = parent.getChildNodes();
    
    Vector properties = new Vector();

    for (int i = 0; i < tempList.getLength(); i++)
    {
      Node node = tempList.item(i);
      
      if ((Node.ELEMENT_NODE == node.getNodeType()) && "PROPERTY".equals(node.getNodeName()))
      {
        properties.addElement((Element)node);
      }
    }
    
    return properties;
  }      
  ///
  // This method return elements which represent an object in the Vector collection.  There should only ever be one
  // object element in an element list unless the element is a KEY/VALUE pair
  ///
  protected Vector getObjectElements(Element parent)
  {
    NodeList tempList = parent.getChildNodes();
    
    Vector objElements = new Vector();

    for (int i = 0; i < tempList.getLength(); i++)
    {
      Node node = tempList.item(i); 
      
      if ((Node.ELEMENT_NODE == node.getNodeType()))
      {
        if (("OBJECT".equals(node.getNodeName())) || ("OBJECTREF".equals(node.getNodeName())))
        {
          objElements.addElement((Element)node);
         
        }
      }
    }
    return objElements;
  }
  ///
  // This method is responsible for returning the element within a collection element.  Again this is
  // different from a single object in a collection because to obtain the index, the caller must parse 
  // through the child elements of the returned Vectors.
  ///
  protected Vector getIndexedCollectionElements(Element parent)
  {
    Vector elements = new Vector();
    Element elemCont = null;

    NodeList tempList = parent.getChildNodes();

    for (int i = 0; i < tempList.getLength(); i++)
    {
      Node node = tempList.item(i);
      
      if ((Node.ELEMENT_NODE == node.getNodeType()) && "ELEMENTS".equals(node.getNodeName()))
      {  
        NodeList elemList = node.getChildNodes();
        
        for (int j = 0; j < elemList.getLength(); j++)
        {
          Node tempNode = elemList.item(j);
          
          if ((Node.ELEMENT_NODE == tempNode.getNodeType()) && "ELEMENT".equals(tempNode.getNodeName()))
          {
            elements.addElement((Element)tempNode);
          }
        }
        break;
      }
    }
       
    return elements;
  }
}
