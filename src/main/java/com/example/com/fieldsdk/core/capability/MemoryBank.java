package com.example.com.fieldsdk.core.capability;

/**
 * Class that represents a memory bank of a device
 */
class MemoryBank {
    /**
     * MemoryBank has no equals or hashCode, so maps keyed by it match by identity. Lookups must
     * use the shared instances in MemoryBankFactory.
     */
    private final int id;

    /**
     * Instantiate a memory bank
     *
     * @param id The id of the memory bank
     */
    MemoryBank(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
