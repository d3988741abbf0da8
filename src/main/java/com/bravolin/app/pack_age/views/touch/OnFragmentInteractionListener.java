package com.bravolin.app.pack_age.views.touch;

/**
 * What a preview page tells its host: a single tap and a long press on the page at a position.
 */
public interface OnFragmentInteractionListener {
    void onClick();

    void onLongClick(int position);
}
