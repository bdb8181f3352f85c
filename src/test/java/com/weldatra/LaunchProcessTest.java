/*
 * Checks that one launch report reaches the server's launch path and carries exactly the expected
 * six fields.
 */
package com.weldatra;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.http.process.LaunchProcess;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;

/** The launch report reaches the server's launch path. */
public class LaunchProcessTest extends SdkTestBase {

    @Test
    public void postSendsTheLaunchFields() throws Exception {
        // Sets the game id and server URL from the test assets before the report is built.
        MCApiFactory.getMCApi().initApplication(app);
        new LaunchProcess(app, "10007").post();
        // The post completes asynchronously, so this waits until the server has recorded a request
        // on that path.
        await(() -> GameServer.lastRequest.containsKey("/sdk/launch/report"));

        JSONObject sent = GameServer.lastRequest.get("/sdk/launch/report");
        // unique_code must match the same ANDROID_ID setting that AppUtils reads.
        String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        String[][] fields = {{"user_id", "10007"}, {"game_id", "1001"}, {"promote_id", "0"}, {"launch_id", "1"},
                {"position", "home"}, {"unique_code", device}};
        for (String[] field : fields) {
            // field[0] also serves as the assertion message, so a failure names the field.
            assertEquals(field[0], field[1], sent.getString(field[0]));
        }
        // An equal length means the body holds these six fields and nothing more.
        assertEquals(fields.length, sent.length());
    }
}
