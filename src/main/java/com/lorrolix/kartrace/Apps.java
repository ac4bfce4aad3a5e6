/*
 * Plain holder for an app entry's id, order and name as strings.
 */
package com.lorrolix.kartrace;

public class Apps {
	public String id;
	public String order;
	public String name;	
}
