// Stand-in for EasyFloat's OnPermissionResult: told whether the overlay permission is held after a request.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
