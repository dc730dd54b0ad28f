/*
 * Gives Unity level data. The synchronous getters read from LevelInfoRequest, the player
 * activity's config JSON or SharedPrefs. Two methods start background tasks that fetch levels. The
 * context comes from the application instance, so only isReplaceLevel depends on the player
 * activity, through its config string.
 */
package com.dravorio.addictive.home.block.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.model.LevelConfig;
import com.dravorio.addictive.home.block.service.LevelInfoRequest;
import com.dravorio.addictive.home.block.util.SharedPrefs;

import org.json.JSONObject;

public class LevelBridge {

    static Context getContext(){
        return MyApplication.instance.getApplicationContext();
    }

    //Unity 同步获取关卡数据
    public static String getLevelData(int levelId){
        // A missing level becomes an empty string instead of null.
        LevelConfig levelConfig = new LevelInfoRequest(getContext()).getLevel(String.valueOf(levelId));
        if(levelConfig!=null){
            return levelConfig.getData();
        }
        return "";
    }

    //Unity 同步获取关卡信息
    public static String getLevelInfo(int levelId, int countLevels, int screenWidth){
        return "";
    }

    //Unity 同步获取替换关卡的条件
    public static boolean isReplaceLevel(int currentLevelId){
        try{
            JSONObject configJson = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString);
            JSONObject replaceJson = configJson.optJSONObject("level_replace");
            if(replaceJson == null){
                return false;
            }
            int enable = replaceJson.optInt("enable");
            int startLvlId = replaceJson.optInt("start_level", 0);
            int interval = replaceJson.optInt("interval", 0);
            int remainder = replaceJson.optInt("remainder", 0);
            // Example: start 10, interval 5, remainder 0 replaces levels 10, 15 and 20, while
            // levels 5 and 12 are kept. A missing config, a parse error or a null activity ends in
            // false.
            if(enable>0 && interval>0 && currentLevelId>=startLvlId && currentLevelId%interval == remainder){
                return true;
            }
        }catch(Exception e){}
        return false;
    }

    //Unity 同步获取是否测试关卡
    public static boolean isTestLevel(){
        String levelVersionId = SharedPrefs.getString(getContext(), "lvl_version_id");
        // Any version id that contains the letter t, in either case, marks the levels as test
        // levels.
        if(!TextUtils.isEmpty(levelVersionId)&& levelVersionId.toLowerCase().contains("t")){
            return true;
        }
        return false;
    }

    //Unity 异步预加载关卡数据
    public static void reqLevelCf(){
        // Rounds the saved current level down to a block of 200 and starts there: levels 0 to 199
        // give 1, and level 450 gives 401.
        new LoadLevelTask(MyApplication.instance.getPreferences().getInt("notif_cur_level", 0)/200*200+1).execute();
    }

    //Unity 异步请求关卡数据
    public static void requestLevelData(int start, int end){
        new LoadLevelDataTask(start, end).execute();
    }
}
