package eltabex.domain.quantity;

import java.io.Serializable;

/**
 * An output quantity as the model uses it: a Quantity, with the objects it refers to if any.
 */
public interface IQuantity extends Serializable {

    Quantity get();

    String getDescription();
}
