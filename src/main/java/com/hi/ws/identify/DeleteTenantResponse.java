/*
 * Empty class: no fields or methods, only the implicit constructor.
 */
package com.hi.ws.identify;

public class DeleteTenantResponse {

}
