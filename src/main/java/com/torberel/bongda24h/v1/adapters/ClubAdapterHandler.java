/*
 * Single-method callback that receives the Club a list row reports as tapped.
 */
package com.torberel.bongda24h.v1.adapters;

import com.torberel.bongda24h.v1.objects.Club;

public interface ClubAdapterHandler {
    void onTapClub(Club club);
}
