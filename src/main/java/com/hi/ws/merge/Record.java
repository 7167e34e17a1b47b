/*
 * Empty class nesting an empty Values class, which nests empty Entry.
 */
package com.hi.ws.merge;

public class Record {

    public static class Values {

        public static class Entry {

        }

    }

}
