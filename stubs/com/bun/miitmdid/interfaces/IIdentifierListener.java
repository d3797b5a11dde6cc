// Stands in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IIdentifierListener: hears whether the
// device supplies advertising identifiers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
