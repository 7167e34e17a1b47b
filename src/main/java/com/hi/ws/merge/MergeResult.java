/*
 * Empty class whose only member is the empty nested class StatusMessages.
 */
package com.hi.ws.merge;

public class MergeResult {

    public static class StatusMessages {

    }

}
