/*
 * Immutable value joining a sub-capability with a memory bank id, held as a plain int, and a
 * version string; with no equals override, instances compare by identity.
 */
package com.example.com.fieldsdk.core.capability;

public class VersionedSubCapability {
  private final SubCapability subCapability;
  private final int memoryBankId;
  private final String versionString;

  public VersionedSubCapability(SubCapability subCapability, int memoryBankId, String versionString) {
    this.subCapability = subCapability;
    this.memoryBankId = memoryBankId;
    this.versionString = versionString;
  }

  public int getMemoryBankId() {
    return memoryBankId;
  }

  public SubCapability getSubCapability() {
    return subCapability;
  }

  public String getVersionString() {
    return versionString;
  }
}
