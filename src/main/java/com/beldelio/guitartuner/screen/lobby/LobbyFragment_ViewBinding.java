/*
 * Links LobbyFragment's vRecycler to the view with id recycler in the inflated layout and fails if
 * that view is missing. unbind clears the field once and throws if it is called again.
 */
package com.beldelio.guitartuner.screen.lobby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class LobbyFragment_ViewBinding implements Unbinder {
    private LobbyFragment target;

    public LobbyFragment_ViewBinding(LobbyFragment target, View source) {
        this.target = target;
        target.vRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'vRecycler'", RecyclerView.class);
    }

    public void unbind() {
        LobbyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vRecycler = null;
    }
}
