package com.greedygame.android.adhead;

import com.greedygame.android.engagement_window.model.Asset;
import com.greedygame.android.engagement_window.model.FrameConfiguration;
import com.greedygame.android.managers.CampaignManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives the frames of a unit, parsed from the "frames" array of the campaign asset whose data has
 * that "id"
 */
public class FrameConfigurationManager {

    /**
     * Empty, never null, when the unit or its frames are missing
     */
    public static List<FrameConfiguration> getFrameConfigurationList(String unitId) {
        List<Asset> assets = CampaignManager.getInstance().getCampaignAssets();

        if (assets != null) {
            for (Asset asset : assets) {
                try {
                    JSONObject data = new JSONObject(asset.getData());
                    JSONArray frames = data.optJSONArray("frames");

                    if (unitId.equals(data.optString("id")) && frames != null) {
                        return ConfigurationHelper.getFrameConfigurationList(frames);
                    }
                } catch (JSONException e) {
                    // Not a unit with frames
                }
            }
        }
        return new ArrayList<>();
    }
}
