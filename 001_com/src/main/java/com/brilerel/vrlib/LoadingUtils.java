/*
 * Builds a 2D loading screen: a view tree that lays a frame animation and an optional scrolling
 * caption over a caller's view, then feeds the animation its size, background and frame list. The
 * constructor picks the resource directory and reads the loading status and image type. Image type
 * 2 turns on asset mode, where frames, config and caption come from the app's assets and manifest;
 * otherwise frames and config are read from files under loadingDir. Callers run init1 to load
 * caption settings, then executeLayout, which reads them and creates the animation, then init2,
 * which needs that animation. changeSurface later stretches the animation to the display.
 */
package com.brilerel.vrlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilevik.PvrManager;
import com.unity3d.player.FrameAnimation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoadingUtils {

    public static final String TAG = "LoadingUtils";
    private RelativeLayout imageLayout = null ;
    private FrameAnimation animation = null;
    LinearLayout contentLayout = null;
    public int contentwidth, contentheight, textsize, bottommargin, marqueecount;
    /**
     * True in asset mode; set from isUserLoading in the constructor, so it holds only when
     * imageType is 2.
     */
    private boolean fromAssets = true;
    public boolean marquee;
    public static boolean shouldFinish = true;
    String align = null;
    private String defaultPath = "system/media/LoadingRes";
    /**
     * Directory read by calculateParams and getCountDrawable outside asset mode; chosen once in
     * the constructor from vr9Dir or defaultPath.
     */
    private String loadingDir = "system/media/LoadingRes";
    private String vr9Dir = "system/media/2dloading";

    // 2D loading config
    private final String animationPrefix = "loading_animation_";
    private final String backgroundImgName = "inside_background_img";
    private final String widthKey = "loadingwidth";
    private final String heightKey = "loadingheight";
    private final String marqueeKey = "loadingmarquee";
    private final String bottomMarginKey = "bottommargin";
    private final String marqueeCountKey = "marqueecount";
    private final String textSizeKey = "loadingtextsize";
    private final String alignKey = "loadingalign";

    /**
     * Caption text; replaced in init1 by the manifest's string resource and by setLoadingContent.
     */
    public String loadingContent = "测试";
    /**
     * Value 1 means loading is enabled, as tested by isLoadingEnable and changeSurface.
     */
    private int loadingStatus = 0;

    /**
     * Values 1 and 2 select the modes tested by isPicoLoading and isUserLoading; 2 also enables
     * the caption in executeLayout.
     */
    private int imageType = 0;

    public Context mContext = null;
    /**
     * Status and image type are read once here, so later changes in VRDataUtils are not seen by
     * this instance.
     */
    public LoadingUtils(Context context){
        mContext = context;

        if (VRConfigUtils.isVR9()) {
            loadingDir = vr9Dir;
            Log.i(TAG, "VR9, 2D loading dir: " + loadingDir);
        } else { // non-VR9
            loadingDir = defaultPath;
            Log.i(TAG, "2D loading dir: " + loadingDir);
        }
        loadingStatus = VRDataUtils.get2DLoadingStatus();
        imageType = VRDataUtils.getLoadingImage(context);
        fromAssets =  isUserLoading();
    }

    /**
     * In asset mode, reads the caption's settings from manifest metadata and stores them through
     * setLoadingContent. If any number is zero or negative, none of them is stored and the caption
     * fields keep their old values; align is set either way.
     */
    public void init1(){
        if (fromAssets){
            int loadingContentId =  VRDataUtils.getIntManifestData(mContext, "LoadingContent");
            try{
                // The manifest holds a resource id rather than text; if the lookup fails, the
                // current caption text is kept.
                loadingContent = mContext.getResources().getString(loadingContentId);
            }catch (Exception e){
                Log.d(TAG, ""+e.toString());
            }
            Log.i(TAG, "LoadingContent  "+loadingContent);
            int loadingwidth =  VRDataUtils.getIntManifestData(mContext, "loadingwidth");
            int loadingheight =  VRDataUtils.getIntManifestData(mContext, "loadingheight");
            boolean loadingmarquee =  VRDataUtils.getIntManifestData(mContext, "loadingmarquee")  == 1;
            int bottommargin =  VRDataUtils.getIntManifestData(mContext, "bottommargin");
            int marqueecount =  VRDataUtils.getIntManifestData(mContext, "marqueecount");
            int loadingtextsize =  VRDataUtils.getIntManifestData(mContext, "loadingtextsize");
            align = VRDataUtils.getStringManifestData(mContext, "loadingalign");

            setLoadingContent(loadingwidth, loadingheight, loadingtextsize, loadingmarquee, loadingContent, bottommargin, marqueecount);

        }
    }

    /**
     * Must follow executeLayout, because animation is created there. It first sizes the animation
     * from config.txt, where null params leave the size unchanged, then hands over frames, as
     * decoded bitmaps in asset mode or as file paths otherwise.
     */
    public void init2(){
        ViewGroup.LayoutParams params = null;
        if (fromAssets){
            try {
                params = calculateAssetsParams(animation);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            params = calculateParams(animation);
        }

        if (params != null) {
            Log.i(TAG, "Text config " + params.width + "   " + params.height);
            animation.setImage(params.width, params.height);
        }

        if (fromAssets ){
            List<Bitmap> drawables = getCountAssetsDrawable();
            // The cast holds because getCountAssetsDrawable builds an ArrayList; getCountDrawable
            // does the same for the cast below.
            animation.setmBitmapAssetsResourcePath((ArrayList<Bitmap>) drawables);
        }else{
            List<String> drawables = getCountDrawable(loadingDir);
            animation.setmBitmapResourcePath((ArrayList<String>) drawables);
        }
    }

    public boolean isLoadingEnable(){
        return loadingStatus == 1;
    }

    public boolean isPicoLoading(){
        return imageType == 1;
    }

    public boolean isUserLoading(){
        return imageType == 2;
    }

    public FrameAnimation getAnimation() {
        return animation;
    }

    public RelativeLayout getImagelayout() {
        return imageLayout;
    }

    /**
     * Returns a RelativeLayout root holding the caller's view in a vertical LinearLayout, with rl2
     * added after it so it draws on top. rl2 holds the full-size animation and, pinned to the
     * bottom centre, the caption container. Also stores rl2 in imageLayout and creates animation,
     * which init2 and changeSurface rely on.
     */
    @SuppressLint("ResourceAsColor")
    public RelativeLayout executeLayout(View v){
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        layout.addView(v);

        rl.addView(layout);
        RelativeLayout rl2 = new RelativeLayout(mContext);
        imageLayout = rl2;
        rl2.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        animation = new FrameAnimation(mContext, this, 0);
        if(animation == null) {
            Log.i(TAG, "executeLayout, animation created NULL" + animation);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        animation.setLayoutParams(params);
        rl2.addView(animation);

        contentLayout = new LinearLayout(mContext);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        contentLayout.setBackgroundColor(Color.TRANSPARENT);

        // The caption exists only for image type 2 and uses contentwidth, contentheight and
        // textsize from init1; if those were never stored they stay 0, giving a zero-size text
        // box.
        if(imageType == 2){

            MarqueTextView marqueTextView = new MarqueTextView(mContext);
            marqueTextView.setTextSize(textsize);

            marqueTextView.setSingleLine(marquee);

            int loadingtextcolor =  VRDataUtils.getIntManifestData(mContext, "loadingcolor");
            try{
                // White is set first so that a failed colour lookup still leaves readable text.
                marqueTextView.setTextColor(Color.WHITE);                       // in case of failure
                marqueTextView.setTextColor(((Activity) mContext).getResources().getColor(loadingtextcolor));
            }catch (Exception e){

                Log.d(TAG, ""+e.toString());
            }

            marqueTextView.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(contentwidth, contentheight);
            marqueTextView.setText(loadingContent);

            // Null, empty or "mid" centres the text, "right" right-aligns it, and any other value
            // such as "top" left-aligns it.
            if (align != null && !align.equals("") && !align.equals("mid")){
                if (align.equals("right")){
                    marqueTextView.setGravity(Gravity.RIGHT);
                }else{
                    marqueTextView.setGravity(Gravity.LEFT);
                }
            }else{
                marqueTextView.setGravity(Gravity.CENTER);
            }

            param.gravity = Gravity.CENTER;
            // TextView only scrolls a marquee while it is selected and reports focus;
            // MarqueTextView always reports focus, so scrolling does not stop if focus moves
            // elsewhere. The text repeats marqueecount times.
            if (marquee){

                marqueTextView.setHorizontallyScrolling(true);
                marqueTextView.setFocusable(true);
                marqueTextView.setSelected(true);
                marqueTextView.setFocusableInTouchMode(true);
                marqueTextView.requestFocus();
                marqueTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                marqueTextView.setMarqueeRepeatLimit(marqueecount);

            }
            contentLayout.addView(marqueTextView, param);
        }
        // The caption container wraps its content, sits at the parent's bottom centre, and is
        // lifted by bottommargin pixels.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.bottomMargin = bottommargin;
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl2.addView(contentLayout, params2);
        rl.addView(rl2);
        return rl;
    }


    /**
     * Returns -1 and stores nothing if any number is zero or negative; otherwise stores all the
     * values and returns 0. For example, (800, 100, 20, true, "x", 0, 3) returns -1 because
     * bottommargin is 0.
     */
    public int setLoadingContent(int width, int height, int textsize, boolean marquee, String content, int bottommargin, int marqueecount) {
        if (width <= 0 || height <= 0 || textsize <= 0 ||  bottommargin <= 0 || marqueecount <= 0){
            Log.i(TAG, "width or height or textsize or topmargin or marqueecount is less than 0 or 0");
            return -1;
        }
        this.contentheight = height;
        this.contentwidth = width;
        this.textsize = textsize;
        this.marquee = marquee;
        this.loadingContent = content;
        this.bottommargin = bottommargin;
        this.marqueecount = marqueecount;
        return 0;
    }

    /**
     * Writes vr9Dir on VR9 devices and defaultPath otherwise; loadingDir is copied from these only
     * in the constructor.
     */
    public void setPath(String path){
        if (VRConfigUtils.isVR9()) {
            vr9Dir = path;
            Log.i(TAG, "VR9, 2D loading dir setPath: " + loadingDir);
        } else {
            defaultPath = path;
            Log.i(TAG, "2D loading dir setPath: " + loadingDir);
        }
    }

    /**
     * Needs executeLayout first, because it reads animation's layout params. Phone HMD mode
     * changes nothing. VR9 only resizes the animation to the display, centred. Other devices first
     * send system features for the window, then resize, but only when loading is enabled with
     * image type 1, or when the image type is 2.
     */
    public void changeSurface(){
        if(VRConfigUtils.isPhoneHmdMode()) {
            Log.i(TAG, "changeSurface, phoneHmdMode, do nothing");
            return;
        }
        if(VRConfigUtils.isVR9()){

            Log.i(TAG, "LogicFlow is 1, VR9 start onAttachedToWindow");
            WindowManager manage = ((Activity) mContext).getWindowManager();
            int width = manage.getDefaultDisplay().getWidth();
            int height = manage.getDefaultDisplay().getHeight();
            // The cast holds because executeLayout gave the animation RelativeLayout params.
            RelativeLayout.LayoutParams animationParams = (RelativeLayout.LayoutParams) animation.getLayoutParams();

            Log.i(TAG, "width  " + width + "  " + height);
            animationParams.height = height;
            animationParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            animationParams.width = width;
            animation.setLayoutParams(animationParams);



        }else if ((loadingStatus == 1 && imageType == 1) ||
                        imageType == 2){

            Log.i(TAG, "start  setting vrmode 2d and ORIENTATION 0");
            String windowTitle = ((Activity)mContext).getWindow().getAttributes().getTitle().toString();
            // An empty window title ends the call before any feature is sent or any resizing is
            // done.
            if (windowTitle == null || windowTitle.equals("")) {
                return;
            }

            // Each feature is sent for both the window title and its "SurfaceView--" variant; the
            // numeric codes and strings are passed through unchanged.
            PvrManager.getInstance(mContext).setSystemFeatures(2,  "0," + windowTitle + ",loading");
            PvrManager.getInstance(mContext).setSystemFeatures(2,  "0,SurfaceView--" + windowTitle + ",loading");
            PvrManager.getInstance(mContext).setSystemFeatures(0,  "0," + windowTitle);
            PvrManager.getInstance(mContext).setSystemFeatures(1,  "0," + windowTitle);

            PvrManager.getInstance(mContext).setSystemFeatures(0,  "0,SurfaceView--" + ((Activity)mContext).getWindow().getAttributes().getTitle().toString());
            PvrManager.getInstance(mContext).setSystemFeatures(1,  "0,SurfaceView--" + ((Activity)mContext).getWindow().getAttributes().getTitle().toString());
            Log.i(TAG, " set vrmode 2d and ORIENTATION 0 end");


            WindowManager manage = ((Activity) mContext).getWindowManager();
            int width = manage.getDefaultDisplay().getWidth();
            int height = manage.getDefaultDisplay().getHeight();
            RelativeLayout.LayoutParams animationParams = (RelativeLayout.LayoutParams) animation.getLayoutParams();

            Log.i(TAG, "width  " + width + "  " + height);
            animationParams.height = height;
            animationParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            animationParams.width = width;
            animation.setLayoutParams(animationParams);
        }
    }

    /**
     * Always reports focus, so the marquee set up in executeLayout runs without the view holding
     * real focus.
     */
    public class MarqueTextView extends TextView{

        public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public MarqueTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MarqueTextView(Context context) {
            super(context);
        }

        @Override
        public boolean isFocused() {
            return true;
        }
    }



    /**
     * Returns the absolute paths of files in path/img whose names contain animationPrefix, or an
     * empty list if that folder is missing. Paths are sorted character by character, so
     * "loading_animation_10" comes before "loading_animation_2".
     */
    public List<String> getCountDrawable(String path) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        File rootFolder = new File(path + "/img");
        List<String> drawables = new ArrayList<>();


        if (rootFolder.exists() == false){
            return drawables;
        }
        for (int i=0; i< rootFolder.listFiles().length; i++) {
            File f = rootFolder.listFiles()[i];

            if(f.getName().contains(animationPrefix)) {
                Log.i(TAG, "file path is "+f.getAbsolutePath());
                drawables.add(f.getAbsolutePath());
            }

        }
        Collections.sort(drawables, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                String name1 = (String) o1;
                String name2 = (String) o2;
                return name1.compareTo(name2);
            }
        });
        return drawables;
    }

    /**
     * Takes every file in the LoadingRes/img assets with no prefix filter, sorts the names
     * character by character and decodes each with getFitSampleBitmap. A file that fails to open
     * or decode is logged and skipped, so the list can hold fewer bitmaps than there are files.
     */
    public List<Bitmap> getCountAssetsDrawable() {
        List<Bitmap> bitmaps = new ArrayList<>();
        String[] files = null;
        try {
            // get images from assets
            files = ((Activity)mContext).getResources().getAssets().list("LoadingRes/img");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // sort the order
        List<String> list = Arrays.asList(files);

        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                String name1 = (String) o1;
                String name2 = (String) o2;
                return name1.compareTo(name2);
            }
        });
        for (int i=0; i<list.size(); i++){
            try {
                Log.i(TAG, "getCountAssetsDrawable  file name "+ list.get(i));
                bitmaps.add(VRDataUtils.getFitSampleBitmap(((Activity)mContext).getResources().getAssets()
                        .open( "LoadingRes/img/" +list.get(i))));

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmaps;
    }

    /**
     * Scans loadingDir for config.txt and a background image. Returns the animation's own layout
     * params scaled by the config, or null if the directory is missing or width or height was
     * never read.
     */
    public ViewGroup.LayoutParams calculateParams(FrameAnimation animation) {

        ViewGroup.LayoutParams params = animation.getLayoutParams();

        File rootFolder = new File(loadingDir);
        if (rootFolder.exists() == false) {
            return null;
        }
        int loadingwidth = 0;
        int hight = 0;
        float scale = 0;
        for (int i=0; i< rootFolder.listFiles().length; i++) {
            File f = rootFolder.listFiles()[i];
            if(f.getName().equals("config.txt")){
                File file = rootFolder.listFiles()[i];
                try {
                    BufferedReader br;

                    br = new BufferedReader(new FileReader(file));

                    String readline = "";
                    StringBuffer sb = new StringBuffer();
                    while ((readline = br.readLine()) != null) {
                        // Keys are matched by substring in the order width, height, scale, and the
                        // value is whatever follows the first "=". A value that does not parse
                        // throws, which ends reading the file but keeps the values already read.
                        if(readline.contains("width") && readline.split("=").length > 1){
                            loadingwidth = Integer.parseInt(readline.trim().split("=")[1].trim());
                        }else if (readline.contains("height") && readline.split("=").length > 1){
                            hight = Integer.parseInt(readline.trim().split("=")[1].trim());
                        }else if (readline.contains("scale") && readline.split("=").length > 1){
                            scale = Float.parseFloat(readline.trim().split("=")[1].trim());
                        }
                        sb.append(readline);
                    }
                    br.close();
                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else if(f.getName().contains(backgroundImgName)) {
                File file = rootFolder.listFiles()[i];

                Log.i(TAG, "file path is "+file.getAbsolutePath());
                this.animation.setBgSrc(file.getAbsolutePath());
            }

        }
        // With width=400, height=300 and scale=1.5, the size becomes 600x450; a fraction is
        // truncated by the int cast. If no scale line was read, scale stays 0 and both sizes
        // become 0.
        if (loadingwidth != 0 && hight != 0) {
            params.width = (int) (loadingwidth * scale);
            params.height = (int) (hight * scale);
            Log.i(TAG, "calculateParams Text config " + params.width + "   " + params.height);
        }else{
            params = null;
        }
        return params;
    }

    /**
     * Works like calculateParams but reads the LoadingRes assets, decodes config.txt as UTF-8 and
     * passes the background as a decoded bitmap. An IOException from listing the folder or opening
     * config.txt is thrown to init2, which logs it and leaves the size unchanged.
     */
    public ViewGroup.LayoutParams calculateAssetsParams(FrameAnimation animation) throws IOException {

        ViewGroup.LayoutParams params = animation.getLayoutParams();

        String[] files = ((Activity) mContext).getResources().getAssets().list("LoadingRes");

        int loadingwidth = 0;
        int hight = 0;
        float scale = 0;
        for (int i=0; i< files.length; i++) {
            Log.i("dev_trace", "LoadingRes  file name "+files[i]);
            if(files[i].equals("config.txt")){
                InputStream open = ((Activity) mContext).getResources().getAssets()
                        .open("LoadingRes/" + files[i]);
                try {
                    InputStreamReader inputStream = null;
                    inputStream = new InputStreamReader(open,
                            "utf8");
                    BufferedReader br;

                    br = new BufferedReader(inputStream);

                    String readline = "";
                    StringBuffer sb = new StringBuffer();
                    while ((readline = br.readLine()) != null) {
                        if(readline.contains("width") && readline.split("=").length > 1){
                            loadingwidth = Integer.parseInt(readline.trim().split("=")[1].trim());
                        }else if (readline.contains("height") && readline.split("=").length > 1){
                            hight = Integer.parseInt(readline.trim().split("=")[1].trim());
                        }else if (readline.contains("scale") && readline.split("=").length > 1){
                            scale = Float.parseFloat(readline.trim().split("=")[1].trim());
                        }
                        sb.append(readline);
                    }
                    br.close();
                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else if(files[i].contains(backgroundImgName)) {

                Log.i(TAG, "file path is "+files[i]);
                try {


                    this.animation.setAssetsSrc(VRDataUtils.getFitSampleBitmap(((Activity)mContext).getResources().getAssets()
                            .open("LoadingRes/" + files[i])));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        if (loadingwidth != 0 && hight != 0) {
            params.width = (int) (loadingwidth * scale);
            params.height = (int) (hight * scale);
            Log.i(TAG, "calculateParams Text config " + params.width + "   " + params.height);
        }else{
            params = null;
        }

        return params;
    }

}
