/*
 * doInBackground sends the three numbers to the config query, and onPostExecute reads the answer.
 * Only result 1 writes the group, under the activity's group key. A null answer or any other
 * result stores nothing. A JsonDataException while reading is printed and dropped, so the stored
 * group stays as it was.
 */
package com.dravorio.addictive.home.block;

import adsdk.core.util.task.BackgroundTask;
import com.dravorio.addictive.home.block.service.ConfigQueryRequest;
import com.dravorio.addictive.home.block.util.SharedPrefs;

import shared.kit.json.JsonData;
import shared.kit.json.JsonDataException;

/**
 * Queries the user group with the tag values; a result of 1 stores the answer's group, which
 * getTestGroup reads.
 */
final class UserGroupQueryTask extends BackgroundTask<Void, Void, JsonData> {
    final int tagGroup;
    final int vippossible;
    final int tagId;

    UserGroupQueryTask(int tagGroup, int vippossible, int tagId) {
        this.tagGroup = tagGroup;
        this.vippossible = vippossible;
        this.tagId = tagId;
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected JsonData doInBackground(Void... params) {
        // Each int is sent as its decimal text; for example, 3 becomes "3". MyApplication.instance
        // supplies the Context.
        return new ConfigQueryRequest(MyApplication.instance).request(String.valueOf(tagGroup),
                String.valueOf(vippossible), String.valueOf(tagId));
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected void onPostExecute(JsonData result) {
        if (result == null) {
            return;
        }
        try {
            if (result.getInt("result") == 1) {
                SharedPrefs.putString(MyApplication.instance, UnityPlayerActivity.KEY_TEST_CONFIG_GROUP, result.getString("group"));
            }
        } catch (JsonDataException e) {
            e.printStackTrace();
        }
    }
}
