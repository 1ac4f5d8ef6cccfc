package oracle.retail.stores.foundation.manager.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.utility.xml.XMLStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 8: the XMLManager and XMLTechnician the dispatcher registers parse the shipped documents,
 * the technician validating each against the DTD its DOCTYPE names on the class path; XMLStream
 * writes an object graph to XML and reads it back.
 */
public class XMLManagerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void shippedDocumentsValidateAgainstTheirClasspathDtds() throws Exception
    {
        XMLManager xml = (XMLManager)TierTestSupport.startTier("classpath://config/tierloader.xml").getManager("XMLManager");

        // The root is two levels above conduit.xml, that is, the directory holding config; for
        // example, .../config/conduit.xml gives ... as the root.
        Path root = Paths.get(getClass().getResource("/config/conduit.xml").toURI()).getParent().getParent();
        List<Path> documents;
        try (Stream<Path> files = Files.walk(root))
        {
            // declaresClasspathDtd reads each whole file, so only files ending in .xml are passed
            // to it.
            documents = files.filter(f -> f.toString().endsWith(".xml") && declaresClasspathDtd(f))
                .collect(Collectors.toList());
        }
        // Requiring at least three documents keeps an empty walk, or a wrong root, from passing
        // the loop with nothing checked.
        assertTrue(documents.toString(), documents.size() >= 3);
        for (Path document : documents)
        {
            String name = "classpath://" + root.relativize(document).toString().replace(File.separatorChar, '/');
            // A successful valet comes back carrying the parsed tree and no error.
            XMLValet parsed = (XMLValet)xml.sendValet(new XMLValet(name));
            assertNotNull(name, parsed.getXMLTree());
            assertNull(name, parsed.getValetError());
        }

        // getXMLTree returns a tree for invalid-source.xml with root SOURCE, while sending a valet
        // for the same document must throw.
        assertEquals("SOURCE", xml.getXMLTree("classpath://xml/invalid-source.xml").getDocumentElement().getTagName());
        try
        {
            xml.sendValet(new XMLValet("classpath://xml/invalid-source.xml"));
            fail("the technician validates against the DTD");
        }
        catch (Exception expected)
        {
        }
        // With true as the second argument, a missing document gives null rather than an
        // exception.
        assertNull(xml.getXMLTree("classpath://xml/no-such-document.xml", true));
    }

    @Test
    public void objectGraphRoundTripsThroughXMLStream() throws Exception
    {
        Node parent = new Node();
        parent.setName("parent");
        parent.setCount(2);
        Node child = new Node();
        child.setName("child");
        child.setOther(parent);
        // Parent and child now refer to each other, and the table below holds child again. The
        // read therefore has to restore shared identity rather than make copies.
        parent.setOther(child);
        parent.getItems().add("text");
        parent.getItems().add(Integer.valueOf(5));
        parent.getTable().put("key", child);

        String file = folder.newFile("graph.xml").getPath();
        // Writes to a file in the temporary folder, which the rule deletes after the test.
        XMLStream.objectToXml(parent, file);
        Node read = (Node)XMLStream.xmlToObject(file);

        assertEquals("parent", read.getName());
        assertEquals(2, read.getCount());
        assertEquals(parent.getItems(), read.getItems());
        assertEquals("child", read.getOther().getName());
        // assertSame checks that the cycle comes back to the very same object, not an equal copy.
        assertSame(read, read.getOther().getOther());
        assertSame(read.getOther(), read.getTable().get("key"));
        // Child still points at parent, so the string round trip also has to handle the cycle.
        assertEquals("child", ((Node)XMLStream.xmlStringToObject(XMLStream.objectToXml(child))).getName());
    }

    private static boolean declaresClasspathDtd(Path file)
    {
        try
        {
            return new String(Files.readAllBytes(file), "UTF-8").matches("(?s).*<!DOCTYPE[^>]*\"classpath://.*");
        }
        catch (java.io.IOException e)
        {
            // Wraps the checked IOException so that the method can be called inside the stream
            // filter lambda.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A bean with simple, collection and object properties.
     */
    public static class Node
    {
        private String name;
        private int count;
        private Node other;
        /**
         * Items and table start as empty collections, so their getters are never null and the test
         * adds to them directly.
         */
        private Vector<Object> items = new Vector<Object>();
        private Hashtable<String, Object> table = new Hashtable<String, Object>();

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public int getCount()
        {
            return count;
        }

        public void setCount(int count)
        {
            this.count = count;
        }

        public Node getOther()
        {
            return other;
        }

        public void setOther(Node other)
        {
            this.other = other;
        }

        public Vector<Object> getItems()
        {
            return items;
        }

        public void setItems(Vector<Object> items)
        {
            this.items = items;
        }

        public Hashtable<String, Object> getTable()
        {
            return table;
        }

        public void setTable(Hashtable<String, Object> table)
        {
            this.table = table;
        }
    }
}
