/*
 * Parses the server's JSON array of frames into typed FrameConfiguration objects and looks frames
 * up by id. getFrameConfigurationList drives parsing: each element goes through
 * getFrameConfiguration, which requires non-empty type, id and url, creates a video or web
 * configuration and fills the shared fields through getFrameOnlyProperties, which in turn calls
 * getProperties and getStyle; video frames also get trackers from getTrackerList. Frames that fail
 * the checks or have another type are dropped without stopping the parse. getEntryConfiguration
 * searches a list it is given, while getNextConfiguration fetches the unit's list from
 * FrameConfigurationManager.
 */
package com.greedygame.android.adhead;

import android.text.TextUtils;

import com.greedygame.android.constants.FrameConstants;
import com.greedygame.android.engagement_window.model.FrameConfiguration;
import com.greedygame.android.engagement_window.model.LaunchMode;
import com.greedygame.android.engagement_window.model.Next;
import com.greedygame.android.engagement_window.model.Properties;
import com.greedygame.android.engagement_window.model.Style;
import com.greedygame.android.engagement_window.model.Tracker;
import com.greedygame.android.engagement_window.model.Video;
import com.greedygame.android.engagement_window.model.VideoFrameConfiguration;
import com.greedygame.android.engagement_window.model.VideoProperties;
import com.greedygame.android.engagement_window.model.WebFrameConfiguration;
import com.greedygame.android.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigurationHelper {

    private static Logger mLogger = Logger.getLogger();

    /**
     * Linear search returning the first frame whose id matches; when none matches it returns the
     * first frame, so an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    static FrameConfiguration getEntryConfiguration(List<FrameConfiguration> configurations, String id) {
        for (int i = 0; i < configurations.size(); i++) {
            FrameConfiguration configuration = configurations.get(i);

            if (configuration.getId().equals(id)) {
                mLogger.i("[0.6.4] Returning Entry frame with frame id " + id);
                return configuration;
            }
        }

        mLogger.i("[0.6.4] Entry frame not available in the list, returning 0th element");
        return configurations.get(0);
    }

    /**
     * Returns null when type, id or url is missing or empty, or when type matches neither the
     * VIDEO nor the WEB constant's string form; otherwise both type-specific and common fields are
     * set.
     */
    private static FrameConfiguration getFrameConfiguration(JSONObject frameJson) {

        FrameConfiguration frameConfiguration = null;
        String type = frameJson.optString("type");
        String id = frameJson.optString("id");
        String url = frameJson.optString("url");

        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
            // Mandatory values received, parse whole json

            if (type.equals(FrameConstants.FrameType.VIDEO.toString())) {
                // Trackers and onclick exist only on video frames, so they are set here before the
                // common fields.
                frameConfiguration = new VideoFrameConfiguration();

                List<Tracker> trackers = getTrackerList(frameJson.optJSONArray("trackers"));

                ((VideoFrameConfiguration) frameConfiguration).setTrackers(trackers);
                ((VideoFrameConfiguration) frameConfiguration).setOnClick(frameJson.optString("onclick"));

            } else if (type.equals(FrameConstants.FrameType.WEB.toString())) {
                frameConfiguration = new WebFrameConfiguration();
            }

            // Setting the common frame properties; unknown frame types are skipped
            if (frameConfiguration != null) {
                frameConfiguration = getFrameOnlyProperties(frameConfiguration, frameJson);
            }
        } else {
            mLogger.e("[0.6.1] Mandatory values not received for the frame");
        }


        return frameConfiguration;
    }

    public static List<FrameConfiguration> getFrameConfigurationList(JSONArray frames) {

        // The capacity is only a hint, because invalid frames are skipped: an array of three
        // frames where one lacks a url yields two configurations, kept in array order.
        List<FrameConfiguration> configurations = new ArrayList<FrameConfiguration>(frames.length());
        mLogger.i("[0.6.0] getFrameConfigurationsList frame JsonArray size " + frames.length());

        for(int i = 0 ; i < frames.length() ; i++) {
            JSONObject frame = frames.optJSONObject(i);

            FrameConfiguration configuration = getFrameConfiguration(frame);

            if (configuration != null) {
                configurations.add(configuration);
            }
        }

        mLogger.i("[0.6.0] getFrameConfigurationsList valid frame size " + configurations.size());
        return configurations;
    }

    /**
     * Return the properties of the frame only, excluding the trackers and onClickUrl
     * those values should be filled by their respective getters
     * @param configuration the frame configuration to fill
     * @param frameJson Json of a particular frame
     * @return frame the frame configuration
     */
    private static FrameConfiguration getFrameOnlyProperties(FrameConfiguration configuration, JSONObject frameJson) {

		/* Fill in the mandatory and optional fields */

        configuration.setId(frameJson.optString("id"));
        // The WEB default never applies here, since this is only reached after
        // getFrameConfiguration has checked that type is non-empty.
        String type = frameJson.optString("type", FrameConstants.FrameType.WEB.toString());
        FrameConstants.FrameType frameType = FrameConstants.FrameType.valueFor(type);
        configuration.setType(frameType);
        configuration.setUrl(frameJson.optString("url"));
        configuration.setAction(frameJson.optString("action"));

        // Video frames never get clear_history set, while other frames default it to true.
        if (frameType != FrameConstants.FrameType.VIDEO) {
            configuration.setClearHistory(frameJson.optBoolean("clear_history", true));
        }

        Properties properties = getProperties(configuration, frameJson.optJSONObject("properties"));
        configuration.setProperties(properties);

        Style style = getStyle(frameJson.optJSONObject("style"));

        configuration.setStyle(style);

        JSONObject nextJson = frameJson.optJSONObject("next");
        // A Next object is always attached, even without a next block, leaving its fields as the
        // Next class initialises them; a LaunchMode is attached whenever next exists, and its type
        // defaults to COMPLETE only when launch_mode is present without a type.
        Next next = new Next();

        if (nextJson != null) {
            next.setId(nextJson.optString("id"));

            JSONObject launchJson = nextJson.optJSONObject("launch_mode");
            LaunchMode launchMode = new LaunchMode();

            if (launchJson != null) {
                String lType = launchJson.optString("type", FrameConstants.LaunchType.COMPLETE.toString());
                FrameConstants.LaunchType launchType = FrameConstants.LaunchType.valueFor(lType);

                launchMode.setType(launchType);
                // after defaults to 0 when absent.
                launchMode.setAfter(launchJson.optInt("after"));
            }

            next.setLaunchMode(launchMode);
        }

        configuration.setNext(next);

        return configuration;
    }

    /**
     * Returns the unit's frame whose id equals frameId, or null when the unit has no list or no
     * frame matches; unlike getEntryConfiguration there is no fallback to the first frame.
     */
    public static FrameConfiguration getNextConfiguration(String unitId, String frameId) {

        List<FrameConfiguration> configurations =
                FrameConfigurationManager.getFrameConfigurationList(unitId);

        if (configurations != null) {
            for(int i = 0; i < configurations.size(); i ++) {
                FrameConfiguration current = configurations.get(i);

                if (frameId.equals(current.getId())) {
                    mLogger.i("[0.6.3] " + unitId + " has nextConfiguration");
                    return current;
                }
            }
        }

        mLogger.i("[0.6.3] No nextConfiguration for " + unitId);
        return null;
    }

    /**
     * Get the properties, depending on the frame type and return it
     */
    private static Properties getProperties(FrameConfiguration configuration, JSONObject propertiesJson) {
        Properties properties = null;

        // A non-video frame gets a plain Properties; a video frame gets VideoProperties whose
        // video is only set when a properties object exists, holding Video's own defaults when the
        // video object itself is missing.
        if (configuration.getType() == FrameConstants.FrameType.VIDEO) {
            properties = new VideoProperties();

            if (propertiesJson != null) {
                JSONObject videoJsonObject = propertiesJson.optJSONObject("video");
                Video video = new Video();

                if (videoJsonObject != null) {
                    video.setAuto_finish(videoJsonObject.optBoolean("auto_finish", true));
                    video.setReplay(videoJsonObject.optBoolean("replay", false));
                    video.setReset(videoJsonObject.optBoolean("reset", false));
                    video.setSkip(videoJsonObject.optBoolean("skip", false));
                    String progress = videoJsonObject.optString("progress");
                    if (!TextUtils.isEmpty(progress)) {
                        // progress holds either a percentage or a plain number: "25%" stores 25
                        // with the percentage flag set, "300" stores 300 with it cleared. Text
                        // that does not parse as an integer makes Integer.parseInt throw
                        // NumberFormatException, which nothing here catches.
                        if (progress.contains("%")) {
                            video.setProgress(Integer.parseInt(progress.substring(0, progress.indexOf("%"))));
                            video.setProgressPercentage(true);
                        } else {
                            video.setProgress((Integer.parseInt(progress)));
                            video.setProgressPercentage(false);
                        }
                    }
                    video.setDuration(videoJsonObject.optBoolean("duration", true));
                    video.setProgressBar(videoJsonObject.optBoolean("progress_bar", true));
                    video.setTitle(videoJsonObject.optString("title"));
                }

                ((VideoProperties)properties).setVideo(video);
            }
        } else {
            properties = new Properties();
        }

        return properties;
    }

    /**
     * Returns the style values of the particular frame
     */
    private static Style getStyle(JSONObject styleObject) {

        // Without a style object the Style is returned with none of these fields set here; the
        // 100, 5, 0.51 and other defaults only apply to keys missing from a present object.
        Style style = new Style();

        if (styleObject != null) {
            style.setHeight(styleObject.optInt("height", 100));
            style.setWidth(styleObject.optInt("width", 100));

            style.setMarginBottom(styleObject.optInt("margin_bottom", 5));
            style.setMarginTop(styleObject.optInt("margin_top", 5));
            style.setMarginRight(styleObject.optInt("margin_right", 5));
            style.setMarginLeft(styleObject.optInt("margin_left", 5));

            style.setOpacity((float) styleObject.optDouble("opacity", 0.51f));
            style.setOutsideClose(styleObject.optBoolean("outside_close", false));
            style.setCrossButton(styleObject.optBoolean("cross_button", true));

            // Defaults to AUTO when no orientation is given
            FrameConstants.Orientation orientation = FrameConstants.Orientation.valueFor(styleObject.optString(
                    "orientation",
                    FrameConstants.Orientation.AUTO.toString()));

            style.setOrientation(orientation);
        }

        return style;
    }

    /**
     * Returns the tracker list of a video frame, empty if it has none
     */
    private static List<Tracker> getTrackerList(JSONArray trackArray) {

        // Never returns null: a missing array gives an empty list.
        List<Tracker> trackerList = new ArrayList<Tracker>();

        if (trackArray == null) {
            mLogger.i("[0.6.2] Frame had no trackers");
        } else {
            for (int i = 0; i < trackArray.length(); i++) {
                JSONObject trackObj = trackArray.optJSONObject(i);
                Tracker tracker = new Tracker();

                if (trackObj != null) {

                    // Add the tracker only if its type is known
                    FrameConstants.TrackerType trackerType = FrameConstants.TrackerType.valueFor(
                            trackObj.optString("type"));

                    // Entries that are not objects or whose type gets null from valueFor are
                    // dropped, so three entries with one unknown type give two trackers.
                    if (trackerType != null) {
                        tracker.setType(trackerType);
                        // offset is -1 when absent.
                        tracker.setOffset(trackObj.optInt("offset", -1));

                        List<String> urlList = new ArrayList<>();

                        JSONArray urlArray = trackObj.optJSONArray("urls");

                        if (urlArray != null) {
                            for (int j = 0; j < urlArray.length(); j++) {
                                // Each element is stored by its string form, so a numeric entry is
                                // kept as its digits.
                                urlList.add(urlArray.opt(j).toString());
                            }
                        }

                        tracker.setUrls(urlList);

                        // If only everything is parsed properly add it
                        trackerList.add(tracker);
                    }
                }
            }

            mLogger.i("[0.6.2] Number of trackers for the frame " + trackerList.size());
        }

        return trackerList;
    }
}
