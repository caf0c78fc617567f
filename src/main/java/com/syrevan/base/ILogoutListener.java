/*
 * The callback a login provider calls once its logout is done.
 */
package com.syrevan.base;

public interface ILogoutListener {
    void onLogout();
}
