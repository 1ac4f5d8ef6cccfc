/*
 * Starts the shipped tier and reads parameters through its ParameterManager: merged values, the
 * values at one level and the values for one alternative. It then saves a changed copy into the
 * store source and reloads after putting the shipped bytes back, so the file is unchanged
 * afterwards. A second test builds a Source by hand and checks that getMultipleSettings returns
 * only the groups asked for and refuses an unknown one.
 */
package oracle.retail.stores.foundation.manager.parameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Vector;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.manager.ifc.ParameterManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterIfc;

import org.junit.Test;

/**
 * Job 9: the ParameterManager of the shipped conduit gets the parameters its technician loaded
 * from the shipped XML and properties sources through the defaultParameters selector, by level and
 * by alternative, saves changed parameters into their source and reloads them; a parameter's
 * validator refuses a bad value.
 */
public class ParameterManagerTest
{
    @Test
    public void getSaveAndReloadParameters() throws Exception
    {
        // Each call to startTier here brings up a tier from the shipped tierloader conduit.
        ParameterManagerIfc parameters = (ParameterManagerIfc)TierTestSupport
            .startTier("classpath://config/tierloader.xml").getManager("ParameterManager");

        // store overrides corporate, except where corporate's parameter is final
        assertArrayEquals(new String[] {"6"}, parameters.getStringValues("TransactionIDLength"));
        assertArrayEquals(new String[] {"USD"}, parameters.getStringValues("CurrencyCode"));
        assertArrayEquals(new String[] {"129"}, parameters.getStringValues("WorkstationID"));
        // The shipped source holds two return reason codes.
        assertEquals(2, parameters.getReasonCodeValues("ReturnReasonCodes").length);
        // The corporate level still holds 8, while the merged value above is the store's 6.
        assertEquals("8", value(parameters.getParametersAtLevel("corporate").getParameter("TransactionIDLength")));
        assertEquals("Store 666 welcomes you", value(parameters.getParametersForAlternative(
            new CategoryAlternative("store", "store666")).getParameter("ReceiptHeader")));

        // The store level's parameter, whose validator caps the value below 13.
        Parameter length = (Parameter)parameters.getParametersAtLevel("store").getParameter("TransactionIDLength");
        try
        {
            length.setValue("13", 0);
            fail("13 is above the maximum of TransactionIDLength");
        }
        catch (ParameterException expected)
        {
        }

        // the loader writes the changed source over the one it found on its search path
        Path store = Paths.get(getClass().getResource("/config/parameter/store/store.xml").toURI());
        // The shipped bytes are kept so the file can be put back whatever happens.
        byte[] shipped = Files.readAllBytes(store);
        try
        {
            // Changes are made on a copy built from the loaded parameter, and only that copy is
            // passed to saveParameters.
            length = new Parameter(length);
            length.setValue("10", 0);
            Vector<ParameterIfc> changed = new Vector<ParameterIfc>();
            changed.add(length);
            parameters.saveParameters("store", "store", "Register", changed);
            // The merged value is already 10 without a reload.
            assertArrayEquals(new String[] {"10"}, parameters.getStringValues("TransactionIDLength"));

            // The file is restored before reload, so getting 6 back shows that reload reads the
            // file again.
            Files.write(store, shipped);
            parameters.reload();
            assertArrayEquals(new String[] {"6"}, parameters.getStringValues("TransactionIDLength"));
        }
        finally
        {
            // Put back even on failure, so later tests load the shipped store source.
            Files.write(store, shipped);
        }
    }

    @Test
    public void multipleSettingsHoldOnlyTheRequestedGroups() throws Exception
    {
        Source source = new Source();
        for (String group : new String[] {"Register", "Tender"})
        {
            Settings settings = new Settings();
            settings.setName(group);
            source.setSettings(group, settings);
        }

        // Only Register comes back, even though the source also holds Tender.
        assertEquals(Collections.singletonList("Register"),
            Collections.list(source.getMultipleSettings(new String[] {"Register"}).getSettingsKeys()));
        try
        {
            // One unknown group makes the whole call fail.
            source.getMultipleSettings(new String[] {"Register", "Till"});
            fail("Till is not a group of the source");
        }
        catch (ParameterException expected)
        {
        }
    }

    private static Serializable value(ParameterIfc parameter)
    {
        return parameter.getValues()[0];
    }
}
