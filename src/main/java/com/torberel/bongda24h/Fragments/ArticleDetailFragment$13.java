package com.torberel.bongda24h.Fragments;
