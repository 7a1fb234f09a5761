/*
 * Callback a host activity implements to receive a Uri from its fragments.
 */
package com.torberel.bongda24h.Fragments;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    public void onFragmentInteraction(Uri uri);
}
