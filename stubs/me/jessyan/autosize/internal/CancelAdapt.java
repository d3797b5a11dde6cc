// Stands in for AndroidAutoSize's me.jessyan.autosize.internal.CancelAdapt (no registry serves it): an
// activity or fragment marked with it is left out of screen adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
