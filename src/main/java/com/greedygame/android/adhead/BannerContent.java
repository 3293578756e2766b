/*
 * Turns a server JSON object for one ad unit into the on-screen size, top-left position and entry
 * frame of a floating banner. The constructor does the work in order: it reads width, height and
 * percentage x/y through parseFloatResponse, converts them to pixels and clamps them to the
 * DisplayUtils screen size, then fetches the unit's frame list from FrameConfigurationManager,
 * picks the entry frame through ConfigurationHelper and decides whether a web entry frame opens
 * externally. cacheAllFrames later walks the same list and preloads frames through the video and
 * web window managers. setPosition lets callers move the banner by its centre after construction.
 */
package com.greedygame.android.adhead;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.constants.FrameConstants;
import com.greedygame.android.engagement_window.model.FloatResponse;
import com.greedygame.android.engagement_window.model.FrameConfiguration;
import com.greedygame.android.engagement_window.model.VideoFrameConfiguration;
import com.greedygame.android.engagement_window.video.VideoWindowManager;
import com.greedygame.android.engagement_window.web.WebWindowManager;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.utilities.DisplayUtils;
import com.greedygame.android.utilities.FileUtils;

import java.util.List;

import org.json.JSONObject;

public final class BannerContent {

    private String mUnitId;
    private String localPath;
    private int width, height;
    /**
     * Top-left corner of the banner in screen pixels, not its centre, because both the constructor
     * and setPosition subtract half the size.
     */
    private int unitX, unitY;
    /**
     * True only when the entry frame is a web frame whose URL carries external=1 or does not start
     * with http; it stays false for a video entry frame or an empty frame list.
     */
    private boolean isExternal;
    private List<FrameConfiguration> mFrameConfigurations;
    private FrameConfiguration mEntryFrameConfiguration;

    private Logger mLogger;
    
    public BannerContent(String unitId , JSONObject jsonObject) {
        this.mUnitId = unitId;
        mLogger = Logger.getLogger();
        mLogger.d("[0.1.0] Banner Content overloaded constructor call ");
        localPath = jsonObject.optString("localpath", "");

        Context context = GreedyGameAgent.getAppContext();
        
        FloatResponse floatResponse = parseFloatResponse(jsonObject);

        // optInt yields 0 for a missing key, so a missing or zero value in either dimension makes
        // both fall back to 100 dp.
        if (floatResponse.getWidth() == 0 || floatResponse.getHeight()==0) {
            this.width = Math.round(DisplayUtils.pxFromDp(context, 100.0F));
            this.height = Math.round(DisplayUtils.pxFromDp(context, 100.0F));
        } else {
            int widthInDp = floatResponse.getWidth();
            int heightInDp = floatResponse.getHeight();

            this.width = Math.round(DisplayUtils.pxFromDp(context, widthInDp));
            this.height = Math.round(DisplayUtils.pxFromDp(context, heightInDp));
        }

        mLogger.d("[0.1.2] BannerContent initialized with height: " + height + ", width: " + width + " after computation");

        double xPercent = floatResponse.getX();
        double yPercent = floatResponse.getY();
        
        mLogger.d("[0.1.3] Banner Context has retrieved a value of x: " + xPercent
                    + ", y : " + yPercent + " from the json supplied");

        // x and y are percentages of the screen, so x = 50 on a 1080 px wide screen gives 540;
        // optDouble yields NaN for a missing key, and the int cast turns NaN into 0.
        this.unitX = (int) ((xPercent * DisplayUtils.screenWidth) * 0.01);
        this.unitY = (int) ((yPercent * DisplayUtils.screenHeight) * 0.01);

        // Clamp the centre so the whole banner stays on screen: with width 200 on that screen the
        // centre is kept within 100..980, so 540 is unchanged.
        int xMaxPos = DisplayUtils.screenWidth - (width / 2);
        int xMinPos = width / 2;

        int yMaxPos = DisplayUtils.screenHeight - (height / 2 );
        int yMinPos = height / 2;

        this.unitX = unitX > xMaxPos ? xMaxPos : unitX;
        this.unitX = unitX < xMinPos ? xMinPos : unitX;

        this.unitY = unitY > yMaxPos ? yMaxPos : unitY;
        this.unitY = unitY < yMinPos ? yMinPos : unitY;

        // Convert the clamped centre to the top-left corner, so 540 minus 100 gives unitX 440.
        this.unitX -= width /2;
        this.unitY -= height /2;

        mLogger.d("[0.1.4] Banner content unitX: " + unitX + ", unitY: " + unitY);

        mFrameConfigurations = FrameConfigurationManager.getFrameConfigurationList(mUnitId);

        mLogger.i("[0.1.9] List of configurations for unit id " + mFrameConfigurations.size());

        // getEntryConfiguration falls back to the first element, so it is only called on a
        // non-empty list.
        if (mFrameConfigurations.size() > 0) {
            mEntryFrameConfiguration = ConfigurationHelper.getEntryConfiguration(mFrameConfigurations,
                    jsonObject.optString("entry_frame"));

            if (mEntryFrameConfiguration.getType() == FrameConstants.FrameType.WEB) {

                String url = mEntryFrameConfiguration.getUrl();

                Uri uri = Uri.parse(url);
                String externalParam = uri.isHierarchical() ? uri.getQueryParameter("external") : null;

                // A query parameter external=1 or a URL not beginning with http marks the frame
                // for opening outside the app.
                if ((externalParam != null && externalParam.equals("1")) || (!url.startsWith("http") && !url.startsWith("https"))) {
                    // Open the url in external
                    this.isExternal = true;
                } else {
                    this.isExternal = false;
                }
            }
        } else {
            mLogger.i("[0.1.8] No valid Frame Configurations from the server");
        }

        mLogger.d("[0.1.8] Banner content external status : " + this.isExternal);
    }

    /**
     * Maps the lowercased file extension of the URL to a MIME type through Android's MimeTypeMap,
     * which returns null for an unknown extension.
     */
    static String getMimeType(String url) {
        String extension = FileUtils.getExtension(url);

        Logger.getLogger().i("[0.1.6] Mime type extension : " + extension);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

        return mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * Missing keys give 0 for width and height and NaN for x and y, which the constructor turns
     * into its defaults.
     */
    private FloatResponse parseFloatResponse(JSONObject jsonObject) {
        FloatResponse floatResponse = new FloatResponse();
        floatResponse.setWidth(jsonObject.optInt("width"));
        floatResponse.setHeight(jsonObject.optInt("height"));

        floatResponse.setX(jsonObject.optDouble("x"));
        floatResponse.setY(jsonObject.optDouble("y"));

        return floatResponse;
    }

    /**
     * Caches the video frames and the internally opened web frames sent by the server
     */
    void cacheAllFrames() {
        // Video frames are always requested from VideoWindowManager; web frames that would open
        // externally are skipped with the same test the constructor applies to the entry frame, so
        // only in-app web views get created.
        if (mFrameConfigurations != null) {

            mLogger.i("[0.1.7] Caching all the frames for " + mUnitId);
            for (int i = 0; i < mFrameConfigurations.size(); i++) {
                FrameConfiguration c = mFrameConfigurations.get(i);

                if (c.getType() == FrameConstants.FrameType.VIDEO) {
                    VideoWindowManager.getInstance().getVideoFrameInstance((VideoFrameConfiguration) c, mUnitId);
                } else if (c.getType() == FrameConstants.FrameType.WEB) {
                    String url = c.getUrl();

                    Uri uri = Uri.parse(url);
                    String externalParam = uri.isHierarchical() ? uri.getQueryParameter("external") : null;

                    if ((externalParam != null && externalParam.equals("1")) || (!url.startsWith("http") && !url.startsWith("https"))) {
                        // Open the url in external
                        continue;
                    } else {
                        WebWindowManager.getInstance().getEngagementWebview(c, this.mUnitId);
                    }
                }
            }
        }
    }
 
    FrameConfiguration getEntryFrameConfiguration() {
        return mEntryFrameConfiguration;
    }

    public int getHeight() {
        return this.height;
    }

    String getLocalPath() {
        return this.localPath;
    }

    public String getUnitId() {
        return this.mUnitId;
    }

    public int getWidth() {
        return this.width;
    }

    public int getX() {
        return this.unitX;
    }

    int getY() {
        return this.unitY;
    }

    boolean isExternal() {
        return this.isExternal;
    }
    
    /**
     * Takes a centre point and stores the top-left corner, without the on-screen clamping the
     * constructor applies; centre (300, 400) with a 200x200 banner stores (200, 300).
     */
    void setPosition(int x,int y){
    	unitX=x-this.width/2;
    	unitY=y-this.height/2;
    	
    }
}
