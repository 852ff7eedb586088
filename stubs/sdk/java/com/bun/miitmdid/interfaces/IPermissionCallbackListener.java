// Stand-in for the MSA device-id SDK's permission listener type, which no registry serves. The app
// only passes it through, and the stand-in never calls it, so it declares nothing.
package com.bun.miitmdid.interfaces;

public interface IPermissionCallbackListener {
}
