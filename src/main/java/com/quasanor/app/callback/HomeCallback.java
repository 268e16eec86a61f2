/*
 * Receives a click on one Home item together with its list position.
 */
package com.quasanor.app.callback;

import com.quasanor.app.model.Home;

public interface HomeCallback {
    void onItemClick(Home home, int position);
}
