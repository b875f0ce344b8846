package eltabex.domain.particle;

import eltabex.domain.APyroObject;

/** A particle class: a massless tracer, or a particle with mass. */
public class Particle extends APyroObject {

	static final long serialVersionUID = 1L;

	public enum Type {
		TRACER,
		DROPLET
	}

	private final Type d_type;

	public Particle(String name, Type type) {
		super(name);
		d_type = type;
	}

	public boolean isType(Type type) {
		return d_type == type;
	}
}
