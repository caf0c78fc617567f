/*
 * A login role that a plug-in registers with EasySDK under a name.
 */
package com.syrevan.base;

public interface ILogin {
    void login(ILoginListener loginListener);

    void logout(ILogoutListener logoutListener);
}
