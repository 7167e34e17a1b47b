/*
 * Empty class; the package test round-trips one through XML intact.
 */
package com.hi.ws.merge;

public class Merge {

}
