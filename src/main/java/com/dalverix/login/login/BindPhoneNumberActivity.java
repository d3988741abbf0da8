/*
 * Subclasses the login screen without adding or overriding any member.
 */
package com.dalverix.login.login;

public class BindPhoneNumberActivity extends LoginActivity {


}
