/*
 * Builds and handles the init call. The constructor snapshots device and network values from
 * NetworkUtilities into urlGETParams. NetworkRequest.submit turns those values into the query
 * string of a high-priority GET, tried at most three times. A reply is parsed only while no
 * offline theme is active. It must carry a campaign_id; the random id, campaign data, assets,
 * deathstar settings and beacon values then go to CampaignManager, DeathStarManager and
 * BeaconManager before the listener hears onSuccess. Bad JSON, a missing campaign_id or running
 * out of retries ends in the listener's onError.
 */
package com.greedygame.android.network.requests;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.greedygame.android.beacons.BeaconManager;
import com.greedygame.android.constants.DeathStarConstants;
import com.greedygame.android.constants.RequestConstants;
import com.greedygame.android.engagement_window.model.Asset;
import com.greedygame.android.engagement_window.model.DeathStarModel;
import com.greedygame.android.engagement_window.model.InitResponse;
import com.greedygame.android.engagement_window.model.Type;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.network.RequestParams;
import com.greedygame.android.sql.DeathStarManager;
import com.greedygame.android.utilities.NetworkUtilities;
import com.greedygame.android.utilities.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitRequest extends NetworkRequest {

    private transient Logger logger;
    /**
     * Filled once in the constructor, so every submit sends the values seen when this object was
     * built.
     */
    private RequestParams urlGETParams;
    private InitListener mApiListener;

    public InitRequest(InitListener listener) {
        mApiListener = listener;
        logger = Logger.getLogger();
        urlGETParams = new RequestParams();
        urlGETParams.set("ll", NetworkUtilities.getParams("ll"));
        urlGETParams.set("lla", NetworkUtilities.getParams("lla"));
        urlGETParams.set("os", NetworkUtilities.getParams("os"));
        urlGETParams.set("beacon_version", NetworkUtilities.getParams("beacon_version"));
        urlGETParams.set("ds_version", NetworkUtilities.getParams("ds_version"));
        urlGETParams.set("model", NetworkUtilities.getParams("model"));
        urlGETParams.set("carrier", NetworkUtilities.getParams("carrier"));
        urlGETParams.set("netn", NetworkUtilities.getParams("netn"));
        urlGETParams.set("ct", NetworkUtilities.getParams("ct"));
        urlGETParams.set("cr", NetworkUtilities.getParams("cr"));
        urlGETParams.set("bundle", NetworkUtilities.getParams("bundle"));
        urlGETParams.set("mcc", NetworkUtilities.getParams("mcc"));
        urlGETParams.set("d", NetworkUtilities.getParams("d"));
        urlGETParams.set("screen", NetworkUtilities.getParams("screen"));
        // getEventTime already works here because the superclass field timestamp is initialised
        // before this constructor body runs, so ts equals the request's event time.
        urlGETParams.set("ts", Long.toString(getEventTime()));
    }

    @Override
    public String getEventName() {
        return RequestConstants.EventType.GGINIT.toString();
    }

    @Override
    public int getMaxRetry() {
        // Three attempts in all: NetworkRequest requeues after the first and second failures and
        // gives up on the third.
        return 3;
    }

    @Override
    public int getOffline() {
        return CampaignManager.getInstance().getOfflineThemeActive() ? 1 : 0;
    }

    @Override
    public int getRequestMethod() {
        // GET makes submit take the query-string path, so only modifyParams is used. The POST
        // override below matters only if this changes.
        return Request.Method.GET;
    }

    @Override
    public Request.Priority getRequestPriority() {
        return Request.Priority.HIGH;
    }

    @Override
    public String getURL() {
        String URL = RequestConstants.API.INIT.getURL();
        logger.d("[9.6.6] INIT get request. Request URL: " + URL);
        return URL;
    }

    @Override
    public void modifyPOSTParams(RequestParams params) {
        // Uses the same map as the GET hook, so switching the method would send identical values
        // as a JSON body.
        params.setParamsMap(urlGETParams.getParamMap());
    }

    @Override
    public void modifyParams(RequestParams params) {
        params.setParamsMap(urlGETParams.getParamMap());
    }

    @Override
    public void onError(VolleyError error) {
        logger.e("[9.6.5] Init job has given up hope. -_-", error);
        // Reached only after NetworkRequest has used up the retries and dequeued the stored
        // record; the VolleyError itself is not passed on.
        mApiListener.onError();
    }

    @Override
    public void onSuccess(String response) {
        // While an offline theme is active the reply is ignored entirely and neither listener
        // callback fires.
        if (!CampaignManager.getInstance().getOfflineThemeActive()) {
            JSONObject responseObject;
            try {
                responseObject = new JSONObject(response);
            } catch (JSONException e) {
                logger.e("[9.6.1] Error in forming json out of server's response");
                mApiListener.onError();
                return;
            }

            // optString yields an empty string when the key is absent, which the check below
            // treats like null.
            String campaignId = responseObject.optString("campaign_id");

            if (StringUtils.isNullOrEmpty(campaignId)) {
                logger.i("[9.6.2] No theme id assigned");
                mApiListener.onError();
                return;
            }

            // Save random value
            CampaignManager.getInstance().setRandomId(responseObject.optString("random"));

            // Parse assets from the JSON
            InitResponse initResponse = parseInitResponse(responseObject);

            // Defaults set in parseInitResponse arrive here: no expiry key gives now plus the
            // fixed offset, no priority gives 0, and no is_offline gives false.
            long expiry = initResponse.getExpiry();
            int priority = initResponse.getPriority();
            boolean isOffline = initResponse.getOffline();

            CampaignManager.getInstance().incomingThemeFromServer(campaignId, expiry, priority, isOffline);
            CampaignManager.getInstance().setCampaignAssets(initResponse.getAssets());

            // Update beacon values
            BeaconManager.getInstance().setValues(responseObject.optJSONArray("beacons"));
            // Hand over callback to whoever started the network request

            mApiListener.onSuccess();
        }
    }

    @Override
    public boolean shouldAddToDB() {
        return true;
    }

    /**
     * Callbacks carry no data; after onSuccess a caller reads results from CampaignManager and the
     * other managers.
     */
    public interface InitListener {
        void onSuccess();

        void onError();
    }

    /**
     * Returns campaign and asset data in the model, but pushes deathstar settings straight to
     * DeathStarManager as a side effect.
     */
    private InitResponse parseInitResponse(JSONObject responseObject) {
        InitResponse initResponse = new InitResponse();

        initResponse.setCampaignId(responseObject.optString("campaign_id"));
        initResponse.setRandom(responseObject.optString("random"));
        initResponse.setPriority(responseObject.optInt("priority", 0));
        // Default expiry is roughly three months from now
        initResponse.setExpiry(responseObject.optLong("expiry", System.currentTimeMillis() + 7889238000L));
        initResponse.setIsOffline(responseObject.optBoolean("is_offline"));

        JSONArray assetArray = responseObject.optJSONArray("assets");

        // Assets and deathstar settings are read only when an assets array is present; without it
        // the model gets no asset list and DeathStarManager is left untouched.
        if (assetArray != null) {
            List<Asset> assetList = new ArrayList<>();

            for (int i = 0; i < assetArray.length(); i++) {
                JSONObject assetObject = assetArray.optJSONObject(i);

                // An entry that is not an object holding a "data" object is skipped. Assets keep
                // the server's order.
                if (assetObject == null || assetObject.optJSONObject("data") == null) {
                    continue;
                }

                Asset asset = new Asset();
                // A missing type reaches valueFor as an empty string.
                asset.setType(Type.valueFor(assetObject.optString("type")));
                // The data object is stored as its JSON text, not as a parsed structure.
                asset.setData(assetObject.optJSONObject("data").toString());

                assetList.add(asset);
            }
            initResponse.setAssets(assetList);

            // --------------------------Setup deathstar values --------------------------
            JSONObject deathStarJson = responseObject.optJSONObject("deathstar");

            if (deathStarJson == null) {
                logger.i("[9.6.3] No deathstar defined in json response");
            } else {
                DeathStarModel values = new DeathStarModel();
                // Each field falls back to a default when absent: ds_type to the NOT_SYNCED value,
                // interval to 60000 ms, sync_before to Long.MAX_VALUE, url to the standard
                // deathstar endpoint and batch size to 50.
                values.setDsType(deathStarJson.optInt("ds_type", DeathStarConstants.Type.NOT_SYNCED.getValue()));

                values.setInterval(
                        deathStarJson.optLong("interval", 60000L));
                // Unlike the other fields, sync_after has no default here; without the key the
                // model keeps whatever value it was constructed with.
                if (deathStarJson.has("sync_after")) {
                    values.setSyncAfter(deathStarJson.optLong("sync_after"));
                }
                values.setSyncBefore(deathStarJson.optLong("sync_before", Long.MAX_VALUE));
                values.setUrl(deathStarJson.optString("url", RequestConstants.API
                        .DEATHSTAR.getURL()));
                values.setBatchSize(deathStarJson.optInt("batchsize", 50));

                DeathStarManager.getInstance().setValues(values);
            }
        }
        return initResponse;
    }
}
