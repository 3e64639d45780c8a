/*
 * Bridges a SIM choice to an action choice. The chosen SIM is looked up in actionsBySim, and the
 * matching action's id is passed on to the wrapped ActionChoiceListener. A cancel is forwarded
 * unchanged.
 */
package com.gallemex.sdk.api;

import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.sims.SimInfo;

import java.util.HashMap;

public final class SimChoiceAdapter implements Hover.SimChoiceListener {
    public Hover.ActionChoiceListener listener;
    public HashMap actionsBySim;

    public SimChoiceAdapter(Hover.ActionChoiceListener listener, HashMap actionsBySim) {
        this.listener = listener;
        this.actionsBySim = actionsBySim;
    }

    @Override
    public final void onCanceled() {listener.onCanceled();}

    @Override
    public final void onSimChosen(SimInfo s) {
        // The raw map's value is cast to HoverAction, so each value must be one.
        String actionId = ((HoverAction) actionsBySim.get(s)).id;
        listener.onActionChosen(actionId);
    }
}
