package com.qc.sbfc.details;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the detail pages' tests. */
abstract class DetailsTestBase extends AppTest {

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the popup the screen started for a result, taps one of its buttons and hands the result back. */
    static <P extends Activity> P answer(Activity screen, Class<P> popup, int buttonId) {
        // Takes the request off the screen's queue. The same intent is passed back so the result
        // matches the request.
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        P p = start(popup, sent.intent);
        p.findViewById(buttonId).performClick();
        // Hands back whatever result code and intent the tapped button set on the popup.
        shadowOf(screen).receiveResult(sent.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        return p;
    }

    /** Whether the row's id list (collectors, joiners) holds the user. */
    static boolean holds(String table, long id, String list, long user) {
        // Backend.find gives null for a missing row, so an unknown id throws here rather than
        // returning false.
        for (JsonElement e : Backend.find(table, "id", id).getAsJsonArray(list)) if (e.getAsLong() == user) return true;
        return false;
    }

    static JsonObject row(String table, long id) {
        return Backend.find(table, "id", id);
    }
}
