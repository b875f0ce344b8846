package eltabex.domain.quantity;

/**
 * Where a quantity is measured.
 */
public enum QuantityType {
    GAS,
    SOLID,
    HVAC_DUCT,
    HVAC_NODE
}
