/*
 * Wraps a quantity that refers to no objects, so its description is just the quantity's name, with
 * none of the object names ObjectQuantity appends.
 */
package eltabex.domain.quantity;

/**
 * A quantity that refers to no objects.
 */
public class StaticQuantity implements IQuantity {

    static final long serialVersionUID = 1L;

    private final Quantity d_quantity;

    public StaticQuantity(Quantity quantity) {
        d_quantity = quantity;
    }

    @Override
    public Quantity get() {
        return d_quantity;
    }

    @Override
    public String getDescription() {
        return d_quantity.name;
    }
}
