/*
 * Read interface giving a resource's worker count, capacity and name.
 */
package org.pelrirel.android.v6.mvc.entity.resources;

public interface ResourceStats {

	int getWorkerCount();
	
	int getCapacity();
	
	String getResourceName();
}
