/*
 * Names the elements and attributes of a data technician script, covering its pools, connections,
 * commands, operations and JPA entries. It also inherits the shared names from ScriptConstantsIfc.
 */
package oracle.retail.stores.foundation.tour.dtd;

public interface DataScriptIfc extends ScriptConstantsIfc
{
    public static final String ELEM_CODE               = "CODE";
    public static final String ELEM_COMMAND            = "COMMAND";
    /**
     * ELEM_COMMENT hides the inherited field of equal value. A class implementing both this
     * interface and DataMgrCfgIfc sees two ELEM_COMMENT fields and must qualify the name, or the
     * compiler reports it as ambiguous.
     */
    public static final String ELEM_COMMENT            = "COMMENT";
    public static final String ELEM_CONNECTION         = "CONNECTION";
    public static final String ELEM_DATATECHNICIAN     = "DATATECHNICIAN";
    public static final String ELEM_OPERATION          = "OPERATION";
    public static final String ELEM_ENTERPRISEOPERATION = "ENTERPRISEOPERATION";
    public static final String ELEM_OPERATIONCOMMON    = "OPERATIONCOMMON";
    public static final String ELEM_POOL               = "POOL";
    public static final String ELEM_POOLREF            = "POOLREF";
    public static final String ELEM_COMMANDPROPERTY    = "COMMANDPROPERTY";
    public static final String ELEM_CONNECTIONPROPERTY = "CONNECTIONPROPERTY";
    public static final String ELEM_POOLPROPERTY       = "POOLPROPERTY";
    public static final String ELEM_TRANSACTION        = "TRANSACTION";
    public static final String ELEM_EXCEPTIONHANDLER   = "EXCEPTIONHANDLER";
    /**
     * The JPA names mirror the plain COMMAND, OPERATION and COMMANDPROPERTY elements with a JPA
     * prefix, and add a service helper element and a reference to it.
     */
    public static final String ELEM_JPACOMMAND         = "JPACOMMAND";
    public static final String ELEM_JPAOPERATION       = "JPAOPERATION";
    public static final String ELEM_JPASERVICEHELPER   = "JPASERVICEHELPER";
    public static final String ELEM_JPASERVICEHELPERREF = "JPASERVICEHELPERREF";
    public static final String ELEM_JPACOMMANDPROPERTY = "JPACOMMANDPROPERTY";

    /**
     * ATTR_POOL is the lower-case attribute counterpart of the POOL element above, so element and
     * attribute names here differ only by case.
     */
    public static final String ATTR_POOL              = "pool";
    public static final String ATTR_HELPER_REF        = "helperRef";
    public static final String ATTR_SERVICE_REF       = "serviceRef";
    public static final String ATTR_TRANS_REQUIRED    = "transRequired";
    public static final String ATTR_PROPNAME_PASSWORD = "password";

    public static final String ATTR_COMMAND           = "command";
    public static final String ATTR_JMSPASSWORD       = "jmsPassword";
    public static final String ATTR_TRUSTSTOREPASSWORD = "trustStorePassword";
}
