/*
 * Marker view type for password login; adds nothing to LoginView.
 */
package com.dalverix.login.login.psd;

import com.dalverix.login.login.LoginView;

public interface PsdLoginView extends LoginView {
}
