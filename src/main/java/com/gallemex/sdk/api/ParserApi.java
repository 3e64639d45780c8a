/*
 * Gives read access to stored parsers only once actions are present: every getter first calls
 * hasActionsLoaded and returns null when no action is stored, otherwise it passes the lookup to
 * HoverParser.
 */
package com.gallemex.sdk.api;

import android.content.Context;
import android.util.Log;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.parsers.HoverParser;
import com.gallemex.sdk.utils.HoverUtils;

import java.util.List;

public class ParserApi {
    /**
     * Loads every stored action just to count them; with zero it logs an error naming the default
     * name and returns false.
     */
    public static boolean hasActionsLoaded(Context c) {
        if (HoverAction.loadAll(c).size() == 0) {
            Log.println(Log.ERROR, "ParserApi", c.getString(R.string.hsdk_return_actions_download_err, HoverUtils.getDefaultName()));
            return false;
        }
        return true;
    }

    public static List<HoverParser> getAllParsers(Context c) {
        return !hasActionsLoaded(c) ? null : HoverParser.query(null, c);
    }

    public static HoverParser getParser(int id, Context c) {
        return !hasActionsLoaded(c) ? null : HoverParser.load(id, c);
    }

    public static List<HoverParser> getParsersForAction(String actionId, Context c) {
        return !hasActionsLoaded(c) ? null : HoverParser.loadForAction(actionId, c);
    }

    /**
     * The USSD and SMS variants differ only in which HoverParser loader they call.
     */
    public static List<HoverParser> getUssdParsersForAction(String actionId, Context c) {
        return !hasActionsLoaded(c) ? null : HoverParser.loadUSSDForAction(actionId, c);
    }

    public static List<HoverParser> getSmsParsersForAction(String actionId, Context c) {
        return !hasActionsLoaded(c) ? null : HoverParser.loadSMSForAction(actionId, c);
    }
}
