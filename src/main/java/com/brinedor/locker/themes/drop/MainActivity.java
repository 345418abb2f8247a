/*
 * Full-screen launcher screen for a companion app identified by packName. onCreate initializes
 * Fabric, sizes the preview image to the screen width and wires the click handler. onResume
 * relabels the button each time, so the label follows the current install state. A tap anywhere on
 * the root layout launches the app if it is installed and opens its store page otherwise, logging
 * the choice through FabricManage. Fabric.with must run before any FabricManage call, because
 * those calls log nothing until Fabric is initialized.
 */
package com.brinedor.locker.themes.drop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.brinedor.locker.themes.drop.Untils.FabricManage;
import com.brinedor.locker.themes.drop.Untils.TCommonUtils;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class MainActivity extends Activity {
    private final String AppUrl="market://details?id=com.brinedor.locker&referrer=utm_source%3DPlugin_drop";
    private final String packName="com.brinedor.locker";
    private ImageView imgPre;

    private Button btnUseDown;
    private RelativeLayout relRoot;

    private TextView txtTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        imgPre=findViewById(R.id.img_pre);
        btnUseDown=findViewById(R.id.use_it);
        relRoot=findViewById(R.id.activity_main);
        txtTitle=findViewById(R.id.txt_title);
        // Runs after the findViewById calls because it reads imgPre's layout params.
        initResize();
        initListener();
        FabricManage.logEvent("主界面");
    }

    private void initListener() {
        relRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    HashMap<String ,String> map=new HashMap<String, String>();
                    // Install state is checked again at tap time rather than cached, so the action
                    // matches the current state.
                    if (TCommonUtils.isInstalled(MainActivity.this, packName)){
                        openAppByPackName(packName);
                        map.put("values","open");
                        FabricManage.logEvent("open");
                    }else {
                        Uri uri = Uri.parse(AppUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        map.put("values","download");
                        FabricManage.logEvent("download");

                    }
                    // The map always holds exactly one "values" entry here, so logEventWithMap
                    // does not skip it as empty.
                    FabricManage.logEventWithMap("应用状态",map);
                }catch (Throwable e){e.printStackTrace();}
            }
        });

        try{
            String txt = getResources().getString(R.string.app_name);
            // The span covers the four characters of "Drop". For example, in the text "A Drop",
            // start is 2 and characters 2 to 5 are colored. Any exception leaves the title as the
            // layout set it.
            int start = txt.indexOf("Drop");
            SpannableString ss = new SpannableString(txt);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_color)), start, start +4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //上色
            txtTitle.setText(ss);
        }catch (Throwable e){}



    }

    /**
     * Returns false when launching fails. With no launch intent for the package, the null intent
     * throws at addFlags, and that exception is reported to Crashlytics.
     */
    public boolean openAppByPackName(String packName){
        boolean isSuccess=true;
        try{
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch(Exception e){
            Crashlytics.logException(e);
            isSuccess=false;
        }
        return isSuccess;
    }
    /**
     * Relabels on every resume, so returning from the store after installing shows the open label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        try{
            if (TCommonUtils.isInstalled(this,packName)){
                String strFormat = getResources().getString(R.string.open);
                // The string resources are expected to contain one %s placeholder for the app
                // name.
                String str = String.format(strFormat, "PIP Lock Screen");
                btnUseDown.setText(str);
            }else {
                String strFormat = getResources().getString(R.string.download);
                String str = String.format(strFormat, "PIP Lock Screen");
                btnUseDown.setText(str);

            }
        }catch (Throwable e){}
    }

    private void initResize(){
        int width = getResources().getDisplayMetrics().widthPixels;
        // Keeps a 720:854 aspect ratio. Multiplying before dividing keeps integer precision: a
        // width of 1080 gives 854*1080/720 = 1281.
        int height=854*width/720;
        RelativeLayout.LayoutParams la=(RelativeLayout.LayoutParams)imgPre.getLayoutParams();
        la.width=width;
        la.height=height;
        imgPre.setLayoutParams(la);
    }
}
