package oracle.retail.stores.foundation.manager.device;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

/**
 * This class represents a FingerprintReaderModel.
 */
public class FingerprintReaderModel implements DeviceModelIfc
{
    /** The serial version UID of this class. */
    static final long serialVersionUID = -8796849923812374308L;

    // Revision number supplied by source code control
    public static String revisionNumber = "$Revision: /main/3 $";

    /**
    *   Event type.
    */
   public enum EVENT_TYPE
   {
       /** Event type of verification. */
       VERIFY,
       
       /** Event type of enrollment. */
       ENROLL,
       
       /** Event type of error. */
       ERROR,
       
       /** Event type of none. */
       NONE
   };     

   /** Byte array of fingerprint data. */
   protected byte[] fingerprintData = null;

   /** Current event type which has triggered this event. */
   protected EVENT_TYPE eventType = EVENT_TYPE.NONE;
   
   /**
    * Gets the fingerprintData attribute.
    * @return Returns the fingerprint data attribute.
    */
   public byte[] getFingerprintData()
   {
       // This returns the stored array itself, so changes made by the caller show up in the model.
       return fingerprintData;
   }

   
   /**
    * Sets the fingerprintData attribute.
    * @param data The fingerprint data to set.
    */
   public void setFingerprintData(byte[] data)
   {
       // The array is kept by reference, not copied.
       this.fingerprintData = data;
   }


   /**
    * @return Returns the eventType.
    */
   public EVENT_TYPE getEventType()
   {
       return eventType;
   }


   /**
    * @param eventType The eventType to set.
    */
   public void setEventType(EVENT_TYPE eventType)
   {
       // A null value is stored as given, even though the field starts as NONE.
       this.eventType = eventType;
   }

}
