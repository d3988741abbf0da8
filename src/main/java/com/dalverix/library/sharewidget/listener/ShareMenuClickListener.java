/*
 * Callback for a share menu: a tapped position, or a cancel.
 */
package com.dalverix.library.sharewidget.listener;

public interface ShareMenuClickListener {
  void onClick(int position);

  void onClickCancel();
}
