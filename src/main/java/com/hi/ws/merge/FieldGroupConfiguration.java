/*
 * Empty class whose only member is the empty nested class FieldNames.
 */
package com.hi.ws.merge;

public class FieldGroupConfiguration {

    public static class FieldNames {

    }

}
