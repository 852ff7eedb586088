// Stand-in for the MSA device-id SDK's result listener, which no registry serves.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
