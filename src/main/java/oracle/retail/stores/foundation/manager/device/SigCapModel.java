package oracle.retail.stores.foundation.manager.device;

import java.awt.Point;

import oracle.retail.stores.foundation.manager.ifc.device.DeviceModelIfc;

//----------------------------------------------------------------------------------
/**
    This class is a wrapper for a signature capture device.  It may contain
    one or both of two different representation of the device output; the
    actual byte array from the device or a point array.
**/
//----------------------------------------------------------------------------------

public class SigCapModel implements DeviceModelIfc
{
	static final long serialVersionUID = -8335106224199718783L;

	/**
    * revision number supplied by version control software
    **/
	public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

	/** the device signature as a byte array */
	byte[] rawData = null;
	
	/** the device signature as a point array */
	Point[] pointArray = null;

	//----------------------------------------------------------------------------------
	/**
	    Get the byte array representing the signature.
	    @return <code>byte[] rawData</code>
	 **/
	//----------------------------------------------------------------------------------

	public byte[] getRawData()
	{
		// An empty array is replaced by null and the field keeps null, so callers only need a null
		// check.
		if (rawData != null && rawData.length == 0)
		{
			rawData = null;
		}
		return rawData;
	}
	
	//----------------------------------------------------------------------------------
	/**
	    Get the point array representing the signature.
	    @return <code>Point[] pointArray</code>
	 **/
	//----------------------------------------------------------------------------------

	public Point[] getPointArray()
	{
		// The same rule applies to points: an empty array is returned as null and stored as null.
		if (pointArray != null && pointArray.length == 0)
		{
			pointArray = null;
		}
		return pointArray;
	}

	//----------------------------------------------------------------------------------
	/**
	    Set the byte[] representing the signature.
	    @param <code>rawData</code> 
	 **/
	//----------------------------------------------------------------------------------

	public void setRawData(byte[] rawData)
	{
		this.rawData = rawData;
	}
	

	//----------------------------------------------------------------------------------
	/**
	    Set the Point[] representing the signature.
	    @param <code>Point[] pointArray</code> 
	 **/
	//----------------------------------------------------------------------------------

	public void setPointArray(Point[] pointArray)
	{
		this.pointArray = pointArray;
	}
	
	//----------------------------------------------------------------------------------
	/**
	    Set a new point array in a readable format after scaling the points
	    	@param pArray the original point array
	    	@param xScale the scale factor to apply to the x coordinate
	    	@param yScale the scale factor to apply to the y coordinate
	    	@param xOffset scaling this also scales (multiplies) the offset, so we'll do
	    		it after the scale
	    	@param yOffset scaling this also scales (multiplies) the offset, so we'll do
	    		it after the scale
	    	@param xFlip value the scaled x coordinate is subtracted from
	    	@param yFlip value the scaled y coordinate is subtracted from
	 **/
	//----------------------------------------------------------------------------------

	public void setPointArray(Point[] pArray, double xScale, double yScale, int xOffset, int yOffset, int xFlip, int yFlip)
	{
		// A null pArray leaves the current points unchanged; otherwise every element must be
		// non-null. A coordinate of -1 marks pen up/down and becomes 65535. Other coordinates are
		// scaled, truncated toward zero, subtracted from the flip value, made non-negative, then
		// offset. Example: x=100, xScale=0.5, xFlip=200, xOffset=10 gives 200-50=150, then 160.
		// With xFlip=0, 0-50=-50 becomes 50, then 60.
		if (pArray != null)
		{
			//allocate the new point array 
			pointArray = new Point[pArray.length];
			for(int i=0; i<pArray.length; i++)
			{
				//get the original point
				Point p1 = (Point)pArray[i];
				
				//create a new point
				Point p2 = new Point();
				
				//if this is not a pen up/down
				if (p1.x != -1)
				{
					//put data in an Integer object so we can multiply and extract
					Integer p = new Integer(p1.x);
					// The product is truncated by intValue, so 101 * 0.5 gives 50.
					double d = p.doubleValue() * xScale;
					Double dd = new Double(d);
					p2.x = dd.intValue();
					p2.x = xFlip - p2.x;
					if (p2.x < 0) p2.x *= -1;
					p2.x += xOffset;
				}
				else
				{
					//set the pen up/down
					p2.x = 65535;
				}
				
				//if this is not a pen up/down
				if (p1.y != -1)
				{
					Integer p = new Integer(p1.y);
					double d = p.doubleValue() * yScale;
					Double dd = new Double(d);
					p2.y = dd.intValue();
					p2.y = yFlip - p2.y;
					if (p2.y < 0) p2.y *= -1;
					p2.y += yOffset;
				}
				else
				{
					//set the pen up/down
					p2.y = 65535;
				}

				//add the new point to the array
				pointArray[i] = p2;
			}
		}
	}
	
	//----------------------------------------------------------------------------------
	/**
	    Get a string description of this object.
	    @return String
	 **/
	//----------------------------------------------------------------------------------

	public String toString()
	{
		//we don't want to show the data in the log files,
		//so we'll instead "blank" out the data
		String protectedData = " PROTECTED DATA ";
		
		// build result
		StringBuffer buff = new StringBuffer();
		buff.append("Class: SigCapModel" + " Revision: " + revisionNumber + "\n");
		// The raw data line is always written, even when rawData is null. The point line is
		// written only when points exist. Neither shows the data.
		buff.append("RawData [" + protectedData + "]\n");  
		if (pointArray != null)
		{
			buff.append("PointArray [" + protectedData + "]\n");
		}
		return buff.toString();
	}
}
