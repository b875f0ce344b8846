package eltabex.domain.quantity;

/**
 * The groups of quantities that refer to objects of one kind.
 */
public enum QuantityCategory {
    SPECIES("Species"),
    MATERIAL("Material"),
    PARTICLE("Particle"),
    HVAC("HVAC");

    public final String category;

    QuantityCategory(String category) {
        this.category = category;
    }
}
