/*
 * Empty class whose only member is the empty nested class FieldGroups.
 */
package com.hi.ws.merge;

public class MergeConfiguration {

    public static class FieldGroups {

    }

}
