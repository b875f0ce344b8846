/*
 * Defines an HVAC duct, a model object built only from its name.
 */
package eltabex.domain.hvac;

import eltabex.domain.APyroObject;

/** An HVAC duct. */
public class HvacDuct extends APyroObject {

	static final long serialVersionUID = 1L;

	public HvacDuct(String name) {
		super(name);
	}
}
