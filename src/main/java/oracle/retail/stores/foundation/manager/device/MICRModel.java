package oracle.retail.stores.foundation.manager.device;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

/**
 *  MICR device model.  Homogenizes JPOS access as necessary.
 *
 */
public class MICRModel
    implements DeviceModelIfc
{
    /**
     *  Serial version UID
     */
    static final long serialVersionUID = 6051402349209094316L;

    /**
     *  Revision number supplied by version control
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    String fieldRawData = "";

    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    String fieldAccountNumber = "";

    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    String fieldAmount = "";

    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    String fieldBankNumber = "";

    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    String fieldExtendedProccesingCode = "";

    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    String fieldSerialNumber = "";

    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    String fieldTransitNumber = "";

    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    boolean dataEventFlag = false;
    
    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    boolean errorEventFlag = false;
    
    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    boolean exceptionFlag = false;
    
    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    int fieldCheckType = -1;

    //-----------------------------------------------------------------------------
    /**
     *  Event data field.
     */
    int fieldCountryCode = -1;

  
    //-----------------------------------------------------------------------------
    /**
     *  Get the RawData value
     *  @return RawData value
     */
    public String getRawData()
    {
        return fieldRawData;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Get the AccountNumber value
     *  @return AccountNumber value
     */
    public String getAccountNumber()
    {
        return fieldAccountNumber;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Get the Amount value
     *  @return Amount value
     */
    public String getAmount()
    {
        return fieldAmount;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Get the BankNumber
     *  @return BankNumber value
     */
    public String getBankNumber()
    {
        return fieldBankNumber;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Get the ExtendedProccesingCode value
     *  @return ExtendedProccesingCode value
     */
    public String getExtendedProccesingCode()
    {
        return fieldExtendedProccesingCode;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Get the SerialNumber value
     *  @return SerialNumber value
     */
    public String getSerialNumber()
    {
        return fieldSerialNumber;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Get the TransitNumber value
     *  @return TransitNumber value
     */
    public String getTransitNumber()
    {
        return fieldTransitNumber;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Get the CheckType value
     *  @return CheckType value
     */
    public int getCheckType()
    {
        // Returns -1 until setCheckType is called. The setter only ever stores 1, 2 or 99, so -1
        // means never set.
        return fieldCheckType;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Get the CountryCode value
     *  @return CountryCode value
     */
    public int getCountryCode()
    {
        // Returns -1 until setCountryCode is called. The setter only ever stores 1, 2, 3 or 99, so
        // -1 means never set.
        return fieldCountryCode;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Gets the DataEventFlag value
     *  @return DataEventFlag value
     */
    public boolean getDataEventFlag()
    {
        return dataEventFlag;
    }

    //-----------------------------------------------------------------------------
    /**
     *  Gets the ErrorEventFlag value
     *  @return ErrorEventFlag value
     */
    public boolean getErrorEventFlag()
    {
        return errorEventFlag;
    }

    //-----------------------------------------------------------------------------
    /**
     *  Gets the ExceptionFlag value
     *  @return ExceptionFlag value
     */
    public boolean getExceptionFlag()
    {
        return exceptionFlag;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Sets the RawData value
     *  @param rawDate RawData value
     */
    public void setRawData(String rawDate)
    {
         // String setters store the value as given, null included. A null in an unmasked field
         // appears as "null" in toString.
         fieldRawData = rawDate;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Sets the AccountNumber value
     *  @param accountNumber AccountNumber value
     */
    public void setAccountNumber(String accountNumber)
    {
         fieldAccountNumber = accountNumber;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Sets the Amount value
     *  @param amount Amount value
     */
    public void setAmount(String amount)
    {
         fieldAmount = amount;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Sets the BankNumber value
     *  @param bankNumber BankNumber value
     */
    public void setBankNumber(String bankNumber)
    {
         fieldBankNumber = bankNumber;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Sets the ExtendedProccesingCode value
     *  @param extendedProccesingCode ExtendedProccesingCode value
     */
    public void setExtendedProccesingCode(String extendedProccesingCode)
    {
         fieldExtendedProccesingCode = extendedProccesingCode;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Sets the SerialNumber value
     *  @param serialNumber SerialNumber value
     */
    public void setSerialNumber(String serialNumber)
    {
         fieldSerialNumber = serialNumber;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Sets the TransitNumber value
     *  @param transitNumber TransitNumber value
     */
    public void setTransitNumber(String transitNumber)
    {
         fieldTransitNumber = transitNumber;
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Sets the CheckType value; values other than 1 and 2 are stored as 99.
     *  @param checkType CheckType value
     */
    public void setCheckType(int checkType)
    {
         // For example, 2 is stored as 2, and 0, -1 and 3 are all stored as 99. Once set, the -1
         // default cannot be restored through this setter.
         switch(checkType)
         {
         case 1:
         case 2:
             fieldCheckType = checkType; break;
         default:
             fieldCheckType = 99;
         }
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Sets the CountryCode value; values other than 1, 2 and 3 are stored as 99.
     *  @param countyCode CountryCode value
     */
    public void setCountryCode(int countyCode)
    {
          // For example, 3 is stored as 3, and 0 and 4 are stored as 99. Once set, the -1 default
          // cannot be restored through this setter.
          switch(countyCode)
          {
          case 1:
          case 2:
          case 3:
              fieldCountryCode = countyCode; break;
          default:
              fieldCountryCode = 99;
          }
    }
    
    //-----------------------------------------------------------------------------
    /**
     *  Sets the DataEventFlag value
     *  @param b DataEventFlag value
     */
    public void setDataEventFlag(boolean b)
    {
        dataEventFlag = b;
    }

    //-----------------------------------------------------------------------------
    /**
     *  Sets the ErrorEventFlag value
     *  @param b ErrorEventFlag value
     */
    public void setErrorEventFlag(boolean b)
    {
        errorEventFlag = b;
    }

    //-----------------------------------------------------------------------------
    /**
     *  Sets the ExceptionFlag value
     *  @param b ExceptionFlag value
     */
    public void setExceptionFlag(boolean b)
    {
        exceptionFlag = b;
    }

    //-----------------------------------------------------------------------------
    /**
     *  Returns a string representation of this object; it returns it's values
     *  in a String.
     *  @return String representation of object    
     */
    public String toString()
    {
        // Raw data, account number and bank number are always replaced by this marker. Amount,
        // serial number, transit number, extended code, check type and country code print as
        // stored. The three flags are not printed.
        String protectedData = " PROTECTED DATA ";
        
        // instantiate a buffer to hold string,
        // then set up string by concatenating the string
        // representation of all data fields.
        StringBuffer buff = new StringBuffer();
        buff.append("Class: "      + "MICRModel" +
                    " Revision: "  + revisionNumber + "\n");
        buff.append("RawDate" +             " ["	+ protectedData				+ "]\n");
        buff.append("AccountNumber" +       " ["	+ protectedData				+ "]\n");
        buff.append("Amount" +              " ["	+ fieldAmount				+ "]\n");
        buff.append("BankNumber" +          " ["	+ protectedData				+ "]\n");
        buff.append("ExtendedProccesingCode"+" ["	+ fieldExtendedProccesingCode+ "]\n");
        buff.append("SerialNumber" +        " ["	+ fieldSerialNumber			+ "]\n");
        buff.append("TransitNumber" +       " ["	+ fieldTransitNumber		+ "]\n");
        buff.append("CheckType" +           " ["	+ fieldCheckType			+ "]\n");
        buff.append("CountyCode" +          " ["	+ fieldCountryCode			+ "]\n");
        
        
        return buff.toString();                     // return string
    }
}
