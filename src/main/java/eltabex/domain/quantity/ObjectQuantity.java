package eltabex.domain.quantity;

import eltabex.domain.IPyroObject;

/**
 * A quantity that refers to model objects, such as the mass fraction of one species.
 */
public class ObjectQuantity implements IQuantity {

    static final long serialVersionUID = 1L;

    private final Quantity d_quantity;
    public final IPyroObject[] objects;

    public ObjectQuantity(Quantity quantity, IPyroObject... objects) {
        d_quantity = quantity;
        this.objects = objects;
    }

    @Override
    public Quantity get() {
        return d_quantity;
    }

    /**
     * The quantity's name followed by the names of its objects, e.g. "Mass Fraction (CO2)".
     */
    @Override
    public String getDescription() {
        StringBuilder names = new StringBuilder();
        for (IPyroObject obj : objects)
            names.append(names.length() > 0 ? ", " : "").append(obj.getName());
        return d_quantity.name + " (" + names + ")";
    }
}
