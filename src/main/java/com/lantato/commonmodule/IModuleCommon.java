/*
 * Declares a single no-argument moduleStart method for modules to implement.
 */
package com.lantato.commonmodule;

public interface IModuleCommon
{
	public void moduleStart();

}
