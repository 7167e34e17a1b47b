/*
 * Marshals a Merge wrapped by ObjectFactory and unmarshals the text again, checking that the
 * element name keeps the service namespace and that the value is a Merge.
 */
package com.hi.ws.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.junit.Test;

public class ObjectFactoryTest {

    @Test
    public void testMergeRootElementRoundTrips() throws Exception {
        JAXBContext context = JAXBContext.newInstance("com.hi.ws.merge");
        ObjectFactory factory = new ObjectFactory();
        StringWriter xml = new StringWriter();
        // The inner createMerge makes the bare Merge, and the outer call wraps it in the root
        // element so the marshaller can write it.
        context.createMarshaller().marshal(factory.createMerge(factory.createMerge()), xml);
        assertTrue(xml.toString(), xml.toString().endsWith("<merge xmlns=\"http://www.humaninference.com/HIqualityMergeWorldWide/v1\"/>"));

        // Unmarshalling gives back the wrapping element, not the bare Merge, hence the cast and
        // the getValue check.
        JAXBElement<?> element = (JAXBElement<?>) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
        assertEquals(new QName("http://www.humaninference.com/HIqualityMergeWorldWide/v1", "merge"), element.getName());
        assertTrue(element.getValue() instanceof Merge);
    }
}
