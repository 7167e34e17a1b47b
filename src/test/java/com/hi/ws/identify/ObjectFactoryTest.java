/*
 * Builds a JAXB context from the whole package, wraps a PingRequest from ObjectFactory in an
 * element named pingRequest with no namespace, and marshals it. The check uses endsWith because
 * the output starts with an XML declaration.
 */
package com.hi.ws.identify;

import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.junit.Test;

public class ObjectFactoryTest {

	@Test
	public void testContextOfPackageMarshalsFactoryMessage() throws Exception {
		JAXBContext context = JAXBContext.newInstance("com.hi.ws.identify");
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(
				new JAXBElement<PingRequest>(new QName("pingRequest"), PingRequest.class, new ObjectFactory().createPingRequest()), xml);
		assertTrue(xml.toString(), xml.toString().endsWith("<pingRequest/>"));
	}
}
