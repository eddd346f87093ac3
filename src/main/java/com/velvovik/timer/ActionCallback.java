/*
 * Declares a single no-argument callback; implementers run their action in invoke.
 */
package com.velvovik.timer;

public interface ActionCallback
{
	public void invoke();
}
